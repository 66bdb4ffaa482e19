/*
 * Drives free rides against the simulated devices through the UI. It checks the live readings, the
 * trainer's control mode and target as the rider changes resistance, target power and grade, and
 * what is saved and uploaded once the ride stops. Each test first starts the devices and the
 * free-ride screen, then advances simulated seconds with ride(n) before reading the displayed
 * values. Stopping either opens the ride's details or, for a very short ride, asks whether to
 * discard it.
 */
package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;

import devices.Trainer;

/** Free ride: Activity tab → 开始训练. */
public class FreeRideTest extends RideTestBase {

    @Test
    public void rideOfAMinuteWithResistanceTargetPowerAndGradeUploadsAndOpensItsDetails() {
        startWithDevices();
        startFreeRide();
        ride(60);
        // Power and heart rate must match the devices exactly. Cadence may be one RPM off the
        // simulated 85, and speed is only checked against a lower bound.
        assertEquals(String.valueOf(devices.getPower()), ((TextView) current().findViewById(R.id.tv_real_time_power)).getText().toString());
        assertEquals(String.valueOf(devices.getHeartRate()), shown("实时心率BPM"));
        assertEquals(85, Integer.parseInt(shown("实时踏频RPM")), 1);
        assertTrue(Float.parseFloat(shown("速度(公里/时)")) > 15);

        // Ten presses leave the seek bar at 10 and put the trainer into resistance mode with
        // target 10. The three-second advance lets that command reach the trainer before it is
        // read.
        for (int i = 0; i < 10; i++) current().findViewById(R.id.btn_resistance_add).performClick();
        advance(3000);
        assertEquals(10, ((IndicatorSeekBar) current().findViewById(R.id.sb_resistance)).getProgress());
        assertEquals(Trainer.Mode.RESISTANCE, devices.trainer.getMode());
        assertEquals(10, devices.trainer.getTarget(), 0);

        // Target power and grade are on the second page. The first tap on target power asks for the FTP (188 W is
        // kept); 50 % of it is 94 W.
        ((ViewPager) current().findViewById(R.id.vp_view)).setCurrentItem(1);
        click(R.id.btn_power_change);
        tap("确认");
        click(R.id.btn_power_change);
        for (int i = 0; i < 50; i++) current().findViewById(R.id.btn_add).performClick();
        click(R.id.btn_confirm);
        // Ten ridden seconds after confirming let the trainer switch to target-power mode, and the
        // simulated rider's power then settles within 1 W of the 94 W target.
        ride(10);
        assertEquals(Trainer.Mode.TARGET_POWER, devices.trainer.getMode());
        assertEquals(94, devices.trainer.getTarget(), 0);
        assertEquals(94, devices.getPower(), 1);

        // Three presses of the grade button give a 3 % grade in simulation mode; the target is a
        // float, hence the small tolerance.
        click(R.id.btn_gradient_change);
        for (int i = 0; i < 3; i++) current().findViewById(R.id.dialog_gradient_btn_add).performClick();
        click(R.id.dialog_gradient_btn_confirm);
        ride(5);
        assertEquals(Trainer.Mode.SIMULATION, devices.trainer.getMode());
        assertEquals(3, devices.trainer.getTarget(), 0.01);

        stopRide();
        String fileName = waitFor(TrainDataDetailsActivity.class).getIntent().getStringExtra("DaysBeanByFromTrainOver");
        // One sample is stored per ridden second, so 60 + 10 + 5 seconds give at least 75. The
        // uploaded summary must report that same count as its time, and the fit endpoint must
        // return one entry per second.
        int seconds = AppDaoOperation_Train.queryTrainDataChildBeanList(fileName).size();
        assertTrue(seconds >= 75);
        JsonObject ride = onlyRide();
        assertEquals(1, ride.get("type").getAsInt());
        assertEquals(seconds, ride.get("time").getAsInt());
        assertEquals(seconds, get("/v1/app/data/riding/fit/" + ride.get("did").getAsString()).getAsJsonArray().size());
    }

    @Test
    public void speedFollowsThePowerAndTheRidersWeightAndTheClockStopsWhileTheRiderDoes() {
        startWithDevices();
        startFreeRide();
        ride(30);
        String speedAt75kg = shown("速度(公里/时)");
        // With the cadence at zero the clock must hold across ten more seconds, and it must move
        // again once the cadence is back at 85.
        devices.setCadence(0);
        ride(10);
        String time = shown("运动时长");
        ride(10);
        assertEquals(time, shown("运动时长"));
        devices.setCadence(85);
        ride(5);
        assertFalse(time.equals(shown("运动时长")));

        // The profile's weight changes (here on the server; the Me tab brings it to the app), then a new ride.
        click(R.id.btn_left_2);
        click(R.id.btn_left_1);
        waitFor(HomeActivity.class);
        post("/v1/profile", account.token, "{\"weight\":120}");
        click(R.id.btn_bottom_bar_4);
        advance(2000);
        click(R.id.btn_bottom_bar_1);
        advance(1000);
        startFreeRide();
        ride(30);
        // At the heavier weight the same power must give a speed more than 1 km/h below the first
        // ride's speed.
        assertTrue(Float.parseFloat(shown("速度(公里/时)")) < Float.parseFloat(speedAt75kg) - 1);
    }

    @Test
    public void rideShorterThan100mAsksToDiscardOrGoOn() {
        startWithDevices();
        startFreeRide();
        ride(5);
        stopRide();
        // Five seconds fall short of the distance the app keeps, so stopping asks first; 继续训练 goes
        // on and the clock keeps running.
        assertTrue(shows("本次骑行距离过短，结束后将不保存训练数据，确定结束训练吗？"));
        tap("继续训练");
        String time = shown("运动时长");
        ride(3);
        assertFalse(time.equals(shown("运动时长")));

        stopRide();
        tap("结束训练");
        // Discarded: nothing to resume or upload, and the screen is ready for a new ride.
        assertTrue(shows("开始骑行"));
        // Neither query finds the discarded ride, so the next start neither offers to resume it
        // nor uploads it again.
        assertEquals(null, AppDaoOperation_Train.queryUnFinishTrainDataRootBean());
        assertTrue(AppDaoOperation_Train.queryUnUploadTrainDataRootBeanList().isEmpty());
    }
}
