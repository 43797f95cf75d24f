package ctrip.android.basebusiness.ui.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shakes a view: rotates it back and forth about its centre, swinging by the rotate degree to
 * each side, and ends upright. The view is the one the animation is started on.
 */
public class CtripSharkAnimation extends Animation {
    private static final int SWINGS = 3;
    private float rotateDegree = 5F;
    private float pivotX;
    private float pivotY;

    public CtripSharkAnimation(View view, long duration, int repeatCount) {
        setDuration(duration);
        setRepeatCount(repeatCount);
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2F;
        pivotY = height / 2F;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degree = (float) (rotateDegree * Math.sin(interpolatedTime * SWINGS * 2 * Math.PI));
        t.getMatrix().setRotate(degree, pivotX, pivotY);
    }
}
