/*
 * Defines an immutable Wire protobuf message with fourteen optional fields, plus its mutable
 * Builder, built the same way as Hybrid but with an integer type and a repeated extra_data list of
 * MapFieldEntry. Setter values collect in the builder's public fields, and the private constructor
 * copies them into the final fields and passes the builder to setBuilder. Only the list gets
 * special handling: checkForNulls in its setter, copyOf in the builder's copy constructor and
 * immutableCopyOf in the message constructor. equals, hashCode, all fourteen setters and build()
 * first consult ASMUtils.getInterface and defer to the object it returns, if any.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Malfunction extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Zero and empty-string defaults, with an empty list for extra_data; the constructors never
     * fall back to them, so unset fields stay null.
     */
    public static final Long DEFAULT_SEQUENCE = 0L;
    public static final Long DEFAULT_TS = 0L;
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_PVID = 0L;
    public static final String DEFAULT_PAGE = "";
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_CATEGORY = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_BACKTRACE = "";
    public static final String DEFAULT_TARGET = "";
    public static final Integer DEFAULT_REPEATED = 0;
    public static final List<MapFieldEntry> DEFAULT_EXTRA_DATA = Collections.emptyList();
    public static final Integer DEFAULT_REALTIME = 0;
    public static final String DEFAULT_ORGID = "";

    /**
     * Tags 1 to 5 match Hybrid's first five fields; UINT64 values sit in a signed Long.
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

    /**
     * Unlike Hybrid's type, this one is a UINT32 held in an Integer.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer type;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String category;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String message;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String backtrace;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String target;

    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer repeated;

    /**
     * A repeated message field: each MapFieldEntry is encoded under tag 12, while the Java side
     * sees a single List.
     */
    @ProtoField(tag = 12, label = Label.REPEATED, messageType = MapFieldEntry.class)
    public final List<MapFieldEntry> extra_data;

    @ProtoField(tag = 13, type = Datatype.UINT32)
    public final Integer realtime;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String orgid;

    /**
     * Scalar and string arguments are stored as given and may be null; only extra_data passes
     * through immutableCopyOf before it is kept.
     */
    public Malfunction(Long sequence, Long ts, Long sid, Long pvid, String page, Integer type, String category, String message, String backtrace, String target, Integer repeated, List<MapFieldEntry> extra_data, Integer realtime, String orgid) {
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.type = type;
        this.category = category;
        this.message = message;
        this.backtrace = backtrace;
        this.target = target;
        this.repeated = repeated;
        this.extra_data = immutableCopyOf(extra_data);
        this.realtime = realtime;
        this.orgid = orgid;
    }

    /**
     * this(...) must come first, so setBuilder gets the builder only after all fourteen fields are
     * in place.
     */
    private Malfunction(Builder builder) {
        this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.type, builder.category, builder.message, builder.backtrace, builder.target, builder.repeated, builder.extra_data, builder.realtime, builder.orgid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // If ASMUtils.getInterface yields an object for this class key and index 1, its accessFunc
        // receives index 1, the other object and this, and its boolean result is returned in place
        // of the comparison below.
        if (ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8",1)!=null){
            return   (boolean) ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8",1).accessFunc(1, new Object[]{other}, this);
        };

        // Identity returns true at once; instanceof turns away null and other classes, including a
        // Hybrid with the same values.
        if (other == this) return true;
        if (!(other instanceof Malfunction)) return false;
        Malfunction o = (Malfunction) other;
        // Fields are compared in declaration order with Message's two-argument equals, and the
        // chain stops at the first difference; extra_data is compared as a whole List.
        return equals(sequence, o.sequence)
                && equals(ts, o.ts)
                && equals(sid, o.sid)
                && equals(pvid, o.pvid)
                && equals(page, o.page)
                && equals(type, o.type)
                && equals(category, o.category)
                && equals(message, o.message)
                && equals(backtrace, o.backtrace)
                && equals(target, o.target)
                && equals(repeated, o.repeated)
                && equals(extra_data, o.extra_data)
                && equals(realtime, o.realtime)
                && equals(orgid, o.orgid);
    }

    @Override
    public int hashCode() {
        // Index 2 under the same key, with no arguments, can supply the hash instead.
        if (ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8",2)!=null){
            return   (int) ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8",2).accessFunc(2, new Object[]{}, this);
        };

        // Uses the hashCode field inherited from Message as a cache; a result of 0 is not
        // remembered as computed, so it is recalculated on each call.
        int result = hashCode;
        if (result == 0) {
            result = sequence != null ? sequence.hashCode() : 0;
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (backtrace != null ? backtrace.hashCode() : 0);
            result = result * 37 + (target != null ? target.hashCode() : 0);
            result = result * 37 + (repeated != null ? repeated.hashCode() : 0);
            // A null extra_data adds 1 where every other null field adds 0. So with all fourteen
            // fields null, the first eleven steps leave 0, extra_data gives 0 * 37 + 1 = 1,
            // realtime gives 37, and orgid gives 37 * 37 = 1369.
            result = result * 37 + (extra_data != null ? extra_data.hashCode() : 1);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            result = result * 37 + (orgid != null ? orgid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Collects the fourteen fields in public, unchecked fields that start null; each setter
     * returns this so calls chain before build().
     */
    public static final class Builder extends Message.Builder<Malfunction> {

        public Long sequence;
        public Long ts;
        public Long sid;
        public Long pvid;
        public String page;
        public Integer type;
        public String category;
        public String message;
        public String backtrace;
        public String target;
        public Integer repeated;
        public List<MapFieldEntry> extra_data;
        public Integer realtime;
        public String orgid;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message after super(message); a null message leaves
         * every field null.
         */
        public Builder(Malfunction message) {
            super(message);
            if (message == null) return;
            this.sequence = message.sequence;
            this.ts = message.ts;
            this.sid = message.sid;
            this.pvid = message.pvid;
            this.page = message.page;
            this.type = message.type;
            this.category = message.category;
            // On the left is the string field this.message; on the right, message is the
            // Malfunction argument, whose own message field is read.
            this.message = message.message;
            this.backtrace = message.backtrace;
            this.target = message.target;
            this.repeated = message.repeated;
            // extra_data alone goes through copyOf instead of a plain reference assignment.
            this.extra_data = copyOf(message.extra_data);
            this.realtime = message.realtime;
            this.orgid = message.orgid;
        }

        /**
         * Setter indices under this builder's key run in field order, from 1 for sequence to 14
         * for orgid. A non-null lookup result takes over and its Builder is passed back; otherwise
         * the value, null included, is stored and this is returned.
         */
        public Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",1)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",1).accessFunc(1, new Object[]{sequence}, this);
            };

            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",2)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",2).accessFunc(2, new Object[]{ts}, this);
            };

            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",3)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",3).accessFunc(3, new Object[]{sid}, this);
            };

            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",4)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",4).accessFunc(4, new Object[]{pvid}, this);
            };

            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",5)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",5).accessFunc(5, new Object[]{page}, this);
            };

            this.page = page;
            return this;
        }

        /**
         * Takes an Integer, matching the UINT32 type field.
         */
        public Builder type(Integer type) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",6)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",6).accessFunc(6, new Object[]{type}, this);
            };

            this.type = type;
            return this;
        }

        public Builder category(String category) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",7)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",7).accessFunc(7, new Object[]{category}, this);
            };

            this.category = category;
            return this;
        }

        /**
         * Here the parameter is the String field value, not a Malfunction as in the copy
         * constructor.
         */
        public Builder message(String message) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",8)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",8).accessFunc(8, new Object[]{message}, this);
            };

            this.message = message;
            return this;
        }

        public Builder backtrace(String backtrace) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",9)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",9).accessFunc(9, new Object[]{backtrace}, this);
            };

            this.backtrace = backtrace;
            return this;
        }

        public Builder target(String target) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",10)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",10).accessFunc(10, new Object[]{target}, this);
            };

            this.target = target;
            return this;
        }

        /**
         * The Integer field named repeated, separate from the repeated-label list extra_data.
         */
        public Builder repeated(Integer repeated) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",11)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",11).accessFunc(11, new Object[]{repeated}, this);
            };

            this.repeated = repeated;
            return this;
        }

        /**
         * Unlike the other setters, this one passes the list through checkForNulls before storing
         * it, and the stored result is what build() hands on to immutableCopyOf.
         */
        public Builder extra_data(List<MapFieldEntry> extra_data) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",12)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",12).accessFunc(12, new Object[]{extra_data}, this);
            };

            this.extra_data = checkForNulls(extra_data);
            return this;
        }

        public Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",13)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",13).accessFunc(13, new Object[]{realtime}, this);
            };

            this.realtime = realtime;
            return this;
        }

        public Builder orgid(String orgid) {
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",14)!=null){
                return  (Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",14).accessFunc(14, new Object[]{orgid}, this);
            };

            this.orgid = orgid;
            return this;
        }

        @Override
        public Malfunction build() {
            // Index 15 is the build step's hook, one past the last setter.
            if (ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",15)!=null){
                return  (Malfunction) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",15).accessFunc(15, new Object[]{}, this);
            };

            // The private constructor reads every builder field at this moment, so later setter
            // calls replace builder fields and leave this message's final fields as they were.
            return new Malfunction(this);
        }
    }

}
