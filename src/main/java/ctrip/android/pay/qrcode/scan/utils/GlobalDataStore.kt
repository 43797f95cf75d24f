/*
 * Holds scan-pay state as process-wide singleton fields: a source string, device information, a
 * log trace view model and a fingerprint-modified flag. Each getter and setter first offers the
 * access to an ASMUtils handler, with getters on odd indexes and setters on even ones. When a
 * handler exists, the getter returns the handler's result and the setter skips the assignment.
 * destroy returns all four fields to their initial values.
 */
package ctrip.android.pay.qrcode.scan.utils

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/**
 *  全局数据管理类
 */
object GlobalDataStore {

    /**
     * Starts as an empty string, not null, and destroy resets it to empty.
     */
    var source: String = ""
        get() {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 1) != null) {
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 1).accessFunc(1, arrayOf(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 2) != null) {
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * FunctionUtils.initDeviceInfo sets this only on a successful read, so it is null before then
     * and again after destroy.
     */
    var deviceInfo: PayDeviceInformationModel? = null
        get() {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 3) != null) {
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 3).accessFunc(3, arrayOf(), this) as PayDeviceInformationModel?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 4) != null) {
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 4).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }

    var logTraceViewModel: LogTraceViewModel? = null
        get() {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 5) != null) {
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 5).accessFunc(5, arrayOf(), this) as LogTraceViewModel?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 6) != null) {
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 6).accessFunc(6, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * FunctionUtils.paymentSuccess reads this flag to decide whether to refresh fingerprint ids.
     */
    var fingerprintModified = false
        get() {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 7) != null) {
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 7).accessFunc(7, arrayOf(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 8) != null) {
                // The Boolean is handed to the handler as a Byte, 1 for true and 0 for false.
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 8).accessFunc(8, arrayOf((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    /**
     * The resets go through the property setters rather than the backing fields, so each
     * assignment passes its own setter guard. A registered setter handler can therefore leave that
     * field unchanged.
     */
    fun destroy() {
        if (ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 9) != null) {
            ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 9).accessFunc(9, arrayOf(), this)
            return
        }
        source = ""
        deviceInfo = null
        logTraceViewModel = null

        fingerprintModified = false
    }
}
