/*
 * Copies the union pay verification reply into the shared VerifyUnionPayModel, then notifies an
 * optional wrapped callback. The model is written before the callback runs, so the callback can
 * read resultCode, couponAmount and resultMessage from it. A failure leaves the model unchanged.
 */
package ctrip.android.pay.sender.sotp

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.UpmpVerifyResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.sender.model.VerifyUnionPayModel
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

class VerifyThirdUnionPayCallback(private val model: VerifyUnionPayModel,
                                  private val callback: PaySOTPCallback<UpmpVerifyResponse>?) : PaySOTPCallback<UpmpVerifyResponse> {

    override fun onSucceed(result: UpmpVerifyResponse) {
        // When ASMUtils returns a handler for this key and index, the model is not written and the
        // callback is not called here.
        if (ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 1) != null) {
            ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 1).accessFunc(1, arrayOf<Any?>(result), this)
            return
        }
        // Every resultCode is copied, including failing ones. This callback never turns a reply
        // into onFailed, so callers must check model.resultCode themselves.
        model.resultCode = result.resultCode
        model.couponAmount = result.couponAmout
        model.resultMessage = result.resultMessage
        if (callback != null) {
            callback.onSucceed(result)
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 2) != null) {
            ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 2).accessFunc(2, arrayOf<Any?>(error), this)
            return
        }
        if (callback != null) {
            callback.onFailed(error)
        }
    }

}
