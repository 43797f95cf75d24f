/*
 * Drives one scan-to-pay flow from a single shared object. startPay checks its inputs, keeps the
 * caller's callback and opens ScanPayActivity with the payment URL. getAuth asks the server for an
 * auth code and returns the redirect target with the result appended. callbackPayment or
 * callbackPaymentFailed report the outcome, then clear the callback and GlobalDataStore, so
 * startPay must run before either report or no one is notified.
 */
package ctrip.android.pay.qrcode.scan

import android.app.Activity
import android.content.Intent

import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.GetAutherCodeResponse
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

import java.net.URLDecoder

object ScanPayer {
	/**
	 * 扫码支付结果回调接口
	 */
	public interface ScanPayCallback {
		fun successCallback(sback: String)
		fun paymentFailed()
	}

	/**
	 * Holds only the latest caller; a second startPay before a report replaces the first callback.
	 */
	var mPaymentCallBack: ScanPayCallback? = null

	/**
	 * 扫码支付入口，打开ScanPayActivity
	 */
	fun startPay(context: Activity?, requestPaymentURL: String, callBacker: ScanPayCallback): Boolean {
		if (context == null || StringUtil.emptyOrNull(requestPaymentURL)) {
			return false
		}
		FunctionUtils.initDeviceInfo()
		mPaymentCallBack = callBacker

		val intent = Intent(CtripPayInit.application, ScanPayActivity::class.java)
		intent.putExtra("PAYMENT_REQUEST_URL", requestPaymentURL)
		context.startActivity(intent)
		// Zero for both animation resources, so the new screen opens without a transition.
		context.overridePendingTransition(0, 0)

		return true
	}

	fun getAuth(requestUrl: String, callBacker: ViewModelCallBacker<String>) {
		// 取 "redirectUrl=" 之后的部分并解码
		val redirectIndex = requestUrl.indexOf("redirectUrl=")
		val decodedUrl = if (redirectIndex < 0) "" else URLDecoder.decode(requestUrl.subSequence(redirectIndex + 12, requestUrl.length).toString(), "UTF-8")

		ScanPaySOTPClient.getAuthCode(requestUrl, object : PaySOTPCallback<GetAutherCodeResponse> {
			override fun onSucceed(result: GetAutherCodeResponse) {
				val respCode = result.respCode
				val authCode = result.authCode
				overrideURL(respCode, authCode!!)

			}

			override fun onFailed(error: SOTPClient.SOTPError?) {
				// Any request failure reports respCode "100" with an empty auth code.
				overrideURL("100", "")
			}

			private fun overrideURL(respCode: String, userAuthCode: String) {
				var resultUrl = decodedUrl

				if (resultUrl.endsWith("?")) {
					resultUrl = decodedUrl
				} else if (decodedUrl.contains("?")) {
					if (resultUrl.endsWith("&")) {

					} else {
						resultUrl = resultUrl +"&"
					}
				} else {
					resultUrl = resultUrl +"?"
				}
				resultUrl = resultUrl + "respCode=" + respCode + "&" + "userAuthCode=" + userAuthCode
				callBacker.onReturnData(resultUrl)
			}
		})

	}

	/*扫码支付成功后，支付结果回调，并且销毁本次扫码支付工作流程中的数据*/
	public fun callbackPayment(loadURL: String) {
		mPaymentCallBack?.successCallback(loadURL)
		destroyData()
	}

	fun callbackPaymentFailed() {
		mPaymentCallBack?.paymentFailed()
		destroyData()
	}

	private fun destroyData() {
		mPaymentCallBack = null
		GlobalDataStore.destroy()
	}


}
