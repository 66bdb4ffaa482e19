package com.zalmeno.blslib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在滚动容器里的 RecyclerView：自身不参与嵌套滚动，由外层容器整体滚动。
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the list never nested-scrolls unless a caller turns it
        // back on.
        setNestedScrollingEnabled(false);
    }
}
