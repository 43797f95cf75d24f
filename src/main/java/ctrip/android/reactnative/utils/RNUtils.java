package ctrip.android.reactnative.utils;

import android.text.TextUtils;

/** Small helpers of the CRN container. */
public class RNUtils {
    /** Lets debug tools swap the URL of a CRN page before it opens. */
    public interface UrlReplaceProvider {
        String replaceUrl(String url);
    }

    private static UrlReplaceProvider sUrlReplaceProvider;

    public static void setUrlReplaceProvider(UrlReplaceProvider provider) {
        sUrlReplaceProvider = provider;
    }

    /** The URL to open: the provider's replacement when one is set and answers, else the URL itself. */
    public static String replaceUrl(String url) {
        if (sUrlReplaceProvider != null) {
            String replaced = sUrlReplaceProvider.replaceUrl(url);
            if (!TextUtils.isEmpty(replaced)) {
                return replaced;
            }
        }
        return url;
    }

    /** JS sends longs (dates in ms) as strings, sometimes as "1.7E12": 0 when there is no number. */
    public static Long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        String trimmed = value.trim();
        try {
            return Long.parseLong(trimmed);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(trimmed);
            } catch (NumberFormatException notNumber) {
                return 0L;
            }
        }
    }
}
