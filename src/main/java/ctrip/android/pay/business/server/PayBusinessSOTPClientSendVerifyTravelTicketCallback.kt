/*
 * Records the outcome of a coupon verification call as a trace event and changes nothing else. The
 * zero-response key is logged only when result is true and resultCode is 0. A false result, any
 * other code, or a failed call all log the nozero key.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.comm.SOTPClient

/**
 * @Description: 优惠券核销回调
 ******/
class PayBusinessSOTPClientSendVerifyTravelTicketCallback: PaySOTPCallback<CustomerTicketVerifyResponse> {
    override fun onSucceed(response: CustomerTicketVerifyResponse) {
        if (response.result && response.resultCode == 0) {
            payLogTrace("o_pay_sendVerifyTravelTicket_zero_response", "", "", "", "", "")
        } else {
            payLogTrace("o_pay_sendVerifyTravelTicket_nozero_response", "", "", "", "", "")
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_sendVerifyTravelTicket_nozero_response", "", "", "", "", "")
    }

}
