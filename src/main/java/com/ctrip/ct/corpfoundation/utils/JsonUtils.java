/*
 * Converts objects to JSON text and back with Gson, checks whether a string parses as JSON, and
 * pretty-prints JSON text. Each shortcut toJson overload fills in defaults and passes them to the
 * six-argument form. That form builds a configured GsonBuilder and hands it to toJson(Object,
 * Type, GsonBuilder), which does the actual conversion. The fromJson methods follow the same
 * pattern. Conversion errors are logged and turned into fallback values ("{}", "[]" or null)
 * instead of being thrown.
 */
package com.ctrip.ct.corpfoundation.utils;

import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Json转换类
 *
 */
public class JsonUtils {

    public static final String EMPTY_JSON = "{}";
    public static final String EMPTY_JSON_ARRAY = "[]";
    /**
     * Default Gson date format when no pattern is given, so a Date becomes text such as
     * "2020-01-02 03:04:05 678".
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss SSS";
    public static final double SINCE_VERSION_10 = 1.0;
    public static final double SINCE_VERSION_11 = 1.1;
    public static final double SINCE_VERSION_12 = 1.2;
    private static final String TAG = JsonUtils.class.getName();
    public static final boolean DEFAULT_EXCLUDES_FIELDS_WITHOUT_EXPOSE = false;

    public static String toJson(Object target) {
        // Every public method starts by asking ASMUtils.getInterface for a handler under this
        // class key and the method's own index; if one exists, the arguments go to its accessFunc
        // and that value is returned in place of the body below.
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 1) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 1).accessFunc(1, new Object[]{ target }, null); }
        // a string that already is valid json is returned unchanged
        if (target instanceof String) {
            String json = (String) target;
            if (isJson(json)) {
                return json;
            }
        }
        // Passing null for targetType makes Gson use the runtime class of target, and the null
        // datePattern falls back to DEFAULT_DATE_PATTERN.
        return toJson(target, null, DEFAULT_EXCLUDES_FIELDS_WITHOUT_EXPOSE, null, null, false);
    }

    public static String toJson(Object target, Type targetType) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 2) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 2).accessFunc(2, new Object[]{ target, targetType }, null); }
        // Like every shortcut overload, this passes false for serializeNulls, so null fields are
        // left out of the output.
        return toJson(target, targetType, false, null, null, false);
    }

    public static String toJson(Object target, Type targetType, Double version) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 3) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 3).accessFunc(3, new Object[]{ target, targetType, version }, null); }
        return toJson(target, targetType, DEFAULT_EXCLUDES_FIELDS_WITHOUT_EXPOSE, version, null, false);
    }

    public static String toJson(Object target, Type targetType, boolean withExposeFlag) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 4) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 4).accessFunc(4, new Object[]{ target, targetType, new Byte(withExposeFlag ? (byte) 1 : (byte) 0) }, null); }
        return toJson(target, targetType, false, null, null, withExposeFlag);
    }

    public static String toJson(Object target, Type targetType, Double version, boolean withExposeFlag) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 5) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 5).accessFunc(5, new Object[]{ target, targetType, version, new Byte(withExposeFlag ? (byte) 1 : (byte) 0) }, null); }
        return toJson(target, targetType, false, version, null, withExposeFlag);
    }

    public static String toJson(Object target, boolean withExposeFlag) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 6) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 6).accessFunc(6, new Object[]{ target, new Byte(withExposeFlag ? (byte) 1 : (byte) 0) }, null); }
        return toJson(target, null, false, null, null, withExposeFlag);
    }


    /**
     * Builds a GsonBuilder from the flags; null arguments (version, datePattern) mean "use Gson's
     * or this class's default".
     */
    public static String toJson(Object target, Type targetType, boolean serializeNulls,
                                Double version, String datePattern, boolean withExposeFlag) {

        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 7) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 7).accessFunc(7, new Object[]{ target, targetType, new Byte(serializeNulls ? (byte) 1 : (byte) 0), version, datePattern, new Byte(withExposeFlag ? (byte) 1 : (byte) 0) }, null); }
        // A null target yields "{}" rather than the JSON literal null.
        if (target == null) {
            return EMPTY_JSON;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        }
        if (version != null) {
            gsonBuilder.setVersion(version);
        }
        // Both null and "" fall back to the default pattern.
        gsonBuilder.setDateFormat(TextUtils.isEmpty(datePattern) ? DEFAULT_DATE_PATTERN : datePattern);

        if (withExposeFlag) {
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();// 不导出实体中没有用@Expose注解的属性
        }
        return toJson(target, targetType, gsonBuilder);
    }

    public static String toJson(Object target, Type targetType, GsonBuilder gsonBuilder) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 8) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 8).accessFunc(8, new Object[]{ target, targetType, gsonBuilder }, null); }
        if (target == null) {
            return EMPTY_JSON;
        }

        // With a null builder, a plain Gson with default settings is used, so no custom date
        // pattern, version or expose filtering applies.
        Gson gson = gsonBuilder == null ? new Gson() : gsonBuilder.create();
        String result = EMPTY_JSON;
        try {
            result = targetType == null ? gson.toJson(target) : gson.toJson(target,
                    targetType);
        } catch (Exception e) {
            CorpLog.e(TAG, e.toString());
            // When serialization throws, collection-like and array targets fall back to "[]" so
            // callers still get an array; any other target keeps the "{}" preset above.
            if (target instanceof Collection || target instanceof Iterator || target instanceof Enumeration
                    || target.getClass().isArray()) {
                result = EMPTY_JSON_ARRAY;
            }
        }

        return result;
    }

    /**
     * 将json转为对象
     *
     * @param json        json字符串
     * @param typeOfClass 对象类型
     */
    public static <T> T fromJson(String json, Class<T> typeOfClass) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 9) != null) { return (T) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 9).accessFunc(9, new Object[]{ json, typeOfClass }, null); }
        return fromJson(json, typeOfClass, null);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 10) != null) { return (T) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 10).accessFunc(10, new Object[]{ json, typeToken }, null); }
        return fromJson(json, typeToken, null);
    }

    /**
     * 将json转为对象
     *
     * @param json        json字符串
     * @param typeOfClass 对象类型
     * @param dataFormat  时间格式（未使用）
     */
    @SuppressWarnings({"unchecked", "hiding"})
    public static <T> T fromJson(String json, Class<T> typeOfClass, String dataFormat) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 11) != null) { return (T) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 11).accessFunc(11, new Object[]{ json, typeOfClass, dataFormat }, null); }
        // A null or empty string returns null without parsing; a parse failure below also returns
        // null, so callers can't tell the two apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        TextUtils.isEmpty(dataFormat);
        Gson gson = gsonBuilder.create();
        T result = null;
        try {
            result = gson.fromJson(json, typeOfClass);
        } catch (Exception e) {
            CorpLog.e(TAG, e.toString());
        }
        return result;
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken, String dataFormat) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 12) != null) { return (T) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 12).accessFunc(12, new Object[]{ json, typeToken, dataFormat }, null); }
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        TextUtils.isEmpty(dataFormat);
        Gson gson = gsonBuilder.create();
        T result = null;
        try {
            // TypeToken carries generic arguments, so a token for List<Foo> yields Foo elements
            // rather than Gson's untyped maps.
            result = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            CorpLog.e(TAG, e.toString());
        }
        return result;
    }
    public static boolean isJson(String json) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 13) != null) { return (Boolean) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 13).accessFunc(13, new Object[]{ json }, null); }
        try {
            // Gson's parse errors, including JsonSyntaxException, extend JsonParseException, so
            // they land in the catch and give false.
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        } catch (JsonParseException e) {
            System.out.println("bad json: " + json);
            return false;
        }
    }

    /**
     * A call whose argument is typed String picks this overload over toJson(Object), so it
     * pretty-prints instead of serializing; the String branch of toJson(Object) runs only for a
     * String passed as Object.
     */
    public static  String toJson(String json) {
        if (ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 14) != null) { return (String) ASMUtils.getInterface("eb608df211d2a9dcab5336c3dfbbccc8", 14).accessFunc(14, new Object[]{ json }, null); }
        if (json == null) {
            return null;
        }
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setPrettyPrinting();
            Gson gson = gsonBuilder.create();
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(json);
            // Re-serializing the parsed tree with pretty printing turns {"a":1} into a multi-line
            // form with two-space indentation.
            return gson.toJson(je);
        } catch (JsonParseException e) {
            CorpLog.e(TAG, e.toString());
            return null;
        }

    }
}
