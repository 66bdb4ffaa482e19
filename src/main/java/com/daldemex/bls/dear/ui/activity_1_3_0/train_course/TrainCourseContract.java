/*
 * Declares both sides of the training course screen's model-view-presenter pair. The View side
 * receives device connection status and dialog cancel events. The Presenter side, typed to that
 * View through BasePresenter, prepares what the screen shows: the top data list, steps and stages
 * with their spoken tips, the two top pager pages, one database record of a training sample,
 * device connection and notification handling, and the screen's dialogs. Both interfaces have no
 * access modifier, so only types in this package can implement or name them.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.bean.class_train.StepsBean;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter.RvTopDatasAdapter;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.ConvertStepDataListBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.StageBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.VpTopView;
import com.daldemex.bls.dear.utils.TrainDataCalculationUtil;

import java.util.List;

public class TrainCourseContract {

    /**
     * Callbacks the presenter uses to push device state and dialog events back to the screen.
     */
    interface View extends BaseView {

        //设备连接状态
        void view_device_connect_statue(BLEConst.BleDeviceType deviceType, BleDevice device, boolean isHave);

        //dialog的取消点击
        void view_device_connect_dialog_cancel(int dialogType);

    }

    /**
     * Methods fall into three groups: data preparation, device connection, and dialog builders.
     * The record builder takes the heart, speed and power device handles together with raw
     * readings and returns one Gen_TrainData_Child_Bean. Notifications are handed on to the
     * activity's MyHandler, and the connection-state method receives the search, connect and
     * ensure dialogs so it can act on them.
     */
    interface Presenter extends BasePresenter<View> {

        //设置用户通知View界面
        void present_setUserNoticeView(Activity activity, ConstraintLayout clRoot);

        //获取顶部all数据
        List<RvTopDatasAdapter.TopDataBean> present_getBaseTopDataBeanList();

        //获取阶段,step相关数据,及tts播报数据
        ConvertStepDataListBean present_getMyStepsBeanList_getTipsMap(List<StepsBean> mySteps, int ftp);

        //设置VpTopPage1数据
        void present_setVpTopPage1Datas(VpTopView vpTopView, SparseArray<StageBean> myStageBeanList, int trainMode);

        //设置Vp_top_page2数据
        void present_setVpTopPage2Datas(VpTopView vpTopView, BleDevice heartBleDevice, TrainDataCalculationUtil.TrainParameterBean trainParameterBean, int ftp);


        //返回记录数据库相关数据的 Gen_TrainData_Child_Bean
        Gen_TrainData_Child_Bean presenter_getGen_TrainData_Child_Bean(int registerStatue, String detailResult, boolean isVrRide, int deviceAddress, int trainType, int mStartTime,
                                                                       BleDevice bleDevice_Heart, BleDevice bleDevice_Speed, BleDevice bleDevice_Power, int heart,
                                                                       int speed, int cadence, int power, int altitude, int messageId, int kCal, float polyline, int length);


        //去连接设备,进行连接
        void present_connectDevice_RidingEquipment(Context context);

        //开始接受到Notify数据
        void present_receiveDeviceNotify(Object object, TrainCourseActivity.MyHandler myHandler);

        //连接状态回调
        void present_deviceConnectState(Context context, Object object, MaterialDialog dialog_search, MaterialDialog dialog_connect, MaterialDialog dialog_ensure, boolean hasRetry);

        //获取弹出提示框及其点击事件
        MaterialDialog present_getTrainDistanceDialog(Context context, Resources resources, TrainCourseActivity.MaterialDialogSingleButtonCallback callback);

        /**
         * This builder, like the upload loading dialog below, takes no click callback, so the
         * caller attaches no button handler through it.
         */
        MaterialDialog present_getConnectDeviceDialog(Context context, String name, int type);

        MaterialDialog present_getFTPPauseDialog(Context context, Resources resources, TrainCourseActivity.MaterialDialogSingleButtonCallback callback);

        MaterialDialog present_getFTPOverDialog(Context context, Resources resources, TrainCourseActivity.MaterialDialogSingleButtonCallback callback);

        MaterialDialog present_getUploadDataLoading(Context context);

        MaterialDialog present_getUploadDataFailDialog(Context context, Resources resources, TrainCourseActivity.MaterialDialogSingleButtonCallback callback);

    }

}
