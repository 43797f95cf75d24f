/*
 * Binds a message to a notice-style row by putting one fixed Chinese prompt in its text view,
 * asking the user to upgrade to the latest version.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

public class ChatUnsupportedMessageHolder extends BaseChatNoticeMessageHolder<IMMessageContent> {
    
    public ChatUnsupportedMessageHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(ImkitChatMessage message, IMMessageContent messageBody) {
        // A non-null handler from getInterface takes both arguments instead, and the prompt text
        // is not set.
        if (ASMUtils.getInterface("303f9565a61a5d6b500de14c1b5f6ad4", 1) != null) {
            ASMUtils.getInterface("303f9565a61a5d6b500de14c1b5f6ad4", 1).accessFunc(1, new Object[]{message, messageBody}, this);
            return;
        }
        tvMessage.setText("暂不支持的消息类型，请升级到最新版本");
    }
}
