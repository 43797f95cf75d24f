/*
 * Runs the card payment submission step. It clones the selected pay info and card from the shared
 * cache bean, then stops early if the card needs switching or its payment limit is below the
 * amount still owed. Otherwise it validates the card input and SMS, then hands off to an
 * exchange-rate handler that finally triggers payment. State flows through the cache bean and the
 * cloned pay info model in a fixed chain: submit, submitPay, excuteSubmit, sendPayService,
 * sendPay. setDatas should be called before submit, since its flag decides whether the validation
 * and SMS steps run.
 */
package ctrip.android.pay.submit

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback
import ctrip.android.pay.business.SecondaryPaymentExchangeRateHandler
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.presenter.ICardSmsVerifyPresenter
import ctrip.android.pay.business.bankcard.presenter.IPaySubmitPresenter
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayTypeFragmentUtil
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil

class CardSubmitPayPresenter : PayCommonPresenter<Fragment>, IPaySubmitPresenter {
    private var mExchangeRateHandler: SecondaryPaymentExchangeRateHandler? = null
    private var mCacheBean: PaymentCacheBean? = null
    private var mCardSmsVerifyPresenter: ICardSmsVerifyPresenter? = null
    private var mCardAVerisonPresenter: ICardAVerisonCallback? = null
    private var mVerifyCardInfoCallback: IVerifyCardInfoCallback? = null
    private var mPayInfoModel: PayInfoModel? = null
    private var mUpdateCardViewCallBack: IUpdateCardViewCallback? = null
    /**
     * Defaults to true, so card field verification and SMS handling run unless setDatas turns them
     * off.
     */
    private var mIsHasInputItems = true


    constructor(fragment: Fragment?, cacheBean: PaymentCacheBean?, cardSmsVerifyPresenter: ICardSmsVerifyPresenter?,
                        cardAVerisonPresenter: ICardAVerisonCallback?, verifyCardInfoCallback : IVerifyCardInfoCallback?,
                        updateCardViewCallBack : IUpdateCardViewCallback?) : super(fragment) {
        mCacheBean = cacheBean
        mCardSmsVerifyPresenter = cardSmsVerifyPresenter
        mCardAVerisonPresenter = cardAVerisonPresenter
        mVerifyCardInfoCallback = verifyCardInfoCallback
        mUpdateCardViewCallBack = updateCardViewCallBack
    }

    /**
     * Only changes the flag read by sendPayService and sendPay, so it takes effect on the next
     * submit.
     */
    fun setDatas(isHasInputItems: Boolean = true) {
        mIsHasInputItems = isHasInputItems
    }

    override fun submit() {
        // Guards the objects the later chain dereferences with !!, so a missing fragment or
        // collaborator makes submit silently do nothing.
        if (attached == null || mCacheBean == null || mCardSmsVerifyPresenter == null || mCardAVerisonPresenter == null) {
            return
        }
        submitPay()
    }

    private fun submitPay() {
        // The clone lets the final card be attached without changing the cache bean's
        // selectPayInfo, and the model is rebuilt on every submit.
        mPayInfoModel = mCacheBean!!.selectPayInfo.clone()
        // 将最终的卡信息存在支付信息中
        mPayInfoModel!!.selectCardModel = mCacheBean!!.cardViewPageModel.selectCreditCard.clone()
        if (checkCardSwitch()) {//信用卡更换入口提示
            return
        }
        excuteSubmit()
    }

    private fun checkCardSwitch(): Boolean {
        // Returning true ends the submission after the card's switch text is shown as a toast.
        if (mPayInfoModel!!.selectCardModel!!.isCardSwitch) {
            CommonUtil.showToast(mPayInfoModel!!.selectCardModel!!.cardSwitchTxt)
            return true
        }
        return false
    }

    private fun excuteSubmit() {
        // Runs before the limit check, so the fee is already reset even when the limit rejects the
        // submit.
        resetData(mCacheBean)

        if (verifyCardLimit()) {
            return
        }
        sendPayService()
    }

    private fun resetData(mCacheBean: PaymentCacheBean?) {
        if (this.mCacheBean?.paymentRateInfoModel != null) {
            // When currencySelect is 2 the existing foreign card fee is kept; any other value, or
            // no rate info, sets the fee to 0 through the parameter, which is the same bean
            // excuteSubmit passes in.
            if (this.mCacheBean?.paymentRateInfoModel!!.currencySelect == 2) {
                return
            }
        }
        mCacheBean!!.foreignCardFee.priceValue = 0
    }

    private fun verifyCardLimit(): Boolean {
        // A missing or zero limit means no limit. For example, a limit of 500 with 800 still to
        // pay shows the dialog and stops, while a limit of 800 with 500 to pay passes on.
        if ((mPayInfoModel?.selectCardModel?.maxPayLimitAmount?.priceValue ?: 0L) != 0L) {
            //除去可用积分还需要支付的金额
            if (mPayInfoModel!!.selectCardModel!!.maxPayLimitAmount.priceValue < mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue) {
                // Text "31000101-18" from the cache bean has {0} replaced by the currency label
                // and the display limit; the default string is used when that text is empty.
                val content = if (StringUtil.emptyOrNull(mCacheBean!!.getStringFromTextList("31000101-18"))) getString(
                        R.string.pay_card_limit_default_info) else mCacheBean!!.getStringFromTextList(
                        "31000101-18").replace("{0}", getString(
                        R.string.pay_rmb) + mPayInfoModel!!.selectCardModel!!.maxPayLimitAmount.getPriceValueForDisplay())
                AlertUtils.showErrorInfo(attached, content, getString(R.string.pay_change_pay_type), "DIALOG_CARD_AMOUNT_LIMITED", object : CtripDialogHandleEvent {
                    override fun callBack() {
                        payLogCode("c_pay_payway_change", mCacheBean!!.orderInfoModel.orderID.toString() + "", mCacheBean!!.requestID, mCacheBean!!.busType.toString() + "")
                        // The dialog button can fire after the fragment detaches, so the pay type
                        // dialog opens only while attached.
                        if (isAttached()) {
                            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", attached!!.fragmentManager, attached, attached!!.activity)
                        }
                    }
                })
                payLogTrace("o_pay_card_limit_amount", mCacheBean!!.orderInfoModel.orderID.toString() + "", mCacheBean!!.requestID, mCacheBean!!.busType.toString() + "", "", "")
                return true
            }
        }
        return false
    }

    /**
     * 分步处理：
     * 1.验证卡相关信息。其中只有有“可输入项”的卡需要进行输入校验。如“身份证号”已经确认正确的信用卡就不需要再次验证
     * 2.验证短信相关信息（如短信值、验证码等）
     * 3.将结果发送出去
     */
    private fun sendPayService() {//发送支付
        if (!mIsHasInputItems) {
            sendPay()
            return
        }
        // Sends only when verifyCardInfos returns non-null; a null callback also blocks sending.
        if (mVerifyCardInfoCallback?.verifyCardInfos(false, mIsHasInputItems) != null) {
            sendPay()
        }
    }

    /**
     * 确认支付，下单
     */
    private fun sendPay() {
        if (mIsHasInputItems) {
            // A true result from smsHandle stops payment at the SMS step.
            if (mCardSmsVerifyPresenter!!.smsHandle(mVerifyCardInfoCallback?.getSmsCodeViewHolder())) {
                return
            }
        }
        if (mIsHasInputItems) {
            mCardSmsVerifyPresenter?.hideSoftInputFromWindow()
        }
        // Created once and reused on later submits, so the card and callbacks passed on first
        // creation stay in use.
        if (mExchangeRateHandler == null) {//汇率页面
            mExchangeRateHandler = SecondaryPaymentExchangeRateHandler(mCacheBean?.cardViewPageModel?.selectCreditCard, mCacheBean, attached, mUpdateCardViewCallBack)
            mExchangeRateHandler!!.setCalcPointCallback(object : CtripDialogHandleEvent {
                override fun callBack() {
                    mCardAVerisonPresenter?.calculateUsedPointAmount()
                }
            })
            mExchangeRateHandler!!.setPayCallback(pay())
        }
        // The handler decides when to run the pay callback or the point recalculation callback.
        mExchangeRateHandler?.handleExchangeRate()

    }

    /**
     * Wraps the final pay call so the exchange-rate handler can invoke it later.
     */
    private fun pay(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                mCardAVerisonPresenter?.pay()
            }
        }
    }

}
