/*
 * Builds a java.text DecimalFormat for the app's current locale and tailors it with the number
 * pattern and separators stored in Shark under app id 6002. Each thread keeps its own two-entry
 * LRU cache keyed by the locale string, so a format is built once per thread and locale. On a
 * miss, the base format comes from NumberFormat for Shark's default locale when
 * useArabicNumberForLanguageCode flags the current language, and otherwise for the system locale.
 * The Shark values are then applied, each one skipped when it is empty or "-1".
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * [Utils] Number Formatter. Formats are cached per thread and per locale.
 *
 */

public class RealNumberFormatter {
    // ===================== New Utils Number Formats Starts

    private static final String APPID = "6002";
    private static final String DEFAULT_INVALID_VALUE = "-1";

    /**
     * Created lazily per thread on first call; with a capacity of two, switching among three
     * locales evicts and later rebuilds the oldest format.
     */
    private static ThreadLocal<LruCache<String, DecimalFormat>> threadLocal = new ThreadLocal<>();

    /**
     * @return DecimalFormat for the current locale
     */
    public static DecimalFormat getDecimalFormat() {
        if(ASMUtils.getInterface("7462ed3f28d71f039a7a2da9ccf55e81",1) != null){
            return (DecimalFormat) ASMUtils.getInterface("7462ed3f28d71f039a7a2da9ccf55e81",1).accessFunc(1,new Object[]{},null);
        }

        IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();
        LruCache<String, DecimalFormat> cache = threadLocal.get();
        if (cache == null) {
            cache = new LruCache<>(2);
            threadLocal.set(cache);
        }
        // Keyed by the locale string, so after the current locale changes, the next call builds
        // and caches a new format rather than reusing the old one.
        DecimalFormat df = cache.get(ibuLocale.getLocale());
        if (df == null) {
            NumberFormat format = NumberFormat.getInstance(
    Shark.getConfiguration().useArabicNumberForLanguageCode(ibuLocale.getLauangeCode()) ? LocaleUtil.getLocaleByLocaleStr(Shark.getConfiguration().getDefaultLocale()) : ibuLocale.getSystemLocale());
            // The fallback DecimalFormat uses the JVM default locale, not the locale chosen above.
            if (format instanceof DecimalFormat) {
                df = (DecimalFormat) format;
            } else {
                df = new DecimalFormat();
            }

            // Cached before customising; the same instance is mutated below, so the cache ends up
            // holding the customised format.
            cache.put(ibuLocale.getLocale(), df);

            final String sharkNumberFormat = Shark.getStringWithAppid(APPID, R.string.key_l10n_number_format);
            final String sharkNumberDecimalSeparator = Shark.getStringWithAppid(APPID, R.string.key_l10n_number_separator_decimal);
            final String sharkNumberGroupingSeparator = Shark.getStringWithAppid(APPID, R.string.key_l10n_number_separator_grouping);

            // apply number pattern, e.g. #,##0.00
            if (isEffectiveValue(sharkNumberFormat)) {
                // An invalid Shark pattern throws; the error is logged and the locale's own
                // pattern is kept.
                try {
                    df.applyPattern(sharkNumberFormat);
                } catch (Exception e) {
                    Log.e("NumberFormatter", e.getMessage(), e);
                }
            }

            // decimal separator and grouping separator
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            if (isEffectiveValue(sharkNumberDecimalSeparator)) {
                // The Shark value is a symbolic key such as "COMMA", mapped to "," here; only its
                // first char is applied, and every table value is one char long.
                String separator = L10nNumberFormatterConfig.getDecimalSeparator(sharkNumberDecimalSeparator);
                if (!TextUtils.isEmpty(separator)) {
                    char[] separatorChar = separator.toCharArray();
                    if (separatorChar.length > 0) {
                        dfs.setDecimalSeparator(separatorChar[0]);
                    }
                }
            }

            if (isEffectiveValue(sharkNumberGroupingSeparator)) {
                String separator = L10nNumberFormatterConfig.getGroupingSeparator(sharkNumberGroupingSeparator);
                if (!TextUtils.isEmpty(separator)) {
                    char[] separatorChar = separator.toCharArray();
                    if (separatorChar.length > 0) {
                        dfs.setGroupingSeparator(separatorChar[0]);
                    }
                }
            }

            // getDecimalFormatSymbols returns a copy, so the separator changes take effect only
            // once they are set back here.
            df.setDecimalFormatSymbols(dfs);
        }

        return df;
    }




    /**
     * True only for a non-empty value other than "-1"; e.g. "#,##0.00" passes, while "" and "-1"
     * leave the locale default in place.
     */
    private static boolean isEffectiveValue(String value) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("7462ed3f28d71f039a7a2da9ccf55e81",2);
        if(dispatcher != null){
            return (Boolean) ASMUtils.getInterface("7462ed3f28d71f039a7a2da9ccf55e81",2).accessFunc(2,new Object[]{value},null);
        }
        return !TextUtils.isEmpty(value) && !TextUtils.equals(DEFAULT_INVALID_VALUE, value);
    }

    // ===================== New Utils Number Formats Ends
}
