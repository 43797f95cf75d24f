/*
 * Requests account info through PayBusinessSOTPClient.sendGetAccountInfo and sends the same
 * request again from the failure callback. The method and both callback methods first ask
 * ASMUtils.getInterface for an interface under their key and index. When one is returned, its
 * accessFunc gets the index, the arguments and the receiver, and the local body is skipped.
 */
package ctrip.android.pay.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.model.PayAccountInfoModel
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.comm.SOTPClient

class PayTypeFramentNetwork(
        private val ctripBaseActivity: CtripBaseActivity?,
        private val logTraceViewModel: LogTraceViewModel?,
        private val ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?,
        private val payAccountInfoModel: PayAccountInfoModel?,
        private val payOrderCommModel: PayOrderCommModel?
){
    /**
     * Counts failed requests on this instance, shared by the first call and every retry it starts.
     */
    private var mCount = 0

    fun sendWithoutLoadingGetAccountInfoService() {
        if(ASMUtils.getInterface("726b2712e17a0fbbbde3e842698f9d33",1)!=null){
            ASMUtils.getInterface("726b2712e17a0fbbbde3e842698f9d33",1).accessFunc(1, arrayOf(), this);
            return ;
        }
        // The activity, trace model and device info model must be present; the account info and
        // order models are passed on even when null.
        if (ctripBaseActivity == null || logTraceViewModel == null || ctripPaymentDeviceInfosModel == null ) {
            return
        }

        PayBusinessSOTPClient.sendGetAccountInfo(logTraceViewModel, ctripPaymentDeviceInfosModel, payAccountInfoModel, true, object : PaySOTPCallback<GetAccountInfoResponse> {
            override fun onSucceed(response: GetAccountInfoResponse) {
                if(ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de",1)!=null){
                    ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de",1).accessFunc(1, arrayOf(response), this);
                    return ;
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                if(ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de",2)!=null){
                    ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de",2).accessFunc(2, arrayOf(error), this);
                    return ;
                }
                // Retry silently, up to three more attempts
                mCount ++
                if (mCount < 4) {
                    // The retry goes back through the hook check and the null guard above before
                    // it sends again.
                    sendWithoutLoadingGetAccountInfoService()
                }
            }
        }, null, payOrderCommModel)
    }

}
