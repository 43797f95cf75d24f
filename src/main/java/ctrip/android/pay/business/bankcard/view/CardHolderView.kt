/*
 * Adds an optional tappable text label to the right edge of the editable info bar. The label is
 * created the first time setModifyText is asked to show it. The constructor asks for it hidden,
 * and because no label exists yet, that call creates nothing. After creation, showing and hiding
 * only change visibility, and the click listener reaches the label only once it exists.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.pay.business.R
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.business.util.DeviceInfoUtil

class CardHolderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PayEditableInfoBar(context, attrs) {
    /**
     * Null until setModifyText receives true with a nonzero resource; every later call reuses this
     * same view.
     */
    protected var mModifyTv: TextView? = null

    init {
        setModifyText(false, R.string.pay_cardholder_update)
    }

    private fun getModifyTextView(textResId: Int): TextView {
        val textView = TextView(getContext())
        setTextAndAppearance(textView, textResId, R.style.pay_text_13_0086F6)
        textView.id = R.id.pay_cardholder_view_id
        return textView
    }

    fun setTextAndAppearance(textView: TextView, textResId: Int, styleId: Int) {
        textView.text = resources.getString(textResId)
        textView.setTextAppearance(getContext(), styleId)
    }

    /**
     * The label is shown only when isHasText is true and textResId is nonzero, so
     * setModifyText(true, 0) or any call with false hides it instead. Once the label exists,
     * passing a different textResId does not change its text.
     */
    public fun setModifyText(isHasText: Boolean, textResId: Int = 0) {
        if (isHasText && textResId != 0) {
            if (mModifyTv == null) {
                mModifyTv = getModifyTextView(textResId)
                // Full parent height plus vertical centering keeps the text level with the bar's
                // row, and the label sits 5dp in from the right edge.
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                with(params, {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    rightMargin = DeviceInfoUtil.getPixelFromDip(5f)
                })
                mModifyTv?.setGravity(Gravity.CENTER_VERTICAL)
                addView(mModifyTv, params)
            }
            showModifyText()
        } else {
            hideModifyText()
        }
    }

    fun hideModifyText(){
        mModifyTv?.visibility = View.GONE
    }

    fun showModifyText(){
        mModifyTv?.visibility = View.VISIBLE
    }

    /**
     * Has no effect if called before the label is created, so call setModifyText with true first.
     */
    fun setModifyTextClickListener(onClickListener: View.OnClickListener){
        mModifyTv?.setOnClickListener(onClickListener)
    }

}
