/*
 * Fetches translation updates from the Shark service for each requested locale and stores them.
 * startUpdateTranslationTask sends the stored action version for a locale and passes the returned
 * translations and new version to updateLanguage. updateLanguage refreshes the in-memory cache
 * only for the current locale, then hands the database write to syncCacheToDB on an io thread. The
 * module update service holds the stored per-locale versions, which are read to build requests and
 * written after each database write. Every fetch and update reports trace maps through the
 * configured log.
 */
package com.ctrip.ibu.localization.shark.component

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.network.NetworkCallBack
import com.ctrip.ibu.localization.network.SharkHeadHelper
import com.ctrip.ibu.localization.network.SharkUrls
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.service.ModuleUpdateService
import com.ctrip.ibu.localization.util.LocalizationJsonUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

object UpdateComponent {
    private val TAG = UpdateComponent::class.java.simpleName
    private var sModuleUpdateService: ModuleUpdateService? = ModuleUpdateService()
    private var SharkBatchUpdateTag = "ibu.l10n.shark.batch.update"

    fun downloadLocaleListTranslations(appid: String, localeList: List<String>) {
        // The lock is the caller's list object, so two calls share the lock only if they pass the
        // same list instance.
        synchronized(localeList) {
            if (localeList.isEmpty()) {
                return
            }
            // Each locale gets its own asynchronous request, so ["en-US", "ja-JP"] starts two
            // independent fetches whose callbacks can finish in any order.
            for (locale in localeList) {
                startUpdateTranslationTask(appid, locale)
            }
        }
    }

    @SuppressLint("CheckResult")
    @Synchronized
    internal fun updateLanguage(newTranslates: List<Translation?>,
                                locale: String,
                                newVersion: String) {
        // Entries are added only when an exception is caught, yet the finally block traces this
        // map on every call.
        val traceMap = HashMap<String, Any>()
        try {
            if (!newTranslates.isEmpty()) {
                // The ISO form of the locale is compared with the current app locale, so
                // translations for other locales skip the in-memory cache and only reach the
                // database.
                val finalLocale = LocaleUtil.getISOLocale(locale).trim { it <= ' ' }
                val configLocale = IBULocaleManager.getInstance().getCurrentLocale().getLocale()
                if (TextUtils.equals(finalLocale, configLocale)) {
                    CacheProvider.product(finalLocale, newTranslates as List<Translation>)
                    CacheProvider.cacheIncrementTranslation(finalLocale)
                }
            }
            // The database write runs on the io scheduler after this method returns, so the
            // synchronized lock on updateLanguage does not cover it. Exceptions raised inside
            // subscribe are delivered to the stream rather than to the catch below.
            Observable.create(object : ObservableOnSubscribe<List<Translation?>?> {
                @Throws(Exception::class)
                override fun subscribe(emitter: ObservableEmitter<List<Translation?>?>) {
                    syncCacheToDB(locale, newTranslates, newVersion)
                    emitter.onNext(newTranslates)
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(object : Consumer<List<Translation?>?> {
                        @Throws(Exception::class)
                        override fun accept(translations: List<Translation?>?) {
                            try {
                                // The size is read from the emitted list, which is the same list
                                // passed in, not a count of stored rows.
                                Log.d(TAG, "更新" + translations?.size + "条翻译")
                            } catch (e: Exception) {
                            }
                        }
                    })
        } catch (e: Exception) {
            Log.e(TAG, "update download data to language db fail")
            traceMap["result"] = "failed"
            traceMap["error"] = e.toString()
        } finally {
            Shark.getConfiguration().log.trace(SharkBatchUpdateTag, traceMap)
        }
    }

    private val syncCacheToDBMutex = Any()

    /**
     * The mutex serializes database writes and version updates across the io threads started by
     * updateLanguage.
     */
    internal fun syncCacheToDB(locale: String, newTranslates: List<Translation?>?, newVersion: String) {
        synchronized(syncCacheToDBMutex) {
            val traceMap = HashMap<String, String>()
            // Translations are stored before the new version is recorded, so an exception here
            // leaves the previous version stored for the locale.
            DBProvider.addMultiLanguage(newTranslates as MutableList<Translation>)
            // The stored version becomes the actionVersion sent in the next request for this
            // locale.
            sModuleUpdateService!!.updateLocaleVersion(locale, newVersion)
            object : HashMap<String, String>() {
                init {
                    put(locale, newVersion)
                }
            }
            traceMap["result"] = "success"
            Log.d(TAG, "sysnCacheToDB")
        }
    }

    /**
     * Reads the stored version for a locale through the module update service, which
     * startUpdateTranslationTask sends as actionVersion.
     */
    fun getActionVersion(localeName: String): String? {
        return sModuleUpdateService!!.getLocaleVersion(localeName)
    }

    private fun startUpdateTranslationTask(appid: String, locale: String) {
        try {
            val actionVersion = getActionVersion(locale)
            // The request body sends the app id, the locale, the stored action version, the JSON
            // head and needDefault set to true. actionVersion may be null.
            val requestMap = mapOf<String, Any?>("appID" to appid, "actionVersion" to actionVersion, "locale" to locale, "head" to SharkHeadHelper.getJsonHead(), "needDefault" to true)
            val uri: Uri
            uri = Uri.parse(SharkUrls.getGetTranslationUrl()
            )
            val headers: MutableMap<String, String> = HashMap()
            headers["serviceCode"] = SharkUrls.getSharkServiceCode()
            headers["businessKey"] = SharkUrls.getGetTranslationBusinessKey()
            // The result is handled asynchronously in onResult. The try block only covers the
            // JSONException this call can throw.
            Shark.getConfiguration().networkProxy.postRequest(JSONObject(requestMap), uri, object : NetworkCallBack {
                override fun onResult(isSuccess: Boolean, result: JSONObject) {
                    val contentFetcherTrace = HashMap<String, Any>()
                    val updateRateTrace = HashMap<String, Any>()
                    if (isSuccess) {
                        val response = LocalizationJsonUtil.fromJson(result.toString(), TranslationContentResponse::class.java)
                        // If parsing fails or the list is absent, neither update nor trace fields
                        // happen, and both trace events below are still sent with empty maps.
                        if (response != null && response.translationList != null) {
                            val translates: List<Translation?> = response.translationList
                            val version: String = response.newActionVersion

                            // The new version from the response is passed through updateLanguage,
                            // which records it after storing the translations.
                            updateLanguage(translates, locale, version)

                            //update success
                            contentFetcherTrace["result"] = "success"
                            //update increase translation
                            val contentFetcherContentInfoMap = HashMap<String, Any>()
                            contentFetcherContentInfoMap[locale] = version
                            //in main translationList maybe has multiple appid,also need trace them
                            val translationTraceList = ArrayList<Any>()
                            // One trace entry is recorded per translation. For example, an entry
                            // with appid "A" and three content items yields {appid: "A",
                            // countOfKeys: 3}, and a missing field is left out.
                            for (translation in response.translationList) {
                                val contentTrace = HashMap<String, Any>()
                                if (translation.appid != null) {
                                    contentTrace["appid"] = translation.appid!!
                                }
                                if (translation.contentList != null) {
                                    contentTrace["countOfKeys"] = translation.contentList!!.size
                                }
                                translationTraceList.add(contentTrace)
                            }
                            contentFetcherTrace["contentInfos"] = translationTraceList
                            contentFetcherTrace["versionInfos"] = contentFetcherContentInfoMap

                            // currentTimestamp holds the version sent in the request, and it is
                            // left out when no version was stored.
                            actionVersion?.let { updateRateTrace["currentTimestamp"] = it }
                            updateRateTrace["newTimestamp"] = version
                            updateRateTrace["resultCode"] = "success"
                            updateRateTrace["locale"] = locale

                        }
                    } else {
                        // A failed request records only the result codes, and nothing is written
                        // to the cache or the database.
                        contentFetcherTrace["result"] = "failed"
                        updateRateTrace["resultCode"] = "failed"
                    }
                    // Both trace events are sent on every callback, whether the request succeeded
                    // or failed.
                    Shark.getConfiguration().log.trace("ibu.l10n.shark.content.fetcher", contentFetcherTrace);
                    Shark.getConfiguration().log.trace("ibu.l10n.shark.update.synchronous.rate", updateRateTrace);
                }
            }, headers)
        } catch (e: JSONException) {
            // Only JSON construction errors are handled here, by printing the stack trace. No
            // trace event is sent for them.
            e.printStackTrace()
        }
    }

}
