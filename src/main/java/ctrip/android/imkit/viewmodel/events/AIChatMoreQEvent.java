package ctrip.android.imkit.viewmodel.events;

/**
 * Show more (1) or fewer (0) robot questions in a chat.
 */
public class AIChatMoreQEvent {
    public int actionType;
    public String chatId;

    public AIChatMoreQEvent(int actionType, String chatId) {
        this.actionType = actionType;
        this.chatId = chatId;
    }
}
