/*
 * Queries the server for an order's pay result and reports the outcome to a callback that the
 * caller registers. queryPayResult sends the request with resultInterface as the response handler,
 * and both of its branches pass into handleResult. handleResult may show a toast and then maps the
 * outcome to code 0 or 2 for BuCallback. Every method with a body first asks ASMUtils for a
 * handler under its key and index; if one exists, it gets the arguments and the local body is
 * skipped.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import ctrip.business.comm.SOTPClient

//第三方回流补单Presenter
class ThirdBackflowPresenter(mFragment: Fragment?, private val mCacheBean: PaymentCacheBean?) :
    IPresenter {
    private val mFragment: Fragment? = mFragment
    /**
     * Stays null until setBuCallback is called; while null, results still pass the guards in
     * handleResult but no code is delivered.
     */
    private var buCallback: BuCallback? = null

    companion object {
        /**
         * Internal outcome flags passed to handleResult, separate from the 0 and 2 codes given to
         * BuCallback; each getter returns the handler's value when one exists, otherwise the
         * stored field.
         */
        val RESULT_SUCCESS: Int = 0
            get() {
                if (ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 1) != null) {
                    return ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 1).accessFunc(1, arrayOf<Any>(), this) as Int
                }
                return field
            }
        var RESULT_FAILURE: Int = 1
            get() {
                if (ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 2) != null) {
                    return ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 2).accessFunc(2, arrayOf<Any>(), this) as Int
                }
                return field
            }
            private set
    }


    /**
     * Response handler given to PaymentSOTPClient.sendQueryPayResult; both outcomes reach
     * handleResult before the trace is logged.
     */
    private val resultInterface = object : PaySOTPCallback<PaymentQueryPayResultResponse> {

        override fun onSucceed(response: PaymentQueryPayResultResponse) {
            if (ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 1) != null) {
                ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 1).accessFunc(1, arrayOf<Any>(response), this)
                return
            }
            // A null error here means no toast is shown; a null mCacheBean gives selectPayType 0
            // for the trace check below.
            handleResult(null, RESULT_SUCCESS)
            // 打点
            if (OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean?.selectPayType ?: 0))
                PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean), "127699")
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 2) != null) {
                ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 2).accessFunc(2, arrayOf<Any?>(error), this)
                return
            }
            // The error object decides the toast: null error gives an empty message, so no toast,
            // but BuCallback still receives 2.
            handleResult(error, RESULT_FAILURE)
            // 打点
            if (OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean?.selectPayType ?: 0))
                PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean), "127701")
        }
    }

    private fun handleResult(error: SOTPClient.SOTPError?, result: Int) {
        if (ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 1) != null) {
            ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 1).accessFunc(1, arrayOf<Any?>(error, result), this)
            return
        }
        // If the fragment is missing or not added, or the cache bean is null, the result is
        // dropped: no toast and no callback.
        if (mFragment == null
                 || !mFragment!!.isAdded
                || mCacheBean == null)
            return

        if(result == RESULT_FAILURE){
            var errorMsg = if (error != null) "网络不给力" else ""
            if (!TextUtils.isEmpty(errorMsg))
                CommonUtil.showToast(errorMsg)
        }
        if (buCallback != null) {
            // Success maps to 0 and any other result maps to 2.
            if (result == RESULT_SUCCESS) {
                buCallback!!.call(0)
            } else {
                buCallback!!.call(2)
            }
        }
    }

    /**
     * polling defaults to false and is passed as the last argument; a replacement handler receives
     * it as byte 1 or 0.
     */
    fun queryPayResult(polling: Boolean = false) {
        if (ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 2) != null) {
            ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 2).accessFunc(2, arrayOf<Any>((if (polling) 1 else 0).toByte()), this)
            return
        }
        // This check needs an attached activity, not isAdded as handleResult does, so a response
        // can still be dropped after the request is sent.
        if (mFragment == null
                        || mFragment!!.activity == null
                  || mCacheBean == null) {
            return
        }
        PaymentSOTPClient.sendQueryPayResult(mCacheBean, 0, true, resultInterface, mFragment!!.fragmentManager, polling)
    }

    fun setBuCallback(buCallback: BuCallback) {
        if (ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 3) != null) {
            ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 3).accessFunc(3, arrayOf<Any>(buCallback), this)
            return
        }
        // Replaces any earlier callback; only the latest one gets results.
        this.buCallback = buCallback
    }

    interface BuCallback {
        fun call(resultCode: Int)
    }
}
