/*
 * Runs the flow for setting a payment password: the password is entered once, entered again to
 * confirm, a phone number is bound if the selected card has none, the account is updated and then
 * the bank contract is signed. mPassword holds the state that every callback reads: while it is
 * empty the first-entry page is active, and once it holds a value the confirmation page is active.
 * The constructor opens the first page. Each commitPassword call then moves the flow forward, and
 * the server calls run in a fixed order: setPayPhoneOrNot, then modifyAccount, then
 * signContractBankPay. When signing fails, showChoiceAlert lets the user start signing again.
 */
package ctrip.android.pay.presenter

import android.os.Handler
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment
import ctrip.android.pay.business.risk.verify.pwd.delegate.PayPasswordDelegate
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.ModifyAccountResponse
import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.IPayPasswordCallback
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.PayPhoneSetAndVerifyFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import ctrip.android.pay.view.listener.PaySetErrorListener
import ctrip.android.pay.view.listener.PaySetPhoneListener
import ctrip.android.pay.view.utils.getHalfHomeFragment
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.android.pay.view.utils.go2PasswordFragment
import ctrip.android.pay.view.utils.isPasswordVaild
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil

/**
 * 未设置支付密码：用来设置支付密码 / 用来输入手机号
 */
class PaySetPasswordPresenter constructor(val mContext: Fragment, val mCacheBean: PaymentCacheBean, val operationCallback: PayForChoiceFragment.OperationCallback) : IPayPasswordCallback, PaySetErrorListener {
    /**
     * Confirmation page delegate; it stays null until a first entry passes isPasswordVaild.
     */
    private var mReInputDelegate: PayPasswordDelegate? = null
    /**
     * First-entry page delegate, created once in init; later errors for either stage are shown
     * here.
     */
    private val mDelegate: PayPasswordDelegate?
    private var mPassword: String? = null
    private val mLogTraceViewModel: LogTraceViewModel
    private val mActivity: FragmentActivity

    /**
     * Opens the first-entry page right away, so building the presenter shows the UI; its back
     * button only logs the skip code.
     */
    init {
        var title = mContext.context?.getString(R.string.pay_password_set_title) ?: ""
        mDelegate = go2PasswordFragment(mContext.context, title, mCacheBean, this, true, 1)
        mPassword = ""
        mDelegate?.setBottomText("")
        mDelegate?.setDescriptionShow(true)
        mDelegate?.setOnBackClickListener(object : CtripDialogHandleEvent {
            override fun callBack() {
                PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_nopwd_guide_skip")
            }
        })
        mLogTraceViewModel = LogTraceUtil.getLogTraceViewModel(mCacheBean)
        // Throws if the fragment is not attached to an activity, so the presenter must be built
        // while mContext is attached.
        mActivity = mContext.activity ?: throw NullPointerException()
    }

    /**
     * The logged page name follows the stage: an empty mPassword logs the first-entry page, and
     * anything else logs the confirmation page.
     */
    override fun passwordPage() {
        if (TextUtils.isEmpty(mPassword)) PayLogTraceUtil.logPage(mLogTraceViewModel, "pay_nopwd_guide")
        else PayLogTraceUtil.logPage(mLogTraceViewModel, "pay_nopwd_guide_second")
    }

    /**
     * Handles both stages. Example: the first commit of a valid password stores it and opens the
     * confirmation page; a second commit of the same string starts the phone/account step, while a
     * different string returns to the first page with an error.
     */
    override fun commitPassword(password: String?) {
        if (TextUtils.isEmpty(mPassword)) {
            // password is force-unwrapped here, so a null first entry throws.
            if (isPasswordVaild(password!!)) {
                mPassword = password
                var title = mContext.context?.getString(R.string.pay_password_set_twice_title) ?: ""
                var completeText = getString(R.string.pay_password_set_reset)
                mReInputDelegate = go2PasswordFragment(mContext.context, title, mCacheBean, this,
                        false, 1, completeText)
                mReInputDelegate?.setBottomText("")
                mReInputDelegate?.setDescription(getString(R.string.pay_password_input_again))
                mReInputDelegate?.setDescriptionShow(true)
                mReInputDelegate?.setOnBackClickListener(object : CtripDialogHandleEvent {
                    override fun callBack() {
                        PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_nopwd_guide_second_skip")
                    }
                })
            } else {
                // 密码不合理
                var errorInfo = mContext.context?.getString(R.string.pay_password_too_simple) ?: ""
                mDelegate?.showErrorMessage(errorInfo)
            }
        } else {
            var oldPass = mPassword
            // Case-sensitive comparison; a null password never matches the stored non-empty value,
            // so it counts as a mismatch.
            if (password.equals(oldPass, false)) {
                // The confirmation commit uses the loading listener of the confirmation page,
                // mReInputDelegate. This throws if the confirmation page has no delegate.
                var loading = mReInputDelegate?.getLoadingListener() ?: throw NullPointerException()
                setPayPhoneOrNot(loading)
            } else {
                // 两次输入不一致
                var errorInfo = mContext.context?.getString(R.string.pay_password_set_error_text) ?: ""
                showErrorInLastPage(errorInfo)
            }
        }
    }

    /**
     * Only hides the keyboard during the first stage; during confirmation it does nothing.
     */
    override fun cancel() {
        if (TextUtils.isEmpty(mPassword)) {
            mDelegate?.hideKeyboard()
        }
    }

    /**
     * Both branches remove the first-entry page and differ only in the logged skip code.
     */
    override fun forgetPassword() {
        if (TextUtils.isEmpty(mPassword)) {
            mDelegate?.removePasswordFragment()
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_nopwd_guide_skip")
        } else {
            mDelegate?.removePasswordFragment()
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_nopwd_guide_second_skip")
        }
    }

    /**
     * Resets to the first-entry stage, so the next commit is treated as a new first entry.
     */
    override fun backPressed() {
        mPassword = ""
        PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_nopwd_guide_skip")
    }

    /**
     * 出栈回到上一页，再在首次输入页显示错误
     */
    fun showErrorInLastPage(errorMessage: String) {
        mPassword = ""
        try {
            mContext.fragmentManager?.popBackStack()
        } catch (e: Exception) {
            CtripActionLogUtil.logTrace("o_pay_set_password_pop_failed_a", e.message)
        }
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mDelegate?.showErrorMessage(errorMessage)
            }
        }, 400)
    }

    /**
     * The loading listener is only used when a phone number already exists; the phone page
     * supplies its own error and loading listeners to modifyAccount.
     */
    private fun setPayPhoneOrNot(loadingCallBackListener: LoadingProgressListener) {
        // 判断一下有没有绑定手机号，没有的话需要设置一下
        if (TextUtils.isEmpty(mCacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.phoneNO)) {
            // On success the phone page passes a real verify code, and that non-empty code later
            // tells modifyAccountFailed to show errors on the phone page.
            var payPhoneSetAndVerifyFragment = PayPhoneSetAndVerifyFragment.newInstant(PayPhoneSetAndVerifyFragment.SET_PHONE,
                    mCacheBean.getStringFromTextList("31000101-33"), object : PaySetPhoneListener {
                override fun onSuccess(verifyCode: String, phoneNumb: String, errorListener: PaySetErrorListener,
                                       listener: LoadingProgressListener) {
                    modifyAccount(verifyCode, phoneNumb, errorListener, listener)
                }

                // Cancelling the phone page returns to the confirmation page and clears the stored
                // password, which puts the flow back in the first-entry stage.
                override fun onCancel() {
                    // 后退到上一页，清空已输入的密码
                    try {
                        mContext.fragmentManager?.popBackStack()
                    } catch (e: Exception) {
                        CtripActionLogUtil.logTrace("o_pay_set_password_pop_failed_b", e.message)
                    }
                    mPassword = ""
                }
            })
            go2HalfFragment(mContext.fragmentManager, payPhoneSetAndVerifyFragment)
        } else {
            var phoneNum = mCacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.phoneNO
            // An empty verify code marks this call as coming from the password page, and this
            // presenter acts as the error listener.
            modifyAccount("", phoneNum, this, loadingCallBackListener)
        }
    }

    /**
     * 签约银行卡
     * */
    fun signContractBankPay(loadingListener: LoadingProgressListener) {
        // Sends the stored password with the order ID. The loadingListener passed in is dismissed
        // in both onSucceed and onFailed.
        PaymentSOTPClient.signContractBankPay(mPassword, mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID.toString(),
                null, object : PaySOTPCallback<SignContractBankPayResponse> {
            override fun onSucceed(response: SignContractBankPayResponse) {
                loadingListener.dismissProgress()
                // Copies the new password into the cache bean only if every model in the chain is
                // non-null.
                mCacheBean.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password = mPassword
                // 弹一个半屏给用户提示
                var halfResultFragment = ResultFlowFragment.newInstance(1,
                        R.drawable.pay_icon_operate_result_oval_ripple,
                        getString(R.string.pay_open_password_pay_success),
                        null,
                        operationCallback)
                var logTraceViewModel = LogTraceUtil.getLogTraceViewModel(mCacheBean)
                halfResultFragment.setTraceModel(logTraceViewModel)
                go2HalfFragment(mActivity.supportFragmentManager, halfResultFragment)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                // If the half-screen home fragment is on top, it is cleared and the retry prompt
                // is shown at once; otherwise a network-error dialog comes first, and its button
                // opens the prompt.
                var homeFragment = getHalfHomeFragment(mActivity.supportFragmentManager)
                if (homeFragment is PayHomeHalfScreenFragment) {
                    // 如果已经到首页了，重设吧
                    homeFragment.removeAllFragment()
                    showChoiceAlert()
                } else {
                    AlertUtils.showErrorInfo(mActivity, mActivity.getString(R.string.pay_network_error_msg),
                            mActivity.getString(R.string.pay_retry),
                            "DIALOG_TAG_PASSWORD_PAY_SET_OPEN_PASSWORD_PAY_ERROR",
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    showChoiceAlert()
                                }
                            })
                }
                loadingListener.dismissProgress()
            }
        })
    }

    /**
     * Confirming builds a fresh loading listener and calls signContractBankPay again, so signing
     * can be retried as often as the user confirms. Cancelling hands control back through
     * operationCallback.onCancel.
     */
    fun showChoiceAlert() {
        AlertUtils.showExcute(mActivity, "",
                mActivity.getString(R.string.pay_password_set_open_password_pay),
                mActivity.getString(R.string.pay_go_to_next),
                mActivity.getString(R.string.pay_cancel),
                "DIALOG_TAG_PASSWORD_PAY_SET_OPEN_PASSWORD_PAY",
                false,
                false,
                object : CtripDialogHandleEvent {
                    override fun callBack() {
                        // 确定
                        var loadingListener = object : LoadingProgressListener {
                            // Keeps the dialog returned by showProgress so that dismissProgress
                            // can close that same dialog; dismissing before showing does nothing.
                            var loading: CtripBaseDialogFragmentV2? = null
                            override fun showProgress() {
                                loading = PayUtil.showProcess(mActivity, "SIGN_CONTRACT_LOADING", false, "")
                            }

                            override fun dismissProgress() {
                                loading?.dismissSelf()
                            }
                        }
                        loadingListener.showProgress()
                        // 调后台接口
                        signContractBankPay(loadingListener)
                    }
                }, object : CtripDialogHandleEvent {
            override fun callBack() {
                // 点击取消
                operationCallback.onCancel(mContext)
            }

        })
    }

    /**
     * Shows progress before the request, and the same listener is handed on. On success it is not
     * dismissed here but by signContractBankPay; on failure modifyAccountFailed dismisses it.
     */
    fun modifyAccount(verifyCode: String, phoneNumb: String, errorListener: PaySetErrorListener, loadingListener: LoadingProgressListener) {
        loadingListener.showProgress()
        var callback = object : PaySOTPCallback<ModifyAccountResponse> {
            override fun onSucceed(response: ModifyAccountResponse) {
                // A resultCode of 0 starts signing and then clears the error through
                // errorListener; with this presenter as the listener, the empty string also hides
                // the keyboard.
                if (response.resultCode == 0) {
                    // 成功
                    signContractBankPay(loadingListener)
                    errorListener.showErrorMessage("")
                } else {
                    // 失败
                    modifyAccountFailed(verifyCode, response.resultCode, response.resultMessage, errorListener, loadingListener)
                }
            }

            // Transport failures pass the error's code and text, and both are null when the error
            // is null, which falls into the generic toast branch.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                // 失败
                modifyAccountFailed(verifyCode, error?.errorCode, error?.errorInfo, errorListener, loadingListener)
            }
        }
        // 接口
        PaymentSOTPClient.modifyAccount(mPassword, verifyCode, phoneNumb, callback)
    }

    /**
     * Code -1 shows the server message where the user is: from the password page (empty
     * verifyCode) it goes back to the first-entry page, and from the phone page it shows there.
     * Any other code, including null, clears the confirmation input when coming from the password
     * page and shows a network toast. Example: code 5 with verifyCode "" clears the input and
     * shows the toast.
     */
    private fun modifyAccountFailed(verifyCode: String, errorCode: Int?, errorInfo: String?, errorListener: PaySetErrorListener, listener: LoadingProgressListener) {
        if (errorCode == -1) {
            // -1就给提示吧
            if (verifyCode.isEmpty()) {
                // 在密码页，回到首次输入页显示错误
                showErrorInLastPage(errorInfo ?: "")
            } else {
                // 在手机号页，直接显示错误
                errorListener.showErrorMessage(errorInfo ?: "")
            }
        } else {
            if (verifyCode.isEmpty()) {
                // 回到输入框，清空密码
                mReInputDelegate?.clearPassword()
            }
            CommonUtil.showToast(mContext.getString(R.string.pay_network_not_available))
        }
        // Runs on every failure path, so the progress started in modifyAccount is always closed.
        listener.dismissProgress()
    }

    /**
     * Called as this presenter's PaySetErrorListener role, and routes errors to the first-entry
     * page; an empty message also hides the keyboard.
     */
    override fun showErrorMessage(error: String) {
        mDelegate?.showErrorMessage(error)
        if (TextUtils.isEmpty(error)) {
            mDelegate?.hideKeyboard()
        }
    }
}
