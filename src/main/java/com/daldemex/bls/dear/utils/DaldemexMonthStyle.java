/*
 * Custom month grid for the calendarview library's MonthView. The base class supplies cell size,
 * text baseline and the shared text and selection paints, and calls the draw hooks for each day
 * cell. The constructor prepares extra paints, and onPreviewHook sizes the highlight circle from
 * the cell. The selected day gets a stroked ring, today gets a filled circle, and other scheme
 * days get a colored dot with an optional label beside the day number.
 */
package com.daldemex.bls.dear.utils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.zalmeno.blslib.utils.ExtUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.daldemex.bls.dear.R;

/**
 * 日历月视图样式
 */
public class DaldemexMonthStyle extends MonthView {
    /**
     * Paint for the small label beside a scheme dot: 8dp bold text.
     */
    private Paint mSchemeTextPaint = new Paint();
    private Paint mSolarTermTextPaint = new Paint();
    private Paint mPointPaint = new Paint();
    /**
     * Fill paint for the circle behind today's number.
     */
    private Paint mCurrentDayPaint = new Paint();
    /**
     * Radius of the selected and current-day circles, set in onPreviewHook to 6/13 of the smaller
     * cell side.
     */
    private int mRadius;
    /**
     * Scheme dot radius in pixels, 3dp.
     */
    private float mPointRadius;
    /**
     * Reused bounds of the day-number text, so no Rect is allocated per cell.
     */
    private Rect rect = new Rect();

    public DaldemexMonthStyle(Context context) {
        super(context);

        mSchemeTextPaint.setTextSize(dipToPx(context, 8));
        mSchemeTextPaint.setColor(ExtUtils.getInstance().findColor(R.color.black_3));
        mSchemeTextPaint.setAntiAlias(true);
        mSchemeTextPaint.setFakeBoldText(true);

        mSolarTermTextPaint.setColor(0xff489dff);
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);

        Paint selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);
        selectedPaint.setColor(Color.WHITE);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(ExtUtils.getInstance().findColor(R.color.color_666666));

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(0xffff0000);

        mPointRadius = dipToPx(context, 3);

        // BlurMaskFilter needs a software layer to be drawn, so the layer type is set before the
        // SOLID blur goes on the library's mSelectedPaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);
        selectedPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onPreviewHook() {
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // The math is integer: a 90x80 cell gives 80/13 = 6, times 6 = 36 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 13 * 6;
    }

    /**
     * 如果需要点击Scheme没有效果，则return true
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Setting mSelectedPaint to STROKE makes the selected mark a ring around the cell centre
        // rather than a disc.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mSelectedPaint.setColor(ExtUtils.getInstance().findColor(R.color.color_ffcd00));
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    /**
     * Nothing is drawn here; scheme dots and labels are drawn in onDrawText, where the number's
     * bounds are measured.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The day number is measured with mOtherMonthTextPaint; its width and height place the
        // scheme dot at the number's top-right corner.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        float baseLineY = mTextBaseLine + y;
        mOtherMonthTextPaint.getTextBounds(String.valueOf(calendar.getDay()), 0, String.valueOf(calendar.getDay()).length(), rect);
        int w = rect.width();
        int d = rect.height();

        // Today gets a filled circle with its number on top; the final branch below draws the
        // number again at the same spot.
        if (calendar.isCurrentDay()) {
            mCurrentDayPaint.setColor(ExtUtils.getInstance().findColor(R.color.color_ffcd00));
            mCurrentDayPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
            mSelectTextPaint.setColor(ExtUtils.getInstance().findColor(R.color.black_3));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, mSelectTextPaint);
        }
        // Dots appear only on unselected days other than today. The halving is integer, e.g. w =
        // 20 gives selfX = cx + 10, and with mPointRadius 9 the dot centre is at cx + 23.5, level
        // with the text's top edge.
        if (hasScheme && !isSelected && !calendar.isCurrentDay()) {
            mPointPaint.setAntiAlias(true);
            mPointPaint.setColor(calendar.getSchemeColor());
            mPointPaint.setStyle(Paint.Style.FILL);
            float selfX = w / 2 + cx;//文字半宽 + 中心点x
            //画点
            float rectY = cy - d / 2;
            float x1 = mPointRadius * 3 / 2 + selfX;
            canvas.drawCircle(x1, rectY, mPointRadius, mPointPaint);
            //画文本
            if (calendar.getScheme().equals("训")) {
                mSchemeTextPaint.setColor(ExtUtils.getInstance().findColor(R.color.color_666666));
                canvas.drawText("训", selfX + mPointRadius, rectY, mSchemeTextPaint);
            }
        }

        // Both paints are shared with the base class, so they are recolored to black_3 on each
        // call before drawing.
        if (isSelected) {
            mSelectTextPaint.setColor(ExtUtils.getInstance().findColor(R.color.black_3));
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLineY,
                    mSelectTextPaint);
        } else {
            mOtherMonthTextPaint.setColor(ExtUtils.getInstance().findColor(R.color.black_3));
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLineY,
                    mOtherMonthTextPaint);
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 3dp at density 2.5 gives 7.5 + 0.5, which is 8 px.
     */
    private static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
