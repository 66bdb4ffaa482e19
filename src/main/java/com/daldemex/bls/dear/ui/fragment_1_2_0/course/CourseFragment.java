/*
 * Shows a banner of activity images above a pull-to-refresh list of workout catalog entries, with
 * an FTP test button and an optional back button. initData fires two GET requests through the
 * presenter. view_onRequestResult receives their START, SUCCESS, FINISH and FAIL callbacks,
 * toggles the loading page and the refresh spinner, and posts each success body to MyHandler.
 * MyHandler runs on the main looper, parses the JSON with mGson, and fills the adapter or the
 * banner. The static flag ConstPlan.isAddPlan decides whether the back button is shown and whether
 * the back key is consumed here.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.zalmeno.blslib.loader.BannerImageLoader;
import com.zalmeno.blslib.network.NetRequestType;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.adapter.FragCourseRootAdapter;
import com.daldemex.bls.dear.constant.ConstPlan;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;
import com.daldemex.bls.dear.response.WorkoutActivityRes;
import com.daldemex.bls.dear.response.WorkoutCatalogRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity_1_2_0.web.WebActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.view.BLSSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CourseFragment extends MVPBaseFragment<CourseContract.View, CoursePresenter> implements CourseContract.View {

    /**
     * Set in initFvb and released in initOnDestroyView, so initOnDestroyView throws a
     * NullPointerException if initFvb never ran.
     */
    private Unbinder unbinder;

    /**
     * These view fields are assigned by ButterKnife.bind in initFvb through
     * CourseFragment_ViewBinding and set back to null by unbind, so they can only be used between
     * those two calls.
     */
    @BindView(R.id.b_banner)
    Banner bBanner;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_refresh)
    BLSSwipeRefreshLayout rlRefresh;
    @BindView(R.id.btn_course_back)
    ImageView backIv;
    @BindView(R.id.btn_ftp_test)
    ImageView btnFtpTest;

    /**
     * Created in initParams and attached to rvList in initView, so initParams must run before
     * initView.
     */
    private FragCourseRootAdapter fragCourseRootAdapter;
    /**
     * Stays null until the first successful activity response with data; the banner click listener
     * indexes into it by banner position.
     */
    private List<WorkoutActivityRes.DataBean> workoutActivityList;
    /**
     * Holds the last value passed to onHiddenChanged, so that onResume skips the focus and
     * back-key setup while the fragment is hidden.
     */
    private boolean isHide = false;

    public CourseFragment() {
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CourseFragment.
     */
    public static CourseFragment newInstance(String param1, String param2) {
        CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_course_1_2_0;
    }

    @Override
    protected void initParams() {
        super.initParams();
        fragCourseRootAdapter = new FragCourseRootAdapter();

    }

    @Override
    protected void initFvb(View view) {
        super.initFvb(view);
        // Runs CourseFragment_ViewBinding, which fills every @BindView field from view and throws
        // if any id is missing.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

    }

    @Override
    protected void initView() {
        super.initView();
        // The callback runs once the banner has a measured size; a zero width returns early and
        // leaves the height as the layout sets it.
        SizeUtils.forceGetViewSize(bBanner, view -> {
            if (view.getWidth() == 0) {
                return;
            }
            //设置Banner宽高;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bBanner.getLayoutParams();
            layoutParams.height = (int) (1.0 * view.getWidth() / 1.97);
            bBanner.setLayoutParams(layoutParams);
        });


        // The banner has no indicator, uses the default page transition, and moves to the next
        // image every 5000 ms once start is called.
        bBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        bBanner.setImageLoader(new BannerImageLoader());

        bBanner.setBannerAnimation(Transformer.Default);
        bBanner.setDelayTime(5000);

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(fragCourseRootAdapter);
        // The back button is made visible only when arriving with the add-plan flag set; the same
        // check is repeated in onHiddenChanged and onResume.
        if (ConstPlan.isAddPlan) {
            backIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap sends its
        // events once.
        RxView.clicks(backIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> {
                    // Clears the flag and sends the same two events as the back-key handler in
                    // onResume, but in the opposite order.
                    ConstPlan.isAddPlan = false;
                    EventBusUtils.sendEvent(new Event<>(0, "HIDE", 1));
                    EventBusUtils.sendEvent(new Event<>(92));
                    backIv.setVisibility(View.GONE);
                });
        RxView.clicks(btnFtpTest)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> {
                    // Its result comes back through view_onRequestResult under the URL_FTP_TEST
                    // urlIndex, and a successful reply opens TrainCourseActivity.
                    mPresenter.presenter_requestNetUrl(NetRequestType.GET,
                            ConstUrl.URL_FTP_TEST, CacheMode.NO_CACHE, null, null, null, null);
                });
        // A pull re-runs initData, which requests both the catalog and the activities again; the
        // spinner is stopped in the catalog FINISH branch.
        rlRefresh.setOnRefreshListener(this::initData);
        bBanner.setOnBannerListener(position -> {
            // With no activity list, for example while only the placeholder is showing, a tap does
            // nothing. Otherwise position i opens entry i, because the banner images were built in
            // list order.
            if (ObjectUtils.isEmpty(workoutActivityList)) return;
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("WebActivityUrl", workoutActivityList.get(position).getLink());
            intent.putExtra("WebActivityTitle", workoutActivityList.get(position).getTitle());
            mActivity.startActivity(intent);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests are started together. Each one's START and FINISH callbacks show and
        // dismiss mLoadingPageUtil independently.
        mPresenter.presenter_requestNetUrl(NetRequestType.GET,
                ConstUrl.URL_WORKOUT_CATALOG, CacheMode.NO_CACHE, null, null, null, null);
        mPresenter.presenter_requestNetUrl(NetRequestType.GET,
                ConstUrl.URL_Workout_Activity, CacheMode.NO_CACHE, null, null, null, null);

    }

    @Override
    protected void initOnDestroyView() {
        super.initOnDestroyView();
        // Nulls the bound view fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * These are Message.what codes for MyHandler, separate from the ConstUrl urlIndex values that
     * view_onRequestResult matches on.
     */
    private static final int Msg_URL_FTP_TEST = 0;
    private static final int Msg_URL_WORKOUT_CATALOG = 1;
    private static final int Msg_URL_Workout_Activity = 2;
    /**
     * Built on the main looper, so handleMessage runs on the UI thread and can touch views and the
     * adapter.
     */
    private CourseFragment.MyHandler myHandler = new CourseFragment.MyHandler(Looper.getMainLooper());

    @SuppressLint("HandlerLeak")
    private final class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Msg_URL_FTP_TEST:
                    WorkoutRes workoutRes = mGson.fromJson(String.valueOf(msg.obj), WorkoutRes.class);
                    // Any code other than 200 returns without opening anything.
                    if (workoutRes.getCode() != 200) return;
                    WorkoutRes.DataBean workoutDataBean = workoutRes.getData();
                    Intent intent = new Intent(mActivity, TrainCourseActivity.class);
                    intent.putExtra("Work_Out_Data_Bean", workoutDataBean);
                    // Tells TrainCourseActivity that this workout was started as an FTP test.
                    intent.putExtra("IS_FTP_TEST", true);
                    mActivity.startActivity(intent);
                    break;
                case Msg_URL_WORKOUT_CATALOG:
                    WorkoutCatalogRes workoutCatalogRes = mGson.fromJson(String.valueOf(msg.obj), WorkoutCatalogRes.class);
                    if (workoutCatalogRes.getCode() != 200) return;
                    // A non-200 code or an empty list returns early, leaving whatever the adapter
                    // already shows.
                    if (ObjectUtils.isEmpty(workoutCatalogRes.getData())) return;
                    //为每项赋值index
                    for (int i = 0; i < workoutCatalogRes.getData().size(); i++) {
                        workoutCatalogRes.getData().get(i).setIndex(i);
                    }
                    // Replaces the adapter's whole list instead of appending to it.
                    fragCourseRootAdapter.setNewData(workoutCatalogRes.getData());
                    break;
                case Msg_URL_Workout_Activity:
                    WorkoutActivityRes workoutActivityRes = mGson.fromJson(String.valueOf(msg.obj), WorkoutActivityRes.class);
                    // A non-200 code or empty data falls back to one local placeholder image, so
                    // the banner never starts with no images.
                    if (workoutActivityRes.getCode() != 200
                            || ObjectUtils.isEmpty(workoutActivityRes.getData())) {
                        // An anonymous ArrayList subclass filled in an instance initializer; the
                        // serialVersionUID is declared because ArrayList is Serializable.
                        ArrayList images = new ArrayList<Integer>() {
                            private static final long serialVersionUID = 2529287988727524171L;

                            {
                                add(R.mipmap.placeholder_banner);
                            }
                        };
                        bBanner.setImages(images);
                        bBanner.start();
                        return;
                    }
                    // Saved for the click listener. imgUrls is built in the same order, so banner
                    // position i maps to list entry i.
                    workoutActivityList = workoutActivityRes.getData();
                    ArrayList imgUrls = new ArrayList<String>();
                    for (int i = 0; i < workoutActivityList.size(); i++) {
                        imgUrls.add(workoutActivityList.get(i).getBanner());
                    }
                    bBanner.setImages(imgUrls);
                    bBanner.start();
                    break;
            }
        }
    }

    @Override
    public void view_onRequestResult(NetRequestType requestType, int urlType, Request<String, ? extends Request> mRequest,
                                     Response<String> response, String data) {
        super.view_onRequestResult(requestType, urlType, mRequest, response, data);
        // Requests are told apart by urlIndex. Only the catalog FINISH stops the refresh spinner,
        // and only the activity request handles FAIL, by showing the placeholder.
        if (urlType == ConstUrl.URL_FTP_TEST.urlIndex) {
            switch (requestType) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    // Message.obtain takes a pooled message with what set to the handler code and
                    // obj set to the response body, which handleMessage turns back into a string.
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_FTP_TEST, data));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
            }
        } else if (urlType == ConstUrl.URL_WORKOUT_CATALOG.urlIndex) {
            switch (requestType) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_WORKOUT_CATALOG, data));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    // The spinner started by a pull is stopped on FINISH, whatever the outcome of
                    // the catalog request.
                    rlRefresh.setRefreshing(false);
                    break;
            }
        } else if (urlType == ConstUrl.URL_Workout_Activity.urlIndex) {
            switch (requestType) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_Workout_Activity, data));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                // Mirrors the placeholder fallback in MyHandler, so a failed activity request
                // still leaves the banner with one image.
                case FAIL:
                    ArrayList images = new ArrayList<Integer>() {
                        private static final long serialVersionUID = 2529287988727524171L;

                        {
                            add(R.mipmap.placeholder_banner);
                        }
                    };
                    bBanner.setImages(images);
                    bBanner.start();
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the back button is re-shown if the add-plan
        // flag was set while it was hidden.
        if (!hidden) {
            if (ConstPlan.isAddPlan) {
                backIv.setVisibility(View.VISIBLE);
            }
        }
        isHide = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHide) {
            // The root view must be focusable and focused to receive key events; requireNonNull
            // throws if onResume runs without a view.
            Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
            Objects.requireNonNull(getView()).requestFocus();
            if (ConstPlan.isAddPlan) {
                backIv.setVisibility(View.VISIBLE);
            }
            Objects.requireNonNull(getView()).setOnKeyListener((v, keyCode, event) -> {
                // Only the ACTION_DOWN of the back key is consumed, and only while the flag is
                // set. The matching ACTION_UP, like every other key, returns false.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //判断是否是从添加计划跳转过来
                        if (ConstPlan.isAddPlan) {
                            ConstPlan.isAddPlan = false;
                            backIv.setVisibility(View.GONE);
                            EventBusUtils.sendEvent(new Event<>(92));
                            EventBusUtils.sendEvent(new Event<>(0, "HIDE", 1));
                            return true;//不在把后退的键消息传出去，直接在这里处理后退的事件
                        }
                    }
                }
                return false;
            });
        }
    }
}
