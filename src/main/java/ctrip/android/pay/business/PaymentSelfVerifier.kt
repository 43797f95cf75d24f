/*
 * Base class that picks fingerprint or password verification for a payment and leaves both checks
 * to subclasses. The constructor stores its arguments and computes willUseFingerPay. verify() then
 * routes on that flag, and updateVerificationStatus() recomputes it after a fingerprint change.
 */
package ctrip.android.pay.business

import androidx.fragment.app.FragmentActivity
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade
import ctrip.android.pay.foundation.util.payFileWritePaymentLog

// 本地权限校验器基类
abstract class PaymentSelfVerifier(activity: FragmentActivity?, hasOpenedFinger: Boolean) {

    protected var activity: FragmentActivity? = null
    protected var hasOpenedFinger = false
    var willUseFingerPay = false
    protected var fingerprintModified = false
    protected var isNativeSupportFinger = false

    init {
        this.activity = activity
        this.hasOpenedFinger = hasOpenedFinger
        initFingerStatus()
    }

    // 只有设备支持指纹且已开通指纹支付时才使用指纹
    private fun initFingerStatus() {
        // With a null activity, device support stays false, so verify() always takes the password
        // path.
        if (activity != null) {
            isNativeSupportFinger = DeviceInfos.instance.isNativeSupportFinger()
        }
        willUseFingerPay = isNativeSupportFinger && hasOpenedFinger
        payFileWritePaymentLog("QRCODE_TAG isNativeSupportFinger =$isNativeSupportFinger hasOpenedFinger=$hasOpenedFinger")
    }

    fun verify() {
        if (!willUseFingerPay) {
            verifyPassword(false)
            return
        }
        verifyFingerprint()
    }

    fun updateVerificationStatus() {
        // Only subclasses can set this flag. It is cleared before the status is recomputed, so
        // each change triggers one refresh.
        if (fingerprintModified) {
            FingerprintFacade.updateFingerprintIds()
            fingerprintModified = false
            initFingerStatus()
        }
    }

    abstract fun verifyFingerprint()

    abstract fun verifyPassword(fingerprintModified: Boolean)

}
