/*
 * Toasts a fixed retry message with the error code appended, so code 6102 appears as (P6102).
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.basebusiness.utils.CommonUtil

object ErrorHandled {

    fun toastParamsError(errorCode: String) {
        val msg = "系统繁忙，请稍后重试(P%s)".format(errorCode)
        CommonUtil.showToast(msg)
    }
}
