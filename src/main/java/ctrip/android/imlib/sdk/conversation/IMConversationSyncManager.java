/*
 * Keeps the local chat database in step with the server in two phases: first the conversation
 * list, then the latest messages of each active conversation. A public entry point hands work to a
 * worker thread, checks a 30-second throttle, and pages the conversation list by server
 * last-message time, writing conversations, group info and user info to the stores and saving the
 * paging cursor as a sync flag. When the list is done or fails, messages are pulled for active
 * conversations ten at a time, and each batch goes through parseMessages, which merges server data
 * with stored rows, inserts them and advances the conversation's sync markers. Static state
 * (syncTasks, lastSyncTime, syncStatus, lastSyncTimeStamp, sessionRetryMap) is shared by every
 * call; startSync sets it and stopSync resets it and broadcasts completion. Every method first
 * asks ASMUtils for a handler and, when one is returned, hands the call to it and skips its own
 * body.
 */
package ctrip.android.imlib.sdk.conversation;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.Conversation;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.entity.SyncFlag;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatSQLiteOpenHelper;
import ctrip.android.imlib.sdk.db.store.CTChatSyncFlagStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.support.IMAudioDownloader;
import ctrip.android.imlib.sdk.thread.IMIOThreadPool;
import ctrip.android.imlib.sdk.thread.IMRunnable;
import ctrip.android.imlib.sdk.thread.IMThreadController;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.XmppUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton manager; doOnStart and reset override IMManager hooks so that the shared sync counters
 * and ownerId follow the logged-in account.
 */
public class IMConversationSyncManager extends IMManager {
    /**
     * Sync-flag key holding the server lastMessageTime cursor of the conversation list; read once
     * before the first page and overwritten after every page that parses fully.
     */
    private static final String SYNC_COLUMN_NAME = "LAST_CONVERSATIONS_SYNC_TIME";
    /**
     * Sent as pageSize in every per-conversation message criterion, in both the bulk pull and the
     * single-conversation pull.
     */
    private static final long COMMON_PAGE_SIZE = 100L;
    /**
     * Also the test for whether more batches remain: a batch of exactly 10 makes the response
     * handler request the rest, a smaller batch ends the message phase.
     */
    private static final int kSyncConversationsMessagePageSize = 10;// 增量同步拉取消息时每次请求的Conversation数量
    private static IMLogger logger = IMLogger.getLogger(IMConversationSyncManager.class);

    /**
     * Keyed by taskId; a failed conversation-list request puts value 1 here, stopSync removes the
     * task's key and clearSyncTasks empties the whole map.
     */
    public static HashMap<String, Object> sessionRetryMap = new HashMap<>();
    private static HashMap<String, Object> messageRetryMap = new HashMap<>();
    private static final String TAG = "IMConversationSyncManager";

    /**
     * Created eagerly when the class loads, so instance() never returns null unless a handler
     * supplies something else.
     */
    private static IMConversationSyncManager inst = new IMConversationSyncManager();

    public static IMConversationSyncManager instance() {
        // When ASMUtils.getInterface returns a handler for this key and index, the call and its
        // arguments go to accessFunc and the code below is skipped; every method and callback in
        // this class starts with the same check.
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 1) != null) {
            return (IMConversationSyncManager) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 1).accessFunc(1, new Object[0], null);
        }

        return inst;
    }

    @Override
    public void doOnStart() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 2) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Zeroes syncTasks and syncStatus so that counters left by an earlier session cannot make
        // isCanSync refuse the first sync of this one.
        clearSyncTasks();
        // Bound here and compared with the current account when the list response arrives; a
        // mismatch then aborts that response.
        ownerId = IMLoginManager.instance().currentAccount();
    }

    @Override
    public void reset() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 3) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // An empty ownerId is rebound to the current account by the next list request or message
        // pull, which both test isEmpty first.
        ownerId = "";
    }

    /**
     * Public entry point for a full sync. syncType 4 to 7 also send a global sync broadcast and 3
     * skips the counters in startSync; callBack gets SUCCESS, FAILED or EXCEPTION, always with
     * null data, and may get none at all when the throttle refuses.
     */
    public void syncAllConversationsInfoAndMessages(final int syncType, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 4) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 4).accessFunc(4, new Object[]{new Integer(syncType), callBack}, this);
            return;
        }

        // Without login info the call ends here and callBack is never invoked.
        if (IMLoginManager.instance().currentLoginInfo() == null) {
            logger.e("syncAllConversationsInfoAndMessages return because logininfo is null");
            return;
        }

        // One id per call, passed through every list page and message batch and used as the key in
        // sessionRetryMap.
        final String taskId = UUID.randomUUID().toString();
        // The config flag only chooses which executor runs the private overload; that overload
        // posts the real work through ThreadUtils.getCovWork in either case.
        if (useNewThreadPool()) {
            IMIOThreadPool.execute(new IMRunnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("964b98d682cad8f041ec96eb4b0c83f4", 1) != null) {
                        ASMUtils.getInterface("964b98d682cad8f041ec96eb4b0c83f4", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    super.run();
                    syncAllConversationsInfoAndMessages(syncType, taskId, callBack);
                }
            });
        } else {
            ThreadUtils.getCovWork(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("27f9139c7a24b1ac3139661719ccb69f", 1) != null) {
                        ASMUtils.getInterface("27f9139c7a24b1ac3139661719ccb69f", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    syncAllConversationsInfoAndMessages(syncType, taskId, callBack);
                }
            });
        }
    }

    /**
     * Reads new_thread_pool from the IM core config JSON: 0 gives false, any other number gives
     * true. With no config, no key, or content that fails to parse, the result is true; for
     * example {"new_thread_pool":0} gives false and {} gives true.
     */
    private boolean useNewThreadPool() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 5) != null) {
            return (boolean) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 5).accessFunc(5, new Object[0], this);
        }

        try {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = IMCoreConfigManager.instance().getIMCoreConfig();
            if (configModel != null) {
                JSONObject configS = new JSONObject(configModel.configContent);
                // optInt falls back to 1 when the key is absent, which selects the thread pool.
                int up = configS.optInt("new_thread_pool", 1);
                return up != 0;
            }
        } catch (Exception ignored) {

        }
        return true;
    }

    /**
     * Runs the throttle check and the first list request on a getCovWork worker and returns at
     * once. The broadcast for types 4 to 7 is sent right after posting, whether or not the
     * throttle then lets the sync run, and before any data arrives.
     */
    private void syncAllConversationsInfoAndMessages(final int syncType, final String taskId, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 6) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 6).accessFunc(6, new Object[]{new Integer(syncType), taskId, callBack}, this);
            return;
        }

        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fdbebe137d641d2f6e95e8c2ebca816d", 1) != null) {
                    ASMUtils.getInterface("fdbebe137d641d2f6e95e8c2ebca816d", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // Any exception in the throttle check, startSync or the flag read is swallowed,
                // and then callBack is not invoked.
                try {
                    // Refused when a sync is counted and less than 30 s have passed since the last
                    // start; a refused call does nothing further and never calls callBack.
                    if (isCanSync(syncType)) {
                        // Increments syncTasks and stamps lastSyncTime before the request goes
                        // out, so a second call within 30 s is refused until stopSync zeroes
                        // syncTasks.
                        startSync(taskId, syncType);
                        SyncFlag flag = CTChatSyncFlagStore.instance().syncFlagForName(SYNC_COLUMN_NAME);

                        // 没有同步记录时，主App从0开始，其他情况用-1
                        String lastTime = IMSDKConfig.isMainApp() ? "0" : "-1";
                        // A stored cursor wins over the default; it is the server lastMessageTime
                        // saved after the last fully parsed page.
                        if (flag != null) {
                            lastTime = flag.getSyncFlagValue();
                        }

                        // Starts the first page; later pages recurse from the response handler
                        // with the cursor returned by the server.
                        getLatestConversationsWithLastMessageTime(
                                lastTime, syncType, taskId, callBack, false);
                    }
                } catch (Exception e) {
                }

            }
        });

        // 对这几种同步类型广播同步通知
        if (syncType == 4 || syncType == 5 || syncType == 6 || syncType == 7) {
            sendNotifySync();
        }
    }

    /**
     * Uses the global Context.sendBroadcast, unlike sendSyncFinishBroadCast, which goes through
     * LocalBroadcastManager and only reaches receivers in this process.
     */
    private static void sendNotifySync() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 7) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 7).accessFunc(7, new Object[0], null);
            return;
        }

        Intent intent = new Intent();
        intent.setAction("CHAT_NOTIFICATION_SYNC");
        IMSDK.getContext().sendBroadcast(intent);
    }

    // 按最后消息时间增量拉取会话列表
    private void getLatestConversationsWithLastMessageTime(
            final String lastTime,
            final int syncType,
            final String taskId,
            final IMResultCallBack callBack,
            boolean isRetry) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 8) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 8).accessFunc(8, new Object[]{lastTime, new Integer(syncType), taskId, callBack, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Captures the account at request time; the response handler compares ownerId with the
        // account again so that an account switch during the request drops the response.
        String account = IMLoginManager.instance().currentAccount();
        if (TextUtils.isEmpty(ownerId) || !ownerId.equalsIgnoreCase(account)) {
            ownerId = account;
        }

        String requestUrl = IMUrlConfig.getLatestConversationsUrl();
        HashMap<String, Object> requestParam = new HashMap<>();
        // The cursor string becomes a long: "-1" is sent as -1, and an empty or non-numeric string
        // is sent as 0.
        requestParam.put("lastMessageTime", getLastSyncTimestampServer(lastTime));
        IMHttpClientManager.instance()
                .asyncPostRequestUtilForeground(
                        requestUrl,
                        requestParam,
                        new IMResultCallBack<JSONObject>() {
                            @Override
                            public void onResult(ErrorCode errorCode, JSONObject response, final Exception exception) {
                                if (ASMUtils.getInterface("aa9faf7755e772b56c0fca87c92bddcd", 1) != null) {
                                    ASMUtils.getInterface("aa9faf7755e772b56c0fca87c92bddcd", 1).accessFunc(1, new Object[]{errorCode, response, exception}, this);
                                    return;
                                }

                                // A response that is not SUCCESS or is null goes to the failure
                                // branch at the end of this handler.
                                if (errorCode == ErrorCode.SUCCESS && response != null) {
                                    try {
                                        // Only logs when parsing runs on the main thread;
                                        // processing continues on that thread.
                                        if (Looper.myLooper() == Looper.getMainLooper()) {
                                            logger.e("start parse main thread running");
                                        }

                                        // getLong, getBoolean and getJSONArray throw when a key is
                                        // missing, which sends control to the catch below:
                                        // messages are still pulled and callBack gets EXCEPTION.
                                        long lastMessageTime = response.getLong("lastMessageTime");
                                        boolean haveRest = response.getBoolean("haveRest"); // 是否还有剩余
                                        JSONArray conversations = response.getJSONArray("conversations");
                                        // A page that names any conversation asks the connection
                                        // service to connect.
                                        if (conversations != null && conversations.length() > 0) {
                                            // 收到新的会话时确保连接
                                            IMSDK.getService(IMConnectionService.class).connect(false, null);
                                        }
                                        String tempOwnerId = IMLoginManager.instance().currentAccount();
                                        // If the account changed since the request, the sync is
                                        // stopped, callBack gets FAILED, and nothing from this
                                        // page is written; the message phase is not started
                                        // either.
                                        if (!StringUtil.equalsIgnoreCase(ownerId, tempOwnerId)) {
                                            stopSync(taskId, syncType);
                                            if (callBack != null) {
                                                callBack.onResult(ErrorCode.FAILED, null, null);
                                            }
                                            return;
                                        }

                                        // An empty final page leaves the cursor unchanged, reports
                                        // SUCCESS at once and starts the message phase, which
                                        // calls stopSync when it finishes. An empty page with
                                        // haveRest true falls through instead, saves the new
                                        // cursor and requests the next page.
                                        if ((conversations == null || conversations.length() == 0) && !haveRest) {
                                            pullMessagesByActivityConversationV2(taskId, syncType);
                                            if (callBack != null) {
                                                callBack.onResult(ErrorCode.SUCCESS, null, null);
                                            }
                                            return;
                                        }

                                        // conversationCount is the raw page size, including
                                        // entries later skipped by the null or bizType checks.
                                        int conversationCount;
                                        List<IMConversation> updateConversationList = new ArrayList<>();
                                        conversationCount = conversations.length();
                                        for (int i = 0; i < conversationCount; i++) {
                                            JSONObject jConversation = conversations.getJSONObject(i);
                                            if (jConversation == null) {
                                                continue;
                                            }
                                            // bizType is read as an int and passed to
                                            // IMLibUtil.noNeedInsertCov as a string; a filtered
                                            // entry is not written and is left out of the change
                                            // event.
                                            int bizType = jConversation.optInt("bizType", 0);
                                            boolean noNeedInsertCov =
                                                    IMLibUtil.noNeedInsertCov(String.valueOf(bizType));

                                            if (noNeedInsertCov) {
                                                continue;
                                            }

                                            // Each field falls back to an empty string, 0 or false
                                            // when the server omits it.
                                            String partnerId = jConversation.optString("partnerJid", "");
                                            String type = jConversation.optString("type", "");
                                            String avatarUrl = jConversation.optString("avatar", "");
                                            String title = jConversation.optString("name", "");
                                            int unreadCount = jConversation.optInt("unreadCount");
                                            long unreadTimeline = jConversation.optLong("unreadTimeline");
                                            boolean isBlock = jConversation.optBoolean("isBlock", false);
                                            long createTime = jConversation.optLong("createAt", 0);
                                            long timeStamp = jConversation.optLong("lastTimestamp", 0);

                                            long newMsgId = jConversation.optLong("lastMsgId", 0);
                                            String lastActivityTime = String.valueOf(timeStamp);
                                            String latestMsg = jConversation.optString("lastMessage", "");
                                            int latestMsgType = jConversation.optInt("msgType", 0);


                                            // Before the conversation row is updated, a server
                                            // unread count of 0 marks every stored message of that
                                            // conversation as read.
                                            if (unreadCount == 0) {
                                                CTChatMessageDbStore.instance()
                                                        .updateAllMessageReadedForConversation(partnerId);
                                            }

                                            // Reusing the stored row keeps fields this page does
                                            // not send, such as msgIdSyncAt, which is the start
                                            // point of the next message pull; a new row only has
                                            // owner and partner set.
                                            IMConversation conversation =
                                                    CTChatConversationDbStore.instance()
                                                            .conversationForId(partnerId);

                                            if (conversation == null) {
                                                conversation = new IMConversation();
                                                conversation.setOwnerId(ownerId);
                                                conversation.setPartnerId(partnerId);
                                            }
                                            conversation.setType(type);
                                            conversation.setAvatarUrl(avatarUrl);
                                            conversation.setTitle(title);
                                            conversation.setIsBlock(isBlock);
                                            // Stored as a string, "0" when the server sent no
                                            // createAt.
                                            conversation.setCreateTime(createTime + "");
                                            conversation.setBizType(bizType);

                                            conversation.setLastActivityTime(lastActivityTime); // lastmsgtime;
                                            logger.e("conversationdid: " + partnerId + ", lastservermsgid: " + newMsgId);
                                            // Overwritten from the server's lastMsgId on every
                                            // page; parseMessages later only raises it.
                                            conversation.setLastServerMsgId(newMsgId + "");

                                            // first insert to db
                                            CTChatConversationDbStore.instance()
                                                    .insertConversation(conversation, false);

                                            updateConversationList.add(conversation);

                                            // Group conversations refresh the group's name and
                                            // avatar from the conversation title and avatar; a
                                            // group not yet stored is created with group type
                                            // "1000".
                                            if ("groupchat".equalsIgnoreCase(type)) {
                                                // update group info
                                                GroupInfo group =
                                                        CTChatGroupInfoDbStore.instance()
                                                                .getGroupInfoByGroupId(partnerId);
                                                if (group == null) {
                                                    group = new GroupInfo();
                                                    group.setConversationID(partnerId);
                                                    group.setGroupType("1000"); // 默认
                                                }
                                                group.setGroupName(title);
                                                group.setGroupAvatar(avatarUrl);

                                                CTChatGroupInfoDbStore.instance()
                                                        .insertGroupInfoWithEntity(group);
                                            } else if ("chat".equalsIgnoreCase(type)) {
                                                // update userinfo
                                                IMUserInfo user = CTChatUserInfoDbStore.instance().userForID(partnerId);

                                                // Single chats upsert the partner's user row with
                                                // title as nick and the avatar; conversations of any
                                                // other type get only the conversation row.
                                                if (user != null) {
                                                    user.setPortraitUrl(avatarUrl);
                                                    user.setNick(title);
                                                } else {
                                                    user = new IMUserInfo();
                                                    user.setUserID(partnerId);
                                                    user.setPortraitUrl(avatarUrl);
                                                    user.setNick(title);
                                                }

                                                CTChatUserInfoDbStore.instance().insertUserInfo(user);
                                            }
                                        }

                                        IMLoginManager.judgeAndCacheIMUser();

                                        // One change event per page with every written
                                        // conversation; the list can be empty when all entries
                                        // were skipped.
                                        IMConversationManager.instance()
                                                .triggerConversationChangeEvent(updateConversationList);
                                        // Saved only after the whole page is written. For example,
                                        // a page returning lastMessageTime 5000 with haveRest true
                                        // stores "5000", and the next request sends
                                        // lastMessageTime 5000.
                                        CTChatSyncFlagStore.instance().insertSyncFlag(SYNC_COLUMN_NAME, lastMessageTime + "");

                                        // 还有剩余则继续拉取
                                        if (haveRest) {
                                            // The next page reuses taskId and callBack, so
                                            // callBack is only invoked when the last page, a
                                            // failure or an exception ends the chain.
                                            getLatestConversationsWithLastMessageTime("" + lastMessageTime, syncType, taskId, callBack, true);
                                        } else {
                                            // The list phase ends before the message phase starts.
                                            // stopSync sets syncStatus to 1, so the stopSync calls
                                            // made when the message phase finishes return at once
                                            // without a second broadcast or event.
                                            stopSync(taskId, syncType);
                                            if (callBack != null) {
                                                callBack.onResult(ErrorCode.SUCCESS, null, null);
                                            }

                                            // 启动消息同步
                                            pullMessagesByActivityConversationV2(
                                                    taskId, syncType);
                                        }
                                    } catch (Exception e) {
                                        // Even after a parse error the message phase still runs;
                                        // stopSync is left to that phase, which calls it when it
                                        // ends.
                                        pullMessagesByActivityConversationV2(taskId, syncType);
                                        if (callBack != null) {
                                            callBack.onResult(ErrorCode.EXCEPTION, null, null);
                                        }
                                    }
                                } else {
                                    // error
                                    stopSync(taskId, syncType);

                                    pullMessagesByActivityConversationV2(taskId, syncType);

                                    // stopSync has just removed this task's key, so the entry put
                                    // here stays until clearSyncTasks; nothing in this class reads
                                    // it.
                                    if (!sessionRetryMap.containsKey(taskId)) {
                                        sessionRetryMap.put(taskId, 1);
                                    }
                                    if (callBack != null) {
                                        callBack.onResult(ErrorCode.FAILED, null, null);
                                    }
                                }
                            }
                        },
                        30000);
    }

    /**
     * Returns 0 for a null, empty or non-numeric cursor, otherwise the parsed value, negative
     * values included.
     */
    private static long getLastSyncTimestampServer(String time) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 9) != null) {
            return (long) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 9).accessFunc(9, new Object[]{time}, null);
        }

        if (!TextUtils.isEmpty(time)) {
            try {
                return Long.parseLong(time);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 获取需要同步的会话
     */
    private List<Conversation> getNeedSyncMsgConversations() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 10) != null) {
            return (List<Conversation>) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 10).accessFunc(10, new Object[0], this);
        }

        logger.d("getNeedSyncMsgConversations");
        // The store may return null; the log then reports a count of 0 and the caller treats null
        // like an empty list.
        List<Conversation> conversations = CTChatConversationDbStore.instance().allActiveConversations();
        logger.d("getNeedSyncMsgConversations end & count = %d", conversations != null ? conversations.size() : 0);
        return conversations;
    }

    // 启动消息同步
    private void pullMessagesByActivityConversationV2(final String taskId, final int syncType) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 11) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 11).accessFunc(11, new Object[]{taskId, new Integer(syncType)}, this);
            return;
        }

        // Same rebinding as the list request, because the message phase can start without a list
        // page having run.
        String account = IMLoginManager.instance().currentAccount();
        if (TextUtils.isEmpty(ownerId) || !ownerId.equalsIgnoreCase(account)) {
            ownerId = account;
        }

        // The stored conversation list is read on the calc thread, not on the HTTP callback thread
        // that usually calls this.
        IMThreadController.runOnCalcThread(new IMRunnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2bbfd77d237532ab3d31298b0f0c2513", 1) != null) {
                    ASMUtils.getInterface("2bbfd77d237532ab3d31298b0f0c2513", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                super.run();

                final List<Conversation> allConversationList = getNeedSyncMsgConversations();
                // With no active conversations the sync ends here and no message request is sent.
                if (allConversationList == null || allConversationList.size() <= 0) {
                    stopSync(taskId, syncType);
                } else {
                    logger.e("start parse & allConversationList count = " + allConversationList.size());
                    // canRetry true allows one retry of a batch that fails with FAILED.
                    syncLatestMessagesForConversationListV2(allConversationList, "retry", taskId, syncType, true);
                }
            }
        });
    }

    /**
     * Sends one bulk request for the first ten conversations of the list and, from the response
     * handler, recurses with the rest. Every path ends in stopSync: empty list, no valid IDs, last
     * batch done, failure or exception.
     */
    private void syncLatestMessagesForConversationListV2(
            final List<Conversation> allConversationList,
            final String pullType,
            final String taskId,
            final int syncType,
            final boolean canRetry) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 12) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 12).accessFunc(12, new Object[]{allConversationList, pullType, taskId, new Integer(syncType), new Byte(canRetry ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        List<Conversation> conversationList = null;
        try {
            // Also where the batch chain ends when the remaining list worked out after a full
            // batch is empty.
            if (allConversationList == null || allConversationList.size() <= 0) {
                stopSync(taskId, syncType);
                return;
            }

            logger.e("start parse & allConversationList count = " + allConversationList.size());
            // subList is a view of the first ten. For example, 23 active conversations give
            // batches of 10, 10 and 3, and the batch of 3 ends the sync; exactly 20 give two
            // batches and then a call with an empty list.
            if (allConversationList.size() > kSyncConversationsMessagePageSize) {
                conversationList = allConversationList.subList(0, kSyncConversationsMessagePageSize);
            } else {
                conversationList = allConversationList;
            }
            // Each batch fires sync event 0 at its start and event 1 with success or failure at
            // its end.
            IMChatManager.instance().triggerMessageSyncEvent(0, false);
            long localLastMessageTime = System.currentTimeMillis();

            HashMap<String, Object> requestParam = new HashMap<>();

            com.alibaba.fastjson.JSONArray conversationArray = new com.alibaba.fastjson.JSONArray();
            for (Conversation conversation : conversationList) {
                if (conversation == null) {
                    continue;
                }
                // IDs that fail the digit-and-letter check are logged as o_im_invalid_jid traces
                // and left out of the request, but stay in the list used to work out the next
                // batch.
                if (conversation.getConversationID() instanceof String
                        && StringUtil.isDigitAndLetterMix(
                        conversation.getConversationID())) {
                    // 从已同步的msgId开始拉取
                    long start = 0;
                    String msgidASync = conversation.getMsgIdSyncAt();
                    if (!TextUtils.isEmpty(msgidASync)) {
                        // A stored msgIdSyncAt of 0 or more becomes startMsgId; an empty or
                        // negative value keeps 0, for example "12345" gives 12345 and "" gives 0.
                        long syncV = StringUtil.toLong(msgidASync);
                        if (syncV >= 0) {
                            start = syncV;
                        }
                    }

                    com.alibaba.fastjson.JSONObject criteria = new com.alibaba.fastjson.JSONObject();
                    criteria.put("pageSize", COMMON_PAGE_SIZE);

                    // Chat type 2 maps to "groupchat"; 1 and every other value map to "chat".
                    String t = "chat";
                    if (conversation.getChatType() == 2) {
                        t = "groupchat";
                    } else if (conversation.getChatType() == 1) {
                        t = "chat";
                    }

                    criteria.put("chatType", t);
                    // endMsgId 0 is sent for every conversation in the bulk pull, whereas the
                    // single-conversation pull passes the caller's end.
                    criteria.put("endMsgId", 0);
                    criteria.put("partnerJid", conversation.getConversationID());
                    criteria.put("startMsgId", start);
                    conversationArray.add(criteria);
                } else {
                    Map<String, String> tags = new HashMap<>();
                    tags.put("o_im_invalid_jid", conversation.getConversationID());
                    CtripActionLogUtil.logTrace("o_im_invalid_jid", tags);
                }
            }

            // When no ID in the batch is valid the whole sync stops here, and later batches are
            // not requested.
            if (conversationArray.size() == 0) {
                stopSync(taskId, syncType);
                return;
            }

            requestParam.put("latestMsgCriteria", conversationArray);
            String requestUrl = IMUrlConfig.getConversationLatestMessagesUrlINBulk();

            // Random value written in the start and end log lines of this batch's parsing so that
            // the two lines can be paired.
            final String logTag = "" + Math.random();

            // The batch view is captured for the callback, which compares its size with 10 and
            // removes it from the full list to get the remainder.
            final List<Conversation> finalConversationList = conversationList;

            IMHttpClientManager.instance()
                    .asyncPostRequestUtilForeground(
                            requestUrl,
                            requestParam,
                            new IMResultCallBack<JSONObject>() {
                                @Override
                                public void onResult(ErrorCode errorCode, JSONObject response, final Exception exception) {
                                    if (ASMUtils.getInterface("ae25b60a4e4045ed9b8842124a8e6ff8", 1) != null) {
                                        ASMUtils.getInterface("ae25b60a4e4045ed9b8842124a8e6ff8", 1).accessFunc(1, new Object[]{errorCode, response, exception}, this);
                                        return;
                                    }

                                    if (errorCode == ErrorCode.SUCCESS && response != null) {
                                        try {
                                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                                logger.e("start parse main thread running");
                                            }

                                            // An absent or empty convMsgs still continues with
                                            // later batches when this batch was full, and
                                            // otherwise ends the sync with event 1 and true.
                                            JSONArray jarray = response.optJSONArray("convMsgs");
                                            if (jarray == null || jarray.length() == 0) {
                                                if (finalConversationList.size() == kSyncConversationsMessagePageSize) {
                                                    List<Conversation> leftconversatinList = new ArrayList<>();
                                                    // The remainder is a copy of the full list minus
                                                    // this batch; removeAll matches with
                                                    // Conversation.equals, and the batch elements come
                                                    // from that same list.
                                                    leftconversatinList.addAll(allConversationList);
                                                    leftconversatinList.removeAll(finalConversationList);
                                                    if (leftconversatinList.size() > 0) {
                                                        syncLatestMessagesForConversationListV2(
                                                                leftconversatinList,
                                                                pullType,
                                                                taskId,
                                                                syncType,
                                                                true);
                                                    } else {
                                                        stopSync(taskId, syncType);

                                                        IMChatManager.instance()
                                                                .triggerMessageSyncEvent(
                                                                        1,
                                                                        true);
                                                    }
                                                } else {
                                                    stopSync(taskId, syncType);
                                                    IMChatManager.instance()
                                                            .triggerMessageSyncEvent(
                                                                    1,
                                                                    true);
                                                }

                                                return;
                                            }
                                            // Receipts and local-ID mappings are parsed once per
                                            // response, keyed by partnerJid, and given to
                                            // parseMessages for every conversation in it.
                                            HashMap<String, ArrayList> receiptsMessagesPackage =
                                                    parseReceiptsMessages(
                                                            response.optJSONArray("adviceMsgs"));
                                            HashMap<String, ArrayList> localIDsAndMsgID =
                                                    parseLocalIdMappingWithMsgId(
                                                            response.optJSONArray("localIds"));
                                            int jarrayCount = jarray.length();

                                            List<IMConversation> updateConversationList = new ArrayList<>();
                                            logger.e("start parse detail data in & tag = " + logTag);
                                            for (int i = 0; i < jarrayCount; i++) {
                                                JSONObject convO = jarray.getJSONObject(i);
                                                String partnerJid = convO.optString("partnerJid", "");
                                                // Read from the store again, so parseMessages
                                                // updates the row as it is stored now, including
                                                // sync markers written by the list phase.
                                                IMConversation conversation =
                                                        CTChatConversationDbStore.instance()
                                                                .conversationForId(partnerJid);


                                                // A conversation with no messages is left out of the
                                                // change event, and its userInfos are not read.
                                                JSONArray msgArray = convO.optJSONArray("messages");
                                                if (msgArray == null || msgArray.length() == 0) {
                                                    continue;
                                                }

                                                // hasMore false and end -1 mean the end-based
                                                // needSync rule in parseMessages does not apply
                                                // here.
                                                parseMessages(
                                                        msgArray,
                                                        receiptsMessagesPackage,
                                                        localIDsAndMsgID,
                                                        conversation,
                                                        false,
                                                        true,
                                                        -1);

                                                // Added after parseMessages has already stored the
                                                // new sync markers and last message on this object.
                                                updateConversationList.add(conversation);

                                                JSONArray userInfoArray = convO.optJSONArray("userInfos");
                                                parseUserInfos(userInfoArray, conversation);
                                            }

                                            logger.e(
                                                    "start parse detail data end & tag = " + logTag);

                                            IMConversationManager.instance().triggerConversationChangeEvent(updateConversationList);
                                            IMChatManager.instance().triggerMessageSyncEvent(1, true);

                                            // A full batch always recurses, even when the
                                            // remainder is empty; that call then stops the sync at
                                            // its empty-list check.
                                            if (finalConversationList.size() == kSyncConversationsMessagePageSize) {
                                                List<Conversation> leftconversatinList = new ArrayList<>();
                                                leftconversatinList.addAll(allConversationList);
                                                leftconversatinList.removeAll(finalConversationList);
                                                syncLatestMessagesForConversationListV2(leftconversatinList, pullType, taskId, syncType, true);
                                            } else {
                                                stopSync(taskId, syncType);
                                            }
                                        } catch (Exception e) {
                                            // A parse error ends the whole sync; remaining batches
                                            // are not requested.
                                            CTChatLogWriteUtil.logExceptionMessage(
                                                    e, "pullAsyncMessagesByConversation");
                                            stopSync(taskId, syncType);
                                            IMChatManager.instance()
                                                    .triggerMessageSyncEvent(1, false);
                                        }
                                    } else {
                                        // Stopped before the retry, so syncStatus is already 1 and
                                        // the retry chain's own stopSync calls return at once.
                                        stopSync(taskId, syncType);
                                        // The retry resends the full list of this call, not just
                                        // the failed batch, with canRetry false, so a failure of
                                        // the retry is not retried again; later batches of the
                                        // retry chain get true again.
                                        if (canRetry && errorCode == ErrorCode.FAILED) {
                                            syncLatestMessagesForConversationListV2(allConversationList,
                                                    pullType, taskId, syncType, false);
                                        }

                                        // The failure event goes out even while a retry request is
                                        // in flight.
                                        IMChatManager.instance().triggerMessageSyncEvent(1, false);
                                    }
                                }
                            },
                            30000
                    );
        } catch (Exception e) {
            stopSync(taskId, syncType);
        }
    }

    /**
     * Pulls one conversation's messages between start and end message IDs and hands the parsed
     * list to callback. callback can be invoked more than once, because a response with too few
     * usable messages triggers another request with a smaller end. It does not touch the sync
     * counters.
     */
    public static void syncLatestMessagesForOneConversation(
            final String conversationId,
            long start,
            final long end,
            final IMResultCallBack<List<IMMessage>> callback,
            final boolean isFromH5) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 13) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 13).accessFunc(13, new Object[]{conversationId, new Long(start), new Long(end), callback, new Byte(isFromH5 ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Any exception while building or sending the request gives callback FAILED.
        try {
            // Reads the stored conversation; the request uses its stored type string as chatType,
            // not the numeric chat type used by the bulk pull.
            IMConversation iConvNew = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            final IMConversation iConv = iConvNew;
            LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, sync start/end = " + start + "/" + end);
            // A conversation with an empty partner ID sends nothing, and callback is never
            // invoked.
            if (!TextUtils.isEmpty(iConv.getPartnerId())) {
                IMChatManager.instance()
                        .triggerMessageSyncEvent(0, false);
                HashMap<String, Object> requestParam = new HashMap<>();

                com.alibaba.fastjson.JSONArray conversationArray = new com.alibaba.fastjson.JSONArray();
                com.alibaba.fastjson.JSONObject criteria = new com.alibaba.fastjson.JSONObject();
                criteria.put("pageSize", COMMON_PAGE_SIZE);
                criteria.put("chatType", iConv.getType());
                // end is passed through as endMsgId; the bulk pull always sends 0 there.
                criteria.put("endMsgId", end);
                criteria.put("partnerJid", iConv.getPartnerId());
                criteria.put("startMsgId", start);
                conversationArray.add(criteria);
                requestParam.put("latestMsgCriteria", conversationArray);

                // The ID check comes after the request body is built; an invalid ID gives callback
                // FAILED and writes an o_im_invalid_jid trace without sending anything.
                if (!(iConv.getPartnerId() instanceof String)
                        || !StringUtil.isDigitAndLetterMix(iConv.getPartnerId())) {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                    }
                    Map<String, String> tags = new HashMap<>();
                    tags.put("o_im_invalid_jid", iConv.getPartnerId());
                    CtripActionLogUtil.logTrace("o_im_invalid_jid", tags);
                    return;
                }

                String requestUrl = IMUrlConfig.getConversationLatestMessagesUrlINBulk();

                IMHttpClientManager.instance()
                        .asyncPostRequestUtilForeground(
                                requestUrl,
                                requestParam,
                                new IMResultCallBack<JSONObject>() {
                                    @Override
                                    public void onResult(
                                            ErrorCode errorCode,
                                            JSONObject response,
                                            final Exception exception) {
                                        if (ASMUtils.getInterface("3f1fa2ad4e579a20340e0878d328a224", 1) != null) {
                                            ASMUtils.getInterface("3f1fa2ad4e579a20340e0878d328a224", 1).accessFunc(1, new Object[]{errorCode, response, exception}, this);
                                            return;
                                        }

                                        // All three empty cases below fire event 1 with true and
                                        // give callback SUCCESS with a null list.
                                        if (errorCode == ErrorCode.SUCCESS && response != null) {// 拉取成功
                                            LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc");
                                            JSONArray jarray = response.optJSONArray("convMsgs");
                                            if (jarray == null || jarray.length() == 0) {// 消息列表为空
                                                IMChatManager.instance().triggerMessageSyncEvent(1, true);

                                                if (callback != null) {
                                                    callback.onResult(ErrorCode.SUCCESS, null, null);
                                                }
                                                return;
                                            }
                                            int jarrayCount = jarray.length();

                                            List<IMConversation> updateConversationList = new ArrayList<>();
                                            // Only the first conversation in convMsgs is read,
                                            // since the request named a single conversation.
                                            JSONObject jConversation = jarray.optJSONObject(0);
                                            if (jConversation == null) {
                                                LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc, converJsonObject null");
                                                IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                                if (callback != null) {
                                                    callback.onResult(ErrorCode.SUCCESS, null, null);
                                                }
                                                return;
                                            }
                                            JSONArray messageArray = jConversation.optJSONArray("messages");
                                            if (messageArray == null || messageArray.length() <= 0) {
                                                LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc, messageArray null");
                                                IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                                if (callback != null) {
                                                    callback.onResult(ErrorCode.SUCCESS, null, null);
                                                }
                                                return;
                                            }
                                            LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc, messageArray = " + messageArray.length());

                                            // 取最后一个msgId
                                            long lastMsgId = -1;
                                            // lastMsgId is the msgId of the last array element, or
                                            // -1 when that element is missing or its msgId is
                                            // absent or non-numeric.
                                            JSONObject msgJson = messageArray.optJSONObject(messageArray.length() - 1);
                                            if (msgJson != null) {
                                                String mId = msgJson.optString("msgId", "-1");
                                                try {
                                                    lastMsgId = Long.parseLong(mId);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // 解析
                                            // receipts messages
                                            HashMap<String, ArrayList> receiptsMessagesPackage = parseReceiptsMessages(response.optJSONArray("adviceMsgs"));
                                            // parse localIDs and msgid
                                            HashMap<String, ArrayList> localIDsAndMsgID = parseLocalIdMappingWithMsgId(response.optJSONArray("localIds"));

                                            // parse message
                                            List<IMMessage> messages = parseMessages(messageArray, receiptsMessagesPackage, localIDsAndMsgID, iConv, true, isFromH5, end);

                                            // callback runs before the retry decision and before
                                            // user info is parsed, so its listeners may see this
                                            // round's messages before a follow-up round.
                                            IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                            if (callback != null) {
                                                callback.onResult(ErrorCode.SUCCESS, messages, null);
                                            }

                                            // Another request is sent when the server's last msgId
                                            // is valid, differs from end, is above start, and at
                                            // most one usable message came back: with none, or
                                            // with one that is missing or is the end message
                                            // itself. For example, start 100 and end 500 with last
                                            // msgId 480 and every message dropped sends a new
                                            // request with end 480. Rounds stop once lastMsgId
                                            // equals end, is at most start, or is -1.
                                            long lastLoadedMsgId = -1;
                                            if (lastMsgId != -1 && lastMsgId != end && lastMsgId > start
                                                    && (messages == null || messages.size() <= 1)) {
                                                if (messages != null && messages.size() > 0) {
                                                    IMMessage msLast = messages.get(0);
                                                    if (msLast == null || TextUtils.equals(msLast.getMessageId(), String.valueOf(end))) {
                                                        lastLoadedMsgId = lastMsgId;// 需要重试
                                                    }
                                                } else {
                                                    lastLoadedMsgId = lastMsgId;
                                                }
                                            }

                                            if (lastLoadedMsgId != -1) {
                                                syncLatestMessagesForOneConversation(
                                                        conversationId, start, lastLoadedMsgId, callback, isFromH5);
                                            }

                                            // 解析user数据
                                            JSONArray userInfoArray = jConversation.optJSONArray("userInfos");
                                            // User info is written after callback and after any
                                            // follow-up request has been sent.
                                            parseUserInfos(userInfoArray, iConv);
                                        } else { // fail
                                            IMChatManager.instance()
                                                    .triggerMessageSyncEvent(1, false);
                                            if (callback != null) {
                                                callback.onResult(ErrorCode.FAILED, null, null);
                                            }
                                        }
                                    }
                                },
                                30000);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
        }
    }

    /**
     * Builds a map from partnerJid to the JSON objects of its receipt messages. A null or empty
     * array gives an empty map, entries without partnerJid or with null items are skipped, and a
     * repeated partnerJid replaces the earlier list.
     */
    private static HashMap<String, ArrayList> parseReceiptsMessages(JSONArray array) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 14) != null) {
            return (HashMap<String, ArrayList>) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 14).accessFunc(14, new Object[]{array}, null);
        }

        HashMap<String, ArrayList> receiptsMessagesPackage = new HashMap<>();
        ArrayList messages = new ArrayList();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject aprData = array.optJSONObject(i);
                if (aprData == null) {
                    continue;
                }

                String aprPartnerJid = aprData.optString("partnerJid");
                if (TextUtils.isEmpty(aprPartnerJid)) {
                    continue;
                }

                // A fresh list per partner, so each map value holds only that partner's messages.
                messages = new ArrayList();
                JSONArray apmessages = aprData.optJSONArray("messages");
                if (apmessages != null && apmessages.length() > 0) {
                    for (int j = 0; j < apmessages.length(); j++) {
                        JSONObject json = apmessages.optJSONObject(j);
                        if (json == null) {
                            continue;
                        }

                        messages.add(json);
                    }
                }

                receiptsMessagesPackage.put(aprPartnerJid, messages);
            }
        }

        return receiptsMessagesPackage;
    }

    // localID - msgID
    private static HashMap<String, ArrayList> parseLocalIdMappingWithMsgId(JSONArray localIds) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 15) != null) {
            return (HashMap<String, ArrayList>) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 15).accessFunc(15, new Object[]{localIds}, null);
        }

        // Same shape as the receipts map: partnerJid maps to idInfos objects, each later searched
        // for tid and localid by checkMessageHasLocalID; a repeated partnerJid replaces the
        // earlier list.
        HashMap<String, ArrayList> localIDsAndMsgID = new HashMap<>();
        ArrayList mappings = new ArrayList();
        if (localIds != null && localIds.length() > 0) {
            for (int i = 0; i < localIds.length(); i++) {
                JSONObject locData = localIds.optJSONObject(i);
                if (locData == null) {
                    continue;
                }

                String locPartnerJid = locData.optString("partnerJid");
                if (TextUtils.isEmpty(locPartnerJid)) {
                    continue;
                }

                mappings = new ArrayList();
                JSONArray idinfos = locData.optJSONArray("idInfos");
                if (idinfos != null && idinfos.length() > 0) {
                    for (int j = 0; j < idinfos.length(); j++) {
                        JSONObject json = idinfos.optJSONObject(j);
                        if (json == null) {
                            continue;
                        }

                        // localID mapping messageID
                        mappings.add(json);
                    }
                }

                localIDsAndMsgID.put(locPartnerJid, mappings);
            }
        }

        return localIDsAndMsgID;
    }

    /**
     * Turns server message JSON into entities, merges each with its stored row, inserts them and
     * returns the matching IMMessage list. It also advances the conversation's msgIdSyncAt and
     * lastServerMsgId, stores the conversation and fires a receive event, even when every message
     * was dropped. hasMore and end only matter to the needSync rule for stored rows; isFromH5 is
     * not read below.
     */
    private static List<IMMessage> parseMessages(@NonNull JSONArray messageArray, HashMap<String, ArrayList> receiptsMessagesPackage, HashMap<String, ArrayList> localIDsAndMsgID, IMConversation conversation, boolean hasMore, boolean isFromH5, long end) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 16) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 16).accessFunc(16, new Object[]{messageArray, receiptsMessagesPackage, localIDsAndMsgID, conversation, new Byte(hasMore ? (byte) 1 : (byte) 0), new Byte(isFromH5 ? (byte) 1 : (byte) 0), new Long(end)}, null);
        }

        List<IMMessage> messageList = new ArrayList<>();

        List<Message> entities = new ArrayList<>();
        HashMap<String, Message> originDMessageMap = new HashMap<>();
        LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation parseMessages size = " + (messageArray != null ? messageArray.length() : 0));
        // Set from the first non-null element: its msgId, or an empty string when it has none; it
        // stays "0" when every element is null.
        String latestMessageId = "0";
        for (int i = 0; i < messageArray.length(); i++) {
            JSONObject msgData = messageArray.optJSONObject(i);
            if (msgData == null) {
                continue;
            }
            if (latestMessageId.equalsIgnoreCase("0")) {
                latestMessageId = msgData.optString("msgId", "");
            }
            String originMessageId = msgData.optString("msgId", "");
            // Stored row looked up first, so that messageEntityWithHttpResponse can use the stored
            // body and the merge below can keep local state.
            Message oldOriginDMessage =
                    CTChatMessageDbStore.instance().messageEntiyForId(originMessageId);
            // 构建协议数据
            Message originDMessage =
                    messageEntityWithHttpResponse(msgData, conversation, oldOriginDMessage);
            // Dropped when the message must not be stored, is a revoke notice, or is a system
            // message without a filled ID, which the empty-ID check catches.
            if (originDMessage == null) {
                continue;
            }
            if (TextUtils.isEmpty(originDMessage.getMessageID())) {
                continue;
            }
            // A stored row flagged as deleted skips the message entirely: not reinserted, not
            // returned and not announced.
            if (oldOriginDMessage != null) {
                // 删除标志
                if (oldOriginDMessage.getDelFlag() == 1) {
                    continue;
                }
                // Only messages already stored get a map entry; that entry decides the merge
                // branch and the inDb flag below.
                originDMessageMap.put(originDMessage.getMessageID(), oldOriginDMessage);
            }
            entities.add(originDMessage);
        }
        logger.e("conversationdid: " + conversation.getPartnerId() + ", latestMessageId: " + latestMessageId);

        // insert to db
        int entityCount = entities.size();
        LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation parseMessages entityCount = " + entityCount + ", hasMore = true");

        for (int i = 0; i < entityCount; i++) {
            Message eMessage = entities.get(i);
            if (eMessage == null) {
                continue;
            }

            // Defaults for every entity; the merge below may replace needSync for the last entity
            // only.
            eMessage.setNeedSync(0);
            eMessage.setDelFlag(0);

            Message oldDMessage = originDMessageMap.get(eMessage.getMessageID());
            boolean isInDB = oldDMessage != null;
            LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation parseMessages " + i + " id=" + eMessage.getMessageID() + " inDB=" + isInDB);
            if (oldDMessage != null) {
                // The stored delFlag is never 1 here, because rows with delFlag 1 were skipped
                // earlier.
                eMessage.setDelFlag(oldDMessage.getDelFlag());
                // if message is revoke message, should not replace status from db
                if (!MessageUtil.isRevokeMessage(eMessage.getStatus())) {
                    eMessage.setStatus(oldDMessage.getStatus());
                }
                // A stored unread row that the server reports as read takes the server value, and
                // for the last entity also marks the conversation read up to this message ID. Any
                // other pair keeps the stored read state, so a message read locally stays read
                // even when the server says unread.
                if (oldDMessage.getIsRead() == MessageReceivedStatus.UNREAD.getValue()
                        && eMessage.getIsRead() == MessageReceivedStatus.READ.getValue()) {
                    if (i == entityCount - 1) {
                        CTChatMessageDbStore.instance()
                                .updateMessageReadedForConversation(
                                        eMessage.getConversationID(), eMessage.getMessageID());
                    }
                } else {
                    eMessage.setIsRead(oldDMessage.getIsRead());
                }

                if (end > 0 && hasMore) {
                    eMessage.setNeedSync(0);
                }

                // Only the last entity inherits needSync from its stored row, and a new last
                // entity gets 1. For example, three new messages store needSync 0, 0 and 1.
                if (i == entityCount - 1) {
                    eMessage.setNeedSync(oldDMessage.getNeedSync());
                }
            } else {
                if (i == entityCount - 1) {
                    eMessage.setNeedSync(1);
                }
            }

            IMMessage messageFromDB =
                    CTChatMessageDbStore.instance().chatMessageFromEntity(eMessage, conversation);
            // When conversion fails the entity is neither inserted nor returned.
            if (messageFromDB == null) {
                continue;
            }

            // Receipt status and the local ID are set on the entity before it is inserted below.
            checkMessageHasReceiptsFlag(eMessage, receiptsMessagesPackage);
            checkMessageHasLocalID(eMessage, localIDsAndMsgID);
            if (isInDB) {
                messageFromDB.setInDb(1);
            } else {
                messageFromDB.setInDb(0);
            }
            // Only the exact type "groupchat", ignoring case, gives GROUP_CHAT; every other type
            // gives CHAT.
            messageFromDB.setConversationType(StringUtil.equalsIgnoreCase(conversation.getType(), "groupchat") ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
            messageList.add(messageFromDB);

            // 自己发送且非撤回的消息标记为已发送
            if (eMessage.getIoType() == MessageDirection.SEND.getValue()
                    && !MessageUtil.isRevokeMessage(eMessage.getStatus())) {
                eMessage.setStatus(MessageStatus.SENT.getValue());
                messageFromDB.setSendStatus(MessageSendStatus.SENT);
            }

            // Inserted after the merge, receipt, local-ID and sent-status steps, so the stored row
            // holds all of them.
            CTChatMessageDbStore.instance().insertMessageWithEntity(eMessage);
            // 预下载，加快收听速度
            IMMessageContent imMessageContent = messageFromDB.getContent();
            // Audio messages start a download of their file as soon as they are stored.
            if (imMessageContent != null && imMessageContent instanceof IMAudioMessage) {
                IMAudioDownloader.preLoadAudioFile(messageFromDB, true, (IMAudioMessage) imMessageContent);
            }

            // Only the entity at index 0 sets msgSyncAt and the conversation's last message; if
            // that entity fails conversion, no entity sets them.
            if (i == 0) {
                conversation.setMsgSyncAt("" + IMLibUtil.messageTimeStamp(messageFromDB));
                conversation.setChatMessage(messageFromDB);
            }
        }

        // Raised to latestMessageId when unset, "0" or smaller, and never lowered. For example,
        // stored "500" with latest "520" becomes "520", and latest "480" leaves "500"; the next
        // bulk pull starts from this value.
        String memberLatestMessageId = conversation.getMsgIdSyncAt();
        if (TextUtils.isEmpty(memberLatestMessageId) || memberLatestMessageId.equalsIgnoreCase("0") || StringUtil.toLong(latestMessageId) > StringUtil.toLong(memberLatestMessageId)) {
            logger.e("conversationdid: " + conversation.getPartnerId() + ", set msgidsyncat: " + latestMessageId);
            conversation.setMsgIdSyncAt(latestMessageId);
        }

        // Same raise-only rule for lastServerMsgId, which the list phase overwrites from the
        // server's lastMsgId.
        String conversatinMaxMessageId = conversation.getLastServerMsgId();
        if (TextUtils.isEmpty(conversatinMaxMessageId) || conversatinMaxMessageId.equalsIgnoreCase("0") || StringUtil.toLong(latestMessageId) > StringUtil.toLong(conversatinMaxMessageId)) {
            logger.e("conversationdid: " + conversation.getPartnerId() + ", set lastservermsgid: " + latestMessageId);
            conversation.setLastServerMsgId(latestMessageId);
        }

        // The conversation is stored even when no message was inserted, so the new markers always
        // persist.
        CTChatConversationDbStore.instance().insertConversation(conversation);

        IMChatManager.instance()
                .triggerMessageReceiveEvent(conversation.getPartnerId(), messageList);

        return messageList;
    }

    /**
     * Builds the entity for one server message. It returns null for messages filtered by
     * isMessageNoNeedToInsert and for revoke notices, which instead update the revoked message; it
     * returns the entity filled by parseSystemMessage for system messages, and otherwise fills a
     * regular entity.
     */
    private static Message messageEntityWithHttpResponse(
            JSONObject res, IMConversation conv, Message originMessage) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 17) != null) {
            return (Message) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 17).accessFunc(17, new Object[]{res, conv, originMessage}, null);
        }

        Message message = null;
        if (isMessageNoNeedToInsert(conv.getOwnerId(), res)) {
            return message;
        }

        String originMessageId = res.optString("msgId", "");
        String msgType = res.optInt("msgtype", MessageType.UNKNOW.getValue()) + "";
        // A message already stored keeps its stored body, not the body in the response.
        String messageBodyStr = originMessage != null ? originMessage.getMsgBody() : res.optString("messageBody", "");
        try {
            // If the body is not JSON the exception is swallowed and msgType stays the msgtype
            // field; otherwise btype in the body, when present, replaces it.
            JSONObject messageBody = new JSONObject(messageBodyStr);
            msgType = messageBody.optString("btype", msgType);
            // 1009: 撤回通知，更新被撤回消息的状态
            if (msgType.equalsIgnoreCase("1009")) {
                if (!TextUtils.isEmpty(messageBodyStr)) {
                    String revokeMessageId = messageBody.optString("messageId");
                    // The revoked message's status follows the operator: the current account gives
                    // SELF_REVOKE, "system" gives SYSTEM_REVOKE, anyone else OTHER_REVOKE. The
                    // notice itself is not stored, since the method returns null.
                    Message cacheEntiy = CTChatMessageDbStore.instance().messageEntiyForId(revokeMessageId);
                    IMMessage imMessage = CTChatMessageDbStore.instance().chatMessageFromEntity(cacheEntiy, conv);
                    String aid = messageBody.optString("operator");
                    if (imMessage != null) {
                        if (aid.equalsIgnoreCase(IMLoginManager.instance().currentAccount())) {
                            imMessage.setSendStatus(MessageSendStatus.SELF_REVOKE);
                        } else if (aid.equalsIgnoreCase("system")) {
                            imMessage.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
                        } else {
                            imMessage.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
                        }

                        CTChatMessageDbStore.instance().insertMessage(imMessage);
                    }
                }
                return message;
            }
        } catch (Exception ignored) {
        }
        message = new Message();
        // A true result returns the entity as parseSystemMessage filled it and skips the regular
        // fields below.
        if (parseSystemMessage(conv, message, res)) {
            return message;
        }

        // The bare names of fromJid and toJid give sender and receiver; for group chats the sender
        // comes from parseGroupChatSender on fromJid.
        String receivedPartnerId = XmppUtil.parseBareName(res.optString("fromJid", ""));
        String sendPartnerId = XmppUtil.parseBareName(res.optString("toJid", ""));
        if ("groupchat".equals(conv.getType())) {
            receivedPartnerId = XmppUtil.parseGroupChatSender(res.optString("fromJid", ""));
        }

        message.setMsgFrom(receivedPartnerId);
        message.setMsgTo(sendPartnerId);
        message.setConversationID(conv.getPartnerId());
        message.setBizType(Integer.parseInt(res.optString("bizType", "")));

        // Direction is SEND only when the conversation owner is the sender.
        boolean isSender = conv.getOwnerId().equalsIgnoreCase(receivedPartnerId);
        int ioType = isSender ? MessageDirection.SEND.getValue() : MessageDirection.RECEIVE.getValue();
        message.setIoType(ioType);
        // Status mapping: 2 keeps isread and sets MINEREVOKE or OTHERREVOKE by direction, 3 keeps
        // isread and sets SYSTEMREVOKE, an incoming unread message gets UNREAD with UNPLAY, and
        // every other message gets READ with SENT or PLAYED. For example, an incoming message with
        // isread false and status 0 becomes UNREAD and UNPLAY.
        boolean isread = res.optBoolean("isread", false);
        int status = res.optInt("status");
        // status 2、3 为撤回
        if (status == 2) {
            message.setIsRead(isread ? MessageReceivedStatus.READ.getValue() : MessageReceivedStatus.UNREAD.getValue());
            message.setStatus(isSender ? MessageStatus.MINEREVOKE.getValue() : MessageStatus.OTHERREVOKE.getValue());
        } else if (status == 3) {
            message.setIsRead(isread ? MessageReceivedStatus.READ.getValue() : MessageReceivedStatus.UNREAD.getValue());
            message.setStatus(MessageStatus.SYSTEMREVOKE.getValue());
        } else if (!isSender && !isread) {
            message.setIsRead(MessageReceivedStatus.UNREAD.getValue());
            message.setStatus(MessagePlayStatus.UNPLAY.getValue());
        } else {
            message.setIsRead(MessageReceivedStatus.READ.getValue());
            message.setStatus(isSender ? MessageSendStatus.SENT.getValue() : MessageStatus.PLAYED.getValue());
        }
        // "-1" until checkMessageHasLocalID finds a mapping for this message ID.
        message.setLocalID("-1");
        message.setMessageID(originMessageId);
        message.setMsgBody(messageBodyStr);
        message.setMsgType(msgType);
        message.setThreadID(res.optString("threadId", ""));
        // createTime is parsed as a long and defaults to the current time when absent.
        message.setTimestamp(
                Long.parseLong(
                        res.optString(
                                "createTime",
                                "" + ChatDateUtil.getCurrentCalendar().getTimeInMillis())));
        message.setDelFlag(0);

        return message;
    }

    /**
     * @param message
     * @param res     拉取的消息体
     * @return
     */
    private static boolean parseSystemMessage(IMConversation conv, Message message, JSONObject res) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 18) != null) {
            return (boolean) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 18).accessFunc(18, new Object[]{conv, message, res}, null);
        }

        // Returns true for system message types; for some of them it also fills message with the
        // tip as body. A true result with message unfilled leaves an empty ID, so parseMessages
        // drops it. A missing messageBody throws into the catch and gives false.
        boolean isSystem = false;
        try {
            String messageBodyStr = res.getString("messageBody");
            String bareJid = XmppUtil.parseBareName(res.optString("fromJid", ""));
            int msgType = res.optInt("msgtype", MessageType.UNKNOW.getValue());
            // These four types count as system messages without filling message, so they are never
            // stored through this path.
            switch (msgType) {
                case 1005://踢人
                case 1004://撤回
                case 1021:
                case 1022:
                    isSystem = true;
                    break;
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                case 1007:
                    // Types 1001 to 1003, 1006 and 1007 are system messages only when addressed to
                    // the current account or sent by "system"; otherwise they fall through as
                    // regular messages.
                    String groupSender = XmppUtil.parseGroupChatSender(res.optString("fromJid", ""));
                    String receivedPartnerId = XmppUtil.parseBareName(res.optString("toJid", ""));
                    String myAccount = IMLoginManager.instance().currentAccount();
                    if ((!TextUtils.isEmpty(receivedPartnerId) && receivedPartnerId.equalsIgnoreCase(myAccount)) || groupSender.equals("system")) {
                        isSystem = true;
                        JSONObject messageBodyJson = new JSONObject(messageBodyStr);
                        String tip = messageBodyJson.optString("tip");

                        // Types 1001 to 1003 without a tip return true unfilled and are therefore
                        // dropped.
                        if ((msgType == 1001 || msgType == 1002 || msgType == 1003) && TextUtils.isEmpty(tip)) {
                            return true;
                        }

                        // For 1007, a present content object with isPresent true, or a body with
                        // isPresent true, replaces the tip with that JSON text.
                        if (msgType == 1007) {
                            if (messageBodyJson.has("content")) {
                                JSONObject contentJson = messageBodyJson.getJSONObject("content");
                                if (contentJson.optBoolean("isPresent", false)) {
                                    tip = contentJson.toString();
                                }
                            } else if (messageBodyJson.optBoolean("isPresent", false)) {
                                tip = messageBodyJson.toString();
                            }
                        }

                        // The sender from the group JID, not the bare sender, decides direction
                        // here.
                        boolean isSender = myAccount.equalsIgnoreCase(groupSender);
                        message.setConversationID(bareJid);
                        message.setBizType(Integer.parseInt(res.optString("bizType", "")));
                        int ioType = isSender ? MessageDirection.SEND.getValue() : MessageDirection.RECEIVE.getValue();
                        message.setIoType(ioType);
                        message.setIsRead(MessageReceivedStatus.READ.getValue());// 系统消息不计未读
                        message.setStatus(isSender ? MessageSendStatus.SENT.getValue() : MessagePlayStatus.PLAY.getValue());
                        message.setLocalID("-1");
                        message.setMessageID(res.optString("msgId", ""));
                        // The stored body is the tip or the JSON text above, not the raw
                        // messageBody.
                        message.setMsgBody(tip);
                        message.setMsgFrom(groupSender);
                        message.setMsgTo(receivedPartnerId);
                        message.setMsgType("" + res.optInt("msgtype", MessageType.UNKNOW.getValue()));
                        message.setThreadID(res.optString("threadId", ""));
                        message.setTimestamp(
                                Long.parseLong(
                                        res.optString(
                                                "createTime"
                                                , "" + ChatDateUtil.getCurrentCalendar().getTimeInMillis())));
                        message.setDelFlag(0);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            isSystem = false;
        }
        return isSystem;
    }

    private static boolean isMessageNoNeedToInsert(String ownerId, JSONObject res) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 19) != null) {
            return (boolean) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 19).accessFunc(19, new Object[]{ownerId, res}, null);
        }

        // Decides from msgtype and messageBody whether a message is skipped before any entity is
        // built. A missing messageBody or a body that fails to parse gives false, so the message
        // is kept.
        boolean isNoNeedToInsert = false;
        try {
            String messageBodyStr = res.getString("messageBody");
            int msgType = res.optInt("msgtype", -1);
            // 1004, 1005, 1021 and 1022 are always skipped; other types not listed are always
            // kept.
            switch (msgType) {
                case 1022:// 不插入库
                case 1021:// 不插入库
                    isNoNeedToInsert = true;
                    break;
                case 1005:
                case 1004:
                    isNoNeedToInsert = true;
                    break;
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                case 1007:
                    String groupSender = XmppUtil.parseGroupChatSender(res.optString("fromJid", ""));
                    String receivedPartnerId = XmppUtil.parseBareName(res.optString("toJid", ""));
                    // Types 1001 to 1003, 1006 and 1007 are only tested further when addressed to
                    // the conversation owner; otherwise they are kept.
                    if (!TextUtils.isEmpty(receivedPartnerId) && receivedPartnerId.equalsIgnoreCase(ownerId)) {
                        JSONObject messageBodyJson = new JSONObject(messageBodyStr);
                        String tip = messageBodyJson.optString("tip");

                        // Types 1001 to 1003 addressed to the owner are skipped exactly when their
                        // tip is empty; 1006 addressed to the owner is kept.
                        if (msgType == 1001 || msgType == 1002 || msgType == 1003) {
                            if (!TextUtils.isEmpty(tip)) {
                                isNoNeedToInsert = false;
                            } else {
                                isNoNeedToInsert = true;
                            }
                        }

                        if (msgType == 1007) {
                            // For 1007, isPresent defaults to true, so the message is kept unless
                            // the body sets isPresent false, or the target is the current account
                            // and action equals "NBZ03".
                            isNoNeedToInsert = messageBodyJson.optBoolean("isPresent", true) ? false : true;

                            String myAccount = IMLoginManager.instance().currentAccount();
                            String toMemberPartnerJid = XmppUtil.parseBareName(res.optString("toJid", ""));
                            String memberAction = messageBodyJson.optString("action");
                            if (myAccount.equalsIgnoreCase(toMemberPartnerJid) && TextUtils.equals("NBZ03", memberAction)) {
                                isNoNeedToInsert = true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            isNoNeedToInsert = false;
        }
        return isNoNeedToInsert;
    }

    private static void parseUserInfos(JSONArray userInfoArray, IMConversation conv) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 20) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 20).accessFunc(20, new Object[]{userInfoArray, conv}, null);
            return;
        }

        // Null or empty input does nothing; an exception on one entry stops the loop, keeping
        // users already written.
        if (userInfoArray == null || userInfoArray.length() == 0) {
            return;
        }
        try {
            int length = userInfoArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject userInfo = userInfoArray.getJSONObject(i);
                String jid = userInfo.optString("jid", "");
                String nickName = userInfo.optString("nickName", "");
                String avatar = userInfo.optString("avatar", "");
                String memoName = userInfo.optString("memoName", "");
                String memoNote = userInfo.optString("memoNote", "");
                String ctripName = userInfo.optString("ctripName", "");
                String gender = userInfo.optString("gender", "");

                //更新群成员
                if ("groupchat".equals(conv.getType())) {
                    // Group conversations upsert group members keyed by group and member JID; a
                    // member, or a member's contact info, that is missing is created with the JID
                    // as contact ID.
                    IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(conv.getPartnerId(), jid);
                    ContactInfo contactInfo;
                    if (groupMember == null) {
                        groupMember = new IMGroupMember();
                        contactInfo = new ContactInfo();
                        contactInfo.setContactId(jid);
                    } else {
                        contactInfo = groupMember.getContactInfo();
                    }
                    if (contactInfo == null) {
                        contactInfo = new ContactInfo();
                        contactInfo.setContactId(jid);
                    }

                    groupMember.setGroupId(conv.getPartnerId());
                    groupMember.setUserId(jid);
                    groupMember.setNick(nickName);
                    groupMember.setPortraitUrl(avatar);
                    groupMember.setUserName(ctripName);

                    // For group members every contact field is overwritten, empty values included.
                    contactInfo.setMemoName(memoName);
                    contactInfo.setMemoNote(memoNote);
                    contactInfo.setAvatar(avatar);
                    contactInfo.setNickName(ctripName);
                    contactInfo.setGender(gender);
                    groupMember.setContactInfo(contactInfo);

                    CTChatGroupMemberDbStore.instance().insertGroupMember(groupMember);
                } else if ("chat".equals(conv.getType())) {
                    // Single chats upsert user rows with the same get-or-create rule for user and
                    // contact info; conversation types other than "chat" and "groupchat" are
                    // ignored.
                    IMUserInfo user = CTChatUserInfoDbStore.instance().userForID(jid);
                    ContactInfo contactInfo;
                    if (user == null) {
                        user = new IMUserInfo();
                        contactInfo = new ContactInfo();
                        contactInfo.setContactId(jid);
                    } else {
                        contactInfo = user.getContactInfo();
                    }
                    if (contactInfo == null) {
                        contactInfo = new ContactInfo();
                        contactInfo.setContactId(jid);
                    }

                    user.setUserID(jid);
                    user.setNick(nickName);
                    user.setPortraitUrl(avatar);

                    contactInfo.setMemoName(memoName);
                    // For single chats memoNote is only replaced by a non-empty value, unlike
                    // group members.
                    if (!TextUtils.isEmpty(memoNote)) {
                        contactInfo.setMemoNote(memoNote);
                    }
                    contactInfo.setAvatar(avatar);
                    contactInfo.setNickName(nickName);
                    contactInfo.setNickName(ctripName);
                    contactInfo.setGender(gender);

                    user.setContactInfo(contactInfo);

                    //更新联系人
                    CTChatUserInfoDbStore.instance().insertUserInfo(user);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void checkMessageHasReceiptsFlag(Message eMessage, HashMap<String, ArrayList> receiptsMessagesPackage) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 21) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 21).accessFunc(21, new Object[]{eMessage, receiptsMessagesPackage}, null);
            return;
        }

        // Looks for this message's ID among the conversation's receipt messages; the first match
        // sets receipt status 2 and its createTime, and a conversation without receipts leaves the
        // entity unchanged.
        if (receiptsMessagesPackage != null && receiptsMessagesPackage.containsKey(eMessage.getConversationID())) {
            ArrayList mArray = receiptsMessagesPackage.get(eMessage.getConversationID());

            for (int i = 0; i < mArray.size(); i++) {
                JSONObject json = (JSONObject) mArray.get(i);
                if (json == null) {
                    continue;
                }

                String msgid = json.optString("msgId");
                if (eMessage.getMessageID().equals(msgid)) {
                    eMessage.setReceiptStatus(2);
                    eMessage.setReceiptTime(json.optLong("createTime"));
                    break;
                }
            }
        }
    }

    private static void checkMessageHasLocalID(Message eMessage, HashMap<String, ArrayList> localIDsAndMsgID) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 22) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 22).accessFunc(22, new Object[]{eMessage, localIDsAndMsgID}, null);
            return;
        }

        // Looks for this message's ID in the tid fields of the conversation's mappings; the first
        // match replaces the "-1" local ID with localid.
        if (localIDsAndMsgID != null && localIDsAndMsgID.containsKey(eMessage.getConversationID())) {
            ArrayList mArray = localIDsAndMsgID.get(eMessage.getConversationID());
            for (int j = 0; j < mArray.size(); j++) {
                JSONObject json = (JSONObject) mArray.get(j);
                if (json == null) {
                    continue;
                }

                String msgid = json.optString("tid");
                if (eMessage.getMessageID().equals(msgid)) {
                    eMessage.setLocalID(json.optString("localid"));
                    break;
                }
            }
        }
    }

    /**
     * Fetches one conversation's settings, writes title, avatar, update time and block flag to the
     * conversation row, and for single chats also the partner's user and contact info. callBack
     * gets SUCCESS with the stored conversation, EXCEPTION on a null input or parse error, or
     * FAILED with the request's exception.
     */
    public static void updateConversationInfo(
            final IMConversation conversation, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 23) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 23).accessFunc(23, new Object[]{conversation, callBack}, null);
            return;
        }

        if (conversation == null) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, conversation, null);
            }
            return;
        }

        String requestUrl = IMUrlConfig.getGroupSettingInfoURL();
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("partnerId", conversation.getPartnerId());
        requestParam.put("chatType", StringUtil.toLowerCase(conversation.getType()));
        // size 0 is sent with every request from this method.
        requestParam.put("size", 0);

        IMHttpClientManager.instance()
                .asyncPostRequest(
                        requestUrl,
                        requestParam,
                        new IMResultCallBack<JSONObject>() {
                            @Override
                            public void onResult(
                                    ErrorCode errorCode,
                                    JSONObject response,
                                    final Exception exception) {
                                if (ASMUtils.getInterface("e882f849a01b73305532a92b3ffd5622", 1) != null) {
                                    ASMUtils.getInterface("e882f849a01b73305532a92b3ffd5622", 1).accessFunc(1, new Object[]{errorCode, response, exception}, this);
                                    return;
                                }

                                if (errorCode == ErrorCode.SUCCESS && response != null) {
                                    try {
                                        JSONObject groupInfoJson = response.optJSONObject("groupInfo");

                                        JSONObject partnerSetting = response.optJSONObject("partnerSetting");
                                        JSONObject partnerInfo = response.optJSONObject("partnerInfo");

                                        // A response without partnerInfo throws here and ends in
                                        // EXCEPTION through the catch.
                                        String title = partnerInfo.optString("name", "");
                                        String avatar = partnerInfo.optString("avatar", "");

                                        // A conversation not yet stored is created with the
                                        // caller's lowercased type, partner and bizType.
                                        IMConversation conv = CTChatConversationDbStore.instance()
                                                .conversationInfo(
                                                        conversation.getPartnerId(), false);
                                        if (conv == null) {
                                            conv = new IMConversation();
                                            conv.setType(StringUtil.toLowerCase(conversation.getType()));
                                            conv.setPartnerId(conversation.getPartnerId());
                                            conv.setBizType(conversation.getBizType());
                                        }
                                        conv.setAvatarUrl(avatar);
                                        conv.setTitle(title);
                                        // updateAt is set to the current time on every successful
                                        // fetch.
                                        conv.setUpdateAt("" + ChatDateUtil.getCurrentCalendar().getTimeInMillis());

                                        // 仅单聊更新用户信息
                                        if (conversation
                                                .getType()
                                                .equalsIgnoreCase("chat")) {
                                            IMUserInfo user = CTChatUserInfoDbStore.instance().userForID(conversation.getPartnerId());
                                            if (user == null) {
                                                user = new IMUserInfo();
                                                user.setUserID(conversation.getPartnerId());
                                            }
                                            user.setNick(title);
                                            user.setPortraitUrl(avatar);

                                            ContactInfo contactInfo = user.getContactInfo();
                                            if (contactInfo == null) {
                                                contactInfo = new ContactInfo();
                                                contactInfo.setContactId(conversation.getPartnerId());
                                            }

                                            contactInfo.setNickName(title);
                                            contactInfo.setAvatar(avatar);
                                            contactInfo.setMemoName(partnerInfo.optString("memoName", ""));
                                            contactInfo.setGender(partnerInfo.optString("gender", ""));
                                            user.setContactInfo(contactInfo);
                                            CTChatUserInfoDbStore.instance().insertUserInfo(user);
                                        }
                                        // isBlock is only changed when partnerSetting is present;
                                        // otherwise the stored value stays.
                                        if (partnerSetting != null) {
                                            conv.setIsBlock(
                                                    partnerSetting.optBoolean(
                                                            "isBlock", false));
                                        }

                                        // Stored before callBack, so a listener reading the store
                                        // in callBack sees the new values.
                                        CTChatConversationDbStore.instance()
                                                .insertConversation(conv, false);

                                        if (callBack != null) {
                                            callBack.onResult(ErrorCode.SUCCESS, conv, null);
                                        }
                                    } catch (Exception e) {
                                        if (callBack != null) {
                                            callBack.onResult(ErrorCode.EXCEPTION, null, e);
                                        }
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onResult(ErrorCode.FAILED, null, exception);
                                    }
                                }
                            }
                        },
                        15000
                );
    }

    /**
     * syncType is not read. For example, with syncTasks 1 and lastSyncTime 10000, a check at 35000
     * gives false (25000 < 30000) and one at 40000 gives true; with syncTasks 0 it is always true.
     */
    private static boolean isCanSync(int syncType) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 26) != null) {
            return (boolean) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 26).accessFunc(26, new Object[]{new Integer(syncType)}, null);
        }

        boolean canSync = (syncTasks <= 0 || (ChatDateUtil.getCurrentCalendar().getTimeInMillis() - lastSyncTime >= MIN_SYNC_TIME));
        return canSync;
    }

    private static boolean getIMExpSyncConversations(Context context) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 27) != null) {
            return (boolean) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 27).accessFunc(27, new Object[]{context}, null);
        }

        // Returns true when the database is at version 8, and otherwise also true after asking the
        // store to upgrade; a missing helper, a null database or any exception gives false.
        final CTChatSQLiteOpenHelper dbFactory = CTChatDbStore.instance().getOpenHelper();
        if (dbFactory == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = dbFactory.getReadableDatabase();
            if (db == null) {
                return false;
            }

            int version = db.getVersion();
            if (version == 8) {
                return true;
            }

            CTChatDbStore.instance().upgradeDatabase();

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Set by startSync, read by isCanSync for the 30-second throttle.
     */
    private static long lastSyncTime = 0; // 最新同步时间戳
    /**
     * Start time per sync type, written by startSync and set to 0 by stopSync; used only to
     * compute the duration that stopSync logs.
     */
    private static Map<Integer, Long> lastSyncTimeStamp =
            new HashMap<>(); // <同步类型,上一次此类型的同步时间戳>
    private static final long MIN_SYNC_TIME = 30000L; // 同步最小间隔时长30s
    /**
     * Incremented by each counted startSync and set to 0 by stopSync and clearSyncTasks, so one
     * stop cancels every counted start.
     */
    private static int syncTasks = 0; // 同步任务数量

    /**
     * Synchronized on the class together with stopSync, so counter and status updates from
     * different threads do not interleave. Type 3 changes nothing and fires no event, so it never
     * blocks a later sync through isCanSync.
     */
    private static synchronized void startSync(String taskId, int syncType) {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 24) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 24).accessFunc(24, new Object[]{taskId, new Integer(syncType)}, null);
            return;
        }
        if (syncType == 3) {
            return;
        }
        logger.e("im chat list sync start");

        long startTime = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        lastSyncTimeStamp.put(syncType, startTime);
        ++syncTasks;
        lastSyncTime = startTime;
        // Setting 0 re-arms stopSync, which does nothing while the status is 1.
        syncStatus = 0;
        IMConversationManager.instance().triggerConversationSyncEvent(0, false);
        CtripActionLogUtil.logMonitor("o_im_start_sync", 0.0, null);
    }

    /**
     * Ends the current sync once: after the first call, later calls return true at once until
     * startSync sets syncStatus back to 0. Always returns true.
     */
    private static synchronized boolean stopSync(String taskId, int syncType) {

        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 25) != null) {
            return (boolean) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 25).accessFunc(25, new Object[]{taskId, new Integer(syncType)}, null);
        }

        logger.e("im chat list sync stop");
        if (syncStatus == 1) {
            return true;
        }

        // Duration uses the start stamped for this type, or 0 when the type has none, as for type
        // 3. For example, a start at 1000 and a stop at 4500 log 3.5 seconds.
        long startTime = lastSyncTimeStamp.containsKey(syncType) ? lastSyncTimeStamp.get(syncType) : ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        long duringTime = ChatDateUtil.getCurrentCalendar().getTimeInMillis() - startTime;
        syncTasks = 0;
        try {
            lastSyncTimeStamp.put(syncType, 0L);
            // Only this task's retry entry is removed; entries of other tasks stay.
            sessionRetryMap.remove(taskId);
        } catch (Exception e) {
            logger.e("error when stopSync", e);
        } finally {
            // Runs even when the removal above throws: local finish broadcast, status 1, sync
            // event 1 and a stop monitor log with the duration in seconds.
            sendSyncFinishBroadCast();
            syncStatus = 1;
            IMConversationManager.instance().triggerConversationSyncEvent(1, false);
            System.out.println("im chat list sync stop");
            HashMap<String, String> tags = new HashMap<>();
            CtripActionLogUtil.logMonitor("o_im_stop_sync", duringTime / 1000.0, tags);
        }

        return true;
    }

    /**
     * Called from doOnStart; it also clears every task's retry entry but keeps lastSyncTime and
     * the per-type stamps.
     */
    private static void clearSyncTasks() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 28) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 28).accessFunc(28, new Object[0], null);
            return;
        }

        syncTasks = 0;
        sessionRetryMap.clear();
        syncStatus = 0;
    }

    private static boolean isSyncing() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 29) != null) {
            return (boolean) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 29).accessFunc(29, new Object[0], null);
        }

        return syncTasks > 0;
    }

    private static void sendSyncFinishBroadCast() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 30) != null) {
            ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 30).accessFunc(30, new Object[0], null);
            return;
        }

        Intent i = new Intent("com.ctrip.chat.sync.finish");
        // Local broadcast, so it only reaches receivers registered in this process through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(BaseContextUtil.getApplicationContext()).sendBroadcast(i);
    }

    // 0同步中 1同步完成
    private static int syncStatus = 0;
    /**
     * Account the running sync belongs to; set by doOnStart, cleared by reset and rebound by the
     * list and message requests when empty or different.
     */
    private String ownerId;

    /**
     * 0 from class load until the first stopSync after a startSync; 1 after that until the next
     * startSync or clearSyncTasks.
     */
    public int getSyncStatus() {
        if (ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 31) != null) {
            return (int) ASMUtils.getInterface("d06ba1b956c88c2ee508ed07a9c25f92", 31).accessFunc(31, new Object[0], this);
        }

        return syncStatus;
    }
}
