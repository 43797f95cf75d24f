/*
 * Drives the SMS verification step of a phone set-and-verify screen: it wires a
 * VerifyInputLayout's SMS button to send a code to the phone in
 * PayPhoneSetAndVerifyFragment.mPhone, and on submit hands the typed code to that fragment's
 * static callback. setIView must run before submit, since it installs the click and send callbacks
 * and stores the layout in mView, which submit reads. Sending goes through PaymentSOTPClient, and
 * both its success and failure paths start the button countdown, whose ticks dismiss the progress
 * shown when sending began. Every method first asks ASMUtils for a handler under its key and
 * index; when one exists, the call is passed to it and the body below is skipped.
 */
package ctrip.android.pay.presenter

import android.view.View
import androidx.fragment.app.Fragment
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.sms.SmsButton
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.SendVerifyCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.commonview.VerifyInputLayout
import ctrip.android.pay.view.fragment.PayPhoneSetAndVerifyFragment
import ctrip.android.pay.view.listener.PaySetErrorListener
import ctrip.business.comm.SOTPClient

/**
 * Also acts as a PaySetErrorListener: submit passes this instance to the fragment callback, and
 * showErrorMessage forwards whatever arrives to mErrorListener.
 */
class PhoneVerifyPresenter(val mContext: Fragment, val mLoadingListener: LoadingProgressListener, val mLogTraceViewModel: LogTraceViewModel?, val smsClickListener: LoadingProgressListener, val mErrorListener: PaySetErrorListener) : IPhoneSetAndVerifyPresenter,
    PaySetErrorListener {
    /**
     * Holds the layout given to setIView and is null until then; the getter and setter defer to an
     * ASMUtils handler when one is present.
     */
    var mView: VerifyInputLayout? = null
        get() {
            if (ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 1) != null) {
                return ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 1).accessFunc(1, arrayOf(), this) as VerifyInputLayout?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 2) != null) {
                ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    override fun submit() {
        if (ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 3) != null) {
            ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 3).accessFunc(3, arrayOf(), this)
            return
        }
        // When mView or its edit field is null, toString on the null result yields the text
        // "null". A null mCallBack means nothing is called. Because this instance is passed in,
        // errors the callback reports arrive at showErrorMessage below.
        PayPhoneSetAndVerifyFragment.mCallBack?.onSuccess(mView?.getInputEdit()?.text.toString(), PayPhoneSetAndVerifyFragment.mPhone, this, mLoadingListener)
    }

    override fun setIView(view: VerifyInputLayout) {
        if (ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 4) != null) {
            ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 4).accessFunc(4, arrayOf(view), this)
            return
        }
        view.setInputHint(getString(R.string.verify_code))
        // Clears any error left over from an earlier attempt on the same layout.
        view.setError("")
        // Captured by the click listener and local to this setIView call, so the first click after
        // binding skips the resend log and every later click records it.
        var hasSent = false
        view.getSmsFetchView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                if (ASMUtils.getInterface("08f5971ccc77bbd4e1887430fa07b6bb", 1) != null) {
                    ASMUtils.getInterface("08f5971ccc77bbd4e1887430fa07b6bb", 1).accessFunc(1, arrayOf(clickedView), this)
                    return
                }
                if (hasSent) {
                    PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_sms_resend")
                }
                hasSent = true
                // The click itself sends nothing; the request goes out from the callback's
                // onStartLoading below.
                view.getSmsFetchView().startLoading()
                val statementFormat = getString(R.string.pay_risk_verify_phone_statement_phone_set)
                // The statement template is filled with the current phone number as text.
                val statement = String.format(statementFormat, PayPhoneSetAndVerifyFragment.mPhone.toString())
                view.setStatement(statement)
            }
        })
        view.getSmsFetchView().setCallback(object : SmsButton.SmsSendCallback {
            override fun onStartLoading(smsButton: SmsButton) {
                if (ASMUtils.getInterface("b0902e440194ae32cfbc38d3ed5ca499", 1) != null) {
                    ASMUtils.getInterface("b0902e440194ae32cfbc38d3ed5ca499", 1).accessFunc(1, arrayOf(smsButton), this)
                    return
                }
                // Progress shown here is dismissed only in onCountdown or onCancel.
                sendVerifyCode(view)
                smsClickListener.showProgress()
            }

            override fun onCountdown(smsButton: SmsButton, countdown: Int) {
                if (ASMUtils.getInterface("b0902e440194ae32cfbc38d3ed5ca499", 2) != null) {
                    ASMUtils.getInterface("b0902e440194ae32cfbc38d3ed5ca499", 2).accessFunc(2, arrayOf(smsButton, countdown), this)
                    return
                }
                // Runs on every tick, so the dismiss is repeated after the first one.
                smsClickListener.dismissProgress()
                // Zero ends the countdown and restores the retry label; otherwise a countdown of
                // 45, for example, formats the label ending in "45s".
                if (countdown == 0) {
                    view.getSmsFetchView().setText(mContext.getString(R.string.pay_re_get_verify_code))
                } else {
                    view.getSmsFetchView().setText(String.format("重新获取 %ss", countdown.toString()))
                }
            }

            override fun onCancel(smsButton: SmsButton) {
                if (ASMUtils.getInterface("b0902e440194ae32cfbc38d3ed5ca499", 3) != null) {
                    ASMUtils.getInterface("b0902e440194ae32cfbc38d3ed5ca499", 3).accessFunc(3, arrayOf(smsButton), this)
                    return
                }
                // Cancel resets the button to the initial get-code label, not the retry label.
                smsButton.setText(mContext.getString(R.string.pay_get_verify_code))
                smsClickListener.dismissProgress()
            }
        })
        mView = view
    }

    /**
     * @param inputLayout
     * 发送短信
     */
    fun sendVerifyCode(inputLayout: VerifyInputLayout) {
        if (ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 5) != null) {
            ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 5).accessFunc(5, arrayOf(inputLayout), this)
            return
        }
        // The phone is read from the fragment's static field at send time, not when the layout was
        // bound.
        val mPhone = PayPhoneSetAndVerifyFragment.mPhone
        PaymentSOTPClient.sendVerifyCode(mPhone, object : PaySOTPCallback<SendVerifyCodeResponse> {
            override fun onSucceed(response: SendVerifyCodeResponse) {
                if (ASMUtils.getInterface("8b22239f79a0b817e39d760b61b85072", 1) != null) {
                    ASMUtils.getInterface("8b22239f79a0b817e39d760b61b85072", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                // The countdown starts whether or not the server accepted the request, so the
                // button moves on to its countdown, whose ticks dismiss the progress.
                inputLayout.getSmsFetchView().startCountdown(false)
                // A non-zero resultCode shows the server's message under the input, while zero
                // clears any earlier error.
                if (0 != response.resultCode) {
                    inputLayout.setError(response.resultMessage)
                } else {
                    inputLayout.setError("")
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("8b22239f79a0b817e39d760b61b85072", 2) != null) {
                    ASMUtils.getInterface("8b22239f79a0b817e39d760b61b85072", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                // A failed call also starts the countdown, but reports through a toast instead of
                // an inline error.
                inputLayout.getSmsFetchView().startCountdown(false)
                CommonUtil.showToast(mContext.getString(R.string.pay_network_not_available_sms))
            }
        })
    }

    override fun showErrorMessage(error: String) {
        if (ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 6) != null) {
            ASMUtils.getInterface("9b69bcb821816df7722f70938c4d0c69", 6).accessFunc(6, arrayOf(error), this)
            return
        }
        // Passes the message unchanged to the listener given at construction.
        mErrorListener.showErrorMessage(error)
    }
}
