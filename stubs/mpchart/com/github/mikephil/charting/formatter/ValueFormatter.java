// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.formatter;

/**
 * Turns an axis value into its label.
 */
public abstract class ValueFormatter {

    /**
     * Abstract here; MPAndroidChart returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
