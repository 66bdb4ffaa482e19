// Stand-in for CalendarView 3.7 (com.haibin.calendarview, not served): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * Draws the 6 x 7 day cells of the month shown by its {@link CalendarView}, starting on the Sunday
 * on or before the 1st. Subclasses draw each cell through the hooks: onDrawSelected for the
 * selected day (its result decides whether onDrawScheme follows), onDrawScheme for a day with a
 * scheme, and onDrawText for every day.
 */
public abstract class MonthView extends View {
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    CalendarView mCalendarView;
    private final GestureDetector mGestureDetector;

    public MonthView(Context context) {
        super(context);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The selected-day fill is always light grey in this stub, whereas the library takes this
        // colour from the calendar's XML attributes.
        mSelectedPaint.setColor(Color.LTGRAY);
        mSelectTextPaint.setAntiAlias(true);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectTextPaint.setTextSize(sp(16));
        mOtherMonthTextPaint.setAntiAlias(true);
        mOtherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mOtherMonthTextPaint.setTextSize(sp(16));
        mOtherMonthTextPaint.setColor(Color.GRAY);
        mCurMonthLunarTextPaint.setAntiAlias(true);
        mCurMonthLunarTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthLunarTextPaint.setTextSize(sp(10));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int column = (int) (e.getX() / mItemWidth);
                int row = (int) (e.getY() / mItemHeight);
                if (column < 0 || column > 6 || row < 0 || row > 5) {
                    return false;
                }
                mCalendarView.select(dayAt(row * 7 + column), true);
                return true;
            }

            // In this stub, a horizontal fling redraws this same view with the next or previous
            // month, whereas the library pages between months in a ViewPager that holds one
            // MonthView per month.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                mCalendarView.scrollMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    protected abstract void onPreviewHook();

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private Calendar dayAt(int index) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(mCalendarView.mYear, mCalendarView.mMonth - 1, 1);
        date.add(java.util.Calendar.DAY_OF_MONTH, index - (date.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        return Calendar.of(date);
    }

    /**
     * Six rows of 56dp unless the height is fixed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * 56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics metrics = mOtherMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        Map<String, Calendar> schemes = mCalendarView.mSchemes;
        for (int i = 0; i < 42; i++) {
            Calendar day = dayAt(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            Calendar scheme = schemes == null ? null : schemes.get(day.toString());
            boolean hasScheme = scheme != null && scheme.getScheme() != null;
            if (hasScheme) {
                day.setScheme(scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
            }
            boolean isSelected = day.toString().equals(mCalendarView.mSelected.toString());
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, day, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
