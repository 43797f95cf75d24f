package ctrip.android.pay.business.common.util

import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * The device data that fingerprint pay sends with its requests (model, Wi-Fi MAC, IMEI and the
 * device/key GUIDs the server gave when the fingerprint was registered), read once from the
 * security files and kept for the process, plus the device's fingerprint support.
 */
class DeviceInfos private constructor() {

    interface GetDeviceInfosListener {
        fun onGetDeviceInfos(deviceInfosModel: CtripPaymentDeviceInfosModel?, isResultReadSuccess: Boolean)
    }

    private var deviceInfos: CtripPaymentDeviceInfosModel? = null
    private var nativeSupportFinger = false

    /** Null until FingerPass has checked the device once. */
    var isFingerPassEnabled: Boolean? = null

    fun isNativeSupportFinger(): Boolean = nativeSupportFinger

    fun setNativeSupportFinger(support: Boolean) {
        nativeSupportFinger = support
    }

    fun getDeviceInfos(): CtripPaymentDeviceInfosModel? = deviceInfos

    @Synchronized
    fun updateKeyGUID(keyGUID: String?) {
        deviceInfos?.let {
            it.mKeyGUID = keyGUID ?: ""
            it.mPayDeviceInformationModel.keyGUID = keyGUID ?: ""
        }
    }

    @Synchronized
    fun updateDeviceGUID(deviceGUID: String?) {
        deviceInfos?.mPayDeviceInformationModel?.deviceGUID = deviceGUID ?: ""
    }

    /**
     * Answers on the UI thread: at once from the kept model, otherwise after reading the
     * security files on the IO thread. A failed read still answers, with what could be read.
     */
    fun handlerGetDeviceInfos(listener: GetDeviceInfosListener?) {
        val kept = deviceInfos
        if (kept != null) {
            ThreadUtils.runOnUiThread(Runnable { listener?.onGetDeviceInfos(kept, true) })
            return
        }
        ThreadUtils.runOnIOThread(Runnable {
            val model = CtripPaymentDeviceInfosModel()
            var success = true
            val context = FoundationContextHolder.getContext()
            model.mPayDeviceInformationModel.deviceModel = FingerSecurityUtil.getDeviceInfo()
            model.mPayDeviceInformationModel.wiFiMac = FingerSecurityUtil.getWifiMac(context) ?: ""
            model.mPayDeviceInformationModel.iMEI = FingerSecurityUtil.getImei(context) ?: ""
            try {
                model.mPayDeviceInformationModel.deviceGUID = FingerSecurityUtil.getDeviceGUID() ?: ""
                model.mKeyGUID = FingerSecurityUtil.getSecretKeyGUID() ?: ""
                model.mPayDeviceInformationModel.keyGUID = model.mKeyGUID
            } catch (e: Exception) {
                success = false
            }
            synchronized(this) {
                if (success) {
                    deviceInfos = model
                }
            }
            ThreadUtils.runOnUiThread(Runnable { listener?.onGetDeviceInfos(model, success) })
        })
    }

    companion object {
        private val sInstance: DeviceInfos by lazy { DeviceInfos() }

        @get:JvmName("instance")
        val instance: DeviceInfos
            get() = sInstance

        fun getInstance(): DeviceInfos = sInstance
    }
}
