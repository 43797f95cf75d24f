package ctrip.android.imkit.widget.dialog;

/**
 * Implemented by the fragment or activity that shows an IM dialog, to hear a tap outside the
 * dialog and its cancel, each with the dialog's tag.
 */
public interface ImkitDialogSpaceAndCancelEvent {
    void onSpaceClick(String tag);

    void onCanceled(String tag);
}
