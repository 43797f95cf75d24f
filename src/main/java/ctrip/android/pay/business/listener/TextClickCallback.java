package ctrip.android.pay.business.listener;

/**
 * Told when a clickable part of a notice text is clicked.
 */
public interface TextClickCallback {

    void respondClick();
}
