package com.zalmeno.blslib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的 ViewPager；禁止后仍可用 setCurrentItem 切换页面。
 */
public class ControlScrollViewPager extends ViewPager {
    /**
     * Swiping is on until setCanScroll(false).
     */
    private boolean canScroll = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * When swiping is off, touches are not taken from the pages, so their own clicks still work.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, super is not called, so the pager tracks no drag at all.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refusing its own touches stops a drag that starts on the pager itself from paging.
        return canScroll && super.onTouchEvent(ev);
    }
}
