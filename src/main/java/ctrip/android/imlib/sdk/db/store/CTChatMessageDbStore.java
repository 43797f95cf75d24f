/*
 * Stores chat messages locally. IMMessage objects are turned into Message rows on write, and rows
 * are turned back into IMMessage objects on read. The same table answers counts, lookups, paging
 * and read-flag updates. Callers reach one lazily built instance, which reads and writes through
 * the readable and writable databases of CTChatDbStoreTool. Each method other than the private
 * constructor first asks ASMUtils for a handler under a fixed key and its own index; when one
 * exists, it hands over its arguments and returns that handler's result instead of running its
 * body. Rows carry a lowercased conversation id, a delFlag that hides rows instead of removing
 * them, and a needSync flag that several paging methods treat as a stop point.
 */
package ctrip.android.imlib.sdk.db.store;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.db.dao.MessageDao;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.search.IMMsgIndexRecord;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no per-call state besides the logger, so all methods work only through the database and
 * the conversation store.
 */
public class CTChatMessageDbStore extends CTChatDbStoreTool {
    /**
     * The shared instance; volatile so the double-checked creation in instance() publishes a fully
     * built object to other threads.
     */
    private static volatile CTChatMessageDbStore messageDbStore;

    /**
     * Private so that instance() is the only way to obtain a store.
     */
    private CTChatMessageDbStore() {
    }

    /**
     * Returns the single store, creating it on the first call.
     */
    public static CTChatMessageDbStore instance() {
        // When ASMUtils returns a handler for this key and index, the call goes to accessFunc with
        // the arguments packed in an Object array, and that result is returned. The same guard,
        // with its own index, opens every method below; this static method passes null as the
        // target, while instance methods pass this.
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 1) != null) {
            return (CTChatMessageDbStore) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 1).accessFunc(1, new Object[0], null);
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test inside the lock keeps two racing threads from each building one.
        if (messageDbStore == null) {
            synchronized (CTChatMessageDbStore.class) {
                if (messageDbStore == null) {
                    messageDbStore = new CTChatMessageDbStore();
                }
            }
        }
        return messageDbStore;
    }

    /**
     * Created with each instance; instance() normally builds only one, so there is one logger in
     * practice.
     */
    private IMLogger logger = IMLogger.getLogger(CTChatMessageDbStore.class);

    /**
     * Builds an unsaved Message row from an IMMessage, or returns null when the message or its
     * partner id is missing. Status and timestamp depend on direction: received rows store the
     * play state and received time, and sent rows map the send state and store the sent time. Body
     * and status are then overridden for the three revoke kinds. parserMessageFromEntity reverses
     * this mapping, so any change here needs a matching change there.
     */
    private Message insertionRecordForMessage(IMMessage message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 2) != null) {
            return (Message) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 2).accessFunc(2, new Object[]{message}, this);
        }
        logger.e("insertionRecordForMessage start");
        if (message == null || TextUtils.isEmpty(message.getPartnerJId())) {
            return null;
        }
        Message record = new Message();
        record.setLocalID(message.getLocalId());
        if (message.getMessageDirection() == MessageDirection.RECEIVE) {
            // Example: a received voice message with play status PLAY is stored as PLAYED. Any
            // other play status, null included, is stored as NORMAL.
            int status = message.getPlayStatus() == MessagePlayStatus.PLAY ? MessageStatus.PLAYED.getValue() : MessageStatus.NORMAL.getValue();
            record.setStatus(status);
            record.setTimestamp(message.getReceivedTime());
        } else {
            // Send states map one to one: ERROR, SENDING, SENT and SELF_REVOKE become ERROR,
            // SENDING, SENT and MINEREVOKE. Any other send state, null included, stores 0, which
            // parserMessageFromEntity later reads back as SENT.
            int status = message.getSendStatus() == MessageSendStatus.ERROR ? MessageStatus.ERROR.getValue() :
                    (message.getSendStatus() == MessageSendStatus.SENDING ? MessageStatus.SENDING.getValue() :
                            (message.getSendStatus() == MessageSendStatus.SENT ? MessageStatus.SENT.getValue() :
                                    (message.getSendStatus() == MessageSendStatus.SELF_REVOKE ? MessageStatus.MINEREVOKE.getValue() : 0)));
            record.setStatus(status);
            record.setTimestamp(message.getSentTime());
        }
        // msgType is the text form of the message type. The "0" test below uses it to choose
        // whether a self-revoked message keeps its real body.
        String msgType = MessageUtil.stringVaueOfMsgType(message);
        if (MessageUtil.isSelfRevokeMessage(message)) {
            // For a self-revoked message whose type is not "0", the body is replaced by a fixed
            // notice. For type "0" the original body is kept. parserMessageFromEntity applies the
            // same "0" test when it rebuilds the content.
            if (!msgType.equalsIgnoreCase("0")) {
                record.setMsgBody("你撤回一条消息.");
            } else {
                String msgBody = MessageUtil.getXmppMessageBody(message, false);
                record.setMsgBody(msgBody);
            }
            // Forced to MINEREVOKE even when the message was received, overriding the status
            // chosen above.
            record.setStatus(MessageStatus.MINEREVOKE.getValue());
        } else if (MessageUtil.isOtherRevokeMessage(message)) {
            // The notice starts with the sender id. For example, sender "u1" gives "u1" followed
            // by the fixed notice text, and parserMessageFromEntity rebuilds the same text from
            // msgFrom.
            record.setMsgBody(String.format("%s%s", message.getSenderJId(), "撤回一条消息."));
            record.setStatus(MessageStatus.OTHERREVOKE.getValue());
        } else if (MessageUtil.isSystemRevokeMessage(message)) {
            // A system revoke stores only the fixed notice, so the original content does not
            // survive in the row.
            record.setMsgBody("安全提示：由于该消息包含敏感信息，系统已撤回");
            record.setStatus(MessageStatus.SYSTEMREVOKE.getValue());
        } else {
            String msgBody = MessageUtil.getXmppMessageBody(message, false);
            record.setMsgBody(msgBody);
        }
        record.setMessageID(message.getMessageId());
        // conversationID is lowercased so that lookups which lowercase their input find the row.
        // msgTo keeps the partner id's original case.
        record.setConversationID(StringUtil.toLowerCase(message.getPartnerJId()));
        record.setIoType(message.getMessageDirection().getValue());
        // The received status value is stored as isRead unchanged; the queries below treat 0 as
        // unread.
        record.setIsRead(message.getReceivedStatus().getValue());
        record.setMsgFrom(message.getSenderJId());
        record.setMsgTo(message.getPartnerJId());
        record.setThreadID(message.getThreadId());
        record.setMsgType(MessageUtil.stringVaueOfMsgType(message));
        // New rows start visible (delFlag 0) and without the sync marker. insertMessage(message,
        // true) changes delFlag afterwards.
        record.setDelFlag(0);
        record.setNeedSync(0);
        logger.e("insertionRecordForMessage end");
        return record;
    }

    /**
     * Upserts a row. It searches for an existing row by localID when that id is set and not "-1",
     * otherwise by messageID under the same test. When neither id is usable it returns false. A
     * found row keeps its primary key and delFlag while every other column comes from the incoming
     * entity; with no match, a new row is inserted. The result is false for null input or any
     * exception, and true otherwise.
     */
    public boolean insertMessageWithEntity(Message message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 3) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 3).accessFunc(3, new Object[]{message}, this);
        }
        logger.e("insertMessageWithEntity start");
        try {
            // The do-while(false) runs exactly once. Its early returns still pass through finally,
            // so the end log is written on every path.
            do {
                if (message == null) {
                    return false;
                }
                String messageID = message.getMessageID();
                String localID = message.getLocalID();
                logger.e("messageId = %s & localId = %s ", messageID, localID);
                Message record = null;
                // Example: localID "-1" with messageID "m7" searches by messageID. localID "" with
                // messageID "-1" returns false without touching the database.
                if (TextUtils.isEmpty(localID) || "-1".equalsIgnoreCase(localID)) {
                    if (!TextUtils.isEmpty(messageID) && !"-1".equalsIgnoreCase(messageID)) {
                        logger.e("valid messageid");
                        record = getOpenReadableDb().getMessageDao().queryBuilder()
                                .where(MessageDao.Properties.MessageID.eq(message.getMessageID()))
                                .limit(1).unique();
                    } else {
                        return false;
                    }
                } else {
                    logger.e("valid localid");
                    record = getOpenReadableDb().getMessageDao().queryBuilder()
                            .where(MessageDao.Properties.LocalID.eq(message.getLocalID()))
                            .limit(1).unique();
                }
                // The lookup above used the readable database; the write below goes through the
                // writable one.
                MessageDao messageDao = getOpenWritableDb().getMessageDao();
                if (record != null) {
                    logger.e("insertMessageWithEntity step 1");
                    // Copying the id makes update() target the found row. Copying delFlag keeps a
                    // hidden row hidden, so any delFlag set on the incoming entity is replaced on
                    // this path.
                    message.setId(record.getId());
                    message.setDelFlag(record.getDelFlag());
                    messageDao.update(message);
                } else {
                    logger.e("insertMessageWithEntity step 2");
                    messageDao.insert(message);
                }
            } while (false);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            return false;
        } finally {
            logger.e("insertMessageWithEntity end");
        }
        return true;
    }

    /**
     * Converts the message and upserts it. A null message or empty partner id returns false before
     * any conversion or query.
     */
    public boolean insertMessage(IMMessage message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 4) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 4).accessFunc(4, new Object[]{message}, this);
        }
        if (message == null || TextUtils.isEmpty(message.getPartnerJId())) {
            return false;
        }
        Message entity = insertionRecordForMessage(message);
        return insertMessageWithEntity(entity);
    }

    /**
     * Same as insertMessage(message), except that noDisplay writes the row with delFlag 1, which
     * the visible-message queries filter out. If a row with the same id already exists,
     * insertMessageWithEntity copies the stored delFlag over this value.
     */
    public boolean insertMessage(IMMessage message, boolean noDisplay) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 5) != null) {
            // Booleans reach the handler as a Byte of 1 or 0; ints and longs are boxed the same
            // way elsewhere.
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 5).accessFunc(5, new Object[]{message, new Byte(noDisplay ? (byte) 1 : (byte) 0)}, this);
        }
        if (message == null || TextUtils.isEmpty(message.getPartnerJId())) {
            return false;
        }
        Message entity = insertionRecordForMessage(message);
        if (entity != null && noDisplay) {
            entity.setDelFlag(1);
        }
        return insertMessageWithEntity(entity);
    }


    /**
     * Hides the row with messageId by setting delFlag 1 instead of removing it. messageId alone
     * selects the row. The message argument only supplies the timestamp and partner id used to
     * find the row that follows it.
     */
    public boolean deleteMessageWithMessageId(IMMessage message, String messageId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 6) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 6).accessFunc(6, new Object[]{message, messageId}, this);
        }
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }

        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message msg = messageEntiyForId(messageId);
            // A hidden row no longer matches the DelFlag = 0 paging queries, so a marker it
            // carried would stop taking effect. That is why the marker is handed on in this
            // branch.
            if (msg != null && msg.getNeedSync() == 1) {

                msg.setDelFlag(1);
                messageDao.update(msg);
                // The timestamp becomes a string because messagesAfterTimestamp takes its bound as
                // text.
                String timestamp = IMLibUtil.messageTimeStamp(message) + "";

                // the sync marker moves on to the next message
                List<Message> array = messagesAfterTimestamp(timestamp, message.getPartnerJId(), 1);

                // Only the first later row of the same conversation receives the marker, whether
                // that row is hidden or not. The deleted row keeps its own needSync of 1.
                if (array != null && array.size() > 0) {
                    Message tempMsg = array.get(0);
                    tempMsg.setNeedSync(1);
                    messageDao.update(tempMsg);
                }
                return true;
            } else {
                if (msg != null) {
                    msg.setDelFlag(1);
                }
                messageDao.update(msg);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
        return false;
    }


    /**
     * Removes every row with this localID outright, unlike deleteMessageWithMessageId, which only
     * hides rows. The delete runs as one statement without detaching cached entities. The result
     * is false on an exception and true otherwise, even when no row matched.
     */
    public boolean deleteMessageWithLocalId(String localId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 7) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 7).accessFunc(7, new Object[]{localId}, this);
        }
        if (TextUtils.isEmpty(localId)) {
            return false;
        }
        try {
            getOpenWritableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.LocalID.eq(localId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            return false;
        }
        return true;
    }

    /**
     * Physically deletes all rows of the conversation. The id is matched as given, without the
     * lowercasing that other methods apply, and failures are only logged.
     */
    public void deleteAllMessagesForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 8) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 8).accessFunc(8, new Object[]{conversationId}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            getOpenWritableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
    }

    /**
     * Rewrites rows matched by conversation and localId with values from packetIdArray. The list
     * must hold at least three strings: the message id, a timestamp that parses as long, and a
     * status that parses as int. Example: ["m9", "1500", "2"] sets messageID m9, timestamp 1500
     * and status 2 on each matching row.
     */
    public void updateRecordForConversationId(String conversationId, String localId, List<String> packetIdArray) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 9) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 9).accessFunc(9, new Object[]{conversationId, localId, packetIdArray}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> items = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.LocalID.eq(localId))
                    .list();
            // The values are the same for every row, so a short list or an unparseable number
            // fails on the first row before anything is written. That exception is only logged.
            // Each row that succeeds is written in its own insertOrReplace transaction.
            for (Message item : items) {
                item.setMessageID(packetIdArray.get(0));
                item.setTimestamp(Long.parseLong(packetIdArray.get(1)));
                item.setStatus(Integer.parseInt(packetIdArray.get(2)));
                messageDao.insertOrReplaceInTx(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
    }

    // 根据 message record 创建 chat message
    public IMMessage chatMessageFromEntity(Message entity, String conversationType) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 10) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 10).accessFunc(10, new Object[]{entity, conversationType}, this);
        }
        // Rebuilds the message from the row. A null here (no entity, empty body or content that
        // cannot be built) is passed straight back to the caller.
        IMMessage message = parserMessageFromEntity(entity);
        if (message == null) {
            return null;
        }
        // A conversationType of "groupchat" or "chat", in any case, is used as given. Anything
        // else, including "", triggers a lookup of the stored conversation, and a missing
        // conversation or any type other than groupchat yields CHAT. Callers passing "" therefore
        // pay one conversation query per message.
        if (TextUtils.isEmpty(conversationType) || (!conversationType.equalsIgnoreCase("groupchat") && !conversationType.equalsIgnoreCase("chat"))) {
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(message.getPartnerJId().toLowerCase(), false);
            message.setConversationType(conversation != null && "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        } else {
            message.setConversationType("groupchat".equalsIgnoreCase(conversationType) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        }

        return message;
    }


    /**
     * Performs the same conversion as the String overload but takes a conversation object, so list
     * callers can look it up once. Without one, it falls back to the stored conversation. If none
     * exists, the conversation type stays as parserMessageFromEntity left it, whereas the String
     * overload defaults to CHAT.
     */
    public IMMessage chatMessageFromEntity(Message entity, IMConversation conversation) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 11) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 11).accessFunc(11, new Object[]{entity, conversation}, this);
        }
        IMMessage message = parserMessageFromEntity(entity);
        if (message == null) {
            return null;
        }
        if (conversation != null) {
            message.setConversationType("groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        } else {
            IMConversation tempConversation = CTChatConversationDbStore.instance().conversationInfo(message.getPartnerJId().toLowerCase(), false);
            if (tempConversation != null) {
                message.setConversationType("groupchat".equalsIgnoreCase(tempConversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
            }
        }

        return message;
    }

    // 根据 message record 创建 chat message
    private IMMessage parserMessageFromEntity(Message entity) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 12) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 12).accessFunc(12, new Object[]{entity}, this);
        }
        // Reverses insertionRecordForMessage. It returns null for a null entity, an empty body or
        // content that cannot be built, so the list methods silently skip such rows.
        if (entity == null) {
            return null;
        }
        IMMessage message = new IMMessage();
        message.setLocalId(entity.getLocalID());
        // Received rows: PLAYED gives PLAY, the two revoke statuses set only the received status,
        // and every other value, NORMAL included, gives UNPLAY. Except for revokes, the read state
        // comes from isRead.
        if (entity.getIoType() == MessageDirection.RECEIVE.getValue()) {
            int status = entity.getStatus();
            if (status == MessageStatus.PLAYED.getValue()) {
                message.setPlayStatus(MessagePlayStatus.PLAY);
                message.setReceivedStatus(MessageReceivedStatus.statusOfValue(entity.getIsRead()));
            } else if (status == MessageStatus.OTHERREVOKE.getValue()) {
                message.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
            } else if (status == MessageStatus.SYSTEMREVOKE.getValue()) {
                message.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
            } else {
                message.setPlayStatus(MessagePlayStatus.UNPLAY);
                message.setReceivedStatus(MessageReceivedStatus.statusOfValue(entity.getIsRead()));
            }
        } else {
            // Sent rows: ERROR, SENDING and MINEREVOKE map back to their send states. Every other
            // value, 0 and SYSTEMREVOKE included, becomes SENT.
            int status = entity.getStatus();
            if (status == MessageStatus.ERROR.getValue()) {
                message.setSendStatus(MessageSendStatus.ERROR);
            } else if (status == MessageStatus.SENDING.getValue()) {
                message.setSendStatus(MessageSendStatus.SENDING);
            } else if (status == MessageStatus.MINEREVOKE.getValue()) {
                message.setSendStatus(MessageSendStatus.SELF_REVOKE);
            } else {
                message.setSendStatus(MessageSendStatus.SENT);
            }
            // A sent row with status SYSTEMREVOKE is still marked SENT above and also gets
            // SYSTEM_REVOKE as its received status, which the revoke checks below read.
            if (status == MessageStatus.SYSTEMREVOKE.getValue()) {
                message.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
            } else {
                message.setReceivedStatus(MessageReceivedStatus.statusOfValue(entity.getIsRead()));
            }
        }
        // One timestamp column serves both times, so after a round trip sentTime equals
        // receivedTime whatever the direction.
        message.setSentTime(entity.getTimestamp());
        message.setReceivedTime(entity.getTimestamp());
        message.setMessageId(entity.getMessageID());
        message.setPartnerJId(entity.getConversationID());
        message.setMessageDirection(MessageDirection.directionOfValue(entity.getIoType()));
        // bizType is stored as a number and exposed as its decimal string; for example, 12 becomes
        // "12".
        message.setBizType(entity.getBizType() + "");

        String msgBody = entity.getMsgBody();
        // A row with no body is dropped here, before any content parsing and before the sender or
        // thread fields are filled.
        if (TextUtils.isEmpty(msgBody)) return null;
        IMMessageContent messageContent = null;
        // The revoke checks run on message, so the status assignments above must come before them.
        if (!MessageUtil.isRevokeMessage(message)) {
            messageContent = MessageUtil.getIMMessageContent(msgBody, entity.getMsgType());
        } else {
            // A system-revoked message shows the fixed notice in all three text fields, whatever
            // body the row holds.
            if (MessageUtil.isSystemRevokeMessage(message)) {
                IMCustomSysMessage revokeMessage = IMCustomSysMessage.obtain("安全提示：由于该消息包含敏感信息，系统已撤回",
                        "安全提示：由于该消息包含敏感信息，系统已撤回",
                        "安全提示：由于该消息包含敏感信息，系统已撤回", false);
                message.setContent(revokeMessage);
                messageContent = message.getContent();
            } else {
                // This matches insertionRecordForMessage: for type "0" the real body was stored,
                // so it is parsed normally. For other types a notice is built; for example, a row
                // from "u1" revoked by the other side gets "u1" followed by the notice text.
                if (!entity.getMsgType().equalsIgnoreCase("0")) {
                    String infoStr;
                    if (MessageUtil.isSelfRevokeMessage(message)) {
                        infoStr = "你撤回一条消息.";
                    } else {
                        infoStr = String.format("%s%s", entity.getMsgFrom(), "撤回一条消息.");
                    }
                    IMCustomSysMessage revokeMessage = IMCustomSysMessage.obtain(infoStr, infoStr, infoStr, false);
                    message.setContent(revokeMessage);
                    messageContent = message.getContent();
                } else {
                    messageContent = MessageUtil.getIMMessageContent(msgBody, entity.getMsgType());
                }

            }
        }

        logger.d("messageContent: " + messageContent + ":message.getMsgType()=" + entity.getMsgType());
        if (messageContent == null) {
            return null;
        }
        message.setContent(messageContent);
        message.setSenderJId(entity.getMsgFrom());
        message.setThreadId(entity.getThreadID());
        // inDb 1 marks the message as loaded from this store. needSync is copied so that callers
        // can see the stop marker.
        message.setInDb(1);
        message.setNeedSync(entity.getNeedSync());
        return message;
    }

    /**
     * Returns the unread rows (isRead 0) of one conversation, outside the types listed in
     * Constants.unReadMsgType, with hidden rows included. The result is null for an empty id or
     * when the query throws, an empty list when nothing matches, and it leaves out rows that fail
     * to convert.
     */
    public List<IMMessage> unReadMessagesForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 13) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 13).accessFunc(13, new Object[]{conversationId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        List<IMMessage> chatMessages = null;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.IsRead.eq(0))
                    .list();

            // Looked up once after the query and shared by every conversion below, instead of one
            // lookup per row.
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);

            if (list != null) {
                chatMessages = new ArrayList<IMMessage>();
                for (int i = 0; i < list.size(); i++) {
                    Message entity = list.get(i);
                    IMMessage msg = chatMessageFromEntity(entity, conversation);
                    if (msg != null) {
                        chatMessages.add(msg);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
        return chatMessages;
    }

    /**
     * Counts unread rows of the conversation under the same type filter by loading them all and
     * taking the list size. Any failure counts as 0.
     */
    public int unReadCountMessageForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 14) != null) {
            return (int) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 14).accessFunc(14, new Object[]{conversationId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.IsRead.eq(0))
                    .list();
            if (messages != null && messages.size() != 0) {
                return messages.size();
            } else {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            return 0;
        }
    }

    /**
     * Counts every row in the table, hidden ones included, by loading them all. Any failure counts
     * as 0.
     */
    public int allMessagsCountForAllConversation() {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 15) != null) {
            return (int) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 15).accessFunc(15, new Object[0], this);
        }
        try {
            List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder()
                    .list();
            if (messages != null && messages.size() != 0) {
                return messages.size();
            } else {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            return 0;
        }
    }

    /**
     * Counts unread rows across all conversations. Unlike unReadCountMessageForConversation, it
     * applies no type filter, so the excluded message types are counted here too.
     */
    public int unReadCountForAllConversation() {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 16) != null) {
            return (int) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 16).accessFunc(16, new Object[0], this);
        }
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List<Message> messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.IsRead.eq(0))
                    .list();
            return messages != null ? messages.size() : 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }

    }

    /**
     * An empty fullBizType falls back to unReadCountForAllConversation. Otherwise it counts unread
     * rows whose conversation has that biz type. Exceptions leave the count at 0.
     */
    public int unReadCountMessageWithBizType(String fullBizType) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 17) != null) {
            return (int) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 17).accessFunc(17, new Object[]{fullBizType}, this);
        }
        System.out.println("unReadCountMessageWithBizType start");
        int count = 0;
        try {
            if (TextUtils.isEmpty(fullBizType)) {
                System.out.println("unReadCountMessageWithBizType step 1 start");
                return unReadCountForAllConversation();
            } else {
                System.out.println("unReadCountMessageWithBizType step 2 start");
                MessageDao messageDao = getOpenReadableDb().getMessageDao();
                // The clause starts with a comma so that it extends the DAO's own FROM list, in
                // which the message table is aliased T. It joins CONVERSATION b on the
                // conversation id and binds the biz type as an argument.
                String sql = ", CONVERSATION b where T.CONVERSATION_ID = b.CONVERSATION_ID and T.IS_READ = 0 and b.BIZ_TYPE = ?";
                List<Message> messages = messageDao.queryRaw(sql, fullBizType);
                count = messages.size();
                System.out.println("unReadCountMessageWithBizType step 2 end & count = " + messages.size());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.out.println("unReadCountMessageWithBizType end");
        return count;
    }


    /**
     * Counts unread rows in conversations whose IS_BLOCK is 0, leaving out conversationId when one
     * is given. A limit of -1 means no cap; any other value appends a limit clause, so limit 99
     * with 150 unread rows returns 99. limit is written into the SQL text, while conversationId is
     * bound.
     */
    public int unReadCountForUnBlockConversation(String conversationId, int limit) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 18) != null) {
            return (int) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 18).accessFunc(18, new Object[]{conversationId, new Integer(limit)}, this);
        }
        System.out.println("unReadCountForUnBlockConversation start");
        int count = 0;
        try {
            System.out.println("unReadCountForUnBlockConversation step 1 start");
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            // This form, without the exclusion, is used only when conversationId is empty.
            String sql = String.format(", CONVERSATION b " +
                            "where T.CONVERSATION_ID=b.CONVERSATION_ID and T.IS_READ = 0 and b.IS_BLOCK = 0 %s",
                    limit == -1 ? "" : "limit " + limit);
            List<Message> messages;
            if (!TextUtils.isEmpty(conversationId)) {
                // Lowercased to match the stored CONVERSATION_ID before being excluded with <>.
                conversationId = StringUtil.toLowerCase(conversationId);
                sql = String.format(", CONVERSATION b where T.CONVERSATION_ID = b.CONVERSATION_ID and T.IS_READ = 0 and b.IS_BLOCK = 0 and T.CONVERSATION_ID <> ?%s",
                        limit == -1 ? "" : " limit " + limit);
                messages = messageDao.queryRaw(sql, conversationId);
            } else {
                messages = messageDao.queryRaw(sql);
            }
            count = messages.size();
            System.out.println("unReadCountForUnBlockConversation step 1 end & count = " + messages.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.out.println("unReadCountForUnBlockConversation end");
        return count;
    }

    /**
     * Counts all rows of the conversation outside the excluded types, hidden rows included. An
     * empty id or a failure gives 0.
     */
    public int allMessageCountForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 19) != null) {
            return (int) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 19).accessFunc(19, new Object[]{conversationId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType))
                    .list();
            if (messages != null && messages.size() != 0) {
                return messages.size();
            } else {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Finds the newest visible row (DelFlag 0) by timestamp across all conversations, outside the
     * excluded types. Passing "" makes the conversion look up the conversation type. Returns null
     * when there is no such row or the query fails.
     */
    public IMMessage latestMsgInDB() {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 20) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 20).accessFunc(20, new Object[0], this);
        }
        IMMessage imMessage = null;
        try {
            Message messageRecord = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0))
                    .orderDesc(MessageDao.Properties.Timestamp)
                    .limit(1)
                    .unique();
            if (messageRecord != null) {
                imMessage = chatMessageFromEntity(messageRecord, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imMessage;
    }

    /**
     * Finds the oldest unread visible row in the conversation whose MessageID is at most
     * messageId, ordered by timestamp. MessageID is compared the way the database compares that
     * column, and conversationId is used as given, without lowercasing.
     */
    public IMMessage eauliestUnreadMsgBeforeIDInConversation(String messageId, String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 21) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 21).accessFunc(21, new Object[]{messageId, conversationId}, this);
        }
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(conversationId)) {
            return null;
        }
        IMMessage message = null;
        try {
            Message messageRecord = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.IsRead.eq(0),
                            MessageDao.Properties.MessageID.le(messageId),
                            MessageDao.Properties.DelFlag.eq(0))
                    .orderAsc(MessageDao.Properties.Timestamp)
                    .limit(1)
                    .unique();
            if (messageRecord != null) {
                message = chatMessageFromEntity(messageRecord, "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return message;
    }


    /**
     * Delegates with an empty type, so the conversation type comes from the stored conversation.
     */
    public IMMessage latestMessageForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 22) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 22).accessFunc(22, new Object[]{conversationId}, this);
        }
        return latestMessageForConversation(conversationId, "");
    }


    /**
     * Maps CHAT and GROUP_CHAT to "chat" and "groupchat". Any other value, or null, becomes "",
     * which makes the conversion look up the stored conversation.
     */
    public IMMessage latestMessageForConversation(String conversationId, ConversationType conversationType) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 23) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 23).accessFunc(23, new Object[]{conversationId, conversationType}, this);
        }
        String type = "";
        if (conversationType == ConversationType.CHAT || conversationType == ConversationType.GROUP_CHAT) {
            type = conversationType == ConversationType.GROUP_CHAT ? "groupchat" : "chat";
        }

        return latestMessageForConversation(conversationId, type);
    }


    /**
     * Returns the newest visible row of the conversation by timestamp, outside the excluded types,
     * converted with the given type string. The result is null for an empty id, no row or an
     * error.
     */
    public IMMessage latestMessageForConversation(String conversationId, String type) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 24) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 24).accessFunc(24, new Object[]{conversationId, type}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        IMMessage message = null;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            Message messageRecord = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0))
                    .orderDesc(MessageDao.Properties.Timestamp)
                    .limit(1)
                    .unique();
            if (messageRecord != null) {
                message = chatMessageFromEntity(messageRecord, type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return message;
    }


    /**
     * Returns true when the conversation has a row sent by the current user (getUserId) whose
     * Status equals the text of MessageSendStatus.ERROR's value; limit(1) stops at the first
     * match. Errors yield false.
     */
    public boolean containMessageWaitToSendForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 25) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 25).accessFunc(25, new Object[]{conversationId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        boolean value = false;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            Message message = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgFrom.eq(getUserId()),
                            MessageDao.Properties.Status.eq(MessageSendStatus.ERROR.getValue() + ""))
                    .limit(1).unique();

            if (message != null) {
                value = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * message is an id string here. isLocalId picks the LocalID column, otherwise MessageID is
     * searched. Any error in the lookup reports false.
     */
    public boolean hasMessage(String message, boolean isLocalId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 26) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 26).accessFunc(26, new Object[]{message, new Byte(isLocalId ? (byte) 1 : (byte) 0)}, this);
        }
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        boolean value = false;
        try {
            Message msg = null;
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            if (!isLocalId) {
                msg = messageDao.queryBuilder()
                        .where(MessageDao.Properties.MessageID.eq(message))
                        .unique();
            } else {
                msg = messageDao.queryBuilder()
                        .where(MessageDao.Properties.LocalID.eq(message))
                        .unique();
            }
            if (msg != null) {
                value = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * Looks the message up inside its lowercased conversation: by messageId when that is set and
     * not "-1", otherwise by localId. Example: messageId "-1" with localId "L5" searches LocalID =
     * L5.
     */
    public boolean containMessage(IMMessage message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 27) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 27).accessFunc(27, new Object[]{message}, this);
        }
        if (message == null || TextUtils.isEmpty(message.getPartnerJId())) {
            return false;
        }

        boolean value = false;
        try {
            Message messageRecord = null;
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            String messageId = message.getMessageId();
            String conversationId = StringUtil.toLowerCase(message.getPartnerJId());
            if (!TextUtils.isEmpty(messageId) && !"-1".equalsIgnoreCase(message.getMessageId())) {
                messageRecord = messageDao.queryBuilder()
                        .where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(message.getMessageId()))
                        .unique();
            } else {
                messageRecord = messageDao.queryBuilder()
                        .where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.LocalID.eq(message.getLocalId()))
                        .unique();
            }
            if (messageRecord != null) {
                value = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * Scans the conversation's unread rows of MsgType 9. It returns true when any row's remind
     * user list, parsed as a JSON array, holds the current account name compared
     * case-insensitively.
     */
    public boolean containUnreadAtMessageToMeForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 28) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 28).accessFunc(28, new Object[]{conversationId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }

        boolean value = false;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.eq(9),
                            MessageDao.Properties.IsRead.eq(0))
                    .list();
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            String userName = IMLoginManager.instance().currentAccount();

            // The break only leaves the inner loop, so the remaining messages are still converted
            // after a match. value never goes back to false once set.
            for (int i = 0; i < messages.size(); i++) {
                Message messageEntity = messages.get(i);
                IMMessage message = chatMessageFromEntity(messageEntity, conversation);

                // Each message has its own try block. A row whose content is not an
                // IMRemindMessage, whose conversion returned null, or whose list is not valid JSON
                // is logged and skipped without ending the scan.
                try {
                    IMRemindMessage content = (IMRemindMessage) message.getContent();
                    JSONArray jsonarray = JSON.parseArray(content.getRemindUserList());

                    for (int j = 0; j < jsonarray.size(); j++) {
                        // Empty entries are skipped so they can never match an empty account name.
                        if (TextUtils.isEmpty(jsonarray.get(j).toString())) {
                            continue;
                        }

                        if (jsonarray.get(j).toString().equalsIgnoreCase(userName)) {
                            value = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("containUnreadAtMessageToMeForConversation remind throw exception; message = " + e.getMessage());
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * Loads every row with this MessageID and converts the first in the order returned. Returns
     * null for an empty id, no match or an error.
     */
    public IMMessage messageForId(String messageId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 29) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 29).accessFunc(29, new Object[]{messageId}, this);
        }
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        try {
            List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.MessageID.eq(messageId))
                    .list();
            if (messages == null || messages.size() == 0) {
                return null;
            }
            Message message = messages.get(0);
            return chatMessageFromEntity(message, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Among rows with a MessageID greater than tempId, outside the excluded types and in any
     * conversation, returns the one with the highest MessageID. Returns null when there is none or
     * on an error.
     */
    public Message getNextMessageByMessageId(String tempId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 30) != null) {
            return (Message) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 30).accessFunc(30, new Object[]{tempId}, this);
        }
        try {
            Message messageRecord = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.MessageID.gt(tempId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType))
                    .orderDesc(MessageDao.Properties.MessageID)
                    .limit(1)
                    .unique();
            if (messageRecord == null) {
                return null;
            } else {
                return messageRecord;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Returns up to limit rows of the conversation with a later timestamp, oldest first, hidden
     * rows included. deleteMessageWithMessageId uses it to choose the next holder of the sync
     * marker. Returns null for empty input or an error.
     */
    private List<Message> messagesAfterTimestamp(String timestamp, String jid, int limit) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 31) != null) {
            return (List<Message>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 31).accessFunc(31, new Object[]{timestamp, jid, new Integer(limit)}, this);
        }
        if (TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(jid)) {
            return null;
        }
        try {
            jid = StringUtil.toLowerCase(jid);
            List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(jid),
                            MessageDao.Properties.Timestamp.gt(timestamp))
                    .orderAsc(MessageDao.Properties.Timestamp)
                    .limit(limit)
                    .list();
            return messages;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the raw row for a MessageID, with no empty check. The result is null when no row
     * exists or when the lookup throws.
     */
    public Message messageEntiyForId(String messageId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 32) != null) {
            return (Message) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 32).accessFunc(32, new Object[]{messageId}, this);
        }
        try {
            Message message = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.MessageID.eq(messageId))
                    .unique();
            if (message == null) {
                return null;
            } else {
                return message;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the raw row for a LocalID, with the same null-on-absence-or-error behaviour as
     * messageEntiyForId.
     */
    public Message messageEntiyForLocalId(String localId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 33) != null) {
            return (Message) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 33).accessFunc(33, new Object[]{localId}, this);
        }
        try {
            Message message = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.LocalID.eq(localId))
                    .unique();
            if (message == null) {
                return null;
            } else {
                return message;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the raw row whose timestamp equals the value exactly, or null when absent or on
     * error.
     */
    public Message messageEntiyForTimestamp(long timestamp) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 34) != null) {
            return (Message) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 34).accessFunc(34, new Object[]{timestamp}, this);
        }
        try {
            Message message = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Timestamp.eq(timestamp))
                    .unique();
            if (message == null) {
                return null;
            } else {
                return message;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the needSync row of the conversation with the highest MessageID below lessThanId.
     * conversationId is used as given, and the result is null when there is none or on error.
     */
    public Message messageNeedSyncEntiyForId(String lessThanId, String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 35) != null) {
            return (Message) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 35).accessFunc(35, new Object[]{lessThanId, conversationId}, this);
        }
        try {
            Message message = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.MessageID.lt(lessThanId),
                            MessageDao.Properties.NeedSync.eq(1),
                            MessageDao.Properties.ConversationID.eq(conversationId))
                    .orderDesc(MessageDao.Properties.MessageID)
                    .limit(1)
                    .unique();
            if (message == null) {
                return null;
            } else {
                return message;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the converted message for a LocalID, with its conversation type looked up from
     * storage. Returns null when absent or on error.
     */
    public IMMessage messageForLocalId(String localId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 36) != null) {
            return (IMMessage) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 36).accessFunc(36, new Object[]{localId}, this);
        }
        try {
            Message message = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.LocalID.eq(localId))
                    .unique();
            if (message == null) {
                return null;
            } else {
                return chatMessageFromEntity(message, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Returns every row of the conversation outside the excluded types, hidden rows included, in
     * database order. Conversion does not stop at sync markers. The conversation is fetched
     * through conversationForId rather than conversationInfo.
     */
    public List<IMMessage> allMessagesForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 37) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 37).accessFunc(37, new Object[]{conversationId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType))
                    .list();

            return assembleIMMessageList(conversation, list, false);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Converts rows in the given order with one shared conversation and drops rows that fail to
     * convert. With needCheckNeedSync, the loop ends right after the first row with needSync 1,
     * and that row is kept if it converts. Example: rows A, B (marker), C give [A, B].
     */
    private List<IMMessage> assembleIMMessageList(IMConversation conversation, List<Message> msgList, boolean needCheckNeedSync) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 38) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 38).accessFunc(38, new Object[]{conversation, msgList, new Byte(needCheckNeedSync ? (byte) 1 : (byte) 0)}, this);
        }
        List<IMMessage> tmpList = new ArrayList<>();

        // msgList must not be null. The callers wrap this call in their own try, so a null list
        // makes them return null.
        for (Message message : msgList) {
            IMMessage chatMessage = chatMessageFromEntity(message, conversation);
            if (chatMessage != null) {
                tmpList.add(chatMessage);
            }
            // stop at the sync marker when asked to
            if (message.getNeedSync() == 1 && needCheckNeedSync) {
                break;
            }
        }
        return tmpList;
    }


    /**
     * Returns every row of one msgType in the conversation, hidden rows included and in no set
     * order, converted with the stored conversation.
     */
    public List<IMMessage> allMessagesForMsgType(String conversationId, String msgType) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 39) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 39).accessFunc(39, new Object[]{conversationId, msgType}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId);
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.eq(msgType))
                    .list();

            return assembleIMMessageList(conversation, list, false);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns rows of one msgType on one side of messageId: type -1 takes lower MessageIDs and any
     * other value takes higher ones, at most limit rows. No order clause is set, and unlike
     * allMessageForUid, messageId and limit get no defaults.
     */
    public List<IMMessage> messagesForMsgType(String conversationId, String msgType, String messageId, int limit, int type) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 40) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 40).accessFunc(40, new Object[]{conversationId, msgType, messageId, new Integer(limit), new Integer(type)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);

            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.eq(msgType),
                            type == -1 ? MessageDao.Properties.MessageID.lt(messageId) : MessageDao.Properties.MessageID.gt(messageId))
                    .limit(limit)
                    .list();

            return assembleIMMessageList(conversation, list, false);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same as allMessagesForMsgType, but the conversation is fetched through conversationInfo.
     */
    public List<IMMessage> messagesForMsgType(String conversationId, String msgType) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 41) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 41).accessFunc(41, new Object[]{conversationId, msgType}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.eq(msgType))
                    .list();

            return assembleIMMessageList(conversation, list, false);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Rows sent by uid in the conversation, on the side of messageId picked by type: -1 for lower
     * ids, anything else for higher ids. uid is matched as given and lowercased, but conversationId is compared as
     * given. No order clause is set, so which rows fill the limit depends on the database.
     */
    public List<IMMessage> allMessageForUid(String conversationId, String uid, String messageId, int limit, int type) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 42) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 42).accessFunc(42, new Object[]{conversationId, uid, messageId, new Integer(limit), new Integer(type)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        // Example: a limit of 0 or -3 becomes Integer.MAX_VALUE, so the query is effectively
        // uncapped.
        if (limit < 1) {
            limit = Integer.MAX_VALUE;
        }
        // Without a messageId, the widest bound for each direction is used: type -1 compares below
        // the text of Long.MAX_VALUE, and other types compare above "0".
        if (TextUtils.isEmpty(messageId)) {
            if (type == -1) {
                messageId = "9223372036854775807";
            } else {
                messageId = "0";
            }

        }

        try {
            // Both the given and the lowercased uid are passed to the IN clause, so rows stored in
            // either case match.
            String lowerUid = StringUtil.toLowerCase(uid);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.MsgFrom.in(uid, lowerUid),
                            type == -1 ? MessageDao.Properties.MessageID.lt(messageId) : MessageDao.Properties.MessageID.gt(messageId))
                    .limit(limit)
                    .list();

            return assembleIMMessageList(conversation, list, false);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns up to limit of the newest visible rows of the conversation, outside the excluded
     * types, newest first. Conversion stops after the first needSync row, so a page never runs
     * past a sync marker. The list stays newest first, unlike
     * messagesBeforeTimestampForConversationAndLimit.
     */
    public List<IMMessage> latestMessagesForConversationAndLimit(String conversationId, int limit) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 43) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 43).accessFunc(43, new Object[]{conversationId, new Integer(limit)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(conversationId, false, false);
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0))
                    .orderDesc(MessageDao.Properties.Timestamp)
                    .limit(limit)
                    .list();

            return assembleIMMessageList(conversation, list, true);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Fetches up to limit visible rows older than timestamp, newest first, and returns them oldest
     * first by inserting each at index 0. The walk stops after the first needSync row, which is
     * included. Example: rows at 50, 40 (marker) and 30 with timestamp 60 give [40, 50].
     */
    public List<IMMessage> messagesBeforeTimestampForConversationAndLimit(String conversationId, int limit, long timestamp) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 44) != null) {
            return (List<IMMessage>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 44).accessFunc(44, new Object[]{conversationId, new Integer(limit), new Long(timestamp)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            List<IMMessage> tmpList = new ArrayList<>();
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0),
                            MessageDao.Properties.Timestamp.lt(timestamp)
                    )
                    .orderDesc(MessageDao.Properties.Timestamp)
                    .limit(limit)
                    .list();
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            for (Message message : list) {
                IMMessage chatMessage = chatMessageFromEntity(message, conversation);
                if (chatMessage != null) {
                    tmpList.add(0, chatMessage);
                }
                if (message.getNeedSync() == 1) {
                    break;
                }
            }
            return tmpList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same page as messagesBeforeTimestampForConversationAndLimit but returns raw rows.
     * Rows that could not be converted are kept, and the marker stop and oldest-first order are
     * the same.
     */
    public List<Message> messageEntitiesBeforeTimestampForConversationAndLimit(String conversationId, int limit, long timestamp) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 45) != null) {
            return (List<Message>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 45).accessFunc(45, new Object[]{conversationId, new Integer(limit), new Long(timestamp)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> tmpList = new ArrayList<>();
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0),
                            MessageDao.Properties.Timestamp.lt(timestamp)
                    )
                    .orderDesc(MessageDao.Properties.Timestamp)
                    .limit(limit)
                    .list();

            for (Message message : list) {
                tmpList.add(0, message);
                if (message.getNeedSync() == 1) {
                    break;
                }
            }
            return tmpList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Works like the timestamp variant, but the bound is a MessageID below messageId while
     * ordering stays by timestamp. The page therefore holds the latest-timestamp rows among the
     * lower ids.
     */
    public List<Message> messageEntitiesBeforeMessageIdForConversationAndLimit(String conversationId, int limit, String messageId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 46) != null) {
            return (List<Message>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 46).accessFunc(46, new Object[]{conversationId, new Integer(limit), messageId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> tmpList = new ArrayList<>();
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0),
                            MessageDao.Properties.MessageID.lt(messageId)
                    )
                    .orderDesc(MessageDao.Properties.Timestamp)
                    .limit(limit)
                    .list();

            for (Message message : list) {
                tmpList.add(0, message);
                if (message.getNeedSync() == 1) {
                    break;
                }
            }
            return tmpList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Counts visible rows of the conversation newer than timestamp, outside the excluded types. An
     * empty id or an error gives 0.
     */
    public int messageCountAfterTimestampForConversation(String conversationId, long timestamp) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 47) != null) {
            return (int) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 47).accessFunc(47, new Object[]{conversationId, new Long(timestamp)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0),
                            MessageDao.Properties.Timestamp.gt(timestamp))
                    .list();
            return list != null ? list.size() : 0;

        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Sets isRead on the row matched by conversation and msgId to status's value. With no match
     * the table is unchanged, and a null status throws into the catch.
     */
    public void updateMessageReadStatusForConversationIdAndMsgId(String conversationId, String msgId, MessageReceivedStatus status) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 48) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 48).accessFunc(48, new Object[]{conversationId, msgId, status}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageRecord = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MessageID.eq(msgId))
                    .unique();
            if (messageRecord != null) {
                messageRecord.setIsRead(status.getValue());
                messageDao.update(messageRecord);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reports whether any unread row outside the excluded types exists in the lowercased
     * conversation. Any exception reports false.
     */
    private boolean hasUnReadMessageInConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 49) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 49).accessFunc(49, new Object[]{conversationId}, this);
        }
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            conversationId = StringUtil.toLowerCase(conversationId);
            Message messageRecord = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.IsRead.eq(0))
                    .unique();
            return messageRecord != null;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Lowercases the id, then marks the whole conversation read through the two-argument overload.
     */
    public boolean updateAllMessageReadedForConversation(String conversationId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 50) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 50).accessFunc(50, new Object[]{conversationId}, this);
        }
        conversationId = StringUtil.toLowerCase(conversationId);
        return updateAllMessageReadedForConversation(conversationId, true);
    }

    /**
     * Marks every unread row in the table read in one batch transaction. Returns true unless an
     * exception occurs, including when nothing was unread.
     */
    public boolean updateAllMessageRead() {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 51) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 51).accessFunc(51, new Object[0], this);
        }
        try {
            logger.d("updateAllMessageReadedForConversation step 1 in ..");
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            List<Message> messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.IsRead.eq(0))
                    .list();
            for (Message message : messages) {
                message.setIsRead(1);
            }
            messageDao.updateInTx(messages);
            logger.d("updateAllMessageReadedForConversation step 1 out ..");
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            return false;
        }
    }

    /**
     * Loads the conversation's unread rows, sets isRead 1 on each and writes them in one
     * updateInTx batch. Returns true even when nothing was unread, and false only on an exception.
     */
    public boolean updateAllMessageReadedForConversation(String conversationId, boolean includeAtMessage) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 52) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 52).accessFunc(52, new Object[]{conversationId, new Byte(includeAtMessage ? (byte) 1 : (byte) 0)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        try {
            logger.d("updateAllMessageReadedForConversation step 1 in ..");
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();

            List<Message> messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.IsRead.eq(0))
                    .list();
            for (Message message : messages) {
                message.setIsRead(1);
            }
            messageDao.updateInTx(messages);
            logger.d("updateAllMessageReadedForConversation step 1 out ..");
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            return false;
        }
    }


    /**
     * Marks unread rows read up to and including timestamp. A timestamp of 0 is rejected. Example:
     * rows at 10, 20 and 30 with timestamp 20 mark the first two.
     */
    public boolean updateMessageReadedForConversation(String conversationId, long timestamp) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 53) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 53).accessFunc(53, new Object[]{conversationId, new Long(timestamp)}, this);
        }
        if (TextUtils.isEmpty(conversationId) || timestamp == 0) {
            return false;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();

            List<Message> messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.IsRead.eq(0),
                            MessageDao.Properties.Timestamp.le(timestamp))
                    .list();
            for (Message message : messages) {
                message.setIsRead(1);
            }

            messageDao.updateInTx(messages);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Marks unread rows with a MessageID strictly below messageId as read, so the message with
     * that id stays unread. Example: ids 3, 5 and 7 with messageId 5 mark only 3.
     */
    public boolean updateMessageReadedForConversation(String conversationId, String messageId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 54) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 54).accessFunc(54, new Object[]{conversationId, messageId}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();

            List<Message> messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.IsRead.eq(0),
                            MessageDao.Properties.MessageID.lt(messageId))
                    .list();
            for (Message message : messages) {
                message.setIsRead(1);
            }
            messageDao.updateInTx(messages);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Stores mediaPath as the media origin path of the row matched by conversation and msgId. When
     * no row matches, nothing changes and nothing is reported.
     */
    public void updateMediaLocalPathForConversationAndMsgId(String conversationId, String mediaPath, String msgId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 55) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 55).accessFunc(55, new Object[]{conversationId, mediaPath, msgId}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageRecord = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MessageID.eq(msgId))
                    .unique();
            if (messageRecord != null) {
                messageRecord.setMediaOriginPath(mediaPath);
                messageDao.update(messageRecord);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
    }


    /**
     * Overwrites the status column of the matched row. Returns true also when no row matched, and
     * false only after an exception.
     */
    public boolean updateMesssageExtendStatusForConversationAndMsgId(String conversationId, String msgId, int status) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 56) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 56).accessFunc(56, new Object[]{conversationId, msgId, new Integer(status)}, this);
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        boolean success = true;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageRecord = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MessageID.eq(msgId))
                    .unique();
            if (messageRecord != null) {
                messageRecord.setStatus(status);
                messageDao.update(messageRecord);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            success = false;
        }
        return success;
    }


    /**
     * Upserts through insertMessageWithEntity. The result is false when that call returns false or
     * an exception escapes this block.
     */
    public boolean updateMsgExtendForConversationAndMsgId(IMMessage message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 57) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 57).accessFunc(57, new Object[]{message}, this);
        }
        if (message == null) {
            return false;
        }
        boolean success = true;
        try {
            // insertionRecordForMessage returns null for an empty partner id, and
            // insertMessageWithEntity turns that null into false.
            Message item = insertionRecordForMessage(message);
            success = insertMessageWithEntity(item);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
            success = false;
        }
        return success;
    }


    /**
     * Rebuilds the stored body from the audio message through assembleXmppAudioMessageBody. The id
     * is lowercased here with the default locale instead of StringUtil. Returns true also when no
     * row matched.
     */
    public boolean updateAudioLocalPathForConversationAndMsgId(String conversationId, String msgId, IMAudioMessage message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 58) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 58).accessFunc(58, new Object[]{conversationId, msgId, message}, this);
        }
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId)) {
            return false;
        }

        boolean success = true;
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message item = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId.toLowerCase(Locale.getDefault())),
                            MessageDao.Properties.MessageID.eq(msgId))
                    .unique();
            if (item != null) {
                String body = MessageUtil.assembleXmppAudioMessageBody(message, false);
                item.setMsgBody(body);
                messageDao.update(item);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        }
        return success;
    }


    /**
     * Replaces the stored body with the custom message's content string. Returns true also when no
     * row matched, and false on an exception, such as a null message when a row matches.
     */
    public boolean updateSpeechLocalPathForConversationAndMsgId(String conversationId, String msgId, IMCustomMessage message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 59) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 59).accessFunc(59, new Object[]{conversationId, msgId, message}, this);
        }
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId)) {
            return false;
        }

        boolean success = true;
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message item = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId.toLowerCase(Locale.getDefault())),
                            MessageDao.Properties.MessageID.eq(msgId))
                    .unique();
            if (item != null) {
                item.setMsgBody(message.getContent());
                messageDao.update(item);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        }
        return success;

    }

    /**
     * Performs the same status write as updateMesssageExtendStatusForConversationAndMsgId but
     * reports nothing back, and failures are only logged.
     */
    public void updateLocalMesssageExtendStatusForConversationAndMsgId(String conversationId, String msgId, int status) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 60) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 60).accessFunc(60, new Object[]{conversationId, msgId, new Integer(status)}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageRecord = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MessageID.eq(msgId))
                    .unique();
            if (messageRecord != null) {
                messageRecord.setStatus(status);
                messageDao.update(messageRecord);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
    }

    /**
     * Finds the row whose LocalID equals msgId, then replaces its LocalID with the message's local
     * id. Its body is rebuilt with getXmppMessageBody(message, true) rather than the false used on
     * insert. Nothing runs unless msgId passes IMLibUtil.effectiveID and message is non-null.
     */
    public void updateLocalMsgLocalIdAndContentForConversationAndMsgId(String conversationId, String msgId, IMMessage message) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 61) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 61).accessFunc(61, new Object[]{conversationId, msgId, message}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId) || !IMLibUtil.effectiveID(msgId) || message == null) {
            return;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageRecord = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.LocalID.eq(msgId))
                    .unique();
            if (messageRecord != null) {
                messageRecord.setLocalID(message.getLocalId());
                messageRecord.setMsgBody(MessageUtil.getXmppMessageBody(message, true));
                messageDao.update(messageRecord);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
    }

    /**
     * Status write keyed by conversation and localId instead of the message id. No match leaves
     * the table unchanged.
     */
    public void updateLocalMesssageExtendStatusForConversationAndLocalID(String conversationId, String localId, int status) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 62) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 62).accessFunc(62, new Object[]{conversationId, localId, new Integer(status)}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message messageRecord = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.LocalID.eq(localId))
                    .unique();
            if (messageRecord != null) {
                messageRecord.setStatus(status);
                messageDao.update(messageRecord);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }
    }


    /**
     * Sets isRead to the given value, in one batch, on every row of the conversation whose
     * MessageID is below messageId and whose flag differs. Exceptions are swallowed without
     * logging, and in that case the end log is skipped.
     */
    public void markReadFlag(String conversationId, String messageId, int isRead) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 63) != null) {
            ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 63).accessFunc(63, new Object[]{conversationId, messageId, new Integer(isRead)}, this);
            return;
        }
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(messageId)) {
            return;
        }
        try {
            logger.e("markReadFlag start");
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            List<Message> messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.IsRead.notEq(isRead),
                            MessageDao.Properties.MessageID.lt(messageId))
                    .list();
            for (Message messageRecord : messages) {
                messageRecord.setIsRead(isRead);
            }
            messageDao.updateInTx(messages);
            logger.e("markReadFlag end");
        } catch (Exception ex) {
        }
    }


    /**
     * Returns the newest row of the conversation by timestamp whose ReceiptStatus is 2, outside
     * the excluded types. Returns null when absent or after a logged error.
     */
    public Message latestReadedMessageByPartnerJid(String partnerJid) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 64) != null) {
            return (Message) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 64).accessFunc(64, new Object[]{partnerJid}, this);
        }
        if (TextUtils.isEmpty(partnerJid)) {
            return null;
        }
        try {
            partnerJid = StringUtil.toLowerCase(partnerJid);
            Message messageRecord = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.ConversationID.eq(partnerJid),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.ReceiptStatus.eq(2))
                    .orderDesc(MessageDao.Properties.Timestamp)
                    .limit(1)
                    .unique();
            if (messageRecord == null) {
                return null;
            } else {
                return messageRecord;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e(ex.toString());
        }

        return null;
    }


    /**
     * Returns true when a row with this MessageID has delFlag 1. A visible row, or no row at all,
     * gives false.
     */
    public boolean isMessageHasRemoved(String messageId) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 65) != null) {
            return (boolean) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 65).accessFunc(65, new Object[]{messageId}, this);
        }
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        try {
            Message messageRecord = getOpenReadableDb().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.MessageID.eq(messageId),
                            MessageDao.Properties.DelFlag.eq(1))
                    .unique();
            return messageRecord != null && messageRecord.getDelFlag() == 1;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }


    /**
     * Searches message bodies for keyword with a case-insensitive LIKE and wraps each hit in an
     * IMMsgIndexRecord. Without a conversationId, the query groups by conversation and yields one
     * row per conversation with its match count. With one, every match in that conversation is
     * returned newest first with count 0. On error the list is empty, never null.
     */
    public List<IMMsgIndexRecord> searchMessages(String keyword, String conversationId, ConversationType conversationType, int limit) {
        if (ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 66) != null) {
            return (List<IMMsgIndexRecord>) ASMUtils.getInterface("7499353fb3e5a9ea914e95920e9417f8", 66).accessFunc(66, new Object[]{keyword, conversationId, conversationType, new Integer(limit)}, this);
        }
        List<IMMsgIndexRecord> results = new ArrayList<>();
        try {

            // Example: keyword "tea" binds "%tea%", which matches any body containing it. The
            // keyword is bound as an argument rather than placed in the SQL text.
            String likeCountClause = "%" + keyword + "%";
            // In the grouped form, SQLite fills the bare columns of each group from the row
            // holding max(MESSAGE_ID), so the record built below describes that conversation's
            // highest-id match.
            String sql = "SELECT max(MESSAGE_ID) as dataID, *, count(MESSAGE_ID)" +
                    " as count FROM MESSAGE WHERE MSG_BODY like ? COLLATE NOCASE group by CONVERSATION_ID ";
            String[] selectionArgs = new String[]{likeCountClause};
            if (!TextUtils.isEmpty(conversationId)) {
                // Here conversationId is bound as given, without lowercasing.
                sql = " select MESSAGE_ID as dataID, * FROM MESSAGE WHERE MSG_BODY like ? COLLATE " +
                        "NOCASE and CONVERSATION_ID = ? ORDER BY TIMESTAMP DESC";
                selectionArgs = new String[]{likeCountClause, conversationId};
            }
            // chatType stays "" for any other type or null, which makes each conversion look up
            // its conversation.
            String chatType = "";
            if (conversationType == ConversationType.GROUP_CHAT || conversationType == ConversationType.CHAT) {
                chatType = conversationType == ConversationType.GROUP_CHAT ? "groupchat" : "chat";
            }
            Cursor cursor = getOpenReadableDb().getDatabase().rawQuery(sql, selectionArgs);
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    // only the grouped query has a count column
                    int count = 0;
                    if (TextUtils.isEmpty(conversationId)) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    // Each column is read by name and copied into a detached Message, so that
                    // chatMessageFromEntity can convert it like a row loaded by the DAO.
                    long id = cursor.getLong(cursor.getColumnIndex(MessageDao.Properties.Id.columnName));
                    String name = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.Name.columnName));
                    String conversationID = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.ConversationID.columnName));
                    String localID = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.LocalID.columnName));
                    String messageID = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MessageID.columnName));
                    String msgFrom = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgFrom.columnName));
                    String msgTo = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgTo.columnName));
                    String msgType = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgType.columnName));
                    int biz = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.BizType.columnName));
                    long timestamp = cursor.getLong(cursor.getColumnIndex(MessageDao.Properties.Timestamp.columnName));
                    int isRead = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.IsRead.columnName));
                    int status = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.Status.columnName));
                    int ioType = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.IoType.columnName));
                    String msgBody = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgBody.columnName));
                    String subject = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.Subject.columnName));
                    String threadId = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.ThreadID.columnName));
                    String mediaOriginPath = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaOriginPath.columnName));
                    String mediaThumbPath = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaThumbPath.columnName));
                    String mediaThumbWidth = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaThumbWidth.columnName));
                    String mediaThumbHeight = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaThumbHeight.columnName));
                    int needSync = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.NeedSync.columnName));
                    int delFlag = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.DelFlag.columnName));
                    int receiptStatus = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.ReceiptStatus.columnName));
                    long receiptTime = cursor.getLong(cursor.getColumnIndex(MessageDao.Properties.ReceiptTime.columnName));
                    Message messageRecord = new Message();
                    messageRecord.setId(id);
                    messageRecord.setName(name);
                    messageRecord.setConversationID(conversationID);
                    messageRecord.setLocalID(localID);
                    messageRecord.setMessageID(messageID);
                    messageRecord.setMsgFrom(msgFrom);
                    messageRecord.setMsgTo(msgTo);
                    messageRecord.setMsgType(msgType);
                    messageRecord.setBizType(biz);
                    messageRecord.setTimestamp(timestamp);
                    messageRecord.setIsRead(isRead);
                    messageRecord.setStatus(status);
                    messageRecord.setIoType(ioType);
                    messageRecord.setMsgBody(msgBody);
                    messageRecord.setMsgType(msgType);
                    messageRecord.setSubject(subject);
                    messageRecord.setThreadID(threadId);
                    messageRecord.setMediaOriginPath(mediaOriginPath);
                    messageRecord.setMediaThumbPath(mediaThumbPath);
                    messageRecord.setMediaThumbWidth(mediaThumbWidth);
                    messageRecord.setMediaThumbHeight(mediaThumbHeight);
                    messageRecord.setNeedSync(needSync);
                    messageRecord.setDelFlag(delFlag);
                    messageRecord.setReceiptStatus(receiptStatus);
                    messageRecord.setReceiptTime(receiptTime);

                    // item may be null when the body is empty or cannot be parsed. It is still
                    // wrapped and added to the results.
                    IMMessage item = chatMessageFromEntity(messageRecord, chatType);
                    IMMsgIndexRecord indexRecord = new IMMsgIndexRecord(item, keyword);
                    indexRecord.setCount(count);
                    results.add(indexRecord);


                }
                } finally {
                // The cursor is closed once the loop ends or throws.
                cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
}
