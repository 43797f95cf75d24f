/*
 * Serializes and parses JSON with Gson instances that all come from createGsonBuilder. That
 * builder sets optional restriction to @Expose fields, DateTime adapters and no HTML escaping. The
 * toJson and fromJson overloads build a fresh Gson on each call, and the shorter overloads default
 * exposedOnly to true. getDefaultGson lazily builds and caches one exposed-only instance under a
 * lock. Each method first delegates to an ASMUtils interface registered for its index, with
 * boolean arguments boxed as a Byte of 1 or 0.
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * Json解析统一工具类. (支持序列化与反序列化, 实现了DateTime的反序列化)
 *
 */
public class LocalizationJsonUtil {
    /**
     * Created on first use by getDefaultGson and reused afterwards. It is read and written only
     * while holding sLockForDefaultGson.
     */
    @Nullable
    private static Gson sDefaultGson;
    private static final Object sLockForDefaultGson = new Object();

    public static Gson getDefaultGson() {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 1) != null) {
            return (Gson) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 1).accessFunc(1, new Object[]{}, null);
        }
        // The whole check-and-create runs under the lock, so concurrent first callers still share
        // one instance.
        synchronized (sLockForDefaultGson) {
            if (null == sDefaultGson) {
                GsonBuilder builder = createGsonBuilder(true);
                sDefaultGson = builder.create();
            }
            return sDefaultGson;
        }
    }

    public static String toJson(Object value, boolean expose) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 2) != null) {
            return (String) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 2).accessFunc(2, new Object[]{value, new Byte(expose ? (byte) 1 : (byte) 0)}, null);
        }
        // A null value gives the empty string instead of the text null that Gson would write.
        if (value == null) {
            return "";
        }
        // A new Gson is built on each call instead of reusing the cached one, so the expose flag
        // can vary per call.
        return createGsonBuilder(expose).create().toJson(value);
    }

    private static GsonBuilder createGsonBuilder(boolean exposedOnly) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 3) != null) {
            return (GsonBuilder) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 3).accessFunc(3, new Object[]{new Byte(exposedOnly ? (byte) 1 : (byte) 0)}, null);
        }
        GsonBuilder builder = new GsonBuilder();
        if (exposedOnly) {
            // With this set, fields lacking @Expose are skipped in both directions. A model with
            // no annotated fields serializes to {} and parses to an object with default field
            // values.
            builder.excludeFieldsWithoutExposeAnnotation();
        }
        builder.registerTypeAdapter(DateTime.class, new DateTimeJsonDeserializer());
        builder.registerTypeAdapter(DateTime.class, new DateTimeJsonSerializer());
        // Without this, characters such as < and > in localized text would be written as unicode
        // escapes.
        builder.disableHtmlEscaping();
        return builder;
    }

    public static String toJson(Object value) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 4) != null) {
            return (String) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 4).accessFunc(4, new Object[]{value}, null);
        }
        return toJson(value, true);
    }

    @Nullable
    public static <T> T fromJson(final String json, Class<T> cls, boolean exposedOnly) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 5) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 5).accessFunc(5, new Object[]{json, cls, new Byte(exposedOnly ? (byte) 1 : (byte) 0)}, null);
        }
        // Null or empty text returns null without calling Gson. Whitespace-only text still goes to
        // Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return createGsonBuilder(exposedOnly).create().fromJson(json, cls);
    }

    public static <T> T fromJson(Reader reader, Class<T> cls, boolean exposedOnly) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 6) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 6).accessFunc(6, new Object[]{reader, cls, new Byte(exposedOnly ? (byte) 1 : (byte) 0)}, null);
        }
        // Unlike the String overloads, this one has no empty check, so an empty reader is handed
        // straight to Gson.
        return createGsonBuilder(exposedOnly).create().fromJson(reader, cls);
    }

    @Nullable
    public static <T> T fromJson(final String json, Class<T> cls) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 7) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 7).accessFunc(7, new Object[]{json, cls}, null);
        }
        // Defaults exposedOnly to true, matching getDefaultGson and toJson(Object).
        return fromJson(json, cls, true);
    }

    @Nullable
    public static <T> T fromJson(final String json, Type type, boolean exposedOnly) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 8) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 8).accessFunc(8, new Object[]{json, type, new Byte(exposedOnly ? (byte) 1 : (byte) 0)}, null);
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The Type form lets generic targets, such as a list of a model class, keep their element
        // type.
        return createGsonBuilder(exposedOnly).create().fromJson(json, type);
    }

    public static <T> T fromJson(Reader reader, Type type) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 9) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 9).accessFunc(9, new Object[]{reader, type}, null);
        }
        return fromJson(reader, type, true);
    }

    private static <T> T fromJson(Reader reader, Type type, boolean exposedOnly) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 10) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 10).accessFunc(10, new Object[]{reader, type, new Byte(exposedOnly ? (byte) 1 : (byte) 0)}, null);
        }
        return createGsonBuilder(exposedOnly).create().fromJson(reader, type);
    }

    public static <T> T fromJson(final String json, Type type) {
        if (ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 11) != null) {
            return (T) ASMUtils.getInterface("b2ec58db8c0e8f842f25d9f734f5aa4b", 11).accessFunc(11, new Object[]{json, type}, null);
        }
        return fromJson(json, type, true);
    }

    private static class DateTimeJsonDeserializer implements JsonDeserializer<DateTime> {

        @Override
        public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 1) != null) {
                return (DateTime) ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 1).accessFunc(1, new Object[]{json, type, context}, this);
            }
            // Text formats are tried first. Only when none matches is the element read as a long
            // of epoch seconds, so a numeric value such as 1500000000 falls through to that
            // branch.
            DateTime dateTime = parseString(json.getAsString());
            if (dateTime != null) {
                return dateTime;
            } else {
                return SharkDateTimeUtil.fromEpochSeconds(json.getAsJsonPrimitive().getAsLong());
            }
        }

        /**
         * 解析时间
         *
         * @param value 时间字串
         */
        @Nullable
        private DateTime parseString(String value) {
            if (ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 2) != null) {
                return (DateTime) ASMUtils.getInterface("a9b8b45b133105458f79e5f92718ccb8", 2).accessFunc(2, new Object[]{value}, this);
            }
            // Matches text such as /Date(1500000000000+0800)/. Group 1 is everything before the
            // final sign and four digits, group 2 is the signed hours and group 3 the minutes. A
            // value without an offset does not match.
            Pattern pattern = Pattern.compile("/Date\\((.*)([\\+-]\\d{2})(\\d{2})\\)/");
            Matcher matcher = pattern.matcher(value);
            if (matcher.find()) {
                // Milliseconds are divided by 1000 to get seconds. Example: 1500000000000 becomes
                // 1500000000, then the hour offset (+8) is added. The minute group (3) is added
                // with the same sign as the hours.
                long time = Long.parseLong(matcher.group(1));
                // replaceFirst removes a leading plus before parsing, while a minus stays, so +08
                // gives 8 and -05 gives -5.
                int added = Integer.parseInt(matcher.group(2).replaceFirst("\\+", ""));
                int addedMinutes = (matcher.group(2).startsWith("-") ? -1 : 1) * Integer.parseInt(matcher.group(3));
                // Integer division drops the milliseconds, so 1500000000999 also gives 1500000000
                // seconds.
                return SharkDateTimeUtil.fromEpochSeconds(time / 1000).plusHours(added).plusMinutes(addedMinutes);
            }

            // Each remaining pattern is anchored at both ends and checked in order. The first
            // match picks the format string passed to SharkDateTimeUtil.getDateTime. A string
            // matching none returns null, which sends deserialize to the epoch-seconds branch.
            if (value.matches("^\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) // MM/dd/yyyy h:m:s
                return SharkDateTimeUtil.getDateTime(value, "MM/dd/yyyy HH:mm:ss");
            if (value.matches("^\\d{1,2}/\\d{1,2}/\\d{4}$"))
                return SharkDateTimeUtil.getDateTime(value, "MM/dd/yyyy");
            if (value.matches("^\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) // yyyy/MM/dd h:m:s
                return SharkDateTimeUtil.getDateTime(value, "yyyy/MM/dd HH:mm:ss");
            if (value.matches("^\\d{4}/\\d{1,2}/\\d{1,2}$"))
                return SharkDateTimeUtil.getDateTime(value, "yyyy/MM/dd");
            if (value.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$"))
                return SharkDateTimeUtil.getDateTime(value, "yyyy-MM-dd");
            if (value.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}$"))
                return SharkDateTimeUtil.getDateTime(value, "yyyy-MM-dd HH:mm");
            if (value.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$"))
                return SharkDateTimeUtil.getDateTime(value, "yyyy-MM-dd HH:mm:ss");
            return null;
        }

    }

    /**
     * 序列化时间
     */
    private static class DateTimeJsonSerializer implements JsonSerializer<DateTime> {

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            if (ASMUtils.getInterface("c0afaf4108c3019f0967104e9748e0a8", 1) != null) {
                return (JsonElement) ASMUtils.getInterface("c0afaf4108c3019f0967104e9748e0a8", 1).accessFunc(1, new Object[]{src, typeOfSrc, context}, this);
            }
            // Writes epoch seconds as a JSON number, the unit the deserializer's numeric branch
            // reads. The /Date(...)/ form is never produced here.
            return new JsonPrimitive(SharkDateTimeUtil.getEpochSeconds(src));
        }
    }

}
