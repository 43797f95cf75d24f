/*
 * Renders a system notice whose ext JSON may carry a title and a highlighted substring, turning
 * that substring into a tappable link that posts an event-bus event chosen by the message's
 * action. setData parses ext and falls back to the bean's plain title when parsing yields nothing
 * or the title is empty. Otherwise it builds a SpannableString and installs a movement method so
 * the span receives taps. For action NBZ48 the chat message's currentHolderStatus acts as a latch,
 * so repeated taps post a single IMKitToAgentEvent.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionEBKSettingEvent;
import ctrip.android.imkit.viewmodel.events.IMKitToAgentEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class ChatUserToAgentFailedHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {
    public ChatUserToAgentFailedHolder(Context context) {
        super(context);
    }
    @Override
    public void setData(final ImkitChatMessage chatMessage, IMCustomSysMessage bean) {
        // When ASMUtils returns an interface for this key and index, the call is handed to it with
        // the same arguments and the rest of the method is skipped; the same guard opens each
        // non-constructor method below.
        if (ASMUtils.getInterface("9248437873abd06070ecdedc89b80334", 1) != null) {
             ASMUtils.getInterface("9248437873abd06070ecdedc89b80334", 1).accessFunc(1, new Object[]{chatMessage, bean}, this);
             return;
        }
        super.setData(chatMessage, bean);
        String ext = bean.getExt();
        JSONObject obj = null;
        // A parse failure is caught and logged, leaving obj null so the next check shows
        // bean.getTitle() instead.
        try {
            obj = JSONObject.parseObject(ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obj == null) {
            tvMessage.setText(bean.getTitle());
            return;
        }
        String title = obj.getString("title");
        if (TextUtils.isEmpty(title)) {
            tvMessage.setText(bean.getTitle());
            return;
        }
        final String action = bean.getAction();
        String highlight = obj.getString("highlight");
        SpannableString spannableString = new SpannableString(title);
        // Only the first occurrence found by indexOf is linked; for example title "Transfer
        // failed, retry" with highlight "retry" gives the span [17, 22).
        if (!TextUtils.isEmpty(highlight) && title.contains(highlight)) {
            int start_index = title.indexOf(highlight);
            // Read once at bind time and captured by the listener, so the posted event carries
            // this value, not a later one.
            final String agentReason = obj.getString("agentReason");
            spannableString.setSpan(new ChatClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("ad8deeb3b4d08392fd7f1fddcd284d07", 1) != null) {
                         ASMUtils.getInterface("ad8deeb3b4d08392fd7f1fddcd284d07", 1).accessFunc(1, new Object[]{v}, this);
                         return;
                    }
                    // Actions are compared ignoring case; any other action leaves a link whose tap
                    // does nothing.
                    if (StringUtil.equalsIgnoreCase(action, "NBZ48")) {
                        // 转人工失败，用户点击重新转人工
                        if (chatMessage.currentHolderStatus == -1) {
                            return;
                        }
                        // Setting -1 before posting makes a second tap on the same chat message
                        // return early, so only one event is posted.
                        chatMessage.currentHolderStatus = -1;
                        EventBusManager.post(new IMKitToAgentEvent(agentReason, chatMessage));
                    } else if (StringUtil.equalsIgnoreCase(action, "NBZ56")) {
                        // No latch here: each tap posts another PAGE_OPEN settings event for this
                        // holder's chatId.
                        EventBusManager.post(new ActionEBKSettingEvent(chatId, ActionEBKSettingEvent.Action.PAGE_OPEN));
                    }
                }
            }), start_index, start_index + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without a matching highlight the title is still shown, as plain text with no span.
        tvMessage.setText(spannableString);
        // ClickableSpan taps reach the span only through a movement method on the TextView; it is
        // installed even when no span was added.
        tvMessage.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }
}
