/*
 * Shows a payment guide screen that offers to turn on either password payment or fingerprint
 * payment, chosen by the type passed to newInstance. initPresenter builds a presenter that matches
 * that type, and initView and initContentView set the matching title and description image. In
 * onStart, the custom view is handed to the presenter along with the caller's OperationCallback.
 * While loading, a rotating animation runs inside the positive button's parent.
 */
package ctrip.android.pay.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ctrip.android.pay.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString as payGetString
import ctrip.android.pay.presenter.PayFingerForChoicePresenter
import ctrip.android.pay.presenter.PayForChoicePresenter
import ctrip.android.pay.presenter.PayPasswordOpenGuidePresenter
import ctrip.android.pay.view.PayForChioceView
import ctrip.foundation.imm.CtripInputMethodManager

@SuppressLint("ValidFragment")
class PayForChoiceFragment : PaymentBaseFragment(), LoadingProgressListener {

    /**
     * Equal to OPEN_PASSWORD_GUIDE for the password guide; any other value, with 0 as the default,
     * takes the fingerprint path.
     */
    private var mType = 0
    private var mPresenter: PayForChoicePresenter? = null
    private var operationCallback: OperationCallback? = null

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initPresenter() {
        // Without a passport password, fall back to the travel money password
        mPresenter = if (mType == OPEN_PASSWORD_GUIDE)
            // The password guide needs operationCallback to be set through newInstance, or the !!
            // throws. The fingerprint presenter gets the passport password when it is non-empty;
            // otherwise, for example when it is null or "", it gets the travel money password.
            PayPasswordOpenGuidePresenter(this, mPaymentCacheBean, operationCallback!!) else PayFingerForChoicePresenter(this,
                if (mPaymentCacheBean?.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password.isNullOrEmpty())
                    mPaymentCacheBean?.giftCardViewPageModel?.travelMoneyOfPassword
                else mPaymentCacheBean?.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password,
                mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-1"),
                mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-4"))

    }

    override fun initParams() {
        mIsHaveBottom = false
    }

    override fun initView() {
        val title = if (mType == OPEN_PASSWORD_GUIDE) payGetString(R.string.pay_open_password_for_payment) else payGetString(R.string.pay_open_fingerprint_to_payment)
        mRootView?.apply {
            titleView?.apply {
                setTitle(title)
                setBackSvgShow(View.INVISIBLE)
                setCloseSvgVisibility(View.INVISIBLE)
            }
        }
    }

    override fun initContentView(): View {
        // Needs the fragment to be attached, because of context!!. The view keeps its own
        // reference so onStart and showProgress can reach the button and the callback.
        rootView = PayForChioceView(context!!).apply {
            setDsecriptionImg(mType)
        }

        return rootView as PayForChioceView
    }

    override fun clickCloseIcon() {
        super.clickCloseIcon()
        // Only the password guide logs a cancel event; the fingerprint guide closes without
        // logging.
        if(mType == OPEN_PASSWORD_GUIDE) PayLogTraceUtil.logPage(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean), "c_pay_guide_cancel")
    }

    override fun onStart() {
        super.onStart()
        val mPayForChioceView = rootView
        if (mPayForChioceView != null) {
            // Wiring happens in onStart, after initContentView has created the view, so the
            // presenter always gets a built view.
            mPresenter?.setIView(mPayForChioceView)
            mPayForChioceView.setOperationCallback(operationCallback)
        }
    }

    private var rootView: PayForChioceView? = null
    /**
     * One actor for the fragment's lifetime, so showProgress can be called more than once but
     * attaches only a single time.
     */
    private val actor: ViewActor = RotateActor()

    override fun dismissProgress() {
        actor.end()
        mRootView?.setLoading(false)
    }

    override fun showProgress() {
        if (!actor.isAttached)
            actor.attach((rootView?.positiveButton?.parent as ViewGroup))
        actor.start()
        mRootView?.setLoading(true)
    }

    companion object {

        val OPEN_PASSWORD_GUIDE = 1

        /**
         * Leaving out type gives 0, the fingerprint guide.
         */
        fun newInstance(type: Int = 0, operationCallback: OperationCallback): PayForChoiceFragment {
            val fragment = PayForChoiceFragment()
            fragment.mType = type
            fragment.operationCallback = operationCallback
            return fragment
        }
    }

    interface OperationCallback {
        fun onSuccess(f: Fragment)

        fun onCancel(f: Fragment)
    }

    /**
     * Built on each call from the current payment cache, so it reflects the latest state.
     */
    fun genTraceModel(): LogTraceViewModel {
        return LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean)
    }

    override fun onResume() {
        super.onResume()
        // For type 0 it logs a guide impression, and the cast holds because initPresenter made a
        // fingerprint presenter. Other types wait 300 ms, then take focus and hide the soft
        // keyboard.
        if (isVisible && mType == 0) {
            (mPresenter as PayFingerForChoicePresenter).log("pay_bioinformatics_guide")
        } else if (isVisible) {
            mRootView?.postDelayed(object : Runnable {
                override fun run() {
                    mRootView?.requestFocus()
                    if (activity != null) {
                        CtripInputMethodManager.hideSoftInput(activity as Activity?)
                    }
                }
            }, 300L)
        }

    }

}
