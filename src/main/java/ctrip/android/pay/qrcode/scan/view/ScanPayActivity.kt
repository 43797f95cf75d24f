/*
 * Hosts a half-screen scan-to-pay flow. It takes a payment URL from the launching intent, asks
 * PayInfoPresenter for the pay list, and shows or refreshes a ScanPayFragment in the container
 * with the result. Errors with codes 5 and 6 open a dialog that offers to leave for card binding
 * or password setup; any other error shows a toast and finishes. Leaving through those dialogs
 * sets mJumpFailed, and onNewIntent and onResume then decide whether to reload the presenter or
 * end the flow. Every failure path ends in finishCurrentActivity, which closes without animation
 * and tells ScanPayer the payment failed.
 */
package ctrip.android.pay.qrcode.scan.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.qrcode.scan.ScanPayer
import ctrip.android.pay.qrcode.scan.presenter.PayInfoPresenter
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayRequest
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil

/**
 * 扫码支付的封装入口
 */
class ScanPayActivity : CtripPayBaseActivity2(), IScanPayView<QRCodePayListResponse, MessageData> {

    /**
     * Set once by initParams and sent with every ScanPayRequest and ScanPayInfo; if the intent
     * check fails, it stays empty and the activity finishes before any request is made.
     */
    private var paymentURL = ""
    private var mPayInfoPresenter = PayInfoPresenter()
    private var halfFragmentContainer: LinearLayout? = null
    /**
     * Card id read from a new intent's cardId extra; a non-empty value triggers a reload in
     * onResume and is then cleared back to an empty string.
     */
    private var mCardRecardID: String? = ""
    /**
     * Set true just before leaving for card binding or password setup; if onResume then runs with
     * no reload pending, the flow finishes as failed.
     */
    private var mJumpFailed = false
    /**
     * Set by onNewIntent and consumed by onResume, which restarts the presenter and clears all
     * three return-state fields.
     */
    private var mShouldReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // When ASMUtils.getInterface returns an interface for this method's index, the call goes
        // to its accessFunc and the body below does not run; the other methods repeat this check
        // with their own index.
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 1) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 1).accessFunc(1, arrayOf(savedInstanceState), this)
            return
        }

        super.onCreate(savedInstanceState)
        // Validation runs before setContentView, so when the URL is missing the activity finishes
        // with no layout and halfFragmentContainer stays null.
        if (!initParams()) { // 前置参数校验
            makeFailedCallBack()
            return
        }
        setContentView(R.layout.pay_qrcode_scan_pay_half_fragment_layout)
        initViews()
        // initViews runs first so that halfFragmentContainer is already looked up before the
        // presenter is started.
        initPresenter()
    }

    private fun initParams(): Boolean {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 2) != null) {
            return ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 2).accessFunc(2, arrayOf(), this) as Boolean
        }

        // Only a null or empty PAYMENT_REQUEST_URL extra fails the check; any other string is
        // accepted as is.
        val requestURL = intent.getStringExtra("PAYMENT_REQUEST_URL")
        if (StringUtil.emptyOrNull(requestURL)) return false
        paymentURL = requestURL

        return true
    }

    private fun initViews() {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 3) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 3).accessFunc(3, arrayOf(), this)
            return
        }

        halfFragmentContainer = findViewById(R.id.scan_pay_view_container)
    }

    private fun initPresenter() {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 4) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 4).accessFunc(4, arrayOf(), this)
            return
        }

        mPayInfoPresenter.attachView(this)
        // The first request carries the default card record id that FunctionUtils returns.
        startPresent(FunctionUtils.getDefaultCardReCardID())
    }

    private fun startPresent(recordID: String? = null) {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 5) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 5).accessFunc(5, arrayOf(recordID), this)
            return
        }

        // recordID is packed with the same paymentURL, so a reload from onResume reuses the URL
        // from the launching intent.
        mPayInfoPresenter.startPresent(ScanPayRequest(paymentURL, recordID))
    }

    override fun handleResult(result: QRCodePayListResponse) {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 6) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 6).accessFunc(6, arrayOf(result), this)
            return
        }

        // The response is wrapped together with the payment URL; when isValidate fails,
        // errorCallback is called directly with code 0, so the user sees a toast and the flow
        // finishes as failed.
        val payInfo = ScanPayInfo(paymentURL, result)
        if (!payInfo.isValidate()) {
            errorCallback(MessageData(
                0,
                "系统异常，请重试（ScanPay-1）"
            ))
            return
        }

        halfFragmentContainer?.visibility = View.VISIBLE
        // The fragment is looked up by TAG so that a reload refreshes the existing ScanPayFragment
        // with the new payInfo instead of adding a second one.
        var bottomFragment = getSupportFragmentManager()?.findFragmentByTag(
            ScanPayFragment.TAG
        )
        if (bottomFragment is ScanPayFragment) {
            bottomFragment.initPresenter(payInfo)
            bottomFragment.updateView()
        } else {
            // On the first result, a new fragment gets payInfo as the Serializable VIEW_DATA
            // argument and is added to the container with enter, exit and close animations.
            bottomFragment = ScanPayFragment()
            val arguments = Bundle()
            arguments.putSerializable("VIEW_DATA", payInfo)
            bottomFragment.arguments = arguments

            CtripFragmentExchangeController.addFragment(
                getSupportFragmentManager(),
                bottomFragment,
                R.id.scan_pay_view_container,
                ScanPayFragment.TAG,
                R.anim.pay_fragment_in,
                R.anim.pay_fragment_out,
                R.anim.pay_fragment_close_in,
                R.anim.pay_fragment_close_out
            )
        }
    }

    override fun handleError(error: MessageData) {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 7) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 7).accessFunc(7, arrayOf(error), this)
            return
        }

        // Only codes 5 and 6 keep the activity open behind a dialog; every other code, including
        // the 0 used for an invalid response, goes to errorCallback.
        when (error.errorCode) {
            // 未绑卡
            5 -> {
                // Logs that the alert was shown; the confirm and close handlers each log their own
                // code.
                PayLogTraceUtil.logCode(
                    GlobalDataStore.logTraceViewModel,
                    "pay_activescan_alert_bindcard"
                )
                alertResultMessageWithCallBack(error.errorMessage, "现在就去", object : CtripDialogHandleEvent {
                    override fun callBack() {
                        if (ASMUtils.getInterface("3537d1183e737372184a52ba7604c0e9", 1) != null) {
                            ASMUtils.getInterface("3537d1183e737372184a52ba7604c0e9", 1).accessFunc(1, arrayOf(), this)
                            return
                        }

                        PayLogTraceUtil.logCode(
                            GlobalDataStore.logTraceViewModel,
                            "c_pay_activescan_alert_bindcard_comfirm"
                        )
                        // goWallet marks mJumpFailed before leaving, and onNewIntent and onResume
                        // read that flag on return.
                        goWallet()
                    }
                }, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        if (ASMUtils.getInterface("d66d902b574c633358c180ec1ffc8a11", 1) != null) {
                            ASMUtils.getInterface("d66d902b574c633358c180ec1ffc8a11", 1).accessFunc(1, arrayOf(), this)
                            return
                        }

                        // Only logs here; the wrapper close handler in
                        // alertResultMessageWithCallBack has already finished the activity before
                        // this runs.
                        PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_alert_bindcard_close")
                    }

                })
            }
            // 未设置支付密码
            6 -> {
                PayLogTraceUtil.logCode(
                    GlobalDataStore.logTraceViewModel,
                    "pay_activescan_alert_setpassword"
                )
                // Same dialog flow as code 5, but the confirm button leads to password setup
                // through goSetPWD.
                alertResultMessageWithCallBack(error.errorMessage, "现在就去", object : CtripDialogHandleEvent {
                    override fun callBack() {
                        if (ASMUtils.getInterface("9f7c33dcf34d9725e485d8d3b9465d02", 1) != null) {
                            ASMUtils.getInterface("9f7c33dcf34d9725e485d8d3b9465d02", 1).accessFunc(1, arrayOf(), this)
                            return
                        }

                        PayLogTraceUtil.logCode(
                            GlobalDataStore.logTraceViewModel,
                            "c_pay_activescan_alert_setpassword_comfirm"
                        )
                        goSetPWD()
                    }
                }, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        if (ASMUtils.getInterface("770d0bcdb9558f61718cb3960585cd87", 1) != null) {
                            ASMUtils.getInterface("770d0bcdb9558f61718cb3960585cd87", 1).accessFunc(1, arrayOf(), this)
                            return
                        }

                        PayLogTraceUtil.logCode(
                            GlobalDataStore.logTraceViewModel,
                            "c_pay_activescan_alert_setpassword_close"
                        )
                    }

                })
            }
            else -> errorCallback(error)
        }
    }

    /**
     * 为了 [IScanPayView] 返回需要让 ScanPay 拿到 fragmentActivity
     */
    override fun getContextActivity(): FragmentActivity? {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 8) != null) {
            return ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 8).accessFunc(8, arrayOf(), this) as FragmentActivity?
        }

        // The activity itself is returned.
        return this
    }

    private fun errorCallback(message: MessageData) {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 9) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 9).accessFunc(9, arrayOf(message), this)
            return
        }

        // Used for every error except codes 5 and 6, and for an invalid response: the message is
        // shown as a toast, then the flow ends as failed.
        CommonUtil.showToast(message.errorMessage)
        makeFailedCallBack()
    }

    private fun makeFailedCallBack() {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 10) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 10).accessFunc(10, arrayOf(), this)
            return
        }

        // Every failure path, including a failed intent check in onCreate, goes through here to
        // finishCurrentActivity.
        finishCurrentActivity()
    }

    /**
     * 关闭的时候表现成无动画
     * 关闭的时候意味着流程终止，需要通知外部
     */
    override fun finishCurrentActivity() {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 11) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 11).accessFunc(11, arrayOf(), this)
            return
        }

        // Because ScanPayer is notified in this method, any close that goes through it reports a
        // failed payment, not only error closes.
        super.finishCurrentActivity()
        // 告诉系统关闭 activity 的时候不适用动画
        overridePendingTransition(0, 0)
        // 告诉 ScanPay 流程终止了
        ScanPayer.callbackPaymentFailed()
    }

    /**
     * 如果 [mCardRecardID] 不为空，说明是从绑卡返回画面跳转回来的，需要重设 [mShouldReload]
     */
    override fun onNewIntent(intent: Intent?) {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 12) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 12).accessFunc(12, arrayOf(intent), this)
            return
        }

        super.onNewIntent(intent)
        // The extra is read on every new intent, so an intent without cardId resets mCardRecardID
        // to null.
        mCardRecardID = intent?.getStringExtra("cardId")
        // Example: after goWallet sets mJumpFailed, a returning intent sets mShouldReload whether
        // or not it has a cardId; with neither a cardId nor mJumpFailed, nothing changes.
        if (!StringUtil.emptyOrNull(mCardRecardID) || mJumpFailed) {
            mShouldReload = true
        }
    }

    /**
     * 如果需要重加载页面，则重设参数
     */
    override fun onResume() {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 13) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 13).accessFunc(13, arrayOf(), this)
            return
        }

        super.onResume()
        // onResume also runs right after onCreate, when both flags are still false, so nothing
        // happens on the first pass.
        if (mShouldReload) {
            // Pops back to the home fragment only when a card id arrived without a prior jump from
            // the dialogs; after a dialog jump, the current fragment stack is kept.
            if (!mJumpFailed) {
                FunctionUtils.pop2HomeFragment(this)
            }
            // The new card id is passed through saveDefaultCardReCardID, and its return value
            // becomes the record id of the reload request; the three fields are then reset so the
            // reload happens only once.
            startPresent(FunctionUtils.saveDefaultCardReCardID(mCardRecardID))
            mCardRecardID = ""
            mShouldReload = false
            mJumpFailed = false
        } else if (mJumpFailed) {
            makeFailedCallBack()
        }
    }

    /**
     * 绑卡
     */
    private fun goWallet() {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 14) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 14).accessFunc(14, arrayOf(), this)
            return
        }

        // Set before navigating so that onNewIntent and onResume can tell a return from card
        // binding apart from a normal resume.
        mJumpFailed = true
        FunctionUtils.goBindCard(this)
    }

    /**
     * 设置密码
     */
    private fun goSetPWD() {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 15) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 15).accessFunc(15, arrayOf(), this)
            return
        }

        // Same role as in goWallet, for the password setup page.
        mJumpFailed = true
        FunctionUtils.goSetPWD(this)
    }

    /**
     * b is the caller's close handler; it is not passed to the dialog directly but wrapped below.
     */
    private fun alertResultMessageWithCallBack(
        resultMessage: String?,
        positiveText: String?,
        positiveEvent: CtripDialogHandleEvent,
        b: CtripDialogHandleEvent
    ) {
        if (ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 16) != null) {
            ASMUtils.getInterface("0ceca3d5c7d7b7bcc3642bca6829e160", 16).accessFunc(16, arrayOf(resultMessage, positiveText, positiveEvent, b), this)
            return
        }

        // Shows a two-button dialog tagged ErrorAlert; the positive button runs positiveEvent
        // unchanged, while the close button runs a wrapper.
        AlertUtils.showExcute(
            this,
            resultMessage,
            positiveText,
            "关闭",
            "ErrorAlert",
            positiveEvent,
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("ab2202929ae44a2b9d80934e4effeded", 1) != null) {
                        ASMUtils.getInterface("ab2202929ae44a2b9d80934e4effeded", 1).accessFunc(1, arrayOf(), this)
                        return
                    }

                    // Finishes the activity as failed first and only then runs the caller's close
                    // handler, so closing the dialog always ends the flow.
                    makeFailedCallBack()
                    b.callBack()
                }

            })
    }
}
