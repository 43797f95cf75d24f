/*
 * Runs the SMS verification step of a card payment: it shows the masked phone number, sends and
 * counts down SMS codes, lets the user change the bound phone, and submits the payment with the
 * entered code. Two anonymous role objects adapt this presenter for its helpers: SmsSendPresenter
 * reports through mSmsViewRole, and LightCardPaymentPresenter reports through mSubmitPayViewRole.
 * Both helpers are created on first use and detached together in detachView. The card's
 * referenceID is the shared state: a blank value triggers an automatic send on attach and marks
 * the next submission as needing a resend. The CountdownClocks singleton lets a running countdown
 * continue when the page is shown again.
 */
package ctrip.android.pay.presenter

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.callback.IBindCardCallback
import ctrip.android.pay.bankcard.presenter.HandlePointPresenter
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.bankcard.callback.ISmsViewRole
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.common.util.CountdownClocks
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback
import ctrip.android.pay.business.risk.verify.sms.SmsButton
import ctrip.android.pay.business.utils.PayCallUtil
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.submit.LightCardPaymentPresenter
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.utils.RichVerificationHelper
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.NetworkStateUtil
import java.util.concurrent.TimeUnit

/**
 * Works on the same CreditCardViewPageModel that the payment flow uses, so changes to phoneNO,
 * referenceID and operateEnum are visible to the later payment request.
 */
class SmsVerificationOnPaymentPresenter(
    val mCacheBean: PaymentCacheBean? = null,
    private val mCardModel: CreditCardViewPageModel?
) : CommonPresenter<IMultiVerifyView>(), IVCodeClearable {
    /**
     * The helper presenters start as null and are built on first use; handlePoint and
     * submitPaymentWithoutVerifyCode keep their instances, while each SMS send creates a new
     * mSmsSendPresenter.
     */
    private var mHandlePointPresenter: HandlePointPresenter? = null
    private var mPayPresenter: LightCardPaymentPresenter? = null
    private var mSmsSendPresenter: SmsSendPresenter? = null

    /**
     * Lets SmsSendPresenter drive this screen's SMS button, input field and dialogs without a
     * reference to the view.
     */
    private val mSmsViewRole = object : ISmsViewRole {
        // Shows the bank prompt, whose event comes from the view callback for changing the pay
        // type, then removes every half-screen fragment so the prompt is the only UI left.
        override fun associateWithBank(msg: String?, bankCode: String?) {
            val event = view?.callback()?.callbackOfChangingPayType()
            PayCallUtil.showBankPrompt(
                view?.fragment?.activity,
                msg,
                bankCode,
                event,
                LogTraceViewModel(mCacheBean?.orderInfoModel?.orderID, mCacheBean?.requestID, mCacheBean?.busType)
            )
            removeHalfScreenAllFragment(view?.fragment?.fragmentManager)
        }

        // Called once a code has been sent. The button countdown starts, the flag is cleared so
        // the payment does not request another code, and the shared clock starts so
        // continueShowCountdownNum can resume the countdown later.
        override fun startCountdown() {
            view?.smsLoading(false)
            view?.contentView?.flSmsView?.startCountdown(false)
            mPayPresenter?.mNeedResendSmsCode = false
            CountdownClocks.start()
        }

        // Hiding the progress circle uses the full reset, so the button can be pressed again.
        override fun hideProgressCircle() {
            resetCountdownImmediately()
        }

        // Clears the typed code. When asked, it also drops the referenceID so the next payment
        // needs a fresh code.
        override fun clearSmsCode(isClearReferenceCode: Boolean) {
        view?.contentView?.inputAgency?.setText("")
        if (isClearReferenceCode) {
            clearReferenceID()
        }
    }

    override fun requestCardInputFocusIfNeeded() {
    }

    override fun showDiscountAlert(msg: CharSequence?, discounts: ArrayList<PDiscountInformationModel>?) {
        hideHalfHomeFragment(view?.fragment?.fragmentManager)
        view?.callback()?.showDiscountAlert(msg, discounts)
    }

    // The !! makes this throw a NullPointerException unless the view is attached and its fragment
    // has a context.
    override fun getContext(): Context = view?.fragment?.context!!

        // Restores the resend label, hides loading, resets the button and cancels the shared
        // clock. go2ModificationPhonePage calls it before sending a code to a new number.
        override fun resetCountdownImmediately() {
            resetSms(true)
        view?.contentView?.flSmsView?.reset()
        CountdownClocks.cancel()
    }
}

/**
 * Forwards payment callbacks from LightCardPaymentPresenter to the view's
 * RichVerificationCallback, and exposes the hosting fragment.
 */
private val mSubmitPayViewRole = object : LightCardPaymentPresenter.ViewRole {
    override fun callback(): RichVerificationCallback? = view?.callback()

    override val fragment: Fragment? get() = view?.fragment

    override fun pay(directPay: Boolean) {
        view?.callback()?.pay(directPay)
    }

    override fun calcPointAmount() {
        view?.callback()?.calcPointAmount()
    }
}

companion object {
    const val TAG_DIALOG_POINT: String = "sms.change.phone.dialog.point"
  }

  /**
   * hideLoading defaults to false, so the countdown-finished path only changes the label, while
   * cancel and reset paths also hide the loading state.
   */
  private fun resetSms(hideLoading: Boolean = false) {
      view?.contentView?.flSmsView?.setText(getString(R.string.pay_re_get_verify_code))
      if (hideLoading) {
          view?.smsLoading(false)
    }
}

/**
 * updateCardPhone runs before initViews because setSmsCodeSendReminder reads phoneNO to show the
 * masked number.
 */
override fun onAttach() {
    super.onAttach()
    mCacheBean?.let {
        PayLogTraceUtil.logPage(
            LogTraceViewModel(
                it.orderInfoModel.orderID,
                it.requestID,
                it.busType),
                "pay_show_otp"
            )
        }
        view?.rootView?.titleView?.setCloseSvgVisibility(View.VISIBLE)
        view?.rootView?.titleView?.setBackSvgShow(View.INVISIBLE)
        // The close icon closes the fragment and logs the cancel only when a cache bean exists.
        view?.rootView?.titleView?.setCloseSvgClickListener { view ->
            this.view?.fragment?.clickCloseIcon()
            mCacheBean?.let {
                PayLogTraceUtil.logCode(
                    LogTraceViewModel(
                        it.orderInfoModel.orderID,
                        it.requestID,
                        it.busType),
                    "c_pay_show_otp_cancel"
                )
            }
        }
        updateCardPhone()
        initViews()
    }

    private fun initViews() {
        view?.rootView?.titleView?.setTitle(getString(R.string.pay_verify_card_info))
        view?.contentView?.flModifyPhone?.visibility = View.VISIBLE
        // The verify code is read from the clicked view's tag; a tag that is not a String passes
        // null.
        view?.contentView?.tvOk?.setOnClickListener { view ->
        mCacheBean?.let {
            PayLogTraceUtil.logCode(
                LogTraceViewModel(it.orderInfoModel.orderID, it.requestID, it.busType),
                "c_pay_show_otp_submit"
            )
        }
        submitPayment(view?.tag as? String)
    }
    setSmsCodeSendReminder() // 动态短信码发送说明
    // The SmsButton moves through loading, countdown and cancel states and reports each one here.
    view?.contentView?.flSmsView?.setCallback(object : SmsButton.SmsSendCallback{
        // Each send recalculates points and builds a new SmsSendPresenter with the current
        // discount, so the request reflects the latest selection.
        override fun onStartLoading(smsButton: SmsButton?) {
            view?.callback()?.calcPointAmount()
            mSmsSendPresenter = SmsSendPresenter(
                view?.callback()?.getCurrentDiscount(), mCacheBean, mCardModel, mCardModel?.operateEnum)
            mSmsSendPresenter?.attachView(mSmsViewRole)
            mSmsSendPresenter?.sendSmsCode()
            view?.smsLoading(true)
        }

        // When the count reaches 0, the label goes back to the plain resend text. Otherwise the
        // count is appended, e.g. 45 gives the resend label followed by " 45s".
        override fun onCountdown(smsButton: SmsButton?, countdown: Int) {
            if (countdown == 0)
                resetSms()
            else {
                view?.contentView?.flSmsView?.let {
                    val resendTemp = getString(R.string.pay_re_get_verify_code) + " %ss"
                    it.setText(String.format(resendTemp, countdown))
                }
            }
        }

        override fun onCancel(smsButton: SmsButton?) {
            resetSms(true)
        }
    })

    // 触发发送短信码
    view?.contentView?.flSmsView?.setOnClickListener( object: View.OnClickListener {
        // Without network, only a toast appears and no loading starts; the reacquire event is
        // logged either way.
        override fun onClick(view: View?) {
            if (!NetworkStateUtil.checkNetworkState()) {
                CommonUtil.showToast(getString(R.string.pay_network_not_available_sms))
            }else{
                this@SmsVerificationOnPaymentPresenter.view?.contentView?.flSmsView?.startLoading()
            }
            mCacheBean?.let {
                PayLogTraceUtil.logCode(
                    LogTraceViewModel(
                        it.orderInfoModel.orderID,
                        it.requestID,
                        it.busType
                    ),
                    "c_pay_show_otp_reacquire"
                )
            }
        }
    })
    // A point dialog shown by handlePoint stops the phone change here.
    view?.contentView?.flModifyPhone?.setOnClickListener() { view ->
        payLogCode(
            "c_pay_show_otp_modifyphone",
            mCacheBean?.orderInfoModel?.orderID.toString(),
            mCacheBean?.requestID.toString(),
            mCacheBean?.busType.toString()
            )
        if (handlePoint())
            return@setOnClickListener

        // If the card policy bitmap is 0 and the phone is not already being updated, the server is
        // asked first. Otherwise the phone page opens directly.
        if (mCardModel?.selectCreditCard?.inputCtrl_UpdatePhone?.cardPolicySubBitMap == 0
            && mCardModel.operateEnum != PayCardOperateEnum.UPDATEPHONE)
            sendMobileModificationRequest()
        else
            modifySuccessfully(true)
    }
    sendSmsAutoIfNeeded()
}

/**
 * 没有referenceID时自动发送短信码
 * 如果检测到已有在倒计时的，只接显示数字
 */
private fun sendSmsAutoIfNeeded() {
    // A non-blank referenceID means a code was already sent, so only the remaining countdown is
    // shown. A blank one triggers a simulated click on the SMS button.
    val referenceID = mCardModel?.selectCreditCard?.referenceID
    if (!referenceID.isNullOrBlank()) {
        continueShowCountdownNum()
    }else{
        view?.contentView?.let {
            // The click is posted to the content view's queue, so it runs after attach finishes
            // instead of during it.
            it.post(object : Runnable{
                override fun run() {
                    it.flSmsView.callOnClick()
                }
            })
        }
    }
}

/**
 * Returns true when the shared clock is still running and the countdown was restored. The caller
 * here ignores the result.
 */
private fun continueShowCountdownNum():Boolean{
    return if (!CountdownClocks.isFinished()) {
        val diff = TimeUnit.MILLISECONDS.toSeconds(CountdownClocks.getCurrentTimeMillis())
        // Example: if getCurrentTimeMillis returns 30000, diff is 30 and the button restarts at
        // 32.
        val countdown = 2 + diff
        view?.contentView?.flSmsView?.startCountdown(countdown.toInt())
        true
    } else {
        false
    }
}

/**
 * The phone and code are copied into the cache bean's page model before paying. If that model is
 * null, no payment is sent, but the SMS strategy is still logged.
 */
fun submitPayment(verifyCode: String?) {
    mCacheBean?.cardViewPageModel?.let {
        it.selectCreditCard?.phoneNO = mCardModel?.selectCreditCard?.phoneNO
        it.verifyNo = verifyCode
        submitPaymentWithoutVerifyCode()
    }
    val needInputVerifyCode = !verifyCode.isNullOrBlank() // 用户需要输入验证码
    // The third argument is true only when a pay presenter exists and its resend flag is false, so
    // before the first submission it is false.
    CardUtil.logSmsStrategy(true, needInputVerifyCode, mPayPresenter?.mNeedResendSmsCode == false)
}

fun submitPaymentWithoutVerifyCode() {
    // The pay presenter is created once and reused on later submissions.
    if (mPayPresenter == null) {
        mPayPresenter = LightCardPaymentPresenter(mCardModel?.selectCreditCard, mCacheBean)
        mPayPresenter!!.attachView(mSubmitPayViewRole)
    }
    mPayPresenter!!.also {
        // The flag is recomputed on every submission: a blank referenceID means a new code is
        // required.
        it.mNeedResendSmsCode = mCardModel?.selectCreditCard?.referenceID.isNullOrBlank()
        // If pay() accepts the request, a loading state shows. If it refuses and a new code is
        // needed, the input is cleared.
        if (it.pay()) {
            view?.commonLoading(true)
        } else if (mPayPresenter!!.mNeedResendSmsCode) {
            view?.contentView?.clearText()
        }
    }
}

/**
 * Builds the hint from grey text, the phone number with stars from PayUtil.showStarForPhoneNO, and
 * more grey text.
 */
private fun setSmsCodeSendReminder() {
    view?.contentView?.let {
        val statement = CharsHelper.MultiSpanBuilder().
            appendForegroundColor(getString(R.string.pay_verify_phone_number_with_sending_sms_code_1), R.color.pay_color_666666).
            appendSpace().
            appendForegroundColor(PayUtil.showStarForPhoneNO(mCardModel?.selectCreditCard?.phoneNO), R.color.pay_color_333333).
            appendSpace().
            appendForegroundColor(getString(R.string.pay_verify_phone_number_with_sending_sms_code_2), R.color.pay_color_666666)
            .build()
            it.setStatement(statement)
        }
    }

    /**
     * Shown after a phone change; it uses the spaced full number from formatPhone instead of the
     * masked one.
     */
    private fun setPhoneModifiedReminder() {
        view?.contentView?.let {
            val statement: CharSequence? = CharsHelper.MultiSpanBuilder().
            appendForegroundColor(getString(R.string.pay_verify_phone_number_modify_success), R.color.pay_color_666666).
            appendSpace().
            appendForegroundColor(formatPhone(), R.color.pay_color_333333).
            build()
            it.setStatement(statement)
        }
    }

    private fun sendMobileModificationRequest() {
        val cacheBean = mCacheBean
        val cardViewPageModel = mCardModel
        // Nothing happens when the cache bean or card model is missing. Otherwise the modify-phone
        // loading shows until the SOTP callback returns.
        if (cacheBean != null && cardViewPageModel != null) {
            view?.modifyPhoneLoading(true)
            val requestModel = UsedCardSecondRoutePresenter.getCardSecondRouteModel(cacheBean)
            val cardModel = cacheBean.selectPayInfo.selectCardModel
            PaymentSOTPClient.sendUsedCardSecondRequest(requestModel, cardModel, "", false, false,
                object : PaySOTPCallback<UsedCardSecondResponse> {
                    // The server accepted the request, so modifySuccessfully(false) lets the
                    // verification rules decide the next page.
                    override fun onSucceed(response: UsedCardSecondResponse) {
                        view?.modifyPhoneLoading(false)
                        modifySuccessfully(false)
                    }

                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        view?.modifyPhoneLoading(false)
                        CommonUtil.showToast(getString(R.string.pay_foundation_net_error_to_retry))
                    }
                }, "")
        }
    }

    /**
     * Builds the HandlePointPresenter once and returns its decision. Its dialog event clears the
     * input, and it always reports points as unchecked.
     */
    private fun handlePoint(): Boolean{
        if (mHandlePointPresenter == null)
            mHandlePointPresenter = HandlePointPresenter(
                view?.fragment,
                object : CtripDialogHandleEvent {
                    override fun callBack() {
                        view?.contentView?.clearText()
                    }
                },
                object : IBindCardCallback {
                    override fun getIsPointChecked(): Boolean = false

                    override fun onBindCardSuccess(currentCard: CreditCardViewItemModel?) {
                        view?.callback()?.onBindCardSuccess(currentCard)
                    }
                }
            )
        return mHandlePointPresenter!!.handlePoint(mCacheBean, view?.callback()?.pointUsed(), mCardModel?.selectCreditCard)
    }

    private fun modifySuccessfully(modifyDirectly: Boolean) {
        // The operate type is updated first, because needJump2SmsVerificationPage reads it below.
        setOperateEnum(mCardModel?.selectCreditCard)
        var needMultiVerify = true
        if (modifyDirectly)
            needMultiVerify = false
        else{
            val enum = mCardModel?.operateEnum
            if(RichVerificationHelper.needJump2SmsVerificationPage(enum, mCardModel?.selectCreditCard, false))
                needMultiVerify = false
        }
        // If the helper decides multi-verification is needed, it opens with the fragment's content
        // height, or 0 when unknown, and nothing happens without a callback.
        if (needMultiVerify) {
            val callback = view?.callback()
            if (callback != null) {
                val contentHeight = view?.fragment?.getContentHeight() ?: 0
                callback.go2MultiVerificationPage(contentHeight)
            }
        }else {
            go2ModificationPhonePage()
        }
    }

    private fun go2ModificationPhonePage(){
        val rvCallback: RichVerificationCallback = object : RichVerificationCallback() {
            // A non-blank new number replaces phoneNO, updates the hint, clears the input, resets
            // the countdown and sends a code to it. Blank results change nothing, but both cases
            // return true.
            override fun onResult(data: Any?): Boolean {
                val newPhone = data as? String
                if(!newPhone.isNullOrBlank()){
                    mCardModel?.selectCreditCard?.phoneNO = newPhone
                    setPhoneModifiedReminder()
                    view?.contentView?.clearText()
                    mSmsViewRole.resetCountdownImmediately()
                    view?.contentView?.flSmsView?.callOnClick()
                }
                return true
            }
        }
        view?.fragment?.fragmentManager?.let{
            go2HalfFragment(
                it,
                RichVerificationHelper.buildPhoneModificationFragment(mCardModel?.selectCreditCard?.phoneNO,
                    mCacheBean?.phoneRegularExpression, rvCallback
                )
            )
        }
    }

    /**
     * 根据修改后的卡设置操作类型
     * @param modifiedCard
     */
    private fun setOperateEnum(modifiedCard: CreditCardViewItemModel?) {
        // A bitmap of 0 selects CHECK. Any other value, including a null card or field, selects
        // UPDATEPHONE. The next line copies the result onto the selected card.
        mCardModel?.let {
            it.operateEnum = if (modifiedCard?.inputCtrl_UpdatePhone?.cardPolicySubBitMap == 0) PayCardOperateEnum.CHECK else PayCardOperateEnum.UPDATEPHONE
        }
        mCardModel?.selectCreditCard?.operateEnum = mCardModel?.operateEnum
    }

    private fun updateCardPhone() {
        // 优先使用PhoneNONew，其次phoneNO
        val mCardModel = this.mCardModel
        // PhoneNONew wins when non-blank, then phoneNO; if both are blank or null, the field
        // becomes "".
        if (mCardModel != null) {
            val newPhoneNo = mCardModel.selectCreditCard.PhoneNONew
            val oldPhoneNo = mCardModel.selectCreditCard.phoneNO
            mCardModel.selectCreditCard.phoneNO = if (!newPhoneNo.isNullOrBlank()) newPhoneNo else if (!oldPhoneNo.isNullOrBlank()) oldPhoneNo else ""
        }
    }

    /**
     * With a blank referenceID, the next attach sends a code automatically, and the next
     * submission marks a resend as required.
     */
    override fun clearReferenceID(){
        mPayPresenter?.mNeedResendSmsCode = true
        mCardModel?.selectCreditCard?.referenceID = ""
    }

    private fun formatPhone(): String{
        val phoneNO = mCardModel?.selectCreditCard?.phoneNO
        val builder = StringBuilder()
        // A space is inserted after indices 2 and 6, e.g. "12345678901" becomes "123 4567 8901". A
        // null phone gives "".
        phoneNO?.indices?.forEach { i ->
            val c = phoneNO[i]
            builder.append(c)
            if (i == 2 || i == 6) {
                builder.append(" ")
            }
        }
        return builder.toString()
    }

    /**
     * The child presenters are detached along with this one, so their callbacks stop reaching the
     * detached view.
     */
    override fun detachView() {
        super.detachView()
        mSmsSendPresenter?.detachView()
        mPayPresenter?.detachView()
    }
}
