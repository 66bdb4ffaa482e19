/*
 * Connection states for one device: no action, connecting, connected or failed.
 */
package com.daldemex.bls.dear.ble;

public enum BleDeviceConnectState {

    /**
     * 无操作
     */
    CONNECT_NO,
    /**
     * 连接中
     */
    CONNECT_ING,
    /**
     * 连接成功
     */
    CONNECT_SUCCESS,
    /**
     * 连接失败
     */
    CONNECT_FAIL;

}
