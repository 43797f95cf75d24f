package ctrip.android.pay.qrcode.listener

import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel

/**
 * Asks for a (new) QR code.
 */
interface IGenerateQRCode {
    /**
     * @param requestModel null builds the request from the page's request id and saved card
     * @param isNeedProgressLayoutGone true shows the loading dialog during the request
     * @param isShowGenerateTips true starts polling the pay result once the code shows
     */
    fun generateQRCode(requestModel: GenerateQRRequestModel? = null, isNeedProgressLayoutGone: Boolean = true, isShowGenerateTips: Boolean = true)
}
