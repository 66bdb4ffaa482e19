package com.daldemex.bls.dear.ble;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/**
 * Snapshot of one connect or disconnect event for a device type, passed on as a whole; fields that
 * do not apply to an event may be null.
 */
public class BleDeviceConnectStatueInfoBean {

    /**
     * 设备类型
     */
    private BLEConst.BleDeviceType deviceType;

    /**
     * 设备状态（连接成功还是连接断开了）
     */
    private BLEConst.BleDeviceConnectStatue connectStatue;

    /**
     * 设备信息
     */
    private BleDevice device;

    /**
     * BluetoothGatt
     */
    private BluetoothGatt gatt;

    /**
     * 是否通过调用 disconnect 方法断开连接
     */
    private boolean isActiveDisConnected;

    /**
     * 设备连接状态
     * In case of error, gatt will be null, and status will be one of status in {@link GattError}.
     * In case of connect or disconnect operation, status can refer to {@link BluetoothGatt#GATT_SUCCESS} or {@link BluetoothGatt#GATT_FAILURE}.
     * <p>
     * （如果错误，gatt将为null，状态将为一个在 {@link GattError} 中。如果连接或者断开操作，status将会是 {@link BluetoothGatt#GATT_SUCCESS} 和 {@link BluetoothGatt#GATT_FAILURE}.）
     */
    private int status;

    /**
     * 例外
     */
    private BleException exception;

    public BleDeviceConnectStatueInfoBean(BLEConst.BleDeviceType deviceType, BLEConst.BleDeviceConnectStatue connectStatue, BleDevice device, BluetoothGatt gatt, boolean isActiveDisConnected, int status, BleException exception) {
        this.deviceType = deviceType;
        this.connectStatue = connectStatue;
        this.device = device;
        this.gatt = gatt;
        this.isActiveDisConnected = isActiveDisConnected;
        this.status = status;
        this.exception = exception;
    }


    public BLEConst.BleDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(BLEConst.BleDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public BLEConst.BleDeviceConnectStatue getConnectStatue() {
        return connectStatue;
    }

    public void setConnectStatue(BLEConst.BleDeviceConnectStatue connectStatue) {
        this.connectStatue = connectStatue;
    }

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public boolean isActiveDisConnected() {
        return isActiveDisConnected;
    }

    public void setActiveDisConnected(boolean activeDisConnected) {
        isActiveDisConnected = activeDisConnected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BleException getException() {
        return exception;
    }

    public void setException(BleException exception) {
        this.exception = exception;
    }

}
