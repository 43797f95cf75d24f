package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription

/**
 * A store of translations the lookup reads, keyed by app id, locale and key.
 */
interface ISharkDataSource {
    fun getDataSource(model: SharkDataModel): Map<SharkDescription, String>?
}
