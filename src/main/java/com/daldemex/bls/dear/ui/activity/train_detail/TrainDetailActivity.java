/*
 * Shows one workout's detail screen. It reads the workout id, course id and price from the
 * launching intent, requests the workout by id, and fills a header (name, intro, TSS, IF, total
 * time and a target chart) plus a list of rows built from the workout's steps. Network replies
 * arrive through onRequestNetResult or view_onRequestResult and are posted to MyHandler with a
 * what code: 0 for detail, 1 for FTP-test data, 2 for remove, 3 for add and 4 for plan add. Its
 * handler methods parse the JSON and switch which of the add, start and title buttons are visible.
 * Static ConstPlan flags decide whether adding goes to the user's trainings or to a dated plan.
 * Starting a training asks once for an FTP value, which is range-checked and posted; later taps
 * open TrainCourseActivity.
 */
package com.daldemex.bls.dear.ui.activity.train_detail;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.utils.HandleUtils;
import com.clj.fastble.BleManager;
import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.class_train.StepsBean;
import com.daldemex.bls.dear.constant.ConstPlan;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.CommonRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.view.TrainTargetPaintView;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.ui.view.title_bar.MyToolbar;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import static com.daldemex.bls.dear.constant.Interface.urlList;

/**
 * Overrides the base class's init hooks: initView uses the adapter built in initParams and the
 * views bound in initFvb, so those hooks must have run before it.
 */
public class TrainDetailActivity extends MVPBaseActivity<TrainDetailContract.View, TrainDetailPresenter> implements TrainDetailContract.View {
    @BindView(R.id.v_title_btn_2)
    ImageView vTitleBtn2;
    @BindView(R.id.v_title_bar_text)
    TextView vTitleBarText;
    @BindView(R.id.tb_tool_bar)
    MyToolbar tbToolBar;
    @BindView(R.id.btn_back2)
    ImageView btnBack2;
    @BindView(R.id.rl_temp_1)
    RelativeLayout rlTemp1;
    /**
     * Root of the inflated header; handler0Event inserts the target chart at index 0 here, above
     * the header's other children.
     */
    private LinearLayout headerLlRoot;
    @BindView(R.id.rl_top_title)
    RelativeLayout rlTopTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_add_train)
    LinearLayout btnAddTrain;
    @BindView(R.id.btn_start_train)
    TextView btnStartTrain;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.v_title_bar_empty)
    View vTitleBarEmpty;
    @BindView(R.id.v_title_bar_back)
    ImageView vTitleBarBack;
    @BindView(R.id.tv_join_train)
    TextView joinTv;

    /**
     * Inflated in initFvb and handed to the adapter as its header once the workout loads; the
     * TextViews below are looked up inside it rather than bound by ButterKnife.
     */
    View headerView;
    TextView tvTitle;
    TextView tvTitleDetail1;
    TextView tvTitleDetail2;
    TextView tvTitleDetail3;
    LinearLayout llCourseIntroduce;
    TextView tvCourseIntroduce;

    /**
     * Workout id kept as a String, so a missing W_ID extra becomes "0". It is the path value for
     * the detail request, the id for add and remove, and the wid for plan add.
     */
    String intentWId;
    /**
     * Null until the detail or FTP-test reply succeeds; handler0Event overwrites its duration, and
     * the start button and onGotoFTPTest pass it as an extra to TrainCourseActivity.
     */
    private WorkoutRes.DataBean workOutDataBean;
    private String trainName;
    private TrainDetailAdapter courseDetailListAdapter;

    /**
     * MyHandler is a static nested class, so it reaches the activity only through the observer
     * given here and the activity parameter of each handler method.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * What codes for MyHandler messages; 0 and 1 are used as literals for the detail and FTP-test
     * replies.
     */
    private static final int Msg_URL_APP_TRAIN_DEL = 2;
    private static final int Msg_URL_APP_TRAIN_ADD = 3;
    private static final int Msg_PLAN_ADD = 4;
    /**
     * Course id from the C_ID extra, 0 if absent; the start button passes it on to
     * TrainCourseActivity.
     */
    private int intentCid = 0;


    /**
     * Backing list shared with the adapter: it is passed to the adapter's constructor, then
     * cleared, refilled and sent again by handler0Event.
     */
    private List<CourseDetailWorkBean> courseDetailWorkBeanList = new ArrayList<>();
    /**
     * A price above zero puts the screen into a not-yet-payable state: the start button shows a
     * "payment not open yet" text and tip, and the add and title buttons are hidden.
     */
    private double coursePrice = 0.0;


    @Override
    protected void initParams() {
        super.initParams();
        trainName = getIntent().getStringExtra("T_Name");
        intentWId = String.valueOf(getIntent().getIntExtra("W_ID", 0));
        intentCid = getIntent().getIntExtra("C_ID", 0);
        coursePrice = getIntent().getDoubleExtra("Course_Detail_List_Data_Price", 0);


        /** 初始化适配器 **/
        courseDetailListAdapter = new TrainDetailAdapter(getContext(), courseDetailWorkBeanList);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
        // Inflated with no parent, so the root's XML layout params are dropped; the next line
        // gives it full width and wrap-content height before it becomes the list header.
        headerView = getLayoutInflater().inflate(R.layout.header_view_train_detail, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLlRoot = headerView.findViewById(R.id.ll_root);
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvTitleDetail1 = headerView.findViewById(R.id.tv_title_detail_1);
        tvTitleDetail2 = headerView.findViewById(R.id.tv_title_detail_2);
        tvTitleDetail3 = headerView.findViewById(R.id.tv_title_detail_3);
        llCourseIntroduce = headerView.findViewById(R.id.ll_course_introduce);
        tvCourseIntroduce = headerView.findViewById(R.id.tv_course_introduce);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        /** 状态栏高度 **/
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vTitleBarEmpty.getLayoutParams();
        // Sizes the spacer to the status bar height so the title text sits below the status bar.
        layoutParams.height = BarUtils.getStatusBarHeight();
        vTitleBarEmpty.setLayoutParams(layoutParams);

        vTitleBarBack.setVisibility(View.VISIBLE);
        // In add-to-plan mode the title button stays hidden; it asks the presenter for the logoff
        // popup for this workout id.
        if (ConstPlan.isAddPlan) {
            vTitleBtn2.setVisibility(View.GONE);
        } else {
            vTitleBtn2.setVisibility(View.VISIBLE);
        }
        // Falls back to a default "training detail" title when no name was passed in.
        vTitleBarText.setText(ObjectUtils.isEmpty(trainName) ? "训练详情" : trainName);
        vTitleBarBack.setOnClickListener(v -> {
            finish();
        });
        vTitleBtn2.setOnClickListener(v -> {
            mPresenter.presenter_showTrainLogoffPopupWindow(mActivity, mResources, intentWId);
        });
    }

    @Override
    protected void initView() {
        super.initView();

        /** 状态栏高度 **/
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTemp1.getLayoutParams();
        // Pushes the collapsing header content down by the status bar height.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        rlTemp1.setLayoutParams(layoutParams);

        /** 课程列表 **/
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(courseDetailListAdapter);
        // Paid course: start is repurposed as a notice and the title and add buttons are hidden;
        // handler0Event sets these buttons again once the workout loads.
        if (coursePrice > 0) {
            btnStartTrain.setText("暂未开放支付");
            btnStartTrain.setVisibility(View.VISIBLE);
            vTitleBtn2.setVisibility(View.GONE);
            btnAddTrain.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        /** 标题监听 **/
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // i runs from 0 when expanded to minus the scroll range when collapsed. Toolbar alpha
            // rises with the absolute value of i while the floating back button fades. With a
            // range of 300 and i = -150 both are 0.5; at -300 the toolbar is opaque and btnBack2
            // is invisible.
            tbToolBar.setAlphas(Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange());
            btnBack2.setAlpha((appBarLayout.getTotalScrollRange() - Math.abs(i * 1.0f)) / appBarLayout.getTotalScrollRange());
        });
        btnBack2.setOnClickListener(v -> getActivity().finish());
        // throttleFirst keeps only the first tap in each one-second window, so a double tap sends
        // a single request.
        RxView.clicks(btnAddTrain).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            // Plan mode posts a map with the plan date as a timestamp, type "2" and the workout
            // id; its reply returns as what 4. Otherwise a one-element list holding the workout id
            // is posted to the add URL, with the reply returning as what 3.
            if (ConstPlan.isAddPlan) {
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("date", TimeUtil.Date2TimeStamp(ConstPlan.date));
                maps.put("type", "2");
                maps.put("wid", intentWId);
                mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.ADD_TRAIN_PLAN, CacheMode.NO_CACHE, null, null, null, maps);
            } else {
                // Anonymous ArrayList subclass filled in its instance initializer; the explicit
                // serialVersionUID gives this serializable subclass a fixed id.
                mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_APP_TRAIN_ADD, CacheMode.NO_CACHE, new ArrayList<String>() {
                    private static final long serialVersionUID = -375663895635240063L;

                    {
                        add(intentWId);
                    }

                }, null, null, null);
            }
        });
        /** 开始训练 **/
        RxView.clicks(btnStartTrain).throttleFirst(3, TimeUnit.SECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            // A paid course only shows a tip here and never starts the course.
            if (coursePrice > 0) {
                mTips.setTitles(0, "暂未开放支付，敬请期待", null).showTipsPopupWindow();
            } else {
                // The stored flag is written before the dialog is shown. The FTP dialog therefore
                // appears on the first tap only, and later taps go straight to TrainCourseActivity
                // whatever the user answered.
                if (SPUtils.getInstance().getBoolean("IsSettingFTP", false)) {
                    /** 跳转训练页面 **/
                    Intent intent = new Intent(getContext(), TrainCourseActivity.class);
                    intent.putExtra("C_ID", intentCid);
                    intent.putExtra("Work_Out_Data_Bean", workOutDataBean);
                    getContext().startActivity(intent);
                } else {
                    SPUtils.getInstance().put("IsSettingFTP", true);
                    onSettingFTP();
                }
            }

        });
    }

    @Override
    protected void initData() {
        super.initData();
        myHandler.sendMessage(Message.obtain(myHandler, 0));
        // Loads the workout by intentWId from entry 11 of urlList, with the stored token in the
        // Authorization header; onRequestNetResult matches its replies by that entry's index.
        mPresenter.requestGetNetDataUrl(urlList.get(11).index, urlList.get(11).address, CacheMode.NO_CACHE, new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()), intentWId);
    }

    @Override
    public void onRequestNetResult(int index, RequestResultState requestState, String json, Response response) {
        super.onRequestNetResult(index, requestState, json, response);
        // Both endpoints show the loading page on start and hide it on finish. Only a success
        // payload is forwarded: what 0 for the detail reply from entry 11, and what 1 for the
        // FTP-test reply from entry 12.
        if (index == urlList.get(11).index) {
            switch (requestState) {
                case onStart:
                    /** 显示加载进度条 **/
                    mLoadingPageUtil.show();
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler, 0, json));
                    break;
                case onFinish:
                    /** 隐藏加载进度条 **/
                    mLoadingPageUtil.hide();
                    break;
            }
        } else if (index == urlList.get(12).index) {
            switch (requestState) {
                case onStart:
                    /** 显示加载进度条 **/
                    mLoadingPageUtil.show();
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler, 1, json));
                    break;
                case onFinish:
                    /** 隐藏加载进度条 **/
                    mLoadingPageUtil.hide();
                    break;
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_train_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag, so the next detail screen opened without it does not take the
        // from-plan layout.
        ConstPlan.isFromPlan = false;
    }


    /**
     * Asks for the FTP value, prefilled with the stored one and limited to number input, and the
     * dialog does not accept empty input. The positive button checks and posts the value. The
     * negative "FTP test" button requests entry 12 of urlList, whose reply leads to handler1Event.
     */
    private void onSettingFTP() {
        new MaterialDialog.Builder(getContext())
                .content(mResources.getString(R.string.tv_3))
                .negativeText("FTP测试")
                .positiveText("确认")
                .negativeColor(mResources.getColor(R.color.color333333))
                .positiveColor(mResources.getColor(R.color.color007AFF))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("", String.valueOf(AccountUtils.getUserInfo_Ftp()), false, (m, s) -> {
                    // Values below 30 or above 800 are rejected. For example, 25 or 900 opens a
                    // warning whose "modify" button reopens this dialog, while 250 is accepted.
                    int value = Integer.parseInt(s.toString());
                    if (value < 30 || value > 800) {
                        new MaterialDialog.Builder(getContext())
                                .content(mResources.getString(R.string.tv_4))
                                .positiveText("修改")
                                .negativeText("取消")
                                .positiveColor(mResources.getColor(R.color.color007AFF))
                                .negativeColor(mResources.getColor(R.color.color333333))
                                .onPositive((dialog1, which) -> {
                                    onSettingFTP();
                                })
                                .show();
                    } else {
                        // The new value is stored locally only when a network connection is
                        // reported, but the POST below is sent either way.
                        if (NetworkUtils.isConnected()) {
                            AccountUtils.setUserInfo_Ftp(value);
                        }
                        HttpHeaders headers = new HttpHeaders();
                        headers.put("Authorization", AccountUtils.getUserInfo_Token());
                        // Posts the value under the key FTP to entry 4 of urlList, with the token
                        // in the Authorization header.
                        mPresenter.requestPostNetData(urlList.get(4).index, urlList.get(4).address, CacheMode.NO_CACHE,
                                headers, new PostBody("FTP", value));
                    }
                })
                .onNegative((dialog, which) -> {
                    mPresenter.requestGetNetDataUrl(urlList.get(12).index, urlList.get(12).address, CacheMode.NO_CACHE, new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()));
                })
                .show();

    }

    /**
     * Opens TrainCourseActivity in FTP-test mode with the workout stored by handler1Event; unlike
     * the start button, it passes no course id.
     */
    private void onGotoFTPTest() {
        Intent intent = new Intent(getContext(), TrainCourseActivity.class);
        intent.putExtra("Work_Out_Data_Bean", workOutDataBean);
        intent.putExtra("IS_FTP_TEST", true);
        startActivity(intent);
    }

    @Override
    public void view_logOfMyTrain(String intentWId) {
        // Called back by the presenter for the logoff popup; it posts the workout id as a
        // one-element list to the delete URL, and the reply is handled as what 2.
        mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_APP_TRAIN_DEL, CacheMode.NO_CACHE, new ArrayList<String>() {
            private static final long serialVersionUID = 5256654685767901735L;

            {
                add(intentWId);
            }

        }, null, null, null);
    }

    @Override
    public void view_onRequestResult(NetRequestType requestState, int requestApiIndex, Request<String, ? extends Request> request, Response<String> response, String jsonData) {
        super.view_onRequestResult(requestState, requestApiIndex, request, response, jsonData);
        // All three ConstUrl endpoints follow one pattern: show the loading page on START, hide it
        // on FINISH, and post the SUCCESS JSON with its what code (2 remove, 3 add, 4 plan add).
        if (requestApiIndex == ConstUrl.URL_APP_TRAIN_DEL.urlIndex) {
            switch (requestState) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_APP_TRAIN_DEL, jsonData));
                    break;
                case FINISH:
                    mLoadingPageUtil.hide();
                    break;
            }
        } else if (requestApiIndex == ConstUrl.URL_APP_TRAIN_ADD.urlIndex) {
            switch (requestState) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_APP_TRAIN_ADD, jsonData));
                    break;
                case FINISH:
                    mLoadingPageUtil.hide();
                    break;
            }
        } else if (requestApiIndex == ConstUrl.ADD_TRAIN_PLAN.urlIndex) {
            switch (requestState) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_PLAN_ADD, jsonData));
                    break;
                case FINISH:
                    mLoadingPageUtil.hide();
                    break;
            }
        }
    }

    /**
     * Each handler method parses one kind of reply and updates the activity passed in as its first
     * argument, calling super first.
     */
    private static class MyHandler extends HandleUtils<TrainDetailActivity> {

        public MyHandler(TrainDetailActivity observer) {
            super(observer);
        }

        /**
         * Builds the whole screen from a workout reply. A code other than 200 returns early. Any
         * exception, such as a parse failure or a null field, is printed and stops the rest of the
         * update.
         */
        @Override
        public void handler0Event(TrainDetailActivity trainDetailActivity, Message msg) {
            super.handler0Event(trainDetailActivity, msg);
            try {
                WorkoutRes workoutRes = trainDetailActivity.mGson.fromJson(String.valueOf(msg.obj), WorkoutRes.class);
                if (workoutRes.getCode() != 200) return;
                trainDetailActivity.workOutDataBean = workoutRes.getData();
                // In plan mode, only the add button shows, relabelled "add to sport plan".
                // Otherwise, if the user already has this workout, start is shown and add hidden,
                // with the title button shown only when the screen was not opened from a plan. If
                // the user does not have it, the title button is hidden, and a price above zero
                // shows start instead of add.
                if (ConstPlan.isAddPlan) {
                    trainDetailActivity.joinTv.setText("添加至运动计划");
                    trainDetailActivity.btnStartTrain.setVisibility(View.GONE);
                    trainDetailActivity.vTitleBtn2.setVisibility(View.GONE);
                    trainDetailActivity.btnAddTrain.setVisibility(View.VISIBLE);
                } else {
                    if (trainDetailActivity.workOutDataBean.isIs_has()) {
                        if (!ConstPlan.isFromPlan) {
                            trainDetailActivity.vTitleBtn2.setVisibility(View.VISIBLE);
                        } else {
                            trainDetailActivity.vTitleBtn2.setVisibility(View.GONE);
                        }
                        trainDetailActivity.btnAddTrain.setVisibility(View.GONE);
                        trainDetailActivity.btnStartTrain.setVisibility(View.VISIBLE);
                    } else {
                        // Both branches hide the title button, so isFromPlan does not change the
                        // result here.
                        if (ConstPlan.isFromPlan) {
                            trainDetailActivity.vTitleBtn2.setVisibility(View.GONE);
                        } else {
                            trainDetailActivity.vTitleBtn2.setVisibility(View.GONE);
                        }
                        if (trainDetailActivity.coursePrice > 0) {
                            trainDetailActivity.btnAddTrain.setVisibility(View.GONE);
                            trainDetailActivity.btnStartTrain.setVisibility(View.VISIBLE);
                        } else {
                            trainDetailActivity.btnAddTrain.setVisibility(View.VISIBLE);
                            trainDetailActivity.btnStartTrain.setVisibility(View.GONE);
                        }
                    }
                }

                trainDetailActivity.tvTitle.setText(trainDetailActivity.workOutDataBean.getName());


                // The intro block is only ever hidden here, never made visible again.
                if (StringUtils.isEmpty(trainDetailActivity.workOutDataBean.getIntro())) {
                    trainDetailActivity.llCourseIntroduce.setVisibility(View.GONE);
                }
                trainDetailActivity.tvCourseIntroduce.setText(trainDetailActivity.workOutDataBean.getIntro());

                ForegroundColorSpan wordColor = new ForegroundColorSpan(Color.parseColor("#333333"));
                // "TSS  " is followed by the TSS value formatted by getADecimal45 with 1. The span
                // from index 3 leaves "TSS" in the default color and paints the spaces and value
                // #333333. The same span object is reused for IF and Time.
                SpannableString spannableStringTSS = new SpannableString("TSS  " + CommonUtils.getADecimal45(Double.valueOf(trainDetailActivity.workOutDataBean.getTSS()), 1));
                spannableStringTSS.setSpan(wordColor, 3, spannableStringTSS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                trainDetailActivity.tvTitleDetail1.setText(spannableStringTSS);

                SpannableString spannableStringIF = new SpannableString("IF  " + trainDetailActivity.workOutDataBean.getIF());
                // Index 2 is the end of "IF", so only the spaces and value get the dark color.
                spannableStringIF.setSpan(wordColor, 2, spannableStringIF.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                trainDetailActivity.tvTitleDetail3.setText(spannableStringIF);

                /** 计算课程时长 **/
                trainDetailActivity.courseDetailWorkBeanList.clear();
                // Sums the seconds of time-based steps (duration type 0). Unit "s" adds the value
                // as it is; any other unit is treated as minutes and multiplied by 60. A repeat
                // block counts its inner steps repeat times: repeat 3 over 30 s and 2 min gives 3
                // × (30 + 120) = 450 s, and a plain 5 min step adds 300. Steps of other duration
                // types add nothing.
                int timeForDurationAll = 0;
                for (int i = 0; i < trainDetailActivity.workOutDataBean.getSteps().size(); i++) {
                    /** 如果有嵌套 **/
                    if (trainDetailActivity.workOutDataBean.getSteps().get(i).getRepeat() > 0) {
                        /** 分别计算每次嵌套动作的时长 **/
                        for (int j = 0; j < trainDetailActivity.workOutDataBean.getSteps().get(i).getRepeat(); j++) {
                            /** 分别计算嵌套中的每个动作的时长 **/
                            for (int k = 0, k1 = trainDetailActivity.workOutDataBean.getSteps().get(i).getSteps().size(); k < k1; k++) {
                                /** 时间类 **/
                                if (trainDetailActivity.workOutDataBean.getSteps().get(i).getSteps().get(k).getDuration().getType() == 0) {
                                    timeForDurationAll += trainDetailActivity.workOutDataBean.getSteps().get(i).getSteps().get(k).getDuration().getUnit().equals("s") ? trainDetailActivity.workOutDataBean.getSteps().get(i).getSteps().get(k).getDuration().getValue() : trainDetailActivity.workOutDataBean.getSteps().get(i).getSteps().get(k).getDuration().getValue() * 60;
                                }
                            }
                        }
                    }
                    /** 没有嵌套 **/
                    else {
                        /** 时间类 **/
                        if (trainDetailActivity.workOutDataBean.getSteps().get(i).getDuration().getType() == 0) {
                            timeForDurationAll += trainDetailActivity.workOutDataBean.getSteps().get(i).getDuration().getUnit().equals("s") ? trainDetailActivity.workOutDataBean.getSteps().get(i).getDuration().getValue() : trainDetailActivity.workOutDataBean.getSteps().get(i).getDuration().getValue() * 60;
                        }
                    }
                }
                // Overwrites the bean's duration with this sum, which both the Time label and the
                // chart below read.
                trainDetailActivity.workOutDataBean.setDuration(timeForDurationAll);
                SpannableString spannableStringTimeAll = new SpannableString("Time  " + CommonUtils.secToTime2(trainDetailActivity.workOutDataBean.getDuration()));
                // Index 4 is the end of "Time", so the total formatted by secToTime2 gets the dark
                // color.
                spannableStringTimeAll.setSpan(wordColor, 4, spannableStringTimeAll.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                trainDetailActivity.tvTitleDetail2.setText(spannableStringTimeAll);

                /** 绘制全部训练折线图 **/
                TrainTargetPaintView trainTargetPaintViewList = new TrainTargetPaintView(trainDetailActivity, trainDetailActivity.workOutDataBean.getDuration(), trainDetailActivity.workOutDataBean.getSteps(), false);
                trainTargetPaintViewList.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                trainDetailActivity.headerLlRoot.addView(trainTargetPaintViewList, 0);

                trainDetailActivity.rlTopTitle.setBackgroundResource(R.mipmap.icon_49);


                /** 遍历添加训练，只取类型为 4 的目标 **/
                for (StepsBean stepsBean : trainDetailActivity.workOutDataBean.getSteps()) {

                    // Builds one list row per target of type 4, so a plain step with several such
                    // targets gives several rows. Repeat blocks are expanded in order: repeat 3
                    // with two inner steps, each holding one type-4 target, gives 6 rows. Each row
                    // takes the step's duration value and unit, the target's type, unit and value,
                    // and the step's intensity.
                    if (stepsBean.getRepeat() == 0) {
                        for (int i = 0, i1 = stepsBean.getTarget().size(); i < i1; i++) {
                            if (stepsBean.getTarget().get(i).getType() == 4) {
                                CourseDetailWorkBean courseDetailWorkBean = new CourseDetailWorkBean(stepsBean.getDuration().getValue(), stepsBean.getDuration().getUnit(), stepsBean.getTarget().get(i).getType(), stepsBean.getTarget().get(i).getUnit(), stepsBean.getTarget().get(i).getValue(), stepsBean.getIntensity());
                                trainDetailActivity.courseDetailWorkBeanList.add(courseDetailWorkBean);
                            }
                        }
                    } else {
                        for (int i = 0; i < stepsBean.getRepeat(); i++) {
                            for (StepsBean eachStepBean : stepsBean.getSteps()) {
                                for (int i2 = 0, i3 = eachStepBean.getTarget().size(); i2 < i3; i2++) {
                                    if (eachStepBean.getTarget().get(i2).getType() == 4) {
                                        CourseDetailWorkBean courseDetailWorkBean = new CourseDetailWorkBean(eachStepBean.getDuration().getValue(), eachStepBean.getDuration().getUnit(), eachStepBean.getTarget().get(i2).getType(), eachStepBean.getTarget().get(i2).getUnit(), eachStepBean.getTarget().get(i2).getValue(), eachStepBean.getIntensity());
                                        trainDetailActivity.courseDetailWorkBeanList.add(courseDetailWorkBean);
                                    }
                                }
                            }
                        }
                    }
                }
                /** 添加HeaderView **/
                trainDetailActivity.courseDetailListAdapter.addHeaderView(trainDetailActivity.headerView);
                // The list was cleared above, so a reload replaces the rows; it is the same list
                // instance given to the adapter in initParams.
                trainDetailActivity.courseDetailListAdapter.setNewData(trainDetailActivity.courseDetailWorkBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * FTP-test reply. A code other than 200 returns early; otherwise the workout is stored and
         * BLE is checked. Unsupported devices get a tip, a disabled adapter triggers the system
         * enable request with request code 1000, and only an enabled one goes straight to
         * onGotoFTPTest.
         */
        @Override
        public void handler1Event(TrainDetailActivity trainDetailActivity, Message msg) {
            super.handler1Event(trainDetailActivity, msg);
            WorkoutRes workoutRes = trainDetailActivity.mGson.fromJson(String.valueOf(msg.obj), WorkoutRes.class);
            if (workoutRes.getCode() != 200) return;
            trainDetailActivity.workOutDataBean = workoutRes.getData();
            if (!BleManager.getInstance().isSupportBle()) {
                trainDetailActivity.mTips.setTitles(0, "您的设备不支持蓝牙功能", null).showTipsPopupWindow();
            } else {
                /** 是否打开蓝牙，没有则打开 **/
                if (!BleManager.getInstance().isBlueEnable()) {
                    /** 唤醒手机打开蓝牙 **/
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    trainDetailActivity.startActivityForResult(enableBtIntent, 1000);
                } else {
                    trainDetailActivity.onGotoFTPTest();
                }
            }
        }

        /**
         * Reply to removing the workout. Code 200 shows success and swaps the buttons back to add,
         * 404 reports that the training was not added, and any other code reports failure.
         */
        @Override
        public void handler2Event(TrainDetailActivity trainDetailActivity, Message msg) {
            super.handler2Event(trainDetailActivity, msg);
            CommonRes plutoDeleteTrainingRes = trainDetailActivity.mGson.fromJson(String.valueOf(msg.obj), CommonRes.class);
            if (plutoDeleteTrainingRes.getCode() == 200) {
                trainDetailActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Right, "退出成功").showTips(false);
                trainDetailActivity.vTitleBtn2.setVisibility(View.GONE);
                trainDetailActivity.btnAddTrain.setVisibility(View.VISIBLE);
                trainDetailActivity.btnStartTrain.setVisibility(View.GONE);
            } else if (plutoDeleteTrainingRes.getCode() == 404) {
                trainDetailActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "此训练未添加").showTips(false);
            } else {
                trainDetailActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "退出失败").showTips(false);
            }
        }

        /**
         * Reply to adding the workout to the user's trainings. Code 200 shows success and the
         * start button, with the title button shown only when not opened from a plan. Code 422
         * warns against adding it twice, 404 says it does not exist, and other codes report
         * failure.
         */
        @Override
        public void handler3Event(TrainDetailActivity trainDetailActivity, Message msg) {
            super.handler3Event(trainDetailActivity, msg);
            CommonRes commonRes = trainDetailActivity.mGson.fromJson(String.valueOf(msg.obj), CommonRes.class);
            if (commonRes.getCode() == 200) {
                trainDetailActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Right, "添加成功").showTips(false);
                trainDetailActivity.btnAddTrain.setVisibility(View.GONE);
                trainDetailActivity.btnStartTrain.setVisibility(View.VISIBLE);
                if (!ConstPlan.isFromPlan) {
                    trainDetailActivity.vTitleBtn2.setVisibility(View.VISIBLE);
                } else {
                    trainDetailActivity.vTitleBtn2.setVisibility(View.GONE);
                }
            } else if (commonRes.getCode() == 422) {
                trainDetailActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请勿重复添加此训练").showTips(false);
            } else if (commonRes.getCode() == 404) {
                trainDetailActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "此训练不存在").showTips(false);
            } else {
                trainDetailActivity.mTopTips.setMessage(TopTipsView.TipsIconType.Error, "添加失败").showTips(false);
            }
        }

        /**
         * Plan-add reply read with JSONObject. Only code 200 updates the UI, showing start and
         * hiding add and the title button. Other codes change nothing. Malformed JSON or a missing
         * "code" key throws JSONException, which is printed.
         */
        @Override
        public void handler4Event(TrainDetailActivity trainDetailActivity, Message msg) {
            super.handler4Event(trainDetailActivity, msg);
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (jsonObject.getInt("code") == 200) {
                    ToastUtils.showShort("已添加至运动计划");
                    trainDetailActivity.vTitleBtn2.setVisibility(View.GONE);
                    trainDetailActivity.btnAddTrain.setVisibility(View.GONE);
                    trainDetailActivity.btnStartTrain.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
