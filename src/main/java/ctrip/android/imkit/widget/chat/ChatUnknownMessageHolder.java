/*
 * Binds a message to a notice-style row by hiding the holder's message text view, so the row shows
 * no text whatever the message or its body holds.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

public class ChatUnknownMessageHolder extends BaseChatNoticeMessageHolder{


    public ChatUnknownMessageHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(ImkitChatMessage message, IMMessageContent messageBody) {
        // When getInterface returns a handler for this key and index 1, it gets both arguments and
        // the view is left untouched.
        if (ASMUtils.getInterface("e62f56ffc686a3547cd57a3b3c463e50", 1) != null) {
            ASMUtils.getInterface("e62f56ffc686a3547cd57a3b3c463e50", 1).accessFunc(1, new Object[]{message, messageBody}, this);
            return;
        }
        tvMessage.setVisibility(View.GONE);
    }
}
