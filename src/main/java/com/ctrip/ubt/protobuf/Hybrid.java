/*
 * Defines an immutable Wire protobuf message with nine optional fields and a mutable Builder that
 * collects the same fields. Values go from the Builder setters into the builder's public fields,
 * then through the private constructor into the message's final fields. equals, hashCode, every
 * Builder setter and build() first ask ASMUtils.getInterface for a replacement under a fixed key
 * and their own index. They run their own body only when that lookup returns null.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Hybrid extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Zero or empty-string defaults; neither constructor nor build() falls back to them, so a
     * field never set stays null in the message.
     */
    public static final Long DEFAULT_SEQUENCE = 0L;
    public static final Long DEFAULT_TS = 0L;
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_PVID = 0L;
    public static final String DEFAULT_PAGE = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_COMMON = "";
    public static final String DEFAULT_DATA = "";
    public static final Integer DEFAULT_REALTIME = 0;

    /**
     * Tags 1 to 9 identify each field on the wire; UINT64 values are carried in a signed Long.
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
    public final String type;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String common;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String data;

    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer realtime;

    /**
     * Stores each argument as given, with no null checks or defaulting, so any field may be null.
     */
    public Hybrid(Long sequence, Long ts, Long sid, Long pvid, String page, String type, String common, String data, Integer realtime) {
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.type = type;
        this.common = common;
        this.data = data;
        this.realtime = realtime;
    }

    /**
     * The delegating this(...) call has to come first in Java, so setBuilder receives the builder
     * only after all nine final fields are assigned.
     */
    private Hybrid(Builder builder) {
        this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.type, builder.common, builder.data, builder.realtime);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // When ASMUtils.getInterface returns an object for this class key and index 1, its
        // accessFunc gets index 1, the other object and this, and its result is returned; the body
        // below runs only when the lookup yields null.
        if (ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f",1)!=null){
            return   (boolean) ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f",1).accessFunc(1, new Object[]{other}, this);
        };

        // The same reference is equal at once; instanceof rejects both null and objects of any
        // other class.
        if (other == this) return true;
        if (!(other instanceof Hybrid)) return false;
        Hybrid o = (Hybrid) other;
        // Compares the nine fields in declaration order with the two-argument equals inherited
        // from Message, stopping at the first mismatch.
        return equals(sequence, o.sequence)
                && equals(ts, o.ts)
                && equals(sid, o.sid)
                && equals(pvid, o.pvid)
                && equals(page, o.page)
                && equals(type, o.type)
                && equals(common, o.common)
                && equals(data, o.data)
                && equals(realtime, o.realtime);
    }

    @Override
    public int hashCode() {
        // Same dispatch as equals, but with index 2 and an empty argument array.
        if (ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f",2)!=null){
            return   (int) ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f",2).accessFunc(2, new Object[]{}, this);
        };

        // The hash is cached in the hashCode field inherited from Message; a computed value of 0
        // looks the same as not yet computed, so such a message recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            // Each null field adds 0, and each step multiplies the running value by 37 before
            // adding. With only realtime set to 5 and the rest null, the result stays 0 until the
            // last step, which gives 0 * 37 + 5 = 5.
            result = sequence != null ? sequence.hashCode() : 0;
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (common != null ? common.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector whose public fields start null and may also be assigned directly; setters
     * return this so calls chain before build().
     */
    public static final class Builder extends Message.Builder<Hybrid> {

        public Long sequence;
        public Long ts;
        public Long sid;
        public Long pvid;
        public String page;
        public String type;
        public String common;
        public String data;
        public Integer realtime;

        public Builder() {
        }

        /**
         * Pre-fills the builder from an existing message; super(message) runs first as Java
         * requires, and a null message leaves every field null.
         */
        public Builder(Hybrid message) {
            super(message);
            if (message == null) return;
            this.sequence = message.sequence;
            this.ts = message.ts;
            this.sid = message.sid;
            this.pvid = message.pvid;
            this.page = message.page;
            this.type = message.type;
            this.common = message.common;
            this.data = message.data;
            this.realtime = message.realtime;
        }

        /**
         * Each setter checks its own index under this builder's key, 1 for sequence through 9 for
         * realtime. A non-null lookup result takes over and its Builder is returned; otherwise the
         * value, null included, is stored and this is returned.
         */
        public Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",1)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",1).accessFunc(1, new Object[]{sequence}, this);
            };

            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",2)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",2).accessFunc(2, new Object[]{ts}, this);
            };

            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",3)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",3).accessFunc(3, new Object[]{sid}, this);
            };

            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",4)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",4).accessFunc(4, new Object[]{pvid}, this);
            };

            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",5)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",5).accessFunc(5, new Object[]{page}, this);
            };

            this.page = page;
            return this;
        }

        public Builder type(String type) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",6)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",6).accessFunc(6, new Object[]{type}, this);
            };

            this.type = type;
            return this;
        }

        public Builder common(String common) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",7)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",7).accessFunc(7, new Object[]{common}, this);
            };

            this.common = common;
            return this;
        }

        public Builder data(String data) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",8)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",8).accessFunc(8, new Object[]{data}, this);
            };

            this.data = data;
            return this;
        }

        public Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",9)!=null){
                return  (Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",9).accessFunc(9, new Object[]{realtime}, this);
            };

            this.realtime = realtime;
            return this;
        }

        @Override
        public Hybrid build() {
            // Index 10 lets the build step be replaced the same way as the setters.
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",10)!=null){
                return  (Hybrid) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809",10).accessFunc(10, new Object[]{}, this);
            };

            // The private constructor reads the builder fields at this moment, so later setter
            // calls on this builder leave the returned message's final fields unchanged.
            return new Hybrid(this);
        }
    }

}
