/*
 * Holds one named numeric metric as an immutable Wire protobuf message: sequence, timestamp,
 * session and page-view ids, page, metric name, double value, repeated MapFieldEntry tags and
 * realtime. Values are collected on the nested Builder, and build() routes through the private
 * constructor into the public all-fields constructor. Only the tags list goes through
 * immutableCopyOf; the other fields are stored as given. equals, hashCode, each setter and build
 * first query ASMUtils.getInterface with a fixed class key and method index, and they hand the
 * call to that object's accessFunc when one is returned.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * 用户指标
 */
public final class UserMetric extends Message {

    /**
     * Fixed at 0; changing it breaks Java deserialization of instances serialized before the
     * change.
     */
    private static final long serialVersionUID = 0L;

    /**
     * No code here reads these defaults, so a field that was never set stays null rather than
     * taking these values.
     */
    public static final Long DEFAULT_SEQUENCE = 0L;
    public static final Long DEFAULT_TS = 0L;
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_PVID = 0L;
    public static final String DEFAULT_PAGE = "";
    public static final String DEFAULT_METRIC_NAME = "";
    public static final Double DEFAULT_METRIC_VALUE = 0D;
    /**
     * An immutable empty list, so one instance can be shared as the default for tags.
     */
    public static final List<MapFieldEntry> DEFAULT_TAGS = Collections.emptyList();
    public static final Integer DEFAULT_REALTIME = 0;

    /**
     * 序列号
     */
    @ProtoField(tag = 1, type = UINT64)
    public final Long sequence;

    /**
     * 事件发生的时间戳
     */
    @ProtoField(tag = 2, type = UINT64)
    public final Long ts;

    /**
     * session id
     */
    @ProtoField(tag = 3, type = UINT64)
    public final Long sid;

    /**
     * page view id
     */
    @ProtoField(tag = 4, type = UINT64)
    public final Long pvid;

    /**
     * 页面名
     */
    @ProtoField(tag = 5, type = STRING)
    public final String page;

    /**
     * metric的名字
     */
    @ProtoField(tag = 6, type = STRING)
    public final String metric_name;

    /**
     * metric的值
     */
    @ProtoField(tag = 7, type = DOUBLE)
    public final Double metric_value;

    /**
     * Repeated field, so any number of MapFieldEntry tags may be encoded under tag 8 and kept in
     * order in the list.
     */
    @ProtoField(tag = 8, label = REPEATED, messageType = MapFieldEntry.class)
    public final List<MapFieldEntry> tags;

    /**
     * UINT32 carried in a signed Integer, so an encoded value above Integer.MAX_VALUE appears
     * negative in Java.
     */
    @ProtoField(tag = 9, type = UINT32)
    public final Integer realtime;

    /**
     * Stores every scalar argument, null included, exactly as given; tags is the only field passed
     * through immutableCopyOf.
     */
    public UserMetric(Long sequence, Long ts, Long sid, Long pvid, String page, String metric_name, Double metric_value, List<MapFieldEntry> tags, Integer realtime) {
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.metric_name = metric_name;
        this.metric_value = metric_value;
        this.tags = immutableCopyOf(tags);
        this.realtime = realtime;
    }

    /**
     * Copies the builder's public fields through the public constructor, then registers the
     * builder with Message.setBuilder.
     */
    private UserMetric(Builder builder) {
        this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.metric_name, builder.metric_value, builder.tags, builder.realtime);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // When a dispatch object exists for index 1, its accessFunc result is returned as the
        // answer. A null or non-Boolean result throws on unboxing.
        if (ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 1) != null)
            return (boolean) ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 1).accessFunc(1, new Object[]{other}, this);
        if (other == this) return true;
        if (!(other instanceof UserMetric)) return false;
        UserMetric o = (UserMetric) other;
        // Compares fields in declaration order and stops at the first mismatch. For metric_value,
        // Double equality treats NaN as equal to NaN but 0.0 as unequal to -0.0.
        return equals(sequence, o.sequence) && equals(ts, o.ts) && equals(sid, o.sid) && equals(pvid, o.pvid) && equals(page, o.page) && equals(metric_name, o.metric_name) && equals(metric_value, o.metric_value) && equals(tags, o.tags) && equals(realtime, o.realtime);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 2) != null)
            return (int) ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 2).accessFunc(2, new Object[]{}, this);
        // Uses the hashCode cache inherited from Message, where 0 means "not yet computed". A true
        // hash of 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Each field's hash is folded in with a multiplier of 37. Example: with only sequence
            // 2 set, result goes 2, 74, 2738 through the first three steps.
            result = sequence != null ? sequence.hashCode() : 0;
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (metric_name != null ? metric_name.hashCode() : 0);
            result = result * 37 + (metric_value != null ? metric_value.hashCode() : 0);
            // A null tags contributes 1, while other null fields contribute 0.
            result = result * 37 + (tags != null ? tags.hashCode() : 1);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder whose public fields may be written directly or through the chaining setters
     * before build().
     */
    public static final class Builder extends Message.Builder<UserMetric> {

        public Long sequence;
        public Long ts;
        public Long sid;
        public Long pvid;
        public String page;
        public String metric_name;
        public Double metric_value;
        public List<MapFieldEntry> tags;
        public Integer realtime;

        public Builder() {
        }

        /**
         * super(message) runs before the null check. A null message leaves every field null, like
         * the no-argument constructor.
         */
        public Builder(UserMetric message) {
            super(message);
            if (message == null) return;
            this.sequence = message.sequence;
            this.ts = message.ts;
            this.sid = message.sid;
            this.pvid = message.pvid;
            this.page = message.page;
            this.metric_name = message.metric_name;
            this.metric_value = message.metric_value;
            // tags is copied with copyOf, while the scalar fields are taken from the message
            // directly.
            this.tags = copyOf(message.tags);
            this.realtime = message.realtime;
        }

        /**
         * Every setter stores its argument and returns this. The setters and build use their own
         * fixed index, 1 to 10, when delegating to a dispatch object.
         */
        public Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 1) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 1).accessFunc(1, new java.lang.Object[]{sequence}, this);
            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 2) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 2).accessFunc(2, new java.lang.Object[]{ts}, this);
            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 3) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 3).accessFunc(3, new java.lang.Object[]{sid}, this);
            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 4) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 4).accessFunc(4, new java.lang.Object[]{pvid}, this);
            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 5) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 5).accessFunc(5, new java.lang.Object[]{page}, this);
            this.page = page;
            return this;
        }

        public Builder metric_name(String metric_name) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 6) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 6).accessFunc(6, new java.lang.Object[]{metric_name}, this);
            this.metric_name = metric_name;
            return this;
        }

        public Builder metric_value(Double metric_value) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 7) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 7).accessFunc(7, new java.lang.Object[]{metric_value}, this);
            this.metric_value = metric_value;
            return this;
        }

        public Builder tags(List<MapFieldEntry> tags) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 8) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 8).accessFunc(8, new java.lang.Object[]{tags}, this);
            // The only setter that processes its input: the list passes through checkForNulls
            // before it is stored.
            this.tags = checkForNulls(tags);
            return this;
        }

        public Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 9) != null)
                return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 9).accessFunc(9, new java.lang.Object[]{realtime}, this);
            this.realtime = realtime;
            return this;
        }

        @Override
        public UserMetric build() {
            if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 10) != null)
                return (UserMetric) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 10).accessFunc(10, new java.lang.Object[]{}, this);
            // Snapshots the builder's current values into a new immutable UserMetric. The builder
            // remains usable for further messages.
            return new UserMetric(this);
        }
    }

}
