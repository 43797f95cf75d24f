package ctrip.android.pay.business.viewmodel

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel
import ctrip.business.ViewModel

/**
 * Equality considers only coupon, and copy() resets isHeader, useCoupon and clickToCheck to their
 * defaults.
 */
data class FreeInterestCouponViewModel(
    var coupon: FncCouponInfoModel? = null
) : ViewModel() {
    var isHeader: Boolean = false
    var useCoupon: Boolean = false
    var clickToCheck = true
}
