// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Horizontal bars with round ends: x is the slot, counted upwards from the bottom, and y the bar
 * length between the left axis minimum and maximum. Only the bars are drawn (the app turns every
 * axis off); shadow, grid background, borders and zoom are only stored (the app sets them off).
 */
public class HorizontalBarCornerChart extends Chart {
    private BarData mData;
    private boolean mDrawBarShadow;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mScaleEnabled = true;
    private boolean mFitBars;
    private int mMaxVisibleValueCount = 100;
    private final RectF mBar = new RectF();

    public HorizontalBarCornerChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /**
     * With fitBars the outer bars touch the edges; otherwise each slot is one x unit high.
     */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = 0;
        float yMax = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : ((BarDataSet) set).getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        YAxis yAxis = getAxisLeft();
        yAxis.calculate(yMin, yMax);
        float half = mFitBars ? mData.getBarWidth() / 2 : 0.5f;
        float bottom = getHeight() - getPaddingBottom();
        float left = getPaddingLeft();
        float slot = (bottom - getPaddingTop()) / (xMax - xMin + 2 * half);
        float unit = (getWidth() - getPaddingRight() - left) / (yAxis.getAxisMaximum() - yAxis.getAxisMinimum());
        float base = left + (Math.max(0, yAxis.getAxisMinimum()) - yAxis.getAxisMinimum()) * unit;
        float radius = mData.getBarWidth() * slot / 2;
        for (IBarDataSet set : mData.getDataSets()) {
            BarDataSet barSet = (BarDataSet) set;
            for (int i = 0; i < barSet.getEntries().size(); i++) {
                BarEntry e = barSet.getEntries().get(i);
                float cy = bottom - (e.getX() - xMin + half) * slot;
                float end = left + (Math.min(e.getY(), yAxis.getAxisMaximum()) - yAxis.getAxisMinimum()) * unit;
                mBar.set(Math.min(base, end), cy - radius, Math.max(base, end), cy + radius);
                mPaint.setColor(barSet.getColor(i));
                canvas.drawRoundRect(mBar, radius, radius, mPaint);
            }
        }
    }
}
