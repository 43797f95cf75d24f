// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableNativeArray implements ReadableArray {
    protected final ArrayList<Object> mList = new ArrayList<>();

    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public boolean isNull(int index) {
        return mList.get(index) == null;
    }

    private <T> T typed(int index, Class<T> type) {
        Object value = mList.get(index);
        if (value == null) {
            return null;
        }
        if (!type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value at " + index + " cannot be cast from "
                    + ReadableType.of(value) + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    private Object present(int index, Class<?> type) {
        Object value = typed(index, type);
        if (value == null) {
            throw new UnexpectedNativeTypeException("Value at " + index + " is null, expected " + type.getSimpleName());
        }
        return value;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) present(index, Boolean.class);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) present(index, Number.class)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) present(index, Number.class)).intValue();
    }

    @Override
    public String getString(int index) {
        return typed(index, String.class);
    }

    @Override
    public ReadableArray getArray(int index) {
        return typed(index, ReadableArray.class);
    }

    @Override
    public ReadableMap getMap(int index) {
        return typed(index, ReadableMap.class);
    }

    @Override
    public Dynamic getDynamic(int index) {
        return new DynamicFromArray(this, index);
    }

    @Override
    public ReadableType getType(int index) {
        return ReadableType.of(mList.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : mList) {
            result.add(toJava(value));
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReadableNativeArray && mList.equals(((ReadableNativeArray) o).mList);
    }

    @Override
    public int hashCode() {
        return mList.hashCode();
    }

    @Override
    public String toString() {
        return mList.toString();
    }
}
