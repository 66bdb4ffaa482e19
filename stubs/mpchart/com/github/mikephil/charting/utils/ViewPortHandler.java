// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.utils;

/**
 * Holds the zoom limit of a chart. The stand-in does not zoom, so the limit is only stored.
 */
public class ViewPortHandler {
    private float mMaxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale;
    }
}
