/*
 * Defines the MVP contract of the device-management screen. View adds nothing to BaseView.
 * Presenter declares two operations that receive the screen's views, the rotation animator, the
 * scan kind and callback, and the shared scan list and adapter. The presenter therefore acts on
 * the activity's own objects rather than returning results.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage;

import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.MyScanCallback;
import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

import java.util.List;

public class BleDeviceManageContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<BleDeviceManageContract.View> {
        /**
         * The activity passes View.VISIBLE with the chosen kind to show the scan panel, and
         * View.GONE with a null kind to hide it.
         */
        void presenter_connectAnimation(LinearLayout llDeviceList, ObjectAnimator animator,
                                        int status, LinearLayout llDeviceConnect, android.view.View btnGoneDeviceConnect,
                                        BLEConst.BleDeviceType currentScanDeviceType,
                                        MyScanCallback childScanCallback,
                                        List<DeviceScanAdapter.DeviceScanBean> scanResultList,
                                        DeviceScanAdapter deviceScanAdapter);

        void presenter_headerAnimation(List<DeviceScanAdapter.DeviceScanBean> scanResultList,
                                       DeviceScanAdapter deviceScanAdapter,
                                       ObjectAnimator animator,
                                       BLEConst.BleDeviceType currentScanDeviceType,
                                       MyScanCallback childScanCallback
        );
    }
}
