/*
 * Handles the extended-data search response in one of two modes. With an IncrementDataCallback it
 * hands the server texts back. Without one, it writes the data list into the payment database
 * tagged with serverVersion.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.increment.IncrementDataCallback
import ctrip.android.pay.business.increment.IncrementDataUtil
import ctrip.android.pay.foundation.server.service.ExtendDataSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.comm.SOTPClient

class SendGeExtendDataSearchCallBack(val callback : IncrementDataCallback?,
                                     val serverVersion : Int) : PaySOTPCallback<ExtendDataSearchResponse> {

    override fun onSucceed(response: ExtendDataSearchResponse) {
        // 有回调时直接回传服务端文案，否则在成功时写入数据库
        if (callback != null) {
            // This path never checks response.result, so the callback gets whatever is built from
            // datasList.
            callback.callback(IncrementDataUtil.getAllTextsFromServer(response.datasList))
        } else {
            if (response.result != 0)  {
                // A nonzero result skips the database write, keeping the stored data and version.
                return
            }
            PaymentDBUtil.updateExtendData(response.datasList, serverVersion)
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (callback != null) {
            // Without a callback a failure changes nothing.
            callback.callback(null)
        }
    }
}
