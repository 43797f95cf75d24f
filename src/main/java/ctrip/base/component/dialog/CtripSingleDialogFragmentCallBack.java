package ctrip.base.component.dialog;

/**
 * Receives the tag of the dialog whose single button was clicked.
 */
public interface CtripSingleDialogFragmentCallBack {
    void onSingleBtnClick(String fragmentTag);
}
