package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;

/**
 * A speech (voice with text) message finished playing.
 */
public class SpeechMessageFinishedEvent {
    public ImkitChatMessage ctChatMessage;
    public MessagePlayStatus lastPlayStatus;

    public SpeechMessageFinishedEvent(ImkitChatMessage ctChatMessage, MessagePlayStatus lastPlayStatus) {
        this.ctChatMessage = ctChatMessage;
        this.lastPlayStatus = lastPlayStatus;
    }
}
