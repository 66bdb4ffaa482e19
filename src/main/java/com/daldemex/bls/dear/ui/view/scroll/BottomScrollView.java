package com.daldemex.bls.dear.ui.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that tells its listener, on every scroll change, whether the bottom of its content
 * has been reached (used to load the next page of a list below the charts). A nested scroll view,
 * so that a wrap_content list inside it lays out all its rows.
 */
public class BottomScrollView extends NestedScrollView {
    private OnScrollToBottomListener onScrollToBottomListener;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollToBottomListener == null || getChildCount() == 0) return;
        View child = getChildAt(0);
        // At the bottom the visible height plus the scroll offset covers the whole child.
        boolean isBottom = t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getMeasuredHeight();
        // This runs on every scroll change and gives true again on each one at the bottom, so the
        // listener must avoid loading twice.
        onScrollToBottomListener.onScrollToBottom(isBottom);
    }

    /**
     * 滑动到底部监听
     */
    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }
}
