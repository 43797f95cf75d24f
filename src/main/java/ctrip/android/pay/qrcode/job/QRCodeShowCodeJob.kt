/*
 * Handles an H5 request to show the payment QR code, building on QRCodeTransferPwdJob. doJob reads
 * flags from the request JSON and passes requests whose csource is CTRNONGH to
 * HandlePointAfterBindingCardJob. For the rest, it registers the calling activity in
 * QRCodeDataHolder, then either clears that holder or starts QRCodeActivity with the flags as
 * extras. setIntent is called by the parent's startQRCodeActivity; when the opening-process flag
 * is set, it swaps the parent's launch flags for request data taken from QRCodeDataHolder.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.content.Intent

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.view.hybrid.job.HandlePointAfterBindingCardJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONException
import org.json.JSONObject

/**
 * 出示二维码
 */
class QRCodeShowCodeJob : QRCodeTransferPwdJob {

    constructor(h5Fragment: H5Fragment, businessCode: String) : super(h5Fragment, businessCode) {}

    constructor(activity: Activity, businessCode: String) : super(activity, businessCode) {}

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        if (ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704",1)!=null) {
            ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704",1).accessFunc(1, arrayOf(inJsonObj, listener),
                    this)
            return
        }

        var isVerified = false
        var isFromNongh = ""
        var isMidwayBack = false
        var isOpeningKingKongProcess = false
        // A null request does nothing here and leaves the listener uncalled.
        if (inJsonObj != null) {
            try {
                isFromNongh = inJsonObj.optString("csource")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (isFromNongh == "CTRNONGH") {
                HandlePointAfterBindingCardJob(activity).doJob(inJsonObj, listener)
                return
            }
            try {
                isMidwayBack = inJsonObj.optBoolean("isMidwayBack", false)
                isOpeningKingKongProcess = inJsonObj.optBoolean("isOpeningProcess", false)
                isVerified = inJsonObj.optBoolean("isVerified", false)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The activity is registered before the early return below, so it is held in
            // QRCodeDataHolder on both the midway-back path and the launch path.
            QRCodeDataHolder.addH5Activity(activity)
            // The holder is cleared without opening any screen only when both flags are true. For
            // example, isMidwayBack true with isOpeningProcess false still starts QRCodeActivity.
            if (isMidwayBack && isOpeningKingKongProcess) {
                QRCodeDataHolder.removeAllH5Activity()
                QRCodeDataHolder.recycle()
                return
            }
            val intent = Intent()
            intent.putExtra("IS_MIDWAY_BACK", isMidwayBack)
            intent.putExtra("JOB_PARAMS_OPENING_PROCESS",
                    isOpeningKingKongProcess)
            intent.putExtra("JOB_PARAMS_PWD_OR_FINGER_VERIFIED",
                    isVerified)
            startQRCodeActivity(inJsonObj, intent)
        }
    }

    override fun setIntent(intent: Intent?) {
        if (ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704",2)!=null) {
            ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704",2).accessFunc(2, arrayOf(intent),
                    this)
            return
        }

        // This replaces the parent's setIntent. With the opening-process extra set, the CLEAR_TOP
        // and SINGLE_TOP flags are not added, and the request id, source and type from
        // QRCodeDataHolder are sent instead. Without the extra, the parent adds its flags as
        // usual.
        if (intent?.getBooleanExtra("JOB_PARAMS_OPENING_PROCESS", false)?:false) {
            intent?.putExtra("REQUEST_ID", QRCodeDataHolder.sRequestId)
            intent?.putExtra("SOURCE", QRCodeDataHolder.sSource)
            intent?.putExtra("TYPE", QRCodeDataHolder.sType)
        } else {
            super.setIntent(intent)
        }
    }
}
