/*
 * FrameLayout that relays its own View animation start and end callbacks to one optional
 * AnimationListener, passing whatever Animation getAnimation() returns at that moment. With no
 * listener set, only the superclass behaviour runs.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * FrameLayout that forwards its animation start and end to an AnimationListener.
 */
public class PayTypeFragmentContainerView extends FrameLayout {
    /**
     * Holds one listener; each setAnimationListener call replaces the previous one, and null turns
     * forwarding off.
     */
    private Animation.AnimationListener mListener;

    public PayTypeFragmentContainerView(Context context) {
        super(context);
    }

    public PayTypeFragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayTypeFragmentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationListener(Animation.AnimationListener eventListener) {
        if (ASMUtils.getInterface("7544698fbba435628606c5b9a8dd02c6", 1) != null) {
            ASMUtils.getInterface("7544698fbba435628606c5b9a8dd02c6", 1).accessFunc(1, new Object[]{eventListener},
                    this);
            return;
        }
        mListener = eventListener;
    }

    @Override
    public void onAnimationStart() {
        if (ASMUtils.getInterface("7544698fbba435628606c5b9a8dd02c6", 2) != null) {
            ASMUtils.getInterface("7544698fbba435628606c5b9a8dd02c6", 2).accessFunc(2, new Object[0],
                    this);
            return;
        }
        // The superclass runs first, so View's own start handling is done before the listener is
        // told.
        super.onAnimationStart();
        if (mListener != null) {
            mListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onAnimationEnd() {
        if (ASMUtils.getInterface("7544698fbba435628606c5b9a8dd02c6", 3) != null) {
            ASMUtils.getInterface("7544698fbba435628606c5b9a8dd02c6", 3).accessFunc(3, new Object[0],
                    this);
            return;
        }
        // The listener is called after super.onAnimationEnd, and only while a listener is set.
        super.onAnimationEnd();
        if (mListener != null) {
            mListener.onAnimationEnd(getAnimation());
        }
    }
}
