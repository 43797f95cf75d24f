/*
 * Shows a toast with code 6102 when the payment app is not installed: WeChat if isWeChat is true,
 * otherwise Alipay.
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.isWXpayInstalled

class AppInstallErrorCheck(val isWeChat: Boolean) : IErrorCheck {
    override fun checkIsError(): Boolean {
        return !(if (isWeChat) isWXpayInstalled() else PackageUtils.isAlipayLocalInstalled())
    }

    override fun handleError() {
        ErrorHandled.toastParamsError("6102")
    }
}
