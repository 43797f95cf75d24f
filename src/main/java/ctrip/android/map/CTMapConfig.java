package ctrip.android.map;

import java.util.ArrayList;

/** The map settings the host app gives through {@link #init}; without one, the defaults below. */
public class CTMapConfig {
    private static CTMapInfoProvider sProvider;

    public static void init(CTMapInfoProvider provider) {
        sProvider = provider;
    }

    public static CTMapInfoProvider getProvider() {
        return sProvider;
    }

    public static String getLocaleCode() {
        return sProvider != null ? sProvider.getLocaleCode() : null;
    }

    public static ArrayList<String> getGoogleKeys() {
        ArrayList<String> keys = sProvider != null ? sProvider.getGoogleKeys() : null;
        return keys != null ? keys : new ArrayList<String>();
    }

    public static boolean isOverseaDefaultGoogle2Baidu() {
        return sProvider != null && sProvider.isOverseaDefaultGoogle2Baidu();
    }

    public static boolean isGoogle2Baidu() {
        return sProvider != null && sProvider.isGoogle2Baidu();
    }

    /** The text for a key in the app's language; null when the app gives none (callers keep their own). */
    public static String getMultiLanguageDesByKey(String key) {
        if (sProvider == null || key == null) {
            return null;
        }
        String text = sProvider.getMultiLanguageDesByKey(key);
        if (text == null && sProvider.getMultiLanguageDesMap() != null) {
            text = sProvider.getMultiLanguageDesMap().get(key);
        }
        return text;
    }

    public static String getCountryCode() {
        return sProvider != null ? sProvider.getCountryCode() : null;
    }

    /** Google's map service is used unless the app turns it off. */
    public static boolean isGoogleMapServiceEnable() {
        return sProvider == null || sProvider.isGoogleMapServiceEnable();
    }
}
