package ctrip.android.pay.foundation.listener;

/**
 * Told when a pay view animation has ended.
 */
public interface OnAnimationEndListener {

    void onAnimationEnd();
}
