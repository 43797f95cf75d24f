/*
 * Opens QRCodeActivity for an H5 request, passing along the password from the request and the
 * business code given at construction. doJob calls startQRCodeActivity, which subclasses also
 * reuse with a prefilled Intent. That method calls the overridable setIntent before it adds its
 * own extras and starts the activity.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.content.Intent

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.activity.QRCodeActivity
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONException
import org.json.JSONObject

/**
 * 转密码处理
 */
open class QRCodeTransferPwdJob : AbstractJob {
    /**
     * Set once by either constructor and sent as the BUSINESS_CODE extra.
     */
    private var mBusinessCode = ""

    constructor(activity: Activity, businessCode: String) : super(activity) {
        mBusinessCode = businessCode
    }

    constructor(h5Fragment: H5Fragment, businessCode: String) : super(h5Fragment) {
        mBusinessCode = businessCode
    }

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        if (ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88",1)!=null) {
            ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88",1).accessFunc(1, arrayOf(inJsonObj, listener),
                    this)
            return
        }

        startQRCodeActivity(inJsonObj)
    }

    protected fun startQRCodeActivity(obj: JSONObject?, intent: Intent = Intent()): Unit {
        if (ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88",2)!=null) {
            ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88",2).accessFunc(2, arrayOf(obj, intent),
                    this)
            return
        }

        // A null request object starts nothing. A missing pwd key gives an empty
        // TRANSFER_PASSWORD.
        obj?.let {
            var pwd = ""
            try {
                pwd = obj.optString("pwd", "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            intent.setClass(activity, QRCodeActivity::class.java)
            // setIntent runs after setClass and before the password and business code are added.
            // An override can add flags or extras here, but any TRANSFER_PASSWORD or BUSINESS_CODE
            // it puts would be overwritten by the lines that follow.
            setIntent(intent)
            intent.putExtra("TRANSFER_PASSWORD", pwd)
            intent.putExtra("BUSINESS_CODE", mBusinessCode)
            activity.startActivity(intent)
        }
    }

    open fun setIntent(intent: Intent?) {
        if (ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88",3)!=null) {
            ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88",3).accessFunc(3, arrayOf(intent),
                    this)
            return
        }
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
