/*
 * Handles the bank-data search reply by sorting the returned bank list with SortByDataVersion,
 * converting it through HandleIncrementData for the request's dataType, and reporting to the
 * optional handler. A non-empty converted list stores its size in the LoadCacheBean singleton and
 * posts message 16. An empty list or a failed call posts message 1 instead.
 */
package ctrip.android.pay.business.server

import android.os.Handler
import android.os.Message

import ctrip.android.basebusiness.pagedata.LoadCacheBean
import ctrip.android.pay.business.db.SortByDataVersion
import ctrip.android.pay.business.increment.HandleIncrementData
import ctrip.android.pay.foundation.server.service.BankDataSearchRequest
import ctrip.android.pay.foundation.server.service.BankDataSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.comm.SOTPClient

import java.util.Collections

class PayBusinessSOTPClientSendGetBankDataSearchCallback(private val handler: Handler?, private val request: BankDataSearchRequest) :
        PaySOTPCallback<BankDataSearchResponse> {
    override fun onSucceed(response: BankDataSearchResponse) {
        // The sort works in place on the response list, so the converter receives it already
        // ordered.
        Collections.sort(response.bankList, SortByDataVersion())
        val list = HandleIncrementData.convertDebitIncrementData(response.bankList, request.dataType)
        if (list.size > 0) {
            LoadCacheBean.getInstance().depositCardCount = list.size
            if (handler != null) {
                val newmsg = Message.obtain()
                newmsg.what = 16  //发给handle通知
                handler.sendMessage(newmsg)
            }
            // Returning here stops a non-empty result from also sending message 1; the count is
            // cached even when handler is null.
            return
        }
        handler?.sendEmptyMessage(1)
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        handler?.sendEmptyMessage(1)
    }
}
