// Stand-in for CalendarView 3.7 (com.haibin.calendarview, not served): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * A week bar (Sunday first) over one month of 6 weeks drawn by the {@link MonthView} subclass named
 * by app:month_view. It starts on the current month with today selected. A tap selects a day, a
 * horizontal swipe shows the next or previous month and selects its first day (today in the
 * current month).
 */
public class CalendarView extends LinearLayout {
    private static final String WEEK = "日一二三四五六";

    int mYear;
    int mMonth;
    Calendar mSelected;
    Map<String, Calendar> mSchemes;
    private final MonthView mMonthView;
    private OnCalendarSelectListener mCalendarSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public interface OnCalendarSelectListener {

        /**
         * Never called in this stub, unlike CalendarView, which calls it for a day outside its
         * allowed range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        a.recycle();

        LinearLayout weekBar = new LinearLayout(context);
        int weekBarHeight = (int) (40 * getResources().getDisplayMetrics().density);
        for (char c : WEEK.toCharArray()) {
            TextView week = new TextView(context);
            week.setText(String.valueOf(c));
            week.setGravity(Gravity.CENTER);
            weekBar.addView(week, new LayoutParams(0, weekBarHeight, 1));
        }
        addView(weekBar);

        // Without app:month_view this throws, unlike CalendarView, which falls back to its
        // DefaultMonthView.
        try {
            mMonthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("app:month_view=" + monthViewClass, e);
        }
        mMonthView.mCalendarView = this;
        addView(mMonthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mSelected = Calendar.of(java.util.Calendar.getInstance());
        mYear = mSelected.getYear();
        mMonth = mSelected.getMonth();
    }

    /**
     * The listener is told of the current selection at once.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mSelected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /**
     * The map is keyed by {@link Calendar#toString()}; a day shows a scheme when its entry has one.
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        mMonthView.invalidate();
    }

    public void scrollToCurrent() {
        select(Calendar.of(java.util.Calendar.getInstance()), false);
    }

    void scrollMonth(int delta) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        boolean current = date.get(java.util.Calendar.YEAR) * 12 + date.get(java.util.Calendar.MONTH) == mYear * 12 + mMonth - 1 + delta;
        if (!current) {
            date.clear();
            date.set(mYear, mMonth - 1 + delta, 1);
        }
        select(Calendar.of(date), false);
    }

    void select(Calendar day, boolean isClick) {
        boolean monthChanged = day.getYear() != mYear || day.getMonth() != mMonth;
        mYear = day.getYear();
        mMonth = day.getMonth();
        mSelected = day;
        mMonthView.invalidate();
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mYear, mMonth);
        }
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(day, isClick);
        }
    }
}
