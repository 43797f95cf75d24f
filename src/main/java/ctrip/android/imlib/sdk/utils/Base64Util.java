/*
 * Converts strings to and from unwrapped Base64 and checks whether text has Base64 shape.
 * getDecodeStr looks up a map field and hands its value to decodeStr. Each method first defers to
 * an ASMUtils handler registered under its index, when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Pattern;

public class Base64Util {
    public static String decodeStr(String str) {
        if (ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 2) != null) {
            return (String) ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 2).accessFunc(2, new Object[]{str}, null);
        }
        try {
            // Decoded bytes are read as UTF-8. Malformed Base64 makes Base64.decode throw, and a
            // null string fails the same way; the generic catch turns these, like any other
            // failure, into a null result.
            return new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDecodeStr(Map<String, String> content, String msgField) {
        if (ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 1) != null) {
            return (String) ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 1).accessFunc(1, new Object[]{content, msgField}, null);
        }
        if (content == null || TextUtils.isEmpty(msgField)) {
            return null;
        }
        // A missing key gives null without decoding. A key mapped to null still reaches decodeStr,
        // whose catch also yields null.
        if (!content.containsKey(msgField)) {
            return null;
        }
        return decodeStr(content.get(msgField));
    }

    public static boolean isBase64(String str) {
        if (ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 3) != null) {
            return (boolean) ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 3).accessFunc(3, new Object[]{str}, null);
        }
        // The text must be whole groups of four symbols, and only the last group may be padded:
        // "QUJD", "QUI=" and "QU==" match, while "QUJ" and the empty string do not.
        String base64Pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        return Pattern.matches(base64Pattern, str);
    }

    public static String encodeStr(String str) {
        if (ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 4) != null) {
            return (String) ASMUtils.getInterface("d0c8f769ffeffae7aa4d40b925a58d9a", 4).accessFunc(4, new Object[]{str}, null);
        }
        // Empty or null input gives null rather than an empty encoding.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String result = null;
        try {
            // Base64 output is pure ASCII, so reading it back as UTF-8 leaves the characters
            // unchanged.
            result = new String(Base64.encode(str
                    .getBytes(), Base64.NO_WRAP), "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
