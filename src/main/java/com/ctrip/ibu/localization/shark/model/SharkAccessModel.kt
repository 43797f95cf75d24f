/*
 * Provides the shared lookup for access models: getSharkValue writes the requested locale into the
 * shared sharkDataModel, reads mock, cache and then database data in that order, and falls back to
 * a base locale; getValue performs each single map lookup.
 */
package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.datasource.MockProvider
import com.ctrip.ibu.localization.shark.util.SharkTrace

interface SharkAccessModel {

    var sharkDataModel: SharkDataModel

    fun getSharkValue(desc: SharkDescription): Pair<String, SharkDescription>? {
        // A key without the key. prefix is traced and returned unchanged as its own text, so it
        // never reaches any provider.
        if (!desc.key.startsWith("key.")) {
            SharkTrace.traceIllealKey(desc.appId, desc.key, desc.locale, sharkDataModel.source)
            return Pair(desc.key, desc)
        } else {
            // The providers read the locale from the model, so it must be set before they are
            // built.
            sharkDataModel.locale = desc.locale

            val mockData = MockProvider.getDataSource(sharkDataModel)
            val cacheData = CacheProvider.getDataSource(sharkDataModel)
            // The database is queried only when the mock and cache data both miss.
            val dbData by lazy { DBProvider.getDataSource(sharkDataModel) }
            val curLocale = desc.locale

            return getValue(mockData, desc)
                    ?: getValue(cacheData, desc)
                    ?: getValue(dbData, desc)
                    ?: run {
                        // Fall back to the base locale, then restore the requested locale
                        val baseLocale = sharkDataModel.config.baseLocale.invoke(desc.locale)
                        // If baseLocale returns null, the whole fallback yields null.
                        baseLocale?.run {
                            // Switches the model to the base locale only when the cache misses and
                            // the database must be read.
                            val baseData by lazy {
                                sharkDataModel.locale = this
                                DBProvider.getDataSource(sharkDataModel)
                            }
                            getValue(cacheData, SharkDescription(desc.appId, this, desc.key))
                                    ?: getValue(baseData, SharkDescription(desc.appId, this, desc.key))
                        }
                                .also {
                                    // This runs even when the result is null, so the model always
                                    // leaves with the requested locale.
                                    sharkDataModel.locale = curLocale
                                }
                    }
        }
    }

    fun getValue(data: Map<SharkDescription, String>?, desc: SharkDescription?): Pair<String, SharkDescription>? {
        return if (data == null || desc == null) {
            null
        } else {
            // Returns the matched description with the text so callers can see which locale or app
            // supplied it.
            data[desc]?.let { Pair(it, desc) }
        }
    }
}
