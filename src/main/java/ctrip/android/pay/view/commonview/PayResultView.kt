/*
 * A vertical, horizontally centered result panel made of an icon, a main message and a sub
 * message, inflated from pay_operate_result_layout into this view. Each setter writes straight
 * through to its view and keeps no state of its own.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import ctrip.android.pay.R

import kotterknife.bindView

class PayResultView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    private val ivResultIcon: ImageView by bindView(R.id.pay_iv_operate_rst_logo)
    private val tvResultText: TextView by bindView(R.id.pay_tv_result_remind_text)
    private val tvResultTextSub: TextView by bindView(R.id.pay_tv_result_remind_text_sub)

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_operate_result_layout, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setResultText(charSequence: CharSequence) {
        tvResultText.text = charSequence
    }

    fun setResultIcon(@DrawableRes resId: Int) {
        ivResultIcon.setImageResource(resId)
    }

    /**
     * The argument may be null, unlike the main text. A null argument is passed as is to the sub
     * message view.
     */
    fun setSubResultText(s: CharSequence?) {
        tvResultTextSub.text = s
    }
}
