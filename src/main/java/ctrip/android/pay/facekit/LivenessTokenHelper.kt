/*
 * Fetches a face-liveness token for a LivenessModel over SOTP and reports the outcome through
 * LivenessTokenListener. getToken returns at once when the model already has a token. Otherwise it
 * keeps the model in livenessModel and calls sendGetFaceTokenInfo, whose response reaches
 * mainSotpResult. That callback writes the token into the kept model, so livenessModel is state
 * shared between a request and its response.
 */
package ctrip.android.pay.facekit

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenRequest
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.business.comm.SOTPClient

class LivenessTokenHelper(val listener: LivenessTokenListener) {

    interface LivenessTokenListener {

        fun getTokenFailed(result: LivenessError)

        fun getTokenSuccess(livenessModel: LivenessModel)

    }

    /**
     * Set by getToken just before a request is sent. A second getToken before the reply replaces
     * it, so the reply fills whichever model was stored last.
     */
    var livenessModel: LivenessModel? = null

    private val mainSotpResult = object : PaySOTPCallback<GetFinFaceTokenResponse> {
        override fun onSucceed(response: GetFinFaceTokenResponse) {
            // Only result 0 counts as success; any other value, like a transport failure, reports
            // TOKEN_ERROR. If livenessModel is null here, no listener method is called.
            if (response.result == 0) {

                livenessModel?.let {
                    it.token = response.token
                    // A step supplied by the caller is kept; the server's actions only fill a
                    // blank one.
                    if (it.step.isBlank()) {
                        it.step = response.actions
                    }

                    listener.getTokenSuccess(it)
                }

            } else {
                listener.getTokenFailed(LivenessError.TOKEN_ERROR)
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            listener.getTokenFailed(LivenessError.TOKEN_ERROR)
        }
    }

    fun getToken(activity: FragmentActivity?, liveness: LivenessModel) {
        if (liveness.token.isNotBlank()) {
            listener.getTokenSuccess(liveness)
        } else {
            livenessModel = liveness
            // The activity may be null, in which case a null fragment manager is passed on.
            sendGetFaceTokenInfo(liveness,mainSotpResult,activity?.supportFragmentManager)
        }
    }

    fun sendGetFaceTokenInfo(liveness: LivenessModel, mainThreadCallBack: PaySOTPCallback<GetFinFaceTokenResponse>, supportFragmentManager: FragmentManager? = null){
        val request = GetFinFaceTokenRequest().apply {
            serviceVersion = RequestUtils.getServiceVersion()
            platform = 2
            bustype = liveness.businessType
            requestID = liveness.requestID
            orderid = liveness.orderID
            source = liveness.source
            productNo = liveness.productNo
            tppCode = liveness.tppCode
            // realSource is copied only when it is non-null.
            liveness.realSource?.let { realSource = it }
        }
        SOTPCreator.getInstance(GetFinFaceTokenResponse::class.java).setRequestBean(request).setMainThreadCallBack(mainThreadCallBack)
            .setShowDefaultLoading(supportFragmentManager).cancelOtherSession("sendGetFaceTokenInfo").create().send()
    }


}
