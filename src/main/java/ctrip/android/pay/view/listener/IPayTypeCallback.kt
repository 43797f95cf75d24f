/*
 * Declares the callbacks a payment type view uses to report a tap on a recommended third-party
 * option, a discounted card bin or a discounted payment type.
 */
package ctrip.android.pay.view.listener

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.view.viewmodel.RecommendViewModel

interface IPayTypeCallback {
    fun clickRecommendThird(recommendViewModel: RecommendViewModel, isTopDiscount: Boolean = false)
    /**
     * Kotlin callers may omit bankCode, which defaults to empty, and isDebit, which defaults to
     * false.
     */
    fun go2CardBinWithDiscount(pDiscountInformationModel: PDiscountInformationModel?, bankName: CharSequence?, bankCode: String = "", isDebit: Boolean = false)
    fun clickDiscountPayType(catalog: Int?, payTypeModel: Any?, pDiscountInformationModel: PDiscountInformationModel?, isTopDiscount: Boolean = false)
}
