/*
 * Drives course rides through the app's screens with simulated devices from the base class, and
 * checks the trainer's target power step by step, the samples saved locally and the ride uploaded
 * to the server. Targets are percentages of the 188 W FTP. A last test checks the switch view on
 * its own, outside any ride.
 */
package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.WXSwitchButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import devices.Trainer;

/** Course rides in ERG mode: a workout's steps set the trainer's target power (% of the FTP, 188 W). */
public class CourseRideTest extends RideTestBase {

    @Test
    public void shortWorkoutFollowsItsStepsToTheEndAndUploads() {
        startWithDevices();
        tap("入门骑行");
        advance(1000);
        tap("一分钟快速体验");
        waitFor(TrainDetailActivity.class);
        tap("加入训练");
        advance(1000);
        // The first 开始训练 asks for the FTP (188 W is kept); the button then takes 3 s before it answers again.
        tap("开始训练");
        tap("确认");
        advance(3000);
        tap("开始训练");
        waitFor(TrainCourseActivity.class);
        tap("开始训练");
        advance(5000);

        // After 15 and then 20 more, the ride is 35 in, past the 30 s warm-up and into the next
        // step.
        ride(15);
        assertTrue(shows("热身  30s  50%FTP"));
        assertEquals(Trainer.Mode.TARGET_POWER, devices.trainer.getMode());
        // The warm-up step at 50% of 188 W gives 94 W.
        assertEquals(94, devices.trainer.getTarget(), 0);
        ride(20);
        assertTrue(shows("提高功率到 75% FTP"));
        // The next step at 75% of 188 W gives 141 W; the measured power may differ from it by 1.
        assertEquals(141, devices.trainer.getTarget(), 0);
        assertEquals(141, devices.getPower(), 1);

        ride(30);
        String fileName = waitFor(TrainDataDetailsActivity.class).getIntent().getStringExtra("DaysBeanByFromTrainOver");
        // Riding 30 more, to 65 in total, passes the one-minute end, and exactly 60 samples are
        // saved under the file name the details screen receives.
        assertEquals(60, AppDaoOperation_Train.queryTrainDataChildBeanList(fileName).size());
        JsonObject ride = onlyRide();
        assertEquals(2, ride.get("type").getAsInt());
        assertEquals(60, ride.get("time").getAsInt());
        assertEquals("一分钟快速体验", ride.get("name").getAsString());
    }

    @Test
    public void ftpTestToItsEndSavesNinetyFivePercentOfTheAveragePower() {
        startWithDevices();
        tap("FTP :  188W");
        tap("FTP测试");
        waitFor(TrainCourseActivity.class);
        tap("开始训练");
        advance(5000);
        // Riding 1801 leaves 1800 saved samples, which the next check requires.
        ride(1801);

        List<Gen_TrainData_Child_Bean> samples = AppDaoOperation_Train.queryUnUploadTrainDataRootBeanList().get(0).getChildBeanList();
        int total = 0;
        for (Gen_TrainData_Child_Bean sample : samples) total += sample.getReal_power();
        // The cast drops the fraction: an average of 200 W gives 0.95 × 200 = 190 W.
        int ftp = (int) (0.95 * total / samples.size());
        assertEquals(1800, samples.size());
        assertTrue(shows("你的FTP值是 " + ftp + "W"));
        tap("确定");
        waitFor(TrainDataDetailsActivity.class);
        // The server's user info must now hold the FTP the app showed.
        assertEquals(ftp, get("/v1/app/user/info").getAsJsonObject().get("ftp").getAsInt());
        assertEquals("FTP测试", onlyRide().get("tag").getAsString());
    }

    @Test
    public void targetPowerSwitchTurnedOffKeepsItsBallAtTheOffEndWhenResized() {
        WXSwitchButton button = new WXSwitchButton(RuntimeEnvironment.getApplication());
        // Laid out at 120 by 60, then clicked to toggle it, with 300 ms for its animation to
        // finish.
        button.layout(0, 0, 120, 60);
        button.performClick();
        advance(300);
        button.layout(0, 0, 240, 120);
        // After the resize to 240 by 120, the ball's x position, read by reflection, must be
        // exactly 60.
        assertEquals(60, (float) ReflectionHelpers.getField(button, "mSwitchBallx"), 0);
    }
}
