/*
 * Bundles one BLE notify event: the device type from BLEConst, a marker for whether the UUID came
 * from a service or a characteristic, a notify status, and the raw bytes. The constructor sets all
 * four, and each can later be replaced through its setter.
 */
package com.daldemex.bls.dear.ble;

/**
 * 蓝牙Notify数据对象
*/
public class BLENotifyBean {

    private BLEConst.BleDeviceType bleDeviceType;
    /**
     * Nothing limits this to 0 or 1, so any int passed in is stored as is.
     */
    private int uuidType;//0ServiceUuid，1Characteristic Uuid
    private BleDeviceNotifyStatue notifyStatue;
    /**
     * The array is stored and returned by reference, so changing it through getData or the
     * original array also changes what this bean holds.
     */
    private byte[] data;//notify 返回的数据

    public BLEConst.BleDeviceType getBleDeviceType() {
        return bleDeviceType;
    }

    public void setBleDeviceType(BLEConst.BleDeviceType bleDeviceType) {
        this.bleDeviceType = bleDeviceType;
    }

    public int getUuidType() {
        return uuidType;
    }

    public void setUuidType(int uuidType) {
        this.uuidType = uuidType;
    }

    public BleDeviceNotifyStatue getNotifyStatue() {
        return notifyStatue;
    }

    public void setNotifyStatue(BleDeviceNotifyStatue notifyStatue) {
        this.notifyStatue = notifyStatue;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public BLENotifyBean(BLEConst.BleDeviceType bleDeviceType, int uuidType, BleDeviceNotifyStatue notifyStatue, byte[] data) {
        this.bleDeviceType = bleDeviceType;
        this.uuidType = uuidType;
        this.notifyStatue = notifyStatue;
        this.data = data;
    }
}
