/*
 * Holds one user action as an immutable Wire protobuf message: sequence, timestamp, session and
 * page-view ids, page, action code, repeated MapFieldEntry extra data, target, category and
 * realtime. Callers set values on the nested Builder and call build(). build() passes through the
 * private constructor into the public all-fields constructor, so both ways of creating a message
 * store fields the same way. equals, hashCode, every setter and build first ask
 * ASMUtils.getInterface for an object under a fixed class key and method index. When one is
 * returned, the call goes to its accessFunc and the local body is skipped.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * 用户行为
 */
public final class UserAction extends Message {

    /**
     * Fixed at 0; changing it breaks Java deserialization of instances that were serialized before
     * the change.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Declared per-field defaults. No code in this class reads them, so a field that was never set
     * is null, not one of these values.
     */
    public static final Long DEFAULT_SEQUENCE = 0L;
    public static final Long DEFAULT_TS = 0L;
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_PVID = 0L;
    public static final String DEFAULT_PAGE = "";
    public static final String DEFAULT_ACTION_CODE = "";
    /**
     * Collections.emptyList() is immutable, so this one default list can be shared by every
     * caller.
     */
    public static final List<MapFieldEntry> DEFAULT_EXTRA_DATA = Collections.emptyList();
    public static final String DEFAULT_TARGET = "";
    public static final String DEFAULT_CATEGORY = "";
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
     * 行为标识
     */
    @ProtoField(tag = 6, type = STRING)
    public final String action_code;

    /**
     * Repeated field, so the encoded form may carry any number of MapFieldEntry records under tag
     * 7; the Java field holds them all in order.
     */
    @ProtoField(tag = 7, label = REPEATED, messageType = MapFieldEntry.class)
    public final List<MapFieldEntry> extra_data;

    /**
     * 本行为操作的对象
     */
    @ProtoField(tag = 8, type = STRING)
    public final String target;

    @ProtoField(tag = 9, type = STRING)
    public final String category;

    /**
     * Declared UINT32 but held in a signed Integer, so an encoded value above Integer.MAX_VALUE
     * reads back as a negative number.
     */
    @ProtoField(tag = 10, type = UINT32)
    public final Integer realtime;

    /**
     * Apart from extra_data, every argument, null included, is stored exactly as given; no
     * DEFAULT_ constant is substituted.
     */
    public UserAction(Long sequence, Long ts, Long sid, Long pvid, String page, String action_code, List<MapFieldEntry> extra_data, String target, String category, Integer realtime) {
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.action_code = action_code;
        // extra_data is the only field passed through immutableCopyOf; the rest are assigned
        // directly.
        this.extra_data = immutableCopyOf(extra_data);
        this.target = target;
        this.category = category;
        this.realtime = realtime;
    }

    /**
     * Reads the builder's public fields at the moment of the call and then gives the builder to
     * Message.setBuilder. Scalar fields changed on the builder later do not affect this instance.
     */
    private UserAction(Builder builder) {
        this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.action_code, builder.extra_data, builder.target, builder.category, builder.realtime);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // With a dispatch object present, equals returns that object's accessFunc result for index
        // 1, given the argument and this. Unboxing throws if that result is null or not a Boolean.
        if (ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 1) != null)
            return (boolean) ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 1).accessFunc(1, new Object[]{other}, this);
        if (other == this) return true;
        if (!(other instanceof UserAction)) return false;
        UserAction o = (UserAction) other;
        // The class is final, so instanceof means exactly UserAction. Fields are compared in
        // declaration order with Message's two-argument equals helper, and && stops at the first
        // mismatch.
        return equals(sequence, o.sequence) && equals(ts, o.ts) && equals(sid, o.sid) && equals(pvid, o.pvid) && equals(page, o.page) && equals(action_code, o.action_code) && equals(extra_data, o.extra_data) && equals(target, o.target) && equals(category, o.category) && equals(realtime, o.realtime);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 2) != null)
            return (int) ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 2).accessFunc(2, new Object[]{}, this);
        // hashCode is the cache field inherited from Message, and 0 means "not computed". A
        // message whose real hash is 0 therefore recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            // Example: with sequence 1 and every other field null, result is 1, then 37 after ts,
            // then 1369 after sid, and so on.
            result = sequence != null ? sequence.hashCode() : 0;
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (action_code != null ? action_code.hashCode() : 0);
            // A null extra_data adds 1 rather than the 0 used for the other null fields.
            result = result * 37 + (extra_data != null ? extra_data.hashCode() : 1);
            result = result * 37 + (target != null ? target.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging object whose fields are public, so callers may assign them directly or use
     * the chaining setters before build().
     */
    public static final class Builder extends Message.Builder<UserAction> {

        public Long sequence;
        public Long ts;
        public Long sid;
        public Long pvid;
        public String page;
        public String action_code;
        public List<MapFieldEntry> extra_data;
        public String target;
        public String category;
        public Integer realtime;

        public Builder() {
        }

        /**
         * super(message) runs first. A null message then returns early and leaves every field
         * null, the same as the no-argument constructor.
         */
        public Builder(UserAction message) {
            super(message);
            if (message == null) return;
            this.sequence = message.sequence;
            this.ts = message.ts;
            this.sid = message.sid;
            this.pvid = message.pvid;
            this.page = message.page;
            this.action_code = message.action_code;
            // extra_data goes through copyOf, while every other field is assigned directly from
            // the message.
            this.extra_data = copyOf(message.extra_data);
            this.target = message.target;
            this.category = message.category;
            this.realtime = message.realtime;
        }

        /**
         * Each setter stores its argument and returns this for chaining. The setters and build
         * pass their own fixed index (1 to 11) with their arguments and this when a dispatch
         * object exists.
         */
        public Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 1) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 1).accessFunc(1, new java.lang.Object[]{sequence}, this);
            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 2) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 2).accessFunc(2, new java.lang.Object[]{ts}, this);
            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 3) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 3).accessFunc(3, new java.lang.Object[]{sid}, this);
            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 4) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 4).accessFunc(4, new java.lang.Object[]{pvid}, this);
            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 5) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 5).accessFunc(5, new java.lang.Object[]{page}, this);
            this.page = page;
            return this;
        }

        public Builder action_code(String action_code) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 6) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 6).accessFunc(6, new java.lang.Object[]{action_code}, this);
            this.action_code = action_code;
            return this;
        }

        public Builder extra_data(List<MapFieldEntry> extra_data) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 7) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 7).accessFunc(7, new java.lang.Object[]{extra_data}, this);
            // Unlike the scalar setters, this one stores the list only after passing it through
            // checkForNulls.
            this.extra_data = checkForNulls(extra_data);
            return this;
        }

        public Builder target(String target) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 8) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 8).accessFunc(8, new java.lang.Object[]{target}, this);
            this.target = target;
            return this;
        }

        public Builder category(String category) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 9) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 9).accessFunc(9, new java.lang.Object[]{category}, this);
            this.category = category;
            return this;
        }

        public Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 10) != null)
                return (Builder) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 10).accessFunc(10, new java.lang.Object[]{realtime}, this);
            this.realtime = realtime;
            return this;
        }

        @Override
        public UserAction build() {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 11) != null)
                return (UserAction) ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 11).accessFunc(11, new java.lang.Object[]{}, this);
            // Takes a snapshot of the current field values. The builder can still be changed or
            // reused afterwards to build more messages.
            return new UserAction(this);
        }
    }

}
