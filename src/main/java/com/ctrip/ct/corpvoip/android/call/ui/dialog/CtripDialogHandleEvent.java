package com.ctrip.ct.corpvoip.android.call.ui.dialog;

/**
 * Callback run when a dialog button is clicked or the dialog is dismissed, stopped or cancelled.
 */
public interface CtripDialogHandleEvent {
    void callBack();
}
