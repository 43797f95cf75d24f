/*
 * Shows a half-screen verification panel that hosts a SecondaryVerifyInputView, laid out either as
 * a phone-number input or as an SMS-code input depending on the type passed to newInstance. The
 * content view is created in initContentView and set up in initView and constructRichVerifyView.
 * Only then is it handed to the presenter through attachView, and the presenter is detached again
 * in onDestroyView. The presenter drives three loading modes through the IMultiVerifyView methods,
 * and each of them records a shared mLoading flag that the resume and unhide handlers reuse when
 * they re-enable the number keyboard. Each method first offers its call to ASMUtils and runs its
 * own body only when no handler is returned.
 */
package ctrip.android.pay.business.risk.verify.sms

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.FullRotateActor
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.fragment.view.PayHalfScreenView
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.setTopMargin

class RichVerifyHalfFragment : PayBaseHalfScreenFragment(), IMultiVerifyView, LoadingProgressListener {
    /**
     * Two spinners, one for the SMS row and one for the modify-phone row. Each is attached to its
     * container in initView and started or ended by smsLoading and modifyPhoneLoading
     * respectively.
     */
    private val mSmsActor = FullRotateActor()
    private val mModifyPhoneActor = FullRotateActor()

    /**
     * Assigned only in initContentView, while nearly every other method reads it, so any of them
     * running before that call throws for an uninitialized property.
     */
    private lateinit var mContentView: SecondaryVerifyInputView
    /**
     * Holds INPUT_STYLE_PHONE or INPUT_STYLE_SMS_CODE as set by newInstance. The default 0 matches
     * neither branch, so constructRichVerifyView then leaves the layout as the view builds it.
     */
    private var mType: Int = 0
    private var mCallback: RichVerificationCallback? = null
    private var mPresenter: CommonPresenter<IMultiVerifyView>? = null
    /**
     * Last value passed to theSameOnLoading, kept so onResume and onHiddenChanged can show the
     * keyboard again with its keys still disabled while a request is running.
     */
    private var mLoading: Boolean = false

    companion object {
        const val INPUT_STYLE_PHONE = 1
        const val INPUT_STYLE_SMS_CODE = 2
        /**
         * Without a handler from ASMUtils, this creates the fragment and stores the presenter and
         * type before it is attached, so both are set when onViewCreated reads them. A null
         * presenter simply skips attach and detach.
         */
        @JvmStatic
        fun newInstance(presenter: CommonPresenter<IMultiVerifyView>?, viewType: Int) =
            (if (ASMUtils.getInterface("cf209714b714b90db8d706beaf6772b1", 1) != null) ASMUtils.getInterface("cf209714b714b90db8d706beaf6772b1",
                1).accessFunc(1, arrayOf<Any?>(presenter, viewType), this) else RichVerifyHalfFragment().apply {
            mPresenter = presenter
            mType = viewType
        }) as RichVerifyHalfFragment
    }

    override fun initContentView(): View {
        // When ASMUtils returns a handler for this class key and index 1, the call goes to
        // accessFunc and the body below is skipped. Every method in this class does the same with
        // its own index.
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 1) != null) {
            return ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 1).accessFunc(1, arrayOf<Any?>(), this) as View
        }
        // context!! throws if the fragment is not attached when the view is requested.
        mContentView = SecondaryVerifyInputView(context!!)
        return mContentView
    }

    override fun initView() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 2) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 2).accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        mRootView?.bottomView?.let {
            it.visibility = View.GONE
        }
        mContentView.run {
            // Showing the keyboard is posted so that it runs after the view is attached and laid
            // out, rather than during initView.
            this.post(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("5f0725c3f9f809caa1d23f562fdc1d88", 1) != null) {
                        ASMUtils.getInterface("5f0725c3f9f809caa1d23f562fdc1d88", 1).accessFunc(1, arrayOf<Any?>(), this)
                    } else {
                        mContentView.showKeyboard()
                    }
                }
            })
        }
        // Both actors use the same grey rotating icon and are attached here, before any loading
        // call can start them.
        mSmsActor.run {
            setRotateSvg(R.raw.pay_take_spend_stage_loading, Color.parseColor("#FF999999"))
            attach(mContentView.flSmsView as View)
        }
        mModifyPhoneActor.run {
            setRotateSvg(R.raw.pay_take_spend_stage_loading, Color.parseColor("#FF999999"))
            attach(mContentView.flModifyPhone as View)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 3) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 3).accessFunc(3, arrayOf<Any?>(view, savedInstanceState), this)
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The layout is adjusted before the presenter is attached, so any view call the presenter
        // makes on attach sees the final layout.
        constructRichVerifyView()
        mPresenter?.attachView(this)
    }

    private fun constructRichVerifyView() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 4) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 4).accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        // SMS style shows the code field with a confirm button. It adds 22 dp of space above the
        // SMS row and gives the statement row a minimum height of 48 dp.
        if (mType == INPUT_STYLE_SMS_CODE) {
            mContentView.setInputStyle(mType)

            (mContentView.flSmsView?.parent as? View)?.let {
                setTopMargin(it, dip2Pixel(22))
            }

            (mContentView.tvStatement?.parent as? View)?.setMinimumHeight(dip2Pixel(48))

            mContentView.tvOk?.visibility = View.VISIBLE
            mContentView.setOnInputChangedListener(object : SecondaryVerifyInputView.OnInputChangedListener {
                override fun onChanged(finished: Boolean, s: String?) {
                    if (ASMUtils.getInterface("0006bc3ea7bdc1c78a28eb3de86895b4", 1) != null) {
                        ASMUtils.getInterface("0006bc3ea7bdc1c78a28eb3de86895b4", 1).accessFunc(1, arrayOf<Any?>(finished, s), this)
                        return
                    }
                    // The current text is kept in the confirm button's tag for the click handler,
                    // and the button is enabled only while the input reports finished.
                    getContentView()?.tvOk?.tag = s
                    getContentView()?.tvOk?.isEnabled = finished
                }
            })
        } else if (mType == INPUT_STYLE_PHONE) {
            mContentView.tvOk?.visibility = View.GONE
            mRootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
            mContentView.setInputStyle(mType)
            mContentView.tvStatement?.visibility = View.GONE
            mContentView.flModifyPhone?.visibility = View.GONE
            mContentView.flSmsView?.parent?.let {
                (it as ViewGroup).visibility = View.GONE
            }
        }
    }

    override fun getContentView(): SecondaryVerifyInputView {
        // Returns the lateinit view, so this throws if called before initContentView.
        return if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 5) != null) ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 5).accessFunc(5, arrayOf<Any?>(), this) as SecondaryVerifyInputView else mContentView
    }

    override fun getRootView(): PayHalfScreenView? {
        return if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 6) != null) ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 6).accessFunc(6, arrayOf<Any?>(), this) as PayHalfScreenView? else mRootView
    }

    override fun getFragment(): RichVerifyHalfFragment {
        return if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 7) != null) ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 7).accessFunc(7, arrayOf<Any?>(), this) as RichVerifyHalfFragment else this
    }

    fun getPresenter(): CommonPresenter<*>? {
        return if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 8) != null) ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 8).accessFunc(8, arrayOf<Any?>(), this) as CommonPresenter<*>? else mPresenter
    }

    fun setCallback(callback: RichVerificationCallback?) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 9) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 9).accessFunc(9, arrayOf<Any?>(callback), this)
        } else {
            // The callback is read only when the user dismisses the panel, so it may be set at any
            // point before then.
            this.mCallback = callback
        }
    }

    override fun smsLoading(loading: Boolean) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 10) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 10).accessFunc(10, arrayOf<Any?>(loading), this)
            return
        }
        theSameOnLoading(loading)
        // While fetching, the SMS spinner runs and the remind line shows the fetching text. When
        // fetching ends, that text is cleared to empty.
        if (loading) {
            mSmsActor.start()
            mContentView.tvRemind.text = getString(R.string.pay_foundation_fetching)
        } else {
            mSmsActor.end()
            mContentView.tvRemind.text = ""
        }
    }

    override fun modifyPhoneLoading(loading: Boolean) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 11) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 11).accessFunc(11, arrayOf<Any?>(loading), this)
            return
        }
        // Only the modify-phone spinner changes here; the remind text is left as it is.
        theSameOnLoading(loading)
        if (loading) {
            mModifyPhoneActor.start()
        } else {
            mModifyPhoneActor.end()
        }
    }

    override fun commonLoading(loading: Boolean) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 12) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 12).accessFunc(12, arrayOf<Any?>(loading), this)
            return
        }
        theSameOnLoading(loading)
        // While verifying, the whole SMS row is GONE and the remind line shows the verifying text.
        // Both are restored when loading is false.
        mContentView.flSmsView.visibility = if (loading) View.GONE else View.VISIBLE
        mContentView.tvRemind.text = if (loading) getString(R.string.pay_foundation_verifying) else ""
    }

    // Shared loading state: blocks the half screen and the number keyboard while loading
    private fun theSameOnLoading(loading: Boolean) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 13) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 13).accessFunc(13, arrayOf<Any?>(loading), this)
            return
        }
        // The flag is saved before the root view and keyboard are blocked, so later keyboard
        // re-enables follow the same state.
        mLoading = loading
        mRootView?.setLoading(loading)
        mContentView.run {
            this.inputAgency?.setKeyBoardEnable(!loading)
        }
    }

    override fun callback(): RichVerificationCallback? {
        return if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 14) != null) ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 14).accessFunc(14, arrayOf<Any?>(), this) as RichVerificationCallback? else mCallback
    }

    override fun clickCloseIcon() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 15) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 15).accessFunc(15, arrayOf<Any?>(), this)
            return
        }
        super.clickCloseIcon()
        // Reports 1 to the callback after the base close runs. Nothing is reported when no
        // callback was set.
        mCallback?.onResult(1)
    }

    override fun clickKeyBack() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 16) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 16).accessFunc(16, arrayOf<Any?>(), this)
            return
        }
        super.clickKeyBack()
        mCallback?.onResult(1)
    }

    /**
     * Closes the panel programmatically by calling the base handlers directly, which bypasses the
     * overrides above, so the callback gets no onResult(1). When goBack is true the back path is
     * used; otherwise the keyboard is hidden first and the close path is used.
     */
    override fun remove(goBack: Boolean) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 17) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 17).accessFunc(17, arrayOf<Any?>(goBack), this)
            return
        }
        if (goBack)
            super.clickKeyBack()
        else {
            mContentView.hideKeyboard()
            super.clickCloseIcon()
        }
    }

    override fun onResume() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 18) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 18).accessFunc(18, arrayOf<Any?>(), this)
            return
        }
        super.onResume()
        mContentView.run {
            // Posted so the keyboard request runs after resume finishes. The isHidden check avoids
            // opening the keyboard for a fragment that resumes while hidden, and the keys stay
            // disabled while mLoading is true.
            this.post(object: Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("7e232a1c2c815532df93449c8441fe4a", 1) != null) {
                        ASMUtils.getInterface("7e232a1c2c815532df93449c8441fe4a", 1).accessFunc(1, arrayOf<Any?>(), this)
                        return
                    }
                    if (this@RichVerifyHalfFragment.isHidden)
                        return
                    this@RichVerifyHalfFragment.mContentView.run {
                        this.showKeyboard()
                        this.inputAgency?.setKeyBoardEnable(!mLoading)
                    }
                }
            })
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 19) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 19).accessFunc(19, arrayOf<Any?>(hidden), this)
            return
        }
        super.onHiddenChanged(hidden)
        // Becoming visible restores the keyboard under the same loading rule as onResume, and
        // hiding closes it.
        if (!hidden){
            mContentView.run {
                this.showKeyboard()
                this.inputAgency?.setKeyBoardEnable(!mLoading)
            }
        } else {
            mContentView.hideKeyboard()
        }
    }

    override fun onDestroyView() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 20) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 20).accessFunc(20, arrayOf<Any?>(), this)
            return
        }
        // The keyboard is closed while the content view still exists. The presenter is then
        // detached so it stops calling into a view that is gone.
        mContentView.hideKeyboard()
        super.onDestroyView()
        mPresenter?.detachView()
    }

    override fun dismissProgress() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 21) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 21).accessFunc(21, arrayOf<Any?>(), this)
        } else {
            // Generic progress from LoadingProgressListener is routed into commonLoading, so it
            // hides or restores the SMS row and the verifying text.
            commonLoading(false)
        }
    }

    override fun showProgress() {
        if (ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 22) != null) {
            ASMUtils.getInterface("422d0b47eeaa755634a133db685a8bb2", 22).accessFunc(22, arrayOf<Any?>(), this)
        } else {
            commonLoading(true)
        }
    }
}
