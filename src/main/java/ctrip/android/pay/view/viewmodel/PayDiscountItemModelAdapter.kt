/*
 * Base for discount list items: subclasses supply category, brandId and level, while bank code and
 * URL default to empty. Both logo getters recompute on every read, so later changes to these
 * fields show up in the returned logos.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.business.ViewModel

abstract class PayDiscountItemModelAdapter : ViewModel(), IPayDiscountItemModel {

    var bankCode: String = ""
    var bankUrl: String = ""

    abstract var category: Int

    abstract var brandId: String?

    override var enabled = true

    override var loading = false
    abstract var level: Int
    override var subTitle: CharSequence = ""

    override var rule: CharSequence?  = ""
    override var temporaryRaiseTip: CharSequence? = ""
    override var isNeedTemporayRaise: Boolean? = false
    override var payDiscountNotice: String? = ""

    override val titleRightLogo: PayLogo?
        get() = getRightLogo()

    override val payTypeLogo: PayLogo?
        get() = PaymentUtil.fetchPayLogo(category, brandId, bankCode, bankUrl)

    private fun getRightLogo(): PayLogo? {
        // Only the exact id QuickPass gets a right-hand logo, built from a packaged drawable; any
        // other id, or null, gives null.
        if (brandId == "QuickPass") {
            val payLogo = PayLogo()
            payLogo.pngResId = R.drawable.pay_icon_union_pay_logo
            return payLogo
        }
        return null
    }
}
