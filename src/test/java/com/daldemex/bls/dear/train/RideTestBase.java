package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.MyScanCallback;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.TrainFreeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import devices.CadenceSensor;
import devices.HeartRateStrap;
import devices.SimulatedDevices;
import devices.Trainer;

/**
 * Rides on the simulated devices. The rides tick on the main looper, whose clock the tests drive; AppTestBase puts
 * RxJava's timers and io work (the course ride's per-second sample, the uploads) on the same looper, so they run in
 * order on the test's clock too.
 */
abstract class RideTestBase extends AppTestBase {

    protected SimulatedDevices devices;
    protected Account account;

    @Before
    public void installDevices() {
        devices = SimulatedDevices.install(RuntimeEnvironment.getApplication());
        SimulatedDevices.grantPermissions(RuntimeEnvironment.getApplication());
    }

    /** A new user's signed-in start, with the trainer, the heart-rate strap and the cadence sensor paired. */
    protected void startWithDevices() {
        // A new account each time means onlyRide sees only this test's rides.
        account = newAccount();
        signIn(account);
        launch();
        waitFor(HomeActivity.class);
        connect(BLEConst.BleDeviceType.RidingEquipment, Trainer.MAC);
        connect(BLEConst.BleDeviceType.HeartEquipment, HeartRateStrap.MAC);
        connect(BLEConst.BleDeviceType.CadenceEquipment, CadenceSensor.MAC);
    }

    /** Activity tab → 开始训练 → 开始骑行, through the count-down. */
    protected void startFreeRide() {
        click(R.id.btn_start_train);
        waitFor(TrainFreeActivity.class);
        tap("开始骑行");
        advance(5000);
    }

    /** Scans for the device's type and connects the device found, as the device screen does. */
    private void connect(BLEConst.BleDeviceType type, String mac) {
        // An array, so the anonymous callback can set it.
        BleDevice[] found = new BleDevice[1];
        App.getBLEUtil().scanBleDevice(type, new MyScanCallback() {
            @Override
            public void onScanStart(BLEConst.BleDeviceType bleDeviceType, String toConnectMac, boolean isAutoConnect) {
            }

            @Override
            public void onScanning(BLEConst.BleDeviceType bleDeviceType, String toConnectMac, BleDevice bleDevice) {
                // The scan may report other devices; only the one with the wanted MAC is kept, and
                // the last report of it wins.
                if (bleDevice.getMac().equals(mac)) found[0] = bleDevice;
            }

            @Override
            public void onScanFinish(BLEConst.BleDeviceType bleDeviceType, String toConnectMac, List<BleDevice> scanResultList) {
            }
        });
        waitUntil(type + " found", () -> found[0] != null);
        // The scan is stopped before connecting.
        App.getBLEUtil().stopScanBleDevice();
        App.getBLEUtil().connectBleDevice(found[0]);
        waitUntil(type + " connected", () -> App.getBLEUtil().isConnectedDevice(type));
    }

    /** Rides on for the given seconds of the app's clock, a second at a time. */
    protected void ride(int seconds) {
        // Idling one second at a time lets each per-second timer fire at its own second instead of
        // all catching up at once.
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        step();
    }

    /** Pauses with the title bar's button and holds the stop button until its ring completes (its own 2 s timer). */
    protected void stopRide() {
        // The stop button must show, and it does only while the ride is paused.
        click(R.id.btn_left_2);
        View stop = current().findViewById(R.id.btn_stop);
        assertTrue("stop button not shown", stop.isShown());
        // The button stays pressed until its text hides, which is when the ring has completed.
        // Only then is it released.
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitUntil("stop held", () -> !current().findViewById(R.id.btn_stop_text).isShown());
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Closes every screen, as when the app is swiped away, and starts it again from its launcher. */
    protected void restartApp() {
        // An unfinished ride stays in the local store across the restart.
        closeScreens();
        launch();
    }

    /** Taps the view showing exactly the text, in the topmost window that shows it (a dialog before its screen). */
    protected void tap(String text) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are searched from the last added, so a dialog is found before the screen under
        // it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v == null) continue;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            assertTrue("not clickable: " + text, v.performClick());
            step();
            return;
        }
        throw new AssertionError("nothing shows \"" + text + "\"; screens: " + reached);
    }

    /** Whether a window shown shows exactly the text (where shows() would also take a longer text holding it). */
    protected boolean showsExactly(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (find(root, text) != null) return true;
        }
        return false;
    }

    /** The value the current screen shows with the label (the readings' grids). */
    protected String shown(String label) {
        View v = find(current().getWindow().getDecorView(), label);
        assertTrue("no reading " + label, v != null);
        // The label and its value share a parent; the value is that parent's first tv_value.
        return ((TextView) ((View) v.getParent()).findViewById(R.id.tv_value)).getText().toString();
    }

    private static View find(View v, String text) {
        // A hidden view is skipped with all its children. The first match in depth-first child
        // order wins.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The signed-in user's only ride on the backend (its riding list). */
    protected JsonObject onlyRide() {
        // "from" is an hour ahead and "to" is 0, so a ride stamped just now is included. The test
        // fails unless there is exactly one day with exactly one ride.
        JsonObject days = get("/v1/app/data/riding/detail?from=" + (System.currentTimeMillis() / 1000 + 3600) + "&to=0&p=1").getAsJsonObject().getAsJsonObject("days");
        assertEquals(1, days.size());
        JsonArray rides = days.entrySet().iterator().next().getValue().getAsJsonObject().getAsJsonArray("info");
        assertEquals(1, rides.size());
        return rides.get(0).getAsJsonObject();
    }

    /** A GET to the backend stand-in as the signed-in user; returns the reply's data. */
    protected JsonElement get(String path) {
        // Paths sit under /indoor, and the token is sent as it is. The status code is not checked,
        // only the reply's "data".
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(System.getProperty("dear.server") + "/indoor" + path).header("Authorization", account.token).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data");
        } catch (IOException e) {
            // I/O errors become assertion failures, so tests need not declare them.
            throw new AssertionError(e);
        }
    }
}
