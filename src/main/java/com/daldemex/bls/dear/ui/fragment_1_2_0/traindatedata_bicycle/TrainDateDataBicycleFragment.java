/*
 * Sports-data page for the spin bike type. It is an MVP fragment whose layout hook returns the
 * shared placeholder layout, and whose other setup hooks are empty, so it shows only that layout.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_bicycle;

import android.os.Bundle;
import android.view.View;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;

/**
 * 运动数据：动感单车（暂无内容，只显示占位布局）
 */
public class TrainDateDataBicycleFragment extends MVPBaseFragment<TrainDateDataBicycleContract.View, TrainDateDataBicyclePresenter> implements TrainDateDataBicycleContract.View {

    /**
     * Android re-creates fragments through a public no-argument constructor, so this constructor
     * must stay.
     */
    public TrainDateDataBicycleFragment() {
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrainDateDataBicycleFragment.
     */
    public static TrainDateDataBicycleFragment newInstance(String param1, String param2) {
        TrainDateDataBicycleFragment fragment = new TrainDateDataBicycleFragment();
        // The values go into the arguments Bundle rather than into fields because the system keeps
        // that Bundle and restores it when it re-creates the fragment.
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
