/*
 * Resolves the effective locale, language code, app ID, trace source and format arguments for one
 * lookup from caller attributes. Anything missing falls back to the given ISharkConfiguration. All
 * fields are set once in init, and toString defers to an ASMUtils handler when one exists.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.util.SharkTrace
import com.miderel.patchdispatcher.ASMUtils

class SharkDataModel(key: String, attributes: Map<SharkAttributesKey, Any?>, config: ISharkConfiguration) {
    var locale: String
    val key: String
    val appId: String
    val attributes: Map<SharkAttributesKey, Any?>
    val config: ISharkConfiguration
    val languageCode: String
    val source: String
    val arguments: Array<Any?>?

    override fun toString(): String {
        val patchManager = ASMUtils.getInterface("59ac2c91be13f29a51130a17b2b32024", 7)
        return if (patchManager != null) {
            patchManager.accessFunc(7, arrayOf<Any>(), this) as String
        } else "SharkAttributes:" +
                "\nkey: " + key +
                "\nattributes: " + attributes +
                "\nlocale: " + locale +
                "\nappId: " + appId +
                "\nsource: " + source + "\n"
    }

    init {
        this.key = key
        this.attributes = attributes
        this.config = config
        // An explicit Locale attribute wins. Otherwise a LanguageCode picks the first supported
        // locale whose text contains it, e.g. "de" matches "de_DE", falling back to defaultLocale
        // when none matches; with neither attribute, config.currentLocale is used.
        locale = if (this.attributes[SharkAttributesKey.Locale] != null) {
            this.attributes[SharkAttributesKey.Locale] as String
        } else if (this.attributes[SharkAttributesKey.LanguageCode] != null) {
            var localeLauange: String? = null
            for (item: String in this.config.supportedLocale) {
                if (item.contains(this.attributes[SharkAttributesKey.LanguageCode] as String)) {
                    localeLauange = item
                    break
                }
            }
            if (localeLauange != null) localeLauange else this.config.defaultLocale
        } else {
            this.config.currentLocale
        }

        appId = if (this.attributes[SharkAttributesKey.AppID] != null) attributes[SharkAttributesKey.AppID].toString() else this.config.defaultAppId
        source = if (this.attributes[SharkAttributesKey.TraceSource] != null) attributes[SharkAttributesKey.TraceSource].toString() else SharkTrace.sharkTraceSourceAndroid

        val baseLocale = locale
        val underbar = baseLocale.indexOf("_")
        // Takes the text before the first underscore, e.g. "zh_HK" gives "zh"; a locale without an
        // underscore makes substring(0, -1) throw.
        languageCode = baseLocale.substring(0, underbar)

        val argsValue = attributes[SharkAttributesKey.Arguments]
        // An array is kept as is and a list is copied to an array. Any other value, including a
        // missing one, is wrapped in a one-element array, so arguments is never null.
        arguments = if (argsValue is Array<*>) (argsValue as Array<Any?>) else if (argsValue is List<*>) argsValue.toTypedArray() else arrayOf(argsValue)
    }
}
