/*
 * Draws a training power chart in a custom view: a target-power step line, a measured-power step
 * line, a shaded progress area and a thin cursor bar. There are two feeds. setChart1RealData
 * converts samples on an io thread into a LineClass, then stores it and requests a redraw on the
 * main thread. setChart2RealData stores its raw arguments directly. onDraw clears the shared
 * paths, moves the origin to the bottom-left corner and picks a painter by type: 0 for the
 * LineClass data, 1 for the staged layout. Both painters map 0 to 200 on the vertical axis onto
 * the full view height.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyStepsBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VpBottomChartRealDataView extends View {
    /**
     * Solid fill in the primary color, used for the cursor bar at the progress position;
     * anti-aliasing is off.
     */
    private Paint paint1;
    /**
     * path2 filled with paint2 forms the shaded progress area; paint2 receives its gradient shader
     * in onDraw.
     */
    private Path path2;
    private Paint paint2;
    /**
     * path3 stroked with paint3 is the target line, built from ftp_percent * power_switch_percent
     * / 100.
     */
    private Path path3;
    private Paint paint3;
    /**
     * path4 stroked with paint4 is the measured line, built from real_power / ftp * 100.
     */
    private Path path4;
    private Paint paint4;
    /**
     * Replaced only on the main thread by setChart1RealData's observer; until the first result
     * arrives it is an empty LineClass with total time 0.
     */
    private LineClass lineClass1 = new LineClass();

    private int type;//0,表示自由创建训练的VPRealData,1表示训练课程预览的VPRealData
    private int chart2IndexPosition;//VPRealData,主要是绘制stage剩余一个或两个不同分类时确定的关键点
    private int currentTime2;//VPRealData,当前时间
    private int totalTime2;//VPRealData,总时间
    private List<Gen_TrainData_Child_Bean> realDataBeanList2;//VPRealData,真实数据
    private List<MyStepsBean> chart2CurrentStageBaseDataList;//VPRealData,基础数据

    /**
     * Built lazily on the first draw and then reused for every later frame.
     */
    private LinearGradient linearGradient;
    private Context context;
    /**
     * Pixel width of the cursor bar, read from a dimension resource; mode 0 also uses it as the
     * gap between shaded area and bar.
     */
    private int lineWidth;

    public VpBottomChartRealDataView(Context context) {
        this(context, null);
    }

    /**
     * Creates the four paints and three paths once, so onDraw only reuses them; colors and stroke
     * widths come from resources.
     */
    public VpBottomChartRealDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_2_720p);
        paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setAntiAlias(false);
        paint1.setColor(context.getResources().getColor(R.color.color5B45FF));

        path2 = new Path();

        paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(false);

        path3 = new Path();
        paint3 = new Paint();
        paint3.setColor(context.getResources().getColor(R.color.color5B45FF));
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setAntiAlias(true);//设置画笔为抗锯齿
        paint3.setStrokeWidth(context.getResources().getDimension(R.dimen.dp_1_720p));//画笔宽度

        path4 = new Path();
        paint4 = new Paint();
        paint4.setColor(context.getResources().getColor(R.color.color_BD10E0));
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setAntiAlias(true);//设置画笔为抗锯齿
        paint4.setStrokeWidth(context.getResources().getDimension(R.dimen.dp_1_720p));//画笔宽度
    }

    /**
     * Builds one LineChildClass per sample off the main thread; a null or empty list yields a
     * LineClass with zero times and no samples. type changes at once, while lineClass1 changes
     * only when onNext runs on the main thread.
     */
    public void setChart1RealData(int totalTime1, List<Gen_TrainData_Child_Bean> gen_trainData_child_beans, int currentTime1, int type) {
        this.type = type;
        Observable.create((ObservableEmitter<LineClass> lineClassObservableEmitter) -> {
            if (ObjectUtils.isEmpty(gen_trainData_child_beans)) {
                lineClassObservableEmitter.onNext(new LineClass(0, 0, 0, null));
                lineClassObservableEmitter.onComplete();
            } else {
                List<LineClass.LineChildClass> lineChildClassList = new ArrayList<>();
                int size = gen_trainData_child_beans.size();
                for (int i = 0; i < size; i++) {
                    Gen_TrainData_Child_Bean gen_trainData_child_bean = gen_trainData_child_beans.get(i);
                    // The 1.0f factor makes both expressions floating point. Example: ftp_percent
                    // 75 with power_switch_percent 105 gives 78.75, not 78. real_power 150 with
                    // ftp 200 gives 75.0.
                    lineChildClassList.add(new LineClass.LineChildClass
                            (gen_trainData_child_bean.getFtp_percent() * 1.0f * gen_trainData_child_bean.getPower_switch_percent() / 100, gen_trainData_child_bean.getReal_power() * 1.0f / gen_trainData_child_bean.getFtp() * 100));
                }
                lineClassObservableEmitter.onNext(new LineClass(currentTime1, totalTime1, size, lineChildClassList));
                lineClassObservableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VpBottomChartRealDataView.LineClass>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LineClass lineClass) {
                        // observeOn puts this on the main thread, the same thread onDraw runs on,
                        // so lineClass1 is written and read there.
                        lineClass1 = lineClass;
                        postInvalidate();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Stores its arguments for onPaintChartOath2 and requests a redraw; the lists are kept by
     * reference and read at draw time.
     */
    public void setChart2RealData(int totalTime2, List<Gen_TrainData_Child_Bean> gen_trainData_child_beans, int currentTime2, int type, List<MyStepsBean> dataBeans, int indexPosition) {
        this.totalTime2 = totalTime2;
        this.realDataBeanList2 = gen_trainData_child_beans;
        this.currentTime2 = currentTime2;
        this.type = type;
        this.chart2CurrentStageBaseDataList = dataBeans;
        this.chart2IndexPosition = indexPosition;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paths are fields reused across frames, so they must be cleared first or each draw
        // would append to the previous one.
        if (!path2.isEmpty()) {
            path2.reset();
        }
        if (!path3.isEmpty()) {
            path3.reset();
        }
        if (!path4.isEmpty()) {
            path4.reset();
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Moves the origin to the bottom-left corner; from here on, negative y goes up, and path2
        // relies on its implicit start at this new (0, 0).
        canvas.translate(0, viewHeight);

        paint2.setShader(getLinearGradient(viewWidth, viewHeight));

        // Any other type draws nothing beyond the base view.
        if (type == 0) {
            onPaintChartOath1(canvas, viewWidth, viewHeight, this.lineClass1);
        } else if (type == 1) {
            onPaintChartOath2(canvas, viewWidth, viewHeight, totalTime2, currentTime2, realDataBeanList2, chart2CurrentStageBaseDataList, chart2IndexPosition);
        }


    }

    ///绘制-自由创建训练的VPRealData
    private void onPaintChartOath1(Canvas canvas, float viewWidth, float viewHeight, LineClass lineClass) {
        // Each sample gets an equal slice of width viewWidth / totalTime, and 200 on the vertical
        // scale equals the full height. Example: width 600 with totalTime 300 gives 2 px per
        // sample; a value of 100 in a 400 px tall view sits 200 px up.
        float xLinearWidth = viewWidth / lineClass.getTotalTime();
        float yLinearWidth = viewHeight / 200;
        // Read from the field, which is the same object onDraw passes in as lineClass.
        int currentTime = this.lineClass1.getCurrentTime();
        List<LineClass.LineChildClass> lineChildClassList = lineClass.getLineChildClassList();
        if (!ObjectUtils.isEmpty(lineChildClassList)) {
            int childClassListSize = lineChildClassList.size();
            for (int i = 0; i < childClassListSize; i++) {
                LineClass.LineChildClass childClass = lineChildClassList.get(i);
                // Builds a step line. Sample i is a flat segment from slice i to slice i + 1 at
                // its own height. From the second sample on, a lineTo at x = i first draws the
                // vertical join from the previous level. Only the first sample uses moveTo.
                if (i == 0) {
                    path3.moveTo(0, -yLinearWidth * childClass.getFtpPercent_switchPercent());
                    path3.lineTo((i + 1) * xLinearWidth, -yLinearWidth * childClass.getFtpPercent_switchPercent());

                    path4.moveTo(0, -yLinearWidth * childClass.getRealPower_ftp());
                    path4.lineTo((i + 1) * xLinearWidth, -yLinearWidth * childClass.getRealPower_ftp());
                } else {
                    path3.lineTo(i * xLinearWidth, -yLinearWidth * childClass.getFtpPercent_switchPercent());
                    path3.lineTo((i + 1) * xLinearWidth, -yLinearWidth * childClass.getFtpPercent_switchPercent());

                    path4.lineTo(i * xLinearWidth, -yLinearWidth * childClass.getRealPower_ftp());//简易版，此处没考虑段时间内断连，若遇到则注意处理
                    path4.lineTo((i + 1) * xLinearWidth, -yLinearWidth * childClass.getRealPower_ftp());//实际上应该考虑此线段和其它线段是否相连接
                }
            }

            canvas.drawPath(path3, paint3);
            canvas.drawPath(path4, paint4);
        }

        // After its reset path2 starts at the bottom-left origin, so these points trace a
        // rectangle from the left edge to lineWidth short of the current time. Example: 2 px per
        // second at time 100 with lineWidth 4 ends the shaded area at x = 196.
        path2.lineTo(0, -viewHeight);
        path2.lineTo(xLinearWidth * currentTime - lineWidth, -viewHeight);
        path2.lineTo(xLinearWidth * currentTime - lineWidth, 0);
        path2.close();
        canvas.drawPath(path2, paint2);
        // The cursor bar lies between currentTime * xLinearWidth and lineWidth beyond it, over the
        // full height, leaving a lineWidth gap after the shaded area. Continuing the example:
        // between 200 and 204.
        canvas.drawRect(xLinearWidth * currentTime + lineWidth, -viewHeight, currentTime * xLinearWidth, 0, paint1);
    }

    ///绘制-训练课程预览的VPRealData
    private void onPaintChartOath2(Canvas canvas, float viewWidth, float viewHeight, int totalTime, int currentTime, List<Gen_TrainData_Child_Bean> gen_trainData_child_beans, List<MyStepsBean> dataBeans, int indexPosition) {
        // The width is split into eighths: the first eighth can hold the tail of the stage before
        // stage 2, and the rest holds the samples from stage 2 on. 200 on the vertical scale is
        // again the full height.
        float firstPartWidth = viewWidth / 8;
        float firstVerticalAxisScaleWidth = viewHeight / 200;
        // dataBeans must be non-null. The branches below also read index 1 when there are more
        // than two entries, or two entries with indexPosition 1.
        int size = dataBeans.size();

        if (!ObjectUtils.isEmpty(gen_trainData_child_beans)) {
            // subList over the full range is a view of the same elements, not a filtered copy.
            List<Gen_TrainData_Child_Bean> realDataBeanList1 = gen_trainData_child_beans.subList(0, gen_trainData_child_beans.size());
            if (!ObjectUtils.isEmpty(realDataBeanList1)) {
                // With one stage, or two stages while the first is current, samples run from x = 0
                // with no compressed lead-in. Example: width 800, two stages and totalTime 350
                // give 700 / 350 = 2 px per sample.
                if (size == 1 || (size == 2 && indexPosition == 0)) {
                    float linearWidth;
                    if (dataBeans.size() == 1) {
                        linearWidth = viewWidth / totalTime;
                    } else {
                        linearWidth = firstPartWidth * 7 / totalTime;
                    }
                    int realDataBeanList1Size = realDataBeanList1.size();
                    for (int i = 0; i < realDataBeanList1Size; i++) {
                        Gen_TrainData_Child_Bean gen_trainData_child_bean = realDataBeanList1.get(i);
                        // Same step shape as onPaintChartOath1, computed straight from the beans;
                        // the float first factor keeps products and quotients in floating point.
                        if (i == 0) {
                            path3.moveTo(0, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);
                            path3.lineTo((i + 1) * linearWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);

                            path4.moveTo(0, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);
                            path4.lineTo((i + 1) * linearWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);
                        } else {
                            path3.lineTo(i * linearWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);
                            path3.lineTo((i + 1) * linearWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);

                            path4.lineTo(i * linearWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);//简易版，此处没考虑段时间内断连，若遇到则注意处理
                            path4.lineTo((i + 1) * linearWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);//实际上应该考虑此线段和其它线段是否相连接
                        }
                    }
                } else {

                    // Otherwise the first eighth shows the samples just before stage 2 starts, and
                    // the rest shows stage 2 onward, using the first two entries of dataBeans.
                    MyStepsBean myStepsBean1 = dataBeans.get(0);
                    MyStepsBean myStepsBean2 = dataBeans.get(1);

                    // The number of eighths that stage 2's duration fills: seven with two stages,
                    // six with more.
                    int baseRealDataCount;
                    if (size == 2) {
                        baseRealDataCount = 7;
                    } else {
                        baseRealDataCount = 6;
                    }

                    // Chooses the lead-in sample count so both sides share one per-sample width.
                    // Example: a 700-second stage 2 with two stages gives 700 / 7 = 100; in an 800
                    // px view both widths are then 100 / 100 = 1 px. Integer division drops
                    // remainders, so 705 also gives 100.
                    int beforeRealDataCount = myStepsBean2.getDuration() / baseRealDataCount;//用stage2开始前的若干个点来计算线段的长度,stage1不足时做的处理
                    boolean isSmallStageOne = myStepsBean1.getDuration() < beforeRealDataCount;//不足时取stage1的时长做为点数
                    // When stage 1 is shorter than that count, all of its samples are used, so
                    // each lead-in sample gets wider. Example: 40 samples in the same view are 2.5
                    // px each.
                    if (isSmallStageOne) {
                        beforeRealDataCount = myStepsBean1.getDuration();
                    }

                    float beforeRealDataLineWidth = firstPartWidth / beforeRealDataCount;//这些点其总长度为整个线段长度的1/8

                    float laterRealDataLineWidth = firstPartWidth * baseRealDataCount / dataBeans.get(1).getDuration();//stage2起的点其总长度为整个线段长度的7/8或6/8

                    // subList needs stage 2's start index to be at least beforeRealDataCount and
                    // at most the list size, or it throws IndexOutOfBoundsException. The After
                    // part holds every recorded sample from stage 2's start to the end.
                    List<Gen_TrainData_Child_Bean> realDataBeanList1Before = realDataBeanList1.subList(dataBeans.get(1).getStartIndexTime() - beforeRealDataCount, dataBeans.get(1).getStartIndexTime());
                    List<Gen_TrainData_Child_Bean> realDataBeanList1After = realDataBeanList1.subList(dataBeans.get(1).getStartIndexTime(), realDataBeanList1.size());

                    if (!ObjectUtils.isEmpty(realDataBeanList1Before)) {
                        int realDataBeanList1BeforeSize = realDataBeanList1Before.size();
                        for (int i = 0; i < realDataBeanList1BeforeSize; i++) {
                            Gen_TrainData_Child_Bean gen_trainData_child_bean = realDataBeanList1Before.get(i);
                            if (i == 0) {
                                path3.moveTo(0, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);
                                path3.lineTo((i + 1) * beforeRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);

                                path4.moveTo(0, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);
                                path4.lineTo((i + 1) * beforeRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);
                            } else {
                                path3.lineTo(i * beforeRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);
                                path3.lineTo((i + 1) * beforeRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);

                                path4.lineTo(i * beforeRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);//简易版，此处没考虑段时间内断连，若遇到则注意处理
                                path4.lineTo((i + 1) * beforeRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);//实际上应该考虑此线段和其它线段是否相连接
                            }
                        }
                    }

                    if (!ObjectUtils.isEmpty(realDataBeanList1After)) {

                        int realDataBeanList1AfterSize = realDataBeanList1After.size();
                        for (int i = 0; i < realDataBeanList1AfterSize; i++) {
                            Gen_TrainData_Child_Bean gen_trainData_child_bean = realDataBeanList1After.get(i);
                            // There is no moveTo here. The first lineTo at firstPartWidth joins
                            // the lead-in, which ends at beforeRealDataCount *
                            // beforeRealDataLineWidth, equal to firstPartWidth. Samples past stage
                            // 2's duration continue to the right at the same width.
                            path3.lineTo(firstPartWidth + i * laterRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);
                            path3.lineTo(firstPartWidth + (i + 1) * laterRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getFtp_percent() * gen_trainData_child_bean.getPower_switch_percent() / 100);

                            path4.lineTo(firstPartWidth + i * laterRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);//简易版，此处没考虑段时间内断连，若遇到则注意处理
                            path4.lineTo(firstPartWidth + (i + 1) * laterRealDataLineWidth, -firstVerticalAxisScaleWidth * gen_trainData_child_bean.getReal_power() / gen_trainData_child_bean.getFtp() * 100);//实际上应该考虑此线段和其它线段是否相连接
                        }
                    }

                }

                // Both lines are drawn only when real samples exist; the progress area below is
                // drawn either way.
                canvas.drawPath(path3, paint3);
                canvas.drawPath(path4, paint4);
            }
        }


        // Progress x is baseWidth + progressXLinearWidth * (currentTime - indexTime). Example:
        // width 800, two stages, indexPosition 1, stage 2 starting at 300, totalTime 700,
        // currentTime 650 give 700 / 700 = 1 px per second, so x = 100 + 350 = 450.
        float progressXLinearWidth;
        float baseWidth = 0;
        int indexTime = 0;
        if (size == 1) {
            progressXLinearWidth = viewWidth / totalTime;
        } else if (size == 2) {
            progressXLinearWidth = firstPartWidth * 7 / totalTime;
            indexTime += dataBeans.get(indexPosition).getStartIndexTime();
            if (indexPosition == 0) {
                baseWidth = 0;
            } else {
                baseWidth = firstPartWidth;
            }
        } else {
            // With more than two stages, the scale is six eighths of the width over totalTime, and
            // the offset counts from stage 2's start, after the first eighth.
            progressXLinearWidth = firstPartWidth * 6 / totalTime;
            indexTime += dataBeans.get(1).getStartIndexTime();
            baseWidth = firstPartWidth;
        }
        float linearWidth = baseWidth + progressXLinearWidth * (currentTime - indexTime);
        // Shaded rectangle from the left edge to x. The cursor bar then covers the last lineWidth
        // pixels inside that area, unlike mode 0, where it sits after a gap.
        path2.lineTo(0, -viewHeight);
        path2.lineTo(linearWidth, -viewHeight);
        path2.lineTo(linearWidth, 0);
        path2.close();
        canvas.drawPath(path2, paint2);
        canvas.drawRect(linearWidth, -viewHeight, linearWidth - lineWidth, 0, paint1);
    }

    /**
     * The gradient runs horizontally from x = 0 to x = 1 with CLAMP, so past the first pixel the
     * fill is the second color everywhere, and y has no effect. It is created once, so later size
     * changes reuse it.
     */
    private LinearGradient getLinearGradient(float viewWidth, float viewHeight) {
        if (linearGradient != null) {
            return this.linearGradient;
        }

        linearGradient = new LinearGradient(0f, -viewHeight / 2, 1, -viewHeight / 2,
                context.getResources().getColor(R.color.color_ffffff_10),
                context.getResources().getColor(R.color.color_5B45FF_10),
                Shader.TileMode.CLAMP);
        return linearGradient;
    }


    /**
     * Output of setChart1RealData for mode 0: the current and total time plus one point per
     * sample; the list is null when the input was empty.
     */
    public static class LineClass {

        private int currentTime = 0;
        private int totalTime = 0;

        /**
         * setChart1RealData fills this with the input sample count, which equals the list's size.
         */
        private int lineChildClassListSize = 0;

        private List<LineChildClass> lineChildClassList;


        public LineClass() {
        }

        public LineClass(int currentTime, int totalTime, int lineChildClassListSize, List<LineChildClass> lineChildClassList) {
            this.currentTime = currentTime;
            this.totalTime = totalTime;
            this.lineChildClassListSize = lineChildClassListSize;
            this.lineChildClassList = lineChildClassList;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public int getLineChildClassListSize() {
            return lineChildClassListSize;
        }

        public void setLineChildClassListSize(int lineChildClassListSize) {
            this.lineChildClassListSize = lineChildClassListSize;
        }

        public List<LineChildClass> getLineChildClassList() {
            return lineChildClassList;
        }

        public void setLineChildClassList(List<LineChildClass> lineChildClassList) {
            this.lineChildClassList = lineChildClassList;
        }

        /**
         * One sample: the target value and the measured value, both on the 0 to 200 scale that the
         * painters map onto the view height.
         */
        public static class LineChildClass {
            private float ftpPercent_switchPercent = 0;
            private float realPower_ftp = 0;

            public LineChildClass(float ftpPercent_switchPercent, float realPower_ftp) {
                this.ftpPercent_switchPercent = ftpPercent_switchPercent;
                this.realPower_ftp = realPower_ftp;
            }

            public float getFtpPercent_switchPercent() {
                return ftpPercent_switchPercent;
            }

            public void setFtpPercent_switchPercent(float ftpPercent_switchPercent) {
                this.ftpPercent_switchPercent = ftpPercent_switchPercent;
            }

            public float getRealPower_ftp() {
                return realPower_ftp;
            }

            public void setRealPower_ftp(float realPower_ftp) {
                this.realPower_ftp = realPower_ftp;
            }
        }

        /**
         * A start and a duration, both held as floats.
         */
        public static class LineStepClass {

            private float start = 0;
            private float duration = 0;


            public LineStepClass(float start, float duration, float position) {

                this.start = start;
                this.duration = duration;
            }

            public float getStart() {
                return start;
            }

            public void setStart(float start) {
                this.start = start;
            }

            public float getDuration() {
                return duration;
            }

            public void setDuration(float duration) {
                this.duration = duration;
            }
        }
    }
}
