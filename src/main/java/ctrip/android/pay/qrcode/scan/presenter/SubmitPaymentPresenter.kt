package ctrip.android.pay.qrcode.scan.presenter

import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitResponse
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.SubmitInfo
import ctrip.business.comm.SOTPClient
import java.lang.ref.WeakReference

/**
 * Submits a scan-to-pay payment (31000321) from the activity attached last. Result code 0 is paid:
 * the success page opens and the payment is reported; any other answer or a failed request shows
 * its message and leaves the user on the payment page to try again.
 */
class SubmitPaymentPresenter : AbsScanPresenter<SubmitInfo, String, MessageData>(), PaySOTPCallback<QRCodeSubmitResponse> {

    private var mContext: WeakReference<FragmentActivity>? = null

    fun attachContext(context: FragmentActivity?) {
        mContext = if (context == null) null else WeakReference(context)
    }

    override fun startPresent(data: SubmitInfo): Boolean {
        val activity = mContext?.get() ?: return false
        ScanPaySOTPClient.submitPayment(activity.supportFragmentManager, data, this)
        return true
    }

    override fun onSucceed(response: QRCodeSubmitResponse) {
        if (response.resultCode == 0) {
            mView?.handleResult(response.payDetail)
            FunctionUtils.paymentSuccess(mContext?.get(), response.payDetail ?: "")
        } else {
            failed(MessageData(response.resultCode, response.resultMessage))
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        failed(MessageData(error?.errorCode, error?.errorInfo))
    }

    private fun failed(message: MessageData) {
        mView?.handleError(message)
        if (!message.errorMessage.isNullOrBlank()) {
            CommonUtil.showToast(message.errorMessage)
        }
    }
}
