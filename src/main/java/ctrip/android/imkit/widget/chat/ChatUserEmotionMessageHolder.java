/*
 * Shows a custom message as an animated sticker. setData first puts the default image in place,
 * then reads the emotion name, type and description from the JSON "ext" object. When both name and
 * type are present, it builds a GifEmotionItemInfo and loads that object's GIF URL into the image
 * view. Taps only run the base click handling, getPopActions returns only DELETE, and isSelf picks
 * the layout side.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.IMGifImageView;
import ctrip.android.imkit.widget.emoji.GifEmotionItemInfo;
import ctrip.android.imlib.sdk.model.IMCustomMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description itemview holder of user's emotion message
 *
 */
public class ChatUserEmotionMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    private IMGifImageView emotionImageView;

    public ChatUserEmotionMessageHolder(Context context, boolean self) {
        super(context, self);
        emotionImageView = (IMGifImageView) itemView.findViewById(R.id.chat_emoji_img);
        // Both listeners sit on the sticker image itself, so the rest of the row does not react.
        emotionImageView.setOnClickListener(this);
        emotionImageView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        // A non-null ASMUtils interface for index 1 receives the call, and the body below is
        // skipped; the later methods repeat this with indexes 2 to 4.
        if (ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 1) != null) {
            ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 1).accessFunc(1, new Object[]{message, messageContent}, this);
            return;
        }

        super.setData(message, messageContent);
        try {
            // The placeholder goes in before parsing, so a reused view does not keep the previous
            // sticker when this message fails to parse or lacks a name or type.
            emotionImageView.setImageDrawable(emotionImageView.getContext().getResources().getDrawable(R.drawable.imkit_image_default));
            JSONObject contentJson = new JSONObject(messageContent.getContent());
            JSONObject extJson = contentJson.optJSONObject("ext");
            String emotionName = extJson.optString("emotionName");
            String emotionType = extJson.optString("emotionType");
            String emotionDesc = extJson.optString("emotionDes");
            // A missing key reads as an empty string, so an absent name or type ends the bind here
            // with the placeholder still shown. An empty description does not stop the bind.
            if (TextUtils.isEmpty(emotionName) || TextUtils.isEmpty(emotionType)) {
                return;
            }
            // The constructor takes name, description and type in that order, which differs from
            // the order they were read above.
            GifEmotionItemInfo gifEmotionItemInfo = new GifEmotionItemInfo(emotionName, emotionDesc, emotionType);
            IMImageLoaderUtil.displayGifImage(gifEmotionItemInfo.getGifUrl(), emotionImageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 2) != null) {
            ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }

        // No action of its own; the tap goes straight to the base holder.
        super.onClick(v);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 3) != null) {
            return (List) ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 3).accessFunc(3, new Object[0], this);
        }

        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 4) != null) {
            return (int) ASMUtils.getInterface("34390dd6a6e0b8f929269ae073907917", 4).accessFunc(4, new Object[0], this);
        }
        return isSelf ? R.layout.imkit_chat_item_emoji_right : R.layout.imkit_chat_item_emoji_left;
    }
}
