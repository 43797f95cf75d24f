package ctrip.android.pay.business.viewmodel

import ctrip.business.ViewModel

/**
 * Equality and hashCode use title only; isNewCard, payModel and logo are ignored.
 */
data class FastPayTypeOfDiscountViewModel(var title: CharSequence?) : ViewModel() {
    var isNewCard: Boolean = false
    var payModel: Any? = null
    var logo: PayLogo = PayLogo()
}
