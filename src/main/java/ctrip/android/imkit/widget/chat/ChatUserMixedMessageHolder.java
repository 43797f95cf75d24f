/*
 * Renders a card message with a title, description and image, choosing a right or left layout from
 * isSelf and fixing the card's width to holderWidth, a base-class field. The width is applied in
 * the constructor when it is already positive, computed in setData when it is still zero, and
 * reapplied after a configuration change. A tap on the card opens its click URL through ChatH5Util
 * and logs the click. A tap on the image posts a CardMessageAvatarClickEvent, and other taps fall
 * through to the base class.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.CardMessageAvatarClickEvent;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserMixedMessageHolder extends BaseChatUserMessageHolder<IMCardMessage> {

    /**
     * Kept because setData needs a context to compute the width when it was not yet known at
     * construction time.
     */
    private Context mContext;

    private IMTextView tvMixMsgTitle;
    private ImageView ivCardImage;
    private IMTextView tvContent;
    private View content;

    private IMCardMessage messageContent;

    public ChatUserMixedMessageHolder(Context mContext, boolean isSelf) {

        super(mContext, isSelf);

        this.mContext = mContext;
        tvMixMsgTitle = itemView.findViewById(R.id.chat_mix_msg_title);
        ivCardImage = itemView.findViewById(R.id.chat_message_miximage);
        tvContent = itemView.findViewById(R.id.chat_mix_msg_desc);
        content = itemView.findViewById(R.id.content);

        content.setOnClickListener(this);
        ivCardImage.setOnClickListener(this);
        content.setOnLongClickListener(onPopWindowLongClickListener);

        // When holderWidth is still zero here, the layout width stays as inflated until the first
        // setData fills it in.
        if (holderWidth > 0) {
            ViewGroup.LayoutParams contentLp = content.getLayoutParams();
            contentLp.width = holderWidth;
            content.setLayoutParams(contentLp);
        }
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMCardMessage cardMessage) {
        super.setData(chatMessage, cardMessage);

        messageContent = cardMessage;

        if (holderWidth == 0) {
            // Width not yet known: compute it now and apply it to the card
            holderWidth = generateMaxHolderWidth(mContext);
            // If the computed width is 0, holderWidth stays 0 and the next bind tries again; a
            // negative result is stored and is never applied.
            if (holderWidth > 0) {
                ViewGroup.LayoutParams params = content.getLayoutParams();
                params.width = holderWidth;
                content.setLayoutParams(params);
            }
        } else if (configurationChanged && holderWidth > 0) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.width = holderWidth;
            content.setLayoutParams(params);
        }

        tvMixMsgTitle.setText(cardMessage.getTitle());
        tvContent.setText(cardMessage.getContent());

        IMImageLoaderUtil.displayCommonImg(cardMessage.getImageUrl(), ivCardImage);

    }

    @Override
    public void onClick(View v) {
        if (content == v) {
            // Uses the message stored by the most recent setData, so the holder must be bound
            // before any tap; the click is logged after the page has been asked to open.
            ChatH5Util.openUrl(itemView.getContext(), messageContent.getClickUrl(), null);
            logActionForClick();
        } else if (v == ivCardImage) {
            EventBusManager.post(new CardMessageAvatarClickEvent(messageContent));
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_mix_right : R.layout.imkit_chat_item_mix_left;
    }

    private void logActionForClick(){
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        // Only the event code varies, depending on isGroupChat; the channel code is always the
        // fixed value "im".
        CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickcard" : "im_privatechat_clickcard", map);
    }
}
