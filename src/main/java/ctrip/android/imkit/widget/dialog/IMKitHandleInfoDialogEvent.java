package ctrip.android.imkit.widget.dialog;

/**
 * Implemented by the fragment or activity that shows an IMKitHandleInfoDialog, to hear its
 * buttons with the dialog's tag.
 */
public interface IMKitHandleInfoDialogEvent {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
