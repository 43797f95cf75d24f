/*
 * Requests an SMS verification code for a bank-card payment and applies the server's answer to the
 * attached SMS view and the payment cache. sendSmsCode builds a bank request from the cache bean,
 * card model, operation enum and evaluated discount, then sends it with a
 * GetVerifyCodeServerInterface callback that holds the same PhoneVerifyCodeResultModel given to
 * the request. On success the callback either starts the countdown or, for discount results,
 * prunes and merges discounts into the cache; any nonzero result then drives focus, dialogs or
 * toasts, resets the SMS input and detaches the view. setCardOutExpireDateCallbck supplies the
 * listener used when an expired card's date cannot be cleared in place.
 */
package ctrip.android.pay.presenter

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.callback.ISmsViewRole
import ctrip.android.pay.business.bankcard.callback.IUpdateCardEnumAndView
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sender.PaymentGetVerificationCodeRequest
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.sdk.ordinarypay.PayHandle
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.showHalfHomeFragment
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.utils.RichVerificationHelper
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

class SmsSendPresenter(discount: PDiscountInformationModel?, cacheBean: PaymentCacheBean?, cardModel: CreditCardViewPageModel?, operateEnum: PayCardOperateEnum?) : CommonPresenter<ISmsViewRole>() {

    private var mDiscount: PDiscountInformationModel? = discount
    private var mCacheBean: PaymentCacheBean? = cacheBean
    private var mOperateEnum: PayCardOperateEnum? = operateEnum
    private var mCardModel: CreditCardViewPageModel? = cardModel
    /**
     * Stays null until setCardOutExpireDateCallbck is called; while null, the expired-card dialog
     * callback does nothing when the card view has no expiry holder.
     */
    private var mCardOutExpireDateToUpdateCard: IUpdateCardEnumAndView? = null

    fun sendSmsCode() {
        // No request is built without a view, because the request needs the view's context and the
        // callback writes back to the view.
        if (!isViewAttached()) {
            return
        }
        val discountInfoModel = PaymentUtil.evaluateDiscount(mDiscount)
        // When the cache bean is null, nothing is sent and no callback ever fires.
        mCacheBean?.let {
            val result = PhoneVerifyCodeResultModel()
            // The result model passed to getInstance is the same instance handed to the callback,
            // which reads its result code, discounts, reference ID and message when the service
            // answers.
            PaymentGetVerificationCodeRequest.getInstance(view?.getContext(), result).buildRequestToBank(
                    it, mCardModel, mCardModel?.selectCreditCard, mOperateEnum, discountInfoModel, it.opBitmap.toString()).sendVerificationCodeService(GetVerifyCodeServerInterface(result))

        }
    }

    /**
     * Inner so that it can reach the presenter's view, fields and detachView.
     */
    inner class GetVerifyCodeServerInterface(private val mResult: PhoneVerifyCodeResultModel) : PaySOTPCallback<SendVerificationCodeResponse> {
        override fun onSucceed(response: SendVerificationCodeResponse) {
            if (!isViewAttached() || mCacheBean == null) {
                return
            }
            // Tests only the lowest bit: a status of 3 gives 3 and 1 = 1 and clears the code; a
            // status of 2 gives 0 and leaves it.
            if (response.vCodeStatus and 1 == 1) {
                view?.clearSmsCode(true)
            }
            if (!PaymentUtil.isDiscountResult(mResult.result)) {
                view?.startCountdown()
            } else {
                view?.hideProgressCircle()
                // Results 33 and 34 drop the current discount's key from the discount cache, but
                // only when both the cache model and the discount exist.
                if (mResult.result == 33 || mResult.result == 34) {
                    if (mCacheBean!!.discountCacheModel != null && mDiscount != null) {
                        DiscountUtils.removeDiscount(
                            mCacheBean!!.discountCacheModel,
                            mDiscount!!.discountKey)
                    }
                }
                // The returned discounts are merged into the cached list; the safe cast stores
                // null if the union is not an ArrayList.
                mCacheBean!!.discountInfoList = PaymentUtil.unionList(
                    mCacheBean!!.discountInfoList,
                    mResult.discounts) as? ArrayList<PDiscountInformationModel>
                // When the selected pay type contains flag 2, the returned discounts update the
                // selected credit card's supported discount keys.
                if (PaymentType.containPayType(
                        mCacheBean!!.selectPayInfo.selectPayType,
                        2)) {
                    PaymentUtil.updateSupportDiscountKeys(mResult.discounts,
                        mCardModel?.selectCreditCard)
                }
                // These three checks are independent, so one selection can update the card, the
                // third-party model and the take-spend model together.
                if (OrdinaryPayThirdUtils.isThirdPay(mCacheBean!!.selectPayInfo.selectPayType)) {
                    if (mCacheBean!!.selectThirdPayViewModel != null) {
                        PaymentUtil.updateSupportDiscountKeys(mResult.discounts,
                            mCacheBean!!.selectThirdPayViewModel.infoModel)
                    }
                }
                // Flag 512 routes the discounts to the take-spend model's finance extend pay-way
                // information.
                if (PaymentType.containPayType(mCacheBean!!.selectPayInfo.selectPayType,
                        512)
                ) {
                    PaymentUtil.updateSupportDiscountKeys(mResult.discounts,
                        mCacheBean!!.takeSpendViewModel.financeExtendPayWayInformationModel)
                }
            }
            // Only result 0 counts as success: it stores the reference ID, and the view stays
            // attached with no message shown.
            if (mResult.result == 0) {
                mCardModel?.selectCreditCard?.referenceID = mResult.referenceID
            } else {
                // 信用卡释放输入验证码的输入框焦点
                if (mCardModel?.selectCreditCard != null
                    && PayUtil.needBankCardNO(
                        mCardModel?.selectCreditCard,
                        mOperateEnum)
                ) {
                    // Result 2 moves focus back to the card input, only for a card that needs its
                    // card number for this operation.
                    if (mResult.result == 2) {
                        view?.requestCardInputFocusIfNeeded()
                    }
                }

                // 过滤coupon
                mResult.discounts = filterCoupons(mResult.discounts)
                // The discount check comes first, so a discount result never reaches the 48 or 47
                // branches.
                if (PaymentUtil.isDiscountResult(mResult.result)) {
                    // 显示优惠券弹窗
                    view?.showDiscountAlert(mResult.reulstMessage, mResult.discounts)
                } else if (mResult.result == 48) {
                    // Result 48 passes the server message and the card's original bank code to the
                    // view.
                    view?.associateWithBank(mResult.reulstMessage,
                        mCardModel?.selectCreditCard?.originalBankCode)
                } else if (mResult.result == 47) { // 检测到卡片过期，前往填写过期时间
                    // Result 47 shows its alert only when the current activity is a
                    // FragmentActivity; otherwise nothing is displayed.
                    CtripPayInit.currentActivity?.let { b ->
                        if(b is FragmentActivity) {
                            // The half home fragment is hidden and loading stopped before the
                            // alert is shown, and both are undone in the dialog callback.
                            hideHalfHomeFragment(b.supportFragmentManager)
                            RichVerificationHelper.commonLoading(b.supportFragmentManager, false)
                            AlertUtils.showErrorInfo(b, mResult.reulstMessage, getString(
                                R.string.pay_yes_i_know),
                                "TAG_OUT_EXPIRE_DATE_ALERT", object : CtripDialogHandleEvent {
                                    // Runs on dismissal: restores the half home fragment, then
                                    // sends the user to where the expiry date can be re-entered.
                                    override fun callBack() {
                                        showHalfHomeFragment(b.supportFragmentManager)
                                        var fragment = b.supportFragmentManager?.findFragmentByTag(HalfFragmentTag.PayCardHalfFragment_TAG)
                                        if (fragment is PayCardHalfFragment) {
                                            // Flag 0 pops the entries above the card fragment
                                            // while keeping the card fragment itself.
                                            b.supportFragmentManager?.popBackStack(HalfFragmentTag.PayCardHalfFragment_TAG, 0)
                                            // An existing expiry holder is simply cleared; without
                                            // one, the stored listener is asked to switch to
                                            // UPDATE.
                                            if (fragment.getPayCreditCardView()?.mExpireDateViewHolder != null) {
                                                fragment.getPayCreditCardView()?.mExpireDateViewHolder?.clearContent()
                                            } else {
                                                mCardOutExpireDateToUpdateCard?.onUpdate(PayCardOperateEnum.UPDATE)
                                            }
                                        } else {
                                            // With no card fragment on the stack, the pay-type
                                            // fragment, if found, is put into card-update mode.
                                            var payTypeFragment = getPayTypeFragment(b.supportFragmentManager)
                                            payTypeFragment?.setCardInfo2Update()
                                        }
                                    }
                                })
                        }
                    }

                } else { // 错误信息统一用toast形式显示

                    // Every other nonzero code shows the server message as a toast.
                    CommonUtil.showToast(mResult.reulstMessage);
                }

                // 结果为4或优惠不可用时清空验证码，否则立即重置倒计时
                if (mResult.result == 4 || PaymentUtil.isDiscountResult(mResult.result)) {
                    // Result 4 and discount results clear the entered code; all other failures
                    // reset the countdown so a new code can be requested at once.
                    view?.clearSmsCode(false);
                } else {
                    view?.resetCountdownImmediately();
                }
                // Detaches after every nonzero result, whichever branch handled it.
                detachView();
            }
        }

        /**
         * A transport failure shows no message; it only hides the progress circle and detaches the
         * view.
         */
        override fun onFailed(error: SOTPClient.SOTPError?) {
            view?.hideProgressCircle()
            detachView()
        }

    }


    /**
     * Must be set before a result 47 dialog is dismissed for the UPDATE fallback to take effect.
     */
    fun setCardOutExpireDateCallbck(cardOutExpireDateToUpdateCard: IUpdateCardEnumAndView?){
        this.mCardOutExpireDateToUpdateCard = cardOutExpireDateToUpdateCard
    }


    /**
     * 按标签查找PayTypeFragment，找不到时返回null
     */
    fun getPayTypeFragment(supportFragmentManager: FragmentManager?): PayTypeFragment? {
        // An empty tag from PayHandle ends the lookup with null before the fragment manager is
        // queried.
        val fragmentTag = PayHandle.getTagName(PayTypeFragment::class.java)
        if (StringUtil.isEmpty(fragmentTag)) {
            return null
        }
        val fragment =
            supportFragmentManager?.findFragmentByTag(fragmentTag)
        // A fragment found under the tag but of another type also gives null.
        return if (fragment is PayTypeFragment) {
            fragment
        } else null
    }


}
