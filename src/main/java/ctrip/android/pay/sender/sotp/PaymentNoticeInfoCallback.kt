/*
 * Wraps another PaymentNoticeResponse callback and stores the payment notice text in the cache
 * bean or the view model before the wrapped callback hears the outcome. onSucceed turns a nonzero
 * resultCode into an onFailed call. Both failure paths clear the stored notice to an empty string,
 * so a failed request leaves no old text behind.
 */
package ctrip.android.pay.sender.sotp

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

class PaymentNoticeInfoCallback(private val bean: PaymentCacheBean?, private val model: NoPayWayViewModel?,
    private val callback: PaySOTPCallback<PaymentNoticeResponse>) : PaySOTPCallback<PaymentNoticeResponse> {

    override fun onSucceed(result: PaymentNoticeResponse) {
        // When ASMUtils returns a handler for this key and index, it receives the result and the
        // rest of the method is skipped.
        if (ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 1) != null) {
            ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 1).accessFunc(1, arrayOf<Any?>(result), this)
            return
        }
        if (result.resultCode == 0) {
            // When noticeSwitch is false, the stored notice keeps its earlier value, but the
            // request still counts as a success.
            if (result.noticeSwitch) {
                // bean takes priority over model, and only one of them is written. When both are
                // null, only the wrapped callback is notified.
                if (bean != null) {
                    bean.paymentNoticeContent = result.noticeText
                } else if (model != null) {
                    model.paymentNotice = result.noticeText
                }
            }
            callback.onSucceed(result)
        } else {
            if (bean != null) {
                bean.paymentNoticeContent = ""
            } else if (model != null) {
                model.paymentNotice = ""
            }
            // The server's resultCode and resultMessage are passed on unchanged. For example, code
            // 5 reaches the caller as SOTPError(5, resultMessage).
            val error = SOTPClient.SOTPError(result.resultCode, result.resultMessage)
            callback.onFailed(error)
        }

    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 2) != null) {
            ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 2).accessFunc(2, arrayOf<Any?>(error), this)
            return
        }
        if (bean != null) {
            bean.paymentNoticeContent = ""
        } else if (model != null) {
            model.paymentNotice = ""
        }
        callback.onFailed(error)
    }

}
