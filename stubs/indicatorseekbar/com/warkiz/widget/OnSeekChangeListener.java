// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served): only the members this app calls.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** Called when the progress changes, by a drag or by setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
