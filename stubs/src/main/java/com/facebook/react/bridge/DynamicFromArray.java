// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

public class DynamicFromArray implements Dynamic {
    private ReadableArray mArray;
    private final int mIndex;

    public DynamicFromArray(ReadableArray array, int index) {
        mArray = array;
        mIndex = index;
    }

    private ReadableArray array() {
        if (mArray == null) {
            throw new IllegalStateException("This dynamic value has been recycled");
        }
        return mArray;
    }

    @Override
    public boolean isNull() {
        return array().isNull(mIndex);
    }

    @Override
    public boolean asBoolean() {
        return array().getBoolean(mIndex);
    }

    @Override
    public double asDouble() {
        return array().getDouble(mIndex);
    }

    @Override
    public int asInt() {
        return array().getInt(mIndex);
    }

    @Override
    public String asString() {
        return array().getString(mIndex);
    }

    @Override
    public ReadableArray asArray() {
        return array().getArray(mIndex);
    }

    @Override
    public ReadableMap asMap() {
        return array().getMap(mIndex);
    }

    @Override
    public ReadableType getType() {
        return array().getType(mIndex);
    }

    @Override
    public void recycle() {
        mArray = null;
    }
}
