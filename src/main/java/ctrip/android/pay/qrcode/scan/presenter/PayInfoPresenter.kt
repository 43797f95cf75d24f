/*
 * Fetches payment information for a scanned code and routes the reply to the attached view.
 * startPresent sends the request and passes this presenter as the SOTP callback. The reply
 * therefore comes back to onSucceed or onFailed, which turn it into handleResult or handleError on
 * the view.
 */
package ctrip.android.pay.qrcode.scan.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayRequest
import ctrip.business.comm.SOTPClient

class PayInfoPresenter : AbsScanPresenter<ScanPayRequest, QRCodePayListResponse,
        MessageData>(), PaySOTPCallback<QRCodePayListResponse> {
    override fun onSucceed(response: QRCodePayListResponse) {
        if (ASMUtils.getInterface("de6c540bdc0492a7d47f06e373830197", 2) != null) { ASMUtils.getInterface("de6c540bdc0492a7d47f06e373830197", 2).accessFunc(2, arrayOf(response), this); return}
        // A delivered response can still carry a business error. Only resultCode 0 counts as
        // success. For example, resultCode 1 becomes handleError(MessageData(1, resultMessage))
        // and handleResult is not called.
        if (response.resultCode != 0) {
            // Handle the inner error.
            mView?.handleError(MessageData(response.resultCode,
                    response.resultMessage))
            return
        }
        // Handle the successful result.
        mView?.handleResult(response)
    }

    /**
     * error may be null, in which case MessageData is built with a null code and null info.
     */
    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("de6c540bdc0492a7d47f06e373830197", 3) != null) { ASMUtils.getInterface("de6c540bdc0492a7d47f06e373830197", 3).accessFunc(3, arrayOf(error), this); return}
        // Handle The failed result.
        mView?.handleError(MessageData(error?.errorCode, error?.errorInfo))
    }

    override fun startPresent(data: ScanPayRequest): Boolean {
        if (ASMUtils.getInterface("de6c540bdc0492a7d47f06e373830197", 1) != null) return ASMUtils.getInterface("de6c540bdc0492a7d47f06e373830197", 1).accessFunc(1, arrayOf(data), this) as Boolean
        // Returns false and sends nothing when there is no view or the view has no activity,
        // because the request needs its fragment manager.
        if (mView?.contextActivity == null) {
            return false
        }
        // Passing this as the callback is what links the request to onSucceed and onFailed above.
        ScanPaySOTPClient.getPaymentInfo(
                mView?.contextActivity?.supportFragmentManager, data, this)
        return true
    }

}
