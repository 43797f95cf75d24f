package ctrip.android.pay.business.viewmodel

import ctrip.business.ViewModel

/**
 * A pay way / bank logo: an SVG resource with its tint, a PNG resource, or an image URL
 * (0 / null when unset).
 */
class PayLogo : ViewModel() {
    @JvmField
    var svgResId: Int = 0
    @JvmField
    var svgColor: Int = 0
    @JvmField
    var pngResId: Int = 0
    @JvmField
    var url: String? = null
}
