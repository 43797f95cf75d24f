/*
 * Turns incoming IM messages into system notifications and keeps track of the ones it posted.
 * notificationChatMessage derives an id from the partner id, and buildNotification fills a builder
 * and picks the tap action by conversation type. sendNotification then adds lights and optional
 * sound, records the id in notifyIDs and posts. isAllowNotification separately decides whether a
 * message should notify at all. Two pieces of static state are shared: uri, set only by the
 * seven-argument overload and read when group intents are built, and notifyIDs, which
 * cancleNotification and cancelAll consume. Every method first defers to an ASMUtils.getInterface
 * object when one is returned.
 */
package ctrip.android.imkit.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.mbconfig.ShowPushConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {
    /**
     * Ids posted by sendNotification, in posting order, with repeats when the same id is posted
     * again. cancelAll sets it to null, so readers must allow for null.
     */
    public static List<Integer> notifyIDs = new ArrayList();
    /**
     * Deep-link target for group chats. Once set by the seven-argument overload, it stays in
     * effect for every later notification, including those sent through the six-argument overload,
     * until it is set again.
     */
    private static String uri;

    public NotificationUtil() {
    }

    /**
     * Builds the tap action for a one-to-one chat. bizType must be a decimal integer, because
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    private static PendingIntent buildChatIntent(Context context, String partnerJId, String bizType, String message, String threadId) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 1) != null) {
            return (PendingIntent) ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 1).accessFunc(1, new Object[]{context, partnerJId, bizType, message, threadId}, (Object) null);
        } else {
            Intent intent = ChatActivity.BuildIntent(context, partnerJId, Integer.parseInt(bizType), ConversationType.CHAT);
            // Each single chat uses a request code from its partner id, while group chats use
            // the biz type as the code.
            return PendingIntent.getActivity(context, MessageCenter.getNotifyId(partnerJId), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    /**
     * Builds the tap action for group chats and group system messages. When uri is empty, the chat
     * screen opens directly. Otherwise BusinessActivity is opened under the PUSH_INTENT_IM_FLAG
     * action, with the uri, the wrapped chat intent and the biz type as a string in its extras.
     */
    private static PendingIntent buildGroupChatIntent(Context context, String partnerJId, String bizType, String detail, String threadId) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 2) != null) {
            return (PendingIntent) ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 2).accessFunc(2, new Object[]{context, partnerJId, bizType, detail, threadId}, (Object) null);
        } else {
            CorpLog.e("NotificationUtil", "buildGroupChatIntent");
            int bizTypeValue = Integer.parseInt(bizType);
            Intent intent;
            if (TextUtils.isEmpty(uri)) {
                intent = ChatActivity.BuildIntent(context, partnerJId, bizTypeValue, ConversationType.GROUP_CHAT);
            } else {
                Intent chatIntent = ChatActivity.BuildIntent(context, partnerJId, bizTypeValue, ConversationType.GROUP_CHAT);
                intent = new Intent(context, BusinessActivity.class);
                intent.putExtra("uri", uri);
                intent.putExtra("intent", chatIntent);
                intent.putExtra("biztype", bizTypeValue + "");
                intent.setAction("PUSH_INTENT_IM_FLAG");
            }
            // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent for this request code
            // and replaces its extras. When the intents match, earlier notifications of the same
            // biz type therefore open the latest target.
            return PendingIntent.getActivity(context, bizTypeValue, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * The caller passes the title as content and the body as detail, and an empty title falls back
     * to the app name. For example, notificationChatMessage(ctx, msg, "", "hi", false, u) shows
     * app_name as the title and "hi" as the text. The parameter named threadId carries the
     * caller's url, and that value is what reaches the intent builders' fourth parameter.
     */
    private static Notification buildNotification(NotificationManager notificationManager, Context context, IMMessage message, String content, String detail, String threadId) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 3) != null) {
            return (Notification) ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 3).accessFunc(3, new Object[]{notificationManager, context, message, content, detail, threadId}, (Object) null);
        } else {
            IMMessageContent messageObject = message.getContent();
            NotificationCompat.Builder builder;
            String packageName;
            String CHANNEL_ID;
            // Channels exist from API 26 on. The channel with id Config.PUSH_CHANNEL, named after
            // the package, is created on every call, and creating an existing id again does not
            // add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                packageName = BaseContextUtil.getApplicationContext().getPackageName();
                CHANNEL_ID = Config.PUSH_CHANNEL;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, packageName, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
                builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            String partnerJId = message.getPartnerJId();
            builder.setTicker(detail);
            builder.setSmallIcon(R.drawable.icon);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
            builder.setContentTitle(TextUtils.isEmpty(content) ? context.getString(ctrip.android.imkit.R.string.app_name) : content);
            builder.setContentText(detail);
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            // Groups notifications by biz type, so the system can bundle those of one business
            // line.
            builder.setGroup(message.getBizType());
            CorpLog.e("NotificationUtil", "buildNotification");
            if (message.getConversationType() == ConversationType.CHAT) {
                builder.setContentIntent(buildChatIntent(context, partnerJId, message.getBizType(), threadId, message.getThreadId()));
            } else if (message.getConversationType() == ConversationType.GROUP_CHAT) {
                builder.setContentIntent(buildGroupChatIntent(context, partnerJId, message.getBizType(), threadId, message.getThreadId()));
            } else if (messageObject != null) {
                boolean chatgroup = false;
                if (!(messageObject instanceof IMSystemMessage) && !(messageObject instanceof IMCustomSysMessage)) {
                    // Returns the same result as the final build; it only skips the type checks.
                    return builder.build();
                }

                if (messageObject instanceof IMSystemMessage) {
                    MessageType type = ((IMSystemMessage) messageObject).getType();
                    if (type == MessageType.MUC_INVITE || type == MessageType.MUC_QUIT || type == MessageType.MUC_KICK) {
                        chatgroup = true;
                    }
                } else if (messageObject instanceof IMCustomSysMessage) {
                    chatgroup = true;
                }

                if (chatgroup) {
                    builder.setContentIntent(buildGroupChatIntent(context, partnerJId, message.getBizType(), threadId, message.getThreadId()));
                }
            }

            return builder.build();
        }
    }

    /**
     * Adds a blue LED that blinks one second on and one second off, plus the default notification
     * sound when enableSound is true. The id is recorded before posting. Posting under an id that
     * is already showing replaces that notification instead of adding a second one.
     */
    private static void sendNotification(NotificationManager notificationManager, int id, Notification notification, boolean enableSound) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 4) != null) {
            ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 4).accessFunc(4, new Object[]{notificationManager, id, notification, new Byte(enableSound ? (byte) 1 : (byte) 0)}, (Object) null);
        } else {
            notification.ledARGB = Color.BLUE;
            notification.ledOnMS = 1000;
            notification.ledOffMS = 1000;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            if (enableSound) {
                notification.sound = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
            }

            // notifyIDs is null after cancelAll, so it is recreated here before the id is
            // recorded.
            if (notifyIDs == null) {
                notifyIDs = new ArrayList();
            }

            notifyIDs.add(id);
            notificationManager.notify(id, notification);
        }
    }

    /**
     * The id comes from MessageCenter.getNotifyId on the partner id, so when two messages map to
     * the same id, the later notification replaces the earlier one. shouldSilence only controls
     * the sound; the notification is still posted.
     */
    public static void notificationChatMessage(Context context, IMMessage message, String title, String content, boolean shouldSilence, String url) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 5) != null) {
            ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 5).accessFunc(5, new Object[]{context, message, title, content, new Byte(shouldSilence ? (byte) 1 : (byte) 0), url}, (Object) null);
        } else {
            String partnerId = message.getPartnerJId();
            int id = MessageCenter.getNotifyId(partnerId);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = buildNotification(notificationManager, context, message, title, content, url);
            boolean isEnable = !shouldSilence;
            sendNotification(notificationManager, id, notification, isEnable);
        }
    }

    /**
     * Stores uri in the shared static field before delegating, so it applies to this notification
     * and to every later group notification until it is replaced. Passing null or an empty string
     * switches group taps back to opening the chat directly.
     */
    public static void notificationChatMessage(Context context, IMMessage message, String title, String content, boolean shouldSilence, String url, String uri) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 6) != null) {
            ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 6).accessFunc(6, new Object[]{context, message, title, content, new Byte(shouldSilence ? (byte) 1 : (byte) 0), url, uri}, (Object) null);
        } else {
            NotificationUtil.uri = uri;
            notificationChatMessage(context, message, title, content, shouldSilence, url);
        }
    }

    /**
     * Checks run in a fixed order and the first match decides. Not logged in, or ext marked
     * no-push, gives false, and so does an online message that MessageCenter deems not visible.
     * platReject gives true without the block check. An online message whose conversation, looked
     * up by title, is blocked gives false, and anything else gives true. For example, logged in
     * with a normal ext, isOnline false and platReject false, the method returns true without a
     * database lookup.
     */
    public static boolean isAllowNotification(Context context, String title, boolean hasSilenced, boolean platReject, boolean isOnline, IMMessageContent content, String ext, boolean isForeground) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 7) != null) {
            return (Boolean) ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 7).accessFunc(7, new Object[]{context, title, new Byte(hasSilenced ? (byte) 1 : (byte) 0), new Byte(platReject ? (byte) 1 : (byte) 0), new Byte(isOnline ? (byte) 1 : (byte) 0), content, ext, new Byte(isForeground ? (byte) 1 : (byte) 0)}, (Object) null);
        } else if (!ChatUserManager.isLogin()) {
            return false;
        } else {
            CorpLog.e("NotificationUtil", "is NoPush " + ShowPushConfig.isNoPush(ext));
            CorpLog.e("NotificationUtil", "is foreground " + isForeground);
            if (ShowPushConfig.isNoPush(ext)) {
                return false;
            } else if (isOnline && !MessageCenter.isVisibleMessage(content)) {
                return false;
            } else if (platReject) {
                return true;
            } else {
                if (isOnline) {
                    IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(title, false);
                    // A conversation missing from the store counts as not blocked.
                    boolean isBlock = conversation != null ? conversation.getIsBlock() : false;
                    if (isBlock) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * Does nothing for a null context or an empty name, and cancels the system notification even
     * when its id was never recorded.
     */
    public static void cancleNotification(Context context, String name) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 8) != null) {
            ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 8).accessFunc(8, new Object[]{context, name}, (Object) null);
        } else if (context != null && !TextUtils.isEmpty(name)) {
            int notifyId = MessageCenter.getNotifyId(name);
            if (notifyIDs != null && notifyIDs.size() > 0) {
                // The id is boxed with Integer.valueOf so that remove(Object) drops a matching
                // entry instead of treating the id as a list index. Only the first of any repeated
                // entries is removed.
                notifyIDs.remove(Integer.valueOf(notifyId));
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyId);
        }

    }

    /**
     * Cancels only the notifications whose ids are in notifyIDs, then clears the list and sets it
     * to null. If the list is null or empty, it returns without calling the manager. A null
     * context falls back to the application context.
     */
    public static void cancelAll(Context context) {
        if (ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 9) != null) {
            ASMUtils.getInterface("c4572d42de8b4c559221418b829851ad", 9).accessFunc(9, new Object[]{context}, (Object) null);
        } else {
            if (context == null) {
                context = BaseContextUtil.getApplicationContext();
            }

            if (context != null) {
                if (notifyIDs != null && notifyIDs.size() > 0) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    for (Integer notifyId : notifyIDs) {
                        if (notifyId != null) {
                            manager.cancel(notifyId);
                        }
                    }

                    notifyIDs.clear();
                    notifyIDs = null;
                } else {
                    return;
                }

            }
        }
    }
}
