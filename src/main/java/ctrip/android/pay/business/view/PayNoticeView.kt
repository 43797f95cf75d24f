/*
 * Inflates the important-notice layout from a ViewStub in the given root view once, at
 * construction, keeps it hidden, and caches its title, foldable content and extra-notice
 * container. The setters then fill, restyle or hide those cached views. A null title or content
 * leaves the view untouched. The outer notice view becomes visible only through
 * showOrHideView(true) or addOtherNoticeView.
 */
package ctrip.android.pay.business.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.listener.TextClickCallback
import ctrip.android.pay.foundation.util.getColor
import ctrip.foundation.util.DeviceUtil

class PayNoticeView(
    val rootView: View,
    val context: Context
) {
    private var payNoticeView: View? = null
    private var payTvTitle: TextView? = null
    private var payTvContent: PayFoldTextView? = null
    private var payNoticeParent: LinearLayout? = null

    init {
        if (payNoticeView == null) {
            // The cast throws if the view with this id is not a ViewStub, so the root layout must
            // contain that stub.
            val payNoticeStub = this.rootView.findViewById<View>(R.id.pay_important_notice) as ViewStub
            // The layout must be set before inflate(), which replaces the stub with the inflated
            // view and returns it.
            payNoticeStub.setLayoutResource(getNoticeResId())
            payNoticeView = payNoticeStub.inflate()
            // The notice starts hidden, so a caller must show it explicitly once content is set.
            payNoticeView?.visibility = View.GONE

            initView(this.payNoticeView)
        }
    }

    /**
     * Lookups are null-safe, so a missing child leaves its field null and the matching setters do
     * nothing.
     */
    private fun initView(rootView: View?) {
        payTvTitle = rootView?.findViewById(R.id.pay_tv_title)
        payTvContent = rootView?.findViewById(R.id.pay_fold_textview)
        payNoticeParent = rootView?.findViewById(R.id.pay_ll_import_notice)
    }

    /**
     * 重要提示的布局id
     */
    private fun getNoticeResId(): Int {
        return R.layout.pay_important_notice_layout
    }

    /**
     * 重要提示文本可点击事件
     */
    fun setClickListener(textClickCallback: TextClickCallback?) {
        payTvContent?.setClickCallback(textClickCallback)
    }

    /**
     * 设置重要提示标题
     */
    fun setNoticeTitle(title: String?) {
        // A null title neither clears nor hides the title, so earlier text and visibility stay as
        // they were.
        if (title != null) {
            payTvTitle?.text = title
            payTvTitle?.visibility = View.VISIBLE
        }
    }

    /**
     * 设置重要提示内容
     */
    fun setNoticeContent(content: String?) {
        if (content != null) {
            payTvContent?.text = content
            payTvContent?.visibility = View.VISIBLE
        }
    }

    /**
     * 显示重要提示带折叠的内容使用
     */
    fun setNeedRecalculate(needRecalculate: Boolean) {
        payTvContent?.setNeedRecalculate(needRecalculate)
    }

    /**
     * 显示重要提示带折叠的内容使用：原生 FoldTextView
     */
    fun setMaxLines(maxLines: Int) {
        payTvContent?.maxLines = maxLines
    }

    /**
     * 隐藏重要提示
     */
    fun hideNoticeTitleAndNoticeContent() {
        // Only the title and content are hidden; the outer notice view and the extra-notice
        // container keep their visibility.
        payTvTitle?.visibility = View.GONE
        payTvContent?.visibility = View.GONE
    }

    /**
     * 显示/隐藏重要提示
     */
    fun showOrHideView(isShow: Boolean = false) {
        if (isShow) {
            payNoticeView?.visibility = View.VISIBLE
        } else {
            payNoticeView?.visibility = View.GONE
        }
    }

    /**
     * Builds a bold title and a body TextView, both 12dp. The title has a 5dp bottom margin. The
     * body adds 2dp line spacing and has a 16dp bottom margin, or 0 when isOnlyWallet is true.
     */
    fun addOtherNoticeView(title: String, content: String, isOnlyWallet: Boolean = false) {
        // Clearing first means repeated calls replace the extra notice instead of stacking another
        // pair below it.
        payNoticeParent?.removeAllViews()
        val textTitleView = TextView(context)
        textTitleView.setTextColor(context.resources.getColor(R.color.pay_color_333333))
        textTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        textTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val textTitleContainerParam =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textTitleContainerParam.bottomMargin = DeviceUtil.getPixelFromDip(5f)
        textTitleView.layoutParams = textTitleContainerParam
        textTitleView.text = title
        payNoticeParent?.addView(textTitleView)

        val textView = TextView(context)
        textView.setTextColor(context.resources.getColor(R.color.pay_color_666666))
        // The first argument adds 2dp (in pixels) to each line's height, and the multiplier 1.0
        // keeps normal spacing otherwise.
        textView.setLineSpacing(DeviceUtil.getPixelFromDip(2f).toFloat(), 1.0F)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        val textParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (!isOnlyWallet) {
            textParam.bottomMargin = DeviceUtil.getPixelFromDip(16f)
        } else {
            //仅从钱包余额扣款时重要提示marginBottom为0
            textParam.bottomMargin = DeviceUtil.getPixelFromDip(0f)
        }
        textView.layoutParams = textParam
        textView.text = content
        payNoticeParent?.addView(textView)

        payNoticeParent?.visibility = View.VISIBLE
        // This also shows the outer view, so no separate showOrHideView(true) call is needed.
        payNoticeView?.visibility = View.VISIBLE
    }

    fun hideOtherNoticeView() {
        // Only the container is hidden; the outer notice view stays as it was.
        payNoticeParent?.visibility = View.GONE
    }

    fun setSupportFold(isSupport: Boolean) {
        payTvContent?.setSupportFold(isSupport)
    }

    /**
     * @param padding 最外层的 layout 的左、右 padding
     * @param topPadding 最外层的 layout 的上 padding
     */
    fun resetBackgroundAndPadding(padding: Int, topPadding: Int) {
        payNoticeView?.background = null
        // Left and right share one padding value and the bottom padding is forced to 0.
        payNoticeView?.setPadding(padding, topPadding, padding, 0)
    }

    fun setTitleStyle(size: Float, color: Int) {
        payTvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        payTvTitle?.setTextColor(getColor(color))
    }

    fun setContentStyle(size: Float, color: Int) {
        payTvContent?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        payTvContent?.setTextColor(getColor(color))
    }
}
