package com.ctrip.ct.corpfoundation.utils;

import android.content.res.Resources;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unit and text conversions on the system display metrics.
 */
public class ConvertUtils {

    public static int dipToPx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int pxToDip(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int spTopx(float sp) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * Keeps characters up to 0xFF as they are and writes every other one as its UTF-8 bytes in
     * %XX form, so a url with Chinese path segments can be loaded.
     */
    public static String toUtf8String(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c <= 0xFF) {
                sb.append(c);
                continue;
            }
            int end = i + 1;
            if (Character.isHighSurrogate(c) && end < s.length() && Character.isLowSurrogate(s.charAt(end))) {
                end++;
            }
            byte[] bytes = s.substring(i, end).getBytes(StandardCharsets.UTF_8);
            for (byte b : bytes) {
                sb.append('%').append(String.format("%02X", b & 0xFF));
            }
            i = end - 1;
        }
        return sb.toString();
    }

    public static String toDateString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
