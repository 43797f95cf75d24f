/*
 * Builds and runs the SMS verification-code input row on the bank card page. Pressing the row's
 * obtain button records that a code was requested, collects card data through
 * IVerifyCardInfoCallback and hands it to IPaySmsCodePresenter. Results come back through the
 * ISmsViewRole object, which starts or resets the countdown, clears the code and forwards bank
 * errors and discount alerts to ISmsCodeCallback. The flags hasClickObtainSmsCode and
 * needResendObtainSmsCode track whether a code already sent still counts for the current card
 * data. setDatas must run before the button is used; otherwise the callbacks are null and nothing
 * is sent.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import android.widget.EditText
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IPaySmsCodePresenter
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.ISmsViewRole
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.view.SmsCodeView
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.common.util.CountdownClocks
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getString
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import java.util.concurrent.TimeUnit

class SmsCodeViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?,
        private val cardNoRequestFocusCallback: CtripDialogHandleEvent?, private val referenceId: String)
    : CardBaseViewHolder(context, logTraceViewModel) {

    private var mPaySmsCodePresenter: IPaySmsCodePresenter? = null
    private var mVerifyCardInfoCallback: IVerifyCardInfoCallback? = null
    private var mSmsCodeCallback: ISmsCodeCallback? = null

    private var mSmsCodeView: SmsCodeView? = null
    var hasClickObtainSmsCode: Boolean = false
    var needResendObtainSmsCode: Boolean = false

    override fun setDatas(vararg args: Any?) {
        // The verify callback must be at index 0 and the presenter at index 1; a missing, null or
        // wrong-typed argument throws here.
        mVerifyCardInfoCallback = args[0] as IVerifyCardInfoCallback
        mPaySmsCodePresenter = args[1] as IPaySmsCodePresenter
    }

    override fun initView(): View? {
        initSmsCode()
        return mSmsCodeView
    }

    override fun getView(): View? {
        return mSmsCodeView
    }

    override fun getContent(): String {
        // Spaces are removed from the entered value, and a missing view gives an empty string.
        return mSmsCodeView?.getEditTextValue()?.replace(" ", "") ?: ""
    }

    override fun getEditText(): EditText? {
        return mSmsCodeView?.getmEditText()
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        return null
    }

    override fun getEditMaxLength(): Int {
        return SMSCODE_LENGTH
    }

    fun setISmsCodeCallback(iSmsCodeCallback: ISmsCodeCallback?) {
        mSmsCodeCallback = iSmsCodeCallback
    }

    val smsCodeViewRole get() = smsCodeViewRoleImpl

    override fun clearContent() {
        mSmsCodeView?.clearEditText()
        mSmsCodeView?.isSelected = true
    }

    override fun isNotEditable(): Boolean {
        // If the view or its edit text is missing, the elvis treats the field as enabled, so this
        // returns false.
        return !(mSmsCodeView?.getmEditText()?.isEnabled ?: true)
    }

    private val smsCodeViewRoleImpl: ISmsViewRole = object : ISmsViewRole {
        override fun startCountdown() {
            mSmsCodeView?.startVerifyCodeTimer()
        }

        override fun getContext(): Context {
            return this@SmsCodeViewHolder.context
        }

        override fun resetCountdownImmediately() {
            // Both the button and the shared CountdownClocks are reset, so a later initSmsCode
            // does not find an unfinished clock and restart the timer.
            mSmsCodeView?.resetVerifyBtnImmediately()
            CountdownClocks.cancel()
        }

        override fun associateWithBank(msg: String?, bankCode: String?) {
            mSmsCodeCallback?.associateWithBankOnError(msg, bankCode)
        }

        override fun hideProgressCircle() {
            mSmsCodeView?.dissmissProgress()
        }

        override fun requestCardInputFocusIfNeeded() {
            cardNoRequestFocusCallback?.callBack()
        }

        // With true, the sent code is invalidated: both flags change so requireResendIfNeeded
        // returns false, and the presenter drops its reference ID.
        override fun clearSmsCode(isClearReferenceCode: Boolean) {
            this@SmsCodeViewHolder.clearContent()
            if (isClearReferenceCode) {
                hasClickObtainSmsCode = false
                needResendObtainSmsCode = true
                mPaySmsCodePresenter?.let { it.clearReferenceIDCallback() }
            }
        }


        override fun showDiscountAlert(msg: CharSequence?, discounts: ArrayList<PDiscountInformationModel>?) {
            mSmsCodeCallback?.showDiscountAlertHandler(msg, discounts, callback())
        }

        // When the alert is confirmed, the input and reference ID are cleared and a new code is
        // requested; a null from verifyCardInfos ends the handler before sending.
        private fun callback(): CtripDialogHandleEvent {
            return object : CtripDialogHandleEvent {
                override fun callBack() {
                    mSmsCodeView?.clearEditText()
                    mPaySmsCodePresenter?.let { it.clearReferenceIDCallback() }
                    sendVerifyCode(mVerifyCardInfoCallback?.verifyCardInfos(true) ?: return)
                }
            }
        }
    }

    private fun initSmsCode() {
        mSmsCodeView = SmsCodeView(context, getString(R.string.pay_verify_code)).apply {
            setFocusable(true)
            setFocusableInTouchMode(true)
            setEditTextEnable(true, false)
            setEditTextHint(R.string.pay_input_verify_code)
            setEditTextInputMaxLength(SMSCODE_LENGTH)
            setRightText(true, R.string.pay_sms_obtain)
            setRightTextClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onClickListener()
                }
            })
            updateLayoutParams()
            setEditTextClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    logTrace("c_pay_show_fill_in_bankcard_smscode")
                }
            })
        }
        /*
            判断当前是否已经触发了发送短信验证码流程
            1. 如果没有触发，则什么都不做；
            2. 如果已经触发过，启动计时器，让用户输入验证码；
         */
        if (!CountdownClocks.isFinished()) {
            // Only a non-blank referenceId restores the code-requested flags, but the timer
            // restarts either way.
            if (referenceId.isNotBlank()) {
                hasClickObtainSmsCode = true
                needResendObtainSmsCode = false
            }
            // The clock's millisecond value is cut to whole seconds and 2 is added; for example,
            // 45300 ms gives 45 and then 47 seconds.
            val fakeRemainSeconds = TimeUnit.MILLISECONDS.toSeconds(CountdownClocks.getCurrentTimeMillis()) + 2
            mSmsCodeView?.startVerifyCodeTimer(fakeRemainSeconds.toInt())
        }
    }

    /**
     * Returns true only when a code was requested and is still marked valid. It then shows a
     * toast, clears the input and resets hasClickObtainSmsCode, so an immediate second call
     * returns false.
     */
    fun requireResendIfNeeded(): Boolean {
        if (hasClickObtainSmsCode && !needResendObtainSmsCode) {
            CommonUtil.showToast(getString(R.string.pay_resend_sms_because_card_data_changed))
            clearContent()
            hasClickObtainSmsCode = false
            return true
        }
        return false
    }

    private fun onClickListener() {
        logTrace("c_pay_show_fill_in_bankcard_getsms")
        // The flags change before the card check, so the click is recorded even when
        // verifyCardInfos returns null and nothing is sent.
        hasClickObtainSmsCode = true
        needResendObtainSmsCode = false
        sendVerifyCode(mVerifyCardInfoCallback?.verifyCardInfos(true) ?: return)
    }

    private fun sendVerifyCode(bankCardPageModel: BankCardPageModel) {
        // The progress display stays until the role's hideProgressCircle dismisses it.
        mSmsCodeView?.showProgressVersionB()
        mSmsCodeView?.setEditTextHint(R.string.pay_input_verify_code)
        mPaySmsCodePresenter?.sendVerifyCodeCallback(bankCardPageModel)
    }

    companion object {
        /**
         * This limit sets both the edit text's input cap and the getEditMaxLength result.
         */
        private const val SMSCODE_LENGTH = 6
    }

}
