/*
 * Decides whether a payment needs a password step before it is submitted, drives a
 * PayPasswordPresenter when it does, and writes the entered password into the shared
 * PaymentCacheBean. exec picks the password type from selectPayType, or submits at once through
 * mSubmitPayCallback when no box is needed. The callback built by finishedCallback records the
 * password and then either submits directly or first runs sendPasswordCheckService.
 * setSinglePwdVerification only affects that choice if it is called before the callback fires.
 * onResume, submitPayment's progress display and removePasswordFragment only reach the presenter
 * after exec has created one.
 */
package ctrip.android.pay.presenter

import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.base.component.CtripServiceFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

/**
 * 登录密码验证、短信验证码、卡密码等
 */
class PayOrdinaryPasswordPresenter(
    private val mCacheBean: PaymentCacheBean,
    private val mSubmitPayCallback: CtripDialogHandleEvent
) {
    /**
     * Set whenever the password callback fires, even with an empty password, and never reset here;
     * read by isVerifiedByThis.
     */
    private var isVerified = false
    private var mPayPasswordPresenter: PayPasswordPresenter? = null
    private var mSinglePwdVerification = false

    /**
     * 展示登录密码验证、短信验证码、卡密码输入框等
     *
     * @param fragment       CtripServiceFragment
     */
    fun exec(fragment: CtripServiceFragment) {
        // -1 in pwdType means no password box. For example, a selection containing flags 2 and 1
        // with a card that needs a password gives pwdType 2 and curUseSubType 0.
        var pwdType = -1
        var curUseSubType = -1
        // The card check comes first, so a selection that also contains flag 1 still gets the card
        // box rather than type 0.
        if (isCardPwd()) {
            PayLogTraceUtil.logTrace(
                LogTraceUtil.getLogTraceViewModel(mCacheBean), "o_pay_card_verify"
            )
            pwdType = 2
            if (PaymentType.containPayType(mCacheBean.selectPayType, 1)) {
                curUseSubType = 0
            }
        } else if (PaymentType.containPayType(mCacheBean.selectPayType, 1)) {
            pwdType = 0
            PayLogTraceUtil.logTrace(
                LogTraceUtil.getLogTraceViewModel(mCacheBean), "o_pay_partpay_verify"
            )
        }

        if (pwdType != -1 /*显示密码框*/) {
            mPayPasswordPresenter = PayPasswordPresenter(
                fragment,
                mCacheBean.payUserVerifyInfoModel, finishedCallback(),
                LogTraceUtil.getLogTraceViewModel(mCacheBean), pwdType
            )
            mPayPasswordPresenter?.setUseSubType(curUseSubType)
            mPayPasswordPresenter?.startVerify()
        } else {
            mSubmitPayCallback.callBack()
        }
    }

    /**
     * 获取payPasswordPresenter
     *
     * @return PayPasswordPresenter
     */
    fun getPayPasswordPresenter(): PayPasswordPresenter? {
        return mPayPasswordPresenter
    }

    fun onResume() {
        if (mPayPasswordPresenter != null) {
            // The second argument is true only when no card password is required.
            mPayPasswordPresenter?.onResume(
                mCacheBean.ctripPaymentDeviceInfosModel,
                !isCardPwd(),
                mCacheBean.orderInfoModel.payOrderCommModel
            )
        }
    }

    /**
     * 用处：验证完成回调
     * 参数：[]
     * 返回值：IPayContentCallback
     */
    private fun finishedCallback(): IPayContentCallback {
        return object : IPayContentCallback {
            override fun onCallback(password: String?) {
                isVerified = true
                // A null or empty password clears travelMoneyOfPassword and submits without a
                // server check and without filling passport information.
                if (password.isNullOrEmpty()) {
                    mCacheBean.giftCardViewPageModel.travelMoneyOfPassword = ""
                    mSubmitPayCallback.callBack()
                    return
                }
                // With flag 512 in the selection, the password is also kept in
                // takeSpendOfPassword.
                if (PaymentType.containPayType(mCacheBean.selectPayType, 512)) {
                    mCacheBean.takeSpendOfPassword = password
                }

                // The server check runs in single mode or for a non-card password. The cache is
                // filled and payment submitted only from the check's success callback.
                if (mSinglePwdVerification || !isCardPwd()) {
                    mPayPasswordPresenter?.sendPasswordCheckService(password,
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                mCacheBean.giftCardViewPageModel.travelMoneyOfPassword = password
                                mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password = password
                                mSubmitPayCallback.callBack()
                            }
                        }, mSinglePwdVerification)

                } else {
                    // A card password outside single mode is stored and submitted with no server
                    // check.
                    mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password = password
                    mCacheBean.giftCardViewPageModel.travelMoneyOfPassword = password
                    mSubmitPayCallback.callBack()
                }
            }
        }
    }

    /**
     * 是否需要卡密码
     *
     * @return boolean
     */
    private fun isCardPwd(): Boolean {
        // True only when flag 2 is selected and PayUtil.needPassword holds for the selected card
        // and operation.
        return PaymentType.containPayType(mCacheBean.selectPayType, 2) &&
                PayUtil.needPassword(
                    mCacheBean.cardViewPageModel.selectCreditCard,
                    mCacheBean.cardViewPageModel.operateEnum
                )
    }

    /**
     * 点击付款
     */
    fun submitPayment() {
        if (mPayPasswordPresenter != null) {
            mPayPasswordPresenter!!.showProgress()
        }
        // Submission goes ahead whether or not a presenter exists.
        mSubmitPayCallback.callBack()
    }

    /**
     * 登录密码验证成功
     */
    fun passwordVerifySucceed() {
        when {
            // The presenter is told of success only once a non-empty password sits in the passport
            // information.
            isVerifiedPWDIn303() -> {
                mPayPasswordPresenter?.passwordVerifySucceed()
            }
        }
    }

    fun isVerifiedPWDIn303(): Boolean {
        return mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password.isNullOrEmpty().not()
    }

    /**
     * 判断是否有本方法验证
     *
     * @return boolean
     */
    fun isVerifiedByThis(): Boolean {
        return isVerified
    }

    fun removePasswordFragment() {
        // For error codes 22, 23, 16 and 17 the password fragment stays open; any other code
        // removes it.
        when (mCacheBean.errorCode) {
            22,
            23,
            16,
            17 -> {
            }
            else -> {
                mPayPasswordPresenter?.removePasswordFragment()
            }
        }

    }

    fun setSinglePwdVerification(single: Boolean) {
        mSinglePwdVerification = single
    }

}
