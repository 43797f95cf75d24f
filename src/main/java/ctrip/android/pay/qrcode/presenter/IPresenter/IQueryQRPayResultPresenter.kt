package ctrip.android.pay.qrcode.presenter.IPresenter

import ctrip.android.pay.qrcode.model.viewmodel.QueryQRRequestModel

/**
 * Asks whether the shown QR code has been paid.
 */
interface IQueryQRPayResultPresenter {
    /**
     * @param requestModel null builds the request from the page's request id and device info
     */
    fun queryQRPayResult(requestModel: QueryQRRequestModel? = null, isShowLoading: Boolean = false)
}
