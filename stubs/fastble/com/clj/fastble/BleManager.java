// Stand-in for FastBle (com.clj.fastble, not served): only the members this app calls, over android.bluetooth.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One scan at a time and one GATT connection per MAC address. Every callback is delivered on the
 * main thread, and all state is changed there only.
 */
public class BleManager {

    private static final int SPLIT_SIZE = 20;
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BluetoothLeScanner scanner;
    private BleScanCallback bleScanCallback;
    private final List<BleDevice> scanResultList = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] scanRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi(), scanRecord, result.getTimestampNanos());
            handler.post(() -> onScanned(bleDevice));
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        handler = new Handler(Looper.getMainLooper());
        connections.clear();
        scanState = BleScanState.STATE_IDLE;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isSupportBle() {
        return bluetoothAdapter != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    /*============================================扫描===========================================*/

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scan(BleScanCallback callback) {
        BluetoothLeScanner leScanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanState == BleScanState.STATE_SCANNING || leScanner == null) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanner = leScanner;
        bleScanCallback = callback;
        scanResultList.clear();
        handler.post(() -> callback.onScanStarted(true));
        scanner.startScan(scanCallback);
        if (scanRuleConfig.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        handler.removeCallbacks(scanTimeout);
        scanState = BleScanState.STATE_IDLE;
        scanner.stopScan(scanCallback);
        BleScanCallback callback = bleScanCallback;
        List<BleDevice> list = new ArrayList<>(scanResultList);
        handler.post(() -> callback.onScanFinished(list));
    }

    /**
     * Applies the MAC rule and reports each address once per scan.
     */
    private void onScanned(BleDevice bleDevice) {
        if (scanState != BleScanState.STATE_SCANNING) return;
        // Only the device MAC rule is applied here. FastBle's scan rule can also filter by service
        // UUIDs and device names, and this stub ignores those settings.
        String deviceMac = scanRuleConfig.getDeviceMac();
        if (deviceMac != null && !deviceMac.equalsIgnoreCase(bleDevice.getMac())) return;
        for (BleDevice found : scanResultList) {
            if (found.getMac().equals(bleDevice.getMac())) return;
        }
        scanResultList.add(bleDevice);
        bleScanCallback.onScanning(bleDevice);
    }

    /*============================================连接===========================================*/

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        if (bleDevice == null || bleDevice.getDevice() == null || !isBlueEnable()) {
            handler.post(() -> callback.onConnectFail(bleDevice, new BleException("Bluetooth not enable or no device")));
            return;
        }
        Connection existing = connections.get(bleDevice.getMac());
        if (existing != null) {
            if (existing.state == BluetoothProfile.STATE_CONNECTED) {
                handler.post(() -> callback.onConnectSuccess(existing.bleDevice, existing.gatt, BluetoothGatt.GATT_SUCCESS));
            }
            return;
        }
        // This stub sets no connect timeout and never retries. FastBle can end a connect attempt
        // after a set time and reconnect a set number of times, so a connection here can stay in
        // the connecting state until the GATT callback reports a change.
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        handler.post(callback::onStartConnect);
        connection.gatt = bleDevice.getDevice().connectGatt(context, false, connection);
        if (connection.gatt == null) {
            connections.remove(bleDevice.getMac());
            handler.post(() -> callback.onConnectFail(bleDevice, new BleException("connectGatt returned null")));
        }
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.remove(bleDevice.getMac());
        if (connection == null) return;
        connection.gatt.disconnect();
        connection.gatt.close();
        handler.post(() -> connection.callback.onDisConnected(true, connection.bleDevice, connection.gatt, BluetoothGatt.GATT_SUCCESS));
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        Connection connection = connections.get(mac);
        return connection != null && connection.state == BluetoothProfile.STATE_CONNECTED;
    }

    public int getConnectState(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        return connection == null ? BluetoothProfile.STATE_DISCONNECTED : connection.state;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.state == BluetoothProfile.STATE_CONNECTED) {
                list.add(connection.bleDevice);
            }
        }
        return list;
    }

    /*============================================通知/写入======================================*/

    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify, BleNotifyCallback callback) {
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuid_service, uuid_notify);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            handler.post(() -> callback.onNotifyFailure(new BleException("notify not possible on " + uuid_notify)));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        enableDescriptor(connection, characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, callback);
    }

    public void indicate(BleDevice bleDevice, String uuid_service, String uuid_indicate, BleIndicateCallback callback) {
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuid_service, uuid_indicate);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            handler.post(() -> callback.onIndicateFailure(new BleException("indicate not possible on " + uuid_indicate)));
            return;
        }
        connection.indicateCallbacks.put(characteristic.getUuid(), callback);
        enableDescriptor(connection, characteristic, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, callback);
    }

    public void stopNotify(BleDevice bleDevice, String uuid_service, String uuid_notify) {
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuid_service, uuid_notify);
        if (characteristic == null) return;
        connection.notifyCallbacks.remove(characteristic.getUuid());
        connection.pendingDescriptors.remove(characteristic.getUuid());
        connection.gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * split=true sends 20-byte packets, each one after the previous write is confirmed.
     */
    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data, boolean split, BleWriteCallback callback) {
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuid_service, uuid_write);
        if (data == null || characteristic == null) {
            handler.post(() -> callback.onWriteFailure(new BleException("write not possible on " + uuid_write)));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        if (split && data.length > SPLIT_SIZE) {
            for (int i = 0; i < data.length; i += SPLIT_SIZE) {
                packets.add(Arrays.copyOfRange(data, i, Math.min(i + SPLIT_SIZE, data.length)));
            }
        } else {
            packets.add(data);
        }
        Writer writer = new Writer(characteristic, packets, callback);
        connection.writers.put(characteristic.getUuid(), writer);
        sendPacket(connection, writer);
    }

    private void sendPacket(Connection connection, Writer writer) {
        writer.characteristic.setValue(writer.packets.get(writer.sent));
        if (!connection.gatt.writeCharacteristic(writer.characteristic)) {
            connection.writers.remove(writer.characteristic.getUuid());
            handler.post(() -> writer.callback.onWriteFailure(new BleException("writeCharacteristic refused")));
        }
    }

    /**
     * Writes the client characteristic configuration descriptor when the characteristic has one;
     * success is then reported from onDescriptorWrite.
     */
    private void enableDescriptor(Connection connection, BluetoothGattCharacteristic characteristic, byte[] value, Object callback) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            handler.post(() -> reportSubscribe(callback, BluetoothGatt.GATT_SUCCESS));
            return;
        }
        connection.pendingDescriptors.put(characteristic.getUuid(), callback);
        descriptor.setValue(value);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.pendingDescriptors.remove(characteristic.getUuid());
            handler.post(() -> reportSubscribe(callback, BluetoothGatt.GATT_FAILURE));
        }
    }

    private void reportSubscribe(Object callback, int status) {
        boolean success = status == BluetoothGatt.GATT_SUCCESS;
        if (callback instanceof BleNotifyCallback) {
            if (success) ((BleNotifyCallback) callback).onNotifySuccess();
            else ((BleNotifyCallback) callback).onNotifyFailure(new BleException("descriptor write status " + status));
        } else if (callback instanceof BleIndicateCallback) {
            if (success) ((BleIndicateCallback) callback).onIndicateSuccess();
            else ((BleIndicateCallback) callback).onIndicateFailure(new BleException("descriptor write status " + status));
        }
    }

    private Connection connected(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return connection != null && connection.state == BluetoothProfile.STATE_CONNECTED ? connection : null;
    }

    private BluetoothGattCharacteristic characteristic(Connection connection, String uuidService, String uuidCharacteristic) {
        if (connection == null) return null;
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(uuidService));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    /*============================================内部类===========================================*/

    private static class Writer {
        private final BluetoothGattCharacteristic characteristic;
        private final List<byte[]> packets;
        private final BleWriteCallback callback;
        private int sent;

        private Writer(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    /**
     * The GATT callback of one device. A callback for a connection that is no longer in the map
     * (disconnected by the app or failed) is ignored.
     */
    private class Connection extends BluetoothGattCallback {
        private final BleDevice bleDevice;
        private final BleGattCallback callback;
        private BluetoothGatt gatt;
        private int state = BluetoothProfile.STATE_CONNECTING;
        private final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        private final Map<UUID, BleIndicateCallback> indicateCallbacks = new HashMap<>();
        private final Map<UUID, Object> pendingDescriptors = new HashMap<>();
        private final Map<UUID, Writer> writers = new HashMap<>();

        private Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        private boolean isCurrent() {
            return connections.get(bleDevice.getMac()) == this;
        }

        private void fail(String description) {
            connections.remove(bleDevice.getMac());
            gatt.disconnect();
            gatt.close();
            callback.onConnectFail(bleDevice, new BleException(description));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (!isCurrent()) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (state == BluetoothProfile.STATE_CONNECTING && !gatt.discoverServices()) {
                        fail("discoverServices refused");
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connections.remove(bleDevice.getMac());
                    gatt.close();
                    if (state == BluetoothProfile.STATE_CONNECTED) {
                        callback.onDisConnected(false, bleDevice, gatt, status);
                    } else {
                        callback.onConnectFail(bleDevice, new BleException("connection closed, gatt status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (!isCurrent() || state != BluetoothProfile.STATE_CONNECTING) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    state = BluetoothProfile.STATE_CONNECTED;
                    callback.onConnectSuccess(bleDevice, gatt, status);
                } else {
                    fail("service discovery failed, gatt status " + status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                Object pending = pendingDescriptors.remove(uuid);
                if (pending != null) reportSubscribe(pending, status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            UUID uuid = characteristic.getUuid();
            byte[] data = value.clone();
            handler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                if (notifyCallback != null) notifyCallback.onCharacteristicChanged(data);
                BleIndicateCallback indicateCallback = indicateCallbacks.get(uuid);
                if (indicateCallback != null) indicateCallback.onCharacteristicChanged(data);
            });
        }

        /**
         * Called instead of the three-argument form before API 33.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                Writer writer = writers.get(uuid);
                if (writer == null) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writers.remove(uuid);
                    writer.callback.onWriteFailure(new BleException("write failed, gatt status " + status));
                    return;
                }
                writer.sent++;
                boolean done = writer.sent == writer.packets.size();
                // Removed before reporting, so a write started from onWriteSuccess is kept.
                if (done) writers.remove(uuid);
                writer.callback.onWriteSuccess(writer.sent, writer.packets.size(), writer.packets.get(writer.sent - 1));
                if (!done) sendPacket(this, writer);
            });
        }
    }
}
