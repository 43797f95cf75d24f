package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern DIGIT_LETTER = Pattern.compile("^[A-Za-z0-9_]+$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Empty, or the literal text "null" that servers send for missing values. */
    public static boolean isEmptyInNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

    public static String toLowerCase(String str) {
        return str == null ? null : str.toLowerCase(Locale.ROOT);
    }

    public static int toInt(String str, int defaultValue) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String str) {
        if (isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String getFirstNonNullString(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /** True for ids made only of letters, digits and underscores. */
    public static boolean isDigitAndLetterMix(String str) {
        return !isEmpty(str) && DIGIT_LETTER.matcher(str).matches();
    }

    public static boolean isUrl(String str) {
        if (isEmpty(str)) {
            return false;
        }
        String lower = str.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isCtripURL(String url) {
        if (!isUrl(url)) {
            return false;
        }
        String host = android.net.Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("ctrip.com") || host.endsWith(".ctrip.com")
                || host.equals("trip.com") || host.endsWith(".trip.com")
                || host.endsWith(".ctripcorp.com");
    }

    /** Masks about the middle third of a user id for display: "abcdefghi" becomes "abc****hi". */
    public static String encryptUID(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return uid;
        }
        if (uid.length() == 1) {
            return uid;
        } else if (uid.length() == 2) {
            return String.valueOf(uid.charAt(0)) + '*';
        }
        int splitIndex = uid.length() / 3;
        StringBuilder sb = new StringBuilder();
        sb.append(uid, 0, splitIndex);
        int c = Math.min(splitIndex + 1, uid.length() - splitIndex);
        for (int i = 0; i < c; ++i) {
            sb.append('*');
        }
        sb.append(uid, splitIndex + c, uid.length());
        return sb.toString();
    }
}
