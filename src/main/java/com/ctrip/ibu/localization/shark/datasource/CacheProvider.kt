/*
 * Keeps an in-memory map from SharkDescription (app id, ISO locale, key) to translated text and
 * serves that map as a data source. setup fills the map from database rows, and
 * updateTranslationCacheForRelease writes single entries into it. product stages incremental
 * translations per locale in an I18nTranslationCache, and cacheIncrementTranslation later merges
 * one locale's staged batch into the map. The map exists only after setup runs with a non-empty
 * list, so updates made before that are lost. Each method first asks ASMUtils for a dispatcher
 * under its own index; if one is returned, it gets the arguments and the method returns early.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.util.Log

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.util.I18nTranslationCache
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.miderel.patchdispatcher.ASMUtils
import com.miderel.patchdispatcher.IChangeDispatcher

import java.util.concurrent.ConcurrentHashMap

object CacheProvider : ISharkDataSource {

    /**
     * Null until setup receives a non-empty list; clearCache empties it but does not null it.
     */
    private var translations: ConcurrentHashMap<SharkDescription, String>? = null
    /**
     * Created by the first product call and holds staged batches until cacheIncrementTranslation
     * reads them.
     */
    private var sI18nIncrementTranslations: I18nTranslationCache? = null

    @Suppress("UNCHECKED_CAST")
    override fun getDataSource(model: SharkDataModel): Map<SharkDescription, String>? {
        // hotfix patch dispatch: a loaded patch replaces the method body
        if (ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 1) != null) {
            return ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 1)
                    .accessFunc(1, arrayOf<Any?>(model), this) as Map<SharkDescription, String>?
        }
        // Hands out the live map, so callers see later updates; null before setup.
        return translations
    }

    @JvmStatic
    fun setup(language: List<MultiLanguage>?) {
        if (ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 3) != null) {
            ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 3).accessFunc(3, arrayOf<Any?>(language), null)
            return
        }
        Log.i("SharkCache", "i18n开始缓存release DB翻译")
        if (language.isNullOrEmpty()) {
            Log.i("SharkCache", "需要缓存的翻译列表为空，不需要缓存")
            return
        }

        // Replaces any earlier map instead of merging. It is sized to the row count, so 3 rows
        // give capacity 3. Rows that produce the same description keep the last row's value, so
        // the size can end up below the row count.
        translations = ConcurrentHashMap(language.size, 0.75f)
        for (language1 in language) {
            // The locale is converted to ISO form to match the keys written by the update paths.
            translations!![SharkDescription(language1.sharkApplicationId, LocaleUtil.getISOLocale(language1.language), language1.key)] =
                    language1.value
        }
        Log.i("SharkCache", String.format("i18n缓存DB翻译完成，当前共有%s条release翻译缓存", translations!!.size))
    }

    @Synchronized
    @JvmStatic
    fun updateTranslationCacheForRelease(key: SharkDescription?, value: String?) {
        if (ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 5) != null) {
            ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 5).accessFunc(5, arrayOf<Any?>(key, value), null)
            return
        }
        // A null key or value is ignored without logging.
        if (value == null || key == null) {
            return
        }

        // In debug builds a non-ISO locale fails fast, because such a key would never match the
        // ISO keys that setup writes; in release builds it is stored as given.
        if (Shark.getConfiguration().isDebug && !LocaleUtil.isISOLocaleFormat(key.locale)) {
            throw IllegalStateException(String.format("updateTranslationCacheForRelease translationKey locale[%s] must be ISOLocaleFormat", key.locale))
        }

        // Before setup the write is dropped, not buffered.
        if (translations != null) {
            translations!![key] = value
            Log.i("SharkCache", String.format("更新release单条翻译缓存，KEY:%s, VALUE:%s", key, value))
        }
    }

    @JvmStatic
    fun cacheIncrementTranslation(locale: String) {
        val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 4)
        if (dispatcher != null) {
            ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 4).accessFunc(4, arrayOf<Any?>(locale), null)
            return
        }
        if (Shark.getConfiguration().isDebug && !LocaleUtil.isISOLocaleFormat(locale)) {
            throw IllegalStateException(String.format("cacheIncrementTranslation locale[%s] must be ISOLocaleFormat", locale))
        }
        Log.i("SharkCache", "i18n开始缓存release增量翻译")
        if (sI18nIncrementTranslations == null) {
            Log.i("SharkCache", "增量翻译为null，不需要缓")
            return
        }

        // Reads the batch that product staged for this locale.
        val contentList = sI18nIncrementTranslations!!.consume(locale)
        if (contentList.isNullOrEmpty()) {
            Log.i("SharkCache", "增量翻译内容为空，不需要缓存")
            return
        }

        // A translation with a null or empty content list is skipped, and the loop goes on to the
        // next one.
        for (translation in contentList) {
            val contentList1 = translation.contentList
            if (contentList1 == null) {
                continue
            }

            if (contentList1.isEmpty()) {
                continue
            }

            for (content in contentList1) {
                val language = content.language
                // Each content's language is normalised to ISO form, trimmed and compared with the
                // locale argument; entries for other languages in the batch are not written.
                val languageISO = if (LocaleUtil.isISOLocaleFormat(language)) language else LocaleUtil.getISOLocale(language)
                if (translations != null && languageISO != null && languageISO.trim() == locale) {
                    // The key uses the locale argument rather than the content's own language
                    // string, so it matches the form that setup and the other update paths use.
                    translations!![SharkDescription(translation.appid!!, locale, content.translationContentKey!!)] = content.translationContentValue!!
                }
            }
        }
    }

    @JvmStatic
    fun clearCache() {
        if (ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 2) != null) {
            ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 2).accessFunc(2, arrayOf<Any?>(), null)
            return
        }
        // Both objects survive, so translations stays non-null and later single-entry updates are
        // still accepted.
        translations?.clear()
        sI18nIncrementTranslations?.clear()
    }

    @JvmStatic
    fun product(locale: String?, contentList: List<Translation>?) {
        if (ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 6) != null) {
            ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 6).accessFunc(6, arrayOf<Any?>(locale, contentList), null)
            return
        }
        if (Shark.getConfiguration().isDebug && !LocaleUtil.isISOLocaleFormat(locale)) {
            throw IllegalStateException(String.format("IncrementTraslation product locale[%s] must be ISOLocaleFormat", locale))
        }

        if (sI18nIncrementTranslations == null) {
            sI18nIncrementTranslations = I18nTranslationCache()
        }

        // Stages the batch under locale; nothing reaches translations until
        // cacheIncrementTranslation is called with the same locale.
        sI18nIncrementTranslations?.product(locale, contentList)
        Log.i("SharkCache", String.format("获取到增量更新，保存到增量更新临时缓存中，当前增量更新内容:%s", sI18nIncrementTranslations))
    }
}
