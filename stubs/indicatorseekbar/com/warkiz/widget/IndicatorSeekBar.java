// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served): only the members this app calls.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar with a float range (default 0 to 100): a grey track, the filled part up to
 * the thumb, and a round thumb. A drag moves the progress in whole steps; every change, by a drag
 * or by setProgress, is reported through onSeeking.
 */
public class IndicatorSeekBar extends View {

    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFFFFCD00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private OnSeekChangeListener listener;

    /**
     * Here attrs goes only to View, so range, progress and colours stay at the fixed values,
     * unlike the library, whose constructor reads its isb_ attributes such as isb_min, isb_max,
     * isb_progress and the track colours.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 3 * density;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setMin(float min) {
        this.min = Math.min(min, max);
        clamp();
    }

    public void setMax(float max) {
        this.max = Math.max(max, min);
        clamp();
    }

    private void clamp() {
        progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void setProgress(float progress) {
        float value = Math.max(min, Math.min(max, progress));
        if (value == this.progress) {
            return;
        }
        this.progress = value;
        invalidate();
        if (listener != null) {
            listener.onSeeking(new SeekParams(value));
        }
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        float thumbX = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawRect(left, centerY - trackHeight / 2, thumbX, centerY + trackHeight / 2, paint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width > 0 ? (x - trackLeft()) / width : 0;
        setProgress(Math.round(min + fraction * (max - min)));
    }
}
