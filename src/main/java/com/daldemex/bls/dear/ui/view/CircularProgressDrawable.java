package com.daldemex.bls.dear.ui.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner drawn into its bounds: a full ring in the track colour with a quarter arc in the
 * arc colour turning around it once per second while running. Bounds must be set by the caller.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    private static final float ARC_SWEEP = 90f;
    private static final long ROTATION_DURATION = 1000;

    private final Paint trackPaint;
    private final Paint arcPaint;
    private final int strokeWidth;
    private final RectF ovalRect = new RectF();
    private final ValueAnimator rotationAnimator;
    private float rotation;

    public CircularProgressDrawable(int trackColor, int arcColor, int strokeWidthPx) {
        // Set before createPaint, which reads strokeWidth for both paints.
        strokeWidth = strokeWidthPx;
        trackPaint = createPaint(trackColor);
        arcPaint = createPaint(arcColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setDuration(ROTATION_DURATION);
        // The animator runs until cancelled, so call stop() when the host goes away.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The speed stays constant, so there is no slowdown where 360 wraps back to 0.
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            // invalidateSelf only causes a redraw while the drawable has a callback, that is,
            // while a view hosts it.
            invalidateSelf();
        });
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // The ring is inset by half the stroke so the whole stroke stays inside the bounds; a
        // non-square bounds gets a circle centred in it.
        float size = Math.min(getBounds().width(), getBounds().height()) - strokeWidth;
        // Nothing is drawn when the bounds are empty or no larger than the stroke.
        if (size <= 0) return;
        // For example, bounds of 100 x 80 with a stroke of 8 give a 72 px circle centred in the
        // bounds.
        float left = getBounds().exactCenterX() - size / 2f;
        float top = getBounds().exactCenterY() - size / 2f;
        ovalRect.set(left, top, left + size, top + size);
        canvas.drawOval(ovalRect, trackPaint);
        // Angle 0 is at three o'clock; -90 starts the arc at the top.
        canvas.drawArc(ovalRect, rotation - 90f, ARC_SWEEP, false, arcPaint);
    }

    @Override
    public void start() {
        // A second start() keeps the current turn instead of restarting it from 0.
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Override
    public void stop() {
        // The last rotation angle stays until the next start() updates it.
        rotationAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return rotationAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setAlpha replaces the alpha of the constructor colours, so a translucent colour
        // loses its own alpha here.
        trackPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The area inside and around the ring is not painted.
        return PixelFormat.TRANSLUCENT;
    }
}
