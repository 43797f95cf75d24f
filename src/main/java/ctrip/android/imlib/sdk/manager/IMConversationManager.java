package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatThreadDbStore;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * Conversations: list, unread counts, read marks, deletion and the local message store, with
 * listeners keyed like the chat listeners ("chat_list_key", "default_key", a conversation id).
 */
public class IMConversationManager extends IMManager implements IMConversationService {
    private static final int HTTP_TIMEOUT = 15 * 1000;
    private static final String DEFAULT_KEY = "default_key";
    private static IMConversationManager inst = new IMConversationManager();

    private final Map<String, IMConversationManagerListener> listenerMap = new HashMap<>();

    public static IMConversationManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        synchronized (listenerMap) {
            listenerMap.clear();
        }
    }

    @Override
    public void fetchConversationList(final int limit, boolean needSync, final IMResultCallBack<List<IMConversation>> callBack) {
        if (needSync) {
            IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(0, new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                    deliver(callBack, CTChatConversationDbStore.instance().getLatestConversationsWithLimit(null, limit, true));
                }
            });
            return;
        }
        deliver(callBack, CTChatConversationDbStore.instance().getLatestConversationsWithLimit(null, limit, true));
    }

    /** The "special" list leaves out IM+ (customer service) conversations. */
    @Override
    public void fetchSpecialConversationList(int limit, boolean needSync, IMResultCallBack<List<IMConversation>> callBack) {
        deliver(callBack, CTChatConversationDbStore.instance().getLatestNotIMPlusConversationsWithLimit(null, limit, true));
    }

    private static <T> void deliver(IMResultCallBack<T> callBack, T result) {
        if (callBack != null) {
            callBack.onResult(result != null ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, result, null);
        }
    }

    @Override
    public IMConversation converstaionInfo(String conversationId, boolean withLatestMessage) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        return CTChatConversationDbStore.instance().conversationInfo(conversationId, withLatestMessage);
    }

    @Override
    public void fetchConversationInfo(String conversationId, boolean withLatestMessage, final IMResultCallBack<IMConversation> callBack) {
        final IMConversation local = converstaionInfo(conversationId, withLatestMessage);
        if (local == null) {
            deliver(callBack, null);
            return;
        }
        IMConversationSyncManager.updateConversationInfo(local, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                if (callBack != null) {
                    callBack.onResult(ErrorCode.SUCCESS, result instanceof IMConversation ? (IMConversation) result : local, exception);
                }
            }
        });
    }

    @Override
    public int allConversationCount() {
        return CTChatConversationDbStore.instance().queryConversationCountByOwnerId();
    }

    @Override
    public int unReadMessageCountInConversation(String conversationId) {
        return CTChatMessageDbStore.instance().unReadCountMessageForConversation(conversationId);
    }

    @Override
    public int allUnreadMessageCount(boolean includeBlocked) {
        if (includeBlocked) {
            return CTChatMessageDbStore.instance().unReadCountForAllConversation();
        }
        return CTChatMessageDbStore.instance().unReadCountForUnBlockConversation(null, -1);
    }

    @Override
    public boolean hasUnReadAtMeMessageInConversation(String conversationId) {
        return CTChatMessageDbStore.instance().containUnreadAtMessageToMeForConversation(conversationId);
    }

    @Override
    public void markLocalMessagesReadInConversation(final String conversationId, final IMResultCallBack callBack, boolean notifyServer) {
        boolean done = CTChatMessageDbStore.instance().updateAllMessageReadedForConversation(conversationId);
        if (done) {
            IMConversation conversation = converstaionInfo(conversationId, true);
            if (conversation != null) {
                conversation.setUnReadCount(0);
                triggerConversationChangeEvent(singleton(conversation));
            }
        }
        if (notifyServer) {
            sendReadReceiptRequest(conversationId, null);
        }
        if (callBack != null) {
            callBack.onResult(done ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
        }
    }

    @Override
    public void sendReadReceiptRequest(String conversationId, final IMResultCallBack callBack) {
        IMMessage latest = CTChatMessageDbStore.instance().latestMessageForConversation(conversationId);
        if (latest == null || TextUtils.isEmpty(latest.getMessageId())) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("partnerJid", conversationId);
        params.put("msgId", latest.getMessageId());
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getAdviceOfReadUrl(), params, statusCallBack(callBack), HTTP_TIMEOUT);
    }

    @Override
    public void deleteRemoteConversation(final String conversationId, boolean forceDelete, final IMResultCallBack callBack) {
        if (TextUtils.isEmpty(conversationId)) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
            return;
        }
        IMConversation conversation = converstaionInfo(conversationId, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("partnerJid", conversationId);
        params.put("type", conversation != null ? conversation.getType() : "chat");
        final boolean force = forceDelete;
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getRemoveConversationUrl(), params, statusCallBack(new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS || force) {
                    CTChatConversationDbStore.instance().deleteConversationAndItsMessagesForId(conversationId);
                    triggerConversationRemoveEvent(conversationId, ErrorCode.SUCCESS);
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, null, exception);
                    }
                } else if (callBack != null) {
                    callBack.onResult(ErrorCode.FAILED, null, exception);
                }
            }
        }), HTTP_TIMEOUT);
    }

    @Override
    public boolean deleteMessage(IMMessage message) {
        if (message == null) {
            return false;
        }
        if (!TextUtils.isEmpty(message.getMessageId())) {
            return CTChatMessageDbStore.instance().deleteMessageWithMessageId(message, message.getMessageId());
        }
        return CTChatMessageDbStore.instance().deleteMessageWithLocalId(message.getLocalId());
    }

    @Override
    public void saveMessageToLocal(IMMessage message, IMResultCallBack callBack, boolean notifyConversation) {
        boolean saved = message != null && CTChatMessageDbStore.instance().insertMessage(message);
        if (saved && notifyConversation) {
            IMConversation conversation = converstaionInfo(message.getPartnerJId(), true);
            if (conversation != null) {
                triggerConversationChangeEvent(singleton(conversation));
            }
        }
        if (callBack != null) {
            callBack.onResult(saved ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, message, null);
        }
    }

    @Override
    public List<IMMessage> messagesInConversation(String conversationId, IMMessage beforeMessage, int limit) {
        if (beforeMessage == null) {
            return CTChatMessageDbStore.instance().latestMessagesForConversationAndLimit(conversationId, limit);
        }
        return CTChatMessageDbStore.instance().messagesBeforeTimestampForConversationAndLimit(conversationId, limit, beforeMessage.getSentTime());
    }

    @Override
    public void latestMessagesInConversation(String conversationId, int limit, IMResultCallBack<List<IMMessage>> callBack) {
        deliver(callBack, messagesInConversation(conversationId, null, limit));
    }

    @Override
    public void fetchLatestMessagesInConversation(final String conversationId, final int limit, final IMResultCallBack<List<IMMessage>> callBack) {
        IMConversation conversation = converstaionInfo(conversationId, false);
        if (conversation == null) {
            latestMessagesInConversation(conversationId, limit, callBack);
            return;
        }
        long start = Math.max(0L, StringUtil.toLong(conversation.getMsgIdSyncAt()));
        IMConversationSyncManager.syncLatestMessagesForOneConversation(conversationId, start, 0L, new IMResultCallBack<List<IMMessage>>() {
            @Override
            public void onResult(ErrorCode errorCode, List<IMMessage> result, Exception exception) {
                latestMessagesInConversation(conversationId, limit, callBack);
            }
        }, false);
    }

    @Override
    public void fetchHistoryMessagesInConversation(final String conversationId, final IMMessage beforeMessage, final int limit, final IMResultCallBack<List<IMMessage>> callBack) {
        List<IMMessage> local = messagesInConversation(conversationId, beforeMessage, limit);
        if (local != null && local.size() >= limit || beforeMessage == null || TextUtils.isEmpty(beforeMessage.getMessageId())) {
            deliver(callBack, local);
            return;
        }
        long end = StringUtil.toLong(beforeMessage.getMessageId());
        IMConversationSyncManager.syncLatestMessagesForOneConversation(conversationId, 0L, end, new IMResultCallBack<List<IMMessage>>() {
            @Override
            public void onResult(ErrorCode errorCode, List<IMMessage> result, Exception exception) {
                deliver(callBack, messagesInConversation(conversationId, beforeMessage, limit));
            }
        }, false);
    }

    @Override
    public void updateMessageLocalExtStatusInConversation(String conversationId, IMMessage message, MessagePlayStatus status) {
        if (message == null || status == null) {
            return;
        }
        message.setPlayStatus(status);
        if (!TextUtils.isEmpty(message.getMessageId())) {
            CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(conversationId, message.getMessageId(), status.getValue());
        } else {
            CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(conversationId, message.getLocalId(), status.getValue());
        }
    }

    /** Stores the message's extend (which carries the like state) back into its row. */
    public boolean updateMsgLocalExtLikeStatusInConversation(IMMessage message) {
        return message != null && CTChatMessageDbStore.instance().updateMsgExtendForConversationAndMsgId(message);
    }

    public IMMessage searchLocalMsgById(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        return CTChatMessageDbStore.instance().messageForId(messageId);
    }

    @Override
    public void fetchThreadInfo(final String threadId, final IMResultCallBack<IMThreadInfo> callBack) {
        if (TextUtils.isEmpty(threadId)) {
            deliver(callBack, null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("threadId", threadId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getThreadInfoUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject response, Exception exception) {
                JSONObject thread = response == null ? null : response.optJSONObject("thread");
                if (errorCode != ErrorCode.SUCCESS || thread == null) {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, CTChatThreadDbStore.instance().threadForId(threadId), exception);
                    }
                    return;
                }
                IMThreadInfo info = new IMThreadInfo();
                info.setThreadId(thread.optString("threadId", threadId));
                info.setSubject(thread.optString("subject"));
                info.setNativeLink(thread.optString("nativeLink"));
                info.setH5Link(thread.optString("h5Link"));
                info.setHybridLink(thread.optString("hybirdLink"));
                JSONObject ext = thread.optJSONObject("extPropertys");
                info.setExtend(ext == null ? null : ext.toString());
                CTChatThreadDbStore.instance().insertThread(info);
                if (callBack != null) {
                    callBack.onResult(ErrorCode.SUCCESS, info, null);
                }
            }
        }, HTTP_TIMEOUT);
    }

    /** Sets or clears "do not disturb" for a conversation on the server ("chat" or "groupchat"). */
    public void muteConversation(String conversationId, String type, boolean mute, IMResultCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("partnerJid", conversationId);
        params.put("type", type);
        params.put("isBlock", mute);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getMuteConversationStatusUrl(), params, statusCallBack(callBack), HTTP_TIMEOUT);
    }

    private static IMResultCallBack<JSONObject> statusCallBack(final IMResultCallBack callBack) {
        return new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject response, Exception exception) {
                if (callBack == null) {
                    return;
                }
                JSONObject status = response == null ? null : response.optJSONObject("status");
                boolean ok = errorCode == ErrorCode.SUCCESS && status != null && status.optInt("code", -1) == 0;
                callBack.onResult(ok ? ErrorCode.SUCCESS : ErrorCode.FAILED, response, exception);
            }
        };
    }

    @Override
    public int getSyncStatus() {
        return IMConversationSyncManager.instance().getSyncStatus();
    }

    @Override
    public void addConversationListener(IMConversationManagerListener listener, String listenerType) {
        if (listener == null) {
            return;
        }
        synchronized (listenerMap) {
            listenerMap.put(TextUtils.isEmpty(listenerType) ? DEFAULT_KEY : listenerType, listener);
        }
    }

    @Override
    public void removeConversationListener(IMConversationManagerListener listener, String listenerType) {
        if (listener == null) {
            return;
        }
        String key = TextUtils.isEmpty(listenerType) ? DEFAULT_KEY : listenerType;
        synchronized (listenerMap) {
            if (listener.equals(listenerMap.get(key))) {
                listenerMap.remove(key);
            }
        }
    }

    private List<IMConversationManagerListener> listeners() {
        synchronized (listenerMap) {
            return new ArrayList<>(listenerMap.values());
        }
    }

    /** Tells the conversation's own listener about it, and every list listener about all. */
    public void triggerConversationChangeEvent(final List<IMConversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        final List<IMConversation> copy = new ArrayList<>(conversations);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, IMConversationManagerListener> snapshot;
                synchronized (listenerMap) {
                    snapshot = new HashMap<>(listenerMap);
                }
                for (Map.Entry<String, IMConversationManagerListener> entry : snapshot.entrySet()) {
                    IMConversationManagerListener listener = entry.getValue();
                    IMConversation own = null;
                    for (IMConversation conversation : copy) {
                        if (conversation != null && StringUtil.equalsIgnoreCase(conversation.getPartnerId(), entry.getKey())) {
                            own = conversation;
                        }
                    }
                    if (own != null) {
                        listener.onConversationChanged(own);
                    } else {
                        listener.onConversationChanged(copy);
                    }
                }
            }
        });
    }

    public void triggerConversationRemoveEvent(final String conversationId, final IMResultCallBack.ErrorCode errorCode) {
        final List<IMConversationManagerListener> targets = listeners();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IMConversationManagerListener listener : targets) {
                    listener.onConversationRemove(conversationId, errorCode);
                }
            }
        });
    }

    public void triggerConversationSyncEvent(final int status, final boolean isInStandardTime) {
        final List<IMConversationManagerListener> targets = listeners();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IMConversationManagerListener listener : targets) {
                    listener.onConversationSyncStatusChange(status, isInStandardTime);
                }
            }
        });
    }

    private static List<IMConversation> singleton(IMConversation conversation) {
        List<IMConversation> list = new ArrayList<>(1);
        list.add(conversation);
        return list;
    }
}
