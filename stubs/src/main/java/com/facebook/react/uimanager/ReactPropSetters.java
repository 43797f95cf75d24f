// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** Finds the @ReactProp setters of a view manager or shadow node and calls them with JS values. */
final class ReactPropSetters {
    private static final Map<Class<?>, Map<String, Method>> CACHE = new HashMap<>();

    private ReactPropSetters() {
    }

    static synchronized Map<String, Method> settersOf(Class<?> cls, int valueIndex) {
        Map<String, Method> setters = CACHE.get(cls);
        if (setters == null) {
            setters = new HashMap<>();
            for (Method method : cls.getMethods()) {
                ReactProp prop = method.getAnnotation(ReactProp.class);
                if (prop != null && method.getParameterTypes().length == valueIndex + 1) {
                    setters.put(prop.name(), method);
                }
            }
            CACHE.put(cls, setters);
        }
        return setters;
    }

    /** Applies props to the target: view managers take (view, value), shadow nodes take (value). */
    static void apply(Object target, Object view, ReactStylesDiffMap props, String ownerName) {
        int valueIndex = view == null ? 0 : 1;
        Map<String, Method> setters = settersOf(target.getClass(), valueIndex);
        ReadableMap map = props.mBackingMap;
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            Method setter = setters.get(key);
            if (setter == null) {
                continue;
            }
            Object value = valueOf(map, key, setter.getParameterTypes()[valueIndex], setter.getAnnotation(ReactProp.class));
            try {
                if (view == null) {
                    setter.invoke(target, value);
                } else {
                    setter.invoke(target, view, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalArgumentException("Error while updating property '" + key + "' of a view managed by: "
                        + ownerName, e.getCause());
            }
        }
    }

    private static Object valueOf(ReadableMap map, String key, Class<?> type, ReactProp prop) {
        boolean isNull = map.isNull(key);
        if (type == boolean.class) {
            return isNull ? prop.defaultBoolean() : map.getBoolean(key);
        } else if (type == int.class) {
            return isNull ? prop.defaultInt() : map.getInt(key);
        } else if (type == float.class) {
            return isNull ? prop.defaultFloat() : (float) map.getDouble(key);
        } else if (type == double.class) {
            return isNull ? prop.defaultDouble() : map.getDouble(key);
        } else if (type == Dynamic.class) {
            return map.getDynamic(key);
        } else if (isNull) {
            return null;
        } else if (type == Boolean.class) {
            return map.getBoolean(key);
        } else if (type == Integer.class) {
            return map.getInt(key);
        } else if (type == Float.class) {
            return (float) map.getDouble(key);
        } else if (type == Double.class) {
            return map.getDouble(key);
        } else if (type == String.class) {
            return map.getString(key);
        } else if (type == ReadableMap.class) {
            return map.getMap(key);
        } else if (type == ReadableArray.class) {
            return map.getArray(key);
        }
        throw new IllegalArgumentException("Unrecognized type " + type + " for property " + key);
    }
}
