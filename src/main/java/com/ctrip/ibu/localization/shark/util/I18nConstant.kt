/*
 * Holds a default shark ID string and five attribute key name constants.
 */
package com.ctrip.ibu.localization.shark.util

object I18nConstant {
    val defaultSharkID: String = "37"

    const val attrAppIDKey = "AppID"

    const val attrLanguageCodeKey = "LanguageCode"

    const val attrPluralNumberKey = "PluralNumber"

    const val attrLocaleKey = "Locale"
    const val attrArgumentsKey = "Arguments"
}
