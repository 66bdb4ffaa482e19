/*
 * Draws a training-plan bar: a background, a stepped target area whose height follows each step's
 * power target, a white midline, and a progress overlay that slides right one step per second.
 * Each draw builds three bitmaps and layers them with SRC_ATOP, so the area, line and overlay
 * appear only where the background is opaque. Step data, duration and colors come from the two
 * constructors that take them. startProgress starts a one-second timer whose ticks go through the
 * handler, which advances progressCurrentTime, redraws and reports to the listener until duration
 * is reached; pauseProgress stops it.
 */
package com.daldemex.bls.dear.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalmeno.blslib.utils.HandleUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.class_train.StepsBean;
import com.daldemex.bls.dear.bean.class_train.TargetBean;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 骑行目标Paint
 *
 */
@SuppressLint("DrawAllocation")
public class TrainTargetPaintView extends View {

    /**
     * Total plan length in seconds; each step's width is its seconds divided by this, times the
     * view width, so it must be above 0.
     */
    private int duration;
    private List<StepsBean> stepsBeanXList;
    private int color1;// 目标区域颜色
    private int color2;// 背景颜色
    private RectF rectF;// 绘画边界
    private Xfermode xfermode;// 上层交集模式
    private float corner;// 圆角范围
    private boolean isCorner = true;// 是否需要圆角
    private int color3;// 进度条背景颜色3
    private int color4;// 进度条最后一根竖线颜色4
    /**
     * Set to minus the width on the first draw, so the overlay starts fully off the left edge.
     */
    private float progressStartPosition = 0;// 当前进度条开始位置
    /**
     * Pixels per second of plan, fixed on the first draw from the width at that time; for width
     * 600 and duration 300 it is 2.
     */
    private float progressItemWidth = 0;// 每秒进度条宽度
    private float progressLineWidth;// 进度条最后一根竖线宽度
    private int progressItemNum;// 进度条总秒数
    private float progressCurrentTime = 0;// 当前进度条秒数
    private MyHandler myHandler = new MyHandler(this);
    private Timer timer;
    private TimerTask timerTask;
    private boolean isStartProgressing;
    /**
     * Set by getItemBitmap when any step has a power target and never cleared in this class; it
     * selects the full drawing branch.
     */
    private boolean hasFTP;
    private boolean isFTPTest = false;

    /**
     * The attribute constructors set up only the base view; colors, timer and step data come only
     * from the constructors below.
     */
    public TrainTargetPaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainTargetPaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isCorner chooses a rounded or square background; the constructor below keeps the default,
     * rounded.
     */
    public TrainTargetPaintView(Context context, int duration, List<StepsBean> stepsBeanXList, boolean isCorner) {
        super(context);
        Resources resources = context.getResources();
        this.duration = duration;
        this.stepsBeanXList = stepsBeanXList;
        color1 = resources.getColor(R.color.colorFFD123);

        color2 = resources.getColor(R.color.colorBlack);
        rectF = new RectF(0, 0, 0, 0);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        corner = resources.getDimension(R.dimen.dp_8_750);
        this.isCorner = isCorner;
        color3 = resources.getColor(R.color.color335B45FF);
        color4 = resources.getColor(R.color.color5B45FF);
        progressLineWidth = resources.getDimension(R.dimen.dp_4_750);
        progressItemNum = duration;
        // The timer lasts for the view's life; start and pause create and cancel tasks on it.
        timer = new Timer();
    }

    public TrainTargetPaintView(Context context, int duration, List<StepsBean> stepsBeanXList) {
        super(context);
        Resources resources = context.getResources();
        this.duration = duration;
        this.stepsBeanXList = stepsBeanXList;
        color1 = resources.getColor(R.color.colorFFD123);
        color2 = resources.getColor(R.color.colorBlack);
        rectF = new RectF(0, 0, 0, 0);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        corner = resources.getDimension(R.dimen.dp_8_750);
        color3 = resources.getColor(R.color.color335B45FF);
        color4 = resources.getColor(R.color.color5B45FF);
        progressLineWidth = resources.getDimension(R.dimen.dp_4_750);
        progressItemNum = duration;
        timer = new Timer();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressItemWidth == 0)
            progressItemWidth = (float) (getWidth() * 1.0 / progressItemNum);
        if (progressStartPosition == 0) progressStartPosition =  -getWidth();
        // All three bitmaps are rebuilt on every draw at the current size.
        Bitmap bgBitmap = getBgBitmap(getWidth(), getHeight());
        // Must run before the hasFTP check, since it is what sets that flag; it returns null when
        // building the shape throws.
        Bitmap itemBitmap = getItemBitmap(getWidth(), getHeight());

        Bitmap progressBitmap = getProgressBitmap(getWidth(), getHeight());
        // With neither hasFTP nor isFTPTest set, nothing is drawn beyond the base view.
        if (hasFTP) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Paint paint = new Paint();
            canvas.drawARGB(0, 0, 0, 0);//背景透明
            canvas.drawBitmap(bgBitmap, 0, 0, paint);
            // From here on SRC_ATOP keeps each layer inside the background's opaque shape,
            // including its rounded corners.
            paint.setXfermode(xfermode); //设置模式
            if (itemBitmap != null) canvas.drawBitmap(itemBitmap, 0, 0, paint);
            paint.setColor(Color.WHITE);
            // Two-pixel white line across the middle, the height a 100% target reaches.
            canvas.drawRect(0, getHeight() / 2 - 1, getWidth()   , getHeight() / 2 + 1, paint);
            // Overlay x is -width plus elapsed seconds times pixels per second; for width 600,
            // duration 300 and 150 s elapsed it is -300, so the overlay covers the left half and
            // its right edge sits at 300.
            canvas.drawBitmap(progressBitmap, progressStartPosition + progressItemWidth * progressCurrentTime, 0, paint);
        } else if (isFTPTest) {

            // Test mode draws the same layers but without the target area.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Paint paint = new Paint();
            canvas.drawARGB(0, 0, 0, 0);//背景透明
            canvas.drawBitmap(bgBitmap, 0, 0, paint);
            paint.setXfermode(xfermode); //设置模式
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, getHeight() / 2 - 1, getWidth()   , getHeight() / 2 + 1, paint);
            canvas.drawBitmap(progressBitmap, progressStartPosition + progressItemWidth * progressCurrentTime, 0, paint);

        }
    }

    /**
     * 1、通条背景(可选圆角)
     */
    private Bitmap getBgBitmap(int w, int h) {
        // Shares rectF with getProgressBitmap; both set the same right and bottom.
        rectF.right = w;
        rectF.bottom = h;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color2);
        if (isCorner)
            canvas.drawRoundRect(rectF, corner, corner, paint);
        else
            canvas.drawRoundRect(rectF, 0, 0, paint);
        return bitmap;
    }

    /**
     * 2、各训练步骤的目标功率区域，用亮色绘制
     */
    private Bitmap getItemBitmap(int w, int h) {
        // Any exception while reading steps or converting targets yields null instead of a partial
        // shape.
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color1);
            // a is the current top edge in pixels, with h meaning no target; b is the current x.
            double a = h;
            float b = 0;
            Path path = new Path();
            path.moveTo(0, (float) a);
            for (StepsBean stepsBean : stepsBeanXList) {
                if (stepsBean.getRepeat() == 0) {
                    // A step whose duration type is not 0 ends the whole outer loop; later steps
                    // are not drawn and the rest of the bar takes the last height.
                    if (stepsBean.getDuration().getType() != 0) break;
                    // Each step starts with no height; when several targets match, the last one
                    // wins.
                    a = h;
                    for (TargetBean targetBean : stepsBean.getTarget()) {
                        if (targetBean.getType() != 4 || targetBean.getValue() <= 0)
                            continue;
                        hasFTP = true;
                        // Height is value/200 of h: with h 100, a 150% target gives a = 100 - 75 =
                        // 25. Other units are first made a rounded percent of getUserInfo_Ftp: 200
                        // with 250 gives 80, so a = 60.
                        if (targetBean.getUnit().equals("%"))
                            a = h - targetBean.getValue() * 1.0 / 200.0 * h;
                        else
                            a = h - (Integer.parseInt(ConvertUtil.convertNum(targetBean.getValue() * 100.0 / AccountUtils.getUserInfo_Ftp(), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))) * 1.0 / 200.0 * h;
                    }
                    float currentA = (float) a;
                    // Vertical edge to the new height, then a flat top across the step's width.
                    path.lineTo(b, currentA);
                    double c = stepsBean.getDuration().getValue();
                    // Minutes become seconds; with duration 600 and width 600, a 5 min step is 300
                    // s and moves b by 300 pixels.
                    if (stepsBean.getDuration().getUnit().equals("min"))
                        c = c * 60;
                    b = (float) (b + c / duration * w);
                    path.lineTo(b, currentA);
                } else if (stepsBean.getRepeat() != 0) {
                    // A repeated block lays out its inner steps repeat times in a row, by the same
                    // rules as single steps.
                    for (int i = 0; i < stepsBean.getRepeat(); i++) {
                        for (StepsBean stepsBean1 : stepsBean.getSteps()) {
                            // Here break ends only the current pass over the inner steps; the next
                            // repetition starts over.
                            if (stepsBean1.getDuration().getType() != 0) break;
                            a = h;
                            for (TargetBean targetBean : stepsBean1.getTarget()) {
                                if (targetBean.getType() != 4 || targetBean.getValue() <= 0)
                                    continue;
                                hasFTP = true;
                                if (targetBean.getUnit().equals("%"))
                                    a = h - targetBean.getValue() * 1.0 / 200.0 * h;
                                else
                                    a = h - (Integer.parseInt(ConvertUtil.convertNum(targetBean.getValue() * 100.0 / AccountUtils.getUserInfo_Ftp(), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round))) * 1.0 / 200.0 * h;
                            }
                            float currentA = (float) a;
                            path.lineTo(b, currentA);
                            double c = stepsBean1.getDuration().getValue();
                            if (stepsBean1.getDuration().getUnit().equals("min"))
                                c = c * 60;
                            b = (float) (b + c / duration * w);
                            path.lineTo(b, currentA);
                        }

                    }
                }
            }

            // Carries the last height to the right edge, then closes down and back to the bottom
            // left.
            path.lineTo(w, (float) a);
            path.lineTo(w, h);
            path.close();
            canvas.drawPath(path, paint);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 3、进度条
     */
    private Bitmap getProgressBitmap(int w, int h) {
        // Filled rectangle the size of the view with a marker strip of progressLineWidth at its
        // right edge; that edge is where progress ends on screen.
        rectF.right = w;
        rectF.bottom = h;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color3);
        canvas.drawRoundRect(rectF, 0, 0, paint);
        paint.setColor(color4);
        canvas.drawRect(w - progressLineWidth, 0, w, h, paint);
        return bitmap;
    }

    public void startProgress() {
        isStartProgressing = true;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                myHandler.sendMessage(Message.obtain(myHandler, 0, 0));

            }
        };
        // First tick after 1 s, then one per second, each a what-0 message to the handler.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Cancels only the task; progressCurrentTime is kept, so a later startProgress resumes from
     * the same second.
     */
    public void pauseProgress() {
        if (isStartProgressing) {
            timerTask.cancel();
            isStartProgressing = false;
        }
    }


    private static class MyHandler extends HandleUtils<TrainTargetPaintView> {
        public MyHandler(TrainTargetPaintView reference) {
            super(reference);
        }

        @Override
        public void handler0Event(TrainTargetPaintView reference, Message msg) {
            super.handler0Event(reference, msg);
            // Counting stops at duration; later ticks change nothing, though the task runs until
            // paused.
            if (reference.progressCurrentTime < reference.duration) {
                reference.progressCurrentTime++;
                reference.invalidate();
                // Called without a null check, so the listener has to be set before the first
                // tick.
                reference.trainTargetListener.onTraining((int) reference.progressCurrentTime);

            }
        }


    }

    public boolean isFTPTest() {
        return isFTPTest;
    }

    /**
     * Test mode lets the bar draw even when no step has a power target.
     */
    public void setFTPTest(boolean FTPTest) {
        isFTPTest = FTPTest;
    }

    private TrainTargetListener trainTargetListener;

    public void setTrainTargetListener(TrainTargetListener trainTargetListener) {
        this.trainTargetListener = trainTargetListener;
    }

    public interface TrainTargetListener {
        void onTraining(int currentTime);
    }
}
