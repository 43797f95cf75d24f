/*
 * Raises screen brightness once for the QR pay page and undoes it later, with an AtomicBoolean
 * remembering whether a raise is pending. setQRPayPageBrightness sets the flag only when it
 * changed something, and recoverBrightnessValue acts only while the flag is set, so repeated or
 * unpaired calls do nothing.
 */
package ctrip.android.pay.qrcode.presenter

import android.app.Activity
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.qrcode.presenter.IPresenter.IBrightnessPresenter
import ctrip.android.pay.view.qrcode.BrightnessUtil
import java.util.concurrent.atomic.AtomicBoolean

class BrightnessPresenterImpl : IBrightnessPresenter {


    var mIsStopedAutoBrightness = false
        get() {
            ASMUtils.getInterface("9493eb50c64993e57341bd01e60fbbeb", 1)?.let {
                return it.accessFunc(1, arrayOf<Any>(), this) as Boolean
            }
            return field
        }
        set(value) {
            ASMUtils.getInterface("9493eb50c64993e57341bd01e60fbbeb", 2)?.let {
                it.accessFunc(2, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    /**
     * Must stay non-null: both methods dereference it with !!, so setting it to null makes them
     * throw.
     */
    var mAtomicBoolean: AtomicBoolean? = AtomicBoolean(false)
        get() {
            ASMUtils.getInterface("9493eb50c64993e57341bd01e60fbbeb", 3)?.let {
                return it.accessFunc(3, arrayOf<Any>(), this) as AtomicBoolean?
            }
            return field
        }
        set(value) {
            ASMUtils.getInterface("9493eb50c64993e57341bd01e60fbbeb", 4)?.let {
                it.accessFunc(4, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    companion object{
        private const val QRPAY_PAGE_BRIGHTNESS = 204
    }

    override fun setQRPayPageBrightness(activity: Activity) {
        ASMUtils.getInterface("9493eb50c64993e57341bd01e60fbbeb", 5)?.let {
            it.accessFunc(5, arrayOf<Any>(activity), this)
            return
        }
        var brightnessVal: Int = BrightnessUtil.getSystemBrightness()
        // The target is the current reading plus 51, capped at 204 on the 0..255 scale: a reading
        // of 100 gives 151, and 180 gives 204.
        val freeBrightness = 51
        brightnessVal = Math.min(
            brightnessVal + freeBrightness,
            QRPAY_PAGE_BRIGHTNESS
        )
        // The uncapped target is always above the reading, so this holds only for readings below
        // 204; at 204 or more nothing changes and the flag stays false.
        if (BrightnessUtil.getSystemBrightness() < brightnessVal
            && !mAtomicBoolean!!.get()) {
            // The value is passed as a 0..1 fraction, so 151 becomes about 0.59.
            BrightnessUtil.setSystemBrightness(
                activity,
                brightnessVal / 255f
            )
            mAtomicBoolean!!.set(true)
        }
    }

    override fun recoverBrightnessValue(activity: Activity) {
        ASMUtils.getInterface("9493eb50c64993e57341bd01e60fbbeb", 6)?.let {
            it.accessFunc(6, arrayOf<Any>(activity), this)
            return
        }
        if (!mAtomicBoolean!!.get()) return
        // Passes the current getSystemBrightness reading, scaled to 0..1, and then clears the flag
        // so the next set call can raise brightness again.
        BrightnessUtil.setSystemBrightness(
            activity,
            BrightnessUtil.getSystemBrightness() * (1 / 255f)
        )
        mAtomicBoolean!!.set(false)
    }

}
