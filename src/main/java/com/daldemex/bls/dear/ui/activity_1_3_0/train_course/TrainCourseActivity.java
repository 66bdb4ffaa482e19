/*
 * Runs a timed, stage-based indoor cycling workout: it turns a workout's steps into chart, stage
 * and tip data, records one sample per elapsed second from the connected power, heart-rate and
 * cadence BLE devices, and drives the trainer by sending either a target power or a fixed
 * gradient. Setup runs in the order initRoot, initParams, initFvb, initTitle, initView,
 * initListener and initData. A session resumed from an unfinished run reloads its stored root and
 * child records. MyHandler is the hub: a self-reposting runnable posts a tick each second, and BLE
 * notifications go to the presenter together with the handler, all updating fields shared on the
 * activity. When the time runs out or the user stops, the data file is built and uploaded, a
 * summary is posted, and the details page opens; coming back from it with result 1002 resets the
 * page for a new run.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.network.NetRequestType;
import com.clj.fastble.data.BleDevice;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BLENotifyBean;
import com.daldemex.bls.dear.constant.ConstClass;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.gen.Gen_TrainData_Root_Bean;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.GetQNUploadTokenRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter.RvTopDatasAdapter;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.ConvertStepDataListBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyStepsBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyTipsBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.StageBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.BottomView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.CourseTrainTitleBar;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.StartView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.VpBottomView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.VpTopView;
import com.daldemex.bls.dear.ui.view.dialog.FTPSuccessDialog;
import com.daldemex.bls.dear.ui.view.dialog.TrainCountDownTimeDialog;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.TrainDataCalculationUtil;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The view half of the MVP contract: the presenter builds the dialogs, step conversions and sample
 * records, while this class holds all session state, the timing and the upload chain.
 */
public class TrainCourseActivity extends MVPBaseActivity<TrainCourseContract.View, TrainCoursePresenter> implements TrainCourseContract.View {

    @BindView(R.id.tb_title)
    CourseTrainTitleBar tbTitle;

    @BindView(R.id.view_start)
    StartView viewStart;

    @BindView(R.id.vp_top_view)
    VpTopView vpTopView;
    @BindView(R.id.vp_bottom_view)
    VpBottomView vpBottomView;
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.ll_child_root)
    LinearLayout llChildRoot;
    @BindView(R.id.bottom_view)
    BottomView bottomView;
    @BindView(R.id.rv_top_datas)
    RecyclerView rvTopDatas;

    @BindView(R.id.tv_top_tips)
    TextView tvTopTips;


    /**
     * Message codes handled by MyHandler.handleMessage. A tick carries the elapsed second in
     * msg.obj, and the power, heart and cadence codes carry a BLENotifyBean.
     */
    private static final int Msg_Train_Running = 0;//运动中
    public static final int Msg_Train_Power = 1;//功率数据变化了
    public static final int Msg_Train_Heart = 2;//心率数据变化了
    public static final int Msg_Train_Cadence = 3;//踏频数据变化了

    /**
     * Read once, when the activity is constructed, and passed with the current power and slope
     * into the speed estimate on every power notification.
     */
    public final int USER_HEIGHT = AccountUtils.getUserInfo_Height();
    public final double USER_WEIGHT = AccountUtils.getUserInfo_Weight();

    private WorkoutRes.DataBean workoutResDataBean;//课程详情-课程信息数据
    /**
     * Both lists come from the presenter's step conversion and feed the two bottom charts; list 1
     * is also searched by time range to find the step that is running.
     */
    private List<MyStepsBean> myStepsBeanChartList1;
    private List<MyStepsBean> myStepsBeanChartList2;
    private SparseArray<StageBean> myStageBeanMap;//切换阶段的时间点
    /**
     * Filled in SparseArray key order, which is ascending, and handed to
     * vpBottomView.setCurrentTime on every tick so the chart can mark stage boundaries.
     */
    private List<Integer> myStageBeanMapKeyList = new ArrayList<>();//切换阶段的时间点
    private SparseArray<MyTipsBean> myTipsBeanMap;
    /**
     * The tick handler records seconds up to this value; a tick equal to this value plus one ends
     * the session, and any later tick does nothing.
     */
    private int trainTotalLength;//训练总时间

    /**
     * The default is replaced in initParams, either from the IS_FTP_TEST extra or, on resume, from
     * the stored root type, where 3 means an FTP test.
     */
    private boolean isFTPTest = true;//是否是ftp测试课

    private RvTopDatasAdapter rvTopDatasAdapter;//顶部实时数据适配器
    private List<RvTopDatasAdapter.TopDataBean> rvTopDataBeanList;//顶部实时数据集合

    /**
     * One root row per session, keyed by fileName in every DAO call; the child list holds one
     * sample per recorded second.
     */
    private Gen_TrainData_Root_Bean rootBean;
    private List<Gen_TrainData_Child_Bean> trainDataChildBeanList = new ArrayList<>();
    protected BleDevice bleDevice_Power;//连接的设备：功率
    protected BleDevice bleDevice_Heart;//连接的设备：心率
    protected BleDevice bleDevice_Cadence;//连接的设备：速度踏频
    protected int currentFTP = 0;//计算用的FTP
    protected String fileName = "";//文件名
    protected String qnFileKey = "";//上传七牛需要的文件名
    /**
     * Derived from qnFileKey in initParams and sent with the key when asking the server for an
     * upload token.
     */
    protected String qnFileCode = "";//上传七牛需要的文件code

    private boolean isFromUnFinish;//是否是未完成的训练课程
    private String isFromUnFinishFileName;//未完成训练课程的原始文件名
    private ConstClass.TrainRootChildBean isFromUnFinishRootChildData;//未完成训练课程的数据

    /**
     * Set by resetPage, so that running initParams again for a resumed session creates a fresh
     * record instead of appending to the old one, and so initTitle and initData treat the page as
     * idle.
     */
    private boolean isFromUnFinish_ResetData = false;//从未完成课程数据重置

    /**
     * Created with the activity, so it runs on the main thread's looper; every tick, notification
     * and delayed UI step goes through it.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Reposts itself every 1000 ms only while the session is started and not paused. Setting
     * isPause therefore ends the chain, and each resume path has to post it again.
     */
    private Runnable trainTimingRunnable;//训练计时
    private boolean isStartTrain = false;//是否开始训练
    private boolean isPause = false;//是否暂停训练
    protected boolean isOpenTargetPowerMode = true;//是否目标功率模式
    protected int currentZoomRatio = 100;//目标功率的倍率
    /**
     * The next second the runnable will send. A fresh session starts at 0; a resumed one starts at
     * the number of stored samples plus one.
     */
    private int currentTrainTime = 0;//当前训练时间

    private int currentPower = 0;//当前功率
    private int currentHeart = 0;//当前心率
    private int currentCadence = 0;//当前速度踏频
    private int currentSlop = 0;//当前坡度
    private float currentSpeed = 0;//当前速度


    private OnBottomViewListener onBottomViewListener;
    private MaterialDialog dialog_ftp_pause;//暂停训练
    private MaterialDialog dialog_ftp_over;//训练完成
    private MaterialDialog dialog_train_distance;//训练里程
    private MaterialDialog dialog_uploadDataLoading;//上传训练数据中

    private MaterialDialog dialog_deviceConnect_Power;//连接功率设备的弹窗
    private MaterialDialog dialog_deviceConnect_Heart;//连接心率设备的弹窗
    private MaterialDialog dialog_deviceConnect_Cadence;//连接速度踏频设备的弹窗

    private OnTitleBarListener onTitleBarListener;
    private OnStartViewListener onStartViewListener;

    private int currentStageStandardTargetPower = 0;//当前阶段的目标功率-未跟随倍率占比改动的
    /**
     * Always recomputed as round(standard * currentZoomRatio / 100); for example a 200 W stage at
     * 90 % gives 180 W.
     */
    private int currentStageTargetPower = 0;//当前阶段的目标功率
    private int currentStageTargetCadence = 0;//当前阶段的目标踏频
    /**
     * Captured when the stop stream in initListener is subscribed; onStop pushes items into it.
     */
    private ObservableEmitter<Object> objectObservableEmitter;

    /**
     * Both values are copied into every sample built on a tick, so the record shows what the
     * trainer was last told.
     */
    private int bleDeviceSendType = 0;//目标功率模式下发的数据类型：0-功率；2-坡度模式
    private int bleDeviceSendValue = 0;//目标功率模式下发的数据值


    //region 初始化
    @Override
    protected void initRoot() {
        super.initRoot();
        // These extras are read before initParams, which depends on the stored data being loaded
        // here.
        isFromUnFinish = getIntent().getBooleanExtra("Is_UnFinish_Train", false);//未完成训练课程重新开启训练
        isFromUnFinishFileName = getIntent().getStringExtra("Is_UnFinish_Train_Data_FileName");
        if (isFromUnFinish) {
            // Returns the stored root row together with its child samples for the given file name.
            isFromUnFinishRootChildData = AppDaoOperation_Train.queryTrainDataRootBean(isFromUnFinishFileName);
        }
        if (!mLoadingPageUtil.isShowing()) mLoadingPageUtil.show();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Read again on every call, including after resetPage has cleared it to 0.
        currentFTP = AccountUtils.getUserInfo_Ftp();//当前FTP
        if (isFromUnFinish) {//未完成训练课程重新开启训练
            rootBean = isFromUnFinishRootChildData.getRootBean();
            trainDataChildBeanList.addAll(isFromUnFinishRootChildData.getChildBeanList());
            // The course details are restored from the JSON copy written into the root row when
            // the session was first created.
            workoutResDataBean = mGson.fromJson(rootBean.getCourse_base_data(), WorkoutRes.DataBean.class);
            isFTPTest = rootBean.getType() == 3;
            // The presenter converts the steps with the current FTP into the chart lists, the
            // stage map, the tips map and the total length in seconds.
            ConvertStepDataListBean myStepsBeanList_getTipsMap = mPresenter.present_getMyStepsBeanList_getTipsMap(workoutResDataBean.getSteps(), currentFTP);
            myStepsBeanChartList1 = myStepsBeanList_getTipsMap.getMyStepsBeans();
            myStepsBeanChartList2 = myStepsBeanList_getTipsMap.getMyStepsBean2s();
            myStageBeanMap = myStepsBeanList_getTipsMap.getMyStageBeanMap();
            myStageBeanMapKeyList.clear();
            // Rebuilt from scratch because initParams runs again after a reset.
            for (int i = 0; i < myStageBeanMap.size(); i++) {
                myStageBeanMapKeyList.add(myStageBeanMap.keyAt(i));
            }
            myTipsBeanMap = myStepsBeanList_getTipsMap.getMyTipsBeanMap();
            trainTotalLength = myStepsBeanList_getTipsMap.getTrainTotalLength();

            int cid = rootBean.getCid();
            // A plain resume keeps the stored file name so new samples join the same record. For
            // example, 120 stored samples resume ticking at second 121, since second 0 records
            // nothing.
            if (!isFromUnFinish_ResetData) {
                fileName = rootBean.getFile_name();
                qnFileKey = "Buf/" + fileName;
                qnFileCode = EncryptUtils.encryptMD5ToString("SALT_PREFIX." + qnFileKey + ".SALT_SUFFIX").toLowerCase();
                currentTrainTime = trainDataChildBeanList.size() + 1;
            } else {
                // A reset after a resumed run starts a new record: a new file name from the
                // current time, and a new root row that keeps the old course id and course data.
                long startTime = System.currentTimeMillis();
                fileName = CommonUtils.getTrainFileName(isFTPTest ? 3 : 2, startTime);
                qnFileKey = "Buf/" + fileName;
                qnFileCode = EncryptUtils.encryptMD5ToString("SALT_PREFIX." + qnFileKey + ".SALT_SUFFIX").toLowerCase();

                rootBean = new Gen_TrainData_Root_Bean();
                rootBean.setType(isFTPTest ? 3 : 2);
                rootBean.setFtp(currentFTP);
                rootBean.setStart_riding_time(startTime);
                rootBean.setCid(cid);
                rootBean.setWid(workoutResDataBean.getWid());
                rootBean.setTrain_duration_time(trainTotalLength);
                rootBean.setIs_finished(false);
                rootBean.setIs_active_finish(false);
                rootBean.setCourse_base_data(mGson.toJson(workoutResDataBean));
                rootBean.setFile_name(fileName);
                rootBean.setIsUpload(false);
                AppDaoOperation_Train.insertTrainDataRootBean(rootBean);
            }
        } else {
            // Fresh start: the workout, the test flag and the course id come from the launching
            // intent, and a new root row is inserted before any sample can refer to it.
            workoutResDataBean = (WorkoutRes.DataBean) getIntent().getSerializableExtra("Work_Out_Data_Bean");
            isFTPTest = getIntent().getBooleanExtra("IS_FTP_TEST", false);
            long startTime = System.currentTimeMillis();
            fileName = CommonUtils.getTrainFileName(isFTPTest ? 3 : 2, startTime);
            qnFileKey = "Buf/" + fileName;
            qnFileCode = EncryptUtils.encryptMD5ToString("SALT_PREFIX." + qnFileKey + ".SALT_SUFFIX").toLowerCase();

            ConvertStepDataListBean myStepsBeanList_getTipsMap = mPresenter.present_getMyStepsBeanList_getTipsMap(workoutResDataBean.getSteps(), currentFTP);
            myStepsBeanChartList1 = myStepsBeanList_getTipsMap.getMyStepsBeans();
            myStepsBeanChartList2 = myStepsBeanList_getTipsMap.getMyStepsBean2s();
            myStageBeanMap = myStepsBeanList_getTipsMap.getMyStageBeanMap();
            myStageBeanMapKeyList.clear();
            for (int i = 0; i < myStageBeanMap.size(); i++) {
                myStageBeanMapKeyList.add(myStageBeanMap.keyAt(i));
            }
            myTipsBeanMap = myStepsBeanList_getTipsMap.getMyTipsBeanMap();
            trainTotalLength = myStepsBeanList_getTipsMap.getTrainTotalLength();

            rootBean = new Gen_TrainData_Root_Bean();
            rootBean.setType(isFTPTest ? 3 : 2);
            rootBean.setFtp(currentFTP);
            rootBean.setStart_riding_time(startTime);
            rootBean.setCid(getIntent().getIntExtra("C_ID", 0));
            rootBean.setWid(workoutResDataBean.getWid());
            rootBean.setTrain_duration_time(trainTotalLength);
            rootBean.setIs_finished(false);
            rootBean.setIs_active_finish(false);
            rootBean.setCourse_base_data(mGson.toJson(workoutResDataBean));
            rootBean.setFile_name(fileName);
            rootBean.setIsUpload(false);
            AppDaoOperation_Train.insertTrainDataRootBean(rootBean);
        }

        // The listeners and the adapter must exist before initView attaches them to the bound
        // views.
        onTitleBarListener = new OnTitleBarListener();
        onStartViewListener = new OnStartViewListener();
        onBottomViewListener = new OnBottomViewListener();
        rvTopDataBeanList = mPresenter.present_getBaseTopDataBeanList();
        rvTopDatasAdapter = new RvTopDatasAdapter(getContext(), rvTopDataBeanList);

        // Each dialog gets its own callback tagged with a string, and
        // MaterialDialogSingleButtonCallback.onClick branches on that tag.
        dialog_ftp_pause = mPresenter.present_getFTPPauseDialog(getContext(), mResources, new MaterialDialogSingleButtonCallback("ftp_pause"));
        dialog_ftp_over = mPresenter.present_getFTPOverDialog(getContext(), mResources, new MaterialDialogSingleButtonCallback("ftp_over"));
        dialog_train_distance = mPresenter.present_getTrainDistanceDialog(getContext(), mResources, new MaterialDialogSingleButtonCallback("train_distance"));
        dialog_uploadDataLoading = mPresenter.present_getUploadDataLoading(getContext());

        // One connection dialog per device kind; the trailing number tells the three apart, and
        // the presenter's connection-state handling shows them.
        dialog_deviceConnect_Power = mPresenter.present_getConnectDeviceDialog(getContext(), getContext().getString(R.string.tv_9), 0);
        dialog_deviceConnect_Heart = mPresenter.present_getConnectDeviceDialog(getContext(), getContext().getString(R.string.tv_11), 1);
        dialog_deviceConnect_Cadence = mPresenter.present_getConnectDeviceDialog(getContext(), getContext().getString(R.string.tv_10), 2);
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // Binding happens here so the @BindView fields are set before initTitle and initView use
        // them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Needs workoutResDataBean, so it must run after initParams.
        tbTitle.setTitleText(workoutResDataBean.getName())
                .setRightButton(1, 0)
                .setOnClickBtnListener(onTitleBarListener);
        // Mode 1 is the in-session layout, the same one onStart switches to once the countdown
        // ends; mode 0 is the idle layout.
        if (isFromUnFinish && !isFromUnFinish_ResetData) {
            tbTitle.setVisibleMode(1);
        } else {
            tbTitle.setVisibleMode(0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs once the container has a measured height. Each section grows to a fixed share of it
        // only when that share is larger than its dimension resource. For example, a 1200 px
        // container gives a top section of 175.2 px, rounded to 175, used only if it beats
        // dp_154_720p.
        SizeUtils.forceGetViewSize(llChildRoot, view -> {
            float childRootHeight = view.getHeight();
            float heightTop = 0.146f * childRootHeight;
            if (heightTop > mResources.getDimension(R.dimen.dp_154_720p)) {
                LinearLayout.LayoutParams ll_124_720p = (LinearLayout.LayoutParams) vpTopView.getLayoutParams();
                ll_124_720p.height = Math.round(heightTop);
                vpTopView.setLayoutParams(ll_124_720p);
            }

            float heightCenter = 0.400f * childRootHeight;
            if (heightCenter > mResources.getDimension(R.dimen.dp_420_720p)) {
                LinearLayout.LayoutParams ll_420_720p = (LinearLayout.LayoutParams) vpBottomView.getLayoutParams();
                ll_420_720p.height = Math.round(heightCenter);
                vpBottomView.setLayoutParams(ll_420_720p);
            }

            float heightBottom = 0.076f * childRootHeight;
            if (heightBottom > mResources.getDimension(R.dimen.dp_80_720p)) {
                LinearLayout.LayoutParams ll_80_720p = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
                ll_80_720p.height = Math.round(heightBottom);
                bottomView.setLayoutParams(ll_80_720p);
            }
        });

        // Hidden until a power notification shows the rider is more than 20 W off the target.
        tvTopTips.setVisibility(View.GONE);

        mPresenter.present_setUserNoticeView(mActivity, clRoot);

        viewStart.setStartViewListener(onStartViewListener);

        rvTopDatas.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvTopDatas.setAdapter(rvTopDatasAdapter);

        // Placeholder text until the first tick or the restored data fills these pages.
        vpTopView.setPage1Datas("--         --            --", "--           --           --");
        vpTopView.setPage2Datas("--", "--", "--", "--");
        vpBottomView.setChartTips(myTipsBeanMap);
        vpBottomView.setChart1BaseData(myStepsBeanChartList1);
        // The current time is passed so that a resumed session's chart starts at the point already
        // reached.
        vpBottomView.setChart2BaseData(myStepsBeanChartList2, currentTrainTime);
        mPresenter.present_setVpTopPage1Datas(vpTopView, myStageBeanMap, currentTrainTime);

        bottomView.setListener(onBottomViewListener);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Observable.create runs its lambda at subscribe time, so the emitter is captured as soon
        // as this chain is subscribed. throttleFirst drops any stop taps within 2 seconds of the
        // last one that went through.
        objectObservableEmitter = null;
        Observable.create(emitter -> objectObservableEmitter = emitter)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> {
                    // An FTP test asks for confirmation first. A normal session checks the last
                    // sample's distance: under 100 it shows the distance dialog, otherwise it
                    // marks the root as actively finished, pauses the ticks and starts the upload.
                    if (isFTPTest) {
                        dialog_ftp_over.show();
                    } else {
                        float maxTrainDistance = 0;
                        // With no samples, get(-1) throws; the exception is caught and the
                        // distance stays 0, so the distance dialog is shown.
                        try {
                            Gen_TrainData_Child_Bean genTrainDataChildBean = trainDataChildBeanList.get(trainDataChildBeanList.size() - 1);
                            maxTrainDistance = genTrainDataChildBean.getTrain_distance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (maxTrainDistance < 100) {
                            dialog_train_distance.show();
                        } else {
                            AppDaoOperation_Train.updateTrainDataRootBean_ActiveTrainOver(fileName);
                            isPause = true;
                            rx_createFile_uploadQN();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The power device is looked up at once, and heart and cadence 200 ms and 400 ms later.
        // Each connected device is recorded against the session file and its notifications are
        // subscribed.
        bleDevice_Power = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.RidingEquipment);
        if (bleDevice_Power != null) {
            AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.RidingEquipment, bleDevice_Power);
            App.getBLEUtil().receiverNotifyPower(bleDevice_Power);
        }
        myHandler.postDelayed(() -> {
            bleDevice_Heart = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.HeartEquipment);
            if (bleDevice_Heart != null) {
                AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.HeartEquipment, bleDevice_Heart);
                App.getBLEUtil().receiverNotifyHeart(bleDevice_Heart);
                if (rvTopDatasAdapter != null && rvTopDatas != null && !ObjectUtils.isEmpty(rvTopDataBeanList)) {
                    // Top data indices used throughout: 0 heart rate, 1 power, 2 cadence, 3 time
                    // left in the stage, 4 target power, 5 target cadence.
                    rvTopDataBeanList.get(0).setValue("0");
                    rvTopDatasAdapter.notifyDataSetChanged();
                }
            }
        }, 200);
        myHandler.postDelayed(() -> {
            bleDevice_Cadence = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.CadenceEquipment);
            if (bleDevice_Cadence != null) {
                AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.CadenceEquipment, bleDevice_Cadence);
                App.getBLEUtil().receiverNotifyCadence(bleDevice_Cadence);
                if (rvTopDatasAdapter != null && rvTopDatas != null && !ObjectUtils.isEmpty(rvTopDataBeanList)) {
                    rvTopDataBeanList.get(2).setValue("--");
                    rvTopDatasAdapter.notifyDataSetChanged();
                }
            }
        }, 400);
        // A resumed session opens started but paused, with the start view in mode 1 so the user
        // continues. The top pages, the chart and the stage targets are rebuilt from the stored
        // samples.
        if (isFromUnFinish && !isFromUnFinish_ResetData) {
            isStartTrain = true;
            isPause = true;
            viewStart.setVisibility(View.VISIBLE, 1);
            TrainDataCalculationUtil.TrainParameterBean trainParameter = TrainDataCalculationUtil.getTrainParameter(trainDataChildBeanList, currentFTP);
            mPresenter.present_setVpTopPage1Datas(vpTopView, myStageBeanMap, currentTrainTime);
            mPresenter.present_setVpTopPage2Datas(vpTopView, bleDevice_Heart, trainParameter, currentTrainTime);
            vpBottomView.setCurrentTime(currentTrainTime, trainDataChildBeanList, myStageBeanMapKeyList);

            MyStepsBean currentStepsBean = null;
            // Both step bounds are inclusive, so a time exactly on a boundary matches the earlier
            // step in the list.
            for (MyStepsBean stepsBean : myStepsBeanChartList1) {
                if (currentTrainTime >= stepsBean.getStartIndexTime() && currentTrainTime <= stepsBean.getStartIndexTime() + stepsBean.getDuration()) {
                    currentStepsBean = stepsBean;
                    currentStageStandardTargetPower = currentStepsBean.getTargetPower();
                    currentStageTargetCadence = currentStepsBean.getTargetCadence();
                    break;
                }
            }
            currentStageTargetPower = Math.round(1.0f * currentStageStandardTargetPower * currentZoomRatio / 100);
            // Time left in the stage is start plus duration minus the current time; for example a
            // step starting at 300 s that lasts 120 s, at time 350, shows 70 seconds.
            rvTopDataBeanList.get(3).setValue(ConvertUtil.intToTimeMS(currentStepsBean.getStartIndexTime() + currentStepsBean.getDuration() - currentTrainTime));
            // A standard target of -1 marks a step with no target and is shown as "--".
            rvTopDataBeanList.get(4).setValue(currentStageStandardTargetPower == -1 ? "--" : String.valueOf(currentStageTargetPower));
            rvTopDataBeanList.get(5).setValue(currentStageTargetCadence == -1 ? "--" : String.valueOf(currentStageTargetCadence));
            rvTopDatasAdapter.notifyDataSetChanged();
        }
        // Sends the current value, then increments it, so a fresh session's first tick carries 0.
        // The next post is made only while started and unpaused; once paused the chain stops until
        // onContinue, a power reconnect or an auto-resume posts it again.
        trainTimingRunnable = () -> {
            if (isStartTrain && !isPause) {
                myHandler.sendMessage(Message.obtain(myHandler, Msg_Train_Running, currentTrainTime));
                currentTrainTime++;
                myHandler.postDelayed(trainTimingRunnable, 1000);
            }
        };
        // The loading page was shown in initRoot, or in onActivityResult before a reset, and is
        // closed once the device lookups and the runnable are in place.
        if (mLoadingPageUtil.isShowing()) mLoadingPageUtil.dismiss();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_train_course;
    }
    //endregion

    private class OnTitleBarListener implements CourseTrainTitleBar.OnClickBtnListener {
        @Override
        public void onLeft1() {
            // Back from the title bar finishes the activity, even while a session is running,
            // whereas onBackPressed ignores back once started.
            getActivity().finish();
        }

        @Override
        public void onLeft2() {
            // An FTP test asks through dialog_ftp_pause, and only while the start view is hidden.
            // A normal session pauses at once and shows the start view in continue mode.
            if (isFTPTest) {
                if (!dialog_ftp_pause.isShowing() && viewStart.getBottomViewVisibility() == View.GONE) {
                    dialog_ftp_pause.show();
                }
            } else {
                if (viewStart.getBottomViewVisibility() == View.GONE) {
                    viewStart.setVisibility(View.VISIBLE, 1);
                    isPause = true;
                }
            }

        }

        @Override
        public void onRight1() {
            // Device management opens as a separate activity; connection changes come back through
            // view_device_connect_statue.
            getActivity().startActivity(new Intent(getContext(), BleDeviceManageActivity.class));
        }

        @Override
        public void onRight2() {

        }
    }

    private class OnStartViewListener implements StartView.OnStartViewListener {

        @Override
        public void onStart() {
            // The Bluetooth check comes first. Without a power device, the presenter's connection
            // flow runs instead of the countdown. After the countdown, power notifications are
            // subscribed, the title switches mode and the runnable is posted so that ticking
            // starts.
            App.getBLEUtil().checkBluetoothIsAvailable(getActivity(), (supportBle, bleAvailable) -> {
                if (!supportBle) {
                    getOuterActivity().mTopTips.setMessage(TopTipsView.TipsIconType.Error, "当前设备不支持蓝牙").showTips();
                } else if (!bleAvailable) {
                    getOuterActivity().mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请开启蓝牙功能").showTips();
                } else {
                    if (getOuterActivity().bleDevice_Power == null) {
                        getOuterActivity().mPresenter.present_connectDevice_RidingEquipment(getOuterActivity().getContext());
                    } else {
                        TrainCountDownTimeDialog trainCountDownTimeDialog = new TrainCountDownTimeDialog(getOuterActivity().getActivity(), dialog -> {
                            dialog.dismiss();
                            App.getBLEUtil().receiverNotifyPower(getOuterActivity().bleDevice_Power);
                            getOuterActivity().tbTitle.setVisibleMode(1);
                            getOuterActivity().isStartTrain = true;
                            // post runs the runnable on the next loop, so second 0 follows right
                            // after the countdown closes.
                            getOuterActivity().myHandler.post(getOuterActivity().trainTimingRunnable);
                            getOuterActivity().viewStart.setVisibility(View.GONE, 0);
                        });
                        trainCountDownTimeDialog.show();
                    }
                }
            });
        }

        @Override
        public void onContinue() {
            // Continuing needs a power device; otherwise the connection flow opens and the resume
            // happens in view_device_connect_statue once one connects.
            if (getOuterActivity().bleDevice_Power == null) {
                getOuterActivity().mPresenter.present_connectDevice_RidingEquipment(getOuterActivity().getContext());
            } else {
                viewStart.setVisibility(View.GONE, 1);
                isPause = false;
                // The 500 ms delay comes before the first tick after a pause; later ticks keep the
                // 1000 ms spacing.
                getOuterActivity().myHandler.postDelayed(trainTimingRunnable, 500);
            }
        }

        @Override
        public void onStop() {
            // Goes through the throttled stream set up in initListener rather than acting at once.
            objectObservableEmitter.onNext("");
        }

        private TrainCourseActivity getOuterActivity() {
            return TrainCourseActivity.this;
        }
    }

    private class OnBottomViewListener implements BottomView.BottomViewListener {

        @Override
        public void onOpenTargetPowerMode(boolean isOpenFlag) {
            // Read by the tick handler each time it sends a command, and by the power handler to
            // decide whether to show the deviation tip.
            isOpenTargetPowerMode = isOpenFlag;
        }

        @Override
        public void onOpenTargetPowerSelect(int zoonRatio) {
            // Only the scaled target changes; the standard value stays, so any ratio can be
            // applied again. For example, a 250 W stage at 110 gives 275 W.
            currentZoomRatio = zoonRatio;
            vpBottomView.setZoomRatio(zoonRatio);
            currentStageTargetPower = Math.round(1.0f * currentStageStandardTargetPower * currentZoomRatio / 100);
            if (!ObjectUtils.isEmpty(rvTopDataBeanList) && rvTopDatasAdapter != null) {
                rvTopDataBeanList.get(4).setValue(currentStageStandardTargetPower < 0 ? "--" : String.valueOf(currentStageTargetPower));
                rvTopDatasAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued ticks and delayed posts do not
     * keep the activity reachable.
     */
    static class MyHandler extends Handler {
        private WeakReference<TrainCourseActivity> activity;
        /**
         * Kept across ticks so the step list is searched only when the time leaves this step's
         * open interval.
         */
        private MyStepsBean currentStepsBean = null;

        public MyHandler(TrainCourseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrainCourseActivity activity = this.activity.get();
            switch (msg.what) {
                case Msg_Train_Running:
                    handler_onMsgTrainRunning(msg, activity);
                    break;
                case Msg_Train_Power:
                    handler_onMsgTrainPower(msg, activity);
                    break;
                case Msg_Train_Heart:
                    handler_onMsgTrainHeart(msg, activity);
                    break;
                case Msg_Train_Cadence:
                    handler_onMsgTrainCadence(msg, activity);
                    break;
            }
        }

        private void handler_onMsgTrainRunning(Message msg, TrainCourseActivity activity) {
            final int runningTime = (int) msg.obj;
            // Seconds from 0 to trainTotalLength update the display and, from second 1 on, record
            // a sample. trainTotalLength plus one ends the session; later ticks fall through both
            // branches.
            if (runningTime <= activity.trainTotalLength) {
                // When more samples are held than runningTime plus one, only the newest
                // runningTime entries are kept. For example, 10 samples at runningTime 5 leave the
                // last 5, indices 5 to 9.
                if (activity.trainDataChildBeanList.size() > runningTime + 1) {
                    int trainDataChildBeanListSize = activity.trainDataChildBeanList.size();
                    activity.trainDataChildBeanList = activity.trainDataChildBeanList.subList(trainDataChildBeanListSize - runningTime, trainDataChildBeanListSize);
                }

                // Strict bounds: at a step's exact start or end the list is searched again, and
                // the first matching step wins.
                if (currentStepsBean != null && runningTime > currentStepsBean.getStartIndexTime() && runningTime < currentStepsBean.getStartIndexTime() + currentStepsBean.getDuration()) {
                } else {
                    for (MyStepsBean stepsBean : activity.myStepsBeanChartList1) {
                        if (runningTime >= stepsBean.getStartIndexTime() && runningTime <= stepsBean.getStartIndexTime() + stepsBean.getDuration()) {
                            activity.currentStageStandardTargetPower = stepsBean.getTargetPower();
                            activity.currentStageTargetCadence = stepsBean.getTargetCadence();
                            currentStepsBean = stepsBean;
                            break;
                        }
                    }
                }

                //region 检查设备连接情况
                if (activity.bleDevice_Heart == null || activity.bleDevice_Cadence == null) {
                    if (activity.bleDevice_Heart == null) {
                        activity.rvTopDataBeanList.get(0).setValue("--");
                    }
                    if (activity.bleDevice_Cadence == null) {
                        activity.rvTopDataBeanList.get(2).setValue("--");
                    }
                }
                //endregion

                activity.currentStageTargetPower = Math.round(1.0f * activity.currentStageStandardTargetPower * activity.currentZoomRatio / 100);

                //刷新顶部实时数据
                activity.rvTopDataBeanList.get(3).setValue(ConvertUtil.intToTimeMS(currentStepsBean.getStartIndexTime() + currentStepsBean.getDuration() - runningTime));
                activity.rvTopDataBeanList.get(4).setValue(activity.currentStageStandardTargetPower < 0 ? "--" : String.valueOf(activity.currentStageTargetPower));
                activity.rvTopDataBeanList.get(5).setValue(activity.currentStageTargetCadence < 0 ? "--" : String.valueOf(activity.currentStageTargetCadence));
                activity.rvTopDatasAdapter.notifyDataSetChanged();

                // Second 0 only refreshes the display; it sends no command and records no sample.
                if (runningTime == 0) return;

                //是否需要下发目标功率
                if (!ConvertUtil.isOddEvenNum(runningTime) && activity.bleDevice_Power != null) {
                    // Target mode with a positive scaled target sends that power and sets slope 0.
                    // Otherwise a gradient of 1 is sent and slope 1 is used in the speed estimate.
                    // The send type and value are kept for the sample below.
                    if (activity.isOpenTargetPowerMode && activity.currentStageTargetPower > 0) {
                        activity.bleDeviceSendType = 0;
                        activity.bleDeviceSendValue = activity.currentStageTargetPower;

                        activity.currentSlop = 0;
                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(activity.bleDevice_Power, BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power, String.valueOf(activity.currentStageTargetPower));
                    } else {
                        activity.bleDeviceSendType = 2;
                        activity.bleDeviceSendValue = 1;

                        activity.currentSlop = 1;
                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(activity.bleDevice_Power, BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Gradient, "1");
                    }
                }

                // Builds this second's sample on an io thread from the current readings, appends
                // it, computes the running parameters over all samples and stores the sample, then
                // refreshes both top pages and the chart on the main thread.
                Observable.create(emitter -> {
                    Gen_TrainData_Child_Bean genTrainDataChildBean = activity.mPresenter.presenter_getGen_TrainData_Child_Bean(runningTime, activity.fileName, activity.isOpenTargetPowerMode, activity.currentZoomRatio, activity.currentFTP, currentStepsBean.getTargetPowerPercent()
                            , activity.bleDevice_Power, activity.bleDevice_Heart, activity.bleDevice_Cadence, activity.currentPower, activity.currentHeart, activity.currentCadence,
                            currentStepsBean.getTargetPower(), currentStepsBean.getTargetCadence(), activity.bleDeviceSendType, activity.bleDeviceSendValue, activity.currentSpeed, activity.currentSlop);
                    activity.trainDataChildBeanList.add(genTrainDataChildBean);
                    TrainDataCalculationUtil.TrainParameterBean trainParameter = TrainDataCalculationUtil.getTrainParameter(activity.trainDataChildBeanList, activity.currentFTP);
                    AppDaoOperation_Train.insertTrainDataChildBean(genTrainDataChildBean);
                    emitter.onNext(trainParameter);

                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(activity.bindLifecycleOnDestroy())
                        .subscribe(o -> {
                            activity.mPresenter.present_setVpTopPage1Datas(activity.vpTopView, activity.myStageBeanMap, runningTime);
                            activity.mPresenter.present_setVpTopPage2Datas(activity.vpTopView, activity.bleDevice_Heart, (TrainDataCalculationUtil.TrainParameterBean) o, runningTime);
                            activity.vpBottomView.setCurrentTime(runningTime, activity.trainDataChildBeanList, activity.myStageBeanMapKeyList);
                        });
            } else if (runningTime == activity.trainTotalLength + 1) {//训练结束
                // Setting isPause stops the runnable chain, so no later tick is posted.
                AppDaoOperation_Train.updateTrainDataRootBean_TrainOver(activity.fileName);
                activity.isPause = true;
                if (activity.isFTPTest) {//ftp测试
                    // Estimated FTP is 95 % of the last sample's total power divided by the number
                    // of samples. For example, 480000 over 1200 samples averages 400, which gives
                    // 380.
                    int ftp = (int) (((float) activity.trainDataChildBeanList.get(activity.trainDataChildBeanList.size() - 1).getTotalPower() / activity.trainDataChildBeanList.size()) * 0.95);
                    // The new FTP is posted to the server and saved locally only when the network
                    // is connected; the dialog shows it either way, and the upload starts once the
                    // dialog is dismissed.
                    if (NetworkUtils.isConnected()) {
                        activity.mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_SETTING_USER_INFO, CacheMode.NO_CACHE, null, null, null, new HashMap<String, Object>() {
                            // The double-brace HashMap is an anonymous subclass, hence its own
                            // serialVersionUID.
                            private static final long serialVersionUID = 2366266633171319508L;

                            {
                                put("FTP", ftp);
                            }
                        });
                        AccountUtils.setUserInfo_Ftp(ftp);
                    }
                    FTPSuccessDialog ftpSuccessDialog = new FTPSuccessDialog(activity, String.valueOf(ftp), ftpTotalActivityEffectEntity -> {
                        ftpTotalActivityEffectEntity.dismiss();
                        activity.rx_createFile_uploadQN();
                    });
                    ftpSuccessDialog.show();
                } else {//普通训练
                    activity.rx_createFile_uploadQN();
                }
            }
        }

        private void handler_onMsgTrainPower(Message msg, TrainCourseActivity activity) {
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            // -1 means no power value could be read from the notification, and the notification is
            // then ignored.
            int powerValue = App.getBLEUtil().getCharacteristicPowerMeasurementValue(bleNotifyBean.getData());
            if (powerValue != -1) {
                activity.currentPower = powerValue;
                activity.rvTopDataBeanList.get(1).setValue(String.valueOf(activity.currentPower));
                activity.rvTopDatasAdapter.notifyDataSetChanged();

                // Speed is estimated from power, the previous speed, the current slope and the
                // rider's height and weight. Anything at or below 0.5 counts as stopped.
                activity.currentSpeed = App.getBLEUtil().getTrainSpeedByPower(activity.currentPower, activity.currentSpeed, activity.currentSlop, activity.USER_HEIGHT, activity.USER_WEIGHT);
                if (activity.currentSpeed <= 0.5) activity.currentSpeed = 0;
                if (activity.isStartTrain && !activity.isPause) {
                    // Auto-pause: a speed of 0 while running sets isPause, which ends the runnable
                    // chain at its next run.
                    activity.isPause = activity.currentSpeed <= 0;
                    // The tip appears when power is more than 20 W from a positive target; for
                    // example a 200 W target with 175 W measured is 25 W off.
                    if (activity.isOpenTargetPowerMode && activity.currentStageTargetPower > 0 && Math.abs(activity.currentStageTargetPower - powerValue) > 20) {
                        activity.tvTopTips.setVisibility(View.VISIBLE);
                    } else {
                        activity.tvTopTips.setVisibility(View.GONE);
                    }
                } else if (activity.isStartTrain && activity.currentSpeed > 0 && activity.viewStart.getBottomViewVisibility() == View.GONE) {
                    activity.isPause = false;
                    activity.myHandler.removeCallbacks(activity.trainTimingRunnable);
                    activity.myHandler.postDelayed(activity.trainTimingRunnable, 500);
                }
            }
        }

        private void handler_onMsgTrainHeart(Message msg, TrainCourseActivity activity) {
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            // Same -1 rule as power; the value is stored for the next sample and shown in cell 0.
            int heartValue = App.getBLEUtil().getCharacteristicHeartRateValue(bleNotifyBean.getData());
            if (heartValue != -1) {
                activity.currentHeart = heartValue;
                activity.rvTopDataBeanList.get(0).setValue(String.valueOf(activity.currentHeart));
                activity.rvTopDatasAdapter.notifyDataSetChanged();
            }
        }

        private void handler_onMsgTrainCadence(Message msg, TrainCourseActivity activity) {
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            // The CSC reading is rounded to zero decimals and parsed, so a non-numeric result
            // would throw here.
            String convertNum_Adjust = ConvertUtil.convertNum(App.getBLEUtil().getCharacteristicCSCMeasurementValue(bleNotifyBean.getData()), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round);
            int cadenceValue = Integer.parseInt(convertNum_Adjust);
            if (cadenceValue != -1) {
                // A reading of 0 is accepted only while power is not positive; otherwise the last
                // non-zero cadence is kept.
                if (activity.currentPower <= 0 || cadenceValue > 0) {
                    activity.currentCadence = cadenceValue;
                    activity.rvTopDataBeanList.get(2).setValue(String.valueOf(activity.currentCadence));
                    activity.rvTopDatasAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //region 设备连接状况-回调
    @Override
    public void view_device_connect_statue(BLEConst.BleDeviceType bleDeviceType, BleDevice bleDevice, boolean isConnect) {
        switch (bleDeviceType) {
            case RidingEquipment://骑行设备
                // The field is replaced even with null, so a disconnect clears it and the tick
                // handler stops sending commands.
                bleDevice_Power = bleDevice;
                if (bleDevice != null) {
                    AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.RidingEquipment, bleDevice);
                    App.getBLEUtil().receiverNotifyPower(bleDevice);
                    // A reconnect during a paused session hides the start view and resumes ticking
                    // after 500 ms.
                    if (isStartTrain && isPause) {
                        viewStart.setVisibility(View.GONE, 1);
                        isPause = false;
                        myHandler.postDelayed(trainTimingRunnable, 500);
                    }
                    //发模式
                    if (isOpenTargetPowerMode && currentStageTargetPower != 0) {
                        bleDeviceSendType = 0;
                        bleDeviceSendValue = currentStageTargetPower;

                        currentSlop = 0;
                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(bleDevice_Power, BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power, String.valueOf(currentStageTargetPower));
                    } else {
                        bleDeviceSendType = 2;
                        bleDeviceSendValue = 1;

                        currentSlop = 1;
                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(bleDevice_Power, BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Gradient, "1");
                    }
                } else {
                    // On disconnect, the power cell shows "--" and a started session pauses with
                    // the start view in continue mode.
                    if (!ObjectUtils.isEmpty(rvTopDataBeanList) && rvTopDatas != null && rvTopDatasAdapter != null) {
                        rvTopDataBeanList.get(1).setValue("--");
                        rvTopDatasAdapter.notifyDataSetChanged();
                    }
                    if (isStartTrain) {
                        isPause = true;
                        viewStart.setVisibility(View.VISIBLE, 1);
                    }
                }
                break;
            case HeartEquipment://心率设备
                bleDevice_Heart = bleDevice;
                if (bleDevice != null) {
                    AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.HeartEquipment, bleDevice);
                    App.getBLEUtil().receiverNotifyHeart(bleDevice);
                    if (rvTopDatasAdapter != null && rvTopDatas != null && !ObjectUtils.isEmpty(rvTopDataBeanList)) {
                        rvTopDataBeanList.get(0).setValue("0");
                        rvTopDatasAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Clearing the reading makes later samples record 0 instead of the last heart
                    // rate.
                    currentHeart = 0;
                    if (rvTopDatasAdapter != null && rvTopDatas != null && !ObjectUtils.isEmpty(rvTopDataBeanList)) {
                        rvTopDataBeanList.get(0).setValue("--");
                        rvTopDatasAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case CadenceEquipment://速度踏频设备
                bleDevice_Cadence = bleDevice;
                if (bleDevice != null) {
                    AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.CadenceEquipment, bleDevice);
                    App.getBLEUtil().receiverNotifyCadence(bleDevice);
                    if (rvTopDatasAdapter != null && rvTopDatas != null && !ObjectUtils.isEmpty(rvTopDataBeanList)) {
                        rvTopDataBeanList.get(2).setValue("0");
                        rvTopDatasAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Same as heart: later samples record a cadence of 0.
                    currentCadence = 0;
                    if (rvTopDatasAdapter != null && rvTopDatas != null && !ObjectUtils.isEmpty(rvTopDataBeanList)) {
                        rvTopDataBeanList.get(2).setValue("--");
                        rvTopDatasAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void view_device_connect_dialog_cancel(int type) {
        // Only type 0 pauses a started session when its connection dialog is cancelled; the other
        // types change nothing.
        if (type == 0) {
            if (isStartTrain) {
                isPause = true;
                viewStart.setVisibility(View.VISIBLE, 1);
            }
        }
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        switch (event.getCode()) {
            // Code 10 carries raw notification data, which the presenter turns into handler
            // messages; code 7 carries connection changes, which the presenter turns into dialogs
            // and view_device_connect_statue calls.
            case 10://蓝牙返回的数据
                mPresenter.present_receiveDeviceNotify(event.getData(), myHandler);
                break;
            case 7://蓝牙连接状态返回
                mPresenter.present_deviceConnectState(getContext(), event.getData(), dialog_deviceConnect_Power, dialog_deviceConnect_Heart, dialog_deviceConnect_Cadence, isStartTrain);
                break;
        }
    }
    //endregion

    //region 结束-上传文件

    @SuppressLint("CheckResult")
    private void rx_createFile_uploadQN() {
        // Builds the file from the root and all samples. When online, it blocks on the io thread
        // to request an upload token with the key and code; offline it passes an empty body, which
        // takes the failure path. Every failure ends in upLoadTrainDataFile.
        if (!dialog_uploadDataLoading.isShowing()) dialog_uploadDataLoading.show();

        Observable.create(emitter -> {
            emitter.onNext(TrainDataCalculationUtil.getTrainFileParamData(fileName, rootBean, trainDataChildBeanList));
        }).map(o -> {
            if (NetworkUtils.isConnected()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", qnFileKey);
                jsonObject.put("code", qnFileCode);
                Response<String> execute = OkGo.<String>post(Interface.urlList.get(14).address)
                        .isMultipart(true)
                        .headers("Authorization", AccountUtils.getUserInfo_Token())
                        .upJson(jsonObject)
                        .converter(new StringConvert())
                        .adapt()
                        .execute();
                // Temp1Class pairs the token response body with the built file data for the next
                // step.
                return new ConstClass.Temp1Class(execute.body(), (TrainDataCalculationUtil.TrainFileParamData) o);
            } else {
                return new ConstClass.Temp1Class("", null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> {
                    ConstClass.Temp1Class tc = (ConstClass.Temp1Class) o;
                    if (tc.getT1() == null || tc.getT1().equals("")) {//获取上传token失败
                        LogUtils.i("上传失败");
                        upLoadTrainDataFile();
                    } else {//获取到上传token的返回
                        GetQNUploadTokenRes getQNUploadTokenRes = mGson.fromJson((String) tc.getT1(), GetQNUploadTokenRes.class);
                        if (getQNUploadTokenRes.getCode() == 200) {
                            // Files over 1 MB are sent in 512 KB chunks, with 10 s connect and 20
                            // s response timeouts.
                            Configuration build = new Configuration.Builder()
                                    .chunkSize(512 * 1024)        // 分片上传时，设置的每个块的大小
                                    .putThreshhold(1024 * 1024)   // 启用分片上传的门限值
                                    .connectTimeout(10)           // 连接超时（秒）
                                    .useHttps(ConstUrl.QN_UseHttps)               // 是否使用 https 上传
                                    .responseTimeout(20)          // 服务器响应超时（秒）
                                    .zone(ConstUrl.QN_Zone)        // 设置要使用的上传区域
                                    .build();
                            UploadManager uploadManager = new UploadManager(build);
                            // The Qiniu callback reports the result; only a successful upload goes
                            // on to post the summary.
                            uploadManager.put(((TrainDataCalculationUtil.TrainFileParamData) tc.getT2()).getFile(), qnFileKey, getQNUploadTokenRes.getData(),
                                    (key, info, res) -> {
                                        if (info.isOK()) {
                                            rx_uploadTrainBaseData(((TrainDataCalculationUtil.TrainFileParamData) tc.getT2()).getActEndParamData());
                                        } else {//上传失败
                                            LogUtils.i("上传失败");
                                            upLoadTrainDataFile();
                                        }
                                    }, null);
                        } else {//获取上传token失败
                            LogUtils.i("上传失败");
                            upLoadTrainDataFile();
                        }
                    }
                }, throwable -> {
                    LogUtils.i("上传失败");
                    upLoadTrainDataFile();
                });
    }

    private void rx_uploadTrainBaseData(TrainDataCalculationUtil.TrainFileActEndParamData actEndParamData) {
        Observable.create(emitter -> {
            // For an FTP test the FTP sent is 95 % of the average power from the file data, for
            // example 285 for an average of 300; otherwise it is the FTP the session started with.
            TrainDataCalculationUtil.TrainHeaderJsonParam trainHeaderJsonParam = TrainDataCalculationUtil.getTrainHeaderJsonParam(trainDataChildBeanList, fileName, workoutResDataBean.getWid(), rootBean.getCid(),
                    isFTPTest ? 3 : 2, qnFileKey, isFTPTest ? (int) (0.95 * actEndParamData.getAvgPower()) : currentFTP, rootBean, actEndParamData);
            PostRequest postRequest = OkGo.post(Interface.urlList.get(15).address)
                    .headers(trainHeaderJsonParam.getHttpHeaders())
                    .isMultipart(true)
                    .upJson(trainHeaderJsonParam.getJsonObject());
            // The async callback fires after create has returned. An empty string is passed on as
            // an upload failure (RxJava 2 rejects null).
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    emitter.onNext(response.body());
                }

                @Override
                public void onError(Response<String> response) {
                    emitter.onNext("");
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> {
                    // Success needs a response body whose JSON code is 200; anything else shows
                    // the failure dialog.
                    if ("".equals(o)) {
                        LogUtils.i("上传失败");
                        upLoadTrainDataFile();
                    } else {
                        JSONObject jsonObject = new JSONObject((String) o);
                        if (jsonObject.getInt("code") != 200) {
                            LogUtils.i("上传失败");
                            upLoadTrainDataFile();
                        } else {
                            upLoadTrainDataSuccess();
                        }
                    }
                });
    }

    private void upLoadTrainDataFile() {
        // Called from io threads and upload callbacks, so the dialog work is moved onto the UI
        // thread.
        runOnUiThread(() -> {
            if (dialog_uploadDataLoading.isShowing()) {
                dialog_uploadDataLoading.dismiss();
            }
            MaterialDialog build = new MaterialDialog.Builder(getContext())
                    .title("数据上传失败")
                    .content(mResources.getString(R.string.tv_13))
                    .positiveText("我知道了")
                    .positiveColor(mResources.getColor(R.color.color007AFF))
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> {
                        // Even after a failed upload, confirming the dialog opens the details page
                        // for the local record.
                        JumpTrainDataDetailPage();
                    })
                    .build();
            build.show();
        });
    }

    public void upLoadTrainDataSuccess() {
        runOnUiThread(() -> {
            if (dialog_uploadDataLoading.isShowing()) {
                dialog_uploadDataLoading.dismiss();
            }
            mTopTips.setMessage(TopTipsView.TipsIconType.Right, "运动数据上传成功").showTips();
            // Marks the root row as uploaded, then after 1 s hides the tip and opens the details
            // page.
            AppDaoOperation_Train.updateTrainDataRootBean_UploadOver(fileName);
            myHandler.postDelayed(() -> {
                if (mTopTips.isShowing()) {
                    mTopTips.dismiss();
                }
                JumpTrainDataDetailPage();
            }, 1000);
        });
    }

    private void JumpTrainDataDetailPage() {
        LogUtils.i("跳转到数据详情页");

        Intent intent = new Intent(mActivity, TrainDataDetailsActivity.class);
        intent.putExtra("DaysBeanIsFromTrainOver", true);
        intent.putExtra("DaysBeanByFromTrainOver", fileName);
        // Request 1001 is matched in onActivityResult; a result of 1002 resets this page for a new
        // session.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            if (!mLoadingPageUtil.isShowing()) mLoadingPageUtil.show();
            resetPage();
        }
    }
    //endregion

    //region 操作等

    //重置页面
    private void resetPage() {
        // Clears every session field, resets the views, then runs initParams, initTitle, initView
        // and initData again. initRoot, initFvb and initListener are not repeated, so the bindings
        // and the stop stream stay as they are.
        isFromUnFinish_ResetData = true;

        //region 字段重置
        for (int i = trainDataChildBeanList.size() - 1; i >= 0; i--) {
            trainDataChildBeanList.remove(i);
        }
        currentFTP = 0;
        fileName = "";
        qnFileKey = "";
        qnFileCode = "";
        currentTrainTime = 0;
        isStartTrain = false;
        isPause = false;
        isOpenTargetPowerMode = true;
        currentZoomRatio = 100;
        currentPower = 0;
        currentHeart = 0;
        currentCadence = 0;
        currentSlop = 0;
        currentSpeed = 0;
        currentStageStandardTargetPower = 0;
        currentStageTargetPower = 0;
        currentStageTargetCadence = 0;
        bleDeviceSendType = 0;
        bleDeviceSendValue = 0;

        if (tbTitle != null) tbTitle.setVisibleMode(0);
        if (viewStart != null) viewStart.setVisibility(View.VISIBLE, 0);
        if (vpBottomView != null) vpBottomView.resetView();
        if (bottomView != null) bottomView.resetView();
        //endregion

        initParams();
        initTitle();
        initView();
        initData();

        if (mLoadingPageUtil.isShowing()) mLoadingPageUtil.dismiss();
    }
    //endregion

    //region 重写
    @Override
    public void onBackPressed() {
        // Once a session has started, back is ignored; the title bar's left button still finishes
        // the activity.
        if (isStartTrain) return;
        super.onBackPressed();
    }

    @Override
    protected void initOnDestroy() {
        super.initOnDestroy();
        // Stops BLE notifications and drops every pending tick, delayed device lookup and delayed
        // page jump.
        App.getBLEUtil().stopReceiveNotify();
        myHandler.removeCallbacksAndMessages(null);
    }
    //endregion

    public class MaterialDialogSingleButtonCallback implements MaterialDialog.SingleButtonCallback {

        /**
         * Chooses the branch in onClick; it is fixed by the constructor for each dialog in
         * initParams.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        MaterialDialogSingleButtonCallback(String type) {
            this.type = type;
        }

        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            switch (type) {
                // Confirming the pause dialog pauses the ticks and shows the start view in
                // continue mode.
                case "ftp_pause"://FTP训练暂停
                    if (which == DialogAction.POSITIVE) {
                        viewStart.setVisibility(View.VISIBLE, 1);
                        isPause = true;
                    }
                    break;
                case "ftp_over":
                    if (which == DialogAction.POSITIVE) {
                        // With no sample recorded yet, the distance counts as 0.
                        if (trainDataChildBeanList.isEmpty() || Objects.requireNonNull(trainDataChildBeanList).get(trainDataChildBeanList.size() - 1).getTrain_distance() < 100) {
                            // A short ride goes to the distance dialog instead of uploading.
                            dialog_train_distance.show();
                        } else {
                            // Confirmed end: marks the root as actively finished, clears both
                            // flags so back works again, and starts the upload.
                            AppDaoOperation_Train.updateTrainDataRootBean_ActiveTrainOver(fileName);
                            viewStart.setVisibility(View.GONE, 1);
                            isPause = false;
                            isStartTrain = false;
                            rx_createFile_uploadQN();
                        }
                    }
                    break;
                case "train_distance":
                    if (which == DialogAction.POSITIVE) {
                        // Confirming the distance dialog deletes the session's stored data and
                        // starts a new session on the same page.
                        AppDaoOperation_Train.deleteTrainData(fileName);
                        resetPage();
                    } else {
                        // Declining it continues the ride: connect a power device first if none is
                        // present, otherwise resume ticking after 500 ms.
                        if (bleDevice_Power == null) {
                            mPresenter.present_connectDevice_RidingEquipment(getContext());
                        } else {
                            viewStart.setVisibility(View.GONE, 1);
                            isPause = false;
                            myHandler.postDelayed(trainTimingRunnable, 500);
                        }
                    }
                    break;
            }
        }
    }
}
