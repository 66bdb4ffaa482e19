package com.daldemex.bls.dear;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
        String server = System.getProperty("dear.server", "http://127.0.0.1:18089");
        BackendServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
    }

    @Before
    public void clearBackend() {
        BackendServer.reset();
    }

    /** Starts the launcher activity that the manifest declares. */
    protected Activity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue("no launcher activity", intent != null);
        return open(intent);
    }

    /** Opens an activity directly, as a test entry point. */
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (!top.get().isFinishing()) top.pause().stop();
            }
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
        return stack.get(stack.size() - 1).get();
    }

    /**
     * One step of time: runs what is due on the main thread (the clock moves 100 ms), lets the
     * backend answer (10 ms of real time), opens activities that were started and drops finished
     * ones, resuming the one below.
     */
    protected void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).start().resume();
            }
        }
    }

    /** Steps until the condition holds (at most 30 s of app time). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return;
            step();
        }
        fail("timed out waiting for " + what + "; screens: " + reached);
    }

    /** Steps until the given screen is on top, and returns it. */
    protected <T extends Activity> T waitFor(Class<T> cls) {
        waitUntil(cls.getSimpleName(), () -> !stack.isEmpty() && cls.isInstance(current()) && !current().isFinishing());
        return cls.cast(current());
    }

    /** Lets the clock run for the given time. */
    protected void advance(long millis) {
        for (long t = 0; t < millis; t += 100) step();
    }

    protected void click(int id) {
        View v = current().findViewById(id);
        assertTrue("no view " + id, v != null);
        assertTrue("not clickable: " + v, v.performClick());
        step();
    }

    protected void type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
        step();
    }

    /** Whether a toast or a view of the current screen shows the text. */
    protected boolean shows(String text) {
        if (ShadowToast.showedCustomToast(text, 0) || ShadowToast.showedToast(text)) return true;
        return hasText(current().getWindow().getDecorView(), text);
    }

    protected static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
