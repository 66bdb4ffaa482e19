/*
 * Sports-data page for the free aerobic type. It is an MVP fragment that shows only the shared
 * placeholder layout, and its other setup hooks do nothing.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_free;

import android.os.Bundle;
import android.view.View;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;

/**
 * 运动数据：自由有氧（暂无内容，只显示占位布局）
 */
public class TrainDateDataFreeFragment extends MVPBaseFragment<TrainDateDataFreeContract.View, TrainDateDataFreePresenter> implements TrainDateDataFreeContract.View {

    /**
     * Keep this public no-argument constructor, because Android needs it to re-create the fragment
     * from saved state.
     */
    public TrainDateDataFreeFragment() {
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrainDateDataFreeFragment.
     */
    public static TrainDateDataFreeFragment newInstance(String param1, String param2) {
        TrainDateDataFreeFragment fragment = new TrainDateDataFreeFragment();
        // Arguments set through setArguments survive the fragment being re-created after a
        // configuration change or process restore, which constructor parameters would not.
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_train_date_data_placeholder;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initFvb(View view) {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
