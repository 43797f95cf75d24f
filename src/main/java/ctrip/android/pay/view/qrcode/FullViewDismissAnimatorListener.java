/*
 * Reacts to the dismiss animation of a QRCodeFullView by setting its public fields directly. At
 * start it makes the full view and its animated image unclickable, so further taps, which would
 * call dismiss again, are ignored. At end it hides the full view, shows the source image again and
 * clears the showing flag. dismiss(false) calls onAnimationEnd directly with null, so that method
 * must not use its argument.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.Animator;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

public class FullViewDismissAnimatorListener implements Animator.AnimatorListener {

    private QRCodeFullView mQRCodeFullView = null;

    public FullViewDismissAnimatorListener(QRCodeFullView mQRCodeFullView) {
        this.mQRCodeFullView = mQRCodeFullView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 1) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 1).accessFunc(1, new Object[]{animator}, this);
            return;
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 2) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 2).accessFunc(2, new Object[]{animator}, this);
            return;
        }

        mQRCodeFullView.setVisibility(View.GONE);
        mQRCodeFullView.mInImageView.setVisibility(View.VISIBLE);
        // Cleared last, once the views are restored; after this isShowing returns false and
        // refresh stops redrawing.
        mQRCodeFullView.mAtomicBoolean.set(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 4) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 4).accessFunc(4, new Object[]{animator}, this);
            return;
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 3) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 3).accessFunc(3, new Object[]{animator}, this);
            return;
        }

        mQRCodeFullView.setClickable(false);
        mQRCodeFullView.mCurrentImageView.setClickable(false);
    }

}
