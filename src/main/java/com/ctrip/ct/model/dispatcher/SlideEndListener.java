/*
 * Receives the end of a swipe-back animation from FollowToSildeView, reports whether the slide was
 * committed, then puts both views back at zero offset. It holds the view handler, the starting
 * offset and an optional finish listener, all fixed at construction. Only onAnimationEnd does
 * work; the other callbacks just offer the call to an ASMUtils.getInterface handler.
 */
package com.ctrip.ct.model.dispatcher;

import android.animation.Animator;

import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.protocol.OnAnimeFinishListener;
import com.miderel.patchdispatcher.ASMUtils;

class SlideEndListener implements Animator.AnimatorListener {

    final FollowToSildeView slideView;
    /**
     * Offset of the current view when the animation was set up, already capped at viewWidth by
     * endSlide.
     */
    final float startX;
    final OnAnimeFinishListener listener;

    SlideEndListener(FollowToSildeView slideView, float startX, OnAnimeFinishListener listener) {
        this.slideView = slideView;
        this.startX = startX;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if(ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 1) != null) {
            ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 1).accessFunc(1, new Object[] { animation }, this);
            return;
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 3) != null) {
            ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 3).accessFunc(3, new Object[] { animation }, this);
            return;
        }
        // Repeats endSlide's rule on the same startX, so this is true exactly when endSlide
        // cancelled. With viewWidth 900 and startX 250, 900 is above 750, so onFinish receives
        // false; a committed slide passes true.
        boolean isScrollSuccess = slideView.viewWidth > startX * 3;
        // The finish listener may be null, in which case only the reset runs.
        if (null != listener) {
            listener.onFinish(!isScrollSuccess);
        }
        // Runs after onFinish, delayed by 100 through ThreadUtils.runOnUIThreadDelay, and clears
        // the offsets left by either the cancel or the commit animation.
        ThreadUtils.runOnUIThreadDelay(() -> {
            if(ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 5) != null) {
                ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 5).accessFunc(5, new Object[0], this);
                return;
            }
            //动画结束后复位两个视图的位移
            slideView.currentView.setTranslationX(0);
            slideView.backView.setTranslationX(0f);
        }, 100);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if(ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 4) != null) {
            ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 4).accessFunc(4, new Object[] { animation }, this);
            return;
        }

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if(ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 2) != null) {
            ASMUtils.getInterface("abdded4bcc6c6929816de98040f73e08", 2).accessFunc(2, new Object[] { animation }, this);
            return;
        }

    }
}
