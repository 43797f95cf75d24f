/*
 * Builds the half-screen verification fragments used during payment and inspects whichever
 * half-screen fragment is on top. Each builder pairs a presenter with
 * RichVerifyHalfFragment.newInstance and attaches a callback. The presenter is a risk presenter, a
 * payment SMS presenter or a phone-change presenter. go2VerifySmsFragment builds the SMS fragment
 * and then shows it through go2HalfFragment. The query helpers all start from
 * getTopHalfScreenFragment and act only when that fragment is a RichVerifyHalfFragment whose
 * presenter has the expected type; otherwise they return false or null, or do nothing. Every
 * method first asks ASMUtils.getInterface for a handler under its own index and, when one exists,
 * hands its arguments to accessFunc instead of running the body.
 */
package ctrip.android.pay.view.utils

import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.risk.IExcuteBlockProcess
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment
import ctrip.android.pay.business.risk.verify.sms.RiskVerifyPresenter
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.presenter.IVCodeClearable
import ctrip.android.pay.presenter.ModifyPhonePresenter
import ctrip.android.pay.presenter.SmsVerificationOnPaymentPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.foundation.util.StringUtil

/**
 * 功能:
 *    1. 封装风险验证fragment
 * 　　2. 封装验证码fragment
 */
object RichVerificationHelper {
    /**
     * 创建风控验证页面
     * @param requestInfo ：风险验证接口模型
     * @param riskSubtypeInfo
     * @param callback：IExcuteBlockProcess，接收风控验证结果
     * @param isHome：mIsHome
     */
    @JvmStatic
    fun buildRiskFragment(requestInfo: RiskSubmitRequestInfo?,
                          riskSubtypeInfo: RiskSubtypeInfo?,
                          callback: IExcuteBlockProcess,
                          isHome: Boolean): RichVerifyHalfFragment {
        // When a handler is registered for index 1, the arguments go to accessFunc with isHome
        // encoded as byte 1 or 0, and its result is returned as the fragment. The same
        // check-and-return pattern opens each method below with its own index, and Boolean
        // arguments are always passed as a 1 or 0 byte.
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 1) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 1)
                    .accessFunc(1, arrayOf(requestInfo, riskSubtypeInfo, callback, (if (isHome) 1 else 0).toByte()), null) as RichVerifyHalfFragment
        }
        val presenter = RiskVerifyPresenter(requestInfo, riskSubtypeInfo)
        presenter.setHome(isHome)
        // The second argument is 2 here and for the payment SMS fragment, while the phone-change
        // fragment passes 1.
        val fragment = RichVerifyHalfFragment.newInstance(presenter, 2)
        // Translates the fragment's result for the IExcuteBlockProcess caller: a RiskSubtypeInfo
        // payload goes to excuteBlockProcess, and any other value, including null, goes to
        // backFromRiskCtrl.
        fragment.setCallback(object : RichVerificationCallback() {
            override fun onResult(data: Any?): Boolean {
                if (ASMUtils.getInterface("65277fa0774d37c79e5b730a4bc77ac0", 1) != null) {
                    return ASMUtils.getInterface("65277fa0774d37c79e5b730a4bc77ac0", 1)
                            .accessFunc(1, arrayOf(data), this) as Boolean
                }
                if (data is RiskSubtypeInfo) {
                    callback.excuteBlockProcess(data)
                }
                else {
                    callback.backFromRiskCtrl()
                }
                // Returns true for every payload once it has been forwarded.
                return true
            }

        })
        return fragment

    }

    /**
     * 创建支付时短信验证fragment
     */
    @JvmStatic
    fun buildVerifySmsFragment(pcb: PaymentCacheBean?,
                               selectedModel: CreditCardViewPageModel?,
                               callback: RichVerificationCallback?): RichVerifyHalfFragment {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 2) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 2)
                    .accessFunc(2, arrayOf(pcb, selectedModel, callback), null) as RichVerifyHalfFragment
        }
        val presenter = SmsVerificationOnPaymentPresenter(pcb, selectedModel)
        val fragment = RichVerifyHalfFragment.newInstance(presenter, 2)
        // callback may be null and is passed on as is; the caller supplies all result handling for
        // this fragment.
        fragment.setCallback(callback)
        return fragment
    }

    /**
     * 创建并展示支付时短信验证fragment
     */
    @JvmStatic
    fun go2VerifySmsFragment(pcb: PaymentCacheBean?,
                             selectedModel: CreditCardViewPageModel?,
                             callback: RichVerificationCallback?,
                             fManager: FragmentManager?) {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 3) != null) {
            ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 3)
                    .accessFunc(3, arrayOf(pcb, selectedModel, callback, fManager), null)
            return
        }
        // With a null manager nothing is built or shown.
        if (fManager != null) {
            val fragment = buildVerifySmsFragment(pcb, selectedModel, callback)
            go2HalfFragment(fManager, fragment)
        }
    }

    /**
     * 创建支付时修改手机号fragment
     */
    @JvmStatic
    fun buildPhoneModificationFragment(currentPhoneNo: String?,
                                       phoneFormatRegex: String?,
                                       callback: RichVerificationCallback?): RichVerifyHalfFragment {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 4) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 4)
                    .accessFunc(4, arrayOf(currentPhoneNo, phoneFormatRegex, callback), null) as RichVerifyHalfFragment
        }
        val presenter = ModifyPhonePresenter()
        // Both values may be null and are handed to the presenter unchanged, before the fragment
        // is created around it.
        presenter.setPhoneNumber(currentPhoneNo)
        presenter.setPhoneFormatRegex(phoneFormatRegex)
        val fragment = RichVerifyHalfFragment.newInstance(presenter, 1)
        fragment.setCallback(callback)
        return fragment
    }

    /**
     * 是否需要短信验证
     */
    @JvmStatic
    fun needJump2SmsVerificationPage(operateEnum: PayCardOperateEnum?, selectCreditCard: CreditCardViewItemModel?): Boolean {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 6) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 6)
                    .accessFunc(6, arrayOf(operateEnum, selectCreditCard), null) as Boolean
        }
        // Delegates with considerPhoneNo set to true, so an empty phone number counts as missing
        // input.
        return needJump2SmsVerificationPage(operateEnum, selectCreditCard, true)
    }

    /**
     * 是否需要短信验证
     */
    @JvmStatic
    fun needJump2SmsVerificationPage(operateEnum: PayCardOperateEnum?,
                                     selectCreditCard: CreditCardViewItemModel?,
                                     considerPhoneNo: Boolean = true): Boolean {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 5) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 5)
                    .accessFunc(5, arrayOf(operateEnum, selectCreditCard, (if (considerPhoneNo) 1 else 0).toByte()), null) as Boolean
        }
        // Either argument being null gives false. The result is true only when no other card input
        // is required and a verify code is. For example, a card that needs a CVV returns false
        // even if needVerfyCode is true, because that input has to be collected on another page
        // first.
        if (operateEnum != null && selectCreditCard != null) {
            //  验证信息
            val needVerifyCode = PayUtil.needVerfyCode(selectCreditCard, operateEnum)
            //  手机是否缺失
            val phoneNumberLack = considerPhoneNo && StringUtil.emptyOrNull(selectCreditCard.phoneNO)
            // Each entry is one kind of card input still required for this operation. The bank
            // card number counts only when the card's cardNum is empty. The phone counts only when
            // phoneNO is empty and considerPhoneNo is set.
            val needJump2OtherPage = mutableListOf<Boolean>()
            needJump2OtherPage.add(PayUtil.needBankCardNO(selectCreditCard, operateEnum) && StringUtil.emptyOrNull(selectCreditCard.cardNum))
            needJump2OtherPage.add(PayUtil.needExpireDate(selectCreditCard, operateEnum))
            needJump2OtherPage.add(PayUtil.needCvv(selectCreditCard, operateEnum))
            needJump2OtherPage.add(PayUtil.needName(selectCreditCard, operateEnum))
            needJump2OtherPage.add(PayUtil.needCardType(selectCreditCard, operateEnum))
            needJump2OtherPage.add(PayUtil.needCardNo(selectCreditCard, operateEnum))
            needJump2OtherPage.add(PayUtil.needPhoneNo(selectCreditCard, operateEnum) && phoneNumberLack)
            needJump2OtherPage.add(PayUtil.needCardBankCountry(selectCreditCard, operateEnum))
            needJump2OtherPage.add(PayUtil.needCardBank(selectCreditCard, operateEnum))
            needJump2OtherPage.add(PayUtil.needBillAddress(selectCreditCard, operateEnum))
            // Any single true entry ends the check with false; the order of the entries does not
            // affect the result.
            for (jumpCurrentPage in needJump2OtherPage) {
                if (!jumpCurrentPage) {
                    continue
                }
                return false
            }
            // Reached only when none of the other inputs is required.
            if (needVerifyCode) {
                return true
            }
        }
        return false
    }

    /**
     * 判断当前是否是验证页
     */
    @JvmStatic
    fun isSmsVerificationFragmentShowing(fragmentManager: FragmentManager?): Boolean {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 7) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 7)
                    .accessFunc(7, arrayOf(fragmentManager), null) as Boolean
        }
        val fragment = getTopHalfScreenFragment(fragmentManager)
        var isVerificationStatus = false
        if (fragment is RichVerifyHalfFragment) {
            // Only the payment SMS and risk presenters count as verification; a phone-change
            // fragment on top gives false.
            if (fragment.getPresenter() is SmsVerificationOnPaymentPresenter ||
                    fragment.getPresenter() is RiskVerifyPresenter) {
                // A fragment that is attached but hidden, or that is already being removed, is not
                // treated as showing.
                isVerificationStatus = fragment.isVisible && !fragment.isRemoving
            }
        }
        return isVerificationStatus
    }

    /**
     * 查找并返回短信验证presenter
     */
    @JvmStatic
    fun findSmsVerificationPresenter(manager: FragmentManager?): SmsVerificationOnPaymentPresenter? {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 8) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 8)
                    .accessFunc(8, arrayOf(manager), null) as SmsVerificationOnPaymentPresenter?
        }
        // Only the top half-screen fragment is examined; an SMS fragment lower in the stack is not
        // found.
        val topFragment = getTopHalfScreenFragment(manager)
        if (topFragment is RichVerifyHalfFragment && topFragment.getPresenter() is SmsVerificationOnPaymentPresenter) {
            return topFragment.getPresenter() as SmsVerificationOnPaymentPresenter
        }
        return null
    }

    /**
     * 查找并返回可清除验证码的presenter
     */
    @JvmStatic
    fun findVCodeClearablePresenter(manager: FragmentManager?): IVCodeClearable? {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 9) != null) {
            return ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 9)
                    .accessFunc(9, arrayOf(manager), null) as IVCodeClearable?
        }
        // Any presenter implementing IVCodeClearable is accepted, not only the payment SMS one.
        val topFragment = getTopHalfScreenFragment(manager)
        if (topFragment is RichVerifyHalfFragment && topFragment.getPresenter() is IVCodeClearable) {
            return topFragment.getPresenter() as IVCodeClearable
        }
        return null
    }

    /**
     * 清除验证码
     */
    @JvmStatic
    fun clearSmsCode(manager: FragmentManager?, needResend: Boolean = true) {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 10) != null) {
            ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 10)
                    .accessFunc(10, arrayOf(manager, (if (needResend) 1 else 0).toByte()), null)
            return
        }
        val f = getTopHalfScreenFragment(manager)
        // Nothing happens when there is no top fragment, when it is being removed, or when it is
        // not a RichVerifyHalfFragment.
        if (f != null && !f.isRemoving && f is RichVerifyHalfFragment) {
            f.contentView.clearText()
            // The presenter is looked up again from the same top fragment. The entered text is
            // cleared either way, but clearReferenceID runs only when needResend is true and that
            // presenter implements IVCodeClearable.
            val clearable = findVCodeClearablePresenter(manager)
            if (needResend && clearable != null) {
                clearable.clearReferenceID()
            }
        }
    }

    /**
     * 清除验证码
     */
    @JvmStatic
    fun clearSmsCode(manager: FragmentManager?) {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 11) != null) {
            ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 11)
                    .accessFunc(11, arrayOf(manager), null)
            return
        }
        // Same as calling the two-argument overload with needResend true.
        clearSmsCode(manager, true)
    }

    /**
     * 所有需要loading的地方都用这个方法
     */
    @JvmStatic
    fun commonLoading(manager: FragmentManager?, loading: Boolean) {
        if (ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 12) != null) {
            ASMUtils.getInterface("3620213fd8e0d1a64d5ba3d4ebe0aa07", 12)
                    .accessFunc(12, arrayOf(manager, (if (loading) 1 else 0).toByte()), null)
            return
        }
        val topFragment = getTopHalfScreenFragment(manager)
        // Loading is shown or hidden only on risk and payment SMS fragments; a phone-change
        // fragment or any other top fragment is left unchanged.
        if (topFragment is RichVerifyHalfFragment && (topFragment.getPresenter() is RiskVerifyPresenter || topFragment.getPresenter() is
                        SmsVerificationOnPaymentPresenter)) {
            topFragment.commonLoading(loading)
        }
    }

}
