/*
 * Converts IM conversations between the in-memory IMConversation model and stored Conversation
 * rows, and runs the inserts, updates, deletes and queries on those rows. Writes go through
 * insertionRecordForConversation, which builds a row keyed by the lowercased partner id, and then
 * insertConversationWithEntity, which updates the row already stored under that id or inserts a
 * new one. Reads fetch rows through the readable database and turn each into an IMConversation
 * with conversationWithEntity, which can also pull the latest message, its thread info and the
 * unread count from the message and thread stores. Each method except the constructor first asks
 * ASMUtils for a handler under its own index and, when one is returned, hands the call and its
 * arguments to it instead of running the body. Lookups, updates and deletes lowercase the id they
 * are given, so callers may pass ids in any case.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.dao.ConversationDao;
import ctrip.android.imlib.sdk.db.dao.MessageDao;
import ctrip.android.imlib.sdk.db.entity.Conversation;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getOpenReadableDb, getOpenWritableDb and getUserId are not declared here, so they come from
 * CTChatDbStoreTool.
 */
public class CTChatConversationDbStore extends CTChatDbStoreTool {
    /**
     * Marked volatile so that the double-checked locking in instance() never lets another thread
     * see a reference to an object that is not fully built.
     */
    private static volatile CTChatConversationDbStore conversationDbStore;

    /**
     * Private, so instance() is the only way to get the store.
     */
    private CTChatConversationDbStore() {
    }

    public static CTChatConversationDbStore instance() {
        // When ASMUtils returns a handler for index 1, that handler supplies the instance and the
        // singleton field is neither read nor set.
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 1) != null) {
            return (CTChatConversationDbStore) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 1).accessFunc(1, new Object[0], null);
        }
        // The first check skips the lock once the store exists. The second check, inside the lock,
        // stops two threads that both saw null from each creating a store.
        if (conversationDbStore == null) {
            synchronized (CTChatConversationDbStore.class) {
                if (conversationDbStore == null) {
                    conversationDbStore = new CTChatConversationDbStore();
                }
            }
        }
        return conversationDbStore;
    }

    /**
     * Builds an unsaved row from an IMConversation and returns null for a null conversation or a
     * blank partner id. Callers pass that null on to insertConversationWithEntity, which ignores
     * it, so the bad item is dropped without an error.
     */
    public Conversation insertionRecordForConversation(IMConversation imConversation) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 2) != null) {
            return (Conversation) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 2).accessFunc(2, new Object[]{imConversation}, this);
        }
        if (imConversation == null || TextUtils.isEmpty(imConversation.getPartnerId())) {
            return null;
        }
        Conversation record = new Conversation();
        record.setAvatar(imConversation.getAvatarUrl());
        // Type matching ignores case, so "GroupChat" maps to GROUP_CHAT. Any other string, null
        // included, keeps NORMAL, because equalsIgnoreCase(null) returns false.
        int value = ConversationType.NORMAL.getValue();
        if ("chat".equalsIgnoreCase(imConversation.getType())) {
            value = ConversationType.CHAT.getValue();
        } else if ("groupchat".equalsIgnoreCase(imConversation.getType())) {
            value = ConversationType.GROUP_CHAT.getValue();
        }
        record.setChatType(value);
        // The lowercased partner id is the key every lookup in this class matches on. For example
        // "ABC" is stored as "abc", so a later query for "Abc" still finds it.
        record.setConversationID(StringUtil.toLowerCase(imConversation.getPartnerId()));
        record.setCreateAt(imConversation.getCreateTime());
        record.setIsBlock(imConversation.getIsBlock());
        record.setLastMsgAt(imConversation.getLastActivityTime());
        record.setMsgSyncAt(imConversation.getMsgSyncAt());
        record.setBizType(imConversation.getBizType());
        record.setUpdateAt(imConversation.getUpdateAt());
        record.setName(imConversation.getTitle());
        record.setMsgIdSyncAt(imConversation.getMsgIdSyncAt());
        record.setLastServerMsgId(imConversation.getLastServerMsgId());
        record.setTopAtTime(imConversation.getTopAtTime());
        // A preview text is stored only for text content. For other content types, or when there
        // is no message, lastMsg stays unset on the new record.
        IMMessage chatMessage = imConversation.getChatMessage();
        IMMessageContent content = chatMessage != null ? chatMessage.getContent() : null;
        if (content != null && (content instanceof IMTextMessage)) {
            record.setLastMsg(((IMTextMessage) content).getContent());
        }
        return record;
    }

    /**
     * The public upsert keeps the biz type already stored for an existing conversation.
     * updateConversationBizType is the path that replaces it.
     */
    public void insertConversationWithEntity(Conversation conversation) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 3) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 3).accessFunc(3, new Object[]{conversation}, this);
        } else {
            insertConversationWithEntity(conversation, false);
        }
    }

    /**
     * Upsert keyed on ConversationID. The lookup lowercases the id, but the row is written with
     * its own id as passed in. Rows built by insertionRecordForConversation are already lowercase,
     * so the two agree.
     */
    private void insertConversationWithEntity(Conversation conversation, boolean overwriteBizType) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 4) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 4).accessFunc(4, new Object[]{conversation, new Byte(overwriteBizType ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        try {
            if (conversation != null) {
                // A null entity or a blank id does nothing and reports nothing.
                if (!TextUtils.isEmpty(conversation.getConversationID())) {
                    ConversationDao readableDao = getOpenReadableDb().getConversationDao();
                    ConversationDao writableDao = getOpenWritableDb().getConversationDao();
                    String lowerCase = StringUtil.toLowerCase(conversation.getConversationID());
                    Conversation existing = readableDao.queryBuilder().where(ConversationDao.Properties.ConversationID.eq(lowerCase)).unique();
                    if (existing != null) {
                        // Copying the stored primary key makes update() rewrite that row instead
                        // of adding a second row for the same conversation. Every other field is
                        // taken from the incoming entity.
                        conversation.setId(existing.getId());
                        // keep the stored biz type unless the caller wants to replace it
                        if (!overwriteBizType) {
                            conversation.setBizType(existing.getBizType());
                        }
                        writableDao.update(conversation);
                    } else {
                        writableDao.insert(conversation);
                    }
                }
            }
        } catch (Exception e) {
            // Any database error is printed and swallowed, so callers cannot tell whether the
            // write happened.
            e.printStackTrace();
        }
    }

    /**
     * Converts and upserts each item on its own, in list order. Items with a null or blank partner
     * id become null records and are skipped, and an empty list returns at once.
     */
    public void insertConversations(List<IMConversation> list) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 5) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 5).accessFunc(5, new Object[]{list}, this);
        } else if (list.size() <= 0) {
            return;
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                insertConversationWithEntity(insertionRecordForConversation(list.get(i)));
            }
        }
    }

    /**
     * Delegates with flag set to true.
     */
    public void insertConversation(IMConversation imConversation) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 6) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 6).accessFunc(6, new Object[]{imConversation}, this);
        } else {
            insertConversation(imConversation, true);
        }
    }

    public void insertConversation(IMConversation imConversation, boolean flag) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 7) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 7).accessFunc(7, new Object[]{imConversation, new Byte(flag ? (byte) 1 : (byte) 0)}, this);
        } else if (imConversation == null || TextUtils.isEmpty(imConversation.getPartnerId())) {
            return;
        } else if (!flag) {
            insertConversationWithEntity(insertionRecordForConversation(imConversation));
        } else {
            insertConversationWithEntity(insertionRecordForConversation(imConversation));
        }
    }

    /**
     * Runs the same upsert but lets the incoming biz type replace the stored one. All other fields
     * are also rewritten from the given conversation, not only the biz type.
     */
    public void updateConversationBizType(IMConversation imConversation) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 8) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 8).accessFunc(8, new Object[]{imConversation}, this);
        } else {
            insertConversationWithEntity(insertionRecordForConversation(imConversation), true);
        }
    }

    /**
     * Removes only the conversation row, looked up by partner id. Its messages stay, and the
     * success flag from deleteConversationForId is dropped.
     */
    public void deleteConversation(IMConversation imConversation) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 9) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 9).accessFunc(9, new Object[]{imConversation}, this);
        } else {
            deleteConversationForId(imConversation.getPartnerId());
        }
    }

    /**
     * Returns true whenever the delete statement runs without an exception, including when no row
     * matched the lowercased id. It returns false for a blank id or a database error.
     */
    public boolean deleteConversationForId(String conversationId) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 10).accessFunc(10, new Object[]{conversationId}, this)).booleanValue();
        } else if (TextUtils.isEmpty(conversationId)) {
            return false;
        } else {
            try {
                getOpenWritableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).buildDelete().executeDeleteWithoutDetachingEntities();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Deletes every message row whose ConversationID equals the lowercased id. A blank id does
     * nothing, and errors are only printed.
     */
    private void deleteAllMessageOfConversationForId(String conversationId) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 11) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 11).accessFunc(11, new Object[]{conversationId}, this);
        } else if (TextUtils.isEmpty(conversationId)) {
            return;
        } else {
            try {
                getOpenWritableDb().getMessageDao().queryBuilder().where(MessageDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the conversation row first and then its messages. The first call's result is
     * ignored, so the message delete still runs when the row delete fails.
     */
    public void deleteConversationAndItsMessagesForId(String conversationId) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 12) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 12).accessFunc(12, new Object[]{conversationId}, this);
            return;
        }
        deleteConversationForId(conversationId);
        deleteAllMessageOfConversationForId(conversationId);
    }

    /**
     * Builds an IMConversation from a stored row. With withLatestMessage false it makes no further
     * queries. With it true it runs the latest-message query, a possible thread lookup and the
     * unread-count query for each row, which the list methods repeat once per row.
     */
    private IMConversation conversationWithEntity(Conversation conversation, boolean withLatestMessage) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 13) != null) {
            return (IMConversation) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 13).accessFunc(13, new Object[]{conversation, new Byte(withLatestMessage ? (byte) 1 : (byte) 0)}, this);
        }
        IMConversation imConversation = new IMConversation();
        imConversation.setAvatarUrl(conversation.getAvatar());
        // Chat type 1 becomes "chat" and 2 becomes "groupchat". Any other value, for example 0 or
        // 5, becomes "normal".
        if (conversation.getChatType() == 1) {
            imConversation.setType("chat");
        } else if (conversation.getChatType() == 2) {
            imConversation.setType("groupchat");
        } else {
            imConversation.setType("normal");
        }
        imConversation.setIsBlock(conversation.getIsBlock());
        imConversation.setCreateTime(conversation.getCreateAt());
        imConversation.setId(conversation.getId());
        imConversation.setBizType(conversation.getBizType());
        imConversation.setUpdateAt(conversation.getUpdateAt());
        imConversation.setMsgSyncAt(conversation.getMsgSyncAt());
        imConversation.setLastActivityTime(conversation.getLastMsgAt());
        imConversation.setPartnerId(conversation.getConversationID());
        // The owner id is not stored on the row and is filled from the current user each time a
        // row is read.
        imConversation.setOwnerId(getUserId());
        imConversation.setTitle(conversation.getName());
        imConversation.setMsgIdSyncAt(conversation.getMsgIdSyncAt());
        imConversation.setLastServerMsgId(conversation.getLastServerMsgId());
        imConversation.setTopAtTime(conversation.getTopAtTime());
        if (withLatestMessage) {
            // Uses the stored id and the type string just set above, so the message store sees
            // "chat", "groupchat" or "normal".
            IMMessage latestMessage = CTChatMessageDbStore.instance().latestMessageForConversation(conversation.getConversationID(), imConversation.getType());
            if (latestMessage != null) {
                imConversation.setChatMessage(latestMessage);
                // Replaces the stored LastMsgAt with the latest message's timestamp, turned into a
                // string by concatenation. The returned activity time can therefore differ from
                // the column that the list queries sort on.
                imConversation.setLastActivityTime("" + IMLibUtil.messageTimeStamp(latestMessage));
                String threadId = latestMessage.getThreadId();
                // Thread info is attached only when the latest message has a thread id and the
                // thread store finds a matching thread. Otherwise the conversation keeps no thread
                // info.
                if (!TextUtils.isEmpty(threadId)) {
                    IMThreadInfo threadInfo = CTChatThreadDbStore.instance().threadForId(threadId);
                    if (threadInfo != null) {
                        imConversation.setMessageThreadInfo(threadInfo);
                    }
                }
            }
            // The unread count is set whenever message data was requested, even when no latest
            // message was found.
            imConversation.setUnReadCount(CTChatMessageDbStore.instance().unReadCountMessageForConversation(conversation.getConversationID()));
        }
        return imConversation;
    }

    /**
     * Single lookup that always includes latest message, thread info and unread count.
     */
    public IMConversation conversationForId(String conversationId) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 14) != null) {
            return (IMConversation) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 14).accessFunc(14, new Object[]{conversationId}, this);
        }
        return conversationInfo(conversationId, true);
    }

    /**
     * Same lookup as conversationInfo, with the caller choosing whether message data is loaded.
     */
    public IMConversation conversationForId(String conversationId, boolean withLatestMessage, boolean flag) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 15) != null) {
            return (IMConversation) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 15).accessFunc(15, new Object[]{conversationId, new Byte(withLatestMessage ? (byte) 1 : (byte) 0), new Byte(flag ? (byte) 1 : (byte) 0)}, this);
        }
        return conversationInfo(conversationId, withLatestMessage);
    }

    /**
     * Returns null for a blank id, for an id with no row, or on any database error. Callers cannot
     * tell these cases apart.
     */
    public IMConversation conversationInfo(String conversationId, boolean withLatestMessage) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 16) != null) {
            return (IMConversation) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 16).accessFunc(16, new Object[]{conversationId, new Byte(withLatestMessage ? (byte) 1 : (byte) 0)}, this);
        }
        try {
            if (TextUtils.isEmpty(conversationId)) {
                return null;
            }
            Conversation entity = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).limit(1).unique();
            if (entity == null) {
                return null;
            }
            return conversationWithEntity(entity, withLatestMessage);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the conversation with the greatest creation time that is exactly 13 characters long,
     * without message data. It returns null for an empty table or when no row qualifies.
     */
    public IMConversation lastCreatconversation() {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 17) != null) {
            return (IMConversation) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 17).accessFunc(17, new Object[0], this);
        }
        IMConversation result = null;
        try {
            // CreateAt is read as a String, so the descending sort may order by text. The length
            // filter below makes this harmless among qualifying rows. For example, "999999999"
            // sorts before "1234567890123" as text, is skipped for having 9 characters, and the
            // 13-character value is taken.
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.CreateAt).list();
            if (list != null && list.size() != 0) {
                for (Conversation entity : list) {
                    String createAt = entity.getCreateAt();
                    // only millisecond timestamps (13 digits) count as a valid creation time
                    if (!TextUtils.isEmpty(createAt) && createAt.length() == 13) {
                        result = conversationWithEntity(entity, false);
                        break;
                    }
                }
                return result;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves ids in input order, each with message data. A null list returns null and an empty
     * list returns an empty list. Duplicate ids are looked up and added again.
     */
    public List<IMConversation> conversationsForIds(List<String> list) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 18) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 18).accessFunc(18, new Object[]{list}, this);
        }
        List<IMConversation> result = null;
        if (list != null) {
            result = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String id = list.get(i);
                // a blank or unknown id fails the whole lookup
                if (TextUtils.isEmpty(id)) {
                    // For example ["a", "", "b"] looks up "a" and then returns null at the blank
                    // entry, without reaching "b".
                    return null;
                }
                IMConversation conversation = conversationForId(StringUtil.toLowerCase(id));
                if (conversation == null) {
                    return null;
                }
                result.add(conversation);
            }
        }
        return result;
    }

    /**
     * Every stored conversation, newest LastMsgAt first. The result is an empty list for an empty
     * table and null on a database error.
     */
    public List<IMConversation> allConversations(boolean withLatestMessage) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 19) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 19).accessFunc(19, new Object[]{new Byte(withLatestMessage ? (byte) 1 : (byte) 0)}, this);
        }
        try {
            List<Conversation> entities = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastMsgAt).list();
            ArrayList conversations = null;
            if (entities != null) {
                conversations = new ArrayList();
                int size = entities.size();
                for (int i = 0; i < size; i++) {
                    IMConversation item = conversationWithEntity(entities.get(i), withLatestMessage);
                    if (item != null) {
                        conversations.add(item);
                    }
                }
            }
            return conversations;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw rows without conversion or message lookups, in the same LastMsgAt order, for
     * callers that need entity fields directly.
     */
    public List<Conversation> allConversationsForJudgeActive() {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 20) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 20).accessFunc(20, new Object[0], this);
        }
        try {
            return getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastMsgAt).list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rows for which the stored message sync position is behind, or at least not known to be
     * caught up, newest LastMsgAt first. It returns null on a database error.
     */
    public List<Conversation> allActiveConversations() {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 21) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 21).accessFunc(21, new Object[0], this);
        }
        try {
            // conversations whose message sync position is missing or behind the server's last message,
            // the ids compared as numbers
            return getOpenReadableDb().getConversationDao().queryRaw(" where length(T.MSG_ID_SYNC_AT) = 0 or T.MSG_ID_SYNC_AT IS NULL or  length(T.LAST_SERVER_MSG_ID) = 0 or  T.LAST_SERVER_MSG_ID = '0' or  CAST(T.MSG_ID_SYNC_AT AS INTEGER) <  CAST(T.LAST_SERVER_MSG_ID AS INTEGER) order by T.LAST_MSG_AT desc");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sorts by TopAtTime descending and, among equal TopAtTime values, by LastMsgAt descending,
     * without message data. In SQLite NULL sorts lowest, so rows with no TopAtTime come after
     * those that have one.
     */
    public List<IMConversation> allConversationsDescOrderByTopTime() {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 22) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 22).accessFunc(22, new Object[0], this);
        }
        try {
            List<Conversation> entities = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.TopAtTime, ConversationDao.Properties.LastMsgAt).list();
            ArrayList conversations = null;
            if (entities != null) {
                conversations = new ArrayList();
                int size = entities.size();
                for (int i = 0; i < size; i++) {
                    IMConversation item = conversationWithEntity(entities.get(i), false);
                    if (item != null) {
                        conversations.add(item);
                    }
                }
            }
            return conversations;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Raw "limit 1" loads at most one row, so the check stays cheap on large tables. An empty
     * table and a database error both give false.
     */
    public boolean hasConversation() {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 23) != null) {
            return ((Boolean) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 23).accessFunc(23, new Object[0], this)).booleanValue();
        }
        try {
            if (getOpenReadableDb().getConversationDao().queryRaw("limit 1").size() > 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * One page of conversations with LastMsgAt strictly below the cursor, newest first, at most
     * limit rows, each with message data. Rows whose LastMsgAt equals the cursor are not returned.
     */
    public List<IMConversation> getConversationsWithLimit(String lastMsgAt, int limit, boolean flag) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 24) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 24).accessFunc(24, new Object[]{lastMsgAt, new Integer(limit), new Byte(flag ? (byte) 1 : (byte) 0)}, this);
        }
        // no usable cursor: start from Long.MAX_VALUE
        if (TextUtils.isEmpty(lastMsgAt) || StringUtil.toLong(lastMsgAt) == 0) {
            lastMsgAt = "9223372036854775807";
        }
        // After the substitution above the cursor cannot be empty, so in practice only a negative
        // limit returns null here.
        if (TextUtils.isEmpty(lastMsgAt) || limit < 0) {
            return null;
        }
        ArrayList conversations = null;
        try {
            List<Conversation> entities = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.LastMsgAt.lt(lastMsgAt)).orderDesc(ConversationDao.Properties.LastMsgAt).limit(limit).list();
            if (entities != null) {
                conversations = new ArrayList();
                for (Conversation conversation : entities) {
                    conversations.add(conversationWithEntity(conversation, true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversations;
    }

    /**
     * Takes the newest rows by LastMsgAt, up to limit, each with message data. The query itself
     * has no cursor condition.
     */
    public List<IMConversation> getLatestConversationsWithLimit(String lastMsgAt, int limit, boolean flag) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 25) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 25).accessFunc(25, new Object[]{lastMsgAt, new Integer(limit), new Byte(flag ? (byte) 1 : (byte) 0)}, this);
        }
        if (TextUtils.isEmpty(lastMsgAt) || StringUtil.toLong(lastMsgAt) == 0) {
            lastMsgAt = "9223372036854775807";
        }
        // A negative limit returns null. As above, the cursor is never empty by this point.
        if (TextUtils.isEmpty(lastMsgAt) || limit < 0) {
            return null;
        }
        ArrayList conversations = null;
        try {
            List<Conversation> entities = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastMsgAt).limit(limit).list();
            if (entities != null) {
                conversations = new ArrayList();
                int size = entities.size();
                for (int i = 0; i < size; i++) {
                    IMConversation item = conversationWithEntity(entities.get(i), true);
                    if (item != null) {
                        conversations.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversations;
    }

    /**
     * Newest conversations by LastMsgAt, up to limit, each with message data, restricted by biz
     * type.
     */
    public List<IMConversation> getLatestNotIMPlusConversationsWithLimit(String lastMsgAt, int limit, boolean flag) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 26) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 26).accessFunc(26, new Object[]{lastMsgAt, new Integer(limit), new Byte(flag ? (byte) 1 : (byte) 0)}, this);
        }
        if (TextUtils.isEmpty(lastMsgAt) || StringUtil.toLong(lastMsgAt) == 0) {
            lastMsgAt = "9223372036854775807";
        }
        if (TextUtils.isEmpty(lastMsgAt) || limit < 0) {
            return null;
        }
        ArrayList conversations = null;
        try {
            // biz types excluded from the non-IM-plus list
            Integer[] excludedBizTypes = {1003, 1110, 1105, 1115};
            // A row is kept only when BizType is below 1300 and not in the excluded list. For
            // example 1004 is kept, while 1003 and 1300 are dropped.
            List<Conversation> entities = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.BizType.lt(1300), ConversationDao.Properties.BizType.notIn(Arrays.asList(excludedBizTypes))).orderDesc(ConversationDao.Properties.LastMsgAt).limit(limit).list();
            if (entities != null) {
                conversations = new ArrayList();
                int size = entities.size();
                for (int i = 0; i < size; i++) {
                    IMConversation item = conversationWithEntity(entities.get(i), true);
                    if (item != null) {
                        conversations.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversations;
    }

    /**
     * Conversations with any non-null TopAtTime, latest first, without message data. An empty
     * string still counts as non-null here, so only a null value removes a row from this list.
     */
    public List<IMConversation> getAllTopConversations() {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 27) != null) {
            return (List) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 27).accessFunc(27, new Object[0], this);
        }
        ArrayList conversations = null;
        try {
            List<Conversation> entities = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.TopAtTime.isNotNull()).orderDesc(ConversationDao.Properties.TopAtTime).list();
            if (entities != null) {
                conversations = new ArrayList();
                int size = entities.size();
                for (int i = 0; i < size; i++) {
                    IMConversation item = conversationWithEntity(entities.get(i), false);
                    if (item != null) {
                        conversations.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversations;
    }

    /**
     * Sets LastMsgAt on one stored conversation. A blank id, a blank value or an id with no row
     * leaves the database unchanged.
     */
    public void updateLastMsgAtForConversationId(String conversationId, String lastMsgAt) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 28) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 28).accessFunc(28, new Object[]{conversationId, lastMsgAt}, this);
            return;
        }
        if (!TextUtils.isEmpty(conversationId)) {
            if (TextUtils.isEmpty(lastMsgAt)) {
                return;
            }
            try {
                // The row is read through the readable database and saved through the writable
                // one. Only LastMsgAt changes, and every other column is written back as it was
                // read.
                Conversation entity = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).unique();
                if (entity != null) {
                    ConversationDao conversationDao = getOpenWritableDb().getConversationDao();
                    entity.setLastMsgAt(lastMsgAt);
                    conversationDao.update(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the block flag on one stored conversation. A blank id or an id with no row does
     * nothing, and errors are only printed.
     */
    public void updateBlockForConversationId(String conversationId, boolean isBlock) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 29) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 29).accessFunc(29, new Object[]{conversationId, new Byte(isBlock ? (byte) 1 : (byte) 0)}, this);
        } else if (TextUtils.isEmpty(conversationId)) {
            return;
        } else {
            try {
                Conversation entity = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).unique();
                if (entity != null) {
                    ConversationDao conversationDao = getOpenWritableDb().getConversationDao();
                    entity.setIsBlock(isBlock);
                    conversationDao.update(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes topAtTime as given, including null or empty. Writing null removes the row from
     * getAllTopConversations, and it then sorts after the rows that have a value in
     * allConversationsDescOrderByTopTime.
     */
    public void updateTopTimeForConversationId(String conversationId, String topAtTime) {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 30) != null) {
            ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 30).accessFunc(30, new Object[]{conversationId, topAtTime}, this);
        } else if (TextUtils.isEmpty(conversationId)) {
            return;
        } else {
            try {
                Conversation entity = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).unique();
                if (entity != null) {
                    ConversationDao conversationDao = getOpenWritableDb().getConversationDao();
                    entity.setTopAtTime(topAtTime);
                    conversationDao.update(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts every row in the conversation table by loading the full list, with no query
     * condition. It returns 0 for an empty table or on a database error.
     */
    public int queryConversationCountByOwnerId() {
        if (ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 31) != null) {
            return ((Integer) ASMUtils.getInterface("cddec43a4f4ea3df4b1b717fc4ca42ad", 31).accessFunc(31, new Object[0], this)).intValue();
        }
        try {
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().list();
            return list != null ? list.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
