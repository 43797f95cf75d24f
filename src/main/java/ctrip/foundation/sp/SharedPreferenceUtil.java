package ctrip.foundation.sp;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * Key/value storage in the foundation's own preferences file. The methods without a Context use
 * the application context held by FoundationContextHolder.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "ctrip_foundation_sp";

    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            context = FoundationContextHolder.getContext();
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the value under the type of the object: String, Integer, Boolean, Float or Long. */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /** Reads the value as the type of the default; the default when the key is absent. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getPreferences(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void putString(String key, String value) {
        getPreferences(null).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences(null).getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences(null).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences(null).getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPreferences(null).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences(null).getLong(key, defValue);
    }
}
