/*
 * Wire message for a single metric sample, carried as proto fields 1 to 9. sequence, ts, sid and
 * pvid are unsigned 64-bit values, page and the metric name are strings, metric_value is a double,
 * tags is a repeated list of MapFieldEntry and realtime is an unsigned 32-bit value. Instances
 * come from the nine-argument constructor or from Builder, whose chained setters fill public
 * fields that build() passes through the private constructor. equals, hashCode and each builder
 * method first look up a replacement through ASMUtils.getInterface under a fixed string and index,
 * and run their own body only when none is returned.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Monitor extends Message {

    private static final long serialVersionUID = 0L;
    public static final Long DEFAULT_SEQUENCE = 0L;
    public static final Long DEFAULT_TS = 0L;
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_PVID = 0L;
    public static final String DEFAULT_PAGE = "";
    public static final String DEFAULT_METRIC_NAME = "";
    public static final Double DEFAULT_METRIC_VALUE = 0D;
    public static final List<MapFieldEntry> DEFAULT_TAGS = Collections.emptyList();
    public static final Integer DEFAULT_REALTIME = 0;

    /**
     * The four UINT64 fields are held in signed Long, so wire values above Long.MAX_VALUE read
     * back as negative numbers.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long sequence;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long ts;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long sid;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long pvid;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String page;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String metric_name;

    @ProtoField(tag = 7, type = Datatype.DOUBLE)
    public final Double metric_value;

    /**
     * Each tag is a separate key/value message written as its own tag-8 entry in list order. The
     * key is not checked for uniqueness, so the same key may appear more than once.
     */
    @ProtoField(tag = 8, label = Label.REPEATED, messageType = MapFieldEntry.class)
    public final List<MapFieldEntry> tags;

    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer realtime;

    /**
     * The private constructor passes the builder's fields to this one by position. Reordering
     * these parameters means updating that call to match.
     */
    public Monitor(Long sequence, Long ts, Long sid, Long pvid, String page, String metric_name, Double metric_value, List<MapFieldEntry> tags, Integer realtime) {
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.metric_name = metric_name;
        this.metric_value = metric_value;
        // Of the nine fields, only tags goes through immutableCopyOf; the rest are stored as
        // given.
        this.tags = immutableCopyOf(tags);
        this.realtime = realtime;
    }

    private Monitor(Builder builder) {
        this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.metric_name, builder.metric_value, builder.tags, builder.realtime);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // A non-null lookup for index 1 takes over equality completely, receiving the other object
        // as the only argument.
        if (ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 1) != null) {
            return (Boolean) ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 1).accessFunc(1, new Object[]{o}, this);
        }
        if (o == this) return true;
        if (!(o instanceof Monitor)) return false;
        Monitor o2 = (Monitor) o;
        // All nine fields must match. Tags compare as lists, so the same entries in a different
        // order make two monitors unequal.
        return equals(sequence, o2.sequence)
                && equals(ts, o2.ts)
                && equals(sid, o2.sid)
                && equals(pvid, o2.pvid)
                && equals(page, o2.page)
                && equals(metric_name, o2.metric_name)
                && equals(metric_value, o2.metric_value)
                && equals(tags, o2.tags)
                && equals(realtime, o2.realtime);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 2) != null) {
            return (Integer) ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 2).accessFunc(2, new Object[]{}, this);
        }
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // result that comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = sequence != null ? sequence.hashCode() : 0;
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (metric_name != null ? metric_name.hashCode() : 0);
            result = result * 37 + (metric_value != null ? metric_value.hashCode() : 0);
            // A null tags list adds 1, the same as an empty list, so the two hash alike. Example:
            // with every field null except an empty tags list, the running value stays 0 until
            // tags gives 1, and realtime then gives 1 * 37 + 0 = 37.
            result = result * 37 + (tags != null ? tags.hashCode() : 1);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder for Monitor. Unset fields stay null, and all nine fields are public, so they can
     * also be assigned directly without the setters.
     */
    public static final class Builder extends Message.Builder<Monitor> {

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
         * A null source returns before any assignment, so all nine fields stay null. The tags list
         * is taken through copyOf, not by direct assignment.
         */
        public Builder(Monitor message) {
            super(message);
            if (message == null) return;
            this.sequence = message.sequence;
            this.ts = message.ts;
            this.sid = message.sid;
            this.pvid = message.pvid;
            this.page = message.page;
            this.metric_name = message.metric_name;
            this.metric_value = message.metric_value;
            this.tags = copyOf(message.tags);
            this.realtime = message.realtime;
        }

        /**
         * Setter indices 1 to 9 under this key follow the proto tag order, from sequence to
         * realtime.
         */
        public Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 1) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 1).accessFunc(1, new Object[]{sequence}, this);
            }
            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 2) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 2).accessFunc(2, new Object[]{ts}, this);
            }
            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 3) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 3).accessFunc(3, new Object[]{sid}, this);
            }
            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 4) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 4).accessFunc(4, new Object[]{pvid}, this);
            }
            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 5) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 5).accessFunc(5, new Object[]{page}, this);
            }
            this.page = page;
            return this;
        }

        public Builder metric_name(String metric_name) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 6) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 6).accessFunc(6, new Object[]{metric_name}, this);
            }
            this.metric_name = metric_name;
            return this;
        }

        public Builder metric_value(Double metric_value) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 7) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 7).accessFunc(7, new Object[]{metric_value}, this);
            }
            this.metric_value = metric_value;
            return this;
        }

        public Builder tags(List<MapFieldEntry> tags) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 8) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 8).accessFunc(8, new Object[]{tags}, this);
            }
            // Only this setter runs checkForNulls. Writing the public tags field directly skips
            // that step.
            this.tags = checkForNulls(tags);
            return this;
        }

        public Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 9) != null) {
                return (Builder) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 9).accessFunc(9, new Object[]{realtime}, this);
            }
            this.realtime = realtime;
            return this;
        }

        @Override
        public Monitor build() {
            // Index 10 follows the nine setter indices, so a new setter needs an index that does
            // not collide with this one.
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 10) != null) {
                return (Monitor) ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 10).accessFunc(10, new Object[]{}, this);
            }
            return new Monitor(this);
        }
    }
}
