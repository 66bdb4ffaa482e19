/*
 * Defines the event objects and integer codes passed over an event bus between the Bluetooth layer
 * and its listeners. One event reports a device's connection state change and the other carries a
 * notification status with its raw bytes. Both are plain carriers whose public fields are set in
 * their constructors, and the EventBusInt values are numeric tags that go with them.
 */
package com.daldemex.bls.dear.constant;

import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BleDeviceNotifyStatue;

import java.util.List;

public class EventBusCode {

    /**
     * EventBus接收连接状态
     */
    public static class EventBusT_DeviceConnect {
        public BLEConst.BleDeviceConnectStatue statue;
        public BLEConst.BleDeviceType bleDeviceType;
        public BleDevice bleDevice;
        /**
         * The field starts false, and both constructors overwrite it with the caller's value.
         */
        public boolean isActiveDisConnected = false;
        /**
         * Only the five-argument constructor sets this list; after the four-argument one it stays
         * null.
         */
        public List<String> uuidList;


        public EventBusT_DeviceConnect(BLEConst.BleDeviceConnectStatue statue, BLEConst.BleDeviceType bleDeviceType, BleDevice bleDevice, boolean isActiveDisConnected) {
            this.statue = statue;
            this.bleDeviceType = bleDeviceType;
            this.bleDevice = bleDevice;
            this.isActiveDisConnected = isActiveDisConnected;

        }

        public EventBusT_DeviceConnect(BLEConst.BleDeviceConnectStatue statue, BLEConst.BleDeviceType bleDeviceType, BleDevice bleDevice, List<String> uuidList, boolean isActiveDisConnected) {
            this.statue = statue;
            this.bleDeviceType = bleDeviceType;
            this.bleDevice = bleDevice;
            this.isActiveDisConnected = isActiveDisConnected;
            this.uuidList = uuidList;
        }

    }

    /**
     * EventBus接收发送信息
     */
    public static class EventBusT_Notify {
        public BleDeviceNotifyStatue notifyStatue;
        public BLEConst.BleDeviceType bleDeviceType;
        public BleDevice bleDevice;
        public int noticeType;
        /**
         * The array reference is stored as given, not copied, so later writes by the sender show
         * through to receivers.
         */
        public byte[] bytes;


        public EventBusT_Notify(BLEConst.BleDeviceType bleDeviceType, BleDevice bleDevice, int noticeType, BleDeviceNotifyStatue notifyStatue, byte[] bytes) {
            this.bleDeviceType = bleDeviceType;
            this.bleDevice = bleDevice;
            this.noticeType = noticeType;
            this.notifyStatue = notifyStatue;
            this.bytes = bytes;

        }
    }

    /**
     * It is an inner class, but since it holds only compile-time constants, callers read them as
     * EventBusInt.X without an instance.
     */
    public class EventBusInt {
        /**
         * Codes run from 200 to 207 and each is distinct; the notify code 200 sits below this
         * connect code.
         */
        public static final int EventBusCodeInt_DeviceConnect = 201;
        public static final int EventBusCodeInt_Notify = 200;
        public static final int EventBusCodeInt_Remove_Notify = 202;
        public static final int EventBusCodeInt_Receive_Notify = 203;
        public static final int EventBusCodeInt_Disconnect_Device = 204;
        public static final int EventBusCodeInt_CountDownTimerUtils_App_Run = 205;
        public static final int EventBusCodeInt_CountDownTimerUtils_App_Finish = 206;
        public static final int EventBusCodeInt_CheckUserInfo = 207;
    }


}
