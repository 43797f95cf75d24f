/*
 * Builds card messages from share requests and sends them to IM conversations, either at once or
 * through a single pending slot run on the main thread. handleShareBus checks a ChatShareModel,
 * then either opens the share page or passes a message from buildCTChatMessage to
 * shareToConversation. shareToConversation marks the message as an outgoing, sending message from
 * the current account. It then either sends it now or stores it in preShareMessage and schedules
 * scheduleShare to run 1500 ms later. A caller can claim the stored message through
 * getPreShareMessage, which cancels the timer; a claim for another partner or sender sends it
 * right away instead.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.fragment.ShareListFragment;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 分享管理类
 */

public class ShareActionManager {

    /**
     * Main-thread handler that runs scheduleShare; postShare and cancelShare recreate it if it has
     * been set to null.
     */
    public static Handler                           sHandler       = new Handler(Looper.getMainLooper());
    /**
     * The single pending share message, shared by all callers; a later deferred share overwrites
     * it before the earlier one is sent.
     */
    public static  ImkitChatMessage preShareMessage;
    private        LoadingDialogFragment             mDialog;
    /**
     * Sends the pending message, then clears the slot so a repeated run does nothing.
     */
    private static Runnable scheduleShare = new Runnable() {
        @Override
        public void run() {
            // When a replacement is registered for this slot, the call is forwarded to it and the
            // body below is skipped; every method here starts with the same check.
            if (ASMUtils.getInterface("cc53465673e5e6c4d05f29ea1d5071be", 1) != null) {
                ASMUtils.getInterface("cc53465673e5e6c4d05f29ea1d5071be", 1).accessFunc(1, new Object[0],
                        this);
                return;
            }

            // Returns early when an earlier run has already cleared the slot.
            if (preShareMessage == null) return;
            ChatMessageManager.instance().doShareMessage(preShareMessage, null, true);
            preShareMessage = null;
        }
    };

    /**
     * args[0] must be a ChatShareModel, and args[2], if present, is the partner id; a wrong type
     * or an empty args array throws and is caught below.
     */
    public static void handleShareBus(Context context, Object... args) {
        if (ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 1) != null) {
            ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 1).accessFunc(1, new Object[]{context, args},
                    null);
            return;
        }

        try {
            ChatShareModel chatShareModel = (ChatShareModel) args[0];
            String partnerJid = "";
            // With fewer than three arguments the partner id stays empty, so the share page is
            // opened.
            if (args.length >= 3) {
                partnerJid = (String) args[2];
            }

            // Both a title and a webpage URL are required; without either, nothing happens.
            if (chatShareModel == null || TextUtils.isEmpty(chatShareModel.getTitle()) || TextUtils.isEmpty(chatShareModel.getWebpageUrl()))
                return;

            // With no partner, the user picks a target on the share page; with one, the message is
            // sent to that conversation, deferred, and the chat detail is opened because needEnter
            // is true.
            if (TextUtils.isEmpty(partnerJid)) {
                ChatActivity.startSharePage(context, chatShareModel);
            } else {
                IMConversation imConversation = IMSDK.getService(IMConversationService.class).converstaionInfo(partnerJid, true);

                ShareActionManager.shareToConversation(context,
                        imConversation,
                        ShareActionManager.buildCTChatMessage(ShareListFragment.ShareType.SHARE, imConversation, null, chatShareModel),
                        null, true, false);
            }
        } catch (Exception e) {
            // Failures are swallowed and are logged only in test builds.
            if (IMSDK.isTest()) {
                LogUtil.e("chat_test", "chatBusObject = " + e.getMessage());
            }
        }
    }

    /**
     * For SHARE it builds a new card from chatShareModel; for other types it uses the passed
     * message. Either way it sets the thread id, biz type and conversation type. Returns null for
     * SHARE when chatShareModel is null, or when the builder throws and message was passed as
     * null.
     */
    public static ImkitChatMessage buildCTChatMessage(ShareListFragment.ShareType shareType,
                                                      IMConversation imConversation,
                                                      ImkitChatMessage message,
                                                      ChatShareModel chatShareModel) {
        if (ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 2) != null) {
            return (ImkitChatMessage) ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 2).accessFunc(2,
                    new Object[]{shareType, imConversation, message, chatShareModel}, null);
        }
        // The match ignores case, so "GroupChat" gives GROUP_CHAT, while "" or any unknown type
        // stays CHAT.
        ConversationType conversationType = ConversationType.CHAT;
        if ("groupchat".equalsIgnoreCase(imConversation.getType())) {
            conversationType = ConversationType.GROUP_CHAT;
        } else if ("chat".equalsIgnoreCase(imConversation.getType())) {
            conversationType = ConversationType.CHAT;
        }

        if (shareType == ShareListFragment.ShareType.SHARE) {
            if (chatShareModel == null) {
                return null;
            }

            try {
                message = ImkitChatMessage.parse(MessageBuilder.creatCardMessageWithImageUrl(
                        conversationType,
                        imConversation.getPartnerId(),
                        chatShareModel.getTitle(),
                        chatShareModel.getMessage(),
                        chatShareModel.getImageUrl(),
                        chatShareModel.getWebpageUrl()));

                // An image value that is not a network URL is stored as base64 data on the card
                // content.
                if (!URLUtils.isNetUrl(chatShareModel.getImageUrl())) {
                    ((IMCardMessage) message.getContent()).setImageBase64(chatShareModel.getImageUrl());
                }
            } catch (MessageBuilderException e) {
                // On failure, message keeps the value passed in.
                e.printStackTrace();
            }
        }

        // Reuses the thread id of the conversation's newest stored message, or "" when it has
        // none.
        IMMessage lastCTMessage = CTChatMessageDbStore.instance().latestMessageForConversation(imConversation.getPartnerId());
        String threadId = "";
        if (lastCTMessage != null) {
            threadId = lastCTMessage.getThreadId();
        }
        if (message != null) {
            message.setThreadId(threadId);
            // The numeric biz type is stored as text, for example 3 becomes "3".
            message.setBizType("" + imConversation.getBizType());
            //设置会话类型
            message.setConversationType(conversationType);
        }

        return message;
    }

    /**
     * Returns up to limt recent conversations as objects holding conversationId, avatarUrl and
     * displayTitle. The array is empty when the SDK is not initialized, the user is not logged in,
     * or there are no conversations.
     */
    public static JSONArray getLatestConversationOnJson(int limt) {
        if (ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 3) != null) {
            return (JSONArray) ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 3).accessFunc(3,
                    new Object[]{limt}, null);
        }
        JSONArray arrayResult = new JSONArray();

        if (!IMSDK.isInited() || !IMSDK.getService(IMLoginService.class).isLogined()) return arrayResult;

        List<IMConversation> lastedConversationList = CTChatConversationDbStore.instance().getLatestConversationsWithLimit(null, limt, true);
        if (lastedConversationList != null && lastedConversationList.size() > 0) {

            for (IMConversation conversation : lastedConversationList) {
                if (lastedConversationList != null) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("conversationId", conversation.getPartnerId()); //conversationId
                        jsonObj.put("avatarUrl", conversation.getAvatarUrl());
                        // An empty display title falls back to StringUtil.encryptUID of the
                        // partner id.
                        jsonObj.put("displayTitle", TextUtils.isEmpty(conversation.getDisplayTitle()) ? StringUtil.encryptUID(conversation.getPartnerId()) : conversation.getDisplayTitle());

                        arrayResult.put(jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return arrayResult;
    }

    /**
     * Changes the passed message in place; conversation and preShareMessage must not be null.
     */
    public static void shareToConversation(Context context, IMConversation conversation, ImkitChatMessage preShareMessage, ShareListFragment shareFrament, boolean needEnter, boolean showToast) {
        if (ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 4) != null) {
            ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 4).accessFunc(4,
                    new Object[]{context, conversation, preShareMessage, shareFrament, new Byte(needEnter ? (byte) 1 : (byte) 0), new Byte(showToast ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        preShareMessage.setPartnerJId(conversation.getPartnerId());
        // Clearing the ids, with "-1" as the message id, makes the copy count as a new outgoing
        // message rather than the original.
        preShareMessage.setMessageId("-1");
        preShareMessage.setLocalId("");
        preShareMessage.setId("");
        preShareMessage.setConversationType(preShareMessage.getConversationType());
        preShareMessage.setMessageDirection(MessageDirection.SEND);
        preShareMessage.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());
        preShareMessage.setSendStatus(MessageSendStatus.SENDING);
        preShareMessage.setSentTime(ChatDateUtil.getCurrentCalendar().getTimeInMillis());
        preShareMessage.setUserInfo(ChatMessageManager.getMe());

        // Deferral happens when either flag is set, so showToast alone also defers the send by
        // 1500 ms.
        if (needEnter || showToast) {
            ShareActionManager.preShareMessage = preShareMessage;
            ShareActionManager.postShare(true);
        } else {
            ChatMessageManager.instance().doShareMessage(preShareMessage, null, needEnter);
        }

        // The success toast is shown whenever needEnter is false, whatever showToast is.
        if (needEnter) { //进入聊天页面
            ChatDetailStartManager.instance(context).gotoChatDetail(conversation);
        } else {
            Toast.makeText(context, Utils.getStringRes(context, R.string.imkit_send_success), Toast.LENGTH_SHORT).show();
        }
        // Closes the share list, if one was given, after the send or schedule.
        if (shareFrament != null) {
            shareFrament.back(true);
        }


    }

    /**
     * Removes any queued run first, so at most one send is pending; it then runs after 1500 ms, or
     * on the next main-loop pass when needDelay is false.
     */
    public static void postShare(boolean needDelay) {
        if (ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 5) != null) {
            ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 5).accessFunc(5, new Object[]{new Byte(needDelay ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
        if (scheduleShare == null) return;
        sHandler.removeCallbacks(scheduleShare);

        if (needDelay) sHandler.postDelayed(scheduleShare, 1500); //sendDelay
        else sHandler.post(scheduleShare);
    }

    /**
     * Stops the timer but leaves preShareMessage in place, so a later postShare can still send it.
     */
    public static void cancelShare() {
        if (ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 6) != null) {
            ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 6).accessFunc(6, new Object[0], null);
            return;
        }

        if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
        if (scheduleShare == null) return;
        sHandler.removeCallbacks(scheduleShare);
    }

    /**
     * Cancels the timer, then returns the pending message only if its partner matches partnerJId,
     * ignoring case, and its sender is the current account. Otherwise it sends the message at once
     * and returns null. A returned message stays in the slot with no timer.
     */
    public static ImkitChatMessage getPreShareMessage(String partnerJId) {
        if (ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 7) != null) {
            return (ImkitChatMessage) ASMUtils.getInterface("307e3b1d3bf3bd93b933a27e9fbcada9", 7).accessFunc(7, new Object[]{partnerJId}, null);
        }

        cancelShare();
        if (preShareMessage == null) return null;

        if (TextUtils.isEmpty(preShareMessage.getPartnerJId()) || TextUtils.isEmpty(preShareMessage.getSenderJId())) {
            postShare(false);
            return null;
        } else if (!preShareMessage.getPartnerJId().equalsIgnoreCase(partnerJId)) {
            postShare(false);
            return null;
        } else if (!preShareMessage.getSenderJId().equalsIgnoreCase(IMSDK.getService(IMLoginService.class).currentAccount())) {
            postShare(false);
            return null;
        } else {
            return preShareMessage;
        }
    }


}
