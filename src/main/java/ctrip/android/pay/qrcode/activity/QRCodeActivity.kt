/*
 * Entry point of the QR-code payment page that checks how it was launched, stores a request id and
 * optional query values as extras on its own intent, and then opens QRCodeFragment through
 * CtripServerManager.goNext. A deep link must contain the exact pay_qrcode prefix with needlogin
 * and minappver. Other pay_qrcode links are refused with the -2 toast and the activity finishes. A
 * launch without such a link must already carry a non-blank REQUEST_ID extra, or it gets the -1
 * toast and finishes.
 */
package ctrip.android.pay.qrcode.activity

import android.os.Bundle

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.verify.fingeridentify.initDeviceSupportFinger
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2
import ctrip.android.pay.qrcode.fragment.QRCodeFragment
import ctrip.android.service.clientinfo.ClientID
import ctrip.business.sotp.CtripServerManager
import ctrip.business.ubt.CtripActionLogUtil

class QRCodeActivity : CtripPayBaseActivity2() {
    /**
     * Extra keys written into this activity's own intent; the REQUEST_ID key is also read back
     * when the activity is launched without a pay_qrcode link.
     */
    private val REQUEST_ID: String = "REQUEST_ID"
    private val SOURCE_KEY: String = "SOURCE"
    private val QRCODE_TYPE: String = "TYPE"
    private val BACKGROUNDCOLOR: String = "BACKGROUNDCOLOR"
    /**
     * 页面创建
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // When ASMUtils supplies an interface for this key and index, onCreate is handed to it and
        // nothing below runs, not even super.onCreate.
        if (ASMUtils.getInterface("0206e21710fd65778f56faffb71a94cb", 1) != null) {
            ASMUtils.getInterface("0206e21710fd65778f56faffb71a94cb", 1).accessFunc(1, arrayOf(savedInstanceState), this);
            return
        }

        super.onCreate(savedInstanceState)

        initDeviceSupportFinger(this)

        // A null intent or null data gives an empty string, which takes the else branch and so
        // depends on the REQUEST_ID extra.
        val uri = intent?.data
        val qrcode_url = uri?.toString() ?: ""
        val REQUEST_ID_FINAL: String
        CtripActionLogUtil.logTrace("o_pay_qrcode_url", qrcode_url)
        if (qrcode_url.contains("ctrip://wireless/pay_qrcode")) {
            if (qrcode_url.contains("ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002")) {
                // A missing or blank requestid falls back to the current millis followed by the
                // client id, so this branch always stores a non-blank id.
                REQUEST_ID_FINAL = uri?.getQueryParameter("requestid")
                    ?.takeIf { !it.isNullOrBlank() }
                    ?: "${System.currentTimeMillis()}${ClientID.getClientID()}"

                intent.putExtra(REQUEST_ID, REQUEST_ID_FINAL)

                val source = uri?.getQueryParameter("source")
                if (!source.isNullOrEmpty()) {
                    intent.putExtra(SOURCE_KEY, source)
                }

                uri?.let {
                    // type and BACKGROUNDCOLOR are copied whenever present, even if empty, while
                    // source above is copied only when non-empty.
                    val qrcodeType = it.getQueryParameter("type")
                    if (qrcodeType != null) {
                        intent.putExtra(QRCODE_TYPE, qrcodeType)
                    }
                }

                uri?.let {
                    val backgroundcolor = it.getQueryParameter("BACKGROUNDCOLOR")
                    if (backgroundcolor != null) {
                        intent.putExtra(BACKGROUNDCOLOR, backgroundcolor)
                    }
                }

                // Runs only after all extras above have been written to the intent.
                CtripServerManager.goNext(QRCodeFragment::class.java.name, null, null, null, this)
            }
            else {
                CommonUtil.showToast("系统繁忙，请稍后重试(-2)")
                finishCurrentActivity()
            }
        } else {
            // A missing extra becomes an empty string and is refused below.
            REQUEST_ID_FINAL = intent.getStringExtra(REQUEST_ID) ?: ""
            if (REQUEST_ID_FINAL.isNullOrBlank()) {
                CommonUtil.showToast("系统繁忙，请稍后重试(-1)")
                finishCurrentActivity()
            } else {
                CtripServerManager.goNext(QRCodeFragment::class.java.name, null, null, null, this)
            }
        }
    }
}
