/*
 * Scan callbacks, each tagged with the device type and the MAC being sought. They cover the scan
 * start with the auto-connect flag, each device found, and the finish with the full result list.
 */
package com.daldemex.bls.dear.ble;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface MyScanCallback {

    /**
     * 开始扫描
     */
    void onScanStart(BLEConst.BleDeviceType bleDeviceType,String toConnectMac,boolean isAutoConnect);

    /**
     * 扫描到的设备
     */
    void onScanning(BLEConst.BleDeviceType bleDeviceType, String toConnectMac, BleDevice bleDevice);

    /**
     * 结束扫描
     */
    void onScanFinish(BLEConst.BleDeviceType bleDeviceType, String toConnectMac, List<BleDevice> scanResultList);

}
