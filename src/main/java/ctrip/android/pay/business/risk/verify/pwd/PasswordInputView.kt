/*
 * Shows a password entry panel in which a hidden edit text, driven by a custom number keyboard,
 * collects the digits, and a row of circle views shows how many have been typed. All input goes
 * through the text watcher on that edit text. On each change it refills the circles, clears the
 * error line once a digit is present, and passes the string to the completion callback when the
 * length reaches the digit count. Wrong input triggers a toast, a shake of the circle row and a
 * delayed clear, and the clear runs back through the same watcher. A loading icon spins from
 * construction onward; it is cancelled on detach and restarted on attach, while its container is
 * shown or hidden on its own.
 */
package ctrip.android.pay.business.risk.verify.pwd

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.component.PayEditText
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.business.risk.verify.pwd.delegate.IPayPasswordViewDelegate
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.setExtendOnClickListener
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.threadUtils.ThreadUtils

import kotterknife.bindView

class PasswordInputView @JvmOverloads constructor(private val mContext: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : RelativeLayout(mContext, attrs, defStyleAttr), IPayPasswordViewDelegate {

    private var mPasswordCompleteCallback: IPayContentCallback? = null
    private val mHidenEditText by bindView<PayEditText>(R.id.pay_hiden_edit_text)
    private val mDescriptoin by bindView<TextView>(R.id.pay_description_text)
    private val mErrorDescription by bindView<TextView>(R.id.pay_error_description)
    private val mButtomButton by bindView<TextView>(R.id.pay_bottom_function_text)
    private val pwdViews: LinearLayout by bindView(R.id.pay_password_views_container)
    /**
     * Digit count, used for the number of circles, the input max length and the completion check.
     * Circles are built only in init, so changing this value later would leave the row out of
     * step.
     */
    private var mNumberOfMax = 6
    var mBackClickListener: CtripDialogHandleEvent? = null
    private var mLoadingListener: LoadingProgressListener? = null
    /**
     * Default label, replaced by setLoadingText; this class only stores it for getLoadingText.
     */
    private var loadingText = "正在支付"
    private val mLoadingContent: LinearLayout by bindView(R.id.pay_loading_layout)
    private val mLoadingIcon: SVGImageView by bindView(R.id.pay_loading_progress_bar)
    private var mLoadingAnimator: ObjectAnimator? = null

    init {
        // Inflation must come before initListener and initpwdViews, because the bindView delegates
        // look their views up in this layout.
        LayoutInflater.from(mContext).inflate(R.layout.pay_password_input_layout, this)
        initListener()
        initpwdViews()

        // Turns the icon one full circle every 1000 ms, at a steady speed and forever. Since it
        // starts here, before attach, the isStarted check in onAttachedToWindow will not start it
        // a second time.
        val animator = ObjectAnimator.ofFloat(mLoadingIcon, "rotation", 0f, 360f)
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        mLoadingAnimator = animator
    }

    private fun initListener() {
        mHidenEditText.getmEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Circles up to the text length turn solid and the rest hollow: with 6 circles and
                // "123" typed, circles 0 to 2 are solid and 3 to 5 are hollow.
                for (i in 0 until pwdViews!!.childCount) {
                    pwdViews!!.getChildAt(i).setBackgroundResource(if (i < s.length) R.drawable.pay_circle_solid else R.drawable.pay_circle_hollow)
                }
                if (s.length > 0) {
                    mErrorDescription.text = ""
                }
                // Fires on any change that leaves exactly mNumberOfMax characters, so with 6 it
                // fires when the sixth digit arrives; shorter input does nothing.
                if (s.length == mNumberOfMax) {
                    if (mPasswordCompleteCallback != null) {
                        mPasswordCompleteCallback!!.onCallback(s.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Tapping the circle row gives focus back to the hidden field and shows the keyboard
        // again.
        pwdViews!!.setOnClickListener {
            showKeyboard()
        }

        // After each layout the description is centred if it fits on one line, and aligned to the
        // start once it wraps.
        mDescriptoin.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (mDescriptoin.lineCount > 1) {
                mDescriptoin.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                mDescriptoin.gravity = Gravity.CENTER
            }
        }
    }

    override fun showKeyboard() {
        // Focus is requested before the keyboard opens. The cast requires the inner edit text to
        // be a PayNumberKeyboardEditText.
        mHidenEditText.getmEditText().requestFocus()
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).showCtripKeyboard()
    }

    override fun hideKeyboard() {
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).hideCustomerKeyboard()
    }

    private fun initpwdViews() {
        // Each circle is an 18dp square with a 12dp margin on the left and right. All circles
        // share this one params object.
        val layoutParam = LinearLayout.LayoutParams(mContext.resources.getDimension(R.dimen.DP_18).toInt(), mContext.resources.getDimension(R.dimen.DP_18).toInt())
        layoutParam.setMargins(mContext.resources.getDimension(R.dimen.DP_12).toInt(), 0,
                mContext.resources.getDimension(R.dimen.DP_12).toInt(), 0)
        for (i in 0 until mNumberOfMax) {
            val view = View(mContext)
            view.setBackgroundResource(R.drawable.pay_circle_hollow)
            pwdViews.addView(view, layoutParam)
        }
        // The max length is set to the circle count, so the field and the row agree.
        mHidenEditText.setInputMaxLength(mNumberOfMax)
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).setNeedShieldFocus(true)
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).setNeedPreventBack(true)
        mHidenEditText.setCtripKeyboard(true, 1, null)
    }

    fun setKeyBoardEnabled(enable: Boolean) {
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).setKeyBoardEnable(enable)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Hides the keyboard now and shows it again 500 ms later on the UI thread, after the new
        // configuration has been applied.
        hideKeyboard()
        ThreadUtils.runOnUiThread(Runnable {
            showKeyboard()
        }, 500)
    }

    override fun showErrorMessage(errorMessage: String) {
        CommonUtil.showToast(errorMessage)
        // Shakes the circles up to 20px to the right. CycleInterpolator(2f) makes two
        // back-and-forth swings within the 300 ms.
        val animation = TranslateAnimation(0f, 20f, 0f, 0f)
        animation.duration = 300
        animation.interpolator = CycleInterpolator(2f)
        pwdViews.startAnimation(animation)

        // The clear waits 400 ms so the 300 ms shake can finish first. The clear then goes through
        // the watcher and hollows every circle; the error line is not set here, only the toast is
        // shown.
        mHidenEditText.postDelayed(Runnable { mHidenEditText.getmEditText().setText("") }, 400)
    }

    fun clearErrorMsg() {
        mErrorDescription.text = ""
    }

    override fun setDescription(description: String) {
        mDescriptoin.text = description
    }

    override fun setDescriptionShow(isShow: Boolean) {
        // INVISIBLE keeps the text's space, so the layout does not shift when it is hidden.
        mDescriptoin.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun setOnClickBottomButton(listener: View.OnClickListener) {
        this.setExtendOnClickListener(mButtomButton, listener)
    }

    override fun setBottomText(text: String) {
        mButtomButton.text = text
    }

    fun setPasswordCompleteCallback(passwordCompleteCallback: IPayContentCallback) {
        mPasswordCompleteCallback = passwordCompleteCallback
    }

    override fun clearPassword() {
        // Clearing goes through the watcher: with length 0 every circle turns hollow and the
        // callback does not fire.
        mHidenEditText.getmEditText().getText().clear()
    }

    fun setLoadingListener(loadingListener: LoadingProgressListener) {
        mLoadingListener = loadingListener
    }

    override fun setLoadingText(text: String) {
        loadingText = text
    }

    fun getLoadingText(): String {
        return loadingText
    }

    override fun getLoadingListener(): LoadingProgressListener? {
        return mLoadingListener
    }

    override fun setOnBackClickListener(listener: CtripDialogHandleEvent) {
        mBackClickListener = listener
    }

    /**
     * Only shows the container; the icon animation runs separately.
     */
    fun startLoading() {
        mLoadingContent.visibility = View.VISIBLE
    }

    fun stopLoading() {
        mLoadingContent.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the spin if it was cancelled by an earlier detach.
        mLoadingAnimator?.let {
            if (!it.isStarted) {
                it.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the endless animation once the view leaves the window.
        mLoadingAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
