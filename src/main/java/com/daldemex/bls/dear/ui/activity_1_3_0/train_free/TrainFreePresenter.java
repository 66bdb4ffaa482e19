/*
 * Implements the free-training presenter: it reacts to Bluetooth device events and builds the
 * screen's dialogs and data records. Connection events arrive as a BleDeviceConnectStatueInfoBean
 * and update the view; they also decide which of three reconnect dialogs is visible, with the
 * riding-equipment dialog taking priority over the heart and cadence ones. Notification events are
 * repackaged and posted to the activity's handler with a message code for each device type. The
 * other methods only build MaterialDialogs or a training-data record and leave showing or storing
 * them to the caller.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;
import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BLENotifyBean;
import com.daldemex.bls.dear.ble.BleDeviceConnectStatueInfoBean;
import com.daldemex.bls.dear.ble.BleDeviceNotifyStatue;
import com.daldemex.bls.dear.constant.ConstEventBus;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;

public class TrainFreePresenter extends BasePresenterImpl<TrainFreeContract.View> implements TrainFreeContract.Presenter {

    @Override
    public void present_connectDevice_RidingEquipment(Context mContext) {
        // Shown right away, unlike the builder methods below, which return dialogs that are not
        // yet shown. The positive button opens the device management screen.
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

    @Override
    public void present_deviceConnectState(Context mContext, Object object, MaterialDialog materialDialog_RidingEquipment, MaterialDialog materialDialog_HeartEquipment, MaterialDialog materialDialog_CadenceEquipment, boolean train_status_onresume) {
        // The object must be a BleDeviceConnectStatueInfoBean, or the cast throws
        // ClassCastException. All three dialogs are used without null checks, so none may be null.
        BleDeviceConnectStatueInfoBean mBleDeviceBean = (BleDeviceConnectStatueInfoBean) object;
        BLEConst.BleDeviceType bleDeviceType = mBleDeviceBean.getDeviceType();
        BLEConst.BleDeviceConnectStatue bleDeviceConnectStatue = mBleDeviceBean.getConnectStatue();
        boolean isActiveDisConnected = mBleDeviceBean.isActiveDisConnected();
        switch (bleDeviceType) {
            case RidingEquipment: {
                switch (bleDeviceConnectStatue) {
                    case onConnectFail:
                        // The view is updated first in every case, whether or not a dialog
                        // changes.
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), null, false);
                        // A riding-equipment failure takes priority: it closes the heart and
                        // cadence dialogs and shows its own, but only while training is resumed.
                        if (materialDialog_HeartEquipment.isShowing())
                            materialDialog_HeartEquipment.dismiss();
                        if (materialDialog_CadenceEquipment.isShowing())
                            materialDialog_CadenceEquipment.dismiss();
                        if (train_status_onresume) {
                            if (!materialDialog_RidingEquipment.isShowing()) {
                                materialDialog_RidingEquipment.show();
                            }
                        }
                        break;
                    case onConnectSuccess:
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), mBleDeviceBean.getDevice(), false);
                        if (materialDialog_RidingEquipment.isShowing())
                            materialDialog_RidingEquipment.dismiss();
                        break;
                    case onConnectDisConnect: {
                        // Only this riding disconnect passes the active flag on to the view. A
                        // requested (active) disconnect updates the view but shows no dialog.
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), null, isActiveDisConnected);
                        if (!isActiveDisConnected) {
                            if (materialDialog_HeartEquipment.isShowing())
                                materialDialog_HeartEquipment.dismiss();
                            if (materialDialog_CadenceEquipment.isShowing())
                                materialDialog_CadenceEquipment.dismiss();
                            if (train_status_onresume) {
                                if (!materialDialog_RidingEquipment.isShowing()) {
                                    materialDialog_RidingEquipment.show();
                                }
                            }
                        }
                    }
                    break;
                }
            }
            break;
            case HeartEquipment: {
                switch (bleDeviceConnectStatue) {
                    case onConnectFail:
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), null, false);
                        // When the riding dialog is up, the heart dialog is not shown over it.
                        // This break leaves only the inner switch, and the outer break follows.
                        if (materialDialog_RidingEquipment.isShowing())
                            break;
                        if (materialDialog_CadenceEquipment.isShowing())
                            materialDialog_CadenceEquipment.dismiss();
                        if (train_status_onresume) {
                            if (!materialDialog_HeartEquipment.isShowing()) {
                                materialDialog_HeartEquipment.show();
                            }
                        }
                        break;
                    case onConnectSuccess:
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), mBleDeviceBean.getDevice(), false);
                        if (materialDialog_HeartEquipment.isShowing())
                            materialDialog_HeartEquipment.dismiss();
                        break;
                    case onConnectDisConnect: {
                        // Heart and cadence disconnects always pass false to the view. A requested
                        // disconnect still skips the dialog, through the check below.
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), null, false);
                        if (isActiveDisConnected||materialDialog_RidingEquipment.isShowing())
                            break;
                        if (materialDialog_CadenceEquipment.isShowing())
                            materialDialog_CadenceEquipment.dismiss();
                        if (train_status_onresume) {
                            if (!materialDialog_HeartEquipment.isShowing()) {
                                materialDialog_HeartEquipment.show();
                            }
                        }
                    }
                    break;
                }
            }
            break;
            case CadenceEquipment: {
                switch (bleDeviceConnectStatue) {
                    case onConnectFail:
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), null, false);
                        // The cadence cases mirror the heart cases with the roles of those two
                        // dialogs swapped.
                        if (materialDialog_RidingEquipment.isShowing())
                            break;
                        if (materialDialog_HeartEquipment.isShowing())
                            materialDialog_HeartEquipment.dismiss();
                        if (train_status_onresume) {
                            if (!materialDialog_CadenceEquipment.isShowing()) {
                                materialDialog_CadenceEquipment.show();
                            }
                        }
                        break;
                    case onConnectSuccess:
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), mBleDeviceBean.getDevice(), false);
                        if (materialDialog_CadenceEquipment.isShowing())
                            materialDialog_CadenceEquipment.dismiss();
                        break;
                    case onConnectDisConnect: {
                        mView.view_device_connect_statue(mBleDeviceBean.getDeviceType(), null, false);
                        if (isActiveDisConnected||materialDialog_RidingEquipment.isShowing())
                            break;
                        if (materialDialog_HeartEquipment.isShowing())
                            materialDialog_HeartEquipment.dismiss();
                        if (train_status_onresume) {
                            if (!materialDialog_CadenceEquipment.isShowing()) {
                                materialDialog_CadenceEquipment.show();
                            }
                        }
                    }
                    break;
                }
            }
            break;
            // Any other device type, or a status not listed above, updates nothing.
            default:
                break;
        }
    }

    @Override
    public MaterialDialog present_getConnectDeviceDialog(Context mContext, String content) {
        // Built but not shown, so the caller can keep the dialog and call show() or isShowing() on
        // it, as present_deviceConnectState does.
        return new MaterialDialog.Builder(mContext)
                .content(content)
                .positiveText("去连接")
                .positiveColor(mContext.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .negativeColor(mContext.getResources().getColor(R.color.colorB2B2B2))
                .canceledOnTouchOutside(false)
                .onNegative((dialog, which) -> {
                    // Training pauses only when the content is exactly this riding-disconnected
                    // message. The caller must pass the same text, and content must not be null.
                    if (content.equals("您的智能骑行台设备已断开，请重新连接"))
                        mView.view_pause_train();
                })
                .onPositive((dialog, which) -> mContext.startActivity(new Intent(mContext, BleDeviceManageActivity.class)))
                .build();
    }

    @Override
    public void present_receiveDeviceNotify(Object object, TrainFreeActivity.MyHandler myHandler) {
        // The object must be an EB_BD_Notify. Only events whose status is Notifying are forwarded;
        // the rest are dropped.
        ConstEventBus.EB_BD_Notify info_bluetooth = (ConstEventBus.EB_BD_Notify) object;
        if (info_bluetooth.notifyStatue == BleDeviceNotifyStatue.Notifying) {
            BLENotifyBean bleNotifyBean = new BLENotifyBean(info_bluetooth.bleDeviceType, info_bluetooth.noticeType, info_bluetooth.notifyStatue, info_bluetooth.bytes);
            switch (info_bluetooth.bleDeviceType) {
                case RidingEquipment:
                    // The message codes are 1 for riding equipment, 2 for heart and 3 for cadence.
                    // The handler runs them on its own looper, and any other device type sends
                    // nothing.
                    myHandler.sendMessage(Message.obtain(myHandler, 1, bleNotifyBean));
                    break;
                case HeartEquipment:
                    myHandler.sendMessage(Message.obtain(myHandler, 2, bleNotifyBean));
                    break;
                case CadenceEquipment:
                    myHandler.sendMessage(Message.obtain(myHandler, 3, bleNotifyBean));
                    break;
            }
        }
    }

    @Override
    public Gen_TrainData_Child_Bean presenter_getGen_TrainData_Child_Bean(int time_index, String filename, boolean power_switch, int power_switch_percent, int ftp, int ftp_percent, BleDevice bluetooth_riding_device, BleDevice bluetooth_heart_device, BleDevice bluetooth_cadence_device, int real_power, int real_heart, int real_cadence, int currentPower_value, int target_cadence, int send_state, int send_value, float speed, int current_slop) {
        Gen_TrainData_Child_Bean gen_trainData_child_bean = new Gen_TrainData_Child_Bean();
        gen_trainData_child_bean.setTime_index(time_index);
        gen_trainData_child_bean.setFile_name(filename);
        gen_trainData_child_bean.setPower_switch(power_switch);
        gen_trainData_child_bean.setPower_switch_percent(power_switch_percent);
        gen_trainData_child_bean.setFtp(ftp);
        gen_trainData_child_bean.setFtp_percent(ftp_percent);
        // A live reading is stored as 0 when its device is null. For example, real_heart 140 with
        // no heart device is stored as 0.
        gen_trainData_child_bean.setReal_power(null == bluetooth_riding_device ? 0 : real_power);
        gen_trainData_child_bean.setReal_heart(null == bluetooth_heart_device ? 0 : real_heart);
        gen_trainData_child_bean.setReal_cadence(null == bluetooth_cadence_device ? 0 : real_cadence);
        gen_trainData_child_bean.setSpeed(speed);
        // The target power comes from currentPower_value, and send_state is stored as the send
        // type.
        gen_trainData_child_bean.setTarget_power(currentPower_value);
        gen_trainData_child_bean.setTarget_cadence(target_cadence);
        gen_trainData_child_bean.setSend_type(send_state);
        gen_trainData_child_bean.setSend_value(send_value);
        gen_trainData_child_bean.setCurrent_slop(current_slop);
        return gen_trainData_child_bean;
    }

    @Override
    public MaterialDialog present_getTrainDistanceDialog(Context mContext, Resources resources, TrainFreeActivity.MaterialDialogSingleButtonCallback dialogCallback) {
        // Both buttons go to the same callback, which must use the DialogAction it receives to
        // tell "end training" from "continue training".
        return new MaterialDialog.Builder(mContext)
                .content(resources.getString(R.string.tv_8))
                .positiveText("结束训练")
                .negativeText("继续训练")
                .negativeColor(resources.getColor(R.color.color007AFF))
                .onPositive(dialogCallback)
                .onNegative(dialogCallback)
                .canceledOnTouchOutside(false)
                .build();
    }

    @Override
    public MaterialDialog present_getUploadDataLoading(Context mContext) {
        // An indeterminate progress spinner with a fixed message. It is built but not shown here.
        return new MaterialDialog.Builder(mContext)
                .progress(true, 100, false)
                .content("运动数据上传中...")
                .canceledOnTouchOutside(false)
                .build();
    }

    @Override
    public MaterialDialog present_getUploadDataFailDialog(Context mContext, Resources resources, TrainFreeActivity.MaterialDialogSingleButtonCallback dialogCallback) {
        // Only the positive button is given, and it uses the same callback type as the distance
        // dialog.
        return new MaterialDialog.Builder(mContext)
                .title("数据上传失败")
                .content(resources.getString(R.string.tv_13))
                .positiveText("我知道了")
                .positiveColor(resources.getColor(R.color.color007AFF))
                .onPositive(dialogCallback)
                .canceledOnTouchOutside(false)
                .build();
    }

}
