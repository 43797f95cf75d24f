package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMCustomMessage;

/**
 * The avatar on a card message was tapped.
 */
public class CardMessageAvatarClickEvent {
    public IMCustomMessage messageContent;

    public CardMessageAvatarClickEvent(IMCustomMessage messageContent) {
        this.messageContent = messageContent;
    }
}
