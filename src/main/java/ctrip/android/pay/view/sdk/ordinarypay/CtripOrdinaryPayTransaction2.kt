/*
 * Checks and runs one payment order given as a JSON string. checkArgs parses the order through
 * PayTask and rejects a zero order id; on success, initData builds a new PaymentCacheBean holding
 * the caller, the close-pay flag and the non-member-login setting. doOperate then opens the
 * payment entry and sends each result code to the callback, the no-pay-type page or
 * CtripOrdinaryPayActivity. Each method first asks ASMUtils.getInterface for a handler under a
 * fixed key and its own index; if one is returned, that handler does the work and the body below
 * it is skipped.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.app.Activity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.initpay.IPayTask
import ctrip.android.pay.business.initpay.PayTask
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.foundation.util.isNonMemberLogin
import ctrip.android.pay.foundation.util.payLogTraceSource
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.handle.PayEntryManager

class CtripOrdinaryPayTransaction2(
    private val mPayOrder: String?, private val onPayCallback: IPayCallback
) : CtripOrdinaryPayTransaction(null, null), IPayTask {
    /**
     * The flag is false by default and is changed by setClosePay or by the order JSON's
     * "isClosePay" key in initData.
     */
    fun isClosePay(): Boolean {
        return if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 1) != null) ASMUtils.getInterface(
            "aa285b9ac03361f22f555d87047d6401",
            1
        ).accessFunc(1, arrayOf(), this) as Boolean else isClosePay
    }

    /**
     * When a handler is present, the value is passed to it as a byte, 1 for true and 0 for false,
     * and the local field keeps its old value.
     */
    fun setClosePay(closePay: Boolean) {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 2) != null) {
            ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 2).accessFunc(
                2,
                arrayOf<Any>((if (closePay) 1 else 0).toByte()),
                this
            )
        } else {
            isClosePay = closePay
        }
    }

    /**
     * Parsing can succeed and still fail the check: an order whose orderId comes out as 0 is
     * reported through paramError("orderIdNull", "3") and returns false. A failed parse returns
     * false without calling initData, so no cache bean is built.
     */
    override fun checkArgs(): Boolean {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 3) != null) {
            return ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 3)
                .accessFunc(3, arrayOf(), this) as Boolean
        }
        // A new PayTask is made on each call, and its parsed values are used only to fill the
        // cache bean in initData.
        val payTask = PayTask()
        val checkArgs: Boolean = payTask.checkArgs(mPayOrder)
        if (checkArgs) {
            if (payTask.orderId == 0L) {
                payTask.paramError("orderIdNull", "3")
                return false
            }
            initData(payTask)
        }
        return checkArgs
    }

    private var isClosePay = false

    /**
     * The parent is built with null arguments, and the callback is only attached if the parent
     * still created a payWorker; otherwise this step does nothing.
     */
    init {
        this.payWorker?.mPayCallback=onPayCallback
    }

    /**
     * Reads its values from payTask.payOrderJson with !!, so it depends on checkArgs having parsed
     * that JSON. For example, a JSON with "caller": 2 sets isNotFinishPayPage, and a missing
     * caller key counts as 1.
     */
    private fun initData(payTask: PayTask) {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 4) != null) {
            ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 4)
                .accessFunc(4, arrayOf<Any>(payTask), this)
            return
        }
        val caller = payTask.payOrderJson!!.optInt("caller", 1)
        payLogTraceSource(caller, payTask.orderId.toString(), payTask.requestId, payTask.merchantId)
        if (2 == caller) {
            isNotFinishPayPage = true
        }
        // The bean has to be installed before initCacheBean, which fills the bean read back here.
        // caller is assigned after that call, so the JSON value replaces anything initCacheBean
        // put there.
        setCacheBean(PaymentCacheBean())
        payTask.initCacheBean(getPaymentCacheBean()!!)
        getPaymentCacheBean()?.caller = caller
        val isClosePay = payTask.payOrderJson!!.optBoolean("isClosePay", false)
        this.isClosePay = isClosePay
        // If the key is present, its value is used even when it is false; only a missing key falls
        // back to isNonMemberLogin(). If orderInfoModel or payOrderCommModel is null, nothing is
        // set.
        if (payTask.payOrderJson!!.has("isNonMemberLogin")) {
            getPaymentCacheBean()!!.orderInfoModel?.payOrderCommModel
                ?.setNonMemberLogin(payTask.payOrderJson!!.optBoolean("isNonMemberLogin"))
        } else {
            getPaymentCacheBean()!!.orderInfoModel?.payOrderCommModel
                ?.setNonMemberLogin(isNonMemberLogin())
        }
    }

    override fun doOperate(activity: Activity) {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 5) != null) {
            ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 5)
                .accessFunc(5, arrayOf<Any>(activity), this)
            return
        }
        openPayEntryActivity(activity,object :PayEntryManager.PayEntryRequestResultHandler{
            override fun onPayEntryRequestResultHandler(
                resultCode: Int,
                errorCode: Int,
                errorMsg: String?,
            ) {
                // The result handler looks up its own handler under a different key before running
                // any of the branches below.
                if(ASMUtils.getInterface("96654e744717eb6d03887ca08e665342", 1)!=null) {
                    ASMUtils.getInterface("96654e744717eb6d03887ca08e665342", 1)
                        .accessFunc(1, arrayOf<Any?>(resultCode, errorCode, errorMsg), this);
                    return ;
                }
                // Each branch reads the cache bean with !!, so it relies on initData having
                // installed one. Result codes other than 1, 2 and 4 are ignored.
                when (resultCode) {
                    1 -> {
                        // For code 1, the entry's error code and message are stored in the result
                        // model, and the callback receives the JSON produced by getJsonObject(-2)
                        // as a string.
                        getPaymentCacheBean()!!.payResultModel.errorCode = errorCode
                        getPaymentCacheBean()!!.payResultModel.errorMessage = errorMsg
                        onPayCallback.onCallback(
                            getPaymentCacheBean()!!.payResultModel.getJsonObject(-2).toString()
                        )
                    }

                    2 -> {
                        PayHandle.goToNoPayTypeFragment(activity, getPaymentCacheBean(), onPayCallback)
                    }

                    4 -> {
                      startTargetActivity(activity, CtripOrdinaryPayActivity::class.java)
                    }

                    else -> {}
                }

            }

        }, true)
    }

    /**
     * Replaces the current cache bean with a new one that carries over only the caller, order id,
     * common order model, result model and request id. It returns without changes if no bean
     * exists yet.
     */
    override fun initPaymentEntryModel() {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 6) != null) {
            ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 6)
                .accessFunc(6, arrayOf(), this)
            return
        }
        if (getPaymentCacheBean() == null) {
            return
        }
        val paymentCacheBean = PaymentCacheBean()
        paymentCacheBean.caller = getPaymentCacheBean()!!.caller
        if (paymentCacheBean.orderInfoModel != null) {
            // If the current bean has no orderInfoModel, the order id is set to 0.
            paymentCacheBean.orderInfoModel.orderID = getPaymentCacheBean()!!.orderInfoModel?.orderID ?: 0L
        }
        if (paymentCacheBean.orderInfoModel != null) {
            paymentCacheBean.orderInfoModel.payOrderCommModel =
                getPaymentCacheBean()!!.orderInfoModel?.payOrderCommModel
        }
        paymentCacheBean.payResultModel = getPaymentCacheBean()!!.payResultModel
        paymentCacheBean.requestID = getPaymentCacheBean()!!.requestID
        setCacheBean(paymentCacheBean)
    }
}
