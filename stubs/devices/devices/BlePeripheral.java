// Stand-in for the BLE devices the app pairs with (smart trainer, heart-rate strap, cadence sensor): one simulated
// peripheral on Robolectric's Bluetooth shadows that advertises, accepts the app's GATT connection and notifies.
package devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A peripheral advertises one scan result (replayed by the shadow scanner to every scan the app starts) and answers
 * each connectGatt on its address: it offers its services and completes the connection after CONNECT_DELAY_MS, or
 * reports GATT error 133 when it is set to fail or is out of range. It notifies a measurement only while the app is
 * connected and has written "enable notification" to the characteristic's 0x2902 descriptor, as a real device does.
 */
public abstract class BlePeripheral {

    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_DELAY_MS = 200;
    /** GATT_ERROR, what the stack reports when a connection attempt fails. */
    private static final int GATT_ERROR = 133;

    public final String mac;
    private final BluetoothLeScanner scanner;
    private final ScanResult scanResult;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inRange = true;
    private boolean connectFails;
    /** The app's latest connection to this device. */
    private BluetoothGatt gatt;

    BlePeripheral(BluetoothAdapter adapter, String mac, String name, byte[] advertisement) {
        this.mac = mac;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnectGatt);
        scanner = adapter.getBluetoothLeScanner();
        // The RSSI is fixed at -60 dBm for every result; a real device's RSSI varies from one
        // result to the next.
        scanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, SystemClock.elapsedRealtimeNanos());
        shadowOf(scanner).addScanResult(scanResult);
    }

    /** The GATT services offered on a new connection (fresh objects, so every connection starts unsubscribed). */
    abstract List<BluetoothGattService> services();

    /** One second of the ride has passed: notify the current measurement. */
    abstract void tick(SimulatedDevices rider);

    /** Test switch: every following connection attempt fails with GATT error 133 (true) or succeeds (false). */
    public void setConnectFails(boolean connectFails) {
        this.connectFails = connectFails;
    }

    /** Test switch: the device goes out of range: it stops advertising and a live connection is lost. */
    public void lose() {
        inRange = false;
        ((Set<?>) ReflectionHelpers.getField(shadowOf(scanner), "scanResults")).remove(scanResult);
        if (isConnected()) shadowOf(gatt).notifyDisconnection(mac);
    }

    /** Test switch: the device is back in range and advertises again, also to scans already running. */
    public void comeBack() {
        inRange = true;
        shadowOf(scanner).addScanResult(scanResult);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult);
        }
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    private void onConnectGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        if (connectFails || !inRange) {
            // A real direct connection to an absent device fails only after the stack's connection
            // timeout, typically about 30 s; here it fails after CONNECT_DELAY_MS.
            handler.postDelayed(() -> shadowGatt.getGattCallback().onConnectionStateChange(newGatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED), CONNECT_DELAY_MS);
            return;
        }
        for (BluetoothGattService service : services()) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG) != null) {
                    shadowGatt.allowCharacteristicNotification(characteristic);
                }
            }
        }
        handler.postDelayed(() -> {
            if (!shadowGatt.isClosed()) shadowGatt.notifyConnection(mac);
        }, CONNECT_DELAY_MS);
    }

    /** Sends a notification if the app is connected and subscribed to the characteristic. */
    void notify(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (!isConnected() || !Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return;
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, value);
    }

    /*============================================GATT and advertising building blocks======================================*/

    static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) service.addCharacteristic(characteristic);
        return service;
    }

    /** A characteristic the device notifies, with its 0x2902 descriptor. */
    static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    /** Advertising data (flags, complete lists of service UUIDs) followed by the scan response (complete local name). */
    static byte[] advertisement(String name, UUID[] services, byte[] manufacturerData) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Nothing here keeps the advertising part within the 31 bytes a legacy advertising packet
        // holds, as a real device must.
        field(out, 0x01, new byte[]{0x06});
        ByteArrayOutputStream uuids16 = new ByteArrayOutputStream();
        for (UUID uuid : services) {
            boolean shortForm = uuid.getLeastSignificantBits() == 0x800000805f9b34fbL && (uuid.getMostSignificantBits() & 0xFFFF0000FFFFFFFFL) == 0x1000L;
            if (shortForm) {
                int value = (int) (uuid.getMostSignificantBits() >>> 32);
                uuids16.write(value);
                uuids16.write(value >> 8);
            } else {
                field(out, 0x07, littleEndian(uuid));
            }
        }
        if (uuids16.size() > 0) field(out, 0x03, uuids16.toByteArray());
        if (manufacturerData != null) field(out, 0xFF, manufacturerData);
        field(out, 0x09, name.getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static void field(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    private static byte[] littleEndian(UUID uuid) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (uuid.getLeastSignificantBits() >>> (8 * i));
            bytes[i + 8] = (byte) (uuid.getMostSignificantBits() >>> (8 * i));
        }
        return bytes;
    }
}
