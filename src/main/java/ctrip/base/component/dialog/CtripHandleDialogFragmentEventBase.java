package ctrip.base.component.dialog;

/**
 * Receives the two-button dialog's clicks with the dialog's tag.
 */
public interface CtripHandleDialogFragmentEventBase {
    void onPositiveBtnClick(String fragmentTag);

    void onNegtiveBtnClick(String fragmentTag);
}
