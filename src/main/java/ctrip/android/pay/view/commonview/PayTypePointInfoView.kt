/*
 * A horizontal row that shows a text statement, a rule icon, a switch and a spinning loading icon,
 * built by inflating a layout into this LinearLayout. Callers drive it by calling its methods.
 * loading() hides the switch and rule icon and shows a plain message. setPointInfo() builds a
 * styled statement from a remark and an amount and applies it either at once or through an alpha
 * helper. showLoading() and dismissLoading() start and clear the icon's rotation. Every statement
 * update shrinks the font after layout so the text fits the measured width.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.DeviceUtil

import kotterknife.bindView

/**
 * Description : 积分抵现方式
 */
class PayTypePointInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private val payRuleNameView: TextView by bindView(R.id.tv_pay_rule_name)
    private val tvStatement: TextView by bindView(R.id.tv_pay_type_info_point_statement)
    private val svgRule: SVGImageView by bindView(R.id.svg_pay_type_info_point_rule)
    private val switchPoint: Switch by bindView(R.id.switch_pay_type_info_point)
    private val pointLoadingView: SVGImageView by bindView(R.id.pay_point_loadingview)

    companion object {
        // Type codes read by setPointInfo(). The first two give the remark the F5190A style, while
        // any other value, including the default -1, uses the 999999 style.
        val ERROR_POINT_NOTENOUGH = 1

        val CANNOTDEDUCT = 2

        val NORMAL = 3
    }

    init {
        // The children are attached to this view, and the lazy bindView fields look them up on
        // first access, so none of those fields may be touched before this call.
        LayoutInflater.from(context).inflate(R.layout.pay_type_info_point_item_layout, this)
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = DeviceUtil.getPixelFromDip(50f)
        orientation = HORIZONTAL
        setPadding(DeviceUtil.getPixelFromDip(10f), 0, 0, 0)
        pointLoadingView?.setSvgPaintColor(getColor(R.color.pay_color_999999))
    }

    fun showError(errorRemind: CharSequence?) {
        val text = "${errorRemind}${getString(R.string.pay_point_fetch_again)}"
        CommonUtil.showToast(text)
    }

    fun loading(text: CharSequence?) {
        switchPoint.visibility = View.GONE
        svgRule.visibility = View.GONE
        tvStatement.text = text
        // The post defers the resize until after the layout pass, so measuredWidth reflects the
        // current layout rather than a stale or zero width.
        tvStatement.post {
            Views.decreaseFontSize(tvStatement, text, 1, tvStatement.measuredWidth)
        }
    }

    fun getSwitch(): Switch {
        return switchPoint
    }

    fun setRulename(ruleName: CharSequence?) {
        if (payRuleNameView != null) {
            payRuleNameView.text = ruleName
        }
    }

    /**
     * Example: type CANNOTDEDUCT, remark "R", amount "10" builds "R" in F5190A, then a space, the
     * deduct text in 999999, a space and "10" in ff9913. A blank amount leaves only the remark,
     * and if both are missing the statement is empty.
     */
    fun setPointInfo(amount: CharSequence?,
                     remark: CharSequence?,
                     ruleListener: OnClickListener?,
                     type: Int = -1,
                     isNeedAnimation: Boolean = true) {
        svgRule.visibility = View.VISIBLE
        val statementText = CharsHelper.MultiSpanBuilder()
        if (type == ERROR_POINT_NOTENOUGH || type == CANNOTDEDUCT) {
            if (remark != null) {
                statementText.appendAppearance(remark, R.style.pay_text_F5190A)
            }
        } else {
            if (remark != null) {
                statementText.appendAppearance(remark, R.style.pay_text_999999)
            }
        }
        if (!amount.isNullOrBlank()) {
            statementText.append(" ")
                    .appendAppearance(getString(R.string.pay_deduct_text), R.style.pay_text_999999)
                    .append(" ")
                    .appendAppearance(amount, R.style.pay_text_ff9913)
        }

        if (isNeedAnimation) {
            setStatementWithAnimation(statementText.build())
        } else {
            setStatementWithoutAnimation(statementText.build())
        }
        // The listener is set even when it is null, which replaces any earlier listener on the
        // rule icon.
        svgRule.setOnClickListener(ruleListener)
    }

    private fun setStatementWithoutAnimation(statement: CharSequence?) {
        // Restoring 14dp first stops a size left by an earlier decreaseFontSize call from carrying
        // over to the new text.
        tvStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        tvStatement.text = statement
        tvStatement.post {
            Views.decreaseFontSize(tvStatement, statement, 1, tvStatement.measuredWidth)
        }
    }

    private fun setStatementWithAnimation(statement: CharSequence?) {
        // The new text is applied only inside callBack, so it appears whenever the alpha helper
        // calls back, not when this method returns.
        Views.diluteAlphaView(tvStatement, object : CtripDialogHandleEvent {
            override fun callBack() {
                setStatementWithoutAnimation(statement)
            }
        })
    }

    /**
     * The defaults mean a call with only a visibility also unchecks the switch and removes its
     * listener.
     */
    fun setSwitch(visibility: Int, checked: Boolean = false, listener: OnClickListener? = null) {
        switchPoint.visibility = visibility
        switchPoint.isChecked = checked
        switchPoint.setOnClickListener(listener)
    }

    fun showLoading() {
        pointLoadingView.visibility = VISIBLE
        Views.rotateView(pointLoadingView)
    }

    fun dismissLoading() {
        pointLoadingView.visibility = GONE
        // Clearing the animation stops the rotation started by showLoading(), so the two calls
        // should be used as a pair.
        pointLoadingView.clearAnimation()
    }
}
