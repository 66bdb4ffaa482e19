/*
 * Runs one indoor cycling workout or FTP test from a workout plan: a progress view ticks through
 * the plan, and each tick turns the latest power, heart-rate and cadence readings into one stored
 * sample, refreshes the on-screen metrics and steers the trainer's resistance. BLE events with
 * code 200 go through the presenter to MyHandler, whose handlers keep the latest readings in
 * fields that the tick handler copies into the sample list. Each tick also writes the whole list
 * to the local database under savedFileName, so the file export and upload read the samples back
 * from there. Upload is a chain: getFitFile writes the binary file, a token request returns
 * qnToken, handler7Event puts the file to storage and posts a summary, and onRequestNetResult then
 * opens the details screen or applies the FTP result. resetActivity rebuilds the start state for a
 * new run.
 */
package com.daldemex.bls.dear.ui.activity.train;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.utils.HandleUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.TemporarySavedTrainData;
import com.daldemex.bls.dear.bean.TemporarySavedTrainDataList;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BLENotifyBean;
import com.daldemex.bls.dear.ble.BleDeviceConnectStatueInfoBean;
import com.daldemex.bls.dear.ble.BleDeviceNotifyStatue;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.gen.AppDaoOperation;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenData;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.GetQNUploadTokenRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.view.TrainTargetPaintViewForTrain;
import com.daldemex.bls.dear.ui.view.dialog.TrainCountDownTimeDialog;
import com.daldemex.bls.dear.ui.view.dialog.TrainStateDialog;
import com.daldemex.bls.dear.ui.view.popup.TrainTipsPopupWindow;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.TrainFormulaUtil;
import com.daldemex.bls.dear.utils.Wanlu;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity half of the MVP pair; the presenter builds dialogs and the step model, sends network
 * requests and passes BLE notifications to myHandler.
 */
public class TrainActivity
        extends MVPBaseActivity<TrainContract.View, TrainPresenter>
        implements TrainContract.View {

    /**
     * Step list and total duration built by the presenter from workoutDataBean; every tick scans
     * all its steps, and the progress view and time labels are sized from getAllTime().
     */
    private MyTrainBean myTrainBean;
    private boolean isFTPTest=false;//是否是FTP测试
    /**
     * Sent as cid in the summary upload for regular training; FTP tests send 0 instead.
     */
    private int intentCid;//训练计划的id
    /**
     * Must be present in the launching intent, because initTitle calls getName() on it and the
     * upload and database row use its wid.
     */
    private com.daldemex.bls.dear.response.WorkoutRes.DataBean workoutDataBean;

    @BindView(R.id.view_title_bar)
    View viewTitleBar;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btn_title_left)
    ImageButton btnTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_title_right)
    ImageButton btnTitleRight;
    @BindView(R.id.rl_target_view_root)
    RelativeLayout rlTargetViewRoot;
    /**
     * Created in code rather than bound, so that resetActivity can drop the view at index 0 and
     * add a fresh one for the next run.
     */
    private TrainTargetPaintViewForTrain trainTargetPaintViewForTrain;
    @BindView(R.id.tv_target_time_1)
    TextView tvTargetTime1;
    @BindView(R.id.tv_target_time_2)
    TextView tvTargetTime2;
    @BindView(R.id.tv_target_time_3)
    TextView tvTargetTime3;
    @BindView(R.id.tv_target_time_4)
    TextView tvTargetTime4;
    @BindView(R.id.tv_target_time_5)
    TextView tvTargetTime5;
    @BindView(R.id.tv_target_time_6)
    TextView tvTargetTime6;
    @BindView(R.id.ll_target_view_right)
    LinearLayout llTargetViewRight;
    @BindView(R.id.tv_real_time_heart_rate)
    TextView tvRealTimeHeartRate;
    @BindView(R.id.tv_real_time_power)
    TextView tvRealTimePower;
    @BindView(R.id.tv_real_time_tread)
    TextView tvRealTimeTread;
    @BindView(R.id.tv_interval_countdown)
    TextView tvIntervalCountdown;
    @BindView(R.id.tv_target_power)
    TextView tvTargetPower;
    @BindView(R.id.tv_target_tread)
    TextView tvTargetTread;
    @BindView(R.id.child_item_0)
    RelativeLayout childItem0;
    @BindView(R.id.child_item_1)
    RelativeLayout childItem1;
    @BindView(R.id.child_item_2)
    RelativeLayout childItem2;
    @BindView(R.id.child_item_3)
    RelativeLayout childItem3;
    @BindView(R.id.child_item_5)
    RelativeLayout childItem5;
    @BindView(R.id.tv_train_time)
    TextView tvTrainTime;
    @BindView(R.id.tv_temp_ftp)
    TextView tvTempFtp;
    @BindView(R.id.tv_bottom_tss)
    TextView tvBottomTss;
    @BindView(R.id.tv_bottom_if)
    TextView tvBottomIf;
    @BindView(R.id.tv_bottom_ahr)
    TextView tvBottomAhr;
    @BindView(R.id.tv_bottom_ap)
    TextView tvBottomAp;
    @BindView(R.id.tv_target_tips)
    TextView tvTargetTips;
    @BindView(R.id.tv_current_interval)
    TextView tvCurrentInterval;
    @BindView(R.id.tv_current_ftp)
    TextView tvCurrentFtp;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_next_interval)
    TextView tvNextInterval;
    @BindView(R.id.tv_next_ftp)
    TextView tvNextFtp;
    @BindView(R.id.tv_next_time)
    TextView tvNextTime;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /*各种弹窗*/
    private TrainStateDialog trainStateDialog;
    /**
     * The three connection prompts are shown and dismissed against each other in
     * connectDeviceStatue, and the power prompt takes priority over the other two.
     */
    MaterialDialog connectHeartDialog = null;
    MaterialDialog connectThreadDialog = null;
    MaterialDialog connectPowerDialog = null;

    /*其他*/
    private String savedFileName;//保存在本地的文件名称
    /**
     * Becomes true only when the first countdown finishes; the sensor handlers and connection
     * handling ignore input until then, and resetActivity sets it back to false.
     */
    boolean isTraining = false;//是否开始训练
    boolean isFirstStart = true;//是否第一次开始
    /**
     * One entry per progress tick, in order; distance and timestampoffset of each entry are built
     * from the entry before it, so entries must never be reordered or removed mid-run.
     */
    private List<TemporarySavedTrainData> temporarySavedTrainDataList = new ArrayList<>();//本地存储的训练数据列表
    /**
     * Database row for the current run, reloaded by file name before each use rather than kept in
     * sync with the list.
     */
    private TemporarySavedTrainGenData temporarySavedTrainGenData;
    /**
     * Set to 0 in power steps and 1 in gradient steps by the tick handler; getSpeedByPower
     * multiplies it into the slope force.
     */
    private int currentSlop=0;

    private TrainTipsPopupWindow trainTipsPopupWindow;

    /**
     * Upload token taken from the token response; handler7Event passes it to the uploader, so it
     * must be set before message 7 is sent.
     */
    private String qnToken;
    /**
     * Static, so the key is shared by every instance of this activity; it is set just before each
     * token request and reused by the upload and summary post.
     */
    private static String qnFileKey;
    /**
     * Filled in the upload success callback or the token error path; FTP test results are sent as
     * the int of 95% of it, e.g. 212.6 gives 201.
     */
    private float averagePower;
    private MaterialDialog uploadDialog;
    /**
     * Written by getFitFile and read by the storage upload in handler7Event, so getFitFile must
     * run first.
     */
    private File file;

    /**
     * Holds this activity so the static handler class can reach its views and fields.
     */
    public MyHandler myHandler = new MyHandler(this);

    @Override
    protected int initLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only while a run is active and the riding equipment is connected is the global running
        // flag turned back on after returning to this screen.
        if (isTraining){
            if (App.getBLEUtil().isConnectedDevice(BLEConst.BleDeviceType.RidingEquipment)){
                ConstVariable.isRunningTrain=true;
            }
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Recreated in resetActivity; anchored on the window's decor view.
        trainTipsPopupWindow = new TrainTipsPopupWindow(getContext(), getWindow().getDecorView());
        // Indeterminate progress dialog shown while the token request and upload run; every
        // failure and success branch dismisses it.
        uploadDialog = new MaterialDialog.Builder(getContext())
                .progress(true, 100, false)
                .content("运动数据上传中...")
                .canceledOnTouchOutside(false)
                .build();
        isFTPTest = getIntent().getBooleanExtra("IS_FTP_TEST",false);
        intentCid = getIntent().getIntExtra("C_ID",0);
        workoutDataBean = (com.daldemex.bls.dear.response.WorkoutRes.DataBean) getIntent().getSerializableExtra("Work_Out_Data_Bean");
        // initView and resetActivity read the total time and steps from this model, so it has to
        // be built before the view is created.
        myTrainBean = mPresenter.getMyTrainBean(workoutDataBean);
        // The three prompts are built once here and reused; connectDeviceStatue and the button
        // handlers only toggle their visibility.
        connectPowerDialog = mPresenter.getConnectMainDeviceDialog(getActivity());
        connectHeartDialog = mPresenter.getConnectHDeviceDialog(getActivity());
        connectThreadDialog = mPresenter.getConnectTDeviceDialog(getActivity());
        // The list is replaced with a new empty one, so samples from an earlier run never carry
        // over.
        temporarySavedTrainDataList = new ArrayList<>();
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
        // The state dialog reports its button presses back through TrainStateClickInterface;
        // btnTitleLeft is passed to it as well.
        trainStateDialog = new TrainStateDialog(getContext(),new TrainStateClickInterface(),btnTitleLeft);
        // Initial state shows only the middle start button; the key listener lets back close the
        // screen only while that middle button is shown.
        trainStateDialog.showBtnState(false,true,false).show();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        //修复沉浸式状态栏
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTitleBar.getLayoutParams();
        // Gives the placeholder view the status bar height so the title bar sits below the status
        // bar.
        params.height = BarUtils.getStatusBarHeight();
        viewTitleBar.setLayoutParams(params);
        tvTitle.setText(workoutDataBean.getName());
    }

    @Override
    protected void initView() {
        super.initView();
        // The view is told the total time minus one, which matches the tick handler's end check at
        // getAllTime() - 1.
        trainTargetPaintViewForTrain = new TrainTargetPaintViewForTrain(getContext(), myTrainBean.getAllTime() - 1,myTrainBean.getStepBeans());
        trainTargetPaintViewForTrain.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Inserted at index 0 so the overlay children added in the layout stay above it and
        // resetActivity can remove it by index.
        rlTargetViewRoot.addView(trainTargetPaintViewForTrain,0);
        trainTargetPaintViewForTrain.setFTPTest(isFTPTest);
        trainTargetPaintViewForTrain.setTrainTargetListener(new TrainTargetListener());

        // Splits the axis into fifths, e.g. a 3600 s plan gives 720 and labels 719, 1439, 2159,
        // 2879 and 3600 seconds; the first label is not set here.
        int time=myTrainBean.getAllTime()/5;
        tvTargetTime2.setText(CommonUtils.secToTime2(time-1));
        tvTargetTime3.setText(CommonUtils.secToTime2(time*2-1));
        tvTargetTime4.setText(CommonUtils.secToTime2(time*3-1));
        tvTargetTime5.setText(CommonUtils.secToTime2(time*4-1));
        tvTargetTime6.setText(CommonUtils.secToTime2(myTrainBean.getAllTime()));
    }

    @Override
    protected void initListener() {
        super.initListener();
        trainStateDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Back on the state dialog finishes the screen only when its middle button is showing,
            // i.e. before a run starts; in the paused state back does nothing.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//按了back键
                if (trainStateDialog.isShowedMiddelBtn) getActivity().finish();
            }
            // Returning false leaves the key for the dialog's normal handling.
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // The system back press is swallowed here and in onKeyDown, so leaving mid-run has to go
        // through the state dialog.
        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            // Returning false without calling super stops the default back handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.btn_title_left)
    public void onBtnTitleLeftClicked() {
        if (isFTPTest) {//FTP测试中断
            // During an FTP test the left button first asks for confirmation; the dialog result
            // comes back through view_NoConnectDeviceDialogBtnEvent_type with the tag
            // "left_top_btn_ftp_pause".
            mPresenter.getCommentDialog(getContext(),R.string.tv_6,"left_top_btn_ftp_pause").show();
        } else {//常规训练暂停并续中按钮
            // Regular training pauses at once, shows the left and right buttons of the state
            // dialog and clears the global running flag.
            trainTargetPaintViewForTrain.pauseProgress();
            trainStateDialog.showBtnState(true, false, true).show();
            ConstVariable.isRunningTrain=false;
        }
    }

    @OnClick(R.id.btn_title_right)
    public void onBtnTitleRightClicked() {
        // Opens the device screen without pausing; the run keeps ticking while the user is there.
        ActivityUtils.startActivity(BleDeviceManageActivity.class);
    }

    /**
     * Receives numbered messages for this screen: progress ticks and tip changes from
     * TrainTargetListener, upload steps from this activity and BLE readings passed in by the
     * presenter.
     */
    public static class MyHandler extends HandleUtils<TrainActivity> {

        /**
         * Latest readings kept between ticks; each sensor handler overwrites its own field and
         * handler0Event copies all four into the new sample.
         */
        private int tempSavePower;
        /**
         * Also the starting point of the next getSpeedByPower step, so speed is integrated over
         * successive power readings.
         */
        private double tempSaveSpeed;
        private int tempSaveRealTimeHeartRate;
        /**
         * Keeps its last non-zero value while the sensor reports zero cadence with power still
         * above zero.
         */
        private double tempSaveRealTimeTread;


        public MyHandler(TrainActivity obj) {
            super(obj);
        }

        @Override
        public void handler0Event(TrainActivity mActivity, Message msg) {
            super.handler0Event(mActivity, msg);
            // Elapsed time from the progress view, used both as the display time and to pick the
            // current step.
            int proTime = (int) msg.obj;

            // Posted to the UI thread because this handler may be reached off the main thread; the
            // later direct setText calls assume the main thread.
            mActivity.runOnUiThread(() -> mActivity.tvTrainTime.setText(CommonUtils.secToTime2(proTime)));

            //应该在这增加对训练数据的统计，方便用户意外退出时还能查看
            int timestampoffset = mActivity.temporarySavedTrainDataList.size();

            TemporarySavedTrainData temporarySavedTrainData = new TemporarySavedTrainData();
            // Offsets start at 1: the first sample gets 1, the tenth gets 10.
            temporarySavedTrainData.timestampoffset = timestampoffset+1;

            // A power of -1 means no reading; getFitFile later writes it as 0.
            temporarySavedTrainData.power = tempSavePower;
            temporarySavedTrainData.speed = tempSaveSpeed;
            temporarySavedTrainData.cadence = tempSaveRealTimeTread;
            temporarySavedTrainData.heart = tempSaveRealTimeHeartRate;
            // Distance is a running sum of one speed value per tick, e.g. speeds 5.0 and 5.5 give
            // distances 5.0 and 10.5.
            if (ObjectUtils.isEmpty(mActivity.temporarySavedTrainDataList)){
                temporarySavedTrainData.distance = temporarySavedTrainData.speed;
            }else{
                temporarySavedTrainData.distance =
                        mActivity.temporarySavedTrainDataList.get(mActivity.temporarySavedTrainDataList.size()-1).distance+temporarySavedTrainData.speed;
            }
            // A step without a power target leaves the label at "--", stored as -1; any other text
            // must be a whole number or parseInt throws.
            temporarySavedTrainData.targetpower = mActivity.tvTargetPower.getText().toString().equals("--")?-1:Integer.parseInt(mActivity.tvTargetPower.getText().toString());

            mActivity.temporarySavedTrainDataList.add(temporarySavedTrainData);
            // Average power is worked out over the full list on every tick and reused below for
            // the VI value.
            final double averagePower = TrainFormulaUtil.getAveragePower(mActivity.temporarySavedTrainDataList);
            mActivity.tvBottomAp.setText(
                    String.valueOf((int) averagePower)
            );
            mActivity.tvBottomAhr.setText(
                    String.valueOf((int) TrainFormulaUtil.getAverageHeart(mActivity.temporarySavedTrainDataList))
            );

            /*动态对最后一个实体类进行计算*/
            if (mActivity.temporarySavedTrainDataList.size() > 30){//数据大于30个再进行计算，否则数据太少结果不准确
                // Only the newest sample receives NP, IF, VI and TSS, so earlier samples keep the
                // values they had when they were newest (zero defaults before the 31st).
                int lastIndex=mActivity.temporarySavedTrainDataList.size()-1;
                try {
                    // IF is derived from NP, and TSS from both, so these lines must keep this
                    // order.
                    mActivity.temporarySavedTrainDataList.get(lastIndex).NP = TrainFormulaUtil.getNP(mActivity.temporarySavedTrainDataList);
                    mActivity.temporarySavedTrainDataList.get(lastIndex).IF = TrainFormulaUtil.getIF(mActivity.temporarySavedTrainDataList.get(lastIndex).NP);
                    mActivity.temporarySavedTrainDataList.get(lastIndex).VI = TrainFormulaUtil.getVI(
                            averagePower,
                            mActivity.temporarySavedTrainDataList.get(lastIndex).NP
                    );
                    mActivity.temporarySavedTrainDataList.get(lastIndex).TSS = TrainFormulaUtil.getTSS(
                            mActivity.temporarySavedTrainDataList,
                            mActivity.temporarySavedTrainDataList.get(lastIndex).NP,
                            mActivity.temporarySavedTrainDataList.get(lastIndex).IF
                    );
                    // Only TSS and IF go on screen, with one and two decimals.
                    mActivity.runOnUiThread(() -> {
                        mActivity.tvBottomTss.setText(CommonUtils.getADecimal45(mActivity.temporarySavedTrainDataList.get(lastIndex).TSS,1));
                        mActivity.tvBottomIf.setText(CommonUtils.getADecimal45(mActivity.temporarySavedTrainDataList.get(lastIndex).IF,2));
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            //保存训练数据
            AppDaoOperation.updateTemporarySavedTrainDataSaveStatue(mActivity.savedFileName,new TemporarySavedTrainDataList(mActivity.temporarySavedTrainDataList));

            // Each tick checks every step: the one containing proTime drives the countdown and
            // resistance, and the one starting at proTime refreshes the interval panel.
            for (int i = 0, len = mActivity.myTrainBean.getStepBeans().size(); i < len; i++) {
                MyTrainBean.StepBean stepBean = mActivity.myTrainBean.getStepBeans().get(i);

                //设定每个区段
                if (proTime >= stepBean.getStartTime() && proTime <= stepBean.getEndTime()) {
                    // Remaining time is duration minus time spent in the step, e.g. start 60,
                    // duration 120, proTime 75 gives 105 seconds.
                    mActivity.runOnUiThread(() ->
                            mActivity.tvIntervalCountdown.setText(
                                    CommonUtils.secToTime(
                                            stepBean.getDuration().getValue() - (proTime - stepBean.getStartTime())
                                    )
                            )
                    );
                    // Odd elapsed seconds only (1, 3, 5, ...), so the trainer receives one command
                    // every two seconds.
                    if (proTime % 2 == 1) {//每2秒检查一次阻力设定
                        // No command is sent without a bound BLE service; exceptions from sending
                        // are printed and the tick carries on.
                        if (mActivity.mBleServiceIsConnect){
                            try {
                                // A positive power target makes the step a power step; a missing
                                // or non-positive one falls to the gradient branch.
                                if (stepBean.getTargetPower()!=null&&stepBean.getTargetPower().getValue()>0){//功率区间
                                    mActivity.currentSlop=0;
                                    // Power type 0 is a percent of the user's FTP, e.g. 80 with
                                    // FTP 250 sends 80*250/100 = 200; integer division drops the
                                    // remainder.
                                    if (stepBean.getTargetPower().getPowerType()==0){
                                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(
                                                BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power,
                                                String.valueOf(stepBean.getTargetPower().getValue()*AccountUtils.getUserInfo_Ftp()/100)
                                        );
                                    }else {
                                        // Any other power type sends the target value unchanged.
                                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(
                                                BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power,
                                                String.valueOf(stepBean.getTargetPower().getValue())
                                        );
                                    }
                                }else {//坡度区间
                                    // Gradient steps send the fixed value "1" and set currentSlop
                                    // so the speed model adds the matching slope force.
                                    mActivity.currentSlop=1;
                                    App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(
                                            BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Gradient,
                                            "1"
                                    );
                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }

                //如果进入设定区段
                if (proTime == stepBean.getStartTime()) {
                    // Copied to an effectively final local so the UI lambda can find the next
                    // step.
                    int index = i;
                    mActivity.runOnUiThread(() -> {
                        //间隔情况
                        mActivity.tvCurrentInterval.setText(Const.IntensityMap.get(stepBean.getIntensity()));

                        //时间情况
                        mActivity.tvCurrentTime.setText(CommonUtils.secToTime5(stepBean.getDuration().getValue()));

                        //功率情况
                        if (stepBean.getTargetPower() != null && stepBean.getTargetPower().getValue() >= 0) {
                            // Percent targets show the percent and the computed watts; absolute
                            // targets show the watts and their share of FTP.
                            if (stepBean.getTargetPower().getPowerType()==0){
                                mActivity.tvCurrentFtp.setText(String.format("%s%%",String.valueOf(stepBean.getTargetPower().getValue())));
                                mActivity.tvTargetPower.setText(String.valueOf(stepBean.getTargetPower().getValue()*AccountUtils.getUserInfo_Ftp()/100));
                            }else {
                                // e.g. 200 W with FTP 250 shows 80%, rounded to a whole number.
                                mActivity.tvCurrentFtp.setText(String.format("%s%%",
                                        ConvertUtil.convertNum((double)(stepBean.getTargetPower().getValue()*100.0/ AccountUtils.getUserInfo_Ftp()),0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)
                                ));
                                mActivity.tvTargetPower.setText(String.valueOf(stepBean.getTargetPower().getValue()));
                            }

                        }else {
                            // A missing or negative target shows "--", which the tick and power
                            // handlers read back as "no target".
                            mActivity.tvCurrentFtp.setText("--");
                            mActivity.tvTargetPower.setText("--");
                        }
                        //踏频情况
                        if (stepBean.getTargetTread() != null && stepBean.getTargetTread().getValue() >= 0) {
                            // Cadence target follows the same rule: negative or missing shows
                            // "--".
                            mActivity.tvTargetTread.setText(String.valueOf(stepBean.getTargetTread().getValue()));
                        }else {
                            mActivity.tvTargetTread.setText("--");
                        }

                        //下一区间情况
                        if (index + 1 < mActivity.myTrainBean.getStepBeans().size()) {
                            // The next-step panel previews the following step; on the last step
                            // all three fields show "--".
                            MyTrainBean.StepBean stepBean1 = mActivity.myTrainBean.getStepBeans().get(index + 1);
                            //间隔情况
                            mActivity.tvNextInterval.setText(Const.IntensityMap.get(stepBean1.getIntensity()));

                            //时间情况
                            mActivity.tvNextTime.setText(CommonUtils.secToTime5(stepBean1.getDuration().getValue()));

                            //功率情况
                            if (stepBean1.getTargetPower() != null && stepBean1.getTargetPower().getValue() >= 0) {
                                if (stepBean1.getTargetPower().getPowerType()==0){
                                    mActivity.tvNextFtp.setText(String.format("%s%%",String.valueOf(stepBean1.getTargetPower().getValue())));
                                }else {
                                    mActivity.tvNextFtp.setText(String.format("%s%%",
                                            ConvertUtil.convertNum((double)(stepBean1.getTargetPower().getValue()*100.0/ AccountUtils.getUserInfo_Ftp()),0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)
                                    ));
                                }
                            }

                        } else {
                            // Reached only on the last step.
                            mActivity.tvNextInterval.setText("--");
                            mActivity.tvNextTime.setText("--");
                            mActivity.tvNextFtp.setText("--");
                        }
                    });
                }
            }

            //倒计时结束，上传数据
            if (proTime == mActivity.myTrainBean.getAllTime()-1) {
                // The run ends when elapsed time reaches total minus one, matching the length
                // given to the progress view.
                mActivity.trainTargetPaintViewForTrain.pauseProgress();
                ConstVariable.isRunningTrain = false;
                // Sets the dialog's buttons to the start layout without showing it.
                mActivity.trainStateDialog.showBtnState(false, true, false);

                // The file is built from the samples saved to the database, so it has to be
                // written before the upload chain starts.
                mActivity.getFitFile();

                // With a network, the chain goes token request, then message 7, then summary
                // upload, each step started by the result of the one before.
                if (NetworkUtils.isConnected()){
                    mActivity.temporarySavedTrainGenData = AppDaoOperation.getTemporarySavedTrainData(mActivity.savedFileName);
                    // The storage key is the saved file name under the "Buf/" prefix.
                    qnFileKey = "Buf/" + mActivity.temporarySavedTrainGenData.getSaveFileName();//获取文件key
                    // The token request is signed with a lowercase MD5 hex of fixed strings around
                    // the key.
                    String code = EncryptUtils.encryptMD5ToString("YOUR_SIGN_PREFIX" + qnFileKey + "YOUR_SIGN_SUFFIX").toLowerCase();
                    mActivity.uploadDialog.show();
                    mActivity.mPresenter.requestPostNetData(//文件Token
                            Interface.urlList.get(14).index,
                            Interface.urlList.get(14).address,
                            CacheMode.NO_CACHE,
                            new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                            new PostBody("key", qnFileKey),
                            new PostBody("code", code)
                    );
                }else {
                    // Offline, the result is handled locally: an FTP test applies 95% of the saved
                    // average power, a regular run opens the details screen after one second.
                    mActivity.mTips.setTitles(0,"运动数据上传失败",null).showTipsPopupWindow();
                    if (mActivity.isFTPTest){
                        mActivity.temporarySavedTrainGenData=AppDaoOperation.getTemporarySavedTrainData(mActivity.savedFileName);
                        // Average power is recomputed from the database copy, which holds the same
                        // samples as the in-memory list.
                        TemporarySavedTrainDataList temporarySavedTrainDataList=mActivity.mGson.fromJson(mActivity.temporarySavedTrainGenData.getTrainData(), TemporarySavedTrainDataList.class);
                        mActivity.averagePower= (float) TrainFormulaUtil.getAveragePower(temporarySavedTrainDataList.temporarySavedTrainDataList);
                        mActivity.mPresenter.onFTPSettingSuccess(mActivity,mActivity.mPresenter,(int)(mActivity.averagePower *0.95));
                    }else {
                        // The one second delay leaves the failure tip on screen before the next
                        // screen opens.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mActivity, TrainDataDetailsActivity.class);
                            intent.putExtra("DaysBeanIsFromTrainOver", true);
                            intent.putExtra("DaysBeanByFromTrainOver", mActivity.savedFileName);
                            // Request code 100 pairs with onActivityResult, which resets the
                            // screen when the details screen returns 100.
                            mActivity.startActivityForResult(intent, 100);
                        },1000);
                    }
                }
            }
        }

        @Override
        public void handler1Event(TrainActivity mActivity, Message msg) {
            super.handler1Event(mActivity, msg);
            // arg1 carries the visibility flag set by onTipsChange and obj carries the text.
            boolean isShow = msg.arg1 == 1;
            String tips = String.valueOf(msg.obj);
            mActivity.tvTargetTips.setText(tips);
            mActivity.tvTargetTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void handler2Event(TrainActivity mActivity, Message msg) {
            super.handler2Event(mActivity, msg);
        }

        @Override
        public void handler3Event(TrainActivity mActivity, Message msg) {
            super.handler3Event(mActivity, msg);
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            // Readings are ignored before the first start and while the state dialog is open, so
            // the stored values keep their last number during a pause.
            if (!mActivity.isTraining || mActivity.trainStateDialog.isShowing()) return;
            //功率
            int realTimePowerValue = -1;
            if (bleNotifyBean.getNotifyStatue() == BleDeviceNotifyStatue.Notifying) {
                //表示接收到实时功率信息
                realTimePowerValue = App.getBLEUtil().getCharacteristicPowerMeasurementValue(bleNotifyBean.getData());

                String targetPower=mActivity.tvTargetPower.getText().toString().trim();
                try {
                    // A gap of more than 20 W between target and reading shows a hint, e.g. target
                    // 200 and reading 175 differ by 25.
                    if (mActivity.isTraining&&!targetPower.equals("--")&&realTimePowerValue!=-1){
                        if (Math.abs(Integer.parseInt(targetPower)-realTimePowerValue)>20){
                            mActivity.trainTipsPopupWindow
                                    .setTitles(0, "请保持稳定踏频，系统将调整阻力保证稳定的功率输出", null)
                                    .showTipsPopupWindow(mActivity.rlTitle);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                //表示断开后要恢复默认显示
                realTimePowerValue = -1;
            }
            // The label keeps its last value when no reading arrives; connectDeviceStatue sets it
            // to "--" on disconnect.
            if (realTimePowerValue != -1) {
                mActivity.tvRealTimePower.setText("" + realTimePowerValue);
            }
            // Speed is advanced from the new power on every power notification, not once per tick.
            tempSavePower = realTimePowerValue;
            tempSaveSpeed = getSpeedByPower(mActivity,tempSavePower);
            // Speeds of 0.5 and below count as stopped.
            if (tempSaveSpeed <= 0.5) tempSaveSpeed = 0.0;
            // The progress view only runs while the rider is moving: a stop pauses it and any
            // positive speed starts it again.
            if (tempSaveSpeed <= 0) {
                mActivity.runOnUiThread(() -> mActivity.trainTargetPaintViewForTrain.pauseProgress());
            } else {
                mActivity.runOnUiThread(() -> mActivity.trainTargetPaintViewForTrain.startProgress());
            }
        }

        @Override
        public void handler4Event(TrainActivity mActivity, Message msg) {
            super.handler4Event(mActivity, msg);
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            // Same gate as power: nothing is stored before the first start or while the state
            // dialog shows.
            if (!mActivity.isTraining || mActivity.trainStateDialog.isShowing()) return;
            //心率
            int realTimeHeartRateValue = -1;
            if (bleNotifyBean.getNotifyStatue() == BleDeviceNotifyStatue.Notifying) {
                //表示接收到实时心率信息
                realTimeHeartRateValue = App.getBLEUtil().getCharacteristicHeartRateValue(bleNotifyBean.getData());
            } else {
                //表示断开后要恢复默认显示
                realTimeHeartRateValue = -1;
            }
            // A disconnect stores -1, which the label shows as "--" and the file writer writes as
            // 0.
            mActivity.tvRealTimeHeartRate.setText(realTimeHeartRateValue == -1 ? "--" : ("" + realTimeHeartRateValue));
            tempSaveRealTimeHeartRate = realTimeHeartRateValue;
        }

        @Override
        public void handler5Event(TrainActivity mActivity, Message msg) {
            super.handler5Event(mActivity, msg);
            // Same gate as the other sensor handlers.
            if (!mActivity.isTraining || mActivity.trainStateDialog.isShowing()) return;
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            //踏频
            double realTimeCadenceValue = -1;
            if (bleNotifyBean.getNotifyStatue() == BleDeviceNotifyStatue.Notifying) {
                //表示接收到实时速度、距离、踏频信息
                realTimeCadenceValue = App.getBLEUtil().getCharacteristicCSCMeasurementValue(bleNotifyBean.getData());
            }
            // A negative reading, including the not-notifying case, leaves everything unchanged.
            if (realTimeCadenceValue < 0) return;
            // Zero power forces zero cadence; a zero cadence with power keeps the previous value;
            // any other reading replaces it.
            if (tempSavePower == 0) {
                tempSaveRealTimeTread = 0;
            } else if ((int) realTimeCadenceValue == 0) {
            } else {
                tempSaveRealTimeTread = realTimeCadenceValue;
            }
            // The stored cadence is never negative here, so this shows every stored value with no
            // decimals.
            if (tempSaveRealTimeTread >= 0) {
                mActivity.tvRealTimeTread.setText(CommonUtils.getADecimal45(tempSaveRealTimeTread, 0));
            }
        }

        /**
         * One step of a speed model: force from power at the current speed, minus rolling, slope
         * and air resistance, divided by mass to get a change that is added to the speed. With
         * weight 70 kg, height 175 cm, speed 5, power 200 and flat ground: k1 = 40, w = 75, k2 =
         * 2.943, k3 = 0, k4 = 5.84, k5 = 31.22, a = 0.416, and the result is 5.416.
         */
        private double getSpeedByPower(TrainActivity mActivity,int power) {
            double speed = tempSaveSpeed;
            // Speed is floored at 0.25 before dividing, so power / speed never divides by zero.
            if (speed <= 0.25) speed = 0.25;

            // A power of -1 from a disconnect gives a negative push here.
            double k1 = power / speed;
            double w = AccountUtils.getUserInfo_Weight() + 5;  // 骑手加车的重量
            double k2 = 0.004 * w * 9.81; // 滚动阻力
            // currentSlop is 0 or 1 as set by the tick handler, so this force is either 0 or w *
            // 9.81 / 100.
            double k3 = mActivity.currentSlop * w * 9.81 / 100.0; // 坡度阻力

            // Height is stored in centimeters and used in meters.
            double bodyHeight = (AccountUtils.getUserInfo_Height()/100.0);

            // 空气阻力
            double k4 = (Math.pow(bodyHeight, 0.725) * 0.0276 *
                    Math.pow(AccountUtils.getUserInfo_Weight(), 0.425) + 0.1647) * 0.5 * 0.88 * 1.275 * speed * speed *1;
            // Net force: push minus the three resisting forces.
            double k5 = k1 - (k3 + k2 + k4);
            k5 = k5 * 1;
            double a = k5 / w;
            // At low speed the change is capped at +10; above speed 1 with zero power it is at
            // most -1, so coasting always slows down.
            if (speed <= 1) {
                a = Math.min(a, 10);
            } else {
                if (power == 0) {
                    a = Math.min(-1, a);
                }
            }
            // The new speed is the old speed plus the change.
            speed += a;
            return speed;
        }

        @Override
        public void handler6Event(TrainActivity mActivity, Message msg) {
            super.handler6Event(mActivity, msg);
        }

        @Override
        public void handler7Event(TrainActivity mActivity, Message msg) {
            super.handler7Event(mActivity, msg);

            // The upload runs on its own thread so the database read and file put stay off the
            // main thread.
            HandlerThread handlerThread = new HandlerThread("test-handler-thread");
            handlerThread.start();

            // A single empty message starts the body on the new thread's looper.
            new Handler(handlerThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    // The summary values come from the database copy of the samples rather than
                    // the in-memory list.
                    mActivity.temporarySavedTrainGenData=AppDaoOperation.getTemporarySavedTrainData(mActivity.savedFileName);
                    TemporarySavedTrainDataList temporarySavedTrainDataList=mActivity.mGson.fromJson(mActivity.temporarySavedTrainGenData.getTrainData(), TemporarySavedTrainDataList.class);

                    // The file is split into 512 KB chunks once it reaches 1 MB; https use and
                    // zone come from constants.
                    Configuration config = new Configuration.Builder().chunkSize(512 * 1024)//分片上传时，每片的大小
                            .putThreshhold(1024 * 1024)//启用分片上传阀值
                            .connectTimeout(10)//连接超时时间
                            .useHttps(ConstUrl.QN_UseHttps)//是否使用https上传域名
                            .responseTimeout(20)//服务器响应超时
                            .zone(ConstUrl.QN_Zone)//设置区域，0表示华东
                            .build();

                    UploadManager uploadManager = new UploadManager(config);

                    // Needs file from getFitFile, qnFileKey from the token request and qnToken
                    // from its response; the callback runs when the put finishes.
                    uploadManager.put(mActivity.file, qnFileKey, mActivity.qnToken,
                            (key, info, response) -> {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                if (info.isOK()) {
                                    // Stores the average for onRequestNetResult, which needs it to
                                    // set the FTP after the summary request returns.
                                    mActivity.averagePower= (float) TrainFormulaUtil.getAveragePower(temporarySavedTrainDataList.temporarySavedTrainDataList);
                                    // Summary post: type "3" for an FTP test and "2" otherwise;
                                    // time is the sample count, and np and tss come from the last
                                    // sample, which the tick handler fills only after 30 samples.
                                    mActivity.mPresenter.requestPostNetData(//文件上传
                                            Interface.urlList.get(15).index,
                                            Interface.urlList.get(15).address,
                                            CacheMode.NO_CACHE,
                                            new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                                            new PostBody("type", mActivity.isFTPTest ? "3" : "2"),
                                            new PostBody("time", temporarySavedTrainDataList.temporarySavedTrainDataList.size()),
                                            new PostBody("cal", (float)TrainFormulaUtil.getKcal(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                            new PostBody("fileKey", qnFileKey),
                                            new PostBody("ftp", mActivity.isFTPTest?(int)(mActivity.averagePower*0.95):AccountUtils.getUserInfo_Ftp()),
                                            new PostBody("np", temporarySavedTrainDataList.temporarySavedTrainDataList.get(temporarySavedTrainDataList.temporarySavedTrainDataList.size() - 1).NP),
                                            new PostBody("tss", temporarySavedTrainDataList.temporarySavedTrainDataList.get(temporarySavedTrainDataList.temporarySavedTrainDataList.size() - 1).TSS),
                                            new PostBody("distance", (float) TrainFormulaUtil.getDistanceAll(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                            new PostBody("startRidingTime", mActivity.temporarySavedTrainGenData.getStartTime() / 1000),
                                            new PostBody("avgPower", mActivity.averagePower),
                                            new PostBody("maxPower", (int) TrainFormulaUtil.getMaxPower(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                            new PostBody("wid", mActivity.workoutDataBean.getWid()),
                                            new PostBody("is_finished", temporarySavedTrainDataList.temporarySavedTrainDataList.size()+5 > mActivity.myTrainBean.getAllTime() - 1),
                                            new PostBody("elevation", 0),
                                            new PostBody("cid", mActivity.isFTPTest ? 0 : mActivity.intentCid),
                                            new PostBody("avgHeart", (int) TrainFormulaUtil.getAverageHeart(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                            new PostBody("maxHeart", (int) TrainFormulaUtil.getMaxHeart(temporarySavedTrainDataList.temporarySavedTrainDataList))
                                    );
                                } else {
                                    // A failed put hides the progress dialog and opens the details
                                    // screen after one second, for FTP tests as well.
                                    mActivity.mTips.setTitles(0,"运动数据上传失败",null).showTipsPopupWindow();
                                    if (mActivity.uploadDialog.isShowing()) mActivity.uploadDialog.dismiss();
                                    new Handler().postDelayed(() -> {
                                        Intent intent = new Intent(mActivity, TrainDataDetailsActivity.class);
                                        intent.putExtra("DaysBeanIsFromTrainOver", true);
                                        intent.putExtra("DaysBeanByFromTrainOver", mActivity.savedFileName);
                                        mActivity.startActivityForResult(intent, 100);
                                    },1000);
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                            }, null);
                    // quitSafely lets the looper finish queued messages before the thread stops.
                    handlerThread.quitSafely();
                }
            }.sendEmptyMessage(0);
        }

        @Override
        public void handler8Event(TrainActivity mActivity, Message msg) {
            super.handler8Event(mActivity, msg);
            // Sent by view_onFTPSettingSuccess; opens the details screen for the saved run with
            // request code 100.
            Intent intent = new Intent(mActivity, TrainDataDetailsActivity.class);
            intent.putExtra("DaysBeanIsFromTrainOver", true);
            intent.putExtra("DaysBeanByFromTrainOver", mActivity.savedFileName);
            mActivity.startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        // Code 200 events carry sensor notifications and go through the presenter with myHandler;
        // code 7 events carry connection changes.
        switch (event.getCode()) {
            case 200:
                //接收BLE设备返回的数据
                mPresenter.receiveDeviceNotify(event,myHandler);
                break;
            case 7:
                //接收BLE设备连接状态
                if (mBleServiceIsConnect) {
                    connectDeviceStatue(event);
                }
                break;
        }
    }

    /**
     * 接收BLE设备连接状态
     *
     * @param event 监听
     */
    private void connectDeviceStatue(Event event) {

        BleDeviceConnectStatueInfoBean bleDeviceConnectStatueInfoBean = (BleDeviceConnectStatueInfoBean) event.getData();
        BLEConst.BleDeviceType deviceType = bleDeviceConnectStatueInfoBean.getDeviceType();
        BLEConst.BleDeviceConnectStatue connectStatue = bleDeviceConnectStatueInfoBean.getConnectStatue();
        //连接成功
        if (isTraining && deviceType == BLEConst.BleDeviceType.RidingEquipment && connectStatue == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
            // Reconnecting the riding equipment mid-run resumes progress, closes the state dialog
            // and power prompt, and sets the running flag again.
            runOnUiThread(() -> trainTargetPaintViewForTrain.startProgress());
            trainStateDialog.dismiss();
            if (connectPowerDialog.isShowing()) connectPowerDialog.dismiss();
            ConstVariable.isRunningTrain=true;
        }
        //连接失败
        else if (isTraining && deviceType == BLEConst.BleDeviceType.RidingEquipment && (connectStatue == BLEConst.BleDeviceConnectStatue.onConnectDisConnect || connectStatue == BLEConst.BleDeviceConnectStatue.onConnectFail)) {
            // Losing the riding equipment pauses the run, shows the paused state dialog and
            // replaces any heart or cadence prompt with the power prompt.
            tvRealTimePower.setText("--");
            trainTargetPaintViewForTrain.pauseProgress();
            trainStateDialog.showBtnState(true, false, true).show();
            if (connectHeartDialog.isShowing()) connectHeartDialog.dismiss();
            if (connectThreadDialog.isShowing()) connectThreadDialog.dismiss();

            // The power prompt is skipped when the disconnect was started on purpose.
            if (!connectPowerDialog.isShowing() && !bleDeviceConnectStatueInfoBean.isActiveDisConnected())
                connectPowerDialog.show();
            ConstVariable.isRunningTrain=false;
        }
        //智能心率连接成功
        if (isTraining && deviceType == BLEConst.BleDeviceType.HeartEquipment && connectStatue == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
            // A reconnected heart sensor only closes its own prompt.
            if(connectHeartDialog.isShowing())connectHeartDialog.dismiss();
        }
        //智能心率连接失败
        else if (isTraining && deviceType == BLEConst.BleDeviceType.HeartEquipment && !connectPowerDialog.isShowing()&& (connectStatue == BLEConst.BleDeviceConnectStatue.onConnectDisConnect || connectStatue == BLEConst.BleDeviceConnectStatue.onConnectFail)) {
            // A lost heart sensor clears its label after one second and shows its prompt only when
            // the power prompt is hidden and the disconnect was not on purpose; only one of the
            // two smaller prompts shows at a time.
            new Handler().postDelayed(() -> tvRealTimeHeartRate.setText("--"),1000);
            if(!connectPowerDialog.isShowing()){
                if(connectThreadDialog.isShowing())connectThreadDialog.dismiss();
                if(!connectHeartDialog.isShowing()&&!bleDeviceConnectStatueInfoBean.isActiveDisConnected())connectHeartDialog.show();
            }
        }

        //智能踏频连接成功
        if (isTraining && deviceType == BLEConst.BleDeviceType.CadenceEquipment && connectStatue == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
            // A reconnected cadence sensor only closes its own prompt.
            if(connectThreadDialog.isShowing())connectThreadDialog.dismiss();
        }
        //智能踏频连接失败
        else if (isTraining && deviceType == BLEConst.BleDeviceType.CadenceEquipment && !connectPowerDialog.isShowing()&& (connectStatue == BLEConst.BleDeviceConnectStatue.onConnectDisConnect || connectStatue == BLEConst.BleDeviceConnectStatue.onConnectFail)) {
            // Mirrors the heart case for the cadence sensor: label cleared after one second, heart
            // prompt hidden and cadence prompt shown.
            new Handler().postDelayed(() -> tvRealTimeTread.setText("--"),1000);
            if(!connectPowerDialog.isShowing()){
                if(connectHeartDialog.isShowing())connectHeartDialog.dismiss();
                if(!connectThreadDialog.isShowing()&&!bleDeviceConnectStatueInfoBean.isActiveDisConnected())connectThreadDialog.show();
            }
        }
    }

    /**
     * 未连接设备窗口按钮点击事件
     *
     * @param isMiddle 是否是中间按钮
     * @param btnType  btn标记
     */
    @Override
    public void view_NoConnectDeviceDialogBtnEvent_type(boolean isMiddle, String btnType) {
        // btnType is the tag passed when the presenter built the dialog; isMiddle tells whether
        // its middle button was pressed.
        switch (btnType) {
            // Both "no device" tags open the device screen on the middle button.
            case "no_connect_left_btn":
            case "no_connect_middle_btn_start":
                if (isMiddle) ActivityUtils.startActivity(BleDeviceManageActivity.class);
                break;
            case "right_btn_ftp_over":
                if (isMiddle){
                    // Ending an FTP test uploads only when more than 100 of summed distance is
                    // recorded; otherwise it asks whether to end without saving.
                    if (temporarySavedTrainDataList!=null&&temporarySavedTrainDataList.size()>0){
                        if (TrainFormulaUtil.getDistanceAll(temporarySavedTrainDataList)>100){
                            // Hiding the left button keeps the user from pausing while the result
                            // is saved.
                            btnTitleLeft.setVisibility(View.GONE);
                            ConstVariable.isRunningTrain=false;
                            // The file is written before the network check, so it exists even when
                            // the upload is skipped.
                            getFitFile();
                            if (NetworkUtils.isConnected()){
                                temporarySavedTrainGenData=AppDaoOperation.getTemporarySavedTrainData(savedFileName);
                                qnFileKey="Buf/"+temporarySavedTrainGenData.getSaveFileName();
                                String code= EncryptUtils.encryptMD5ToString("YOUR_SIGN_PREFIX"+qnFileKey+"YOUR_SIGN_SUFFIX").toLowerCase();
                                // Unlike onRightClick, this path does not show the progress dialog
                                // before the token request.
                                mPresenter.requestPostNetData(//文件Token
                                        Interface.urlList.get(14).index,
                                        Interface.urlList.get(14).address,
                                        CacheMode.NO_CACHE,
                                        new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                                        new PostBody("key", qnFileKey),
                                        new PostBody("code", code)
                                );
                            }else {
                                mTips.setTitles(0,"运动数据上传失败",null).showTipsPopupWindow();
                                if (isFTPTest){
                                    ConstVariable.isRunningTrain=false;
                                    // This branch runs only in FTP mode, so an offline end of test
                                    // just resets the screen.
                                    resetActivity();
                                }else {

                                    new Handler().postDelayed(() -> {
                                        // The details screen is opened only if it is not already
                                        // in the activity stack.
                                        if (!ActivityUtils.isActivityExistsInStack(TrainDataDetailsActivity.class)){
                                            Intent intent = new Intent(getActivity(), TrainDataDetailsActivity.class);
                                            intent.putExtra("DaysBeanIsFromTrainOver", true);
                                            intent.putExtra("DaysBeanByFromTrainOver", savedFileName);
                                            startActivityForResult(intent, 100);
                                        }

                                    },1000);
                                }
                            }
                        }else {
                            // Too little distance leads to the confirmation whose tag
                            // "right_btn_train_over" resets the screen.
                            mPresenter.getCommentDialog3(getContext(),R.string.tv_8,"right_btn_train_over").show();
                        }
                    }else {
                        mPresenter.getCommentDialog3(getContext(),R.string.tv_8,"right_btn_train_over").show();
                    }
                }
                break;
            case "right_btn_train_over":
                // Confirmed end without saving: stop progress, clear the running flag and rebuild
                // the screen.
                if (isMiddle){
                    trainTargetPaintViewForTrain.pauseProgress();
                    ConstVariable.isRunningTrain=false;
                    resetActivity();
                }
                break;
            case "left_top_btn_ftp_pause":
                // Confirmed FTP pause: same as a regular pause from the left title button.
                if (isMiddle){
                    ConstVariable.isRunningTrain=false;
                    trainTargetPaintViewForTrain.pauseProgress();
                    trainStateDialog.showBtnState(true, false, true).show();
                }
                break;
            // The three "training_close" tags all open the device screen on the middle button.
            case "training_close_device":
                if (isMiddle)ActivityUtils.startActivity(BleDeviceManageActivity.class);
                break;
            case "training_close_tread_device":
                if (isMiddle)ActivityUtils.startActivity(BleDeviceManageActivity.class);
                break;
            case "training_close_heart_device":
                if (isMiddle)ActivityUtils.startActivity(BleDeviceManageActivity.class);
                break;
        }
    }

    /**
     * Writes the run as a stream of blocks appended to a file named after the run in external
     * storage: a header block tagged 01, a start block tagged 02, one record block tagged 04 per
     * sample and an end block tagged 03. Each block is the tag byte, the length bytes from
     * intToBytes, then the built message's bytes.
     */
    private void getFitFile() {
        temporarySavedTrainGenData=AppDaoOperation.getTemporarySavedTrainData(savedFileName);
        // All time offsets in the file are seconds relative to the stored start time in
        // milliseconds.
        int time= (int) (temporarySavedTrainGenData.getStartTime()/1000);
        Wanlu.Header header=Wanlu.Header.newBuilder()
                .setVersion(1)
                .setTimestamp(time)
                .setPlatform(3)
                .build();
        byte[] allByte0=ConvertUtils.hexString2Bytes("01");
        byte[] allByte1=header.toByteArray();
        byte[] allByte2=CommonUtils.intToBytes(allByte1.length);
        byte[] allByte3=CommonUtils.byteMergerAll(allByte0,allByte2,allByte1);
        file=new File(Environment.getExternalStorageDirectory(),savedFileName);
        // The true flag appends, so the blocks land in the order they are written here.
        FileIOUtils.writeFileFromBytesByStream(file,allByte3,true);

        Wanlu.ActStart actStart=Wanlu.ActStart.newBuilder()
                .setTimestampoffset((int) (System.currentTimeMillis()/1000)-time)
                .setActtype(1).build();
        byte[] allByte21=CommonUtils.byteMergerAll(ConvertUtils.hexString2Bytes("02"),CommonUtils.intToBytes(actStart.toByteArray().length),actStart.toByteArray());
        FileIOUtils.writeFileFromBytesByStream(file,allByte21,true);

        // Samples are read back from the database JSON written every tick.
        TemporarySavedTrainDataList temporarySavedTrainDataList=mGson.fromJson(temporarySavedTrainGenData.getTrainData(), TemporarySavedTrainDataList.class);

        for (int i=0;i<temporarySavedTrainDataList.temporarySavedTrainDataList.size();i++){
            Wanlu.Record.Builder builder=Wanlu.Record.newBuilder();
            // Record offsets count from 0, while in-memory offsets start at 1.
            builder.setTimestampoffset(i);
            // Missing readings stored as -1 are written as 0.
            builder.setPower(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).power==-1?0:temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).power);
            // Speed is written times 1000 and distance times 100, both cut to int, e.g. speed
            // 5.416 becomes 5416.
            builder.setSpeed(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).speed==-1?0:(int)(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).speed*1000));
            builder.setCadence((int)temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).cadence==-1?0:(int)temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).cadence);
            builder.setHeart(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).heart==-1?0:temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).heart);
            builder.setDistance((int)(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).distance*100));
            builder.setSlope(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).slope);
            builder.setTargetpower(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).targetpower==-1?0:temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).targetpower);
            builder.setAltitude(0);//暂时无法测量海拔高度
            builder.setPositionlat(0);//暂时无法测量纬度
            builder.setPositionlong(0);//暂时无法测量经度

            Wanlu.Record record=builder.build();
            byte[] allByteA0=ConvertUtils.hexString2Bytes("04");
            byte[] allByteA1=record.toByteArray();
            byte[] allByteA2=CommonUtils.intToBytes(record.toByteArray().length);
            byte[] allByteA3=CommonUtils.byteMergerAll(allByteA0,allByteA2,allByteA1);
            FileIOUtils.writeFileFromBytesByStream(file,allByteA3,true);
        }

        Wanlu.ActEnd.Builder builder2=Wanlu.ActEnd.newBuilder();
        // The end offset is the sample count plus one.
        builder2.setTimestampoffset(temporarySavedTrainDataList.temporarySavedTrainDataList.size()+1);
        builder2.setRecordid(savedFileName);
        builder2.setTotalascent(0);//目前无法检测上升高度
        builder2.setTotaldistance((int) (TrainFormulaUtil.getDistanceAll(temporarySavedTrainDataList.temporarySavedTrainDataList)*100));
        // Both times are the sample count times 1000, one second per sample.
        builder2.setTotalelapsedtime(temporarySavedTrainDataList.temporarySavedTrainDataList.size()*1000);
        builder2.setTotaltime(temporarySavedTrainDataList.temporarySavedTrainDataList.size()*1000);
        // Totals, maxima and averages are worked out over the same database samples as the
        // records.
        builder2.setTotalcalories((int) TrainFormulaUtil.getKcal(temporarySavedTrainDataList.temporarySavedTrainDataList));
        builder2.setMaxpower((int) TrainFormulaUtil.getMaxPower(temporarySavedTrainDataList.temporarySavedTrainDataList));
        builder2.setMaxspeed((int) (TrainFormulaUtil.getMaxSpeed(temporarySavedTrainDataList.temporarySavedTrainDataList)*1000));
        builder2.setMaxcadence((int) TrainFormulaUtil.getMaxCadence(temporarySavedTrainDataList.temporarySavedTrainDataList));
        builder2.setMaxheart((int) TrainFormulaUtil.getMaxHeart(temporarySavedTrainDataList.temporarySavedTrainDataList));
        builder2.setAvgcadence((int) TrainFormulaUtil.getAverageCadence(temporarySavedTrainDataList.temporarySavedTrainDataList));
        builder2.setAvgspeed((int)(TrainFormulaUtil.getAverageSpeed(temporarySavedTrainDataList.temporarySavedTrainDataList)*1000));
        builder2.setAvgpower((int) TrainFormulaUtil.getAveragePower(temporarySavedTrainDataList.temporarySavedTrainDataList));
        builder2.setAvgheart((int) TrainFormulaUtil.getAverageHeart(temporarySavedTrainDataList.temporarySavedTrainDataList));

        Wanlu.ActEnd actEnd= builder2.build();
        byte[] allByteB0=ConvertUtils.hexString2Bytes("03");
        byte[] allByteB1=actEnd.toByteArray();
        byte[] allByteB2=CommonUtils.intToBytes(actEnd.toByteArray().length);
        byte[] allByteB3=CommonUtils.byteMergerAll(allByteB0,allByteB2,allByteB1);
        // The end block is appended last and closes the file.
        FileIOUtils.writeFileFromBytesByStream(file,allByteB3,true);
    }

    /**
     * 对BleManager进行配置FTP实现的接口
     */
    @Override
    public void view_onFTPSettingSuccess() {
        // Clears the running flag and posts message 8, which opens the details screen for the
        // saved run.
        ConstVariable.isRunningTrain=false;
        myHandler.sendMessage(Message.obtain(myHandler, 8, true));
    }

    /**
     * Receives the state dialog's three buttons and the countdown dialog's finish call.
     */
    private class TrainStateClickInterface implements TrainStateDialog.TrainStateDialogInterface, TrainCountDownTimeDialog.TrainCountDownTimeDialogListener {

        @Override
        public void onLeftClick() {
            // Nothing happens without a bound BLE service; without connected riding equipment a
            // prompt tagged "no_connect_left_btn" shows instead.
            if(!mBleServiceIsConnect)return;
            if(App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.RidingEquipment)==null){
                mPresenter.getCommentDialog2(getContext(),R.string.tv_5,"no_connect_left_btn").show();
            }else {
                // Resume from pause: progress restarts without a new countdown or a new database
                // row.
                ConstVariable.isRunningTrain=true;
                trainTargetPaintViewForTrain.startProgress();
                trainStateDialog.dismiss();
            }
        }

        @Override
        public void onMiddleClick() {
            // Start needs riding equipment too; without it the prompt tag is
            // "no_connect_middle_btn_start".
            if(!mBleServiceIsConnect)return;
            if(App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.RidingEquipment)==null){
                mPresenter.getCommentDialog2(getContext(),R.string.tv_5,"no_connect_middle_btn_start").show();
            }else {
                // Starting goes through a countdown dialog whose finish calls
                // onTrainCountDownTimeFinish on this object.
                TrainCountDownTimeDialog trainCountDownTimeDialog = new TrainCountDownTimeDialog(getContext(), this);
                trainCountDownTimeDialog.show();
                trainStateDialog.dismissIsDelayGoneBtnTrainActivityLeftPause();
            }
        }

        @Override
        public void onRightClick() {

            // FTP tests confirm first; the answer comes back tagged "right_btn_ftp_over".
            if (isFTPTest) {
                mPresenter.getCommentDialog(getContext(), R.string.tv_7, "right_btn_ftp_over").show();
            } else {
                // A regular run uploads only with a sample list and more than 100 of summed
                // distance; otherwise it offers to end without saving.
                if(temporarySavedTrainDataList!=null&&temporarySavedTrainDataList.size()>0&&TrainFormulaUtil.getDistanceAll(temporarySavedTrainDataList)>100.0){
                    btnTitleLeft.setVisibility(View.GONE);
                    // The file is written before the network check so the upload has it once the
                    // token arrives.
                    getFitFile();
                    ConstVariable.isRunningTrain=false;
                    // Offline, a failure tip shows and the details screen opens one second later
                    // for the saved run.
                    if (!NetworkUtils.isConnected()){
                        mTips.setTitles(0,"运动数据上传失败",null).showTipsPopupWindow();
                        if (isFTPTest){
                            ConstVariable.isRunningTrain=false;
                            resetActivity();
                        }else {
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent(getTrainActivity().getActivity(), TrainDataDetailsActivity.class);
                                intent.putExtra("DaysBeanIsFromTrainOver", true);
                                intent.putExtra("DaysBeanByFromTrainOver", getTrainActivity().savedFileName);
                                getTrainActivity().startActivityForResult(intent, 100);
                            },1000);
                        }
                    }else {
                        // Online, the state dialog closes and the progress dialog stays up until a
                        // result arrives in onRequestNetResult.
                        trainStateDialog.dismiss();
                        uploadDialog.show();
                        temporarySavedTrainGenData=AppDaoOperation.getTemporarySavedTrainData(savedFileName);
                        qnFileKey="Buf/"+temporarySavedTrainGenData.getSaveFileName();
                        String code= EncryptUtils.encryptMD5ToString("YOUR_SIGN_PREFIX"+qnFileKey+"YOUR_SIGN_SUFFIX").toLowerCase();
                        // Token request; its success sends message 7, which starts the file
                        // upload.
                        mPresenter.requestPostNetData(//文件Token
                                Interface.urlList.get(14).index,
                                Interface.urlList.get(14).address,
                                CacheMode.NO_CACHE,
                                new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                                new PostBody("key", qnFileKey),
                                new PostBody("code", code)
                        );
                    }
                }else {
                    mPresenter.getCommentDialog3(getContext(),R.string.tv_8,"right_btn_train_over").show();
                }
            }
        }

        @Override
        public void onTrainCountDownTimeFinish(TrainCountDownTimeDialog dialog) {
            // Only the first countdown of a run creates the database row; later countdowns after a
            // pause reuse it.
            if (!isTraining){//每一个训练从头开始，初始化一些数据
                // The file name is generated with 1 for regular training and 0 for an FTP test.
                savedFileName = CommonUtils.getFileName(!isFTPTest ? 1 : 0);//生成文件名称，常规训练传1，FTP测试传0

                //对一部分数据进行本地缓存
                TemporarySavedTrainGenData temporarySavedTrainData = new TemporarySavedTrainGenData();
                temporarySavedTrainData.setSaveFileName(savedFileName);
                temporarySavedTrainData.setUserName(AccountUtils.getUserInfo_Nickname());
                temporarySavedTrainData.setIsSaved(false);
                temporarySavedTrainData.setUserId(AccountUtils.getUserInfo_Uid());
                temporarySavedTrainData.setActionType(isFTPTest ? "FTP测试" : "室内运动");
                temporarySavedTrainData.setCourseType(isFTPTest ? "" : workoutDataBean.getName());
                // Samples start empty; the tick handler replaces them under the same file name
                // each tick.
                temporarySavedTrainData.setTrainData("");
                temporarySavedTrainData.setWid(workoutDataBean.getWid());
                temporarySavedTrainData.setCid(intentCid);
                temporarySavedTrainData.setTimestampoffset(0);
                // Start time in milliseconds; getFitFile and the summary upload divide it by 1000.
                temporarySavedTrainData.setStartTime(System.currentTimeMillis());
                temporarySavedTrainData.setStrStartTime("0");
                temporarySavedTrainData.setFtp(AccountUtils.getUserInfo_Ftp());
                AppDaoOperation.addTemporarySavedTrainData(temporarySavedTrainData);
            }
            // isTraining is set after the row exists, so the sensor handlers start storing
            // readings only from here.
            ConstVariable.isRunningTrain=true;
            isTraining = true;
            trainTargetPaintViewForTrain.startProgress();
        }

        /**
         * Gives the delayed lambdas a name for the outer activity.
         */
        private TrainActivity getTrainActivity() {
            return TrainActivity.this;
        }
    }

    /**
     * Forwards the progress view's callbacks to myHandler so they are handled as messages.
     */
    private class TrainTargetListener implements TrainTargetPaintViewForTrain.TrainTargetListener {

        @Override
        public void onTraining(int time) {
            // Each progress tick posts the elapsed time as the message object.
            myHandler.sendMessage(Message.obtain(myHandler, 0, time));
        }

        @Override
        public void onTipsChange(String text, boolean isShow) {
            // Visibility is passed as arg1, 1 for shown and 0 for hidden, which handler1Event
            // reads back.
            myHandler.sendMessage(Message.obtain(myHandler, 1, isShow ? 1 : 0, 0, text));
        }
    }

    @Override
    protected void initOnDestroy() {
        super.initOnDestroy();
        // Closes the state dialog before the screen goes away.
        if (trainStateDialog != null && trainStateDialog.isShowing())trainStateDialog.dismiss();
        trainStateDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen is opened with request code 100; returning result 100 clears this run
        // and prepares a new one.
        if (requestCode==100&&resultCode==100){//训练结束，重新设置页面
            ConstVariable.isRunningTrain=false;
            resetActivity();
        }
    }

    /**
     * Brings the screen back to its state before a run: clears run data, recreates the progress
     * view, tips popup and state dialog, and sets every metric label to "--".
     */
    private void resetActivity() {
        savedFileName="";
        temporarySavedTrainDataList=new ArrayList<>();
        temporarySavedTrainGenData=null;
        // Clears the token and key so a new run must request fresh ones.
        qnToken="";
        qnFileKey="";
        tvTargetTips.setText("");
        isTraining=false;
        isFirstStart=true;
        // The old view is stopped before being dropped so its ticks do not keep posting messages.
        if (trainTargetPaintViewForTrain!=null)trainTargetPaintViewForTrain.stopProgress();
        trainTargetPaintViewForTrain=null;
        // Removes the old progress view, which was added at index 0.
        rlTargetViewRoot.removeViewAt(0);

        if (trainTipsPopupWindow!=null&&trainTipsPopupWindow.isShowing())trainTipsPopupWindow.dismiss();
        trainTipsPopupWindow=null;
        if (trainStateDialog != null && trainStateDialog.isShowing())trainStateDialog.dismiss();
        trainStateDialog = null;
        trainTipsPopupWindow = new TrainTipsPopupWindow(getContext(), getWindow().getDecorView());
        // A fresh state dialog in the start layout, as in initFvb.
        trainStateDialog = new TrainStateDialog(getContext(),new TrainStateClickInterface(),btnTitleLeft);
        trainStateDialog.showBtnState(false,true,false).show();
        // Built the same way as in initView, with total time minus one and the same steps.
        trainTargetPaintViewForTrain = new TrainTargetPaintViewForTrain(getContext(), myTrainBean.getAllTime() - 1,myTrainBean.getStepBeans());
        trainTargetPaintViewForTrain.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rlTargetViewRoot.addView(trainTargetPaintViewForTrain,0);
        trainTargetPaintViewForTrain.setFTPTest(isFTPTest);
        trainTargetPaintViewForTrain.setTrainTargetListener(new TrainTargetListener());

        int time=myTrainBean.getAllTime()/5;
        tvTargetTime2.setText(CommonUtils.secToTime2(time-1));
        tvTargetTime3.setText(CommonUtils.secToTime2(time*2-1));
        tvTargetTime4.setText(CommonUtils.secToTime2(time*3-1));
        tvTargetTime5.setText(CommonUtils.secToTime2(time*4-1));
        tvTargetTime6.setText(CommonUtils.secToTime2(myTrainBean.getAllTime()));

        tvRealTimeHeartRate.setText("--");
        tvRealTimePower.setText("--");
        tvRealTimeTread.setText("--");
        tvIntervalCountdown.setText("--");
        tvTargetPower.setText("--");
        tvTargetTread.setText("--");
        tvBottomTss.setText("--");
        tvBottomIf.setText("--");
        tvBottomAhr.setText("--");
        tvBottomAp.setText("--");

        tvCurrentInterval.setText("--");
        tvCurrentFtp.setText("--");
        tvCurrentTime.setText("--");
        tvNextFtp.setText("--");
        tvNextInterval.setText("--");
        tvNextTime.setText("--");

        // The elapsed time restarts from zero.
        tvTrainTime.setText("00:00:00");
    }

    @Override
    public void onRequestNetResult(int requestCode, RequestResultState stateResult, String json, Response response) {
        super.onRequestNetResult(requestCode, stateResult, json, response);
        // Token response: code 200 stores the token and starts the upload via message 7; another
        // code only closes the progress dialog.
        if (requestCode==Interface.urlList.get(14).index){//文件Token
            if (stateResult== RequestResultState.onSuccess){
                GetQNUploadTokenRes getQNUploadTokenRes=mGson.fromJson(json,GetQNUploadTokenRes.class);
                if (getQNUploadTokenRes.getCode()==200){
                    qnToken=getQNUploadTokenRes.getData();
                    myHandler.sendMessage(Message.obtain(myHandler,7,true));
                }else {
                    uploadDialog.dismiss();
                }
            }else if (stateResult== RequestResultState.onError){
                // A failed token request hides the progress dialog, shows a tip and decides the
                // outcome one second later.
                uploadDialog.dismiss();
                mTips.setTitles(0,"运动数据上传失败",null).showTipsPopupWindow();
                new Handler().postDelayed(() -> {
                    if (isFTPTest){
                        // averagePower is computed here from the samples recorded in this run.
                        averagePower = (float) TrainFormulaUtil.getAveragePower(temporarySavedTrainDataList);
                        // The FTP value is applied only for a nearly complete test, the same
                        // samples + 5 > total - 1 rule as the upload; a shorter test only opens
                        // the details screen.
                        if (temporarySavedTrainDataList.size()+5 > myTrainBean.getAllTime()-1){
                            mPresenter.onFTPSettingSuccess(getContext(),mPresenter,(int)(averagePower*0.95));
                        }else {
                            view_onFTPSettingSuccess();
                        }
                    }else {
                        Intent intent = new Intent(getActivity(), TrainDataDetailsActivity.class);
                        intent.putExtra("DaysBeanIsFromTrainOver", true);
                        intent.putExtra("DaysBeanByFromTrainOver", savedFileName);
                        startActivityForResult(intent, 100);
                    }
                },1000);

            }
        }else if (requestCode==Interface.urlList.get(15).index){//文件上传
            if (stateResult== RequestResultState.onSuccess){
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if (jsonObject.getInt("code")==200){
                        LogUtils.i("上传成功");
                        uploadDialog.dismiss();
                        // The row is marked saved only after the server accepts the summary.
                        AppDaoOperation.updateTemporarySavedTrainDataSaveStatue(savedFileName,true);
                        if (isFTPTest){
                            ConstVariable.isRunningTrain=false;
                            // Uses the averagePower stored by the upload callback, e.g. 240.0 sets
                            // FTP to 228.
                            if (temporarySavedTrainDataList.size()+5 > myTrainBean.getAllTime()-1){
                                mPresenter.onFTPSettingSuccess(getContext(),mPresenter,(int)(averagePower*0.95));
                            }else {
                                view_onFTPSettingSuccess();
                            }
                        }else {
                            Intent intent = new Intent(getActivity(), TrainDataDetailsActivity.class);
                            intent.putExtra("DaysBeanIsFromTrainOver", true);
                            intent.putExtra("DaysBeanByFromTrainOver", savedFileName);
                            startActivityForResult(intent, 100);
                        }
                    }else {
                        // A non-200 code takes the same delayed path as a failed request: FTP
                        // tests still apply or skip the FTP value, regular runs open the details
                        // screen.
                        LogUtils.i("上传失败");
                        uploadDialog.dismiss();
                        mTips.setTitles(0,"运动数据上传失败",null).showTipsPopupWindow();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFTPTest){
                                    LogUtils.a("--------------------------------------  "+averagePower);

                                    if (temporarySavedTrainDataList.size()+5 > myTrainBean.getAllTime()-1){
                                        mPresenter.onFTPSettingSuccess(getContext(),mPresenter,(int)(averagePower*0.95));
                                    }else {
                                        view_onFTPSettingSuccess();
                                    }
                                }else {
                                    Intent intent = new Intent(getActivity(), TrainDataDetailsActivity.class);
                                    intent.putExtra("DaysBeanIsFromTrainOver", true);
                                    intent.putExtra("DaysBeanByFromTrainOver", savedFileName);
                                    startActivityForResult(intent, 100);
                                }
                            }
                        },1000);
                    }
                } catch (JSONException e) {
                    // Reply bodies that are not valid JSON or lack "code" are only printed, which
                    // leaves the progress dialog showing.
                    e.printStackTrace();
                }
            }else if (stateResult== RequestResultState.onError){
                // A failed summary request closes the progress dialog and follows the same one
                // second delayed choice.
                uploadDialog.dismiss();
                mTips.setTitles(0,"运动数据上传失败",null).showTipsPopupWindow();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFTPTest){
                            if (temporarySavedTrainDataList.size()+5 > myTrainBean.getAllTime()-1){
                                mPresenter.onFTPSettingSuccess(getContext(),mPresenter,(int)(averagePower*0.95));
                            }else {
                                view_onFTPSettingSuccess();
                            }
                        }else {
                            Intent intent = new Intent(getActivity(), TrainDataDetailsActivity.class);
                            intent.putExtra("DaysBeanIsFromTrainOver", true);
                            intent.putExtra("DaysBeanByFromTrainOver", savedFileName);
                            startActivityForResult(intent, 100);
                        }
                    }
                },1000);

            }
        }
    }
}
