/*
 * Flips a root view around its Y axis and shows one of two side views depending on the angle.
 * Builder collects the root and the front and back views, and build passes them to the private
 * constructor, which also sets the root's camera distance. rotate animates rotationY linearly to a
 * target angle. On every frame, and again at the end, the angle is copied into currentYRotation,
 * and swapViews shows the front or back view while hiding the other. Each method defers to an
 * ASMUtils handler when one is registered.
 */
package ctrip.android.pay.business.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class Rotatable {
    private float currentYRotation = 0.0f;
    private View backView;
    private View frontView;
    private View rootView;

    public static class Builder {
        private View backView;
        private View frontView;
        private View root;

        public Builder(View root) {
            this.root = root;
        }

        /**
         * Call sides before build: swapViews uses both views from the first animation frame on.
         */
        public Builder sides(View front, View back) {
            if (ASMUtils.getInterface("01750a8057e85b74cae95b22f605a225", 1) != null) {
                return (Builder) ASMUtils.getInterface("01750a8057e85b74cae95b22f605a225", 1).accessFunc(1, new Object[]{front, back}, this);
            }
            this.frontView = front;
            this.backView = back;
            return this;
        }

        public Rotatable build() {
            if (ASMUtils.getInterface("01750a8057e85b74cae95b22f605a225", 2) != null) {
                return (Rotatable) ASMUtils.getInterface("01750a8057e85b74cae95b22f605a225", 2).accessFunc(2, new Object[0], this);
            }
            return new Rotatable(this);
        }
    }

    private Rotatable(final Builder builder) {
        this.rootView = builder.root;
        this.backView = builder.backView;
        this.frontView = builder.frontView;
        // The camera distance is density * 10000, so 30000 on a density-3 screen. A larger
        // distance reduces the perspective distortion of the flipped view.
        this.rootView.setCameraDistance(this.rootView.getContext().getResources().getDisplayMetrics().density * 10000.0f);
    }

    /**
     * rotation is an absolute target angle in degrees, not a change. The single-value animator
     * starts from the root's current rotationY.
     */
    public void rotate(float rotation, int duration) {
        if (ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 1) != null) {
            ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 1).accessFunc(1, new Object[]{new Float(rotation), new Integer(duration)}, this);
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration((long) duration);
        set.setInterpolator(new LinearInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<>();
        animatorList.add(getAnimatorForProperty(View.ROTATION_Y, rotation));
        set.playTogether(animatorList);
        set.start();
    }

    private Animator getAnimatorForProperty(Property property, float rotation) {
        if (ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 2) != null) {
            return (Animator) ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 2).accessFunc(2, new Object[]{property, new Float(rotation)}, this);
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.rootView, property, rotation);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 2) != null) {
                    ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                // The side shown follows the final angle, as on every frame.
                Rotatable.this.updateRotationValues();
                Rotatable.this.swapViews();
            }

            // Start, cancel and repeat do nothing except offer the handler hook, so a cancelled
            // rotation keeps whichever side the last frame chose.
            public void onAnimationStart(Animator animation) {
                if (ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 1) != null) {
                    ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 1).accessFunc(1, new Object[]{animation}, this);
                }
            }

            public void onAnimationCancel(Animator animation) {
                if (ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 3) != null) {
                    ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 3).accessFunc(3, new Object[]{animation}, this);
                }
            }

            public void onAnimationRepeat(Animator animation) {
                if (ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 4) != null) {
                    ASMUtils.getInterface("fde1107525602a08bf99607a4842c71a", 4).accessFunc(4, new Object[]{animation}, this);
                }
            }
        });
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ASMUtils.getInterface("3b9cccd271a13c6afa8a53aea06afd1b", 1) != null) {
                    ASMUtils.getInterface("3b9cccd271a13c6afa8a53aea06afd1b", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                Rotatable.this.updateRotationValues();
                Rotatable.this.swapViews();
            }
        });
        return objectAnimator;
    }

    private void updateRotationValues() {
        if (ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 3) != null) {
            ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 3).accessFunc(3, new Object[0], this);
        } else {
            // The cached angle is read back from the view itself, so it also reflects rotationY
            // values set elsewhere.
            this.currentYRotation = this.rootView.getRotationY();
        }
    }

    private void swapViews() {
        int backVisibility = View.VISIBLE;
        if (ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 5) != null) {
            ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The front view is shown exactly when isInFrontArea holds for the cached angle, and the
        // back view takes the opposite visibility.
        boolean inFront = isInFrontArea(this.currentYRotation);
        this.frontView.setVisibility(inFront ? View.VISIBLE : View.GONE);
        if (inFront) {
            backVisibility = View.GONE;
        }
        this.backView.setVisibility(backVisibility);
    }

    private boolean isInFrontArea(float rotation) {
        if (ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("24ec25018d45a8055f8981f420fb2197", 4).accessFunc(4, new Object[]{new Float(rotation)}, this)).booleanValue();
        }
        // The front ranges are -90 to 90 (ends excluded) and -360 to -270 and 270 to 360 (ends
        // included). So 45 gives front, 90 and 180 give back, and 300 or -300 give front. Any
        // angle beyond plus or minus 360 counts as back.
        return (-270.0f >= rotation && rotation >= -360.0f)
                || (-90.0f < rotation && rotation < 90.0f)
                || (270.0f <= rotation && rotation <= 360.0f);
    }
}
