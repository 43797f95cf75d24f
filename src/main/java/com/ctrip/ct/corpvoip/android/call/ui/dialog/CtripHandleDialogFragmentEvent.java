/*
 * Two-button click events, each carrying the dialog's fragment tag to its receiver.
 */
package com.ctrip.ct.corpvoip.android.call.ui.dialog;

/**
 * call back interface
 */
public interface CtripHandleDialogFragmentEvent {
    void onPositiveBtnClick(String fragmentTag);

    void onNegtiveBtnClick(String fragmentTag);
}
