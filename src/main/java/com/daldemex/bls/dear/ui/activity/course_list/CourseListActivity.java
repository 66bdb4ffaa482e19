/*
 * Lists the courses of one catalog entry passed in through the "Course_Data" extra. initParams
 * reads that entry and builds the adapter from its content list. initTitle then shows the entry's
 * name with a back action that finishes the screen, and initView attaches the adapter to a
 * vertical list. Both later hooks read fields set in initParams, so they need it to run first.
 */
package com.daldemex.bls.dear.ui.activity.course_list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.WorkoutCatalogRes;
import com.daldemex.bls.dear.ui.view.title_bar.TitleView;

/**
 * 界面：课程列表
 */
public class CourseListActivity extends MVPBaseActivity<CourseListContract.View, CourseListPresenter>
        implements CourseListContract.View {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private CourseListAdapter adapter;
    private WorkoutCatalogRes.DataBean dataBean;


    @Override
    protected void initParams() {
        super.initParams();
        // The extra must hold a serialized WorkoutCatalogRes.DataBean. The cast fails for any
        // other type.
        dataBean = (WorkoutCatalogRes.DataBean) getIntent().getSerializableExtra("Course_Data");
        // The adapter is built before the views are bound and is attached later in initView.
        adapter = new CourseListAdapter(dataBean.getContent());
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The back click ignores its type argument and always finishes the activity.
        viewTitle.setTitle(dataBean.getName()).setBackClick(type ->
              getActivity().finish());

    }

    @Override
    protected void initView() {
        super.initView();
        // A LinearLayoutManager with no orientation argument lays rows out vertically.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }



    @Override
    protected int initLayoutId() {
        return R.layout.activity_course_list;
    }



}
