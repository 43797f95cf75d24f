/*
 * Converts between locale strings and Locale objects. Strings in "lang-COUNTRY" or "lang_COUNTRY"
 * form are split and rejoined with "-" or "_". Locale values are normalized by case, by cutting a
 * country suffix, and by mapping "in"/"ID". getSystemLocale reads the device locale once, caches
 * it in ContextHolder and logs a trace on every call. Each method first forwards to an ASMUtils
 * handler when one exists.
 */
package com.ctrip.ibu.localization.shark.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.ContextHolder;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class LocaleUtil {

    public static String wrapLocaleToSharkLang(String oldLocale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",1) != null) {
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",1).accessFunc(1, new Object[]{oldLocale}, null);
        } else {
            // "en_US" becomes "en-US"; any exception from the split passes through unchanged.
            String[] localeAndCodes = LocaleUtil.getLanCodeAndCountry(oldLocale);
            return localeAndCodes[0].concat("-").concat(localeAndCodes[1]);
        }
    }

    /**
     * Splits at the first "-" if there is one, otherwise at the first "_". So "zh-HK" gives {"zh",
     * "HK"}, and "en_US_x" gives {"en", "US_x"}. Null or empty input throws NullPointerException.
     * With neither separator, idx is -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String[] getLanCodeAndCountry(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",2) != null) {
            return (String[]) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",2).accessFunc(2, new Object[]{locale}, null);
        } else {
            String language;
            String country;
            int idx;

            if (TextUtils.isEmpty(locale)) {
                throw new NullPointerException("locale can not be null");
            }
            if (locale.contains("-")) {
                idx = locale.indexOf("-");
            } else {
                idx = locale.indexOf("_");
            }
            language = locale.substring(0, idx);
            country = locale.substring(idx + 1);
            return new String[]{language, country};
        }
    }

    public static Locale getLocaleByLocaleStr(String localeStr) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",3) != null) {
            return (Locale) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",3).accessFunc(3, new Object[]{localeStr}, null);
        } else {
            try {
                // Every failure of the split, including the NullPointerException for empty input,
                // is turned into IllegalArgumentException.
                String[] info = LocaleUtil.getLanCodeAndCountry(localeStr);
                return new Locale(info[0], info[1]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Locale str is not valid!");
            }
        }
    }

    /**
     * 判断输入的locale字符串形式是不是符合ISO 639标准
     */
    public static boolean isISOLocaleFormat(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",4) != null) {
            return (boolean) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",4).accessFunc(4, new Object[]{locale}, null);
        } else {
            if (TextUtils.isEmpty(locale))
                return false;
            // Pattern.matches needs the whole string to fit: lowercase letters, one "_", then
            // uppercase letters. "en_US" passes, while "en-US", "EN_us" and "zh_Hant_TW" fail.
            String regex = "[a-z]+_[A-Z]+";

            return Pattern.matches(regex, locale);
        }
    }

    /**
     * 将输入的locale转成ISO 639对应的语言代码
     */
    public static String getISOLocale(String sharkLocale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",5) != null) {
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",5).accessFunc(5, new Object[]{sharkLocale}, null);
        } else {
            // "en-US" becomes "en_US"; input the split rejects throws from getLanCodeAndCountry.
            String[] info = getLanCodeAndCountry(sharkLocale);
            if (info != null && info.length == 2)
                return info[0].concat("_").concat(info[1]);
            return "";
        }
    }

    /**
     * 获取当前手机系统设置的Locale
     */
    public static Locale getSystemLocale() {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",6) != null) {
            return (Locale) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",6).accessFunc(6, new Object[0], null);
        } else {
            Locale systemLocale;
            // Only the first call reads the configuration and stores the result in ContextHolder;
            // later calls return the stored Locale without reading it again.
            if (ContextHolder.INSTANCE.getSystemLocale() == null) {
                // From API 24 the configuration holds a locale list whose first entry is the
                // primary one; older versions expose a single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    systemLocale = Shark.getContext().getResources().getConfiguration().getLocales().get(0);
                } else {
                    systemLocale = Shark.getContext().getResources().getConfiguration().locale;
                }
                ContextHolder.INSTANCE.setSystemLocale(systemLocale);
            } else {
                systemLocale = ContextHolder.INSTANCE.getSystemLocale();
            }
            // A trace carrying the locale is logged on every call, whether the value was cached or
            // just read.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("locale", systemLocale);
            Shark.getConfiguration().getLog().trace("shark.system.locale", map);
            return systemLocale;
        }
    }

    /**
     * 修正扩展locale
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Locale correctExtensionLocale(Locale locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",7) != null) {
            return (Locale) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",7).accessFunc(7, new Object[]{locale}, null);
        } else {
            if (locale == null) {
                return null;
            }
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // 去掉国家中"_"之后的扩展部分
            if (country.contains("_")) {
                country = country.substring(0, country.indexOf("_"));
            }
            return !TextUtils.isEmpty(language) && !TextUtils.isEmpty(country) ? new Locale(language.toLowerCase(), country.toUpperCase()) : locale;
        }
    }

    /**
     * 修正不合法的locale
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String correctIllegalLocale(Locale locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",8) != null) {
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",8).accessFunc(8, new Object[]{locale}, null);
        } else {
            if (locale == null) {
                return null;
            }
            String language = locale.getLanguage();
            String country = locale.getCountry();
            String illegalIn = "in";
            String illegalID = "id";
            // Both checks ignore case, so "in"/"ID" and "IN"/"id" both map to "id_ID".
            if (illegalIn.equalsIgnoreCase(language) && illegalID.equalsIgnoreCase(country)) {
                return "id_ID";
            } else {
                // Otherwise gives "language_COUNTRY" in normalized case, or null when either part
                // is empty, so a language-only Locale yields null.
                return !TextUtils.isEmpty(language) && !TextUtils.isEmpty(country) ? String.format("%s_%s", language.toLowerCase(), country.toUpperCase()) : null;
            }
        }
    }

    /**
     * 通过给出的locale字符串获取语言
     */
    @Nullable
    public static String getLanguageCodeByLocale(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",9) != null) {
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",9).accessFunc(9, new Object[]{locale}, null);
        } else {
            if (locale == null) {
                return null;
            }
            // Returns the first part only when the split gives at least two: "en_US" gives "en",
            // "_US" gives "", and "en" or "en-US" give null.
            String[] strings = locale.split("_");
            return strings.length > 1 ? strings[0] : null;
        }
    }

}
