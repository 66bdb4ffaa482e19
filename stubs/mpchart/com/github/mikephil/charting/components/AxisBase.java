// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis: its range (set, or taken from the data), where its labels go and how they read.
 */
public abstract class AxisBase extends ComponentBase {
    private ValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private float mGranularity;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mCustomMinimum;
    private boolean mCustomMaximum;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return mValueFormatter == null ? String.valueOf(value) : mValueFormatter.getFormattedValue(value);
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /**
     * With force, the labels are spread evenly from the minimum to the maximum.
     */
    public void setLabelCount(int count, boolean force) {
        // Counts above 25 are kept here, while MPAndroidChart caps the count at 25.
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomMinimum = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMaximum = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    protected boolean isCustomMaximum() {
        return mCustomMaximum;
    }

    /**
     * Sets the range from the data, except for the ends the app has fixed.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMinimum) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomMaximum) {
            mAxisMaximum = dataMax;
        }
        // When the range is empty only the maximum moves up by one; MPAndroidChart also lowers the
        // minimum by one.
        if (!(mAxisMaximum > mAxisMinimum)) {
            mAxisMaximum = mAxisMinimum + 1;
        }
    }

    /**
     * The values that get a label: evenly spread when forced, otherwise multiples of a step of at
     * least one granule, about as many as the label count.
     */
    public float[] getLabelValues() {
        float range = mAxisMaximum - mAxisMinimum;
        float step = range / (mLabelCount - 1);
        if (mForceLabels) {
            float[] values = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                values[i] = mAxisMinimum + step * i;
            }
            return values;
        }
        if (mGranularity > 0) {
            // The step is not rounded to a round figure as in MPAndroidChart, so labels can fall
            // on uneven values.
            step = (float) Math.ceil(step / mGranularity) * mGranularity;
        }
        int first = (int) Math.ceil(mAxisMinimum / step);
        int count = Math.max(0, (int) Math.floor(mAxisMaximum / step) - first + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = (first + i) * step;
        }
        return values;
    }
}
