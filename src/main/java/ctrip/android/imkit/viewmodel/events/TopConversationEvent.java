package ctrip.android.imkit.viewmodel.events;

/**
 * A conversation was pinned to the top or unpinned.
 */
public class TopConversationEvent {
    public String partnerId;
    public boolean isTop;

    public TopConversationEvent(String partnerId, boolean isTop) {
        this.partnerId = partnerId;
        this.isTop = isTop;
    }
}
