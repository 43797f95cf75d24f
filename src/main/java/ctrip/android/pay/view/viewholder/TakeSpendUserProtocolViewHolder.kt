/*
 * Wires up a panel of protocol text, account name and a tips bubble inside the given parent view.
 * The constructor looks up the four child views, fills the protocol text with tappable links and
 * hides the bubble until the tips icon is tapped. Callers then set or hide the account name, hide
 * the bubble and icon, or toggle the whole parent. Each lookup may yield null and is used through
 * safe calls.
 */
package ctrip.android.pay.view.viewholder

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.BubbleLayout
import ctrip.android.pay.view.PayUtil

class TakeSpendUserProtocolViewHolder(private val mParentView: View, private val mContext: Context?, private val mPhone: String) {
    private var mPayTvProtocol: TextView? = null
    private var mPayBubbleView: BubbleLayout? = null
    private var mPayUserName: TextView? = null
    private var mPaySvgImageView: SVGImageView? = null

    init {
        mPayTvProtocol = Views.findViewById(mParentView, R.id.pay_tv_takespend_protocol) as TextView?
        setTakeSpendProtocol()
        mPayBubbleView = Views.findViewById(mParentView, R.id.pay_takesepnd_bubble) as BubbleLayout?
        mPayUserName = Views.findViewById(mParentView, R.id.pay_takespend_account) as TextView?
        mPaySvgImageView = Views.findViewById(mParentView, R.id.pay_takespend_account_tips_svg) as SVGImageView?
        mPayBubbleView?.visibility = View.GONE
        // Tapping the tips icon shows the bubble briefly
        mPaySvgImageView?.setOnClickListener {
            mPayBubbleView?.visibility = View.VISIBLE
            // Each tap posts its own hide 2000 ms later, and earlier posts are not cancelled.
            mPayBubbleView?.postDelayed({
                mPayBubbleView?.visibility = View.GONE
            }, 2000)
        }

    }

    private fun setTakeSpendProtocol() {
        mPayTvProtocol?.let {
            // This return leaves the whole method, so with no context the text gets neither links
            // nor content.
            if (mContext == null) return
            // Without this movement method, clickable spans in the built text would not react to
            // taps.
            it.movementMethod = LinkMovementMethod.getInstance()
            // mContext must be an Activity here, or the cast throws.
            it.text = PayUtil.buildUserLicenseAgreement(mContext as Activity, mPhone)
        }
    }

    fun hideBubbleView() {
        mPayBubbleView?.visibility = View.GONE
        // Hiding the icon as well removes the only way to show the bubble again.
        mPaySvgImageView?.visibility = View.GONE
    }

    fun updateUserName(userName: String?) {
        // Null or blank hides the name's parent container; a later non-blank name sets the text
        // but does not make the container visible again.
        if (userName.isNullOrBlank()) {
            (mPayUserName?.parent as? ViewGroup)?.visibility = View.GONE
        } else {
            mPayUserName?.text = userName
        }
    }


    fun hideProtocolAndUserName() {
        mParentView.visibility = View.GONE
    }

    fun showProtocolAndUserName() {
        mParentView.visibility = View.VISIBLE
    }
}
