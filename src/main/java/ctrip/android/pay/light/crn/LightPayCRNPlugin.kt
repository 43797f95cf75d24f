/*
 * Accepts a CRN agreement-sign request, converts its ReadableMap into a PayAgreementSignedModel on
 * a background thread, then posts an AgreementSignRunnable to the UI thread to start signing.
 */
package ctrip.android.pay.light.crn

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.crn.utils.ReactNativeJson
import ctrip.foundation.util.threadUtils.ThreadUtils
import ctrip.foundation.util.threadUtils.UiHandler

class LightPayCRNPlugin {

    /**
     * Entry point used by the bus object; it returns at once, and signing happens later on the UI
     * thread.
     */
    fun rapidPayAgreementSign(activity: CtripBaseActivity, function: String, param: ReadableMap, callback: Callback) {
        executeAgreementSign(activity, function, param, callback)
    }

    private fun executeAgreementSign(activity: CtripBaseActivity, function: String, map: ReadableMap, callback: Callback) {
        // Convert the CRN map off the main thread, then start signing on the UI thread
        ThreadUtils.runOnBackgroundThread {
            var payAgreementSignedModel: PayAgreementSignedModel? = null
            if (map != null) {
                payAgreementSignedModel = ReactNativeJson.convertToPOJO(map, PayAgreementSignedModel::class.java)
            }
            // If the conversion yields null, nothing is posted and the CRN callback is not invoked
            // on this path.
            if (payAgreementSignedModel != null) {
                UiHandler.post(AgreementSignRunnable(activity, function, payAgreementSignedModel, callback))
            }
        }
    }
}
