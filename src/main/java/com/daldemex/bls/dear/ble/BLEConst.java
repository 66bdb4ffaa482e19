/*
 * Gathers Bluetooth LE constants and shared state. It holds the service and characteristic UUIDs
 * used to match devices and to subscribe or write, process-wide lists of connected devices per
 * category, and enums for device types, connection states and message kinds sent to the riding
 * platform. It also holds two small classes that carry a device with its status and a repeatable
 * message value. All members are static, so every class that reaches these lists or the
 * description map reads and changes the same instances.
 */
package com.daldemex.bls.dear.ble;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * BLE 常数
*/
public class BLEConst {


    //需要配对的设备的服务UUID
    static public class ServiceUUID {
        /**
         * A full 128-bit custom UUID. Its notify and write characteristics below share the same
         * pattern and differ only in the last digit of the first group: FEC1 for the service, FEC2
         * for notify, FEC3 for write.
         */
        public static final UUID ServiceUuidRidingEquipment = UUID.fromString("6E40FEC1-B5A3-F393-E0A9-E50E24DCCA9E");//骑行主机服务UUID
        /**
         * This UUID and the next two follow the Bluetooth base UUID form, so they differ only in
         * the 16-bit number held in the first group.
         */
        public static final UUID ServiceUuidHeartRate = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");//心率服务UUID
        public static final UUID ServiceUuidCyclingSpeedAndCadence = UUID.fromString("00001816-0000-1000-8000-00805F9B34FB");//踏频服务UUID
        public static final UUID ServiceUuidCyclingPower = UUID.fromString("00001818-0000-1000-8000-00805F9B34FB");//动感单车骑行服务UUID
    }

    /**
     * 需要配对的设备的Notify UUID
     */
    static public class CharacteristicUUID {
        public static final UUID NotifyUuidRidingEquipment = UUID.fromString("6E40FEC2-B5A3-F393-E0A9-E50E24DCCA9E");//骑行主机notify UUID
        public static final UUID WriteUuidRidingEquipment = UUID.fromString("6E40FEC3-B5A3-F393-E0A9-E50E24DCCA9E");//骑行主机write UUID
        /**
         * The last three of these UUIDs use the same Bluetooth base UUID form as the standard
         * services above.
         */
        public static final UUID NotifyUuidHeartRate = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");//心率notify UUID
        public static final UUID NotifyUuidCSCMeasurement = UUID.fromString("00002A5B-0000-1000-8000-00805F9B34FB");//踏频notify UUID
        public static final UUID NotifyUuidCyclingPowerMeasurement = UUID.fromString("00002A63-0000-1000-8000-00805F9B34FB");//动感单车骑行功率notify UUID
        /**
         * A standalone 128-bit UUID that has no matching service constant in ServiceUUID.
         */
        public static final UUID NotifyUuidWahooBike = UUID.fromString("A026E005-0A7D-4AB3-97FA-F1500F9FEB8B");//搜索wahoo Bike Notify
    }

    /**
     * These three lists are public and static, so the whole process shares one instance of each.
     * Nothing here adds, removes or deduplicates entries, so callers must keep the lists in step
     * with real connections.
     */
    public static ArrayList<BleDevice> alreadyConnectedDevice_IntelligentRidingPlatform = new ArrayList<>();//已经连接的智能骑行平台设备集合
    public static ArrayList<BleDevice> alreadyConnectedDevice_HeartRateEquipment = new ArrayList<>();//已经连接的心率设备集合
    public static ArrayList<BleDevice> alreadyConnectedDevice_TreadEquipment = new ArrayList<>();//已经连接的跑步机设备集合

    /**
     * 蓝牙设备类型列表
     */
    public enum BleDeviceType {
        RidingEquipment,//骑行设备
        TreadmillEquipment,//跑步机
        HeartEquipment,//心率设备
        CadenceEquipment,//踏频设备
        BicycleEquipment//动感单车
    }

    /**
     * Double-brace initialization builds an anonymous HashMap subclass holding one entry for each
     * of the five BleDeviceType constants. Each value joins a title and a description with the
     * separator =====. The map stays public and mutable, so a put elsewhere changes the text for
     * every reader.
     */
    public static HashMap<BleDeviceType, String> BleDeviceTypeMessageMap = new HashMap<BleDeviceType, String>() {
        // The anonymous subclass inherits HashMap's serializability, so it declares its own
        // serialVersionUID.
        private static final long serialVersionUID = 4148698644191508104L;

            {
                put(BleDeviceType.RidingEquipment, "智能骑行台=====智能骑行台是室内骑行最佳的运动设备");
                put(BleDeviceType.TreadmillEquipment, "跑步机=====我是跑步机的解释说明");
                put(BleDeviceType.HeartEquipment, "心率设备=====心率数据能反映骑手生理状态和运动能力");
                put(BleDeviceType.CadenceEquipment, "踏频设备=====连接踏频设备有助于更好的保证运动节奏");
                put(BleDeviceType.BicycleEquipment, "动感单车=====我是动感单车的解释说明");
            }
        };

    /**
     * 蓝牙连接状态
     */
    public enum BleDeviceConnectStatue {
        onConnectStart,//开始连接
        onConnecting,//连接中
        onConnectFail,//连接失败
        onConnectSuccess,//连接成功
        onConnectDisConnect//断开连接
    }

    /**
     * Pairs a BleDevice with its address, name and connection status. Address and name are
     * separate fields that setters change on their own, so nothing keeps them in step with the
     * device object.
     */
    public static class BleTypeDeviceBean {

        private BleDevice bleDevice;
        private String bleAddress;
        private String bleName;

        private BleDeviceConnectStatue connectStatue;

        public BleTypeDeviceBean(BleDevice bleDevice, String bleAddress,
                                 String bleName, BleDeviceConnectStatue connectStatue) {
            this.bleDevice = bleDevice;
            this.bleAddress = bleAddress;
            this.bleName = bleName;
            this.connectStatue = connectStatue;
        }

        public String getBleName() {
            return bleName;
        }

        public void setBleName(String bleName) {
            this.bleName = bleName;
        }

        public String getBleAddress() {
            return bleAddress;
        }

        public void setBleAddress(String bleAddress) {
            this.bleAddress = bleAddress;
        }

        public BleDevice getBleDevice() {
            return bleDevice;
        }

        public void setBleDevice(BleDevice bleDevice) {
            this.bleDevice = bleDevice;
        }

        public BleDeviceConnectStatue getConnectStatue() {
            return connectStatue;
        }

        public void setConnectStatue(BleDeviceConnectStatue connectStatue) {
            this.connectStatue = connectStatue;
        }
    }

    /**
     * 智能骑行台发送 蓝牙 message 类型
     */
    public enum SendBLEMessageType_IntelligentRidingPlatform {
        Power, Resistance, Gradient;
    }

    /**
     * Holds a value to send and whether to repeat it. The no-argument constructor leaves isRepeat
     * false and value null until the public fields are assigned.
     */
    public static class RepeatSendBLEMessage_IntelligentRidingPlatform {
        public boolean isRepeat;
        public String value;

        public RepeatSendBLEMessage_IntelligentRidingPlatform() {
        }

        public RepeatSendBLEMessage_IntelligentRidingPlatform(boolean isRepeat, String value) {
            this.isRepeat = isRepeat;
            this.value = value;
        }
    }


}
