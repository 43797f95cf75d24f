/*
 * Looks up the display name for an ID card type in the shared IdCardTypeData map, falling back to
 * an empty string.
 */
package ctrip.android.pay.business.auth.util

import ctrip.android.pay.business.idtype.IdCardTypeData
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel

/**
 * 通过cardType获取证件类型名称
 *
 */
fun getIDCardNameStr(idCardType: Int): String {
    val idCardTypeList = IdCardTypeData.getInstance().idCardTypeMap
    var iDCardChildModel: IDCardChildModel? = null
    if (idCardTypeList != null && idCardTypeList.size > 0) {
        iDCardChildModel = idCardTypeList[idCardType]
    }
    // A null map, an empty map or a missing entry all end here with the empty string.
    return if (iDCardChildModel != null) iDCardChildModel.idCardName else ""
}
