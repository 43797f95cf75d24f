/*
 * Checks the fields of a ThirdPaymentVO one by one and stores the code of the first bad field,
 * which handleError then toasts. Call checkIsError before handleError, because errorCode stays
 * empty until a check fails.
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.foundation.util.StringUtil

class ParamsErrorCheck(private val paymentInfo: ThirdPaymentVO) : IErrorCheck {
    val ERROR_CODE_REQUEST_ID = "6001"
    val ERROR_CODE_BUS_TYPE = "6002"
    val ERROR_CODE_ORDER_ID = "6003"
    val ERROR_CODE_ORDER_DESC = "6004"
    val ERROR_CODE_CURRENCY = "6005"
    val ERROR_CODE_ORDER_AMOUNT = "6006"
    val ERROR_CODE_PAY_TYPE = "6007"

    /**
     * Holds the code of the first failing check. A later call that passes does not clear it, so an
     * earlier code stays.
     */
    var errorCode: String = ""

    override fun checkIsError(): Boolean {
        // 检测参数
        paymentInfo.apply {
            // Branches run in order and the first match returns, so if requestId and orderId are
            // both bad, only 6001 is stored. Numeric fields fail only at exactly -1, so other
            // negative values pass.
            when {
                StringUtil.emptyOrNull(requestId) -> {
                    errorCode = ERROR_CODE_REQUEST_ID
                    return true // 1.requestId
                }
                busType == -1 -> {
                    errorCode = ERROR_CODE_BUS_TYPE
                    return true // 2.busType
                }
                orderId == -1L -> {
                    errorCode = ERROR_CODE_ORDER_ID
                    return true // 3.orderId
                }
                StringUtil.emptyOrNull(orderDesc) -> {
                    errorCode = ERROR_CODE_ORDER_DESC
                    return true // 4.orderDesc
                }
                StringUtil.emptyOrNull(currency) -> {
                    errorCode = ERROR_CODE_CURRENCY
                    return true // 5.currency
                }
                orderAmount == -1L -> {
                    errorCode = ERROR_CODE_ORDER_AMOUNT
                    return true // 6.orderAmount
                }
                payType == -1 -> {
                    errorCode = ERROR_CODE_PAY_TYPE
                    return true // 7.payType
                }
            }
        }
        return false
    }

    override fun handleError() {
        ErrorHandled.toastParamsError(errorCode)
    }
}
