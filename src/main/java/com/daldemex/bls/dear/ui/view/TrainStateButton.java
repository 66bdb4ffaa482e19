/*
 * Button that, while pressed, posts a message every 20 ms from a timer thread to its handler,
 * carrying currentTime. Pressing down cancels the previous timer task and schedules a fresh one;
 * releasing or cancelling the gesture resets currentTime to 0 and cancels the task. The touch
 * listener returns false, so the button's normal press and click handling still runs. The fill and
 * ring paints and the touch listener are set up only by the attribute constructor.
 */
package com.daldemex.bls.dear.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.zalmeno.blslib.utils.HandleUtils;
import com.daldemex.bls.dear.R;

import java.util.Timer;
import java.util.TimerTask;

public class TrainStateButton extends AppCompatButton implements View.OnTouchListener {
    private TrainStateButton button;
    int currentTime = 0;
    /**
     * One timer thread per button, shared by every press; tasks are cancelled, the timer itself is
     * kept.
     */
    Timer timer = new Timer();
    Paint paint;
    Paint ringPaint;
    /**
     * Half the current width, recomputed on each draw.
     */
    private int radius;

    public void setTrainStateButtonListener(TrainStateButtonListener trainStateButtonListener) {
        this.trainStateButtonListener = trainStateButtonListener;
    }

    private TrainStateButtonListener trainStateButtonListener;

    public TrainStateButton(Context context) {
        // Skips the setup in the two-argument constructor, so no touch listener or paints are
        // created.
        super(context, null);
    }


    public TrainStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = this;
        button.setOnTouchListener(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Ring stroke width comes from a dimension resource, in pixels.
        ringPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dp_32_750));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        radius = this.getWidth() / 2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {//判断动作类型
            case MotionEvent.ACTION_DOWN:
                // 已取消的任务不能再次调度，每次按下新建任务
                timerTask.cancel();
                timerTask = createTimerTask();
                timer.schedule(timerTask, 0, 20);

                break;
            case MotionEvent.ACTION_UP:
                currentTime = 0;
                timerTask.cancel();

                break;
            case MotionEvent.ACTION_CANCEL:
                currentTime = 0;
                timerTask.cancel();
                break;
            default:
                break;
        }


        return false;
    }


    /**
     * Field initializers run before the constructor body, so the first ACTION_DOWN always has a
     * task to cancel; this first task is never scheduled.
     */
    TimerTask timerTask = createTimerTask();

    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; the message carries what 0 and currentTime boxed as
                // obj.
                myHandler.sendMessage(Message.obtain(myHandler, 0, currentTime));
            }
        };
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public TrainStateButtonListener getTrainStateButtonListener() {
        return trainStateButtonListener;
    }

    /**
     * Initialized after timerTask in field order, which works because a task only reads it when it
     * runs.
     */
    private MyHandler myHandler = new MyHandler(this);

    private static class MyHandler extends HandleUtils<TrainStateButton> {

        public MyHandler(TrainStateButton reference) {
            super(reference);
        }

        @Override
        public void handler0Event(TrainStateButton button, Message msg) {
            super.handler0Event(button, msg);

        }
    }

    public interface TrainStateButtonListener {
        void onBtnLongClick();
    }
}
