/*
 * Snap helper for a RecyclerView that centres the snapped child like LinearSnapHelper. The first
 * item, when flush with the start, and the last item, when flush with the padded end, report zero
 * distance so they stay at the edges. attachToRecyclerView must run first, because
 * distanceToCenter reads adapter positions from the stored RecyclerView. Each non-edge centring
 * also reports a position to an optional OnSnapListener.
 */
package com.daldemex.bls.dear.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * 修改LinearSnapHelper的问题
 */
public class FixLinearSnapHelper extends LinearSnapHelper {
    /**
     * Created lazily per axis and cached for the layout manager first passed in.
     */
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;
    private OnSnapListener onSnapListener;
    /**
     * Set in attachToRecyclerView; distanceToCenter needs it to look up adapter positions and the
     * item count.
     */
    private RecyclerView mRecyclerView;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        // Only an axis the layout manager can scroll gets a distance; the other stays 0.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Kept so distanceToCenter can resolve adapter positions of snap targets.
        mRecyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    private int distanceToCenter(View targetView, OrientationHelper helper) {
        //首个item和最后一个item直接返回
        if (helper.getDecoratedStart(targetView) == 0 && mRecyclerView.getChildAdapterPosition(targetView) == 0
                || helper.getDecoratedEnd(targetView) == helper.getEndAfterPadding()
                && mRecyclerView.getChildAdapterPosition(targetView) == Objects.requireNonNull(mRecyclerView.getAdapter()).getItemCount() - 1) {
            // && binds tighter than ||, so 0 is returned when position 0 starts at 0, or when the
            // last position ends exactly at the padded end.
            return 0;
        }

        //以下内容是不需要加上padding的参与
        int childCenter = helper.getDecoratedStart(targetView)
                + ((helper.getDecoratedEnd(targetView) - helper.getDecoratedStart(targetView)) / 2);
        // containerCenter is the middle of the padded span, measured from the start padding.
        int containerCenter = helper.getStartAfterPadding()
                + (helper.getEndAfterPadding() - helper.getStartAfterPadding()) / 2;

        // Reports the adapter position minus one, e.g. child 5 gives 4.
        if (getOnSnapListener() != null)
            getOnSnapListener().onSnapPosition(mRecyclerView.getChildAdapterPosition(targetView) - 1);
        // E.g. child 100..300 in a padded span of 0..1000 gives 200 - 500 = -300; a negative value
        // scrolls toward the start until the child is centred.
        return childCenter - containerCenter;
    }

    /**
     * Lazy creation, so one helper is reused across snaps.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    public OnSnapListener getOnSnapListener() {
        return onSnapListener;
    }

    public void setOnSnapListener(OnSnapListener onSnapListener) {
        this.onSnapListener = onSnapListener;
    }

    /**
     * Receives the value from distanceToCenter whenever a non-edge child is measured for snapping.
     */
    public interface OnSnapListener {
        void onSnapPosition(int position);
    }
}
