// Stand-in for the BLE devices the app pairs with: the smart trainer, controlled over FE-C-over-BLE and measuring
// power over the Cycling Power service, on Robolectric's Bluetooth shadows.
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Advertises the FE-C-over-BLE service and Cycling Power, with manufacturer data (test company id 0xFFFF) whose payload
 * starts 6B 00. Control: ANT acknowledged/broadcast frames (A4 09 4F|4E ch page d1..d7 checksum) written to the FE-C
 * write characteristic; a frame whose checksum is not the XOR of the bytes before it is dropped, as ANT specifies.
 * Pages: 0x30 basic resistance (0.5 % units), 0x31 target power (0.25 W units, LE), 0x33 track resistance (grade in
 * 0.01 % with offset -200 %, LE, and rolling resistance in 5e-5 units). Power: Cycling Power Measurement with crank data.
 */
public class Trainer extends BlePeripheral {

    public static final String MAC = "D0:5A:C1:00:00:01";
    public static final String NAME = "Sim Trainer";

    static final UUID FEC_SERVICE = UUID.fromString("6e40fec1-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID FEC_NOTIFY = UUID.fromString("6e40fec2-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID FEC_WRITE = UUID.fromString("6e40fec3-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CYCLING_POWER = uuid16(0x1818);
    static final UUID CYCLING_POWER_MEASUREMENT = uuid16(0x2A63);

    /** The control mode last set by the app; the trainer starts in basic resistance 0 %. */
    public enum Mode { RESISTANCE, TARGET_POWER, SIMULATION }

    private static final double RIDER_MASS_KG = 80;
    private static final double DEFAULT_ROLLING_RESISTANCE = 0.004;

    private Mode mode = Mode.RESISTANCE;
    private double target;
    private double rollingResistance = DEFAULT_ROLLING_RESISTANCE;
    private BluetoothGattCharacteristic control;
    private BluetoothGattCharacteristic powerMeasurement;
    private byte[] lastFrame;

    Trainer(BluetoothAdapter adapter) {
        super(adapter, MAC, NAME, advertisement(NAME, new UUID[]{FEC_SERVICE, CYCLING_POWER}, new byte[]{(byte) 0xFF, (byte) 0xFF, 0x6B, 0x00}));
    }

    /** The mode of the last valid control frame received. */
    public Mode getMode() {
        readControl();
        return mode;
    }

    /** The value of the last valid control frame: resistance in %, target power in W, or grade in %. */
    public double getTarget() {
        readControl();
        return target;
    }

    @Override
    List<BluetoothGattService> services() {
        control = new BluetoothGattCharacteristic(FEC_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        powerMeasurement = notifying(CYCLING_POWER_MEASUREMENT);
        lastFrame = null;
        // FEC_NOTIFY never sends anything here; a real FE-C trainer sends its data pages on it.
        return Arrays.asList(service(FEC_SERVICE, notifying(FEC_NOTIFY), control), service(CYCLING_POWER, powerMeasurement));
    }

    /** The power the trainer makes the rider hold at this cadence in the current mode. */
    double demandedPower(int cadence) {
        readControl();
        switch (mode) {
            case TARGET_POWER:
                return target;
            case SIMULATION:
                double speed = 6.0 * cadence / 85;
                double power = RIDER_MASS_KG * 9.81 * (target / 100 + rollingResistance) * speed + 0.5 * 1.2 * 0.4 * speed * speed * speed;
                return Math.max(0, power);
            default:
                return cadence * (1 + 0.05 * target);
        }
    }

    @Override
    void tick(SimulatedDevices rider) {
        if (powerMeasurement == null) return;
        int power = rider.getPower();
        int revolutions = rider.crankRevolutions();
        int eventTime = rider.crankEventTime();
        // flags 0x0020 (crank revolution data present), instantaneous power sint16, crank revolutions, last crank event
        notify(powerMeasurement, new byte[]{0x20, 0x00, (byte) power, (byte) (power >> 8),
                (byte) revolutions, (byte) (revolutions >> 8), (byte) eventTime, (byte) (eventTime >> 8)});
    }

    /** Takes the control frame the app wrote last, if it is new and valid. */
    private void readControl() {
        // Polled rather than handled on each write: of several frames written between polls, only
        // the last takes effect, unlike on a real trainer.
        byte[] frame = control == null ? null : control.getValue();
        if (frame == null || frame == lastFrame) return;
        lastFrame = frame;
        if (frame.length != 13 || (frame[0] & 0xFF) != 0xA4 || frame[1] != 9 || (frame[2] != 0x4F && frame[2] != 0x4E)) return;
        byte checksum = 0;
        for (int i = 0; i < 12; i++) checksum ^= frame[i];
        if (checksum != frame[12]) return;
        // Other pages, such as 0x32 wind resistance, are ignored.
        switch (frame[4] & 0xFF) {
            case 0x30:
                mode = Mode.RESISTANCE;
                target = (frame[11] & 0xFF) * 0.5;
                break;
            case 0x31:
                mode = Mode.TARGET_POWER;
                target = ((frame[10] & 0xFF) | (frame[11] & 0xFF) << 8) * 0.25;
                break;
            case 0x33:
                mode = Mode.SIMULATION;
                target = ((frame[9] & 0xFF) | (frame[10] & 0xFF) << 8) * 0.01 - 200;
                rollingResistance = (frame[11] & 0xFF) == 0xFF ? DEFAULT_ROLLING_RESISTANCE : (frame[11] & 0xFF) * 5e-5;
                break;
        }
    }
}
