package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * A location message was tapped.
 */
public class LocationImageClickEvent {
    public ImkitChatMessage message;

    public LocationImageClickEvent(ImkitChatMessage message) {
        this.message = message;
    }
}
