// Stand-in for MPAndroidChart 3.1 with a fork's extras (com.github.mikephil.charting, not served): only the members this app calls, drawn with plain Canvas calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line series over the x axis (below) and the left y axis, with the left axis' limit lines. A touch
 * picks the nearest entry, which gets highlight lines and the marker. Drag and zoom are not done;
 * their settings are only stored.
 */
public class LineChart extends Chart implements LineDataProvider {
    /**
     * This handler is never given the chart's size or content area here, unlike MPAndroidChart's,
     * which tracks both for its transforms.
     */
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private LineData mData;
    private IMarker mMarker;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private float mExtraRightOffset;
    private Entry mHighlighted;
    private LineDataSet mHighlightedSet;
    private final RectF mContent = new RectF();
    private final Path mPath = new Path();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub redraws on its own after new data, while MPAndroidChart's setData needs a separate
     * invalidate() call before the view refreshes.
     */
    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * Extra room in dp right of the data.
     */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    private float px(float x) {
        XAxis xAxis = getXAxis();
        return mContent.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * mContent.width();
    }

    private float py(float y) {
        YAxis yAxis = getAxisLeft();
        return mContent.bottom - (y - yAxis.getAxisMinimum()) / (yAxis.getAxisMaximum() - yAxis.getAxisMinimum()) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        XAxis xAxis = getXAxis();
        YAxis yAxis = getAxisLeft();
        xAxis.calculate(xMin, xMax);
        yAxis.calculate(yMin, yMax);
        float[] xLabels = xAxis.getLabelValues();
        float[] yLabels = yAxis.getLabelValues();

        float labelWidth = 0;
        mPaint.setTextSize(dp(yAxis.getTextSize()));
        if (yAxis.isEnabled()) {
            for (float v : yLabels) {
                labelWidth = Math.max(labelWidth, mPaint.measureText(yAxis.getFormattedLabel(v)));
            }
        }
        mPaint.setTextSize(dp(xAxis.getTextSize()));
        float labelHeight = xAxis.isEnabled() ? mPaint.getFontSpacing() + dp(6) : 0;
        mContent.set(getPaddingLeft() + labelWidth + dp(6), getPaddingTop() + dp(10),
                getWidth() - getPaddingRight() - dp(10 + mExtraRightOffset), getHeight() - getPaddingBottom() - labelHeight);

        // Legend and description are never drawn here, whatever their settings, unlike
        // MPAndroidChart, which shows both by default.
        drawAxes(canvas, xLabels, yLabels);
        if (yAxis.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        canvas.save();
        canvas.clipRect(mContent);
        // No value texts are drawn beside the points here, unlike MPAndroidChart, which draws them
        // while a set's drawValues is on, as it is by default.
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set);
        }
        canvas.restore();
        if (!yAxis.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawHighlight(canvas);
    }

    private void drawAxes(Canvas canvas, float[] xLabels, float[] yLabels) {
        XAxis xAxis = getXAxis();
        YAxis yAxis = getAxisLeft();
        if (xAxis.isEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.GRAY);
            for (float v : xLabels) {
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px(v), mContent.top, px(v), mContent.bottom, mPaint);
                }
                if (xAxis.isDrawXScale()) {
                    canvas.drawLine(px(v), mContent.bottom, px(v), mContent.bottom + dp(3), mPaint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(xAxis.getTextColor());
            mPaint.setTextSize(dp(xAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : xLabels) {
                String label = xAxis.getFormattedLabel(v);
                float half = mPaint.measureText(label) / 2;
                // Edge labels are always pulled inside the view here, which MPAndroidChart does
                // only after setAvoidFirstLastClipping(true).
                float x = Math.max(half, Math.min(getWidth() - half, px(v)));
                // Labels always go below the content here, while MPAndroidChart's XAxis puts them
                // on top unless its position is changed.
                canvas.drawText(label, x, mContent.bottom + dp(5) - mPaint.ascent(), mPaint);
            }
        }
        if (yAxis.isEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.GRAY);
            for (float v : yLabels) {
                if (yAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(mContent.left, py(v), mContent.right, py(v), mPaint);
                }
            }
            if (yAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(yAxis.getTextColor());
            mPaint.setTextSize(dp(yAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) {
                canvas.drawText(yAxis.getFormattedLabel(v), mContent.left - dp(4), py(v) - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : getAxisLeft().getLimitLines()) {
            float y = py(line.getLimit());
            mPath.reset();
            mPath.moveTo(mContent.left, y);
            mPath.lineTo(mContent.right, y);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setColor(line.getLineColor());
            mPaint.setPathEffect(line.getDashPathEffect());
            canvas.drawPath(mPath, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(line.getTextColor());
            mPaint.setTextSize(dp(line.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(line.getLabel(), mContent.right, y - dp(line.getLineWidth() + 2), mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        if (set.getEntries().isEmpty()) {
            return;
        }
        mPath.reset();
        for (Entry e : set.getEntries()) {
            if (mPath.isEmpty()) {
                mPath.moveTo(px(e.getX()), py(e.getY()));
            } else {
                mPath.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() == null ? getAxisLeft().getAxisMinimum() : set.getFillFormatter().getFillLinePosition(set, this);
            Path fill = new Path(mPath);
            fill.lineTo(px(set.getEntries().get(set.getEntries().size() - 1).getX()), py(fillY));
            fill.lineTo(px(set.getEntries().get(0).getX()), py(fillY));
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                // Without a drawable the fill takes the line's first colour here, unlike
                // MPAndroidChart, which uses the set's own fill colour.
                mPaint.setColor(set.getColor(0));
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor(0));
        canvas.drawPath(mPath, mPaint);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            // Circles are solid here, unlike MPAndroidChart's LineDataSet, which by default draws
            // a white hole inside each.
            for (Entry e : set.getEntries()) {
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), mPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlighted == null) {
            return;
        }
        float x = px(mHighlighted.getX());
        float y = py(mHighlighted.getY());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        // Highlight lines are always grey and 1dp here, unlike MPAndroidChart, which draws them in
        // the set's highlight colour and width.
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        if (mHighlightedSet.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (mMarker != null) {
            mMarker.refreshContent(mHighlighted, new Highlight(mHighlighted.getX(), mHighlighted.getY()));
            mMarker.draw(canvas, x, y);
        }
    }

    /**
     * A touch picks the entry nearest to it along x.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mContent.isEmpty()) {
            return false;
        }
        // Every touch event, down, move or up, picks an entry here, even outside the content, and
        // touch never clears it, unlike MPAndroidChart, where a tap on the highlighted entry
        // removes the highlight.
        mHighlighted = null;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                if (mHighlighted == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(mHighlighted.getX()) - event.getX())) {
                    mHighlighted = e;
                    mHighlightedSet = (LineDataSet) set;
                }
            }
        }
        invalidate();
        return true;
    }
}
