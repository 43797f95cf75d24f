package ctrip.android.imkit.widget.dialog;

/**
 * A callback that an IM dialog fires on one of its events (button click, cancel, stop, dismiss).
 */
public interface ImkitDialogEvent {
    void callBack();
}
