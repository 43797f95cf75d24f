/*
 * Reads and writes small pieces of site state in Android SharedPreferences spread over three
 * files. The "site" file holds the app version, timestamp and hash code of the stored site info;
 * "ctrip.store.main" holds the selected locale and currency codes plus older JSON-encoded locale
 * and currency objects; "UserLocale" holds the user's country code. Every method first asks
 * ASMUtils.getInterface for a handler under this object's key and its own index, and returns that
 * handler's result without touching preferences when one exists. Writes use apply, so the new
 * value is visible to later reads at once while the disk write is queued in the background.
 */
package com.ctrip.ibu.localization.site.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.ctrip.ibu.localization.site.model.IBUCurrency
import com.ctrip.ibu.localization.site.model.IBULocale
import com.ctrip.ibu.localization.util.LocalizationJsonUtil
import com.miderel.patchdispatcher.ASMUtils
import kotlin.jvm.JvmStatic

object SiteSPUtil {

    /**
     * Key in ctrip.store.main read by getOldCurrency; it holds a JSON-encoded IBUCurrency, unlike
     * SELECTED_CURRENCY_KEY, which holds only a code.
     */
    private const val CACHE_KEY = "current_currency"

    /**
     * Preferences file for the three site-info keys below; locale, currency and country live in
     * other files.
     */
    private const val SITE_SP_FILE_NAME = "site"
    private const val SITE_SP_SITE_INFO_APP_VERSION_KEY = "key.site.info.app.version"
    private const val SITE_SP_SITE_INFO_TIMESTAMP_KEY = "key.site.info.timestamp"
    private const val SITE_SP_SITE_INFO_HASH_KEY = "key.site.info.hash.code"

    private const val USER_COUNTRY_CODE = "UserCountry"

    @JvmStatic
    fun getAppVersion(context: Context): String {
        // Public methods pass null as the handler's receiver, while the private helpers
        // getMainStoreSP and getUserCountry pass this object.
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 1) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 1)
                .accessFunc(1, arrayOf<Any>(context), null) as String
        }
        // Returns an empty string when no app version has been stored yet.
        return context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE).getString(SITE_SP_SITE_INFO_APP_VERSION_KEY, "")!!
    }

    @JvmStatic
    fun setAppVersion(context: Context, appVersion: String) {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 2) != null) {
            ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 2)
                .accessFunc(2, arrayOf<Any>(context, appVersion), null)
            return
        }
        context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString(SITE_SP_SITE_INFO_APP_VERSION_KEY, appVersion).apply()
    }

    @JvmStatic
    fun getSiteInfoTimestamp(context: Context): Long {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 3) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 3)
                .accessFunc(3, arrayOf<Any>(context), null) as Long
        }
        // A timestamp that was never saved reads as 0.
        return context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE).getLong(SITE_SP_SITE_INFO_TIMESTAMP_KEY, 0)
    }

    @JvmStatic
    fun setSiteInfoTimestamp(context: Context, timestamp: Long) {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 4) != null) {
            ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 4)
                .accessFunc(4, arrayOf<Any>(context, timestamp), null)
            return
        }
        context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(SITE_SP_SITE_INFO_TIMESTAMP_KEY, timestamp).apply()
    }

    @JvmStatic
    fun getSiteInfoHashCode(context: Context): Int {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 5) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 5)
                .accessFunc(5, arrayOf<Any>(context), null) as Int
        }
        // A hash code that was never saved reads as 0, the same value as a stored hash of 0.
        return context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE).getInt(SITE_SP_SITE_INFO_HASH_KEY, 0)
    }

    @JvmStatic
    fun setSiteInfoHashCode(context: Context, siteInfoHash: Int) {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 6) != null) {
            ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 6)
                .accessFunc(6, arrayOf<Any>(context, siteInfoHash), null)
            return
        }
        context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE).edit().putInt(SITE_SP_SITE_INFO_HASH_KEY, siteInfoHash).apply()
    }

    // 多语言Store相关
    private const val SITE_SP_SELECT_LOCALE_KEY = "K_Selected_Language"

    /**
     * 设置当前语种Code
     */
    @JvmStatic
    fun setLocale(context: Context, locale: String) {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 7) != null) {
            ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 7)
                .accessFunc(7, arrayOf<Any>(context, locale), null)
            return
        }
        // The selected locale code goes to the main store file, not to the site file.
        getMainStoreSP(context).edit().putString(SITE_SP_SELECT_LOCALE_KEY, locale).apply()
    }

    /**
     * 获取当前语种Code
     */
    @JvmStatic
    fun getLocale(context: Context): String {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 8) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 8)
                .accessFunc(8, arrayOf<Any>(context), null) as String
        }
        // Returns an empty string when no locale has been selected.
        return getMainStoreSP(context).getString(SITE_SP_SELECT_LOCALE_KEY, "")!!
    }

    private const val SITE_SP_OLD_LOCALE_KEY = "K_Language"
    /**
     * 返回保存的旧语种信息
     */
    @JvmStatic
    fun getOldUserLocaleStore(context: Context): IBULocale? {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 9) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 9)
                .accessFunc(9, arrayOf<Any>(context), null) as IBULocale?
        }
        // K_Language holds a JSON-encoded IBULocale; a missing or empty value returns null without
        // parsing.
        val json = getMainStoreSP(context).getString(SITE_SP_OLD_LOCALE_KEY, "")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // Whatever LocalizationJsonUtil.fromJson produces for the stored text is returned as it
        // is.
        return LocalizationJsonUtil.fromJson(json, IBULocale::class.java)
    }

    private const val SELECTED_CURRENCY_KEY = "selected_currency"

    /**
     * 获取当前货币Code
     */
    @JvmStatic
    fun getCurrency(context: Context): String {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 10) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 10)
                .accessFunc(10, arrayOf<Any>(context), null) as String
        }
        // Returns an empty string when no currency code has been selected.
        return getMainStoreSP(context).getString(SELECTED_CURRENCY_KEY, "")!!
    }

    /**
     * 设置当前货币Code
     */
    @JvmStatic
    fun setCurrency(context: Context, currency: String) {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 11) != null) {
            ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 11)
                .accessFunc(11, arrayOf<Any>(context, currency), null)
            return
        }
        // Only the code is written here; the JSON object under CACHE_KEY is left untouched.
        getMainStoreSP(context).edit().putString(SELECTED_CURRENCY_KEY, currency).apply()
    }

    /**
     * 获取保存的旧货币信息
     */
    @JvmStatic
    fun getOldCurrency(context: Context): IBUCurrency? {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 12) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 12)
                .accessFunc(12, arrayOf<Any>(context), null) as IBUCurrency?
        }
        // Read from CACHE_KEY rather than selected_currency; a missing or empty value returns null
        // before any parsing.
        val json = getMainStoreSP(context).getString(CACHE_KEY, "")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return LocalizationJsonUtil.fromJson(json, IBUCurrency::class.java)
    }

    /**
     * Shared by the locale and currency methods, so they all read and write the same
     * ctrip.store.main file.
     */
    private fun getMainStoreSP(context: Context): SharedPreferences {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 13) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 13)
                .accessFunc(13, arrayOf<Any>(context), this) as SharedPreferences
        }
        return context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE)
    }

    /**
     * 设置用户当前国家信息
     */
    @JvmStatic
    fun setUserCountryCode(context: Context, countryCode: String) {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 14) != null) {
            ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 14)
                .accessFunc(14, arrayOf<Any>(context, countryCode), null)
            return
        }
        // The country code goes to the UserLocale file under UserCountry, separate from the locale
        // and currency files.
        getUserCountry(context).edit().putString(USER_COUNTRY_CODE, countryCode).apply()
    }

    /**
     * 获取用户当前国家信息
     */
    @JvmStatic
    fun getUserCountryCode(context: Context): String {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 15) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 15)
                .accessFunc(15, arrayOf<Any>(context), null) as String
        }
        // Returns an empty string when no country code has been stored.
        return getUserCountry(context).getString(USER_COUNTRY_CODE, "")!!
    }

    /**
     * Used by both country-code methods so they read and write the same UserLocale file.
     */
    private fun getUserCountry(context: Context): SharedPreferences {
        if (ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 16) != null) {
            return ASMUtils.getInterface("852d6943933473a561f29b062e06d8fb", 16)
                .accessFunc(16, arrayOf<Any>(context), this) as SharedPreferences
        }
        return context.getSharedPreferences("UserLocale", Context.MODE_PRIVATE)
    }
}
