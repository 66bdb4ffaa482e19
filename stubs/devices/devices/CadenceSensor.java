// Stand-in for the BLE devices the app pairs with: the cadence sensor (Cycling Speed and Cadence service 0x1816), on
// Robolectric's Bluetooth shadows.
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Notifies CSC Measurement 0x2A5B once a second: flags 0x02 (crank revolution data present), cumulative crank
 * revolutions uint16 LE, last crank event time uint16 LE in 1/1024 s.
 */
public class CadenceSensor extends BlePeripheral {

    public static final String MAC = "D0:5A:C1:00:00:03";
    public static final String NAME = "Sim Cadence";

    static final UUID CYCLING_SPEED_AND_CADENCE = uuid16(0x1816);
    static final UUID CSC_MEASUREMENT = uuid16(0x2A5B);

    private BluetoothGattCharacteristic measurement;

    CadenceSensor(BluetoothAdapter adapter) {
        super(adapter, MAC, NAME, advertisement(NAME, new UUID[]{CYCLING_SPEED_AND_CADENCE}, null));
    }

    @Override
    List<BluetoothGattService> services() {
        measurement = notifying(CSC_MEASUREMENT);
        // The CSC Feature characteristic 0x2A5C, mandatory in the real service, is not offered
        // here.
        return Collections.singletonList(service(CYCLING_SPEED_AND_CADENCE, measurement));
    }

    @Override
    void tick(SimulatedDevices rider) {
        if (measurement == null) return;
        int revolutions = rider.crankRevolutions();
        int eventTime = rider.crankEventTime();
        notify(measurement, new byte[]{0x02, (byte) revolutions, (byte) (revolutions >> 8), (byte) eventTime, (byte) (eventTime >> 8)});
    }
}
