package com.daldemex.bls.dear;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in (started once per JVM on the port of
 * the "dear.server" setting) and follows the activities it starts, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Activities started and still alive, the top one last. */
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Every screen reached, in order. */
    protected final List<String> reached = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        try {
            // Throws BindException when the port is taken, which the fallback below handles.
            restartBackend();
        } catch (java.net.BindException e) {
            // The port is taken (another run on this machine): use a free one; the app reads the setting later.
            int port;
            // Port 0 lets the system pick a free port. The socket is closed so that BackendServer
            // can bind it.
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // post() reads this property as well, so tests and the app use the same port.
            System.setProperty("dear.server", "http://127.0.0.1:" + port);
            BackendServer.start(port);
        }
    }

    /** Starts the backend stand-in on the port of the "dear.server" setting (again, after a test stopped it). */
    protected static void restartBackend() throws java.io.IOException {
        String server = System.getProperty("dear.server", "http://127.0.0.1:18089");
        BackendServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
    }

    @Before
    public void clearBackend() {
        // The backend is shared by every test of the class, so it is cleared before each one.
        BackendServer.reset();
    }

    /**
     * What the app keeps per process outlives a test here (SPUtils' preferences, the database opened once, EventBus'
     * sticky events, the plan flags): each test starts as a new user on a new install. RxJava's timers (the screens'
     * tap throttles) and io work run on the main looper, on the test's clock.
     */
    @Before
    public void newInstall() {
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        // Rows are deleted but the tables and session are kept, since the database is opened only
        // once.
        for (org.greenrobot.greendao.AbstractDao<?, ?> dao : com.daldemex.bls.dear.gen.DaoManager.getInstance().getDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        // Static flags survive from test to test in one process.
        com.daldemex.bls.dear.constant.ConstPlan.isAddPlan = false;
        com.daldemex.bls.dear.constant.ConstPlan.isFromPlan = false;
        // Computation and io work are posted to the main looper, so they only run when step()
        // idles it, never on a real thread.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
    }

    /**
     * Closes the screens left open, so that their event subscriptions don't answer in the next test; replies still on
     * their way are cancelled and delivered first, while the screens that asked for them live.
     */
    @After
    public void closeScreens() {
        // Cancel first, then five steps (500 ms of app clock), so that the cancelled callbacks
        // reach their screens before those are destroyed.
        com.lzy.okgo.OkGo.getInstance().cancelAll();
        for (int i = 0; i < 5; i++) step();
        // Top down. Only the top screen is still resumed, so only it is paused and stopped before
        // destroy; the others were stopped when covered.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isDestroyed()) continue;
            if (i == stack.size() - 1) c.pause().stop();
            c.destroy();
        }
        stack.clear();
    }

    @After
    public void resetSchedulers() {
        // Undoes the main-looper scheduler handlers that newInstall set.
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    /** Starts the launcher activity that the manifest declares (with the simulated BLE devices on if -Ddear.devices=on). */
    protected Activity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Installed before the launcher activity starts, so the first screen already sees the
        // devices.
        if ("on".equals(System.getProperty("dear.devices"))) devices.SimulatedDevices.install(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue("no launcher activity", intent != null);
        return open(intent);
    }

    /** Opens an activity directly, as a test entry point. */
    protected Activity open(Intent intent) {
        try {
            // The intent must name a component. step() skips intents without one, and a direct
            // call with none fails here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                // The covered screen is paused and stopped as the system would do. A finishing one
                // is left for step() to destroy.
                if (!top.get().isFinishing()) top.pause().stop();
            }
            // setup() runs create, start, postCreate, resume and visible, so the new screen is
            // resumed on return.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            reached.add(cls.getSimpleName());
            System.out.println("Screen: " + cls.getSimpleName());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return cls.cast(open(new Intent(RuntimeEnvironment.getApplication(), cls)));
    }

    /** The activity on top. */
    protected Activity current() {
        // Throws IndexOutOfBoundsException when no screen is open.
        return stack.get(stack.size() - 1).get();
    }

    /**
     * One step of time: runs what is due on the main thread (the clock moves 100 ms), lets the
     * backend answer (10 ms of real time), opens activities that were started and drops finished
     * ones, resuming the one below.
     */
    protected void step() {
        // Runs only the main-thread tasks due within the next 100 ms of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // The backend answers on real threads, and this pause lets replies arrive before the
            // next idle runs their callbacks.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Intent next;
        // Drains every start queued during this step, in order, each one opening on top.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) open(next);
        }
        // Walks top down, so that remove(i) never shifts an entry not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                // Only removing the top screen brings the one below back. A finished screen lower
                // down is removed without resuming anything.
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).start().resume();
            }
        }
    }

    /** Steps until the condition holds (at most 30 s of app time). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // 300 steps of 100 ms give 30 s of app clock, but only about 3 s of real sleep plus the
        // work itself.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return;
            step();
        }
        fail("timed out waiting for " + what + "; screens: " + reached);
    }

    /** Steps until the given screen is on top, and returns it. */
    protected <T extends Activity> T waitFor(Class<T> cls) {
        // A finishing screen on top does not count, because step() is about to drop it.
        waitUntil(cls.getSimpleName(), () -> !stack.isEmpty() && cls.isInstance(current()) && !current().isFinishing());
        return cls.cast(current());
    }

    /** Lets the clock run for the given time. */
    protected void advance(long millis) {
        // Whole steps, rounding up: 250 ms runs 3 steps (300 ms), and 0 runs none.
        for (long t = 0; t < millis; t += 100) step();
    }

    protected void click(int id) {
        View v = current().findViewById(id);
        assertTrue("no view " + id, v != null);
        // performClick returns false for a view with no click listener, which fails the test.
        assertTrue("not clickable: " + v, v.performClick());
        step();
    }

    protected void type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
        step();
    }

    /** Whether a toast was shown with the text (the app's toasts carry it in a view of their own). */
    protected static boolean toasted(String text) {
        if (ShadowToast.showedToast(text)) return true;
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // getView() is null for a toast shown without a view of its own.
            View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            if (message instanceof TextView && ((TextView) message).getText().toString().contains(text)) return true;
        }
        return false;
    }

    /** Whether a toast, or a view of any window shown (screens, dialogs, popups), shows the text. */
    protected boolean shows(String text) {
        if (toasted(text)) return true;
        // Every window root is searched, so dialogs and popups count, not only the top activity.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (hasText(root, text)) return true;
        }
        return false;
    }

    /** The first shown view of any window whose text contains the given text. */
    protected View viewWithText(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = findText(root, text);
            if (v != null) return v;
        }
        throw new AssertionError("nothing shows \"" + text + "\"; screens: " + reached);
    }

    /** Clicks the view that shows the text (a dialog button, a list row, ...). */
    protected void clickText(String text) {
        View v = viewWithText(text);
        // A list row is tapped once the list has laid out its latest data (a row of a list with a change still
        // pending has no adapter position, and the list ignores the tap).
        for (int i = 0; i < 50 && inChangingList(v); i++) {
            step();
            // Looked up again, because the list may have bound the text to a different row view.
            v = viewWithText(text);
        }
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue("not clickable: " + text, v.performClick());
        step();
    }

    private static boolean inChangingList(View v) {
        // Any RecyclerView ancestor counts, including an outer list.
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof androidx.recyclerview.widget.RecyclerView
                    && (((androidx.recyclerview.widget.RecyclerView) p).hasPendingAdapterUpdates() || p.isLayoutRequested())) {
                return true;
            }
        }
        return false;
    }

    private static View findText(View v, String text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!v.isShown()) return null;
        // Matches by contains, and the first view depth-first wins; "1" also matches "10".
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An account made on the backend the way the app registers one, with a complete profile. */
    protected static class Account {
        public String mobile;
        public String password;
        public String token;
        public String refreshToken;
        public int uid;
    }

    /** Registers a new account on the backend (SMS code, verify, register, profile) and returns it. */
    protected Account newAccount() {
        Account a = new Account();
        // 139 followed by exactly 8 digits makes an 11-digit number, for example 13900001234.
        a.mobile = "139" + String.format("%08d", (long) (Math.random() * 1e8));
        a.password = "abc12345";
        String hash = md5("HASH" + a.mobile + "1230");
        post("/v1/mobile/code/register", null, "{\"tac\":\"+86\",\"mobile\":\"" + a.mobile + "\",\"hash\":\"" + hash + "\"}");
        // The steps run in order: request a code, verify it, then register with the same code.
        String code = BackendServer.lastSmsCode(a.mobile);
        post("/v1/mobile/code/verify", null, "{\"tac\":\"+86\",\"mobile\":\"" + a.mobile + "\",\"code\":\"" + code + "\"}");
        com.google.gson.JsonObject data = post("/v1/app/register", null, "{\"tac\":\"+86\",\"mobile\":\"" + a.mobile
                + "\",\"password\":\"" + md5(a.password) + "\",\"code\":\"" + code + "\"}").getAsJsonObject("data");
        a.token = data.get("token").getAsString();
        a.refreshToken = data.get("refresh_token").getAsString();
        a.uid = data.getAsJsonObject("userinfo").get("uid").getAsInt();
        // These values match what signIn stores, so local and backend profiles agree.
        post("/v1/profile", a.token, "{\"nickname\":\"骑手" + a.uid + "\",\"sex\":1,\"birth\":\"1990-06-01\",\"height\":175,\"weight\":75,\"FTP\":188}");
        return a;
    }

    /** Stores the account as the app's login screens do, so the next start is a signed-in one. */
    protected void signIn(Account a) {
        com.daldemex.bls.dear.utils.AccountUtils.setLogin(true);
        // These values mirror the profile that newAccount posts.
        com.daldemex.bls.dear.utils.AccountUtils.setUserInfo(a.token, a.refreshToken, a.uid, a.mobile, "骑手" + a.uid,
                175, 75, 1, 188, "1990-06-01", 0);
    }

    /** A JSON request to the backend stand-in (as the app would send it); returns the reply. */
    protected static com.google.gson.JsonObject post(String path, String token, String json) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder()
                .url(System.getProperty("dear.server", "http://127.0.0.1:18089") + "/indoor" + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json));
        // The token is sent as is, with no scheme prefix.
        if (token != null) b.header("Authorization", token);
        // A blocking call on the test thread. A reply that is not a JSON object throws while
        // parsing.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static String md5(String s) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(s).toLowerCase();
    }

    protected static boolean hasText(View v, String text) {
        return findText(v, text) != null;
    }
}
