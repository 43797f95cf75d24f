/*
 * Maps the sign-contract bank pay reply onto the wrapped callback. resultCode 0 and 1503001 pass
 * through as success, and every other code becomes an SOTPError. Transport failures are forwarded
 * unchanged.
 */
package ctrip.android.pay.sender.sotp

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

class SignContractBankPayCallback(private val callback: PaySOTPCallback<SignContractBankPayResponse>) : PaySOTPCallback<SignContractBankPayResponse> {

    override fun onSucceed(result: SignContractBankPayResponse) {
        // When ASMUtils returns a handler for this key and index, it handles the result and
        // nothing is forwarded here.
        if (ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 1) != null) {
            ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 1).accessFunc(1, arrayOf<Any?>(result), this)
            return
        }
        if (result.resultCode == 0 || result.resultCode == 1503001) {
            callback.onSucceed(result)
        } else {
            // The server code is not passed on. 1321302 and 1321303 become -2, and any other
            // failing code becomes -1, so resultCode 42 yields SOTPError(-1, resultMessage).
            var errorCode = -1
            if (result.resultCode == 1321302 ||
                    result.resultCode == 1321303) {
                errorCode = -2
            }
            callback.onFailed(SOTPClient.SOTPError(errorCode, result.resultMessage))
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 2) != null) {
            ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 2).accessFunc(2, arrayOf<Any?>(error), this)
            return
        }
        callback.onFailed(error)
    }
}
