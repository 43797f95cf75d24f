/*
 * Builds the in-memory translation cache for a locale from database rows, holding a lock so that
 * setupCache calls run one at a time. setupCache takes the language part of the locale, loads the
 * matching MultiLanguage rows and passes them to buildI18nTranslationCache. That method fills
 * CacheProvider, adds increment translations for the current locale and, in debug mode, starts a
 * thread that copies database translations into TempCacheProvider. Each method first hands its
 * call to an ASMUtils handler for its index when one exists.
 */
package com.ctrip.ibu.localization.shark.component

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.datasource.TempCacheProvider
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.miderel.patchdispatcher.ASMUtils

import java.util.concurrent.locks.ReentrantLock

class SharkCacheComponent {

    private val mCacheBuildProcessLock = ReentrantLock()

    fun setupCache(locale: String) {
        if (ASMUtils.getInterface("662feed1c1a5cd3f3e01d1dc81959a86", 1) != null) {
            ASMUtils.getInterface("662feed1c1a5cd3f3e01d1dc81959a86", 1).accessFunc(1, arrayOf<Any>(locale), this)
            return
        }
        try {
            // The finally block releases the lock even when the database read or the cache build
            // throws, so a failure does not block later calls.
            mCacheBuildProcessLock.lock()
            // Element 0 of the split locale is used as the language code. A null database result
            // is replaced by an empty list, so CacheProvider.setup still runs.
            val language = LocaleUtil.getLanCodeAndCountry(locale)[0]
            buildI18nTranslationCache(
                    DBProvider.getMultiLanguagesByLangCodeSafely(language, 1) ?: emptyList())
        } finally {
            mCacheBuildProcessLock.unlock()
        }
    }

    fun clearCache() {
        if (ASMUtils.getInterface("662feed1c1a5cd3f3e01d1dc81959a86", 2) != null) {
            ASMUtils.getInterface("662feed1c1a5cd3f3e01d1dc81959a86", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }
        CacheProvider.clearCache()
    }

    private fun buildI18nTranslationCache(languages: List<MultiLanguage>) {
        if (ASMUtils.getInterface("662feed1c1a5cd3f3e01d1dc81959a86", 3) != null) {
            ASMUtils.getInterface("662feed1c1a5cd3f3e01d1dc81959a86", 3).accessFunc(3, arrayOf<Any>(languages), this)
            return
        }
        CacheProvider.setup(languages)

        val localeManager = IBULocaleManager.getInstance()
        val currentLocale = localeManager.currentLocale
        val currentLanguage = currentLocale.locale
        // Increment translations use the locale currently selected in IBULocaleManager, not the
        // locale string passed to setupCache.
        CacheProvider.cacheIncrementTranslation(currentLanguage)

        if (Shark.getConfiguration().isDebug) {
            // Nothing joins this thread, so the debug copy may still be running after setupCache
            // returns and the lock is released.
            Thread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("9ae77aaa4ac25156e9825ccd5c3e3caf", 1) != null) {
                        ASMUtils.getInterface("9ae77aaa4ac25156e9825ccd5c3e3caf", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    TempCacheProvider.cacheDBTranslationForDebug()
                }
            }).start()
        }
    }
}
