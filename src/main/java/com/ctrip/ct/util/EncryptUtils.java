package com.ctrip.ct.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes values the app server reads back from request headers (e.g. "ctripecName"): UTF-8
 * bytes in Base64 on one line, safe for a header.
 */
public class EncryptUtils {

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
