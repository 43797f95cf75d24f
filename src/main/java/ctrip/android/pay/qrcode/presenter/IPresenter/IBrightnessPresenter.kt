package ctrip.android.pay.qrcode.presenter.IPresenter

import android.app.Activity

/**
 * Raises the screen brightness while a QR code shows and puts it back afterwards.
 */
interface IBrightnessPresenter {
    fun setQRPayPageBrightness(activity: Activity)

    fun recoverBrightnessValue(activity: Activity)
}
