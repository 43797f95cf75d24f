/*
 * Resolves a text by trying the inherited provider lookup for the requested locale, then the same
 * app and key under the configured default locale, then, only in debug mode, the temp cache under
 * I18nConstant.defaultSharkID; each step runs only after the previous one returns null.
 */
package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.datasource.TempCacheProvider
import com.ctrip.ibu.localization.shark.util.I18nConstant

class NormalAccessModel(override var sharkDataModel: SharkDataModel) : SharkAccessModel {

    override fun getSharkValue(desc: SharkDescription): Pair<String, SharkDescription>? {
        // A key without the key. prefix comes back from the first lookup as its own value, so
        // these fallbacks only ever run for prefixed keys.
        return super.getSharkValue(desc)
                ?: super.getSharkValue(
                        SharkDescription(
                                desc.appId,
                                sharkDataModel.config.defaultLocale,
                                desc.key))
                ?: if (Shark.getConfiguration().isDebug) {
                    val desEn = SharkDescription(I18nConstant.defaultSharkID, desc.locale, desc.key)
                    getValue(
                            TempCacheProvider.getDataSource(sharkDataModel),
                            desEn
                    )
                } else {
                    null
                }
    }

}
