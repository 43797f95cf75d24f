package ctrip.android.imkit.viewmodel.events;

/**
 * A permission request of the chat page.
 */
public class ActionPermissionRequestEvent {
    public int requestCode;

    public ActionPermissionRequestEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
