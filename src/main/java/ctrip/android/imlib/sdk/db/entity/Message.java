/*
 * Holds the columns of one stored chat message as plain fields and exposes them through paired
 * getters and setters. Each getter, each setter and equals first asks ASMUtils.getInterface for
 * this class's key and its own index. When that returns non-null, the call goes to accessFunc with
 * the same index, the arguments boxed into an Object array, and this, and the method's own field
 * access is skipped. Otherwise the method reads or writes its field directly. The constructors and
 * hashCode skip that check, and equality and hashing depend only on messageID.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * message info
 */
public class Message {

    /**
     * Boxed Long so a record can carry no id; the no-arg constructor leaves it null, and getId
     * then returns null rather than 0.
     */
    private Long id;
    private String threadID;
    private String conversationID;
    private String localID;
    private String messageID;
    private String msgFrom;
    private String msgTo;
    private String name;
    private String msgType;
    /**
     * Primitive long, so an unset timestamp reads as 0, never null.
     */
    private long timestamp;
    private String msgBody;
    private String subject;
    private int ioType;
    private int status;
    private int isRead;
    private int bizType;
    /**
     * Stays 0 when the no-arg constructor is used; the full constructor overwrites it with its
     * del_flag argument.
     */
    private int delFlag = 0;
    /**
     * Same default of 0 as delFlag; replaced only by the full constructor or setNeedSync.
     */
    private int needSync = 0;
    private String mediaOriginPath;
    private String mediaThumbPath;
    /**
     * Thumbnail width and height are held as strings, not numbers, so no parsing or range check
     * happens here; null means unset.
     */
    private String mediaThumbWidth;
    private String mediaThumbHeight;
    private int receiptStatus;
    private long receiptTime;

    /**
     * Leaves every reference field null and every int and long field 0, including delFlag and
     * needSync from their initializers.
     */
    public Message() {
    }

    /**
     * Arguments come in a different order from the field declarations (name before
     * conversation_id, biz_type before timestamp, need_sync before del_flag), so callers must
     * follow this parameter list, not the field list. Assignments go straight to the fields and
     * never consult ASMUtils, unlike the setters.
     */
    public Message(Long id,
                   String name,
                   String conversation_id,
                   String local_id,
                   String message_id,
                   String from,
                   String to,
                   String msg_type,
                   int biz_type,
                   long timestamp,
                   int need_read,
                   int status,
                   int iotype,
                   String body,
                   String subject,
                   String thread_id,
                   String media_origin_path,
                   String media_thumb_path,
                   String media_thumb_width,
                   String media_thumb_height,
                   int need_sync,
                   int del_flag,
                   int receiptStatus,
                   long receiptTime) {
        this.id = id;
        this.name = name;
        this.conversationID = conversation_id;
        this.localID = local_id;
        this.messageID = message_id;
        this.msgFrom = from;
        this.msgTo = to;
        this.msgType = msg_type;
        this.bizType = biz_type;
        this.timestamp = timestamp;
        // The need_read argument is what fills isRead; there is no separate need-read field.
        this.isRead = need_read;
        this.status = status;
        this.ioType = iotype;
        this.msgBody = body;
        this.subject = subject;
        this.threadID = thread_id;
        this.mediaOriginPath = media_origin_path;
        this.mediaThumbPath = media_thumb_path;
        this.mediaThumbWidth = media_thumb_width;
        this.mediaThumbHeight = media_thumb_height;
        this.needSync = need_sync;
        this.delFlag = del_flag;
        this.receiptStatus = receiptStatus;
        this.receiptTime = receiptTime;
    }

    /**
     * Every accessor below follows this shape. Getters use odd indices and each setter takes the
     * next even one, so getDelFlag and setDelFlag are 1 and 2, and getReceiptStatus and
     * setReceiptStatus are 47 and 48; equals takes 49.
     */
    public int getDelFlag() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 1) != null) {
            // The Object returned by accessFunc is cast to int, which casts to Integer and then
            // unboxes; a null result throws NullPointerException and any non-Integer throws
            // ClassCastException.
            return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 1).accessFunc(1, new Object[]{}, this);
        }


        // Reached only when getInterface returned null for index 1.
        return delFlag;
    }

    public void setDelFlag(int del_flag) {

        // getInterface is evaluated twice with the same key and index, once for the null test and
        // once to make the call.
        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 2) != null) {
            // The int argument is autoboxed into a one-element array, so setDelFlag(1) passes
            // {Integer 1} with index 2.
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 2).accessFunc(2, new Object[]{del_flag}, this);
            // Without this return a dispatched call would also assign the field below.
            return;
        }


        // Plain assignment with no range check; any int is stored.
        this.delFlag = del_flag;
    }

    public int getNeedSync() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 3) != null) {
            return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 3).accessFunc(3, new Object[]{}, this);
        }


        return needSync;
    }

    public void setNeedSync(int need_sync) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 4) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 4).accessFunc(4, new Object[]{need_sync}, this);
            return;
        }


        this.needSync = need_sync;
    }

    public String getMediaThumbHeight() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 5) != null) {
            // String getters cast the dispatched result to String, so a null result passes through
            // as null.
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 5).accessFunc(5, new Object[]{}, this);
        }


        return mediaThumbHeight;
    }

    public void setMediaThumbHeight(String media_thumb_height) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 6) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 6).accessFunc(6, new Object[]{media_thumb_height}, this);
            return;
        }


        this.mediaThumbHeight = media_thumb_height;
    }

    public String getMediaThumbWidth() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 7) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 7).accessFunc(7, new Object[]{}, this);
        }


        return mediaThumbWidth;
    }

    public void setMediaThumbWidth(String media_thumb_width) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 8) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 8).accessFunc(8, new Object[]{media_thumb_width}, this);
            return;
        }


        this.mediaThumbWidth = media_thumb_width;
    }

    public String getMediaThumbPath() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 9) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 9).accessFunc(9, new Object[]{}, this);
        }


        return mediaThumbPath;
    }

    public void setMediaThumbPath(String media_thumb_path) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 10) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 10).accessFunc(10, new Object[]{media_thumb_path}, this);
            return;
        }


        this.mediaThumbPath = media_thumb_path;
    }

    public String getMediaOriginPath() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 11) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 11).accessFunc(11, new Object[]{}, this);
        }


        return mediaOriginPath;
    }

    public void setMediaOriginPath(String media_origin_path) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 12) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 12).accessFunc(12, new Object[]{media_origin_path}, this);
            return;
        }


        this.mediaOriginPath = media_origin_path;
    }

    public String getThreadID() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 13) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 13).accessFunc(13, new Object[]{}, this);
        }


        return threadID;
    }

    public void setThreadID(String thread_id) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 14) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 14).accessFunc(14, new Object[]{thread_id}, this);
            return;
        }


        this.threadID = thread_id;
    }

    public String getSubject() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 15) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 15).accessFunc(15, new Object[]{}, this);
        }


        return subject;
    }

    public void setSubject(String subject) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 16) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 16).accessFunc(16, new Object[]{subject}, this);
            return;
        }


        this.subject = subject;
    }

    public String getMsgBody() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 17) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 17).accessFunc(17, new Object[]{}, this);
        }


        return msgBody;
    }

    public void setMsgBody(String body) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 18) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 18).accessFunc(18, new Object[]{body}, this);
            return;
        }


        this.msgBody = body;
    }

    public int getIoType() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 19) != null) {
            return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 19).accessFunc(19, new Object[]{}, this);
        }


        return ioType;
    }

    public void setIoType(int iotype) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 20) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 20).accessFunc(20, new Object[]{iotype}, this);
            return;
        }


        this.ioType = iotype;
    }

    public int getStatus() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 21) != null) {
            return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 21).accessFunc(21, new Object[]{}, this);
        }


        return status;
    }

    public void setStatus(int status) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 22) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 22).accessFunc(22, new Object[]{status}, this);
            return;
        }


        this.status = status;
    }

    public int getIsRead() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 23) != null) {
            return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 23).accessFunc(23, new Object[]{}, this);
        }


        return isRead;
    }

    /**
     * The need_read parameter is stored into isRead, matching the full constructor's mapping.
     */
    public void setIsRead(int need_read) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 24) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 24).accessFunc(24, new Object[]{need_read}, this);
            return;
        }


        this.isRead = need_read;
    }

    public long getTimestamp() {

        // The cast to long first casts to Long, so accessFunc must return a Long here; an Integer
        // result throws ClassCastException.
        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 25) != null) {
            return (long) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 25).accessFunc(25, new Object[]{}, this);
        }


        return timestamp;
    }

    public void setTimestamp(long timestamp) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 26) != null) {
            // The long argument is autoboxed to Long inside the array.
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 26).accessFunc(26, new Object[]{timestamp}, this);
            return;
        }


        this.timestamp = timestamp;
    }

    public int getBizType() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 27) != null) {
            return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 27).accessFunc(27, new Object[]{}, this);
        }


        return bizType;
    }

    public void setBizType(int biz_type) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 28) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 28).accessFunc(28, new Object[]{biz_type}, this);
            return;
        }


        this.bizType = biz_type;
    }

    public String getMsgType() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 29) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 29).accessFunc(29, new Object[]{}, this);
        }


        return msgType;
    }

    public void setMsgType(String msg_type) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 30) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 30).accessFunc(30, new Object[]{msg_type}, this);
            return;
        }


        this.msgType = msg_type;
    }

    public String getMsgTo() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 31) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 31).accessFunc(31, new Object[]{}, this);
        }


        return msgTo;
    }

    public void setMsgTo(String msg_to) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 32) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 32).accessFunc(32, new Object[]{msg_to}, this);
            return;
        }


        this.msgTo = msg_to;
    }

    public String getMsgFrom() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 33) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 33).accessFunc(33, new Object[]{}, this);
        }


        return msgFrom;
    }

    public void setMsgFrom(String msg_from) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 34) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 34).accessFunc(34, new Object[]{msg_from}, this);
            return;
        }


        this.msgFrom = msg_from;
    }

    public String getMessageID() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 35) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 35).accessFunc(35, new Object[]{}, this);
        }


        return messageID;
    }

    /**
     * messageID is the only field equals and hashCode read, so changing it while the object is a
     * HashMap key or HashSet element leaves it under its old hash bucket.
     */
    public void setMessageID(String message_id) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 36) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 36).accessFunc(36, new Object[]{message_id}, this);
            return;
        }


        this.messageID = message_id;
    }

    public String getLocalID() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 37) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 37).accessFunc(37, new Object[]{}, this);
        }


        return localID;
    }

    public void setLocalID(String local_id) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 38) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 38).accessFunc(38, new Object[]{local_id}, this);
            return;
        }


        this.localID = local_id;
    }

    public String getConversationID() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 39) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 39).accessFunc(39, new Object[]{}, this);
        }


        return conversationID;
    }

    public void setConversationID(String conversation_id) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 40) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 40).accessFunc(40, new Object[]{conversation_id}, this);
            return;
        }


        this.conversationID = conversation_id;
    }

    public String getName() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 41) != null) {
            return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 41).accessFunc(41, new Object[]{}, this);
        }


        return name;
    }

    public void setName(String name) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 42) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 42).accessFunc(42, new Object[]{name}, this);
            return;
        }


        this.name = name;
    }

    /**
     * Returns the boxed Long as is, null included; unboxing it to long at the call site throws
     * when it is null.
     */
    public Long getId() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 43) != null) {
            // Cast to Long rather than long, so a null from accessFunc passes through.
            return (Long) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 43).accessFunc(43, new Object[]{}, this);
        }


        return id;
    }

    public void setId(Long id) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 44) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 44).accessFunc(44, new Object[]{id}, this);
            return;
        }


        this.id = id;
    }

    public long getReceiptTime() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 45) != null) {
            return (long) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 45).accessFunc(45, new Object[]{}, this);
        }


        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 46) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 46).accessFunc(46, new Object[]{receiptTime}, this);
            return;
        }


        this.receiptTime = receiptTime;
    }

    public int getReceiptStatus() {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 47) != null) {
            return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 47).accessFunc(47, new Object[]{}, this);
        }


        return receiptStatus;
    }

    /**
     * Last setter in the numbering, index 48; equals follows with 49.
     */
    public void setReceiptStatus(int receiptStatus) {

        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 48) != null) {
            ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 48).accessFunc(48, new Object[]{receiptStatus}, this);
            return;
        }


        this.receiptStatus = receiptStatus;
    }

    /**
     * Two messages are equal exactly when their messageID values are both null or equal strings;
     * id, localID, body and every other field are ignored. Example: a with id 1 and messageID "m1"
     * equals b with id 2 and messageID "m1", while "m1" compared with a null messageID is unequal.
     */
    @Override
    public boolean equals(Object obj) {

        // When dispatched, the boolean comes wholly from accessFunc(49, {obj}, this), and none of
        // the checks below run.
        if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 49) != null) {
            return (boolean) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 49).accessFunc(49, new Object[]{obj}, this);
        }


        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // plain Message even with the same messageID.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Message other = (Message) obj;
        // A null messageID matches only another null messageID, so any two records whose messageID
        // is null are equal to each other.
        if (messageID == null) {
            if (other.messageID != null) {
                return false;
            }
        } else if (!messageID.equals(other.messageID)) {
            return false;
        }
        return true;
    }

    /**
     * No getInterface check here, so the hash is always taken from the messageID field; equal
     * messageIDs give equal hashes, matching the undispatched equals.
     */
    @Override
    public int hashCode() {
        // A null messageID hashes to 0; otherwise the result is the String hash of the id.
        return messageID == null ? 0 : messageID.hashCode();
    }

}
