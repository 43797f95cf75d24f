/*
 * Holds a nullable coordinate pair and a source code, and builds CtripMapLatLng values from them.
 * The two conversion methods convert through CorpMapUtils only when both coordinates are non-null
 * and source is 0 (Amap to Baidu) or 1 (Baidu to Amap). Otherwise they fall back to
 * convert2CtripMapLatLng.
 */
package com.ctrip.ct.map.model

import android.os.Parcelable

import com.ctrip.ct.map.common.CorpMapUtils

import ctrip.android.location.CtripMapLatLng

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CorpMapLatLng(var longitude: Double? = 0.0,
                         var latitude: Double? = 0.0,
                         var source: Int? = 0) : Parcelable {
    /**
     * 判断经纬度是否合法，并进行转化
     */
    fun convert2CtripMapLatLng(): CtripMapLatLng {
        val transfer = CtripMapLatLng()
        // If CorpMapUtils rejects the coordinates, the new CtripMapLatLng is returned unmodified,
        // and the coordinate type is never set.
        if (CorpMapUtils.isLocationValidate(latitude, longitude)) {
            transfer.coordinateType = CorpMapUtils.getGeoType(source,latitude, longitude)
            transfer.longitude = longitude!!
            transfer.latitude = latitude!!
        }
        return transfer
    }

    /**
     * 高德转百度
     */
    fun convertAmapToBaidu(): CtripMapLatLng {
        // A null source or any other value skips the conversion.
        if (longitude != null && latitude != null && source != null && source == 0) {
            return CorpMapUtils.convertAmapToBaidu(longitude!!, latitude!!).convert2CtripMapLatLng()
        }
        return convert2CtripMapLatLng()
    }

    /**
     * 百度转高德
     */
    fun convertBaiduToAmap(): CtripMapLatLng {
        if (longitude != null && latitude != null && source != null && source == 1) {
            return CorpMapUtils.convertBaiduToAmap(longitude!!, latitude!!).convert2CtripMapLatLng()
        }
        return convert2CtripMapLatLng()
    }

    override fun describeContents(): Int {
        return 0
    }
}
