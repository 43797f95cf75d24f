/*
 * Placeholder bubble for message types the client cannot render. It ignores the message body and
 * always shows a fixed Chinese text asking the user to upgrade to the latest version. The text is
 * coloured by sender side, and the long-press menu offers only delete. The constructor caps the
 * text width to the holder width minus the horizontal padding on both sides.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMUnSupportMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

public class ChatUserUnSupportMessageHolder extends BaseChatUserMessageHolder<IMUnSupportMessage> {

    private IMTextView messageText;
    private int holderPadding;

    public ChatUserUnSupportMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        messageText = (IMTextView) itemView.findViewById(R.id.chat_text);

        // isSelf is fixed per holder, so the colour is set once here: white for the user's own
        // side, the left-bubble main text colour otherwise.
        messageText.setTextColor(itemView.getResources().getColor(this.isSelf ? R.color.chat_color_ffffff : R.color.imkit_new_msg_txt_main_color_left));
        // Long-pressing the text uses the base holder's pop-window listener, which works with the
        // actions from getPopActions.
        messageText.setOnLongClickListener(onPopWindowLongClickListener);

        holderPadding = context.getResources().getDimensionPixelSize(R.dimen.imkit_new_msg_horizontal_padding);
        // Doubled to cover both sides; for example 12 px padding gives 24, and a 600 px
        // holderWidth caps the text at 576 px.
        holderPadding *= 2;
        // With a holderWidth of zero or less, no max width is set and the text stays uncapped.
        if (holderWidth > 0) {
            messageText.setMaxWidth(holderWidth - holderPadding);
        }
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMUnSupportMessage bean) {
        if (ASMUtils.getInterface("4886b746a35099921924f37b9134dfad", 1) != null) {
             ASMUtils.getInterface("4886b746a35099921924f37b9134dfad", 1).accessFunc(1, new Object[]{chatMessage, bean}, this);
             return;
        }
        super.setData(chatMessage, bean);
        // Fixed text meaning "message type not supported yet, please upgrade to the latest
        // version"; the bean's contents are not read.
        messageText.setText("暂不支持的消息类型，请升级到最新版本");
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("4886b746a35099921924f37b9134dfad", 2) != null) {
             return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("4886b746a35099921924f37b9134dfad", 2).accessFunc(2, new Object[0], this);
        }
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove actions from it.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("4886b746a35099921924f37b9134dfad", 3) != null) {
             return (int) ASMUtils.getInterface("4886b746a35099921924f37b9134dfad", 3).accessFunc(3, new Object[0], this);
        }
        // Picks the right-aligned text layout for the user's own messages and the left-aligned one
        // for others.
        return isSelf ? R.layout.imkit_chat_item_text_right :R.layout.imkit_chat_item_text_left;
    }
}
