/*
 * Mutable display state for a pay-type discount row: it starts enabled and not loading, with every
 * text and logo field null until assigned.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.business.ViewModel

class PayTypeDiscountModel : ViewModel() {
    var enabled: Boolean = true
    var subTitle: CharSequence? = null

    var loading = false

    var payTypeLogo: PayLogo? = null

    var title: CharSequence? = null
    var titleLogoResId: Int? = null
    var titleRightLogo: PayLogo? = null
    var rule: CharSequence? = null
}
