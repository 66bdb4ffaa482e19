/*
 * Drives the device manager with simulated Bluetooth devices. startAtDeviceManager must run first
 * in each test: it installs the simulator into `sim`, optionally grants permissions, signs in, and
 * opens the manager. bind, pick and slotButton read and drive the manager's slots by their label
 * text. A slot counts as connected when its button reads 点击断开 and as free when it reads 连接.
 * restartApp imitates a process restart so reconnection at the next start can be checked.
 */
package com.daldemex.bls.dear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.webshop.WebShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import devices.CadenceSensor;
import devices.HeartRateStrap;
import devices.SimulatedDevices;
import devices.Trainer;

/**
 * The device manager (Me → 设备管理) with the simulated trainer, heart-rate strap and cadence sensor:
 * binding, unbinding, reconnecting at the next start, the shop links, and the Bluetooth error paths.
 */
public class DeviceManageTest extends AppTestBase {

    /**
     * Set by startAtDeviceManager; the tests use it to query and steer each simulated device.
     */
    private SimulatedDevices sim;

    @Test
    public void bindThreeUnbindOneAndTheNextStartReconnectsTheOthers() {
        startAtDeviceManager(true);
        bind("智能骑行台", Trainer.NAME);
        bind("心率设备", HeartRateStrap.NAME);
        bind("踏频设备", CadenceSensor.NAME);
        // All three devices report a connection after binding.
        assertTrue(sim.trainer.isConnected() && sim.heartRateStrap.isConnected() && sim.cadenceSensor.isConnected());

        // Tapping a bound slot asks to unbind it; confirm accepts.
        clickText("踏频设备");
        confirm();
        waitUntil("cadence sensor unbound", () -> !sim.cadenceSensor.isConnected() && "连接".equals(slotButton("踏频设备")));

        restartApp();
        waitFor(HomeActivity.class);
        // Only the devices still bound should come back after the restart.
        waitUntil("trainer and strap reconnected", () -> sim.trainer.isConnected() && sim.heartRateStrap.isConnected());
        openDeviceManager();
        assertEquals("点击断开", slotButton("智能骑行台"));
        assertEquals("点击断开", slotButton("心率设备"));
        assertEquals("连接", slotButton("踏频设备"));
        // The unbound sensor stays disconnected even though it is in range.
        assertFalse(sim.cadenceSensor.isConnected());
    }

    @Test
    public void shopIconAndBuyFooterOpenTheWebShop() {
        startAtDeviceManager(true);
        click(R.id.title_btn_right_1);
        // Gives the web shop screen a second to load its page.
        advance(1000);
        assertEquals("https://magene.taobao.com/", shopPage());

        current().onBackPressed();
        waitFor(BleDeviceManageActivity.class);
        clickText("心率设备");
        // The buy footer appears once the scan is over.
        waitUntil("scan over", () -> shows("购买"));
        clickText("购买");
        advance(1000);
        assertTrue(shopPage().endsWith("id=545890584881"));
    }

    @Test
    public void withBluetoothOffTheSlotAsksToTurnItOn() {
        startAtDeviceManager(true);
        BluetoothAdapter.getDefaultAdapter().disable();
        clickText("智能骑行台");
        // With Bluetooth off, the tap starts the system's request to enable it instead of
        // scanning.
        Intent asked = shadowOf(current()).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        // No scan ran, so the trainer is not listed.
        assertFalse(shows(Trainer.NAME));

        BluetoothAdapter.getDefaultAdapter().enable();
        bind("智能骑行台", Trainer.NAME);
    }

    @Test
    public void aFailedConnectionCanBeTriedAgain() {
        startAtDeviceManager(true);
        // The simulated trainer is made to fail its next connection attempts.
        sim.trainer.setConnectFails(true);
        clickText("智能骑行台");
        waitUntil("trainer found", () -> shows(Trainer.NAME));
        pick(Trainer.NAME);
        waitUntil("connection failed", () -> toasted("智能骑行台连接失败"));
        assertEquals("连接", slotButton("智能骑行台"));

        sim.trainer.setConnectFails(false);
        // The trainer is still in the scan list, so it is picked again without a new tap on the
        // slot.
        pick(Trainer.NAME);
        waitUntil("trainer connected", () -> "点击断开".equals(slotButton("智能骑行台")));
        assertTrue(sim.trainer.isConnected());
    }

    @Test
    public void aLostDeviceIsReconnectedWhenItComesBack() {
        startAtDeviceManager(true);
        bind("心率设备", HeartRateStrap.NAME);

        // The strap drops its link, as if out of range.
        sim.heartRateStrap.lose();
        waitUntil("strap lost", () -> toasted("心率设备失去连接") && "连接".equals(slotButton("心率设备")));
        // back in range before the app's 10 s search for it ends
        advance(3000);
        sim.heartRateStrap.comeBack();
        waitUntil("strap reconnected", () -> "点击断开".equals(slotButton("心率设备")));
        assertTrue(sim.heartRateStrap.isConnected());
    }

    @Test
    public void theFirstSlotTapAsksForLocationPermission() {
        // Without granted permissions, the first slot tap must ask for them.
        startAtDeviceManager(false);
        clickText("智能骑行台");
        // The permission request is made from UtilsTransActivity, whose shadow records it.
        Activity ask = waitFor(UtilsTransActivity.class);
        PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        SimulatedDevices.grantPermissions(RuntimeEnvironment.getApplication());
        // Grants first, then delivers the result; the zero-filled array marks every permission as
        // PERMISSION_GRANTED (0).
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        waitFor(BleDeviceManageActivity.class);
        waitUntil("trainer found", () -> shows(Trainer.NAME));
        pick(Trainer.NAME);
        waitUntil("trainer connected", () -> "点击断开".equals(slotButton("智能骑行台")));
    }

    /** A signed-in start with the simulated devices in range, then Me → 设备管理. */
    private void startAtDeviceManager(boolean permissionsGranted) {
        // Installs the simulated devices into the running application before the app starts.
        sim = SimulatedDevices.install(RuntimeEnvironment.getApplication());
        if (permissionsGranted) SimulatedDevices.grantPermissions(RuntimeEnvironment.getApplication());
        signIn(newAccount());
        launch();
        waitFor(HomeActivity.class);
        // Home switches Bluetooth on 2 s after it opens
        advance(2000);
        openDeviceManager();
    }

    private void openDeviceManager() {
        click(R.id.btn_bottom_bar_4);
        click(R.id.btn_device_manage);
        waitFor(BleDeviceManageActivity.class);
    }

    /** Taps the slot, picks the device from the scan list and waits until the slot shows it connected. */
    private void bind(String slot, String device) {
        clickText(slot);
        // Waits for the scan to list the device before picking it.
        waitUntil(device + " found", () -> shows(device));
        pick(device);
        waitUntil(device + " connected", () -> "点击断开".equals(slotButton(slot)));
    }

    /** Taps the device's row in the scan list. */
    private void pick(String device) {
        // Picks the first row of the scan list whose text contains the device name.
        RecyclerView list = current().findViewById(R.id.rv_device_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), device)) {
                assertTrue(list.getChildAt(i).performClick());
                step();
                return;
            }
        }
        // Fails the test when no row shows the device.
        throw new AssertionError(device + " is not in the scan list");
    }

    /** The app's process ends (its screens close, the system drops its Bluetooth links) and a new one starts. */
    private void restartApp() {
        // Finishes every screen in the stack, then lets the finishes run.
        for (ActivityController<? extends Activity> c : stack) c.get().finish();
        step();
        // Closes every GATT link the app holds to the three simulated addresses, as the system
        // would when the process dies.
        for (String mac : new String[]{Trainer.MAC, HeartRateStrap.MAC, CadenceSensor.MAC}) {
            for (BluetoothGatt gatt : shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts()) {
                gatt.close();
            }
        }
        // Runs the application's start again, so its startup code reconnects the bound devices.
        RuntimeEnvironment.getApplication().onCreate();
        launch();
    }

    /** Taps the positive button of the dialog on top. */
    private void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs pending work so the dialog's choice is handled before the test continues.
        step();
    }

    /** The address the web shop page on top loaded. */
    private String shopPage() {
        // Fails unless the web shop is the top screen.
        assertTrue(current() instanceof WebShopActivity);
        return shadowOf((WebView) current().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The text of the connect button in the device manager's row of the slot. */
    private String slotButton(String slot) {
        // The slot label's parent is its row, which holds the connect button.
        View row = (View) viewWithText(slot).getParent();
        return ((TextView) row.findViewById(R.id.btn_connect)).getText().toString();
    }

    /** Whether a toast said the text (the app's toasts carry their own view). */
}
