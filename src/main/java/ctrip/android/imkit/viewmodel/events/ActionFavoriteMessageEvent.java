package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Add a message to the favorites.
 */
public class ActionFavoriteMessageEvent {
    public IMMessage ctChatMessage;
    public String chatId;

    public ActionFavoriteMessageEvent(IMMessage ctChatMessage, String chatId) {
        this.ctChatMessage = ctChatMessage;
        this.chatId = chatId;
    }
}
