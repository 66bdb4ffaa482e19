// Stand-in for FastBle (com.clj.fastble, not served): only the members this app calls, over android.bluetooth.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * The app stores this object as JSON (Gson) and sets a fresh BluetoothDevice after reading it back,
 * so the BluetoothDevice is transient and the address and name are kept as plain fields.
 */
public class BleDevice {

    private transient BluetoothDevice device;
    private String mac;
    private String name;
    private byte[] scanRecord;

    /**
     * rssi and timestampNanos are dropped in this stub, unlike FastBle's BleDevice, which keeps
     * both.
     */
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.scanRecord = scanRecord;
        setDevice(device);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
        if (device != null) {
            mac = device.getAddress();
            if (device.getName() != null) name = device.getName();
        }
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        String deviceName = device == null ? null : device.getName();
        return deviceName != null ? deviceName : name;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
