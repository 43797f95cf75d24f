/*
 * Handles the supplementary agreement-signing request from H5. The whole request JSON is mapped
 * onto PayAgreementSignedModel with fastjson and sent through Bus to the payLight/agreementSign
 * route. The route's result code is wrapped as a resultCode field and returned to the page through
 * H5Helper.
 */
package ctrip.android.pay.view.hybrid.job

import android.app.Activity
import android.content.Context

import com.alibaba.fastjson.JSON

import ctrip.android.bus.Bus
import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.util.H5Helper
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONException
import org.json.JSONObject

/**
 * 补充协议签约
 */
class ThirdPaySignJob : AbstractJob {

    constructor(h5Fragment: H5Fragment?) : super(h5Fragment)

    constructor(activity: Activity?) : super(activity)

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener?) {
        // Kotlin's toString on a null request yields the text "null", which is what gets parsed.
        val payAgreementSignedModel = JSON.parseObject(inJsonObj.toString(), PayAgreementSignedModel::class.java)
        Bus.callData(activity as Context?, "payLight/agreementSign", payAgreementSignedModel, object : IPayAgreementSignedCallback {
            override fun onResult(resultCode: Int) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("resultCode", resultCode)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // This runs inside onResult, so even when put fails, the page still gets a reply,
                // with an empty object.
                H5Helper.callBackToH5(jsonObject, listener)
            }
        })
    }
}
