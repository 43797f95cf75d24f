/*
 * Wire message that pairs a Header of numeric and string metadata with a raw byte block and a
 * repeated list of Payload messages, as proto fields 1 to 3. Header is nested here with its own
 * Builder, so callers build a Header first and pass it to MobData.Builder.header before calling
 * build(). Both message types derive equality and a cached hash from all their fields. Every
 * overridden method and setter first asks ASMUtils.getInterface for a replacement under a fixed
 * string and index, and runs its local body only when that lookup returns null.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class MobData extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
    public static final List<Payload> DEFAULT_PAYLOADS = Collections.emptyList();

    /**
     * Tags 1 to 3 fix this message's wire layout; renumbering them breaks decoding of bytes
     * already written.
     */
    @ProtoField(tag = 1)
    public final Header header;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString data;

    /**
     * Repeated field: each Payload in the list is written as its own tag-3 entry, in list order.
     */
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = Payload.class)
    public final List<Payload> payloads;

    /**
     * Only the list goes through immutableCopyOf; header and data are stored as the references
     * passed in.
     */
    public MobData(Header header, ByteString data, List<Payload> payloads) {
        this.header = header;
        this.data = data;
        this.payloads = immutableCopyOf(payloads);
    }

    /**
     * The builder's public fields are read as they stand when build() runs. setBuilder has to
     * follow the delegating constructor call, because Java requires this(...) to come first.
     */
    private MobData(Builder builder) {
        this(builder.header, builder.data, builder.payloads);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // A non-null lookup result for index 1 takes over equality completely, with the other
        // object as the only argument and this instance as the target.
        if (ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 1) != null) {
            return (Boolean) ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 1).accessFunc(1, new Object[]{o}, this);
        }
        if (o == this) return true;
        if (!(o instanceof MobData)) return false;
        MobData o2 = (MobData) o;
        // Fields are compared in declaration order with the inherited two-argument equals helper,
        // and comparison stops at the first mismatch. Comparing headers goes through
        // Header.equals.
        return equals(header, o2.header)
                && equals(data, o2.data)
                && equals(payloads, o2.payloads);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 2) != null) {
            return (Integer) ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 2).accessFunc(2, new Object[]{}, this);
        }
        // The inherited hashCode field caches the result, with 0 meaning not yet computed.
        int result = hashCode;
        if (result == 0) {
            result = header != null ? header.hashCode() : 0;
            result = result * 37 + (data != null ? data.hashCode() : 0);
            // A null list adds 1, the same value List.hashCode gives an empty list, so null and
            // empty payloads hash alike. Example: with a null header, null data and an empty list,
            // the steps give 0, then 0 * 37 + 0 = 0, then 0 * 37 + 1 = 1.
            result = result * 37 + (payloads != null ? payloads.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Metadata block for MobData. type, code and interval are unsigned 32-bit values, and serialno
     * and sendts are unsigned 64-bit values. Java has no unsigned types, so wire values above
     * Integer.MAX_VALUE or Long.MAX_VALUE appear here as negative numbers.
     */
    public static final class Header extends Message {

        private static final long serialVersionUID = 0L;
        public static final Integer DEFAULT_TYPE = 0;
        public static final Long DEFAULT_SERIALNO = 0L;
        public static final Integer DEFAULT_CODE = 0;
        public static final String DEFAULT_VID = "";
        public static final Long DEFAULT_SENDTS = 0L;
        public static final Integer DEFAULT_INTERVAL = 0;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer type;

        @ProtoField(tag = 2, type = Datatype.UINT64)
        public final Long serialno;

        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer code;

        @ProtoField(tag = 4, type = Datatype.STRING)
        public final String vid;

        @ProtoField(tag = 5, type = Datatype.UINT64)
        public final Long sendts;

        @ProtoField(tag = 6, type = Datatype.UINT32)
        public final Integer interval;

        /**
         * Every argument may be null. A field left null by a builder stays null here, because no
         * default is substituted.
         */
        public Header(Integer type, Long serialno, Integer code, String vid, Long sendts, Integer interval) {
            this.type = type;
            this.serialno = serialno;
            this.code = code;
            this.vid = vid;
            this.sendts = sendts;
            this.interval = interval;
        }

        private Header(Builder builder) {
            this(builder.type, builder.serialno, builder.code, builder.vid, builder.sendts, builder.interval);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            // This lookup uses a different string from MobData's own, so a replacement registered
            // for one class does not affect the other.
            if (ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 1) != null) {
                return (Boolean) ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 1).accessFunc(1, new Object[]{o}, this);
            }
            if (o == this) return true;
            if (!(o instanceof Header)) return false;
            Header o2 = (Header) o;
            // All six fields must match. The vid strings are compared by content and the boxed
            // numbers by value through the helper.
            return equals(type, o2.type)
                    && equals(serialno, o2.serialno)
                    && equals(code, o2.code)
                    && equals(vid, o2.vid)
                    && equals(sendts, o2.sendts)
                    && equals(interval, o2.interval);
        }

        @Override
        public int hashCode() {
            if (ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 2) != null) {
                return (Integer) ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 2).accessFunc(2, new Object[]{}, this);
            }
            // Each field folds in with multiplier 37, and null fields add 0. Example: with type 1
            // and the rest null, the steps give 1, 37, 1369, 50653, 1874161 and then 69343957.
            // Larger values overflow int and wrap silently.
            int result = hashCode;
            if (result == 0) {
                result = type != null ? type.hashCode() : 0;
                result = result * 37 + (serialno != null ? serialno.hashCode() : 0);
                result = result * 37 + (code != null ? code.hashCode() : 0);
                result = result * 37 + (vid != null ? vid.hashCode() : 0);
                result = result * 37 + (sendts != null ? sendts.hashCode() : 0);
                result = result * 37 + (interval != null ? interval.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * Collects Header fields in public mutable fields. Each setter returns this for chaining,
         * and any field never set stays null in the built Header.
         */
        public static final class Builder extends Message.Builder<Header> {

            public Integer type;
            public Long serialno;
            public Integer code;
            public String vid;
            public Long sendts;
            public Integer interval;

            public Builder() {
            }

            /**
             * A null source returns before any assignment, so every field stays null, the same as
             * with the no-argument constructor.
             */
            public Builder(Header message) {
                super(message);
                if (message == null) return;
                this.type = message.type;
                this.serialno = message.serialno;
                this.code = message.code;
                this.vid = message.vid;
                this.sendts = message.sendts;
                this.interval = message.interval;
            }

            /**
             * Indices 1 to 6 under this builder's key follow the setter order type, serialno,
             * code, vid, sendts, interval.
             */
            public Builder type(Integer type) {
                if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 1) != null) {
                    return (Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 1).accessFunc(1, new Object[]{type}, this);
                }
                this.type = type;
                return this;
            }

            public Builder serialno(Long serialno) {
                if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 2) != null) {
                    return (Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 2).accessFunc(2, new Object[]{serialno}, this);
                }
                this.serialno = serialno;
                return this;
            }

            public Builder code(Integer code) {
                if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 3) != null) {
                    return (Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 3).accessFunc(3, new Object[]{code}, this);
                }
                this.code = code;
                return this;
            }

            public Builder vid(String vid) {
                if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 4) != null) {
                    return (Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 4).accessFunc(4, new Object[]{vid}, this);
                }
                this.vid = vid;
                return this;
            }

            public Builder sendts(Long sendts) {
                if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 5) != null) {
                    return (Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 5).accessFunc(5, new Object[]{sendts}, this);
                }
                this.sendts = sendts;
                return this;
            }

            public Builder interval(Integer interval) {
                if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 6) != null) {
                    return (Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 6).accessFunc(6, new Object[]{interval}, this);
                }
                this.interval = interval;
                return this;
            }

            @Override
            public Header build() {
                // Index 7 comes after the six setter indices, so adding a setter means choosing an
                // index that does not collide with it.
                if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 7) != null) {
                    return (Header) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 7).accessFunc(7, new Object[]{}, this);
                }
                return new Header(this);
            }
        }
    }
    /**
     * Builder for MobData. Header and data are kept as given, and the payloads list has its own
     * setter path.
     */
    public static final class Builder extends Message.Builder<MobData> {

        public Header header;
        public ByteString data;
        public List<Payload> payloads;

        public Builder() {
        }

        /**
         * Like the other builders, a null source leaves all three fields null. The payloads list
         * is taken through copyOf, not by direct assignment.
         */
        public Builder(MobData message) {
            super(message);
            if (message == null) return;
            this.header = message.header;
            this.data = message.data;
            this.payloads = copyOf(message.payloads);
        }

        public Builder header(Header header) {
            if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 1) != null) {
                return (Builder) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 1).accessFunc(1, new Object[]{header}, this);
            }
            this.header = header;
            return this;
        }

        public Builder data(ByteString data) {
            if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 2) != null) {
                return (Builder) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 2).accessFunc(2, new Object[]{data}, this);
            }
            this.data = data;
            return this;
        }

        public Builder payloads(List<Payload> payloads) {
            if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 3) != null) {
                return (Builder) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 3).accessFunc(3, new Object[]{payloads}, this);
            }
            // Only this setter runs checkForNulls. Assigning the public payloads field directly
            // skips that step.
            this.payloads = checkForNulls(payloads);
            return this;
        }

        @Override
        public MobData build() {
            if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 4) != null) {
                // Index 4 follows the three setter indices 1 to 3 under this builder's key.
                return (MobData) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 4).accessFunc(4, new Object[]{}, this);
            }
            return new MobData(this);
        }
    }
}
