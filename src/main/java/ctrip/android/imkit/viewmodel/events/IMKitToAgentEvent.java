/*
 * Event that holds a reason string and the chat message it refers to; both are set only in the
 * constructor and read through getters.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

public class IMKitToAgentEvent {

    private String reason;
    private ImkitChatMessage originMsg;

    public IMKitToAgentEvent(String reason, ImkitChatMessage originMsg) {
        this.reason = reason;
        this.originMsg = originMsg;
    }

    public String getReason() {
        return reason;
    }

    public ImkitChatMessage getOriginMsg() {
        return originMsg;
    }
}
