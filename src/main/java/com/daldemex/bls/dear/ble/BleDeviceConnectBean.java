/*
 * Mutable holder for the progress of one connection attempt: a first-attempt flag, per-device info
 * entries, the index being connected or scanned, the MAC addresses and the connected device. It
 * performs no checks; getters return the stored lists themselves and setters keep whatever they
 * are given.
 */
package com.daldemex.bls.dear.ble;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceConnectBean {

    /**
     * 是否是第一次开始连接
     */
    private boolean isFirst = true;
    /**
     * 设备连接信息列表
     */
    private List<BleDeviceConnectInfoBean> bleDeviceConnectInfoBeans = new ArrayList<>();
    /**
     * 当前连接【扫描】的列表索引
     */
    private int connectedDeviceIndex = -1;
    /**
     * 设备Mac列表
     */
    private List<String> bleDeviceMacList = new ArrayList<>();
    /**
     * 已连接的设备（设备数据）
     */
    private BleDevice connectedDevice = null;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * Returns the live list, so a caller that adds or removes entries changes this bean's state.
     */
    public List<BleDeviceConnectInfoBean> getBleDeviceConnectInfoBeans() {
        return bleDeviceConnectInfoBeans;
    }

    public void setBleDeviceConnectInfoBeans(List<BleDeviceConnectInfoBean> bleDeviceConnectInfoBeans) {
        this.bleDeviceConnectInfoBeans = bleDeviceConnectInfoBeans;
    }

    /**
     * The index starts at -1 while none has been set, and nothing here keeps it within the bounds
     * of either list.
     */
    public int getConnectedDeviceIndex() {
        return connectedDeviceIndex;
    }

    public void setConnectedDeviceIndex(int connectedDeviceIndex) {
        this.connectedDeviceIndex = connectedDeviceIndex;
    }

    public List<String> getBleDeviceMacList() {
        return bleDeviceMacList;
    }

    public void setBleDeviceMacList(List<String> bleDeviceMacList) {
        this.bleDeviceMacList = bleDeviceMacList;
    }

    public BleDevice getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(BleDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
    }
}
