/*
 * Looks up plural-aware texts: the model's plural number picks a suffix through sharkPluralLogic,
 * once for the requested locale's language and once for the default locale's, and each suffix is
 * appended to the key. getSharkValue tries the suffixed key and then the plain key in the
 * requested locale, the same pair in the default locale, and finally the temp cache under the
 * configured default app id.
 */
package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.sharkPluralLogic
import com.ctrip.ibu.localization.shark.datasource.TempCacheProvider
import com.ctrip.ibu.localization.shark.util.SharkTrace
import com.ctrip.ibu.localization.util.getPluralNumber

class PluralAccessModel(override var sharkDataModel: SharkDataModel) : SharkAccessModel {

    /**
     * Null when the model's arguments are not an array.
     */
    val arguments: Array<Any?>? = sharkDataModel.arguments as? Array<Any?>
    /**
     * The text before the first underscore, so "en_US" gives "en"; a locale without an underscore
     * is used whole.
     */
    val languageCode = sharkDataModel.locale.split('_').first()

    val pluralNumber: Number? = sharkDataModel.getPluralNumber()
    /**
     * Without a plural number the suffix is empty, so pluralKey equals the plain key and the first
     * two lookups query the same entry.
     */
    private val pluralSuffix = if (pluralNumber != null) {
        sharkPluralLogic(languageCode).suffix(pluralNumber).toString()
    } else {
        ""
    }

    val pluralKey = "${sharkDataModel.key}$pluralSuffix"

    /**
     * Computed separately because the default locale's language can map the same number to a
     * different suffix.
     */
    private val pluralSuffixForDefaultLocale: String = if (pluralNumber != null) {
        sharkPluralLogic(sharkDataModel.config.defaultLocale.split("_").first())
                .suffix(pluralNumber)
                .toString()
    } else {
        ""
    }
    private val pluralKeyForDefaultLocale = "${sharkDataModel.key}$pluralSuffixForDefaultLocale"

    /**
     * Only the final temp-cache step reads desc; the earlier steps build their descriptions from
     * sharkDataModel. A hit on a plain key is traced as a missing plural form before it is
     * returned.
     */
    override fun getSharkValue(desc: SharkDescription): Pair<String, SharkDescription>? {
        return super.getSharkValue(SharkDescription(sharkDataModel.appId, sharkDataModel.locale, pluralKey))
                ?: super.getSharkValue(SharkDescription(sharkDataModel.appId, sharkDataModel.locale, sharkDataModel.key))
                        ?.apply {
                            SharkTrace.traceI18nTextPluralEmpty(
                                    sharkDataModel.appId,
                                    pluralKey,
                                    sharkDataModel.locale,
                                    sharkDataModel.source
                            )
                        }
                ?: super.getSharkValue(SharkDescription(sharkDataModel.appId, sharkDataModel.config.defaultLocale, pluralKeyForDefaultLocale))
                ?: super.getSharkValue(SharkDescription(sharkDataModel.appId, sharkDataModel.config.defaultLocale, sharkDataModel.key))
                        ?.apply {
                            SharkTrace.traceI18nTextPluralEmpty(
                                    sharkDataModel.appId,
                                    pluralKeyForDefaultLocale,
                                    sharkDataModel.config.defaultLocale,
                                    sharkDataModel.source
                            )
                        }
                ?: getValue(
                        data = TempCacheProvider.getDataSource(sharkDataModel),
                        desc = SharkDescription(
                                Shark.getConfiguration().defaultAppid,
                                desc.locale,
                                desc.key
                        )
                )
    }
}
