/*
 * Handles the sub-pay-info reply by copying one display setting into the payment cache bean, and
 * forwards nothing to another callback. A result other than 1, a queryType other than 3, or any
 * failure leaves cacheBean untouched.
 */
package ctrip.android.pay.sender.sotp

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.QuerySubPayInfoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.business.comm.SOTPClient

class QuerySubPayInfoCallback(private val queryType: Int, private val cacheBean: PaymentCacheBean) : PaySOTPCallback<QuerySubPayInfoResponse> {
    override fun onSucceed(result: QuerySubPayInfoResponse) {
        // When ASMUtils returns a handler for this key and index, it takes the call instead of the
        // code below.
        if (ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 1) != null) {
            ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 1).accessFunc(1, arrayOf<Any?>(result), this)
            return
        }
        if (result.result != 1) {
                return
        }
        if (queryType == 3) {
            // 类型 3:取 itemType 为 2 的设置项作为现金支付提示
            result.payDisplaySettingsList.forEach {
                if (it.itemType == 2) {
                    cacheBean.cashPayNotice = it.itemValue
                }
            }
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 2) != null) {
            ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 2).accessFunc(2, arrayOf<Any?>(error), this)
            return
        }
    }

}
