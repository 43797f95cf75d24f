/*
 * Sends the scan-to-pay flow on to its next pages and results. The bind-card and set-password
 * pages and the forget-password page open through openUrl, success and failure finish the hosting
 * activity and report to ScanPayer, and pop2HomeFragment returns to the ScanPayFragment back-stack
 * entry. Payment success also stores the success data in QRData and, when
 * GlobalDataStore.fingerprintModified is set, refreshes the fingerprint ids. initDeviceInfo fills
 * GlobalDataStore.deviceInfo through a listener, and the default card record id is read and
 * written under one shared-preferences key.
 */
package ctrip.android.pay.qrcode.scan.utils

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade
import ctrip.android.pay.qrcode.scan.ScanPayer
import ctrip.android.pay.qrcode.scan.view.ScanPayFragment
import ctrip.android.pay.qrcode.util.QRCodeH5URL
import ctrip.android.pay.qrcode.util.QRData
import ctrip.android.pay.qrcode.util.getToSharedPreferences
import ctrip.android.pay.qrcode.util.openUrl
import ctrip.android.pay.qrcode.util.saveToSharedPreferences

object FunctionUtils {

    public fun goBindCard(context: FragmentActivity?) {
        // When ASMUtils returns a handler for this object's key and index 1, the call and its
        // arguments go to that handler and nothing below runs. Every method here opens with the
        // same guard, each under its own index.
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 1) != null) {
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 1).accessFunc(1, arrayOf(context), this)
            return
        }
        openUrl(context, QRCodeH5URL.OPEN_OR_BIND_QRCODE_URL, getParams(), true)
    }

    public fun paymentSuccess(context: FragmentActivity?, successData: String) {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 2) != null) {
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 2).accessFunc(2, arrayOf(context, successData), this)
            return
        }
        //本地记录支付成功数据
        QRData.paySuccessInfo = successData
        // The success page gets an empty parameter string and false as the last flag, while the
        // bind-card and set-password pages get getParams and true.
        openUrl(context, QRCodeH5URL.PAY_SUCCESS_URL, "", false)
        //延迟关闭页面并回调支付结果
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // Inside the Runnable, this is the Runnable itself, and the guard uses a separate
                // key with no arguments, so a handler here does not receive context.
                if (ASMUtils.getInterface("00649d3ec264dd2c05afa64784dee7d7", 1) != null) {
                    ASMUtils.getInterface("00649d3ec264dd2c05afa64784dee7d7", 1).accessFunc(1, arrayOf(), this)
                    return
                }
                // Handler() binds to the calling thread's Looper, so paymentSuccess must run on a
                // thread that has one. The finish and the empty-string success callback happen 500
                // ms after posting, and a null context skips only the finish.
                context?.finish()
                ScanPayer.callbackPayment("")
            }
        }, 500)
        //更新指纹信息
        if (GlobalDataStore.fingerprintModified) {
            // This runs right after posting, not inside the delayed block.
            FingerprintFacade.updateFingerprintIds()
        }
    }


    public fun paymentFailedCallBack(context: FragmentActivity?) {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 3) != null) {
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 3).accessFunc(3, arrayOf(context), this)
            return
        }
        context?.finish()
        // Passing 0 and 0 right after finish suppresses the exit animation. The failure callback
        // still fires when context is null.
        context?.overridePendingTransition(0, 0)
        ScanPayer.callbackPaymentFailed()
    }

    public fun goSetPWD(context: FragmentActivity?) {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 4) != null) {
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 4).accessFunc(4, arrayOf(context), this)
            return
        }
        openUrl(context, QRCodeH5URL.PAY_SET_PWD_URL, getParams(), true)
    }

    public fun goForgetPWD(context: FragmentActivity?) {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 5) != null) {
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 5).accessFunc(5, arrayOf(context), this)
            return
        }
        openUrl(context, QRCodeH5URL.PAY_FORGET_PWD_URL, "", true)
    }

    public fun pop2HomeFragment(context: FragmentActivity?) {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 6) != null) {
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 6).accessFunc(6, arrayOf(context), this)
            return
        }
        // Flag 0 pops the entries above the entry named ScanPayFragment.TAG and keeps that entry
        // itself. The pop is asynchronous, and nothing is popped when no entry has that name.
        context?.supportFragmentManager?.popBackStack(ScanPayFragment.TAG, 0)
    }

    private fun getParams(): String {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 7) != null) {
            // A registered handler supplies the parameter string in place of the fixed one below.
            return ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 7).accessFunc(7, arrayOf(), this) as String
        }
        return "&callback=20100&csource=CTRIP&qrpsd=1"
    }

    fun initDeviceInfo() {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 8) != null) {
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 8).accessFunc(8, arrayOf(), this)
            return
        }
        DeviceInfos.getInstance().handlerGetDeviceInfos(object : DeviceInfos.GetDeviceInfosListener {
            override fun onGetDeviceInfos(ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?, isReadSuccess: Boolean) {
                if (ASMUtils.getInterface("ee17f873fedc4d8afcba1936d53c67ca", 1) != null) {
                    // The Boolean is handed to the handler as a Byte, 1 for true and 0 for false.
                    ASMUtils.getInterface("ee17f873fedc4d8afcba1936d53c67ca", 1).accessFunc(1, arrayOf(ctripPaymentDeviceInfosModel, (if (isReadSuccess) 1 else 0).toByte()), this)
                    return
                }
                // A failed read leaves the previous deviceInfo in place, which may be null.
                if (isReadSuccess) {
                    GlobalDataStore.deviceInfo = ctripPaymentDeviceInfosModel?.mPayDeviceInformationModel
                }
            }
        })
    }

    fun getDefaultCardReCardID(): String {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 9) != null) {
            return ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 9).accessFunc(9, arrayOf(), this) as String
        }
        // The value returned when nothing has been stored depends on getToSharedPreferences.
        return getToSharedPreferences("SCAN_PAY_CARD_RECORD_ID_KEY")
    }

    fun saveDefaultCardReCardID(cardReCardID: String?): String {
        if (ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 10) != null) {
            return ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 10).accessFunc(10, arrayOf(cardReCardID), this) as String
        }
        // A null id is passed to the store as is, but the caller gets an empty string back, so the
        // result is never null.
        saveToSharedPreferences("SCAN_PAY_CARD_RECORD_ID_KEY", cardReCardID)
        return cardReCardID ?: ""
    }
}
