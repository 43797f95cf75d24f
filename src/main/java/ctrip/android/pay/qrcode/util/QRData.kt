/*
 * Holds process-wide QR state in a companion object: a payment success string and the mutable list
 * of recent scans that saveScanCodeToList edits in place. Each accessor first offers ASMUtils its
 * own slot and returns or stores the backing field only when no handler exists.
 */
package ctrip.android.pay.qrcode.util

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel

class QRData {
    companion object {
        var paySuccessInfo: String = ""
            get() {
                if (ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 1) != null) {
                    return ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 1).accessFunc(1, arrayOf<Any>(), this) as String
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 2) != null) {
                    ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 2).accessFunc(2, arrayOf<Any>(value), this)
                    return
                }
                field = value
            }
        /**
         * The list reference is fixed; callers mutate the contents, and a handler for slot 3 can
         * substitute another list.
         */
        val scanCodeList: ArrayList<ScanCodeInfoModel> = ArrayList()
            get() {
                if (ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 3) != null) {
                    return ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 3).accessFunc(3, arrayOf<Any>(), this) as ArrayList<ScanCodeInfoModel>
                }
                return field
            }
    }
}
