/*
 * Shows a bank card's name, and its card number when present, as one read-only TextView in place
 * of an editable bar. The class has no editable model and reports itself as not editable. getView
 * returns the same TextView that initView built.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.TextView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.CardNameModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getSpannable

class CardNameViewHolder(
    context: Context,
    private val cardNameModel: CardNameModel?,
    logTraceViewModel: LogTraceViewModel?
) : CardBaseViewHolder(context, logTraceViewModel) {

    private var mCardNameTv: TextView? = null

    override fun initView(): View? {
        // Without a context or a CardNameModel, no view is built, and getView then returns null as
        // well.
        if (context == null || cardNameModel == null) {
            return null
        }
        val textView = TextView(context)
        mCardNameTv = textView
        textView.gravity = Gravity.CENTER_VERTICAL
        // Indents the text by DP_15 on the left only, and sets a fixed background color.
        textView.setPadding(getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0)
        textView.setBackgroundColor(getColor(R.color.pay_color_F3F4F7))

        val spannableStringBuilder = SpannableStringBuilder("")
        spannableStringBuilder.append(
            getSpannable(
                context,
                cardNameModel.cardName,
                R.style.pay_text_16_000000
            )
        )
        // The number goes on a second line in its own style only when showCardNumber has visible
        // characters. Null, empty or blank values leave just the name.
        if (!cardNameModel.showCardNumber.isNullOrBlank()) {
            spannableStringBuilder.append("\n")
            spannableStringBuilder.append(
                getSpannable(
                    context,
                    cardNameModel.showCardNumber,
                    R.style.pay_text_15_0779cf
                )
            )
        }

        textView.text = spannableStringBuilder
        return mCardNameTv
    }

    override fun setDatas(vararg args: Any?) {
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        // Returns null because this row holds no input; isNotEditable below marks it that way.
        return null
    }

    override fun isNotEditable(): Boolean = true

    override fun getView(): View? = mCardNameTv
}
