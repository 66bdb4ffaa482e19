package com.zalmeno.blslib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：透明状态栏（内容延伸到状态栏下面）与状态栏高度。
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Makes the status bar transparent and lays the content out behind it; the flags already set on
     * the decor view, such as light mode, are kept. Layouts add getStatusBarHeight themselves.
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // With FLAG_TRANSLUCENT_STATUS set, the system draws its own scrim and the color set below
        // has no effect, so the flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect with this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // OR-ing keeps the bits already set. LAYOUT_STABLE keeps the insets the same while system
        // bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 获取状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the framework has no such dimen, so callers get no padding rather than an error.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
