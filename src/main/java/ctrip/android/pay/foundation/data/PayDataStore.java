/*
 * Holds arbitrary objects in a static ConcurrentHashMap keyed by string and shared across the
 * process. putValue stores values, getValue and getBooleanValue read them, removeValue and
 * getAndRemove take entries out, and cleanAll empties the store. Each method first hands off to an
 * ASMUtils handler for its index when one exists, skipping its own body.
 */
package ctrip.android.pay.foundation.data;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayDataStore {
    private static Map<String, Object> mMap = new ConcurrentHashMap<>();

    public static Object getValue(String key) {
        if (ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 1) != null) {
            return ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 1).accessFunc(1, new Object[]{key}, null);
        }
        Object result = null;
        // ConcurrentHashMap rejects null keys, so a null key makes containsKey throw
        // NullPointerException. The same holds in removeValue.
        if (mMap != null && mMap.containsKey(key)) {
            result = mMap.get(key);
        }
        return result;
    }

    public static void putValue(String key, Object value) {
        if (ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 2) != null) {
            ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 2).accessFunc(2, new Object[]{key, value}, null);
            return;
        }
        // Null values are dropped before the put because ConcurrentHashMap cannot hold them.
        // Storing null therefore does not clear an existing entry.
        if (value == null) return;
        if (mMap == null) {
            mMap = new ConcurrentHashMap<>();
        }
        mMap.put(key, value);
    }

    public static boolean getBooleanValue(String key, boolean defaultResult) {
        if (ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 3) != null) {
            // The boolean default is packed as a Byte, 1 or 0, for the handler, and the Boolean
            // the handler returns is unboxed.
            return (Boolean) ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 3).accessFunc(3, new Object[]{key, new Byte(defaultResult ? (byte) 1 : (byte) 0)}, null);
        }
        Object booleanObj = getValue(key);
        // Any stored value that is not a Boolean, for example the string "true", yields
        // defaultResult. A missing key does too.
        if (booleanObj instanceof Boolean) {
            return (boolean) booleanObj;
        }
        return defaultResult;
    }

    public static Object removeValue(String key) {
        if (ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 4) != null) {
            return ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 4).accessFunc(4, new Object[]{key}, null);
        }
        Object result = null;
        if (mMap != null && mMap.containsKey(key)) {
            result = mMap.remove(key);
        }
        return result;
    }

    public static Object getAndRemove(String key) {
        if (ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 5) != null) {
            return ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 5).accessFunc(5, new Object[]{key}, null);
        }
        // Reading and removing are two separate map calls, so the value returned is what getValue
        // saw at that moment.
        Object result = getValue(key);
        removeValue(key);
        return result;
    }

    public static void cleanAll() {
        if (ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 6) != null) {
            ASMUtils.getInterface("5e51347d8c9d8389b66702e13f54be0a", 6).accessFunc(6, new Object[0], null);
            return;
        }
        if (mMap != null) mMap.clear();
    }
}
