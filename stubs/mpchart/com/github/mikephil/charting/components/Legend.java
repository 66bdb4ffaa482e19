// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.components;

/**
 * The chart's legend. The app turns it off, and the stand-in draws none.
 */
public class Legend extends ComponentBase {
}
