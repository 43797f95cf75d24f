/*
 * Drives a prompt that invites the user to turn on password payment, filling an IPayForChoiceView
 * with its text and two buttons. Declining asks for confirmation, then pops the back stack and
 * reports the cancel through the OperationCallback. Accepting runs a check of the existing
 * password through a PayPasswordPresenter, or builds a PaySetPasswordPresenter when no password is
 * set. A completed check calls signContractBankPay, which sends the request through
 * PaymentSOTPClient and, on success, stores the password in the cache bean and shows a
 * ResultFlowFragment. mPasswordPresenter is shared between the check's callback and that request.
 */
package ctrip.android.pay.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.model.TouchPayInfoWalletModel
import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import ctrip.android.pay.view.iview.IPayForChoiceView
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.base.component.CtripServiceFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil

class PayPasswordOpenGuidePresenter(val fragment: Fragment, val mPaymentCacheBean: PaymentCacheBean?, val operationCallback: PayForChoiceFragment.OperationCallback) : PayForChoicePresenter {
    /**
     * Assigned only on the path where a password already exists; the verify callback dereferences
     * it, relying on the assignment finishing before startVerify is called.
     */
    var mPasswordPresenter: PayPasswordPresenter? = null

    /**
     * Logs the page view, records when the prompt was shown and wires the description and buttons;
     * nothing is sent to the server until a button is tapped.
     */
    override fun setIView(view: IPayForChoiceView) {
        PayLogTraceUtil.logPage(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean), "pay_guide")

        //记录密码支付引导展示时间
        Thread(Runnable {
            // The preference write runs on its own thread with apply(), so setting up the view
            // below does not wait for storage; the value saved is the current time in epoch
            // milliseconds.
            CtripPayInit.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE).edit().putLong("CTRIP_PAY_PASSWORD_GUIDE_CURRENT_TIME", System.currentTimeMillis()).apply()
        }).start()
        // Text from the cache bean wins when it is non-empty; otherwise the local string resource
        // is used, and an empty string when the fragment has no context.
        val title = if (!TextUtils.isEmpty(mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-6"))) mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-6")!! else fragment.context?.getString(R.string.pay_open_password_for_payment_remind) ?: ""
        view.setDescription(title)
        // The secondary line is hidden by passing View.GONE along with empty text.
        view.setSubDescription("", View.GONE)
        view.setNegativeButton(getString(R.string.pay_not_open_temporarily), View.OnClickListener {
            // Tapping decline does not cancel at once: a confirm dialog is shown, and only its
            // callBack below performs the cancel.
            AlertUtils.showExcute(fragment, "", getString(R.string.pay_password_pay_set_alert_text),
                    getString(R.string.pay_keep_on_opening), getString(R.string.pay_gave_up),
                    "DIALOG_TAG_PASSWORD_PAY_SET", false, false, null, object : CtripDialogHandleEvent {
                override fun callBack() {
                    PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean), "c_pay_guide_cancel")
                    // Failures of popBackStack are logged instead of thrown, so onCancel below is
                    // still reached.
                    try {
                        val mFragmentManager = fragment.fragmentManager
                        if (mFragmentManager != null)
                            mFragmentManager.popBackStack()
                    } catch (e: Exception) {
                        CtripActionLogUtil.logTrace("o_pay_pop_failed", e.message)
                        PayLogUtil.logException(e, null)
                    }
                    // Runs whether or not the fragment manager was null, so the caller hears of
                    // the cancel on every path through this callback.
                    operationCallback.onCancel(fragment)
                }
            })
        })
        view.setPositiveButton(getString(R.string.pay_open_immediately), View.OnClickListener {
            PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean), "c_pay_guide_confirm")
            // Chooses between checking an existing payment password and handing off to the
            // set-password flow.
            if (mPaymentCacheBean!!.payUserVerifyInfoModel.payAccountInfoModel.hasSetTicketPassword) {
                mPasswordPresenter = PayPasswordPresenter(fragment as CtripServiceFragment,
                        mPaymentCacheBean.payUserVerifyInfoModel,
                        object : IPayContentCallback {
                            override fun onCallback(token: String?) {
                                // An empty token takes the device path: device fields from the
                                // cached touch-pay info are copied into a TouchPayInfoWalletModel
                                // and sent with an empty password, but only when the fragment is a
                                // LoadingProgressListener. A non-empty token is sent as the
                                // password, with no wallet model and no loading listener.
                                if (TextUtils.isEmpty(token)) {
                                    val touchPayInfoWalletModel = TouchPayInfoWalletModel()
                                    touchPayInfoWalletModel.requestID = mPaymentCacheBean.requestID
                                    touchPayInfoWalletModel.keyGUID = mPaymentCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.keyGUID
                                    touchPayInfoWalletModel.deviceGUID = mPaymentCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.deviceGUID
                                    touchPayInfoWalletModel.deviceModel = mPaymentCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.deviceModel
                                    touchPayInfoWalletModel.wifiMAC = mPaymentCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.wiFiMac
                                    touchPayInfoWalletModel.deviceIMEI = mPaymentCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.iMEI
                                    touchPayInfoWalletModel.vendorid = mPaymentCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.vendorId
                                    touchPayInfoWalletModel.payToken = mPaymentCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.token
                                    if (fragment is LoadingProgressListener) {
                                        signContractBankPay(mPasswordPresenter!!, "", mPaymentCacheBean.orderInfoModel.orderID.toString(), fragment as LoadingProgressListener, touchPayInfoWalletModel)
                                    }
                                } else {
                                    signContractBankPay(mPasswordPresenter!!, token!!, mPaymentCacheBean.orderInfoModel.orderID.toString(), null, null)
                                }
                            }
                        }, LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean), 2)
                // Starts the check; its result comes back through onCallback above.
                mPasswordPresenter?.startVerify(false)
            } else {
                PaySetPasswordPresenter(fragment, mPaymentCacheBean, operationCallback)
            }
        })
    }

    /**
     * Both progress indicators are shown before the request and dismissed in both outcomes;
     * loadingListener is null on the token path, so only the presenter's progress shows there.
     */
    fun signContractBankPay(presenter: PayPasswordPresenter, password: String, orderID: String, loadingListener: LoadingProgressListener? = null, walletModel: TouchPayInfoWalletModel? = null) {

        loadingListener?.showProgress()
        presenter.showProgress()
        PaymentSOTPClient.signContractBankPay(password, orderID, walletModel, object : PaySOTPCallback<SignContractBankPayResponse> {
            override fun onSucceed(response: SignContractBankPayResponse) {
                // Clears any earlier error text, then closes the keyboard and marks the check as
                // passed.
                presenter.showErrorMessage("")
                presenter.dismissProgress()
                loadingListener?.dismissProgress()
                presenter.hideKeyboard()
                presenter.passwordVerifySucceed()

                // Caches the value that was sent, so on the device path an empty string is stored.
                mPaymentCacheBean?.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password = password

                //开通成功页面
                val guideOpeningSensFragment = ResultFlowFragment.newInstance(
                        1,
                        R.drawable.pay_icon_operate_result_oval_ripple,
                        if (!TextUtils.isEmpty(mPaymentCacheBean!!.getStringFromTextList("31000303-PassWordPay-OpenedNoticeTitle")))
                            mPaymentCacheBean.getStringFromTextList("31000303-PassWordPay-OpenedNoticeTitle")
                        else getString(R.string.pay_open_password_pay_success),
                        null, operationCallback)
                guideOpeningSensFragment.setTraceModel(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean))
                // Navigation to the result page is skipped when the fragment has no fragment
                // manager.
                if (fragment.fragmentManager != null) {
                    go2HalfFragment(fragment.fragmentManager, guideOpeningSensFragment)
                }
            }


            override fun onFailed(error: SOTPClient.SOTPError?) {
                // For errorCode -1 the message goes to a toast on the device path (walletModel
                // set) and inline into the password view otherwise; -2 goes to handlePwdLocked; a
                // null error or any other code shows the generic network message.
                if (error != null && error.errorCode == -1) {
                    if (walletModel != null) {
                        CommonUtil.showToast(error.errorInfo)
                    } else {
                        presenter.showErrorMessage(error.errorInfo)
                    }
                } else if (error != null && error.errorCode == -2) {
                    presenter.handlePwdLocked(error.errorInfo)
                } else {
                    CommonUtil.showToast(getString(R.string.pay_network_not_available))
                }
                // This cleanup runs after the message for every failure, and clearPassword empties
                // the typed password.
                loadingListener?.dismissProgress()
                presenter.dismissProgress()
                presenter.clearPassword()
            }
        })
    }
}
