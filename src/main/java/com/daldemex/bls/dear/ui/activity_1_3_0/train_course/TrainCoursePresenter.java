/*
 * Serves the training-course screen: it turns a course's nested step list into a timeline keyed by
 * start second, formats the current and next stage and the ride metrics for the header pager,
 * routes Bluetooth connection and notification events to the view, builds the screen's dialogs,
 * and packs one training sample into a record. The stage array built by
 * present_getMyStepsBeanList_getTipsMap is the same one present_setVpTopPage1Datas later searches
 * with the elapsed time. Both pager-update methods build their strings on an RxJava io thread and
 * hand them to the view on the Android main thread. The connection handler relies on the inherited
 * mView and on three dialogs the caller creates beforehand and passes in on every call.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.class_train.DurationBean;
import com.daldemex.bls.dear.bean.class_train.StepsBean;
import com.daldemex.bls.dear.bean.class_train.TargetBean;
import com.daldemex.bls.dear.bean.class_train.TipsBean;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BLENotifyBean;
import com.daldemex.bls.dear.ble.BleDeviceConnectStatueInfoBean;
import com.daldemex.bls.dear.ble.BleDeviceNotifyStatue;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.constant.ConstEventBus;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter.RvTopDatasAdapter;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.ConvertStepDataListBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyStepsBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyTipsBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.StageBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.UserNoticeView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.VpTopView;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.TrainDataCalculationUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no fields of its own; every call works only on its arguments, the inherited mView and
 * app-wide preferences, so the view owns any state that must last between calls.
 */
public class TrainCoursePresenter extends BasePresenterImpl<TrainCourseContract.View> implements TrainCourseContract.Presenter {

    /**
     * Builds six placeholder tiles for the top data row, each starting as "--". The last three
     * reuse the first argument 3 from the countdown tile rather than continuing the sequence. A
     * new list is returned on each call, so callers may change it freely.
     */
    @Override
    public List<RvTopDatasAdapter.TopDataBean> present_getBaseTopDataBeanList() {
        return new ArrayList<RvTopDatasAdapter.TopDataBean>() {
            // The anonymous ArrayList subclass is Serializable like ArrayList, so it declares its
            // own serialVersionUID.
            private static final long serialVersionUID = -2668334900952554823L;

            {
                // The tiles are added in the instance initializer in display order. Their
                // positions 0 to 5 are what an adapter sees.
                add(new RvTopDatasAdapter.TopDataBean(0, "--", "实时心率BPM", false, ""));
                add(new RvTopDatasAdapter.TopDataBean(1, "--", "实时功率(瓦)", false, ""));
                add(new RvTopDatasAdapter.TopDataBean(2, "--", "实时踏频RPM", false, ""));
                add(new RvTopDatasAdapter.TopDataBean(3, "--", "间歇倒计时", false, ""));
                add(new RvTopDatasAdapter.TopDataBean(3, "--", "目标功率(瓦)", false, ""));
                add(new RvTopDatasAdapter.TopDataBean(3, "--", "目标踏频RPM", false, ""));
            }
        };
    }

    /**
     * Shows the full-screen training notice only until the user dismisses it once. The preference
     * flag is read with SPUtils' default of false, so a fresh install shows the notice.
     */
    @Override
    public void present_setUserNoticeView(Activity mActivity, ConstraintLayout constraintLayout) {
        boolean isShowTrainingTips = SPUtils.getInstance().getBoolean("SP_Show_Training_Tips");
        if (!isShowTrainingTips) {
            UserNoticeView userNoticeView = new UserNoticeView(mActivity);
            // -1 is MATCH_PARENT for both width and height, so the notice covers the whole
            // constraint layout.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
            constraintLayout.addView(userNoticeView, layoutParams);
            // Saving the flag before removing the view means the notice stays hidden on later
            // visits even if this screen is left at once.
            userNoticeView.setOnUserNoticeListener(() -> {
                SPUtils.getInstance().put("SP_Show_Training_Tips", true);
                constraintLayout.removeView(userNoticeView);
            });
        }
    }

    /**
     * Flattens the course into one entry per played step, laid end to end on a timeline that
     * counts seconds from 0. A top-level step with repeat 0 is played once. Any other top-level
     * step has its child steps played in order, repeat times over, and each copy gets its own
     * start second. Three parallel structures are filled as it goes: the step list, a stage array
     * keyed by start second, and a tip array keyed by the absolute second the tip fires. For
     * example, a 5-minute warm-up followed by 2 repeats of [30 s, 30 s] gives start seconds 0,
     * 300, 330, 360 and 390.
     */
    @Override
    public ConvertStepDataListBean present_getMyStepsBeanList_getTipsMap(List<StepsBean> stepsBeans, int FTP) {
        List<MyStepsBean> myStepsBeans = new ArrayList<>();
        List<MyStepsBean> myStepsBeans1 = new ArrayList<>();
        SparseArray<StageBean> stageSparseArray = new SparseArray<>();
        SparseArray<MyTipsBean> tipsBeanSparseArray = new SparseArray<>();
        // Running start second of the next step. It advances only after a step is fully recorded,
        // so every key written for a step uses that step's own start.
        int startIndexTime = 0;
        for (int i = 0, size = stepsBeans.size(); i < size; i++) {
            StepsBean stepsBean = stepsBeans.get(i);
            if (stepsBean.getRepeat() == 0) {
                MyStepsBean myStepsBean = new MyStepsBean();
                StageBean stageBean = new StageBean();
                stageBean.setType(stepsBean.getIntensity());
                myStepsBean.setStartIndexTime(startIndexTime);
                myStepsBean.setIntensity(stepsBean.getIntensity());
                DurationBean durationBean = stepsBean.getDuration();
                int time;
                // Any unit other than exactly "s" is taken as minutes, so a value of 5 with unit
                // "min" becomes 300 seconds.
                if (durationBean.getUnit().equals("s")) {
                    time = durationBean.getValue();
                } else {
                    time = durationBean.getValue() * 60;
                }
                myStepsBean.setDuration(time);
                stageBean.setTime(time);

                List<TargetBean> targetBeans = stepsBean.getTarget();
                if (!ObjectUtils.isEmpty(targetBeans)) {
                    for (int k = 0, size1 = targetBeans.size(); k < size1; k++) {
                        TargetBean targetBean = targetBeans.get(k);
                        // Target type 3 carries a cadence and type 4 carries power. Other types
                        // are ignored, and when several targets share a type the last one wins.
                        if (targetBean.getType() == 3) {//set cadence
                            myStepsBean.setTargetCadence(targetBean.getValue());
                        } else if (targetBean.getType() == 4) {//set target power
                            // The unit check ignores case, so "W" and "w" both mean absolute
                            // watts. With FTP 200 and 150 W, the percent is round(150*100/200) =
                            // 75.
                            if (targetBean.getUnit().toLowerCase().equals("w")) {
                                myStepsBean.setTargetPowerType("w");
                                myStepsBean.setTargetPower(targetBean.getValue());
                                myStepsBean.setTargetPowerPercent(Integer.parseInt(ConvertUtil.convertNum(targetBean.getValue() * 100f / FTP, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                                stageBean.setValue(Integer.parseInt(ConvertUtil.convertNum(targetBean.getValue() * 100f / FTP, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                            } else {
                                myStepsBean.setTargetPowerType("%");
                                myStepsBean.setTargetPower(Integer.parseInt(ConvertUtil.convertNum((float) targetBean.getValue() * FTP / 100f, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                                myStepsBean.setTargetPowerPercent(targetBean.getValue());
                                stageBean.setValue(targetBean.getValue());
                            }
                        }
                    }
                }
                myStepsBeans.add(myStepsBean);
                // SparseArray.put replaces an existing key, so a zero-length step shares its start
                // second with the next step and that next step's stage overwrites it.
                stageSparseArray.put(startIndexTime, stageBean);

                List<TipsBean> tipsBeans = stepsBean.getTips();
                if (!ObjectUtils.isEmpty(tipsBeans)) {
                    for (int j = 0, size1 = tipsBeans.size(); j < size1; j++) {
                        TipsBean tipsBean = tipsBeans.get(j);
                        // A tip fires at the step start plus its offset. Both the absolute and the
                        // relative second are kept, together with the tip's last value. Two tips
                        // landing on the same second leave only the later one in the array.
                        MyTipsBean myTipsBean = new MyTipsBean(startIndexTime + tipsBean.getOffset(), tipsBean.getOffset(), tipsBean.getLast(), tipsBean.getTip());
                        tipsBeanSparseArray.put(startIndexTime + tipsBean.getOffset(), myTipsBean);
                    }
                }

                // The next step starts where this one ends. The sum is an int, so a course longer
                // than Integer.MAX_VALUE seconds would wrap.
                startIndexTime += time;
            } else {
                // The child steps are converted exactly as a top-level step is, so any change to
                // the rules above has to be made in both branches.
                for (int j = 0, repeat = stepsBean.getRepeat(); j < repeat; j++) {
                    // getSteps() is read again on every pass. The same child definitions are
                    // reused for each repeat, but each pass creates new MyStepsBean and StageBean
                    // objects.
                    for (int k = 0, size1 = stepsBean.getSteps().size(); k < size1; k++) {
                        StepsBean stepsBean1 = stepsBean.getSteps().get(k);
                        MyStepsBean myStepsBean = new MyStepsBean();
                        StageBean stageBean = new StageBean();
                        myStepsBean.setStartIndexTime(startIndexTime);
                        myStepsBean.setIntensity(stepsBean1.getIntensity());
                        stageBean.setType(stepsBean1.getIntensity());
                        DurationBean durationBean = stepsBean1.getDuration();
                        int time;
                        if (durationBean.getUnit().equals("s")) {
                            time = durationBean.getValue();
                        } else {
                            time = durationBean.getValue() * 60;
                        }
                        myStepsBean.setDuration(time);
                        stageBean.setTime(time);

                        List<TargetBean> targetBeans = stepsBean1.getTarget();
                        if (!ObjectUtils.isEmpty(targetBeans)) {
                            for (int a = 0, size2 = targetBeans.size(); a < size2; a++) {
                                TargetBean targetBean = targetBeans.get(a);
                                if (targetBean.getType() == 3) {//set cadence
                                    myStepsBean.setTargetCadence(targetBean.getValue());
                                } else if (targetBean.getType() == 4) {//set target power
                                    if (targetBean.getUnit().toLowerCase().equals("w")) {
                                        myStepsBean.setTargetPowerType("w");
                                        myStepsBean.setTargetPower(targetBean.getValue());
                                        myStepsBean.setTargetPowerPercent(Integer.parseInt(ConvertUtil.convertNum(targetBean.getValue() * 100f / FTP, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                                        stageBean.setValue(Integer.parseInt(ConvertUtil.convertNum(targetBean.getValue() * 100f / FTP, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                                    } else {
                                        myStepsBean.setTargetPowerType("%");
                                        myStepsBean.setTargetPower(Integer.parseInt(ConvertUtil.convertNum((float) targetBean.getValue() * FTP / 100f, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                                        myStepsBean.setTargetPowerPercent(targetBean.getValue());
                                        stageBean.setValue(targetBean.getValue());
                                    }
                                }
                            }
                        }
                        myStepsBeans.add(myStepsBean);
                        stageSparseArray.put(startIndexTime, stageBean);

                        List<TipsBean> tipsBeans = stepsBean1.getTips();
                        if (!ObjectUtils.isEmpty(tipsBeans)) {
                            for (int n = 0, size2 = tipsBeans.size(); n < size2; n++) {
                                TipsBean tipsBean = tipsBeans.get(n);
                                MyTipsBean myTipsBean = new MyTipsBean(startIndexTime + tipsBean.getOffset(), tipsBean.getOffset(), tipsBean.getLast(), tipsBean.getTip());
                                tipsBeanSparseArray.put(startIndexTime + tipsBean.getOffset(), myTipsBean);
                            }
                        }

                        startIndexTime += time;
                    }
                }
            }
        }
        // The course has to produce at least one played step, because the total time is read from
        // the last entry before any emptiness check.
        MyStepsBean stepsBean = myStepsBeans.get(myStepsBeans.size() - 1);
        // Total time is the last step's start plus its duration. For steps of 300 s then 60 s,
        // that is 300 + 60 = 360.
        int totalTime = stepsBean.getStartIndexTime() + stepsBean.getDuration();
        if (!ObjectUtils.isEmpty(myStepsBeans)) {
            for (MyStepsBean myStepsBean : myStepsBeans) {
                // The second list is a reduced copy holding only start, intensity, power percent
                // and duration, so cadence, absolute power and power type are not carried over.
                MyStepsBean myStepsBean1 = new MyStepsBean(myStepsBean.getStartIndexTime(), myStepsBean.getIntensity(), myStepsBean.getTargetPowerPercent(), myStepsBean.getDuration());
                myStepsBeans1.add(myStepsBean1);
            }
        }
        // Bundles both step lists, the stage array, the tip array and the total time for the
        // caller.
        return new ConvertStepDataListBean(myStepsBeans, myStepsBeans1, stageSparseArray, tipsBeanSparseArray, totalTime);
    }

    /**
     * Finds the stage that contains trainDuration and the stage after it, formats both as text and
     * sends them to page 1 of the header pager.
     */
    @Override
    public void present_setVpTopPage1Datas(VpTopView vpTopView, SparseArray<StageBean> stageSparseArray, int trainDuration) {
        Observable.create((ObservableOnSubscribe<String[]>) e -> {
            int index = 0;
            // At second 0, or when there is only one stage, the stage at key 0 is used directly
            // and no search is done.
            if (trainDuration == 0 || stageSparseArray.size() == 1) {
                index = 0;
            } else {
                // SparseArray keys are kept in ascending order, so this scan finds the stage whose
                // start is at most trainDuration and below the next start. For keys 0, 300 and
                // 360, a trainDuration of 320 picks 300.
                for (int j = 0, size = stageSparseArray.size(); j < size; j++) {
                    // Reaching the last key means no earlier interval matched, so any time at or
                    // past the last start, such as 400 with keys 0, 300 and 360, picks the last
                    // stage.
                    if (j == stageSparseArray.size() - 1) {
                        index = stageSparseArray.keyAt(j);
                        break;
                    }
                    int key1 = stageSparseArray.keyAt(j);
                    int key0 = stageSparseArray.keyAt(j + 1);
                    if (trainDuration >= key1 && trainDuration < key0) {
                        index = stageSparseArray.keyAt(j);
                        break;
                    }
                }
            }
            // The lookup returns null only when no stage starts at the chosen key, for example
            // when the array is empty. In that case both placeholder texts are sent unchanged.
            StageBean presentStageBean = stageSparseArray.get(index);
            String presentStage = "--          --            --";
            String secondStage = "--            --          --";
            if (presentStageBean != null) {
                presentStage = Const.IntensityMap.get(presentStageBean.getType()) + "  ";
                // Stages up to 60 s are shown in seconds. Longer ones are shown in minutes rounded
                // to one decimal and passed through deleteEnd0, so 90 s is computed as 1.5 min.
                if (presentStageBean.getTime() <= 60) {
                    presentStage += presentStageBean.getTime() + "s";
                } else {
                    presentStage += ConvertUtil.deleteEnd0(ConvertUtil.convertNum(presentStageBean.getTime() / 60f, 1, ConvertUtil.ChildConvertUtil.ConvertNumType.round)) + "min";
                }
                presentStage += "  ";
                // A value of -1 is shown as "--" instead of a percent of FTP.
                if (presentStageBean.getValue() == -1) {
                    presentStage += "--";
                } else {
                    presentStage += presentStageBean.getValue() + "%FTP";
                }


                // Stage keys are start seconds laid end to end, so the current start plus its
                // length is the next stage's key. After the last stage there is no such key, and
                // the second line keeps its placeholder.
                StageBean nextStageBean = stageSparseArray.get(index + presentStageBean.getTime());
                if (nextStageBean != null) {
                    secondStage = Const.IntensityMap.get(nextStageBean.getType()) + "  ";
                    if (nextStageBean.getTime() <= 60) {
                        secondStage += nextStageBean.getTime() + "s";
                    } else {
                        secondStage += ConvertUtil.deleteEnd0(ConvertUtil.convertNum(nextStageBean.getTime() / 60f, 1, ConvertUtil.ChildConvertUtil.ConvertNumType.round)) + "min";
                    }
                    secondStage += "  ";
                    if (nextStageBean.getValue() == -1) {
                        secondStage += "--";
                    } else {
                        secondStage += nextStageBean.getValue() + "%FTP";
                    }
                }
            } else {
                LogUtils.i("1111111111111111111");
            }

            // Index 0 holds the current stage and index 1 the next one, matching the argument
            // order of setPage1Datas.
            e.onNext(new String[]{presentStage, secondStage});
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String[]>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(String[] value) {
                        // The view may be gone by the time the main thread delivers the result, so
                        // a null view just drops the update.
                        if (vpTopView != null) {
                            vpTopView.setPage1Datas(value[0], value[1]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a prompt to connect the riding equipment right away. The positive button opens the
     * Bluetooth device manager and the negative button only closes the prompt.
     */
    @Override
    public void present_connectDevice_RidingEquipment(Context mContext) {
        new MaterialDialog.Builder(mContext)
                .content(mContext.getResources().getString(R.string.tv_5))
                .positiveText("去连接")
                .positiveColor(mContext.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .negativeColor(mContext.getResources().getColor(R.color.colorB2B2B2))
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> mContext.startActivity(new Intent(mContext, BleDeviceManageActivity.class)))
                .show();
    }

    /**
     * Reacts to one connection-status event by updating the view and choosing which of the three
     * connect dialogs should be visible. The riding-equipment dialog has priority: when riding
     * fails or drops without the user asking, the heart and cadence dialogs are closed before it
     * is shown. Heart and cadence dialogs only open while the riding dialog is hidden, and each
     * closes the other. A successful connection closes only the matching device's dialog. The
     * showDialog flag can stop any dialog from opening, but it never stops one from being closed.
     */
    @Override
    public void present_deviceConnectState(Context mContext, Object data, MaterialDialog ridingDialog, MaterialDialog heartDialog, MaterialDialog cadenceDialog, boolean showDialog) {
        // data must be a BleDeviceConnectStatueInfoBean, otherwise the cast throws
        // ClassCastException.
        BleDeviceConnectStatueInfoBean connectStatueInfoBean = (BleDeviceConnectStatueInfoBean) data;
        BLEConst.BleDeviceType bleDeviceType = connectStatueInfoBean.getDeviceType();
        BLEConst.BleDeviceConnectStatue statue = connectStatueInfoBean.getConnectStatue();
        boolean activeDisConnect = connectStatueInfoBean.isActiveDisConnected();
        switch (bleDeviceType) {
            case RidingEquipment:
                switch (statue) {
                    case onConnectSuccess:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), connectStatueInfoBean.getDevice(), false);
                        // Only the riding dialog is closed here, so a heart or cadence dialog that
                        // is already open stays open after riding connects.
                        if (ridingDialog.isShowing()) {
                            ridingDialog.dismiss();
                        }
                        break;
                    case onConnectFail:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), null, false);
                        if (heartDialog.isShowing()) {
                            heartDialog.dismiss();
                        }
                        if (cadenceDialog.isShowing()) {
                            cadenceDialog.dismiss();
                        }
                        if (showDialog && !ridingDialog.isShowing()) {
                            ridingDialog.show();
                        }
                        break;
                    // Only for riding equipment is the active-disconnect flag passed on to the
                    // view; heart and cadence disconnects always pass false.
                    case onConnectDisConnect:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), null, activeDisConnect);
                        // A disconnect the user started leaves all dialogs untouched. A connection
                        // failure, by contrast, shows the dialog whatever that flag says.
                        if (!activeDisConnect) {
                            if (heartDialog.isShowing()) {
                                heartDialog.dismiss();
                            }
                            if (cadenceDialog.isShowing()) {
                                cadenceDialog.dismiss();
                            }
                            if (showDialog && !ridingDialog.isShowing()) {
                                ridingDialog.show();
                            }
                        }
                        break;
                }
                break;
            case HeartEquipment:
                switch (statue) {
                    case onConnectSuccess:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), connectStatueInfoBean.getDevice(), false);
                        if (heartDialog.isShowing()) {
                            heartDialog.dismiss();
                        }
                        break;
                    case onConnectFail:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), null, false);
                        // While the riding prompt is on screen, a heart failure updates the view
                        // but opens no dialog, so only one prompt is visible at a time.
                        if (!ridingDialog.isShowing()) {
                            if (cadenceDialog.isShowing()) {
                                cadenceDialog.dismiss();
                            }
                            if (showDialog && !heartDialog.isShowing()) {
                                heartDialog.show();
                            }
                        }
                        break;
                    case onConnectDisConnect:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), null, false);
                        // Needs both an unrequested disconnect and a hidden riding dialog before
                        // the heart prompt can appear.
                        if (!activeDisConnect && !ridingDialog.isShowing()) {
                            if (cadenceDialog.isShowing()) {
                                cadenceDialog.dismiss();
                            }
                            if (showDialog && !heartDialog.isShowing()) {
                                heartDialog.show();
                            }
                        }
                        break;
                }
                break;
            case CadenceEquipment:
                switch (statue) {
                    case onConnectSuccess:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), connectStatueInfoBean.getDevice(), false);
                        if (cadenceDialog.isShowing()) {
                            cadenceDialog.dismiss();
                        }
                        break;
                    case onConnectFail:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), null, false);
                        // Mirrors the heart-failure branch: the cadence prompt closes the heart
                        // prompt and waits behind the riding prompt.
                        if (!ridingDialog.isShowing()) {
                            if (heartDialog.isShowing()) {
                                heartDialog.dismiss();
                            }
                            if (showDialog && !cadenceDialog.isShowing()) {
                                cadenceDialog.show();
                            }
                        }
                        break;
                    case onConnectDisConnect:
                        mView.view_device_connect_statue(connectStatueInfoBean.getDeviceType(), null, false);
                        // Same rule as the heart disconnect above, with the cadence and heart
                        // dialogs swapped.
                        if (!activeDisConnect && !ridingDialog.isShowing()) {
                            if (heartDialog.isShowing()) {
                                heartDialog.dismiss();
                            }
                            if (showDialog && !cadenceDialog.isShowing()) {
                                cadenceDialog.show();
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Builds a connect prompt without showing it, so the caller can keep it and show it later, as
     * present_deviceConnectState does with its three dialogs.
     */
    @Override
    public MaterialDialog present_getConnectDeviceDialog(Context mContext, String s, int viewPagePosition) {
        return new MaterialDialog.Builder(mContext)
                .content(s)
                .positiveText("去连接")
                .positiveColor(mContext.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .negativeColor(mContext.getResources().getColor(R.color.colorB2B2B2))
                .canceledOnTouchOutside(false)
                .onNegative((dialog, which) -> {
                    // Tells the view which pager position the cancelled prompt belonged to, so the
                    // view can react for that page.
                    mView.view_device_connect_dialog_cancel(viewPagePosition);
                })
                .onPositive((dialog, which) -> mContext.startActivity(new Intent(mContext, BleDeviceManageActivity.class))).build();
    }

    /**
     * Forwards live notification data from a Bluetooth device to the activity's handler, which
     * processes it on the handler's own thread.
     */
    @Override
    public void present_receiveDeviceNotify(Object data, TrainCourseActivity.MyHandler handler) {
        ConstEventBus.EB_BD_Notify bd_notify = (ConstEventBus.EB_BD_Notify) data;
        // Only events in the Notifying state carry data to forward; other notify states are
        // dropped here.
        if (bd_notify.notifyStatue == BleDeviceNotifyStatue.Notifying) {
            BLENotifyBean notifyBean = new BLENotifyBean(bd_notify.bleDeviceType, bd_notify.noticeType, bd_notify.notifyStatue, bd_notify.bytes);
            switch (bd_notify.bleDeviceType) {
                case RidingEquipment:
                    // The message what codes are 1 for riding, 2 for heart and 3 for cadence
                    // equipment, so the handler has to switch on these same values.
                    handler.sendMessage(Message.obtain(handler, 1, notifyBean));
                    break;
                case HeartEquipment:
                    handler.sendMessage(Message.obtain(handler, 2, notifyBean));
                    break;
                case CadenceEquipment:
                    handler.sendMessage(Message.obtain(handler, 3, notifyBean));
                    break;
            }
        }
    }

    /**
     * Packs one training sample into a record. Each live reading is stored only when its device is
     * connected.
     */
    @Override
    public Gen_TrainData_Child_Bean presenter_getGen_TrainData_Child_Bean(int index, String fileName, boolean powerSwitch, int powerSwitchPercent,
                                                                          int FTP, int ftpPercent, BleDevice ridingEquipment, BleDevice heartEquipment, BleDevice cadenceEquipment,
                                                                          int realPower, int realHeart, int realCadence, int mTargetPower, int mTargetRpm, int sendType,
                                                                          int sendValue, float speed, int currentSlop) {
        Gen_TrainData_Child_Bean gen_trainData_child_bean = new Gen_TrainData_Child_Bean();
        gen_trainData_child_bean.setTime_index(index);
        gen_trainData_child_bean.setFile_name(fileName);
        gen_trainData_child_bean.setPower_switch(powerSwitch);
        gen_trainData_child_bean.setPower_switch_percent(powerSwitchPercent);
        gen_trainData_child_bean.setFtp(FTP);
        gen_trainData_child_bean.setFtp_percent(ftpPercent);
        // A null device means not connected, so its reading is saved as 0 instead of whatever
        // value was last held.
        gen_trainData_child_bean.setReal_power(ridingEquipment == null ? 0 : realPower);
        gen_trainData_child_bean.setReal_heart(heartEquipment == null ? 0 : realHeart);
        gen_trainData_child_bean.setReal_cadence(cadenceEquipment == null ? 0 : realCadence);
        gen_trainData_child_bean.setSpeed(speed);
        gen_trainData_child_bean.setTarget_power(mTargetPower);
        gen_trainData_child_bean.setTarget_cadence(mTargetRpm);
        gen_trainData_child_bean.setSend_type(sendType);
        gen_trainData_child_bean.setSend_value(sendValue);
        gen_trainData_child_bean.setCurrent_slop(currentSlop);
        return gen_trainData_child_bean;
    }

    /**
     * Formats average power, the ratio shown as NP, TSS and IF for page 2 of the header pager, off
     * the main thread.
     */
    @Override
    public void present_setVpTopPage2Datas(VpTopView vpTopView, BleDevice powerDevice, TrainDataCalculationUtil.TrainParameterBean parameterBean, int trainDuration) {
        Observable.create((ObservableOnSubscribe<String[]>) e -> {
            // The cast to int drops the fraction of average power, so 187.9 is shown as 187.
            String aPstr = String.valueOf((int) parameterBean.getAp());
            // NP needs a power device and a nonzero count, which also keeps the division from ever
            // dividing by zero.
            String npStr = powerDevice == null || parameterBean.getnH() == 0 ? "- -" : String.valueOf(parameterBean.gettH() / parameterBean.getnH());
            String tssStr;
            String IFStr;
            // Below a trainDuration of 30, TSS and IF are shown as "- -" instead of an early
            // value.
            if (trainDuration < 30) {
                tssStr = "- -";
                IFStr = "- -";
            } else {
                tssStr = String.valueOf(ConvertUtil.convertNum(parameterBean.getTss(), 1, ConvertUtil.ChildConvertUtil.ConvertNumType.round));
                IFStr = String.valueOf(ConvertUtil.convertNum(parameterBean.getIF(), 1, ConvertUtil.ChildConvertUtil.ConvertNumType.round));
            }
            // The order is AP, NP, TSS, IF, matching the arguments of setPage2Datas.
            e.onNext(new String[]{aPstr, npStr, tssStr, IFStr});
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String[]>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(String[] values) {
                        if (vpTopView != null) {
                            vpTopView.setPage2Datas(values[0], values[1], values[2], values[3]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both buttons go to the same callback, so the callback must tell confirm from cancel by the
     * action it receives.
     */
    @Override
    public MaterialDialog present_getFTPPauseDialog(Context mContext, Resources mResources, TrainCourseActivity.MaterialDialogSingleButtonCallback materialDialogSingleButtonCallback) {
        return new MaterialDialog.Builder(mContext)
                .content(mResources.getString(R.string.tv_6))
                .positiveText(mResources.getString(R.string.confirm))
                .negativeText(mResources.getString(R.string.cancel))
                .negativeColor(mResources.getColor(R.color.color007AFF))
                .onPositive(materialDialogSingleButtonCallback)
                .onNegative(materialDialogSingleButtonCallback)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * Built the same way as the pause dialog, with only its message text changed.
     */
    @Override
    public MaterialDialog present_getFTPOverDialog(Context mContext, Resources mResources, TrainCourseActivity.MaterialDialogSingleButtonCallback materialDialogSingleButtonCallback) {
        return new MaterialDialog.Builder(mContext)
                .content(mResources.getString(R.string.tv_7))
                .positiveText(mResources.getString(R.string.confirm))
                .negativeText(mResources.getString(R.string.cancel))
                .negativeColor(mResources.getColor(R.color.color007AFF))
                .onPositive(materialDialogSingleButtonCallback)
                .onNegative(materialDialogSingleButtonCallback)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * Here the positive action ends the training and the negative action continues it, and both go
     * to the shared callback.
     */
    @Override
    public MaterialDialog present_getTrainDistanceDialog(Context mContext, Resources mResources, TrainCourseActivity.MaterialDialogSingleButtonCallback materialDialogSingleButtonCallback) {
        return new MaterialDialog.Builder(mContext)
                .content(mResources.getString(R.string.tv_8))
                .positiveText("结束训练")
                .negativeText("继续训练")
                .negativeColor(mResources.getColor(R.color.color007AFF))
                .onPositive(materialDialogSingleButtonCallback)
                .onNegative(materialDialogSingleButtonCallback)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * Passing true makes the progress indeterminate, so the maximum of 100 is not used as a real
     * limit.
     */
    @Override
    public MaterialDialog present_getUploadDataLoading(Context mContext) {
        return new MaterialDialog.Builder(mContext)
                .progress(true, 100, false)
                .content("运动数据上传中...")
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * Has only a positive button, and tapping outside does not close it, so the callback runs only
     * when the user acknowledges the failure.
     */
    @Override
    public MaterialDialog present_getUploadDataFailDialog(Context mContext, Resources mResources, TrainCourseActivity.MaterialDialogSingleButtonCallback materialDialogSingleButtonCallback) {
        return new MaterialDialog.Builder(mContext)
                .title("数据上传失败")
                .content(mResources.getString(R.string.tv_13))
                .positiveText("我知道了")
                .positiveColor(mResources.getColor(R.color.color007AFF))
                .onPositive(materialDialogSingleButtonCallback)
                .canceledOnTouchOutside(false)
                .build();
    }
}
