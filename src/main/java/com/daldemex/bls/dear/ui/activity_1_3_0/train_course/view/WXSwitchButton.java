/*
 * Draws a pill-shaped on/off switch: a rounded background, "ON" and "OFF" labels, and a round ball
 * that sits at the right end when open and the left end when closed. The constructor reads the
 * ball and closed-state colors from XML. onSizeChanged derives all geometry from the view size,
 * and onDraw paints from those fields. A tap, setSwitchOpen or resetView changes mCurrentState
 * first, then starts a 200 ms animation that slides the ball and blends the background color. The
 * listener is told the new state at once, without waiting for the animation to end.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.daldemex.bls.dear.R;

public class WXSwitchButton extends View implements View.OnClickListener {

    /**
     * Default size in dp, used by onMeasure when the parent does not fix the width or height.
     */
    private static final int DEF_W = 120;
    private static final int DEF_H = 60;

    private enum State {OPEN, CLOSE}
    /**
     * Holds the target state: it is switched before the animation starts, so it already reads the
     * new state while the ball is still moving.
     */
    private State mCurrentState;

    private int mViewWidth;
    private int mViewHeight;
    private int mStrokeRadius;
    /**
     * Ball centre x when open. mStrokeRadius is both the ball centre x when closed and the ball
     * centre y.
     */
    private int BALL_X_RIGHT;
    private float mSolidRadius;

    /**
     * Current ball centre x. onSizeChanged sets it, and the translate animator rewrites it on
     * every frame.
     */
    private float mSwitchBallx;
    private float switchViewStrockWidth;
    /**
     * Starts as the XML background color, but the gradient animator overwrites it on every frame.
     * greyColor keeps the original value.
     */
    private int switchViewBgColor;
    private int switchViewBallColor;

    private Paint mBallPaint;
    private Paint mBgPaint;
    private Paint textPaint1;
    private Paint textPaint2;
    private RectF mBgStrokeRectF;

    //背景颜色渐变
    private int greenColor;//打开后的颜色
    private int greyColor;//关闭时的颜色


    public WXSwitchButton(Context context) {
        this(context, null);
    }

    public WXSwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WXSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes that have a value appear in the loop, so a color that is given neither
        // in XML nor in the default style keeps the field's initial 0.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WXSwitchView, defStyleAttr, R.style.def_wxswitch_view);
        // Index 0 is taken as the ball color and index 1 as the background color; any other index
        // is ignored.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                //滑块颜色
                case 0:
                    switchViewBallColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                //背景颜色
                case 1:
                    switchViewBgColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                default:
                    break;
            }
        }
        // The colors have all been read by this point, and initData below depends on them.
        typedArray.recycle();
        initData();
    }

    private void initData() {
        // Copied now so that later writes to switchViewBgColor by the gradient animator do not
        // change the closed-state color.
        greyColor = switchViewBgColor;
        greenColor = Color.parseColor("#5B45FF");
        mBallPaint = createPaint(switchViewBallColor);
        // The background starts in the open color to match the initial OPEN state. The XML
        // background color is reached only by animating to closed.
        mBgPaint = createPaint(Color.parseColor("#5B45FF"));
        // "ON" is drawn left-aligned from its x, and "OFF" right-aligned so that it ends at its x.
        textPaint1 = new Paint();
        textPaint1.setColor(Color.parseColor("#FFFFFF"));
        textPaint1.setStyle(Paint.Style.FILL);
        textPaint1.setTextAlign(Paint.Align.LEFT);

        textPaint2 = new Paint();
        textPaint2.setColor(Color.parseColor("#66333333"));
        textPaint2.setStyle(Paint.Style.FILL);
        textPaint2.setTextAlign(Paint.Align.RIGHT);
        // onSizeChanged places the ball by this state: OPEN at the right end.
        mCurrentState = State.OPEN;
        // The view is its own click listener, so every tap goes to onClick.
        this.setOnClickListener(this);
    }

    /**
     * All geometry comes from the size. For example, at 120x60 px: stroke width is 4,
     * mStrokeRadius is 30, the ball radius is 26 and the ball's right-end x is 90. Resizing puts
     * the ball at the end of the current state.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;
        mViewWidth = w;
        switchViewStrockWidth = mViewWidth * 1.0f / 30;
        mStrokeRadius = mViewHeight / 2;
        // The ball radius leaves a gap of one stroke width above and below the ball inside the
        // track.
        this.mSolidRadius = (h - 2 * switchViewStrockWidth) / 2;
        this.BALL_X_RIGHT = mViewWidth  - mStrokeRadius;
        this.mSwitchBallx = mCurrentState == State.OPEN ? BALL_X_RIGHT : mStrokeRadius;
        mBgStrokeRectF = new RectF(0, 0,mViewWidth, mViewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size this first call records is replaced by the second super call below, which uses
        // the adjusted specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mWidth = widthMeasureSpec;
        int mHeight = heightMeasureSpec;
        // wrap_content (AT_MOST) or no limit (UNSPECIFIED) becomes an exact 120 dp. At density 3
        // that is 360 px, and the height becomes 180 px. An EXACTLY spec is kept as given.
        if (mWidthMode == MeasureSpec.AT_MOST || mWidthMode == MeasureSpec.UNSPECIFIED) {
            mWidth = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_W, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        if (mHeightMode == MeasureSpec.AT_MOST || mHeightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_H, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: the ball is drawn last, so it covers whichever label lies under it.
        drawSwitchBg(canvas);
        drawText(canvas,getWidth(),getHeight());
        drawSwitchBall(canvas);
    }

    //绘制滑块
    private void drawSwitchBall(Canvas canvas) {
        // The centre y is h/2 in integer math, so for an odd height such as 61 it is 30.
        canvas.drawCircle(mSwitchBallx, mStrokeRadius, mSolidRadius, mBallPaint);
    }

    //绘制开关文字
    private void drawText(Canvas canvas,int w,int h) {
        textPaint1.setTextSize(h/2.7f);
        textPaint2.setTextSize(h/2.7f);
        Paint.FontMetrics fontMetrics = textPaint1.getFontMetrics();
        // Offset from the vertical centre to the baseline that centres the glyph box: (bottom −
        // top)/2 − bottom. For example, top −20 and bottom 5 give 12.5 − 5 = 7.5.
        float baseLineY = (fontMetrics.bottom - fontMetrics.top)/2 - fontMetrics.bottom;
        // Text size and the inset are both scaled by the height. At h = 60 the size is about 22.2
        // and "ON" starts about 18.2 px from the left. h/2 uses integer division.
        canvas.drawText("ON",h/3.3f,h/2+baseLineY,textPaint1);
        Paint.FontMetrics fontMetrics2 = textPaint2.getFontMetrics();
        float baseLineY2 = (fontMetrics2.bottom - fontMetrics2.top)/2 - fontMetrics2.bottom;
        canvas.drawText("OFF",w-h/3.3f,h/2+baseLineY2,textPaint2);
    }

    //绘制背景资源
    private void drawSwitchBg(Canvas canvas) {
        // A corner radius of h/2 makes each end a full semicircle.
        canvas.drawRoundRect(mBgStrokeRectF, mStrokeRadius, mStrokeRadius, mBgPaint);
    }

    //创建画笔
    private Paint createPaint(int color) {
        // Anti-aliasing smooths the circle and the rounded corners. Only the color and the FILL
        // style affect the shapes drawn with this paint.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStrokeWidth(0);
        p.setDither(true);//使用抖动效果
        p.setTextSize(0);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        return p;
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;

    //设置开关状态监听
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onClick(View view) {
        // The state is flipped first, so the animation runs from the old end to the new one. When
        // closing, for example, the ball goes from BALL_X_RIGHT to mStrokeRadius and the color
        // from green to grey.
        mCurrentState = (mCurrentState == State.CLOSE ? State.OPEN : State.CLOSE);
        if (mCurrentState == State.CLOSE) {
            animate(BALL_X_RIGHT, mStrokeRadius, greenColor, greyColor);
        } else {
            animate(mStrokeRadius, BALL_X_RIGHT, greyColor, greenColor);
        }
        // The listener is called right away with the new state, while the animation is still
        // running.
        if (mOnCheckedChangeListener != null){
            if (mCurrentState == State.OPEN){
                mOnCheckedChangeListener.onCheckedChanged(this, true);
            } else {
                mOnCheckedChangeListener.onCheckedChanged(this, false);
            }
        }
    }

    /**
     * Does nothing when the switch is already in the requested state. Otherwise it animates and
     * notifies the listener, as a tap would.
     */
    public void setSwitchOpen(boolean flag) {
        if (flag) {
            if (mCurrentState == State.CLOSE) {
                mCurrentState = State.OPEN;
                animate(mStrokeRadius, BALL_X_RIGHT, greyColor, greenColor);
                if (mOnCheckedChangeListener != null)
                    mOnCheckedChangeListener.onCheckedChanged(this, true);
            }
        } else {
            if (mCurrentState == State.OPEN) {
                mCurrentState = State.CLOSE;
                animate(BALL_X_RIGHT, mStrokeRadius, greenColor, greyColor);
                if (mOnCheckedChangeListener != null)
                    mOnCheckedChangeListener.onCheckedChanged(this, false);
            }
        }
    }

    /**
     * isOpen is true when the new state is OPEN.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(WXSwitchButton switchView, boolean isOpen);
    }

    /**
     * Does the same as setSwitchOpen(true): it only acts when the switch is closed.
     */
    public void resetView(){
        if (mCurrentState == State.CLOSE) {
            mCurrentState = State.OPEN;
            animate(mStrokeRadius, BALL_X_RIGHT, greyColor,greenColor);
            if (mOnCheckedChangeListener != null)
                mOnCheckedChangeListener.onCheckedChanged(this, true);
        }
    }

    //平移滑块 同时带背景渐变  开，关
    private void animate(int start, int end, int colorStart, int colorEnd) {
        // Before the first onSizeChanged both ends are 0, so the ball does not move until the
        // layout places it.
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(start,end);
        translateAnimator.addUpdateListener(animation -> {
            mSwitchBallx = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        ValueAnimator gradientAniamtor = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
        gradientAniamtor.addUpdateListener(animation -> {
            // Writes the shared color field and the paint on each frame. onDraw reads mBgPaint, so
            // the next frame shows the blended color.
            switchViewBgColor = (int) animation.getAnimatedValue();
            mBgPaint.setColor(switchViewBgColor);
            postInvalidate();
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnimator,gradientAniamtor);
        // Both animators run together for 200 ms.
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Stops taps while the set runs, so a new click cannot start a second, overlapping
                // animation.
                setClickable(false);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                setClickable(true);
            }
        });
        animatorSet.start();
    }
}
