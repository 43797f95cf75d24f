/*
 * Shows the result of a discounted payment: the struck-through order amount, a discount line, the
 * paid amount with a large figure, and an OK card whose click the caller supplies. The layout is
 * inflated in init, and the views are bound lazily from it afterwards. The isUnionPay flag is
 * fixed at construction. It swaps the leading check icon for the union pay icon and picks the
 * discount prefix. Each setter first hands its call to a handler from ASMUtils.getInterface when
 * one is returned for its index, skipping its own body.
 */
package ctrip.android.pay.business.task.impl.discount

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDrawable
import ctrip.android.pay.foundation.util.getString
import kotterknife.bindView

/**
 * The only constructors require isUnionPay, so the view is built from code rather than from XML
 * attributes alone, which is what this suppression covers.
 */
@SuppressLint("ViewConstructor")
class PromptSuccessView @JvmOverloads constructor(
    context: Context, private val isUnionPay: Boolean, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val tvOrderAmount: TextView by bindView(R.id.pay_tv_discount_order_amount)
    private val orderAmountLeadingIcon: SVGImageView by bindView(R.id.discount_amount_leading_icon)
    private val tvDiscountAmount: TextView by bindView(R.id.pay_tv_discount_minus_amount)
    private val tvPaidAmount: TextView by bindView(R.id.pay_tv_discount_real_amount)
    private val tvOk: CardView by bindView(R.id.pay_tv_discount_finish)
    private val unionPayIcon: ImageView by bindView(R.id.pay_union_pay_icon)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.pay_dialog_pay_success_prompt_layout, this, true)

        // Background and colours are resolved once through CodeBasedThemeHelper when the view is
        // built and are not reapplied later.
        tvOk.setBackgroundDrawable(getDrawable(CodeBasedThemeHelper.getResId(7)))
        tvDiscountAmount.setTextColor(getColor(CodeBasedThemeHelper.getResId(1)))
        orderAmountLeadingIcon.setSvgPaintColor(getColor((CodeBasedThemeHelper.getResId(2))))
        orderAmountLeadingIcon.setSvgSrc(R.raw.pay_success_correct,context)
        // Exactly one of the two leading icons is visible at any time.
        if(isUnionPay){
            orderAmountLeadingIcon.visibility = View.GONE
            unionPayIcon.visibility = View.VISIBLE
        } else {
            orderAmountLeadingIcon.visibility = View.VISIBLE
            unionPayIcon.visibility = View.GONE
        }

    }

    fun setOrderAmount(amount: CharSequence) {
        if(ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 7) != null) {
            ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 7)
                .accessFunc(7, arrayOf<Any?>(amount), this)
            return
        }

        // The four spaces on each side stretch the strike-through line past the digits, and OR-ing
        // the flag keeps the paint's existing flags.
        tvOrderAmount.text = "    $amount    "
        val paint = tvOrderAmount.paint
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    }

    fun setDiscountAmount(amount: CharSequence) {
        if(ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 8) != null) {
            ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 8)
                .accessFunc(8, arrayOf<Any?>(amount), this)
            return
        }

        var leading = getString(R.string.pay_discount_amount_lead)
        // Union pay uses its own prefix in place of the standard one.
        if(isUnionPay) {
            leading = getString(R.string.pay_discount_amount_lead_union_pay)
        }
        tvDiscountAmount.text = leading + amount
    }

    fun setDiscountContent(content: String) {
        if(ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 9) != null) {
            ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 9)
                .accessFunc(9, arrayOf<Any?>(content), this)
            return
        }

        // Unlike setDiscountAmount, this always uses the standard prefix, even for union pay, and
        // overwrites whatever text either setter wrote last.
        val leading = getString(R.string.pay_discount_amount_lead)
        tvDiscountAmount.text = leading + content
    }

    fun setPaidAmount(amount: CharSequence) {
        if(ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 10) != null) {
            ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 10)
                .accessFunc(10, arrayOf<Any?>(amount), this)
            return
        }

        val spannableString = SpannableString(getString(R.string.pay_rmb) + amount)
        spannableString.setSpan(TextAppearanceSpan(context, R.style.text_15_333333), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The first span covers index 0 to 1 and the second covers 1 to amount.length + 1, so they
        // match the prefix and amount only when the prefix is one character; for "88.00" the spans
        // are [0,1) and [1,6).
        spannableString.setSpan(TextAppearanceSpan(context,R.style.pay_text_dp_32_333333), 1,  amount.length + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tvPaidAmount.text =  spannableString
    }

    fun setOkBtnClickListener(listener: View.OnClickListener) {
        if(ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 11) != null) {
            ASMUtils.getInterface("8940eb7533245fe85cf06573e1567a56", 11)
                .accessFunc(11, arrayOf<Any?>(listener), this)
            return
        }

        // The click is attached to the card itself, so the whole card area responds.
        tvOk.setOnClickListener(listener)
    }

}
