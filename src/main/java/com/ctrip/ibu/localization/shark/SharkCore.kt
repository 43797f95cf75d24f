/*
 * Resolves a localized string for a key. getString wraps the key and attributes in a
 * SharkDataModel, runs coreLogic to look up the raw value and reports it to the observer. It then
 * passes the value through SharkFilterManager before choosing what to return. coreLogic and
 * getString each defer entirely to an ASMUtils handler when one is returned for their index.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.util.SharkTrace
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.util.isPlural
import com.ctrip.ibu.localization.shark.model.NormalAccessModel
import com.ctrip.ibu.localization.shark.model.PluralAccessModel
import com.ctrip.ibu.localization.shark.model.SharkAccessModel
import com.miderel.patchdispatcher.ASMUtils

object SharkCore {
    private val observer: ISharkCoreObserver = SharkTraceUtil
    /**
     * Plural and normal models read values through different access models; a null lookup becomes
     * a pair of null and the description.
     */
    internal val coreLogic: (SharkDataModel) -> Pair<String?, SharkDescription> = { model ->
        // 复数文案与普通文案使用不同的取值方式
        val accessModel: SharkAccessModel = if (model.isPlural()) PluralAccessModel(model) else NormalAccessModel(model)
        val description = SharkDescription(model.appId, model.locale, model.key)
        accessModel.getSharkValue(description) ?: (null to description)
    }
        get() {
            val patchManager = ASMUtils.getInterface("4c3a53adcd20cb5744c626d43a8d1ec0", 1)
            return if (patchManager != null) {
                patchManager.accessFunc(1, arrayOf<Any>(), this) as (SharkDataModel) -> Pair<String?, SharkDescription>
            } else field
        }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String?,
            attributes: Map<SharkAttributesKey, Any?> = SharkDelegation.defaultAttributes,
            config: ISharkConfiguration = SharkDelegation): String {

        val patchManager = ASMUtils.getInterface("4c3a53adcd20cb5744c626d43a8d1ec0", 4)
        if (patchManager != null) {
            return patchManager.accessFunc(4, arrayOf(key, attributes, config), null) as String
        }
        // A null key returns an empty string without building a model, notifying the observer or
        // sending a request.
        if (key == null) {
            return ""
        }
        val model = SharkDataModel(key, attributes, config)
        val (s, description) = coreLogic(model)

        observer.sharkCoreDidGetValue(s, description, model.source)

        // The result is taken from request.rawValue after sendRequest, not from s directly.
        val request = SharkFilterManager.SharkRequest(s, description, model.source, *(model.arguments as Array<out Any>))

        SharkFilterManager.instance.sendRequest(request)

        // Traces a lookup whose locale or language code differs from the app's current locale,
        // e.g. an explicit Locale attribute of "ja_JP" while the app is on "en_US".
        if (model.locale != IBULocaleManager.getInstance().currentLocale.locale || model.languageCode != IBULocaleManager.getInstance().currentLocale.lauangeCode) {
            //记录当前使用的locale
            SharkTrace.traceI18nTextOtherLocale(model.appId, model.key, model.locale, model.source)
        }

        // A missing value shows the key when isDebug is set and an empty string otherwise; with
        // double-length pseudolanguage also on, "Hotel" becomes "Hotel Hotel".
        return if (request.rawValue == null) {
            if (Shark.getConfiguration().isDebug) request.description.key else ""
        } else if (Shark.getConfiguration().isDebug && Shark.getConfiguration().enableDoubleLengthPseudolanguage) {
            request.rawValue!! + " " + request.rawValue!!
        } else {
            request.rawValue!!
        }
    }

    interface ISharkCoreObserver {
        fun sharkCoreDidGetValue(rawValue: String?, sharkDescription: SharkDescription, source: String)
    }
}
