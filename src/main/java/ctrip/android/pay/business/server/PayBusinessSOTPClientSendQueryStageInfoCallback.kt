/*
 * Copies a stage-info query reply into the caller's StageInfoModel, but only when response.result
 * is 0; any other result, and onFailed, leave the model untouched. currentStatus is reset to 0 and
 * then ORed with the reply's status, so it ends equal to that value, and its bits gate what else
 * is copied. Bit 1 copies the currency, the balance and a cloned stage list, plus the coupon lists
 * unless isFastPay. A calType of "NORMAL" also takes the phone number and sets the load flags.
 * Identity and contract fields are copied whatever the status.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.business.utils.TakeSpendUtils
import ctrip.android.pay.business.viewmodel.StageInfoModel
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.service.CommonQueryStageRequest
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.comm.SOTPClient
import ctrip.business.util.ListUtil

class PayBusinessSOTPClientSendQueryStageInfoCallback(private val stageInfoModel: StageInfoModel, private val stageRequest: CommonQueryStageRequest, private val isFastPay: Boolean) : PaySOTPCallback<StageInfoQueryServiceResponse> {
    override fun onSucceed(response: StageInfoQueryServiceResponse) {
        if (response.result != 0) {
            return
        }
        stageInfoModel.currentStatus = 0
        stageInfoModel.currentStatus = stageInfoModel.currentStatus or response.currentStatus

        if (CtripPayInit.isSupportSMSVerifyWithTakeSpend()) {
            // For example, a currentStatus of 5 sets shouldSMSVerify true and a status of 1 sets
            // it false; when the init switch is off, the field keeps its earlier value.
            stageInfoModel.shouldSMSVerify = stageInfoModel.currentStatus and 0x4 == 0x4
        }
        if ("NORMAL".equals(stageRequest.calType)) {
            stageInfoModel.payPhone = response.mobilephone
        }


        if ((stageInfoModel.currentStatus and 1) == 1) {
            stageInfoModel.payCurrency = response.payCurrency
            stageInfoModel.payBalance = response.payBalance
            stageInfoModel.stageInformationList = ListUtil.cloneList(response.stageInfoList)

            if (!isFastPay) {
                // allCoupons must be assigned first because the selected coupons and the default
                // recommendation are both derived from it.
                stageInfoModel.allCoupons = ListUtil.cloneList(ArrayList(response.couponInfoList))
                stageInfoModel.coupons = ArrayList(TakeSpendUtils.searchSelectedFncCouponInfoModel(stageInfoModel.allCoupons))
                stageInfoModel.recommendCouponInfoModel = TakeSpendUtils.searchDefaultRecommendFncCouponInfoModel(stageInfoModel.allCoupons)
            }

            if ("NORMAL" == stageRequest.calType) {
                stageInfoModel.hasLoadedStageAgo = true
                stageInfoModel.isFirstLoad = true
            } else {
                stageInfoModel.isFirstLoad = false
            }
        }

        stageInfoModel.userName = response.userName
        stageInfoModel.verifySerialNo = response.verifySerialNo
        stageInfoModel.cid = response.cid
        stageInfoModel.contractMobile = response.contractMobile
        stageInfoModel.contractIdentityCode = response.contractIdentityCode
        stageInfoModel.contracUserName = response.contracUserName
        stageInfoModel.pID = response.pID
        stageInfoModel.idCardWithMask = response.idCardNo
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {

    }
}
