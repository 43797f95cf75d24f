/*
 * Reads and writes key-value settings in one private SharedPreferences file, either through a
 * caller-supplied Context or, for the CP methods, through the application context from
 * BaseContextUtil. Each method first asks ASMUtils for a handler under its own slot number. If one
 * exists, the method hands it the arguments and returns its result instead of running the local
 * body. String, Integer, Boolean, Float and Long values map to the matching typed preference
 * calls, and every method uses the same file.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

/**
 * SharedPreferences封装类，包含增删改查方法
 */
public class SharedPreferencesUtil {

    /**
     * Name of the preferences file; the CP methods spell the same name out as a literal, so both
     * paths read and write the same store.
     */
    public static final String FILE_NAME = "chat_config";

    public static void put(Context context, String key, Object object) {
        // A non-null handler for slot 1 takes over the whole call with context, key and object
        // packed in an array; every method below opens with this pattern under its own slot
        // number.
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 1) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 1).accessFunc(1, new Object[]{context, key, object}, null);
            return;
        }
        // Context must be non-null here; get is the only Context-taking method in this class that
        // returns early on a null one.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The runtime type of object picks the typed setter, so put(ctx, "n", 3) stores an int
        // that get must read back with an Integer default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its toString() text, so 2.5 becomes
            // the string "2.5" and must be read back with a String default; a null object throws
            // here.
            editor.putString(key, object.toString());
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    /**
     * The type of defaultObject, not the stored value, decides which getter runs;
     * SharedPreferences throws ClassCastException if the key holds another type, for example an
     * int key read with a Long default.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 2) != null) {
            return ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 2).accessFunc(2, new Object[]{context, key, defaultObject}, null);
        }
        if (context == null) return defaultObject;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or an unsupported type such as Double, yields null even when the key
            // exists.
            return null;
        }
    }

    public static void remove(Context context, String key) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 3) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 3).accessFunc(3, new Object[]{context, key}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present changes nothing; the write is asynchronous like put.
        editor.remove(key);
        editor.apply();
    }

    public static void clear(Context context) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 4) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 4).accessFunc(4, new Object[]{context}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Wipes every key in the shared file, including those written by the CP methods.
        editor.clear();
        editor.apply();
    }

    public static boolean contains(Context context, String key) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 5) != null) {
            return (boolean) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 5).accessFunc(5, new Object[]{context, key}, null);
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 6) != null) {
            return (Map<String, ?>) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 6).accessFunc(6, new Object[]{context}, null);
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Values in the returned map keep the types they were stored with.
        return sp.getAll();
    }

    public static void putCPString(String key, String value) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 7) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 7).accessFunc(7, new Object[]{key, value}, null);
            return;
        }
        // With no application context available, the write is silently dropped.
        if (BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences.Editor localEditor = BaseContextUtil.getApplicationContext()
                .getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        localEditor.putString(key, value);
        // commit() writes to disk synchronously on the calling thread; its success flag is
        // discarded.
        localEditor.commit();
    }

    public static void putCPStringApply(String key, String value) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 8) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 8).accessFunc(8, new Object[]{key, value}, null);
            return;
        }
        if (BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences.Editor localEditor = BaseContextUtil.getApplicationContext()
                .getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        localEditor.putString(key, value);
        // Same as putCPString except that apply() returns before the disk write finishes.
        localEditor.apply();
    }

    public static String getCPString(String key, String defaultValue) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 9) != null) {
            return (String) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 9).accessFunc(9, new Object[]{key, defaultValue}, null);
        }
        // Falls back to defaultValue when no application context is available.
        if (BaseContextUtil.getApplicationContext() == null) {
            return defaultValue;
        }
        return BaseContextUtil.getApplicationContext()
                .getSharedPreferences("chat_config", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putCPBoolean(String key, boolean value) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 10) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false; getCPBoolean
            // passes its default the same way.
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 10).accessFunc(10, new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences.Editor localEditor = BaseContextUtil.getApplicationContext()
                .getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(key, value);
        // Written with commit(), like putCPString, so the call blocks until the file is saved.
        localEditor.commit();
    }

    public static boolean getCPBoolean(String key, boolean Default) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 11) != null) {
            return (boolean) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 11).accessFunc(11, new Object[]{key, new Byte(Default ? (byte) 1 : (byte) 0)}, null);
        }
        if (BaseContextUtil.getApplicationContext() == null) {
            return Default;
        }
        return BaseContextUtil.getApplicationContext()
                .getSharedPreferences("chat_config", Context.MODE_PRIVATE).getBoolean(key, Default);
    }
}
