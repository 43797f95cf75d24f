/*
 * Helper, not itself a View, that inflates an optional card-expiry notice from a ViewStub inside a
 * given item view. Construction runs initView, which inflates the stub when present, caches the
 * container, icon and text views, and styles the icon through initChildView.
 * setPayCardExpireDateTvStyle later fills in the text and reveals the container, and getView hands
 * the container back. When the item view has no such stub, every field stays null,
 * setPayCardExpireDateTvStyle does nothing, and getView returns null.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDrawable
import ctrip.foundation.util.DeviceUtil

/**
 * 银行卡预过期提示view
 */
class PayCardExpireDateView constructor(mContext: Context?, itemRootView: View?) {

    /**
     * All three stay null until a stub is found and inflated.
     */
    private var mPayCardExpireDateSvgVersionB: SVGImageView? = null
    private var mPayCardExpireDateViewVersionB: View? = null
    private var mPayCardExpireDateTvVersionB: TextView? = null

    init {
        initView(mContext, itemRootView)
    }


    /**
     * 根据创建的rootView实例化控件
     */
    fun initView(mContext: Context?, itemRootView: View?) {
        if (ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 1) != null) {
            ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 1).accessFunc(1, arrayOf<Any?>(mContext, itemRootView), this)
            return
        }
        // A ViewStub replaces itself in its parent when inflated. A second instance built on the
        // same item view therefore finds no stub and leaves its fields null.
        val vsCardExpireDate = itemRootView?.findViewById<ViewStub>(R.id.pay_viewstub_expirationDate_B)
        // 如果存在，则inflate传入布局
        if (vsCardExpireDate != null) {
            val inflate = vsCardExpireDate.inflate()
            mPayCardExpireDateViewVersionB = inflate?.findViewById(R.id.pay_ll_restrict_card_layout)
            mPayCardExpireDateSvgVersionB = inflate?.findViewById<View>(R.id.pay_svg_restrict_card) as SVGImageView
            mPayCardExpireDateTvVersionB = inflate?.findViewById<View>(R.id.pay_restrict_card_layout) as TextView
            initChildView(mPayCardExpireDateViewVersionB, inflate, mPayCardExpireDateSvgVersionB, mContext)
        }
    }

    /**
     * 初始化子view背景色
     */
    private fun initChildView(mPayCardExpireDateViewVersionB: View?, inflate: View?, mPayCardExpireDateSvgVersionB: SVGImageView?, mContext: Context?) {
        if (ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 2) != null) {
            ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 2).accessFunc(2, arrayOf<Any?>(mPayCardExpireDateViewVersionB, inflate, mPayCardExpireDateSvgVersionB, mContext), this)
            return
        }

        // Sets the container background, fixes the icon height at 11dp, then loads the SVG and
        // paints it with a fixed color resource.
        mPayCardExpireDateViewVersionB?.setBackground(getDrawable(R.drawable.pay_restrict_card_tip_bottm_bg))
        val params = mPayCardExpireDateSvgVersionB?.layoutParams as LinearLayout.LayoutParams
        params?.height = DeviceUtil.getPixelFromDip(11f)
        mPayCardExpireDateSvgVersionB?.layoutParams = params
        mPayCardExpireDateSvgVersionB?.setSvgSrc(R.raw.pay_cardexpire_date, mContext)
        mPayCardExpireDateSvgVersionB?.setSvgPaintColor(getColor(R.color.pay_color_979797))
    }

    fun setPayCardExpireDateTvStyle(style: SpannableString?) {
        if (ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 3) != null) {
            ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 3).accessFunc(3, arrayOf<Any?>(style), this)
            return
        }
        // Nothing happens if the text view was never found. LinkMovementMethod lets clickable
        // spans inside style react to taps, and the container is made visible only here.
        mPayCardExpireDateTvVersionB?.let {
            mPayCardExpireDateTvVersionB!!.text = style
            mPayCardExpireDateTvVersionB!!.movementMethod = LinkMovementMethod.getInstance()
            mPayCardExpireDateViewVersionB?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the container, or null when no stub was inflated.
     */
    fun getView(): View? {
        return if (ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 4) != null) ASMUtils.getInterface("73bd85f3998c07f49993b72648fc4629", 4).accessFunc(4, arrayOf<Any>(), this) as View? else mPayCardExpireDateViewVersionB
    }
}
