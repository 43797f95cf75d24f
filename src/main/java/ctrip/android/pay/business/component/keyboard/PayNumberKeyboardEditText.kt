/*
 * A CtripKeyboardEditText that, for two viewType values, builds its keyboard dialog through the
 * PayNumberKeyboardUtil singleton from pay layouts and the number key XML, passing on the
 * highlight and haptic flags stored here. Both flags are read only when initDialog runs, so they
 * must be set before the dialog is built. needPreventBack swallows the back key before the IME
 * sees it. needShieldFocus makes the view ignore focus loss and rebuild the dialog on focus gain.
 * setKeyBoardEnable and getNumKeyboardHeight read the singleton's current dialog view and height.
 */
package ctrip.android.pay.business.component.keyboard

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText
import ctrip.android.pay.business.R
import ctrip.foundation.imm.CtripInputMethodManager

class PayNumberKeyboardEditText : CtripKeyboardEditText {
    private var needPreventBack = false
    private var needShieldFocus = false // 为true时忽略失焦回调，获焦时重新创建键盘dialog

    fun setNeedPreventBack(needPreventBack: Boolean) {
        this.needPreventBack = needPreventBack
    }

    fun setNeedShieldFocus(needShieldFocus: Boolean) {
        this.needShieldFocus = needShieldFocus
    }
    /**
     * 每个按键按下时是否闪烁背景色
     */
    private var mHighlightPressure = true

    /**
     * 该event是否需要震动反馈
     */
    private var mHapticFeedback = false

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)

    /**
     * The two custom types differ only in layout; every other viewType falls back to the parent
     * dialog.
     */
    override fun initDialog(): Dialog {
        return when (viewType) {
            SOFT_KEYBOARD_NUMBER -> PayNumberKeyboardUtil.getInstance().getKeyBoardDialog(
                context,
                this,
                R.style.pay_num_keyboard_dialog,
                R.layout.pay_password_keyboard_layout,
                R.xml.pay_keybord_number,
                R.anim.pay_anim_fragment_bottom_in,
                false,
                mHighlightPressure,
                mHapticFeedback
            )
            SOFT_KEYBOARD_SECURE_NUMBER -> PayNumberKeyboardUtil.getInstance().getKeyBoardDialog(
                context,
                this,
                R.style.pay_num_keyboard_dialog,
                R.layout.pay_keyboard_security_number_layout,
                R.xml.pay_keybord_number,
                R.anim.pay_anim_fragment_bottom_in,
                false,
                mHighlightPressure,
                mHapticFeedback
            )
            else -> super.initDialog()
        }
    }

    /**
     * Returning true for KEYCODE_BACK consumes both its down and up events before the IME sees
     * them; any other key, or the flag being off, goes to super.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        //needPreventBack 为true时，全屏的虚拟键盘不消失。
        if (needPreventBack && event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
        }
        return super.dispatchKeyEventPreIme(event)
    }

    /**
     * With needShieldFocus set, a focus loss returns before super sees it, and a focus gain runs
     * initDialog again before super handles it.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            if (needShieldFocus) {
                return
            }
        }
        if (hasFocus) {
            if (needShieldFocus) {
                initDialog()
            }
        }
        super.onFocusChange(v, hasFocus)
    }

    fun setKeyBoardEnable(enable: Boolean) {
        // The mask is looked up in the singleton's current dialog view; if there is no view or no
        // mask, the call changes nothing.
        val mask = PayNumberKeyboardUtil.getInstance().mDialogView?.findViewById<View>(R.id.pay_num_mask)
        // Enabling hides the mask and makes it non-clickable; disabling shows it and makes it
        // clickable so it receives touches.
        if (enable) {
            mask?.visibility = View.GONE
            mask?.isClickable = false
        } else {
            mask?.visibility = View.VISIBLE
            mask?.isClickable = true
        }
    }

    fun getNumKeyboardHeight(): Int {
        return when (viewType) {
            // The custom types report the height recorded by the singleton instead of the parent's
            // value.
            SOFT_KEYBOARD_NUMBER, SOFT_KEYBOARD_SECURE_NUMBER -> PayNumberKeyboardUtil.getInstance().mKeyboardHeight
            else -> super.getKeyboardHeight()
        }
    }

    fun showCustomerKeyboard() {
        // Focus is requested first, and the system input method is hidden so that only the custom
        // keyboard is shown.
        requestFocus()
        CtripInputMethodManager.hideSoftInput(this)
        showCtripKeyboard()
    }

    fun hideCustomerKeyboard() {
        // Clears focus before hiding the keyboard; with needShieldFocus set, onFocusChange ignores
        // this focus loss.
        clearFocus()
        hideCtripKeyboard()
    }

    /**
     * 每个按键按下时是否闪烁背景色
     */
    fun highlightPressure(highlight: Boolean) {
        // Only read in initDialog, so a change takes effect the next time the dialog is built.
        mHighlightPressure = highlight
    }

    /**
     * 设置按键按下的震动反馈
     */
    fun setHapticFeedback(hapticFeedback: Boolean) {
        // Like mHighlightPressure, this is only read in initDialog, so it applies from the next
        // dialog build.
        mHapticFeedback = hapticFeedback
    }

    /**
     * viewType values that select the pay keyboards in initDialog and getNumKeyboardHeight.
     */
    companion object {
        /**
         * 自定义数字键盘
         */
        const val SOFT_KEYBOARD_NUMBER = 1

        /**
         * 自定义安全键盘
         */
        const val SOFT_KEYBOARD_SECURE_NUMBER = 2
    }
}
