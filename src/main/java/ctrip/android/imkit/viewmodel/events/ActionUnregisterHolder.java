package ctrip.android.imkit.viewmodel.events;

/**
 * A chat page closes; its holders stop listening.
 */
public class ActionUnregisterHolder {
    public String chatID;

    public ActionUnregisterHolder(String chatID) {
        this.chatID = chatID;
    }
}
