/*
 * Runs a UnionPay payment and confirms its outcome with the server before telling the listener.
 * startPay2 logs, registers this controller in GlobalDataController and starts UnionPayWorker. The
 * returned Intent then arrives in handleResponse, which reads pay_result. Fail or success results
 * are verified on the server through PaymentSOTPClient, cancel yields 2, and anything else yields
 * 1. Listener codes are 0 for success, 1 for failure and 2 for cancel, and failure dialogs deliver
 * their code only after the user dismisses them.
 */
package ctrip.android.pay.view.interpolator

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.service.UpmpVerifyResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.model.VerifyUnionPayModel
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.interpolator.unionpay.UnionPayLogEvent
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

import org.json.JSONObject

/**
 * 银联支付管理类
 */
internal class UnionPayInterpolator(private val isUnionPay: Boolean, private val logEvent: UnionPayLogEvent,
                                    private val mRequestViewModel: ThirdPayRequestViewModel,
                                    private val activity: FragmentActivity,
                                    mListener: ThirdPayResponseListener?,
                                    mIsSholdToast: Boolean) : ThirdPayInterpolator(mListener, mIsSholdToast) {

    companion object {
        /**
         * Key under which a positive coupon amount is stored in PayDataStore after a verified
         * payment.
         */
        val DISCOUNT_KEY = "DISCOUNT_KEY"
    }

    override fun startPay2() {
        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getStartPayName())
        // The controller is stored under this class's name, so the instance is reachable by that
        // name through GlobalDataController while the UnionPay flow runs.
        GlobalDataController.putPayController(this, UnionPayInterpolator::class.java.name)
        UnionPayWorker.iUnionPayWorker.startPay(isUnionPay, activity, mRequestViewModel.jumpUrl)
    }

    override fun handleResponse(obj: Any) {
        // Marks that a third-party response arrived, undoing the false set by goPay, whether or
        // not the payload is usable.
        PayUtil.HAS_THIRD_PAY_RESP = true
        if (obj is Intent) {
            verifyPayment(obj)
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getFailName() + "not intent")
            if (listener != null) listener.onResult(1)
        }
    }

    private fun verifyPayment(data: Intent) {
        // A missing extras bundle or key leaves payResult null, which matches no branch below and
        // ends in result 1.
        var payResult = data.extras?.getString("pay_result")
        // Both fail and success go to the server, because the verification result decides the
        // outcome; the success flag passed along only matters when the network call fails.
        if ("fail".equals(payResult, ignoreCase = true) ||
                "success".equals(payResult, ignoreCase = true)) {
            val unionPayModel = VerifyUnionPayModel()
            unionPayModel.bustype = mRequestViewModel.logTrace.mBuzTypeEnum
            unionPayModel.orderid = mRequestViewModel.logTrace.mOrderID
            unionPayModel.referenceNo = mRequestViewModel.referenceNo
            unionPayModel.payToken = mRequestViewModel.payToken

            val result_data = data.extras?.getString("result_data")
            // Missing or malformed result_data still leads to verification, just without sign and
            // data; a JSON error is only logged.
            if (!StringUtil.emptyOrNull(result_data)) {
                try {
                    val jsonObject = JSONObject(result_data)
                    unionPayModel.sign = jsonObject.optString("sign")
                    unionPayModel.data = jsonObject.optString("data")
                } catch (e: Exception) {
                    PayLogTraceUtil.logTrace("o_pay_union_pay_handle_response_error_exception : " + e.message)
                }
            }

            verifyPaymentOnServer(unionPayModel, "success".equals(payResult, ignoreCase = true))
        } else if ("cancel".equals(payResult, ignoreCase = true)) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getUserCancelName())
            CommonUtil.showToast(CtripPayInit.getApplication().applicationContext.getString(R.string.pay_user_cancel))
            if (listener != null) listener.onResult(2)

        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getFailName())
            if (listener != null) listener.onResult(1)
        }
    }

    /**
     * 验签接口
     * @param model 请求体
     * @param isUnionPaySuccess 标识UPPay的返回结果是success还是fail
     */
    private fun verifyPaymentOnServer(model: VerifyUnionPayModel, isUnionPaySuccess: Boolean) {

        PaymentSOTPClient.verifyThirdUnionPay(model, object : PaySOTPCallback<UpmpVerifyResponse> {
            override fun onSucceed(unionPayVerifyResponse: UpmpVerifyResponse) {
                // Branches on the model's resultCode: 0 goes to paymentSuccess with its
                // couponAmount, and any other value goes to an alert showing resultMessage.
                if (model.resultCode == 0) {
                    paymentSuccess(model.couponAmount)
                } else {
                    paymentFailed(model.resultMessage)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                // On a network failure the client's own result decides the outcome: a success from
                // UPPay is still reported as 0, while a fail shows an alert and reports 1 after
                // the user dismisses it.
                if (isUnionPaySuccess) {//UPPay认为支付成功
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getSuccessName() + "_net_error")
                    if (listener != null) listener.onResult(0)

                } else {
                    AlertUtils.showErrorInfo(activity,
                            getString(R.string.pay_union_pay_failed_and_net_work_error),
                            getString(R.string.pay_submit_fail_ok),
                            "UNION_PAY_FAILED_NET_ERROR_ALERT", object : CtripDialogHandleEvent {
                        override fun callBack() {
                            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getFailName())
                            if (listener != null) listener.onResult(1)
                        }
                    })
                }
            }
        }, this.activity.supportFragmentManager)
    }

    private fun paymentSuccess(couponAmount: Int) {
        // Both branches report 0. For example, a couponAmount of 500 is first saved under
        // DISCOUNT_KEY, while 0 or less logs the success event instead.
        if (couponAmount > 0) {
            PayDataStore.putValue(DISCOUNT_KEY, couponAmount)
            if (listener != null) listener.onResult(0)
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getSuccessName())
            if (listener != null) listener.onResult(0)
        }
    }

    private fun paymentFailed(alertMessage: String) {
        // The failure code 1 is sent only from the dialog callback, so a dialog that is never
        // dismissed never reports a result.
        AlertUtils.showErrorInfo(activity, alertMessage,
                getString(R.string.pay_submit_fail_ok),
                "UNION_PAY_FAILED_ALERT", object : CtripDialogHandleEvent {
            override fun callBack() {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.getFailName())
                if (listener != null) listener.onResult(1)
            }
        })
    }
}
