/*
 * A data source that forwards every lookup to a delegate set through setDataSource, and returns
 * null while no delegate is set.
 */
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription

internal object MockProvider : ISharkDataSource {
    var delegate: ISharkDataSource? = null

    override fun getDataSource(model: SharkDataModel): Map<SharkDescription, String>? {
        return delegate?.getDataSource(model)
    }

    @JvmStatic
    fun setDataSource(delegate: ISharkDataSource) {
        this.delegate = delegate
    }
}
