/*
 * A payment fragment that has the user either enter a phone number to bind or enter the SMS code
 * sent to that number. The choice depends on mType and on whether the shared mPhone is already
 * set. newInstant configures an instance, and initPresenter picks PhoneVerifyPresenter or
 * PhoneSetPresenter. initContentView builds a VerifyInputLayout; a posted task then gives it to
 * the presenter, wires the bottom button and starts the SMS fetch or a countdown. The bottom
 * button checks the input before it calls the presenter's submit. The fragment is handed to the
 * presenters as a LoadingProgressListener and PaySetErrorListener, whose callbacks toggle loading
 * and show errors. mPhone, mIsChanged and mCallBack sit in the companion object, so every instance
 * shares them.
 */
package ctrip.android.pay.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import ctrip.android.pay.R
import ctrip.android.pay.business.anim.RightRotateActor
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString as getPayString
import ctrip.android.pay.presenter.IPhoneSetAndVerifyPresenter
import ctrip.android.pay.presenter.IPhoneSetPresenter
import ctrip.android.pay.presenter.PhoneSetPresenter
import ctrip.android.pay.presenter.PhoneVerifyPresenter
import ctrip.android.pay.view.commonview.VerifyInputLayout
import ctrip.android.pay.view.listener.PaySetErrorListener
import ctrip.android.pay.view.listener.PaySetPhoneListener
import ctrip.android.pay.view.utils.keyboardCoveredWithContent
import ctrip.foundation.util.DeviceUtil

class PayPhoneSetAndVerifyFragment : PaymentBaseFragment(), LoadingProgressListener, PaySetErrorListener {
    private var verifyLayout: VerifyInputLayout? = null
    private var mType: Int = 0
    private var mPresenter: IPhoneSetAndVerifyPresenter? = null
    private val btmActor = RotateActor()
    private val smsActor: RotateActor = RightRotateActor()
    private var mPhoneRegularExpression = ""
    private var mLogTraceViewModel: LogTraceViewModel? = null
    /**
     * Set by showProgress and dismissProgress; handleKeyboardEnabled disables the keyboard while
     * it is true.
     */
    private var loading = false
    /**
     * Zero makes the posted setup task click the SMS fetch view; any other value is passed on as
     * the countdown time.
     */
    private var startTime = 0

    companion object {
        val SET_PHONE = 0
        var VERIFY_PHONT = 1
            private set
        /**
         * Written by a valid set-phone submit and read by initPresenter and initContentView to
         * choose verify mode, so it outlives any single fragment.
         */
        var mPhone = ""
        /**
         * True when the submitted number differs from the previously stored mPhone, for example
         * the first submit after mPhone was empty.
         */
        var mIsChanged = false
        var mCallBack: PaySetPhoneListener? = null

        fun newInstant(
            mType: Int = 0,
            mPhoneRegularExpression: String,
            callback: PaySetPhoneListener?,
            startTime: Int = 0
        ): PayPhoneSetAndVerifyFragment {
            val fragment = PayPhoneSetAndVerifyFragment()
            fragment.mType = mType
            fragment.mPhoneRegularExpression = mPhoneRegularExpression
            fragment.startTime = startTime
            // The callback is stored only for set-phone mode and only when non-null; otherwise any
            // earlier static callback stays in place.
            if (mType == SET_PHONE && callback != null) {
                mCallBack = callback
            }
            return fragment
        }
    }

    // Hides the keyboard when it would cover the bottom button
    internal val runnable = Runnable {
        // The keyboard height falls back to 0 when there is no layout.
        if (keyboardCoveredWithContent(mRootView?.bottomView as View, mRootView as ViewGroup,
                verifyLayout?.getKeyboardHeight() ?: 0)) {
            verifyLayout?.hideKeyboard()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mLogTraceViewModel = LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean as PayBaseCacheBean)
        smsActor.setRotateSvg(R.raw.pay_front_icon_loading, Color.parseColor("#FF999999"))
    }

    override fun initPresenter() {
        // Verify mode needs a non-empty mPhone; without one, even a verify-type fragment gets the
        // set presenter. This progress listener spins smsActor on the SMS fetch view, separate
        // from btmActor on the bottom button.
        mPresenter = if (mType == VERIFY_PHONT && !TextUtils.isEmpty(mPhone)) {
            PhoneVerifyPresenter(this, this, mLogTraceViewModel, object : LoadingProgressListener {
                override fun showProgress() {
                    smsActor.start()
                }

                override fun dismissProgress() {
                    smsActor.end()
                }

            }, this)
        } else {
            PhoneSetPresenter(this)
        }
    }

    override fun initParams() {
        super.initParams()
        mIsRetainAlert= true
        mDialogContextResId = R.string.pay_password_pay_set_alert_text
        mPositiveTxtResId = R.string.pay_keep_on_opening
        mBottomTopMarginDPId = R.dimen.DP_5
    }

    override fun initView() {
        mRootView?.setBottomViewActor(btmActor)
        mRootView?.bottomView?.setTextView(if (mType == SET_PHONE) getPayString(R.string.pay_go_to_next)
        else getPayString(R.string.pay_scan_confirm))
        smsActor.attach(verifyLayout?.getSmsFetchView())
        mRootView?.titleView?.setTitle(if (mType == SET_PHONE) getPayString(R.string.pay_bind_your_phone)
        else getPayString(R.string.pay_input_verify_code))
        mRootView?.bottomView?.let {
            val tParams = it.layoutParams as ViewGroup.MarginLayoutParams
            tParams.leftMargin = DeviceUtil.getPixelFromDip(50F)
            tParams.rightMargin = DeviceUtil.getPixelFromDip(50F)
            it.layoutParams = tParams
        }
        if (mType == SET_PHONE) {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "pay_pwd_guide_nophone")
        } else {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "pay_pwd_guide_nophone_sms")
        }
        // Only the set presenter is given the bottom view.
        if (mPresenter is IPhoneSetPresenter) {
            (mPresenter as IPhoneSetPresenter).setBottomView(mRootView?.bottomView)
        }
    }

    override fun clickCloseIcon() {
        super.clickCloseIcon()
        if (mType == SET_PHONE) {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_skip")
        } else {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_sms_skip")
        }
    }

    override fun initContentView(): View {
        verifyLayout = VerifyInputLayout(context!!)
        // The posted task runs after initContentView has returned and the view is queued on the UI
        // thread, so mPresenter and mRootView are read at that later point.
        verifyLayout?.post(object : Runnable {
            override fun run() {
                if (verifyLayout != null && mPresenter != null) {
                    mPresenter?.setIView(verifyLayout!!)
                }
                mRootView?.let {
                    it.bottomView?.let {
                        it.setBottomClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (mType == SET_PHONE) {
                                    val originPhone = verifyLayout?.getInputEdit()?.text?.toString()!!
                                    // Spaces are removed before the regular expression check, so a
                                    // number typed in spaced groups is checked as plain digits.
                                    val phone = originPhone.replace(" ","")
                                    val afterVerify = CardInforUtil.checkPhoneNO(phone, mPhoneRegularExpression)
                                    // An errorInfoResId of -1 means the number passed; any other
                                    // value is a string resource for the error.
                                    if (afterVerify.errorInfoResId != -1) {
                                        verifyLayout?.setError(getPayString(afterVerify.errorInfoResId))
                                    } else {
                                        // The comparison must run before mPhone is overwritten, or
                                        // mIsChanged would always be false.
                                        mIsChanged = !mPhone.equals(phone)
                                        mPhone = phone
                                        mPresenter?.submit()
                                    }
                                } else {
                                    // An empty code and a short one give different errors; for
                                    // example, a five-character code gets pay_verify_code_error
                                    // and is not submitted.
                                    if (verifyLayout?.getInputEdit()?.text?.toString()!!.isEmpty()) {
                                        verifyLayout?.setError(getPayString(R.string.empty_verify_code))
                                    } else if (verifyLayout?.getInputEdit()?.text?.toString()!!.length < 6) {
                                        verifyLayout?.setError(getPayString(R.string.pay_verify_code_error))
                                    } else {
                                        mPresenter?.submit()
                                    }
                                }
                            }
                        })
                    }
                }
                // This block runs in both modes. A zero startTime requests a code by clicking the
                // fetch view; otherwise the countdown continues from startTime.
                if(startTime==0)
                {
                    verifyLayout?.getSmsFetchView()?.performClick()
                }else
                {
                    verifyLayout?.getSmsFetchView()?.setCountdownTime(startTime)
                    verifyLayout?.getSmsFetchView()?.startCountdown(false)
                }
            }
        })
        // The statement text with the phone number is added only when verify mode actually has a
        // number.
        if(mType == VERIFY_PHONT && !TextUtils.isEmpty(mPhone))
        {
          val statement =  String.format(getPayString(R.string.pay_risk_verify_phone_statement_phone_set),mPhone)
          verifyLayout?.setStatement(statement)
        }
        return verifyLayout!!
    }

    override fun dismissProgress() {
        btmActor.end()
        mRootView?.setLoading(false)
        loading = false
        // Re-enables the keyboard now that loading is false.
        handleKeyboardEnabled()
    }

    override fun showProgress() {
        btmActor.start()
        mRootView?.setLoading(true)
        loading = true
        // Disables the keyboard while the request is in progress.
        handleKeyboardEnabled()
    }

    override fun clickKeyBack() {
        super.clickKeyBack()
        if (mType == SET_PHONE) {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_back")
            // Only set-phone mode reports cancellation to the stored callback.
            mCallBack?.onCancel()
        } else {
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_pwd_guide_nophone_sms_back")
        }
    }

    override fun onResume() {
        super.onResume()
        verifyLayout?.showKeyboard()
        handleKeyboardEnabled()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When the fragment becomes visible again, the keyboard is shown and its enabled state is
        // restored from loading.
        if (verifyLayout != null && !hidden) {
            verifyLayout?.showKeyboard()
            handleKeyboardEnabled()
        }
        super.onHiddenChanged(hidden)
    }

    private fun handleKeyboardEnabled() {
        verifyLayout?.setKeyBoardEnabled(!loading)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending keyboard check, so it cannot run against a destroyed view.
        handler.removeCallbacks(runnable)
    }

    /**
     * Created with the looper of the thread that builds the fragment; only runnable is posted to
     * it.
     */
    private val handler = Handler()

    override fun showErrorMessage(error: String) {
        // An empty error hides the keyboard at once; for any error, the posted runnable also hides
        // it when it would cover the bottom button.
        if (TextUtils.isEmpty(error)) {
            verifyLayout?.hideKeyboard()
        }
        verifyLayout?.setError(error)
        handler.post(runnable)
    }
}
