/*
 * Restarts the app during a ride or after a failed upload, and checks what HomeActivity offers at
 * the next start. The ride survives restartApp() in the local train database. An unfinished ride
 * is offered for resuming with its totals and comes back paused until 继续 is tapped, while a ride
 * left un-uploaded is sent again.
 */
package com.daldemex.bls.dear.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.TrainFreeActivity;
import com.daldemex.bls.dear.utils.ConvertUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** HomeActivity at the next start: the unfinished-ride dialog, and the upload of rides whose upload failed. */
public class ResumeAndReuploadTest extends RideTestBase {

    @Test
    public void rideCutOffIsResumedPausedWithItsTotalsAndFinished() {
        startWithDevices();
        startFreeRide();
        ride(40);
        click(R.id.btn_left_2);
        String distance = shown("里程(公里)");
        String kcal = shown("消耗Kcal");
        // The unfinished ride's sample count, one per second, is the reference for the clock shown
        // after the restart.
        int seconds = AppDaoOperation_Train.queryUnFinishTrainDataRootBean().getChildBeanList().size();

        restartApp();
        waitFor(HomeActivity.class);
        advance(1000);
        // The ride goes on from the second after its last sample.
        assertTrue(shows("训练时长：" + ConvertUtil.intToTimeHMS(seconds + 1)));
        tap("继续训练");
        waitFor(TrainFreeActivity.class);
        advance(1000);
        assertEquals(ConvertUtil.intToTimeHMS(seconds + 1), shown("运动时长"));
        // The resumed screen must show the same distance and kcal that were read before the
        // restart.
        assertEquals(distance, shown("里程(公里)"));
        assertEquals(kcal, shown("消耗Kcal"));
        tap("继续");
        ride(30);
        assertEquals(ConvertUtil.intToTimeHMS(seconds + 30), shown("运动时长"));
        stopRide();
        waitFor(TrainDataDetailsActivity.class);
        // The uploaded time of seconds + 30 shows that the samples from before the restart belong
        // to the same ride.
        assertEquals(seconds + 30, onlyRide().get("time").getAsInt());
    }

    @Test
    public void rideWhoseUploadFailedIsUploadedAtTheNextStart() {
        startWithDevices();
        startFreeRide();
        ride(30);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, stopping keeps the ride locally and shows the tip instead of
        // uploading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        stopRide();
        assertTrue(shows("训练数据已保存在本地，请在网络良好时重新上传"));
        tap("我知道了");
        waitFor(TrainDataDetailsActivity.class);

        // The network is restored before the restart so that the start-up upload can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        restartApp();
        waitFor(HomeActivity.class);
        // The tip first says 您有未上传成功的记录正在重新上传, then the result.
        waitUntil("upload result shown", () -> showsExactly("上传成功"));
        assertEquals(1, onlyRide().get("type").getAsInt());
        // After the successful upload nothing is left in the un-uploaded list.
        assertTrue(AppDaoOperation_Train.queryUnUploadTrainDataRootBeanList().isEmpty());
    }
}
