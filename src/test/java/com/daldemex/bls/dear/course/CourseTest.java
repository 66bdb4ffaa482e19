/*
 * Exercises the Course tab against the test backend. One test joins a workout from the catalog and
 * leaves it from the training list. Another opens the banner's promo page and calls its link's
 * bridge method directly. Others check a priced course and the server's refusals (422 and 404).
 * Further tests cover a join that fails with the server stopped, and row reuse in the training
 * list. Two private helpers drive the UI: tap finds a shown view by text on the top screen and
 * clicks its nearest clickable ancestor, and onScreen checks whether that text is there. Network
 * failures are always undone by restartBackend in a finally.
 */
package com.daldemex.bls.dear.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.course_list.CourseListActivity;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.my_train_list.MyTrainListActivity;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.web.WebActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.CourseDetail2Activity;
import com.daldemex.bls.dear.ui.view.TrainTargetPaintView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Home's Course tab: the catalog, a course, a workout joined and left again, my training list,
 * the banner's promo page, and the replies the workout screen handles.
 */
public class CourseTest extends AppTestBase {

    @Test
    public void joinAWorkoutFromTheCourseTabThenLeaveIt() {
        signIn(newAccount());
        launch();
        waitFor(HomeActivity.class);
        click(R.id.btn_bottom_bar_3);
        tap("更多");
        waitFor(CourseListActivity.class);
        // The catalog reached through 更多 lists four courses from the backend.
        assertEquals(4, ((RecyclerView) current().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        tap("入门骑行");
        waitFor(CourseDetail2Activity.class);
        tap("一分钟快速体验");
        waitFor(TrainDetailActivity.class);
        // The workout's details load asynchronously; its duration line marks them loaded (the two
        // spaces are part of the shown text).
        waitUntil("the workout", () -> onScreen("Time  00:01:00"));
        assertTrue(onScreen("TSS  0.6") && onScreen("IF  0.58"));
        // The workout's list holds exactly one target graph.
        assertEquals(1, count(current().findViewById(R.id.rv_list), TrainTargetPaintView.class));
        click(R.id.btn_add_train);
        waitUntil("joined", () -> shows("添加成功"));
        // Once joined, the start button is shown.
        assertEquals(View.VISIBLE, current().findViewById(R.id.btn_start_train).getVisibility());

        // Backs out one screen per step until Home is on top, however many screens were stacked.
        while (!(current() instanceof HomeActivity)) {
            current().onBackPressed();
            step();
        }
        click(R.id.btn_bottom_bar_1);
        waitUntil("the workout on the dashboard", () -> onScreen("一分钟快速体验"));
        click(R.id.btn_bottom_bar_3);
        tap("我的个人训练");
        waitFor(MyTrainListActivity.class);
        tap("一分钟快速体验");
        waitFor(TrainDetailActivity.class);
        waitUntil("the workout", () -> onScreen("开始训练"));
        // The title's second button opens the menu holding 退出训练.
        click(R.id.v_title_btn_2);
        clickText("退出训练");
        confirm();
        waitUntil("left", () -> shows("退出成功"));
        // After leaving, the add button is shown again in place of the start button.
        assertEquals(View.VISIBLE, current().findViewById(R.id.btn_add_train).getVisibility());
    }

    @Test
    public void theBannerOpensThePromoPageWhoseLinkOpensTheCourse() throws Exception {
        signIn(newAccount());
        launch();
        waitFor(HomeActivity.class);
        click(R.id.btn_bottom_bar_3);
        // The banner's first child is the container of its pages.
        ViewGroup pages = (ViewGroup) ((ViewGroup) current().findViewById(R.id.b_banner)).getChildAt(0);
        // The banners arrive from the server, so the test waits for both pages.
        waitUntil("the banners", () -> pages.getChildCount() == 2);
        assertTrue(pages.getChildAt(0).performClick());
        WebActivity web = waitFor(WebActivity.class);
        assertTrue(onScreen("耐力提升月"));
        WebView webView = web.findViewById(R.id.web_view);
        // Fetches over HTTP the URL the WebView last loaded, so the link in the page's HTML can be
        // read.
        String page = get(shadowOf(webView).getLastLoadedUrl());

        // What the page's link runs: js.jumpClass(a, b) on the object the app added as "js".
        Matcher link = Pattern.compile("onclick=\"js\\.jumpClass\\((\\d+),(\\d+)\\)\"").matcher(page);
        assertTrue(page, link.find());
        Object bridge = shadowOf(webView).getJavascriptInterface("js");
        Method jumpClass = bridge.getClass().getMethod("jumpClass", int.class, int.class);
        // The WebView exposes only methods annotated @JavascriptInterface to page script, so the
        // check confirms the page could really call this method.
        assertTrue(jumpClass.isAnnotationPresent(JavascriptInterface.class));
        // Lets reflection call the method even if the bridge's class is not public.
        jumpClass.setAccessible(true);
        // Calls the bridge as the page's link would, with the parsed arguments.
        jumpClass.invoke(bridge, Integer.parseInt(link.group(1)), Integer.parseInt(link.group(2)));
        waitFor(CourseDetail2Activity.class);
        waitUntil("the course", () -> onScreen("耐力提升") && onScreen("节奏骑行 2×15"));
    }

    @Test
    public void aPricedCourseSaysPaymentIsNotOpen() {
        signIn(newAccount());
        launch();
        waitFor(HomeActivity.class);
        click(R.id.btn_bottom_bar_3);
        tap("爬坡专项");
        waitFor(CourseDetail2Activity.class);
        tap("爬坡重复 5×3");
        waitFor(TrainDetailActivity.class);
        waitUntil("the workout", () -> onScreen("Time  00:48:00"));
        // A priced course's workout has no add button.
        assertEquals(View.GONE, current().findViewById(R.id.btn_add_train).getVisibility());
        click(R.id.btn_start_train);
        // The payment notice is checked at once, without polling, right after the tap.
        assertTrue(shows("暂未开放支付，敬请期待"));
    }

    /** Joined elsewhere meanwhile (422), a workout the server does not know (404), a workout left elsewhere (404). */
    @Test
    public void joinAndLeaveRepliesTheServerRefuses() {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        click(R.id.btn_bottom_bar_3);
        tap("入门骑行");
        waitFor(CourseDetail2Activity.class);
        tap("有氧耐力 30 分钟");
        waitFor(TrainDetailActivity.class);
        waitUntil("the workout", () -> onScreen("Time  00:30:00"));
        // Joins workout 2 through the API first, so the app's own join meets an already-joined
        // workout.
        assertEquals(200, post("/v1/app/train/2", a.token, "{}").get("code").getAsInt());
        click(R.id.btn_add_train);
        waitUntil("the refusal", () -> shows("请勿重复添加此训练"));
        assertEquals(View.VISIBLE, current().findViewById(R.id.btn_add_train).getVisibility());

        // W_ID 77 names a workout the server does not have, so adding it is refused as not
        // existing.
        open(new Intent(RuntimeEnvironment.getApplication(), TrainDetailActivity.class)
                .putExtra("W_ID", 77).putExtra("T_Name", "已下架的训练"));
        // Gives the new screen half a second to load before tapping.
        advance(500);
        click(R.id.btn_add_train);
        waitUntil("the refusal", () -> shows("此训练不存在"));

        // Two finishes close the unknown workout's screen and then the first workout's screen,
        // returning to the course.
        current().finish();
        waitFor(TrainDetailActivity.class);
        current().finish();
        waitFor(CourseDetail2Activity.class);
        tap("有氧耐力 30 分钟");
        waitFor(TrainDetailActivity.class);
        waitUntil("the joined workout", () -> onScreen("开始训练"));
        // Leaves the workout through the API, so the app's own leave finds it not joined.
        assertEquals(200, post("/v1/app/train/del/2", a.token, "{}").get("code").getAsInt());
        click(R.id.v_title_btn_2);
        clickText("退出训练");
        confirm();
        waitUntil("the refusal", () -> shows("此训练未添加"));
    }

    @Test
    public void aJoinThatFailsLeavesTheWorkoutAsItWas() throws Exception {
        signIn(newAccount());
        launch();
        waitFor(HomeActivity.class);
        click(R.id.btn_bottom_bar_3);
        tap("入门骑行");
        waitFor(CourseDetail2Activity.class);
        tap("一分钟快速体验");
        waitFor(TrainDetailActivity.class);
        waitUntil("the workout", () -> onScreen("Time  00:01:00"));
        BackendServer.stop();
        try {
            click(R.id.btn_add_train);
            waitUntil("the failure", () -> shows("网络连接失败,请检查网络后重试！"));
        } finally {
            // Restarting in finally keeps the server up for later tests even when the wait fails.
            restartBackend();
        }
        // The failed join leaves the add button shown and reports no success.
        assertEquals(View.VISIBLE, current().findViewById(R.id.btn_add_train).getVisibility());
        assertFalse(shows("添加成功"));
    }

    /** Rows of my training list are reused while scrolling: each keeps one step graph, and only the first hides its line. */
    @Test
    public void myTrainingListRowsShowTheirOwnGraphWhenScrolled() {
        Account a = newAccount();
        // Joins seven workouts through the API so the list is long enough to scroll and reuse
        // rows.
        for (int wid : new int[]{1, 2, 3, 4, 5, 6, 9}) post("/v1/app/train/" + wid, a.token, "{}");
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        click(R.id.btn_bottom_bar_3);
        tap("我的个人训练");
        waitFor(MyTrainListActivity.class);
        waitUntil("my training list", () -> onScreen("FTP 测试"));
        RecyclerView list = current().findViewById(R.id.rv_list);
        // Four 400-pixel scrolls down and four back up push rows off screen and rebind them; step
        // lets each scroll settle.
        for (int dy : new int[]{400, 400, 400, 400, -400, -400, -400, -400}) {
            list.scrollBy(0, dy);
            step();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ViewGroup graph = row.findViewById(R.id.rl_print_root);
            // A reused row still holds one graph, not one per binding.
            assertEquals(1, graph.getChildCount());
            // The FTP 测试 row is treated as the first row, the only one whose line is hidden.
            boolean first = ((TextView) row.findViewById(R.id.tv_item2_title)).getText().toString().equals("FTP 测试");
            assertEquals(first ? View.GONE : View.VISIBLE, row.findViewById(R.id.v_line).getVisibility());
        }
    }

    /** Whether the screen on top shows the text. */
    private boolean onScreen(String text) {
        // Only the top screen's view tree is searched, so text on screens below does not count.
        return hasText(current().getWindow().getDecorView(), text);
    }

    /** Taps the view of the screen on top that shows the text (screens below keep their views). */
    private void tap(String text) {
        // Waits until the text is shown before searching for the view.
        waitUntil(text, () -> onScreen(text));
        View v = find(current().getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        assertTrue(v.performClick());
        step();
    }

    private static View find(View v, String text) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!v.isShown()) return null;
        // Matches a substring and returns the first hit, depth-first in child order.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses the positive button of the dialog on top. */
    private void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs pending work so the dialog's result is handled before the test continues.
        step();
    }

    private static int count(View v, Class<?> cls) {
        // Counts the view itself when it is an instance of cls, then adds the counts of its
        // descendants.
        int n = cls.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), cls);
        }
        return n;
    }

    private static String get(String url) throws Exception {
        // try-with-resources closes the response once its body has been read as a string.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }
}
