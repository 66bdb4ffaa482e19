/*
 * Draws an endlessly animating ring: a full circle in one color with an arc in the other color
 * growing clockwise from the top. A background thread started on attach advances the arc by one
 * degree every 20 ms and requests a redraw. After 360 steps the arc resets to zero and the two
 * colors swap roles, so each sweep takes about 7.2 seconds. Detaching interrupts the thread, which
 * ends it while it sleeps.
 */
package com.daldemex.bls.dear.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularLoadingBar extends View {
    private int mFirstColor = 0xFF00FF00;  //第一颜色
    private int mSecondColor = 0xFFFF0000; //第二颜色
    private int mCircleWidth = 5;         //圆弧宽度
    private Paint mPaint;                  //圆环画笔
    private int mProgress ;               //圆弧角度
    private int speed = 20 ;             //  圆弧运动速度设置
    private boolean isNext = false ;
    private Thread mThread ;

    public CircularLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(); //初始化加载画笔
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The thread runs while the view is attached and is interrupted when it is detached.
        mThread = new Thread(){
            @Override
            public void run() {
                while (true){
                    mProgress++ ;
                    if (mProgress == 360){
                        mProgress = 0 ;
                        // Flips which color is the ring and which is the arc for the next sweep.
                        if (!isNext)isNext = true ;
                        else isNext = false ;
                    }
                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                    try {
                        Thread.sleep(speed);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
        mThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mThread != null) mThread.interrupt();
        super.onDetachedFromWindow();
    }


    protected void onDraw(Canvas canvas) {
        int center = getWidth() / 2; //获取圆心的x坐标
        // Size comes from the width alone, so the ring is drawn as a square; for width 100, center
        // is 50 and radius is 50 - 2 - 1 - 5 = 42.
        int radius = center - mCircleWidth / 2 - 1 -5; //圆弧半径
        mPaint.setStrokeWidth(mCircleWidth); //设置画笔宽度
        mPaint.setAntiAlias(true); //消除锯齿
        mPaint.setStyle(Paint.Style.STROKE); //设置空心
        RectF oval = new RectF(center - radius, center - radius, center
                + radius, center + radius); //用于定义圆弧的形状和大小的界限

        if (!isNext){
            //画加载色圆环

            mPaint.setColor(mFirstColor);
            canvas.drawCircle(center, center, radius, mPaint);
            mPaint.setColor(mSecondColor); //设置加载圆弧的颜色

            // The sweep starts at -90 degrees, the top, and grows clockwise by mProgress degrees.
            canvas.drawArc(oval, -90, mProgress, false, mPaint);//根据进度画圆弧
        }else {
            mPaint.setColor(mSecondColor);
            canvas.drawCircle(center, center, radius, mPaint);
            mPaint.setColor(mFirstColor); //设置加载圆弧的颜色
            canvas.drawArc(oval, -90, mProgress, false, mPaint);//根据进度画圆弧
        }

    }

}
