/*
 * Pairs one BLE device with its connection state. A new entry starts as CONNECT_NO, and the
 * no-argument constructor leaves the device null until setDevice is called.
 */
package com.daldemex.bls.dear.ble;

import com.clj.fastble.data.BleDevice;

public class BleDeviceConnectInfoBean {

    /**
     * 设备的连接状态
     */
    private BleDeviceConnectState connectState = BleDeviceConnectState.CONNECT_NO;

    /**
     * 设备
     */
    private BleDevice device;

    public BleDeviceConnectInfoBean() {
    }

    /**
     * Stores both values as given, without null checks.
     */
    public BleDeviceConnectInfoBean(BleDeviceConnectState connectState, BleDevice device) {
        this.connectState = connectState;
        this.device = device;
    }

    public BleDeviceConnectState getConnectState() {
        return connectState;
    }

    public void setConnectState(BleDeviceConnectState connectState) {
        this.connectState = connectState;
    }

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }
}
