// Stand-in for the BLE devices the app pairs with: the heart-rate strap (Heart Rate service 0x180D), on Robolectric's
// Bluetooth shadows.
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Notifies Heart Rate Measurement 0x2A37 once a second: flags 0x00 (bit 0 clear: the value is a uint8), then the rate.
 */
public class HeartRateStrap extends BlePeripheral {

    public static final String MAC = "D0:5A:C1:00:00:02";
    public static final String NAME = "Sim HR";

    static final UUID HEART_RATE = uuid16(0x180D);
    static final UUID HEART_RATE_MEASUREMENT = uuid16(0x2A37);

    private BluetoothGattCharacteristic measurement;

    HeartRateStrap(BluetoothAdapter adapter) {
        super(adapter, MAC, NAME, advertisement(NAME, new UUID[]{HEART_RATE}, null));
    }

    @Override
    List<BluetoothGattService> services() {
        measurement = notifying(HEART_RATE_MEASUREMENT);
        return Collections.singletonList(service(HEART_RATE, measurement));
    }

    @Override
    void tick(SimulatedDevices rider) {
        if (measurement != null) notify(measurement, new byte[]{0x00, (byte) rider.getHeartRate()});
    }
}
