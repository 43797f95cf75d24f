package ctrip.android.imkit.viewmodel.events;

import android.view.View;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * An image message was tapped.
 */
public class ImageMessageClickEvent {
    public ImkitChatMessage message;
    public View thumbView;

    public ImageMessageClickEvent(ImkitChatMessage message, View thumbView) {
        this.message = message;
        this.thumbView = thumbView;
    }
}
