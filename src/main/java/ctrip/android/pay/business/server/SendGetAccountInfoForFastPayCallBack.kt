/*
 * Maps an account-info response for the fast-pay flow onto the shared PayAccountInfoModel. Only
 * the flags selected by opBitMap bits 2 and 4 are updated, and hasRequestSucceed marks the
 * outcome. Both a nonzero result and a transport error end in onFailed, which sets
 * hasRequestSucceed to false and logs a fail trace.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.business.common.model.PayAccountInfoModel
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse
import ctrip.android.pay.foundation.server.service.UnifiedGetAccountInfoRequest
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.business.comm.SOTPClient

class SendGetAccountInfoForFastPayCallBack(val request: UnifiedGetAccountInfoRequest, val payAccountInfoModel: PayAccountInfoModel,
                                           val logTraceViewModel: LogTraceViewModel) : PaySOTPCallback<GetAccountInfoResponse> {

    override fun onSucceed(response: GetAccountInfoResponse) {
        if (response.result != 0) {
            // The null error only reaches onFailed, which ignores its argument.
            onFailed(null)
            return
        }
        response.apply {
            // 处理支付信息
            if (this.accountInfoModel != null) {
                // 处理是否已设置密码
                if ((request.opBitMap and 2) == 2) {
                    // Checked only if opBitMap has bit 2. For example, opBitMap 2 and statusBitMap
                    // 0 yield false, while statusBitMap 1 yields true.
                    payAccountInfoModel.hasSetTicketPassword =
                            (this.accountInfoModel.statusBitMap and 1) == 1
                }

                // 处理是否有开通指纹支付
                if ((request.opBitMap and 4) == 4) {
                    // 指纹态以及是否开通
                    if ((this.accountInfoModel.statusBitMap and 2) == 2) {
                        payAccountInfoModel.hasOpenFingerPay = true
                        // The token is stored only together with an open fingerprint state, when
                        // statusBitMap has bit 2.
                        payAccountInfoModel.payToken = this.payToken
                    } else {
                        // payToken is not cleared here, so a value from an earlier call survives.
                        payAccountInfoModel.hasOpenFingerPay = false
                    }
                }

                // This is skipped entirely when accountInfoModel is null, so hasRequestSucceed
                // keeps its previous value.
                payAccountInfoModel.hasRequestSucceed = true

                PayLogTraceUtil.logTrace(logTraceViewModel, "o_pay_sendGetAccountInfo_31001501_success")
            }
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payAccountInfoModel.hasRequestSucceed = false
        PayLogTraceUtil.logTrace(logTraceViewModel, "o_pay_sendGetAccountInfo_31001501_fail")
    }
}
