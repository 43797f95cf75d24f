package ctrip.base.component.dialog;

import android.view.View;

/**
 * Hold Corresponding Callback
 */
public class CtripDialogCallBackContainer {
    /**
     * Holds the same callback fields as CtripBaseDialogFragmentV2, plus customView, together in
     * one object.
     */
    public CtripSingleDialogFragmentCallBack containerSingleCallBack;
    public CtripDialogHandleEvent singleClickCallBack;
    public CtripDialogHandleEvent dismissCallBack;
    public CtripDialogHandleEvent onStopCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent onCancelCallBack;
    public View customView;
}
