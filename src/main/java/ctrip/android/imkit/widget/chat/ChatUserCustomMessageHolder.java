/*
 * Renders a custom message as a text bubble. setData parses the message content as JSON and stores
 * its "title" and "action" in fields. It falls back to the raw content, or to a fixed placeholder,
 * and shows the title through URLUtils. getPopActions and getCopiedText read those same fields, so
 * they reflect whichever message was bound last. contentResId picks the right or left text layout
 * from isSelf.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.viewmodel.CustomMessageActionCode;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

public class ChatUserCustomMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    private IMTextView messageText;
    /**
     * Twice the horizontal padding dimension; it is subtracted from holderWidth to cap the text
     * width. For example, 12px padding and a holderWidth of 600 give a max width of 600 - 24 =
     * 576.
     */
    private int holderPadding;
    private String title;
    private String action;

    public ChatUserCustomMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        holderPadding = context.getResources().getDimensionPixelSize(R.dimen.imkit_new_msg_horizontal_padding) * 2;
        messageText = (IMTextView) itemView.findViewById(R.id.chat_text);
        messageText.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMCustomMessage message) {
        // When the lookup returns an interface for this key and index, the call is handed to it
        // with the same arguments and the body below is skipped. The same check opens every method
        // in both files.
        if (ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 1) != null) {
            ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 1).accessFunc(1, new Object[]{chatMessage, message}, this);
            return;
        }
        super.setData(chatMessage, message);
        // A holderWidth of zero or less leaves the text view's max width as it was.
        if (holderWidth > 0) {
            messageText.setMaxWidth(holderWidth - holderPadding);
        }

        try {
            final JSONObject jsonObject = JSONObject.parseObject(message.getContent());
            // Null content clears title and action, so the placeholder is shown below.
            if (jsonObject == null) {
                title = null;
                action = null;
            } else {
                title = jsonObject.getString("title");
                action = jsonObject.getString("action");
            }

        } catch (Exception e) {
            // Content that is not JSON is shown as-is; action is cleared, so copy is decided for
            // this message alone.
            title = message.getContent();
            action = null;
        }

        // This covers JSON without a "title" key and empty raw content. An action parsed from JSON
        // is kept even when the placeholder replaces the title.
        if (TextUtils.isEmpty(title)) {
            title = "消息内容不能够显示";
        }

        // The title is set through this helper rather than setText, together with the message's
        // server and local ids and the inverted isSelf flag.
        URLUtils.changeHttpOrTelURLView(messageText, title, chatMessage.getMessageId(), chatMessage.getLocalId(), !isSelf);
        messageText.setTextColor(itemView.getResources().getColor(isSelf ? R.color.chat_color_ffffff : R.color.imkit_new_msg_txt_main_color_left));
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 2).accessFunc(2, new Object[0], this);
        }
        // This uses the action stored by the latest setData, which is null after the non-JSON
        // fallback or when the key is missing. Copy is offered only when that value is in
        // canCopiedAction; otherwise delete is the sole action.
        if (CustomMessageActionCode.canCopiedAction.contains(action)) {
            return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.DELETE);
        }
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected String getCopiedText() {
        if (ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 3) != null) {
            return (String) ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 3).accessFunc(3, new Object[0], this);
        }
        // Returns the shown title, so the placeholder text is what gets copied when the content
        // had no title.
        return title;
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 4) != null) {
            return (Integer) ASMUtils.getInterface("c14a145c6037c38795d228c7bdaf6c97", 4).accessFunc(4, new Object[0], this);
        }
        return isSelf ? R.layout.imkit_chat_item_text_right : R.layout.imkit_chat_item_text_left;
    }
}
