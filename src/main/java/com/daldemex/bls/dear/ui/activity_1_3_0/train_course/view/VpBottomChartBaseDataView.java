/*
 * Draws a filled, step-shaped area chart of target power in one of two modes, chosen by type.
 * setChart1BaseData and setChart2BaseData turn a list of MyStepsBean into a LineClass on an io
 * thread, scaling each step's target power percent by the current zoom ratio. The result is
 * delivered on the main thread, where it replaces lineClass1 or lineClass2 and requests a redraw.
 * onDraw then builds one closed path up from the bottom edge and fills it with a horizontal
 * gradient between two colour resources. Mode 0 places x in proportion to time, and other modes
 * use a fixed eight-part layout. setZoomRatio reruns whichever setter matches the last type, using
 * the list stored for that mode.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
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
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyStepsBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VpBottomChartBaseDataView extends View {
    /**
     * Kept so the gradient colours can be read from resources.
     */
    private Context context;
    /**
     * Reused for every draw; onDraw resets it before rebuilding.
     */
    private Path path;
    private Paint paint;
    /**
     * 0 selects chart 1 data and drawing; any other value selects chart 2.
     */
    private int type;
    /**
     * Built on the first draw and reused afterwards, so it keeps the width and height of that
     * first draw.
     */
    private LinearGradient linearGradient;
    private int childIndexPosition; // 子child的下标
    /**
     * Percentage applied to every target power value; 100 leaves values unchanged, and 50 halves
     * them.
     */
    private float currentZoomRatio = 100f; // 当前缩放率参数
    /**
     * The last list passed to each setter, kept so setZoomRatio can recompute with a new ratio.
     */
    private List<MyStepsBean> myStepsBeanList1 = new ArrayList<>();
    private List<MyStepsBean> myStepsBeanList2 = new ArrayList<>();
    private LineClass lineClass1 = new LineClass();
    private LineClass lineClass2 = new LineClass();
    private float baseChartValueAnimator = 1;


    public VpBottomChartBaseDataView(Context context) {
        this(context, null);
    }

    public VpBottomChartBaseDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false); // 抗锯齿
    }


    /**
     * Only the active chart is recomputed; the other chart's cached LineClass keeps the ratio it
     * was built with.
     */
    public void setZoomRatio(int zoomRatio) {
        currentZoomRatio = zoomRatio;
        if (type == 0) {
            setChart1BaseData(myStepsBeanList1, type);
        } else {
            setChart2BaseData(myStepsBeanList2, childIndexPosition, type);
        }
    }

    /**
     * Example: beans (start 0, duration 60, 50%) and (start 60, duration 120, 80%) at zoom 100
     * give children (0, 60, 50) and (60, 180, 80), with totalTime 180.
     */
    public void setChart1BaseData(List<MyStepsBean> myStepsBeanList, int type) {
        this.type = type;
        this.myStepsBeanList1 = myStepsBeanList;
        Observable.create((ObservableOnSubscribe<LineClass>) emitter -> {
            if (ObjectUtils.isEmpty(myStepsBeanList)) {
                // Null or empty input gives a LineClass with a null child list, which onDraw
                // treats as nothing to draw.
                emitter.onNext(new LineClass(0, 0, null));
                emitter.onComplete();
            } else {
                int totalTime = 0;
                List<LineClass.LineChildClass> lineChildClassList = new ArrayList<>();
                int size = myStepsBeanList.size();
                for (int i = 0; i < size; i++) {
                    MyStepsBean myStepsBean = myStepsBeanList.get(i);

                    // Drawing divides the width by this sum of durations, so steps are expected to
                    // run back to back from time 0 for the last one to end at the right edge.
                    totalTime += myStepsBean.getDuration();
                    // The y value stays a percentage after zoom; for example, 80% at zoom 150
                    // becomes 120.
                    lineChildClassList.add(new LineClass.LineChildClass(
                            myStepsBean.getStartIndexTime() * 1f,
                            (myStepsBean.getStartIndexTime() * 1f) + myStepsBean.getDuration(),
                            myStepsBean.getTargetPowerPercent() * 1f * currentZoomRatio / 100
                    ));
                }
                emitter.onNext(new LineClass(totalTime, size, lineChildClassList));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LineClass>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LineClass lc) {
                        // Assigned on the main thread, so onDraw only ever sees a fully built
                        // LineClass.
                        lineClass1 = lc;
                        VpBottomChartBaseDataView.this.postInvalidate();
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
     * Same conversion as chart 1, but drawing ignores the times: only the first three children are
     * used, and childIndexPosition sets where the step falls when there are exactly two.
     */
    public void setChart2BaseData(List<MyStepsBean> myStepsBeanList, int childIndexPosition, int type) {
        this.childIndexPosition = childIndexPosition;
        this.type = type;
        this.myStepsBeanList2 = myStepsBeanList;
        Observable.create((ObservableOnSubscribe<LineClass>) emitter -> {
            if (ObjectUtils.isEmpty(myStepsBeanList)) {
                emitter.onNext(new LineClass(0, 0, null));
                emitter.onComplete();
            } else {
                int totalTime = 0;
                List<LineClass.LineChildClass> lineChildClassList = new ArrayList<>();
                int size = myStepsBeanList.size();
                for (int i = 0; i < size; i++) {
                    MyStepsBean myStepsBean = myStepsBeanList.get(i);

                    totalTime += myStepsBean.getDuration();
                    lineChildClassList.add(new LineClass.LineChildClass(
                            myStepsBean.getStartIndexTime() * 1f,
                            (myStepsBean.getStartIndexTime() * 1f) + myStepsBean.getDuration(),
                            myStepsBean.getTargetPowerPercent() * 1f * currentZoomRatio / 100
                    ));
                }
                emitter.onNext(new LineClass(totalTime, size, lineChildClassList));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LineClass>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LineClass lc) {
                        lineClass2 = lc;
                        VpBottomChartBaseDataView.this.postInvalidate();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!path.isEmpty()){
            path.reset();
        }

        float x = getWidth();
        float y = getHeight();
        // Moving the origin to the bottom-left corner means heights are drawn as negative y
        // values, upward from the baseline.
        canvas.translate(0, y);

        if (type == 0) {
            // Drawing is skipped until data has arrived, and also when the list was empty.
            if (ObjectUtils.isEmpty(lineClass1) || ObjectUtils.isEmpty(lineClass1.getLineChildClassList())) {
                return;
            }
            onPaintChart1Oath(x, y, lineClass1);
        } else {
            if (ObjectUtils.isEmpty(lineClass2) || ObjectUtils.isEmpty(lineClass2.getLineChildClassList())) {
                return;
            }
            onPaintChart2Oath(x, y, lineClass2);
        }
        // The path has no moveTo, so it starts at the origin; close joins the last point back to
        // it along the baseline, sealing the fill.
        path.close();
        canvas.drawPath(path, paint);
    }

    private void onPaintChart1Oath(float x, float y, LineClass lineClass) {
        paint.setShader(getLinearGradient(x, y));

        // Pixels per time unit; with a width of 360 and a totalTime of 180, xf is 2, so a step
        // ending at 60 ends at x = 120.
        float xf = x / lineClass.getTotalTime();
        // 200 percent maps to the full height; with a height of 400, yf is 2, so 80% is drawn 160
        // px above the baseline.
        float yf = y / 200;
        path.setFillType(Path.FillType.WINDING);
        List<LineClass.LineChildClass> lineChildClassList = lineClass.getLineChildClassList();
        int size = lineChildClassList.size();
        for (int i = 0; i < size; i++) {
            LineClass.LineChildClass lineChildClass = lineChildClassList.get(i);
            if (i == 0) {
                // Runs along the baseline from the origin to where the first step starts.
                path.lineTo(lineChildClass.getStart() * xf, 0);
            }
            // Rises or falls to this step's height at its start, then runs across to its end.
            path.lineTo(lineChildClass.getStart() * xf, -yf * lineChildClass.getY());
            path.lineTo(lineChildClass.getStartAddDuration() * xf, -yf * lineChildClass.getY());
            if (i + 1 < size) {
                path.lineTo(lineChildClass.getStartAddDuration() * xf, -yf * lineChildClass.getY());
            } else {
                // The last step drops back to the baseline at its end, and the next lineTo then
                // runs along the baseline to the right edge.
                path.lineTo(lineChildClass.getStartAddDuration() * xf, 0);
            }
        }

        path.lineTo(x, 0);
    }

    private void onPaintChart2Oath(float x, float y, LineClass lineClass) {
        paint.setShader(getLinearGradient(x, y));
        path.setFillType(Path.FillType.WINDING);
        // The width is split into eight equal parts; a width of 400 gives xf = 50, so step edges
        // fall at 50 or 350.
        float xf = x / 8f; // 8段
        float yf = y / 200;

        int lineChildClassListSize = lineClass.getLineChildClassListSize();
        List<LineClass.LineChildClass> lineChildClassList = lineClass.getLineChildClassList();
        // With one child, a flat band fills the full width.
        if (lineChildClassListSize == 1) {
            path.lineTo(0, -lineChildClassList.get(0).getY() * yf);
            path.lineTo(x, -lineChildClassList.get(0).getY() * yf);
        } else if (lineChildClassListSize == 2) {
            path.lineTo(0, -lineChildClassList.get(0).getY() * yf);
            path.lineTo((childIndexPosition == 0 ? 7 : 1) * xf, -lineChildClassList.get(0).getY() * yf);

            path.lineTo((childIndexPosition == 0 ? 7 : 1) * xf, -lineChildClassList.get(1).getY() * yf);
            path.lineTo(x, -lineChildClassList.get(1).getY() * yf);
        } else {
            path.lineTo(0, -lineChildClassList.get(0).getY() * yf);
            path.lineTo(1 * xf, -lineChildClassList.get(0).getY() * yf);
            path.lineTo(1 * xf, -lineChildClassList.get(1).getY() * yf);
            path.lineTo(7 * xf, -lineChildClassList.get(1).getY() * yf);
            path.lineTo(7 * xf, -lineChildClassList.get(2).getY() * yf);
            path.lineTo(x, -lineChildClassList.get(2).getY() * yf);
        }
        // Drops to the baseline at the right edge so close() fills down to the origin.
        path.lineTo(x, 0);
    }


    private LinearGradient getLinearGradient(float x, float y) {
        if (linearGradient == null) {
            int begin = context.getResources().getColor(R.color.color_ffe800);
            int end = context.getResources().getColor(R.color.color_ffcd00);
            // The gradient runs left to right at half height in the translated coordinates, and
            // CLAMP repeats the end colours beyond it.
            linearGradient = new LinearGradient(0, -y / 2, x, -y / 2, begin, end, Shader.TileMode.CLAMP);
        }
        return linearGradient;
    }

    /**
     * Runs from 0 to 1 when reversal is true, or from 1 to 0 otherwise, over 200 ms; each frame
     * stores the value in the field and requests a redraw.
     */
    private void setBaseChartValueAnimator(boolean reversal) {
        ValueAnimator baseChartValueAnimator = reversal ? ValueAnimator.ofFloat(0, 1) : ValueAnimator.ofFloat(1, 0);
        baseChartValueAnimator.addUpdateListener(animation -> {
            VpBottomChartBaseDataView.this.baseChartValueAnimator = (float) animation.getAnimatedValue();
            VpBottomChartBaseDataView.this.postInvalidate();
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(baseChartValueAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }


    // 这个定义为一个线段的类，
    public static class LineClass {
        /**
         * In mode 0, the sum of the step durations, used as the divisor for the x scale.
         */
        private int totalTime = 0; // 一个线段的总时长
        /**
         * Number of child steps; chart 2 branches on this stored count rather than on the list's
         * own size.
         */
        private int lineChildClassListSize = 0;
        private List<LineChildClass> lineChildClassList;    // 线段的集合

        public LineClass() {
        }

        public LineClass(int totalTime, int lineChildClassListSize, List<LineChildClass> lineChildClassList) {
            this.totalTime = totalTime;
            this.lineChildClassListSize = lineChildClassListSize;
            this.lineChildClassList = lineChildClassList;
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

        // 一个线段的分段
        public static class LineChildClass {
            private float start = 0; // 开始位置 x坐标
            private float startAddDuration = 0; // "开始位置"+"时长" 结束位置 x坐标
            private float y = 0; // 值

            public LineChildClass(float start, float startAddDuration, float y) {
                this.start = start;
                this.startAddDuration = startAddDuration;
                this.y = y;
            }

            public float getStart() {
                return start;
            }

            public void setStart(float start) {
                this.start = start;
            }

            public float getStartAddDuration() {
                return startAddDuration;
            }

            public void setStartAddDuration(float startAddDuration) {
                this.startAddDuration = startAddDuration;
            }

            public float getY() {
                return y;
            }

            public void setY(float y) {
                this.y = y;
            }
        }

    }
}
