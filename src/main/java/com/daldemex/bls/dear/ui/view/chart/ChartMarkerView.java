package com.daldemex.bls.dear.ui.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.utils.FormatUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker of the detail charts: shows the picked value (power W, heart rate bpm, cadence rpm or
 * speed km/h) centred above the point.
 */
public class ChartMarkerView extends MarkerView {

    private TextView tvContent;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The marker layout must contain R.id.tv_content, or tvContent is null.
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // One decimal at most, trailing zeros dropped: 150.0 shows "150", 25.36 shows "25.4".
        tvContent.setText(FormatUtil.decimalTransform(e.getY(), 1, false));
        // The text is set first because MarkerView.refreshContent then measures and lays out the
        // view, sizing it to the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
