package com.daldemex.bls.dear.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.gen.Gen_TrainData_Root_Bean;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.train_data_all.TrainDataAllActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata.TrainDateDataActivity;
import com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding.RidingChartAdapter;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.LoadingPageUtil;
import com.daldemex.bls.dear.utils.TrainDataCalculationUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

/**
 * Ride records: the records screen (Activity tab → 训练周报) by day, week, month and year, one
 * ride's details with its charts, and the all-time totals (Me → 全部训练数据). Rides are seeded
 * through the backend the way the app uploads them.
 */
public class RecordsTest extends AppTestBase {

    /** The rider granted the storage permission that a records row asks for before opening a ride. */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** At a phone's size, where the list below the charts has room for one row on screen. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void twoRidesShowPerDayWeekAndMonthAndARowOpensThatRidesCharts() throws Exception {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        // Two consecutive days of last week that lie in one month.
        Calendar lastMonday = monday(today(), -7);
        // Last week's Monday and Tuesday, unless that Tuesday is the 1st. Then Tuesday and
        // Wednesday, which still share one week.
        Calendar first = plus(lastMonday, plus(lastMonday, 1).get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 0);
        Calendar second = plus(first, 1);
        // 600 s at 8 gives 4.8 km (600 × 8 / 1000); 300 s at 7 gives 2.1 km.
        ride(a, at(first, 18, 0), 600, 200, 8f);
        ride(a, at(second, 18, 0), 300, 150, 7f);

        click(R.id.btn_training_weekly);
        waitFor(TrainDateDataActivity.class);
        select(key(monday(first, 0)));
        // Minutes, kcal, km, rides, days: 10 + 5 min, 121.0 + 45.0 kcal, 4.80 + 2.10 km, two rides
        // on two days.
        assertEquals("15 166.0 6.90 2 2", totals());
        waitUntil("both days listed", () -> shows(dayLabel(first)) && shows(dayLabel(second)));

        click(R.id.top_bar_btn_2);
        // A month's bar is keyed by its first day: yyyy-MM-01.
        select(key(first).substring(0, 8) + "01");
        assertEquals("15 166.0 6.90 2 2", totals());

        click(R.id.top_bar_btn_0);
        select(key(second));
        assertEquals("5 45.0 2.10 1 1", totals());
        select(key(first));
        assertEquals("10 121.0 4.80 1 1", totals());
        waitUntil("the ride listed", () -> shows(dayLabel(first)) && !shows(dayLabel(second)));
        clickText("[自由骑行]");

        waitFor(TrainDataDetailsActivity.class);
        waitUntil("the charts", () -> !loaderUp() && shows("功率(瓦)"));
        assertEquals("[4.8, 00:10:00, 200.0, 18.9, 1.06, 1.00, 2.7, 121.0]", cells().toString());
        List<String> charts = charts();
        // Heart runs 120 to 149 over 600 samples (20 full cycles), so the mean is 134.5, shown as
        // 135. 8 × 3.6 gives a speed of 28.8.
        assertTrue(charts.toString(), charts.containsAll(java.util.Arrays.asList("平均功率：200.0", "平均心率：135",
                "心率区间占比", "平均踏频：85", "平均速度：28.8")));
    }

    @Test
    public void meAllTrainingDataShowsTheAllTimeTotals() throws Exception {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        ride(a, at(plus(today(), -400), 9, 0), 3000, 180, 8f);
        ride(a, at(plus(today(), -1), 9, 0), 900, 180, 8f);

        click(R.id.btn_bottom_bar_4);
        // 3000 s + 900 s = 3900 s, shown as 65 minutes.
        waitUntil("user info", () -> "65".equals(text(R.id.tv_train_time_m)));
        click(R.id.btn_all_train_data);
        waitFor(TrainDataAllActivity.class);
        // The same 65 minutes split as 1 h 5 min.
        assertEquals("1", text(R.id.tv_train_all_time));
        assertEquals("5", text(R.id.tv_train_time_m));
    }

    /**
     * A ride on the last day of a year, one on the Sunday that ends the same week (in January) and
     * one on the Monday after: the week holds the first two across the year change, the next week
     * the third; months and years split at the change. Older bars are loaded by snapping to the
     * first one; the week's list pages (one day a page) continue in the right week of the year.
     */
    @Test
    public void periodsSplitAtWeekMonthAndYearBoundaries() throws Exception {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        // The latest new year whose week (from Monday) starts in December and has ended.
        Calendar jan1 = today();
        jan1.set(Calendar.DAY_OF_YEAR, 1);
        // Goes back a year while Jan 1 is a Monday (its week would not start in December), or
        // while that week has not ended by today.
        while (jan1.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || monday(jan1, 7).after(today())) {
            jan1.add(Calendar.YEAR, -1);
        }
        Calendar dec31 = plus(jan1, -1);
        Calendar sunday = monday(jan1, 6);
        Calendar nextMonday = monday(jan1, 7);
        // Times just before and after midnight check that rides fall into the right local day.
        ride(a, at(dec31, 23, 30), 300, 150, 7f);
        ride(a, at(sunday, 23, 30), 600, 200, 8f);
        ride(a, at(nextMonday, 0, 30), 900, 180, 8f);
        // One day per page, so the week's list needs a second page. finally restores the usual 10.
        BackendServer.detailPageDays = 1;
        try {
            click(R.id.btn_training_weekly);
            waitFor(TrainDateDataActivity.class);
            select(key(nextMonday));
            // 900 s at 8 gives 7.20 km: 15 min, 163.0 kcal, one ride.
            assertEquals("15 163.0 7.20 1 1", totals());
            select(key(monday(jan1, 0)));
            // The week across the year change holds Dec 31 (5 min) and the Sunday (10 min).
            assertEquals("15 166.0 6.90 2 2", totals());
            waitUntil("first page", () -> shows(dayLabel(sunday)));
            assertFalse(shows(dayLabel(dec31)));
            RecyclerView list = current().findViewById(R.id.rv_detail_data_list);
            View scroll = current().findViewById(R.id.scroll_view);
            // Scrolling far past the end asks for the next page.
            scroll.scrollTo(0, 100000);
            waitUntil("second page", () -> shows(dayLabel(dec31)));
            assertEquals(2, list.getAdapter().getItemCount());

            click(R.id.top_bar_btn_2);
            select(key(dec31).substring(0, 8) + "01");
            // December holds only Dec 31.
            assertEquals("5 45.0 2.10 1 1", totals());
            select(key(jan1));
            // January holds the Sunday and the next Monday: 10 + 15 min, 121 + 163 kcal, 4.8 + 7.2
            // km.
            assertEquals("25 284.0 12.00 2 2", totals());

            click(R.id.top_bar_btn_3);
            // A year's bar is keyed by its 1st of January.
            select(key(dec31).substring(0, 5) + "01-01");
            assertEquals("5 45.0 2.10 1 1", totals());
            select(key(jan1));
            assertEquals("25 284.0 12.00 2 2", totals());
        } finally {
            BackendServer.detailPageDays = 10;
        }
    }

    /**
     * No rides: zero totals and the empty list. Then two rides (the day tab asks again): a ride
     * viewed once opens again from its cached file when the store can't be reached; a ride never
     * viewed fails to download and the loader goes away.
     */
    @Test
    public void noRidesAndAFailedDownload() throws Exception {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        click(R.id.btn_training_weekly);
        waitFor(TrainDateDataActivity.class);
        waitUntil("the empty list", () -> !loaderUp() && shows("暂无骑行数据"));
        assertEquals("0 0.0 0.00 0 0", totals());
        click(R.id.top_bar_btn_4);
        waitUntil("all-time totals", () -> !loaderUp() && shows("室内骑行总数据"));
        assertEquals("0 0 0 0", text(R.id.tv_kcal) + " " + text(R.id.tv_distance) + " " + text(R.id.tv_num) + " " + text(R.id.tv_days));

        Calendar yesterday = plus(today(), -1);
        ride(a, at(yesterday, 7, 0), 600, 200, 8f);
        ride(a, at(yesterday, 19, 0), 300, 150, 7f);
        // Back on the day tab, the new rides are fetched again.
        click(R.id.top_bar_btn_0);
        select(key(yesterday));
        waitUntil("the rides listed", () -> !loaderUp() && shows("时长：00:10:00") && shows("时长：00:05:00"));
        clickText("时长：00:10:00");
        waitFor(TrainDataDetailsActivity.class);
        waitUntil("the charts", () -> !loaderUp() && shows("功率(瓦)"));
        current().onBackPressed();
        waitFor(TrainDateDataActivity.class);

        // With the server down, the ride already opened loads from its cached file and the other
        // one fails.
        BackendServer.stop();
        try {
            clickText("时长：00:10:00");
            waitFor(TrainDataDetailsActivity.class);
            waitUntil("the charts from the cached file", () -> !loaderUp() && shows("功率(瓦)"));
            assertEquals("4.8", cells().get(0));
            current().onBackPressed();
            waitFor(TrainDateDataActivity.class);

            clickText("时长：00:05:00");
            waitFor(TrainDataDetailsActivity.class);
            advance(3000);
            assertFalse("loader left up", loaderUp());
            assertFalse(shows("功率(瓦)"));
            // A ride that failed to load shows -- in place of its values.
            assertEquals("--", cells().get(0));
        } finally {
            restartBackend();
        }
    }

    // ---- the records screen ----

    /** Snaps the bar of the period starting on the given day, loading older bars (snap to the first) until it is there. */
    private void select(String date) {
        waitUntil("the bars", () -> !loaderUp() && !bars().isEmpty());
        while (index(date) < 0) {
            // yyyy-MM-dd is zero-padded, so comparing the strings orders the dates. If the oldest
            // bar is not later than the wanted date, that bar will never load.
            assertTrue("no bar " + date, bars().get(0).getDate().compareTo(date) > 0);
            int size = bars().size();
            snap(0);
            // Snapping to the first bar loads older ones; this waits until the list has grown.
            waitUntil("older bars", () -> bars().size() > size);
        }
        int p = index(date);
        snap(p);
        waitUntil("bar " + date, () -> bars().get(p).isSelect() && !loaderUp());
    }

    /** The bars shown, oldest first. */
    @SuppressWarnings("unchecked")
    private List<RidingChartAdapter.RidingDataAdapterBean> bars() {
        try {
            // The bars are read from BaseQuickAdapter's private mData by reflection.
            java.lang.reflect.Field data = com.chad.library.adapter.base.BaseQuickAdapter.class.getDeclaredField("mData");
            data.setAccessible(true);
            return (List<RidingChartAdapter.RidingDataAdapterBean>) data.get(((RecyclerView) current().findViewById(R.id.rv_chart_list)).getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private int index(String date) {
        for (int i = 0; i < bars().size(); i++) if (bars().get(i).getDate().equals(date)) return i;
        return -1;
    }

    /** Drags the chart so that bar p comes to the middle; the snap helper then centers it. */
    private void snap(int p) {
        RecyclerView rv = current().findViewById(R.id.rv_chart_list);
        // Bar p sits at adapter position p + 1.
        rv.scrollToPosition(p + 1);
        step();
        View bar = rv.getLayoutManager().findViewByPosition(p + 1);
        int dx = bar.getLeft() + bar.getWidth() / 2 - rv.getWidth() / 2;
        // smoothScrollBy does nothing for a zero move, so 1 px still gets the snap helper to
        // settle.
        rv.smoothScrollBy(dx == 0 ? 1 : dx, 0);
        advance(1000);
    }

    /** Minutes, kcal, km, rides and days of the selected period. */
    private String totals() {
        return text(R.id.tv_time) + " " + text(R.id.tv_kcal) + " " + text(R.id.tv_distance) + " " + text(R.id.tv_num)
                + " " + text(R.id.tv_days);
    }

    // ---- one ride's details ----

    private List<String> cells() {
        RecyclerView grid = current().findViewById(R.id.rv_detail_data);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) values.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
        return values;
    }

    /** The texts of every chart row, scrolled into view one after another. */
    private List<String> charts() {
        RecyclerView rv = current().findViewById(R.id.rv_list);
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            step();
            View row = rv.getLayoutManager().findViewByPosition(i);
            for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_title}) {
                View v = row.findViewById(id);
                // Rows hold different subsets of these ids; missing ones are skipped.
                if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static boolean loaderUp() {
        // The loader is the shown LoadingPageUtil dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingPageUtil && d.isShowing()) return true;
        return false;
    }

    private String text(int id) {
        return ((TextView) current().findViewById(id)).getText().toString();
    }

    // ---- dates ----

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar plus(Calendar day, int days) {
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DATE, days);
        return c;
    }

    /** The Monday of the day's week, plus the given days. */
    private static Calendar monday(Calendar day, int days) {
        Calendar c = (Calendar) day.clone();
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) c.add(Calendar.DATE, -1);
        c.add(Calendar.DATE, days);
        return c;
    }

    private static Calendar at(Calendar day, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    private static String key(Calendar day) {
        // A fixed locale keeps the keys' digits and format from following the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    private static String dayLabel(Calendar day) {
        return (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /** A ride recorded and uploaded as the app does it: ride file, upload token, upload store, ride summary. */
    private void ride(Account a, Calendar start, int seconds, int power, float speed) throws Exception {
        List<Gen_TrainData_Child_Bean> samples = new ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            Gen_TrainData_Child_Bean sample = new Gen_TrainData_Child_Bean();
            sample.setReal_power(power);
            // Heart cycles 120 to 149, giving the 135 average asserted above.
            sample.setReal_heart(120 + i % 30);
            sample.setReal_cadence(85);
            sample.setSpeed(speed);
            samples.add(sample);
            // Recomputed after every sample as the list grows. 188 is passed here and to the
            // summary below alike.
            TrainDataCalculationUtil.getTrainParameter(samples, 188);
        }
        Gen_TrainData_Root_Bean root = new Gen_TrainData_Root_Bean();
        root.setType(1);
        root.setStart_riding_time(start.getTimeInMillis());
        root.setIs_finished(true);
        String name = CommonUtils.getTrainFileName(1, start.getTimeInMillis());
        TrainDataCalculationUtil.TrainFileParamData file = TrainDataCalculationUtil.getTrainFileParamData(name, root, samples);
        String key = "Buf/" + name;
        String token = post("/v1/app/record/uptoken", a.token, "{\"key\":\"" + key + "\",\"code\":\""
                + md5("SALT_PREFIX." + key + ".SALT_SUFFIX") + "\"}").get("data").getAsString();
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("key", key)
                .addFormDataPart("file", name, okhttp3.RequestBody.create(null, file.getFile())).build();
        // The file is posted to the root of the dear.server address.
        okhttp3.Request upload = new okhttp3.Request.Builder().url(System.getProperty("dear.server") + "/").post(form).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(upload).execute()) {
            assertEquals(200, r.code());
        }
        // The summary refers to the uploaded file through the same key.
        assertEquals(200, post("/v1/app/record/riding", a.token, TrainDataCalculationUtil.getTrainHeaderJsonParam(samples, name,
                0, 0, 1, key, 188, root, file.getActEndParamData()).getJsonObject().toString()).get("code").getAsInt());
    }
}
