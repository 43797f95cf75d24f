/*
 * Shows a voice-call record in the chat and lets a tap request a redial. setData parses the
 * content's ext statusCode and duration into a VoIPMessageType and a display text. The two click
 * listeners read that stored type and post a P2PCallMessageClickEvent only when it allows redial,
 * so a tap does nothing useful until setData has set the type.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.P2PCallMessageClickEvent;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ChatUserP2PCallMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    /**
     * Call type of the bound message; reset to UNKNOWN on each binding and read by both click
     * listeners.
     */
    private VoIPMessageType messageType = VoIPMessageType.UNKNOWN;
    private IMTextView messageText;
    private View messageContentL;

    public ChatUserP2PCallMessageHolder(final Context context, boolean isSelf) {
        super(context, isSelf);

        messageText = itemView.findViewById(R.id.chat_text);
        // Long press on the text opens the menu built from getPopActions.
        messageText.setOnLongClickListener(onPopWindowLongClickListener);

        messageContentL = itemView.findViewById(R.id.message_content_l);
        messageContentL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("3e3ff91b44c46ef048fa1e895efaa089", 1)!=null){ASMUtils.getInterface("3e3ff91b44c46ef048fa1e895efaa089", 1).accessFunc(1, new Object[]{v}, this);return;}
                // Taps on the bubble and on the text share this check, so either one can start a
                // redial.
                if (messageType.canRedial()) {
                    EventBusManager.post(new P2PCallMessageClickEvent(message, context));
                }
            }
        });

        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("9086c4b7644cb8e87c7db56c8e329577", 1)!=null){ASMUtils.getInterface("9086c4b7644cb8e87c7db56c8e329577", 1).accessFunc(1, new Object[]{v}, this);return;}
                if (messageType.canRedial()) {
                    EventBusManager.post(new P2PCallMessageClickEvent(message, context));
                }
            }
        });
    }

    @Override
    public void setData(ImkitChatMessage preMessage, IMCustomMessage message) {
        if (ASMUtils.getInterface("4f2488ae03be49fea68dc2a9b6d6f8be", 1) != null) {
            ASMUtils.getInterface("4f2488ae03be49fea68dc2a9b6d6f8be", 1).accessFunc(1, new Object[]{preMessage, message}, this);
            return;
        }
        super.setData(preMessage, message);
        String text = "";
        // Reset first so a parse failure does not keep the type from an earlier binding.
        messageType = VoIPMessageType.UNKNOWN;
        try {
            JSONObject json = new JSONObject(message.getContent());
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                String statusCode = ext.optString("statusCode");
                String duration = ext.optString("duration");
                messageType = VoIPMessageType.getTypeFromCode(statusCode);
                // An unrecognised statusCode falls back to the message's title; a known code with
                // duration "30" instead gets its text from getText for this side.
                if (messageType == VoIPMessageType.UNKNOWN) {
                    text = json.optString("title");
                } else {
                    text = messageType.getText(isSelf, duration);
                }
            } else {
                text = json.optString("title");
            }
        } catch (Exception e) {
            // Any failure, such as content that is not JSON, shows the raw content instead.
            text = message.getContent();
        }
        messageText.setText(text);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("4f2488ae03be49fea68dc2a9b6d6f8be", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("4f2488ae03be49fea68dc2a9b6d6f8be", 2).accessFunc(2, new Object[0], this);
        }
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("4f2488ae03be49fea68dc2a9b6d6f8be", 3) != null) {
            return ((Integer) ASMUtils.getInterface("4f2488ae03be49fea68dc2a9b6d6f8be", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return isSelf ? R.layout.imkit_chat_item_p2p_audio_right : R.layout.imkit_chat_item_p2p_audio_left;
    }
}
