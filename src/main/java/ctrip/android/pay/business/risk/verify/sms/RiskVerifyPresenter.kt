/*
 * Drives the SMS risk-verification view. On attach it passes the home flag to the base class, sets
 * up tracking on the OK and close buttons and logs the page. submit checks the code and the
 * network before asking the server to verify it, and requestVerifyCode asks the risk service to
 * send a new code. setHome must be called before onAttach to have any effect.
 */
package ctrip.android.pay.business.risk.verify.sms

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.common.BaseSMSRichVerifyPresenter
import ctrip.android.pay.business.risk.GetVerificationCodeRequest
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil

open class RiskVerifyPresenter(requestInfo: RiskSubmitRequestInfo?, subType: RiskSubtypeInfo?) : BaseSMSRichVerifyPresenter<IMultiVerifyView>(requestInfo, subType) {

    private var isHome = false

    override fun removeAllHalfFragment() {
        view?.remove(true)
    }

    override fun handleLogCode() {
        recordLogCode("_getsms")
    }

    override fun onAttach() {
        // Copied before super.onAttach, so the base class already holds the flag that setHome
        // stored.
        mIsHome = isHome

        super.onAttach()
        setOKOnClickListener("c_pay_show_otp_risk_submit")
        setCloseOnClickListener("c_pay_show_otp_risk_cancel")

        trackPage()
    }

    fun setHome(isHome:Boolean){
        this.isHome = isHome
    }


    /**
     * Open so a subclass can log its page under a different id.
     */
    open fun pageID(): String {
        return "pay_show_otp_risk"
    }

    private fun trackPage(){
        PayLogTraceUtil.logPage(logModel, pageID())
    }

    override fun recordLogCode(type: String) {
        // The prefix comes from the subtype's pay type; for example Credit with "_submit" gives
        // "pay_sms_verification_creditcard_new_submit". A null or unlisted type leaves an empty
        // prefix, so only the suffix is logged.
        val pageCode = when (getSubType()?.risk_PayType) {
            BasicPayTypeEnum.Wallet, BasicPayTypeEnum.Traval -> "pay_sms_verification_lipin_new"
            BasicPayTypeEnum.Credit -> "pay_sms_verification_creditcard_new"
            BasicPayTypeEnum.Cash -> "pay_sms_verification_cash_new"
            BasicPayTypeEnum.Third -> "pay_sms_verification_third_new"
            BasicPayTypeEnum.Guarantee -> "pay_sms_verification_guarantee_new"
            BasicPayTypeEnum.OtherFncExPayway -> "pay_sms_verification_loanpay_new"
            else -> ""
        }
        // An empty suffix is logged as a page view; any other suffix is logged as a code event.
        if (StringUtil.isEmpty(type))
            PayLogTraceUtil.logPage(logModel, pageCode + type)
        else
            PayLogTraceUtil.logCode(logModel, pageCode + type)
    }

    override fun submit(code: String?) {
        recordLogCode("_submit")
        val msg: String? = checkData(code)
        // A message from checkData wins over the network check, and only when both pass is the
        // code sent; code!! throws if code is null while checkData returned no message.
        if(!StringUtil.emptyOrNull(msg))
            CommonUtil.showToast(msg)
        else if(!NetworkStateUtil.checkNetworkState()) {
            CommonUtil.showToast(getString(R.string.pay_network_not_available))
        }else
            requestCheckSmsCode(code!!, 8)
    }

    override fun requestVerifyCode() {
        // The same model instance goes to the request and to FetchSmsCodeInterface, so both work
        // on one result object.
        val model = PhoneVerifyCodeResultModel()
        GetVerificationCodeRequest
            .getInstance(model, isUnified())
            .buildRequestToRisk(getRiskRequestInfo(), 8, getRiskRequestInfo()?.payToken)
            .sendVerificationCodeService(FetchSmsCodeInterface(model))
    }

    public override fun isUnified(): Boolean {
        // Always true, including for the request built in requestVerifyCode.
        return true
    }
}
