package ctrip.android.pay.foundation.animation;

/**
 * Told when a dialog animation starts and when it ends.
 */
public interface OnAnimStateListener {

    void onAnimationStart();

    void onAnimationEnd();
}
