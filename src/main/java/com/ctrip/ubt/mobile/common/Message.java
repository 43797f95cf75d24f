/*
 * Holds one queued tracking message: its identity, type, priority, timing, the aggregated sub
 * pack, raw business data and the request payload. Every accessor and compareTo first asks
 * ASMUtils for a handler registered under this class key and the method's own index (1 to 29).
 * When one exists, the call is forwarded to its accessFunc with that index, the arguments boxed in
 * an Object array and this, and the local field is neither read nor written. Otherwise plain field
 * access happens. Ordering uses only offerTime, so sorted or priority collections of messages hand
 * out the earliest offered first.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.Package.SubPack;
import com.ctrip.ubt.protobuf.Payload;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * Natural order compares offer times only, so two messages with equal offerTime compare as 0 even
 * when every other field differs.
 */
public class Message implements Comparable<Message> {

    /**
     * Copied into the cached UBTData by PackSendData.messageListToUBTCache, so it is what ties a
     * cached body back to this message.
     */
    private long id;

    /**
     * Selects the conversion in messageListToUBTCache; only "m_pv", "m_metric", "m_monitor",
     * "m_action", "m_trace", "m_hybrid" and "m_malfunction" are converted there.
     */
    private String type;

    private short priority;

    private String version;

    private long expireTime;

    /**
     * Transient, so Java serialization drops it and a deserialized message reads 0 here, which
     * makes it sort ahead of any message offered at a positive time.
     */
    private transient long offerTime;  // 场景方放入队列时间

    /**
     * Read by PackSendData.packageMessageList, which merges the sub packs of a batch that share
     * the same common value.
     */
    private SubPack subPack;  // 聚合业务消息

    private UBTData ubtData;   // 原始业务数据

    private int retry;   // 重试

    private int compress;  // 是否压缩

    private int ext;   // 外部扩展字段

    private String remark;  // 备注

    private int typeId; // 场景方业务消息类型

    private Payload payload;  // 一次请求发送报文

    /**
     * Leaves numeric fields at 0 and references at null; getSubPack then yields null, and
     * packageMessageList skips such a message.
     */
    public Message() {

    }

    /**
     * offerTime and priority stay 0 here, so under compareTo these messages sort before any
     * message offered at a positive time.
     */
    public Message(String type, int typeId, String version) {
        this.type = type;
        this.version = version;
        this.typeId = typeId;
    }

    /**
     * The only constructor that sets offerTime, the sort key of compareTo.
     */
    public Message(String type, int typeId, String version, short priority, long offerTime, Payload payload) {
        this.type = type;
        this.typeId = typeId;
        this.version = version;
        this.priority = priority;
        this.offerTime = offerTime;
        this.payload = payload;
    }

    public long getId() {
        // Non-null handler for index 1 means the getter returns whatever accessFunc yields, cast
        // to long; the id field is bypassed.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 1) != null) {
            return (long) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 1).accessFunc(1, new Object[0], this);
        }

        return id;
    }

    public void setId(long id) {
        // With a handler present, the id is passed boxed in the argument array, the field is left
        // unchanged and the handler's return value is ignored.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 2) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 2).accessFunc(2, new Object[]{id}, this);
            return;
        }

        this.id = id;
    }

    public short getPriority() {
        // Same forwarding rule as getId, using index 3; the handler's result is cast to short.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 3) != null) {
            return (short) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 3).accessFunc(3, new Object[0], this);
        }

        return priority;
    }

    public void setPriority(short priority) {
        // The short argument is autoboxed to Short before reaching the handler.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 4) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 4).accessFunc(4, new Object[]{priority}, this);
            return;
        }

        this.priority = priority;
    }

    public String getType() {
        // The value returned here is what messageListToUBTCache compares against the type strings,
        // so a handler for index 5 changes which conversion runs.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 5) != null) {
            return (String) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 5).accessFunc(5, new Object[0], this);
        }

        return type;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 6) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 6).accessFunc(6, new Object[]{type}, this);
            return;
        }

        this.type = type;
    }

    public String getVersion() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 7) != null) {
            return (String) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 7).accessFunc(7, new Object[0], this);
        }

        return version;
    }

    public void setVersion(String version) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 8) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 8).accessFunc(8, new Object[]{version}, this);
            return;
        }

        this.version = version;
    }

    public long getExpireTime() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 9) != null) {
            return (long) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 9).accessFunc(9, new Object[0], this);
        }

        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 10) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 10).accessFunc(10, new Object[]{expireTime}, this);
            return;
        }

        this.expireTime = expireTime;
    }

    public long getOfferTime() {
        // compareTo calls this getter rather than reading the field, so a handler registered for
        // index 11 also changes the order of messages.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 11) != null) {
            return (long) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 11).accessFunc(11, new Object[0], this);
        }

        return offerTime;
    }

    public void setOfferTime(long offerTime) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 12) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 12).accessFunc(12, new Object[]{offerTime}, this);
            return;
        }

        this.offerTime = offerTime;
    }

    public SubPack getSubPack() {
        // Result feeds the merge in PackSendData; a null here is skipped there.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 13) != null) {
            return (SubPack) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 13).accessFunc(13, new Object[0],
                this);
        }

        return subPack;
    }

    public void setSubPack(SubPack subPack) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 14) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 14).accessFunc(14, new Object[]{subPack}, this);
            return;
        }

        this.subPack = subPack;
    }

    public UBTData getUbtData() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 15) != null) {
            return (UBTData) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 15).accessFunc(15, new Object[0],
                this);
        }

        return ubtData;
    }

    public void setUbtData(UBTData ubtData) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 16) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 16).accessFunc(16, new Object[]{ubtData}, this);
            return;
        }

        this.ubtData = ubtData;
    }

    public int getRetry() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 17) != null) {
            // Handler results for int accessors must unbox to Integer for this cast to succeed.
            return (int) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 17).accessFunc(17, new Object[0], this);
        }

        return retry;
    }

    public void setRetry(int retry) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 18) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 18).accessFunc(18, new Object[]{retry}, this);
            return;
        }

        this.retry = retry;
    }

    public int getCompress() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 19) != null) {
            return (int) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 19).accessFunc(19, new Object[0], this);
        }

        return compress;
    }

    public void setCompress(int compress) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 20) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 20).accessFunc(20, new Object[]{compress}, this);
            return;
        }

        this.compress = compress;
    }

    public int getExt() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 21) != null) {
            return (int) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 21).accessFunc(21, new Object[0], this);
        }

        return ext;
    }

    public void setExt(int ext) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 22) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 22).accessFunc(22, new Object[]{ext}, this);
            return;
        }

        this.ext = ext;
    }

    public String getRemark() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 23) != null) {
            return (String) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 23).accessFunc(23, new Object[0], this);
        }

        return remark;
    }

    public void setRemark(String remark) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 24) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 24).accessFunc(24, new Object[]{remark}, this);
            return;
        }

        this.remark = remark;
    }

    public int getTypeId() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 25) != null) {
            return (int) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 25).accessFunc(25, new Object[0], this);
        }

        return typeId;
    }

    public void setTypeId(int typeId) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 26) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 26).accessFunc(26, new Object[]{typeId}, this);
            return;
        }

        this.typeId = typeId;
    }

    public Payload getPayload() {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 27) != null) {
            return (Payload) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 27).accessFunc(27, new Object[0],
                this);
        }

        return payload;
    }

    public void setPayload(Payload payload) {
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 28) != null) {
            ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 28).accessFunc(28, new Object[]{payload}, this);
            return;
        }

        this.payload = payload;
    }

    @Override
    public int compareTo(Message o) {
        // Index 29 forwards the whole comparison, including the other message o, to the handler.
        if (ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 29) != null) {
            return (int) ASMUtils.getInterface("f5315690d6dd0ab58f0b9857059faffa", 29).accessFunc(29, new Object[]{o},
                this);
        }

        // Both times come through getOfferTime, so any handler for index 11 applies to each side.
        long offer = this.getOfferTime(), offer2 = o.getOfferTime();
        // Explicit comparison rather than subtracting and casting to int, which could overflow for
        // large long gaps; e.g. offers 100 and 250 give -1, 250 and 100 give 1.
        if (offer < offer2) {
            return -1;
        } else if (offer == offer2) {
            return 0;
        } else {
            return 1;
        }
    }
}
