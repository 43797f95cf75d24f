/*
 * Wraps an optional callback so that only result 0 reaches it as success. Any other result arrives
 * as onFailed with an SOTPError of code 1 carrying resultMessage.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.foundation.server.service.SaveUsedCardResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

class SaveNewCardDecorator(val resultCallback: PaySOTPCallback<SaveUsedCardResponse>?
) : PaySOTPCallback<SaveUsedCardResponse> {

    override fun onSucceed(response: SaveUsedCardResponse) {
        if (response.result == 0) {
            resultCallback?.onSucceed(response)
        } else {
            resultCallback?.onFailed(SOTPClient.SOTPError(1, response.resultMessage))
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // Errors pass through unchanged. With no resultCallback, both methods do nothing.
        resultCallback?.onFailed(error)
    }
}
