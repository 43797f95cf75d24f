package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMCardMessage;

/**
 * The avatar on a card message was tapped.
 */
public class CardMessageAvatarClickEvent {
    public IMCardMessage messageContent;

    public CardMessageAvatarClickEvent(IMCardMessage messageContent) {
        this.messageContent = messageContent;
    }
}
