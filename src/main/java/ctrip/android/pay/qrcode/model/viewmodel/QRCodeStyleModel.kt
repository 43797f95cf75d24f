package ctrip.android.pay.qrcode.model.viewmodel

import ctrip.android.pay.R

/**
 * Look of the QR code page around its content. Style 2 takes [bgResource] as a drawable, every
 * other style as a color; [titleTextColor] colors the title and its icons.
 */
class QRCodeStyleModel(
    var style: Int = 1,
    var bgResource: Int = R.color.pay_color_f2f4f6,
    var titleTextColor: Int = R.color.pay_color_333333
)
