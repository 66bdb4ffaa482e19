/*
 * Shows one person's workouts for a class in a vertical list. initParams reads the person id from
 * the "Personal_Id" extra, and initData sends it as the only parameter of a GET request through
 * the presenter. view_onRequestResult then handles that request's START, SUCCESS and FINISH events
 * to drive the loading page, the title bar and the adapter.
 */
package com.daldemex.bls.dear.ui.activity.my_train_list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmeno.blslib.network.NetRequestType;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.adapter.ActivityCourseDetailListAdapter;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.CourseDetailListRes_1_2_0;
import com.daldemex.bls.dear.ui.view.title_bar.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyTrainListActivity extends MVPBaseActivity<MyTrainListContract.View, MyTrainListPresenter> implements MyTrainListContract.View {

    @BindView(R.id.view_title)
    TitleView viewTitle;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Starts empty so the adapter has a list before any data arrives; the success path replaces it
     * with the first content entry's workouts.
     */
    private List<CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean> workoutsBeanList = new ArrayList<>();

    private ActivityCourseDetailListAdapter adapter;

    private String intentPersonal;

    @Override
    protected void initParams() {
        super.initParams();
        // Null if the extra is absent; initData puts it into the request parameters unchanged.
        intentPersonal = getIntent().getStringExtra("Personal_Id");
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    @Override
    protected void initView() {
        super.initView();

        // Depends on rvList having been bound in initFvb.
        adapter = new ActivityCourseDetailListAdapter(getContext(), workoutsBeanList);
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // CacheMode.NO_CACHE sends each load to the network; the one-element list carries the
        // person id.
        mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_WORKOUT_CLASS_MYSELF, CacheMode.NO_CACHE, new ArrayList<String>() {
            // Declared because this anonymous subclass is Serializable, like ArrayList itself.
            private static final long serialVersionUID = 3297947713941343270L;
            {
                add(intentPersonal);
            }
        },
                null,
                null,
                null);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_train_list;
    }

    @Override
    public void view_onRequestResult(NetRequestType requestType, int urlIndex, Request<String, ? extends Request> request, Response<String> response, String data) {
        super.view_onRequestResult(requestType, urlIndex, request, response, data);

        if (urlIndex == ConstUrl.URL_WORKOUT_CLASS_MYSELF.urlIndex) {

            switch (requestType){
                case START:
                    mLoadingPageUtil.show();
                    break;

                case SUCCESS:
                    CourseDetailListRes_1_2_0 courseDetailListRes10 = mGson.fromJson(data, CourseDetailListRes_1_2_0.class);

                    CourseDetailListRes_1_2_0.DataBean dataBean = courseDetailListRes10.getData();
                    // Only code 200 updates the title and list; other codes leave the list as it
                    // was.
                    if (courseDetailListRes10.getCode() == 200) {

                        viewTitle.setTitle(dataBean.getClassname()).setBackClick(view -> getActivity().finish());

                        //构造数据
                        if (dataBean.getContent() == null || dataBean.getContent().size() <= 0) return;

                        // An empty or null content list has already returned above, so get(0) has
                        // an element here; only the first entry's workouts are shown.
                        workoutsBeanList = dataBean.getContent().get(0).getWorkouts();

                        //设置下正序的标识
                        int size = workoutsBeanList.size();
                        // Records each workout's position in server order, so three workouts get
                        // 0, 1 and 2.
                        for (int i = 0; i < size; i++) {
                            workoutsBeanList.get(i).setIndexPosition(i);
                        }

                        // Hands the adapter the new list object in place of the initial empty one.
                        adapter.setNewData(workoutsBeanList);

                    }

                    break;

                case FINISH:

                    mLoadingPageUtil.hide();

                    // Set whether or not the request succeeded, so the placeholder layout shows
                    // whenever the adapter still holds no items.
                    adapter.setEmptyView(R.layout.empty_view_my_train_list);

                    break;
            }
        }
    }
}
