/*
 * Drives the SMS risk-verification step: it sends entered codes to the server and reacts to both
 * code-sending and code-checking replies. Two inner callback classes share state with the
 * presenter through getSubType(), and that subtype object is what the view's callback finally
 * receives. requestCheckSmsCode picks the unified or legacy verify call through isUnified(), shows
 * loading through the view, and hands the reply to CheckSmsCodeInterface. FetchSmsCodeInterface
 * handles send replies by starting the countdown, updating referenceID and choosing between
 * clearing or resetting the SMS input.
 */
package ctrip.android.pay.business.common

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeResponse
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getString
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

/**
 * The request info and subtype given to the constructor are mutable fields that the accessors
 * below read and replace; subclasses supply isUnified and removeAllHalfFragment.
 */
open abstract class BaseSMSRichVerifyPresenter<V : IMultiVerifyView>(
    private var balanceRiskRequestInfo: RiskSubmitRequestInfo?,
    private var balanceSubTypeInfo: RiskSubtypeInfo?
) : BaseSMSVerifyPresenter<V>() {
    /**
     * Handles the check reply for one entered code, which is kept so it can be stored on success
     * or judged by length on failure.
     */
    inner class CheckSmsCodeInterface(private val smsCode: String) :
        PaySOTPCallback<CheckVerificationCodeResponse> {
        override fun onSucceed(payRequest: CheckVerificationCodeResponse) {
            // Whenever getInterface returns a handler for this key and index, the call goes to
            // accessFunc and the code below is skipped; the same pattern guards every method here.
            if (ASMUtils.getInterface("d82a046bbdb46d7b4983a318f03a7aff", 1) != null) {
                ASMUtils.getInterface("d82a046bbdb46d7b4983a318f03a7aff", 1)
                    .accessFunc(1, arrayOf(payRequest), this)
                return
            }
            // The pass flag and accepted code are written onto the shared subtype before it is
            // handed to the view callback.
            getSubType()?.riskCtrlPassed = true
            getSubType()?.verifyCodeFromInput = smsCode

            // The callback is read from the view first, then half fragments are removed, then the
            // result is delivered; a view that is not an IMultiVerifyView yields no callback and
            // nothing is delivered.
            var callBack = (view as? IMultiVerifyView?)?.callback()
            removeAllHalfFragment()
            callBack?.onResult(getSubType())
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (ASMUtils.getInterface("d82a046bbdb46d7b4983a318f03a7aff", 2) != null) {
                ASMUtils.getInterface("d82a046bbdb46d7b4983a318f03a7aff", 2)
                    .accessFunc(2, arrayOf(error), this)
                return
            }
            // On failure the subtype is marked as not passed, and the stored code is cleared so an
            // earlier value cannot stay behind.
            getSubType()?.riskCtrlPassed = false
            getSubType()?.verifyCodeFromInput = ""
            recordLogCode("_error")

            // The input is cleared only for codes of six or more characters, so a 6-character code
            // is cleared while a 4-character one stays in the field.
            if (smsCode.length >= 6) {
                clearSmsCode()
            }

            // A null error shows no toast, so the failure is then only logged.
            error?.let {
                CommonUtil.showToast(it.errorInfo)
            }
        }
    }

    /**
     * Handles the send-code reply; result, message and referenceID are read from the mResult
     * captured at construction, not from the response object.
     */
    inner class FetchSmsCodeInterface(private val mResult: PhoneVerifyCodeResultModel) :
        PaySOTPCallback<SendVerificationCodeResponse> {
        override fun onSucceed(payRequest: SendVerificationCodeResponse) {
            if (ASMUtils.getInterface("99f3a3db86cda6c66c4d1396649127a3", 1) != null) {
                ASMUtils.getInterface("99f3a3db86cda6c66c4d1396649127a3", 1)
                    .accessFunc(1, arrayOf(payRequest), this)
                return
            }
            // The countdown starts on every successful reply, before result is checked, so it also
            // runs when result is 4 or another error code.
            startCountdown()

            // When bit 0 of vCodeStatus is set (for example 3), referenceID is cleared; a
            // non-empty mResult.referenceID then overwrites it, so the clear only lasts when no
            // new ID arrives.
            if (payRequest.vCodeStatus.and(1) == 1) {
                getSubType()?.referenceID = ""
            }

            if (!StringUtil.emptyOrNull(mResult.referenceID))
                getSubType()?.referenceID = mResult.referenceID

            // Result 0 leaves the input alone, 4 only clears the entered code, and any other value
            // resets the whole SMS state; the last two both show the message.
            when (mResult.result) {
                0 -> { // success, nothing more to do
                }
                4 -> { // clear the entered code and show the message
                    clearSmsCode()
                    CommonUtil.showToast(mResult.reulstMessage)
                }
                else -> { // reset the sms state and show the message
                    resetSms()
                    CommonUtil.showToast(mResult.reulstMessage)
                }
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (ASMUtils.getInterface("99f3a3db86cda6c66c4d1396649127a3", 2) != null) {
                ASMUtils.getInterface("99f3a3db86cda6c66c4d1396649127a3", 2)
                    .accessFunc(2, arrayOf(error), this)
                return
            }
            // Uses the server's error text when present and the fixed retry message otherwise, and
            // then resets the SMS state.
            CommonUtil.showToast(error?.errorInfo ?: "发送失败，请重试")
            resetSms()
        }
    }

    /**
     * logModel is only built when request info is given; with null it keeps whatever value the
     * base class holds.
     */
    init {
        balanceRiskRequestInfo?.let {
            logModel = LogTraceViewModel(it.orderID, it.requestID, it.buzTypeEnum)
        }
    }

    abstract fun isUnified(): Boolean

    abstract fun removeAllHalfFragment()

    /**
     * Getters and setters for the two constructor values; requestCheckSmsCode and getPhoneNumber
     * read the fields directly and do not go through them.
     */
    protected fun getRiskRequestInfo(): RiskSubmitRequestInfo? {
        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 1) != null) {
            return ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 1)
                .accessFunc(1, arrayOf(), this) as RiskSubmitRequestInfo?
        }
        return balanceRiskRequestInfo
    }

    protected fun setRiskRequestInfo(riskRequestInfo: RiskSubmitRequestInfo?) {
        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 2) != null) {
            ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 2)
                .accessFunc(2, arrayOf(riskRequestInfo), this)
            return
        }
        balanceRiskRequestInfo = riskRequestInfo
    }

    protected fun getSubType(): RiskSubtypeInfo? {
        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 3) != null) {
            return ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 3)
                .accessFunc(3, arrayOf(), this) as RiskSubtypeInfo?
        }
        return balanceSubTypeInfo
    }

    protected fun setSubType(subType: RiskSubtypeInfo?) {
        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 4) != null) {
            ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 4)
                .accessFunc(4, arrayOf(subType), this)
            return
        }
        balanceSubTypeInfo = subType
    }

    /**
     * 设置标题内容
     */
    override fun setRootTitle() {

        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 5) != null) {
            ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 5).accessFunc(5, arrayOf(), this)
            return
        }
        (view as? IMultiVerifyView?)?.rootView?.titleView?.setTitle(
            getString(
                R.string.pay_riskctrl_title
            )
        )
    }

    /**
     * 获取手机号
     */
    override fun getPhoneNumber(): String? {
        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 6) != null) {
            return ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 6)
                .accessFunc(6, arrayOf(), this) as String?
        }
        // Returns null when no request info was given.
        return balanceRiskRequestInfo?.showPhoneNumber
    }

    override fun onAttach() {
        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 7) != null) {
            ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 7).accessFunc(7, arrayOf(), this)
            return
        }
        // The base attach runs first, and the risk-control title is set after it.
        super.onAttach()
        setRootTitle()
    }

    /**
     * 请求校验短信码结果
     */
    protected fun requestCheckSmsCode(verifyCode: String, seniorType: Int) {
        if (ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 8) != null) {
            ASMUtils.getInterface("4dce616ef7c4b90bb55af7968db426ad", 8)
                .accessFunc(8, arrayOf(verifyCode, seniorType), this)
            return
        }
        // Both branches pass the same code, request info, seniorType and callbacks, and differ
        // only in which client method sends them.
        if (isUnified()) {
            PayBusinessSOTPClient.verifyRiskCtrlCodeV2(
                verifyCode,
                balanceRiskRequestInfo,
                seniorType,
                CheckSmsCodeInterface(verifyCode),
                object : LoadingProgressListener {
                    // Loading is shown and hidden through the view, and is skipped when the view
                    // is not an IMultiVerifyView.
                    override fun showProgress() {
                        if (ASMUtils.getInterface("325be213757d7882490d80e12e83fa6f", 1) != null) {
                            ASMUtils.getInterface("325be213757d7882490d80e12e83fa6f", 1)
                                .accessFunc(1, arrayOf(), this)
                            return
                        }
                        (view as? IMultiVerifyView?)?.commonLoading(true)
                    }

                    override fun dismissProgress() {
                        if (ASMUtils.getInterface("325be213757d7882490d80e12e83fa6f", 2) != null) {
                            ASMUtils.getInterface("325be213757d7882490d80e12e83fa6f", 2)
                                .accessFunc(2, arrayOf(), this)
                            return
                        }
                        (view as? IMultiVerifyView?)?.commonLoading(false)
                    }
                }, null
            )
        } else {
            PayBusinessSOTPClient.verifyRiskCtrlCode(
                verifyCode,
                balanceRiskRequestInfo,
                seniorType,
                CheckSmsCodeInterface(verifyCode),
                object : LoadingProgressListener {
                    override fun showProgress() {
                        if (ASMUtils.getInterface("cee985ce50a0b8ff16f37937575a9db4", 1) != null) {
                            ASMUtils.getInterface("cee985ce50a0b8ff16f37937575a9db4", 1)
                                .accessFunc(1, arrayOf(), this)
                            return
                        }
                        (view as? IMultiVerifyView?)?.commonLoading(true)
                    }

                    override fun dismissProgress() {
                        if (ASMUtils.getInterface("cee985ce50a0b8ff16f37937575a9db4", 2) != null) {
                            ASMUtils.getInterface("cee985ce50a0b8ff16f37937575a9db4", 2)
                                .accessFunc(2, arrayOf(), this)
                            return
                        }
                        (view as? IMultiVerifyView?)?.commonLoading(false)
                    }
                }, null
            )
        }
    }
}
