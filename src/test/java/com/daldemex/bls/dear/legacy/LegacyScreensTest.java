/*
 * Opens screens and services directly and checks that each works: four test screens and the
 * training screen, the training screen's dialogs, a test screen that writes a file, the
 * riding-record list over a ride put straight into the local database, and the Bluetooth service's
 * start and bind. Tests that need a user first create and sign in an account through the base
 * class. The training tests fetch workout 1 from the server with that account's token through the
 * local get helper, then pass its data to the screen as an intent extra.
 */
package com.daldemex.bls.dear.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileIOUtils;
import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEService;
import com.daldemex.bls.dear.bean.TemporarySavedTrainData;
import com.daldemex.bls.dear.bean.TemporarySavedTrainDataList;
import com.daldemex.bls.dear.gen.DaoManager;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenData;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.test.TestActivity;
import com.daldemex.bls.dear.test.test1.Test1Activity;
import com.daldemex.bls.dear.test.test2.Test2Activity;
import com.daldemex.bls.dear.ui.activity.riding_record.RidingRecordActivity;
import com.daldemex.bls.dear.ui.activity.riding_record_details.RidingRecordDetailsActivity;
import com.daldemex.bls.dear.ui.activity.train.TrainActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.view.dialog.TrainStateDialog;
import com.daldemex.bls.dear.ui.view.dialog.TrainStateFragDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the first commit that nothing in the app reaches: each opens when started directly.
 */
public class LegacyScreensTest extends AppTestBase {

    @Test
    public void unreachedScreensOpenWhenStartedDirectly() {
        Account account = newAccount();
        signIn(account);
        // Two of the classes share the simple name TestActivity, so the second is written out in
        // full; the simple name labels whichever assertion fails.
        for (Class<? extends Activity> cls : new Class[]{TestActivity.class, Test1Activity.class, Test2Activity.class,
                com.daldemex.bls.dear.ui.test.TestActivity.class}) {
            assertFalse(cls.getSimpleName(), open(cls).isFinishing());
            // Each screen is given a step to settle before the next one opens.
            step();
        }

        // The legacy training screen takes the workout as its caller (the legacy TrainFragment) passes it.
        WorkoutRes workout = new Gson().fromJson(get("/v2/workout/1", account.token), WorkoutRes.class);
        // The extra key must match exactly what the training screen reads; without it the screen
        // has no workout to show.
        Intent train = new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class)
                .putExtra("Work_Out_Data_Bean", workout.getData());
        assertFalse(open(train).isFinishing());
        step();
        // The workout's own name on screen shows the extra was read, not only that the screen
        // stayed open.
        assertTrue(shows(workout.getData().getName()));
    }

    @Test
    public void legacyTrainingDialogsKeepTheirOwnTypeAndShownState() {
        Account account = newAccount();
        signIn(account);
        WorkoutRes workout = new Gson().fromJson(get("/v2/workout/1", account.token), WorkoutRes.class);
        TrainActivity screen = (TrainActivity) open(new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class)
                .putExtra("Work_Out_Data_Bean", workout.getData()));
        step();

        // The state dialog shows from the start; shown once more, it still counts as shown.
        TrainStateDialog state = ReflectionHelpers.getField(screen, "trainStateDialog");
        assertTrue(state.isShowing());
        state.show();
        assertTrue(state.isShow);
        // The second argument is null here; the dialog is shown twice to check that a repeat show
        // leaves its flag set.
        TrainStateFragDialog fragState = new TrainStateFragDialog(screen, null);
        fragState.show();
        fragState.show();
        assertTrue(fragState.isShow);
        fragState.dismiss();

        // A dialog made before another answers its own button: connect a device, not end the FTP test.
        MaterialDialog connect = screen.mPresenter.getCommentDialog2(screen, R.string.tv_5, "no_connect_left_btn");
        // Made after the connect dialog and then discarded, so the click below tests that the
        // later dialog did not take over the earlier one's button handling.
        screen.mPresenter.getCommentDialog(screen, R.string.tv_7, "right_btn_ftp_over");
        connect.show();
        connect.getActionButton(DialogAction.POSITIVE).performClick();
        // Reaching the device-management screen proves the positive button ran the connect action.
        waitFor(BleDeviceManageActivity.class);
    }

    @Test
    public void testScreenWritesTheRideFileHeaderTagFirst() {
        open(TestActivity.class);
        // The button writes the file named 11.proto in external storage; its first byte must be
        // the tag 0x01.
        click(R.id.btn_button2);
        assertEquals(0x01, FileIOUtils.readFile2BytesByStream(new File(Environment.getExternalStorageDirectory(), "11.proto"))[0]);
    }

    @Test
    public void ridingRecordListOpensASavedRideWithItsTotals() {
        // Three seconds at 40 m/s: 120 m, over the list's 100 m minimum.
        Account account = newAccount();
        signIn(account);
        List<TemporarySavedTrainData> samples = new ArrayList<>();
        for (int power : new int[]{100, 200, 300}) {
            TemporarySavedTrainData d = new TemporarySavedTrainData();
            d.power = power;
            d.heart = 120;
            d.cadence = 85;
            d.speed = 40;
            samples.add(d);
        }
        // The row is inserted directly so the list has a saved ride without riding one; the sample
        // list is stored as JSON inside it, and 188 sits where the FTP is kept.
        DaoManager.getInstance().getDaoSession().getTemporarySavedTrainGenDataDao().insert(new TemporarySavedTrainGenData(
                null, "Freecycle-1", account.mobile, 1700000000000L, "", true, account.uid, "自由骑行", "",
                0, 0, 0, new Gson().toJson(new TemporarySavedTrainDataList(samples)), 188));

        open(RidingRecordActivity.class);
        clickText("自由骑行");
        waitFor(RidingRecordDetailsActivity.class);
        // With powers 100, 200 and 300 the average is 600 / 3 = 200 W and the maximum is 300 W, so
        // both totals must appear.
        assertTrue(shows("200W"));
        assertTrue(shows("300W"));
    }

    @Test
    public void bleServiceStartsInTheForegroundAndBinds() {
        // The service is created and given a start command with flags 0 and start id 1 before it
        // is bound.
        ServiceController<BLEService> service = Robolectric.buildService(BLEService.class).create().startCommand(0, 1);
        IBinder binder = service.get().onBind(new Intent());
        assertTrue(binder instanceof BLEService.LocalBinder);
        // The foreground notification is checked only after 1600 ms have passed.
        advance(1600);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
    }

    /**
     * Builds the URL from the dear.server system property plus /indoor and the path, sending the
     * token as the Authorization header, and returns the raw body text.
     */
    private static String get(String path, String token) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(System.getProperty("dear.server") + "/indoor" + path).header("Authorization", token).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError so the calling test fails instead of
            // going on with no data.
            throw new AssertionError(e);
        }
    }
}
