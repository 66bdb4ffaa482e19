/*
 * Paints a red, 10 px stroke rectangle from the left edge, filling a share of the view's width set
 * by a 0 to 100 progress value. onSizeChanged caches the size, setProgress stores the value and
 * asks for a redraw, and onDraw turns both into the rectangle's width.
 */
package com.daldemex.bls.dear.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

//观看训练课提示绘制View进度
public class WebProgressView extends View {

    private Paint mPaint;

    private int mWidth;

    private int mHeight;

    private int progress;

    public WebProgressView(Context context) {
        this(context, null);
    }

    public WebProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    /**
     * 初始化Paint，即画笔
     */
    private void init(){
        mPaint = new Paint();
        // 设置抖动
        mPaint.setDither(true);
        // 消除锯齿
        mPaint.setAntiAlias(true);
        // 设置画笔的线条粗细, px
        mPaint.setStrokeWidth(10);
        //设置画笔的颜色
        mPaint.setColor(Color.RED);
    }

    /**
     * 当View大小改变时会调用
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached for onDraw; until the first layout both stay 0, so nothing is drawn even if
        // progress is set.
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 按进度绘制从左侧开始的矩形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Uses int arithmetic before the float conversion, so the result is truncated: width 333
        // at progress 50 gives 16650 / 100 = 166. There is no clamping, so progress above 100 asks
        // for a rectangle wider than the view.
        float rectWidth = mWidth * progress / 100;
        canvas.drawRect(0, 0, rectWidth, mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();  //强制重绘自身及其子视图
    }

    public void setColor(int color) {
        // Does not call invalidate, so the new color appears on the next redraw, such as the next
        // setProgress.
        mPaint.setColor(color);
    }
}
