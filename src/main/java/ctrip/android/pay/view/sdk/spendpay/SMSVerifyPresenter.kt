/*
 * Drives the SMS verification step of a spend-payment flow on top of BaseSMSRichVerifyPresenter.
 * The CtripPayInit.isSupportSMSVerifyWithTakeSpend switch controls both sending and checking. When
 * it is off, codes are requested through the risk service and checked by requestCheckSmsCode. When
 * it is on, codes are requested through the take-spend path using the cached phone and order, and
 * an entered code is written into the subtype and handed to the view callback. submit allows
 * verification only after local validation and a network check pass, and the logging overrides
 * record page views and submits under fixed keys.
 */
package ctrip.android.pay.view.sdk.spendpay

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.BaseSMSRichVerifyPresenter
import ctrip.android.pay.business.risk.GetVerificationCodeRequest
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.presenter.IVCodeClearable
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil

class SMSVerifyPresenter(
        val mCacheBean: PaymentCacheBean?,
        requestInfo: RiskSubmitRequestInfo?,
        subType: RiskSubtypeInfo?) : BaseSMSRichVerifyPresenter<IMultiVerifyView>(requestInfo, subType), IVCodeClearable {

    private var isHome = true
    private var mRemoveAllHalfFragment = true

    /**
     * mRemoveAllHalfFragment is never reassigned, so this always calls remove(false).
     */
    override fun removeAllHalfFragment() {
        view?.remove(!mRemoveAllHalfFragment)
    }

    override fun onAttach() {
        // This is set before super.onAttach() so the base attach runs with the home flag already
        // in place.
        mIsHome = isHome
        super.onAttach()
        setOKOnClickListener("c_pay_show_otp_loan_pay_submit")
        setCloseOnClickListener("c_pay_show_otp_loan_pay_cancel")
        trackPage()
    }

    /**
     * pv标记
     */
    private fun trackPage() {
        PayLogTraceUtil.logPage(logModel, "pay_show_otp_risk")
    }


    /**
     * 重写记录日志function
     * @param type 标记是否为submit事件
     */
    override fun recordLogCode(type: String) {
        // submit passes "_submit", so submits are logged as codes, while an empty type logs a page
        // view under the same key.
        if (StringUtil.isEmpty(type)) {
            PayLogTraceUtil.logPage(logModel, "pay_sms_verification_loanpay_new")
        } else {
            PayLogTraceUtil.logCode(logModel, "pay_sms_verification_loanpay_new")
        }
    }

    override fun submit(s: String?) {
        recordLogCode("_submit")
        // checkData returns an error message, or an empty one when the input passes, and the
        // network is checked only after that.
        val commit = checkData(s)
        if (!StringUtil.emptyOrNull(commit)) {
            CommonUtil.showToast(commit)
        } else if (!NetworkStateUtil.checkNetworkState()) {
            CommonUtil.showToast(getString(R.string.pay_network_not_available))
        } else {
            paymentVerify(s)
        }
    }

    private fun paymentVerify(s: String?) {
        if (!CtripPayInit.isSupportSMSVerifyWithTakeSpend()) {
            // This is the server-check path, and s is asserted non-null here.
            requestCheckSmsCode(s!!, 1)
        } else {
            // The take-spend path marks risk control as passed and stores the raw code without
            // checking it here, and the caller receives the updated subtype through the view
            // callback.
            getSubType()?.let { it.riskCtrlPassed = true }
            getSubType()?.let { it.verifyCodeFromInput = s }

            view?.callback()?.onResult(getSubType())
        }
    }

    override fun requestVerifyCode() {
        val fetchSmsCodeModel = PhoneVerifyCodeResultModel()
        if (!CtripPayInit.isSupportSMSVerifyWithTakeSpend()) {
            GetVerificationCodeRequest.getInstance(fetchSmsCodeModel, true)
                    .buildRequestToRisk(getRiskRequestInfo(), 1, getRiskRequestInfo()?.payToken)
                    .sendVerificationCodeService(FetchSmsCodeInterface(fetchSmsCodeModel))
        } else {
            // This uses the cached stage phone and order model, and a null cache bean passes nulls
            // into the request.
            GetVerificationCodeRequest.getInstance(fetchSmsCodeModel, true)
                    .buildRequestToTakeSpend(mCacheBean?.stageInfoModel?.payPhone,
                            0,
                            mCacheBean?.orderInfoModel?.payOrderCommModel)
                    .sendVerificationCodeService(FetchSmsCodeInterface(fetchSmsCodeModel))
        }

    }

    override fun clearReferenceID() {
        // The reference id is blanked rather than nulled, and nothing happens when there is no
        // subtype.
        getSubType()?.let { it.referenceID = "" }
    }

    override fun isUnified(): Boolean {
        return true
    }

    override fun handleLogCode() {
        // The trace is recorded only when the take-spend switch is on.
        if (CtripPayInit.isSupportSMSVerifyWithTakeSpend()) {
            PayLogTraceUtil.logTrace(logModel, "c_payNQH06")
        }
    }


}
