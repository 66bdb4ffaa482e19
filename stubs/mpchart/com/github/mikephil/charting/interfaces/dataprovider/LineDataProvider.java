// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * The chart handed to an {@link com.github.mikephil.charting.formatter.IFillFormatter}.
 */
public interface LineDataProvider {
}
