/*
 * Sends an app-scoped broadcast for a chat message, and raises an event with unread counts when
 * the message is visible and was sent by someone other than the current account. notifyMessage
 * packs the notification id, the message, the open and block flags and a visibility flag into one
 * Intent. The visibility flag comes from isVisibleMessage, which accepts eight content types. For
 * a visible message from another sender, notifyMessageOnEvent builds a Runnable that reads the
 * unread counts and posts them as JSON under a fixed event name. getNotifyId turns a jid's bare
 * name into an int id. Each method first asks ASMUtils for a handler under this class's key and
 * its own index; when one is returned, the arguments go to it and the method's own body is
 * skipped.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Context;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息
 */
public class MessageCenter {

    /**
     * Extra keys for the broadcast Intent; receivers must read the same strings, so renaming one
     * breaks them.
     */
    public static final String CHAT_STATUS = "open";
    public static final String CHAT_BLOCK = "block";
    public static final String CHAT_MESSAGE = "message";
    public static final String NOTIFICATION_ID = "id";
    public static final String MESSAGE_VISIBLE = "visible";

    public static void notifyMessage(Context context, int notificationId, boolean open, boolean isBlock,
                                     IMMessage message) {
        // The boolean flags are passed to the handler as bytes, 1 for true and 0 for false.
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 1) != null) {
            ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 1).accessFunc(1, new Object[]{context, new Integer(notificationId), new Byte(open ? (byte) 1 : (byte) 0), new Byte(isBlock ? (byte) 1 : (byte) 0), message}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(IMSDKConfig.ACTION_CHAT_MESSAGE);
        // Restricting the Intent to this app's package keeps the broadcast inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(NOTIFICATION_ID, notificationId);
        intent.putExtra(CHAT_MESSAGE, message);
        intent.putExtra(CHAT_STATUS, open);
        intent.putExtra(CHAT_BLOCK, isBlock);
        // The visibility flag is computed once and used twice: as an extra and to decide whether
        // the event fires.
        boolean isVisibleMessage = isVisibleMessage(message.getContent());
        intent.putExtra(MESSAGE_VISIBLE, isVisibleMessage);
        String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();
        // The sender and the current account are compared ignoring case, so a message from the
        // current account raises no event.
        boolean isSelfMessage = StringUtil.equalsIgnoreCase(message.getSenderJId(), currentAccount);

        if (isVisibleMessage && !isSelfMessage) {
            notifyMessageOnEvent(message);
        }
        // The broadcast is sent whether or not the event fired, and after it was queued.
        context.sendBroadcast(intent);
    }

    /**
     * The result can be any int, including a negative one; it is 0 when the bare name parses to
     * null, and equal bare names always map to the same id.
     */
    public static int getNotifyId(String jId) {
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 2) != null) {
            return (int) ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 2).accessFunc(2, new Object[]{jId}, null);
        }

        int result = 0;
        String bareName = XmppUtil.parseBareName(jId);
        if (bareName != null) {
            result = bareName.hashCode();
        }
        return result;
    }

    /**
     * 是否是可见消息
     */
    public static boolean isVisibleMessage(IMMessageContent messageContent) {
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 3) != null) {
            return (boolean) ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 3).accessFunc(3, new Object[]{messageContent}, null);
        }

        if (messageContent == null) {
            return false;
        }
        // Any other subclass, or a content type added later and not listed here, counts as
        // invisible; null returns false above.
        if (messageContent instanceof IMTextMessage
                || messageContent instanceof IMImageMessage
                || messageContent instanceof IMRemindMessage
                || messageContent instanceof IMCardMessage
                || messageContent instanceof IMLocationMessage
                || messageContent instanceof IMCustomMessage
                || messageContent instanceof IMAudioMessage
                || messageContent instanceof IMFileMessage) {
            return true;
        }

        return false;
    }

    /**
     * 发送收消息通知
     */
    private static void notifyMessageOnEvent(final IMMessage imMessage) {
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 4) != null) {
            ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 4).accessFunc(4, new Object[]{imMessage}, null);
            return;
        }

        if (imMessage == null) {
            return;
        }

        // The counts are read inside the Runnable, when ThreadUtils runs it, rather than when this
        // method is called.
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                // The Runnable checks for a handler under its own key and index 1, and passes
                // itself as the target.
                if (ASMUtils.getInterface("2e6029b7d09934bf2c0a4ce1441a300e", 1) != null) {
                    ASMUtils.getInterface("2e6029b7d09934bf2c0a4ce1441a300e", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    // The partner jid is sent as "groupid" and is also the key for the
                    // per-conversation unread count.
                    String groupId = imMessage.getPartnerJId();
                    jsonObject.put("groupid", groupId);
                    jsonObject.put("unreadcnt", IMSDK.getService(IMConversationService.class).unReadMessageCountInConversation(groupId));
                    jsonObject.put("totalunreadcnt", IMSDK.getService(IMConversationService.class).allUnreadMessageCount(false));
                    CtripEventCenter.getInstance().sendMessage("implus_receive_message", jsonObject);
                    LogUtils.d("liuzk_notifyMessageOnEvent", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
