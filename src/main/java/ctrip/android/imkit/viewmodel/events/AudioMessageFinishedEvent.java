package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;

/**
 * A voice message finished playing.
 */
public class AudioMessageFinishedEvent {
    public ImkitChatMessage ctChatMessage;
    public MessagePlayStatus lastPlayStatus;

    public AudioMessageFinishedEvent(ImkitChatMessage ctChatMessage, MessagePlayStatus lastPlayStatus) {
        this.ctChatMessage = ctChatMessage;
        this.lastPlayStatus = lastPlayStatus;
    }
}
