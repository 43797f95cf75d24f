/*
 * Binds a reminder message as a text bubble: setData passes the text through URLUtils so http and
 * tel links become clickable, and colours it white for own messages or with the left-side main
 * colour otherwise. A long press opens the base class's pop window, which offers copy, forward and
 * delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 我的提醒提醒消息holder
 */
public class ChatUserRemindMessageHolder extends BaseChatUserMessageHolder<IMRemindMessage> {
    /**
     * Text view inside the bubble; it exists in both the left and right text layouts.
     */
    IMTextView messageText;

    public ChatUserRemindMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        messageText = itemView.findViewById(R.id.chat_text);
        // The long press is attached to the text view itself, so it still works when the view
        // handles link taps.
        messageText.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage msg, IMRemindMessage data) {
        if (ASMUtils.getInterface("e46871d7b801064c0fdcdafbad7acde5", 1) != null) {
            ASMUtils.getInterface("e46871d7b801064c0fdcdafbad7acde5", 1).accessFunc(1, new Object[]{msg, data}, this);
            return;
        }
        super.setData(msg, data);
        // The last argument is true only for received messages.
        URLUtils.changeHttpOrTelURLView(messageText, data.getContent(), msg.getMessageId(), msg.getLocalId(), !isSelf);
        messageText.setTextColor(itemView.getResources().getColor(isSelf ? R.color.chat_color_ffffff : R.color.imkit_new_msg_txt_main_color_left));
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("e46871d7b801064c0fdcdafbad7acde5", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("e46871d7b801064c0fdcdafbad7acde5", 2).accessFunc(2, new Object[0], this);
        }
        return Arrays.asList(
                ChatMessageManager.PopActions.COPY,
                ChatMessageManager.PopActions.FORWARD,
                ChatMessageManager.PopActions.DELETE
        );
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("e46871d7b801064c0fdcdafbad7acde5", 3) != null) {
            return (int) ASMUtils.getInterface("e46871d7b801064c0fdcdafbad7acde5", 3).accessFunc(3, new Object[0], this);
        }
        // isSelf picks the right-aligned text layout and otherwise the left one.
        return isSelf ? R.layout.imkit_chat_item_text_right : R.layout.imkit_chat_item_text_left;
    }
}
