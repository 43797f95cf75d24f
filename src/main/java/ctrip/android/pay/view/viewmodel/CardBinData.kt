/*
 * Holds a card number together with an ID card type, discount models, point alert text and point
 * query data, all mutable.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.PointQueryInformationModel
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel

import java.util.ArrayList

/**
 * Only cardNum is in the constructor, so the generated equals, hashCode and copy consider only
 * cardNum.
 */
data class CardBinData(var cardNum: String?) {

    var iDCardType: String = ""

    var discountModels: ArrayList<PDiscountInformationModel>? = null

    var discountSubModel: SDiscountSubInformationModel? = null

    var pointAlert: String? = null

    var pointModel: PointQueryInformationModel? = null
}
