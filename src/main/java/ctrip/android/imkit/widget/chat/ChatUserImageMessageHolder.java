/*
 * Renders an image chat message by choosing a right or left layout from isSelf, sizing the image
 * view to the message's thumbnail dimensions and loading the thumbnail into it. A tap posts an
 * ImageMessageClickEvent on the event bus for other code to act on. A long press opens the shared
 * popup, which offers copy, forward and delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ImageMessageClickEvent;
import ctrip.android.imkit.widget.OverlayImageView;
import ctrip.android.imlib.sdk.model.IMImageMessage;

import java.util.Arrays;
import java.util.List;

public class ChatUserImageMessageHolder extends BaseChatUserMessageHolder<IMImageMessage> {

    private OverlayImageView ivImage;

    public ChatUserImageMessageHolder(Context mContext, boolean isSelf) {
        super(mContext, isSelf);

        ivImage = itemView.findViewById(R.id.chat_message_image);
        ivImage.setOnLongClickListener(onPopWindowLongClickListener);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the base class's message field when the tap happens rather than when the
                // listener is built, so a recycled holder reports whichever message it was bound
                // to last.
                EventBusManager.post(new ImageMessageClickEvent(message, view));
            }
        });
    }

    @Override
    public void setData(ImkitChatMessage imkitChatMessage, IMImageMessage messageContent) {
        int imageWidth = messageContent.getThumbWidth();
        int imageHeight = messageContent.getThumbHeight();
        // The thumbnail size goes to the overlay view even when it is zero or negative; only the
        // layout params below are guarded.
        ivImage.setImageLength(imageWidth,imageHeight);
        super.setData(imkitChatMessage, messageContent);
        // With a missing dimension, for example 0 by 300, the layout keeps its own size instead of
        // collapsing the view to zero.
        if (imageWidth > 0 && imageHeight > 0) {
            ViewGroup.LayoutParams params = ivImage.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            ivImage.setLayoutParams(params);
        }
        // The local path, remote URL, thumbnail URL and sender id are all handed to Utils, which
        // returns the single path or URL to load.
        String imagePath = Utils.getImageMessageThumbUrl(messageContent.getImagePath(), messageContent.getImageUrl(), messageContent.getImagePath(), messageContent.getThumbUrl(), imkitChatMessage.getSenderJId());
        IMImageLoaderUtil.displayCommonImg(imagePath, ivImage);
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_image_right : R.layout.imkit_chat_item_image_left;
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
    }

}
