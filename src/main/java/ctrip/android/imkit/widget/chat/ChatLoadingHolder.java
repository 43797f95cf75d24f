/*
 * Holder for the loading row in the chat list; it inflates the loading layout in its constructor,
 * and setData binds nothing, only forwarding to an ASMUtils handler when one is registered.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

public class ChatLoadingHolder extends BaseChatHolder<IMMessageContent> {

    public ChatLoadingHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_loading, null));
    }

    @Override
    public void setData(ImkitChatMessage msg, IMMessageContent data) {
        if (ASMUtils.getInterface("980ee9012f70598e50ae22e9eb078f02", 1) != null) {
            ASMUtils.getInterface("980ee9012f70598e50ae22e9eb078f02", 1).accessFunc(1, new Object[]{msg, data}, this);
            return;
        }
    }

}
