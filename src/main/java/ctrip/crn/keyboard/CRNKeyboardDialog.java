package ctrip.crn.keyboard;

/** The keyboard dialog of a CRN text field, as the host app supplies it. */
public class CRNKeyboardDialog {
    public interface OnVisiableListener {
        void onShow();

        void onDismiss();
    }
}
