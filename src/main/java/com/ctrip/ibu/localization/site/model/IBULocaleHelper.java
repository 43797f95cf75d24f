/*
 * Static queries over the full list from IBULocaleManager.getInstance().getAllLocale(): locales or
 * codes filtered by language or country, distinct code sets, and single-locale lookups from a
 * language and country pair. Matching uses IBULocale.getLauangeCode and getCountryCode with
 * case-insensitive comparison. The code sets are LinkedHashSets, so duplicates collapse and
 * first-seen order is kept. The filtering methods return null instead of throwing when loading
 * fails, and only getSupportLocalesByLanguageCode logs it. Like the model classes, each method
 * first offers the call to an ASMUtils handler, passing null as the instance because the methods
 * are static.
 */
package com.ctrip.ibu.localization.site.model;

import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class IBULocaleHelper {

    public static List<IBULocale> getSupportLocalesByLanguageCode(String language) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 1) != null) {
            return (List<IBULocale>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 1).accessFunc(1, new Object[]{language}, null);
        }

        try {
            List<IBULocale> iBULocales = IBULocaleManager.getInstance().getAllLocale();

            List<IBULocale> refinedLocales = new ArrayList<>();
            for (IBULocale locale : iBULocales) {
                // Comparison ignores case, so "EN" matches "en_US"; a null language matches
                // nothing and yields an empty list.
                if (locale.getLauangeCode().equalsIgnoreCase(language)) {
                    refinedLocales.add(locale);
                }
            }

            return refinedLocales;
        } catch (LocaleLoadException e) {
            Shark.getConfiguration().getLog().boom("ibu.locale.get.support.locales", e);
        }

        return null;
    }

    public static Collection<String> getSupportCountries(String language) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 2) != null) {
            return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 2).accessFunc(2, new Object[]{language}, null);
        }

        try {
            List<IBULocale> iBULocales = IBULocaleManager.getInstance().getAllLocale();
            // LinkedHashSet drops duplicate countries while keeping list order: for en_US, en_GB,
            // en_US the result is US, GB.
            Set<String> countries = new LinkedHashSet<>();
            for (IBULocale locale : iBULocales) {
                if (locale.getLauangeCode().equalsIgnoreCase(language)) {
                    countries.add(locale.getCountryCode());
                }
            }

            return countries;
        } catch (Exception e) {
            return null;
        }
    }

    public static Collection<String> getAllSupportCountries() {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 3) != null) {
            return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 3).accessFunc(3, new Object[0], null);
        }

        try {
            List<IBULocale> iBULocales = IBULocaleManager.getInstance().getAllLocale();
            Set<String> languages = new LinkedHashSet<>();
            for (IBULocale locale : iBULocales) {
                // Every locale contributes a country code, and a locale without an underscore part
                // adds an empty string to the set.
                languages.add(locale.getCountryCode());
            }

            return languages;
        } catch (Exception e) {
            return null;
        }
    }

    public static Collection<String> getAllSupportLanguages() {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 4) != null) {
            return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 4).accessFunc(4, new Object[0], null);
        }

        try {
            List<IBULocale> iBULocales = IBULocaleManager.getInstance().getAllLocale();
            Set<String> languages = new LinkedHashSet<>();
            for (IBULocale locale : iBULocales) {
                languages.add(locale.getLauangeCode());
            }

            return languages;
        } catch (Exception e) {
            return null;
        }
    }

    public static Collection<String> getSupportLanguages(String country) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 5) != null) {
            return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 5).accessFunc(5, new Object[]{country}, null);
        }

        try {
            List<IBULocale> iBULocales = IBULocaleManager.getInstance().getAllLocale();
            Set<String> langs = new LinkedHashSet<>();
            for (IBULocale locale : iBULocales) {
                if (locale.getCountryCode().equalsIgnoreCase(country)) {
                    langs.add(locale.getLauangeCode());
                }
            }
            // With no match the result is {"en"} instead of an empty set; for example, an unknown
            // country "XX" yields just "en".
            if (langs.isEmpty()) {
                langs.add("en");
            }

            return langs;
        } catch (Exception e) {
            return null;
        }
    }

    public static Collection<IBULocale> getSupportLocales(String country) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 6) != null) {
            return (Collection<IBULocale>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 6).accessFunc(6, new Object[]{country}, null);
        }

        try {
            List<IBULocale> iBULocales = IBULocaleManager.getInstance().getAllLocale();

            List<IBULocale> refinedLocales = new ArrayList<>();
            for (IBULocale locale : iBULocales) {
                if (locale.getCountryCode().equalsIgnoreCase(country)) {
                    refinedLocales.add(locale);
                }
            }

            return refinedLocales;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static IBULocale generateIBULocacle(String language, String country) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 7) != null) {
            return (IBULocale) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 7).accessFunc(7, new Object[]{language, country}, null);
        }

        // The key is built by concatLocale, so "ZH" and "hk" look up "zh_HK"; the result is
        // annotated as possibly null.
        return IBULocaleManager.getInstance().getIBULocale(concatLocale(language, country));
    }

    public static IBULocale generateIBULocacleSafely(String language, String country) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 8) != null) {
            return (IBULocale) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 8).accessFunc(8, new Object[]{language, country}, null);
        }

        // Uses the same key as generateIBULocacle, resolved through getIBULocaleSafely instead.
        return IBULocaleManager.getInstance().getIBULocaleSafely(concatLocale(language, country));
    }

    public static String concatLocale(String language, String country) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 9) != null) {
            return (String) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 9).accessFunc(9, new Object[]{language, country}, null);
        }

        // Case is mapped with Locale.US so the device language cannot change it, for example
        // Turkish rules turning "I" into a dotless "ı"; a null language or country throws
        // NullPointerException.
        return language.toLowerCase(Locale.US) + "_" + country.toUpperCase(Locale.US);
    }
}
