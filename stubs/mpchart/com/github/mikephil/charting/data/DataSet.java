// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Entries of one series and their colours. With several colours, entry i uses colour i modulo
 * their count.
 */
public abstract class DataSet<T extends Entry> {
    private final List<T> mEntries;
    private int[] mColors = {Color.DKGRAY};

    /**
     * label is dropped; MPAndroidChart keeps it for getLabel.
     */
    public DataSet(List<T> entries, String label) {
        mEntries = entries;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public void setColor(int color) {
        mColors = new int[]{color};
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }
}
