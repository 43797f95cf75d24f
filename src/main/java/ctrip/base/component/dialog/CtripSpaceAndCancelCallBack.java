package ctrip.base.component.dialog;

/**
 * Both methods receive the tag of the dialog that raised the event.
 */
public interface CtripSpaceAndCancelCallBack {
    public void onCanceled(String tag);

    public void onSpaceClick(String tag);
}
