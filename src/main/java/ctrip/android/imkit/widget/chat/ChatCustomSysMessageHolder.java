/*
 * Renders a system notice as one line of text, or hides the row. setData starts from the message
 * title and parses the ext JSON, and for some action codes it replaces that text. The replacement
 * is either a VoIP status text chosen by send direction, a plain "txt" field, or a decorated
 * Spannable that getValue builds from the "decorates" array. The row is shown only when the final
 * text and its Spannable are both non-empty.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.ChatSysDecorate;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatCustomSysMessageHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {

    public ChatCustomSysMessageHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomSysMessage customMessage) {
        // When a replacement is registered under this key, the call goes to it and nothing below
        // runs.
        if (ASMUtils.getInterface("50ffa1788d7fca049488a285f544ec30", 1) != null) {
            ASMUtils.getInterface("50ffa1788d7fca049488a285f544ec30", 1).accessFunc(1, new Object[]{message, customMessage}, this);
            return;
        }

        String action = customMessage.getAction();
        String text = customMessage.getTitle();
        // spannable stays null for an empty title, which hides the row unless an action branch
        // below supplies text.
        Spannable spannable = null;
        if (!TextUtils.isEmpty(text)) {
            spannable = new SpannableString(text);
        }
        try {
            // A missing or malformed ext throws, and the exception is swallowed, so the title is
            // shown as it is.
            JSONObject ext = new JSONObject(customMessage.getExt());
            // the lowest bit of "visibleRule" (default 1) marks the message as visible
            boolean hidden = (ext.optInt("visibleRule", 1) & 1) == 0;
            // For example, visibleRule 2 gives 2 & 1 = 0 and hides the row, while 3 gives 1 and
            // lets it show.
            if (hidden) {
                setVisibility(false);
                return;
            }
            if (TextUtils.equals("NBZ03", action) || TextUtils.equals("NBZ04", action)) {
                VoIPMessageType imMessageType = VoIPMessageType.getCustomType(ext.optString("statusCode"));
                if (imMessageType != VoIPMessageType.UNKNOWN) {
                    // The flag is true for messages sent from this side, so the status text can
                    // differ between sender and receiver; an empty result keeps the title.
                    String customText = imMessageType.getCustomText(message.getMessageDirection() == MessageDirection.SEND);
                    if (!TextUtils.isEmpty(customText)) {
                        text = customText;
                        spannable = new SpannableString(customText);
                    }
                }
            } else if (TextUtils.equals("NBZ10", action)) {
                String txt = ext.optString("txt");
                if (!TextUtils.isEmpty(txt)) {
                    text = txt;
                    spannable = new SpannableString(txt);
                }
            } else if (TextUtils.equals("NBZ18", action)) {
                // For this action, a non-null decorated Spannable replaces the title, and text is
                // then derived from whichever Spannable remains so that the check below tests the
                // same content.
                Spannable tmp = getValue(message.getBizType(), ext);
                if (tmp != null) {
                    spannable = tmp;
                }
                if (spannable == null) {
                    text = null;
                } else {
                    text = spannable.toString();
                }
            }
        } catch (Exception ignore) {

        }
        // For example, an empty title with no matching action leaves both values null, so the row
        // is hidden.
        if (!TextUtils.isEmpty(text) && spannable != null) {
            setVisibility(true);
            tvMessage.setMovementMethod(new LinkTextViewMovementMethod());
            tvMessage.setText(spannable);
        } else {
            setVisibility(false);
        }
    }

    /**
     * Returns null for a null ext; otherwise passes the context, business type and the "decorates"
     * array to ChatSysDecorate.getAnswers, where optJSONArray yields null if that key is absent.
     */
    private Spannable getValue(String bizType, JSONObject extJO) {
        if (ASMUtils.getInterface("50ffa1788d7fca049488a285f544ec30", 2) != null) {
            return (Spannable) ASMUtils.getInterface("50ffa1788d7fca049488a285f544ec30", 2).accessFunc(2, new Object[]{bizType, extJO}, this);
        }

        Spannable value;
        if (extJO == null) {
            return null;
        }
        JSONArray array = extJO.optJSONArray("decorates");
        value = ChatSysDecorate.getAnswers(context, bizType, array);
        return value;
    }
}
