/*
 * Shows a training course's step profile as a base chart (chart) and a real-data chart (chart2),
 * with a time axis, an elapsed-time label and timed tip text. A caller sets the chart type, then
 * the step list through setChart1BaseData (type 0) or setChart2BaseData (type 1), then feeds
 * progress through updateCurrentTime. Each tick updates the label and tips, re-selects the window
 * of steps around the current time, and redraws the real data against the total time computed when
 * the axis was labelled. Type 0 plots the whole course; type 1 plots a window of one to three
 * steps around the step holding the current time. chart2BaseDataList, chart2IndexPosition and the
 * current window are state shared between these calls.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyStepsBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyTipsBean;
import com.daldemex.bls.dear.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class VpBottomChartView extends ConstraintLayout {
    private VpBottomChartBaseDataView chart;
    private VpBottomChartRealDataView chart2;
    private TextView tvCurrentTime;
    private TextView tvTips;
    private ConstraintLayout viewScaleBase;
    private ConstraintLayout viewScaleItem;
    private ConstraintLayout viewScaleBaseTime;
    private ConstraintLayout viewScaleItemTime;
    private TextView viewScaleBaseTime0;
    private TextView viewScaleBaseTime1;
    private TextView viewScaleBaseTime2;
    private TextView viewScaleBaseTime3;
    private TextView viewScaleBaseTime4;
    private TextView viewScaleItemTime0;
    private TextView viewScaleItemTime1;
    private TextView viewScaleItemTime2;
    private TextView viewScaleItemTime3;
    /**
     * Every check below tests type == 0, so any value other than 0 behaves as type 1, both for
     * which axis rows are visible and for which branch updateCurrentTime takes.
     */
    private int type = 0;       //图表类型：0-当前趋势 1-当前环节

    /**
     * Keyed by the same time value passed to updateCurrentTime; a tip shows only on a tick whose
     * time equals a key exactly.
     */
    private SparseArray<MyTipsBean> tipsMap;
    /**
     * End time of the last step in the type 0 list, set by setChart1ScaleTime; while it is 0, type
     * 0 real data is not drawn.
     */
    private int chart1BaseTotalTime;                //图表1总时长
    /**
     * Duration of the focus step in the current window, set by setChart2ScaleTime; while it is 0,
     * type 1 real data is not drawn.
     */
    private int chart2BaseTotalTime;                //图表2总时长
    /**
     * Starts at -1 so the first setChart2BaseData call never takes the early return, because the
     * scan there always yields an index of 0 or more.
     */
    private int chart2IndexPosition = -1;           //当前环节图表落在chart2BaseDataList中第几条
    /**
     * Position of the focus step inside chart2CurrentStageBaseDataList; setChart2BaseData sets it
     * to 0 or 1, or to the scanned index when the list has two steps.
     */
    private int chart2ChildIndexPosition = 0;       //索引
    private List<MyStepsBean> chart2BaseDataList;                       //当前课程所有类型节点数据
    /**
     * Window of one to three steps built by setChart2BaseData and handed to chart2 when type 1
     * real data is drawn.
     */
    private List<MyStepsBean> chart2CurrentStageBaseDataList;           //当前节点数据

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * tipsRunnable runs on that thread.
     */
    private final Handler myHandler = new Handler();
    /**
     * Clears and hides the tip once the delay posted by updateTips has passed.
     */
    private final Runnable tipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvTips != null && getContext() != null) {
                tvTips.setText(null);
                tvTips.setVisibility(GONE);
            }
        }
    };

    public VpBottomChartView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below resolve against them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_vp_chart, this,
                true);
        chart = view.findViewById(R.id.chart);
        chart2 = view.findViewById(R.id.chart2);
        // On one specific device model both charts are switched to a software layer; on every
        // other model they keep their default layer type.
        if (Build.MODEL.equals("MI 4LTE")) {
            chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            chart2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvTips = view.findViewById(R.id.tv_tips);

        viewScaleBase = view.findViewById(R.id.view_scale_base);
        viewScaleItem = view.findViewById(R.id.view_scale_item);
        viewScaleBaseTime = view.findViewById(R.id.view_scale_base_time);
        viewScaleItemTime = view.findViewById(R.id.view_scale_item_time);

        viewScaleBaseTime0 = view.findViewById(R.id.view_scale_base_time_0);
        viewScaleBaseTime1 = view.findViewById(R.id.view_scale_base_time_1);
        viewScaleBaseTime2 = view.findViewById(R.id.view_scale_base_time_2);
        viewScaleBaseTime3 = view.findViewById(R.id.view_scale_base_time_3);
        viewScaleBaseTime4 = view.findViewById(R.id.view_scale_base_time_4);

        viewScaleItemTime0 = view.findViewById(R.id.view_scale_item_time_0);
        viewScaleItemTime1 = view.findViewById(R.id.view_scale_item_time_1);
        viewScaleItemTime2 = view.findViewById(R.id.view_scale_item_time_2);
        viewScaleItemTime3 = view.findViewById(R.id.view_scale_item_time_3);
    }

    /**设置图表类型，0-当前课程 1-当前节点  默认0*/
    public void setChartType(int type){
        this.type = type;
        // Type 0 shows the whole-course scale rows and hides the step-window rows; any other value
        // does the reverse. Each view is null-checked, so a layout without one of them still
        // works.
        if (viewScaleBase != null){
            viewScaleBase.setVisibility(type == 0 ? VISIBLE : GONE);
        }
        if (viewScaleItem != null){
            viewScaleItem.setVisibility(type == 0 ? GONE : VISIBLE);
        }
        if (viewScaleBaseTime != null){
            viewScaleBaseTime.setVisibility(type == 0 ? VISIBLE : GONE);
        }
        if (viewScaleItemTime != null){
            viewScaleItemTime.setVisibility(type == 0 ? GONE : VISIBLE);
        }
    }

    /**设置提示数据*/
    public void setTipsMap(SparseArray<MyTipsBean> tipsMap){
        this.tipsMap = tipsMap;
    }

    /**更新进度数据*/
    public void updateCurrentTime(int timeCurrent, List<Gen_TrainData_Child_Bean> netList, List<Integer> pauseTimeList){
        // The elapsed time is formatted by intToTimeHMS before tips and charts are updated.
        if (tvCurrentTime != null){
            tvCurrentTime.setText(ConvertUtil.intToTimeHMS(timeCurrent));
        }
        // The tip lookup runs on every tick, before either chart is redrawn.
        updateTips(timeCurrent);

        //标准
        if (chart != null && !ObjectUtils.isEmpty(chart2BaseDataList)){
            // The base chart is refreshed only after setChart2BaseData has stored a non-empty
            // list. For type 0 every tick recomputes the window, and setChart2BaseData returns
            // early while the step index has not changed.
            if (type == 0){
                setChart2BaseData(chart2BaseDataList, timeCurrent);
            }else {
                // For type 1, a tick whose time is in pauseTimeList skips the window recompute,
                // except at time 0; pauseTimeList must be non-null on this branch because contains
                // is called on it.
                if (timeCurrent == 0 || !pauseTimeList.contains(timeCurrent)){
                    setChart2BaseData(chart2BaseDataList, timeCurrent);
                }
            }
        }

        //真实
        if (chart2 != null){
            if (type == 0){
                // The trailing 0 and 1 passed to chart2 are the chart type values; each call waits
                // until the matching total time is positive.
                if (chart1BaseTotalTime > 0){
                    chart2.setChart1RealData(chart1BaseTotalTime, netList, timeCurrent, 0);
                }
            }else {
                if (chart2BaseTotalTime > 0){
                    chart2.setChart2RealData(chart2BaseTotalTime, netList, timeCurrent, 1,
                            chart2CurrentStageBaseDataList, chart2ChildIndexPosition);
                }
            }
        }
    }

    /**设置图表缩放系数*/
    public void setZoomRatio(int zoom){
        // Only the base chart receives the zoom; chart2 is not changed here.
        chart.setZoomRatio(zoom);
    }

    /**设置第1个图表数据*/
    public void setChart1BaseData(List<MyStepsBean> listYoke){
        // The axis labels are computed first, which also sets chart1BaseTotalTime for
        // updateCurrentTime; listYoke must be non-empty because its last element is read.
        setChart1ScaleTime(listYoke);

        if (chart != null){
            chart.setChart1BaseData(listYoke, 0);
        }
    }

    /**设置第2个图表数据*/
    public void setChart2BaseData(List<MyStepsBean> list, int currentTime) {
        //获取当前时间落在哪个节点上  找索引
        chart2BaseDataList = list;
        // Position of the focus step within the window sent to the charts.
        int index = 0;
        int indexPosition = 0;
        // Finds the first step whose half-open range [start, start + duration) contains
        // currentTime. Example: starts 0, 60, 180 with durations 60, 120, 60 and time 90 give
        // indexPosition 1. If no step matches, such as a time past the end, indexPosition stays 0
        // and the window falls back to the first step.
        for (int i = 0; i < list.size(); i++) {
            MyStepsBean myStepsBean = list.get(i);
            if (myStepsBean.getStartIndexTime() <= currentTime && (myStepsBean.getStartIndexTime() + myStepsBean.getDuration()) > currentTime) {
                indexPosition = i;
                break;
            }
        }

        // When the step index is unchanged nothing is redrawn, although chart2BaseDataList has
        // already been replaced; a new list with the same index also returns here.
        if (chart2IndexPosition == indexPosition) {
            return;
        }
        chart2IndexPosition = indexPosition;

        // One step gives that step with focus 0, and two steps give both with focus equal to
        // indexPosition. With three or more steps, the first step is paired with the next (focus
        // 0), the last with the previous (focus 1), and any other with both neighbours (focus 1).
        // Example: five steps and indexPosition 2 give steps 1, 2, 3 with focus 1.
        List<MyStepsBean> stageList = new ArrayList<>();
        if (list.size() == 1) {
            stageList.add(list.get(0));
            index = 0;
        } else if (list.size() == 2) {
            stageList.add(list.get(0));
            stageList.add(list.get(1));
            index = indexPosition;
        } else {
            if (indexPosition == 0) {
                stageList.add(list.get(0));
                stageList.add(list.get(1));
                index = 0;
            } else if (indexPosition == list.size() - 1) {
                stageList.add(list.get(indexPosition-1));
                stageList.add(list.get(indexPosition));
                index = 1;
            } else {
                stageList.add(list.get(indexPosition-1));
                stageList.add(list.get(indexPosition));
                stageList.add(list.get(indexPosition+1));
                index = 1;
            }
        }

        // The axis labels are set before the window is stored; this call also sets
        // chart2BaseTotalTime, which updateCurrentTime reads.
        setChart2ScaleTime(stageList, index);

        chart2CurrentStageBaseDataList = stageList;
        chart2ChildIndexPosition = index;
        ChartData chartData = new ChartData(stageList, index);
        if (chart != null){
            chart.setChart2BaseData(chartData.getStageSteps(), chartData.getChildIndex(), type);
        }
    }

    /**
     * Pairs a step window with its focus index for the hand-off to the base chart.
     */
    private class ChartData{
        private List<MyStepsBean> stageSteps;
        private int childIndex;

        public ChartData(List<MyStepsBean> stageSteps, int childIndex) {
            this.stageSteps = stageSteps;
            this.childIndex = childIndex;
        }

        public List<MyStepsBean> getStageSteps() {
            return stageSteps;
        }

        public void setStageSteps(List<MyStepsBean> stageSteps) {
            this.stageSteps = stageSteps;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }
    }

    //更新提示语
    private void updateTips(int current){
        // With no tips nothing happens. On a matching tick the tip is shown and a clear is posted
        // getLast() seconds later, converted to milliseconds; for example, getLast() 5 gives 5000
        // ms.
        if (ObjectUtils.isEmpty(tipsMap)) return;
        MyTipsBean myTipsBean = tipsMap.get(current, null);
        if (tvTips != null && myTipsBean != null){
            tvTips.setVisibility(VISIBLE);
            tvTips.setText(myTipsBean.getTip());
            myHandler.postDelayed(tipsRunnable, myTipsBean.getLast() * 1000);
        }
    }

    //设置第一个图表时间轴刻度
    private void setChart1ScaleTime(List<MyStepsBean> listYoke){
        // The total is the end of the last step, and the axis gets five evenly spaced labels.
        // Example: a last step starting at 1200 with duration 300 gives a total of 1500, a
        // splitTime of 375, and labels at 0, 375, 750, 1125 and 1500.
        MyStepsBean myStepsBean = listYoke.get(listYoke.size() - 1);
        chart1BaseTotalTime = myStepsBean.getStartIndexTime() + myStepsBean.getDuration();

        float splitTime = chart1BaseTotalTime / 4f;
        if (viewScaleBaseTime0 != null){
            viewScaleBaseTime0.setText(ConvertUtil.intToTimeHMS(0));
        }
        if (viewScaleBaseTime1 != null){
            viewScaleBaseTime1.setText(ConvertUtil.intToTimeHMS(Integer.parseInt(
                    ConvertUtil.convertNum(splitTime, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))));
        }
        if (viewScaleBaseTime2 != null){
            viewScaleBaseTime2.setText(ConvertUtil.intToTimeHMS(Integer.parseInt(ConvertUtil.convertNum(chart1BaseTotalTime/2f, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))));
        }
        if (viewScaleBaseTime3 != null){
            viewScaleBaseTime3.setText(ConvertUtil.intToTimeHMS(Integer.parseInt(ConvertUtil.convertNum(splitTime * 3, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))));
        }
        if (viewScaleBaseTime4 != null){
            viewScaleBaseTime4.setText(ConvertUtil.intToTimeHMS(chart1BaseTotalTime));
        }
    }

    //设置第2个图表时间轴刻度
    private void setChart2ScaleTime(List<MyStepsBean> stageList, int index){
        // Four labels are spread over the focus step. One step uses eighths, with labels at 1/8,
        // 3/8, 5/8 and 7/8; for example, start 100 and duration 80 give 110, 130, 150 and 170. Two
        // steps use sevenths: with focus 0 the labels are at 1/7, 3/7, 5/7 and the end, and with
        // focus 1 at the start, 2/7, 4/7 and 6/7. Three steps use sixths, with labels at the
        // start, 2/6, 4/6 and the end. Any other size leaves the labels and total unchanged.
        if (stageList.size() == 1){
            chart2BaseTotalTime = stageList.get(0).getDuration();
            int startTime = stageList.get(0).getStartIndexTime();
            float splitTime = chart2BaseTotalTime / 8f;

            setChart2ScaleTimeText(startTime + splitTime, startTime + splitTime * 3, startTime + splitTime * 5, startTime + splitTime * 7);
        }
        else if (stageList.size() == 2){
            if (index == 0){
                chart2BaseTotalTime = stageList.get(0).getDuration();
                int startTime = stageList.get(0).getStartIndexTime();
                float splitTime = chart2BaseTotalTime / 7f;

                setChart2ScaleTimeText(startTime + splitTime, startTime + splitTime * 3, startTime + splitTime * 5, startTime + chart2BaseTotalTime);
            }else {
                chart2BaseTotalTime = stageList.get(1).getDuration();
                int startTime = stageList.get(1).getStartIndexTime();
                float splitTime = chart2BaseTotalTime / 7f;

                setChart2ScaleTimeText(startTime, startTime + splitTime * 2, startTime + splitTime * 4, startTime + splitTime * 6);
            }
        }
        else if (stageList.size() == 3){
            chart2BaseTotalTime = stageList.get(1).getDuration();
            int startTime = stageList.get(1).getStartIndexTime();
            float splitTime = chart2BaseTotalTime / 6f;

            setChart2ScaleTimeText(startTime, startTime + splitTime * 2, startTime + splitTime * 4, startTime + chart2BaseTotalTime);
        }
    }

    /**
     * Each value is rounded to a whole number with convertNum and parsed back to an int. The first
     * label shows 1 where the rounded value is 0; for example, 0.4 rounds to 0 and is shown as 1.
     */
    private void setChart2ScaleTimeText(float splitTime0, float splitTime1, float splitTime2, float splitTime3){
        if (viewScaleItemTime0 != null){
            int time = Integer.parseInt(ConvertUtil.convertNum(splitTime0, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round));
            viewScaleItemTime0.setText(ConvertUtil.intToTimeHMS(time == 0 ? 1 : time));
        }
        if (viewScaleItemTime1 != null){
            viewScaleItemTime1.setText(ConvertUtil.intToTimeHMS(Integer.parseInt(ConvertUtil.convertNum(splitTime1, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))));
        }
        if (viewScaleItemTime2 != null){
            viewScaleItemTime2.setText(ConvertUtil.intToTimeHMS(Integer.parseInt(ConvertUtil.convertNum(splitTime2, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))));
        }
        if (viewScaleItemTime3 != null){
            viewScaleItemTime3.setText(ConvertUtil.intToTimeHMS(Integer.parseInt(ConvertUtil.convertNum(splitTime3, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))));
        }
    }
}
