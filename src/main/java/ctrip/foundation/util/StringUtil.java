package ctrip.foundation.util;

import android.net.Uri;

import java.util.Calendar;
import java.util.Locale;

/**
 * Null-safe string helpers shared by every part of the app.
 */
public class StringUtil {

    /** Hosts whose pages (and their subdomains) count as the maker's own. */
    private static final String[] CTRIP_DOMAINS = {"ctrip.com", "c-ctrip.com", "ctriptravel.com"};

    /** Path suffixes that name a downloadable file rather than a page. */
    private static final String[] FILE_SUFFIXES = {".apk", ".zip", ".rar", ".7z", ".doc", ".docx", ".xls",
            ".xlsx", ".ppt", ".pptx", ".txt", ".csv"};

    /** True for null or "". */
    public static boolean emptyOrNull(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True for null or "" (same rule as emptyOrNull). */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** True for null, "" or text made of whitespace only. */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Two nulls are equal; null never equals a string. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Parses a trimmed decimal int; -1 when empty or not a number. */
    public static int toInt(String str) {
        return toInt(str, -1);
    }

    public static int toInt(String str, int defaultValue) {
        if (emptyOrNull(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 1 when the text is made of ASCII digits only, 0 otherwise (also for null or ""). */
    public static int isNumString(String str) {
        if (emptyOrNull(str)) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return 0;
            }
        }
        return 1;
    }

    /** The first {@code length} characters, or the whole text when it is shorter; null gives "". */
    public static String subString(String str, int length) {
        if (str == null) {
            return "";
        }
        return str.length() > length ? str.substring(0, length) : str;
    }

    /**
     * Splits the text on the literal separator and returns the piece at the position, or "" when
     * there is no such piece. "a=b" with "=" and 1 gives "b".
     */
    public static String getSplitTextWithinPosition(String text, String separator, int position) {
        if (emptyOrNull(text) || emptyOrNull(separator) || position < 0) {
            return "";
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(separator), -1);
        return position < parts.length ? parts[position] : "";
    }

    /**
     * Display length where a full-width (SBC) or CJK character counts 2 and an ASCII or other
     * half-width character counts 1. Null counts 0.
     */
    public static int getSBCCaseLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    /** True when the text is a real calendar date in the form yyyyMMdd. */
    public static boolean isDateRight(String date) {
        if (date == null || date.length() != 8 || isNumString(date) != 1) {
            return false;
        }
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        if (year < 1 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Call time in seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String getTalkTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** Elements' string forms joined by the separator; null elements give "". */
    public static String join(Object[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            if (items[i] != null) {
                builder.append(items[i]);
            }
        }
        return builder.toString();
    }

    /** True for an http(s) URL whose host is ctrip.com, c-ctrip.com, ctriptravel.com or under one. */
    public static boolean isCtripURL(String url) {
        if (emptyOrNull(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String domain : CTRIP_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /** True when the URL's path ends in a downloadable file's suffix (.apk, .zip, .doc, ...). */
    public static boolean isFileForUrl(String url) {
        if (emptyOrNull(url)) {
            return false;
        }
        String path = Uri.parse(url.trim()).getPath();
        if (emptyOrNull(path)) {
            return false;
        }
        path = path.toLowerCase(Locale.US);
        for (String suffix : FILE_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
