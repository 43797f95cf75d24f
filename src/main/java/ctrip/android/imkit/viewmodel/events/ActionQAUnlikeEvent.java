package ctrip.android.imkit.viewmodel.events;

/**
 * The user found the robot useless.
 */
public class ActionQAUnlikeEvent {
    public String chatId;
    public String robotReason;

    public ActionQAUnlikeEvent(String chatId, String robotReason) {
        this.chatId = chatId;
        this.robotReason = robotReason;
    }
}
