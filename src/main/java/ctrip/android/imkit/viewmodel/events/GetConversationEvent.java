package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * A conversation was loaded (from the server when fromServer).
 */
public class GetConversationEvent {
    public IMConversation conversationInfo;
    public boolean fromServer;

    public GetConversationEvent(IMConversation conversationInfo, boolean fromServer) {
        this.conversationInfo = conversationInfo;
        this.fromServer = fromServer;
    }
}
