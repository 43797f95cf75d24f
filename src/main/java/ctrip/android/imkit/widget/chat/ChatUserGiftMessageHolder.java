/*
 * Shows a gift custom message as a title beside an image. The constructor precomputes a padding,
 * and setData caps the text width at holderWidth minus that padding. setData then reads the title
 * from the top level of the JSON content and the image URL from its "ext" object. Only long-press
 * is wired, on the whole item view, and getPopActions returns only DELETE; isSelf picks the layout
 * side.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

/**
 * Description GiftMessage ViewHolder
 *
 */
public class ChatUserGiftMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    /**
     * Twice the horizontal message padding plus 65dp, in pixels. For example, a 12px padding and a
     * 65dp that converts to 130px give 12*2+130 = 154, leaving holderWidth-154 for the text.
     */
    private int holderPadding;
    private IMTextView giftText;
    private ImageView giftImg;


    public ChatUserGiftMessageHolder(Context context, boolean self) {
        super(context, self);

        holderPadding = context.getResources().getDimensionPixelSize(R.dimen.imkit_new_msg_horizontal_padding) * 2 + DensityUtils.dp2px(context, 65);
        giftText = (IMTextView) itemView.findViewById(R.id.gift_text);
        giftImg = (ImageView) itemView.findViewById(R.id.gift_img);
        itemView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        // A non-null ASMUtils interface for index 1 takes the call with its arguments, and the
        // rest of the method is skipped.
        if (ASMUtils.getInterface("4a4c9e9ba8279f34fcba78f661a1cea1", 1) != null) {
            ASMUtils.getInterface("4a4c9e9ba8279f34fcba78f661a1cea1", 1).accessFunc(1, new Object[]{message, messageContent}, this);
            return;
        }

        super.setData(message, messageContent);
        // The width cap is applied before the null checks, so it holds even without content; a
        // non-positive holderWidth leaves the max width unchanged.
        if (holderWidth > 0) {
            giftText.setMaxWidth(holderWidth - holderPadding);
        }
        if (messageContent == null) {
            return;
        }
        JSONObject obj = JSON.parseObject(messageContent.getContent());
        if (obj == null) {
            return;
        }
        // The title sits at the top level of the JSON, while the image URL sits under "ext".
        String title = obj.getString("title");
        giftText.setText(title);

        JSONObject content = obj.getJSONObject("ext");
        // A missing "ext" yields a null URL, which is still passed to the image loader, so the
        // image slot is updated on every parsed bind.
        String imgURL = content != null ? content.getString("image") : null;
        IMImageLoaderUtil.displayCommonImg(imgURL, giftImg);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("4a4c9e9ba8279f34fcba78f661a1cea1", 2) != null) {
            return (List) ASMUtils.getInterface("4a4c9e9ba8279f34fcba78f661a1cea1", 2).accessFunc(2, new Object[0], this);
        }

        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("4a4c9e9ba8279f34fcba78f661a1cea1", 3) != null) {
            return (int) ASMUtils.getInterface("4a4c9e9ba8279f34fcba78f661a1cea1", 3).accessFunc(3, new Object[0], this);
        }
        return isSelf ? R.layout.imkit_chat_item_gift_right : R.layout.imkit_chat_item_gift_left;
    }
}
