/*
 * Defines integer event codes for an event bus, plus EB_BD_Notify, a payload for one BLE device
 * notification. Every code is distinct (0 to 13, 91, 92 and 1024), so a single int field can tell
 * the events apart.
 */
package com.daldemex.bls.dear.constant;

import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BleDeviceNotifyStatue;

public class ConstEventBus {
    public final static int Activity_Home_Change_Fragment = 0;

    public static final int WX_Login_SUCCESS = 1;
    public static final int WX_Login_Cancel = 2;

    /**
     * Network_State_Change_Code is the event itself; the next three codes describe the state: no
     * network, Wi-Fi or mobile data.
     */
    public static final int Network_State_Change_Code = 3;
    public static final int Network_State_No = 4;
    public static final int Network_State_WIFI = 5;
    public static final int Network_State_GPRS = 6;

    public static final int BleDeviceConnectStatue = 7;

    public static final int TopBarIndex = 8;

    public static final int Activity_Home_Change_Train_Fragment = 9;

    public static final int BD_Notify = 10;

    /**
     * The numbers run opposite to the suffixes, so Upload_File_2 is 11 and Upload_File_0 is 13;
     * don't infer one from the other.
     */
    public static final int Upload_File_2 = 11;
    public static final int Upload_File_1 = 12;
    public static final int Upload_File_0 = 13;

    /**
     * 隐藏所有fragment
     */
    public static final int HideAllFragment = 91;
    /**
     * 展示所有fragment
     */
    public static final int ShowAllFragment = 92;
    /*
     * 训练计划是否加入计划
     */
    public static final int IS_ADD_PLAN = 1024;

    /**
     * The fields are public and non-final, so any subscriber can alter a shared event, and bytes
     * is kept as passed rather than copied.
     */
    public static class EB_BD_Notify {
        public EB_BD_Notify(BLEConst.BleDeviceType bleDeviceType, BleDevice bleDevice, int noticeType, BleDeviceNotifyStatue notifyStatue, byte[] bytes) {
            this.bleDeviceType = bleDeviceType;
            this.bleDevice = bleDevice;
            this.noticeType = noticeType;
            this.notifyStatue = notifyStatue;
            this.bytes = bytes;
        }

        public BLEConst.BleDeviceType bleDeviceType;
        public BleDevice bleDevice;
        public int noticeType;
        public BleDeviceNotifyStatue notifyStatue;
        public byte[] bytes;
    }
}
