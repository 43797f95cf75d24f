/*
 * Holds the order id, request id and business type value that PayLogTraceUtil attaches to its
 * logging calls. Each constructor argument may be null and falls back to 0, an empty string or
 * BasicBusinessTypeEnum.NULL.value, so the three properties are non-null. Every getter and setter
 * first asks ASMUtils for a handler under one key with indices 1 to 6; when one exists, the access
 * goes to that handler and the backing field is neither read nor written.
 */
package ctrip.android.pay.foundation.ubt

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum
import ctrip.business.ViewModel

/**
 * LogTraceViewModel() with no arguments gives 0, "" and the NULL business type; PayLogTraceUtil
 * builds such an instance whenever it receives null.
 */
class LogTraceViewModel(orderID: Long? = 0, requestID: String? = "", buzTypeEnum: Int? = BasicBusinessTypeEnum.NULL.value) : ViewModel() {
    /**订单id**/
    var mOrderID: Long = orderID ?: 0L
        get() {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 1) != null) {
                return ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 1).accessFunc(1, arrayOf(), this) as Long
            }
            return field
        }
        set(value) {
            // While a handler exists, assignments go only to it, so a later read that falls back
            // to the field still sees the earlier stored value.
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 2) != null) {
                ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }
    /**请求id**/
    var mRequestID: String = requestID ?: ""
        get() {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 3) != null) {
                return ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 3).accessFunc(3, arrayOf(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 4) != null) {
                ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 4).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }

    /**业务类型**/
    var mBuzTypeEnum: Int = buzTypeEnum ?: BasicBusinessTypeEnum.NULL.value
        get() {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 5) != null) {
                return ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 5).accessFunc(5, arrayOf(), this) as Int
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 6) != null) {
                ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 6).accessFunc(6, arrayOf(value), this)
                return
            }
            field = value
        }
}
