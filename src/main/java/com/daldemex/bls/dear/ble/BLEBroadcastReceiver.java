/*
 * Extends Android's BroadcastReceiver with an onReceive that takes no action on any delivered
 * Intent.
 */
package com.daldemex.bls.dear.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BLE 广播
*/
public class BLEBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
