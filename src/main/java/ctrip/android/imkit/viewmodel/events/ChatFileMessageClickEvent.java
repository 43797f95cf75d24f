package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * A file message was tapped.
 */
public class ChatFileMessageClickEvent {
    public ImkitChatMessage mImkitChatMessage;
    public boolean isSelf;

    public ChatFileMessageClickEvent(ImkitChatMessage mImkitChatMessage, boolean isSelf) {
        this.mImkitChatMessage = mImkitChatMessage;
        this.isSelf = isSelf;
    }
}
