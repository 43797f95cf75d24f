package ctrip.android.pay.view.listener;

/**
 * Whether the dialog about to show may be closed by tapping outside and by back.
 */
public interface PayDialogCallback {
    void onCallback(boolean isSpaceable, boolean isBackable);
}
