// Stand-in for CalendarView 3.7 (com.haibin.calendarview, not served): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container of a {@link CalendarView} and the content below it, stacked vertically.
 */
public class CalendarLayout extends LinearLayout {

    /**
     * Unlike CalendarView's, this stub never folds the month into one week.
     */
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
