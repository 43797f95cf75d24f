/*
 * Binds a tour announcement card. The constructor inflates the announce layout and finds the title
 * and content views. setData first records the card as shown on the presenter's view, then fills
 * both views from the "ext" object nested in the message content JSON.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

public class ChatUserTourAnnounceHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {

    private IMTextView tvTitle;
    private IMTextView tvContent;

    public ChatUserTourAnnounceHolder(Context context) {
        super(context, R.layout.imkit_chat_item_tour_announce);
        tvTitle = (IMTextView) itemView.findViewById(R.id.announce_title);
        tvContent = (IMTextView) itemView.findViewById(R.id.announce_content);
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMCustomMessage bean) {
        if (ASMUtils.getInterface("52b0342e4a8311f8e630fb5e79342f42", 1) != null) {
             ASMUtils.getInterface("52b0342e4a8311f8e630fb5e79342f42", 1).accessFunc(1, new Object[]{chatMessage, bean}, this);
             return;
        }
        super.setData(chatMessage, bean);
        // The check before marking means the shown flag is written only once per message, keyed by
        // both the server message id and the local id.
        if (!presenter.getView().isEBKCardMsgShown(chatMessage.getMessageId(), chatMessage.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(chatMessage.getMessageId(), chatMessage.getLocalId());
        }
        // If the content does not parse to an object, both text views are left unchanged.
        JSONObject json = JSONObject.parseObject(bean.getContent());
        if (json != null) {
            JSONObject jsonExt = json.getJSONObject("ext");
            String typeTitle = json.getString("title");
            // A missing ext object also leaves both views unchanged.
            if (jsonExt == null) return;
            String title = jsonExt.getString("title");
            String content = jsonExt.getString("content");
            // Both texts come from ext; a missing key sets null, which shows as empty text.
            tvContent.setText(content);
            tvTitle.setText(title);
        }
    }
}
