package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Translate a message from its pop menu.
 */
public class ActionTranslateMessageEvent {
    public IMMessage message;
    public ChatMessageManager.PopActions action;
    public boolean retry;

    public ActionTranslateMessageEvent(IMMessage message, ChatMessageManager.PopActions action, boolean retry) {
        this.message = message;
        this.action = action;
        this.retry = retry;
    }
}
