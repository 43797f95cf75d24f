/*
 * Handles broadcasts that carry an IMMessage parcelable under the "message" extra. Custom system
 * messages and custom messages are first routed to bus events or pre-downloads, and audio messages
 * have their files pre-loaded. An unread or revoked chat or group message may then become a local
 * notification, titled with a user or group name. A custom system message with action CBZ02 stops
 * all further handling, and plain system messages stop before any notification. Unread,
 * non-revoked messages are also re-sent as a local broadcast for the message box. Any exception is
 * caught and printed, so nothing escapes onReceive.
 */
package ctrip.android.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NotificationUtil;
import ctrip.android.imkit.utils.PackageManagerUtil;
import ctrip.android.imkit.viewmodel.events.ForwardCustomEvent;
import ctrip.android.imkit.viewmodel.events.TransferCustomEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.support.IMAudioDownloader;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {
    public static final int NOTIFYCATION_LATEST_TYPE = 11;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 1) != null) {
            ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }

        if (intent != null) {
            try {
                // A broadcast without the message extra does nothing.
                IMMessage message = intent.getParcelableExtra("message");

                if (message == null) {
                    return;
                }

                IMMessageContent messageContent = message.getContent();
                //通道化自定义系统消息
                if (messageContent instanceof IMCustomSysMessage) {
                    // VOIP相关，不往下传播
                    boolean isVoipMessage = actionCustomSystemMessage(context, message, (IMCustomSysMessage) messageContent);
                    // Only the CBZ02 action returns true, so only it skips the audio pre-load and
                    // the notification path.
                    if (isVoipMessage) return;
                } else if (messageContent instanceof IMCustomMessage) {  //通道化自定义消息【语音消息要提前下载】
                    // Custom messages continue down the notification path after their action is
                    // routed.
                    actionCustomMessage(message, (IMCustomMessage) messageContent);
                }

                // 预下载语音消息的音频文件
                if (messageContent instanceof IMAudioMessage) {
                    IMAudioDownloader.preLoadAudioFile(message, true, (IMAudioMessage) messageContent);
                }

                //系统消息默认不做处理
                if (messageContent instanceof IMSystemMessage) {
                    // System messages stop here, after the audio check but before the foreground
                    // check, the message box and the notification.
                    return;
                }

                // Computed once and passed both to the allow check and to the notification call.
                boolean isTopActivity = PackageManagerUtil.isRunningForeground(context);

                // Revoked messages take this path whatever their read status, but only unread,
                // non-revoked ones are sent to the message box.
                if ((message.getReceivedStatus() == MessageReceivedStatus.UNREAD) || MessageUtil.isRevokeMessage(message)) {
                    String toGid = message.getPartnerJId();
                    if (!MessageUtil.isRevokeMessage(message)) {
                        // 将消息加入到消息盒子
                        notifyMessageBox(context, intent);
                    }

                    String displayName = null;
                    // For a private chat the title is the partner's display name, falling back to
                    // the encrypted UID when the user is unknown or has no name, so it is never
                    // empty.
                    if (message.getConversationType() == ConversationType.CHAT) {
                        boolean allow = NotificationUtil.isAllowNotification(context, toGid, false, false,
                                true, message.getContent(), message.getBizType(), isTopActivity);

                        if (!allow) return;

                        IMUserInfo userInfo = IMSDK.getService(IMUserService.class).userInfo(toGid);
                        String disPlayName = "";
                        if (userInfo != null) {
                            disPlayName = userInfo.getDisPlayPersonName();
                        }
                        if (TextUtils.isEmpty(disPlayName)) {
                            disPlayName = StringUtil.encryptUID(toGid);
                        }
                        displayName = disPlayName;

                    } else if (message.getConversationType() == ConversationType.GROUP_CHAT) {
                        // The flag passed to the allow check is true only for a remind message
                        // that isAtMe accepts; other group content passes false.
                        boolean isCurChatGroup = false;
                        if (message.getContent() instanceof IMRemindMessage) {
                            isCurChatGroup = ChatMessageHandlerUtil.isAtMe(message);
                        }

                        boolean allow = NotificationUtil.isAllowNotification(context, toGid, true, isCurChatGroup,
                                true, message.getContent(), message.getBizType(), isTopActivity);

                        if (!allow) return;

                        // With no group info the title stays null. Conversation types other than
                        // CHAT and GROUP_CHAT skip both allow checks and are still notified with a
                        // null title.
                        IMGroupInfo groupInfo = IMSDK.getService(IMGroupService.class).groupInfoById(toGid);
                        if (groupInfo != null) {
                            displayName = groupInfo.getGroupName();
                        }
                    }

                    // Group chats log the group code; every other conversation type logs the
                    // private-chat code.
                    if (message.getConversationType() == ConversationType.GROUP_CHAT) {
                        CtripActionLogUtil.logCode("im_groupchat_localpush");
                    } else {
                        CtripActionLogUtil.logCode("im_privatechat_localpush");
                    }

                    NotificationUtil.notificationChatMessage(context, message, displayName, ChatMessageHandlerUtil.checkMessageType(message), isTopActivity, "onlinepush");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通道化自定义系统消息
     */
    private boolean actionCustomSystemMessage(Context context, IMMessage message, IMCustomSysMessage messageContent) {
        // Returns true only for CBZ02, after asking the bus to register a call. NBZ10, NBZ12,
        // NBZ17 and NBZ11 post a ForwardCustomEvent, and NBZ25, NBZ26 and NBZ27 post a
        // TransferCustomEvent, each carrying the action and message. Any other action does
        // nothing, and all of these return false. A registered handler's result is cast and
        // unboxed to the boolean.
        if (ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 2) != null) {
            return (Boolean) ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 2).accessFunc(2, new Object[]{context, message, messageContent}, this);
        }

        if (messageContent == null) {
            return false;
        }

        String action = messageContent.getAction();

        // 处理渠道化自定义系统消息【VOIP相关】
        if (TextUtils.equals(action, "CBZ02")) {
            LogUtil.e("-----from voip custom system message");

            // 动态注册VOIP通话
            Bus.callData(context, "call/registerP2PCall", "from_im", true);

            return true;
        } else if (TextUtils.equals(action, "NBZ10")) {
            LogUtil.e("-----from AIChat false custom system message");

            EventBusManager.post(new ForwardCustomEvent(messageContent.getAction(), message));
        } else if (TextUtils.equals(action, "NBZ12")) {
            LogUtil.e("-----from AIChat true custom system message");

            EventBusManager.post(new ForwardCustomEvent(messageContent.getAction(), message));
        } else if (TextUtils.equals(action, "NBZ17")) {
            LogUtil.e("-----from AIChat true custom system message");

            EventBusManager.post(new ForwardCustomEvent(messageContent.getAction(), message));
        } else if (TextUtils.equals(action, "NBZ11")) {
            LogUtil.e("-----from transfer result custom system message");
            EventBusManager.post(new ForwardCustomEvent(messageContent.getAction(), message));
        } else if (TextUtils.equals(action, "NBZ25")) {
            LogUtil.e("-----from transfer start custom system message");
            EventBusManager.post(new TransferCustomEvent(messageContent.getAction(), message));
        } else if (TextUtils.equals(action, "NBZ26")) {
            LogUtil.e("-----from transfer cancel custom system message");
            EventBusManager.post(new TransferCustomEvent(messageContent.getAction(), message));
        } else if (TextUtils.equals(action, "NBZ27")) {
            LogUtil.e("-----from transfer result custom system message");
            EventBusManager.post(new TransferCustomEvent(messageContent.getAction(), message));
        }

        return false;
    }

    /**
     * 通道化自定义消息处理
     */
    private void actionCustomMessage(IMMessage message, IMCustomMessage messageContent) {
        if (ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 3) != null) {
            ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 3).accessFunc(3, new Object[]{message, messageContent}, this);
            return;
        }

        if (messageContent == null) {
            return;
        }

        // The action is read from the "action" field of the JSON content; if parsing fails it
        // stays "", which matches neither case below.
        String action = "";
        try {
            action = new JSONObject(messageContent.getContent()).optString("action", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //自定义消息【语音消息要提前下载】
        if (TextUtils.equals("CBZ09", action)) {
            // CBZ09 pre-downloads the speech file; CBZ19 posts a ForwardCustomEvent; any other
            // action is ignored.
            IMAudioDownloader.preLoadSpeechFile(message, true, messageContent);
        } else if (TextUtils.equals("CBZ19", action)) {
            EventBusManager.post(new ForwardCustomEvent(action, message));
        }
    }

    /**
     * 进行消息盒子通知
     *
     * @param context 上下文
     * @param intent  intent
     */
    public static void notifyMessageBox(Context context, Intent intent) {
        if (ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 4) != null) {
            ASMUtils.getInterface("202284b28b31f5433bd2187bdacb8e42", 4).accessFunc(4, new Object[]{context, intent}, null);
            return;
        }
        // Copies every extra of the incoming intent onto a new intent with the message-box action,
        // and sends it through LocalBroadcastManager, so only receivers inside this app process
        // see it.
        Intent msgBoxIntent = new Intent("com.ctrip.im.message.rec");
        msgBoxIntent.putExtras(intent.getExtras());
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgBoxIntent);
    }
}
