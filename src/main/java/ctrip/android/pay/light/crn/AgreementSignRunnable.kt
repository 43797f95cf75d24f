/*
 * Runs the native signing flow for a CRN request once posted to the UI thread, wrapping the
 * JavaScript function name and callback in an adapter so that the controller's result goes back to
 * the CRN side.
 */
package ctrip.android.pay.light.crn

import com.facebook.react.bridge.Callback
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.light.sign.PayAgreementSignedController

class AgreementSignRunnable(private val mActivity: CtripBaseActivity,
                            private val mFunction: String,
                            private val mPayAgreementSignedModel: PayAgreementSignedModel,
                            private val mCallback: Callback) : Runnable {

    override fun run() {
        val controller = PayAgreementSignedController(mActivity, mPayAgreementSignedModel, PayAgreementSignedCallbackImpl(mFunction, mCallback))
        controller.startAgreementSigned();
    }
}
