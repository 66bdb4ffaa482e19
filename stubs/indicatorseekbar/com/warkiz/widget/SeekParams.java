// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served): only the members this app calls.
package com.warkiz.widget;

/**
 * The seek bar's value at one change.
 */
public class SeekParams {
    /** Progress rounded to a whole number. */
    public int progress;
    /** Exact progress. */
    public float progressFloat;

    SeekParams(float progress) {
        this.progress = Math.round(progress);
        this.progressFloat = progress;
    }
}
