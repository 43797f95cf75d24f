package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.business.viewmodel.PayLogo

/**
 * One discount row as the discount lists show it: logo, title, texts and its state.
 */
interface IPayDiscountItemModel {
    val title: CharSequence?
    var subTitle: CharSequence
    var rule: CharSequence?
    var enabled: Boolean
    var loading: Boolean
    var temporaryRaiseTip: CharSequence?
    var isNeedTemporayRaise: Boolean?
    var payDiscountNotice: String?
    val titleRightLogo: PayLogo?
    val payTypeLogo: PayLogo?
}
