/*
 * Tests the Home screen's Plan tab: the month calendar, the plans listed for a tapped day, adding
 * a plan through the Course tab and the workout detail, deleting one, and what past days and a
 * failed request show. Plans are seeded either through the app's own flow or with addPlan, which
 * posts straight to the backend. The calendar is driven by synthetic touch events on its
 * MonthView, aimed with the cell geometry. Markers are read by drawing the month onto a Canvas
 * that records drawCircle calls. The day schemes are read from CalendarView's private field by
 * reflection.
 */
package com.daldemex.bls.dear.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Home's Plan tab: the month calendar with its markers, a day's plans, adding a plan from the
 * Course tab and deleting one. The screen is a phone's (the month grid and the day's list below it
 * both fit).
 */
@Config(qualifiers = "w360dp-h760dp")
public class PlanTest extends AppTestBase {

    @Test
    public void todayTakesAWorkoutFromTheCourseTabAndLetsItGo() {
        openPlanTab(newAccount());
        Calendar today = Calendar.getInstance();
        tapDay(today);
        click(R.id.iv_plan_add_empty);
        // Tapping the empty-day add icon switches Home to the Course tab in a picking mode: the
        // back button shows and the bottom bar hides.
        assertEquals(View.VISIBLE, current().findViewById(R.id.btn_course_back).getVisibility());
        assertEquals(View.GONE, current().findViewById(R.id.ll_bottom_bar).getVisibility());

        waitUntil("the catalog", () -> shows("入门骑行"));
        clickText("入门骑行");
        waitUntil("the course's workouts", () -> shows("一分钟快速体验"));
        clickText("一分钟快速体验");
        waitFor(TrainDetailActivity.class);
        waitUntil("the add button", () -> shows("添加至运动计划"));
        clickText("添加至运动计划");
        waitUntil("the plan added", () -> toasted("已添加至运动计划"));
        // Two back presses, with a step between them, are needed before HomeActivity is current
        // again. btn_course_back then returns from the Course tab to the Plan tab.
        current().onBackPressed();
        step();
        current().onBackPressed();
        waitFor(HomeActivity.class);
        click(R.id.btn_course_back);

        // The wait ends only when both the list and the calendar's scheme for today have updated.
        waitUntil("today's plan", () -> shows("一分钟快速体验") && shows("未开始") && "训".equals(scheme(today)));
        clickText("一分钟快速体验");
        waitFor(TrainDetailActivity.class);
        current().onBackPressed();
        waitFor(HomeActivity.class);

        longPress("一分钟快速体验");
        clickText("删除该训练计划");
        assertTrue(shows("确定要删除该计划？"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After the delete, the day shows its empty message and the calendar drops today's scheme.
        waitUntil("the plan deleted", () -> toasted("删除成功") && shows("今天还没有添加运动计划") && scheme(today) == null);
        assertFalse(shows("一分钟快速体验"));
    }

    @Test
    public void aPastDayShowsItsPlansAndTakesNoNewOne() {
        Account account = newAccount();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MONTH, -1);
        // The 15th exists in every month, so the date stays inside the previous month.
        past.set(Calendar.DAY_OF_MONTH, 15);
        addPlan(account, past, 2);
        openPlanTab(account);

        swipeMonth(-1);
        // Calendar.MONTH counts from zero, hence the +1 in the month title. The wait also needs
        // the marker drawn for that day.
        waitUntil("last month", () -> shows(past.get(Calendar.YEAR) + "年" + (past.get(Calendar.MONTH) + 1) + "月")
                && markerColor(past) != null);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.color_ff6854), (int) markerColor(past));
        tapDay(past);
        waitUntil("the day's plan", () -> shows("有氧耐力 30 分钟") && shows("未开始"));
        // A past day that has plans offers no header add button.
        assertEquals(View.GONE, current().findViewById(R.id.iv_plan_add_header).getVisibility());

        Calendar empty = (Calendar) past.clone();
        // The 16th, the day after the seeded plan, has none of its own.
        empty.add(Calendar.DAY_OF_MONTH, 1);
        tapDay(empty);
        waitUntil("an empty past day", () -> shows("逝去之日不可追"));
        assertEquals(View.GONE, current().findViewById(R.id.iv_plan_add_empty).getVisibility());
    }

    @Test
    public void yesterdayTakesNoNewPlanAndKeepsItsOwn() {
        Account account = newAccount();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        addPlan(account, yesterday, 1);
        openPlanTab(account);
        // Only when today is the 1st does yesterday fall in the month before, which needs a swipe.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) swipeMonth(-1);
        tapDay(yesterday);
        waitUntil("yesterday's plan", () -> shows("一分钟快速体验"));
        assertEquals(View.GONE, current().findViewById(R.id.iv_plan_add_header).getVisibility());

        longPress("一分钟快速体验");
        // A past day's plan offers no delete option on long press.
        assertFalse(shows("删除该训练计划"));
    }

    @Test
    public void aFailedRequestShowsNoOtherDaysPlans() throws Exception {
        Account account = newAccount();
        Calendar today = Calendar.getInstance();
        addPlan(account, today, 1);
        openPlanTab(account);
        waitUntil("today's plan", () -> shows("一分钟快速体验"));

        Calendar other = (Calendar) today.clone();
        // The 1st, or the 2nd when today is the 1st, so the day always differs from today and
        // stays in the shown month.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        BackendServer.stop();
        try {
            tapDay(other);
            advance(1000);
            // The title follows the tapped day even though its request failed, and today's plan
            // must not stay listed.
            assertTrue(shows((other.get(Calendar.MONTH) + 1) + "月" + other.get(Calendar.DAY_OF_MONTH) + "日运动计划"));
            assertFalse(shows("一分钟快速体验"));
        } finally {
            restartBackend();
        }
    }

    /** Signs the account in, starts the app, closes the start notice and opens the Plan tab. */
    private void openPlanTab(Account account) {
        signIn(account);
        launch();
        waitFor(HomeActivity.class);
        // Unlike the Me tests, this closes the start notice without checking that it is shown.
        clickText("确定");
        click(R.id.btn_bottom_bar_2);
    }

    /** Adds a plan as the app posts it (TrainDetailActivity: date in seconds of the day, type "2"). */
    private static void addPlan(Account account, Calendar day, int wid) {
        Calendar midnight = (Calendar) day.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The date is midnight's milliseconds divided by 1000, for example 86,400,000 becomes
        // 86400. The reply's JSON code must be 200.
        assertEquals(200, post("/v1/app/plan", account.token, "{\"date\":\"" + midnight.getTimeInMillis() / 1000
                + "\",\"type\":\"2\",\"wid\":\"" + wid + "\"}").get("code").getAsInt());
    }

    private MonthView monthView() {
        // The MonthView is taken as the calendarView's child at index 1.
        return (MonthView) ((ViewGroup) current().findViewById(R.id.calendarView)).getChildAt(1);
    }

    /** Draws the month as the screen does; returns the circles drawn as {x, y, colour}. */
    private List<int[]> drawMonth() {
        MonthView month = monthView();
        List<int[]> circles = new ArrayList<>();
        // Bitmap.createBitmap rejects a zero size, so the month view must already be laid out.
        // Only circles are recorded; every other drawing goes to the throwaway bitmap.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new int[]{(int) cx, (int) cy, paint.getColor()});
            }
        });
        return circles;
    }

    /** The centre of a day's cell in the month view (weeks start on Sunday). */
    private int[] cell(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The zero-based cell index is the day's offset plus the first day's weekday column. For
        // example, if the 1st falls on a Wednesday (DAY_OF_WEEK 4), the 10th gives 9 + 4 - 1 = 12,
        // which is column 5 of row 1.
        int index = day.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int width = monthView().getWidth() / 7;
        int height = monthView().getHeight() / 6;
        // Assumes six rows. Returns the centre x and y followed by the cell width and height.
        return new int[]{index % 7 * width + width / 2, index / 7 * height + height / 2, width, height};
    }

    /** The colour of the marker dot drawn in a day's cell, or null. */
    private Integer markerColor(Calendar day) {
        int[] c = cell(day);
        for (int[] circle : drawMonth()) {
            // A dot counts when it lies right of the cell's centre, within half a cell width, and
            // within half a cell height vertically. The first such dot wins.
            if (circle[0] > c[0] && circle[0] < c[0] + c[2] / 2 && Math.abs(circle[1] - c[1]) < c[3] / 2) return circle[2];
        }
        return null;
    }

    /** The scheme the calendar holds for a day (the screen draws none on today's disc). */
    @SuppressWarnings("unchecked")
    private String scheme(Calendar day) {
        try {
            Field field = CalendarView.class.getDeclaredField("mSchemes");
            field.setAccessible(true);
            Map<String, com.haibin.calendarview.Calendar> schemes = (Map<String, com.haibin.calendarview.Calendar>) field.get(current().findViewById(R.id.calendarView));
            // mSchemes is keyed by four-digit year, two-digit month and two-digit day run
            // together, so the 5th of March gives a key ending in "0305".
            com.haibin.calendarview.Calendar c = schemes == null ? null : schemes.get(String.format("%tY%<tm%<td", day));
            return c == null ? null : c.getScheme();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a day's cell of the month shown, a while after the last tap (not a double tap). */
    private void tapDay(Calendar day) {
        advance(400);
        // The month is drawn once before the tap, so the touch lands on a view that has been
        // through a draw pass.
        drawMonth();
        int[] c = cell(day);
        long t = SystemClock.uptimeMillis();
        monthView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        // Down and up share the same point and down time and come 50 ms apart, which reads as a
        // single tap.
        monthView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0], c[1], 0));
        step();
    }

    /** A horizontal swipe across the month: -1 shows the month before, 1 the month after. */
    private void swipeMonth(int direction) {
        MonthView month = monthView();
        float y = month.getHeight() / 2f;
        // With -1, the swipe starts at 10% of the width and moves right by 30% twice to 70%. With
        // 1, it runs from 90% left to 30%.
        float from = month.getWidth() * (direction < 0 ? 0.1f : 0.9f);
        float by = month.getWidth() * 0.3f * -direction;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, from + by, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from + 2 * by, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, from + 2 * by, y, 0));
        step();
    }

    private void longPress(String text) {
        View v = viewWithText(text);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue("not long-clickable: " + text, v.performLongClick());
        step();
    }

    /** Whether a toast said the text (the app's toasts carry their own view). */
}
