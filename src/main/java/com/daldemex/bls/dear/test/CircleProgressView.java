/*
 * A button that draws a white ring which fills clockwise while it is pressed and calls a listener
 * at the start and at the end of a long press. A touch down starts a TimerTask on a shared Timer
 * that posts message 0 to MyHandler every maxTime / 100 milliseconds. Each handled message grows
 * sweepAngle by one step and redraws the view. After 100 steps, onRingFinish cancels the task and
 * notifies the listener, while a touch up or cancel resets the ring.
 */
package com.daldemex.bls.dear.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class CircleProgressView extends AppCompatButton implements View.OnTouchListener {

    private int currentIndex = 0;
    private int maxIndex = 100;
    /**
     * Canvas arcs measure 0 degrees at three o'clock and go clockwise, so -90 starts the ring at
     * twelve o'clock.
     */
    private float startAngle = -90;
    private float sweepAngle = 0;
    /**
     * Computed once from maxIndex: 360 / 100 = 3.6 degrees per step, so currentIndex 100 gives a
     * full 360-degree sweep.
     */
    private float currentAngleSpeed = (float) (360.0 / maxIndex);
    private Paint paint;
    private MyHandler myHandler = new MyHandler(this);
    private RectF rectF = new RectF();
    /**
     * One Timer serves the view for its whole life, and each press schedules a fresh task on it.
     */
    private final Timer timer = new Timer();
    private TimerTask timerTask;
    private long downTime;
    private long upTime;
    private int maxTime;
    private float radiusWidth;
    private TrainStateLongBtnListener trainStateLongBtnListener;

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Used both as the stroke width and, halved, as the inset of the arc's bounds.
        radiusWidth = context.getResources().getDimension(R.dimen.dp_8_750);
        this.setOnTouchListener(this);
    }


    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setTrainStateLongBtnListener(TrainStateLongBtnListener trainStateLongBtnListener) {
        this.trainStateLongBtnListener = trainStateLongBtnListener;
    }

    public void onRingStart() {
        currentIndex = 0;
        startAngle = -90;
        sweepAngle = 0;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                myHandler.sendMessage(Message.obtain(myHandler, 0, currentIndex));
            }
        };
        // The period uses integer division, so a maxTime of 3000 gives 30 ms steps and about 3 s
        // to fill the ring. Timer.schedule rejects a period of 0, so maxTime must be at least 100.
        timer.schedule(timerTask, 0, maxTime / 100);
        // The listener must be set before the first touch, because it is called here without a
        // null check.
        trainStateLongBtnListener.onBtnLongStart();
    }

    public void onRingReset() {
        currentIndex = 0;
        sweepAngle = 0;
        startAngle = -90;
        // Requires an earlier onRingStart, since timerTask is only created there.
        timerTask.cancel();
        invalidate();
    }

    /**
     * sweepAngle is left at its full value, so the whole ring stays drawn until the next reset or
     * press.
     */
    public void onRingFinish() {
        timerTask.cancel();
        invalidate();
        if (trainStateLongBtnListener != null) {
            trainStateLongBtnListener.onBtnLongFinish();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setCircleAttr();
        setPaint();
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    private void setCircleAttr() {
        float viewWidth = this.getWidth();
        float viewHeight = this.getHeight();
        // Insetting by half the stroke keeps the stroke inside the view. For example, with a 200
        // px wide view and an 8 px stroke, the arc spans x from 4 to 196.
        rectF.left = radiusWidth / 2;
        rectF.top = radiusWidth / 2;
        rectF.right = viewWidth - radiusWidth / 2;
        rectF.bottom = viewHeight - radiusWidth / 2;
    }

    private void setPaint() {
        // A new Paint is built on every draw.
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(radiusWidth);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both times are truncated to whole seconds. A press from 10.9 s to 12.0 s gives
                // 12 - 10 = 2 and fires onTextCancel, while one from 10.0 s to 11.9 s gives 1 and
                // does not.
                downTime = System.currentTimeMillis() / 1000;
                onRingStart();
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis() / 1000;
                if (upTime - downTime > 1) {
                    trainStateLongBtnListener.onTextCancel();
                }
                onRingReset();
                break;
            case MotionEvent.ACTION_CANCEL:
                onRingReset();
                break;
            default:
                break;
        }
        // Returning false leaves the event to the button's own touch handling as well.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    /**
     * Static, so it holds no implicit reference to the view. The view is passed to HandleUtils and
     * is received as object in handler0Event.
     */
    private static class MyHandler extends HandleUtils<CircleProgressView> {

        public MyHandler(CircleProgressView activity) {
            super(activity);
        }

        @Override
        public void handler0Event(CircleProgressView object, Message message) {
            super.handler0Event(object, message);
            // The check comes before the increment, so 100 messages fill the ring and the 101st
            // finishes it.
            if (object.currentIndex >= object.maxIndex) {
                object.onRingFinish();
                return;
            }
            object.currentIndex++;
            object.sweepAngle = object.currentAngleSpeed * object.currentIndex;
            object.invalidate();
        }

    }

    /**
     * onBtnLongStart fires on every press, onBtnLongFinish when the ring completes, and
     * onTextCancel on a release judged longer than one second.
     */
    public interface TrainStateLongBtnListener {
        void onBtnLongStart();

        void onBtnLongFinish();

        void onTextCancel();
    }

}
