/*
 * Base class for third-party payment flows. goPay sets PayUtil.IS_FROM_THIRD_PAY and clears
 * HAS_THIRD_PAY_RESP before delegating to the subclass's startPay2, and subclasses report outcomes
 * through handleResponse and the shared listener.
 */
package ctrip.android.pay.view.interpolator

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.controller.IPayController
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.listener.ThirdPayResponseListener

import kotlin.jvm.JvmField

abstract class ThirdPayInterpolator(@JvmField protected val listener: ThirdPayResponseListener?, private var mIsSholdToast: Boolean) : IPayController {

    protected fun setIsSholdToast(isShowToast: Boolean) {
        this.mIsSholdToast = isShowToast
    }

    protected fun getIsSholdToast(): Boolean {
        return mIsSholdToast
    }

    fun goPay() {
        //支付前置标记位
        PayUtil.IS_FROM_THIRD_PAY = true
        PayUtil.HAS_THIRD_PAY_RESP = false
        startPay2()
    }

    /**
     * 子类重写的支付方法
     */
    protected abstract fun startPay2()

    /**
     * 子类重写的返回处理方法
     */
    abstract fun handleResponse(obj: Any)

    /**
     * 通用弹窗方法
     */
    protected fun showToast(toastString: String) {
        // Toasts shown through this helper are suppressed when the constructor flag or
        // setIsSholdToast turned them off; direct CommonUtil.showToast calls are not affected.
        if (mIsSholdToast) {
            CommonUtil.showToast(toastString)
        }
    }
}
