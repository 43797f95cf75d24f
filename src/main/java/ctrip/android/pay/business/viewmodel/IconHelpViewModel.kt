package ctrip.android.pay.business.viewmodel

import ctrip.business.util.DeviceInfoUtil
import ctrip.business.ViewModel

/**
 * Style of the help / arrow icons of an input bar: tint, whether both icons show, and the touch
 * area size in pixels (16dp by default).
 */
class IconHelpViewModel : ViewModel() {
    var color: Int = 0xFF999999.toInt()
    var doubleIcon: Boolean = false
    var hotspotSize: Int = DeviceInfoUtil.getPixelFromDip(16f)
}
