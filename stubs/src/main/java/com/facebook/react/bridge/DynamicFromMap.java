// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

public class DynamicFromMap implements Dynamic {
    private ReadableMap mMap;
    private String mName;

    private DynamicFromMap(ReadableMap map, String name) {
        mMap = map;
        mName = name;
    }

    public static DynamicFromMap create(ReadableMap map, String name) {
        return new DynamicFromMap(map, name);
    }

    private ReadableMap map() {
        if (mMap == null) {
            throw new IllegalStateException("This dynamic value has been recycled");
        }
        return mMap;
    }

    @Override
    public boolean isNull() {
        return map().isNull(mName);
    }

    @Override
    public boolean asBoolean() {
        return map().getBoolean(mName);
    }

    @Override
    public double asDouble() {
        return map().getDouble(mName);
    }

    @Override
    public int asInt() {
        return map().getInt(mName);
    }

    @Override
    public String asString() {
        return map().getString(mName);
    }

    @Override
    public ReadableArray asArray() {
        return map().getArray(mName);
    }

    @Override
    public ReadableMap asMap() {
        return map().getMap(mName);
    }

    @Override
    public ReadableType getType() {
        return map().getType(mName);
    }

    @Override
    public void recycle() {
        mMap = null;
        mName = null;
    }
}
