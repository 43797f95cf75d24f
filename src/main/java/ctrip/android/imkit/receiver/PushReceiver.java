/*
 * Handles push broadcasts for a logged-in user. It reconnects the IM socket, rebuilds a text
 * IMMessage from the push body and its JSON ext, and shows a notification when NotificationUtil
 * allows it. onReceive is overridden without calling the parent, so none of MessageReceiver's
 * routing, audio pre-load or message box broadcast runs here. Two monitor events carry fields
 * taken from ext: "arrived" for every message that could be rebuilt, and "display" only when the
 * notification is shown.
 */
package ctrip.android.imkit.receiver;

import android.content.Context;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NotificationUtil;
import ctrip.android.imkit.utils.PackageManagerUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PushReceiver extends MessageReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("4f45909dd2df68295c3ad8e4456bbeb4", 1) != null) {
            ASMUtils.getInterface("4f45909dd2df68295c3ad8e4456bbeb4", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }

        // Without a logged-in user the push is dropped before any reconnect.
        if (!ChatUserManager.isLogin()) {
            return;
        }

        if (intent != null) {
            try {
                //收到推送后，尝试建立socket链接
                IMSDK.getService(IMConnectionService.class).connect(true, null);

                String pushTitle = intent.getStringExtra("PARAM_PUSH_MSG_TITLE");
                String messageBody = intent.getStringExtra("PARAM_PUSH_MSG_BODY");
                String ext = intent.getStringExtra("PARAM_PUSH_MSG_EXT");
                // The message id extra is read but its value is not kept.
                intent.getStringExtra("PARAM_PUSH_MSG_MID");

                // Null when ext is missing or not valid JSON, in which case nothing is shown or
                // logged.
                IMMessage message = jsonToChatMessage(messageBody, ext);
                if (message == null) {
                    return;
                }

                LogUtil.d("PushReceiver messageBody:" + messageBody + "-ext-" + ext);
                HashMap<String, String> param = initUBTMonitorParam(ext);
                boolean isTopActivity = PackageManagerUtil.isRunningForeground(context);

                boolean isGroup = message.getConversationType() == ConversationType.GROUP_CHAT;

                // Unlike MessageReceiver, the at-me flag is always false and the fifth argument is
                // false.
                boolean allow = NotificationUtil.isAllowNotification(context, message.getPartnerJId(), isGroup, false,
                        false, message.getContent(), message.getBizType(), isTopActivity);

                if (allow) {
                    // The push's own title and body are used for the notification instead of names
                    // looked up from the user or group service.
                    NotificationUtil.notificationChatMessage(context, message, pushTitle, messageBody, isTopActivity, "offlinepush");
                    CtripActionLogUtil.logMonitor("o_im_push_display", 0.0, param);
                }

                // Logged whether or not the notification was allowed, and after the display event.
                CtripActionLogUtil.logMonitor("o_im_push_arrived", 0.0, param);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private HashMap<String, String> initUBTMonitorParam(String ext) {
        if (ASMUtils.getInterface("4f45909dd2df68295c3ad8e4456bbeb4", 2) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("4f45909dd2df68295c3ad8e4456bbeb4", 2).accessFunc(2, new Object[]{ext}, this);
        }

        // Missing string keys become "" and a missing _biztype becomes "0"; if ext cannot be
        // parsed, an empty map is returned.
        HashMap<String, String> param = new HashMap<String, String>();
        try {
            JSONObject jsonExt = new JSONObject(ext);
            String mid = jsonExt.optString("_mid");
            String biztype = "" + jsonExt.optInt("_biztype");
            String from = jsonExt.optString("_from");
            String to = jsonExt.optString("_to");
            String tid = jsonExt.optString("_threadid");

            param.put("msgId", mid);
            param.put("bizType", biztype);
            param.put("msgFrom", from);
            param.put("msgTo", to);
            param.put("threadId", tid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    private IMMessage jsonToChatMessage(String msgBody, String ext) {
        if (ASMUtils.getInterface("4f45909dd2df68295c3ad8e4456bbeb4", 3) != null) {
            return (IMMessage) ASMUtils.getInterface("4f45909dd2df68295c3ad8e4456bbeb4", 3).accessFunc(3, new Object[]{msgBody, ext}, this);
        }

        IMMessage message = null;
        try {
            message = new IMMessage();
            JSONObject jsonExt = new JSONObject(ext);
            IMTextMessage textMessage = IMTextMessage.obtain(msgBody);
            // A _type of 1, or no _type at all, gives CHAT; any other value gives GROUP_CHAT.
            // Sender and partner are both set from _from.
            ConversationType type = jsonExt.optInt("_type", 1) == 1 ? ConversationType.CHAT : ConversationType.GROUP_CHAT;

            message.setContent(textMessage);
            message.setSenderJId(jsonExt.optString("_from"));
            message.setPartnerJId(jsonExt.optString("_from"));
            message.setMessageId(jsonExt.optString("_mid"));
            message.setConversationType(type);
            message.setBizType("" + jsonExt.optInt("_biztype"));
            message.setThreadId(jsonExt.optString("_threadid"));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, which onReceive treats as nothing to handle.
            message = null;
        }

        return message;
    }

}
