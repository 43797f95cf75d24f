/*
 * Shows the QR-code payment verification dialog over an H5 page and returns the entered password
 * to that page. doJob first checks fingerprint support through initDeviceSupportFinger. In the
 * callback it passes there, it hides the soft keyboard, builds a QrCodeSelfVerifier and starts it.
 * The confirm listener sends the password to H5 and the cancel listener sends nothing; both
 * restore the soft-input mode saved before the dialog opened.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN

import androidx.fragment.app.FragmentActivity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.verify.fingeridentify.initDeviceSupportFinger
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper
import ctrip.android.pay.qrcode.component.QrCodeSelfVerifier
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

import org.json.JSONObject

class QRCodeVerifyAlertJob : AbstractJob {

    constructor(activity: Activity) : super(activity)
    constructor(h5Fragment: H5Fragment?) : super(h5Fragment)

    override fun doJob(inJsonObj: JSONObject?, b: H5BusinessJob.BusinessResultListener?) {
        if (ASMUtils.getInterface("e44e864ad371a505f9b39acc6a01d1ac", 1) != null) {
            ASMUtils.getInterface("e44e864ad371a505f9b39acc6a01d1ac", 1).accessFunc(1, arrayOf(inJsonObj, b), this)
            return
        }
        // Without an activity there is no window to show the dialog in, so only a trace is logged
        // and the listener is never called.
        if (activity == null) {
            PayLogTraceUtil.logTrace("o_pay_qrcode_verify_job_h5Container_null")
            return
        }
        initDeviceSupportFinger(activity, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("d51628c63e40334a3cae0b9d84b5efbf", 1) != null) {
                    ASMUtils.getInterface("d51628c63e40334a3cae0b9d84b5efbf", 1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                // 验证期间隐藏软键盘，结束后恢复原来的模式
                val oldSoftInputMode = activity.window.attributes.softInputMode
                activity.window.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                val params = QRCodeDataHolder.sTouchPayInfo
                // The verifier is told fingerprint is open only when sTouchPayInfo exists and its
                // touchPayStatus is 0. A null holder value or any other status gives false.
                val isOpen = params != null && params.touchPayStatus == 0
                // This cast requires the hosting activity to be a FragmentActivity; any other
                // Activity throws ClassCastException here.
                val verifier = QrCodeSelfVerifier(activity as FragmentActivity, isOpen)
                verifier.setStyle(2)
                verifier.setOnConfirmListener(object : QrCodeVerifyData.OnConfirmListener {
                    override fun onConfirm(verifyFragment: QrCodeVerifyFragment?, pwd: String?): Boolean {
                        if (ASMUtils.getInterface("67d4c4a576197079875cd43c74aa3ac7", 1) != null) {
                            return ASMUtils.getInterface("67d4c4a576197079875cd43c74aa3ac7", 1).accessFunc(1, arrayOf(verifyFragment, pwd), this) as Boolean
                        }
                        val ret = JSONObject()
                        // When pwd is null, JSONObject.put removes the key instead of storing it,
                        // so H5 then receives an empty object.
                        ret.put("pwd", pwd)
                        H5Helper.callBackToH5(ret, b)
                        activity.window.setSoftInputMode(oldSoftInputMode)
                        return true
                    }
                })
                verifier.setOnCancelListener(object : QrCodeVerifyData.OnCancelListener {
                    override fun onCancel(verifyFragment: QrCodeVerifyFragment, cancelCode: Int): Boolean {
                        if (ASMUtils.getInterface("118772990a96e2ec6437f9d44616c588", 1) != null) {
                            return ASMUtils.getInterface("118772990a96e2ec6437f9d44616c588", 1).accessFunc(1, arrayOf(verifyFragment, cancelCode), this) as Boolean
                        }
                        // Cancelling sends no result back to H5, so the page's listener is not
                        // called on this path.
                        activity.window.setSoftInputMode(oldSoftInputMode)
                        return true
                    }
                })
                verifier.verify()
            }
        })
    }
}
