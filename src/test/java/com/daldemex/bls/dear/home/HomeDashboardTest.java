package com.daldemex.bls.dear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.gen.Gen_TrainData_Root_Bean;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata.TrainDateDataActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.CourseDetail2Activity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.TrainFreeActivity;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.Wanlu;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.BackendServer;

/**
 * Home after log-in with its four tabs, what it does at its start, and its Activity tab: the riding
 * dashboard (GET /v1/app/main/riding) with this week's totals, my workouts and recommended courses,
 * and the FTP setting.
 */
public class HomeDashboardTest extends AppTestBase {

    @Test
    public void homeOpensWithItsTabsAndTheDashboardButtonsLeadToTheOtherTabsAndScreens() {
        // Adding workout 4 before sign-in gives the dashboard one of my workouts to show ("节奏骑行
        // 2×15").
        Account a = newAccount();
        post("/v1/app/train/4", a.token, "{}");
        signIn(a);
        launch();
        HomeActivity home = waitFor(HomeActivity.class);
        closeNotice();
        assertEquals(0, shownTab(home));
        // the Activity tab's pages: 室内骑行 holds the dashboard, the other three are placeholders
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_top_bar)).getChildAt(0);
        ViewPager pages = home.findViewById(R.id.vp_view);
        // Page 0 comes last so that the dashboard is the shown page afterwards.
        for (int i : new int[]{1, 2, 3, 0}) {
            assertTrue(tabs.getChildAt(i).performClick());
            step();
            assertEquals(i, pages.getCurrentItem());
        }
        waitUntil("the dashboard", () -> shows("节奏骑行 2×15"));

        int[] bar = {R.id.btn_bottom_bar_1, R.id.btn_bottom_bar_2, R.id.btn_bottom_bar_3, R.id.btn_bottom_bar_4};
        // Ends on tab 0, which the dashboard buttons below need.
        for (int i : new int[]{2, 3, 0}) {
            click(bar[i]);
            assertEquals(i, shownTab(home));
        }
        // 添加训练 and 推荐课程 lead to the Course tab (a bar button takes one tap in 0.5 s of real time,
        // which 50 steps take at least)
        click(R.id.btn_add_riding_train);
        assertEquals(2, shownTab(home));
        advance(5000);
        click(bar[0]);
        click(R.id.btn_recommend_train_course);
        assertEquals(2, shownTab(home));
        advance(5000);
        click(bar[0]);
        assertEquals(0, shownTab(home));
        // the other buttons lead to their screens
        opens(() -> click(R.id.btn_start_train), TrainFreeActivity.class);
        opens(() -> click(R.id.btn_training_weekly), TrainDateDataActivity.class);
        opens(() -> clickText("节奏骑行 2×15"), TrainDetailActivity.class);
        opens(() -> clickText("入门骑行"), CourseDetail2Activity.class);
        opens(() -> {
            click(R.id.btn_ftp);
            clickButton("FTP测试");
        }, TrainCourseActivity.class);
    }

    /** The tap opens the screen; going back from it returns to Home. */
    private void opens(Runnable tap, Class<? extends android.app.Activity> screen) {
        tap.run();
        waitFor(screen).finish();
        waitFor(HomeActivity.class);
    }

    @Test
    public void activityTabShowsWeekTotalsAndMyWorkoutsAndLeavingOneByLongPressRemovesIt() {
        ConstVariable.showAC1FragRTAdapterFootView = false; // set for the process by a tap on the footer
        Account a = newAccount();
        // Worked numbers for the totals below: 1800 s shows as "30" minutes, 12345 m as "12.35"
        // km, 321.5 kcal as is, and one ride on one day.
        seedRide(a, System.currentTimeMillis() / 1000, 1800, 12345, 321.5);
        // Added in order 1 to 5, so the oldest, workout 1, is the one the four-row list keeps
        // behind the footer.
        for (int wid = 1; wid <= 5; wid++) post("/v1/app/train/" + wid, a.token, "{}");
        signIn(a);
        launch();
        HomeActivity home = waitFor(HomeActivity.class);
        closeNotice();
        waitUntil("this week's totals", () -> text(home, R.id.tv_train_all_time).equals("30") && shows("甜区间歇 3×8"));
        assertEquals("12.35", text(home, R.id.tv_train_all_distance));
        assertEquals("321.5", text(home, R.id.tv_train_all_kcal));
        assertEquals("1", text(home, R.id.tv_train_all_number));
        assertEquals("1", text(home, R.id.tv_train_all_days));
        // the newest four workouts, and a footer that shows the fifth
        assertFalse(shows("一分钟快速体验"));
        clickText("查看全部训练");
        assertTrue(shows("一分钟快速体验") && shows("爬坡重复 5×3"));

        // The long press opens the row's menu; after leaving, the list must still hold the others,
        // the one from behind the footer included.
        row("有氧耐力 30 分钟").performLongClick();
        step();
        clickText("退出训练");
        clickButton("确定");
        waitUntil("the workout left", () -> shows("退出成功") && !shows("有氧耐力 30 分钟"));
        assertTrue(shows("一分钟快速体验") && shows("甜区间歇 3×8"));
    }

    @Test
    public void setFtpFromTheDashboardAfterOutOfRangeTries() {
        Account a = newAccount();
        signIn(a);
        launch();
        HomeActivity home = waitFor(HomeActivity.class);
        closeNotice();
        // A new account's FTP is 188 W.
        assertEquals("FTP :  188W", text(home, R.id.btn_ftp));
        click(R.id.btn_ftp);
        // 801 is one over the 800 W limit.
        enterFtp("801");
        assertTrue(shows("FTP值需在30~800W之间，请修改"));
        clickButton("修改");
        // Eleven digits exceed a Java int (at most 2147483647); this must still get the range
        // message.
        enterFtp("12345678901");
        assertTrue(shows("FTP值需在30~800W之间，请修改"));
        clickButton("修改");
        enterFtp("250");
        assertEquals("FTP :  250W", text(home, R.id.btn_ftp));
        // The accepted value must reach both the server and the local store.
        waitUntil("the FTP saved", () -> get("/v1/app/user/info", a.token).getAsJsonObject("data").get("ftp").getAsInt() == 250);
        assertEquals(250, AccountUtils.getUserInfo_Ftp());
    }

    @Test
    public void emptyDashboardForANewRiderThenForOneWithoutRidesThisWeekAfterAPullToRefresh() {
        Account a = newAccount();
        signIn(a);
        launch();
        HomeActivity home = waitFor(HomeActivity.class);
        closeNotice();
        waitUntil("the first-ride prompt", () -> shows("“开始第一次室内骑行训练吧”"));
        // A new rider gets iv_empty_2 and no week content at all, the weekly button included.
        assertTrue(home.findViewById(R.id.iv_empty_2).isShown() && !home.findViewById(R.id.iv_empty_1).isShown());
        assertFalse(home.findViewById(R.id.cl_content).isShown() || home.findViewById(R.id.btn_training_weekly).isShown());
        assertTrue(shows("还没有添加训练"));

        // Eight days back (691200 s) lies outside this week whatever the weekday, so the account
        // has a ride but the week's totals are empty.
        seedRide(a, System.currentTimeMillis() / 1000 - 8 * 24 * 3600, 1800, 12345, 321.5);
        post("/v1/app/train/4", a.token, "{}");
        pullToRefresh(home);
        waitUntil("no rides this week", () -> shows("近期没有训练记录，赶紧开始训练吧～") && shows("节奏骑行 2×15"));
        assertTrue(home.findViewById(R.id.iv_empty_1).isShown() && !home.findViewById(R.id.iv_empty_2).isShown());
        assertTrue(home.findViewById(R.id.btn_training_weekly).isShown() && !home.findViewById(R.id.cl_content).isShown());
        assertFalse(shows("还没有添加训练"));
    }

    @Test
    public void failedRequestsLeaveTheDashboardAsItWas() throws Exception {
        Account a = newAccount();
        post("/v1/app/train/4", a.token, "{}");
        signIn(a);
        launch();
        HomeActivity home = waitFor(HomeActivity.class);
        closeNotice();
        waitUntil("the dashboard", () -> shows("节奏骑行 2×15"));
        SwipeRefreshLayout refresh = home.findViewById(R.id.rf_layout);
        // the server doesn't answer: the spinner stops, the dashboard stays
        BackendServer.stop();
        try {
            pullToRefresh(home);
            waitUntil("the refresh given up", () -> !refresh.isRefreshing());
        } finally {
            restartBackend();
        }
        assertTrue(shows("节奏骑行 2×15"));
        // the workout was left elsewhere meanwhile: leaving it here says so
        post("/v1/app/train/del/4", a.token, "{}");
        row("节奏骑行 2×15").performLongClick();
        step();
        clickText("退出训练");
        clickButton("确定");
        waitUntil("the answer", () -> shows("此训练未添加"));
        // offline: a valid FTP is kept back, and the dashboard says there is no network
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to put the network back after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btn_ftp);
        enterFtp("250");
        assertTrue(shows("网络连接失败,请检查网络后重试！"));
        // Offline, neither the shown nor the stored FTP may change from 188.
        assertEquals("FTP :  188W", text(home, R.id.btn_ftp));
        assertEquals(188, AccountUtils.getUserInfo_Ftp());
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    @Test
    public void aRefreshWhoseTokenRanOutWhileTheServerDoesNotAnswerGivesUp() throws Exception {
        Account a = newAccount();
        signIn(a);
        launch();
        HomeActivity home = waitFor(HomeActivity.class);
        closeNotice();
        // the access token runs out while the app is open, so the next request refreshes it first
        BackendServer.accessTokenSeconds = -3600;
        try {
            // Gives the app such an expired token, so its next request must refresh it while the
            // server is down.
            AccountUtils.setUserInfo_Token(get("/v1/app/token/refresh", a.refreshToken).getAsJsonObject("data").get("token").getAsString());
            BackendServer.stop();
            pullToRefresh(home);
            waitUntil("the refresh given up", () -> !((SwipeRefreshLayout) home.findViewById(R.id.rf_layout)).isRefreshing());
        } finally {
            // Back to the two-hour lifetime that later tests expect.
            BackendServer.accessTokenSeconds = 2 * 3600;
            restartBackend();
        }
    }

    @Test
    public void homeStartsWithAnUnfinishedRideAndAnUnsentOneWhileTheServerDoesNotAnswer() throws Exception {
        signIn(newAccount());
        long now = System.currentTimeMillis();
        // Two rides of workout type 1 are stored before Home opens; with the server down, one must
        // lead to the resume dialog and the other to a report of 0 sent and 1 failed.
        storeRide(CommonUtils.getTrainFileName(1, now - 3600 * 1000), true, 60);
        storeRide(CommonUtils.getTrainFileName(1, now - 600 * 1000), false, 10);
        BackendServer.stop();
        try {
            open(HomeActivity.class);
            // the unfinished ride is offered to resume; the unsent one is tried and reported
            waitUntil("the resume dialog", () -> shows("训练时长："));
            waitUntil("the upload result", () -> shows("数据上传失败"));
            assertTrue(shows("有0条记录上传成功，1条失败"));
        } finally {
            restartBackend();
        }
    }


    /** A free ride at 8 m/s, one sample a second, stored as the ride screens store it; finished by the rider or cut off. */
    private static void storeRide(String file, boolean finished, int seconds) {
        // The start time is set back by the ride's length, so the ride ends now.
        AppDaoOperation_Train.insertTrainDataRootBean(new Gen_TrainData_Root_Bean(null, "", 1, 188,
                System.currentTimeMillis() - seconds * 1000L, 0, 0, seconds, finished, "", finished, false, file));
        for (int i = 0; i < seconds; i++) {
            Gen_TrainData_Child_Bean sample = new Gen_TrainData_Child_Bean();
            sample.setTime_index(i);
            sample.setFile_name(file);
            sample.setFtp(188);
            sample.setReal_power(150);
            sample.setSpeed(8);
            // Distance is cumulative at 8 m per sample: after 60 samples it is 480 m.
            sample.setTrain_distance(8 * (i + 1));
            AppDaoOperation_Train.insertTrainDataChildBean(sample);
        }
    }

    /** The index of the one bottom-bar fragment that is shown. */
    private static int shownTab(HomeActivity home) {
        int shown = -1;
        for (int i = 0; i < home.bottomBarFragments.length; i++) {
            if (home.bottomBarFragments[i].isVisible()) {
                // More than one shown fragment fails the test.
                assertEquals("two tabs shown", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Drags the dashboard down far enough to refresh it. The spinner calls the app back when its
     * move animation has ended, and such animations run only as the window is drawn, which this
     * host doesn't do by itself: the window is drawn three times, 0.5 s apart.
     */
    private void pullToRefresh(HomeActivity home) {
        View list = home.findViewById(R.id.rf_layout);
        long t = SystemClock.uptimeMillis();
        // Every event shares one time; the drag runs from y 50 to 650 in 30 moves of 20 px.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 650; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        View window = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            // the frame time that drawing reads (set by the frames this test host doesn't draw)
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(canvas);
            advance(500);
        }
    }

    /** Types the value into the FTP dialog and confirms it. */
    private void enterFtp(String ftp) {
        // The last window view is the topmost one, the dialog just opened.
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        ((EditText) roots.get(roots.size() - 1).findViewById(android.R.id.input)).setText(ftp);
        clickButton("确认");
    }

    private static com.google.gson.JsonObject get(String path, String token) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(System.getProperty("dear.server", "http://127.0.0.1:18089") + "/indoor" + path).header("Authorization", token).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Confirms the notice about re-binding WeChat that Home shows at its start until it is confirmed once. */
    private void closeNotice() {
        assertTrue(shows("原绑定微信失效"));
        clickButton("确定");
    }

    /** Clicks the shown view whose text is exactly the given one (a dialog button), top window first. */
    private void clickButton(String text) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (View v : roots.get(i).getTouchables()) {
                // Only shown touchables count, and the top window is searched first, so a dialog
                // button wins over a same-text view behind it.
                if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                    assertTrue(v.performClick());
                    step();
                    return;
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The list row (the RecyclerView's child) that shows the text. */
    private View row(String text) {
        View v = viewWithText(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * A finished free ride that started at the given second, uploaded the way the app does: an upload token, the
     * store's form upload of a ride file (TLV frames: a header and one record), then the summary.
     */
    private static void seedRide(Account a, long start, int seconds, int meters, double kcal) {
        // The nano time keeps keys unique when one run seeds several rides.
        String key = "Buf/Freecycle-seed-" + a.uid + "-" + System.nanoTime();
        String token = post("/v1/app/record/uptoken", a.token, "{\"key\":\"" + key + "\",\"code\":\""
                + md5("SALT_PREFIX." + key + ".SALT_SUFFIX") + "\"}").get("data").getAsString();
        byte[] header = Wanlu.Header.newBuilder().setVersion(1).setTimestamp((int) start).setPlatform(3).build().toByteArray();
        // The record's distance is metres × 100: 12345 m gives 1234500.
        byte[] record = Wanlu.Record.newBuilder().setPower(150).setDistance(meters * 100).build().toByteArray();
        // Each frame is a type byte, one length byte and the payload (1 for the header, 4 for the
        // record); a payload of 8 bytes starts {type, 8}, so each payload must fit one byte's
        // length.
        byte[] file = CommonUtils.byteMergerAll(new byte[]{1, (byte) header.length}, header, new byte[]{4, (byte) record.length}, record);
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("key", key)
                .addFormDataPart("file", "ride", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file))
                .build();
        String server = System.getProperty("dear.server", "http://127.0.0.1:18089");
        // The form goes to the server root, not under /indoor.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server + "/").post(form).build()).execute()) {
            assertEquals(200, r.code());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The summary names the uploaded file by its key and must agree with it on start time and
        // distance.
        assertEquals(200, post("/v1/app/record/riding", a.token, "{\"type\":1,\"time\":" + seconds + ",\"cal\":" + kcal
                + ",\"distance\":" + meters + ",\"fileKey\":\"" + key + "\",\"startRidingTime\":" + start
                + ",\"is_finished\":true}").get("code").getAsInt());
    }
}
