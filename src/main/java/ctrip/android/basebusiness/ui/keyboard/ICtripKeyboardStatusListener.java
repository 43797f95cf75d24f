package ctrip.android.basebusiness.ui.keyboard;

/**
 * Told when the Ctrip keyboard of a {@link CtripKeyboardEditText} shows and hides.
 */
public interface ICtripKeyboardStatusListener {
    void onShow();

    void onDismiss();
}
