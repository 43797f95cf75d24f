/*
 * Shows a custom message as a tappable email preview. setData parses the JSON content with
 * org.json, puts the "content" text into the description view and keeps the "link" value. A tap
 * opens that link, logs a click event, and then hands off to the base handler. The constructor
 * underlines the jump-guide text and, when holderWidth is positive, stretches the content view to
 * that width. The link is only set in setData, so a bind must come before a click. getPopActions
 * returns only DELETE, and isSelf picks the layout side.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description itemview holder of email message
 */
public class ChatUserEmailMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    IMCustomMessage messageContent;
    /**
     * 信息描述
     */
    private IMTextView tvEmailMsgDesc;
    /**
     * 跳转引导
     */
    private IMTextView tvJumpGuide;
    private String emaildesc;
    /**
     * Both fields are filled by setData; on a JSONException they keep whatever the previous bind
     * stored, and the description view is still set from them.
     */
    private String emailJumpUrl;
    private View emailContentView;

    public ChatUserEmailMessageHolder(Context context, boolean self) {
        super(context, self);

        tvEmailMsgDesc = (IMTextView) itemView.findViewById(R.id.email_message_desc);
        tvJumpGuide = (IMTextView) itemView.findViewById(R.id.email_message_jump);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        tvJumpGuide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        emailContentView = itemView.findViewById(R.id.email_message_content);
        emailContentView.setOnClickListener(this);
        emailContentView.setOnLongClickListener(onPopWindowLongClickListener);

        // A zero or negative holderWidth leaves the width from the layout in place.
        if (holderWidth > 0) {
            ViewGroup.LayoutParams params = emailContentView.getLayoutParams();
            params.width = holderWidth;
            emailContentView.setLayoutParams(params);
        }
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        // A non-null ASMUtils interface for index 1 takes the call with its arguments, and the
        // rest of the method is skipped.
        if (ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 1) != null) {
            ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 1).accessFunc(1, new Object[]{message, messageContent}, this);
            return;
        }

        super.setData(message, messageContent);
        this.messageContent = messageContent;

        try {
            // Malformed JSON jumps to the catch, which only prints the stack trace.
            JSONObject contentJson = new JSONObject(messageContent.getContent());
            JSONObject extJson = contentJson.optJSONObject("ext");
            // optString gives an empty string for a missing key, so an absent "content" clears the
            // text and an absent "link" stores an empty link.
            emaildesc = extJson.optString("content");
            emailJumpUrl = extJson.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvEmailMsgDesc.setText(emaildesc);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 2) != null) {
            ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }

        // The holder keeps no context field, so it uses the item view's context.
        ChatH5Util.openUrl(itemView.getContext(), emailJumpUrl, null, false);
        logActionForClick();
        super.onClick(v);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 3) != null) {
            return (List) ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 3).accessFunc(3, new Object[0], this);
        }

        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 4) != null) {
            return (int) ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 4).accessFunc(4, new Object[0], this);
        }

        return isSelf ? R.layout.imkit_chat_item_email_right : R.layout.imkit_chat_item_email_left;
    }

    /**
     * Logs one click event with ChannelCode "im". The key depends on isGroupChat: group chats log
     * im_groupchat_clickEmail and others log im_privatechat_clickEmail.
     */
    private void logActionForClick() {
        if (ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 5) != null) {
            ASMUtils.getInterface("ada1e308f14bf13f5ccbc48afee740bc", 5).accessFunc(5, new Object[0], this);
            return;
        }

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("ChannelCode", "im");
        String key = isGroupChat ? "im_groupchat_clickEmail" : "im_privatechat_clickEmail";
        CtripActionLogUtil.logCode(key, valueMap);
    }
}
