/*
 * Wraps the FastBle BleManager singleton to scan for, connect to and exchange data with sensors
 * and trainers, keeping one connection record per device type in AppDaoOperation and announcing
 * changes as events through EventBusUtils. Scans go through one shared UtilBleScanCallback that
 * filters advertisements per type and stores each match's MAC-to-type mapping; connects go through
 * one shared UtilBleGattCallback that records status and rescans after an unrequested disconnect.
 * Notification subscriptions forward raw power, heart-rate and cadence packets, which the
 * getCharacteristic* parsers decode, the cadence parser keeping the previous packet. Trainer
 * commands are encoded as byte frames in one of two formats, chosen by device name.
 */
package com.daldemex.bls.dear.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.TimeoutException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.ble.BLEConst.BleDeviceConnectStatue;
import com.daldemex.bls.dear.ble.BLEConst.BleDeviceType;
import com.daldemex.bls.dear.ble.BLEConst.BleTypeDeviceBean;
import com.daldemex.bls.dear.ble.BLEConst.CharacteristicUUID;
import com.daldemex.bls.dear.ble.BLEConst.SendBLEMessageType_IntelligentRidingPlatform;
import com.daldemex.bls.dear.ble.BLEConst.ServiceUUID;
import com.daldemex.bls.dear.constant.ConstEventBus;
import com.daldemex.bls.dear.gen.AppDaoOperation;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.TimeUtil;
import com.daldemex.bls.dear.utils.UMengUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Several methods reach the adapter and other helpers through App.getBLEUtil() rather than this,
 * so they assume this object is the instance App hands out; the two callbacks and the cadence
 * history are per-instance state.
 */
public class BleUtil {

    /**
     * Previous cadence packet, compared with each new one in getCharacteristicCSCMeasurementValue;
     * null until the first packet arrives, and there is one history per BleUtil whichever sensor
     * sent the packets.
     */
    private byte[] oldStrCSCMeasurementValue = null;
    private int receivePowerNotifyNum = 0;//接收功率信息数据包计数
    private int receiveHeartNotifyNum = 0;//接收心率信息数据包计数
    private int receiveCadenceNotifyNum = 0;//接收踏频信息数据包计数
    private MyHandler myHandler;

    /**
     * Single scan callback reused by every scanBleDevice call; each call overwrites its type, MAC,
     * connect flag and listener, so only the latest scan's settings are in effect.
     */
    private UtilBleScanCallback utilBleScanCallback;
    /**
     * Single GATT callback passed to every connect; the start type and device it reports in
     * onStartConnect are whatever the most recent connectBleDevice(BleDevice) stored, so
     * overlapping connects share those two fields.
     */
    private final UtilBleGattCallback utilBleGattCallback;

    public BleUtil() {
        myHandler = new MyHandler(this);
        utilBleScanCallback = new UtilBleScanCallback();
        utilBleGattCallback = new UtilBleGattCallback();
    }

    /**
     * 检测当前手机是否支持蓝牙
     */
    public void checkBluetoothIsAvailable(Activity activity, BLECheckListener bleCheckListener) {
        // Reports through the listener, synchronously, exactly one of three pairs: (false, false)
        // when the package manager lacks the BLE feature or no adapter can be obtained, (true,
        // false) when an adapter exists but is off, and (true, true) when it is on; (false, true)
        // is never sent.
        BluetoothAdapter mBluetoothAdapter;

        // 使用此检查确定BLE是否支持设备，便于稍后有条件地禁用BLE功能。
        if (!activity.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            bleCheckListener.bleBluetoothEnableState(false, false);
        } else {
            // 初始化蓝牙适配器。
            final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            // getSystemService may return null, so a missing manager is folded into the same
            // answer as a missing adapter.
            mBluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;

            if (mBluetoothAdapter == null) {
                bleCheckListener.bleBluetoothEnableState(false, false);
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    bleCheckListener.bleBluetoothEnableState(true, false);
                } else {
                    bleCheckListener.bleBluetoothEnableState(true, true);
                }
            }
        }
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth(Activity activity) {
        // Asks the system to show its enable-Bluetooth dialog; the user's answer comes back to the
        // activity's onActivityResult with request code 1000, which that activity has to match.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, 1000);
    }

    /**
     * Reconnects the devices saved for the five listed types. For each stored record it resolves a
     * BluetoothDevice from the saved address and attaches it to the stored BleDevice; a malformed
     * address or a record without a BleDevice throws, the exception is printed, and that type is
     * skipped.
     */
    public void onCheckBleDeviceConnected() {
        BLEConst.BleDeviceType[] bleDeviceTypes = new BLEConst.BleDeviceType[]{
                BLEConst.BleDeviceType.RidingEquipment,
                BLEConst.BleDeviceType.TreadmillEquipment,
                BLEConst.BleDeviceType.HeartEquipment,
                BLEConst.BleDeviceType.CadenceEquipment,
                BLEConst.BleDeviceType.BicycleEquipment};
        List<String> addressList = new ArrayList<>();
        for (BLEConst.BleDeviceType bleDeviceType : bleDeviceTypes) {
            BleTypeDeviceBean daoBleConnectData = AppDaoOperation.getDaoBleConnectData(bleDeviceType);
            if (daoBleConnectData != null) {
                try {
                    // getRemoteDevice throws IllegalArgumentException for a malformed address,
                    // which the catch below turns into a skipped entry.
                    BluetoothDevice remoteDevice = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(daoBleConnectData.getBleAddress());
                    daoBleConnectData.getBleDevice().setDevice(remoteDevice);
                    addressList.add(remoteDevice.getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Connects are staggered 200 ms apart: with three addresses they start at 0, 200 and 400
        // ms. Each goes through the shared UtilBleGattCallback, so its start fields hold the
        // latest connect to begin. new Handler() binds to the calling thread's Looper, so this
        // must run on a thread that has one.
        if (!ObjectUtils.isEmpty(addressList)) {
            for (int i = 0, size = addressList.size(); i < size; i++) {
                // index is an effectively final copy of i so the lambda can capture it.
                int index = i;
                new Handler().postDelayed(() -> {
                    connectBleDevice(addressList.get(index));
                }, i * 200);
            }
        }
    }

    /**
     * Adapter owned by the BleManager singleton; getBluetoothDevice and the connect and lookup
     * methods resolve addresses through it.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return BleManager.getInstance().getBluetoothAdapter();
    }

    public BluetoothDevice getBluetoothDevice(String macAddress) {
        // getRemoteDevice returns a device object for any well-formed address whether or not it is
        // in range, and throws IllegalArgumentException for a malformed one.
        return getBluetoothAdapter().getRemoteDevice(macAddress);
    }

    /**
     * 扫描蓝牙设备(默认10秒后自动停止扫描)
     */
    public void scanBleDevice(BleDeviceType deviceType, MyScanCallback myScanCallback) {
        // Delegates with no MAC filter and no auto-connect; the 10-second timeout comes from the
        // four-argument overload.
        scanBleDevice(deviceType, null, false, myScanCallback);
    }

    public void scanBleDevice(BleDeviceType deviceType, String deviceMac, MyScanCallback myScanCallback) {
        scanBleDevice(deviceType, deviceMac, false, myScanCallback);
    }

    /**
     * Any scan in progress is cancelled first because the scan rule and the shared
     * UtilBleScanCallback are both replaced below. With a deviceMac the rule only admits that
     * address, and with connect set a matching result is connected from searchResult. The rule is
     * set on the BleManager singleton, so it stays in force until another initScanRule, such as
     * the reconnect scan in onDisConnected.
     */
    public void scanBleDevice(BleDeviceType deviceType, String deviceMac, boolean connect, MyScanCallback myScanCallback) {

        //停止扫描
        stopScanBleDevice();

        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder();
        if (deviceMac != null) {
            builder.setDeviceMac(deviceMac);
        }
        // The scan stops by itself after 10000 ms, at which point onScanFinished hands the result
        // list to the listener.
        builder.setScanTimeOut(10000);
        BleManager.getInstance().initScanRule(builder.build());

        // The callback's settings are written before scan starts, since onScanning reads them for
        // every result it receives.
        utilBleScanCallback.setDeviceType(deviceType);
        utilBleScanCallback.setDeviceMac(deviceMac);
        utilBleScanCallback.setConnect(connect);
        utilBleScanCallback.setMyScanCallback(myScanCallback);
        BleManager.getInstance().scan(utilBleScanCallback);
    }

    /**
     * 停止扫描设备
     */
    public void stopScanBleDevice() {
        // cancelScan is only issued while the library reports an active scan, so calling this when
        // idle does nothing.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
    }

    /**
     * 连接设备
     */
    public void connectBleDevice(String address) {

        // A null address returns without connecting; a malformed one makes getRemoteDevice throw.
        if (address == null) return;

        BluetoothDevice bluetoothDevice = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(address);
        // The BleDevice is built from the address alone, with zero and null for the remaining
        // constructor values, since no scan result is at hand here.
        BleDevice bleDevice = new BleDevice(bluetoothDevice, 0, null, 0);
        connectBleDevice(bleDevice);
    }

    public void connectBleDevice(BleDevice bleDevice) {

        // The type comes from the MAC-to-type mapping saved by searchResult during scanning. It is
        // stored, with the device, on the shared callback before connect because onStartConnect
        // receives no device argument and reads these fields instead.
        BleDeviceType daoDeviceType = AppDaoOperation.getDaoDeviceType(bleDevice.getMac());
        utilBleGattCallback.setStartBleDeviceType(daoDeviceType);
        utilBleGattCallback.setStartBleDevice(bleDevice);
        BleManager.getInstance().connect(bleDevice, utilBleGattCallback);
    }

    /**
     * 判断某个蓝牙设备是否正在连接
     *
     * @param address mac地址
     */
    public boolean isConnectedDevice(String address) {
        // Asks BleManager directly; unlike the type-based overload this reads and writes nothing
        // in the stored records.
        return BleManager.getInstance().isConnected(address);
    }

    public boolean isConnectedDevice(BleDevice bleDevice) {
        return BleManager.getInstance().isConnected(bleDevice);
    }

    /**
     * 判断某一种类型蓝牙设备是否正在连接
     *
     * @param deviceType 设备类型
     */
    public boolean isConnectedDevice(BleDeviceType deviceType) {
        // Goes through getConnectBleDevice, so checking a type whose stored device is not
        // connected also rewrites that record as disconnected.
        return getConnectBleDevice(deviceType) != null;
    }

    /**
     * 获取某一种类型连接中的设备
     *
     * @param deviceType 设备类型
     */
    public BleDevice getConnectBleDevice(BleDeviceType deviceType) {
        // Rebinds the stored BleDevice to a fresh BluetoothDevice from the saved address and
        // returns it only while BleManager reports that address connected. No record or no device
        // gives null. A stored but unconnected record is rewritten as onConnectDisConnect before
        // returning null, which also makes a later onDisConnected for that device return early.
        BleTypeDeviceBean daoBleConnectData = AppDaoOperation.getDaoBleConnectData(deviceType);
        if (daoBleConnectData == null) return null;

        BleDevice bleDevice = daoBleConnectData.getBleDevice();
        if (bleDevice == null) return null;

        bleDevice.setDevice(getBluetoothAdapter().getRemoteDevice(daoBleConnectData.getBleAddress()));
        // The test uses the library's live connection state for the saved address, not the stored
        // status.
        if (BleManager.getInstance().isConnected(daoBleConnectData.getBleAddress())) {
            bleDevice.setDevice(App.getBLEUtil().getBluetoothAdapter().getRemoteDevice(daoBleConnectData.getBleAddress()));
            return bleDevice;
        }

        /*状态不对,更新一下状态*/
        AppDaoOperation.updateDaoBleConnectData(deviceType, bleDevice, BleDeviceConnectStatue.onConnectDisConnect);
        return null;
    }

    /**
     * 断开某一种类型设备
     *
     * @param deviceType 设备类型
     */
    public void disconnectBleDevice(BleDeviceType deviceType) {
        // Disconnects only while BleManager reports the device connected; with no stored record,
        // no stored device or no live connection it does nothing.
        BleTypeDeviceBean daoBleConnectData = AppDaoOperation.getDaoBleConnectData(deviceType);
        if (daoBleConnectData == null) return;

        BleDevice bleDevice = daoBleConnectData.getBleDevice();
        if (bleDevice == null) return;

        bleDevice.setDevice(App.getBLEUtil().getBluetoothAdapter().getRemoteDevice(daoBleConnectData.getBleAddress()));
        if (BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    /**
     * 向设备写入数据(split: 是否拆包)
     */
    public void writeBleMessage(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] hex, boolean split, BleWriteCallback bleWriteCallback) {
        // Passes straight through to BleManager.write; split is handed to the library unchanged,
        // and results arrive only through bleWriteCallback.
        BleManager.getInstance().write(bleDevice, uuid_service, uuid_write, hex, split, bleWriteCallback);
    }

    /**
     * 智能骑行平台 接收功率通知
     */
    public void receiverNotifyPower(final BleDevice bleDevice) {
        // Subscribes to cycling-power measurement notifications, retrying for up to three attempts
        // in total; the third failure is only logged. Every attempt looks up the riding device
        // afresh with getConnectBleDevice(RidingEquipment), while the bleDevice argument is only
        // placed into the posted events. Each notification is posted with event code 10 carrying
        // the raw bytes, which getCharacteristicPowerMeasurementValue can decode.
        BleManager.getInstance().notify(
                App.getBLEUtil().getConnectBleDevice(BleDeviceType.RidingEquipment),
                BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString().toLowerCase(),
                BLEConst.CharacteristicUUID.NotifyUuidCyclingPowerMeasurement.toString().toLowerCase(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        LogUtils.i("BleNotify", "功率Notify————接收成功");
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        LogUtils.i("BleNotify", "功率Notify————接收失败————" + exception.toString());
                        // Second attempt, made from the failure callback of the first with the
                        // same service and characteristic.
                        BleManager.getInstance().notify(
                                App.getBLEUtil().getConnectBleDevice(BleDeviceType.RidingEquipment),
                                BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString().toLowerCase(),
                                BLEConst.CharacteristicUUID.NotifyUuidCyclingPowerMeasurement.toString().toLowerCase(),
                                new BleNotifyCallback() {

                                    @Override
                                    public void onNotifySuccess() {
                                        LogUtils.i("BleNotify", "功率Notify————接收成功");
                                    }

                                    @Override
                                    public void onNotifyFailure(final BleException exception) {
                                        LogUtils.i("BleNotify", "功率Notify————接收失败————" + exception.toString());
                                        BleManager.getInstance().notify(
                                                App.getBLEUtil().getConnectBleDevice(BleDeviceType.RidingEquipment),
                                                BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString().toLowerCase(),
                                                BLEConst.CharacteristicUUID.NotifyUuidCyclingPowerMeasurement.toString().toLowerCase(),
                                                new BleNotifyCallback() {

                                                    @Override
                                                    public void onNotifySuccess() {
                                                        LogUtils.i("BleNotify", "功率Notify————接收成功");
                                                    }

                                                    @Override
                                                    public void onNotifyFailure(final BleException exception) {
                                                        LogUtils.i("BleNotify", "功率Notify————接收失败————" + exception.toString());
                                                    }

                                                    @Override
                                                    public void onCharacteristicChanged(byte[] data) {
                                                        // Power events carry 1 in the position where
                                                        // heart-rate and cadence events carry 0.
                                                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.RidingEquipment, bleDevice, 1, BleDeviceNotifyStatue.Notifying, data)));
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCharacteristicChanged(byte[] data) {
                                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.RidingEquipment, bleDevice, 1, BleDeviceNotifyStatue.Notifying, data)));
                                    }
                                });
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.RidingEquipment, bleDevice, 1, BleDeviceNotifyStatue.Notifying, data)));
                    }
                });
    }

    /**
     * 接收心率通知
     */
    public void receiverNotifyHeart(final BleDevice bleDevice) {
        // Same three-attempt scheme as receiverNotifyPower, but on the heart-rate service, with
        // the passed bleDevice used both for subscribing and in the events;
        // getCharacteristicHeartRateValue decodes the packets.
        BleManager.getInstance().notify(
                bleDevice,
                BLEConst.ServiceUUID.ServiceUuidHeartRate.toString().toLowerCase(),
                BLEConst.CharacteristicUUID.NotifyUuidHeartRate.toString().toLowerCase(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        LogUtils.i("BleNotify", "心率Notify————接收成功");
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        LogUtils.i("BleNotify", "心率Notify————接收失败————" + exception.toString());

                        // Second attempt after the first subscription fails.
                        BleManager.getInstance().notify(
                                bleDevice,
                                BLEConst.ServiceUUID.ServiceUuidHeartRate.toString().toLowerCase(),
                                BLEConst.CharacteristicUUID.NotifyUuidHeartRate.toString().toLowerCase(),
                                new BleNotifyCallback() {

                                    @Override
                                    public void onNotifySuccess() {
                                        LogUtils.i("BleNotify", "心率Notify————接收成功");
                                    }

                                    @Override
                                    public void onNotifyFailure(final BleException exception) {
                                        LogUtils.i("BleNotify", "心率Notify————接收失败————" + exception.toString());
                                        BleManager.getInstance().notify(
                                                bleDevice,
                                                BLEConst.ServiceUUID.ServiceUuidHeartRate.toString().toLowerCase(),
                                                BLEConst.CharacteristicUUID.NotifyUuidHeartRate.toString().toLowerCase(),
                                                new BleNotifyCallback() {

                                                    @Override
                                                    public void onNotifySuccess() {
                                                        LogUtils.i("BleNotify", "心率Notify————接收成功");
                                                    }

                                                    @Override
                                                    public void onNotifyFailure(final BleException exception) {
                                                        LogUtils.i("BleNotify", "心率Notify————接收失败————" + exception.toString());

                                                        // Restarts the whole three-attempt chain after a timeout.
                                                        if (exception instanceof TimeoutException) {
                                                            // Only a TimeoutException restarts; any other
                                                            // failure on the third attempt ends the chain after
                                                            // the log.
                                                            receiverNotifyHeart(bleDevice);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCharacteristicChanged(byte[] data) {
                                                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.HeartEquipment, bleDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCharacteristicChanged(byte[] data) {
                                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.HeartEquipment, bleDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                                    }
                                });
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.HeartEquipment, bleDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                    }
                });
    }

    /**
     * 接收踏频通知
     */
    public void receiverNotifyCadence(final BleDevice bleDevice) {
        // Same scheme as receiverNotifyHeart for speed-and-cadence measurements;
        // getCharacteristicCSCMeasurementValue decodes them and needs them in arrival order
        // because it compares each packet with the previous one.
        BleManager.getInstance().notify(
                bleDevice,
                BLEConst.ServiceUUID.ServiceUuidCyclingSpeedAndCadence.toString().toLowerCase(),
                BLEConst.CharacteristicUUID.NotifyUuidCSCMeasurement.toString().toLowerCase(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        LogUtils.i("BleNotify", "踏频Notify————接收成功");
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        LogUtils.i("BleNotify", "踏频Notify————接收失败————" + exception.toString());
                        BleManager.getInstance().notify(
                                bleDevice,
                                BLEConst.ServiceUUID.ServiceUuidCyclingSpeedAndCadence.toString().toLowerCase(),
                                BLEConst.CharacteristicUUID.NotifyUuidCSCMeasurement.toString().toLowerCase(),
                                new BleNotifyCallback() {

                                    @Override
                                    public void onNotifySuccess() {
                                        LogUtils.i("BleNotify", "踏频Notify————接收成功");
                                    }

                                    @Override
                                    public void onNotifyFailure(final BleException exception) {
                                        LogUtils.i("BleNotify", "踏频Notify————接收失败————" + exception.toString());
                                        BleManager.getInstance().notify(
                                                bleDevice,
                                                BLEConst.ServiceUUID.ServiceUuidCyclingSpeedAndCadence.toString().toLowerCase(),
                                                BLEConst.CharacteristicUUID.NotifyUuidCSCMeasurement.toString().toLowerCase(),
                                                new BleNotifyCallback() {

                                                    @Override
                                                    public void onNotifySuccess() {
                                                        LogUtils.i("BleNotify", "踏频Notify————接收成功");
                                                    }

                                                    @Override
                                                    public void onNotifyFailure(final BleException exception) {
                                                        LogUtils.i("BleNotify", "踏频Notify————接收失败————" + exception.toString());

                                                        if (exception instanceof TimeoutException) {
                                                            // A timeout on the third attempt starts a new
                                                            // three-attempt round, so a sensor that keeps timing
                                                            // out is retried without end; any other failure
                                                            // stops here.
                                                            receiverNotifyCadence(bleDevice);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCharacteristicChanged(byte[] data) {
                                                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.CadenceEquipment, bleDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCharacteristicChanged(byte[] data) {
                                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.CadenceEquipment, bleDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                                    }
                                });
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        EventBusUtils.sendEvent(new Event(10, new ConstEventBus.EB_BD_Notify(BleDeviceType.CadenceEquipment, bleDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                    }
                });
    }

    /**
     * Looks up each type through getConnectBleDevice, so types whose devices are no longer
     * connected are also marked disconnected here. The power subscription stops at once and the
     * heart-rate and cadence ones 200 and 400 ms later; the delays need the calling thread to have
     * a Looper.
     */
    public void stopReceiveNotify() {
        BleDevice connectBleDevice1 = App.getBLEUtil().getConnectBleDevice(BleDeviceType.RidingEquipment);
        BleDevice connectBleDevice2 = App.getBLEUtil().getConnectBleDevice(BleDeviceType.HeartEquipment);
        BleDevice connectBleDevice3 = App.getBLEUtil().getConnectBleDevice(BleDeviceType.CadenceEquipment);
        if (connectBleDevice1 != null) {
            BleManager.getInstance().stopNotify(connectBleDevice1, BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString().toLowerCase(), BLEConst.CharacteristicUUID.NotifyUuidCyclingPowerMeasurement.toString().toLowerCase());
        }

        if (connectBleDevice2 != null) {
            new Handler().postDelayed(() -> BleManager.getInstance().stopNotify(connectBleDevice2, BLEConst.ServiceUUID.ServiceUuidHeartRate.toString().toLowerCase(), BLEConst.CharacteristicUUID.NotifyUuidHeartRate.toString().toLowerCase()), 200);
        }

        if (connectBleDevice3 != null) {
            new Handler().postDelayed(() -> BleManager.getInstance().stopNotify(connectBleDevice3, BLEConst.ServiceUUID.ServiceUuidCyclingSpeedAndCadence.toString().toLowerCase(), BLEConst.CharacteristicUUID.NotifyUuidCSCMeasurement.toString().toLowerCase()), 400);
        }
    }

    /**
     * 智能骑行平台 发送数据 （目标功率或坡度或阻力）
     */
    public void sendBLEMessage_IntelligentRidingPlatform(SendBLEMessageType_IntelligentRidingPlatform sendBLEMessageType, String strValue) {
        // Uses the currently connected riding device; with none connected nothing is sent.
        BleDevice connectBleDevice = App.getBLEUtil().getConnectBleDevice(BleDeviceType.RidingEquipment);
        if (connectBleDevice == null) return;

        // The name test picks the frame format and path: a match uses the short three- or
        // five-byte builders and the indicate-then-write path, anything else the 13-byte builders
        // written to the riding-equipment characteristic. getName() must be non-null here.
        boolean isKickrCore = connectBleDevice.getName().toLowerCase().contains("kickr core");
        byte[] targetPowerBytes = null;
        switch (sendBLEMessageType) {
            case Power:
                // The short builders and getBytesSendTargetPower catch parse errors and return
                // null; getBytesSendGradient and getBytesSendResistance let NumberFormatException
                // propagate to this caller.
                targetPowerBytes = isKickrCore ? App.getBLEUtil().getBytesSendTargetPowerByWahoo(strValue) : App.getBLEUtil().getBytesSendTargetPower(strValue);
                break;
            case Gradient:
                targetPowerBytes = isKickrCore ? App.getBLEUtil().getBytesSendGradientByWahoo(strValue) : App.getBLEUtil().getBytesSendGradient(strValue);
                break;
            case Resistance:
                targetPowerBytes = isKickrCore ? App.getBLEUtil().getBytesSendResistanceByWahoo(strValue) : App.getBLEUtil().getBytesSendResistance(strValue);
                break;
        }

        if (!isKickrCore) {
            // Written with split enabled and without first enabling notifications, unlike the
            // three-argument overload below; the callback only logs.
            App.getBLEUtil().writeBleMessage(connectBleDevice, BLEConst.ServiceUUID.ServiceUuidRidingEquipment.toString(), BLEConst.CharacteristicUUID.WriteUuidRidingEquipment.toString(), targetPowerBytes, true, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.i("写入成功");
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    LogUtils.i("写入失败");
                }
            });
        } else {
            // datas is a final copy so the anonymous callback can capture the frame built above.
            final byte[] datas = targetPowerBytes;
            // Indication is enabled on the cycling-power characteristic each time a command is
            // sent, and the write happens only from onIndicateSuccess; if enabling fails, the
            // command is dropped silently.
            BleManager.getInstance().indicate(
                    connectBleDevice,
                    ServiceUUID.ServiceUuidCyclingPower.toString(),
                    CharacteristicUUID.NotifyUuidWahooBike.toString(),
                    new BleIndicateCallback() {
                        @Override
                        public void onIndicateSuccess() {//Indicate成功后,开始写入数据
                            sendBLEMessage_IntelligentRidingPlatform_Wahoo(sendBLEMessageType, connectBleDevice, datas);
                        }

                        @Override
                        public void onIndicateFailure(BleException exception) {

                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {

                        }
                    });
        }
    }

    /**
     * 智能骑行平台 发送数据 （目标功率或坡度或阻力）
     */
    public void sendBLEMessage_IntelligentRidingPlatform(BleDevice bleDevice, SendBLEMessageType_IntelligentRidingPlatform sendBLEMessageType, String strValue) {

        // Same frame choice as the two-argument overload but for a caller-supplied device; its
        // 13-byte path enables notifications on the riding-equipment characteristic first and
        // writes unsplit from onNotifySuccess, so a failed subscription drops the command.
        boolean isKickrCore = bleDevice.getName().toLowerCase().contains("kickr core");
        byte[] targetPowerBytes = null;
        switch (sendBLEMessageType) {
            case Power:
                targetPowerBytes = isKickrCore ? App.getBLEUtil().getBytesSendTargetPowerByWahoo(strValue) : App.getBLEUtil().getBytesSendTargetPower(strValue);
                break;
            case Gradient:
                targetPowerBytes = isKickrCore ? App.getBLEUtil().getBytesSendGradientByWahoo(strValue) : App.getBLEUtil().getBytesSendGradient(strValue);
                break;
            case Resistance:
                targetPowerBytes = isKickrCore ? App.getBLEUtil().getBytesSendResistanceByWahoo(strValue) : App.getBLEUtil().getBytesSendResistance(strValue);
                break;
        }

        if (!isKickrCore) {
            final byte[] datas = targetPowerBytes;
            BleManager.getInstance().notify(
                    bleDevice,
                    BLEConst.ServiceUUID.ServiceUuidRidingEquipment.toString(),
                    BLEConst.CharacteristicUUID.NotifyUuidRidingEquipment.toString(),
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {//Notify成功后,开始写入数据
                            // Write results are ignored; nothing reports success or failure to the
                            // caller.
                            App.getBLEUtil().writeBleMessage(bleDevice, BLEConst.ServiceUUID.ServiceUuidRidingEquipment.toString(), BLEConst.CharacteristicUUID.WriteUuidRidingEquipment.toString(), datas, false, new BleWriteCallback() {
                                @Override
                                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                }

                                @Override
                                public void onWriteFailure(BleException exception) {
                                }
                            });
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {

                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {

                        }
                    });
        } else {
            final byte[] datas = targetPowerBytes;
            // Identical to the indicate path of the other overload.
            BleManager.getInstance().indicate(
                    bleDevice,
                    ServiceUUID.ServiceUuidCyclingPower.toString(),
                    CharacteristicUUID.NotifyUuidWahooBike.toString(),
                    new BleIndicateCallback() {
                        @Override
                        public void onIndicateSuccess() {//Indicate成功后,开始写入数据
                            sendBLEMessage_IntelligentRidingPlatform_Wahoo(sendBLEMessageType, bleDevice, datas);
                        }

                        @Override
                        public void onIndicateFailure(BleException exception) {

                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {

                        }
                    });
        }
    }

    /**
     * Writes to the same characteristic on which indication was just enabled. A gradient command
     * needs two writes in order: the simulation frame from getBytesSendGradientSimModeByWahoo
     * first, then the gradient frame from the first write's onWriteSuccess. Power and resistance
     * commands write datas once, and a failed first write ends the sequence.
     */
    private void sendBLEMessage_IntelligentRidingPlatform_Wahoo(SendBLEMessageType_IntelligentRidingPlatform sendBLEMessageType_intelligentRidingPlatform, BleDevice bleDevice, byte[] datas) {
        App.getBLEUtil().writeBleMessage(bleDevice,
                BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString(),
                BLEConst.CharacteristicUUID.NotifyUuidWahooBike.toString(),
                (sendBLEMessageType_intelligentRidingPlatform == SendBLEMessageType_IntelligentRidingPlatform.Gradient) ? getBytesSendGradientSimModeByWahoo() : datas,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // Gating on the first write's success keeps the gradient frame from going
                        // out when the simulation frame did not.
                        if (sendBLEMessageType_intelligentRidingPlatform == SendBLEMessageType_IntelligentRidingPlatform.Gradient) {
                            /*模拟场景设置成功后,再写入坡度*/
                            App.getBLEUtil().writeBleMessage(bleDevice,
                                    BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString(),
                                    BLEConst.CharacteristicUUID.NotifyUuidWahooBike.toString(),
                                    datas,
                                    false,
                                    new BleWriteCallback() {
                                        @Override
                                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                        }

                                        @Override
                                        public void onWriteFailure(BleException exception) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });

    }

    /**
     * 得到经过协议解析后的功率值
     */
    public int getCharacteristicPowerMeasurementValue(byte[] bytesValue) {
        // Reads bytes 2 and 3 and forms ((byte3 & 0x7F) << 8) | byte2: bit-string chars 9 to 15
        // are byte 3 without its top bit, chars 0 to 7 are byte 2. For example {f0, f1, 0xC8,
        // 0x00} gives 200 and {f0, f1, 0x2C, 0x01} gives 300. Results lie in 0..32767; null gives
        // -1 and fewer than four bytes throws.
        if (bytesValue == null) return -1;
        String bits = ConvertUtils.bytes2Bits(bytesValue).substring(16, 32);
        return Short.parseShort(bits.substring(9, 16) + bits.substring(0, 8), 2);
    }

    /**
     * 得到经过协议解析后的心率值
     */
    public int getCharacteristicHeartRateValue(byte[] bytesValue) {
        // Returns -1 for null input. Bit 0 of the flags (the 8th character of the bit string)
        // chooses between the uint8 and the little-endian uint16 value. For example, {0x00, 0x48}
        // gives 72 and {0x01, 0x2C, 0x01} gives 300.
        if (bytesValue == null) return -1;
        // A packet shorter than two bytes, or shorter than three when bit 0 is set, makes
        // substring throw; nothing here catches it.
        String bits = ConvertUtils.bytes2Bits(bytesValue);
        if (bits.charAt(7) == '0') {//心率是uint8
            bits = bits.substring(8, 16);
        } else if (bits.charAt(7) == '1') {//心率为uint16
            bits = bits.substring(16, 24) + bits.substring(8, 16);
        }
        return Integer.parseInt(bits, 2);
    }

    /**
     * Number of consecutive cadence packets whose crank revolution count did not change; any
     * packet with new revolutions resets it to 0.
     */
    private int csc0Num = 0;

    /**
     * 得到经过协议解析后的踏频值
     */
    public double getCharacteristicCSCMeasurementValue(byte[] bytesValue) {
        // Returns -1 for null input, for the first packet, and for any packet too short or
        // malformed to parse, since the catch turns every exception into -1; a packet that fails
        // to parse leaves the stored previous packet unchanged.
        if (bytesValue == null) return -1;

        try {
            long nowCrankRevolutions;
            long nowLastCrankEventTime;
            // A flags byte of exactly 0x02 means crank data at bytes 1 to 4; any other value is
            // read as if six bytes of wheel data come first, so crank data is taken from bytes 7
            // to 10. Fields are little-endian: {0x02, 0x64, 0x00, 0x00, 0x08} gives 100
            // revolutions at time 2048.
            if (bytesValue[0] == 0x02) {
                nowCrankRevolutions = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{bytesValue[2], bytesValue[1]}), 16);
                nowLastCrankEventTime = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{bytesValue[4], bytesValue[3]}), 16);//1/1024s quantity
            } else {
                nowCrankRevolutions = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{bytesValue[8], bytesValue[7]}), 16);
                nowLastCrankEventTime = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{bytesValue[10], bytesValue[9]}), 16);//1/1024s quantity
            }

            // The very first packet only seeds the history and yields -1 instead of a cadence.
            if (oldStrCSCMeasurementValue == null) {
                oldStrCSCMeasurementValue = bytesValue;
                return -1;
            }
            long lastCrankRevolutions;
            long lastLastCrankEventTime;
            // The previous packet is parsed with its own flags byte, so consecutive packets may
            // use different layouts.
            if (oldStrCSCMeasurementValue[0] == 0x02) {
                lastCrankRevolutions = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{oldStrCSCMeasurementValue[2], oldStrCSCMeasurementValue[1]}), 16);
                lastLastCrankEventTime = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{oldStrCSCMeasurementValue[4], oldStrCSCMeasurementValue[3]}), 16);//1/1024s quantity
            } else {
                lastCrankRevolutions = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{oldStrCSCMeasurementValue[8], oldStrCSCMeasurementValue[7]}), 16);
                lastLastCrankEventTime = Integer.parseInt(ConvertUtils.bytes2HexString(new byte[]{oldStrCSCMeasurementValue[10], oldStrCSCMeasurementValue[9]}), 16);//1/1024s quantity
            }

            // After 16 packets in a row with the same revolution count, the sixteenth takes the
            // early return below; the counter keeps rising past 16 and resets on the next changed
            // count.
            if ((nowCrankRevolutions - lastCrankRevolutions) == 0) {//0-15次0踏频是踏频传感器问题
                csc0Num++;
            } else {
                csc0Num = 0;
            }

            // Only exactly the sixteenth unchanged packet takes this return, and it still becomes
            // the new history.
            if (csc0Num == 16) {
                oldStrCSCMeasurementValue = bytesValue;
                return 0;
            }

            double cadenceValue = 0;

            // Cadence is the revolutions added over the event time between the two packets. Both
            // are 16-bit counters that wrap around, so both differences are taken modulo 65536.
            // For example, counts going from 100 to 102 with times going from 2048 to 4096 give
            // 2 revolutions in 2048 ticks, which is 60 rpm; last = 65000 and now = 500 is 1036
            // ticks.
            long crankRevolutions = (nowCrankRevolutions - lastCrankRevolutions) & 0xFFFF;
            long cadenceTime = (nowLastCrankEventTime - lastLastCrankEventTime) & 0xFFFF;
            // Zero revolutions or a zero time gap leave cadenceValue at 0 rather than dividing by
            // zero. Division is on longs, so 3 revolutions in 3000 ticks gives 184320 / 3000 = 61,
            // not 61.44.
            if (crankRevolutions > 0 && cadenceTime > 0) {
                // 圈数 * 60秒 * 1024 / 事件间隔(1/1024s),整数除法
                cadenceValue = crankRevolutions * 60 * 1024 / cadenceTime;
            }
            // Every successful parse replaces the history, so each result compares consecutive
            // packets only.
            oldStrCSCMeasurementValue = bytesValue;
            return cadenceValue;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 根据功率计算车速
     */
    public float getTrainSpeedByPower(int wattage, double trainSpeed, int gradient, int windSpeed_cm, double weight) {

        // Speed is raised to at least 0.25 so the power-to-force division below never divides by
        // zero; at 0.25 a 200 W input means 800 N of drive force.
        trainSpeed = (trainSpeed <= 0.25) ? 0.25 : trainSpeed;//初始速度给一个较小值

        // Adds 5 to the rider weight for the mass used by every force term; a 70 kg rider gives
        // 75.
        double totalMass = 5 + weight;

        // Gradient is taken as a percentage with grade/100 as the slope factor; 5 % with 75 kg
        // gives 5 × 75 × 9.81 / 100 ≈ 36.8 N.
        double force_gravity_up = gradient * totalMass * 9.81 / 100d; // -- sim equation --Mg * sinA

        // With 75 kg this is 0.004 × 75 × 9.81 ≈ 2.94 N, independent of speed.
        double force_rolling = 0.004 * totalMass * 9.81; // -- sim equation -- rolling resistance

        double airDensity = 1.275;
        double airflowSpeed = ((double) windSpeed_cm) / 100d;
        // Frontal area grows with windSpeed_cm / 100 and with weight; with no wind the first term
        // is 0 and the area is 0.1647. A negative windSpeed_cm makes Math.pow return NaN, which
        // carries through to the result.
        double frontalAreaMetersSquared = Math.pow(airflowSpeed, 0.725) * 0.0276 * Math.pow(weight, 0.425) + 0.1647;

        // Drag grows with the square of the current speed; at speed 5 with 0.1647 m² it is about
        // 2.31 N.
        double force_air = frontalAreaMetersSquared * 0.5 * 0.88 * airDensity * trainSpeed * trainSpeed;

        // Acceleration is drive force minus all resistances, over mass, and is added to the speed
        // once per call, so each call advances one step. Example: 200 W at speed 5, 70 kg, flat,
        // no wind gives (40 − 2.94 − 2.31) / 75 ≈ 0.463, returning about 5.46.
        double a = (wattage / trainSpeed - (force_gravity_up + force_rolling + force_air)) / totalMass;

        // At speed 1 or below the gain per step is capped at 10; above it, zero power forces a
        // loss of at least 1 per step even when the computed deceleration is smaller.
        if (trainSpeed <= 1) {
            a = Math.min(a, 10d);
        } else if (wattage == 0) {
            a = Math.min(-1, a);
        }

        // The result can be negative when resistances outweigh drive, such as a steep climb at
        // zero power; a later call given that value starts again from 0.25.
        return (float) (trainSpeed + a);
    }


    /**
     * 设置目标功率bytes
     */
    public byte[] getBytesSendTargetPower(String value) {

        // Frame: fixed bytes 0 to 9, power in bytes 10 and 11, XOR checksum in byte 12. Any
        // exception, such as a non-numeric value, is printed and null returned.
        try {
            // 计算目标功率乘以4后的结果，并将其转换为十六进制字符串
            long targetPower = Integer.parseInt(value) * 4;
            // value is scaled by 4 and formatted as four hex digits, which the split below relies
            // on: values 0 to 16383 keep the product within 0xFFFF. Example: "250" gives 1000,
            // formatted "03e8".
            String targetPowerHex = String.format("%04x", targetPower);

            // 初始化字节数组
            byte[] bytes = new byte[13];
            // Among the three 13-byte builders, index 4 is the only byte of 0 to 8 that differs:
            // 0x31 here, 0x33 for gradient and 0x30 for resistance.
            bytes[0] = (byte) 0xA4;
            bytes[1] = (byte) 9;
            bytes[2] = (byte) 0x4F;
            bytes[3] = (byte) 5;
            bytes[4] = (byte) 0x31;
            bytes[5] = (byte) 0xFF;
            bytes[6] = (byte) 0xFF;
            bytes[7] = (byte) 0xFF;
            bytes[8] = (byte) 0xFF;
            bytes[9] = (byte) 0xFF;

            // 分别计算目标功率的低字节和高字节，并存入 bytes 数组
            int targetPowerLow = Integer.decode("0x" + targetPowerHex.substring(2));
            // Bytes go out low first: "03e8" puts 0xE8 in byte 10 and 0x03 in byte 11.
            int targetPowerHigh = Integer.decode("0x" + targetPowerHex.substring(0, 2));
            bytes[10] = (byte) targetPowerLow;
            bytes[11] = (byte) targetPowerHigh;

            // 计算校验和，并存入 bytes 数组
            int checksum = 0;
            // The checksum is the XOR of bytes 0 to 11; sign extension of negative bytes only
            // touches bits above the lowest eight, which the byte cast drops.
            for (int i = 0; i < bytes.length - 1; i++) {
                checksum ^= bytes[i];
            }
            bytes[12] = (byte) checksum;

            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置目标功率bytes(WAHOO)
     */
    public byte[] getBytesSendTargetPowerByWahoo(String value) {

        try {
            // Power is parsed as a signed 16-bit value, so anything outside −32768..32767 or
            // non-numeric is caught and yields null.
            short wattage = (short) Short.parseShort(value);

            byte[] bytes = new byte[5];
            // The cast keeps only the low eight bits of 0xFF4B. Power follows low byte first, then
            // the fixed bytes 100 and 0; "250" gives power bytes 0xFA, 0x00.
            bytes[0] = (byte) 0xFF4B;
            bytes[1] = (byte) wattage;
            bytes[2] = (byte) (wattage >> 8);
            bytes[3] = (byte) 100;
            bytes[4] = (byte) 00;

            LogUtils.a(ConvertUtils.bytes2HexString(bytes));
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * value is a whole number, offset by 200 and scaled by 100, so "5" becomes 20500 (0x5014).
     * Values from −200 to 455 keep the result inside four hex digits. Non-numeric input throws
     * NumberFormatException to the caller; nothing is caught here.
     */
    public byte[] getBytesSendGradient(String value) {
        int gradient = (Integer.parseInt(value, 10) + 200) * 100;
        // -- 阻力系数0.004换算为5×10^-5单位
        byte fVar = (byte) (0.004 / (Math.pow(10, -5) * 5));
        // -- 十进制转十六进制
        String gradientHex = String.format("%04x", (long) gradient);

        byte[] bytes = new byte[13];
        bytes[0] = (byte) 0xA4;
        bytes[1] = (byte) 9;
        bytes[2] = (byte) 0x4F;
        bytes[3] = (byte) 5;
        bytes[4] = (byte) 0x33;
        bytes[5] = (byte) 0xFF;
        bytes[6] = (byte) 0xFF;
        bytes[7] = (byte) 0xFF;
        bytes[8] = (byte) 0xFF;
        // Low byte of the scaled gradient goes in byte 9 and high byte in byte 10, the reverse of
        // the hex string's order: 0x5014 gives 0x14 then 0x50.
        bytes[9] = Integer.valueOf(Integer.parseInt(gradientHex.substring(2), 16)).byteValue();
        bytes[10] = Integer.valueOf(Integer.parseInt(gradientHex.substring(0, 2), 16)).byteValue();
        bytes[11] = (byte) fVar;
        // Same XOR checksum as the target power frame.
        int checksum = bytes[0] ^ bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^ bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11];
        bytes[12] = (byte) checksum;

        return bytes;
    }

    /**
     * 设置坡度bytes(WAHOO)
     */
    public byte[] getBytesSendGradientByWahoo(String value) {

        // value is a percentage turned into a fraction and mapped as (g + 1) × 32768, truncated to
        // 16 bits and sent low byte first after 0x46. Example: "5" gives 34406.4, i.e. 0x8666,
        // bytes 0x66, 0x86; "-5" gives 31129, i.e. 0x7999, bytes 0x99, 0x79. Only the upper end is
        // clamped, at 1; parse errors return null.
        try {
            double gradient = (double) Double.parseDouble(value) / 100;
            if (gradient > 1) {
                gradient = (gradient > 1) ? 1 : gradient;
            }
            double midValue = (gradient + 1.0d) * 65536 / 2;
            // The double-to-short cast goes through int and keeps the low 16 bits, so 34406
            // becomes −31130 as a short; >> 8 then sign-extends, but the byte cast keeps only the
            // low eight bits, so the sent bytes are unaffected.
            short targetGradient = (short) midValue;

            byte[] bytes = new byte[3];
            bytes[0] = (byte) 0x46;
            bytes[1] = (byte) targetGradient;
            bytes[2] = (byte) (targetGradient >> 8);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置模拟场景bytes(WAHOO)
     */
    public byte[] getBytesSendGradientSimModeByWahoo() {

        // Seven-byte frame: 0x43, the user's weight in hundredths of a kilogram, low byte first,
        // then fixed bytes. A 70 kg user gives 7000 = 0x1B58, sent as 0x58, 0x1B. Weights above
        // 327.67 kg no longer fit the signed short. If reading the weight throws, null is
        // returned.
        try {
            short userWeight = (short) (int) (AccountUtils.getUserInfo_Weight() * 100.0);

            byte[] messageHex2 = new byte[7];
            messageHex2[0] = 0x43;
            messageHex2[1] = (byte) userWeight;             //体重(0.01Kg)
            messageHex2[2] = (byte) (userWeight >> 8);

            // 0x00 << 7 is 0, so this byte is just 0x28.
            messageHex2[3] = 0x28 | (byte) (0x00 << 7);
            messageHex2[4] = 0x00;
            messageHex2[5] = 0x58;
            messageHex2[6] = 0x02;
            return messageHex2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置阻力bytes
     */
    public byte[] getBytesSendResistance(String value) {
        //阻力数据
        int resistance = Integer.parseInt(value, 10) * 2;

        // Resistance is doubled into byte 11, keeping its low eight bits: "40" gives 80 (0x50).
        // Bytes 5 to 10 are fixed 0xFF and byte 12 is the same XOR over bytes 0 to 11. A
        // non-numeric value throws to the caller.
        byte[] bytes = new byte[13];
        bytes[0] = (byte) 0xA4;
        bytes[1] = (byte) 9;
        bytes[2] = (byte) 0x4F;
        bytes[3] = (byte) 5;
        bytes[4] = (byte) 0x30;
        bytes[5] = (byte) 0xFF;
        bytes[6] = (byte) 0xFF;
        bytes[7] = (byte) 0xFF;
        bytes[8] = (byte) 0xFF;
        bytes[9] = (byte) 0xFF;
        bytes[10] = (byte) 0xFF;
        bytes[11] = Integer.valueOf(resistance).byteValue();
        int checksum = bytes[0] ^ bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^ bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11];
        bytes[12] = (byte) checksum;

        return bytes;

    }

    /**
     * 设置阻力bytes(WAHOO)
     */
    public byte[] getBytesSendResistanceByWahoo(String value) {
        // value is a percentage clamped to 0..1 and inverted onto 0..16383, so more resistance
        // sends a smaller number: "0" gives 16383 (bytes 0xFF, 0x3F), "100" gives 0, and "40"
        // gives 0.6 × 16383 = 9829.8, truncated to 9829 (0x2665, bytes 0x65, 0x26). Parse errors
        // return null.
        try {
            double resistanceLevel = (double) Double.parseDouble(value) / 100;
            if (resistanceLevel < 0) {
                resistanceLevel = 0;
            } else if (resistanceLevel > 1) {
                resistanceLevel = 1;
            }
            double level = (1.0d - resistanceLevel) * 16383.0;
            short resistance = (short) level;

            byte[] bytes = new byte[3];
            bytes[0] = (byte) 0x40;
            bytes[1] = (byte) resistance;
            bytes[2] = (byte) (resistance >> 8);

            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*============================================内部类===========================================*/

    private class UtilBleScanCallback extends BleScanCallback {

        /**
         * Settings for the current scan, written by scanBleDevice before each scan: deviceType
         * picks the advertisement filter in onScanning, and deviceMac with connect decides whether
         * searchResult connects.
         */
        private BleDeviceType deviceType;
        private String deviceMac;
        private MyScanCallback myScanCallback;
        private boolean connect;//符合条件后,是否开始连接

        public BleDeviceType getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(BleDeviceType deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public MyScanCallback getMyScanCallback() {
            return myScanCallback;
        }

        public void setMyScanCallback(MyScanCallback myScanCallback) {
            this.myScanCallback = myScanCallback;
        }

        public boolean isConnect() {
            return connect;
        }

        public void setConnect(boolean connect) {
            this.connect = connect;
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // The listener is optional; with none set, start and finish are dropped.
            if (myScanCallback != null) {
                myScanCallback.onScanFinish(deviceType, deviceMac, scanResultList);
            }
        }

        @Override
        public void onScanStarted(boolean success) {
            // success is the library's flag for whether the scan started; it goes to the listener
            // with the type and MAC this scan was started for.
            if (myScanCallback != null) {
                myScanCallback.onScanStart(deviceType, deviceMac, success);
            }
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            // Devices that advertise no name are ignored before any filtering.
            if (bleDevice.getDevice().getName() == null) return;

            /*获取搜索到的蓝牙的服务号*/
            ScanRecord scanRecord = ScanRecord.parseFromBytes(bleDevice.getScanRecord());
            // Service UUIDs are compared as lowercase strings, so each ServiceUUID constant is
            // lowercased before its contains check.
            List<String> strServiceUuids = scanRecord.getStrServiceUuids();

            // Debug logging of every advertised UUID for names matching this substring; it does
            // not affect filtering.
            if (bleDevice.getName().toLowerCase().contains("kickr")) {
                LogUtils.a("-------------------");
                for (int i = 0; i < strServiceUuids.size(); i++) {
                    LogUtils.a("-----------------" + strServiceUuids.get(i));
                }
            }

            switch (deviceType) {
                case RidingEquipment:
                    // A riding device qualifies by advertising the riding-equipment service, or by
                    // advertising the cycling-power service with a name that also passes the
                    // short-frame name test used when sending; the empty branch means accept and
                    // continue, and break rejects.
                    if (!strServiceUuids.contains(ServiceUUID.ServiceUuidRidingEquipment.toString().toLowerCase())) {
                        if (strServiceUuids.contains(ServiceUUID.ServiceUuidCyclingPower.toString().toLowerCase())
                                && bleDevice.getName().toLowerCase().contains("kickr core")) {

                        } else {
                            break;
                        }
                    }

                    // Having passed the service test, it still needs a name containing either of
                    // the two substrings checked here, or manufacturer data whose first entry, as
                    // hex, starts with "6b00"; otherwise nothing is reported.
                    String deviceName = bleDevice.getName().toLowerCase();
                    boolean isTacx = deviceName.contains("tacx");
                    boolean isWahoo = deviceName.contains("kickr core".toLowerCase());
                    // 厂商数据只在名称不匹配时才读取
                    if (isTacx || isWahoo || (scanRecord.getManufacturerSpecificData() != null && scanRecord.getManufacturerSpecificData().size() > 0
                            && ConvertUtils.bytes2HexString(scanRecord.getManufacturerSpecificData().valueAt(0)).toLowerCase().startsWith("6b00"))) {
                        searchResult(deviceType, bleDevice);
                    }
                    break;
                case TreadmillEquipment:
                    if (strServiceUuids.contains("---------------------------")) {
                        LogUtils.i("跑步机设备");
                    }
                    break;
                case HeartEquipment:
                    // Heart-rate and cadence devices are accepted on the advertised service alone,
                    // with no name test.
                    if (strServiceUuids.contains(ServiceUUID.ServiceUuidHeartRate.toString().toLowerCase())) {
                        searchResult(deviceType, bleDevice);
                    }
                    break;
                case CadenceEquipment:
                    if (strServiceUuids.contains(ServiceUUID.ServiceUuidCyclingSpeedAndCadence.toString().toLowerCase())) {
                        searchResult(deviceType, bleDevice);
                    }
                    break;
                case BicycleEquipment:
                    if (strServiceUuids.contains("----------------------------")) {
                        LogUtils.i("动感单车");
                    }
                    break;
            }
        }

        /**
         * Stores the MAC-to-type mapping first; connectBleDevice and the GATT callbacks look the
         * type up by MAC. The listener then sees the device, and a connect starts only when
         * connect is set and the MAC equals the requested deviceMac, so a scan without a MAC never
         * connects and nothing beyond storing happens when no listener is set.
         */
        private void searchResult(BleDeviceType deviceType, BleDevice bleDevice) {
            AppDaoOperation.updateDaoDeviceType(deviceType, bleDevice);
            if (myScanCallback != null) {
                myScanCallback.onScanning(deviceType, deviceMac, bleDevice);
                if (connect && bleDevice.getMac().equals(deviceMac)) {
                    connectBleDevice(bleDevice.getMac());
                }
            }
        }
    }

    /**
     * Turns connection callbacks into stored status through AppDaoOperation, a toast naming the
     * device type, and a sticky event with code 7 holding a BleDeviceConnectStatueInfoBean, so
     * subscribers registering later still get the latest state. The toast text is the part of the
     * type's BleDeviceTypeMessageMap entry before "====="; a type missing from that map makes
     * requireNonNull throw inside the callback.
     */
    private class UtilBleGattCallback extends BleGattCallback {

        /**
         * Set by connectBleDevice(BleDevice) just before connect, because onStartConnect is called
         * without a device.
         */
        private BleDeviceType startBleDeviceType;//进入回调前,设置要连接设备的类型
        private BleDevice startBleDevice;//进入回调前,设置要连接的设备

        public UtilBleGattCallback() {
        }

        @Override
        public void onStartConnect() {
            // Uses the fields set before connect; if another connect has started since, they
            // describe that one instead.
            ToastUtils.showShort(Objects.requireNonNull(BLEConst.BleDeviceTypeMessageMap.get(startBleDeviceType)).split("=====")[0] + "开始连接");
            AppDaoOperation.updateDaoBleConnectData(startBleDeviceType, startBleDevice, BleDeviceConnectStatue.onConnectStart);
            EventBusUtils.sendStickyEvent(new Event(7, new BleDeviceConnectStatueInfoBean(startBleDeviceType, BleDeviceConnectStatue.onConnectStart, startBleDevice, null, true, 0, null)));
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            // Failure and success look the type up from the device's own MAC instead of the start
            // fields, so they stay correct when connects overlap.
            BleDeviceType daoDeviceType = AppDaoOperation.getDaoDeviceType(bleDevice.getMac());
            ToastUtils.showShort(Objects.requireNonNull(BLEConst.BleDeviceTypeMessageMap.get(daoDeviceType)).split("=====")[0] + "连接失败");
            AppDaoOperation.updateDaoBleConnectData(daoDeviceType, bleDevice, BleDeviceConnectStatue.onConnectFail);
            EventBusUtils.sendStickyEvent(new Event(7, new BleDeviceConnectStatueInfoBean(daoDeviceType, BleDeviceConnectStatue.onConnectFail, bleDevice, null, true, 0, exception)));

            // Records a Device_Connect event with the time, device name and outcome, keyed to the
            // top activity; the anonymous HashMap subclass fills itself in its initializer, and
            // being serializable it declares a serialVersionUID.
            UMengUtil.onEvent(ActivityUtils.getTopActivity(), "Device_Connect",
                    new HashMap<String, String>() {
                        private static final long serialVersionUID = 7113489902405702672L;

                        {
                            put("time", TimeUtil.timeStamp2Date(String.valueOf(System.currentTimeMillis()), null));
                            put("device", bleDevice.getName());
                            put("statue", "连接失败");
                        }
                    });
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

            // Only one device per type is recorded as connected. If another connected device
            // already has this stored type, the new connection is not disconnected here but gets
            // no toast, no stored success and no event; its record keeps whatever onStartConnect
            // wrote.
            BleDeviceType daoDeviceType = AppDaoOperation.getDaoDeviceType(bleDevice.getMac());
            List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
            // With an empty connected list the duplicate check is skipped and success is recorded
            // directly.
            if (!ObjectUtils.isEmpty(allConnectedDevice)) {//判断是否已有同类型的其他设备连接
                boolean isExistDevice = false;
                for (int i = 0, size = allConnectedDevice.size(); i < size; i++) {
                    BleDevice connectedDevice = allConnectedDevice.get(i);
                    if (!connectedDevice.getMac().equals(bleDevice.getMac())) {
                        BleDeviceType connectedDeviceType = AppDaoOperation.getDaoDeviceType(connectedDevice.getMac());
                        if (daoDeviceType == connectedDeviceType) {
                            isExistDevice = true;
                        }
                    }
                }

                if (!isExistDevice) {
                    ToastUtils.showShort(Objects.requireNonNull(BLEConst.BleDeviceTypeMessageMap.get(daoDeviceType)).split("=====")[0] + "连接成功");
                    AppDaoOperation.updateDaoBleConnectData(daoDeviceType, bleDevice, BleDeviceConnectStatue.onConnectSuccess);
                    EventBusUtils.sendStickyEvent(new Event(7, new BleDeviceConnectStatueInfoBean(daoDeviceType, BleDeviceConnectStatue.onConnectSuccess, bleDevice, gatt, true, status, null)));
                }
            } else {
                ToastUtils.showShort(Objects.requireNonNull(BLEConst.BleDeviceTypeMessageMap.get(daoDeviceType)).split("=====")[0] + "连接成功");
                AppDaoOperation.updateDaoBleConnectData(daoDeviceType, bleDevice, BleDeviceConnectStatue.onConnectSuccess);
                EventBusUtils.sendStickyEvent(new Event(7, new BleDeviceConnectStatueInfoBean(daoDeviceType, BleDeviceConnectStatue.onConnectSuccess, bleDevice, gatt, true, status, null)));
            }

            // The Device_Connect event is sent for every success, including those skipped above.
            UMengUtil.onEvent(ActivityUtils.getTopActivity(), "Device_Connect",
                    new HashMap<String, String>() {
                        private static final long serialVersionUID = -2520608062666458878L;

                        {
                            put("time", TimeUtil.timeStamp2Date(String.valueOf(System.currentTimeMillis()), null));
                            put("device", bleDevice.getName());
                            put("statue", "连接成功");
                        }
                    });
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // Acts only when the stored record for the device's type says onConnectSuccess;
            // disconnects of devices that never reached success, or whose record was already
            // marked otherwise, for example by getConnectBleDevice, are ignored, and no reconnect
            // starts for them.
            BleDeviceType daoDeviceType = AppDaoOperation.getDaoDeviceType(device.getMac());
            BleTypeDeviceBean daoBleConnectData = AppDaoOperation.getDaoBleConnectData(daoDeviceType);
            if (daoBleConnectData == null || (daoBleConnectData.getConnectStatue() != BleDeviceConnectStatue.onConnectSuccess)) return;

            ToastUtils.showShort(Objects.requireNonNull(BLEConst.BleDeviceTypeMessageMap.get(daoDeviceType)).split("=====")[0] + "失去连接");
            // When isActiveDisConnected is true the stored device is cleared by storing null;
            // otherwise the device is kept so the record still names the one being reconnected.
            AppDaoOperation.updateDaoBleConnectData(daoDeviceType, isActiveDisConnected ? null : device, BleDeviceConnectStatue.onConnectDisConnect);
            EventBusUtils.sendStickyEvent(new Event(7, new BleDeviceConnectStatueInfoBean(daoDeviceType, BleDeviceConnectStatue.onConnectDisConnect, device, gatt, isActiveDisConnected, status, null)));

            // Only an isActiveDisConnected of false goes on to the rescan.
            if (isActiveDisConnected) return;

            //被动断开后,扫描并重新连接该设备
            BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder();
            builder.setScanTimeOut(10000);
            builder.setDeviceMac(device.getMac());
            BleScanRuleConfig bleScanRuleConfig = builder.build();
            BleManager.getInstance().initScanRule(bleScanRuleConfig);
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {

                }

                @Override
                public void onScanning(BleDevice bleDevice) {

                    // The MAC filter already limits results; this comparison makes the connect
                    // depend on the address as well.
                    if (bleDevice.getMac().equals(device.getMac())) {
                        connectBleDevice(bleDevice);
                    }
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {

                }
            });
        }

        public BleDeviceType getStartBleDeviceType() {
            return startBleDeviceType;
        }

        public void setStartBleDeviceType(BleDeviceType startBleDeviceType) {
            this.startBleDeviceType = startBleDeviceType;
        }

        public BleDevice getStartBleDevice() {
            return startBleDevice;
        }

        public void setStartBleDevice(BleDevice startBleDevice) {
            this.startBleDevice = startBleDevice;
        }
    }

    /*============================================自定义接口=======================================*/

    public interface BLECheckListener {

        /**
         * isSupportBle is false when the phone lacks BLE or an adapter; isEnableBle is true only
         * when the adapter is on.
         */
        void bleBluetoothEnableState(boolean isSupportBle, boolean isEnableBle);

    }

    /*============================================消息类===========================================*/

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the BleUtil be collected even while messages for this handler
         * are still queued.
         */
        private final WeakReference<BleUtil> weakReference;

        private MyHandler(BleUtil bleUtil) {
            this.weakReference = new WeakReference<>(bleUtil);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BleUtil bleUtil = weakReference.get();
            if (bleUtil == null) return;

        }
    }
}
