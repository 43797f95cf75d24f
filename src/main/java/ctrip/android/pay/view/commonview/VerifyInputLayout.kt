/*
 * A vertical composite view for a single verification field: it inflates a layout holding a
 * statement line, a divider, the input, a clear icon, an SMS-fetch view and a bottom error text,
 * then wires its listeners. Typing into the field or focusing it removes any error shown. The
 * clear icon follows the field's content. Callers set the statement, hint and error, register a
 * focus listener, and reach the edit and SMS views directly. Keyboard calls pass through to the
 * custom number-keyboard edit text.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.pay.R
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.foundation.util.StringUtil

import kotterknife.bindView

// 鉴权页输入框
class VerifyInputLayout constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    /**
     * These are looked up by id on first access, so they only resolve after the layout below has
     * been inflated into this view.
     */
    private val tvStatement: TextView by bindView(R.id.pay_tv_verify_top_text)
    private val viewDivider: View by bindView(R.id.pay_view_state_divider)
    private val etVerifyEdit: PayNumberKeyboardEditText by bindView(R.id.pay_et_verify_edit)
    private val ivClear: ImageView by bindView(R.id.pay_iv_verify_clear)
    private val sbFetchSmsCode: SmsFetchView by bindView(R.id.pay_sb_verify_fetch_sms)
    private val tvBottomError: TextView by bindView(R.id.pay_tv_verify_btm_error)

    private var focusListener: OnFocusChangeListener? = null
    private var error = false

    init {
        // Inflating with this view as the parent must come before init(), because init() reaches
        // the bound children.
        LayoutInflater.from(context).inflate(R.layout.pay_verify_single_edit_text_layout, this)
        orientation = VERTICAL
        init()
    }


    /**
     * Each call adds another text watcher to the edit, so extra calls stack duplicate callbacks.
     */
    fun init() {
        ivClear.setOnClickListener { etVerifyEdit.setText("") }
        // This takes the edit's only focus-listener slot, so outside code registers through
        // setInputOnFocusChangeListener and is called first from here.
        etVerifyEdit.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            focusListener?.onFocusChange(v, hasFocus)
            setClearIconVisibility(hasFocus && !TextUtils.isEmpty(etVerifyEdit.text))
            if (hasFocus) {
                setError(null)
            }
        }
        etVerifyEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setError(null)
                // Unlike the focus handler, this shows the icon for any non-empty text, whether or
                // not the field is focused.
                setClearIconVisibility((s?.length ?: 0) > 0)
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        etVerifyEdit.setNeedShieldFocus(true)
        etVerifyEdit.setNeedPreventBack(true)
        // 1 selects the numeric keyboard layout
        etVerifyEdit.setCtripKeyboard(true, 1, null)
    }

    fun hideSmsLayout() {
        sbFetchSmsCode.visibility = View.GONE
    }

    fun setStatement(statement: CharSequence) {
        tvStatement.text = statement
    }

    fun setInputOnFocusChangeListener(listener: OnFocusChangeListener) {
        focusListener = listener
    }

    fun setError(text: String?) {
        // Null and empty both restore the normal divider color and blank the message. For example,
        // setError("x") turns the divider to the error color and shows "x" below the field.
        if (StringUtil.emptyOrNull(text)) {
            viewDivider.setBackgroundColor(Color.parseColor("#FFBBBBBB"))
            error = false
        } else {
            viewDivider.setBackgroundColor(Color.parseColor("#FFFF231B"))
            error = true
        }
        tvBottomError.text = text
    }

    fun setInputHint(hint: String?) {
        // Null clears the hint. Any other string gets the hint style across its full length.
        if (hint == null) {
            etVerifyEdit.hint = null
            return
        }
        val spannableString = SpannableString(hint)
        spannableString.setSpan(TextAppearanceSpan(context, R.style.text_16_bbbbbb), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etVerifyEdit.hint = spannableString
    }

    fun getInputEdit(): EditText {
        return etVerifyEdit
    }

    fun getSmsFetchView(): SmsFetchView {
        return sbFetchSmsCode
    }

    private fun setClearIconVisibility(show: Boolean) {
        ivClear.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showKeyboard() {
        etVerifyEdit.showCustomerKeyboard()
    }

    fun hideKeyboard() {
        isFocusableInTouchMode = true
        etVerifyEdit.hideCustomerKeyboard()
    }

    fun setKeyBoardEnabled(enable: Boolean) {
        etVerifyEdit.setKeyBoardEnable(enable)
    }

    /**
     * Reports the height of the number keyboard that belongs to the edit.
     */
    fun getKeyboardHeight(): Int {
        return etVerifyEdit.getNumKeyboardHeight()
    }
}
