/*
 * Runs a shorter check of the same payment data. It stores code 2, 3 or 4 for the first failing
 * field of requestId, orderId and merchantId, and handleError toasts it.
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.foundation.util.StringUtil

class UnifiedErrorCheck(private val paymentInfo: ThirdPaymentVO) : IErrorCheck {

    var errorCode: String = ""

    override fun checkIsError(): Boolean {
        when {
            StringUtil.emptyOrNull(paymentInfo.requestId) -> {
                errorCode = "2"
                return true
            }
            // Any orderId of zero or less fails here, unlike ParamsErrorCheck, which rejects only
            // -1.
            paymentInfo.orderId <= 0 -> {
                errorCode = "3"
                return true
            }
            StringUtil.emptyOrNull(paymentInfo.merchantId) -> {
                errorCode = "4"
                return true
            }
        }
        return false
    }

    override fun handleError() {
        ErrorHandled.toastParamsError(errorCode)
    }
}
