/*
 * Runs a free indoor-cycling session. The user picks one of three trainer control modes:
 * resistance percent, target power as a percent of FTP, or gradient. The choice goes over BLE to
 * the riding platform. Live power, heart-rate and cadence notifications arrive on the event bus
 * and are passed to the presenter together with myHandler. Power samples drive getSpeedByPower, a
 * simple physics model whose virtual speed also decides whether the one-second Timer runs, so ride
 * time only advances while that speed is above zero. Each tick appends a sample, refreshes the
 * derived stats and persists the whole list. Finishing a long enough ride writes a binary record
 * file, requests an upload token, uploads the file on a helper thread, posts a summary and opens
 * the detail screen.
 */
package com.daldemex.bls.dear.ui.fragment.train;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.utils.HandleUtils;
import com.zalmeno.blslib.utils.StatusBarUtil;
import com.zalmeno.blslib.view.ControlScrollViewPager;
import com.clj.fastble.BleManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.adapter.FragTrainItemPageAdapter;
import com.daldemex.bls.dear.bean.TemporarySavedTrainData;
import com.daldemex.bls.dear.bean.TemporarySavedTrainDataList;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BLENotifyBean;
import com.daldemex.bls.dear.ble.BleDeviceConnectStatueInfoBean;
import com.daldemex.bls.dear.ble.BleDeviceNotifyStatue;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.gen.AppDaoOperation;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenData;
import com.daldemex.bls.dear.listener.OnTrainFragPageChangeListener;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.GetQNUploadTokenRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.train.TrainActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.view.dialog.TrainCountDownTimeFragDialog;
import com.daldemex.bls.dear.ui.view.dialog.TrainStateFragDialog;
import com.daldemex.bls.dear.ui.view.popup.TrainTipsPopupWindow;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.FormatUtil;
import com.daldemex.bls.dear.utils.TimeUtil;
import com.daldemex.bls.dear.utils.TrainFormulaUtil;
import com.daldemex.bls.dear.utils.UMengUtil;
import com.daldemex.bls.dear.utils.Wanlu;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import static com.daldemex.bls.dear.ble.BLEConst.BleDeviceType.CadenceEquipment;
import static com.daldemex.bls.dear.ble.BLEConst.BleDeviceType.HeartEquipment;
import static com.daldemex.bls.dear.ble.BLEConst.BleDeviceType.RidingEquipment;

/**
 * Combines the title bar, a two-page pager (page 0 holds resistance controls, page 1 holds power
 * and gradient controls plus stats) and two overlay panels for power and gradient. Only one
 * control mode is active at a time: committing one mode zeroes the seekbars or values of the other
 * two before the command is sent to the riding platform.
 */
public class TrainFragment extends MVPBaseFragment<TrainContract.View, TrainPresenter> implements TrainContract.View {

    @BindView(R.id.btn_title_left_2)
    ImageButton btnTitleBack;
    @BindView(R.id.btn_title_left)
    ImageButton btnTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_title_right)
    ImageButton btnTitleRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_real_time_power)
    TextView tvRealTimePower;
    @BindView(R.id.rl_indicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.vp_view)
    ControlScrollViewPager vpView;
    @BindView(R.id.v_indicator_1)
    View vIndicator1;
    @BindView(R.id.v_indicator_2)
    View vIndicator2;

    @BindView(R.id.dialog_power)
    RelativeLayout dialogPower;
    @BindView(R.id.dialog_power_tv_power)
    TextView dialogPowerTvPower;
    @BindView(R.id.dialog_power_sb_power)
    IndicatorSeekBar dialogPowerSbPower;
    @BindView(R.id.dialog_power_btn_cancel)
    TextView dialogPowerBtnCancel;
    @BindView(R.id.dialog_power_btn_confirm)
    TextView dialogPowerBtnConfirm;
    @BindView(R.id.dialog_power_btn_desc)
    ImageView dialogPowerBtnDesc;
    @BindView(R.id.dialog_power_tv_power_percent)
    TextView dialogPowerTvPowerPercent;
    @BindView(R.id.dialog_power_btn_add)
    ImageView dialogPowerBtnAdd;
    @BindView(R.id.dialog_power_tv_power_percent_view1)
    View dialogPowerTvPowerPercentView1;
    @BindView(R.id.dialog_power_tv_power_percent_view2)
    View dialogPowerTvPowerPercentView2;
    @BindView(R.id.dialog_power_ll_power_percent)
    LinearLayout dialogPowerLlPowerPercent;
    @BindView(R.id.dialog_power_my_ftp)
    TextView dialogPowerMyFtp;
    @BindView(R.id.dialog_gradient)
    RelativeLayout dialogGradient;
    @BindView(R.id.dialog_gradient_ll_tv_gradient)
    LinearLayout dialogGradientLlTvGradient;
    @BindView(R.id.dialog_gradient_sb_gradient)
    IndicatorSeekBar dialogGradientSbGradient;
    @BindView(R.id.dialog_gradient_btn_cancel)
    TextView dialogGradientBtnCancel;
    @BindView(R.id.dialog_gradient_btn_confirm)
    TextView dialogGradientBtnConfirm;
    @BindView(R.id.dialog_gradient_btn_desc)
    ImageView dialogGradientBtnDesc;
    @BindView(R.id.dialog_gradient_tv_gradient)
    TextView dialogGradientTvGradient;
    @BindView(R.id.dialog_gradient_btn_add)
    ImageView dialogGradientBtnAdd;
    @BindView(R.id.dialog_gradient_ll_tv_gradient_view_1)
    View dialogGradientLlTvGradientView1;
    @BindView(R.id.dialog_gradient_ll_tv_gradient_view_2)
    View dialogGradientLlTvGradientView2;


    /**
     * The holders wrap the pager pages returned by the presenter at indexes 0 and 1. They are
     * bound in initFvb, so any code that touches them must run after that call.
     */
    ViewHolder1 childView1;
    ViewHolder2 childView2;

    TrainStateFragDialog trainStateDialog;//底部对话框 [暂停 / 继续 / 退出]
    /**
     * Set by getFitFile when the session ends and read by handler7Event as the upload source, so
     * the record file must be written before message 7 is handled.
     */
    private File file;

    static class ViewHolder1 {
        @BindView(R.id.child1_tv_train_time_length)
        TextView child1TvTrainTimeLength;
        @BindView(R.id.child1_tv_kcal)
        TextView child1TvKcal;
        @BindView(R.id.child1_tv_heart_rate)
        TextView child1TvHeartRate;
        @BindView(R.id.child1_tv_tread)
        TextView child1TvTread;
        @BindView(R.id.child1_tv_resistance)
        TextView child1TvResistance;
        @BindView(R.id.child1_sb_resistance)
        IndicatorSeekBar child1SbResistance;
        @BindView(R.id.child1_btn_start)
        TextView child1BtnStart;
        @BindView(R.id.child1_btn_resistance_desc)
        ImageView child1BtnResistanceDesc;
        @BindView(R.id.child1_btn_resistance_add)
        ImageView child1BtnResistanceAdd;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder2 {
        @BindView(R.id.child2_temp_1)
        ImageView child2Temp1;
        @BindView(R.id.child2_temp_2)
        TextView child2Temp2;
        @BindView(R.id.child2_tv_target_power_1)
        TextView child2TvTargetPower1;
        @BindView(R.id.child2_tv_target_power_2)
        TextView child2TvTargetPower2;
        @BindView(R.id.child2_temp_3)
        ImageView child2Temp3;
        @BindView(R.id.child2_temp_4)
        TextView child2Temp4;
        @BindView(R.id.child2_tv_gradient)
        TextView child2TvGradient;
        @BindView(R.id.child2_tv_train_time_length)
        TextView child2TvTrainTimeLength;
        @BindView(R.id.child2_tv_speed)
        TextView child2TvSpeed;
        @BindView(R.id.child2_tv_real_time_heart_rate)
        TextView child2TvRealTimeHeartRate;
        @BindView(R.id.child2_tv_real_time_tread)
        TextView child2TvRealTimeTread;
        @BindView(R.id.child2_tv_km)
        TextView child2TvKm;
        @BindView(R.id.child2_tv_if)
        TextView child2TvIf;
        @BindView(R.id.child2_tv_ap)
        TextView child2TvAp;
        @BindView(R.id.child2_tv_arh)
        TextView child2TvArh;
        @BindView(R.id.child2_tv_tss)
        TextView child2TvTss;
        @BindView(R.id.child_2_ll_more_message)
        LinearLayout child2LlMoreMessage;
        @BindView(R.id.child2_btn_power_change)
        RelativeLayout child2BtnPowerChange;
        @BindView(R.id.child2_btn_gradient_change)
        RelativeLayout child2BtnGradientChange;
        @BindView(R.id.child2_btn_start)
        TextView child2BtnStart;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created in initParams and used in initFvb and initView. It must contain at least two views,
     * because indexes 0 and 1 are read without checks.
     */
    private List<View> vpChilds;

    /**
     * What 4 is sent when the workout request for url index 12 succeeds. handler4Event parses it
     * and opens the FTP test screen.
     */
    private static final int HandlerMessageStartTrain = 4;//Handler 消息 开始训练
    /**
     * What 7 is sent once an upload token has been stored in qnToken. handler7Event then uploads
     * the file and posts the ride summary.
     */
    private static final int HandlerMessageFinishTrainUploadFitFile = 7;//Handler 消息 完成训练 文件上传七牛云
    /**
     * Static and set in onRightClick to "Buf/" plus the saved file name. The same key is used for
     * the token request, the upload and the summary POST, so all three must see the value from the
     * same session.
     */
    private static String qnFileKey;
    private WorkoutRes.DataBean workOutDataBean;

    /**
     * Holds one sample per timer tick for the current session. It is cleared when the countdown
     * finishes, and the whole list is written to the database on every tick.
     */
    private List<TemporarySavedTrainData> temporarySavedTrainDataList;//当前 被训练存储的数据
    /**
     * Holds a percentage of the user's FTP, not watts. The watts sent are FTP * currentPower /
     * 100, for example 250 * 120 / 100 = 300 W. A committed gradient sets it to 0.
     */
    int currentPower = 0;//当前 功率
    /**
     * Working value while the power panel is open. It only becomes currentPower when the user
     * confirms.
     */
    private int tempPower = 0;//临时存储的 功率百分比
    /**
     * Gradient percent. It feeds the speed model as the slope term and is saved in each sample as
     * slope. A committed power target resets it to 0.
     */
    int currentGradient = 0;//当前 坡度
    private int tempGradient = 0;//临时存储的 坡度

    private Timer timer;
    private TimerTask timerTask;
    private Unbinder unbinder;
    private LinearLayout homeActivityLlBottomBar;
    private TrainTipsPopupWindow trainTipsPopupWindow;
    private MaterialDialog connectPowerDialog = null;
    private MaterialDialog uploadDialog = null;
    private String savedFileName;
    /**
     * Starts at 1, so the first tick already shows one second of ride time. Each tick increments
     * it after the label is set, and the countdown finish resets it.
     */
    int currentTime = 1;//已训练时间 (秒)
    /**
     * True from the end of the countdown until the user ends the ride. Every notification handler
     * and every connection-state branch checks it, so device data outside a session is ignored.
     */
    boolean isStartTrain = false;//标记是否开始了训练
    private TemporarySavedTrainGenData temporarySavedTrainGenData;
    private MaterialDialog connectHeartDeviceDialog = null;
    private MaterialDialog connectThreadDeviceDialog = null;
    private String qnToken;
    /**
     * Starts true so that the first onTrainTimerStart gets past its guard. Start and pause each
     * check it first, so repeated calls from every power sample do not recreate the timer.
     */
    private boolean isPause = true;
    private float averagePower;
    /**
     * Modelled speed in m/s. getSpeedByPower reads it as the previous speed and handler0Event
     * stores the result back, so each power sample advances the model from the last value. It is
     * multiplied by 3.6 for the km/h label.
     */
    private double tempSaveSpeed = 0.0;//虚拟当前速度

    /**
     * Shared by the timer task, the presenter's notification routing and the network callbacks.
     * Its fields keep the latest power, cadence and heart samples between the per-second saves.
     */
    public MyHandler myHandler = new MyHandler(this);


    /**
     * Stores both strings in the arguments bundle under the keys "param1" and "param2"; the code
     * shown never reads them back.
     */
    public static TrainFragment newInstance(String param1, String param2) {
        TrainFragment fragment = new TrainFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host to HomeActivity to find its bottom bar, so the fragment must be attached
        // to a HomeActivity or the cast throws.
        homeActivityLlBottomBar = ((HomeActivity) mActivity).findViewById(R.id.ll_bottom_bar);
    }

    @Override
    protected void initRoot() {
        super.initRoot();
        // The loading page stays visible until onBLEServiceConnected dismisses it.
        mLoadingPageUtil.show();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initParams() {
        super.initParams();
        // The pager pages must exist before initFvb builds the view holders from them. The dialogs
        // below are created once here and reused for the fragment's lifetime.
        vpChilds = mPresenter.getChildViews(mContext);
        trainTipsPopupWindow = new TrainTipsPopupWindow(getContext(), mActivity.getWindow().getDecorView());
        trainStateDialog = new TrainStateFragDialog(mContext, new TrainStateListener());
        connectPowerDialog = mPresenter.getConnectMainDeviceDialog(mActivity);
        connectHeartDeviceDialog = mPresenter.getConnectHDeviceDialog(mActivity);
        connectThreadDeviceDialog = mPresenter.getConnectTDeviceDialog(mActivity);
        uploadDialog = new MaterialDialog.Builder(mContext)
                .progress(true, 100, false)
                .content("运动数据上传中...")
                .canceledOnTouchOutside(false)
                .build();
        // Starts empty so handler3Event and onRightClick can read its size before any session has
        // started.
        temporarySavedTrainDataList = new ArrayList<>();
    }

    @Override
    protected void initFvb(View root) {
        super.initFvb(root);
        unbinder = ButterKnife.bind(this, root);
        childView1 = new ViewHolder1(vpChilds.get(0));
        // The holders bind separately from the fragment, because the pager pages are not part of
        // the fragment's root layout.
        childView2 = new ViewHolder2(vpChilds.get(1));
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        // Pushes the title bar down by the status bar height, so the bar sits below the status bar
        // rather than under it.
        rlParams.topMargin = StatusBarUtil.getStatusBarHeight(mContext);
        rlTitle.setLayoutParams(rlParams);
    }

    @Override
    protected void initView() {
        super.initView();
        FragTrainItemPageAdapter pageAdapter = new FragTrainItemPageAdapter(vpChilds);
        vpView.setAdapter(pageAdapter);
        vpView.setCurrentItem(0);
        // Page 0 starts selected, so indicator 1 gets the first drawable and indicator 2 the
        // second. The page-change listener swaps them afterwards.
        vIndicator1.setBackgroundResource(R.drawable.shape_bg_7_0);
        vIndicator2.setBackgroundResource(R.drawable.shape_bg_7_1);
        // The pause button stays hidden until the countdown finishes, so a ride cannot be paused
        // before it starts.
        btnTitleLeft.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All taps on the listed views go to onClick below. The title buttons are routed
        // separately through the onTitleBtnClicked annotation.
        vpView.addOnPageChangeListener(new OnTrainFragPageChangeListener(vIndicator1, vIndicator2));
        setOnClickListener(childView1.child1BtnResistanceAdd, childView1.child1BtnResistanceDesc, childView1.child1BtnStart,
                childView2.child2BtnGradientChange, childView2.child2BtnPowerChange, childView2.child2BtnStart,
                dialogGradientBtnConfirm, dialogGradientBtnCancel, dialogPowerBtnDesc, dialogPowerBtnAdd, dialogGradientBtnAdd, dialogGradientBtnDesc
                , dialogPowerBtnConfirm, dialogPowerBtnCancel);
        childView1.child1SbResistance.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // While dragging, only the label and the shape of the plus and minus buttons
                // change. Nothing is sent to the device until the thumb is released.
                int progress = seekParams.progress;//百分比
                childView1.child1TvResistance.setText(progress + "%");
                mPresenter.onSettingAddDescBtnShape(progress, (int) childView1.child1SbResistance.getMin(), (int) childView1.child1SbResistance.getMax(), childView1.child1BtnResistanceDesc, childView1.child1BtnResistanceAdd);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Releasing the resistance slider sends the new percent and switches to resistance
                // mode, so the power and gradient labels and seekbars are cleared to avoid two
                // active modes.
                App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, String.valueOf(seekBar.getProgress()));
                childView2.child2TvTargetPower1.setText("-");
                childView2.child2TvTargetPower2.setText("--");
                childView2.child2TvGradient.setText("--");
                dialogPowerSbPower.setProgress(0);
                dialogGradientSbGradient.setProgress(0);
            }
        });

        //目标功率最高 1000W
        dialogPowerSbPower.setOnSeekChangeListener(new OnSeekChangeListener() {

            // Highest percent whose power stays within 1000 W. It is only computed when three
            // times the FTP exceeds 1000; otherwise the seekbar's own maximum applies.
            private int max;

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;//百分比
                // Example with FTP 400: 1200 > 1000, so max = (int)(1000.0 / 400 * 100) = 250.
                if ((AccountUtils.getUserInfo_Ftp() * 3) > 1000) {
                    max = ((int) (1000.0 / (double) AccountUtils.getUserInfo_Ftp() * 100));
                    // Still with FTP 400, dragging to 260 snaps back to 251. Since 400 * 260 / 100
                    // = 1040 > 1000, the label shows the cap of 250% and the power label shows
                    // 1000. tempPower keeps its last uncapped value in this branch.
                    if (progress > max + 1) {
                        dialogPowerSbPower.setProgress(max + 1);
                        if (AccountUtils.getUserInfo_Ftp() * progress / 100 > 1000) {
                            dialogPowerTvPowerPercent.setText(max +  "%");
                        } else {
                            dialogPowerTvPowerPercent.setText(progress + "%");
                        }
                        dialogPowerTvPower.setText("1000");
                    } else {
                        tempPower = progress;
                        dialogPowerTvPowerPercent.setText(tempPower + "%");
                        int i = AccountUtils.getUserInfo_Ftp() * tempPower / 100;
                        dialogPowerTvPower.setText(String.valueOf(i));
                    }
                    // Passes max rather than the seekbar maximum, so the plus and minus button
                    // shapes reflect the 1000 W limit.
                    mPresenter.onSettingAddDescBtnShape(progress, (int) dialogPowerSbPower.getMin(), max, dialogPowerBtnDesc, dialogPowerBtnAdd);
                }else {
                    tempPower = progress;
                    dialogPowerTvPowerPercent.setText(tempPower + "%");
                    int i = AccountUtils.getUserInfo_Ftp() * tempPower / 100;
                    dialogPowerTvPower.setText(String.valueOf(i));
                    mPresenter.onSettingAddDescBtnShape(progress, (int)  dialogPowerSbPower.getMin(), (int)  dialogPowerSbPower.getMax(), dialogPowerBtnDesc, dialogPowerBtnAdd);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Recomputes the cap at each touch, because the FTP can change between uses of the
                // panel.
                if ((AccountUtils.getUserInfo_Ftp() * 3) > 1000) {
                    max =((int) (1000.0 / (double) AccountUtils.getUserInfo_Ftp() * 100));
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        dialogGradientSbGradient.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                // Only the working value changes while dragging. The gradient is committed and
                // sent only by the confirm button.
                tempGradient = progress;
                dialogGradientTvGradient.setText(tempGradient + "%");
                mPresenter.onSettingAddDescBtnShape(progress, (int) dialogGradientSbGradient.getMin(),  (int) dialogGradientSbGradient.getMax(), dialogGradientBtnDesc, dialogGradientBtnAdd);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.child1_btn_start || v.getId() == R.id.child2_btn_start) {
            btnEventStartTraining();
        } else if (v.getId() == R.id.child1_btn_resistance_desc || v.getId() == R.id.child1_btn_resistance_add) {
            // The plus and minus buttons move resistance by one step within the seekbar's range
            // and send it at once. Like a slider release, this clears the power and gradient
            // modes.
            int progress1 = childView1.child1SbResistance.getProgress();
            switch (v.getId()) {
                case R.id.child1_btn_resistance_add:
                    if (progress1 < childView1.child1SbResistance.getMax())
                        progress1 += 1;
                    break;
                case R.id.child1_btn_resistance_desc:
                    if (progress1 > childView1.child1SbResistance.getMin())
                        progress1 -= 1;
                    break;
            }
            childView2.child2TvTargetPower1.setText("-");
            childView2.child2TvTargetPower2.setText("--");
            childView2.child2TvGradient.setText("--");
            dialogPowerSbPower.setProgress(0);
            dialogGradientSbGradient.setProgress(0);
            childView1.child1SbResistance.setProgress(progress1);
            App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, String.valueOf(progress1));
            mPresenter.onSettingAddDescBtnShape(progress1, (int) childView1.child1SbResistance.getMin(), (int) childView1.child1SbResistance.getMax(), childView1.child1BtnResistanceDesc, childView1.child1BtnResistanceAdd);
        } else if (v.getId() == R.id.child2_btn_power_change || v.getId() == R.id.child2_btn_gradient_change) {
            if (v.getId() == R.id.child2_btn_power_change) {
                // The first press of the power button only marks the FTP prompt as shown and opens
                // it; the power panel opens on later presses. The flag is kept in
                // SharedPreferences, so this happens once per install.
                if (!SPUtils.getInstance().getBoolean("IsSettingFTP", false)) {
                    SPUtils.getInstance().put("IsSettingFTP", true);
                    onSettingFTP();
                    return;
                }
            }
            // Exactly one panel is shown, and pager swiping is turned off while it is open.
            dialogPower.setVisibility(v.getId() == R.id.child2_btn_power_change ? View.VISIBLE : View.GONE);
            dialogGradient.setVisibility(v.getId() == R.id.child2_btn_power_change ? View.GONE : View.VISIBLE);
            dialogPowerMyFtp.setText(MessageFormat.format("您的FTP {0}W", AccountUtils.getUserInfo_Ftp()));
            vpView.setCanScroll(false);
            // Snapshots the seekbar values so that cancel can put them back and confirm can start
            // from them.
            tempPower = dialogPowerSbPower.getProgress();
            tempGradient = dialogGradientSbGradient.getProgress();
            currentPower = dialogPowerSbPower.getProgress();
            currentGradient = dialogGradientSbGradient.getProgress();
        } else if (v.getId() == R.id.dialog_power_btn_add || v.getId() == R.id.dialog_power_btn_desc) {
            // Same cap as the seekbar listener. When three times the FTP is at most 1000, max
            // stays 0 and is not used.
            int max = 0;
            if ((AccountUtils.getUserInfo_Ftp() * 3) > 1000) {
                max =((int) (1000.0 / (double) AccountUtils.getUserInfo_Ftp() * 100));
            }
            int progress2 = dialogPowerSbPower.getProgress();
            switch (v.getId()) {
                case R.id.dialog_power_btn_add:
                    if (progress2 < dialogPowerSbPower.getMax())
                        progress2 += 1;
                    break;
                case R.id.dialog_power_btn_desc:
                    if (progress2 > dialogPowerSbPower.getMin())
                        progress2 -= 1;
                    break;
            }
            dialogPowerSbPower.setProgress(progress2);
            if ((AccountUtils.getUserInfo_Ftp() * 3) > 1000) {
                mPresenter.onSettingAddDescBtnShape(progress2, (int) dialogPowerSbPower.getMin(), max, dialogPowerBtnDesc, dialogPowerBtnAdd);
            } else {
                mPresenter.onSettingAddDescBtnShape(progress2, (int) dialogPowerSbPower.getMin(), (int) dialogPowerSbPower.getMax(), dialogPowerBtnDesc, dialogPowerBtnAdd);
            }
            // Records the stepped value so that confirm sends what the buttons produced.
            tempPower = progress2;
        } else if (v.getId() == R.id.dialog_gradient_btn_add || v.getId() == R.id.dialog_gradient_btn_desc) {
            int progress2 = dialogGradientSbGradient.getProgress();
            switch (v.getId()) {
                case R.id.dialog_gradient_btn_add:
                    if (progress2 < dialogGradientSbGradient.getMax())
                        progress2 += 1;
                    break;
                case R.id.dialog_gradient_btn_desc:
                    if (progress2 > dialogGradientSbGradient.getMin())
                        progress2 -= 1;
                    break;
            }
            dialogGradientSbGradient.setProgress(progress2);
            mPresenter.onSettingAddDescBtnShape(progress2, (int) dialogGradientSbGradient.getMin(),  (int)dialogGradientSbGradient.getMax(), dialogGradientBtnDesc, dialogGradientBtnAdd);
            // As with power, the stepped gradient is only held until confirm.
            tempGradient = progress2;
        } else if (v.getId() == R.id.dialog_power_btn_cancel || v.getId() == R.id.dialog_gradient_btn_cancel) {
            dialogPower.setVisibility(View.GONE);
            dialogGradient.setVisibility(View.GONE);
            vpView.setCanScroll(true);
            if (v.getId() == R.id.dialog_power_btn_cancel) {
                // Cancel restores only the seekbar of the panel that was open, using the snapshot
                // taken when it opened.
                dialogPowerSbPower.setProgress(currentPower);
            } else
                dialogGradientSbGradient.setProgress(currentGradient);
        } else if (v.getId() == R.id.dialog_power_btn_confirm || v.getId() == R.id.dialog_gradient_btn_confirm) {
            switch (v.getId()) {
                case R.id.dialog_gradient_btn_confirm:
                    // Committing a gradient clears the power target labels and sets currentPower
                    // to 0 before sending the gradient. The resistance slider is zeroed after the
                    // switch.
                    currentGradient = tempGradient;
                    dialogGradientSbGradient.setProgress(tempGradient);
                    childView2.child2TvTargetPower1.setText("-");
                    childView2.child2TvTargetPower2.setText("--");
                    childView2.child2TvGradient.setText(currentGradient + "%");
                    currentPower = 0;
                    App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Gradient, String.valueOf(currentGradient));
                    break;
                case R.id.dialog_power_btn_confirm:
                    currentPower = tempPower;
                    dialogPowerSbPower.setProgress(tempPower);
                    // With a capped FTP, the watts sent are limited to 1000. Example: FTP 400 and
                    // 200% give 800 W, sent as is; 251% gives 1004 W, sent as 1000.
                    if ((AccountUtils.getUserInfo_Ftp() * 3) > 1000) {
                        int target = AccountUtils.getUserInfo_Ftp() * tempPower / 100;
                        childView2.child2TvTargetPower1.setText("" + target);
                        int max =((int) (1000.0 / (double) AccountUtils.getUserInfo_Ftp() * 100));
                        if (AccountUtils.getUserInfo_Ftp() * currentPower / 100 > 1000) {
                            childView2.child2TvTargetPower2.setText(max + "%");
                        } else {
                            childView2.child2TvTargetPower2.setText(currentPower + "%");
                        }
                        childView2.child2TvGradient.setText("--");
                        currentGradient = 0;
                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power, String.valueOf(target > 1000 ? 1000 : target));
                    }else {
                        // Example: FTP 250 and 120% give 300 W. The 1000 W cap is applied here too
                        // before sending.
                        int target = 0;
                        if (AccountUtils.getUserInfo_Ftp() * tempPower / 100 > 1000) {
                            target = 1000;
                        } else {
                            target = AccountUtils.getUserInfo_Ftp() * tempPower / 100;
                        }
                        childView2.child2TvTargetPower1.setText("" + target);
                        childView2.child2TvTargetPower2.setText(currentPower + "%");
                        childView2.child2TvGradient.setText("--");
                        currentGradient = 0;
                        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power, String.valueOf(target));
                    }
                    break;
            }
            // Runs after either confirm: resistance mode is zeroed, both panels close and swiping
            // is turned back on.
            childView1.child1SbResistance.setProgress(0);
            dialogGradient.setVisibility(View.GONE);
            dialogPower.setVisibility(View.GONE);
            vpView.setCanScroll(true);
        }
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right, R.id.btn_title_left_2})
    public void onTitleBtnClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // The pause button stops the timer and clears the global running flag before the
                // state dialog appears. That dialog offers resume and end, and its middle button
                // is off.
                onTrainTimerPause();
                ConstVariable.isRunningTrain = false;
                trainStateDialog.showBtnState(true, false, true).show();
                break;
            case R.id.btn_title_left_2:
                // The back button posts event code 9 with "1" on the event bus and shows the
                // host's bottom bar again.
                EventBusUtils.sendEvent(new Event<>(9, "1"));
                if (homeActivityLlBottomBar != null) {
                    homeActivityLlBottomBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_title_right:
                mActivity.startActivity(new Intent(mActivity, BleDeviceManageActivity.class));
                break;
        }
    }

    @Override
    public void view_requestFTPNetwork() {
        // Requests the workout data at url index 12. A successful reply reaches handler4Event,
        // which opens the FTP test.
        mPresenter.requestGetNetDataUrl(Interface.urlList.get(12).index, Interface.urlList.get(12).address, CacheMode.NO_CACHE, new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()));
    }

    /**
     * Prompts for a new FTP. It can also start an FTP test through the negative button, which
     * issues the same index 12 request as view_requestFTPNetwork.
     */
    private void onSettingFTP() {
        new MaterialDialog.Builder(mActivity)
                .content(mResources.getString(R.string.tv_3))
                .negativeText("FTP测试")
                .positiveText("确认")
                .negativeColor(mResources.getColor(R.color.color333333))
                .positiveColor(mResources.getColor(R.color.color007AFF))
                .inputType(InputType.TYPE_CLASS_NUMBER) // 只输入数字
                .input("", String.valueOf(AccountUtils.getUserInfo_Ftp()), false, (dialog, input) -> {
                    // Input is limited to digits, and an empty input is rejected by the dialog.
                    // Values outside 30 to 800, or too long for an int, reopen the prompt.
                    int i;
                    try {
                        i = Integer.parseInt(input.toString());
                    } catch (NumberFormatException e) {
                        i = Integer.MAX_VALUE;
                    }
                    if (i < 30 || i > 800) {
                        // Out-of-range input opens a notice whose positive button calls
                        // onSettingFTP again, so the user can retry until the value is valid or
                        // the notice is dismissed.
                        new MaterialDialog.Builder(mActivity)
                                .content(mResources.getString(R.string.tv_4))
                                .positiveText("修改")
                                .negativeText("取消")
                                .positiveColor(mResources.getColor(R.color.color007AFF))
                                .negativeColor(mResources.getColor(R.color.color333333))
                                .onPositive((dialog12, which) -> onSettingFTP())
                                .show();
                        return;
                    }
                    //联网修改
                    if (NetworkUtils.isConnected()) {
                        // The locally stored FTP only changes while a network connection exists.
                        // The POST to url index 4 below is issued in either case.
                        AccountUtils.setUserInfo_Ftp(i);
                    }
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("Authorization", AccountUtils.getUserInfo_Token());
                    mPresenter.requestPostNetData(Interface.urlList.get(4).index, Interface.urlList.get(4).address, CacheMode.NO_CACHE, headers, new PostBody("FTP", i));
                }).onNegative((dialog, which) -> {
            mPresenter.requestGetNetDataUrl(Interface.urlList.get(12).index, Interface.urlList.get(12).address, CacheMode.NO_CACHE, new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()));
        })
                .show();
    }

    /**
     * 接受EventBus事件
     */
    @Override
    public void onEventBusCome(Event msgEvent) {
        super.onEventBusCome(msgEvent);
        // Code 200 carries raw device notifications, which the presenter handles using myHandler.
        // Code 7 carries connection changes, which are handled only while the BLE service is
        // bound.
        switch (msgEvent.getCode()) {
            case 200://接收 设备数据通知
                mPresenter.receiveDeviceNotify(msgEvent, myHandler);
                break;
            case 7://接收 连接状态通知
                if (mBleServiceIsConnect) {
                    connectDeviceStatue(msgEvent);
                }
                break;
        }
    }

    @Override
    protected void onBLEServiceConnected(ComponentName componentName, IBinder iBinder) {
        super.onBLEServiceConnected(componentName, iBinder);
        // Removes the loading page shown by initRoot once the BLE service connection is ready.
        mLoadingPageUtil.dismiss();
    }

    /**
     * 蓝牙设备 连接状态
     */
    private void connectDeviceStatue(Event event) {
        // Handles connection changes only during a session. Riding platform events control the
        // timer and dialogs, while heart and cadence events only zero their labels and show
        // reconnect prompts.
        BleDeviceConnectStatueInfoBean obj = (BleDeviceConnectStatueInfoBean) event.getData();
        BLEConst.BleDeviceType deviceType = obj.getDeviceType();
        BLEConst.BleDeviceConnectStatue connectStatue = obj.getConnectStatue();
        //控制 智能骑行平台
        if (isStartTrain && deviceType == RidingEquipment && connectStatue == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
            // After the platform reconnects, the active mode is sent again in this priority order:
            // resistance, then power, then gradient, otherwise resistance 0. This makes the
            // trainer return to its previous load.
            if (childView1.child1SbResistance.getProgress() > 0) {
                App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, String.valueOf(childView1.child1SbResistance.getProgress()));
            } else if (dialogPowerSbPower.getProgress() > 0) {
                if ((AccountUtils.getUserInfo_Ftp() * 3) > 1000) {
                    // Resends the power target from currentPower as a percent of FTP, capped at
                    // 1000 W when the FTP is high enough to exceed it.
                    App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power, String.valueOf(AccountUtils.getUserInfo_Ftp() * currentPower / 100 > 1000 ? 1000 :AccountUtils.getUserInfo_Ftp() * currentPower / 100 ));
                }else {
                    App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power, String.valueOf(AccountUtils.getUserInfo_Ftp() * currentPower / 100));
                }
            } else if (dialogGradientSbGradient.getProgress() > 0) {
                App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Gradient, String.valueOf(currentGradient));
            } else {
                App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, "0");
            }
            // Resuming the timer here still depends on the modelled speed being above zero, so
            // time restarts only once power samples give a positive speed.
            onTrainTimerStart();
            trainStateDialog.dismiss();
            if (connectPowerDialog.isShowing()) {
                connectPowerDialog.dismiss();
            }
            ConstVariable.isRunningTrain = true;
        } else if (isStartTrain && deviceType == RidingEquipment && (connectStatue == BLEConst.BleDeviceConnectStatue.onConnectDisConnect || connectStatue == BLEConst.BleDeviceConnectStatue.onConnectFail)) {
            // Losing the platform pauses the ride and shows the state dialog. Heart and cadence
            // prompts are closed so that only the platform prompt can show.
            onTrainTimerPause();
            trainStateDialog.showBtnState(true, false, true).show();
            if (connectHeartDeviceDialog.isShowing()) {
                connectHeartDeviceDialog.dismiss();
            }
            if (connectThreadDeviceDialog.isShowing()) {
                connectThreadDeviceDialog.dismiss();
            }
            // No reconnect prompt is shown when the disconnect was started by the user.
            if (!connectPowerDialog.isShowing() && !obj.isActiveDisConnected()) {
                connectPowerDialog.show();
            }
            ConstVariable.isRunningTrain = false;
        }
        //心率
        if (isStartTrain && deviceType == HeartEquipment && connectStatue == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
            if (connectHeartDeviceDialog.isShowing()) {
                connectHeartDeviceDialog.dismiss();
            }
        } else if (isStartTrain && deviceType == HeartEquipment && (!connectPowerDialog.isShowing() && (connectStatue == BLEConst.BleDeviceConnectStatue.onConnectDisConnect || connectStatue == BLEConst.BleDeviceConnectStatue.onConnectFail))) {
            // A lost heart sensor shows 0 and prompts for reconnection, unless the platform prompt
            // is already showing, which takes precedence.
            childView1.child1TvHeartRate.setText("0");
            childView2.child2TvRealTimeHeartRate.setText("0");
            if (!connectPowerDialog.isShowing()) {
                if (connectThreadDeviceDialog.isShowing()) {
                    connectThreadDeviceDialog.dismiss();
                }
                if (!connectHeartDeviceDialog.isShowing() && !obj.isActiveDisConnected()) {
                    connectHeartDeviceDialog.show();
                }
            }
        }
        //踏频
        if (isStartTrain && deviceType == CadenceEquipment && connectStatue == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
            if (connectThreadDeviceDialog.isShowing()) {
                connectThreadDeviceDialog.dismiss();
            }
        } else if (isStartTrain && deviceType == CadenceEquipment && (!connectPowerDialog.isShowing() && (connectStatue == BLEConst.BleDeviceConnectStatue.onConnectDisConnect || connectStatue == BLEConst.BleDeviceConnectStatue.onConnectFail))) {
            // Cadence loss follows the same rules as heart loss, closing the heart prompt so that
            // only one sensor prompt is shown.
            childView1.child1TvTread.setText("0");
            childView2.child2TvRealTimeTread.setText("0");
            if (!connectPowerDialog.isShowing()) {
                if (connectHeartDeviceDialog.isShowing()) {
                    connectHeartDeviceDialog.dismiss();
                }
                if (!connectThreadDeviceDialog.isShowing() && !obj.isActiveDisConnected()) {
                    connectThreadDeviceDialog.show();
                }
            }
        }
    }

    @Override
    public void onRequestNetResult(int serverIndex, RequestResultState onStatue, String resultString, Response resultResponse) {
        super.onRequestNetResult(serverIndex, onStatue, resultString, resultResponse);
        // Url index 12 is the workout request. On success the raw reply is passed to message 4
        // rather than parsed here.
        if (serverIndex == Interface.urlList.get(12).index) {
            switch (onStatue) {
                case onStart:
                    mLoadingPageUtil.show();
                    break;
                case onSuccess:
                    myHandler.sendMessage(Message.obtain(myHandler, HandlerMessageStartTrain, resultString));
                    break;
                case onFinish:
                    mLoadingPageUtil.hide();
                    break;
            }
        } else if (serverIndex == Interface.urlList.get(12).index) {
            switch (onStatue) {
                case onStart:
                    mLoadingPageUtil.show();
                    break;
                case onSuccess:
                    WorkoutRes workoutRes = mGson.fromJson(resultString, WorkoutRes.class);
                    if (workoutRes.getCode() != 200) return;
                    workOutDataBean = workoutRes.getData();
                    if (!BleManager.getInstance().isSupportBle()) {
                        mTips.setTitles(0, "您的设备不支持蓝牙功能", null).showTipsPopupWindow();
                        return;
                    }
                    if (!BleManager.getInstance().isBlueEnable()) {
                        //调出系统请求打开
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 1000);
                        return;
                    }
                    Intent intent = new Intent(getContext(), TrainActivity.class);
                    intent.putExtra("Work_Out_Data_Bean", workOutDataBean);
                    intent.putExtra("IS_FTP_TEST", true);
                    startActivity(intent);
                    break;
                case onFinish:
                    mLoadingPageUtil.hide();
                    break;
            }
        } else if (serverIndex == Interface.urlList.get(14).index) {//七牛云 Token
            // Url index 14 returns the upload token. A reply code of 200 stores the token and
            // triggers the upload; any other reply code or an error only closes the upload dialog.
            if (onStatue == RequestResultState.onSuccess) {
                GetQNUploadTokenRes getQNUploadTokenRes = mGson.fromJson(resultString, GetQNUploadTokenRes.class);
                if (getQNUploadTokenRes.getCode() == 200) {
                    qnToken = getQNUploadTokenRes.getData();
                    myHandler.sendMessage(Message.obtain(myHandler, HandlerMessageFinishTrainUploadFitFile, true));
                } else {
                    uploadDialog.dismiss();
                }
            } else if (onStatue == RequestResultState.onError) {
                uploadDialog.dismiss();
            }
        } else if (serverIndex == Interface.urlList.get(15).index) {//上传 fit 文件到 服务器
            // Url index 15 is the ride summary POST. Code 200 marks the local record as uploaded
            // and opens the detail screen with request code 100.
            if (onStatue == RequestResultState.onSuccess) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    if (jsonObject.getInt("code") == 200) {
                        LogUtils.i("上传成功");
                        uploadDialog.dismiss();
                        // Marks the record as uploaded only after the server accepts the summary,
                        // so a failed POST leaves it marked as not saved.
                        AppDaoOperation.updateTemporarySavedTrainDataSaveStatue(savedFileName, true);//更新 服务器上传 状态为 true
                        Intent intent = new Intent(getContext(), TrainDataDetailsActivity.class);
                        intent.putExtra("DaysBeanIsFromTrainOver", true);
                        intent.putExtra("DaysBeanByFromTrainOver", savedFileName);
                        startActivityForResult(intent, 100);
                    } else {
                        LogUtils.i("上传失败");
                        uploadDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void initOnResume() {
        super.initOnResume();
        // The global running flag mirrors the session state on resume, so other screens see
        // whether a ride is active.
        ConstVariable.isRunningTrain = isStartTrain;
    }

    /**
     * 开始训练
     */
    private void btnEventStartTraining() {
        // A ride cannot start without a connected riding platform; the presenter shows a connect
        // prompt instead.
        if (!App.getBLEUtil().isConnectedDevice(RidingEquipment)) {
            mPresenter.showNoConnectMainDialog(mActivity);
        } else {
            if (dialogGradientSbGradient != null) {
                // With all three controls at zero, resistance 0 is sent so the platform starts
                // from a known neutral load.
                if (dialogGradientSbGradient.getProgress() == 0 && dialogPowerSbPower.getProgress() == 0 && childView1.child1SbResistance.getProgress() == 0) {
                    App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, "0");
                }
            }
            childView1.child1BtnStart.setVisibility(View.GONE);
            childView2.child2BtnStart.setVisibility(View.GONE);
            childView2.child2LlMoreMessage.setVisibility(View.VISIBLE);
            // The session itself starts only when the countdown dialog reports that it has
            // finished, in TrainCountDownTimeDialogListener.
            new TrainCountDownTimeFragDialog(mContext, new TrainCountDownTimeDialogListener()).show();
            btnTitleBack.setVisibility(View.GONE);
        }
    }

    /**
     * 结束训练
     */
    private void btnEventFinishTraining() {
        // Resets every label, seekbar and panel on both pages and sends resistance 0 to the
        // platform. It does not change isStartTrain; callers set that flag.
        ConstVariable.isRunningTrain = false;
        childView1.child1BtnStart.setVisibility(View.VISIBLE);
        childView2.child2BtnStart.setVisibility(View.VISIBLE);
        childView2.child2LlMoreMessage.setVisibility(View.GONE);
        tvRealTimePower.setText("0");//左
        childView1.child1TvKcal.setText("0");
        childView1.child1TvTrainTimeLength.setText("00:00:00");
        childView1.child1TvHeartRate.setText("0");
        childView1.child1TvTread.setText("0");
        childView2.child2TvRealTimeHeartRate.setText("0");//右
        childView2.child2TvTargetPower1.setText("-");
        childView2.child2TvTargetPower2.setText("--");
        childView2.child2TvRealTimeTread.setText("0");
        childView2.child2TvSpeed.setText("0");
        childView2.child2TvTrainTimeLength.setText("00:00:00");
        childView2.child2TvKm.setText("0");
        childView2.child2TvIf.setText("--");
        childView2.child2TvAp.setText("--");
        childView2.child2TvTss.setText("--");
        childView2.child2TvArh.setText("--");
        dialogPowerSbPower.setProgress(0);//dialog
        dialogPowerTvPower.setText("0");
        dialogPowerTvPowerPercent.setText("0%");
        dialogGradientSbGradient.setProgress(0);
        dialogGradientTvGradient.setText("0%");
        childView2.child2TvGradient.setText("--");
        btnTitleBack.setVisibility(View.VISIBLE);
        childView1.child1SbResistance.setProgress(0);//中间
        childView1.child1TvResistance.setText("0%");
        App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, "0");
    }

    /**
     * 开始计时
     */
    private void onTrainTimerStart() {
        // Rebuilds the Timer only when paused. Any old timer and task are cancelled first, so at
        // most one tick source exists.
        if (!isPause) return;
        isPause = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // With no positive modelled speed the timer stays off and the ride stays paused. The next
        // power sample that gives a positive speed calls this again.
        if (tempSaveSpeed <= 0) {
            isPause = true;
            return;
        }
        timer = new Timer();
        // Each tick, about once a second after a 1 ms first delay, posts a label update to
        // myHandler and sends message 3, which stores one sample in handler3Event.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //刷新训练时长
                myHandler.post(() -> {
                    String timeLength = FormatUtil.timeTransform(currentTime);
                    childView1.child1TvTrainTimeLength.setText(timeLength);
                    childView2.child2TvTrainTimeLength.setText(timeLength);
                    currentTime++;
                });
                //每秒保存一次数据
                myHandler.sendEmptyMessage(3);
            }
        };
        timer.schedule(timerTask, 1, 1000);
    }

    /**
     * 暂停计时
     */
    private void onTrainTimerPause() {
        // Cancels both the timer and the task so no further ticks or sample saves happen until
        // onTrainTimerStart runs again.
        if (isPause) return;
        isPause = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Handles the numbered event methods: 0 for power, 1 for heart rate, 2 for cadence, 3 for the
     * per-second save, 4 for the FTP-test workout reply and 7 for the upload. The fields hold the
     * latest sensor readings until the next save reads them.
     */
    public static class MyHandler extends HandleUtils<TrainFragment> {

        /**
         * Latest power and cadence, and the heart field below, are carried from the notification
         * handlers to the per-second save. The cadence handler also reads tempSavePower to decide
         * whether to reset cadence.
         */
        private int tempSavePower;
        private double tempSaveRealTimeTread;//实时踏频 tread:脚踏/踏板
        private int tempSaveRealTimeHeartRate;//实时心率

        public MyHandler(TrainFragment fragment) {
            super(fragment);
        }

        @Override
        public void handler0Event(TrainFragment fragment, Message msg) {
            super.handler0Event(fragment, msg);
            //接收功率，根据功率计算速度
            if (!fragment.isStartTrain) return;
            if (fragment.trainStateDialog.isShowing()) return;
            // Power handling is skipped while the state dialog is open, so a paused ride does not
            // restart the timer from incoming samples.
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            int resultPower = -1; //实时功率
            if (bleNotifyBean.getNotifyStatue() == BleDeviceNotifyStatue.Notifying) {
                resultPower = App.getBLEUtil().getCharacteristicPowerMeasurementValue(bleNotifyBean.getData());
                String strTargetPower = fragment.childView2.child2TvTargetPower1.getText().toString();
                if (fragment.isStartTrain && !strTargetPower.equals("-")) {
                    int targetPower = Integer.parseInt(strTargetPower);
                    // Shows a steadiness tip when the actual power is more than 20 W from the
                    // target, for example target 200 and actual 175, a gap of 25. The check only
                    // runs when a target is set, that is when the label is not "-".
                    if (Math.abs(targetPower - resultPower) > 20) {
                        fragment.trainTipsPopupWindow.setTitles(0, "请保持稳定踏频，系统将调整阻力保证稳定的功率输出", null).showTipsPopupWindow(fragment.rlTitle);
                    }
                }
            }
            if (resultPower != -1 && fragment.tvRealTimePower != null) {
                fragment.tvRealTimePower.setText(resultPower + "");
            }
            // Stored even when it is -1, meaning no value was read. The model and the saved sample
            // then receive -1, which getFitFile writes as 0.
            this.tempSavePower = resultPower;
            // Speeds of 0.5 m/s or less are treated as stopped. A stop pauses the timer and sets
            // the speed label to 0; any higher speed starts or keeps the timer.
            fragment.tempSaveSpeed = fragment.getSpeedByPower(tempSavePower, fragment.currentGradient);
            if (fragment.tempSaveSpeed <= 0.5) {
                fragment.tempSaveSpeed = 0.0;
            }
            if (fragment.tempSaveSpeed <= 0.0) {
                fragment.onTrainTimerPause();
                fragment.childView2.child2TvSpeed.setText("0");
            } else
                fragment.onTrainTimerStart();
        }

        @Override
        public void handler1Event(TrainFragment fragment, Message msg) {
            super.handler1Event(fragment, msg);
            //接收心率
            if (!fragment.isStartTrain) return;
            if (fragment.trainStateDialog.isShowing()) return;
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            int realTimeHeartRate = -1; //实时心率
            if (bleNotifyBean.getNotifyStatue() == BleDeviceNotifyStatue.Notifying) {
                realTimeHeartRate = App.getBLEUtil().getCharacteristicHeartRateValue(bleNotifyBean.getData());
            }
            // A missing heart reading shows and saves as 0 rather than -1.
            if (realTimeHeartRate == -1) {
                realTimeHeartRate = 0;
            }
            fragment.childView1.child1TvHeartRate.setText(realTimeHeartRate + "");
            fragment.childView2.child2TvRealTimeHeartRate.setText(realTimeHeartRate + "");
            tempSaveRealTimeHeartRate = realTimeHeartRate;
        }

        @Override
        public void handler2Event(TrainFragment fragment, Message msg) {
            super.handler2Event(fragment, msg);
            //接收踏频
            if (!fragment.isStartTrain) return;
            if (fragment.trainStateDialog.isShowing()) return;
            BLENotifyBean bleNotifyBean = (BLENotifyBean) msg.obj;
            double realTimeCadence = -1;//实时踏频
            if (bleNotifyBean.getNotifyStatue() == BleDeviceNotifyStatue.Notifying) {
                realTimeCadence = App.getBLEUtil().getCharacteristicCSCMeasurementValue(bleNotifyBean.getData());
            }
            // Negative cadence readings are dropped without changing the display.
            if (realTimeCadence < 0) {
                return;
            }
            // Cadence is forced to 0 whenever the last power was 0. Otherwise a zero reading keeps
            // the previous value, for example a displayed 85 rpm stays while power is still
            // positive.
            if (tempSavePower == 0) {
                this.tempSaveRealTimeTread = 0;
            } else {
                if ((int) realTimeCadence != 0) {
                    this.tempSaveRealTimeTread = realTimeCadence;
                }
            }
            if (this.tempSaveRealTimeTread >= 0) {
                fragment.childView1.child1TvTread.setText(CommonUtils.getADecimal45(tempSaveRealTimeTread, 0));
                fragment.childView2.child2TvRealTimeTread.setText(CommonUtils.getADecimal45(tempSaveRealTimeTread, 0));
            }
        }

        @Override
        public void handler3Event(TrainFragment fragment, Message msg) {
            super.handler3Event(fragment, msg);
            // Offsets start at 1 and grow by one each tick, matching the one-second timer period.
            int timestampOffset = fragment.temporarySavedTrainDataList.size() + 1;
            TemporarySavedTrainData trainData = new TemporarySavedTrainData();
            trainData.timestampoffset = timestampOffset;
            trainData.power = tempSavePower;
            trainData.speed = fragment.tempSaveSpeed;
            trainData.cadence = tempSaveRealTimeTread;
            trainData.slope = fragment.currentGradient;
            trainData.heart = tempSaveRealTimeHeartRate;
            // Distance accumulates speed once per tick, treating each sample as one second. For
            // example, speeds of 5.0 and 5.4 m/s give distances of 5.0 and 10.4 m.
            if (ObjectUtils.isEmpty(fragment.temporarySavedTrainDataList)) {
                trainData.distance = trainData.speed;
            } else {
                trainData.distance = fragment.temporarySavedTrainDataList.get(fragment.temporarySavedTrainDataList.size() - 1).distance + trainData.speed;
            }
            // The target label holds "-" when no power target is set, which is saved as -1.
            // Otherwise the label text is parsed as the target watts.
            int targetPower = fragment.childView2.child2TvTargetPower1.getText().toString().equals("-") ? -1 : Integer.parseInt(fragment.childView2.child2TvTargetPower1.getText().toString());
            trainData.targetpower = targetPower;
            fragment.temporarySavedTrainDataList.add(trainData);

            fragment.childView1.child1TvKcal.setText(CommonUtils.getADecimal45(TrainFormulaUtil.getKcal(fragment.temporarySavedTrainDataList), 1));
            // In power mode the speed label is only updated for a positive speed; the power
            // handler already writes 0 on a stop. For example, 5.4 m/s is shown as 19.4 km/h.
            if (targetPower > 0) {
                if (fragment.tempSaveSpeed > 0.0) {
                    fragment.childView2.child2TvSpeed.setText(CommonUtils.getADecimal45(fragment.tempSaveSpeed * 3.6, 1));
                }
            } else {
                fragment.childView2.child2TvSpeed.setText(CommonUtils.getADecimal45(fragment.tempSaveSpeed * 3.6, 1));
            }
            // The summed distance in metres is divided by 1000 for the km label.
            fragment.childView2.child2TvKm.setText(CommonUtils.getADecimal45(TrainFormulaUtil.getDistanceAll(fragment.temporarySavedTrainDataList) / 1000, 1));
            //ARH Average Heart rate 平均心率
            double averagePower = TrainFormulaUtil.getAveragePower(fragment.temporarySavedTrainDataList);
            fragment.childView2.child2TvAp.setText((int) averagePower + "");
            // Average heart rate is shown only while a heart sensor is connected, so the label
            // keeps "--" without one.
            if (App.getBLEUtil().isConnectedDevice(HeartEquipment)) {
                fragment.childView2.child2TvArh.setText((int) TrainFormulaUtil.getAverageHeart(fragment.temporarySavedTrainDataList) + "");
            }
            if (fragment.temporarySavedTrainDataList.size() > 30) {//30秒之后才可以计算 if 和 tss
                int index = fragment.temporarySavedTrainDataList.size() - 1;
                try {
                    // NP, IF, VI and TSS are stored on the newest sample only. The summary upload
                    // later reads NP and TSS from the last element of the list.
                    fragment.temporarySavedTrainDataList.get(index).NP = TrainFormulaUtil.getNP(fragment.temporarySavedTrainDataList);
                    fragment.temporarySavedTrainDataList.get(index).IF = TrainFormulaUtil.getIF(fragment.temporarySavedTrainDataList.get(index).NP);
                    fragment.temporarySavedTrainDataList.get(index).VI = TrainFormulaUtil.getVI(averagePower, fragment.temporarySavedTrainDataList.get(index).NP);
                    fragment.temporarySavedTrainDataList.get(index).TSS = TrainFormulaUtil.getTSS(fragment.temporarySavedTrainDataList, fragment.temporarySavedTrainDataList.get(index).NP, fragment.temporarySavedTrainDataList.get(index).IF);
                    fragment.childView2.child2TvTss.setText(CommonUtils.getADecimal45(fragment.temporarySavedTrainDataList.get(index).TSS, 1));
                    fragment.childView2.child2TvIf.setText(CommonUtils.getADecimal45(fragment.temporarySavedTrainDataList.get(index).IF, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Writes the entire list on every tick, so the database always holds the full session
            // up to the last second.
            AppDaoOperation.updateTemporarySavedTrainDataSaveStatue(fragment.savedFileName, new TemporarySavedTrainDataList(fragment.temporarySavedTrainDataList));
        }

        @Override
        public void handler4Event(TrainFragment fragment, Message msg) {
            super.handler4Event(fragment, msg);
            try {
                // Parses the workout reply passed from onRequestNetResult. Any failure, including
                // bad JSON, is caught and printed.
                WorkoutRes workoutRes = fragment.mGson.fromJson(String.valueOf(msg.obj), WorkoutRes.class);
                if (workoutRes.getCode() != 200) return;
                fragment.workOutDataBean = workoutRes.getData();
                if (!BleManager.getInstance().isSupportBle()) {
                    fragment.mTips.setTitles(0, "您的设备不支持蓝牙功能", null).showTipsPopupWindow();
                    return;
                }
                // With Bluetooth off, the system enable request is shown with request code 1000
                // and the test screen is not opened.
                if (!BleManager.getInstance().isBlueEnable()) {
                    //调出系统请求打开
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    fragment.startActivityForResult(intent, 1000);
                    return;
                }
                // Starts the training activity with the workout data and the FTP-test flag set.
                Intent intent = new Intent(fragment.mActivity, TrainActivity.class);
                intent.putExtra("Work_Out_Data_Bean", fragment.workOutDataBean);
                intent.putExtra("IS_FTP_TEST", true);
                fragment.mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handler5Event(TrainFragment fragment, Message msg) {
            super.handler5Event(fragment, msg);
        }

        @Override
        public void handler7Event(TrainFragment fragment, Message msg) {
            super.handler7Event(fragment, msg);
            // Runs the upload on a new HandlerThread. A Handler on its looper receives one empty
            // message whose handleMessage does the work, and the thread quits after that message.
            HandlerThread handlerThread = new HandlerThread("test-handler-thread");
            handlerThread.start();
            new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Reloads the session row and parses its stored sample list. That list
                    // supplies the summary values sent after a successful upload.
                    fragment.temporarySavedTrainGenData = AppDaoOperation.getTemporarySavedTrainData(fragment.savedFileName);
                    TemporarySavedTrainDataList temporarySavedTrainDataList = fragment.mGson.fromJson(fragment.temporarySavedTrainGenData.getTrainData(), TemporarySavedTrainDataList.class);
                    // Files above 1 MiB are uploaded in 512 KiB chunks, with a 10 s connect
                    // timeout and a 60 s response timeout.
                    Configuration config = new Configuration.Builder()
                            .chunkSize(512 * 1024)  //分块上传时，每块的大小
                            .putThreshhold(1024 * 1024)  //启用分块上传阀值
                            .connectTimeout(10) //链接超时 秒
                            .useHttps(ConstUrl.QN_UseHttps)  //是否使用 Https
                            .responseTimeout(60)  //服务器响应超时 秒
                            .zone(ConstUrl.QN_Zone)  //设置七牛空间所在的 Zone
                            .build();
                    UploadManager uploadManager = new UploadManager(config);
                    // Uploads the record file under qnFileKey with the token from url index 14. On
                    // success it posts the ride summary to url index 15; on failure it closes the
                    // upload dialog and shows a tip.
                    uploadManager.put(fragment.file, qnFileKey, fragment.qnToken, (key, info, response) -> {
                        if (info.isOK()) {
                            //上传成功
                            fragment.averagePower = (float) TrainFormulaUtil.getAveragePower(temporarySavedTrainDataList.temporarySavedTrainDataList);//平均功率
                            // The time field is the sample count in seconds, the distance is in
                            // whole metres, and the start time is the stored millisecond value
                            // divided by 1000.
                            fragment.mPresenter.requestPostNetData(Interface.urlList.get(15).index,
                                    Interface.urlList.get(15).address, CacheMode.NO_CACHE,
                                    new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                                    new PostBody("type", "1"),
                                    new PostBody("time", temporarySavedTrainDataList.temporarySavedTrainDataList.size()),
                                    new PostBody("cal", (float) TrainFormulaUtil.getKcal(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                    new PostBody("fileKey", qnFileKey),
                                    new PostBody("ftp", AccountUtils.getUserInfo_Ftp()),
                                    new PostBody("np", temporarySavedTrainDataList.temporarySavedTrainDataList.get(temporarySavedTrainDataList.temporarySavedTrainDataList.size() - 1).NP),
                                    new PostBody("tss", temporarySavedTrainDataList.temporarySavedTrainDataList.get(temporarySavedTrainDataList.temporarySavedTrainDataList.size() - 1).TSS),
                                    new PostBody("distance", (int) TrainFormulaUtil.getDistanceAll(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                    new PostBody("startRidingTime", (long) fragment.temporarySavedTrainGenData.getStartTime() / 1000),
                                    new PostBody("avgPower", fragment.averagePower),
                                    new PostBody("maxPower", (int) TrainFormulaUtil.getMaxPower(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                    new PostBody("is_finished", true),
                                    new PostBody("elevation", 0),
                                    new PostBody("avgHeart", (int) TrainFormulaUtil.getAverageHeart(temporarySavedTrainDataList.temporarySavedTrainDataList)),
                                    new PostBody("maxHeart", (int) TrainFormulaUtil.getMaxHeart(temporarySavedTrainDataList.temporarySavedTrainDataList)));
                        } else {
                            //如果失败，错误信息会被封装进 info 里面返回
                            fragment.uploadDialog.dismiss();
                            fragment.mTips.setTitles(0, "运动数据上传失败", null).showTipsPopupWindow();
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }, null);
                    handlerThread.quitSafely();
                }
            }.sendEmptyMessage(0);
        }
    }


    /**
     * Buttons of the pause and end dialog. Left and middle resume the ride if the riding platform
     * is still connected; otherwise they show the connect prompt. Right ends the ride.
     */
    private class TrainStateListener implements TrainStateFragDialog.TrainStateDialogInterface {
        @Override
        public void onLeftClick() {
            // Resuming also sets the global running flag, which the middle button leaves as it is.
            if (App.getBLEUtil().getConnectBleDevice(RidingEquipment) == null) {
                connectPowerDialog.show();
            } else {
                onTrainTimerStart();
                ConstVariable.isRunningTrain = true;
                trainStateDialog.dismiss();
            }
        }

        @Override
        public void onMiddleClick() {
            if (App.getBLEUtil().getConnectBleDevice(RidingEquipment) == null) {
                connectPowerDialog.show();
            } else {
                onTrainTimerStart();
                trainStateDialog.dismiss();
            }
        }

        @Override
        public void onRightClick() {
            // isStartTrain is cleared before the dialog, so the per-second handlers ignore further
            // samples unless the user picks continue.
            isStartTrain = false;
            // Rides with no samples or a summed distance of 100 m or less are not recorded.
            // Confirming resets the screen without writing a file; continuing restores
            // isStartTrain and resumes the timer.
            if (temporarySavedTrainDataList == null || temporarySavedTrainDataList.size() <= 0 || TrainFormulaUtil.getDistanceAll(temporarySavedTrainDataList) <= 100) {
                new MaterialDialog.Builder(mContext)
                        .content("由于本次运动过短，将不会被记录，确定结束本次运动么？")
                        .positiveText("结束训练")
                        .negativeText("继续训练")
                        .negativeColor(mResources.getColor(R.color.color3086FF))
                        .onPositive((dialog, which) -> {
                            btnTitleLeft.setVisibility(View.GONE);
                            btnEventFinishTraining();
                            trainStateDialog.dismiss();
                        })
                        .onNegative((dialog, which) -> {
                            isStartTrain = true;
                            trainStateDialog.dismiss();
                            onTrainTimerStart();
                        })
                        .show();
                return;
            }
            // A long enough ride resets the screen first and then writes the record file from the
            // database copy of the samples.
            btnTitleLeft.setVisibility(View.GONE);
            btnEventFinishTraining();
            trainStateDialog.dismiss();
            //生成 fit 文件
            getFitFile();
            try {
                // Records a Free_Training event through UMengUtil with the start time and
                // duration. Any failure is caught so it cannot stop the upload steps.
                UMengUtil.onEvent(mContext, "Free_Training", new HashMap<String, String>() {
                    private static final long serialVersionUID = 6125689569608995267L;

                    {
                        put("name", "自由训练");
                        put("start_time", TimeUtil.timeStamp2Date(String.valueOf(temporarySavedTrainGenData.getStartTime()), null));
                        put("train_duration", FormatUtil.timeTransform(temporarySavedTrainDataList.size()));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            //无网络时直接进入详情页
            if (!NetworkUtils.isConnected()) {
                // Without a network connection the upload is skipped. After a one-second delay the
                // detail screen opens with the locally saved record.
                mTips.setTitles(0, "运动数据上传失败", null).showTipsPopupWindow();
                new Handler().postDelayed(() -> {
                    Intent intent = new Intent(getContext(), TrainDataDetailsActivity.class);
                    intent.putExtra("DaysBeanIsFromTrainOver", true);
                    intent.putExtra("DaysBeanByFromTrainOver", savedFileName);
                    startActivityForResult(intent, 100);
                }, 1000);
                return;
            }
            //请求七牛云 token
            temporarySavedTrainGenData = AppDaoOperation.getTemporarySavedTrainData(savedFileName);
            // The key combines the "Buf/" prefix and the saved file name. It is kept in the static
            // field for the upload and the summary.
            qnFileKey = "Buf/" + temporarySavedTrainGenData.getSaveFileName();
            // The code is the lowercase hex MD5 of the key between a fixed prefix and suffix. It
            // is sent with the key in the token request.
            String code = EncryptUtils.encryptMD5ToString("SIGN_PREFIX_PLACEHOLDER." + qnFileKey + ".SIGN_SUFFIX_PLACEHOLDER").toLowerCase();
            ConstVariable.isRunningTrain = false;
            mPresenter.requestPostNetData(Interface.urlList.get(14).index,
                    Interface.urlList.get(14).address, CacheMode.NO_CACHE,
                    new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                    new PostBody("key", qnFileKey), new PostBody("code", code));
            // The upload dialog stays open until the token request fails or the upload and summary
            // steps close it.
            uploadDialog.show();
        }
    }

    /**
     * Starts a session when the countdown ends: resets the time, clears the samples, creates a new
     * database row and tries to start the timer.
     */
    private class TrainCountDownTimeDialogListener implements TrainCountDownTimeFragDialog.TrainCountDownTimeDialogListener {
        @Override
        public void onTrainCountDownTimeFinish() {
            btnTitleLeft.setVisibility(View.VISIBLE);
            currentTime = 1;
            isStartTrain = true;
            temporarySavedTrainDataList.clear();
            // A new file name is made for each session. It keys the database row, the record file
            // and the upload key.
            savedFileName = CommonUtils.getFileName(2);
            TemporarySavedTrainGenData temporarySavedTrainGenData = new TemporarySavedTrainGenData();
            temporarySavedTrainGenData.setSaveFileName(savedFileName);
            temporarySavedTrainGenData.setUserName(AccountUtils.getUserInfo_Nickname());
            temporarySavedTrainGenData.setIsSaved(false);
            temporarySavedTrainGenData.setUserId(AccountUtils.getUserInfo_Uid());
            temporarySavedTrainGenData.setActionType("自由训练");
            temporarySavedTrainGenData.setCourseType("");
            temporarySavedTrainGenData.setTrainData("");
            temporarySavedTrainGenData.setTimestampoffset(0L);
            temporarySavedTrainGenData.setStartTime(System.currentTimeMillis());
            temporarySavedTrainGenData.setStrStartTime(0 + "");
            // The row starts with empty train data and the current time in milliseconds;
            // handler3Event fills in the samples each second.
            AppDaoOperation.addTemporarySavedTrainData(temporarySavedTrainGenData);
            onTrainTimerStart();
            // The global running flag is set 500 ms after the session starts.
            new Handler().postDelayed(() -> ConstVariable.isRunningTrain = true, 500);
        }
    }

    /**
     * Advances the speed model by one step from tempSaveSpeed. The drive force is power divided by
     * speed, and air drag, rolling resistance and slope resistance are subtracted. Total mass is
     * the user's weight plus 5 kg, and the resulting acceleration is added to the speed as a
     * single step.
     */
    private double getSpeedByPower(int power, double gradient) {
        double velocity = tempSaveSpeed; // 初始速度 m/s
        // A floor of 0.25 m/s keeps power / velocity finite when starting from rest.
        if (velocity <= 0.25) {
            velocity = 0.25;
        }
        double torqueForce = 0.0;//有效扭力
        double fe = 0.0;// 迎面风阻力
        double fr = 0.0;// 地面滚阻力
        double f_s = 0.0;// 坡度重力阻力

        double weight = 5;
        weight = weight + AccountUtils.getUserInfo_Weight();// 总体重 kg
        double d = 0.004;// 地面阻力系数 (默认公路轮胎)
        double g = 9.81;// 重力加速度
        // Example with height 175 and weight 70: 0.0276 * 1.75^0.725 * 70^0.425 + 0.1647 is about
        // 0.0276 * 1.500 * 6.084 + 0.1647, which is about 0.417.
        double cda = 0.0276 * Math.pow(((double) AccountUtils.getUserInfo_Height()) / 100, 0.725) * Math.pow(AccountUtils.getUserInfo_Weight(), 0.425) + 0.1647;// 风阻横截面积
        double ca = 0.88;// 风阻系数
        double af1 = 1.275;// 空气密度 kg/m3
        double v = 1;// 无风/顺风/侧风/逆风 (0~1) [-1,1,0,-1]
        double mechanicalLoss = 1;// 机械损耗--(0-1)
        // Example at 5 m/s, 200 W and 0% gradient with mass 75: air drag is about 5.84 N, rolling
        // resistance 2.94 N and slope resistance 0. The drive force is 40 N, so the acceleration
        // is about (40 - 8.79) / 75 = 0.416 and the new speed is about 5.42 m/s.
        fe = cda / 2 * ca * af1 * velocity * velocity * v;// 迎风阻力
        fr = weight * d * g;// 地面滚阻力
        f_s = weight * gradient * g / 100;// 坡度重力阻力
        torqueForce = power / velocity * mechanicalLoss;// 扭槓效率＊功率/車速=扭力
        double acceleration = (torqueForce - (f_s + fr + fe)) / weight; // 加速度 m/s2
        // At 1 m/s or below the acceleration is capped at 10. Above 1 m/s, zero power forces at
        // least -1, for example 5 m/s drops to 4.0 instead of about 4.88.
        if (velocity <= 1.0) {
            acceleration = Math.min(acceleration, 10);//根据自己调整
        } else {//高速减速制动
            if (power == 0) {
                acceleration = Math.min(-1, acceleration);
            }
        }
        // From rest with 0 W, the speed goes from 0.25 to about 0.21 m/s. handler0Event treats
        // that as stopped because it is at most 0.5.
        velocity += acceleration;
        return velocity;
    }


    /**
     * Writes the record file as a series of frames. Each frame is a one-byte type (01 header, 02
     * start, 04 per sample, 03 end), then the payload length from CommonUtils.intToBytes, then the
     * payload. All writes append to the file named by savedFileName.
     */
    private void getFitFile() {
        temporarySavedTrainGenData = AppDaoOperation.getTemporarySavedTrainData(savedFileName);
        // Drops the last three digits of the millisecond start time to get seconds, so
        // 1234567890123 becomes 1234567890.
        int offsetTime = String.valueOf(temporarySavedTrainGenData.getStartTime()).length();
        int timestamp = Integer.valueOf(String.valueOf(temporarySavedTrainGenData.getStartTime()).substring(0, offsetTime - 3));
        Wanlu.Header header = Wanlu.Header.newBuilder()
                .setVersion(1)
                .setTimestamp(timestamp)
                .setPlatform(3)
                .build();
        byte[] firstByteArray = ConvertUtils.hexString2Bytes("01");
        byte[] bytes = header.toByteArray();
        byte[] firstByteArrayAll = CommonUtils.byteMergerAll(firstByteArray, CommonUtils.intToBytes(bytes.length), bytes);
        file = new File(Environment.getExternalStorageDirectory(), savedFileName);
        FileIOUtils.writeFileFromBytesByStream(file, firstByteArrayAll, true);
        //开始字节数组
        String currentTime = String.valueOf(System.currentTimeMillis());
        int offsetCurrentTime = currentTime.length();
        // The start frame offset is the number of seconds between the session start and the moment
        // the file is written.
        int timestampCurrentTime = Integer.valueOf(currentTime.substring(0, offsetCurrentTime - 3));
        Wanlu.ActStart Act_Start = Wanlu.ActStart.newBuilder().setTimestampoffset(timestampCurrentTime - timestamp).setActtype(1).build();
        byte[] bytesAct = Act_Start.toByteArray();
        byte[] Act_StartListBytes = CommonUtils.byteMergerAll(ConvertUtils.hexString2Bytes("02"), CommonUtils.intToBytes(bytesAct.length), bytesAct);
        FileIOUtils.writeFileFromBytesByStream(file, Act_StartListBytes, true);
        //循环记录字节数组
        Wanlu.Record Record;
        byte[] bytesRecord;
        byte[] Record_SportsRecordBytes;
        // Samples are read back from the database copy, not the in-memory list, so the file
        // matches what was persisted.
        TemporarySavedTrainDataList temporarySavedTrainDataList = mGson.fromJson(temporarySavedTrainGenData.getTrainData(), TemporarySavedTrainDataList.class);
        for (int i = 0; i < temporarySavedTrainDataList.temporarySavedTrainDataList.size(); i++) {
            Wanlu.Record.Builder builder = Wanlu.Record.newBuilder();
            // Record offsets are zero-based here, while the saved samples are numbered from 1.
            builder.setTimestampoffset(i);//时间戳偏移
            // Missing values stored as -1 are written as 0 for power, speed, cadence, heart rate
            // and target power.
            builder.setPower(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).power == -1 ? 0 : temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).power);//功率 单位 w,精度 个
            // Speed is written in thousandths of m/s, so 5.416 becomes 5416. Distance below is in
            // hundredths of a metre, so 10.4 becomes 1040.
            builder.setSpeed(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).speed == -1 ? 0 : (int) (temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).speed * 1000));//速度 单位 m/s,精度 千分之一
            builder.setCadence((int) temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).cadence == -1 ? 0 : (int) temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).cadence);//踏频 单位 rpm,精度 个
            builder.setHeart(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).heart == -1 ? 0 : temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).heart);//心率数 单位 bpm,精度 1:1
            builder.setDistance((int) (temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).distance * 100));//距离 单位 m,精度 百分之一
            // The gradient percent is multiplied by 100, so 3 becomes 300.
            builder.setSlope(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).slope * 100); //坡度 单位 %,精度 百分之一 0-100
            builder.setTargetpower(temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).targetpower == -1 ? 0 : temporarySavedTrainDataList.temporarySavedTrainDataList.get(i).targetpower);//目标功率 （ERG训练使用） 单位 w，精度 个
            builder.setAltitude(0);//高度 单位m,精度 个 -1000~2000
            builder.setPositionlat(0);//纬度 单位半圆，精度 1:1。。这里允许填0，兼容没有GPS的记录仪
            builder.setPositionlong(0);//经度 单位半圆，精度 1:1。。这里允许填0，兼容没有GPS的记录仪
            Record = builder.build();
            byte[] bytesRecordHead = ConvertUtils.hexString2Bytes("04");
            bytesRecord = Record.toByteArray();
            Record_SportsRecordBytes = CommonUtils.byteMergerAll(bytesRecordHead, CommonUtils.intToBytes(Record.toByteArray().length), bytesRecord);
            FileIOUtils.writeFileFromBytesByStream(file, Record_SportsRecordBytes, true);
        }
        //结束字节数组
        Wanlu.ActEnd.Builder Act_EndBuilder = Wanlu.ActEnd.newBuilder();
        // The end frame offset is one past the sample count, and both total times are the sample
        // count in milliseconds. For example, 600 samples give 600000.
        Act_EndBuilder.setTimestampoffset(temporarySavedTrainDataList.temporarySavedTrainDataList.size() + 1);//时间戳偏移
        Act_EndBuilder.setRecordid(savedFileName);//记录ID 字符串
        Act_EndBuilder.setTotalascent(0);//累计爬升  单位 m,精度 个
        Act_EndBuilder.setTotaldistance((int) (TrainFormulaUtil.getDistanceAll(temporarySavedTrainDataList.temporarySavedTrainDataList) * 100));//总距离  单位 m,精度 百分之一
        Act_EndBuilder.setTotalelapsedtime(temporarySavedTrainDataList.temporarySavedTrainDataList.size() * 1000);//总用时 单位 s,精度 千分之一
        Act_EndBuilder.setTotaltime(temporarySavedTrainDataList.temporarySavedTrainDataList.size() * 1000);//总的运动时间 s,精度  千分之一
        Act_EndBuilder.setTotalcalories((int) TrainFormulaUtil.getKcal(temporarySavedTrainDataList.temporarySavedTrainDataList));//总消耗 单位 卡,精度 个
        Act_EndBuilder.setMaxpower((int) TrainFormulaUtil.getMaxPower(temporarySavedTrainDataList.temporarySavedTrainDataList));//最大功率 单位 w,精度 个
        Act_EndBuilder.setMaxspeed((int) (TrainFormulaUtil.getMaxSpeed(temporarySavedTrainDataList.temporarySavedTrainDataList) * 1000));//最大速度 单位 m/s,精度 千分之一
        Act_EndBuilder.setMaxcadence((int) TrainFormulaUtil.getMaxCadence(temporarySavedTrainDataList.temporarySavedTrainDataList));//最大踏频 单位 rpm,精度 个
        Act_EndBuilder.setMaxheart((int) TrainFormulaUtil.getMaxHeart(temporarySavedTrainDataList.temporarySavedTrainDataList));//最大心率 单位 bpm,精度 个
        Act_EndBuilder.setAvgcadence((int) TrainFormulaUtil.getAverageCadence(temporarySavedTrainDataList.temporarySavedTrainDataList));//平均踏频  单位 rpm,精度 个
        Act_EndBuilder.setAvgspeed((int) (TrainFormulaUtil.getAverageSpeed(temporarySavedTrainDataList.temporarySavedTrainDataList) * 1000));//平均速度  单位 m/s, 精度 千分之一
        Act_EndBuilder.setAvgpower((int) TrainFormulaUtil.getAveragePower(temporarySavedTrainDataList.temporarySavedTrainDataList));//平均功率   单位 w, 精度 个
        Act_EndBuilder.setAvgheart((int) TrainFormulaUtil.getAverageHeart(temporarySavedTrainDataList.temporarySavedTrainDataList));//平均心率   单位 bpm, 精度 个

        Wanlu.ActEnd Act_End = Act_EndBuilder.build();
        // The end frame uses the same type, length and payload layout as the other frames and
        // closes the file.
        byte[] Act_EndListBytes = CommonUtils.byteMergerAll(ConvertUtils.hexString2Bytes("03"), CommonUtils.intToBytes(Act_End.toByteArray().length), Act_End.toByteArray());
        FileIOUtils.writeFileFromBytesByStream(file, Act_EndListBytes, true);
    }

    @Override
    protected void initOnHiddenChanged(boolean hidden) {
        super.initOnHiddenChanged(hidden);
        // Whenever the hidden state changes outside a session, the screen is reset. Any exception,
        // for example from views that are not bound, is caught.
        if (!isStartTrain) {
            try {
                btnEventFinishTraining();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.framgnet_train;
    }


    @Override
    protected void initOnPause() {
        super.initOnPause();
        // Mirrors the session state into the global running flag when the fragment pauses, as
        // initOnResume does.
        ConstVariable.isRunningTrain = isStartTrain;
    }

    @Override
    protected void initOnDestroyView() {
        super.initOnDestroyView();
        // Stops the timer before unbinding, so no tick updates the views after they are released.
        onTrainTimerPause();
        unbinder.unbind();
    }
}
