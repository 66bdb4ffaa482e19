package com.daldemex.bls.dear.gen;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Last known connection of one device type (one row per deviceType, see AppDaoOperation); the
 * device and its status are kept as the Gson JSON of BleDevice and the BleDeviceConnectStatue name.
 */
@Entity
public class GenBleConnectBean {

    /**
     * Null until the first insert; GenBleConnectBeanDao.updateKeyAfterInsert then copies in the
     * SQLite row id, and hasKey reports false while it is null.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * Every field here is a nullable String; a null is stored as SQL NULL and read back as null.
     */
    private String deviceAddress;//mac地址

    private String deviceType;//BleDeviceType 名称

    private String deviceName;//设备名称

    /**
     * The whole device lives in this one TEXT column, so fields added to BleDevice need no schema
     * change here.
     */
    private String strBleDevice;//BleDevice JSON

    private String strBleDeviceConnectStatue;//BleDeviceConnectStatue 名称

    public GenBleConnectBean() {
    }

    /**
     * Argument order follows the column order, which is how readEntity calls this constructor.
     */
    public GenBleConnectBean(Long id, String deviceAddress, String deviceType, String deviceName,
                             String strBleDevice, String strBleDeviceConnectStatue) {
        this.id = id;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.strBleDevice = strBleDevice;
        this.strBleDeviceConnectStatue = strBleDeviceConnectStatue;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getStrBleDevice() {
        return this.strBleDevice;
    }

    public void setStrBleDevice(String strBleDevice) {
        this.strBleDevice = strBleDevice;
    }

    public String getStrBleDeviceConnectStatue() {
        return this.strBleDeviceConnectStatue;
    }

    public void setStrBleDeviceConnectStatue(String strBleDeviceConnectStatue) {
        this.strBleDeviceConnectStatue = strBleDeviceConnectStatue;
    }

}
