package com.daldemex.bls.dear;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.daldemex.bls.dear.ble.BleUtil;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.constant.EventBusCode;
import com.daldemex.bls.dear.gen.DaoManager;
import com.tencent.bugly.Bugly;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.zalmeno.blslib.utils.Common;

/**
 * Application: sets up the libraries that need it once per process, and holds the shared BLE
 * helper, the WeChat API object, the last shown activity and the SMS code countdown.
 */
public class App extends Application {
    /** Analytics and upgrade keys of a release build (placeholders, like Const.WX_APP_ID). */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /** The SMS code can be asked again after 60 s. */
    private static final long CODE_COUNT_DOWN_MILLIS = 60 * 1000L;

    /**
     * Both are set only in onCreate, so they are null to anything that runs before it.
     */
    private static App instance;
    private static BleUtil bleUtil;
    public static IWXAPI iwxapi;

    /** The activity resumed last; the BLE service's notification returns to it. */
    public Activity endActivity;
    /** Set once the upgrade check ran in this process. */
    public boolean isCheckUpdate;
    /**
     * At most one countdown runs per process; runCodeCountDownTimer keeps only the newest timer
     * here.
     */
    private CountDownTimer codeCountDownTimer;

    public static App getInstance() {
        return instance;
    }

    public static BleUtil getBLEUtil() {
        return bleUtil;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below, so any of it that calls getInstance already
        // gets this object.
        instance = this;
        Utils.init(this);
        Common.getInstance().with(this);
        DaoManager.getInstance().init(this);
        BleManager.getInstance().init(this);
        bleUtil = new BleUtil();

        UMConfigure.init(this, UMENG_APP_KEY, "daldemex", UMConfigure.DEVICE_TYPE_PHONE, null);
        Bugly.init(this, BUGLY_APP_ID, false);

        iwxapi = WXAPIFactory.createWXAPI(this, Const.WX_APP_ID, true);
        iwxapi.registerApp(Const.WX_APP_ID);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Updated on every resume, so it follows the activity resumed most recently.
                endActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one held, so the application
                // does not keep a destroyed activity, and one resumed since is left in place.
                if (endActivity == activity) endActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void setCheckUpdate(boolean checkUpdate) {
        isCheckUpdate = checkUpdate;
    }

    /**
     * Counts down the wait before the SMS code can be asked again: a sticky event 205 with the
     * text of the seconds left on every tick, and 206 at the end. Sticky, so a code screen opened
     * during the countdown shows it at once. A new call starts the countdown over.
     */
    public void runCodeCountDownTimer() {
        // The old timer is cancelled first, otherwise both would keep sending ticks and two finish
        // events.
        if (codeCountDownTimer != null) codeCountDownTimer.cancel();
        codeCountDownTimer = new CountDownTimer(CODE_COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: 59 999 ms left is sent as "59s".
                EventBusUtils.sendStickyEvent(new Event<>(EventBusCode.EventBusInt.EventBusCodeInt_CountDownTimerUtils_App_Run, (millisUntilFinished / 1000) + "s"));
            }

            @Override
            public void onFinish() {
                // The finish event carries no text.
                EventBusUtils.sendStickyEvent(new Event<>(EventBusCode.EventBusInt.EventBusCodeInt_CountDownTimerUtils_App_Finish));
            }
        }.start();
    }
}
