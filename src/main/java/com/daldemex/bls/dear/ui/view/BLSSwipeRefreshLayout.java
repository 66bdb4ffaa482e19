/*
 * Swipe-to-refresh layout that stops intercepting a move once the finger has gone far enough
 * sideways from where it went down, so that move reaches the child views and not the refresh
 * gesture.
 */
package com.daldemex.bls.dear.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BLSSwipeRefreshLayout extends SwipeRefreshLayout {

    private float mPrevX;
    private int mTouchSlop;

    public BLSSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public BLSSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the touch slop; with the one-argument constructor it stays 0
        // and the threshold is 80 pixels.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() ;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // Example: with a slop of 16, a move more than 96 pixels left or right of the down
                // point returns false; smaller moves fall through to normal interception.
                if (xDiff > mTouchSlop+80) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
