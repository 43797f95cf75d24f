/*
 * Starts a QQ Wallet payment through QQPayWorker and turns the wallet's PayResponse retCode into a
 * toast, a trace log and a listener result. Construction registers the instance with QQPayWorker.
 * goPay, from the base class, then calls startPay2 to open the jump URL. handleResponse maps the
 * outcome to a result: 0 for success, 2 for a cancel or network error, and 0 after a dialog for a
 * repeated submission.
 */
package ctrip.android.pay.view.interpolator

import androidx.fragment.app.FragmentActivity

import com.tencent.mobileqq.openpay.data.pay.PayResponse

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.utils.QQPayWorker
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

/**
 * QQ钱包支付
 */
internal class QQWalletInterpolator(private val reSubmitText: String, listener: ThirdPayResponseListener,
                                    private val mRequestViewModel: ThirdPayRequestViewModel,
                                    private val mContext: FragmentActivity?,
                                    isShowToast: Boolean) : ThirdPayInterpolator(listener, isShowToast){

    init {
        // Registration happens at construction, so QQPayWorker already holds this instance before
        // startPay2 runs.
        QQPayWorker.setInterpolator(this)
    }

    override fun startPay2() {
        QQPayWorker.goQQPay(mRequestViewModel.jumpUrl)
    }

    override fun handleResponse(o: Any) {
        if (o is PayResponse) {
            val response = o
            // The code is converted to text once so every branch logs the same value; for example,
            // retCode -3 gives "-3".
            val retCodeText = "" + response.retCode
            when (response.retCode) {
                -101, -100 -> {
                    // Codes -100 and -101 show the network-error toast, but they are logged under
                    // the cancel event and reported as result 2, the same as a user cancel.
                    CommonUtil.showToast(CtripPayInit.getApplication().applicationContext.getString(R.string.pay_network_error))
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_cancel errorCode : $retCodeText")
                    if (listener != null)
                        listener.onResult(2)
                }
                /** 用户点击取消并返回  */
                -2, -1 -> {
                    CommonUtil.showToast(CtripPayInit.getApplication().applicationContext.getString(R.string.pay_user_cancel))
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_cancel errorCode : $retCodeText")
                    if (listener != null)
                        listener.onResult(2)
                }
                /** 支付成功  */
                0 -> {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_success errorCode : $retCodeText")
                    if (listener != null)
                        listener.onResult(0)
                }
                /** 订单重复提交  */
                -3 -> {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_resubmit errorCode : $retCodeText")
                    // A repeated submission is reported as success (0), but only once the user
                    // dismisses the dialog; mContext is nullable here.
                    AlertUtils.showErrorInfo(mContext, reSubmitText, getString(R.string.third_pay_repeat_submit_ok),
                            "DIALOG_PAY_SUBMIT_SUCCESS", object : CtripDialogHandleEvent {
                        override fun callBack() {
                            listener?.onResult(0)
                        }
                    })
                }
                /** 支付失败  */
                else -> {
                    // Any other code only logs and shows a toast; this branch makes no listener
                    // call.
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_failed errorCode : $retCodeText")
                    CommonUtil.showToast(CtripPayInit.getApplication().applicationContext.getString(R.string.pay_unknown_error))
                }
            }
        }else{
            // Input that is not a PayResponse is logged without a trace object and produces no
            // listener result.
            PayLogTraceUtil.logTrace("o_pay_qqwallet_BaseResponse_is_not_PayResponse")
        }
    }

}
