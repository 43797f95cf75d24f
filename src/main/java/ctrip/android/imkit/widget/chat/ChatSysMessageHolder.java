/*
 * Shows a system chat message by putting its content text into the tvMessage view inherited from
 * the notice-message base class, unless ASMUtils returns a handler for setData, in which case that
 * handler runs instead.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;

public class ChatSysMessageHolder extends BaseChatNoticeMessageHolder<IMSystemMessage> {

    public ChatSysMessageHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMSystemMessage message) {
        if (ASMUtils.getInterface("fdc1048f11f353d4d3d3c7ac6777013f", 1) != null) {
            ASMUtils.getInterface("fdc1048f11f353d4d3d3c7ac6777013f", 1).accessFunc(1, new Object[]{chatMessage, message}, this);
            return;
        }
        tvMessage.setText(message.getContent());
    }
}
