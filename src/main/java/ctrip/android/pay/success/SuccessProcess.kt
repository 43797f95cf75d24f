/*
 * Runs the steps that follow a successful payment, then reports that success to the payment
 * worker. handleSuccess links four tasks and starts the chain; when the chain's callback fires,
 * onPaymentTaskFinish picks the report by the selected pay type. The worker is looked up from the
 * activity's transaction on each access, so if it is missing, the final report is skipped and a
 * trace is logged.
 */
package ctrip.android.pay.success

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.success.task.AuthTask
import ctrip.android.pay.success.task.DiscountOrSaveCardTask
import ctrip.android.pay.success.task.GuideFingerPrintTask
import ctrip.android.pay.success.task.GuidePWDTask
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import ctrip.android.pay.view.sdk.base.PayTransationWorker
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils

class SuccessProcess(val context: CtripPayBaseActivity?, val mCacheBean: PaymentCacheBean?) {
    private val payWork: PayTransationWorker?
        get() {
            // If ASMUtils yields a handler for this key and index, its result replaces the lookup
            // below; every method in this file opens with the same check.
            if (ASMUtils.getInterface("f630250bcebd1d3058568f488ea5ee73", 1) != null) {
                return ASMUtils.getInterface("f630250bcebd1d3058568f488ea5ee73", 1)
                    .accessFunc(1, emptyArray(), this) as PayTransationWorker?
            }
            val mPayWorker = context?.ctripPayTransaction?.payWorker
            // Null means the activity, its transaction or its worker is absent, and the trace is
            // written on every such access.
            if (mPayWorker == null) {
                PayLogTraceUtil.logTrace("o_pay_callback_bu_mPayWorker_null")
            }
            return mPayWorker
        }

    fun handleSuccess() {
        if (ASMUtils.getInterface("f630250bcebd1d3058568f488ea5ee73", 2) != null) {
            ASMUtils.getInterface("f630250bcebd1d3058568f488ea5ee73", 2)
                .accessFunc(2, arrayOfNulls<Any>(0), this)
            return
        }
        // The nesting sets the run order: discount or save card, password guide, fingerprint
        // guide, then auth; executeTask starts from the outermost task.
        DiscountOrSaveCardTask(context, mCacheBean)
            ?.setNextTask(
                GuidePWDTask(
                    context,
                    mCacheBean
                )?.setNextTask(
                    GuideFingerPrintTask(
                        context,
                        mCacheBean
                    )?.setNextTask(
                        AuthTask(
                            context,
                            mCacheBean
                        )
                    )
                )
            )
            ?.executeTask(object : ResultCallback<Void?, Void?> {
                override fun onResult(result: Result<Void?>?): Void? {
                    if (ASMUtils.getInterface("ead91306bfc3c23314697636fb3ec124", 1) != null) {
                        return ASMUtils.getInterface("ead91306bfc3c23314697636fb3ec124", 1)
                            .accessFunc(1, arrayOf<Any?>(result), this) as Void?
                    }
                    // The result is not inspected, so every completion of the chain leads to the
                    // final report.
                    onPaymentTaskFinish()
                    return null
                }
            })
    }

    private fun onPaymentTaskFinish() {
        if (ASMUtils.getInterface("f630250bcebd1d3058568f488ea5ee73", 3) != null) {
            ASMUtils.getInterface("f630250bcebd1d3058568f488ea5ee73", 3)
                .accessFunc(3, arrayOfNulls<Any>(0), this)
            return
        }
        // A null cache bean falls back to pay type 0 for the check; third-party pays report
        // through internalPaySuccess, and others pass the submit-payment model to
        // onCreditCardSuccess.
        if (OrdinaryPayThirdUtils.isThirdPay(mCacheBean?.selectPayType ?: 0)) {
            payWork?.internalPaySuccess()
        } else {
            payWork?.onCreditCardSuccess(mCacheBean?.orderSubmitPaymentModel)
        }
    }
}
