/*
 * Reads and writes translation rows in the local greenDAO MultiLanguage table and turns them into
 * maps keyed by SharkDescription. Every query and write gets the DAO through getDao, and on
 * failure it logs, reports and calls itself again with a smaller retry count. getDbDataByKey
 * queries by key and locale, converts the rows, and returns the map at once while handing the same
 * map to CacheProvider on an IO thread. Writes flatten the content of each Translation into rows
 * and insert them in one transaction.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.annotation.SuppressLint
import android.util.Log
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoSession
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.dao.SessionManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * db数据获取
 */
internal object DBProvider : ISharkDataSource {
    /**
     * With value 1, each retrying query or insert runs at most twice: the first attempt, then one
     * retry at count 0.
     */
    private const val DEFAULT_RETRY_COUNT = 1

    /**
     * The model's key and locale select the rows. This never returns null: an empty map stands for
     * no rows or a failed query.
     */
    override fun getDataSource(model: SharkDataModel): Map<SharkDescription, String>? =
            getDbDataByKey(model.key, model.locale)


    @JvmStatic
    @SuppressLint("CheckResult")
    fun getDbDataByKey(key: String, locale: String): Map<SharkDescription, String> {
        val descriptionData = convertToDescriptionData(getMultiLanguagesByKeyAndLocaleSafely(key, locale, DEFAULT_RETRY_COUNT))
        // The cache update is fire-and-forget. subscribe returns at once and the loop runs on an
        // IO thread over the same map the caller receives, so the caller may use it before the
        // cache is updated.
        Observable.create<Any> {
            descriptionData.forEach { entry ->
                CacheProvider.updateTranslationCacheForRelease(entry.key, entry.value)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe()
        return descriptionData
    }

    /**
     * Null and empty input both give an empty map. Each row is keyed by its appId as a string, its
     * ISO-converted language and its key. If two rows give an equal description, the later row's
     * value wins.
     */
    private fun convertToDescriptionData(language: List<MultiLanguage>?): Map<SharkDescription, String> {
        val data = HashMap<SharkDescription, String>()
        if (language.isNullOrEmpty()) return data
        language.forEach { translation ->
            data[SharkDescription(translation.sharkApplicationId.toString(),
                    LocaleUtil.getISOLocale(translation.language), translation.key)] =
                    translation.value
        }
        return data
    }

    /**
     * Queries by key alone, across all languages, with the same log, report and retry steps as the
     * locale query.
     */
    private fun getMultiLanguagesByKeySafely(key: String, retryCount: Int): List<MultiLanguage>? {
        return try {
            getDao()?.queryBuilder()?.apply {
                where(MultiLanguageDao.Properties.Key.eq(key))
            }?.build()?.list()
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.getConfiguration().log.report("ibu.l10n.shark.multilanguage.getbykeyprefix.fail", e,
                    hashMapOf<String, Any>("retryCount" to retryCount.toString()))
            if (retryCount > 0)
                return getMultiLanguagesByKeySafely(key, retryCount - 1)
            return null
        }
    }

    /**
     * Filters on the key and on the locale in its stored Shark language form. A null DAO makes the
     * safe-call chain yield null without an exception. An exception is logged and reported, and
     * the method then calls itself with retryCount - 1; it returns null once an attempt at 0
     * fails.
     */
    private fun getMultiLanguagesByKeyAndLocaleSafely(key: String, locale: String, retryCount: Int): List<MultiLanguage>? {
        return try {
            getDao()?.queryBuilder()?.apply {
                where(MultiLanguageDao.Properties.Key.eq(key),
                        MultiLanguageDao.Properties.Language.eq(LocaleUtil.wrapLocaleToSharkLang(locale)))
            }?.build()?.list()
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.getConfiguration().log.report("ibu.l10n.shark.multilanguage.getbykeyprefix.fail", e,
                    hashMapOf<String, Any>("retryCount" to retryCount.toString()))
            if (retryCount > 0)
                return getMultiLanguagesByKeyAndLocaleSafely(key, locale, retryCount - 1)
            return null
        }
    }

    @JvmStatic
    fun getMultiLanguagesByLangCodeSafely(languageCode: String, retryCount: Int): List<MultiLanguage>? {
        Log.i("DBProvider", "[Shark] query db for languageCode: $languageCode")

        return try {
            getDao()?.queryBuilder()?.apply {
                where(MultiLanguageDao.Properties.Language.like("$languageCode-%"))
            }?.build()?.list()
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.getConfiguration().log.report("ibu.l10n.shark.multilanguage.getbylangcode.fail", e,
                    hashMapOf<String, Any>("retryCount" to retryCount.toString()))
            if (retryCount > 0)
                return getMultiLanguagesByLangCodeSafely(languageCode, retryCount - 1)
            return null
        }
    }

    /**
     * Fetches the session again on every call. A null multiLanguageDao reaches the callers as a
     * null result or a skipped write.
     */
    private fun getDao(): MultiLanguageDao? {
        val session: SharkDaoSession = SessionManager.obtainSharkDaoSession(Shark.getContext())
        return session.multiLanguageDao
    }

    @JvmStatic
    fun addMultiLanguage(translations: MutableList<Translation>) {
        // The outer catch only reports. It receives exceptions thrown inside
        // addMultiLanguageSafely's own catch block, such as one from the report call. The Boolean
        // result is discarded.
        try {
            addMultiLanguageSafely(translations, DEFAULT_RETRY_COUNT)
        } catch (e: Exception) {
            Shark.getConfiguration().log.report("ibu.l10n.shark.add.translations.fail", e, null)
        }
    }

    private fun addMultiLanguageSafely(contents: MutableList<Translation>, retryCount: Int): Boolean {
        // An empty list returns false without touching the database.
        if (contents.isEmpty()) {
            return false
        }
        try {
            val toInsert = mutableListOf<MultiLanguage>()
            contents.forEach { interfaceTranslation ->
                interfaceTranslation.contentList?.let {
                    // return@forEach skips only this Translation, not the rest of the list.
                    if (it.isEmpty()) return@forEach
                    it.forEach { interfaceTranslationContent ->
                        val insert = MultiLanguage()
                        insert.sharkApplicationId = interfaceTranslation.appid
                        insert.key = interfaceTranslationContent.translationContentKey
                        // Trimming removes leading and trailing characters with code <= ' '
                        // (spaces and control characters), so " en-US " and "en-US" reach the
                        // conversion the same.
                        insert.language = LocaleUtil.wrapLocaleToSharkLang(interfaceTranslationContent.language?.trim { c -> c <= ' ' })
                        insert.value = interfaceTranslationContent.translationContentValue
                        toInsert.add(insert)
                    }
                }
            }
            // All rows are written in one transaction, and an existing row with the same primary
            // key is replaced. A null DAO skips the write, and the method still returns true.
            getDao()?.insertOrReplaceInTx(toInsert)
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.getConfiguration().log.report("ibu.l10n.shark.add.translations.fail", e,
                    hashMapOf<String, Any>("retryCount" to retryCount.toString()))
            if (retryCount > 0)
                // A retry rebuilds the whole row list from contents.
                return addMultiLanguageSafely(contents, retryCount - 1)
            return false
        }

        return true
    }
}
