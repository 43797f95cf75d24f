/*
 * Holds debug-only translations parsed from an XML asset and serves them as a data source. The map
 * stays empty until cacheDBTranslationForDebug runs, and that method does nothing outside a debug
 * configuration.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.util.Log
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.util.I18nConstant
import com.ctrip.ibu.localization.site.IBULocaleManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

internal object TempCacheProvider : ISharkDataSource {
    private var sI18nDebugTranslations: MutableMap<SharkDescription, String> = ConcurrentHashMap()
    private val MULTI_LANGUAGE_DEV_STRING_XML = "dev" + File.separator + "dev_multi_language_key.xml"

    /**
     * Ignores the model and returns the whole map, so the caller picks out the entry it needs.
     */
    override fun getDataSource(model: SharkDataModel): Map<SharkDescription, String>? {
        return sI18nDebugTranslations
    }

    @JvmStatic
    fun cacheDBTranslationForDebug() {
        if (!Shark.getConfiguration().isDebug) {
            return
        }
        try {
            Log.i("SharkCache", "i18n开始缓存debug临时翻译")
            val factory = DocumentBuilderFactory.newInstance()
            // A fresh map replaces the old one before parsing, so each call drops earlier entries.
            // If parsing fails midway, the map keeps only the entries added before the failure.
            sI18nDebugTranslations = ConcurrentHashMap<SharkDescription, String>()
            val builder = factory.newDocumentBuilder()
            // use closes the asset stream after parsing. A missing asset throws and ends in the
            // catch below.
            val document = Shark.getContext().assets.open(MULTI_LANGUAGE_DEV_STRING_XML).use { builder.parse(it) }
            val nodeList = document.documentElement
                    .getElementsByTagName("string")

            for (i in 0 until nodeList.length) {
                val element = nodeList.item(i) as Element
                val key = element.getAttribute("name")
                val value = element.getAttribute("value")
                // Every entry uses the default Shark ID and the locale current at load time, so a
                // later locale change shows up only after this runs again. Each two-character
                // backslash-n sequence in a value becomes a real newline.
                sI18nDebugTranslations[SharkDescription(I18nConstant.defaultSharkID,
                        IBULocaleManager.getInstance().getCurrentLocale().locale, key)] = value.replace("\\n",
                        "\n")
            }

        } catch (e: Exception) {
            Log.e("SharkCache", "TempCacheProvider", e)
        }

        Log.i("SharkCache", String.format("i18n缓存了%s条debug临时翻译", sI18nDebugTranslations.size))

    }
}
