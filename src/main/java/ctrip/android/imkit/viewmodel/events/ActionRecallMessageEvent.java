package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * Recall a sent message.
 */
public class ActionRecallMessageEvent {
    public ImkitChatMessage ctChatMessage;
    public String chatId;

    public ActionRecallMessageEvent(ImkitChatMessage ctChatMessage, String chatId) {
        this.ctChatMessage = ctChatMessage;
        this.chatId = chatId;
    }
}
