package ctrip.business.messagecenter;

/**
 * Posted on the EventBus when the message box's unread state changes.
 */
public class UnreadMsgEvent {
    public UnreadType unreadType = UnreadType.NONE;
    public int unreadCount;

    public UnreadMsgEvent() {
    }

    public UnreadMsgEvent(UnreadType unreadType, int unreadCount) {
        this.unreadType = unreadType == null ? UnreadType.NONE : unreadType;
        this.unreadCount = unreadCount;
    }
}
