/*
 * A reusable discount row that shows a bank or VIP logo, a statement line, a use button and an
 * expand area, arranged in one of four preset styles. The layout is inflated once at construction,
 * and setViewStyle then rewrites sizes, paddings, colors and visibility for the chosen style.
 * Callers pick the style first, then fill in the logo and title and attach listeners.
 * setUseClickListener reads the stored style to decide whether the whole row or only the button
 * takes clicks. The discount list is only kept here, so it can be handed back through
 * IDiscountDisplayedView.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.CardIconUtil
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.setRightMargin
import ctrip.android.pay.foundation.util.setSize
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.foundation.util.setStateForDiffView
import ctrip.android.pay.view.iview.IDiscountDisplayedView
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter

import kotterknife.bindView

/**
 * 该view可以显示优惠
 */
open class PayDiscountVipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle), IDiscountDisplayedView{

    /**
     * The style codes start at 2. Any value not listed here falls through setViewStyle unchanged.
     */
    companion object {
        /* LogoView + 文案 + 按钮 */
        const val STYLE_LOGO_TEXT_BUTTON = 2
        /* LogoView + 文案 */
        const val STYLE_LOGO_TEXT = 3
        /* 文案 + 按钮 */
        const val STYLE_TEXT_BUTTON = 4
        /* 文案 + 按钮 + 展开 */
        const val STYLE_TEXT_BUTTON_ARROW = 5
    }

    /**
     * Stays null until setShowDiscountList is called. The getter hides that null from callers.
     */
    private var mDiscountList: MutableList<PayDiscountItemModelAdapter>? = null

    /**
     * kotterknife looks these views up on first access, so they only resolve after init has
     * inflated the layout into this view.
     */
    private val rlVipParent: RelativeLayout by bindView(R.id.rl_pay_discount_vip)
    private val svgLogo: SVGImageView by bindView(R.id.svg_pay_discount_vip_logo)
    private val tvTitle: TextView by bindView(R.id.tv_pay_discount_vip_statement)
    private val flUseBtn: FrameLayout by bindView(R.id.fl_pay_discount_vip_use)
    private val tvUseBtn: TextView by bindView(R.id.tv_pay_discount_vip_use)
    private val llExpand: LinearLayout by bindView(R.id.ll_pay_discount_vip_expand)

    /**
     * init never applies this default to the views. The inflated XML look stays until setViewStyle
     * is called, yet setUseClickListener already treats an unstyled row as the logo-text-button
     * case.
     */
    private var mStyle = STYLE_LOGO_TEXT_BUTTON

    init {
        // The layout is inflated with this view as its parent, so its children become children of
        // this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_discount_vip_layout, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    /**
     * 重置内部布局、颜色等
     */
    fun setViewStyle(style: Int) {
        // The style is stored before branching, even for unknown codes. setUseClickListener
        // depends on it, so call this method before attaching the use listener.
        this.mStyle = style
        // Each branch sets the visibility of the logo, button and expand area, because the row may
        // be restyled. Without that, a view shown by the previous style would stay visible. An
        // unknown code leaves every view as it was.
        when (style) {
            STYLE_LOGO_TEXT_BUTTON -> {
                minimumHeight = dip2Pixel(74)
                llExpand.visibility = View.GONE
                val pad = dip2Pixel(10)
                // The right padding is 0 so the button's own padding of pad forms the right edge
                // gap.
                setPadding(pad, pad, 0, pad)
                svgLogo.setSize(dip2Pixel(30) to dip2Pixel(30))
                svgLogo.setRightMargin(pad)
                svgLogo.visibility = View.VISIBLE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                tvTitle.setTextColor(getColor(R.color.pay_color_222222))
                tvTitle.setSize(FrameLayout.LayoutParams.WRAP_CONTENT to FrameLayout.LayoutParams.WRAP_CONTENT)

                flUseBtn.setPadding(pad, pad, pad, pad)
                flUseBtn.visibility = View.VISIBLE
                tvUseBtn.setTextColor(getColor(R.color.pay_color_34b0f2))
                tvUseBtn.setBackgroundResource(R.drawable.pay_discount_vip_use_btn_blue_shape)
                rlVipParent.gravity = Gravity.CENTER_VERTICAL
                rlVipParent.setTopMargin(0)
            }
            STYLE_LOGO_TEXT -> {
                minimumHeight = dip2Pixel(44)
                // The button is hidden here, so its colors and background are left as the previous
                // style set them.
                flUseBtn.visibility = View.GONE
                llExpand.visibility = View.GONE
                val pad = dip2Pixel(10)
                setPadding(pad, pad, pad, pad)
                svgLogo.setSize(dip2Pixel(18) to dip2Pixel(18))
                svgLogo.setRightMargin(dip2Pixel(4))
                svgLogo.visibility = View.VISIBLE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                tvTitle.setTextColor(getColor(R.color.pay_color_262626))
                tvTitle.setSize(FrameLayout.LayoutParams.WRAP_CONTENT to FrameLayout.LayoutParams.WRAP_CONTENT)
                rlVipParent.gravity = Gravity.CENTER
                rlVipParent.setTopMargin(0)
            }
            STYLE_TEXT_BUTTON -> {
                initCommonStyle()
            }
            STYLE_TEXT_BUTTON_ARROW -> {
                // This matches initCommonStyle except for a taller minimum height of 70, a 16
                // title size, a visible expand area and a 10 top margin on the inner row.
                minimumHeight = dip2Pixel(70)
                setPadding(dip2Pixel(15), 0, 0, 0)
                svgLogo.visibility = View.GONE
                llExpand.visibility = View.VISIBLE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                tvTitle.setTextColor(getColor(R.color.pay_color_666666))
                tvTitle.setSize(FrameLayout.LayoutParams.MATCH_PARENT to FrameLayout.LayoutParams.WRAP_CONTENT)
                flUseBtn.setPadding(dip2Pixel(10), dip2Pixel(10), dip2Pixel(15), dip2Pixel(10))
                flUseBtn.visibility = View.VISIBLE
                tvUseBtn.setTextColor(getColor(android.R.color.white))
                tvUseBtn.setBackgroundResource(R.drawable.pay_discount_vip_use_btn_orange_shape)
                rlVipParent.gravity = Gravity.CENTER_VERTICAL
                rlVipParent.setTopMargin(dip2Pixel(10))
            }
        }
    }

    fun setLogo(logo: PayLogo?) {
        CardIconUtil.setBankCardIcon(getContext(), logo, svgLogo)
    }

    fun setTitle(title: CharSequence?) {
        tvTitle.text = title
    }

    fun setUseClickListener(listener: View.OnClickListener?) {
        // Only the arrow style has a separate expand target. So only the button is clickable here,
        // and a tap on the rest of the row does not reach the listener.
        if (mStyle == STYLE_TEXT_BUTTON_ARROW) {
            flUseBtn.setOnClickListener(listener)
            flUseBtn.setStateForDiffView(this)
        } else {
            // In the other styles the whole row is the target. Making the button non-clickable
            // lets a tap on it reach this row's listener.
            setOnClickListener(listener)
            flUseBtn.isClickable = false
        }
    }

    fun setExpandClickListener(listener: View.OnClickListener?) {
        llExpand.setOnClickListener(listener)
        llExpand.setStateForDiffView(this)
    }

    fun setShowDiscountList(list: MutableList<PayDiscountItemModelAdapter>?) {
        mDiscountList = list
    }

    override fun getShowDiscountList(): MutableList<PayDiscountItemModelAdapter> {
        // A null list yields a new empty list each call. Items added to the returned list are not
        // stored here.
        return mDiscountList ?: mutableListOf()
    }

    /**
     * This is used for STYLE_TEXT_BUTTON. The logo and expand area are hidden, and the title fills
     * the width beside an orange button.
     */
    private fun initCommonStyle() {
        minimumHeight = dip2Pixel(44)
        setPadding(dip2Pixel(15), 0, 0, 0)
        svgLogo.visibility = View.GONE
        llExpand.visibility = View.GONE
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        tvTitle.setTextColor(getColor(R.color.pay_color_666666))
        tvTitle.setSize(FrameLayout.LayoutParams.MATCH_PARENT to FrameLayout.LayoutParams.WRAP_CONTENT)
        flUseBtn.setPadding(dip2Pixel(10), dip2Pixel(10), dip2Pixel(15), dip2Pixel(10))
        flUseBtn.visibility = View.VISIBLE
        tvUseBtn.setTextColor(getColor(android.R.color.white))
        tvUseBtn.setBackgroundResource(R.drawable.pay_discount_vip_use_btn_orange_shape)
        rlVipParent.gravity = Gravity.CENTER_VERTICAL
        rlVipParent.setTopMargin(0)
    }
}
