/*
 * Drives the background fade of a QRCodeFullView: on each frame of a ValueAnimator it sets the
 * animated value as the view's background color. The cast below relies on an animator built with
 * ArgbEvaluator over int colors, as startARGBAnimator builds it; any other value type would throw
 * ClassCastException.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.ValueAnimator;

import com.miderel.patchdispatcher.ASMUtils;

public class FullViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private QRCodeFullView mQRCodeFullView = null;

    public FullViewAnimatorUpdateListener(QRCodeFullView mQRCodeFullView) {
        this.mQRCodeFullView = mQRCodeFullView;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (ASMUtils.getInterface("ccf72eb97a365fa26ea881b46c97cd54", 1) != null) {
            ASMUtils.getInterface("ccf72eb97a365fa26ea881b46c97cd54", 1).accessFunc(1, new Object[]{animation}, this);
            return;
        }

        Integer color = (Integer)animation.getAnimatedValue();
        mQRCodeFullView.setBackgroundColor(color);
    }

}
