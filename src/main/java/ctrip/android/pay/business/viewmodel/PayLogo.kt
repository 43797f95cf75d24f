package ctrip.android.pay.business.viewmodel

import ctrip.business.ViewModel

/**
 * A pay way / bank logo: an SVG resource with its tint, a PNG resource, or an image URL
 * (0 / null when unset).
 */
class PayLogo : ViewModel() {
    var svgResId: Int = 0
    var svgColor: Int = 0
    var pngResId: Int = 0
    var url: String? = null
}
