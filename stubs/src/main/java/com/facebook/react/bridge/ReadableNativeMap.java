// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map of JS values: null, Boolean, Double (every number), String, ReadableMap, ReadableArray. */
public class ReadableNativeMap implements ReadableMap {
    protected final LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return mMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mMap.get(name) == null;
    }

    private Object value(String name) {
        if (!mMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mMap.get(name);
    }

    private <T> T typed(String name, Class<T> type) {
        Object value = value(name);
        if (value == null) {
            throw new UnexpectedNativeTypeException("Value for " + name + " is null, expected " + type.getSimpleName());
        }
        if (!type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " cannot be cast from "
                    + ReadableType.of(value) + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public boolean getBoolean(String name) {
        return typed(name, Boolean.class);
    }

    @Override
    public double getDouble(String name) {
        return typed(name, Number.class).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return typed(name, Number.class).intValue();
    }

    @Override
    public String getString(String name) {
        Object value = value(name);
        return value == null ? null : typed(name, String.class);
    }

    @Override
    public ReadableArray getArray(String name) {
        Object value = value(name);
        return value == null ? null : typed(name, ReadableArray.class);
    }

    @Override
    public ReadableMap getMap(String name) {
        Object value = value(name);
        return value == null ? null : typed(name, ReadableMap.class);
    }

    @Override
    public Dynamic getDynamic(String name) {
        return DynamicFromMap.create(this, name);
    }

    @Override
    public ReadableType getType(String name) {
        return ReadableType.of(value(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = new ArrayList<>(mMap.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : mMap.entrySet()) {
            result.put(entry.getKey(), ReadableNativeArray.toJava(entry.getValue()));
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReadableNativeMap && mMap.equals(((ReadableNativeMap) o).mMap);
    }

    @Override
    public int hashCode() {
        return mMap.hashCode();
    }

    @Override
    public String toString() {
        return "{ NativeMap: " + mMap + " }";
    }
}
