/*
 * Reacts to the result of a payment submission made from the half-screen verification flow, and
 * decides which dialogs, toasts and screen changes follow. onSuccess closes a showing SMS
 * verification screen; onFailure first clears any entered SMS code, then maps the result code to
 * closing or hiding half-screen fragments, alerts, discount dialogs, a card re-route request or an
 * automatic resubmission. All steps share the activity's fragment manager, the PaymentCacheBean
 * (vCodeStatus, selected card, discounts) and an optional password presenter. That presenter must
 * be set before a failure arrives for the password codes to reach it, and onDestroy releases the
 * lazily created card-failure presenter.
 */
package ctrip.android.pay.business

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.presenter.CardPaymentFailedPresenter
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.presenter.PayDiscountPresenter
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter
import ctrip.android.pay.presenter.UsedCardSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.component.IProcessPayFail
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.iview.IUsedCardView
import ctrip.android.pay.view.utils.RichVerificationHelper
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.utils.showHalfHomeFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Each of the three references may be null; helpers are then handed a null fragment manager
 * instead of the activity's one.
 */
class PaySecondaryResultHandler(private var mActivity: FragmentActivity?, private var mCacheBean:PaymentCacheBean?, private var mFragmentOwner: Fragment?) {
    /**
     * Created on the first changePayType call and reused afterwards; onDestroy releases it.
     */
    private var mCardPaymentFailedPresenter: CardPaymentFailedPresenter? = null
    /**
     * Supplied through the setter below; codes 22 and 23 and autoPayOrGoBack reach the password
     * screen only through it, so while it is null those steps do nothing.
     */
    private var mPayOrdinaryPasswordPresenter: PayOrdinaryPasswordPresenter? = null
    fun setPayOrdinaryPasswordPresenter(mPayOrdinaryPasswordPresenter: PayOrdinaryPasswordPresenter?) {
        this.mPayOrdinaryPasswordPresenter = mPayOrdinaryPasswordPresenter
    }

    /**
     * Returns true only when an SMS verification fragment is showing, after removing every
     * half-screen fragment and running the event callback; otherwise it returns false and leaves
     * the event for the caller. The callback only runs when an activity is present.
     */
    fun onSuccess(event: CtripDialogHandleEvent?): Boolean {
        if (RichVerificationHelper.isSmsVerificationFragmentShowing(if (mActivity != null) mActivity!!.supportFragmentManager else null)) {
            if (mActivity != null && mActivity!!.supportFragmentManager != null) {
                removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                event?.callBack()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * A true return means the failure was fully handled here; false means the caller should go on
     * with its own failure handling. A null result becomes code -1, which falls through to the
     * else branch.
     */
    fun onFailure(result: Result<*>?, failureProcessor: IProcessPayFail): Boolean {
        // Runs for every code, including those that return false, but it only clears codes when
        // the lowest bit of vCodeStatus is set.
        resetSmsCodeOperation()
        when(result?.code ?: -1) {
            // Closes all half-screen fragments and returns false, so the caller's own handling
            // decides what follows.
            4, 5, 8, 41, 42 -> {
                removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                return false
            }
            // changePayType creates the card-failure presenter when missing, so the call on the
            // next line always has a presenter to act on.
            6 -> {
                changePayType()
                mCardPaymentFailedPresenter?.handleInvalidCard()
                return true
            }
            // The alert's confirm button forwards this code and message to failureProcessor;
            // showAlert ignores the value the lambda returns.
            9 -> {
                removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                showAlert(result) {
                    return@showAlert failureProcessor.startPayFailProcssWithErrorCode(
                        result?.code ?: -1,
                        result?.message
                    )
                }
                return true
            }
            // Shows the message with the default confirm text and takes no action when the alert
            // is dismissed.
            11,
            14 -> {
                removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                showAlert(result)
                return true
            }
            // Only switches the payment type; the half-screen fragments stay open.
            25,
            40 -> {
                changePayType()
                return true
            }
            // Behaves like the first group but is kept as its own branch.
            48 -> {
                removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                return false
            }
            // Keeps the verification screens open and only stops the loading indicator, so the
            // user can retry in place.
            39 -> {
                CommonUtil.showToast(result?.message)
                RichVerificationHelper.commonLoading(if (mActivity != null) mActivity!!.supportFragmentManager else null, false)
                return true
            }
            // The home half-screen is hidden rather than removed so the confirm button can bring
            // it back, stop loading and clear the SMS field for a fresh entry.
            17 -> {
                hideHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                showAlert(result, getString(R.string.pay_submit_fail_determine)) {
                    showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                    RichVerificationHelper.commonLoading(if (mActivity != null) mActivity!!.supportFragmentManager else null, false)
                    RichVerificationHelper.clearSmsCode(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                }
                return true
            }
            // Hides the home half-screen before offering to reset the locked password.
            22 -> {
                hideHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                passwordLockedReminder(result?.message)
                return true
            }
            // Shows the message inside the password screen; nothing is shown when no password
            // presenter is set.
            23 -> {
                mPayOrdinaryPasswordPresenter?.getPayPasswordPresenter()?.let { ordinaryPasswordPresenter ->
                    ordinaryPasswordPresenter.showErrorMessage(result?.message)
                }
                return true
            }
            // Both codes open the discount dialog without changing the discount list first.
            31,
            32 -> {
                onDiscountUnavailable(failureProcessor)
                return true
            }
            // The discount item is removed only when failureProcessor is a PayTypeFragment, and
            // this happens before the dialog is shown.
            33,
            34 -> {
                val fragment = if (failureProcessor is PayTypeFragment) failureProcessor else null
                fragment?.removeDiscountItem()
                onDiscountUnavailable(failureProcessor)
                return true
            }
            // After the titled alert is confirmed, the home half-screen is restored and a second
            // route is requested for the selected card.
            36 -> {
                hideHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                RichVerificationHelper.commonLoading(if (mActivity != null) mActivity!!.supportFragmentManager else null, false)
                AlertUtils.showErrorInfoWithTitle(
                    mActivity!!,
                    "\n支付失败",
                    result?.message,
                    getString(R.string.pay_determine),
                    "NEED_UPDATE_CARD_INFO",
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                            getSecondRoute()
                        }

                    }
                )
                return true
            }
            // The toast appears at once, while the loading indicator is dismissed 2000 ms later on
            // the posted runnable.
            38 -> {
                ThreadUtils.postDelayed(object : Runnable {
                    override fun run() {
                        RichVerificationHelper.commonLoading(
                            if (mActivity != null) mActivity!!.supportFragmentManager else null,
                            false
                        )
                    }

                }, 2000)
                CommonUtil.showToast(getString(R.string.pay_sms_code_error))
                return true
            }
            // Two-button dialog: confirming marks the selected card and resumes payment; giving up
            // clears the mark and closes all half-screens.
            44 -> {
                hideHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                AlertUtils.showExcute(
                    mActivity,
                    result?.message,
                    getString(R.string.pay_normal_submit),
                    getString(R.string.pay_gave_up),
                    "TAG_RATE_ALERT",
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                            // A null at any level of the chain skips the flag, but autoPayOrGoBack
                            // below still runs.
                            mCacheBean?.let {
                                it.cardViewPageModel?.let {
                                    it.selectCreditCard?.let {
                                        it.isConfirmCharge = true // 告诉后台用户确认过信用卡收取手续费了
                                    }
                                }
                            }
                            autoPayOrGoBack()
                        }

                    },
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            // 标记用户放弃确认手续费
                            mCacheBean?.let {
                                it.cardViewPageModel?.let {
                                    it.selectCreditCard?.let {
                                        it.isConfirmCharge = false
                                    }
                                }
                            }
                            removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                        }
                    })
                return true
            }
            // Passing 46 makes the dialog's continue and cancel callbacks log events and makes
            // cancel restore the half-screen instead of closing it.
            46 -> {
                onDiscountUnavailable(failureProcessor, 46)
                // When orderID or busType is null, Kotlin's toString on a nullable value gives the
                // text "null", so the log receives "null" rather than failing.
                payLogCode(
                    "c_pay_shoubangli_error_alert",
                    mCacheBean?.orderInfoModel?.orderID.toString() + "",
                    mCacheBean?.requestID,
                    (mCacheBean?.busType.toString() + "")
                )
                return true
            }
            // After the expiry alert is acknowledged, the card half-screen is brought back to the
            // top when it exists; otherwise a PayTypeFragment owner is asked to switch its card
            // info to update mode.
            47 -> {
                hideHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                RichVerificationHelper.commonLoading(if (mActivity != null) mActivity!!.supportFragmentManager else null, false)
                AlertUtils.showErrorInfo(
                    mActivity,
                    result?.message,
                    getString(R.string.pay_yes_i_know),
                    "TAG_OUT_EXPIRE_DATE_ALERT",
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                            val fragment =
                                mActivity?.supportFragmentManager?.findFragmentByTag(HalfFragmentTag.PayCardHalfFragment_TAG)
                            if (fragment is PayCardHalfFragment) {
                                // Flag 0 pops only the entries above the tagged fragment, keeping
                                // the card half-screen itself on top.
                                mActivity?.supportFragmentManager?.popBackStack(HalfFragmentTag.PayCardHalfFragment_TAG, 0)
                                // The expiry field is cleared when its view holder exists;
                                // otherwise the card view switches to UPDATE mode so the date can
                                // be entered again.
                                if (fragment.getPayCreditCardView()?.mExpireDateViewHolder != null) {
                                    fragment.getPayCreditCardView()?.mExpireDateViewHolder?.clearContent()
                                } else {
                                    fragment.updateCardEnumAndView(PayCardOperateEnum.UPDATE)
                                }
                            } else if (mFragmentOwner is PayTypeFragment) {
                                (mFragmentOwner as PayTypeFragment).setCardInfo2Update()
                            }
                        }

                    })
                return true
            }
            else -> {
                // Unlisted codes only stop the loading indicator and leave the rest of the
                // handling to the caller.
                RichVerificationHelper.commonLoading(if (mActivity != null) mActivity!!.supportFragmentManager else null, false)
                return false
            }
        }
    }

    /**
     * Lazily creates the card-failure presenter from the owner fragment and cache bean, then
     * switches the payment type through it.
     */
    private fun changePayType() {
        if (mCardPaymentFailedPresenter == null) {
            mCardPaymentFailedPresenter = CardPaymentFailedPresenter(mFragmentOwner, mCacheBean)
        }
        mCardPaymentFailedPresenter!!.chagePayType()
    }

    /**
     * Requests a new route for the selected card. Code 0 rebuilds the card view, -1 closes the
     * half-screens and shows a network toast, -2 shows the message and closes them on
     * acknowledgement, and any other code, null included, closes them at once.
     */
    private fun getSecondRoute() {
        val presenter = UsedCardSecondRoutePresenter(object : ResultCallback<CreditCardViewItemModel, Void?> {
            override fun onResult(result: Result<CreditCardViewItemModel>?): Void? {
                when (result?.code) {
                    0 -> showPaymentCardViewSecondRoute(result)
                    -1 -> {
                        removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                        CommonUtil.showToast(getString(R.string.pay_foundation_network_unavailable))
                    }
                    -2 -> {
                        AlertUtils.showErrorInfo(
                            mActivity,
                            result?.message,
                            getString(R.string.pay_yes_i_know),
                            "PAY_SECOND_ROUTE_FAILED",
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                                }

                            }
                        )
                    }
                    else -> removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                }
                return null
            }
        })
        // The presenter only gets the owner fragment through this view; it may be null.
        presenter.attachView(object : IUsedCardView {
            override fun getFragment(): Fragment? {
                return mFragmentOwner
            }
        })
        // Builds the request from the cache bean's second-route model and the currently selected
        // card.
        val builder = UsedCardSecondRoutePresenter.ParamsBuilder().setCardSecondRouteModel(
            UsedCardSecondRoutePresenter.getCardSecondRouteModel(
                mCacheBean
            )
        ).setCardInfo(mCacheBean?.cardViewPageModel?.selectCreditCard)
        presenter.requestSecondRoute(builder)
    }

    /**
     * Installs the re-routed card as the selected card in both cache-bean slots and switches the
     * card view to REBIND_CARD; a null result changes nothing.
     */
    private fun showPaymentCardViewSecondRoute(result: Result<CreditCardViewItemModel>?) {
        if (result == null) {
            return
        }
        // When the old card has no phone number, its PhoneNONew value is carried over to the new
        // card data.
        if (StringUtil.emptyOrNull(mCacheBean?.cardViewPageModel?.selectCreditCard?.phoneNO)) {
            result?.data?.PhoneNONew =
                mCacheBean?.cardViewPageModel?.selectCreditCard?.PhoneNONew
        }

        // needPassword is computed from the previously selected card, so it must run before that
        // card is replaced below.
        result?.data?.inputCtrl_RebindCard?.needPassword =
            PayUtil.needPassword(
                mCacheBean?.cardViewPageModel?.selectCreditCard,
                mCacheBean?.cardViewPageModel?.selectCreditCard?.operateEnum
            )

        mCacheBean?.selectPayInfo?.selectCardModel = result?.data
        mCacheBean?.cardViewPageModel?.selectCreditCard = result?.data
        // With the card half-screen present it is popped back to the top and updated; otherwise a
        // PayTypeFragment owner updates its own card section.
        val fragment = mActivity?.supportFragmentManager?.findFragmentByTag(HalfFragmentTag.PayCardHalfFragment_TAG)
        if (fragment is PayCardHalfFragment) {
            mActivity?.supportFragmentManager?.popBackStack(HalfFragmentTag.PayCardHalfFragment_TAG, 0)
            fragment.updateCardEnumAndView(PayCardOperateEnum.REBIND_CARD)
        } else if (mFragmentOwner is PayTypeFragment) {
            (mFragmentOwner as PayTypeFragment).secondRouteUpdateOperateEnumInVersionB(PayCardOperateEnum.REBIND_CARD)
        }

        // Runs in both branches above, so the owner's expiry display always reflects the newly
        // selected card.
        if (mFragmentOwner is PayTypeFragment) {
            (mFragmentOwner as PayTypeFragment).handleExpiredView(mCacheBean?.cardViewPageModel?.selectCreditCard)
        }
    }

    /**
     * 重置快捷卡验密流程提交数据流
     */
    private fun resetSmsCodeOperation() {
        // Bit test on vCodeStatus: a status of 3 gives 3 and 1 = 1, so the codes are cleared; a
        // status of 2 gives 0, and a null status gives null, so both return early.
        if (mCacheBean?.vCodeStatus?.and(1) != 1) {
            return
        }
        CardUtil.clearVerifyCode(if (mActivity != null) mActivity!!.supportFragmentManager else null, false, true)
        RichVerificationHelper.clearSmsCode(if (mActivity != null) mActivity!!.supportFragmentManager else null)
    }

    /**
     * 处理优惠不可用的返回
     */
    private fun onDiscountUnavailable(failureProcessor: IProcessPayFail, errorCode: Int? = -1) {
        // The dialog is only shown when failureProcessor is a PayTypeFragment, because
        // showDiscountAlert is called on that fragment.
        hideHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
        showDiscountAlert(if (failureProcessor is PayTypeFragment) failureProcessor else null, object : PayDiscountPresenter.DiscountCallback {
            // Choosing another discount updates the coupon views, restores the half-screen, stops
            // loading and resubmits.
            override fun onChooseDiscount(discount: PDiscountInformationModel?) {
                val fragment = if (failureProcessor is PayTypeFragment) failureProcessor else null
                fragment?.updateCouponViews(discount)
                showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                RichVerificationHelper.commonLoading(
                    if (mActivity != null) mActivity!!.supportFragmentManager else null,
                    false
                )
                autoPayOrGoBack()
            }

            // Continuing gives up the discount and resubmits the payment; code 46 also logs this
            // choice.
            override fun onContinue() {
                if (errorCode == 46) {
                    payLogCode(
                        "c_pay_shoubangli_error_alert_continue",
                        mCacheBean?.orderInfoModel?.orderID.toString() + "",
                        mCacheBean?.requestID,
                        (mCacheBean?.busType.toString() + "")
                    )
                }
                val fragment = if (failureProcessor is PayTypeFragment) failureProcessor else null
                fragment?.gaveUpDiscount()
                showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                RichVerificationHelper.commonLoading(
                    if (mActivity != null) mActivity!!.supportFragmentManager else null,
                    false
                )
                autoPayOrGoBack()
            }

            // Cancelling after code 46 keeps the flow open by restoring the half-screen; for any
            // other code all half-screens are closed.
            override fun onCancel() {
                if (errorCode == 46) {
                    showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                    payLogCode(
                        "c_pay_shoubangli_error_alert_cancel",
                        mCacheBean?.orderInfoModel?.orderID.toString() + "",
                        mCacheBean?.requestID,
                        (mCacheBean?.busType.toString() + "")
                    )
                } else {
                    removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                }
            }
        }, errorCode)
    }

    /**
     * Decides how to resume after a dialog: close the password screen so a new SMS code can be
     * entered, or else resubmit through the SMS presenter, then the password presenter, then the
     * plain card submission.
     */
    private fun autoPayOrGoBack() {
        if (newSmsCodeRequestNeeded()) { // 需要重新输入验证码，关闭密码界面
           mPayOrdinaryPasswordPresenter?.getPayPasswordPresenter()?.closePasswordFragment()
        } else {
            val smsVerificationPresenter = RichVerificationHelper.findSmsVerificationPresenter(
                if (mActivity != null) mActivity!!.supportFragmentManager else null
            )
            // This branch is reached only when newSmsCodeRequestNeeded returned false, which
            // includes every case where the lowest bit of vCodeStatus is clear.
            if (smsVerificationPresenter != null) {
                smsVerificationPresenter.submitPaymentWithoutVerifyCode()
            } else if (mPayOrdinaryPasswordPresenter?.isVerifiedByThis() == true) {
                mPayOrdinaryPasswordPresenter?.submitPayment()
            } else {
                CardUtil.submitCardPay(if (mActivity != null) mActivity!!.supportFragmentManager else null)
            }
        }
    }

    private fun showDiscountAlert(
        fragment: PayTypeFragment?,
        callback: PayDiscountPresenter.DiscountCallback,
        errorCode: Int? = -1
    ) {
        // The message and discount list shown in the dialog come from the cache bean, not from the
        // failed result.
        val errorMsg: CharSequence? = mCacheBean?.errorMessage
        val mResultDiscounts = mCacheBean?.availableDiscount
        fragment?.showDiscountAlert(
            errorMsg,
            mResultDiscounts,
            callback,
            1,
            errorCode!!,
        )
    }

    /**
     * By default the button shows the confirm string and the dismiss action does nothing; the
     * fixed tag is passed to every alert shown through this helper.
     */
    private fun showAlert(result: Result<*>?, okBtnText: String = getString(R.string.confirm), process: () -> Any? = {}) {
        AlertUtils.showErrorInfo(
            mActivity, result?.message,
            okBtnText,
            "showErrorAlertOnPayFailure",
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    process.invoke()
                }
            }
        )
    }

    /**
     * The reset button clears the entered password, registers a one-shot callback that restores
     * the half-screen, and then opens the page for setting the trading password; cancel closes
     * every half-screen.
     */
    private fun passwordLockedReminder(errorInfo: String?) {
        AlertUtils.showExcute(
            mActivity,
            errorInfo,
            getString(R.string.pay_str_reset_password),
            getString(R.string.cancel),
            "PAY_PASSWORD_LOCKED",
            object : CtripDialogHandleEvent {

                override fun callBack() {
                    // 清除上一次的已输入密码
                    mPayOrdinaryPasswordPresenter?.let { ordinaryPasswordPresenter ->
                        ordinaryPasswordPresenter.getPayPasswordPresenter()?.let {
                            it.clearPassword()
                        }
                    }
                    mPayOrdinaryPasswordPresenter?.let { ordinaryPasswordPresenter ->
                        ordinaryPasswordPresenter.getPayPasswordPresenter()?.let {
                            it.setFromMyCtrip(true)
                        }
                    }
                    mPayOrdinaryPasswordPresenter?.let { ordinaryPasswordPresenter ->
                        ordinaryPasswordPresenter.getPayPasswordPresenter()?.let {
                            it.setForgetPwdBackServiceSucceedCallbck(object : CtripDialogHandleEvent {
                                // The callback removes itself after restoring the half-screen, so
                                // it runs at most once for each reset.
                                override fun callBack() {
                                    showHalfHomeFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                                    // 回调执行后置空
                                    if (mPayOrdinaryPasswordPresenter != null) {
                                        mPayOrdinaryPasswordPresenter!!.getPayPasswordPresenter()?.let {
                                            it.setForgetPwdBackServiceSucceedCallbck(null)
                                        }
                                    }
                                }
                            })
                        }
                    }
                    PayJumpUtil.jumpToSetTradingPasswordPage(mActivity)
                }
            },
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    removeHalfScreenAllFragment(if (mActivity != null) mActivity!!.supportFragmentManager else null)
                }
            })
    }

    /**
     * Returns false when no quick-pay code was requested, true when the card still needs its SMS
     * code, and otherwise true only while the SMS verification screen still has a presenter.
     */
    private fun newSmsCodeRequestNeeded(): Boolean {
        if (mCacheBean?.vCodeStatus?.and(1) != 1) { //不是请求过快捷验证码的，直接走原有的逻辑
            return false
        }
        return if(CardUtil.isSmsCodeOfCardNeeded(if (mActivity != null) mActivity!!.supportFragmentManager else null)){// 如果还没输入验证码，则需要返回到输入验证的界面
            true
        }else{// 已经输入验证码，要判断是否是输入验证码的界面还存在
            RichVerificationHelper.findSmsVerificationPresenter(if (mActivity != null) mActivity!!.supportFragmentManager else null) != null
        }
    }

    /**
     * Only the card-failure presenter is released here; the activity, cache bean and fragment
     * references stay set.
     */
    fun onDestroy() {
        mCardPaymentFailedPresenter?.onDestroy()
    }
}
