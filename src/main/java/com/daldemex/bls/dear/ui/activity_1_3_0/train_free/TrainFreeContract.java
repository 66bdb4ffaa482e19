/*
 * Pairs the View and Presenter interfaces for the free-training screen. The presenter receives
 * Bluetooth connection and notification events as plain Objects and turns them into view calls,
 * dialogs and handler messages. It also builds the dialogs the activity shows and the record of
 * one training sample. The view receives each device's connection status and a request to pause
 * training.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free;

import android.content.Context;
import android.content.res.Resources;

import com.afollestad.materialdialogs.MaterialDialog;
import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class TrainFreeContract {
    interface View extends BaseView {
        /**
         * device is null when the device is not connected. activeDisConnected tells whether the
         * disconnect was requested rather than a link loss.
         */
        void view_device_connect_statue(BLEConst.BleDeviceType bleDeviceType, BleDevice device, boolean activeDisConnected);
        void view_pause_train();
    }
    interface Presenter extends BasePresenter<View> {
        void present_connectDevice_RidingEquipment(Context context);

        /**
         * The three dialogs are ones the caller built beforehand. The implementation shows or
         * dismisses them by connection status and device type.
         */
        void present_deviceConnectState(Context mContext, Object object, MaterialDialog materialDialog_RidingEquipment, MaterialDialog materialDialog_HeartEquipment, MaterialDialog materialDialog_CadenceEquipment, boolean train_status_onresume);

        MaterialDialog present_getConnectDeviceDialog(Context mContext, String content);

        /**
         * Forwards device data to the activity's handler as messages.
         */
        void present_receiveDeviceNotify(Object object, TrainFreeActivity.MyHandler myHandler);

        /**
         * Gathers the current targets and live readings into one record for the given time index.
         */
        Gen_TrainData_Child_Bean presenter_getGen_TrainData_Child_Bean(int time_index, String filename, boolean power_switch, int power_switch_percent, int ftp, int ftp_percent, BleDevice bluetooth_riding_device, BleDevice bluetooth_heart_device, BleDevice bluetooth_cadence_device, int real_power, int real_heart, int real_cadence, int currentPower_value, int target_cadence, int send_state, int send_value, float speed, int current_slop);

        MaterialDialog present_getTrainDistanceDialog(Context mContext, Resources resources, TrainFreeActivity.MaterialDialogSingleButtonCallback dialogCallback);

        MaterialDialog present_getUploadDataLoading(Context mContext);

        MaterialDialog present_getUploadDataFailDialog(Context mContext, Resources resources, TrainFreeActivity.MaterialDialogSingleButtonCallback dialogCallback);
    }
}
