/*
 * Immutable message holding one string key and one string value, encoded by Wire as proto fields 1
 * and 2; Monitor keeps a list of these as its tags. Instances come from the public constructor or
 * from Builder, whose build() passes the builder to the private constructor. equals, hashCode and
 * each builder method first ask ASMUtils.getInterface for an object under a fixed string and an
 * index, and run their own body only when that lookup returns null.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MapFieldEntry extends Message {

    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers and datatypes fix the wire layout, so changing either makes this class unable to
     * read bytes written with the old numbering.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String key;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String value;

    public MapFieldEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    private MapFieldEntry(Builder builder) {
        this(builder.key, builder.value);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // When the lookup for index 1 returns an object, its accessFunc decides equality,
        // receiving the other object as the only argument and this instance as the target.
        if (ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 1) != null) {
            return (Boolean) ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 1).accessFunc(1, new Object[]{o}, this);
        }
        if (o == this) return true;
        if (!(o instanceof MapFieldEntry)) return false;
        MapFieldEntry o2 = (MapFieldEntry) o;
        return equals(key, o2.key)
                && equals(value, o2.value);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 2) != null) {
            return (Integer) ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 2).accessFunc(2, new Object[]{}, this);
        }
        // The inherited hashCode field caches the result, with 0 meaning not yet computed.
        // Example: key "a" and a null value give 97 * 37 + 0 = 3589. A result of 0, as when both
        // fields are null, is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = key != null ? key.hashCode() : 0;
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapFieldEntry> {

        public String key;
        public String value;

        public Builder() {
        }

        /**
         * A null source returns before any assignment, so the builder starts with both fields
         * null, like the no-argument constructor.
         */
        public Builder(MapFieldEntry message) {
            super(message);
            if (message == null) return;
            this.key = message.key;
            this.value = message.value;
        }

        public Builder key(String key) {
            if (ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 1) != null) {
                return (Builder) ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 1).accessFunc(1, new Object[]{key}, this);
            }
            this.key = key;
            return this;
        }

        public Builder value(String value) {
            if (ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 2) != null) {
                return (Builder) ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 2).accessFunc(2, new Object[]{value}, this);
            }
            this.value = value;
            return this;
        }

        @Override
        public MapFieldEntry build() {
            if (ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 3) != null) {
                return (MapFieldEntry) ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 3).accessFunc(3, new Object[]{}, this);
            }
            return new MapFieldEntry(this);
        }
    }
}
