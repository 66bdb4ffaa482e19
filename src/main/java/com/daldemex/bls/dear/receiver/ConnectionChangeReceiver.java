/*
 * Checks the Wi-Fi and mobile network states whenever a broadcast arrives and posts events on the
 * event bus. A connected mobile network posts the (3, 6) event, and having neither network
 * connected posts the (3, 4) event. A connected Wi-Fi network with no mobile connection posts
 * nothing.
 */
package com.daldemex.bls.dear.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any failure in the lookups below, including a null wifi NetworkInfo, is caught at the end
            // and the broadcast is ignored.
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Ends true only when one of the two networks reports CONNECTED. The disconnected
            // event depends on this flag alone.
            boolean isConnected = false;

            NetworkInfo.State wifiState = null;
            NetworkInfo.State mobileState = null;
            // With no ConnectivityManager both states stay null, so isConnected stays false and
            // the disconnected event is posted.
            if (cm != null) {
                wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            }
//没网时为false，有网时为true。
            isConnected = wifiState == NetworkInfo.State.CONNECTED;

            if (cm != null) {
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // A device with no mobile network gets null here, so mobileState stays null and
                // counts as not connected.
                mobileState = mobileInfo != null ? mobileInfo.getState() : null;
            }
            // This is checked even when Wi-Fi is connected, so both networks up still posts (3,
            // 6).
            if (mobileState == NetworkInfo.State.CONNECTED) {
                EventBusUtils.sendEvent(new Event<>(3, 6));
                isConnected = true;
            }
            // Reached with false only when neither Wi-Fi nor mobile reports CONNECTED, for example
            // when both are DISCONNECTED or unknown.
            if (!isConnected) {
                EventBusUtils.sendEvent(new Event<>(3, 4));
                EventBusUtils.sendEvent(new Event<>(3, 4));
            }
        } catch (Exception e) {
            // A failed lookup posts no event at all, not even the disconnected one.
            e.printStackTrace();
        }
    }
}
