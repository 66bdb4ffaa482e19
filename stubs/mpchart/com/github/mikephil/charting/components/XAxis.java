// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.components;

/**
 * The x axis, drawn below the data. With the scale on, a short tick marks each label.
 */
public class XAxis extends AxisBase {
    /**
     * Always drawn below; MPAndroidChart's default is the top.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private boolean mIsDrawXScale;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setmIsDrawXScale(boolean drawXScale) {
        mIsDrawXScale = drawXScale;
    }

    public boolean isDrawXScale() {
        return mIsDrawXScale;
    }
}
