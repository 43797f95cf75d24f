/*
 * Holds the discount state for a payment view: the order amount, the raw discount and
 * recommendation lists, and the adapted lists shown to the user. updateDiscount records the
 * selected discount, and isValidate reports whether anything can be shown.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.PointZoneModel
import ctrip.android.pay.foundation.server.model.RecommendModel
import ctrip.business.ViewModel

class DiscountCacheModel : ViewModel() {
    var orderAmount: Long = 0;
    var pointZoneModel: PointZoneModel? = null
    var currentDiscountModel: PDiscountInformationModel? = null
    var bankUrl: String = ""
    var clickSource: Int = 0
    var recommendList: ArrayList<RecommendModel>? = null
    var discountModelList: ArrayList<PDiscountInformationModel>? = null
    var buSelectedDiscountModel: PDiscountInformationModel? = null
    var specifyRecommendModel: PayDiscountItemModelAdapter? = null
    var buSelectedDiscountShowList: List<PayDiscountItemModelAdapter>? = null
    var cbuDiscountNum: Int = 0
    var showRecommendList: List<PayDiscountItemModelAdapter>? = null
    var newUserRecommendations: List<PayDiscountItemModelAdapter>? = null
    var showDiscountList: List<PayDiscountItemModelAdapter>? = null
    var showDiscountNum:Int=0
    var showRecommendNum:Int=0
    //BU指定优惠信息
    var specifyRecommendText: String?=""
    var specifyRecommendBrand: String?=""

    /**
     * The source is set to 2 on every call, even when discountModel is null, so a null argument
     * clears the current discount but still records source 2.
     */
    fun updateDiscount(discountModel: PDiscountInformationModel?) {
        clickSource = 2
        currentDiscountModel = discountModel
    }

    override fun isValidate(): Boolean {
        // Valid unless both lists are empty: empty recommendations plus one discount item gives
        // true, and a null showDiscountList counts as size 0.
        if (CommonUtil.isListEmpty(showRecommendList) && (showDiscountList?.size ?: 0) == 0) return false
        return true
    }


}
