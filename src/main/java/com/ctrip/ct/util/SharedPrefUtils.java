/*
 * Static helpers that read and write Android SharedPreferences, all resolved through
 * CorpConfig.appContext or a caller-supplied Context. Most accessors come in three overloads: the
 * key-only form works on the cached default file mPref, the Context form opens that context's
 * default file, and both hand off to the SharedPreferences form, which does the real read or
 * write. Every write goes through an Editor and ends in commit(), so callers get a synchronous
 * success flag. Before its own body, each method looks up an interface from ASMUtils under its own
 * index (1 to 43); when one is found, the method returns that object's accessFunc result instead.
 * The guide-image helpers store one JSON array string under a fixed file and key.
 */
package com.ctrip.ct.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * All members are static and the class is final; the only shared state is the two static fields
 * below, so instances are never needed.
 */
public final class SharedPrefUtils {
    /**
     * Used as both the preferences file name and the key inside that file, so the guide list lives
     * at file "guide_images", key "guide_images".
     */
    private static final String SP_GUIDE_IMAGES = "guide_images";
    /**
     * Read once when the class is first loaded, so CorpConfig.appContext must already be assigned
     * by then; every key-only overload below (putInt(key, value), remove(key), clear(), and so on)
     * works on this default file.
     */
    private static SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(CorpConfig.appContext);

    /**
     * Opens a named file in private mode from the application context; calls with the same name
     * share one file.
     */
    public static SharedPreferences getSharedPreferences(String name) {
        // a hotfix patch, when present, handles the call instead
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 1) != null) {
            // The delegated result is cast straight to SharedPreferences, so whatever accessFunc
            // returns for index 1 must be that type or the cast throws ClassCastException.
            return (SharedPreferences) //
                    ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 1).accessFunc(1, new Object[]{name}, null);
        }
        Context context = CorpConfig.appContext;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Performs the same write as saveGuideImages, but returns the commit result instead of
     * discarding it.
     */
    private static boolean updateGuideImages(String spName) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 2) != null) {
            // The delegate's Object result is unboxed as Boolean; a null or non-Boolean return
            // would throw here rather than yield false.
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 2).accessFunc(2, new Object[]{spName}, null)).booleanValue();
        }
        // Stores the raw string as given; nothing here checks that it is a JSON array, even though
        // getGuideImages parses it as one.
        return putString(getSharedPreferences(SP_GUIDE_IMAGES),
                SP_GUIDE_IMAGES, spName);
    }

    public static void saveGuideImages(String spName) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 3) != null) {
            ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 3).accessFunc(3, new Object[]{spName}, null);
            return;
        }
        // Callers should pass JSON array text such as ["a.png","b.png"], because getGuideImages
        // parses this value as a list of strings.
        putString(getSharedPreferences(SP_GUIDE_IMAGES), SP_GUIDE_IMAGES, spName);
    }

    public static ArrayList<String> getGuideImages() {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 4) != null) {
            return (ArrayList) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 4).accessFunc(4, new Object[0], null);
        }
        // When the key has never been written, the default "[]" is parsed, giving an empty JSON
        // array rather than null text.
        String jsonPath = getString(getSharedPreferences(SP_GUIDE_IMAGES), SP_GUIDE_IMAGES, "[]");
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String> at runtime,
        // which erasure would otherwise lose, so the parser knows each element is a String.
        return JsonUtils.fromJson(jsonPath, new TypeToken<ArrayList<String>>() {
        });
    }

    /**
     * Manifest file caching
     */
    public static SharedPreferences getManifestSharedPreferences(String spName) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 5) != null) {
            return (SharedPreferences) //
                    ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 5).accessFunc(5, new Object[]{spName}, null);
        }
        Context context = CorpConfig.appContext;
        // The file name is the prefix plus the argument, e.g. spName "home" opens file
        // "Manifesthome"; a null spName gives "Manifestnull" by string concatenation.
        return context.getSharedPreferences("Manifest" + spName,
                Context.MODE_PRIVATE);
    }

    /**
     * 使用此方法可以自定义SharedPreferences的模式
     */
    public static SharedPreferences getSharedPreferences(String spName, int mode) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 6) != null) {
            return (SharedPreferences) //
                    ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 6).accessFunc(6, new Object[]{spName, new Integer(mode)}, null);
        }
        Context context = CorpConfig.appContext;
        // The mode is passed through unchanged, so the caller picks the access flags instead of
        // the MODE_PRIVATE used by the other getters.
        return context.getSharedPreferences(spName, mode);
    }

    /**
     * Leoma file caching
     */
    public static SharedPreferences getLeomaSharedPreferences(String spName) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 7) != null) {
            return (SharedPreferences) //
                    ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 7).accessFunc(7, new Object[]{spName}, null);
        }
        // Prefixing keeps these files apart from others of the same base name, e.g. spName "home"
        // becomes file "LeomaCachehome".
        String spNameNew = "LeomaCache" + spName;
        Context context = CorpConfig.appContext;
        return context.getSharedPreferences(spNameNew, Context.MODE_PRIVATE);
    }

    /**
     * Leoma file caching, 自定义SharedPreferences的模式
     */
    public static SharedPreferences getLeomaSharedPreferences(String spName, int mode) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 8) != null) {
            return (SharedPreferences) //
                    ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 8).accessFunc(8, new Object[]{spName, new Integer(mode)}, null);
        }
        String spNameNew = "LeomaCache" + spName;
        Context context = CorpConfig.appContext;
        // Same naming as the one-argument overload; only the mode differs, so both open the same
        // file for the same spName.
        return context.getSharedPreferences(spNameNew, mode);
    }

    /**
     * 获取本地资源的配置文件
     */
    public static SharedPreferences getCustomResourcePref() {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 9) != null) {
            return (SharedPreferences) //
                    ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 9).accessFunc(9, new Object[0], null);
        }
        Context context = CorpConfig.appContext;
        // The file name is fixed, so every caller shares this one file regardless of arguments.
        return context.getSharedPreferences("PREF_CUSTOM_RESOURCE", Context.MODE_PRIVATE);
    }

    public static boolean clear() {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 10).accessFunc(10, new Object[0], null)).booleanValue();
        }
        // Removes every key in the default file mPref, not just the ones this class wrote.
        return clear(mPref);
    }

    public static boolean clear(Context context) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 11).accessFunc(11, new Object[]{context}, null)).booleanValue();
        }
        // Empties that context's default preferences file through the SharedPreferences overload
        // below.
        return clear(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static boolean clear(SharedPreferences settings) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 12).accessFunc(12, new Object[]{settings}, null)).booleanValue();
        }
        // All three clear overloads end here; this is the only one that edits.
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        // commit() writes to disk synchronously and returns false if the write fails, so the
        // caller sees the real outcome; apply() would not report one.
        return editor.commit();
    }

    public static boolean remove(String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 13).accessFunc(13, new Object[]{key}, null)).booleanValue();
        }
        // Key-only form acts on mPref; removing a key that is absent still commits and normally
        // returns true.
        return remove(mPref, key);
    }

    public static boolean remove(Context context, String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 14).accessFunc(14, new Object[]{context, key}, null)).booleanValue();
        }
        // Uses the default file of the given context rather than the cached mPref.
        return remove(PreferenceManager.getDefaultSharedPreferences(context),
                key);
    }

    public static boolean remove(SharedPreferences settings, String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 15).accessFunc(15, new Object[]{settings, key}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        // The removal only takes effect once committed; without this line the editor change would
        // be dropped.
        return editor.commit();
    }

    public static boolean contains(String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 16) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 16).accessFunc(16, new Object[]{key}, null)).booleanValue();
        }
        // Checks only the default file mPref; keys in named files such as guide_images are not
        // seen here.
        return contains(mPref, key);
    }

    public static boolean contains(SharedPreferences preferences,
                                   String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 17) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 17).accessFunc(17, new Object[]{preferences, key}, null)).booleanValue();
        }
        // True when the key holds any value, whatever its type.
        return preferences.contains(key);
    }

    public static int getInt(String key, int defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 18) != null) {
            return ((Integer) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 18).accessFunc(18, new Object[]{key, new Integer(defaultValue)}, null)).intValue();
        }
        // Key-only read from mPref; the default is returned when the key is absent.
        return getInt(mPref, key, defaultValue);
    }

    public static int getInt(Context context, String key,
                             int defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 19) != null) {
            return ((Integer) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 19).accessFunc(19, new Object[]{context, key, new Integer(defaultValue)}, null)).intValue();
        }
        // Reads from the context's default file through the SharedPreferences overload.
        return getInt(PreferenceManager.getDefaultSharedPreferences(context),
                key, defaultValue);
    }

    public static int getInt(SharedPreferences preferences,
                             String key, int defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 20) != null) {
            return ((Integer) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 20).accessFunc(20, new Object[]{preferences, key, new Integer(defaultValue)}, null)).intValue();
        }
        // If the key holds a value of another type, such as a String, the platform getter throws
        // ClassCastException rather than returning the default.
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 21) != null) {
            // The long default is boxed as a Long for the delegate and the result is unboxed as
            // Long, so the delegate must return exactly that type.
            return ((Long) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 21).accessFunc(21, new Object[]{key, new Long(defaultValue)}, null)).longValue();
        }
        // Key-only read from mPref.
        return getLong(mPref, key, defaultValue);
    }

    public static long getLong(Context context, String key,
                               long defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 22) != null) {
            return ((Long) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 22).accessFunc(22, new Object[]{context, key, new Long(defaultValue)}, null)).longValue();
        }
        return getLong(PreferenceManager.getDefaultSharedPreferences(context),
                key, defaultValue);
    }

    public static long getLong(SharedPreferences preferences,
                               String key, long defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 23) != null) {
            return ((Long) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 23).accessFunc(23, new Object[]{preferences, key, new Long(defaultValue)}, null)).longValue();
        }
        // Same type rule as getInt: a stored int or String under this key makes the getter throw
        // instead of returning defaultValue.
        return preferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 24) != null) {
            // The delegated result is cast to String; a null return passes through as null.
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 24).accessFunc(24, new Object[]{key, defaultValue}, null);
        }
        // Key-only read from mPref; e.g. getString("k", "x") returns "x" when "k" was never
        // stored.
        return getString(mPref, key, defaultValue);
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 25) != null) {
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 25).accessFunc(25, new Object[]{context, key, defaultValue}, null);
        }
        // Reads from the context's default file.
        return getString(PreferenceManager.getDefaultSharedPreferences(context),
                key, defaultValue);
    }

    public static String getString(SharedPreferences preferences,
                                   String key, String defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 26) != null) {
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 26).accessFunc(26, new Object[]{preferences, key, defaultValue}, null);
        }
        // The default may be null, so callers that pass null must handle a null result when the
        // key is absent.
        return preferences.getString(key, defaultValue);
    }

    /**
     * Only a SharedPreferences overload exists for sets; there is no key-only or Context form.
     */
    public static Set<String> getStringSet(SharedPreferences preferences,
                                           String key, Set<String> defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 27) != null) {
            return (Set) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 27).accessFunc(27, new Object[]{preferences, key, defaultValue}, null);
        }
        // The returned set may be the stored instance or the caller's defaultValue itself, so
        // callers should copy it before changing it.
        return preferences.getStringSet(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 28) != null) {
            // The boolean is passed to the delegate as a Byte, 1 for true and 0 for false, while
            // the result comes back as a Boolean.
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 28).accessFunc(28, new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // Key-only read from mPref.
        return getBoolean(mPref, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 29) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 29).accessFunc(29, new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // Reads from the context's default file.
        return getBoolean(
                PreferenceManager.getDefaultSharedPreferences(context), key,
                defaultValue);
    }

    public static boolean getBoolean(SharedPreferences preferences,
                                     String key,
                                     boolean defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 30) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 30).accessFunc(30, new Object[]{preferences, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // The default is returned only when the key is absent; a stored non-boolean value makes
        // the getter throw ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public static boolean putInt(String key, int value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 31) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 31).accessFunc(31, new Object[]{key, new Integer(value)}, null)).booleanValue();
        }
        // Writes to mPref and returns the commit result.
        return putInt(mPref, key, value);
    }

    public static boolean putInt(Context context, String key, int value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 32) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 32).accessFunc(32, new Object[]{context, key, new Integer(value)}, null)).booleanValue();
        }
        // Writes to the context's default file.
        return putInt(PreferenceManager.getDefaultSharedPreferences(context),
                key, value);
    }

    public static boolean putInt(SharedPreferences preferences,
                                 String key, int value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 33) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 33).accessFunc(33, new Object[]{preferences, key, new Integer(value)}, null)).booleanValue();
        }
        // Each write opens its own editor and commits it at once, so two puts in a row mean two
        // separate disk writes.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(String key, long value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 34) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 34).accessFunc(34, new Object[]{key, new Long(value)}, null)).booleanValue();
        }
        // Writes to mPref; a later getInt on this key would throw, since the stored type is long.
        return putLong(mPref, key, value);
    }

    public static boolean putLong(Context context, String key, long value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 35) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 35).accessFunc(35, new Object[]{context, key, new Long(value)}, null)).booleanValue();
        }
        // Writes to the context's default file.
        return putLong(PreferenceManager.getDefaultSharedPreferences(context),
                key, value);
    }

    public static boolean putLong(SharedPreferences preferences,
                                  String key, long value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 36) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 36).accessFunc(36, new Object[]{preferences, key, new Long(value)}, null)).booleanValue();
        }
        // Same edit-then-commit order as putInt; the value is not visible through the file until
        // commit runs.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(String key, String value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 37) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 37).accessFunc(37, new Object[]{key, value}, null)).booleanValue();
        }
        // Writes to mPref; getGuideImages does not read this, since it uses the guide_images file.
        return putString(mPref, key, value);
    }

    public static boolean putString(Context context, String key,
                                    String value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 38) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 38).accessFunc(38, new Object[]{context, key, value}, null)).booleanValue();
        }
        // Writes to the context's default file.
        return putString(PreferenceManager.getDefaultSharedPreferences(context),
                key, value);
    }

    public static boolean putString(SharedPreferences preferences,
                                    String key, String value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 39) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 39).accessFunc(39, new Object[]{preferences, key, value}, null)).booleanValue();
        }
        // A null value is treated by the editor as a removal of the key, so a later getString
        // returns the caller's default.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Stores a whole set of strings under one key; only this SharedPreferences form exists.
     */
    public static boolean putStingSet(SharedPreferences preferences,
                                      String key, Set<String> values) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 40) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 40).accessFunc(40, new Object[]{preferences, key, values}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The set is committed at once; the result reports whether the disk write succeeded.
        editor.putStringSet(key, values);
        return editor.commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 41) != null) {
            // Same Byte encoding as getBoolean: true goes in as 1, false as 0.
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 41).accessFunc(41, new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // Writes to mPref.
        return putBoolean(mPref, key, value);
    }

    public static boolean putBoolean(Context context, String key,
                                     boolean value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 42) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 42).accessFunc(42, new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // Writes to the context's default file.
        return putBoolean(
                PreferenceManager.getDefaultSharedPreferences(context), key,
                value);
    }

    public static boolean putBoolean(SharedPreferences preferences,
                                     String key, boolean value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 43) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 43).accessFunc(43, new Object[]{preferences, key, new Byte(value ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // Last step of every putBoolean path; the commit result is what all three overloads
        // return.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

}
