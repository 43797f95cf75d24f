/*
 * Builds the ordered list of name-field descriptions for a credential type from localized Shark
 * strings. The overloads read a name-order value and split it into parts. For each part they fetch
 * a title and two sample texts through getSharkValue. getSharkValue queries SharkCore with the
 * fixed APPID and the requested locale. The one-argument overload uses the current locale.
 */
package com.ctrip.ibu.localization.l10n.Name

import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.site.IBULocaleManager
import java.util.Locale

object IBUL10nName {
    private var APPID: String = "6002"

    @JvmStatic
    fun nameTypesWithCredentialType(credentialType: IBUL10nCredentialType): ArrayList<IBUL10nNameModel>? {
        // Delegates with the current locale string, so both overloads return the same list for the
        // same locale.
        return nameTypesWithCredentialType(credentialType, IBULocaleManager.currentLocale.locale)
    }

    @JvmStatic
    fun nameTypesWithCredentialType(credentialType: IBUL10nCredentialType, locale: String): ArrayList<IBUL10nNameModel>? {
        // The credential type's toString() is lowercased into the key, giving
        // key.l10n.name.order.<type>.
        val key = String.format("key.l10n.name.order.%s", credentialType.toString().toLowerCase(Locale.ROOT))
        val value = getSharkValue(key, locale)

        // Only a known name order yields name fields
        if (value !in setOf("FIRST_LAST", "LAST_FIRST")) {
            return null
        }

        val namesArray = ArrayList<IBUL10nNameModel>()

        // The split keeps the locale's order. FIRST_LAST yields FIRST then LAST, and LAST_FIRST
        // yields the reverse.
        value.split('_').forEach {
            val nameTypeT = credentialType.toString().toLowerCase(Locale.ROOT)
            val nameTypeItemT = it.toLowerCase(Locale.ROOT)
            val titleKey = String.format("key.l10n.%s.%s.name.title", nameTypeT, nameTypeItemT)

            var sampleKey = String.format("key.l10n.%s.name.sample", it.toLowerCase(Locale.ROOT))
            var sampleKeyForEn = String.format("key.l10n.%s.name.english.sample", it.toLowerCase(Locale.ROOT))
            // Only the FIRST part of UsualNoMidName switches to no-middle-name sample keys, such
            // as key.l10n.first.no.middle.name.sample.
            if (it == "FIRST" && credentialType == IBUL10nCredentialType.UsualNoMidName) {
                sampleKey = String.format("key.l10n.%s.no.middle.name.sample", it.toLowerCase(Locale.ROOT))
                sampleKeyForEn = String.format("key.l10n.%s.no.middle.name.english.sample", it.toLowerCase(Locale.ROOT))
            }

            // FIRST maps to FIRST_NAME. valueOf throws if no constant named <PART>_NAME exists.
            val model = IBUL10nNameModel(
                    IBUL10nNameType.valueOf("${it.toUpperCase()}_NAME"),
                    getSharkValue(titleKey, locale),
                    getSharkValue(sampleKey, locale),
                    getSharkValue(sampleKeyForEn, locale)
            )
            namesArray.add(model)
        }

        return namesArray
    }

    @JvmStatic
    private fun getSharkValue(key: String, locale: String): String {
        // Each lookup is scoped to the fixed APPID plus the locale passed in.
        val attr = HashMap<SharkAttributesKey, Any?>()
        attr[SharkAttributesKey.AppID] = APPID
        attr[SharkAttributesKey.Locale] = locale

        return SharkCore.getString(key, attr)
    }

}
