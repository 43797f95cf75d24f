/*
 * Launches a wallet payment through the Tencent open-pay SDK and routes its result to a
 * ThirdPayInterpolator. goQQPay turns the signature string into a key map with PullCtripXML, fills
 * a PayApi and executes it through a single OpenApi instance built from the application context.
 * The reply comes back in an Activity intent: initHandleIntent hands that intent to the SDK with
 * this object as listener, and the SDK then calls onOpenResponse, which forwards to whatever
 * interpolator setInterpolator last stored. setInterpolator therefore has to run before the reply
 * arrives. Each method first defers to an ASMUtils handler when one exists.
 */
package ctrip.android.pay.view.utils

import android.app.Activity

import com.miderel.patchdispatcher.ASMUtils
import com.tencent.mobileqq.openpay.api.IOpenApiListener
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.base.BaseResponse
import com.tencent.mobileqq.openpay.data.pay.PayApi

import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.PullCtripXML
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator

import java.util.HashMap

object QQPayWorker: IOpenApiListener {
    /**
     * Created once, when the object is initialised. The callback scheme in goQQPay repeats this
     * same id after "qwallet".
     */
    private val mOpenApi =
        OpenApiFactory.getInstance(CtripPayInit.getApplication().getApplicationContext(), "100234303")

    /**
     * Shared by setInterpolator and onOpenResponse. It stays null until set, and each call
     * replaces it, so only the latest handler receives responses.
     */
    private var interpolator: ThirdPayInterpolator? = null

    fun goQQPay(signature: String){
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 1) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 1).accessFunc(1, arrayOf(signature), this)
            return
        }
        var valueMaplToQQWallet = PullCtripXML.getValueMaplToQQWallet(signature, HashMap())

        // A signature that yields no map ends the call without contacting the SDK.
        if (valueMaplToQQWallet == null){
            return
        }

        var payApi = PayApi()
        // A missing key leaves the matching PayApi field null; checkParams below decides whether
        // such a request is sent.
        payApi.appId = valueMaplToQQWallet["appId"]
        payApi.callbackScheme = "qwallet100234303"
        payApi.tokenId = valueMaplToQQWallet["tokenId"]
        payApi.pubAcc = valueMaplToQQWallet["pubAcc"]
        payApi.nonce = valueMaplToQQWallet["nonce"]
        payApi.bargainorId = valueMaplToQQWallet["bargainorId"]
        payApi.sig = valueMaplToQQWallet["sig"]
        payApi.sigType = valueMaplToQQWallet["sign_type"]
        // timeStamp is in seconds while serialNumber is the millisecond clock as text: at 5000123
        // ms they become 5000 and "5000123".
        payApi.timeStamp = System.currentTimeMillis() / 1000
        payApi.serialNumber = "" + System.currentTimeMillis().toString()
        // When checkParams fails, the request is dropped without logging or notifying the
        // interpolator.
        if(payApi.checkParams()){
            mOpenApi.execApi(payApi)
        }
    }

    fun isSupportQQWallet(): Boolean {
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 2) != null) {
            return ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 2).accessFunc(2, arrayOf(), this) as Boolean
        }
        return mOpenApi.isMobileQQSupportApi("pay")
    }

    fun initHandleIntent(activity: Activity) {
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 3) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 3).accessFunc(3, arrayOf(activity), this)
            return
        }
        // Call this from the activity that receives the wallet's return intent; the SDK parses the
        // intent and reports back through onOpenResponse on this object.
        mOpenApi.handleIntent(activity.intent, this)
    }

    fun setInterpolator(interpolator: ThirdPayInterpolator) {
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 4) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 4).accessFunc(4, arrayOf(interpolator), this)
            return
        }
        this.interpolator = interpolator
    }

    override fun onOpenResponse(baseResponse: BaseResponse?) {
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 5) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 5).accessFunc(5, arrayOf(baseResponse), this)
            return
        }
        // A null response is only logged. A non-null one is silently discarded when no
        // interpolator has been set.
        if (baseResponse != null) {
            interpolator?.handleResponse(baseResponse)
        } else {
            PayLogTraceUtil.logTrace("o_pay_qqwallet_BaseResponse_is_null")
        }
    }

}
