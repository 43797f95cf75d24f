/*
 * Runs an SMS verification screen as a template. The base presenter's attachView calls onAttach,
 * which sets up the title bar, builds the statement around the subclass's phone number and wires
 * the SMS button's callbacks and click handler. It then either resumes a pending risk countdown or
 * fires a simulated click to request a code. Subclasses supply the request, submit, phone number
 * and logging hooks. mIsHome and logModel are read inside onAttach, so they should be set before
 * attachView.
 */
package ctrip.android.pay.business.common

import android.view.View

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.common.util.RiskCountdownClocks
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.risk.verify.sms.SmsButton
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil

/**
 模板方法类
 */
abstract class BaseSMSVerifyPresenter<V : IMultiVerifyView> : CommonPresenter<V>() {
    /**
     * Trace model handed to each PayLogTraceUtil.logCode call in this class.
     */
    protected var logModel: LogTraceViewModel? = null

    /**
     * 是否需要展示首页样式
     */
    protected var mIsHome: Boolean = false

    /**
     * Handed to the button's startCountdown inside startCountdown below.
     */
    protected var isRiskControl: Boolean = true

    override fun onAttach() {
        super.onAttach()
        // The home style hides the back arrow; otherwise back shows and close is hidden.
        if (mIsHome) {
            view?.rootView?.titleView?.setBackSvgShow(View.INVISIBLE)
        } else {
            view?.rootView?.titleView?.setBackSvgShow(View.VISIBLE)
            view?.rootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
        }
        view?.contentView?.setStatement(CharsHelper.MultiSpanBuilder()
                .appendForegroundColor(getString(R.string.pay_verify_risk_with_sending_sms_code_1), R.color.pay_color_666666)
                .appendSpace()
                .appendForegroundColor(getPhoneNumber().orEmpty(), R.color.pay_color_333333)
                .appendSpace()
                .appendForegroundColor(getString(R.string.pay_verify_phone_number_with_sending_sms_code_2), R.color.pay_color_666666)
                .build())

        view?.contentView?.flSmsView?.setCallback(object : SmsButton.SmsSendCallback {
            override fun onStartLoading(smsButton: SmsButton?) {
                handleLogCode()
                requestVerifyCode()
                view?.smsLoading(true)
            }

            override fun onCountdown(smsButton: SmsButton?, countdown: Int) {
                // A zero tick ends through the same path as cancellation, restoring the plain
                // label; a tick of 42 instead shows the label followed by " 42s".
                if (countdown == 0) {
                    onCancel(smsButton)
                } else {
                    view?.contentView?.flSmsView?.run {
                        setText(String.format(getString(R.string.pay_re_get_verify_code) + " %ss", countdown))
                    }
                }
            }

            override fun onCancel(smsButton: SmsButton?) {
                cancel()
            }

        })
        // 点击获取验证码
        view?.contentView?.flSmsView?.setOnClickListener {
            // With no network only a toast shows and the button is not started; the trace code is
            // logged either way.
            if (!NetworkStateUtil.checkNetworkState()) {
                CommonUtil.showToast(getString(R.string.pay_network_not_available_sms))
            } else {
                view?.contentView?.flSmsView?.startLoading()
            }
            PayLogTraceUtil.logCode(logModel, "c_pay_show_otp_risk_reacquire")
        }

        // 如果刚风控验证
        if (!continueShowRiskCountdownNum()) {
            // Runs only when no risk countdown is pending, so reopening the page mid-countdown
            // skips the simulated click.
            startCallOnClick()
        }
    }

    /**
     * 模拟执行点击获取验证码点击事件
     */
    private fun startCallOnClick() {
        view?.contentView?.run {
            // Posting defers the click until the current attach work has run, by which point the
            // click listener above is already set.
            post { flSmsView.callOnClick() }
        }
    }

    /**
     * 如果当前要显示倒计时视图
     */
    private fun continueShowRiskCountdownNum(): Boolean {
        val now = System.currentTimeMillis()
        if (!RiskCountdownClocks.isFinished(now)) {
            val remainingTime = RiskCountdownClocks.getRemainingTime(now).toInt()
            view?.contentView?.flSmsView?.startCountdown(remainingTime)
            return true
        }
        return false
    }

    /**
     * 倒计时结束或重置时调用：恢复按钮文字并结束加载状态
     */
    private fun cancel() {
        view?.contentView?.flSmsView?.setText(getString(R.string.pay_re_get_verify_code))
        view?.smsLoading(false)
    }

    abstract fun setRootTitle()

    abstract fun requestVerifyCode()

    abstract fun getPhoneNumber(): String?

    abstract fun recordLogCode(type: String)

    abstract fun handleLogCode()

    /**
     *  重置短信验证
     */
    protected fun resetSms() {
        cancel()
        view?.contentView?.flSmsView?.reset()
    }

    protected fun setOKOnClickListener(traceName:String){
        // 确认
        view?.contentView?.tvOk?.run {
            setOnClickListener {
                PayLogTraceUtil.logCode(logModel, traceName)
                // The clicked view's tag is passed as the code; a tag that is not a String becomes
                // null.
                submit(it?.tag as? String)
            }
        }
    }

    protected fun setCloseOnClickListener(traceName:String){
        view?.rootView?.titleView?.setCloseSvgClickListener {
            view?.fragment?.clickCloseIcon()
            PayLogTraceUtil.logCode(logModel, traceName)
        }
    }


    abstract fun submit(verifyCode: String?)

    /**
     * 重新发送倒计时
     **/
    protected fun startCountdown(){
        // Loading ends before the resend countdown starts.
        view?.smsLoading(false)
        view?.contentView?.flSmsView?.startCountdown(isRiskControl)
    }

    /**
     * 检查验证码输入，返回错误提示，无错误时返回空串
     *
     * @param smsVerifyCode 短信验证码
     */
    protected fun checkData(smsVerifyCode: String?): String {
        return when {
            StringUtil.emptyOrNull(smsVerifyCode) -> getString(R.string.empty_verify_code)
            // Elvis binds tighter than <, so this reads (length ?: 0) < 6; for example, "12345"
            // gives 5 and the format error, while null or empty is caught by the first branch.
            smsVerifyCode?.length ?: 0 < 6 -> getString(R.string.pay_verify_code_error)
            else -> ""
        }
    }

    fun clearSmsCode(){
        view?.contentView?.inputAgency?.setText("")
    }
}
