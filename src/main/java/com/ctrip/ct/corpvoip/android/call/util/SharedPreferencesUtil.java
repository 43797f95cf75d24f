/*
 * Typed access to one private SharedPreferences file named FILE_NAME, which every method opens by
 * name. put picks the editor method from the runtime type of the value, and get picks the getter
 * from the type of the default. A value must therefore be read back with a default of the same
 * type it was written with. Writes use apply, so they return before reaching disk.
 */
package com.ctrip.ct.corpvoip.android.call.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

public class SharedPreferencesUtil {
    public static final String FILE_NAME = "phone_demo_config";

    /**
     * 存储
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {
        if (ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 1) != null) {
            ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 1).accessFunc(1, new Object[]{context, key, object}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only String, Integer, Boolean, Float and Long are stored natively. For example, put with
        // 7 stores an int, and put with 7L stores a long.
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
            // Any other type is stored as its toString text, so a Double 3.5 becomes the string
            // "3.5" and must be read with a String default. A null object reaches this branch and
            // throws NullPointerException.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }

    /**
     * 获取
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        if (ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 2) != null) {
            return (Object) ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 2).accessFunc(2, new Object[]{context, key, defaultObject}, null);
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // The default's type picks the getter. get(ctx, KEY_USERNAME, "") uses getString, while
        // get(ctx, key, 0) uses getInt; if the stored value has a different type,
        // SharedPreferences throws ClassCastException.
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
            // A null default, or one of any other type, returns null without reading the file.
            return null;
        }
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        if (ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 3) != null) {
            ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 3).accessFunc(3, new Object[]{context, key}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        if (ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 4) != null) {
            ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 4).accessFunc(4, new Object[]{context}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every entry in this file only; other preference files are untouched.
        editor.clear();
        editor.apply();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        if (ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 5) != null) {
            // The handler's result is unboxed, so a null from it would throw NullPointerException.
            return (Boolean)ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 5).accessFunc(5, new Object[]{context, key}, null);
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        if (ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 6) != null) {
            return (Map)ASMUtils.getInterface("795c92d875f41a461dda770e3ba185bb", 6).accessFunc(6, new Object[]{context}, null);
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }
}
