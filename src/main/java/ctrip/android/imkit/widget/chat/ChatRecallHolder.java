/*
 * Binds a recalled message into the notice text, worded by who recalled it: the other side, the
 * current user or the system. For a self-recalled text message sent within the last seven minutes
 * it appends a tappable re-edit link that posts an ActionRecallMessageReEditEvent with the partner
 * id and the original text. Each method other than the constructor first forwards to a handler
 * from ASMUtils.getInterface when one is returned and returns, using the handler's result where a
 * value is returned.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Calendar;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageReEditEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;

public class ChatRecallHolder extends BaseChatNoticeMessageHolder<IMMessageContent> {

    /**
     * Passed to Utils.checkAndSaveDialogShownFlag on each re-edit tap; its result travels in the
     * posted event.
     */
    private static final String KEY_SAVE_RE_EDIT_SHOWN = "saveReEditShown";
    private static final long MAX_RE_EDIT_TIME = 7 * 60 * 1000; //可重新编辑的最大时间：7分钟

    public ChatRecallHolder(Context context) {
        super(context);
        // A TextView needs a movement method for clickable spans to react to touches, which the
        // re-edit link depends on.
        tvMessage.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    @Override
    public void setData(ImkitChatMessage imkitMessage, IMMessageContent messageContent) {
        if (ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 1) != null) {
            ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 1).accessFunc(1, new Object[]{imkitMessage, messageContent}, this);
            return;
        }
        // If the message matches none of the three recall checks, tvMessage is left as the base
        // class left it.
        super.setData(imkitMessage, messageContent);
        if (MessageUtil.isOtherRevokeMessage(imkitMessage)) {
            setOtherRecallMessage(imkitMessage);
        } else if (MessageUtil.isSelfRevokeMessage(imkitMessage)) {
            setSelfRecallMessage(imkitMessage, messageContent);
        } else if (MessageUtil.isSystemRevokeMessage(imkitMessage)) {
            setSystemRecallMessage(imkitMessage);
        }
    }

    private void setSystemRecallMessage(ImkitChatMessage imkitMessage) {
        if (ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 2) != null) {
            ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 2).accessFunc(2, new Object[]{imkitMessage}, this);
            return;
        }
        String systemRecallText = ChatMessageHandlerUtil.getSystemRevokeMessageText(imkitMessage);
        LogUtil.d("RecallHolder", "systemRecallText = " + systemRecallText);
        tvMessage.setText(systemRecallText);
    }

    private void setOtherRecallMessage(ImkitChatMessage imkitMessage) {
        if (ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 3) != null) {
            ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 3).accessFunc(3, new Object[]{imkitMessage}, this);
            return;
        }
        String otherRecallText = ChatMessageHandlerUtil.getOtherRevokeMessageText(imkitMessage, "");
        LogUtil.d("RecallHolder", "otherRecallText = " + otherRecallText);
        tvMessage.setText(otherRecallText);
    }

    private void setSelfRecallMessage(final IMMessage imkitMessage, IMMessageContent content) {
        if (ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 4) != null) {
            ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 4).accessFunc(4, new Object[]{imkitMessage, content}, this);
            return;
        }
        String selfRecallText = ResourceUtil.getStringFromRes(R.string.imkit_recall_message_by_self);
        // Only text content can be re-edited, since the event carries its text; other content, or
        // null, gets the plain notice.
        if (content != null && content instanceof IMTextMessage) {
            final String text = ((IMTextMessage) content).getText();
            // Checked once at bind time, so the link stays until the item is bound again, even
            // after the window closes.
            boolean canReEdit = checkCanReEdit(imkitMessage.getSentTime());
            String reEditText = !canReEdit ? "" : " 重新编辑";
            Spannable recallEditTextSpannable = new SpannableString(selfRecallText + reEditText);
            if (canReEdit) {
                // The span runs from selfRecallText.length() + 1 to, not including,
                // selfRecallText.length() + 5: the four characters after the appended space, which
                // itself stays untappable.
                recallEditTextSpannable.setSpan(new ChatClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("9ccbabd1f84a0da4b8e3328505d6ae7f", 1) != null) {
                            ASMUtils.getInterface("9ccbabd1f84a0da4b8e3328505d6ae7f", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        EventBusManager.post(new ActionRecallMessageReEditEvent(imkitMessage.getPartnerJId(), text, Utils.checkAndSaveDialogShownFlag(KEY_SAVE_RE_EDIT_SHOWN)));
                    }
                }), selfRecallText.length() + 1, selfRecallText.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvMessage.setText(recallEditTextSpannable);
        } else {
            tvMessage.setText(selfRecallText);
        }
        LogUtil.d("RecallHolder", "selfRecallText = " + selfRecallText.toString());
    }

    private boolean checkCanReEdit(long sendTime) {
        if (ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 5) != null) {
            return (Boolean) ASMUtils.getInterface("6e15e7a774fdaa725de16a5f21af7b38", 5).accessFunc(5, new Object[]{new Long(sendTime)}, this);
        }
        Calendar instance = ChatDateUtil.getCurrentCalendar();
        long passedTime = instance.getTimeInMillis() - sendTime;
        // Strictly after sending and at most 420000 ms later: sent 3 minutes ago gives 180000 and
        // true, 8 minutes ago gives 480000 and false, and a sent time at or after now gives zero
        // or less and false.
        if (passedTime > 0 && passedTime <= MAX_RE_EDIT_TIME) {
            return true;
        }
        return false;
    }
}
