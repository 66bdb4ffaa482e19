/*
 * Lists the current user's saved rides from the local greenDAO store, highest id first. It keeps
 * only rides whose parsed train data sums to a distance over 100. initData queries and filters the
 * records into beanSave and hands beanSave to the adapter. The item-click listener then reads back
 * from beanSave by position and opens the details screen with that record's saved file name. When
 * no record passes, the empty-view layout set up in initView is shown.
 */
package com.daldemex.bls.dear.ui.activity.riding_record;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.TemporarySavedTrainDataList;
import com.daldemex.bls.dear.gen.DaoManager;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenData;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenDataDao;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity.riding_record_details.RidingRecordDetailsActivity;
import com.daldemex.bls.dear.ui.view.title_bar.TitleView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.TrainFormulaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 运动数据
 */
public class RidingRecordActivity extends MVPBaseActivity<RidingRecordContract.View, RidingRecordPresenter> implements RidingRecordContract.View {


    private RidingRecordingListAdapter adapter;
    private List<TemporarySavedTrainGenData> beans;
    /**
     * The filtered subset that is actually displayed; list positions index into it.
     */
    private List<TemporarySavedTrainGenData> beanSave;

    @Override
    protected void initParams() {
        super.initParams();
        adapter = new RidingRecordingListAdapter(getContext());
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        viewTitle.setTitle("运动数据").setBackClick(new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(TitleView.TitleClickType type) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        // bindToRecyclerView comes before setEmptyView(int), which inflates the empty layout
        // against the bound RecyclerView.
        adapter.bindToRecyclerView(rvList);
        adapter.setEmptyView(R.layout.empty_view_riding_record);
    }

    @Override
    protected void initData() {
        super.initData();
        beans = new ArrayList<>();
        beanSave=new ArrayList<>();
        QueryBuilder<TemporarySavedTrainGenData> dataQueryBuilder = DaoManager.getInstance().getDaoSession().getTemporarySavedTrainGenDataDao().queryBuilder();
        // The stored user id is compared as a string, hence String.valueOf, and ordering by Id
        // descending puts the highest id first.
        beans = dataQueryBuilder.where(TemporarySavedTrainGenDataDao.Properties.UserId.eq(String.valueOf(AccountUtils.getUserInfo_Uid()))).orderDesc(TemporarySavedTrainGenDataDao.Properties.Id).list();
        if(beans.size()>0){
            for(int i=0;i<beans.size();i++){
                try {
                    // If a record's JSON fails to parse or its distance computation throws, that
                    // record is skipped with a printed stack trace and the loop goes on.
                    TemporarySavedTrainDataList dataList = mGson.fromJson(beans.get(i).getTrainData(), TemporarySavedTrainDataList.class);
                    double realDistance = TrainFormulaUtil.getDistanceAll(dataList.temporarySavedTrainDataList);
                    // The test is strictly greater: records summing to 80 or to exactly 100 are
                    // dropped, while one summing to 150 is kept.
                    if(realDistance>100){
                        beanSave.add(beans.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        adapter.setNewData(beanSave);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(), RidingRecordDetailsActivity.class);
                // position comes from the adapter, whose data is beanSave, so the two must stay in
                // the same order.
                intent.putExtra("FileName", beanSave.get(position).getSaveFileName());
                getContext().startActivity(intent);

            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_riding_record;
    }

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
}
