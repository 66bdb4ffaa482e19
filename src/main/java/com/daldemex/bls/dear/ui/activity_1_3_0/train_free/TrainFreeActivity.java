/*
 * Runs a free indoor ride. It reads power, heart-rate and cadence from connected BLE devices and
 * stores one data row per second in the local training database while the ride runs. When the ride
 * ends it builds a training file, uploads it to Qiniu storage and posts a summary to the server.
 * initRoot, initParams and initData set up either a new root record or a resumed one, attach
 * devices that are already connected and build the one-second timer. MyHandler receives timer
 * ticks and device readings on the main thread. The isStartTrain and isPause flags gate the timer,
 * and platform with its value fields decides which command the trainer gets.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.view.ControlScrollViewPager;
import com.clj.fastble.data.BleDevice;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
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
import com.daldemex.bls.dear.response.ProfileRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.CourseTrainTitleBar;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.StartView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter.VpAdapter;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener.TrainFreeListener;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener.TrainFreePageChangeListener;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.view.ChangeSlopView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.view.ChangeTargetPowerView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.view.VpChild0View;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.view.VpChild1View;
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
import io.reactivex.ObservableOnSubscribe;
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
 * @describe: 自由骑行
 */
public class TrainFreeActivity extends MVPBaseActivity<TrainFreeContract.View, TrainFreePresenter> implements TrainFreeContract.View
{
    /**
     * Host for the full-screen overlays: the target-power and slope views are added here as
     * children and removed again when they close.
     */
    @BindView(R.id.root)
    ConstraintLayout root;            //根布局
    @BindView(R.id.tb_title)
    CourseTrainTitleBar tbTitle;      //标题栏
    /**
     * Holds the two pages vpChild0View and vpChild1View; TrainFreePageChangeListener moves the two
     * indicator dots as the user swipes.
     */
    @BindView(R.id.vp_view)
    ControlScrollViewPager vpView;    //上半部分滑动界面
    @BindView(R.id.v_indicator_1)
    View vIndicator1;                 //滑动的标志小圆点1
    @BindView(R.id.v_indicator_2)
    View vIndicator2;                 //滑动的标志小圆点2
    /**
     * Shows "--" while no power device is attached; otherwise it shows the last valid power
     * reading from the power handler.
     */
    @BindView(R.id.tv_real_time_power)
    TextView tvRealTimePower;         //实时功率
    @BindView(R.id.view_start)
    StartView viewStart;              //开始/继续
    /**
     * Made visible only in Power mode, while riding, when the measured power is more than 20 away
     * from the target.
     */
    @BindView(R.id.tv_top_tips)
    TextView tvTopTips;               //顶部提示

    /**
     * Read from the "Is_UnFinish_Train" extra; when true, initParams restores the saved root and
     * rows instead of creating a new ride record.
     */
    private boolean isFromUnFinish;                                                                  //是否来自未完成的骑行
    private String isFromUnFinishFileName;                                                           //文件名
    /**
     * Loaded from the database by file name in initRoot, and only for a resumed ride; initParams
     * takes the root bean and the row list from it.
     */
    private ConstClass.TrainRootChildBean isFromUnFinishRootChildData;                               //根和孩子
    /**
     * Receives both the timer ticks and the device readings, so all ride state is changed on the
     * main thread.
     */
    private MyHandler myHandler = new MyHandler(this);                                               //消息处理器
    /**
     * Written into the root bean, passed into every row and used for TSS/IF. It is read from the
     * account in initParams and replaced after a successful FTP change.
     */
    protected int currentFTP = 0;                                                                    //当前的FTP数据
    /**
     * Key that ties the root record, the device records and the per-second rows together in the
     * database, and the basis of the upload key.
     */
    protected String fileName = "";                                                                  //导出文件名
    protected String qnFileKey = "";                                                                 //七牛文件存储路径
    /**
     * Sent with qnFileKey when requesting an upload token; it depends only on the key, so a
     * resumed ride gets the same value again.
     */
    protected String qnFileCode = "";                                                                //七牛加密校验码
    /**
     * One row per recorded second, in order. The last row supplies the current distance and
     * totals. A resumed ride refills it from the database.
     */
    private List<Gen_TrainData_Child_Bean> trainDataChildBeanList = new ArrayList<>();               //孩子数据
    /**
     * Elapsed seconds. Each tick sends the current value and then increments it, so a tick
     * carrying N records second N.
     */
    private int currentTrainTime = 0;                                                                //当前上课的时长
    /**
     * Set when the countdown ends or when a ride is resumed. It stays true until resetPage, and
     * while it is true the back button is ignored.
     */
    private boolean isStartTrain = false;                                                            //当前是否处于骑行状态
    /**
     * Set by the pause button, by a power-device disconnect, by a zero speed estimate and before
     * upload. The timer only reschedules itself while this is false.
     */
    private boolean isPause = false;                                                                 //当前是否处于暂停状态
    /**
     * Last valid power reading. It feeds the speed estimate, each stored row and the cadence
     * filter.
     */
    private int currentPower = 0;                                                                    //当前设备传输的功率数据
    private int currentHeart = 0;                                                                    //当前设备传输的心率数据
    private int currentCadence = 0;                                                                  //当前设备传输的踏频数据
    /**
     * Estimated from power by the BLE utility and forced to 0 at or below 0.5; the page shows it
     * multiplied by 3.6.
     */
    private float currentSpeed = 0;                                                                  //当前设备传输的速度数据
    /**
     * Set by sendBleDeviceMessage from platform and stored in every row together with
     * bleDeviceSendValue, so each row records which command was active.
     */
    private int bleDeviceSendType = 0;                                                               //功率计发送的模式信息  0-目标功率   1-阻力  2-坡度
    private int bleDeviceSendValue = 0;                                                              //功率计发送的值

    /**
     * Shown when the rider stops with less than 100 of recorded distance; its buttons are handled
     * by MaterialDialogSingleButtonCallback with the "train_distance" tag.
     */
    private MaterialDialog dialog_train_distance;                                                    //骑行提示(不足100米)
    private MaterialDialog dialog_uploadDataLoading;                                                 //等待上传数据
    private MaterialDialog dialog_deviceConnect_Power;                                               //显示连接动态
    private MaterialDialog dialog_deviceConnect_Heart;                                               //显示连接动态
    private MaterialDialog dialog_deviceConnect_Cadence;                                             //显示连接动态

    /**
     * Codes that MyHandler dispatches on. For these three, msg.obj must be a BLENotifyBean,
     * because the handlers cast it.
     */
    public static final int Msg_Train_Power = 1;                                                     //功率数据
    public static final int Msg_Train_Heart = 2;                                                     //心率数据
    public static final int Msg_Train_Cadence = 3;                                                   //踏频数据

    /**
     * Timer tick; msg.obj carries the elapsed seconds as an Integer.
     */
    private static final int Msg_Train_Running = 0;                                                  //开始骑行

    private Gen_TrainData_Root_Bean rootBean;                                                        //根数据
    /**
     * Posts a tick and reschedules itself 1000 ms later, but only while started and not paused.
     * Pausing stops the chain at its next run, and resuming must post it again.
     */
    private Runnable trainTimingRunnable;                                                            //计时器
    private OnTitleBarListener onTitleBarListener;                                                   //标题栏监听器
    private OnStartViewListener onStartViewListener;                                                 //开始界面监听器
    private VpChild0View vpChild0View;                                                               //上半部分滑动子布局View
    private VpChild1View vpChild1View;                                                               //上半部分滑动子布局View
    private TrainListener trainListener;                                                             //骑行界面交互监听器
    private ChangeTargetPowerView changeTargetPowerView;                                             //修改目标功率弹窗
    private ChangeSlopView changeSlopView;                                                           //修改坡度弹窗
    /**
     * Captured when the stop stream is subscribed in initListener; onStop pushes into it, and the
     * 2-second throttle turns a burst of taps into one stop attempt.
     */
    private ObservableEmitter<Object> objectObservableEmitter;                                       //Rx发射器(防结束按钮连击)
    /**
     * Null while the power device is disconnected. Start, continue and the distance dialog check
     * it to decide whether to reconnect or to resume.
     */
    private BleDevice bleDevice_Power = null;                                                        //功率计Device
    private BleDevice bleDevice_Heart = null;                                                        //心率Device
    private BleDevice bleDevice_Cadence = null;                                                      //踏频Device
    /**
     * These are read when the screen opens, so a profile edited since counts, and are used for
     * every speed estimate.
     */
    public final int USER_HEIGHT = AccountUtils.getUserInfo_Height();                                //身高
    public final double USER_WEIGHT = AccountUtils.getUserInfo_Weight();                             //体重
    /**
     * Trainer mode for the next command. It starts as Resistance and is replaced by whichever
     * setter in TrainListener ran last.
     */
    private BLEConst.SendBLEMessageType_IntelligentRidingPlatform platform = BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance;  //发送指令的方式
    /**
     * After any mode setter, only the value that matches platform is nonzero; the setters zero the
     * other values.
     */
    private int currentResistance = 0;                                                                //当前的阻力
    private int currentTargetPower = 0;                                                               //当前的目标功率
    private int currentTargetPowerPercent = 0;                                                        //当前目标功率的百分比
    private int currentSlop = 0;                                                                      //当前坡度

    @Override
    protected int initLayoutId()
    {
        return R.layout.activity_train_free;
    }

    /**
     * Reads the resume extras that initParams depends on. resetPage clears these fields and does
     * not call this again, so its later initParams call takes the new-ride branch.
     */
    @Override
    protected void initRoot()
    {
        super.initRoot();
        isFromUnFinish = getIntent().getBooleanExtra("Is_UnFinish_Train", false);
        isFromUnFinishFileName = getIntent().getStringExtra("Is_UnFinish_Train_Data_FileName");
        // Only a resumed ride hits the database here; for a new ride the root and child data stay
        // null.
        if(isFromUnFinish) isFromUnFinishRootChildData = AppDaoOperation_Train.queryTrainDataRootBean(isFromUnFinishFileName);
    }

    /**
     * Creates the listeners and both pages, reads FTP, then either restores the saved ride or
     * creates and inserts a new root record. It also derives the upload key and code and builds
     * the dialogs; resetPage calls it again for each new ride.
     */
    @Override
    protected void initParams()
    {
        super.initParams();
        onTitleBarListener = new OnTitleBarListener();                              //标题栏监听器
        onStartViewListener = new OnStartViewListener();                            //开始界面监听器
        trainListener = new TrainListener();                                        //骑行界面回调监听器
        // New page views are built on each call, and initView then installs a fresh adapter
        // holding them.
        vpChild0View = new VpChild0View(getContext(),trainListener);                //页面0
        vpChild1View = new VpChild1View(getContext(),trainListener);                //页面1
        currentFTP = AccountUtils.getUserInfo_Ftp();                                //获取当前FTP数据


        long currentTimeMillis = System.currentTimeMillis();                        //获取当前时间戳
        if(isFromUnFinish)
        {
            fileName = isFromUnFinishFileName;                                                                              //文件名
            rootBean = isFromUnFinishRootChildData.getRootBean();                                                                //根节点
            trainDataChildBeanList.addAll(isFromUnFinishRootChildData.getChildBeanList());                                  //孩子节点
            // A new ride records its first row at second 1, so N saved rows end at second N. With
            // 120 rows the counter becomes 121, and the next tick stores second 121.
            currentTrainTime = trainDataChildBeanList.size() + 1;                                                           //当前的骑行时间就为有的数据长度加上1秒
        }
        else
        {
            //生成文件名
            fileName = CommonUtils.getTrainFileName(1, currentTimeMillis);


            // The root is inserted before any row exists, so device and row inserts keyed by
            // fileName always have a parent. It starts unfinished and not uploaded, with course
            // ids 0 for a free ride.
            rootBean = new Gen_TrainData_Root_Bean();                                                                       //根节点数据
            rootBean.setType(1);                                                                                            //类型
            rootBean.setFtp(currentFTP);                                                                                    //FTP数据
            rootBean.setStart_riding_time(currentTimeMillis);                                                               //开始骑行时间
            rootBean.setCid(0);                                                                                             //课程id(自由骑行id为0)
            rootBean.setWid(0);                                                                                             //课程训练id(自由骑行id为0)
            rootBean.setTrain_duration_time(0L);                                                                            //骑行总时间(暂时默认0)
            rootBean.setIs_finished(false);                                                                                 //骑行是否结束
            rootBean.setIs_active_finish(false);                                                                            //骑行是否完成标准       默认false
            rootBean.setCourse_base_data("");                                                                               //课程基础数据            默认""
            rootBean.setFile_name(fileName);                                                                                //文件名
            rootBean.setIsUpload(false);                                                                                    //文件上传状态为   未上传
            AppDaoOperation_Train.insertTrainDataRootBean(rootBean);                                                        //把根节点插入数据库
        }
        //七牛文件路径
        qnFileKey = "Buf/" + fileName;

        //七牛加密的校验值
        qnFileCode = EncryptUtils.encryptMD5ToString("SALT_PREFIX_PLACEHOLDER" + qnFileKey + "SALT_SUFFIX_PLACEHOLDER").toLowerCase();

        // The "train_distance" tag routes this dialog's button presses to the distance branch of
        // the callback.
        dialog_train_distance = mPresenter.present_getTrainDistanceDialog(getContext(),mResources, new MaterialDialogSingleButtonCallback("train_distance"));
        dialog_uploadDataLoading = mPresenter.present_getUploadDataLoading(getContext());
        // One connection dialog per device type; they go to the presenter with each
        // connection-state event.
        dialog_deviceConnect_Power = mPresenter.present_getConnectDeviceDialog(getContext(),getContext().getString(R.string.tv_9));
        dialog_deviceConnect_Heart = mPresenter.present_getConnectDeviceDialog(getContext(),getContext().getString(R.string.tv_11));
        dialog_deviceConnect_Cadence = mPresenter.present_getConnectDeviceDialog(getContext(),getContext().getString(R.string.tv_10));
    }

    @Override
    protected void initFvb()
    {
        super.initFvb();
        // Fills the @BindView fields; tbTitle, viewStart, vpView and the other bound views are
        // null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle()
    {
        super.initTitle();
        tbTitle.setTitleText("室内运动")                                  //标题
                .setRightButton(2,0)                               //右侧按钮
                .setOnClickBtnListener(onTitleBarListener);                             //设置点击事件
        if(isFromUnFinish)
        {
            // Same mode that starting a ride sets, so a resumed ride opens with the title bar
            // already in riding state.
            tbTitle.setVisibleMode(1);
        }
    }

    @Override
    protected void initView()
    {
        super.initView();
        viewStart.setStartViewListener(onStartViewListener);
        viewStart.setVisibility(StartView.GONE,2);
        //设置滑动页面
        vpView.setAdapter(new VpAdapter(new ArrayList<View>() { private static final long serialVersionUID = 2242373096250424016L; {add(vpChild0View);add(vpChild1View);}}));
    }

    /**
     * Attaches devices that are already connected: power at once, heart after 200 ms and cadence
     * after 400 ms, each recorded in the database and subscribed for notifications. A resumed ride
     * then shows its last totals and waits paused. Last, it defines the timer runnable.
     */
    @Override
    protected void initData()
    {
        super.initData();
        //获取当前功率计连接状态
        bleDevice_Power = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.RidingEquipment);                                                  //当前的BleDevice是否已经连接
        // A new ride shows 0 here when a power device is present, since currentPower has not been
        // read yet.
        tvRealTimePower.setText(bleDevice_Power==null?"--":String.valueOf(currentPower));                                                                           //设置当前实时功率数据
        if(bleDevice_Power != null)
        {
            //已经连接设备
            //功率计
            AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.RidingEquipment,bleDevice_Power);
            App.getBLEUtil().receiverNotifyPower(bleDevice_Power);                                                                              //接受通知
        }

        //延迟200毫秒  处理下一个设备
        myHandler.postDelayed(()->
        {
            //心率设备
            bleDevice_Heart = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.HeartEquipment);                                                //当前的BleDevice是否已经连接
            // First shows "--" or the stored value. Once the device is known to be connected, both
            // pages switch to "0" until real readings arrive.
            vpChild0View.setRealTimeHeart(bleDevice_Heart==null?"--":String.valueOf(currentHeart));                                                                   //设置实时心率数据
            vpChild1View.setRealTimeHeart(bleDevice_Heart==null?"--":String.valueOf(currentHeart));                                                                   //设置实时心率数据

            if(bleDevice_Heart != null)
            {
                //心率已经连接
                AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.HeartEquipment,bleDevice_Heart);
                App.getBLEUtil().receiverNotifyHeart(bleDevice_Heart);                                                                          //接受通知
                if (vpChild0View != null && vpChild1View != null)
                {
                    vpChild0View.setRealTimeHeart("0");
                    vpChild1View.setRealTimeHeart("0");
                }
            }
        },200);

        //延迟400毫秒  处理下一个设备
        myHandler.postDelayed(()->{
            //踏频设备
            bleDevice_Cadence = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.CadenceEquipment);                                            //当前的BleDevice是否已经连接
            vpChild0View.setRealTimeCadence(bleDevice_Cadence==null?"--":String.valueOf(currentCadence));                                                            //设置实时踏频数据
            vpChild1View.setRealTimeCadence(bleDevice_Cadence==null?"--":String.valueOf(currentCadence));                                                            //设置实时踏频数据

            if(bleDevice_Cadence != null)
            {
                //踏频已经连接
                AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.CadenceEquipment,bleDevice_Cadence);
                App.getBLEUtil().receiverNotifyCadence(bleDevice_Cadence);                                                                      //接受通知
                if (vpChild0View != null && vpChild1View != null)
                {
                    vpChild0View.setRealTimeCadence("0");
                    vpChild1View.setRealTimeCadence("0");
                }
            }
        },400);

        //如果是未完成的骑行  用最后的数据进行赋值操作
        if(isFromUnFinish)
        {
            // A resumed ride starts in the paused state with the continue button showing. The
            // timer does not run until the user continues or the power device reconnects.
            isStartTrain = true;
            isPause = true;
            vpChild0View.onStartTrain();
            vpChild1View.onStartTrain();
            viewStart.setVisibility(StartView.VISIBLE,1);                           //设置显示继续按钮
            // The last saved row holds cumulative values, so the display is rebuilt from it alone.
            Gen_TrainData_Child_Bean trainDataChildBean = trainDataChildBeanList.get(trainDataChildBeanList.size()-1);
            vpChild0View.setRealTime(ConvertUtil.intToTimeHMS(currentTrainTime));                                                                                             //实时时间
            // Calories are total power divided by 990 and rounded to one decimal; a total of 99000
            // shows 100.0.
            vpChild0View.setRealTimeKcal(ConvertUtil.convertNum(trainDataChildBean.getTotalPower()/990f, 1,ConvertUtil.ChildConvertUtil.ConvertNumType.round));      //实时卡路里数据

            vpChild1View.setRealTime(ConvertUtil.intToTimeHMS(currentTrainTime));                                                                                             //实时时间
            // Distance divided by 1000 and rounded to one decimal; 12345 shows 12.3.
            vpChild1View.setRealTimeDistance(ConvertUtil.convertNum(trainDataChildBean.getTrain_distance()/1000f, 1,ConvertUtil.ChildConvertUtil.ConvertNumType.round));   //实时骑行距离

            // TSS and IF are restored only when the saved TSS is positive. TSS is shown with one
            // decimal and IF with two.
            if(trainDataChildBean.getTss()>0)
            {
                vpChild1View.setRv2Data_Tss_If(ConvertUtil.convertNum(trainDataChildBean.getTss(), 1,ConvertUtil.ChildConvertUtil.ConvertNumType.round),ConvertUtil.convertNum(trainDataChildBean.getIF(), 2,ConvertUtil.ChildConvertUtil.ConvertNumType.round));    //TSS   IF
            }
        }


        //计时器
        trainTimingRunnable = ()->
        {
            // Checked when the runnable runs, not when it is posted, so a pause set in between
            // stops the chain without cancelling the post.
            if(isStartTrain && !isPause)
            {
                myHandler.sendMessage(Message.obtain(myHandler,Msg_Train_Running,currentTrainTime));
                currentTrainTime++;
                myHandler.postDelayed(trainTimingRunnable,1000);
            }
        };
    }

    @Override
    protected void initListener()
    {
        super.initListener();

        //注册页面切换监听
        vpView.addOnPageChangeListener(new TrainFreePageChangeListener(vIndicator1,vIndicator2));
        objectObservableEmitter = null;
        // Each stop tap emits one item. throttleFirst passes the first and drops any others within
        // 2 seconds, and the result is handled on the main thread and disposed with the screen's
        // lifecycle.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> objectObservableEmitter = emitter).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycleOnDestroy()).subscribe(o->{

            float train_distance;
            try
            {
                // An empty row list throws here, and that case is treated as distance 0, which
                // leads to the short-ride dialog.
                train_distance = trainDataChildBeanList.get(trainDataChildBeanList.size() - 1).getTrain_distance();         //当前骑行距离
            }
            catch (Exception e)
            {
                e.printStackTrace();
                train_distance = 0;
            }
            // Below 100 the user is asked whether to discard the ride. Otherwise the ride is
            // paused, marked finished in the database and the upload chain starts.
            if(train_distance<100)
            {
                dialog_train_distance.show();
            }
            else
            {
                isPause = true;
                AppDaoOperation_Train.updateTrainDataRootBean_TrainOver(fileName);
                rx_createFile_uploadQN();
            }
        });                  //Rx发射器(防结束按钮连击)
    }

    /**
     * Called per device type with the device, or with null after a disconnect. A connect records
     * the device, subscribes to its notifications and updates the display. A power disconnect
     * pauses a running ride and shows the continue button.
     */
    @Override
    public void view_device_connect_statue(BLEConst.BleDeviceType bleDeviceType, BleDevice bleDevice, boolean isConnected)
    {
        switch (bleDeviceType)
        {
            case RidingEquipment:
                //功率计
                bleDevice_Power = bleDevice;
                if(bleDevice != null)
                {
                    //已经连接设备
                    AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.RidingEquipment,bleDevice);
                    App.getBLEUtil().receiverNotifyPower(bleDevice);                                                                              //接受通知

                    // A paused ride resumes on its own when the power device comes back: the
                    // continue button hides and the timer restarts 500 ms later.
                    if(isStartTrain && isPause)
                    {
                        viewStart.setVisibility(StartView.GONE,1);                   //隐藏继续按钮
                        isPause = false;
                        myHandler.postDelayed(trainTimingRunnable,500);
                    }

                    // Resends the current mode and value so the trainer has the active setting
                    // after reconnecting.
                    sendBleDeviceMessage();
                }
                else
                {
                    //断开连接BLE
                    if(isStartTrain)
                    {
                        isPause = true;
                        viewStart.setVisibility(StartView.VISIBLE,1);           //设置显示开始/继续按钮
                    }
                    tvRealTimePower.setText("--");                              //设置功率为"--"
                }
                break;
            case HeartEquipment:
                //心率设备
                bleDevice_Heart = bleDevice;
                if(bleDevice != null)
                {
                    //已经连接设备
                    AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.HeartEquipment,bleDevice);
                    App.getBLEUtil().receiverNotifyHeart(bleDevice);                                                                          //接受通知
                    if (vpChild0View != null && vpChild1View != null)
                    {
                        vpChild0View.setRealTimeHeart("0");
                        vpChild1View.setRealTimeHeart("0");
                    }
                }
                else
                {
                    // Reset so rows recorded while the device is gone store 0 instead of the last
                    // reading.
                    currentHeart = 0;
                    if (vpChild0View != null && vpChild1View != null)
                    {
                        vpChild0View.setRealTimeHeart("--");                          //设置心率为"--"
                        vpChild1View.setRealTimeHeart("--");                          //设置心率为"--"
                    }
                }
                break;
            case CadenceEquipment:
                //踏频设备
                bleDevice_Cadence = bleDevice;

                if(bleDevice != null)
                {
                    //已经连接设备
                    AppDaoOperation_Train.insertTrainDataDeviceBean(fileName, BLEConst.BleDeviceType.CadenceEquipment,bleDevice);
                    App.getBLEUtil().receiverNotifyCadence(bleDevice);                                                                      //接受通知
                    if (vpChild0View != null && vpChild1View != null)
                    {
                        vpChild0View.setRealTimeCadence("0");
                        vpChild1View.setRealTimeCadence("0");
                    }
                }
                else
                {
                    currentCadence = 0;
                    if (vpChild0View != null && vpChild1View != null)
                    {
                        vpChild0View.setRealTimeCadence("--");                      //设置踏频为"--"
                        vpChild1View.setRealTimeCadence("--");                      //设置踏频为"--"
                    }
                }
                break;
        }
    }

    /**
     * Has no effect before the ride starts; after that it pauses and shows the continue button,
     * and the timer stops at its next run.
     */
    @Override
    public void view_pause_train()
    {
        if(isStartTrain)
        {
            isPause = true;
            viewStart.setVisibility(StartView.VISIBLE,1);                                   //设置显示开始/继续按钮
        }
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        switch (event.getCode())
        {
            // Device data is passed to the presenter together with myHandler, so the readings end
            // up in the handler's power, heart and cadence branches.
            case 10:
                //获取当前状态
                mPresenter.present_receiveDeviceNotify(event.getData(),myHandler);
                break;
            // Connection changes go to the presenter with the three connection dialogs and the
            // riding flag.
            case 7:
                //获取当前连接状态
                mPresenter.present_deviceConnectState(getContext(),event.getData(),dialog_deviceConnect_Power,dialog_deviceConnect_Heart,dialog_deviceConnect_Cadence, isStartTrain);
                break;
        }
    }

    /**
     * Builds the training file on an IO thread. If the network is connected, it posts the key and
     * code to fetch an upload token and uploads the file with the token; success moves on to
     * rx_uploadTrainBaseData. No network, an empty reply, a non-200 code, a failed upload or any
     * thrown error all end in the failure dialog.
     */
    @SuppressLint("CheckResult")
    private void rx_createFile_uploadQN()
    {
        // Shows the loading dialog only if it is not already showing, so repeated calls do not
        // stack it.
        if(!dialog_uploadDataLoading.isShowing()) dialog_uploadDataLoading.show();

        //首先存储json文件
        //首先获取Token
        Observable.fromCallable(() -> TrainDataCalculationUtil.getTrainFileParamData(fileName, rootBean, trainDataChildBeanList))
                .map(trainFileActEndParamData -> {

                    if(NetworkUtils.isConnected())
                    {
                        //首先获取token
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key",qnFileKey);
                        jsonObject.put("code",qnFileCode);

                        // A blocking call; it is allowed here because the whole chain is
                        // subscribed on the IO scheduler.
                        Response<String> response = OkGo.<String>post(Interface.urlList.get(14).address)
                                .isMultipart(true)
                                .headers("Authorization",AccountUtils.getUserInfo_Token())
                                .upJson(jsonObject)
                                .converter(new StringConvert()).adapt()
                                .execute();

                        return new ConstClass.Temp1Class(response.body(),trainFileActEndParamData);
                    }
                    else
                    {
                        // Without network there is no token request; the empty body sends the
                        // subscriber to its failure path.
                        return new ConstClass.Temp1Class("", null);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).as(bindLifecycleOnDestroy())
                .subscribe(temp1Class -> {

                    // An empty body means either no network or an empty server reply, and no body a
                    // failed request. All lead to the failure dialog.
                    if (temp1Class.getT1() == null || temp1Class.getT1().equals(""))
                    {
                        LogUtils.i("上传失败");
                        upLoadTrainDataFile();
                    }
                    else
                    {
                        //首先获取token
                        GetQNUploadTokenRes uploadTokenRes = mGson.fromJson(temp1Class.getT1(), GetQNUploadTokenRes.class);
                        // Only code 200 is treated as a valid token; data holds the token string
                        // passed to the uploader.
                        if(uploadTokenRes.getCode() == 200)
                        {
                            // Files over 1 MiB are uploaded in 512 KiB pieces, so a 2.5 MiB file
                            // goes up in 5 pieces. Timeouts are 10 s to connect and 20 s for the
                            // response.
                            Configuration config = new Configuration.Builder()
                                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                                    .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                                    .connectTimeout(10) // 10s 链接超时
                                    .useHttps(ConstUrl.QN_UseHttps)               // 是否使用https上传域名
                                    .responseTimeout(20) // 服务器响应超时
                                    .zone(ConstUrl.QN_Zone)
                                    .build();

                            UploadManager uploadManager = new UploadManager(config);
                            // Uploads under the same key that the token was requested for. The
                            // completion callback either continues to the summary post or shows
                            // the failure dialog.
                            uploadManager.put(temp1Class.getT2().getFile(), qnFileKey, uploadTokenRes.getData(), (key, info, response) -> {
                                if (info.isOK())
                                {
                                    rx_uploadTrainBaseData(temp1Class.getT2().getActEndParamData());            //上传基本信息
                                }
                                else
                                {
                                    LogUtils.i("上传失败");
                                    upLoadTrainDataFile();
                                }
                            }, null);
                        }
                        else
                        {
                            LogUtils.i("上传失败");
                            upLoadTrainDataFile();
                        }
                    }
        }, throwable -> {
            LogUtils.i("上传失败");
            upLoadTrainDataFile();
        });
    }

    /**
     * 上传训练基本信息
     */
    private void rx_uploadTrainBaseData(TrainDataCalculationUtil.TrainFileActEndParamData trainFileActEndParamData)
    {
        // Builds the summary JSON and headers from all rows, the file key, FTP, the root bean and
        // the end parameters, then posts them asynchronously. The emitted body is checked for code
        // 200 before the ride counts as uploaded.
        Observable.create((ObservableOnSubscribe<String>) e -> {

            TrainDataCalculationUtil.TrainHeaderJsonParam trainHeaderJsonParam = TrainDataCalculationUtil.getTrainHeaderJsonParam(trainDataChildBeanList, fileName, 0, 0, 1, qnFileKey, currentFTP, rootBean, trainFileActEndParamData);
            PostRequest<String> headers = OkGo.<String>post(Interface.urlList.get(15).address)
                    .headers(trainHeaderJsonParam.getHttpHeaders())
                    .isMultipart(true)
                    .upJson(trainHeaderJsonParam.getJsonObject());
            // Asynchronous execute; the emitter receives the result from the OkGo callback, not
            // from this call.
            headers.execute(new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    // Both callbacks emit exactly one item. On error that item is empty (RxJava 2
                    // rejects null), and the subscriber treats it as failure.
                    e.onNext(response.body());
                }

                @Override
                public void onError(Response<String> response) {
                    e.onNext("");
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).as(bindLifecycleOnDestroy()).subscribe(s ->
        {
            // Empty means the request failed; a body is parsed as JSON and must carry code 200.
            if(s.isEmpty())
            {
                LogUtils.i("上传失败");
                upLoadTrainDataFile();
            }
            else
            {
                JSONObject outJsonObject = new JSONObject(s);
                if (outJsonObject.getInt("code") == 200)
                {
                    upLoadTrainDataSuccess();
                }
                else
                {
                    LogUtils.i("上传失败");
                    upLoadTrainDataFile();
                }
            }
        });
    }

    /**
     * 上传文件失败
     */
    private void upLoadTrainDataFile()
    {
        // Runs on the UI thread because the callers are on IO or upload callback threads. The root
        // record keeps its not-uploaded state, and the only button leads on to the details page.
        runOnUiThread(() -> {
            if(dialog_uploadDataLoading.isShowing()) dialog_uploadDataLoading.dismiss();
            new MaterialDialog.Builder(getContext())
                    .title("数据上传失败")
                    .content(mResources.getString(R.string.tv_13))
                    .positiveText("我知道了")
                    .positiveColor(mResources.getColor(R.color.color007AFF))
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> JumpTrainDataDetailPage())
                    .build().show();
        });
    }

    /**
     * 上传文件成功
     */
    public void upLoadTrainDataSuccess()
    {
        // Dismisses the loader, marks the root as uploaded in the database and shows a success
        // tip, then opens the details page 1 second later.
        runOnUiThread(() -> {
            if(dialog_uploadDataLoading.isShowing()) dialog_uploadDataLoading.dismiss();
            mTopTips.setMessage(TopTipsView.TipsIconType.Right,"运动数据上传成功").showTips();
            AppDaoOperation_Train.updateTrainDataRootBean_UploadOver(fileName);
            myHandler.postDelayed(()->{
                //延迟1秒跳转
                if(mTopTips.isShowing()) mTopTips.dismiss();
                JumpTrainDataDetailPage();
            },1000);
        });
    }

    /**
     * 跳转到数据详情页
     */
    private void JumpTrainDataDetailPage()
    {
        LogUtils.i("跳转到数据详情页");
        //跳转到训练数据详情
        Intent intent = new Intent(mActivity, TrainDataDetailsActivity.class);
        intent.putExtra("DaysBeanIsFromTrainOver",true);
        intent.putExtra("DaysBeanByFromTrainOver", fileName);
        startActivityForResult(intent,1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 to request 1001 resets the screen; any other result leaves the finished
        // ride as it is.
        if(requestCode == 1001 && resultCode == 1002)
        {
            //重置页面
            resetPage();
        }
    }

    /**
     * 重置页面
     */
    private void resetPage()
    {
        // Clears the ride state and then reruns the init steps. With isFromUnFinish false they
        // create a new file name, a new root record, new pages and a new timer. platform, the
        // target values and the device fields are not cleared here, so the next ride starts with
        // the same trainer mode.
        isFromUnFinish = false;                     //是否来自未完成的骑行
        isFromUnFinishFileName = null;             //文件名
        isFromUnFinishRootChildData = null;        //根和孩子
        trainDataChildBeanList.clear();     //孩子数据
        currentFTP = 0;                            //当前的FTP数据
        fileName = "";                             //导出文件名
        qnFileKey = "";                            //七牛文件存储路径
        qnFileCode = "";                           //七牛加密校验码
        currentTrainTime = 0;                      //当前上课的时长
        isStartTrain = false;                      //当前是否处于骑行状态
        isPause = false;                           //当前是否处于暂停状态
        currentPower = 0;                          //当前设备传输的功率数据
        currentHeart = 0;                          //当前设备传输的心率数据
        currentCadence = 0;                        //当前设备传输的踏频数据
        currentSlop = 0;                      //当前坡度
        currentSpeed = 0;                     //当前的实时速度
        bleDeviceSendType = 0;                //功率计发送的模式信息  0-目标功率   1-阻力  2-坡度
        bleDeviceSendValue = 0;               //功率计发送的值

        if(tbTitle != null)tbTitle.setVisibleMode(0);
        if(viewStart != null)viewStart.setVisibility(StartView.VISIBLE,0);                   //设置显示开始按钮

        // Reads FTP from the account again, so the zero set above does not last.
        initParams();                               //重新初始化
        initTitle();
        initView();
        initData();
    }

    /**
     * 实时发送当前指令到蓝牙设备
     */
    private void sendBleDeviceMessage()
    {
        // Without a power device nothing is sent or recorded. Otherwise the value matching
        // platform is sent; in Power mode with target 200 it sends "200", with send type 0 and
        // send value 200.
        if(bleDevice_Power == null) return;

        String params = "0";

        switch (platform)
        {
            case Power:
                //目标功率
                params = String.valueOf(currentTargetPower);
                bleDeviceSendType = 0;
                break;
            case Resistance:
                //阻力
                params = String.valueOf(currentResistance);
                bleDeviceSendType = 1;
                break;
            case Gradient:
                //坡度
                params = String.valueOf(currentSlop);
                bleDeviceSendType = 2;
                break;
        }

        // All three sources are ints turned into strings, so parsing them back gives the same
        // number for the stored rows.
        bleDeviceSendValue = Integer.parseInt(params);

        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(bleDevice_Power, platform, params);
    }

    @Override
    public void onBackPressed()
    {
        // Once a ride has started, back does nothing; the ride must end through the stop flow or
        // the title bar.
        if(!isStartTrain)
        {
            super.onBackPressed();
        }
    }

    /**
     * 设置对话框
     */
    private void onSettingFTP()
    {
        // Input dialog prefilled with the stored FTP. Values from 30 to 800 are saved to the
        // server. Anything else shows a retry dialog whose positive button reopens this one. The
        // negative button requests the FTP test workout instead.
        new MaterialDialog.Builder(mActivity)
                .content(mResources.getString(R.string.tv_3))
                .negativeText("FTP测试")
                .positiveText("确认")
                .negativeColor(mResources.getColor(R.color.color333333))
                .positiveColor(mResources.getColor(R.color.color007AFF))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("",String.valueOf(AccountUtils.getUserInfo_Ftp()),false, (dialog, input) -> {
                    int parsedFtp;
                    try
                    {
                        parsedFtp = Integer.parseInt(input.toString());
                    }
                    catch (NumberFormatException e)
                    {
                        // Non-numeric input, or a number too large for an int, becomes MAX_VALUE,
                        // so it falls into the out-of-range branch with the retry dialog.
                        parsedFtp = Integer.MAX_VALUE;
                    }
                    final int parseInt = parsedFtp;
                    if(parseInt >= 30 && parseInt <= 800)
                    {
                        // The response is handled in view_onRequestResult under the
                        // URL_SETTING_USER_INFO index.
                        mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_SETTING_USER_INFO, CacheMode.NO_CACHE, null,null,null,

                                new HashMap<String,Object>()
                                {
                                    private static final long serialVersionUID = 2366266633171319508L;

                                    {
                                        put("FTP",parseInt);
                                    }
                                }

                        );
                    }
                    else
                    {
                        new MaterialDialog.Builder(mActivity)
                                .content(mResources.getString(R.string.tv_4))
                                .positiveText("修改")
                                .negativeText("取消")
                                .positiveColor(mResources.getColor(R.color.color007AFF))
                                .negativeColor(mResources.getColor(R.color.color333333))
                                .onPositive((dialog1, which) -> onSettingFTP())
                                .show();
                    }
                })
                .onNegative((dialog1, which) -> mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_FTP_TEST, CacheMode.NO_CACHE,null,null,null,null))
                .show();
    }

    @Override
    public void view_onRequestResult(NetRequestType netRequestType, int requestCode, Request<String, ? extends Request> request, Response<String> response, String result)
    {
        super.view_onRequestResult(netRequestType, requestCode, request, response, result);

        // Both requests show the loading page on START and hide it on FINISH. On SUCCESS a non-200
        // code only shows an error tip.
        if(requestCode == ConstUrl.URL_SETTING_USER_INFO.urlIndex)
        {
            switch (netRequestType)
            {
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    ProfileRes ftpRes_set = mGson.fromJson(result, ProfileRes.class);
                    if(ftpRes_set.getCode() == 200)
                    {
                        // Uses the FTP the server returns, not the typed value, and stores it both
                        // in the account and in currentFTP, so later rows use it.
                        int ftp = ftpRes_set.getData().getUserinfo().getFtp();
                        AccountUtils.setUserInfo_Ftp(ftp);
                        currentFTP = ftp;
                    }
                    else
                    {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error,"网络连接失败，请稍后尝试").showTips();
                    }
                    break;
            }
        }
        else if(requestCode == ConstUrl.URL_FTP_TEST.urlIndex)
        {
            switch (netRequestType)
            {
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    WorkoutRes trainCourseRes = mGson.fromJson(result, WorkoutRes.class);

                    if(trainCourseRes.getCode() != 200)
                    {
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error,"网络连接失败，请稍后尝试").showTips();
                        return;
                    }

                    // The FTP test opens the course screen with the returned workout and the
                    // IS_FTP_TEST flag.
                    WorkoutRes.DataBean dataBean = trainCourseRes.getData();
                    //跳转到课程训练页
                    Intent intent = new Intent(mActivity, TrainCourseActivity.class);
                    intent.putExtra("Work_Out_Data_Bean",dataBean);
                    intent.putExtra("IS_FTP_TEST",true);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void initOnDestroy()
    {
        super.initOnDestroy();
        // Stops device notifications and removes every pending runnable and message, so timer
        // ticks and delayed device lookups do not run after the screen is gone.
        App.getBLEUtil().stopReceiveNotify();
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 标题栏监听器
     */
    private class OnTitleBarListener implements CourseTrainTitleBar.OnClickBtnListener
    {
        @Override
        public void onLeft1()
        {
            getActivity().finish();
        }

        @Override
        public void onLeft2()
        {
            // Pauses only when the start/continue area is hidden, that is, while riding; a second
            // press does nothing.
            if(viewStart.getBottomViewVisibility() == View.GONE)
            {
                viewStart.setVisibility(StartView.VISIBLE,1);                   //设置显示开始/继续按钮
                isPause = true;
            }
        }

        @Override
        public void onRight1()
        {
        }

        @Override
        public void onRight2()
        {
            // Opens device management; devices connected there come back through
            // view_device_connect_statue.
            getActivity().startActivity(new Intent(getContext(), BleDeviceManageActivity.class));
        }
    }

    /**
     * 开始界面监听器
     */
    private class OnStartViewListener implements StartView.OnStartViewListener
    {
        @Override
        public void onStart()
        {

        }

        @Override
        public void onContinue()
        {
            // Without a power device, continuing starts the connect flow instead; the ride resumes
            // later when the device connects.
            if(bleDevice_Power == null)
            {
                //功率计没有连接BLE
                //重新采集功率计并进行连接
                mPresenter.present_connectDevice_RidingEquipment(getContext());
            }
            else
            {
                viewStart.setVisibility(StartView.GONE,1);           //隐藏继续按钮
                // Resends the trainer command, then restarts the timer 500 ms later.
                sendBleDeviceMessage();
                isPause = false;
                myHandler.postDelayed(trainTimingRunnable,500);
            }
        }

        @Override
        public void onStop()
        {
            // Goes through the throttled stop stream; its subscriber checks the distance and
            // either asks to discard or uploads.
            objectObservableEmitter.onNext("");
        }
    }

    /**
     * 骑行界面回调监听器
     */
    private class TrainListener implements TrainFreeListener
    {

        @Override
        public void onBtnStart()
        {
            // Checks that Bluetooth is supported and switched on. Without a power device it starts
            // the connect flow. Otherwise it runs a countdown, then sends the command, subscribes
            // to power and starts the timer.
            App.getBLEUtil().checkBluetoothIsAvailable(getActivity(), (isSupportBLE, isOpenBLE) -> {

                if (!isSupportBLE) mTopTips.setMessage(TopTipsView.TipsIconType.Error, "当前设备不支持蓝牙").showTips();
                else if (!isOpenBLE) mTopTips.setMessage(TopTipsView.TipsIconType.Error, "请开启蓝牙功能").showTips();
                else
                {
                    if (bleDevice_Power == null)
                    {
                        mPresenter.present_connectDevice_RidingEquipment(getContext());
                    }
                    else
                    {
                        new TrainCountDownTimeDialog(getActivity(), dialog -> {
                            dialog.dismiss();
                            vpChild0View.onStartTrain();
                            vpChild1View.onStartTrain();

                            //发送当前指令
                            sendBleDeviceMessage();

                            //开始接受功率计通知
                            App.getBLEUtil().receiverNotifyPower(bleDevice_Power);

                            //隐藏标题栏右侧按钮
                            tbTitle.setVisibleMode(1);

                            // Set before the runnable is posted, so its start-and-not-paused check
                            // passes. The first tick carries 0 and records no row.
                            isStartTrain = true;
                            myHandler.post(trainTimingRunnable);
                            viewStart.setVisibility(StartView.GONE,0);                                            //设置隐藏开始按钮
                        }).show();
                    }
                }
            });
        }

        @Override
        public void onClickChangeTargetPower()
        {
            // Preference flag: the first tap ever opens the FTP dialog and sets the flag, and
            // later taps open the target-power overlay.
            if(!SPUtils.getInstance().getBoolean("IsSettingFTP",false))
            {
                SPUtils.getInstance().put("IsSettingFTP",true);
                onSettingFTP();
            }
            else
            {
                // The overlay starts from the current target and percent and calls back through
                // trainListener to close or to apply.
                changeTargetPowerView = new ChangeTargetPowerView(getContext(),trainListener, currentTargetPower,currentTargetPowerPercent,vpChild0View);
                root.addView(changeTargetPowerView,new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,Constraints.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public void onClickChangeSlop()
        {
            // The overlay starts from the current slope; onCancelSlop or setCurrentSlop removes it
            // again.
            changeSlopView = new ChangeSlopView(getContext(),trainListener,currentSlop,vpChild0View);
            root.addView(changeSlopView,new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,Constraints.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onCancelSlop()
        {
            root.removeView(changeSlopView);
            changeSlopView = null;
        }

        @Override
        public void onCancelTargetPower()
        {
            root.removeView(changeTargetPowerView);
            changeTargetPowerView = null;
        }

        @Override
        public void setCurrentResistance(int currentResistance)
        {
            // Switches to Resistance mode, zeroes the target and slope values, clears their
            // display and sends the new value to the trainer at once.
            TrainFreeActivity.this.currentResistance = currentResistance;
            platform = BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance;
            currentTargetPower = 0;
            currentTargetPowerPercent = 0;
            currentSlop = 0;

            //设置显示
            vpChild1View.setRv1TargetPower("--");
            vpChild1View.setShowTargetPower_ShowSlop("--","--");
            sendBleDeviceMessage();
        }

        @Override
        public void setCurrentTargetPower(String currentTargetPower,String currentTargetPowerPercent)
        {
            root.removeView(changeTargetPowerView);
            changeTargetPowerView = null;
            // The strings from the overlay become ints here. The mode switches to Power, the other
            // values are zeroed and the command is sent at once.
            TrainFreeActivity.this.currentTargetPower = Integer.parseInt(currentTargetPower);
            TrainFreeActivity.this.currentTargetPowerPercent = Integer.parseInt(currentTargetPowerPercent);
            platform = BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power;

            //设置显示
            vpChild1View.setRv1TargetPower(String.valueOf(TrainFreeActivity.this.currentTargetPower));
            currentResistance = 0;
            currentSlop = 0;
            vpChild1View.setShowTargetPower_ShowSlop(TrainFreeActivity.this.currentTargetPowerPercent,"--");
            sendBleDeviceMessage();
        }

        @Override
        public void setCurrentSlop(String currentSlop)
        {
            root.removeView(changeSlopView);
            changeSlopView = null;
            // Switches to Gradient mode with the parsed slope, zeroes the resistance and target
            // values and sends the command at once.
            TrainFreeActivity.this.currentSlop = Integer.parseInt(currentSlop);
            platform = BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Gradient;
            currentResistance = 0;
            currentTargetPower = 0;
            currentTargetPowerPercent = 0;

            //设置显示
            vpChild1View.setRv1TargetPower("--");
            vpChild1View.setShowTargetPower_ShowSlop("--",TrainFreeActivity.this.currentSlop);
            sendBleDeviceMessage();
        }
    }

    /**
     * 骑行距离不足提示对话框回调
     */
    public class MaterialDialogSingleButtonCallback implements MaterialDialog.SingleButtonCallback
    {
        /**
         * Tag set in the constructor that selects the behaviour in onClick; "train_distance" is
         * the only case handled.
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
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
        {
            switch (Objects.requireNonNull(type))
            {
                case "train_distance":
                    // The positive button deletes the ride's database data and resets the screen.
                    // Any other button resumes the ride, or starts the connect flow if the power
                    // device is gone, without resending the trainer command.
                    if(which == DialogAction.POSITIVE)
                    {
                        //直接结束
                        AppDaoOperation_Train.deleteTrainData(fileName);
                        //重置页面
                        resetPage();
                    }
                    else
                    {
                        //判断功率计蓝牙状态

                        if(bleDevice_Power == null)
                        {
                            //功率计没有连接BLE
                            //重新采集功率计并进行连接
                            mPresenter.present_connectDevice_RidingEquipment(getContext());
                        }
                        else
                        {
                            viewStart.setVisibility(StartView.GONE,1);           //隐藏继续按钮
                            isPause = false;
                            myHandler.postDelayed(trainTimingRunnable,500);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 更新实时状态消息处理器
     */
    static class MyHandler extends Handler
    {
        /**
         * Held weakly, so messages still queued do not keep a destroyed screen in memory.
         */
        private WeakReference<TrainFreeActivity> activity;

        public MyHandler(TrainFreeActivity trainFreeActivity) {
            activity = new WeakReference<>(trainFreeActivity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            TrainFreeActivity trainFreeActivity = activity.get();
            switch (msg.what)
            {
                case Msg_Train_Running:
                    handler_onMsgTrainRunning(msg,trainFreeActivity);
                    break;
                case Msg_Train_Power:
                    handler_onMsgTrainPower(msg, trainFreeActivity);
                    break;
                case Msg_Train_Heart:
                    handler_onMsgTrainHeart(msg, trainFreeActivity);
                    break;
                case Msg_Train_Cadence:
                    handler_onMsgTrainCadence(msg, trainFreeActivity);
                    break;
            }
        }

        /**
         * 当前骑行时间的处理
         * @param msg
         * @param trainFreeActivity
         */
        private void handler_onMsgTrainRunning(Message msg, TrainFreeActivity trainFreeActivity)
        {
            // Updates the time and shows "--" for devices that are missing. For any tick after 0
            // it builds and stores a row from the current readings and mode, then recomputes the
            // totals over all rows and refreshes calories, distance, average power, average heart
            // rate, TSS and IF.
            int currentTime = (int) msg.obj;
            trainFreeActivity.vpChild0View.setRealTime(ConvertUtil.intToTimeHMS(currentTime));                                                                                             //实时时间
            trainFreeActivity.vpChild1View.setRealTime(ConvertUtil.intToTimeHMS(currentTime));                                                                                             //实时时间

            if(trainFreeActivity.bleDevice_Heart == null) {
                trainFreeActivity.vpChild0View.setRealTimeHeart("--");              //设置心率为"--"
                trainFreeActivity.vpChild1View.setRealTimeHeart("--");              //设置心率为"--"
            }
            if(trainFreeActivity.bleDevice_Cadence == null) {
                trainFreeActivity.vpChild0View.setRealTimeCadence("--");            //设置踏频为"--"
                trainFreeActivity.vpChild1View.setRealTimeCadence("--");            //设置踏频为"--"
            }

            if(currentTime != 0)
            {
                //隔一次，发送一次指令  2秒一次
                if(!ConvertUtil.isOddEvenNum(currentTime))
                {
                    if(trainFreeActivity.bleDevice_Power != null) trainFreeActivity.sendBleDeviceMessage();
                }

                // The row records the readings and the active command at this second; device
                // references are passed so the row can reflect which devices are present.
                Gen_TrainData_Child_Bean temGenTrainDataChildBean = trainFreeActivity.mPresenter.presenter_getGen_TrainData_Child_Bean(currentTime, trainFreeActivity.fileName, true, 100, trainFreeActivity.currentFTP, 100, trainFreeActivity.bleDevice_Power, trainFreeActivity.bleDevice_Heart, trainFreeActivity.bleDevice_Cadence, trainFreeActivity.currentPower, trainFreeActivity.currentHeart, trainFreeActivity.currentCadence, trainFreeActivity.currentTargetPower,0,trainFreeActivity.bleDeviceSendType,trainFreeActivity.bleDeviceSendValue, trainFreeActivity.currentSpeed,trainFreeActivity.currentSlop
                );         //得到实时的骑行数据
                //存进骑行数据集合
                //骑行的数据存入数据库
                trainFreeActivity.trainDataChildBeanList.add(temGenTrainDataChildBean);
                // Recomputed over the whole list on every tick, so the work grows with the length
                // of the ride.
                TrainDataCalculationUtil.TrainParameterBean trainParameterBean = TrainDataCalculationUtil.getTrainParameter(trainFreeActivity.trainDataChildBeanList, trainFreeActivity.currentFTP);
                AppDaoOperation_Train.insertTrainDataChildBean(temGenTrainDataChildBean);
                trainFreeActivity.vpChild0View.setRealTimeKcal(ConvertUtil.convertNum(trainParameterBean.getKcal(), 1,ConvertUtil.ChildConvertUtil.ConvertNumType.round));                //实时卡路里
                trainFreeActivity.vpChild1View.setRv1Data(trainFreeActivity.platform == BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power?trainFreeActivity.currentTargetPower:"--", ConvertUtil.convertNum(temGenTrainDataChildBean.getTrain_distance()/1000f, 1,ConvertUtil.ChildConvertUtil.ConvertNumType.round));     //实时距离
                // Average heart rate is tH divided by nH, for example 1500 over 10 gives 150, and
                // shows "--" without a heart device or when nH is 0. TSS and IF stay "--" for the
                // first 30 seconds.
                trainFreeActivity.vpChild1View.setRv2Data(Math.round(trainParameterBean.getAp()), (trainFreeActivity.bleDevice_Heart == null || trainParameterBean.getnH() == 0) ? "--" : trainParameterBean.gettH() / trainParameterBean.getnH(), currentTime <= 30 ? "--" : ConvertUtil.convertNum(trainParameterBean.getTss(), 1, ConvertUtil.ChildConvertUtil.ConvertNumType.round), currentTime <= 30 ? "--" : ConvertUtil.convertNum(trainParameterBean.getIF(), 2, ConvertUtil.ChildConvertUtil.ConvertNumType.round));
            }
        }

        /**
         * 功率数据Msg处理
         */
        private void handler_onMsgTrainPower(Message msg, TrainFreeActivity trainFreeActivity)
        {
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;

            //拿到实时功率
            int characteristicPowerMeasurementValue = App.getBLEUtil().getCharacteristicPowerMeasurementValue(bleNotifyBean.getData());

            // A reading of -1 is dropped, leaving the last power value, the speed and the display
            // unchanged.
            if(characteristicPowerMeasurementValue != -1)
            {
                trainFreeActivity.currentPower = characteristicPowerMeasurementValue;
                trainFreeActivity.tvRealTimePower.setText(String.valueOf(trainFreeActivity.currentPower));

                //计算当前速度
                trainFreeActivity.currentSpeed = App.getBLEUtil().getTrainSpeedByPower(trainFreeActivity.currentPower,trainFreeActivity.currentSpeed,trainFreeActivity.currentSlop, trainFreeActivity.USER_HEIGHT, trainFreeActivity.USER_WEIGHT);
                if(trainFreeActivity.currentSpeed <= 0.5)
                {
                    //当速度小于0.5的时候  默认为0
                    trainFreeActivity.currentSpeed = 0;
                }

                if(trainFreeActivity.isStartTrain && !trainFreeActivity.isPause)
                {
                    //设置实时速度
                    trainFreeActivity.vpChild1View.setRealTimeSpeed(ConvertUtil.convertNum(trainFreeActivity.currentSpeed * 3.6,1, ConvertUtil.ChildConvertUtil.ConvertNumType.round));          //设置实时速度
                    // A zero speed pauses the ride without showing the continue button, which lets
                    // the branch below resume it when the rider pedals again.
                    trainFreeActivity.isPause = trainFreeActivity.currentSpeed <= 0;

                    if(trainFreeActivity.platform == BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power)
                    {
                        //如果差值超过20W  则提示
                        int i = trainFreeActivity.currentTargetPower - characteristicPowerMeasurementValue;
                        // The tip shows when the power is more than 20 from the target: with
                        // target 200, power 175 gives 25 and shows it, and 185 gives 15 and hides
                        // it.
                        if(Math.abs(i)>20)
                        {
                            //提示不在目标功率范围内
                            trainFreeActivity.tvTopTips.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            trainFreeActivity.tvTopTips.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        trainFreeActivity.tvTopTips.setVisibility(View.GONE);
                    }
                }
                else if(trainFreeActivity.isStartTrain && trainFreeActivity.currentSpeed > 0)
                {
                    // Resumes only an automatic pause, since a manual pause shows the continue
                    // button. The pending timer is removed first so only one timer chain runs.
                    if(trainFreeActivity.viewStart.getBottomViewVisibility() == View.GONE)
                    {
                        trainFreeActivity.isPause = false;
                        trainFreeActivity.myHandler.removeCallbacks(trainFreeActivity.trainTimingRunnable);
                        trainFreeActivity.myHandler.postDelayed(trainFreeActivity.trainTimingRunnable,500);
                    }
                }
            }
        }

        /**
         * 心率数据Msg处理
         */
        private void handler_onMsgTrainHeart(Message msg, TrainFreeActivity trainFreeActivity)
        {
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;

            //拿到实时心率
            int characteristicHeartRateValue = App.getBLEUtil().getCharacteristicHeartRateValue(bleNotifyBean.getData());
            // A reading of -1 is dropped. A valid value is still shown as "--" if the heart device
            // has since been cleared.
            if(characteristicHeartRateValue != -1)
            {
                trainFreeActivity.currentHeart = characteristicHeartRateValue;
                trainFreeActivity.vpChild0View.setRealTimeHeart(trainFreeActivity.bleDevice_Heart == null?"--":String.valueOf(trainFreeActivity.currentHeart));
                trainFreeActivity.vpChild1View.setRealTimeHeart(trainFreeActivity.bleDevice_Heart == null?"--":String.valueOf(trainFreeActivity.currentHeart));
            }
        }

        /**
         * 踏频数据Msg处理
         */
        private void handler_onMsgTrainCadence(Message msg, TrainFreeActivity trainFreeActivity)
        {
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;

            //拿到实时踏频
            int characteristicCSCMeasurementValue = Integer.parseInt(ConvertUtil.convertNum((double) App.getBLEUtil().getCharacteristicCSCMeasurementValue(bleNotifyBean.getData()), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round));
            // A zero cadence is ignored while power is positive, so the last value stays: power
            // 150 with cadence 0 keeps the old cadence, while power 0 with cadence 0 sets it to 0.
            if(characteristicCSCMeasurementValue != -1 && (trainFreeActivity.currentPower <= 0 || characteristicCSCMeasurementValue > 0))
            {
                trainFreeActivity.currentCadence = characteristicCSCMeasurementValue;
                trainFreeActivity.vpChild0View.setRealTimeCadence(trainFreeActivity.bleDevice_Cadence == null?"--":String.valueOf(trainFreeActivity.currentCadence));
                trainFreeActivity.vpChild1View.setRealTimeCadence(trainFreeActivity.bleDevice_Cadence == null?"--":String.valueOf(trainFreeActivity.currentCadence));
            }
        }
    }
}
