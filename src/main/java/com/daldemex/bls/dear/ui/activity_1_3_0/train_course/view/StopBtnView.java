/*
 * A button that draws a white ring that fills clockwise from the top while it is held down.
 * ACTION_DOWN schedules a TimerTask every maxTime/100 ms; each run posts a message whose handler
 * adds 3.6° to the sweep and redraws. Once the index reaches 100 (a full 360°), the next message
 * calls onRingFinish, which cancels the task and reports onBtnLongFinish. ACTION_UP or
 * ACTION_CANCEL resets the ring. The ring fields are changed only in the handler; the timer task
 * just posts messages.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zalmeno.blslib.utils.HandleUtils;
import com.daldemex.bls.dear.R;

import java.util.Timer;
import java.util.TimerTask;

public class StopBtnView extends AppCompatButton implements View.OnTouchListener {

    private int maxTime;//最大倒计时

    private Paint paint;//画笔
    /**
     * Runs from 0 to maxIndex (100); each step adds currentAngleSpeed to the sweep.
     */
    private int currentIndex = 0;//当前角度索引
    private int maxIndex = 100;
    private float startAngle = -90;//起始角度
    private float sweepAngle = 0;//扫过角度
    private float radiusWidth;
    /**
     * 100 steps × 3.6° = 360°, so the ring is full exactly when currentIndex reaches maxIndex.
     */
    private float currentAngleSpeed = 3.6f;//每步角度，360÷100=3.6

    /**
     * Stored in whole seconds, because System.currentTimeMillis() is divided by 1000.
     */
    private long upTime, downTime;
    private TimerTask timerTask;

    /**
     * radiusWidth is both the stroke width and, halved, the inset of the ring inside the view.
     */
    public StopBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radiusWidth = context.getResources().getDimension(R.dimen.dp_8_750);
        setOnTouchListener(this);
    }

    /**
     * 设置长按持续时间
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public interface TrainStateLongBtnListener {
        void onBtnLongStart();

        void onBtnLongFinish();

        void onTextCancel();
    }

    private TrainStateLongBtnListener trainStateLongBtnListener;

    public void setTrainStateLongBtnListener(TrainStateLongBtnListener trainStateLongBtnListener) {
        this.trainStateLongBtnListener = trainStateLongBtnListener;
    }

    /**
     * 触摸开始
     */
    public void onRingStart() {
        // The ring is reset before scheduling so each press starts empty. maxTime must be at least
        // 100: below that maxTime / 100 is 0, and Timer.schedule throws IllegalArgumentException
        // for a period that is not positive.
        currentIndex = 0;
        startAngle = -90;
        sweepAngle = 0;

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The message carries currentIndex, but the handler reads the field directly.
                myHandler.sendMessage(Message.obtain(myHandler, 0, currentIndex));
            }
        };
        timer.schedule(timerTask, 0, maxTime / 100);

        // Called without a null check, so the listener must be set before the first touch.
        trainStateLongBtnListener.onBtnLongStart();
    }

    /**
     * 触摸松开点
     */
    public void onRingReset() {
        currentIndex = 0;
        sweepAngle = 0;
        startAngle = -90;
        timerTask.cancel();
        invalidate();
    }


    /**
     * 触摸到指定时间开始点
     */
    public void onRingFinish() {
        // The sweep is left at 360°, so the full ring stays drawn until the release that follows
        // calls onRingReset.
        timerTask.cancel();
        invalidate();

        if (trainStateLongBtnListener != null) {
            trainStateLongBtnListener.onBtnLongFinish();
        }
    }

    /**
     * 画图方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setCircleAttr();
        setPaint();
        // startAngle −90 is the top of the oval, and a positive sweep runs clockwise.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    private RectF rectF = new RectF();

    /**
     * 设置画圆相关属性
     *
     */
    private void setCircleAttr() {
        // Insetting by half the stroke keeps the stroke inside the view. For example, a 100 px
        // view with an 8 px stroke gives an oval from 4 to 96.
        final float height = getHeight();
        final float width = getWidth();
        rectF.left = radiusWidth / 2;
        rectF.top = radiusWidth / 2;
        rectF.right = width - radiusWidth / 2;
        rectF.bottom = height - radiusWidth / 2;
    }

    /**
     * 设置画笔相关属性
     */
    private void setPaint() {
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(radiusWidth);
    }


    /**
     * Handles message 0 from the timer task; each message advances the ring by one step or
     * finishes it.
     */
    private static class MyHandler extends HandleUtils<StopBtnView> {

        public MyHandler(StopBtnView stopBtnView) {
            super(stopBtnView);
        }

        @Override
        public void handler0Event(StopBtnView stopBtnView, Message msg) {
            super.handler0Event(stopBtnView, msg);

            // The check comes before the increment, so the finish happens on the tick after index
            // 100 is drawn: 101 ticks in total.
            if (stopBtnView.currentIndex >= stopBtnView.maxIndex) {
                stopBtnView.onRingFinish();
                return;
            }

            stopBtnView.currentIndex++;
            stopBtnView.sweepAngle = stopBtnView.currentIndex * stopBtnView.currentAngleSpeed;

            stopBtnView.invalidate();
        }


    }

    private MyHandler myHandler = new MyHandler(this);

    /**
     * One Timer per view is reused for every press; each press schedules a new TimerTask on it.
     */
    private final Timer timer = new Timer();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                downTime = System.currentTimeMillis() / 1000;

                onRingStart();

            }
            break;

            case MotionEvent.ACTION_UP: {

                upTime = System.currentTimeMillis() / 1000;

                // Compares whole-second stamps. For example, a press at 10.9 s and a release at
                // 12.0 s give 12 − 10 = 2, which is above 1, while a release at 11.8 s gives 1, so
                // onTextCancel is not called.
                if ((upTime - downTime) > 1) {
                    trainStateLongBtnListener.onTextCancel();
                }
                onRingReset();
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                onRingReset();
            }
            break;
        }
        // Returning false lets the button's own touch handling run after this listener.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
