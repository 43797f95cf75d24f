/*
 * A horizontal row that shows one payment-type discount: logo, title, subtitle, rule badge, check
 * mark, extra logo and a loading indicator, all inflated from one layout and bound by id. When
 * built with a model, the constructor fills the row through the same public setters callers use
 * later. Without a model, every part keeps its layout defaults until callers set it. Enabled state
 * drives the rule badge's color, background and padding. Loading uses the info area's indicator
 * when that area is visible and a separate rotating icon otherwise.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.component.PayTakeSpendTextView
import ctrip.android.pay.business.utils.CardIconUtil
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.PayInfoLoadingView
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.foundation.util.DeviceUtil

import kotterknife.bindView

class PayTypeDiscountItemView @JvmOverloads constructor(context: Context, discountModel: IPayDiscountItemModel? = null, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * A null model makes init skip initView, so nothing is filled from it.
     */
    val discountModel: IPayDiscountItemModel? = discountModel

    /**
     * These views are looked up on first access, so they can only be read after the inflate in
     * init has run.
     */
    private val svgLogo: SVGImageView by bindView(R.id.svg_pay_type_discount_item_logo)
    private val tvTitle: TextView by bindView(R.id.tv_pay_type_discount_item_title)
    private val tvSubtitle: TextView by bindView(R.id.tv_pay_type_discount_item_subtitle)
    private val tvRightDesc: TextView by bindView(R.id.tv_pay_type_discount_item_right_desc)
    private val tvRule: TextView by bindView(R.id.tv_pay_type_discount_item_rule)
    private val llRuleParent: LinearLayout by bindView(R.id.ll_pay_type_discount_item_rule_parent)
    private val llCheckParent: LinearLayout by bindView(R.id.ll_pay_type_discount_item_check_parent)
    private val svgCheck: SVGImageView by bindView(R.id.svg_pay_type_discount_item_check)
    private val svgExtraLogo: SVGImageView by bindView(R.id.svg_pay_type_discount_item_extra_logo)
    private val svgLoading: SVGImageView by bindView(R.id.svg_pay_type_discount_item_loading)
    private val flInfo: FrameLayout by bindView(R.id.fl_pay_type_discount_item_info)
    private val infoLoading: PayInfoLoadingView by bindView(R.id.svg_pay_type_list_item_discount_info)
    private val payDiscountRaiselayout:LinearLayout by bindView(R.id.pay_discount_raise_layout)
    private val payTvTakespendRasie:PayTakeSpendTextView by bindView(R.id.pay_tv_takespend_rasie)

    init {
        // Inflating with this row as root adds the layout's children here; it must precede every
        // bound-view access, including infoLoading below.
        LayoutInflater.from(context).inflate(R.layout.pay_type_discount_item_layout, this)
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
        // This 15dp right padding is the same value setInfoLoading(false) restores;
        // setInfoLoading(true) drops it to 0.
        setPadding(0, 0, DeviceUtil.getPixelFromDip(15f), 0)
        if (this.discountModel != null) {
            initView()
        }
        infoLoading.setResource(getColor(R.color.pay_color_ff6231), R.raw.pay_fast_discount_icon_info, getColor(R.color.color_888888), R.raw.pay_business_icon_loading)
    }

    private fun initView() {
        setLogo(discountModel?.payTypeLogo)
        setTitle(discountModel?.title)
        setSubTitle(discountModel?.subTitle)
        if (discountModel?.titleRightLogo != null) {
            setExtraLogo(View.VISIBLE, discountModel?.titleRightLogo)
        } else {
            svgExtraLogo.visibility = View.GONE
        }
        // A null model or null flag counts as enabled.
        val enabled = discountModel?.enabled ?: true
        setRule(discountModel?.rule)

        // This goes through the setEnabled override below, so the rule badge is restyled to match.
        isEnabled = enabled
        svgLoading.visibility = View.GONE
        // The check area shows only for enabled rows, and no listener is attached because
        // clickAsParent defaults to true.
        setCheck(if (enabled) View.VISIBLE else View.GONE, null)
    }

    /**
     * A null logo leaves the current icon untouched.
     */
    fun setLogo(paylogo: PayLogo?) {
        paylogo?.apply {
            CardIconUtil.setBankCardIcon(context,this,svgLogo)
        }
    }

    fun setTitle(title: CharSequence?) {
        if (title != null) {
            tvTitle.text = title
        }
    }

    /**
     * This only ever shows the subtitle; setTakeSpendTemporaryRaise is what hides it.
     */
    fun setSubTitle(subtitle: CharSequence?) {
        if (subtitle != null) {
            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.text = subtitle
        }
    }

    /**
     * Unlike the other text setters, an explicit null here clears the text.
     */
    @JvmOverloads
    fun setRightDesc(desc: CharSequence? = getString(R.string.pay_type_disable)) {
        tvRightDesc.text = desc
    }

    fun setRule(rule: CharSequence?) {
        if (rule != null)
            tvRule.text = rule
    }

    /**
     * Passing 0 removes the background, which is how setEnabled(false) uses it.
     */
    @JvmOverloads
    fun setRuleBackground(resId: Int = R.drawable.pay_type_discount_rule_background_round_red) {
        llRuleParent.setBackgroundResource(resId)
    }

    fun setRuleClickListener(l: View.OnClickListener?) {
        llRuleParent.setOnClickListener(l)
    }

    fun setInfoClickListener(l: View.OnClickListener?) {
        flInfo.setOnClickListener(l)
    }

    /**
     * The listener is attached only when clickAsParent is false; otherwise l is ignored and any
     * earlier listener stays.
     */
    @JvmOverloads
    fun setCheck(visibility: Int, l: View.OnClickListener? = null, clickAsParent: Boolean = true) {
        llCheckParent.visibility = visibility
        if (!clickAsParent) {
            llCheckParent.setOnClickListener(l)
        }
    }

    /**
     * Checked uses a drawable resource, while unchecked draws an SVG tinted with pay_color_19a0f0.
     */
    fun setChecked(checked: Boolean) {
        if (checked) {
            svgCheck.setImageResource(R.drawable.pay_business_type_choice_icon)
        } else {
            svgCheck.setSvgPaintColor(getColor(R.color.pay_color_19a0f0))
            svgCheck.setSvgSrc(R.raw.pay_takespend_unselect, context)
        }
    }

    @JvmOverloads
    fun setExtraLogo(visibility: Int = View.GONE, logo: PayLogo? = null) {
        svgExtraLogo.visibility = visibility
        CardIconUtil.setBankCardIcon(context,logo,svgExtraLogo)
    }

    /**
     * The indicator is chosen by flInfo's current visibility, so setInfoLoading should be called
     * before this and left unchanged until stopLoading, or stop acts on the other indicator. A
     * detached view returns silently.
     */
    fun startLoading() {
        if (!isAttachedToWindow)
            return

        if (flInfo.visibility == View.VISIBLE) {
            infoLoading.startLoading()
        } else {
            svgLoading.visibility = View.VISIBLE
            Views.rotateView(svgLoading)
        }
    }

    fun stopLoading() {
        if (!isAttachedToWindow)
            return

        if (flInfo.visibility == View.VISIBLE) {
            infoLoading.stopLoading()
        } else {
            svgLoading.visibility = View.GONE
            svgLoading.clearAnimation()
        }
    }

    /**
     * Null is handled like false, hiding the info area.
     */
    fun setInfoLoading(shown: Boolean?) {
        if (shown == true) {
            flInfo.visibility = View.VISIBLE
            setPadding(paddingLeft, paddingTop, 0, paddingBottom)
        } else {
            flInfo.visibility = View.GONE
            setPadding(paddingLeft, paddingTop, DeviceUtil.getPixelFromDip(15f), paddingBottom)
        }
    }

    /**
     * The title color is reset to the same value in both states. Disabled: grey rule text, no
     * background, 0dp left padding. Enabled: ff6231 text, the default rounded red background, 8dp
     * left padding.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        llRuleParent.isEnabled = enabled
        tvTitle.setTextColor(getColor(R.color.pay_color_333333))
        if(!enabled){
            tvRule.setTextColor(getColor(R.color.color_888888))
            setRuleBackground(0)
            setRulePadding(dip2Pixel(0), dip2Pixel(2), dip2Pixel(8), dip2Pixel(2))

        }else{
            tvRule.setTextColor(getColor(R.color.pay_color_ff6231))
            setRuleBackground()
            setRulePadding(dip2Pixel(8), dip2Pixel(2), dip2Pixel(8), dip2Pixel(2))
        }
    }

    fun setRulePadding(left: Int, top: Int, right: Int, bottom: Int){
        llRuleParent.setPadding(left, top, right, bottom)
    }



    /**
     * The raise tip replaces the subtitle; hiding the tip again does not bring the subtitle back.
     * A null model hides the tip.
     */
    fun setTakeSpendTemporaryRaise(payDiscountItemModel: IPayDiscountItemModel?) {
        if (payDiscountItemModel?.isNeedTemporayRaise == true) {
            payDiscountRaiselayout.setVisibility(View.VISIBLE)
            tvSubtitle.setVisibility(View.GONE)
            payTvTakespendRasie.setText(payDiscountItemModel?.temporaryRaiseTip)
        } else{
            payDiscountRaiselayout.setVisibility(View.GONE)
        }
    }

}
