/*
 * Drives the payment-result query for a shown payment code and reacts to its result codes.
 * queryQRPayResult builds a fresh QueryQRResultModel and hands it to QRCodeSOTPClient with
 * QueryQRPayResultInterface as the callback. The callback then reads that same model to finish on
 * success, or on failure to re-poll, regenerate the code, or open an SMS or password/fingerprint
 * verification. The verification confirm and cancel listeners feed back into queryQRPayResult or
 * risk(). The mutable flags mIsChecked, mIsRisk and mIsBackground carry state between these calls
 * and the lifecycle hooks.
 */
package ctrip.android.pay.qrcode.presenter

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.presenter.ILifeCyclePresenter
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.qrcode.component.QrCodeSelfVerifier
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.listener.IQRCodeCallback
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRResultModel
import ctrip.android.pay.qrcode.presenter.IPresenter.IQueryQRPayResultPresenter
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.android.pay.qrcode.util.QRCodeH5URL
import ctrip.android.pay.qrcode.util.QRData
import ctrip.android.pay.qrcode.util.getSplitAmounts
import ctrip.android.pay.qrcode.util.openUrl
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.NetworkStateUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * Works with the host only through callback and mQRCodeLooperPresenter, and stamps requestId on
 * every request built here and on every trace.
 */
class QueryQRPayResultPresenter(private val callback:IQRCodeCallback
                                ,private val mDeviceInfosModel:PayDeviceInformationModel
                                ,private val requestId:String
                                ,private val mQRCodeLooperPresenter: QRCodeLooperPresenter) :
    ILifeCyclePresenter,
    IQueryQRPayResultPresenter {

    /**
     * Replaced by a new instance on every query, including the no-network path; the failure
     * handler, risk() and the verifiers read fields from whichever instance was last created.
     */
    private var mQueryResultModel: QueryQRResultModel?=null
    /**
     * Set only by pwdOrFingerVerifier; result codes 21, 22 and 23 act on it, and stay silent
     * no-ops while it is null.
     */
    private var mVerifier:QrCodeSelfVerifier?=null
    /**
     * Either the SMS dialog or the fragment taken from mVerifier; onResume checks whether it is
     * visible, and code 24 clears its input.
     */
    private var mRiskFragment:QrCodeVerifyFragment?=null
    /**
     * True between onStop and the next onResume, so onResume reacts only when returning from the
     * background.
     */
    private var mIsBackground:Boolean = false

    /**
     * Set true when the user accepts the dialog for code 3 or 4, which adds 4 to the next
     * request's optType. It is cleared on success, on code 0 and on "give up" in the cancel
     * dialog.
     */
    private var mIsChecked = false

    /**
     * Set by codes 2 and 3 and consumed at code 0, which then regenerates the code instead of
     * resuming polling.
     */
    private var mIsRisk = false

    /**
     * 查询支付结果
     * @param requestModel 请求参数
     * @param isShowLoading 是否展示loading
     */
    override fun queryQRPayResult(requestModel: QueryQRRequestModel?,isShowLoading:Boolean) {
        // Without a host activity the query is skipped entirely, leaving the previous model in
        // place.
        if(this.callback.getHostActivity()==null) return
        // Offline, a blank model replaces the old one so later reads see no stale result code, and
        // the host is told to show its no-network state.
        if(!NetworkStateUtil.checkNetworkState()){
            mQueryResultModel = QueryQRResultModel()
            this.callback.noNetwork()
            return
        }

        CtripActionLogUtil.logTrace("o_pay_qrcode_queryQRPayResult", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG queryQRPayResult()")
        //创建模型
        mQueryResultModel = QueryQRResultModel()
        // A null requestModel means a plain polling query built from requestId and the device
        // info.
        val model = requestModel ?: getQueryQRRequestModel()
        // Adds to whatever optType the model already has: a confirmed SMS code (optType 1) after
        // accepting code 3 is sent as 5.
        if(mIsChecked)
            model.optType+=4
        mQueryResultModel?.apply {
            // The fragment manager is passed only when a loading indicator is wanted; polling
            // calls pass false and query without one.
            QRCodeSOTPClient.queryQRPayResult(model, this,QueryQRPayResultInterface()
                , if(isShowLoading)this@QueryQRPayResultPresenter.callback.getHostActivity()?.supportFragmentManager else null)
        }?:run { throw NullPointerException() }
    }

    /**
     * 获取请求Model
     */
    private fun getQueryQRRequestModel(): QueryQRRequestModel {
        // Always a new request, so confirm handlers start from a clean model holding only
        // requestId and device info.
        return QueryQRRequestModel().also {
            it.requestId = requestId
            it.passportInformationModel.touchPayInfoModel.deviceInfoModel = mDeviceInfosModel
        }
    }

    /**
     * 停止轮询
     */
    private fun stopLoops(){
        // Halts both the host's refresh loop and the looper's delayed post; every path that shows
        // a dialog or leaves the page calls it first.
        callback.stopRefreshLoop()
        mQRCodeLooperPresenter.stopPostDelayed()
    }

    /**
     * 风控
     */
    private fun risk(){
        // Only riskType 1 (SMS) and 2 (password or fingerprint) open a verification; any other
        // value, or no model, does nothing.
        when {
            mQueryResultModel?.riskType == 1 -> {
                showSmsDialog()
            }
            mQueryResultModel?.riskType == 2 -> {
                pwdOrFingerVerifier()
            }
            else -> {
                return
            }
        }
    }

    /**
     * 支付密码或指纹认证
     */
    private fun pwdOrFingerVerifier() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_pwdOrFingerVerifier", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG pwdOrFingerVerifier()")
        // Price and merchant come from the current result's payDetail JSON and fall back to empty
        // text when it cannot be parsed.
        val data = getPriceAndMchname()

        // The second argument is true only while touchPayStatus is 0; code 23 sets it to 1, so a
        // verifier built afterwards gets false.
        mVerifier = QrCodeSelfVerifier(this.callback.getHostActivity() as FragmentActivity,
            mQueryResultModel?.touchPayInfoModel?.touchPayStatus == 0)
        mVerifier?.setPrice(data.first)
        mVerifier?.setMerchant(data.second)
        mVerifier?.setStyle(1)
        // Confirm uses optType 2, so blank input is treated as a fingerprint attempt and non-blank
        // input as a password.
        mVerifier?.setOnConfirmListener(clickConfirm(2))
        mVerifier?.setOnCancelListener(clickCancel())
        mVerifier?.verify()
        // Kept so onResume can test its visibility and code 24 can clear its input.
        mRiskFragment = mVerifier?.getVerifyFragment()
    }

    /**
     * 短信验证
     */
    private fun showSmsDialog() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_showSmsDialog", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG showSmsDialog()")

        // The phone number comes from the card named by the result's cardInfoId, as the host
        // resolves it.
        val mobile = callback.getCurrentQRCardInfoModel(mQueryResultModel!!.cardInfoId)?.mobile
        when {
            // With no phone number nothing is shown; polling was already stopped by the caller, so
            // the page stays idle until another event.
            mobile.isNullOrEmpty() -> {
                CtripActionLogUtil.logTrace("o_pay_qrcode_phonenull", "requestId= $requestId")
                payFileWritePaymentLog("QRCODE_TAG phone is null")
                return
            }
            else -> {
                val data = getPriceAndMchname()
                // A card with cardType 1 is sent as CCD, and every other value, including a
                // missing card, as DC.
                val tp = if (this@QueryQRPayResultPresenter.callback.getCurrentQRCardInfoModel(mQueryResultModel!!.cardInfoId)?.cardType == 1) {
                    PaymentCardTypeCategoryEnum.CCD
                }else {
                    PaymentCardTypeCategoryEnum.DC
                }
                val builder = QrCodeVerifyFragment.SmsVerifyBuilder(2).setPhone(mobile)
                val verifyBuilder = builder.setCardInfoId(mQueryResultModel!!.cardInfoId).
                    setCardTypeCategory(tp).setPrice(data.first).
                    setMerchant(data.second).
                    setOnConfirmListener(clickConfirm(1)).
                    setOnCancelListener(clickCancel())
                // A new fragment is made on each call and replaces the one kept in mRiskFragment;
                // it is shown only if the host still has a fragment manager.
                mRiskFragment = QrCodeVerifyFragment()
                mRiskFragment?.setViewData(verifyBuilder.build())
                callback.getHostActivity()?.supportFragmentManager?.let {
                    mRiskFragment?.show(it, QrCodeVerifyFragment.TAG)
                }
            }
        }
    }

    /**
     * 获取金额及商家名称
     */
    private fun getPriceAndMchname(): Pair<CharSequence, CharSequence> {
        // These defaults are returned unchanged if payDetail fails to parse.
        var price: CharSequence = ""
        var mchName: CharSequence = ""
        val jsonObj: JSONObject
        try {
            jsonObj = JSONObject(mQueryResultModel?.payDetail)
            val amount = jsonObj.optString("amount", "")
            // A blank or missing amount is shown as the plain text "0.00" with no currency sign.
            price = if (amount.isBlank()) {
                "0.00"
            } else {
                // getSplitAmounts' first piece is drawn in the larger style after the currency
                // sign, and the second follows after a dot.
                val data = getSplitAmounts(amount)
                CharsHelper.MultiSpanBuilder().append(getString(R.string.pay_rmb))
                    .appendAppearance(data[0], R.style.pay_text_28_151515)
                    .append(".${data[1]}").build()
            }
            mchName = jsonObj.optString("mchname", "")
        } catch (e: JSONException) {
            // On a parse error the trace records the message, and whatever price was built before
            // the failure is still returned.
            CtripActionLogUtil.logTrace("o_pay_qrcode_json_error_payDeatil", e.message)
        }
        return Pair(price, mchName)
    }

    /**
     * 返回监听
     */
    private fun clickCancel() = object : QrCodeVerifyData.OnCancelListener{
        // Returning true reports the cancel as handled here, and the leave dialog decides what
        // happens next.
        override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
            AlertUtils.showExcute(f,
                "",
                getString(R.string.pay_qrcode_leave_tip),
                getString(R.string.pay_qrcode_continue_pay),
                getString(R.string.pay_qrcode_give_up),
                "TAG_QRCODE_PAGE_BACK",
                false,
                false,
                false,
                {
                    // "Continue" re-runs risk(), which reopens the matching verification based on
                    // the current riskType.
                    risk()
                },
                {
                    // "Give up" drops the scanned codes, requests a fresh code and clears the
                    // pending confirmation so the next optType is not raised by 4.
                    QRData.scanCodeList.clear()
                    callback.generateQRCode(null, true)
                    mIsChecked = false
                })
            return true
        }
    }

    /**
     * 确认监听
     */
    private inner class clickConfirm(val optType:Int) : QrCodeVerifyData.OnConfirmListener {
        /**
         * Returns false after starting a new query with loading shown; optType 1 carries an SMS
         * code and 2 carries a password or fingerprint token.
         */
        override fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean {
            val model = getQueryQRRequestModel()
            when(optType){
                1->{
                    // An SMS confirm without a code throws instead of sending an empty vcode.
                    model.vcode = data?:throw NullPointerException()
                }
                2->{
                    when {
                        // Blank input means fingerprint: the token is encoded from the last
                        // result's payToken, or from null when there is no such token.
                        data == null || data.isBlank() -> model.passportInformationModel.touchPayInfoModel.token =
                            FingerSecurityUtil.getEncodedToken(if(mQueryResultModel != null && mQueryResultModel?.touchPayInfoModel != null) mQueryResultModel?.touchPayInfoModel?.payToken else null)
                        else -> {
                            model.passportInformationModel.password = data
                        }
                    }
                }
            }
            // Set before queryQRPayResult, which may still add 4 if the user had accepted a
            // confirmation dialog.
            model.optType = optType
            queryQRPayResult(model,true)
            return false
        }
    }

    inner class QueryQRPayResultInterface :PaySOTPCallback<QueryUnionPayQRCodeResponse> {
        override fun onSucceed(response: QueryUnionPayQRCodeResponse) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_310_success", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 310 bussinessSuccess()")
            // Success ends every pending flow: the confirmation flag is reset, polling stops and
            // the verifier is told to update its status.
            mIsChecked = false
            stopLoops()
            mVerifier?.updateVerificationStatus()
            // Stored before the activity checks, so it is recorded even when the page is already
            // finishing.
            QRData.paySuccessInfo = mQueryResultModel!!.payDetail
            if(callback.getHostActivity()!=null){
                if(callback.getHostActivity()?.isFinishing==true) return
                // Opens the success page, then closes this activity and clears the scanned codes,
                // in that order.
                openUrl(callback.getHostActivity(), QRCodeH5URL.PAY_SUCCESS_URL, "", false)
                callback.getHostActivity()?.finishCurrentActivity()
                QRData.scanCodeList.clear()
            }

        }

        override fun onFailed(paramSOTPError: SOTPClient.SOTPError?) {

            CtripActionLogUtil.logTrace("o_pay_qrcode_310_fail", "requestId=$requestId rc=${mQueryResultModel?.resultCode}")
            payFileWritePaymentLog("QRCODE_TAG 310 bussinessFail() resultCode ${mQueryResultModel?.resultCode} mQueryResultModel?.pollingInterval ${mQueryResultModel?.pollingInterval}")
            // With no host activity nothing is handled, and the looper interval is not updated.
            if(callback.getHostActivity()==null) return
            // The server interval is multiplied by 1000 before being passed on; an interval of 5
            // becomes 5000. This runs before the switch, so it applies to any later restart of the
            // looper.
            mQRCodeLooperPresenter.updateMillis(mQueryResultModel?.let { it.pollingInterval * 1000L }?:throw NullPointerException())
            when (mQueryResultModel?.resultCode) {
                // 刷新二维码
                11 -> {
                    // The result model is left as is, and the new code comes from the host.
                    stopLoops()
                    QRData.scanCodeList.clear()
                    callback.generateQRCode()
                }
                // 风控验证
                2 -> {
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_risk", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                    payFileWritePaymentLog("QRCODE_TAG 310 risk")
                    mIsRisk = true
                    stopLoops()
                    // Stops polling first; risk() then picks SMS or password/fingerprint from
                    // riskType.
                    risk()
                }
                // 风控提示
                3 -> {
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_risk", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                    payFileWritePaymentLog("QRCODE_TAG 310 risk")
                    AlertUtils.showExcute(callback.getHostActivity() as FragmentActivity,
                        "",
                        mQueryResultModel?.resultMsg,
                        getString(R.string.pay_normal_submit),
                        getString(R.string.pay_qrcode_give_up),
                        "TAG_QRCODE_PAGE_BACK",
                        false,
                        false,
                        {
                            // Accepting marks the next request as confirmed (optType plus 4)
                            // before reopening verification.
                            mIsChecked = true
                            risk()
                        },
                        {
                            QRData.scanCodeList.clear()
                            callback.generateQRCode(null, true)
                        })
                    mIsRisk = true
                    stopLoops()
                }
                // 需要确认
                4 -> {
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_need_check", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                    AlertUtils.showExcute(callback.getHostActivity() as FragmentActivity,
                        "",
                        mQueryResultModel?.resultMsg,
                        getString(R.string.pay_normal_submit),
                        getString(R.string.pay_qrcode_give_up),
                        "TAG_QRCODE_PAGE_BACK",
                        false,
                        false,
                        {
                            // Unlike code 3, accepting re-queries directly, without verification,
                            // using a fresh request with loading shown.
                            mIsChecked = true
                            queryQRPayResult(getQueryQRRequestModel(),true)
                        },
                        {
                            QRData.scanCodeList.clear()
                            callback.generateQRCode(null, true)
                        })
                    payFileWritePaymentLog("QRCODE_TAG 310 need check")
                    stopLoops()
                }
                // 密码锁定
                21 -> {
                    mVerifier?.handlePwdLocked(mQueryResultModel?.resultMsg?:"")
                }
                // 密码错误
                22 -> {
                    mVerifier?.handlePwdError(mQueryResultModel?.resultMsg?:"")
                }
                // 指纹验证失败
                23 -> {
                    // Marks fingerprint as unusable in the current result before the verifier
                    // handles the failure.
                    mQueryResultModel?.touchPayInfoModel?.touchPayStatus = 1
                    mVerifier?.handleVerifyFail()
                }
                // 提示信息
                24 -> {
                    // The user stays in the open verification with cleared input and sees the
                    // server message.
                    mRiskFragment?.clearInput()
                    CommonUtil.showToast(mQueryResultModel?.resultMsg)
                }
                0 -> {
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_rc0", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                    payFileWritePaymentLog("QRCODE_TAG 310 rc 0")
                    mIsChecked = false
                    // After a risk flow, a pending result restarts with a new code and fingerprint
                    // turned off in the verifier; otherwise polling simply resumes.
                    if(mIsRisk){
                        mIsRisk = false
                        mVerifier?.willUseFingerPay=false
                        CtripActionLogUtil.logTrace("o_pay_qrcode_310_rc0_generateQRCode", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                        payFileWritePaymentLog("QRCODE_TAG 310 rc 0 generateQRCode()")
                        callback.generateQRCode(null, false, true)
                    }else
                        mQRCodeLooperPresenter.startPostDelayed()
                }
                else -> {
                    // Any result code not handled above is shown as a network problem.
                    callback.noNetwork()
                }
            }
        }
    }

    override fun onResume() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_311_onResume", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 311 onResume()")
        if(mIsBackground) {
            mIsBackground = false
            // Coming back from the background during an SMS or password/fingerprint flow whose
            // fragment is missing or hidden requests a new code instead of restoring the
            // verification.
            if((mQueryResultModel?.riskType == 2||mQueryResultModel?.riskType == 1)&&(mRiskFragment==null||mRiskFragment!=null && !mRiskFragment!!.isVisible)) {
                CtripActionLogUtil.logTrace("o_pay_qrcode_311_onResume_riskgenerateQRCode", "requestId= $requestId")
                payFileWritePaymentLog("QRCODE_TAG 311 onResume() risk generateQRCode()")
                callback.generateQRCode(null, false, true)
            }
        }
    }

    override fun onPause() {
        // Only logs; it changes no state.
        if(mQueryResultModel?.riskType == 2 && mVerifier?.willUseFingerPay == true){
            payFileWritePaymentLog("QRCODE_TAG 311 onPause() use finger")
        }
    }

    override fun onStop() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_311_onStop", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 311 onStop()")
        // Marks the page as backgrounded, which onResume checks and clears.
        mIsBackground = true
    }

    override fun onDestroy() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_311_onDestroy", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 311 onDestroy()")
        // Cleared so that a destroyed presenter is not treated as still being in the background.
        mIsBackground = false
    }

    companion object{
        private val QUERY_QRPAY_RESULT_SESSION = "QUERY_QRPAY_RESULT_SESSION"

    }

}
