/*
 * Fragment that shows the riding-training page: a weekly summary, the user's own workouts, and a
 * horizontal row of recommended courses. initData sets the FTP label and asks the presenter to
 * load the main riding URL; the presenter reports each request through view_onRequestResult as
 * START, SUCCESS and FINISH phases. Each SUCCESS body is posted to MyHandler on the main looper,
 * which parses it with mGson and either refills the adapters, shows a tip and reloads, or opens
 * the FTP test activity. Workouts are held twice, as a full list and a displayed list, and a
 * static flag in ConstVariable decides whether the list stays collapsed to four rows behind a
 * footer.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;
import com.daldemex.bls.dear.response.AppMainRidingRes;
import com.daldemex.bls.dear.response.CommonRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata.TrainDateDataActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.CourseDetail2Activity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.TrainFreeActivity;
import com.daldemex.bls.dear.ui.view.BLSSwipeRefreshLayout;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the Contract.View for its presenter, so the presenter drives requests and the fragment
 * turns their phases and bodies into UI changes.
 */
public class ActiveChild1Fragment extends MVPBaseFragment<ActiveChild1Contract.View, ActiveChild1Presenter> implements ActiveChild1Contract.View {

    /**
     * What-codes for MyHandler, one per request whose SUCCESS body is handed over; each must stay
     * distinct so handleMessage picks the right parser.
     */
    private static final int Msg_URL_APP_MAIN_RIDING = 0;
    private static final int Msg_URL_APP_TRAIN_DEL = 1;
    private static final int Msg_URL_FTP_TEST = 2;

    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    Unbinder unbinder;
    @BindView(R.id.rv_my_riding_train)
    RecyclerView rvMyRidingTrain;
    @BindView(R.id.iv_empty_1)
    ImageView ivEmpty1;
    @BindView(R.id.iv_empty_2)
    ImageView ivEmpty2;
    @BindView(R.id.tv_empty_3)
    TextView tvEmpty3;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    @BindView(R.id.tv_train_all_days)
    TextView tvTrainAllDays;
    @BindView(R.id.tv_train_all_number)
    TextView tvTrainAllNumber;
    @BindView(R.id.tv_train_all_distance)
    TextView tvTrainAllDistance;
    @BindView(R.id.tv_train_all_kcal)
    TextView tvTrainAllKcal;
    @BindView(R.id.tv_train_all_time)
    TextView tvTrainAllTime;
    @BindView(R.id.btn_recommend_train_course)
    RelativeLayout btnRecommendTrainCourse;
    @BindView(R.id.rv_recommend_train_course)
    RecyclerView rvRecommendTrainCourse;
    @BindView(R.id.btn_ftp)
    TextView btnFtp;
    @BindView(R.id.btn_training_weekly)
    TextView btnTrainingWeekly;
    @BindView(R.id.btn_training_weekly_2)
    ImageView btnTrainingWeekly2;
    @BindView(R.id.btn_start_train)
    TextView btnStartTrain;
    @BindView(R.id.rf_layout)
    BLSSwipeRefreshLayout rfLayout;
    @BindView(R.id.btn_add_riding_train)
    View btnAddRidingTrain;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;


    /**
     * Adapter for the user's workouts; it holds showMyWorkoutsBeanList, so click positions index
     * that list.
     */
    private MyTrainAdapter myTrainAdapter;
    private RecommendTrainAdapter recommendTrainAdapter;
    /**
     * Bound to the main looper so the parsing and view updates in handleMessage run on the UI
     * thread, whatever thread posted the message.
     */
    private MyHandler myHandler = new MyHandler(Looper.getMainLooper());
    private LinearLayout homeActivityLlBottomBar;
    /**
     * Full workout list from the last successful load; showMyWorkoutsBeanList is either this same
     * list or its first-four subList view.
     */
    private List<AppMainRidingRes.DataBean.MyWorkoutsBean> myWorkoutsBeanList = new ArrayList<>();
    private List<AppMainRidingRes.DataBean.MyWorkoutsBean> showMyWorkoutsBeanList = new ArrayList<>();
    private LinearLayout rvMyTrainFootView;
    /**
     * Backs recommendTrainAdapter; its item clicks index into this list, so it must be replaced
     * together with the adapter data.
     */
    private List<AppMainRidingRes.DataBean.ClassesBean> classesBeanArrayList = new ArrayList<>();

    /**
     * Stores the two strings in the argument bundle under the keys param1 and param2.
     */
    public static ActiveChild1Fragment newInstance(String param1, String param2) {
        ActiveChild1Fragment fragment = new ActiveChild1Fragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be HomeActivity; any other host throws
        // ClassCastException on attach.
        homeActivityLlBottomBar = ((HomeActivity) mActivity).findViewById(R.id.ll_bottom_bar);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initParams() {
        myTrainAdapter = new MyTrainAdapter();
        recommendTrainAdapter = new RecommendTrainAdapter();
        // Inflated with no parent, so the footer gets no layout params from a container; one
        // instance is reused whenever the footer is added again.
        rvMyTrainFootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.foot_frag_active_child_1_0, null);
    }

    @Override
    protected void initFvb(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initView() {
        rvMyRidingTrain.setLayoutManager(new LinearLayoutManager(mContext));
        rvMyRidingTrain.setNestedScrollingEnabled(false);
        rvMyRidingTrain.setHasFixedSize(true);
        rvMyRidingTrain.setFocusable(false);
        // The adapter is bound to the RecyclerView before setEmptyView(layout id) so it has a
        // RecyclerView to inflate the empty layout into.
        myTrainAdapter.bindToRecyclerView(rvMyRidingTrain);
        rvMyRidingTrain.setAdapter(myTrainAdapter);
        myTrainAdapter.setEmptyView(R.layout.empty_view_adapter_my_train);
        // Horizontal layout so recommended courses scroll sideways inside the page.
        rvRecommendTrainCourse.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvRecommendTrainCourse.setNestedScrollingEnabled(false);
        rvRecommendTrainCourse.setHasFixedSize(true);
        rvRecommendTrainCourse.setAdapter(recommendTrainAdapter);
    }


    @Override
    protected void initListener() {

        // Pull-to-refresh repeats the initial load; the spinner is cleared only in the FINISH
        // phase of this same URL.
        rfLayout.setOnRefreshListener(() -> {
            mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_APP_MAIN_RIDING, CacheMode.FIRST_CACHE_THEN_REQUEST, null, null, null, null);
        });

        // throttleFirst drops further taps within one second of an accepted tap, and the lifecycle
        // binding disposes the subscription when the fragment is destroyed.
        RxView.clicks(btnFtp).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            // The preference flag is written before the dialog opens, so it is set even if the
            // dialog is dismissed without a change.
            SPUtils.getInstance().put("IsSettingFTP", true);
            mPresenter.presenter_showFtpDialog(mContext, mResources, mPresenter, btnFtp);
        });

        RxView.clicks(btnTrainingWeekly).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            Intent intent = new Intent();
            intent.putExtra("TopBarIndex", 1);
            intent.setClass(mContext, TrainDateDataActivity.class);
            mActivity.startActivity(intent);
        });

        RxView.clicks(btnStartTrain).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            mActivity.startActivity(new Intent(mActivity, TrainFreeActivity.class));
        });

        RxView.clicks(btnAddRidingTrain).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            // Posts an EventBus event with code 0, text HIDE and value 2; its handling lies with
            // whatever subscribes to it.
            EventBusUtils.sendEvent(new Event<>(0, "HIDE", Integer.valueOf(2)));
        });
        myTrainAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, TrainDetailActivity.class);
            // Reads from showMyWorkoutsBeanList because that is the list the adapter displays;
            // C_ID and the price extra are always sent as 0 from here.
            intent.putExtra("W_ID", showMyWorkoutsBeanList.get(position).getWid());
            intent.putExtra("T_Name", showMyWorkoutsBeanList.get(position).getName());
            intent.putExtra("C_ID", 0);
            intent.putExtra("Course_Detail_List_Data_Price", 0);
            mContext.startActivity(intent);
        });

        myTrainAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Uses the full list, but the displayed list is always the full list or its first four
            // items, so any displayed position maps to the same workout.
            mPresenter.presenter_showTrainLogoffPopupWindow(mContext, mResources, myWorkoutsBeanList.get(position));
            return true;
        });

        // Footer expands the list to show every workout
        rvMyTrainFootView.setOnClickListener(view -> {
            // The flag is static, so once set it keeps the list expanded for every later load in
            // the handler until something resets it.
            ConstVariable.showAC1FragRTAdapterFootView = true;
            myTrainAdapter.removeAllFooterView();
            // Points the displayed list at the full list itself rather than a copy, so both fields
            // share one object from here on.
            showMyWorkoutsBeanList = myWorkoutsBeanList;
            myTrainAdapter.setNewData(showMyWorkoutsBeanList);
        });
        RxView.clicks(btnRecommendTrainCourse).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            EventBusUtils.sendEvent(new Event<>(0, "SHOW", Integer.valueOf(2)));
        });

        recommendTrainAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, CourseDetail2Activity.class);
            // Passes the course's detail thumbnail and class id; position indexes
            // classesBeanArrayList, which mirrors the adapter data.
            intent.putExtra("Image_1", classesBeanArrayList.get(position).getThumbs().getDetail());
            intent.putExtra("Course_Detail_List_Data",classesBeanArrayList.get(position).getClassid());
            mContext.startActivity(intent);
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_active_child_1;
    }


    @Override
    protected void initData() {
        // Builds the FTP label from the stored user value, e.g. 200 gives "FTP :  200W".
        btnFtp.setText(String.format("FTP :  %sW", String.valueOf(AccountUtils.getUserInfo_Ftp())));
        // The cache mode lets OkGo answer from a cached copy before the network reply, so the page
        // can fill before the request completes.
        mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_APP_MAIN_RIDING, CacheMode.FIRST_CACHE_THEN_REQUEST, null, null, null, null);
    }

    @Override
    protected void initOnDestroyView() {
        super.initOnDestroyView();
        // After unbinding, the ButterKnife fields no longer point at live views.
        unbinder.unbind();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initSetUserVisibleHint(boolean isVisibleToUser) {
        super.initSetUserVisibleHint(isVisibleToUser);
        // isInitData comes from the base class; the reload runs only after the first
        // initialisation has happened.
        if (isInitData) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again through a show/hide transaction.
        if (!hidden) {
            if (isInitData) {
                initData();
            }
        }
    }


    @Override
    public void view_logOfMyTrain(AppMainRidingRes.DataBean.MyWorkoutsBean myWorkoutsBean) {
        // The anonymous ArrayList subclass fills itself in an instance initializer with one
        // element, the workout id as text, e.g. wid 57 gives ["57"]; it declares serialVersionUID
        // because ArrayList is Serializable.
        mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_APP_TRAIN_DEL, CacheMode.NO_CACHE, new ArrayList<String>() {
            private static final long serialVersionUID = -2503937880268978709L;

            {
                add(String.valueOf(myWorkoutsBean.getWid()));
            }
        }, null, null, null);
    }

    @Override
    public void view_goingFTPTest() {
        //toFTPTest
        mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_FTP_TEST, CacheMode.NO_CACHE, null, null, null, null);
    }

    @Override
    public void view_onRequestResult(NetRequestType type, int urlIndex, Request<String, ? extends Request> request, Response<String> response, String data) {
        super.view_onRequestResult(type, urlIndex, request, response, data);
        // All three URLs follow the same pattern: START shows the loading page, SUCCESS posts the
        // raw body to MyHandler, FINISH hides the loading page; only this branch also stops the
        // swipe-refresh spinner.
        if (urlIndex == ConstUrl.URL_APP_MAIN_RIDING.urlIndex) {
            switch (type) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    // Message.obtain takes a pooled Message with what set to the constant and obj
                    // set to the response body.
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_APP_MAIN_RIDING, data));
                    break;
                case FINISH:
                    rfLayout.setRefreshing(false);
                    mLoadingPageUtil.dismiss();
                    break;
                default:
                    break;
            }
        } else if (urlIndex == ConstUrl.URL_APP_TRAIN_DEL.urlIndex) {
            switch (type) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_APP_TRAIN_DEL, data));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                default:
                    break;
            }
        } else if (urlIndex == ConstUrl.URL_FTP_TEST.urlIndex) {
            switch (type) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_FTP_TEST, data));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onStickyEventBusCome(Event event) {
        super.onStickyEventBusCome(event);
        // Code 11 carries an int array; data[1] == 0 selects the fixed text, otherwise the text
        // embeds data[0] and data[1], and the dialog appears only when data[1] > 0. E.g. {3, 1}
        // gives the counted text plus the dialog, {5, 0} gives only the fixed text.
        if (event.getCode() == 11) {
            // A Handler created without a looper uses the current thread's looper; the tip and
            // dialog appear two seconds after the event.
            new Handler().postDelayed(() -> {
                int[] data = (int[]) event.getData();
                String s = (data[1] == 0) ? ("上传成功") : ("有" + data[0] + "条记录上传成功，" + data[1] + "条失败");
                mTopTips.setMessage(TopTipsView.TipsIconType.Warning, s).showTips();
                if (data[1] > 0) {
                    new MaterialDialog.Builder(mContext)
                            .title("数据上传失败")
                            .content(mResources.getString(R.string.tv_13))
                            .positiveText("我知道了")
                            .positiveColor(mResources.getColor(R.color.color007AFF))
                            .canceledOnTouchOutside(false)
                            .build().show();
                }
            }, 2000);
        } else if (event.getCode() == 12) {
            // Code 12 shows only the failure dialog, run on the UI thread through OkGo's
            // HttpUtils.runOnUiThread after a two-second delay.
            new Handler().postDelayed(() -> {
                HttpUtils.runOnUiThread(() -> new MaterialDialog.Builder(mContext)
                        .title("数据上传失败")
                        .content(mResources.getString(R.string.tv_13))
                        .positiveText("我知道了")
                        .positiveColor(mResources.getColor(R.color.color007AFF))
                        .canceledOnTouchOutside(false)
                        .build().show());
            }, 2000);
        } else if (event.getCode() == 13) {
            // Code 13 shows a warning tip after one second.
            new Handler().postDelayed(() -> {
                HttpUtils.runOnUiThread(() -> mTopTips.setMessage(TopTipsView.TipsIconType.Warning, "您有未上传成功的记录正在重新上传").showTips());
            }, 1000);
        }
    }

    /**
     * A non-static inner class so it can reach the fragment's adapters, views and presenter
     * directly.
     */
    private final class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Msg_URL_APP_MAIN_RIDING:
                    // String.valueOf turns the message object back into the JSON text passed from
                    // view_onRequestResult.
                    AppMainRidingRes res = mGson.fromJson(String.valueOf(msg.obj), AppMainRidingRes.class);
                    // Any code other than 200 returns without touching the lists, the adapters or
                    // clRoot.
                    if (res.getCode() != 200) {
                        return;
                    }
                    // The presenter fills the top summary from the week data and is handed this
                    // fragment to write into.
                    mPresenter.presenter_viewSetDataTop(res.getData().getWeek_data(), (ActiveChild1Fragment) mFragment);
                    myWorkoutsBeanList = res.getData().getMy_workouts();
                    // Show only the first four workouts until the footer is tapped
                    if (!ConstVariable.showAC1FragRTAdapterFootView && myWorkoutsBeanList.size() > 4) {
                        // subList returns a view backed by myWorkoutsBeanList, not a separate
                        // list.
                        showMyWorkoutsBeanList = myWorkoutsBeanList.subList(0, 4);
                        // The footer count check keeps repeated loads from adding the same footer
                        // view a second time.
                        if (myTrainAdapter.getFooterLayoutCount() <= 0) {
                            myTrainAdapter.setFooterView(rvMyTrainFootView);
                        }
                    } else {
                        showMyWorkoutsBeanList = myWorkoutsBeanList;
                        if (myTrainAdapter.getFooterLayoutCount() > 0) {
                            myTrainAdapter.removeAllFooterView();
                        }
                    }
                    // The displayed list is handed to the adapter only after the footer has been
                    // added or removed.
                    myTrainAdapter.setNewData(showMyWorkoutsBeanList);
                    classesBeanArrayList = res.getData().getClasses();
                    recommendTrainAdapter.setNewData(classesBeanArrayList);
                    // The root layout is made visible after the first successful load.
                    if (clRoot.getVisibility() == View.GONE) {
                        clRoot.setVisibility(View.VISIBLE);
                    }
                    break;
                case Msg_URL_APP_TRAIN_DEL:
                    CommonRes commonRes = mGson.fromJson(String.valueOf(msg.obj), CommonRes.class);
                    int status = commonRes.getCode();
                    // On 200 a success tip is shown at the top and initData reloads the page so
                    // the removed workout disappears.
                    if (status == 200) {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Right, "退出成功")
                                .setShowTop(true).showTips();
                        initData();
                    } else {
                        String hintStr;
                        // 404 gets its own error text; every other non-200 code shares a generic
                        // one.
                        if (status == 404) {
                            hintStr = "此训练未添加";
                        } else {
                            hintStr = "退出失败";
                        }
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, hintStr).showTips();
                    }
                    break;
                case Msg_URL_FTP_TEST:
                    WorkoutRes res2 = mGson.fromJson(String.valueOf(msg.obj), WorkoutRes.class);
                    if (res2.getCode() != 200) {
                        return;
                    }
                    WorkoutRes.DataBean dataBean = res2.getData();
                    Intent intent2 = new Intent(mActivity, TrainCourseActivity.class);
                    // putExtra only compiles here if the data bean is Parcelable or Serializable;
                    // IS_FTP_TEST tells the course activity this is an FTP test.
                    intent2.putExtra("Work_Out_Data_Bean", dataBean);
                    intent2.putExtra("IS_FTP_TEST", true);
                    mActivity.startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    }
}
