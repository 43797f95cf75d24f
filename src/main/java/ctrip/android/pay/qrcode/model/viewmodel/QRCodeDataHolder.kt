package ctrip.android.pay.qrcode.model.viewmodel

import android.app.Activity
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel
import java.lang.ref.WeakReference

/**
 * Process-wide state of the QR code flow: what the opening (H5) process must find again when it
 * comes back to the QR page, the touch-pay info of the last response and the H5 pages opened on
 * the way, which are closed when the QR page shows again.
 */
object QRCodeDataHolder {

    @JvmField
    var sRequestId: String? = null
    @JvmField
    var sSource: String? = null
    @JvmField
    var sType: String? = null
    @JvmField
    var sResultCode: Int = 0
    @JvmField
    var sTouchPayInfo: TouchPayInformationModel? = null
    @JvmField
    var sMadePageLog: Boolean = false

    private val sH5Activities = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    fun addH5Activity(activity: Activity?) {
        if (activity == null) {
            return
        }
        sH5Activities.add(WeakReference(activity))
    }

    @JvmStatic
    fun removeAllH5Activity() {
        for (ref in sH5Activities) {
            val activity = ref.get()
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
        sH5Activities.clear()
    }

    /**
     * Forgets what the opening process saved (request id, source, type, result code).
     */
    @JvmStatic
    fun init() {
        sRequestId = null
        sSource = null
        sType = null
        sResultCode = 0
    }

    /**
     * Forgets everything when the QR page is left.
     */
    @JvmStatic
    fun recycle() {
        init()
        sTouchPayInfo = null
        sMadePageLog = false
        sH5Activities.clear()
    }
}
