/*
 * Makes its view unclickable while an animation runs and clickable again when the animation ends,
 * so taps during the animation do nothing. The view is stored at construction. Both callbacks
 * first defer to an ASMUtils handler when one exists.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

public class ViewAnimatorListenerAdapter extends AnimatorListenerAdapter {
    private View mView = null;

    public ViewAnimatorListenerAdapter(View view) {
        mView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (ASMUtils.getInterface("7c7832c932f9249e817ca9dac63a3091", 1) != null) {
            ASMUtils.getInterface("7c7832c932f9249e817ca9dac63a3091", 1).accessFunc(1, new Object[]{animation}, this);
            return;
        }
        mView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (ASMUtils.getInterface("7c7832c932f9249e817ca9dac63a3091", 2) != null) {
            ASMUtils.getInterface("7c7832c932f9249e817ca9dac63a3091", 2).accessFunc(2, new Object[]{animation}, this);
            return;
        }
        // Android calls onAnimationEnd after a cancel as well, so the view becomes clickable again
        // in that case too.
        mView.setClickable(true);
    }
}
