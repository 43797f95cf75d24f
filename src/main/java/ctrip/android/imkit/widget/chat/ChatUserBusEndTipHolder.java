/*
 * Renders a notice message whose text can contain a tappable highlight. setData logs an exposure
 * trace once per message, using a shown-flag kept by the presenter's view. It then reads a title
 * and an ext JSON object, either from the JSON body of an IMCustomMessage or from the title and
 * ext fields of an IMCustomSysMessage. The result is either plain text or a spannable whose
 * clickable part logs a code event and opens the ext's jumpUrl.app through ChatH5Util. logCard
 * builds the log payload on the network thread.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class ChatUserBusEndTipHolder extends BaseChatNoticeMessageHolder<IMMessageContent> {

    public ChatUserBusEndTipHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(final ImkitChatMessage message, IMMessageContent messageContent) {
        super.setData(message, messageContent);
        // The shown-flag is keyed by both message id and local id, so rebinding the same row while
        // scrolling does not log the exposure again.
        boolean cardLogged = presenter.getView().isEBKCardMsgShown(message.getMessageId(), message.getLocalId());
        if (!cardLogged) {
            presenter.getView().markEBKCardMsgShown(message.getMessageId(), message.getLocalId());
            logCard(true, "o_implus_jumptoC2O", message, null);
        }

        JSONObject json = null;
        String title = "";

        // Custom messages carry a JSON body whose ext object holds the link details; system
        // messages keep ext as a separate JSON string.
        if (messageContent instanceof IMCustomMessage) {
            IMCustomMessage customMessage = (IMCustomMessage) messageContent;
            JSONObject jsonObject = JSONObject.parseObject(customMessage.getContent());
            if (jsonObject != null) {
                json = jsonObject.getJSONObject("ext");
                title = jsonObject.getString("title");
            }
        } else if (messageContent instanceof IMCustomSysMessage) {
            IMCustomSysMessage customSysMessage = (IMCustomSysMessage) messageContent;
            json = JSONObject.parseObject(customSysMessage.getExt());
            title = customSysMessage.getTitle();
        } else {
            //不应该的类型，为了程序健壮性
            return;
        }

        // Without ext JSON, only the plain title is shown, and the movement method is left
        // unchanged.
        if (json == null) {
            tvMessage.setText(title);
        } else {
            String extTitle = json.getString("title");
            // An ext with no title falls back to the plain title and returns without making any
            // span clickable.
            if (TextUtils.isEmpty(extTitle)) {
                tvMessage.setText(title);
                return;
            }

            String text = json.getString("highlight");
            JSONObject jumpUrl = json.getJSONObject("jumpUrl");
            Spannable spannable = new SpannableString(extTitle);
            // The span runs from the first match of the highlight to the end of the text, not just
            // over the highlight. For "Tap here now" with highlight "here", the clickable part is
            // "here now".
            if (!TextUtils.isEmpty(text) && extTitle.contains(text)) {
                // A missing jumpUrl object leaves app as an empty string, which is what gets
                // logged and opened on a tap.
                final String app = (jumpUrl == null ? "" : jumpUrl.getString("app"));
                spannable.setSpan(new ChatClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logCard(false, "c_implus_jumptoC2O", message, app);
                        ChatH5Util.openUrl(context, app, null);
                    }
                }), extTitle.indexOf(text), extTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvMessage.setText(spannable);
            // Clickable spans only receive taps once a link movement method is set on the text
            // view.
            tvMessage.setMovementMethod(LinkTextViewMovementMethod.getInstance());
        }
    }

    /**
     * isTrace chooses between a trace log (the exposure) and a code log (the tap); jumpUrl is null
     * for the exposure.
     */
    private void logCard(final boolean isTrace, final String eventName, final ImkitChatMessage message, final String jumpUrl) {
        // Runs on the network thread, so the presenter's session id, view and biz type are read
        // there and not on the UI thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("msgid", message.getMessageId());
                extraInfo.put("groupid", message.getPartnerJId());
                extraInfo.put("sessionid", presenter.getSessionId());
                extraInfo.put("biztype", presenter.getView().getBizType());
                extraInfo.put("jumpUrl", jumpUrl);
                if (isTrace) {
                    CtripActionLogUtil.logTrace(eventName, extraInfo);
                } else {
                    CtripActionLogUtil.logCode(eventName, extraInfo);
                }
            }
        });
    }
}
