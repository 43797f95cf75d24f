/*
 * Reports localization problems through the configured Shark log as trace events: empty content,
 * empty plural, content from another locale, format failures and illegal keys. Each method returns
 * early in debug configuration. Otherwise it builds a map of key, locale, appId and source under
 * lowercase field names and traces that map with its own tag.
 */
package com.ctrip.ibu.localization.shark.util

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark

object SharkTrace {

    /******************************************I18N *************************************/
    private var I18N_KEY = "key"
    /**
     * Together with I18N_KEY, these are the field names in every trace map, so changing one
     * renames that field in all reported events.
     */
    private var I18N_LANGUAGE = "locale"
    private var I18N_APP_ID = "appid"

    private var I18N_SOURCE = "source"
    /**
     * Values for the source parameter; only sharkTraceSourceCRN is checked here,
     * case-insensitively, to suppress format-error traces.
     */
    val sharkTraceSourceAndroid = "Android"
    val sharkTraceSourceCRN = "CRN"

    /**
     * 非法的Key格式
     */
    private var SharkIllealKeyTag = "ibu.l10n.shark.get.content.illegal.key"

    /**
     * 没有获取到对应语言的翻译，翻译值为空
     */
    private var SharkContentEmptyTag = "ibu.l10n.shark.get.content.empty"
    private var SharkPuralEmptyTag = "ibu.l10n.shark.get.content.plural.empty"

    /**
     * 翻译结果format失败
     */
    private var SharkContentFormatErrorTag = "ibu.l10n.shark.get.content.format.error"

    /**
     * 获取到了其他语言的Content
     */
    private var SharkOhterLocaleTag = "ibu.l10n.shark.get.other.locale.content"

    fun traceI18nTextEmpty(applicationId: String, key: String, locale: String, source: String) {
        // Traces are sent only outside debug configuration; in debug mode nothing is logged.
        if (Shark.getConfiguration().isDebug) {
            return
        }
        val param = HashMap<String, Any>()
        // The try block only fills a local map; if anything in it throws, the trace is still sent
        // with whatever entries were already added.
        try {
            param[I18N_KEY] = key
            param[I18N_LANGUAGE] = locale
            param[I18N_APP_ID] = applicationId
            param[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This method and the next two differ only in their tag; all three send the same four
        // fields.
        Shark.getConfiguration().log.trace(SharkContentEmptyTag, param)
    }

    fun traceI18nTextOtherLocale(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.getConfiguration().isDebug) {
            return
        }
        val param = HashMap<String, Any>()
        try {
            param[I18N_KEY] = key
            param[I18N_LANGUAGE] = locale
            param[I18N_APP_ID] = applicationId
            param[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.getConfiguration().log.trace(SharkOhterLocaleTag, param)
    }

    fun traceI18nTextPluralEmpty(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.getConfiguration().isDebug) {
            return
        }
        val param = HashMap<String, Any>()
        try {
            param[I18N_KEY] = key
            param[I18N_LANGUAGE] = locale
            param[I18N_APP_ID] = applicationId
            param[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.getConfiguration().log.trace(SharkPuralEmptyTag, param)
    }


    /**
     * 来源为SharkTraceSourceCRN时，不上报format失败的日志
     */
    fun traceI18nTextIllegalFormat(applicationId: String, key: String, locale: String, source: String, vararg arguments: Any) {
        // The CRN check runs before the debug check, so this method never traces a CRN source,
        // even outside debug configuration.
        if (source.equals(sharkTraceSourceCRN, ignoreCase = true)) {
            return
        }
        if (Shark.getConfiguration().isDebug) {
            return
        }
        val param = HashMap<String, Any>()
        try {
            param[I18N_KEY] = key
            param[I18N_LANGUAGE] = locale
            param[I18N_APP_ID] = applicationId
            param[I18N_SOURCE] = source
            // The arguments are flattened into one string, so the arguments 3 and "USD" give "3,
            // USD".
            param["arguments"] = TextUtils.join(", ", arguments)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.getConfiguration().log.trace(SharkContentFormatErrorTag, param)
    }

    /**
     * 当key的格式不符合要求的时候，进行trace上报
     */
    fun traceIllealKey(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.getConfiguration().isDebug) {
            return
        }
        val param = HashMap<String, Any>()
        try {
            param[I18N_KEY] = key
            param[I18N_LANGUAGE] = locale
            param[I18N_APP_ID] = applicationId
            param[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Uses the illegal-key tag; the payload fields match those of the other trace methods.
        Shark.getConfiguration().log.trace(SharkIllealKeyTag, param)
    }
}
