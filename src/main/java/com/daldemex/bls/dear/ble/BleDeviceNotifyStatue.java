/*
 * Subscription states; BLEService tags each forwarded packet with Notifying.
 */
package com.daldemex.bls.dear.ble;

public enum BleDeviceNotifyStatue {

    /**
     * 订阅通知的状态成功
     */
    Success,
    /**
     * 订阅通知的状态失败
     */
    Fail,
    /**
     * 订阅通知的状态进行中
     */
    Notifying,


}
