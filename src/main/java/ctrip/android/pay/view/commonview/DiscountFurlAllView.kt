/*
 * Inflates the pay_discount_look_item layout into itself and shows the constructor's text in the
 * look text view. The inflated children are exposed through read-only properties, and the
 * displayed look text can be replaced later. The text property keeps returning the constructor
 * value rather than what is currently shown.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R

import kotterknife.bindView

/**
 * Describe:
 * 计算优惠详情折叠布局
 **/
class DiscountFurlAllView(context :Context, private val textValue : CharSequence) : LinearLayout(context) {

    /**
     * Each bindView delegate finds its view by id on first access, so it only works once the
     * layout has been inflated into this view in init.
     */
    private val lookBtnView : TextView by bindView(R.id.tv_pay_discount_look_right)
    private val lookTextViewView : TextView by bindView(R.id.tv_pay_discount_look_text)
    private val svgRightArrowView : SVGImageView by bindView(R.id.svg_pay_discount_look)
    var textView :TextView ? = null
        get() {
            // Each accessor here first asks ASMUtils.getInterface for a handler under this class
            // key and its own index, from 1 to 7. If one exists, its accessFunc result or side
            // effect replaces the normal body.
            if (ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 4) != null) {
                return ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 4).accessFunc(4, arrayOf(), this) as TextView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 5) != null) {
                ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 5).accessFunc(5, arrayOf(value), this)
                return
            }
            field = value
        }

    init {
        // Inflation must come first, because lookTextView reads through lookTextViewView, and that
        // delegate cannot find its child by id before this call.
        LayoutInflater.from(context).inflate(R.layout.pay_discount_look_item, this)
        lookTextView.text = textValue
    }

    val text : CharSequence
        get() {
            if (ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 7) != null) {
                return ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 7).accessFunc(7, arrayOf(), this) as CharSequence
            }
            // This stays the constructor value even after setLookText has changed the displayed
            // text.
            return textValue
        }

    fun setLookText(lookText:CharSequence){
        if (ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 6) != null) {
            ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 6).accessFunc(6, arrayOf(lookText), this)
            return
        }
        lookTextView.text = lookText
    }

    val lookBtn : TextView
        get() {
            if (ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 1) != null) {
                return ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 1).accessFunc(1, arrayOf(), this) as TextView
            }
            return lookBtnView
        }

    val lookTextView : TextView
        get() {
            if (ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 2) != null) {
                return ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 2).accessFunc(2, arrayOf(), this) as TextView
            }
            return lookTextViewView
        }

    val svgRightArrow : SVGImageView
        get() {
            if (ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 3) != null) {
                return ASMUtils.getInterface("3bdfc18c684f9e9895a1a132eb61d4a6", 3).accessFunc(3, arrayOf(), this) as SVGImageView
            }
            return svgRightArrowView
        }
}
