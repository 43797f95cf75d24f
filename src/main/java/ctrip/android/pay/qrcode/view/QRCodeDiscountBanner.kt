/*
 * Builds a rounded vertical card that lists discount entries. notifyItemChanged replaces the model
 * list, inflates one row per model and fills it through setViewData, and puts a thin inset divider
 * between consecutive rows. Each row forwards taps to the listener from setOnItemClickListener,
 * which is read at click time, so a listener set after the rows are built still receives taps.
 * Every method first asks ASMUtils for a handler under a fixed key and its own index; if one is
 * returned, the method passes its arguments to it and returns without running its own body.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.CardIconUtil
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.RoundLinearLayout
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.foundation.util.DeviceUtil

class QRCodeDiscountBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundLinearLayout(context, attrs, defStyle) {

    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * The list currently rendered, kept so that notifyItemChanged can skip a rebuild when it is
     * given the same data.
     */
    private var mBannerModels:List<QRCodeDiscountModel>? = null

    init {
        orientation = LinearLayout.VERTICAL
        DeviceUtil.getPixelFromDip(5f).toFloat().let { radius -> setRadius(radius, radius, radius,radius) }
    }

    fun notifyItemChanged(models: List<QRCodeDiscountModel>? = mBannerModels) {
        if (ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 1) != null) {
            ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 1).accessFunc(1, arrayOf<Any?>(models), this); return
        }
        // Kotlin == uses equals, so a new list holding equal models in the same order is skipped
        // as well. A call with no argument always returns here, because the default argument is
        // the stored list.
        if (models == mBannerModels) {
            return
        }
        mBannerModels = models
        // Rows are rebuilt from scratch each time, and passing null leaves the banner empty.
        removeAllViews()
        mBannerModels?.forEachIndexed { index, model ->
            val v = LayoutInflater.from(context)
                .inflate(R.layout.pay_qrcode_discount_banner_layout, null).apply {
                    // Each row is at least 50dp tall, even when its title and tag are short.
                    minimumHeight = DeviceUtil.getPixelFromDip(50f)
                    setViewData(this, model, index)
                }
            addView(v, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // divider between items, not after the last one
            if (index != mBannerModels?.size?.minus(1)){
                // With three models, dividers follow rows 0 and 1 only, so the banner holds five
                // children. Each divider is 1px tall and inset 15dp on both sides.
                addView(View(context).apply {
                    setBackgroundColor(0xFFEBEFF2.toInt())
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1).apply {
                    leftMargin = DeviceUtil.getPixelFromDip(15f)
                    rightMargin = leftMargin
                })
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(itemView: View, model: QRCodeDiscountModel?, index: Int)
    }

    fun setOnItemClickListener(l: OnItemClickListener?) {
        if (ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 2) != null) {
            ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 2).accessFunc(2, arrayOf<Any?>(l), this); return
        }
        mOnItemClickListener = l
    }

    private fun setViewData(itemView: View, model: QRCodeDiscountModel, index: Int) {
        if (ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 3) != null) {
            ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 3).accessFunc(3, arrayOf<Any>(itemView, model, index), this); return
        }
        val ivLogo = Views.findViewById<ImageView>(itemView, R.id.iv_pay_qrcode_discount_merchant_logo)
        val tvTitle = Views.findViewById<TextView>(itemView, R.id.tv_pay_qrcode_know_discount_merchant)
        val tvTag = Views.findViewById<TextView>(itemView, R.id.tv_pay_qrcode_discount_tag)
        tvTitle.text = model.title
        CardIconUtil.setBankCardIcon(context, PayLogo().apply { url = model.icon}, ivLogo)
        // A null or blank tag hides the tag view with GONE, so it takes no space in the row.
        if (model.tag.isNullOrBlank()){
            tvTag.visibility = View.GONE
        }else{
            tvTag.text = model.tag
            tvTag.visibility = View.VISIBLE
        }
        itemView.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("356d68fbf0a98b375b717a65b1462ef2", 1) != null) {
                    ASMUtils.getInterface("356d68fbf0a98b375b717a65b1462ef2", 1).accessFunc(1, arrayOf<Any?>(v), this); return
                }
                // The index is the model's position in the list, not its child index in the
                // banner, because dividers sit between the rows.
                mOnItemClickListener?.onItemClick(itemView, model, index)
            }

        })
    }
}
