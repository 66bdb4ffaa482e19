package com.zalmeno.blslib.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 虚拟导航栏适配：导航栏显示或隐藏时，把内容区的高度调整到导航栏上方。
 */
public class AndroidWorkaround {
    private final View mContent;
    private int usableHeightPrevious;

    private AndroidWorkaround(View content) {
        mContent = content;
        // The listener is never removed, so it lives as long as the view tree. The caller needs to
        // keep no reference.
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeContent);
    }

    /**
     * Keeps the content view's height equal to the bottom of the visible window frame on every
     * layout pass, so nothing is drawn under the navigation bar.
     */
    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    private void resizeContent() {
        Rect rect = new Rect();
        mContent.getWindowVisibleDisplayFrame(rect);
        // The content starts at the top of the screen (translucent status bar), so the bottom of
        // the visible frame is its usable height.
        int usableHeightNow = rect.bottom;
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        // Only a changed height requests layout. Requesting on every pass would trigger the
        // listener again, endlessly. The previous height starts at 0, so the first pass always
        // applies.
        if (usableHeightNow != usableHeightPrevious && params != null) {
            params.height = usableHeightNow;
            mContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the framework does not define the flag, which is reported as no
        // navigation bar.
        return id > 0 && context.getResources().getBoolean(id);
    }
}
