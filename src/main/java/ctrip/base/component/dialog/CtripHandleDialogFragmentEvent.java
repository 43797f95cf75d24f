package ctrip.base.component.dialog;

/**
 * call back interface
 */
public interface CtripHandleDialogFragmentEvent extends CtripHandleDialogFragmentEventBase {
    /**
     * Called with the dialog's tag. A target fragment is tried first, then the activity.
     */
    void onPositiveBtnClick(String fragmentTag);

    void onNegtiveBtnClick(String fragmentTag);
}
