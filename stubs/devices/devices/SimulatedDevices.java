// Stand-in for the BLE devices the app pairs with: switches on Bluetooth under Robolectric and registers a simulated
// smart trainer, heart-rate strap and cadence sensor, all driven by one simulated rider.
package devices;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The rider pedals at 85 rpm (setCadence changes it, 0 stops pedalling: cadence and power drop to 0). Power follows
 * the trainer's mode, heart rate rises with power. Once a second (a Handler on the main looper, so the test's clock
 * drives it) the rider moves on and each device notifies what it measures.
 */
public class SimulatedDevices {

    private static final long TICK_MS = 1000;

    public final Trainer trainer;
    public final HeartRateStrap heartRateStrap;
    public final CadenceSensor cadenceSensor;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int cadence = 85;
    private double power;
    private double heartRate = 70;
    private double seconds;
    private double crankRevolutions;
    private double lastCrankEvent;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            double revolutions = crankRevolutions + cadence / 60.0;
            if (Math.floor(revolutions) > Math.floor(crankRevolutions)) {
                lastCrankEvent = seconds - (revolutions - Math.floor(revolutions)) * 60 / cadence;
            }
            crankRevolutions = revolutions;
            power = cadence == 0 ? 0 : power + (trainer.demandedPower(cadence) - power) * 0.6;
            heartRate += (Math.min(190, 60 + 0.4 * power) - heartRate) * 0.1;
            trainer.tick(SimulatedDevices.this);
            heartRateStrap.tick(SimulatedDevices.this);
            cadenceSensor.tick(SimulatedDevices.this);
            handler.postDelayed(this, TICK_MS);
        }
    };

    private SimulatedDevices(BluetoothAdapter adapter) {
        trainer = new Trainer(adapter);
        heartRateStrap = new HeartRateStrap(adapter);
        cadenceSensor = new CadenceSensor(adapter);
        handler.postDelayed(tick, TICK_MS);
    }

    /** Turns Bluetooth LE on and puts the three devices in range, advertising. */
    public static SimulatedDevices install(Context context) {
        Application app = (Application) context.getApplicationContext();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return new SimulatedDevices(adapter);
    }

    /** Grants what the BLE screens ask for: location, Bluetooth, storage and phone state. */
    public static void grantPermissions(Application app) {
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Test switch: the rider's cadence in rpm; 0 stops pedalling. */
    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public int getCadence() {
        return cadence;
    }

    public int getPower() {
        return (int) Math.round(power);
    }

    public int getHeartRate() {
        return (int) Math.round(heartRate);
    }

    /** Cumulative crank revolutions as a uint16. */
    int crankRevolutions() {
        return (int) crankRevolutions & 0xFFFF;
    }

    /** Time of the last crank revolution as a uint16 in 1/1024 s. */
    int crankEventTime() {
        return (int) Math.round(lastCrankEvent * 1024) & 0xFFFF;
    }
}
