/*
 * Opens a password-entry fragment and forwards view calls to a wrapped password view.
 * go2PasswordFragment must run first: it builds the fragment from the wrapped view, shows it and
 * records isHome, which the later remove and close calls act on. The interface overrides pass
 * straight through to passwordView, so the delegate can stand in wherever that interface is
 * expected.
 */
package ctrip.android.pay.business.risk.verify.pwd.delegate

import android.content.Context

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.business.R
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.fragment.go2NextFragment
import ctrip.android.pay.business.risk.verify.pwd.PasswordInputView
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.fragment.IPayPasswordCallback
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class PayPasswordDelegate : IPayPasswordViewDelegate {
    private var isHome = false
    /**
     * Null until go2PasswordFragment runs, so remove and close do nothing before then.
     */
    private var mPwdFragment: PayPasswordFragment? = null
    private val passwordView:IPayPasswordViewDelegate
    constructor(passwordView:IPayPasswordViewDelegate){
        this.passwordView = passwordView
    }
    fun go2PasswordFragment(
        context: Context,
        title: String = getString(R.string.pay_password_title),
        cacheBean: CacheBean?,
        iPayPasswordCallback: IPayPasswordCallback,
        isHome: Boolean = true,
        type: Int = 0, text: String? = null
    ): PayPasswordDelegate {
        this.isHome = isHome
        this.mPwdFragment = PayPasswordFragment.newInstance(
            isHome, title, passwordView as PasswordInputView, iPayPasswordCallback, type
        )
        // text may be null, since it defaults to null when the caller passes none.
        this.mPwdFragment?.setBackText(text)
        // If context is not a FragmentActivity, the fragment is built but never shown.
        if(context is FragmentActivity && mPwdFragment != null){
            // Only the home case with type 0 opens as a half-screen with cacheBean; for example
            // isHome true with type 1, or isHome false, pushes it as the next fragment and drops
            // cacheBean.
            if(isHome && type== 0)
                go2HalfFragment(context.supportFragmentManager,mPwdFragment as PayBaseHalfScreenFragment,cacheBean)
            else
                go2NextFragment(context.supportFragmentManager,mPwdFragment as PayBaseHalfScreenFragment)
        }
        // Returns this so callers can chain further calls on the delegate.
        return this
    }

    fun removePasswordFragment() {
        if (mPwdFragment != null) {
            mPwdFragment!!.removeFragment()
        }
    }

    fun closePasswordFragment() : Boolean {
        if (mPwdFragment != null) {
            mPwdFragment!!.closeFragment()
        }
        // Reports isHome from the last go2PasswordFragment call, or false if it was never called,
        // whether or not a fragment existed.
        return isHome
    }

    /**
     * This and the overrides below forward each call to passwordView unchanged.
     */
    override fun clearPassword() {
        passwordView.clearPassword()
    }

    override fun getLoadingListener(): LoadingProgressListener? {
        return passwordView.getLoadingListener()
    }

    override fun hideKeyboard() {
        passwordView.hideKeyboard()
    }

    override fun setBottomText(text: String) {
        passwordView.setBottomText(text)
    }

    override fun setDescription(description: String) {
        passwordView.setDescription(description)
    }

    override fun setDescriptionShow(isShow: Boolean) {
        passwordView.setDescriptionShow(isShow)
    }

    override fun setLoadingText(text: String) {
        passwordView.setLoadingText(text)
    }

    override fun setOnBackClickListener(listener: CtripDialogHandleEvent) {
        passwordView.setOnBackClickListener(listener)
    }

    override fun showErrorMessage(errorMessage: String) {
        passwordView.showErrorMessage(errorMessage)
    }

    override fun showKeyboard() {
        passwordView.showKeyboard()
    }

}
