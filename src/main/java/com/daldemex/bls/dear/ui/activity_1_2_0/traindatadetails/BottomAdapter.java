/*
 * Turns each item's list of numbers into the chart in the bottom part of a training-detail screen.
 * The constructor links each item type to a layout, and convert sends each item to one of five
 * builders. Four of them (power, heart rate, cadence, speed) draw a filled line chart with an
 * average line and three summary texts. The fifth sorts heart-rate samples into six zones built
 * from 220 minus the user's age, and feeds the counts to a horizontal bar chart and to a nested
 * HeartHBarAdapter list. BottomMultiItemEntity carries the type and the values, and
 * HeartHBarAdapterBean carries one zone row.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.charts.HorizontalBarCornerChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.chart.ChartMarkerView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.FormatUtil;
import com.daldemex.bls.dear.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state of its own besides what the base adapter keeps. Each bind reads the item's value
 * list again and sets up the recycled chart views fully, so a row does not depend on what was
 * drawn in it before. The zone builder is the exception when it stops early.
 */
public class BottomAdapter extends BaseMultiItemQuickAdapter<BottomAdapter.BottomMultiItemEntity, BaseViewHolder> {

    /**
     * Starts with null data, so there are no rows until items are supplied. Types 1, 2, 4 and 5
     * share one layout with a chart and three text views. Type 3 uses a layout with a title, a
     * chart and a list.
     */
    BottomAdapter() {
        super(null);
        addItemType(BottomMultiItemEntity.TYPE1, R.layout.item_adapter_train_data_details_bottom_1);
        addItemType(BottomMultiItemEntity.TYPE2, R.layout.item_adapter_train_data_details_bottom_1);
        addItemType(BottomMultiItemEntity.TYPE3, R.layout.item_adapter_train_data_details_bottom_2);
        addItemType(BottomMultiItemEntity.TYPE4, R.layout.item_adapter_train_data_details_bottom_1);
        addItemType(BottomMultiItemEntity.TYPE5, R.layout.item_adapter_train_data_details_bottom_1);
    }

    /**
     * The view type is the one the base adapter took from BottomMultiItemEntity.getItemType, so
     * the holder type and the item type match. A type with no case leaves the row unbound.
     */
    @Override
    protected void convert(BaseViewHolder holder, BottomMultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case BottomMultiItemEntity.TYPE1:
                onPowerLineChart(holder, item);
                break;
            case BottomMultiItemEntity.TYPE2:
                onHeartLineChart(holder, item);
                break;
            case BottomMultiItemEntity.TYPE3:
                // Only the zone builder can throw, because it parses the stored birthday. On a
                // parse failure the stack trace is printed and the row's chart and list are not
                // updated, although its title text has already been set.
                try {
                    onHeartHBarChart(holder, item);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case BottomMultiItemEntity.TYPE4:
                onCadenceLineChart(holder, item);
                break;
            case BottomMultiItemEntity.TYPE5:
                onSpeedLineChart(holder, item);
                break;
        }
    }

    /**
     * One pass over the samples finds the maximum and the sum. The average and half the average
     * then set the y range and the average line, and each sample becomes one point whose x is its
     * list position.
     */
    private void onPowerLineChart(BaseViewHolder holder, BottomMultiItemEntity item) {
        //data start
        LineChart lineChartPower = holder.getView(R.id.chart);
        List<Double> powerList = item.getValueList();

        //power max and sum
        double powerMax = 0;
        // The maximum starts at 0, so the reported maximum is never below 0 even if every sample
        // is negative. Because the test is >=, a tie only reassigns the same value.
        double powerSum = 0;
        double powerV1;
        for (double aD : powerList) {
            powerV1 = aD;
            if (powerV1 >= powerMax) {
                powerMax = powerV1;
            }
            powerSum += powerV1;
        }

        //power avg
        double powerAvgV1 = powerSum / powerList.size();
        // Half the average is the unit step of the y axis, and the axis top is always a whole
        // number of these steps.
        double powerIntervalGroup = powerAvgV1 / 2;

        holder.setText(R.id.tv_1, "功率(瓦)");
        holder.setText(R.id.tv_2, "平均功率：" + FormatUtil.decimalTransform(powerAvgV1, 1));
        // The maximum is appended as a raw double, so 230 shows as 230.0. The average goes through
        // FormatUtil.decimalTransform with 1.
        holder.setText(R.id.tv_3, "最大功率：" + powerMax);
        //y axis step count
        int yNum = (int) (powerMax / powerIntervalGroup + 2);

        /*
         *chart start
         */
        lineChartPower.setBackgroundColor(Color.WHITE);

        lineChartPower.getDescription().setEnabled(false);

        //set marker
        lineChartPower.setTouchEnabled(true);
        // A new ChartMarkerView is built and attached on every bind, replacing the marker the
        // recycled chart held.
        ChartMarkerView mv = new ChartMarkerView(mContext, R.layout.view_chart_marker);
        mv.setChartView(lineChartPower); // For bounds control
        lineChartPower.setMarker(mv); // Set the marker to the chart
        //set enable
        lineChartPower.setDragEnabled(true);
        // Only horizontal zoom is allowed, so the computed y range stays fixed while the user
        // zooms along the x axis.
        lineChartPower.setScaleYEnabled(false);
        lineChartPower.setScaleXEnabled(true);

        //by finger
        lineChartPower.setPinchZoom(true);
        lineChartPower.setExtraRightOffset(20f);
        // Integer division caps horizontal zoom at one fifth of the sample count. For example, 100
        // samples allow at most 20x, and fewer than 5 samples pass 0.
        lineChartPower.getViewPortHandler().setMaximumScaleX(powerList.size() / 5);

        //x aix
        XAxis lineChartPowerXAxis = lineChartPower.getXAxis();
        lineChartPowerXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps the x labels on whole sample indices.
        lineChartPowerXAxis.setGranularity(1f);
        lineChartPowerXAxis.setDrawGridLines(false);
        lineChartPowerXAxis.setmIsDrawXScale(true);
        lineChartPowerXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The x value is a sample index. It is cast to int and given to
                // CommonUtils.secToTime2 as a number of seconds, and the four spaces on each side
                // widen every label.
                String a = "    " + CommonUtils.secToTime2((int) value) + "    ";
                return a;
            }
        });
        lineChartPowerXAxis.setTextSize(10f);
        lineChartPowerXAxis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));

        //y aix
        YAxis powerAxis = lineChartPower.getAxisLeft();
        YAxis rightAxis = lineChartPower.getAxisRight();
        rightAxis.setEnabled(false);
        powerAxis.setSpaceTop(0);
        // The top is set explicitly to (yNum - 1) steps and the bottom to 0, so the data never
        // changes the range.
        powerAxis.setAxisMaximum((float) ((yNum - 1) * powerIntervalGroup));
        powerAxis.setAxisMinimum(0);
        powerAxis.setDrawGridLines(false);
        // Forcing exactly 5 labels spaces them evenly from 0 to the top, so the labels are
        // quarters of the range, not step multiples. Example: a top of 250 gives 0, 62.5, 125,
        // 187.5 and 250 before formatting.
        powerAxis.setLabelCount(5, true);
        powerAxis.setTextSize(10f);
        powerAxis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));
        //limit line
        LimitLine powerLimitLine = new LimitLine((float) powerAvgV1, "平均值：" + FormatUtil.decimalTransform(powerAvgV1, 1));
        powerLimitLine.setTextColor(mContext.getResources().getColor(R.color.color_3D71F1));
        powerLimitLine.setLineWidth(2f);
        powerLimitLine.setTextSize(12f);
        powerLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        powerLimitLine.setLineColor(mContext.getResources().getColor(R.color.color_3D71F1));
        // A dash length of 100 with a gap of 0 draws the average line unbroken.
        powerLimitLine.enableDashedLine(100f, 0, 0);
        powerAxis.setDrawLimitLinesBehindData(false);
        // The chart view is reused across binds and addLimitLine appends, so the old average line
        // is cleared first. Without this, every rebind would stack one more line.
        powerAxis.removeAllLimitLines();
        powerAxis.addLimitLine(powerLimitLine);
        powerAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // The 0 label is blanked so the origin shows no y value. Every other label goes
                // through FormatUtil.decimalTransform with 0.
                if (value == 0) {
                    return "";
                } else {
                    return FormatUtil.decimalTransform(value, 0);
                }
            }
        });

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < powerList.size(); i++) {
            // Each double becomes a float by way of its decimal string. The x value is the list
            // position, which matches the index-to-time formatter above.
            values.add(new Entry(i, Float.valueOf(String.valueOf(powerList.get(i)))));
        }

        LineDataSet lineheartDataSet;
        // The label "Type1" is never shown, because the legend is disabled below.
        lineheartDataSet = new LineDataSet(values, "Type1");
        lineheartDataSet.setDrawIcons(false);
        lineheartDataSet.setColor(Color.BLACK);
        // Point values are not drawn, and their text color is set to a transparent resource as
        // well.
        lineheartDataSet.setValueTextColor(mContext.getResources().getColor(R.color.colorTrans));
        lineheartDataSet.setCircleColor(Color.BLACK);

        lineheartDataSet.setLineWidth(1f);
        lineheartDataSet.setCircleRadius(3f);
        lineheartDataSet.setDrawCircles(false);
        lineheartDataSet.setFormLineWidth(1f);
        // The form settings affect only the legend entry.
        lineheartDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lineheartDataSet.setFormSize(15.f);
        lineheartDataSet.setDrawValues(false);

        //fill
        lineheartDataSet.setDrawFilled(true);
        // Fills down to the left axis minimum, which is 0 here, so the shaded area reaches the
        // bottom of the chart. The lambda reads the axis each time it is asked, not once here.
        lineheartDataSet.setFillFormatter((dataSet, dataProvider) -> lineChartPower.getAxisLeft().getAxisMinimum());
        // Only the vertical highlight line appears when a point is selected.
        lineheartDataSet.setDrawHorizontalHighlightIndicator(false);
        lineheartDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.chart_fade_yellow));
        lineChartPower.getLegend().setEnabled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineheartDataSet);
        // The single dataset becomes the chart data. The chart then draws with the axis and marker
        // settings made above.
        LineData data = new LineData(dataSets);
        lineChartPower.setData(data);
    }

    /**
     * Uses the same recipe as the power chart, with three differences: the average skips samples
     * that are not above 0, the average text and line use 0 decimals, and no zoom cap is set.
     */
    private void onHeartLineChart(BaseViewHolder holder, BottomMultiItemEntity item) {
        //data start
        LineChart lineChart = holder.getView(R.id.chart);
        List<Double> list = item.getValueList();

        //heart max, sum and count of positive values
        double max = 0;
        double sum = 0;
        double v1;
        // num counts only samples above 0. Zero readings then add nothing to the sum and also stay
        // out of the divisor.
        int num = 0;
        for (double aD : list) {
            v1 = aD;
            if (v1 >= max) {
                max = v1;
            }
            sum += v1;
            if (v1 > 0) {
                num++;
            }
        }

        double avgV1;
        // With no positive sample the average is set to 0 instead of dividing by zero. Example:
        // [0, 120, 140] gives a sum of 260, num 2 and an average of 130, where dividing by all 3
        // samples would give about 86.7.
        if (num == 0) {
            avgV1 = 0;
        } else {
            avgV1 = sum / num;
        }
        double group = avgV1 / 2;

        holder.setText(R.id.tv_1, "心率(BPM)");
        holder.setText(R.id.tv_2, "平均心率：" + FormatUtil.decimalTransform(avgV1, 0));
        holder.setText(R.id.tv_3, "最大心率：" + max);
        //y axis step count
        int yNum = (int) (max / group + 2);

        /*
         *chart start
         */
        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.getDescription().setEnabled(false);

        //set marker
        lineChart.setTouchEnabled(true);
        ChartMarkerView mv = new ChartMarkerView(mContext, R.layout.view_chart_marker);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        //set enable
        lineChart.setDragEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(true);

        //by finger
        lineChart.setPinchZoom(true);
        lineChart.setExtraRightOffset(20f);

        //x aix
        XAxis Axis = lineChart.getXAxis();
        Axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Axis.setGranularity(1f);
        Axis.setDrawGridLines(false);
        Axis.setmIsDrawXScale(true);
        Axis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // No padding here, unlike the power labels.
                String a = "" + CommonUtils.secToTime2((int) value);
                return a;
            }
        });

        Axis.setTextSize(10f);
        Axis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));

        //y aix
        YAxis yAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        yAxis.setSpaceTop(0);
        yAxis.setAxisMaximum((float) ((yNum - 1) * group));
        yAxis.setAxisMinimum(0);
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(10f);
        yAxis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));
        //limit line
        LimitLine powerLimitLine = new LimitLine((float) avgV1, "平均值：" + FormatUtil.decimalTransform(avgV1, 0));
        powerLimitLine.setTextColor(mContext.getResources().getColor(R.color.color_3D71F1));
        powerLimitLine.setLineWidth(2f);
        powerLimitLine.setTextSize(12f);
        powerLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        powerLimitLine.setLineColor(mContext.getResources().getColor(R.color.color_3D71F1));
        powerLimitLine.enableDashedLine(100f, 0, 0);
        yAxis.setDrawLimitLinesBehindData(false);
        // Cleared before adding for the same reason as in the power chart: the recycled chart
        // keeps its limit lines.
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(powerLimitLine);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 0) {
                    return "";
                } else {
                    return FormatUtil.decimalTransform(value, 0);
                }
            }
        });

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            values.add(new Entry(i, Float.valueOf(String.valueOf(list.get(i)))));
        }

        LineDataSet lineheartDataSet;
        lineheartDataSet = new LineDataSet(values, "Type1");
        lineheartDataSet.setDrawIcons(false);
        lineheartDataSet.setColor(Color.BLACK);
        lineheartDataSet.setValueTextColor(mContext.getResources().getColor(R.color.colorTrans));
        lineheartDataSet.setCircleColor(Color.BLACK);

        lineheartDataSet.setLineWidth(1f);
        lineheartDataSet.setCircleRadius(3f);
        lineheartDataSet.setDrawCircles(false);
        lineheartDataSet.setFormLineWidth(1f);
        lineheartDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lineheartDataSet.setFormSize(15.f);
        lineheartDataSet.setDrawValues(false);

        //fill
        lineheartDataSet.setDrawFilled(true);
        // Fills to the left axis minimum, as in the power chart, with a red fade instead of
        // yellow.
        lineheartDataSet.setFillFormatter((dataSet, dataProvider) -> lineChart.getAxisLeft().getAxisMinimum());
        lineheartDataSet.setDrawHorizontalHighlightIndicator(false);
        lineheartDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.chart_fade_red));

        lineChart.getLegend().setEnabled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineheartDataSet);
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
    }

    /**
     * Counts how many heart-rate samples fall in each of six zones, then shows each zone's share
     * as a horizontal bar and as a list row with its bpm range, time and percent.
     */
    private void onHeartHBarChart(BaseViewHolder holder, BottomMultiItemEntity item) throws ParseException {

        holder.setText(R.id.tv_title, "心率区间占比");

        //data start
        HorizontalBarCornerChart hBarChart = holder.getView(R.id.chart);
        RecyclerView rv = holder.getView(R.id.rv_list);
        List<Double> list = item.getValueList();

        //maximum heart rate estimated as 220 - age
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String birth = AccountUtils.getUserInfo_Birth();
        double userAgeI = 220 - TimeUtil.getAgeByBirthday(simpleDateFormat.parse(birth));

        // The zone upper bounds are 50, 60, 70, 80 and 90 percent of that value, and zone 5 has no
        // upper bound in the sorting loop. Example: age 30 gives 190, so the bounds are 95, 114,
        // 133, 152 and 171.
        double zone0SpaceMax = userAgeI * 0.5;
        double zone1SpaceMax = userAgeI * 0.6;
        double zone2SpaceMax = userAgeI * 0.7;
        double zone3SpaceMax = userAgeI * 0.8;
        double zone4SpaceMax = userAgeI * 0.9;
        double zone5SpaceMax = userAgeI;
        double zone0Percent;
        double zone1Percent;
        double zone2Percent;
        double zone3Percent;
        double zone4Percent;
        double zone5Percent;
        int zone0SpaceNum = 0;
        int zone1SpaceNum = 0;
        int zone2SpaceNum = 0;
        int zone3SpaceNum = 0;
        int zone4SpaceNum = 0;
        int zone5SpaceNum = 0;
        // The total includes every sample, zeros and negatives too, so each share is out of all
        // samples.
        int totalNum = list.size();

        for (double dataV : list) {
            // Upper bounds are inclusive and checked from the lowest up, so each sample lands in
            // exactly one zone. With the bounds above, 95 is zone 0, 96 is zone 1, 171 is zone 4,
            // and 172 or anything over 190 is zone 5. Zero and negative samples fall in zone 0.
            if (dataV <= zone0SpaceMax) {
                zone0SpaceNum++;
            } else if (dataV <= zone1SpaceMax) {
                zone1SpaceNum++;
            } else if (dataV <= zone2SpaceMax) {
                zone2SpaceNum++;
            } else if (dataV <= zone3SpaceMax) {
                zone3SpaceNum++;
            } else if (dataV <= zone4SpaceMax) {
                zone4SpaceNum++;
            } else {
                zone5SpaceNum++;
            }
        }

        // A float count divided by the int total is float division, and the result is then widened
        // to double. Example: 30 of 120 samples gives 0.25. For a non-empty list the six shares
        // add up to 1, apart from float rounding.
        zone0Percent = (float) zone0SpaceNum / totalNum;
        zone1Percent = (float) zone1SpaceNum / totalNum;
        zone2Percent = (float) zone2SpaceNum / totalNum;
        zone3Percent = (float) zone3SpaceNum / totalNum;
        zone4Percent = (float) zone4SpaceNum / totalNum;
        zone5Percent = (float) zone5SpaceNum / totalNum;

        // A new layout manager and adapter are set on every bind, replacing those of a recycled
        // row.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The counters change inside the loop, so they are not effectively final. These copies let
        // the anonymous list below capture them. The bounds and shares are assigned once and are
        // captured directly.
        int finalZone0SpaceNum = zone0SpaceNum;
        int finalZone1SpaceNum = zone1SpaceNum;
        int finalZone2SpaceNum = zone2SpaceNum;
        int finalZone3SpaceNum = zone3SpaceNum;
        int finalZone4SpaceNum = zone4SpaceNum;
        int finalZone5SpaceNum = zone5SpaceNum;
        // Rows go from zone 5 down to zone 0. Bean index 0 holds zone 5's count with lower bound
        // zone4SpaceMax, and bean index 5 holds zone 0 with lower bound 0. HeartHBarAdapter maps
        // each index back to its zone title, so this order and that mapping must change together.
        HeartHBarAdapter adapter = new HeartHBarAdapter(new ArrayList<HeartHBarAdapter.HeartHBarAdapterBean>() {
            // The double-brace initializer creates an anonymous ArrayList subclass, which is
            // Serializable through ArrayList, hence the explicit serialVersionUID.
            private static final long serialVersionUID = -6596831774503549524L;

            {
                add(new HeartHBarAdapter.HeartHBarAdapterBean(0, finalZone5SpaceNum, zone4SpaceMax, zone5SpaceMax, (float) zone5Percent));
                add(new HeartHBarAdapter.HeartHBarAdapterBean(1, finalZone4SpaceNum, zone3SpaceMax, zone4SpaceMax, (float) zone4Percent));
                add(new HeartHBarAdapter.HeartHBarAdapterBean(2, finalZone3SpaceNum, zone2SpaceMax, zone3SpaceMax, (float) zone3Percent));
                add(new HeartHBarAdapter.HeartHBarAdapterBean(3, finalZone2SpaceNum, zone1SpaceMax, zone2SpaceMax, (float) zone2Percent));
                add(new HeartHBarAdapter.HeartHBarAdapterBean(4, finalZone1SpaceNum, zone0SpaceMax, zone1SpaceMax, (float) zone1Percent));
                add(new HeartHBarAdapter.HeartHBarAdapterBean(5, finalZone0SpaceNum, 0, zone0SpaceMax, (float) zone0Percent));
            }
        });

        rv.setAdapter(adapter);

        //data end


        /*
         *chart start
         */
        hBarChart.setDrawBarShadow(false);
        hBarChart.getDescription().setEnabled(false);
        hBarChart.setMaxVisibleValueCount(6);
        hBarChart.setPinchZoom(false);
        hBarChart.setDrawGridBackground(false);
        hBarChart.setDrawBorders(false);
        hBarChart.getAxisRight().setEnabled(false);
        // Zoom, legend, grid and the right axis are all off, so the bars are a fixed display of
        // the six shares.
        hBarChart.setScaleEnabled(false);
        hBarChart.setFitBars(false);
        hBarChart.getLegend().setEnabled(false);

        //x aix
        XAxis xAxis = hBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);

        //y aix
        YAxis powerAxis = hBarChart.getAxisLeft();
        powerAxis.setDrawAxisLine(false);
        powerAxis.setDrawGridLines(false);
        // The value axis runs from 0 to 1 because each bar is a share, not a percentage, and a
        // share of 1 spans the whole width.
        powerAxis.setAxisMinimum(0f);
        powerAxis.setAxisMaximum(1f);
        powerAxis.setEnabled(false);

        //dataSet
        BarDataSet dataSet = new BarDataSet(new ArrayList<BarEntry>() {
            private static final long serialVersionUID = -6596831774503549524L;

            {
                add(new BarEntry(0, (float) zone0Percent));
                add(new BarEntry(1, (float) zone1Percent));
                add(new BarEntry(2, (float) zone2Percent));
                add(new BarEntry(3, (float) zone3Percent));
                add(new BarEntry(4, (float) zone4Percent));
                add(new BarEntry(5, (float) zone5Percent));
            }
        }, null);
        // With highlighting off, a tap does not select a bar.
        dataSet.setHighlightEnabled(false);
        // Colors are applied to entries by position, so the first color paints zone 0 and the
        // sixth paints zone 5.
        dataSet.setColors(mContext.getResources().getColor(R.color.color_b0b0b0),
                mContext.getResources().getColor(R.color.color_7f7d7d),
                mContext.getResources().getColor(R.color.color_63a6f4),
                mContext.getResources().getColor(R.color.color_1addb7),
                mContext.getResources().getColor(R.color.color_fe8746),
                mContext.getResources().getColor(R.color.color_fd5c6e));

        BarData barData = new BarData(new ArrayList<IBarDataSet>() {
            private static final long serialVersionUID = -6596831774503549524L;

            {
                add(dataSet);
            }
        });
        // Bars sit one x unit apart, so a width of 0.7 leaves a gap of 0.3 between neighbours.
        barData.setBarWidth(0.7f);
        hBarChart.setData(barData);

        /*chart end*/

    }

    /**
     * Matches the heart-rate line chart step for step: a positive-sample average, 0 decimals and
     * no zoom cap. Only the texts and the green fill differ.
     */
    private void onCadenceLineChart(BaseViewHolder holder, BottomMultiItemEntity item) {
        //data start
        LineChart lineChart = holder.getView(R.id.chart);
        List<Double> list = item.getValueList();

        //cadence max, sum and count of positive values
        double max = 0;
        double sum = 0;
        double v1;
        int num = 0;
        for (double aD : list) {
            v1 = aD;
            if (v1 >= max) {
                max = v1;
            }
            sum += v1;
            if (v1 > 0) {
                num++;
            }
        }

        double avgV1;
        if (num == 0) {
            avgV1 = 0;
        } else {
            // Example: [0, 80, 90] gives a sum of 170, num 2 and an average of 85, so a stop with
            // a zero reading does not lower it.
            avgV1 = sum / num;
        }
        double group = avgV1 / 2;

        holder.setText(R.id.tv_1, "踏频(RPM)");
        holder.setText(R.id.tv_2, "平均踏频：" + FormatUtil.decimalTransform(avgV1, 0));
        holder.setText(R.id.tv_3, "最大踏频：" + max);
        //y axis step count
        int yNum = (int) (max / group + 2);


        /*
         *chart start
         */
        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.getDescription().setEnabled(false);

        //set marker
        lineChart.setTouchEnabled(true);
        ChartMarkerView mv = new ChartMarkerView(mContext, R.layout.view_chart_marker);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        //set enable
        lineChart.setDragEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(true);

        //by finger
        lineChart.setPinchZoom(true);
        lineChart.setExtraRightOffset(20f);

        //x aix
        XAxis Axis = lineChart.getXAxis();
        Axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Axis.setGranularity(1f);
        Axis.setDrawGridLines(false);
        Axis.setmIsDrawXScale(true);
        Axis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String a = "" + CommonUtils.secToTime2((int) value);
                return a;
            }
        });

        Axis.setTextSize(10f);
        Axis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));

        //y aix
        YAxis yAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        yAxis.setSpaceTop(0);
        yAxis.setAxisMaximum((float) ((yNum - 1) * group));
        yAxis.setAxisMinimum(0);
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(10f);
        yAxis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));
        //limit line
        LimitLine powerLimitLine = new LimitLine((float) avgV1, "平均值：" + FormatUtil.decimalTransform(avgV1, 0));
        powerLimitLine.setTextColor(mContext.getResources().getColor(R.color.color_3D71F1));
        powerLimitLine.setLineWidth(2f);
        powerLimitLine.setTextSize(12f);
        powerLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        powerLimitLine.setLineColor(mContext.getResources().getColor(R.color.color_3D71F1));
        powerLimitLine.enableDashedLine(100f, 0, 0);
        yAxis.setDrawLimitLinesBehindData(false);
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(powerLimitLine);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 0) {
                    return "";
                } else {
                    return FormatUtil.decimalTransform(value, 0);
                }
            }
        });

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            values.add(new Entry(i, Float.valueOf(String.valueOf(list.get(i)))));
        }

        LineDataSet lineheartDataSet;
        lineheartDataSet = new LineDataSet(values, "Type1");
        lineheartDataSet.setDrawIcons(false);
        lineheartDataSet.setColor(Color.BLACK);
        lineheartDataSet.setCircleColor(Color.BLACK);

        lineheartDataSet.setLineWidth(1f);
        lineheartDataSet.setCircleRadius(3f);
        lineheartDataSet.setDrawCircles(false);
        lineheartDataSet.setFormLineWidth(1f);
        lineheartDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lineheartDataSet.setFormSize(15.f);
        lineheartDataSet.setDrawValues(false);

        //fill
        lineheartDataSet.setDrawFilled(true);
        lineheartDataSet.setFillFormatter((dataSet, dataProvider) -> lineChart.getAxisLeft().getAxisMinimum());
        lineheartDataSet.setDrawHorizontalHighlightIndicator(false);
        lineheartDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.chart_fade_green));

        lineChart.getLegend().setEnabled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineheartDataSet);
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
    }

    /**
     * Builds the chart from a new list of converted values and leaves the item's own list as it
     * was. Like power, and unlike heart rate and cadence, the average divides by every sample.
     * Both the average and the max are shown through FormatUtil with 1.
     */
    private void onSpeedLineChart(BaseViewHolder holder, BottomMultiItemEntity item) {
        //data start
        LineChart lineChartSpeed = holder.getView(R.id.chart);
        List<Double> powerList = item.getValueList();
        //m/s to km/h
        List<Double> tempList = new ArrayList<>();
        for (double d : powerList) {
            // 3.6 is 3600 seconds per hour divided by 1000 metres per kilometre, so 5 m/s becomes
            // 18 km/h.
            tempList.add(3.6 * d);
        }

        //speed max and sum
        double powerMax = 0;
        double powerSum = 0;
        double cadenceV1;
        for (double aD : tempList) {
            cadenceV1 = aD;
            if (cadenceV1 >= powerMax) {
                powerMax = cadenceV1;
            }
            powerSum += cadenceV1;
        }

        //speed avg
        double powerAvgV1 = powerSum / tempList.size();
        double powerIntervalGroup = powerAvgV1 / 2;

        holder.setText(R.id.tv_1, "速度(公里/时)");
        holder.setText(R.id.tv_2, "平均速度：" + FormatUtil.decimalTransform(powerAvgV1, 1));
        holder.setText(R.id.tv_3, "最大速度：" + FormatUtil.decimalTransform(powerMax, 1));
        //y axis step count
        int yNum = (int) (powerMax / powerIntervalGroup + 2);

        /*
         *chart start
         */
        lineChartSpeed.setBackgroundColor(Color.WHITE);

        lineChartSpeed.getDescription().setEnabled(false);

        //set enable
        lineChartSpeed.setTouchEnabled(true);
        lineChartSpeed.setExtraRightOffset(20f);
        // The converted list has the same size as the item's list, so the zoom cap is one fifth of
        // the sample count, as in the power chart.
        lineChartSpeed.getViewPortHandler().setMaximumScaleX(tempList.size() / 5);
        //set marker
        ChartMarkerView mv = new ChartMarkerView(mContext, R.layout.view_chart_marker);
        mv.setChartView(lineChartSpeed); // For bounds control
        lineChartSpeed.setMarker(mv); // Set the marker to the chart
        //set enable
        lineChartSpeed.setDragEnabled(true);
        lineChartSpeed.setScaleYEnabled(false);
        lineChartSpeed.setScaleXEnabled(true);

        //by finger
        lineChartSpeed.setPinchZoom(true);

        //x aix
        XAxis lineChartSpeedXAxis = lineChartSpeed.getXAxis();
        lineChartSpeedXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChartSpeedXAxis.setGranularity(1f);
        lineChartSpeedXAxis.setDrawGridLines(false);
        lineChartSpeedXAxis.setmIsDrawXScale(true);
        lineChartSpeedXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String a = "" + CommonUtils.secToTime2((int) value);
                return a;
            }
        });
        lineChartSpeedXAxis.setTextSize(10f);
        lineChartSpeedXAxis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));

        //y aix
        YAxis speedAxis = lineChartSpeed.getAxisLeft();
        YAxis rightAxis = lineChartSpeed.getAxisRight();
        rightAxis.setEnabled(false);
        speedAxis.setSpaceTop(0);
        // The top is (yNum - 1) steps in km/h, because all the speed values used here are already
        // converted.
        speedAxis.setAxisMaximum((float) ((yNum - 1) * powerIntervalGroup));
        speedAxis.setAxisMinimum(0);
        speedAxis.setDrawGridLines(false);
        speedAxis.setLabelCount(5, true);
        speedAxis.setTextSize(10f);
        speedAxis.setTextColor(mContext.getResources().getColor(R.color.color_9798A3));
        //limit line
        LimitLine powerLimitLine = new LimitLine((float) powerAvgV1, "平均值：" + FormatUtil.decimalTransform(powerAvgV1, 1));
        powerLimitLine.setTextColor(mContext.getResources().getColor(R.color.color_3D71F1));
        powerLimitLine.setLineWidth(2f);
        powerLimitLine.setTextSize(12f);
        powerLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        powerLimitLine.setLineColor(mContext.getResources().getColor(R.color.color_3D71F1));
        powerLimitLine.enableDashedLine(100f, 0, 0);
        speedAxis.setDrawLimitLinesBehindData(false);
        speedAxis.removeAllLimitLines();
        speedAxis.addLimitLine(powerLimitLine);
        speedAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 0) {
                    return "";
                } else {
                    return FormatUtil.decimalTransform(value, 0);
                }
            }
        });

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < tempList.size(); i++) {
            values.add(new Entry(i, Float.valueOf(String.valueOf(tempList.get(i)))));
        }

        LineDataSet lineheartDataSet;
        lineheartDataSet = new LineDataSet(values, "Type1");
        lineheartDataSet.setDrawIcons(false);
        lineheartDataSet.setColor(Color.BLACK);
        lineheartDataSet.setValueTextColor(mContext.getResources().getColor(R.color.colorTrans));
        lineheartDataSet.setCircleColor(Color.BLACK);

        lineheartDataSet.setLineWidth(1f);
        lineheartDataSet.setCircleRadius(3f);
        lineheartDataSet.setDrawCircles(false);
        lineheartDataSet.setFormLineWidth(1f);
        lineheartDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lineheartDataSet.setFormSize(15.f);
        lineheartDataSet.setDrawValues(false);

        //fill
        lineheartDataSet.setDrawFilled(true);
        lineheartDataSet.setFillFormatter((dataSet, dataProvider) -> lineChartSpeed.getAxisLeft().getAxisMinimum());
        lineheartDataSet.setDrawHorizontalHighlightIndicator(false);
        lineheartDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.chart_fade_blue));
        lineChartSpeed.getLegend().setEnabled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineheartDataSet);
        LineData data = new LineData(dataSets);
        lineChartSpeed.setData(data);
    }

    /**
     * List adapter with one layout, showing one row per heart-rate zone. The zone builder gives it
     * six beans whose index runs from 0 for the highest zone to 5 for the lowest.
     */
    public static class HeartHBarAdapter extends BaseQuickAdapter<HeartHBarAdapter.HeartHBarAdapterBean, BaseViewHolder> {

        HeartHBarAdapter(@Nullable List<HeartHBarAdapterBean> data) {
            super(R.layout.item_adapter_train_data_details_bottom_2_heart_h_bar, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, HeartHBarAdapterBean item) {
            String title = "";
            // The index maps to the zone title in reverse: 0 is zone 5 and 5 is zone 0, matching
            // the order in which the zone builder adds the beans. Any other index leaves the title
            // empty.
            switch (item.getIndex()) {
                case 1:
                    title = "区间 4 肌力强化";
                    break;
                case 0:
                    title = "区间 5 极限警示";
                    break;
                case 3:
                    title = "区间 2 脂肪燃烧";
                    break;
                case 2:
                    title = "区间 3 心肺提升";
                    break;
                case 5:
                    title = "区间 0 放松状态";
                    break;
                case 4:
                    title = "区间 1 热身状态";
                    break;
            }

            //区间范围
            String indexIntervalString = ConvertUtil.convertNum(item.getIndexMin(), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.floor) + "-" + ConvertUtil.convertNum(item.getIndexMax(), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.floor) + "bpm";
            // Index 0 is the top zone, which counts every sample above its lower bound, so its
            // text shows only that bound, for example ">171bpm" for a 190 limit.
            if (item.getIndex() == 0) {
                indexIntervalString = ">" + ConvertUtil.convertNum(item.getIndexMin(), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.floor) + "bpm";
            }

            holder.setText(R.id.tv_1, title);
            holder.setText(R.id.tv_2, indexIntervalString);
            // The zone's sample count is given to CommonUtils.secondToMMSS as a number of seconds.
            holder.setText(R.id.tv_3, CommonUtils.secondToMMSS(item.getIndexNum()));
            // The 0-to-1 share is scaled to a percent and passed with the round mode, so 0.25
            // gives 25 and then "%".
            holder.setText(R.id.tv_4, ConvertUtil.convertNum(item.getIndexPercent() * 100, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round) + "%");
        }

        /**
         * One zone row. index chooses the title and the range format, indexNum is the number of
         * samples in the zone, indexMin and indexMax are its bpm bounds, and indexPercent is its
         * share from 0 to 1.
         */
        public static class HeartHBarAdapterBean {
            private int index;
            private int indexNum;
            private double indexMin;
            private double indexMax;
            private float indexPercent;

            HeartHBarAdapterBean(int index, int indexNum, double indexMin, double indexMax, float indexPercent) {
                this.index = index;
                this.indexNum = indexNum;
                this.indexMin = indexMin;
                this.indexMax = indexMax;
                this.indexPercent = indexPercent;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getIndexNum() {
                return indexNum;
            }

            public void setIndexNum(int indexNum) {
                this.indexNum = indexNum;
            }

            public double getIndexMin() {
                return indexMin;
            }

            public void setIndexMin(double indexMin) {
                this.indexMin = indexMin;
            }

            public double getIndexMax() {
                return indexMax;
            }

            public void setIndexMax(double indexMax) {
                this.indexMax = indexMax;
            }

            public float getIndexPercent() {
                return indexPercent;
            }

            public void setIndexPercent(float indexPercent) {
                this.indexPercent = indexPercent;
            }
        }
    }

    /**
     * Row model. itemType chooses both the layout and the builder, and valueList holds the
     * samples, each plotted at its list position.
     */
    public static class BottomMultiItemEntity implements MultiItemEntity {
        static final int TYPE1 = 1;//功率
        static final int TYPE2 = 2;//心率
        static final int TYPE3 = 3;//心率区间占比
        static final int TYPE4 = 4;//踏频
        static final int TYPE5 = 5;//速度

        private int itemType;
        private List<Double> valueList;

        /**
         * Keeps the given list reference. Every bind reads it again, so changes made to that list
         * show up on the next bind.
         */
        BottomMultiItemEntity(int itemType, List<Double> valueList) {
            this.itemType = itemType;
            this.valueList = valueList;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * The builders only read this list. The speed builder makes its own converted copy.
         */
        List<Double> getValueList() {
            return valueList;
        }
    }
}
