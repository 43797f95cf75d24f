/*
 * Defines IMMessage, a chat message that Android can flatten into a Parcel, rebuild, sort and
 * compare. writeToParcel writes the content's class name and then nineteen further values in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same order
 * and uses the class name to load the content type. Every method except the constructors and
 * hashCode first asks ASMUtils for a replacement under a fixed key and its own index, and returns
 * that result instead of running its own body. Equality matches on the local or message ID, while
 * compareTo orders by received time and then message ID.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * A chat message that can cross process boundaries as a Parcel and can be sorted. Ordering uses
 * the received time, then the message ID when both sides have an effective one. Equality uses
 * the local ID or the message ID.
 */
public class IMMessage implements Parcelable, Comparable<IMMessage> {

    /** 消息的唯一标识 */
    private String id;
    /**
     * equals compares this case-insensitively, and compareTo uses it to break ties between equal
     * received times when both sides have an effective value.
     */
    private String messageId;
    /**
     * equals checks this before messageId, so two messages with equal effective local IDs
     * (ignoring case) are equal whatever their message IDs.
     */
    private String localId;
    /**
     * obtain fills this from its first argument, and it is the fourth value written after the
     * class name.
     */
    private String partnerJId;
    private String senderJId;
    /** 扩展信息 */
    private String extend;
    /** 会话类型 */
    private ConversationType conversationType;
    /** 消息方向 */
    private MessageDirection messageDirection;
    /** 接收消息的时间 */
    private long receivedTime;
    /** 发送消息的时间 */
    private long sentTime;
    /** 消息内容 */
    private IMMessageContent content;

    /**
     * Carried through the parcel right after sendStatus, as a string.
     */
    private String threadId;

    private MessagePlayStatus playStatus;

    private MessageReceivedStatus receivedStatus;

    private MessageSendStatus sendStatus;


    /** 是否已存入db */
    private int isInDb;

    /**
     * writeToParcel never writes this, so a message rebuilt from a Parcel holds 0 here whatever
     * the sender had.
     */
    private long tcpSendTime;

    /**
     * Like tcpSendTime, this is left out of the parcel and comes back as 0 after a round trip.
     */
    private long httpInQueueTime;

    /**
     * Written and read as the fourth value from the end of the parcel sequence.
     */
    private String bizType;

    /**
     * An int flag carried through the parcel; this class gives no meaning to particular values.
     */
    private int isFromTCP;

    /**
     * Starts at 0. Messages from obtain or the no-argument constructor keep 0 until setNeedSync is
     * called, while the Parcel constructor overwrites it with the last value it reads.
     */
    private int needSync = 0;

    // 每个方法先检查热修复补丁，存在补丁时交由补丁实现
    public void setNeedSync(int needSync) {
        // The lookup runs twice, once to test and once to call, each time with this method's index
        // 1. Passing this lets the replacement act on the instance, and the early return skips the
        // plain assignment.
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 1) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 1).accessFunc(1, new Object[]{needSync}, this);
            return;
        }
        this.needSync = needSync;
    }

    public int getNeedSync() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 2) != null) {
            // The cast unboxes the replacement's result, so it must return a non-null Integer or
            // this line throws NullPointerException.
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 2).accessFunc(2, new Object[0], this);
        }
        return needSync;
    }

    /**
     * Leaves every field at its Java default (null references, 0 for numbers and flags); obtain
     * builds on this.
     */
    public IMMessage() {

    }

    /**
     * Rebuilds a message from a Parcel filled by writeToParcel; CREATOR calls it.
     */
    public IMMessage(Parcel dest) {
        // Reads the content class name that writeToParcel wrote first; a null name leaves
        // messageClass null.
        String cName = ParcelUtil.readFromParcel(dest);
        Class<?> messageClass = null;
        if (cName != null) {
            try {
                // Loads the content type by its fully qualified name, which is whatever
                // IMMessageContent subclass the sender's content had.
                messageClass = Class.forName(cName);
            } catch (ClassNotFoundException e) {
                // An unknown class is only printed. Construction goes on with a null messageClass
                // instead of failing.
                e.printStackTrace();
                messageClass = null;
            }
        }

        // The reads below must follow exactly the order of writes in writeToParcel, since moving
        // one would shift every later field.
        setId(ParcelUtil.readFromParcel(dest));
        setMessageId(ParcelUtil.readFromParcel(dest));
        setLocalId(ParcelUtil.readFromParcel(dest));
        setPartnerJId(ParcelUtil.readFromParcel(dest));
        setSenderJId(ParcelUtil.readFromParcel(dest));
        setReceivedTime(ParcelUtil.readLongFromParcel(dest));
        setSentTime(ParcelUtil.readLongFromParcel(dest));
        // The content is read with the class loaded above, then cast to IMMessageContent.
        IMMessageContent o = (IMMessageContent) ParcelUtil.readFromParcel(dest, messageClass);
        setContent(o);
        // Enums travel as ints and are mapped back through each enum's own lookup method.
        setConversationType(ConversationType.typeOfValue(ParcelUtil.readIntFromParcel(dest)));
        setMessageDirection(MessageDirection.directionOfValue(ParcelUtil.readIntFromParcel(dest)));
        setReceivedStatus(MessageReceivedStatus.statusOfValue(ParcelUtil.readIntFromParcel(dest)));
        setSendStatus(MessageSendStatus.statusOfValue(ParcelUtil.readIntFromParcel(dest)));
        setThreadId(ParcelUtil.readFromParcel(dest));
        setExtend(ParcelUtil.readFromParcel(dest));
        setPlayStatus(MessagePlayStatus.statusOfValue(ParcelUtil.readIntFromParcel(dest)));
        setBizType(ParcelUtil.readFromParcel(dest));
        // Pairs with getIsInDb on the writing side; the setter and getter names differ.
        setInDb(ParcelUtil.readIntFromParcel(dest));
        setFromTCP(ParcelUtil.readIntFromParcel(dest));
        setNeedSync(ParcelUtil.readIntFromParcel(dest));
    }

    public int getFromTCP() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 3) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 3).accessFunc(3, new Object[0], this);
        }
        return isFromTCP;
    }

    public void setFromTCP(int isFromTCP) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 4) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 4).accessFunc(4, new Object[]{isFromTCP}, this);
            return;
        }
        this.isFromTCP = isFromTCP;
    }

    public String getBizType() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 5) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 5).accessFunc(5, new Object[0], this);
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 6) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 6).accessFunc(6, new Object[]{bizType}, this);
            return;
        }
        this.bizType = bizType;
    }

    public MessageReceivedStatus getReceivedStatus() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 7) != null) {
            return (MessageReceivedStatus) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 7).accessFunc(7, new Object[0], this);
        }
        return receivedStatus;
    }

    public void setReceivedStatus(MessageReceivedStatus receivedStatus) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 8) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 8).accessFunc(8, new Object[]{receivedStatus}, this);
            return;
        }
        this.receivedStatus = receivedStatus;
    }

    public MessageSendStatus getSendStatus() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 9) != null) {
            return (MessageSendStatus) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 9).accessFunc(9, new Object[0], this);
        }
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 10) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 10).accessFunc(10, new Object[]{sendStatus}, this);
            return;
        }
        this.sendStatus = sendStatus;
    }

    /**
     * Neither equals nor compareTo reads this ID; only the local and message IDs take part in
     * them.
     */
    public String getId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 11) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 11).accessFunc(11, new Object[0], this);
        }
        return id;
    }

    public void setId(String id) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 12) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 12).accessFunc(12, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public String getLocalId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 13) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 13).accessFunc(13, new Object[0], this);
        }
        return localId;
    }

    public void setLocalId(String localId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 14) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 14).accessFunc(14, new Object[]{localId}, this);
            return;
        }
        this.localId = localId;
    }

    public String getMessageId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 15) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 15).accessFunc(15, new Object[0], this);
        }
        return messageId;
    }

    public void setMessageId(String messageId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 16) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 16).accessFunc(16, new Object[]{messageId}, this);
            return;
        }
        this.messageId = messageId;
    }

    public String getPartnerJId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 17) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 17).accessFunc(17, new Object[0], this);
        }
        return partnerJId;
    }

    public void setPartnerJId(String partnerJId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 18) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 18).accessFunc(18, new Object[]{partnerJId}, this);
            return;
        }
        this.partnerJId = partnerJId;
    }

    public String getSenderJId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 19) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 19).accessFunc(19, new Object[0], this);
        }
        return senderJId;
    }

    public void setSenderJId(String senderJId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 20) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 20).accessFunc(20, new Object[]{senderJId}, this);
            return;
        }
        this.senderJId = senderJId;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 21) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 21).accessFunc(21, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 22) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 22).accessFunc(22, new Object[]{extend}, this);
            return;
        }
        this.extend = extend;
    }

    /**
     * 创建一条消息对象。<br/>
     *
     * @param partnerJId 消息接收的目的id。
     * @param type      会话类型。
     * @param content   消息具体内容，自定义消息类型，需要让自定义的消息内容
     *                  继承自
     *                  IMMessageContent。
     * @return 消息实体。
     */
    public static IMMessage obtain(String partnerJId, ConversationType type,
                                   IMMessageContent content) {
        // The method is static, so the replacement gets null as its target and the three arguments
        // in order.
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 23) != null) {
            return (IMMessage) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 23).accessFunc(23, new Object[]{partnerJId, type, content}, null);
        }
        // Only the partner, conversation type and content are set here. Direction, statuses and
        // times stay null or 0 until the caller sets them.
        IMMessage message = new IMMessage();
        message.setPartnerJId(partnerJId);
        message.setConversationType(type);
        message.setContent(content);
        return message;
    }

    public ConversationType getConversationType() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 24) != null) {
            return (ConversationType) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 24).accessFunc(24, new Object[0], this);
        }
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 25) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 25).accessFunc(25, new Object[]{conversationType}, this);
            return;
        }
        this.conversationType = conversationType;
    }

    public MessageDirection getMessageDirection() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 26) != null) {
            return (MessageDirection) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 26).accessFunc(26, new Object[0], this);
        }
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 27) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 27).accessFunc(27, new Object[]{messageDirection}, this);
            return;
        }
        this.messageDirection = messageDirection;
    }

    public long getReceivedTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 28) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 28).accessFunc(28, new Object[0], this);
        }
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        // The long is boxed into the argument array before it is handed to the replacement.
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 29) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 29).accessFunc(29, new Object[]{receivedTime}, this);
            return;
        }
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 30) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 30).accessFunc(30, new Object[0], this);
        }
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 31) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 31).accessFunc(31, new Object[]{sentTime}, this);
            return;
        }
        this.sentTime = sentTime;
    }

    public IMMessageContent getContent() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 32) != null) {
            return (IMMessageContent) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 32).accessFunc(32, new Object[0], this);
        }
        return content;
    }

    public void setContent(IMMessageContent content) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 33) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 33).accessFunc(33, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 34) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 34).accessFunc(34, new Object[0], this);
        }
        // 0 means the flattened form holds no file descriptors, per the Parcelable contract.
        return 0;
    }

    public String getThreadId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 35) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 35).accessFunc(35, new Object[0], this);
        }
        return threadId;
    }

    public void setThreadId(String threadId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 36) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 36).accessFunc(36, new Object[]{threadId}, this);
            return;
        }
        this.threadId = threadId;
    }

    public MessagePlayStatus getPlayStatus() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 37) != null) {
            return (MessagePlayStatus) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 37).accessFunc(37, new Object[0], this);
        }
        return playStatus;
    }

    public void setPlayStatus(MessagePlayStatus playStatus) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 38) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 38).accessFunc(38, new Object[]{playStatus}, this);
            return;
        }
        this.playStatus = playStatus;
    }

    /**
     * Stores the flag under the parameter name isin; getIsInDb reads it back, and the parcel
     * carries it after bizType.
     */
    public void setInDb(int isin) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 39) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 39).accessFunc(39, new Object[]{isin}, this);
            return;
        }
        this.isInDb = isin;
    }

    public int getIsInDb() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 40) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 40).accessFunc(40, new Object[0], this);
        }
        return isInDb;
    }

    /**
     * Both accessor names end in TimeTime; they read and write tcpSendTime only.
     */
    public long getTcpSendTimeTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 41) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 41).accessFunc(41, new Object[0], this);
        }
        return tcpSendTime;
    }

    public void setTcpSendTimeTime(long tcpSendTime) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 42) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 42).accessFunc(42, new Object[]{tcpSendTime}, this);
            return;
        }
        this.tcpSendTime = tcpSendTime;
    }

    public long getHttpInQueueTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 43) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 43).accessFunc(43, new Object[0], this);
        }
        return httpInQueueTime;
    }

    public void setHttpInQueueTime(long httpInQueueTime) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 44) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 44).accessFunc(44, new Object[]{httpInQueueTime}, this);
            return;
        }
        this.httpInQueueTime = httpInQueueTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 45) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 45).accessFunc(45, new Object[]{dest, flags}, this);
            return;
        }
        // 写入消息对象
        ParcelUtil.writeToParcel(dest, getContent() != null ? getContent().getClass().getName() : null);
        // Values are read through the getters, so a replacement getter decides what gets written.
        ParcelUtil.writeToParcel(dest, getId());
        ParcelUtil.writeToParcel(dest, getMessageId());
        ParcelUtil.writeToParcel(dest, getLocalId());
        ParcelUtil.writeToParcel(dest, getPartnerJId());
        ParcelUtil.writeToParcel(dest, getSenderJId());
        ParcelUtil.writeToParcel(dest, getReceivedTime());
        ParcelUtil.writeToParcel(dest, getSentTime());
        // The content object goes after the two times, and the reader pairs it with the class name
        // written first.
        ParcelUtil.writeToParcel(dest, getContent());

        // A null conversation type is written as NORMAL's value, so getValue is never called on
        // null.
        ParcelUtil.writeToParcel(dest, (getConversationType() == null ? ConversationType.NORMAL : getConversationType()).getValue());

        // The same rule holds for the lines below: a null direction becomes UNKNOW, a null
        // received status UNREAD and a null send status UNKNOWN.
        ParcelUtil.writeToParcel(dest, (getMessageDirection() == null ? MessageDirection.UNKNOW : getMessageDirection()).getValue());

        ParcelUtil.writeToParcel(dest, (getReceivedStatus() == null ? MessageReceivedStatus.UNREAD : getReceivedStatus()).getValue());

        ParcelUtil.writeToParcel(dest, (getSendStatus() == null ? MessageSendStatus.UNKNOWN : getSendStatus()).getValue());

        ParcelUtil.writeToParcel(dest, getThreadId());
        ParcelUtil.writeToParcel(dest, getExtend());
        // A null play status is written as UNPLAY's value.
        ParcelUtil.writeToParcel(dest, (getPlayStatus() == null ? MessagePlayStatus.UNPLAY : getPlayStatus()).getValue());
        ParcelUtil.writeToParcel(dest, getBizType());
        ParcelUtil.writeToParcel(dest, getIsInDb());
        ParcelUtil.writeToParcel(dest, getFromTCP());
        // needSync is written last, matching the final read in the Parcel constructor; tcpSendTime
        // and httpInQueueTime are never written.
        ParcelUtil.writeToParcel(dest, getNeedSync());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild messages. Its methods use
     * a different lookup key from the class's own methods, with indices 1 and 2.
     */
    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 1) != null) {
                return (IMMessage) ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 1).accessFunc(1, new Object[]{source}, this);
            }
            // Hands off to the Parcel constructor, which consumes the values in write order.
            return new IMMessage(source);
        }

        @Override
        public IMMessage[] newArray(int size) {
            if (ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 2) != null) {
                return (IMMessage[]) ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 2).accessFunc(2, new Object[]{size}, this);
            }
            // Returns an array of nulls of the requested size.
            return new IMMessage[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // The replacement's Object result is unboxed to boolean, so it must not be null.
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 46) != null) {
            return (Boolean) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 46).accessFunc(46, new Object[]{o}, this);
        }
        if(o == null) {
            return false;
        }
        if(o instanceof IMMessage) {
            IMMessage target = (IMMessage) o;
            // Local IDs are tried first. Both must be effective and equal ignoring case; for
            // example, "abc1" and "ABC1" match.
            if(IMLibUtil.effectiveID(target.getLocalId()) && IMLibUtil.effectiveID(this.localId)
                    && target.getLocalId().equalsIgnoreCase(this.localId)) {
                return true;
            }

            // Reached when the local IDs are missing, not effective or different. A message ID
            // match still makes the messages equal, so two messages with different local IDs but
            // the same message ID are equal.
            if(IMLibUtil.effectiveID(target.getMessageId()) && IMLibUtil.effectiveID(this.messageId)
                    && target.getMessageId().equalsIgnoreCase(this.messageId)) {
                return true;
            }
        }
        // Falls back to Object identity, so anything that is not an IMMessage, or has no matching
        // ID, equals only itself.
        return super.equals(o);
    }

    /**
     * Equality may rest on either the local ID or the message ID, so no single ID can feed the
     * hash. Every message returns the same value, which keeps equal messages in the same bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(IMMessage another) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 47) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 47).accessFunc(47, new Object[]{another}, this);
        }
        if(another == null) {
            // A null argument gives a negative result, which places this message first.
            return -1;
        }
        // The fields are read directly here rather than through getMessageId. Received time
        // orders first, so messages with and without an effective ID share one consistent order;
        // the message ID only breaks ties.
        boolean sameTime = this.receivedTime == another.getReceivedTime();
        // With equal times and both IDs effective, the shorter ID sorts first: "9" against "10"
        // gives 1 - 2 = -1. Equal lengths fall to String.compareTo, so "12" against "15" is
        // negative.
        if(sameTime && IMLibUtil.effectiveID(this.messageId) && IMLibUtil.effectiveID(another.messageId)) {
            if(this.messageId.length() == another.messageId.length()) {
                return this.messageId.compareTo(another.messageId);
            }else {
                // This branch returns the raw length difference, for example 3 for lengths 5 and
                // 2, not just its sign.
                return this.messageId.length() - another.messageId.length();
            }
        }
        // At the same time a message with an effective ID sorts before one without.
        if(sameTime && IMLibUtil.effectiveID(this.messageId) != IMLibUtil.effectiveID(another.messageId)) {
            // When only this side has an effective ID, this returns -1; when only the other side
            // has one, it returns 1.
            return IMLibUtil.effectiveID(this.messageId) ? -1 : 1;
        }
        // The difference is reduced to its sign, so the result is only ever -1, 0 or 1.
        long differ = this.receivedTime - another.getReceivedTime();

        // For example, received times 2000 and 1500 give differ 500 and a result of 1, so the
        // later message sorts after.
        if(differ > 0) {
            return 1;
        }

        if(differ == 0) {
            return 0;
        }else {
            // A negative difference means this message was received earlier, so it sorts first.
            return -1;
        }
    }
}
