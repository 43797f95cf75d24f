package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * Forward a message.
 */
public class ActionForwardMessageEvent {
    public ImkitChatMessage ctChatMessage;
    public String chatId;

    public ActionForwardMessageEvent(ImkitChatMessage ctChatMessage, String chatId) {
        this.ctChatMessage = ctChatMessage;
        this.chatId = chatId;
    }
}
