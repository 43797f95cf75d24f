/*
 * Shows a half-screen page around a supplied PasswordInputView and passes its events to an
 * IPayPasswordCallback: finished input goes to commitPassword, the bottom button goes to
 * forgetPassword and the system back key goes to backPressed. Build it with newInstance, which
 * sets the view, callback, title, home flag and type before the lifecycle runs. The home flag and
 * the type (0 or SET_PASSWORD) decide the back and close behaviour, the retain alert and when the
 * keyboard is hidden. A loading flag, set by showProgress and cleared by dismissProgress, disables
 * the keyboard while loading is shown.
 */
package ctrip.android.pay.business.risk.verify.pwd

import android.os.Bundle
import android.view.View
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.util.dismissCustomLoading
import ctrip.android.pay.business.dialog.util.showCustomLoading
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.fragment.IPayPasswordCallback

//输入支付密码底部弹窗
class PayPasswordFragment : PayBaseHalfScreenFragment(), LoadingProgressListener {
    private var mTitle: String? = null
    /**
     * Written only by showProgress and dismissProgress and read by handleKeyboardEnabled, so the
     * keyboard stays disabled across resume or unhide while this is true.
     */
    private var loading: Boolean = false
    private var mPasswordInputView: PasswordInputView? = null
    private var isHome: Boolean = false
    private var mIPayPasswordCallback: IPayPasswordCallback? = null
    /**
     * 0 is plain password entry and SET_PASSWORD (1) is the set-password flow; the back-arrow
     * check in initView compares against 0 directly, and every other check compares against
     * SET_PASSWORD.
     */
    private var mType = 0

    override fun initData(savedInstanceState: Bundle?) {
        mIPayPasswordCallback?.passwordPage()
    }

    override fun initParams() {
        super.initParams()
        // Only SET_PASSWORD turns on the retain alert and replaces its text and positive button;
        // other types keep the parent's values.
        mIsRetainAlert = mType == SET_PASSWORD
        if (mIsRetainAlert) {
            mDialogContextResId = R.string.pay_password_pay_set_alert_text
            mPositiveTxtResId = R.string.pay_keep_on_opening
        }
    }

    override fun initView() {
        mRootView?.bottomView?.visibility = View.GONE
        // Sets the starting state of the back arrow; for a non-home page of type 0,
        // constructBackView then makes it visible.
        mRootView?.titleView?.setTitle(mTitle as CharSequence)?.setBackSvgShow(
            if (isHome || mType == 0) View.INVISIBLE else View.VISIBLE
        )
        mRootView?.titleView?.setBackText(arguments?.getString("arg_back_text"))
        //根据isHome决定backSvg是否显示以及点击逻辑
        constructBackView()
        // This runs after constructBackView, so it takes precedence: the back arrow pops the back
        // stack instead of calling goBack, and the close icon is hidden.
        if (arguments?.getBoolean(BACK_CLICKABLE, false) == true) {
            mRootView?.titleView?.setBackSvgShow(View.VISIBLE)
            mRootView?.titleView?.setBackSvgClickListener(View.OnClickListener {
                fragmentManager?.popBackStack()
            })
            mRootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
        }
    }

    //根据isHome决定backSvg是否显示以及点击逻辑
    private fun constructBackView() {
        // Home pages and SET_PASSWORD keep their close icon and get no goBack listener here.
        if (isHome || mType == SET_PASSWORD) return
        mRootView?.titleView?.setBackSvgShow(View.VISIBLE)
        mRootView?.titleView?.setBackSvgClickListener(View.OnClickListener {
            goBack()
        })
        mRootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
    }

    /**
     * 给closeSvg重新设置点击逻辑
     */
    private fun setCloseIconClick() {
        // onResume calls this only when the retain alert is off, and it replaces the close action:
        // home pages use the parent close, and other pages call goBack.
        mRootView?.titleView?.setCloseSvgClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (isHome) {
                        showCloseAlert()
                    } else {
                        goBack()
                    }
                }
            }
        )
    }

    private fun showCloseAlert() {
        super.clickCloseIcon()
    }

    /**
     * 设置返回按钮文案
     */
    fun setBackText(text: String?) {
        // Safe to call before attach, because the text is kept in arguments and read later in
        // initView.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putString("arg_back_text", text)
    }

    /**
     * 手机系统返回事件
     */
    override fun clickKeyBack() {
        super.clickKeyBack()
        mIPayPasswordCallback?.backPressed()
    }

    /**
     * 重写父类方法
     * 输入密码
     */
    override fun initContentView(): View {
        // Listeners are bound before the view is returned; with no injected view, the fragment
        // dismisses itself and returns an empty View so the parent still gets non-null content.
        initListener()
        if (mPasswordInputView == null) {
            dismissSelf()
        }
        return mPasswordInputView ?: View(context)
    }

    private fun initListener() {
        mPasswordInputView?.setLoadingListener(this)
        mPasswordInputView?.setPasswordCompleteCallback(object : IPayContentCallback {
            override fun onCallback(content: String) {
                mIPayPasswordCallback?.commitPassword(content)
            }
        })
        mPasswordInputView?.setOnClickBottomButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //跳转忘记密码
                mIPayPasswordCallback?.forgetPassword()
                // On the set-password flow, the error text is kept.
                if (mType != SET_PASSWORD) mPasswordInputView?.clearErrorMsg()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the keyboard-enabled state, so a loading that is still running keeps input
        // blocked.
        if (!isHidden) {
            mPasswordInputView?.showKeyboard()
            handleKeyboardEnabled()
        }
        if (!mIsRetainAlert) {
            setCloseIconClick()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        mPasswordInputView?.apply {
            if (!hidden) {
                showKeyboard()
                handleKeyboardEnabled()
            }
            //输错后重试清楚文案
            if (!hidden && mType == SET_PASSWORD) {
                // Makes each retry of the set-password flow start with an empty field.
                clearPassword()
            }
            //因为fragment中有自己EditText重新弹出键盘可能导致键盘层级在对话框之上，手动隐藏
            if (hidden && (mType != SET_PASSWORD)) {
                hideKeyboard()
            }
        }
        // The parent is called only after the keyboard handling above.
        super.onHiddenChanged(hidden)
    }

    /**
     * 点击关闭按钮
     */
    override fun clickCloseIcon() {
        super.clickCloseIcon()
        // After the parent close, the input view's own back listener is also notified.
        mPasswordInputView?.mBackClickListener?.callBack()
    }

    override fun onDestroyView() {
        // The keyboard is hidden on teardown in every case except a non-home SET_PASSWORD page.
        if (mType != SET_PASSWORD || isHome) {
            mPasswordInputView?.hideKeyboard()
        }
        super.onDestroyView()
    }

    fun removeFragment() {
        // Home pages close through the parent close action; other pages pop back to the previous
        // entry.
        if (isHome) {
            super.clickCloseIcon()
        } else {
            fragmentManager?.popBackStack()
        }
    }

    fun closeFragment() {
        // Removes the fragment through the controller, whether or not it is a home page.
        CtripFragmentExchangeController.removeFragment(fragmentManager, this)
    }

    override fun dismissProgress() {
        // The loading dialog is touched only while the fragment manager is alive; the root view's
        // loading state, the flag and the keyboard are updated in every case.
        if (fragmentManager != null && !fragmentManager!!.isDestroyed) {
            dismissCustomLoading(fragmentManager)
        }
        mRootView?.setLoading(false)
        loading = false
        handleKeyboardEnabled()
    }

    override fun showProgress() {
        if (fragmentManager != null && !fragmentManager!!.isDestroyed) {
            showCustomLoading(
                fragmentManager,
                mPasswordInputView?.getLoadingText()
            )
        }
        mRootView?.setLoading(true)
        loading = true
        handleKeyboardEnabled()
    }

    private fun handleKeyboardEnabled() {
        mPasswordInputView?.setKeyBoardEnabled(!loading)
    }

    companion object {
        const val SET_PASSWORD = 1
        const val BACK_CLICKABLE = "BACK_CLICKABLE"
        /**
         * Title defaults to pay_password_title and type to 0; values are set directly on fields
         * rather than in arguments, so they are not restored when the system recreates the
         * fragment.
         */
        fun newInstance(
            isHome: Boolean,
            title: String = getString(R.string.pay_password_title),
            passwordInputView: PasswordInputView,
            ipayPasswordCallback: IPayPasswordCallback,
            type: Int = 0
        ): PayPasswordFragment = PayPasswordFragment()
            .also {
                it.mTitle = title
                it.mPasswordInputView = passwordInputView
                it.mIPayPasswordCallback = ipayPasswordCallback
                it.isHome = isHome
                it.mType = type
            }
    }
}
