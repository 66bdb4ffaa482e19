/*
 * Backs the training screen. It builds the confirm and connect-device dialogs the view shows, and
 * flattens a downloaded workout into one timed list of steps. It also routes Bluetooth notify
 * events to the screen's handler, records a new FTP value, and restarts the screen. Clicks in the
 * getCommentDialog family go back to the view through one inner callback class tagged with a type
 * string. The getConnect dialogs and showNoConnectMainDialog open the device manage screen
 * directly. The dialog methods share a cached Resources and the latest callback in fields.
 */
package com.daldemex.bls.dear.ui.activity.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.class_train.DurationBean;
import com.daldemex.bls.dear.bean.class_train.StepsBean;
import com.daldemex.bls.dear.bean.class_train.TargetBean;
import com.daldemex.bls.dear.bean.class_train.TipsBean;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BLENotifyBean;
import com.daldemex.bls.dear.constant.EventBusCode;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.view.dialog.FTPSuccessDialog;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * mView, inherited from BasePresenterImpl, is the only route back to the screen: both the shared
 * dialog callback and the FTP success dialog call it.
 */
public class TrainPresenter extends BasePresenterImpl<TrainContract.View> implements TrainContract.Presenter {

    /**
     * Filled from the first context given to a getCommentDialog method and reused afterwards, so
     * later strings and colors resolve against that first context's resources.
     */
    private Resources resources;
    /**
     * Created on the first getMaterialDialogBuilder call and reused by every later call, keeping
     * the context it was first made with.
     */
    private MaterialDialog.Builder builder;
    /**
     * Holds only the callback made by the latest getCommentDialog call; dialogs built earlier keep
     * the instance they were given, because the builder received the object, not the field.
     */
    private MaterialDialogSingleButtonCallback materialDialogSingleButtonCallback;//dialog帮助类

    /**
     * Reads resources without a null check, so one of the getCommentDialog methods must have set
     * it first. Once builder exists, the context argument is ignored.
     */
    private MaterialDialog.Builder getMaterialDialogBuilder(Context context, @StringRes int id) {
        if (null == builder) {
            builder = new MaterialDialog.Builder(context);
        }
        builder.content(id)
                .positiveText(resources.getString(R.string.confirm))
                .negativeText(resources.getString(R.string.cancel))
                .canceledOnTouchOutside(false)
                .onPositive(materialDialogSingleButtonCallback)
                .onNegative(materialDialogSingleButtonCallback);
        return builder;
    }

    /**
     * Confirm/cancel dialog whose buttons report to the view with the given type: positive sends
     * true, negative false. It is built but not shown, so the caller decides when to show it.
     */
    @Override
    public MaterialDialog getCommentDialog(Context context, int id, String type_MainAndHR_) {
        if (null == resources) {
            resources = context.getResources();
        }
        materialDialogSingleButtonCallback = new MaterialDialogSingleButtonCallback(type_MainAndHR_);
        // A new builder and callback per call, so each dialog keeps its own content and type.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(id)
                .positiveText(resources.getString(R.string.confirm))
                .negativeText(resources.getString(R.string.cancel))
                .canceledOnTouchOutside(false)
                .negativeColor(context.getResources().getColor(R.color.color007AFF))
                .onPositive(materialDialogSingleButtonCallback)
                .onNegative(materialDialogSingleButtonCallback);
        return builder.build();
    }


    /**
     * Unlike getCommentDialog, the two button labels are fixed strings rather than resources, so
     * they do not follow the app's locale. The view receives true for ending and false for
     * continuing.
     */
    @Override
    public MaterialDialog getCommentDialog3(Context context, int id, String type_MainAndHR_) {
        if (null == resources) {
            resources = context.getResources();
        }
        materialDialogSingleButtonCallback = new MaterialDialogSingleButtonCallback(type_MainAndHR_);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Positive ends training and negative continues it. Both go through this dialog's callback
        // with its type.
        builder.content(id)
                .positiveText("结束训练")
                .negativeText("继续训练")
                .negativeColor(context.getResources().getColor(R.color.color3086FF))
                .canceledOnTouchOutside(false)
                .onPositive(materialDialogSingleButtonCallback)
                .onNegative(materialDialogSingleButtonCallback);
        return builder.build();
    }

    /**
     * Connect-or-cancel variant reporting true or false to the view with the given type; no screen
     * is opened here, the view decides what to do with the answer.
     */
    @Override
    public MaterialDialog getCommentDialog2(Context context, int id, String type_MainAndHR_) {
        if (null == resources) {
            resources = context.getResources();
        }
        materialDialogSingleButtonCallback = new MaterialDialogSingleButtonCallback(type_MainAndHR_);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // The positive button leads to connecting a device, and negative cancels. Both report
        // through this dialog's callback.
        builder.content(id)
                .positiveText("去连接")
                .negativeText(resources.getString(R.string.cancel))
                .positiveColor(resources.getColor(R.color.color3086FF))
                .canceledOnTouchOutside(false)
                .onPositive(materialDialogSingleButtonCallback)
                .onNegative(materialDialogSingleButtonCallback);
        return builder.build();
    }

    /**
     * Flattens the workout's steps into one ordered list, expanding repeated groups, then gives
     * each step and each tip absolute start and end times on a shared timeline and sums all
     * durations into allTime.
     */
    @Override
    public MyTrainBean getMyTrainBean(WorkoutRes.DataBean workoutData) {
        MyTrainBean myTrainBean = new MyTrainBean();
        List<MyTrainBean.StepBean> myStepBeanList = new ArrayList<>();
        // Steps are handled in order: repeat 0 is a single step, repeat above 0 is a group whose
        // inner steps are copied that many times, and a negative repeat adds nothing.
        for (int i = 0; i < workoutData.getSteps().size(); i++) {
            if (workoutData.getSteps().get(i).getRepeat() == 0) {
                /*1.1定义用于转换的变量*/
                /*1标准化变量*/
                StepsBean stepsBean = workoutData.getSteps().get(i);
                DurationBean durationBean = stepsBean.getDuration();
                List<TargetBean> targetBeanList = stepsBean.getTarget();
                List<TipsBean> tipsBeanList = stepsBean.getTips();
                /*2自定义变量*/
                MyTrainBean.StepBean myStepBean = new MyTrainBean.StepBean();
                MyTrainBean.StepBean.TargetBean myTargetBean;
                // The duration is copied into a new bean, so the unit change below alters the copy
                // and not the downloaded step.
                MyTrainBean.StepBean.DurationBean myDuration = new MyTrainBean.StepBean.DurationBean(durationBean.getType(), durationBean.getValue(), durationBean.getUnit());
                MyTrainBean.StepBean.TipsBean myTipsBean;

                /*2开始转换数据*/
                myStepBean.setIntensity(stepsBean.getIntensity());

                //1目标时间转为以s为单位
                myStepBean.setDuration(myDuration);
                // Only type 0 with unit "min" is converted; for example 5 min becomes 300 s. Any
                // other type or unit keeps its value, yet is still summed into the timeline below.
                // getUnit is only read when the type is 0.
                if (myStepBean.getDuration().getType() == 0 && myStepBean.getDuration().getUnit().equals("min")) {
                    myStepBean.getDuration().setUnit("s");
                    myStepBean.getDuration().setValue(myStepBean.getDuration().getValue() * 60);
                }

                //2TargetBean 标准的数据结构筛选
                for (TargetBean targetBean : targetBeanList) {
                    // Only target types 3 and 4 are kept, others are skipped. If a step lists
                    // several targets of one type, the last one wins because each setter replaces
                    // the previous. The target and tips lists must be non-null, as the for-each
                    // loops would throw otherwise.
                    if (targetBean.getType() == 3) {//速度
                        myTargetBean = new MyTrainBean.StepBean.TargetBean();
                        myTargetBean.setType(targetBean.getType());
                        myTargetBean.setValue(targetBean.getValue());
                        myTargetBean.setUnit(targetBean.getUnit());//String
                        myStepBean.setTargetTread(myTargetBean);
                    } else if (targetBean.getType() == 4) {//功率
                        myTargetBean = new MyTrainBean.StepBean.TargetBean();
                        myTargetBean.setType(targetBean.getType());
                        myTargetBean.setValue(targetBean.getValue());
                        myTargetBean.setUnit(targetBean.getUnit());
                        // Unit "%" gives power type 0 and any other unit gives 1; the step-level
                        // target type uses the same rule so it can be read without the target
                        // bean.
                        myTargetBean.setPowerType(targetBean.getUnit().equals("%") == true ? 0 : 1);
                        myStepBean.setTargetPower(myTargetBean);

                        myStepBean.setTargetType(targetBean.getUnit().equals("%") == true ? 0 : 1);
                    }
                }

                //3TipsBean数据结构，改为between的结构
                List<MyTrainBean.StepBean.TipsBean> myTipsBeanList = new ArrayList<>();
                // Offsets and lengths are copied as given; they become absolute times only in the
                // timing pass after every step is built.
                for (TipsBean tipsBean : tipsBeanList) {
                    myTipsBean = new MyTrainBean.StepBean.TipsBean();
                    myTipsBean.setOffset(tipsBean.getOffset());
                    myTipsBean.setLast(tipsBean.getLast());
                    myTipsBean.setTip(tipsBean.getTip());
                    myTipsBeanList.add(myTipsBean);
                }
                myStepBean.setTips(myTipsBeanList);

                /*3完成一次转换后*/
                //标准List集合化
                myStepBeanList.add(myStepBean);
            } else if (workoutData.getSteps().get(i).getRepeat() > 0) {//结构不固定事件
                for (int j = 0; j < workoutData.getSteps().get(i).getRepeat(); j++) {
                    for (int k = 0; k < workoutData.getSteps().get(i).getSteps().size(); k++) {
                        /*1.1定义用于转换的变量*/
                        /*1标准化变量*/
                        StepsBean stepsBean = workoutData.getSteps().get(i).getSteps().get(k);
                        DurationBean durationBean = stepsBean.getDuration();
                        List<TargetBean> targetBeanList = stepsBean.getTarget();
                        List<TipsBean> tipsBeanList = stepsBean.getTips();
                        /*2自定义变量*/
                        MyTrainBean.StepBean myStepBean = new MyTrainBean.StepBean();
                        MyTrainBean.StepBean.TargetBean myTargetBean;
                        MyTrainBean.StepBean.DurationBean myDuration = new MyTrainBean.StepBean.DurationBean(durationBean.getType(), durationBean.getValue(), durationBean.getUnit());
                        MyTrainBean.StepBean.TipsBean myTipsBean;

                        /*2开始转换数据*/
                        myStepBean.setIntensity(stepsBean.getIntensity());

                        //1目标时间转为以s为单位
                        myStepBean.setDuration(myDuration);
                        // Same minute-to-second rule as for single steps; a 2 min inner step in a
                        // group repeated 3 times adds three separate 120 s steps.
                        if (myStepBean.getDuration().getType() == 0 && myStepBean.getDuration().getUnit().equals("min")) {
                            myStepBean.getDuration().setUnit("s");
                            myStepBean.getDuration().setValue(myStepBean.getDuration().getValue() * 60);
                        }

                        //2TargetBean 标准的数据结构筛选
                        for (TargetBean targetBean : targetBeanList) {
                            if (targetBean.getType() == 3) {//速度
                                myTargetBean = new MyTrainBean.StepBean.TargetBean();
                                myTargetBean.setType(targetBean.getType());
                                myTargetBean.setValue(targetBean.getValue());
                                myTargetBean.setUnit(targetBean.getUnit());//String
                                myStepBean.setTargetTread(myTargetBean);
                            } else if (targetBean.getType() == 4) {//功率
                                myTargetBean = new MyTrainBean.StepBean.TargetBean();
                                myTargetBean.setType(targetBean.getType());
                                myTargetBean.setValue(targetBean.getValue());
                                myTargetBean.setUnit(targetBean.getUnit());
                                myTargetBean.setPowerType(targetBean.getUnit().equals("%") == true ? 0 : 1);
                                myStepBean.setTargetPower(myTargetBean);

                                myStepBean.setTargetType(targetBean.getUnit().equals("%") == true ? 0 : 1);
                            }
                        }

                        //3TipsBean数据结构，改为between的结构
                        List<MyTrainBean.StepBean.TipsBean> myTipsBeanList = new ArrayList<>();
                        for (TipsBean tipsBean : tipsBeanList) {
                            myTipsBean = new MyTrainBean.StepBean.TipsBean();
                            // setData receives the same offset, last and tip that the single-step
                            // branch sets one by one.
                            myTipsBean.setData(tipsBean.getOffset(), tipsBean.getLast(), tipsBean.getTip());
                            myTipsBeanList.add(myTipsBean);
                        }
                        myStepBean.setTips(myTipsBeanList);

                        /*3完成一次转换后*/
                        //标准List集合化
                        myStepBeanList.add(myStepBean);
                    }
                }
            }
        }
        /*计算时间*/
        int count = 0;
        // allTime is the plain sum of every step duration; with no steps the list is empty and
        // allTime stays 0.
        int allTime = 0, startTime = 0, endTime;
        count = myStepBeanList.size();
        // startTime is the running sum of earlier durations. For durations 300 and 120: step 0
        // runs 0 to 300, step 1 runs 300 to 420, and allTime ends at 420.
        for (int i = 0; i < count; i++) {
            allTime += myStepBeanList.get(i).getDuration().getValue();
            if (i == 0) {
                startTime = 0;
            } else {
                startTime += myStepBeanList.get(i - 1).getDuration().getValue();
            }
            myStepBeanList.get(i).setStartTime(startTime);
            endTime = startTime + myStepBeanList.get(i).getDuration().getValue();
            myStepBeanList.get(i).setEndTime(endTime);
            // A tip with offset 10 and last 5 in the step starting at 300 gets 310 to 315; the
            // times are not clamped to the step's end.
            for (MyTrainBean.StepBean.TipsBean tipsBean : myStepBeanList.get(i).getTips()) {
                tipsBean.setStartTipTime(startTime + tipsBean.getOffset());
                tipsBean.setEndTipTime(startTime + tipsBean.getOffset() + tipsBean.getLast());
            }
        }
        /*5设置时间*/
        myTrainBean.setStepBeans(myStepBeanList);
        myTrainBean.setAllTime(allTime);
        return myTrainBean;
    }

    /**
     * Non-static so it can reach the presenter's mView. The type string given at creation is
     * passed back unchanged with each click, letting the view tell which dialog was answered.
     */
    private class MaterialDialogSingleButtonCallback implements MaterialDialog.SingleButtonCallback {

        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public MaterialDialogSingleButtonCallback(String type) {
            this.type = type;
        }

        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Only POSITIVE and NEGATIVE are handled; any other action, such as NEUTRAL, does
            // nothing here.
            switch (which) {
                case POSITIVE:
                    mView.view_NoConnectDeviceDialogBtnEvent_type(true, type);//去连接数据
                    break;
                case NEGATIVE:
                    mView.view_NoConnectDeviceDialogBtnEvent_type(false, type);
                    break;
            }

        }
    }

    /**
     * Shows the success dialog with the FTP number and saves FTP to the local account only when
     * the network is connected. It sends the POST through the passed presenter in every case.
     */
    @Override
    public void onFTPSettingSuccess(Context context, BasePresenterImpl basePresenter, int ftp) {
        // The lambda dismisses the dialog and then tells the view, so view_onFTPSettingSuccess
        // runs only when FTPSuccessDialog invokes it.
        FTPSuccessDialog dialog = new FTPSuccessDialog(context, String.valueOf(ftp), d -> {
            d.dismiss();
            mView.view_onFTPSettingSuccess();
        });
        dialog.show();

        // With no network the stored value keeps its old value, although the request below is
        // still sent.
        if(NetworkUtils.isConnected()) {
            AccountUtils.setUserInfo_Ftp(ftp);
        }
        // Goes through basePresenter rather than this presenter, so its reply is handled wherever
        // that presenter routes it. The body maps key FTP to the value, the stored token goes in
        // the Authorization header, and urlList entry 4 supplies both the request index and the
        // address.
        basePresenter.requestPostNetData(
                Interface.urlList.get(4).index,
                Interface.urlList.get(4).address,
                CacheMode.NO_CACHE,
                new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                new PostBody("FTP", ftp)
        );
    }

    /**
     * Restarts the screen by launching a fresh TrainActivity with the same workout and FTP-test
     * flag. It turns off the transition animation and then finishes the current one. The context
     * must be an Activity, or the casts throw ClassCastException.
     */
    @Override
    public void resetActivity(Context activity, WorkoutRes.DataBean workoutData, boolean is_ftp_test) {
        Intent intent = new Intent(activity, TrainActivity.class);
        intent.putExtra ("Work_Out_Data_Bean", workoutData);
        intent.putExtra("IS_FTP_TEST", is_ftp_test);
        activity.startActivity(intent);
        ((Activity) activity).overridePendingTransition(0, 0);
        ((Activity) activity).finish ();
    }


    /*心率dialog*/
    @Override
    public MaterialDialog connectHeartDialog(Context context, Resources mResources, String type_MainAndHR) {
        // Returns a built, unshown heart-rate connect dialog with the tv_11 text; the caller shows
        // it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(mResources.getString(R.string.tv_11))
                .positiveText("去连接")
                .negativeText(mResources.getString(R.string.cancel))
                .positiveColor(mResources.getColor(R.color.color3086FF))
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
        return builder.build();
    }

    /*主设备dialog*/
    @Override
    public MaterialDialog connectThreadDialog(Context context, Resources mResources, String type_MainAndHR) {
        // Same layout as connectHeartDialog, with the tv_10 text instead.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(mResources.getString(R.string.tv_10))//连接原地脚踏
                .positiveText("去连接")
                .positiveColor(mResources.getColor(R.color.color3086FF))
                .negativeText(mResources.getString(R.string.cancel))
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
        return builder.build();
    }

    /**
     * Casts the event data to EventBusT_Notify, so any other payload throws ClassCastException.
     * The notice is copied into a BLENotifyBean and posted as the message object. The what code
     * depends on the device: riding equipment gives 6 with notice type 0 and 3 with type 1, heart
     * gives 4, cadence gives 5. Riding equipment with any other notice type, and other device
     * types, are dropped.
     */
    @Override
    public void receiveDeviceNotify(Event event, TrainActivity.MyHandler mHandler) {
        EventBusCode.EventBusT_Notify eventBusT_notify = (EventBusCode.EventBusT_Notify) event.getData();
        if (eventBusT_notify.bleDeviceType == BLEConst.BleDeviceType.RidingEquipment &&
                eventBusT_notify.noticeType == 0) {
            // Message.obtain takes a pooled message with the handler already set as target;
            // sendMessage only queues it, so the work happens later on the handler's thread, not
            // inside this call.
            mHandler.sendMessage(Message.obtain(mHandler, 6,
                    new BLENotifyBean(
                            eventBusT_notify.bleDeviceType,
                            eventBusT_notify.noticeType,
                            eventBusT_notify.notifyStatue,
                            eventBusT_notify.bytes
                    )));
        } else if (eventBusT_notify.bleDeviceType == BLEConst.BleDeviceType.RidingEquipment &&
                eventBusT_notify.noticeType == 1) {
            mHandler.sendMessage(Message.obtain(mHandler, 3,
                    new BLENotifyBean(
                            eventBusT_notify.bleDeviceType,
                            eventBusT_notify.noticeType,
                            eventBusT_notify.notifyStatue,
                            eventBusT_notify.bytes
                    )));
        } else if (eventBusT_notify.bleDeviceType == BLEConst.BleDeviceType.HeartEquipment) {//心率通知
            // Heart and cadence notices are routed whatever their notice type.
            mHandler.sendMessage(Message.obtain(mHandler, 4,
                    new BLENotifyBean(
                            eventBusT_notify.bleDeviceType,
                            eventBusT_notify.noticeType,
                            eventBusT_notify.notifyStatue,
                            eventBusT_notify.bytes
                    )));
        } else if (eventBusT_notify.bleDeviceType == BLEConst.BleDeviceType.CadenceEquipment) {//转速通知
            mHandler.sendMessage(Message.obtain(mHandler, 5,
                    new BLENotifyBean(
                            eventBusT_notify.bleDeviceType,
                            eventBusT_notify.noticeType,
                            eventBusT_notify.notifyStatue,
                            eventBusT_notify.bytes
                    )));
        }
    }

    /*连接原地脚踏车*/
    @Override
    public MaterialDialog getConnectMainDeviceDialog(Activity activity) {
        // Built but not shown, with the tv_9 text. Positive opens BleDeviceManageActivity from the
        // given activity, and negative runs no code of its own.
        return new MaterialDialog.Builder(activity)
                .canceledOnTouchOutside(false)
                .content(activity.getString(R.string.tv_9))
                .positiveText("去连接")
                .positiveColor(activity.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The device manage screen starts on top of this one without finishing it,
                        // so going back returns to training.
                        Intent intent = new Intent(activity, BleDeviceManageActivity.class);
                        activity.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build();
    }

    /*连接心率*/
    @Override
    public MaterialDialog getConnectHDeviceDialog(Activity activity) {
        // Same as getConnectMainDeviceDialog except for the tv_11 text.
        return new MaterialDialog.Builder(activity)
                .canceledOnTouchOutside(false)
                .content(activity.getString(R.string.tv_11))
                .positiveText("去连接")
                .positiveColor(activity.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(activity, BleDeviceManageActivity.class);
                        activity.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build();
    }

    /*连接原地脚踏*/
    @Override
    public MaterialDialog getConnectTDeviceDialog(Activity activity) {
        // Same again, with the tv_10 text.
        return new MaterialDialog.Builder(activity)
                .canceledOnTouchOutside(false)
                .content(activity.getString(R.string.tv_10))
                .positiveText("去连接")
                .positiveColor(activity.getResources().getColor(R.color.color3086FF))
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(activity, BleDeviceManageActivity.class);
                        activity.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build();
    }

    /**
     * Unlike the getConnect methods, this shows the dialog at once and returns nothing, so the
     * caller keeps no handle to dismiss it. Only the positive button has a callback.
     */
    @Override
    public void showNoConnectMainDialog(Activity activity) {
        new MaterialDialog.Builder(activity)
                .content(activity.getResources().getString(R.string.tv_5))
                .positiveText("去连接")
                .positiveColor(activity.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //弹跳到设备连接界面
                        activity.startActivity(new Intent(activity, BleDeviceManageActivity.class));
                    }
                })
                .show();
    }
}
