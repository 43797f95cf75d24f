/*
 * Gives dialog fragments a shared base for content layout and an entry animation. A subclass
 * inflates its content with inflateDialog, which makes the root fill its parent, centered, with
 * side padding. It stores the animation settings with setInAnimationInfo and then calls
 * startShowAnimation with the view. That method waits for the view's next global layout, when
 * sizes are known, then builds the in-animation from the stored settings and starts it. On a
 * configuration change the soft keyboard is hidden.
 */
package ctrip.android.pay.foundation.fragment;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.PayAnimationUtilKt;
import ctrip.android.pay.foundation.view.DialogAnimationInfo;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;

abstract public class AnimationBaseDialog extends DialogFragment {

    /**
     * Set through setInAnimationInfo. The layout callback reads this field, not the info argument
     * passed to startShowAnimation.
     */
    protected DialogAnimationInfo mInAnimationInfo;

    public void setInAnimationInfo(DialogAnimationInfo info) {
        if (ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 1) != null) {
            ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 1).accessFunc(1, new Object[]{info}, this);
            return;
        }
        mInAnimationInfo = info;
    }

    protected View inflateDialog(LayoutInflater inflater, int layoutResID) {
        if (ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 2) != null) {
            return (View) ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 2).accessFunc(2, new Object[]{inflater, layoutResID}, this);
        }
        // Inflating with a null parent drops any layout params from the XML root, so explicit
        // FrameLayout params are set next.
        View outView = inflater.inflate(layoutResID, null);
        final FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        outView.setLayoutParams(lParams);
        // 10dp converted to pixels and applied to the left and right edges only; top and bottom
        // stay 0.
        int margin = DeviceInfoUtil.getPixelFromDip(10f);
        outView.setPadding(margin, 0, margin, 0);
        return outView;
    }

    public void startShowAnimation(final DialogAnimationInfo info, final View view) {
        if (ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 3) != null) {
            ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 3).accessFunc(3, new Object[]{info, view}, this);
            return;
        }
        // A null info means no listener and no animation. A non-null info only gates the step,
        // because the animation is built from mInAnimationInfo; setInAnimationInfo must therefore
        // be called first.
        if (null != info) {
            ViewTreeObserver vTreeObserver = view.getViewTreeObserver();
            vTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (ASMUtils.getInterface("6d63a785ea3fcf4d8637bec38383f0cb", 1) != null) {
                        ASMUtils.getInterface("6d63a785ea3fcf4d8637bec38383f0cb", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // The listener is removed on its first callback, so the animation runs once
                    // and not on every later layout pass.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    final Animation animation = PayAnimationUtilKt.buildInAnimation(view, mInAnimationInfo);
                    view.startAnimation(animation);
                }
            });
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 4) != null) {
            ASMUtils.getInterface("398cb48bf9ef6dcee0742b16c62c4807", 4).accessFunc(4, new Object[]{newConfig}, this);
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass handling, so the keyboard is hidden on every configuration
        // change, such as a rotation.
        CtripInputMethodManager.hideSoftInput(this);
    }
}
