/*
 * Builds a horizontal row in code: a 20dp bank icon, then the bank name. When isHaveChange is
 * true, which is the default, a differently styled "change" tip follows the name. The icon field
 * is public so callers can set its image, and setBankName fills in the name text.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString

class QRCodePayTypeItemView(context: Context, private val isHaveChange: Boolean = true) : LinearLayout(context) {
    var mBankIcon: SVGImageView? = null
    private var mBankName: TextView? = null
    private var mTipText: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        orientation = LinearLayout.HORIZONTAL

        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        mBankIcon = SVGImageView(getContext())
        // A square icon of DP_20 on each side, with a DP_10 gap before the name.
        var lp = LayoutParams(getDimensionPixelOffset(R.dimen.DP_20), getDimensionPixelOffset(R.dimen.DP_20))
        lp.rightMargin = getDimensionPixelOffset(R.dimen.DP_10)
        addView(mBankIcon, lp)

        // The name gets a right margin only when a tip follows it; otherwise it is the last view
        // and needs none.
        mBankName = addTextView(R.style.pay_text_14_333333, if (isHaveChange) R.dimen.DP_10 else 0)

        if (isHaveChange) {
            mTipText = addTextView(R.style.pay_text_14_4C9FF0, 0)
            mTipText?.text = getString(R.string.pay_qrcode_change)
        }

    }

    /**
     * rightMargin is a dimen resource id, not pixels: 0 means no margin, and R.dimen.DP_10 becomes
     * that dimen's pixel offset.
     */
    private fun addTextView(styleId: Int, rightMargin: Int): TextView {
        var tv = TextView(getContext())
        // TextViewCompat applies the style resource across API levels through one call.
        TextViewCompat.setTextAppearance(tv, styleId)
        var lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (rightMargin != 0) {
            lp.rightMargin = getDimensionPixelOffset(rightMargin)
        }
        addView(tv, lp)
        return tv
    }

    fun setBankName(name: CharSequence) {
        mBankName?.text = name
    }
}
