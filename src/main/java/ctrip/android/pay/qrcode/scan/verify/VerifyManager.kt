/*
 * Routes scan-payment risk checks to three verification flows. SMS uses a half-screen fragment
 * backed by ScanPayRiskVerifyPresenter, ScanPaymentVerifyPresenter starts at once, and FaceVerify
 * is attached to its view before it gets data. The SMS path first looks up an existing fragment by
 * tag, so repeated calls reuse the presenter already shown. Results go back through the callback
 * or view the caller passes in.
 */
package ctrip.android.pay.qrcode.scan.verify

import androidx.fragment.app.FragmentActivity

import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment
import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.qrcode.scan.view.IScanPayView
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyInfo
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.android.pay.view.utils.addFragment

internal object VerifyManager {
    fun verifySMSCode(context: FragmentActivity?,
                      requestInfo: RiskVerifyInfo,
                      callBacker: ViewModelCallBacker<RiskVerifyData>):ScanPayRiskVerifyPresenter? {
        // If a RichVerifyHalfFragment with this tag already holds a ScanPayRiskVerifyPresenter,
        // that presenter is returned, and this call's requestInfo and callBacker are ignored.
        val f = context?.supportFragmentManager?.findFragmentByTag("RichVerifyHalfFragment")
        if(f is RichVerifyHalfFragment && f.getPresenter() is ScanPayRiskVerifyPresenter) {
            return f.getPresenter() as ScanPayRiskVerifyPresenter
        }
        var presenter = ScanPayRiskVerifyPresenter(requestInfo, callBacker)
        val fragment = RichVerifyHalfFragment.newInstance(presenter, 2)
        // With a null context no fragment is added, but the new presenter is still returned.
        context?.supportFragmentManager?.let {
            addFragment(it, fragment, R.id.scan_pay_view_container, tag = "RichVerifyHalfFragment")
        }
        return presenter
    }

    fun verifyWithVerifyData(data: VerifyViewData,
                             view: IScanPayView<PassportInformationModel, MessageData>) {
        ScanPaymentVerifyPresenter(data, view).startVerify()
    }

    fun verifyFaceWithVerifyData(data: VerifyViewData,
                                 view: IScanPayView<String, MessageData>) {
        // attachView runs before startPresent, so the view is set by the time presenting begins.
        FaceVerify().apply {
            attachView(view)
            startPresent(data)
        }
    }
}
