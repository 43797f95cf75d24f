/*
 * Drives a swipe-back gesture between a current view and the back view beneath it, with the back
 * view moving at half the current view's speed. A gesture calls prepareTransAction on touch down,
 * sliding for each move, then endSlide on release. endSlide animates to fully open or fully closed
 * and hands a SlideEndListener to the animator. The fields keep the views, width, last raw X and
 * sliding flag between these calls, and SlideEndListener reads currentView, backView and viewWidth
 * directly. Each method first offers its call to an ASMUtils.getInterface handler and skips its
 * body when one exists.
 */
package com.ctrip.ct.model.dispatcher;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.ctrip.ct.model.protocol.OnAnimeFinishListener;
import com.miderel.patchdispatcher.ASMUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FollowToSildeView {

    /**
     * Package-private so that SlideEndListener can reset both views once the end animation
     * finishes.
     */
    View currentView, backView;
    /**
     * Width of the current view in pixels, taken at the start of each gesture; it bounds the drag
     * and scales the threshold and durations below.
     */
    long viewWidth;
    /**
     * Raw screen X of the previous touch event, so each move applies only the delta since the last
     * one.
     */
    private float mTransX;
    private boolean sliding = false;

    public boolean isSliding() {
        if(ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 1) != null)
            return (boolean)ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 1).accessFunc(1, new Object[0], this);
        return sliding;
    }

    public boolean prepareTransAction(View back, View current, MotionEvent event) {
        if(ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 2) != null)
            return (boolean)ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 2).accessFunc(2, new Object[] { back, current, event }, this);
        //目前不允许快速滑动，连续滑动
        if (sliding) {
            // A second prepare while a slide is still active clears the flag and refuses, so the
            // prepare after it can start a fresh gesture.
            sliding = false;
            return false;
        }
        sliding = true;
        currentView = current;
        backView = back;
        viewWidth = currentView.getWidth();
        // The back view starts half a width to the left: with viewWidth 1000 it sits at -500, and
        // it reaches 0 when the current view is fully dragged off.
        back.setTranslationX(-viewWidth / 2f);
        mTransX = event.getRawX();
        return true;
    }

    public void sliding(MotionEvent event) {
        if(ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 3) != null) {
            ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 3).accessFunc(3, new Object[] { event }, this);
            return;
        }
        //1.得到x轴方向
        //2.计算偏移量
        //3.判断边界条件
        float moveX = event.getRawX();
        float currentTransX = currentView.getTranslationX() + moveX - mTransX;
        // The back view moves by half the finger's delta, so a 40 pixel move shifts the current
        // view by 40 and the back view by 20.
        float backTransX = backView.getTranslationX() + (moveX - mTransX) / 2;

        // Past either edge, both views snap to the matching end state instead of following the
        // finger, which keeps the current view within 0 to viewWidth.
        if (currentTransX <= 0) {
            currentView.setTranslationX(0);
            backView.setTranslationX(-viewWidth / 2f);
        } else if (currentTransX >= viewWidth) {
            currentView.setTranslationX(viewWidth);
            backView.setTranslationX(0f);
        } else {
            currentView.setTranslationX(currentTransX);
            backView.setTranslationX(backTransX);
        }
        // Stored even when the position was clamped, so moving back from beyond an edge responds
        // at once.
        mTransX = moveX;
    }

    /**
     * 只返回是否有成功关闭的可能，不能完全表示关闭成功。 因为下一界面会进行检查是否可以关闭
     */
    public boolean endSlide(MotionEvent event, OnAnimeFinishListener listener) {
        if(ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 4) != null)
            return (boolean)ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 4).accessFunc(4, new Object[] { event, listener }, this);
        // startValue is the current view's offset, capped at viewWidth.
        float startValue = currentView.getTranslationX();
        if (startValue > viewWidth) {
            startValue = viewWidth;
        }
        // cancelSlide and commitSlide replace these float values with their own range before
        // starting the animator.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addListener(new SlideEndListener(this, startValue, listener));
        // The flag is cleared before the animation runs, so isSliding() already reports false
        // while the views settle.
        sliding = false;
        // A drag of less than a third of the width cancels. With viewWidth 900, an offset of 250
        // gives 750, below 900, and cancels; an offset of 300 gives 900, which is not above 900,
        // and commits.
        if (viewWidth > startValue * 3) {
            //认为没有关闭成功，回到之前的界面
            cancelSlide(startValue, animator);
            return false;
        } else {
            //认为可以关闭成功
            commitSlide(startValue, animator);
            return true;
        }
    }

    private void cancelSlide(float startValue, ValueAnimator animator) {
        if(ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 5) != null) {
            ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 5).accessFunc(5, new Object[] { new Float(startValue), animator }, this);
            return;
        }
        animator.setFloatValues(startValue, 0f);
        // Duration scales with the distance back to 0, with 300 ms for a full width; an offset of
        // 250 out of 900 gives 83 ms.
        animator.setDuration((long) (startValue * 300f / viewWidth));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(ASMUtils.getInterface("faa5c00e8f78a46408b5c69eaddcc9a1", 1) != null) {
                    ASMUtils.getInterface("faa5c00e8f78a46408b5c69eaddcc9a1", 1).accessFunc(1, new Object[] { animation }, this);
                    return;
                }
                float curValue = (Float) animation.getAnimatedValue();
                currentView.setTranslationX(curValue);
                // Keeps the same half-speed relation as sliding, so the back view returns to
                // -viewWidth/2 as the current view returns to 0.
                backView.setTranslationX(-viewWidth / 2f + curValue / 2f);
            }
        });
        animator.start();
    }

    private void commitSlide(float startValue, ValueAnimator animator) {
        if(ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 6) != null) {
            ASMUtils.getInterface("68911da60f3a8d6b457e5fceb9034615", 6).accessFunc(6, new Object[] { new Float(startValue), animator }, this);
            return;
        }
        animator.setFloatValues(startValue, viewWidth);
        // Duration scales with the distance still to cover; an offset of 300 out of 900 leaves
        // 600, giving 200 ms.
        animator.setDuration((long) ((viewWidth - startValue) * 300f / viewWidth));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(ASMUtils.getInterface("478d4fc2dc20aeceaeffd4c94c392b61", 1) != null) {
                    ASMUtils.getInterface("478d4fc2dc20aeceaeffd4c94c392b61", 1).accessFunc(1, new Object[] { animation }, this);
                    return;
                }
                float curValue = (Float) animation.getAnimatedValue();
                currentView.setTranslationX(curValue);
                // When the current view reaches viewWidth, this puts the back view at 0.
                backView.setTranslationX(-viewWidth / 2f + curValue / 2f);
            }
        });
        animator.start();
    }

}
