/*
 * Shows a white vertical panel with either one phone-number entry box or a row of six SMS-code
 * cells, built on demand by setInputStyle. Both styles create a PayNumberKeyboardEditText through
 * assignInputAgency and keep it in inputAgency. In SMS style it is a zero-size field whose text is
 * copied into the cells. setTextChangedRule then reports every edit to the OnInputChangedListener
 * as a finished flag plus the text. The keyboard, value and clear methods all act on inputAgency,
 * so they do nothing until setInputStyle has been called with one of the two style constants.
 */
package ctrip.android.pay.business.risk.verify.sms

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.foundation.text.PhoneFormatWatcher
import ctrip.android.pay.foundation.text.PhoneNoFilter
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getLeftMargin
import ctrip.android.pay.foundation.util.getRightMargin
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.foundation.util.DeviceUtil

import kotterknife.bindView

class SecondaryVerifyInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    // Inflating here comes before any use of the bindView properties, which kotterknife resolves
    // lazily from the inflated layout.
    init {
        LayoutInflater.from(context).inflate(R.layout.pay_secondary_verify_phone_or_sms_layout, this)
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL
        setBackgroundColor(getColor(R.color.pay_color_ffffff))
    }

    companion object {
        /**
         * 唯一用户输入 style·手机号
         */
        const val INPUT_STYLE_PHONE = 1

        /**
         * 唯一用户输入 style·短信验证码
         */
        const val INPUT_STYLE_SMS_CODE = 2

        /**
         * Caps the raw edit text, spaces included; getInputValue strips the spaces afterwards.
         */
        private const val INPUT_PHONE_MAX_LENGTH = 13

        /**
         * Also sets how many code cells setInputStyle creates.
         */
        private const val INPUT_SMS_CODE_MAX_LENGTH = 6
    }

    // Null until setInputStyle builds an input, and replaced each time assignInputAgency runs.
    var inputAgency: PayNumberKeyboardEditText? = null

    // Zero until setInputStyle; any value other than INPUT_STYLE_SMS_CODE takes the phone branches
    // in assignInputAgency and setTextChangedRule.
    private var mInputStyle = 0

    private var mOnInputChangedListener: OnInputChangedListener? = null

    // Only created in phone style, so in SMS style the visibility updates skip it.
    private var svgClear: SVGImageView? = null

    val tvStatement: TextView by bindView(R.id.tv_scdy_verify_statement)

    private val tvModifyPhone: TextView by bindView(R.id.tv_scdy_verify_modify_phone)

    val flModifyPhone: FrameLayout by bindView(R.id.fl_scdy_verify_modify_phone)

    private val llInputContainer: LinearLayout by bindView(R.id.ll_scdy_verify_input_container)

    val flSmsView: SecondarySmsView by bindView(R.id.fl_scdy_verify_sms)

    val tvRemind: TextView by bindView(R.id.tv_scdy_verify_remind)

    val tvOk: TextView by bindView(R.id.tv_scdy_verify_ok)

    // The style is stored before any views are built, because assignInputAgency and
    // setTextChangedRule branch on it; a value matching neither constant adds no views and leaves
    // inputAgency null.
    fun setInputStyle(style: Int) {
        mInputStyle = style
        when (style) {
            INPUT_STYLE_PHONE -> {
                // The phone box keeps equal 42dip margins on both sides.
                llInputContainer.addView(newPhoneInputView(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    leftMargin = dip2Pixel(42)
                    rightMargin = leftMargin
                })
            }
            INPUT_STYLE_SMS_CODE -> {
                llInputContainer.setTopMargin(0)
                // Each cell gets zero width and weight 1, so the six share the width equally;
                // cells 0 to 4 get a 20dip right gap and cell 5 none.
                repeat(INPUT_SMS_CODE_MAX_LENGTH) {
                    llInputContainer.addView(TextView(context).apply {
                        setTextColor(getColor(R.color.color_000000))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35f)
                        gravity = Gravity.CENTER
                        setBackgroundResource(R.drawable.pay_secondary_verify_input_layer)
                    }, LinearLayout.LayoutParams(0, -1).apply {
                        weight = 1f
                        if (it != INPUT_SMS_CODE_MAX_LENGTH - 1) rightMargin = DeviceUtil.getPixelFromDip(20f)
                    })
                }
                (llInputContainer.parent as ViewGroup).also {
                    // The edit text is inserted at the container's index, just before it among the
                    // parent's children, with 0x0 size, so it holds the typed text without being
                    // seen.
                    it.addView(
                        assignInputAgency(), it.indexOfChild(llInputContainer),
                        RelativeLayout.LayoutParams(0, 0)
                    )
                }
            }
        }
    }

    // Shared keyboard and look settings come first, then style-specific filters, and the text
    // watcher last, so it sees only filtered input.
    private fun assignInputAgency(): PayNumberKeyboardEditText {
        inputAgency = PayNumberKeyboardEditText(context)
        inputAgency!!.apply {
            setInputType(InputType.TYPE_CLASS_PHONE)
            setNeedShieldFocus(true)
            setNeedPreventBack(true)
            setCtripKeyboard(true, 1, null)
            gravity = Gravity.CENTER
            isLongClickable = false
            setTextIsSelectable(false)
            setBackgroundColor(Color.TRANSPARENT)

        }
        // SMS input only needs the 6-character cap; phone input also gets the hint, 21dip text and
        // PhoneNoFilter.
        if (mInputStyle == INPUT_STYLE_SMS_CODE) {
            inputAgency!!.apply {
                filters = arrayOf(InputFilter.LengthFilter(INPUT_SMS_CODE_MAX_LENGTH))
            }
        } else {
            inputAgency!!.apply {
                setInputHint(getString(R.string.pay_phone_no_input_hint))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
                filters = arrayOf(
                    InputFilter.LengthFilter(INPUT_PHONE_MAX_LENGTH),
                    PhoneNoFilter()
                )
            }
        }
        setTextChangedRule()
        return inputAgency!!
    }

    private fun newPhoneInputView(): RelativeLayout {
        return RelativeLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundResource(R.drawable.pay_secondary_verify_input_layer)
            // The field fills the box, and the clear icon below is laid over its right end.
            addView(assignInputAgency(), RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            })
            // 42dip square with 15dip padding on every side leaves a 12dip area for the icon.
            addView(assignClearIcon(), RelativeLayout.LayoutParams(
                dip2Pixel(42),
                dip2Pixel(42)
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            })
        }
    }

    private fun assignClearIcon(): SVGImageView {
        svgClear = SVGImageView(context).apply {
            // Hidden at first; the phone watcher shows it once the text is non-empty.
            visibility = GONE
            setSvgPaintColor(getColor(R.color.color_dddddd))
            setSvgSrc(R.raw.pay_draw_delete_icon, context)
            val padding = dip2Pixel(15)
            setPadding(padding, padding, padding, padding)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Empties the field the same way clearText does.
                    inputAgency?.setText("")
                }

            })
        }
        return svgClear!!
    }

    private fun setTextChangedRule() {
        if (mInputStyle == INPUT_STYLE_SMS_CODE) {
            inputAgency?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Cell i shows character i, and cells past the text length are blanked; for "123"
                // the cells read 1, 2, 3, then three empty cells.
                override fun afterTextChanged(s: Editable) {
                    val childCount = llInputContainer.childCount
                    for (i in 0 until childCount) {
                        val childAt = llInputContainer.getChildAt(i)
                        if (i < s.length) {
                            (childAt as TextView).text = "${s[i]}"
                        } else {
                            (childAt as TextView).text = ""
                        }
                    }
                    // Finished only at exactly 6 characters, for example true for "123456" and
                    // false for "12345".
                    mOnInputChangedListener?.onChanged(s.length == INPUT_SMS_CODE_MAX_LENGTH, s.toString())
                }
            })
        } else {
            // Phone input counts as finished when the raw text reaches 13 characters, but the
            // reported text comes from getInputValue with spaces removed.
            PhoneFormatWatcher.attach(
                inputAgency,
                object : PhoneFormatWatcher.SimpleTextWatcher {
                    override fun onTextChanged(s: CharSequence?) {
                        mOnInputChangedListener?.onChanged(
                            s?.length == INPUT_PHONE_MAX_LENGTH,
                            getInputValue()
                        )
                        val clearVisibility = s.isNullOrEmpty()
                        svgClear?.visibility = if (clearVisibility) View.GONE else View.VISIBLE
                    }
                }
            )
        }
    }

    private fun setInputHint(hint: String?) {
        // A null hint leaves the current hint unchanged.
        hint ?: return
        val ss = SpannableString(hint)
        val spanAppearance =
            TextAppearanceSpan(context, R.style.pay_text_21_cccccc)
        // The span covers the whole hint so all of it takes the pay_text_21_cccccc appearance.
        ss.setSpan(spanAppearance, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inputAgency?.hint = ss
    }

    fun setOnInputChangedListener(listener: OnInputChangedListener?) {
        mOnInputChangedListener = listener
    }

    fun showKeyboard() {
        // Focus is requested before the custom keyboard is shown, so the keyboard opens for the
        // focused field.
        inputAgency?.requestLayout()
        inputAgency?.requestFocus()
        inputAgency?.showCtripKeyboard()

    }

    fun hideKeyboard() {
        // Makes this panel able to take focus in touch mode, then hides the custom keyboard.
        isFocusableInTouchMode = true
        inputAgency?.hideCustomerKeyboard()
    }

    fun getInputValue(): String? {
        // Removes every space, so a formatted phone number is returned as digits only; null before
        // setInputStyle.
        return inputAgency?.editableText?.toString()?.replace(" ", "")
    }

    fun setStatement(statement: CharSequence?) {
        tvStatement.text = statement
        // The statement starts at 13dip before any shrinking.
        tvStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        // Posted so it runs after layout, when the parent and flModifyPhone have real widths
        // instead of 0.
        tvStatement.post(object : Runnable {
            override fun run() {
                val parent = tvStatement.parent as ViewGroup
                // Example: parent width 360px with 16px padding on each side gives 328px; a shown
                // frame 80px wide with 8px margins takes 96px, leaving 232px for the statement.
                val parentAvailableWidth = parent.width - parent.paddingLeft - parent.paddingRight
                val viewSize = if (flModifyPhone.isShown) {
                    flModifyPhone.width + flModifyPhone.getLeftMargin() + flModifyPhone.getRightMargin()
                } else {
                    0
                }
                // Passes the statement, a 1dip value and the remaining width; it runs after the
                // size is reset to 13dip.
                Views.decreaseFontSize(
                    tvStatement,
                    statement,
                    dip2Pixel(1),
                    parentAvailableWidth - viewSize
                )
            }
        })
    }

    fun clearText() {
        // In phone style this also sends an empty, unfinished value to the listener through the
        // watcher.
        inputAgency?.setText("")
    }

    // Receives whether the input reached its full length and the current text.
    interface OnInputChangedListener {
        fun onChanged(finished: Boolean, text: String?)
    }
}
