package com.daldemex.bls.dear.gen;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Device type remembered per MAC address (one row per deviceAddress, see AppDaoOperation), with
 * the Gson JSON of the BleDevice and its scan record as hex text.
 */
@Entity
public class GenBleDeviceTypeBean {

    /**
     * Null until the first insert; GenBleDeviceTypeBeanDao.updateKeyAfterInsert then copies in the
     * SQLite row id, and hasKey reports false while it is null.
     */
    @Id(autoincrement = true)
    private Long id;

    private String deviceName;//设备名称

    /**
     * The order differs from GenBleConnectBean: here deviceName is column 1 and deviceAddress
     * column 2, so code copying between the two must go by name, not position.
     */
    private String deviceAddress;//mac地址

    private String deviceType;//BleDeviceType 名称

    private String strBleDevice;//BleDevice JSON

    /**
     * Null when no scan record was stored; like the other String fields it is saved as SQL NULL.
     */
    private String strScanRecord;//广播数据 hex

    public GenBleDeviceTypeBean() {
    }

    /**
     * Argument order follows the column order, which is how readEntity calls this constructor.
     */
    public GenBleDeviceTypeBean(Long id, String deviceName, String deviceAddress, String deviceType,
                                String strBleDevice, String strScanRecord) {
        this.id = id;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.strBleDevice = strBleDevice;
        this.strScanRecord = strScanRecord;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getStrBleDevice() {
        return this.strBleDevice;
    }

    public void setStrBleDevice(String strBleDevice) {
        this.strBleDevice = strBleDevice;
    }

    public String getStrScanRecord() {
        return this.strScanRecord;
    }

    public void setStrScanRecord(String strScanRecord) {
        this.strScanRecord = strScanRecord;
    }

}
