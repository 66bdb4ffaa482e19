/*
 * Drives the scan panel of the device manager: one method toggles a BLE scan together with a
 * looping header animator, and the other slides the scan header in or out while fading the connect
 * panel. Both clear the caller's scan list and refresh its adapter before a new scan starts, so
 * results from an earlier scan or device type never mix with new ones. Scanning is started and
 * stopped through the app-wide BLE helper, and the header animator passed in is kept in step with
 * it.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.MyScanCallback;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;

import java.util.List;

public class BleDeviceManagePresenter extends BasePresenterImpl<BleDeviceManageContract.View> implements BleDeviceManageContract.Presenter {

    @Override
    public void presenter_headerAnimation(List<DeviceScanAdapter.DeviceScanBean> listScanDevice, DeviceScanAdapter deviceScanAdapter, ObjectAnimator headerAnimator, BLEConst.BleDeviceType bleDeviceType, MyScanCallback myScanCallback) {
        // This works as a toggle: a running scan is stopped and its animation ended, otherwise a
        // new scan starts. With no device type chosen, nothing happens.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            App.getBLEUtil().stopScanBleDevice();
            if (headerAnimator != null) headerAnimator.end();
        } else {
            if (bleDeviceType != null) {
                listScanDevice.clear();
                deviceScanAdapter.notifyDataSetChanged();
                App.getBLEUtil().scanBleDevice(bleDeviceType, myScanCallback);
                if (headerAnimator != null) headerAnimator.start();
            }
        }
    }

    @Override
    public void presenter_connectAnimation(LinearLayout llScanViewHeader, ObjectAnimator headerAnimator, int visibility, LinearLayout llDeviceConnect, View btnGoneDeviceConnect, BLEConst.BleDeviceType bleDeviceType, MyScanCallback myScanCallback, List<DeviceScanAdapter.DeviceScanBean> listScanDevice, DeviceScanAdapter deviceScanAdapter) {
        float screenHeight = ScreenUtils.getScreenHeight();

        // Direction follows visibility: for VISIBLE, with a screen height of 1920, the header
        // moves from 1920 to 0 and alpha goes from 0 to 1. Any other value, including INVISIBLE,
        // gets the reverse values, but no branch of the listener below acts on it.
        float[] fostAlpha = visibility == View.VISIBLE ? new float[]{0f, 1f} : new float[]{1f, 0f};
        float[] fostTranslation = visibility == View.VISIBLE ? new float[]{screenHeight, 0f} : new float[]{0f, screenHeight};

        // The button is disabled while hiding so it cannot retrigger the animation; it is enabled
        // again only after a show animation ends.
        if (visibility == View.GONE) btnGoneDeviceConnect.setEnabled(false);

        deviceScanAdapter.setBleDeviceType(bleDeviceType);
        listScanDevice.clear();
        deviceScanAdapter.notifyDataSetChanged();

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(llDeviceConnect, "alpha", fostAlpha);
        animatorAlpha.setDuration(250);

        ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(llScanViewHeader, "translationY", fostTranslation);
        animatorTranslation.setDuration(250);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorAlpha).with(animatorTranslation);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel must be visible before the fade-in starts, or the alpha change would
                // not be seen.
                if (visibility == View.VISIBLE) llDeviceConnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The scan and header animation stop only after the slide-out finishes, and start
                // only after the slide-in finishes.
                if (visibility == View.GONE) {
                    headerAnimator.end();
                    llDeviceConnect.setVisibility(View.GONE);
                    App.getBLEUtil().stopScanBleDevice();
                }
                if (visibility == View.VISIBLE) {
                    headerAnimator.start();
                    btnGoneDeviceConnect.setEnabled(true);
                    App.getBLEUtil().scanBleDevice(bleDeviceType, myScanCallback);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }
}
