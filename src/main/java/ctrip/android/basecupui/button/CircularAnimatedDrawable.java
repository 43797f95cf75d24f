package ctrip.android.basecupui.button;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The loading spinner of CtripUIButton: a ring of dots of the given radius in the given colour,
 * turning once a second. A progress of 0..100 draws that share of the ring; -1 draws all of it.
 */
public class CircularAnimatedDrawable extends Drawable implements Animatable {

    private static final int DOTS = 8;

    private final View view;
    private final int dotRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float rotation;
    private int progress = -1;

    public CircularAnimatedDrawable(View view, int dotRadius, int color) {
        this.view = view;
        this.dotRadius = dotRadius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float ringRadius = Math.min(bounds.width(), bounds.height()) / 2f - dotRadius;
        int shown = progress < 0 ? DOTS : Math.round(DOTS * Math.min(progress, 100) / 100f);
        int baseAlpha = paint.getAlpha();
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < shown; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha(baseAlpha * (i + 1) / DOTS);
            canvas.drawCircle(cx + (float) (ringRadius * Math.cos(angle)),
                    cy + (float) (ringRadius * Math.sin(angle)), dotRadius, paint);
        }
        paint.setAlpha(baseAlpha);
        canvas.restore();
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
                view.invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
