/*
 * Covers a trainer disconnecting mid-ride and uploads that fail, either with the server stopped
 * before the ride ends or after the ride file is stored but before the summary is posted. Each
 * upload test stops BackendServer and restarts it in a finally block so later tests find it
 * running. A failed upload leaves exactly one ride in the un-uploaded list for the next start.
 */
package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;

import org.junit.Test;

import java.io.IOException;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** What a ride does when its trainer goes away, and when its upload fails. */
public class RideErrorTest extends RideTestBase {

    @Test
    public void trainerLostMidRidePausesTheRideUntilItReconnects() {
        startWithDevices();
        startFreeRide();
        ride(20);
        // While the trainer is gone the tip shows, power reads --, and the clock holds through
        // five ridden seconds.
        devices.trainer.lose();
        advance(1000);
        assertTrue(shows("您的智能骑行台设备已断开，请重新连接"));
        assertEquals("--", ((TextView) current().findViewById(R.id.tv_real_time_power)).getText().toString());
        String time = shown("运动时长");
        ride(5);
        assertEquals(time, shown("运动时长"));

        // Three seconds after the trainer comes back the tip is gone; the power then follows the
        // device again and the clock moves on.
        devices.trainer.comeBack();
        advance(3000);
        assertFalse(shows("您的智能骑行台设备已断开，请重新连接"));
        ride(10);
        assertEquals(String.valueOf(devices.getPower()), ((TextView) current().findViewById(R.id.tv_real_time_power)).getText().toString());
        assertNotEquals(time, shown("运动时长"));
    }

    @Test
    public void uploadWithTheServerUnreachableSaysItFailed() throws IOException {
        startWithDevices();
        startFreeRide();
        ride(30);
        // The server is stopped before the ride ends, so the whole upload fails.
        BackendServer.stop();
        try {
            stopRide();
            waitUntil("upload failed", () -> shows("数据上传失败"));
        } finally {
            restartBackend();
        }
        // The ride stays for the upload at the next start.
        assertEquals(1, AppDaoOperation_Train.queryUnUploadTrainDataRootBeanList().size());
        // Dismissing the failure tip still opens the ride's details.
        tap("我知道了");
        waitFor(TrainDataDetailsActivity.class);
    }

    @Test
    public void rideSummaryFailingAfterTheFileUploadSaysItFailed() throws IOException {
        TestScheduler io = new TestScheduler();
        // Every io-scheduler task now waits until the test calls triggerActions, which lets it
        // stop the server between the file upload and the summary.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        startWithDevices();
        // Runs the io work queued while the devices start.
        io.triggerActions();
        startFreeRide();
        ride(30);
        stopRide();
        // The key has the same form as the one the records tests upload under, so the server's
        // file store can be polled for it.
        String key = "Buf/" + AppDaoOperation_Train.queryUnUploadTrainDataRootBeanList().get(0).getRootBean().getFile_name();
        // The ride file and the upload token; the upload SDK puts the file on its own thread, and the summary then
        // waits for the io scheduler.
        io.triggerActions();
        waitUntil("ride file stored", () -> stored(key));
        // The server is stopped only once the file is stored, so only the summary post can fail.
        BackendServer.stop();
        try {
            waitUntil("upload failed", () -> {
                // Each poll releases the queued io work, which lets the pending summary run and
                // fail.
                io.triggerActions();
                return shows("数据上传失败");
            });
        } finally {
            restartBackend();
        }
        assertEquals(1, AppDaoOperation_Train.queryUnUploadTrainDataRootBeanList().size());
    }

    /**
     * A 200 reply means the server holds the file; an I/O error fails the test as an assertion
     * error.
     */
    private static boolean stored(String key) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("dear.server") + "/files/" + key).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return r.code() == 200;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
