/*
 * Builds the QR payment page as a vertical stack: a custom title bar, then a fill-viewport scroll
 * area whose inner column holds a tip row, the QR content, a scan-entrance stub right after the
 * content, and optional discount banner, root-device reminder and bottom tip. Callers add the
 * content view first, because that call records the stub position that the scan entrance and the
 * discount banner are placed against. Each optional section is created on first need and
 * afterwards only switched between visible and gone. The mParams field is scratch storage reused
 * by every build step.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.android.pay.qrcode.util.jump2H5Page
import ctrip.foundation.util.DeviceUtil

class QRPageView(context: Context) : LinearLayout(context) {

    var mTitleView: PayCustomTitleView? = null

    var mTipParentView: LinearLayout? = null

    var mTipView: LinearLayout? = null

    var mContentView: View? = null

    private var discountLayout: QRCodeDiscountBanner? = null

    /**
     * Overwritten by each build step, so after any call it holds only the params assigned last.
     */
    var mParams: LayoutParams? = null

    /**
     * Child index in llRootView of the scan-entrance stub, or of the entrance that replaced it
     * once inflated; stays -1 until addContentView runs.
     */
    private var mScanViewIndex = -1

    /**
     * Column inside the scroll view that takes every section except the title.
     */
    private lateinit var llRootView: LinearLayout

    private var llRootRemind: LinearLayout? = null

    var btmTipView: TextView? = null

    var btmTipContainer: RelativeLayout? = null

    private var llScanEntrance: View? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        initTitle()
        val scrollView = ScrollView(context)
        // Fill viewport lets children stretch to the visible height when the page content is
        // shorter than the screen.
        scrollView.isFillViewport = true
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        llRootView = LinearLayout(context)
        llRootView.orientation = VERTICAL
        scrollView.addView(llRootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Added before any content, so the tip row stays at index 0 above the QR content.
        initTip()
    }

    /**
     * 加载title布局
     */
    private fun initTitle() {

        mTitleView = PayCustomTitleView(context)
        mParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(mTitleView, mParams)
    }

    /**
     * 加载二维码上方tip
     */
    private fun initTip() {

        mTipParentView = LinearLayout(context)
        mParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mTipParentView?.gravity = Gravity.CENTER_HORIZONTAL
        llRootView.addView(mTipParentView, mParams)
    }

    /**
     * 添加显示二维码内容
     *
     */
    fun addContentView(view: View) {
        // An index of -1 appends at the end; a replacement reuses the old view's index, e.g. old
        // content at 1 is removed and the new view goes in at 1.
        var index = -1
        if (mContentView == null) {
            addContent(view, index)
        } else {
            index = llRootView.indexOfChild(mContentView)
            llRootView.removeView(mContentView)
            addContent(view, index)
        }
        mContentView = view
        // Runs on every call, inserting a fresh stub right after the current content and
        // recomputing mScanViewIndex.
        addScanViewStub()
    }


    private fun addContent(contentView: View, index: Int) {
        // Existing params must be LinearLayout.LayoutParams or the cast throws; they are changed
        // in place, so the view's own params get the 5dp side margins and centring.
        mParams = if (contentView.layoutParams != null) {
            contentView.layoutParams as LayoutParams
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        mParams?.leftMargin = getDimensionPixelOffset(R.dimen.DP_5)
        mParams?.rightMargin = getDimensionPixelOffset(R.dimen.DP_5)
        mParams?.gravity = Gravity.CENTER_HORIZONTAL
        llRootView.addView(contentView, index, mParams)
    }

    /**
     * 显示tip
     */
    fun showTipView() {

        // The row is built once; later calls only make it visible again.
        if (mTipView != null) {
            mTipView?.visibility = VISIBLE
        } else {

            mTipView = LinearLayout(context)
            mTipView?.orientation = HORIZONTAL
            mTipView?.gravity = Gravity.CENTER
            mTipView?.setBackgroundResource(R.drawable.pay_qrcode_tip_bank_bg)
            val textViewOne = getTextView(R.string.pay_qrcode_tip_one)
            mParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            mParams?.leftMargin = getDimensionPixelOffset(R.dimen.DP_12)
            mTipView?.addView(textViewOne, mParams)
            val logoView = ImageView(context)
            logoView.setImageResource(R.drawable.pay_icon_union_pay_logo)
            // Logo is 22dp wide by 12dp tall with 4dp each side, between two texts that carry 12dp
            // outer margins.
            mParams = LayoutParams(DeviceUtil.getPixelFromDip(22f), getDimensionPixelOffset(R.dimen.DP_12))
            mParams?.leftMargin = getDimensionPixelOffset(R.dimen.DP_4)
            mParams?.rightMargin = getDimensionPixelOffset(R.dimen.DP_4)
            mTipView?.addView(logoView, mParams)
            val textViewTwo = getTextView(R.string.pay_qrcode_tip_two)
            mParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            mParams?.rightMargin = getDimensionPixelOffset(R.dimen.DP_12)
            mTipView?.addView(textViewTwo, mParams)
            // The row is fixed at 25dp tall and sits 5dp below the top of the tip parent.
            mParams = LayoutParams(LayoutParams.WRAP_CONTENT, getDimensionPixelOffset(R.dimen.DP_25))
            mParams?.topMargin = getDimensionPixelOffset(R.dimen.DP_5)
            mTipParentView?.addView(mTipView, mParams)
        }

    }

    fun addDiscountBanner(discounts: List<QRCodeDiscountModel>?) {
        // Null or empty input only hides an existing banner; no banner is created.
        if (discounts.isNullOrEmpty()) {
            discountLayout?.visibility = View.GONE
        } else {
            if (discountLayout == null) {
                discountLayout = QRCodeDiscountBanner(context)
                discountLayout!!.setBackgroundResource(R.drawable.pay_qrcode_bg_shape)
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // 扫码入口展示时不加上边距
                val showScan = llScanEntrance?.visibility == View.VISIBLE
                if (!showScan) {
                    layoutParams.topMargin = DeviceUtil.getPixelFromDip(10f)
                }
                layoutParams.leftMargin = DeviceUtil.getPixelFromDip(15f)
                layoutParams.rightMargin = layoutParams.leftMargin
                layoutParams.bottomMargin = DeviceUtil.getPixelFromDip(10f)
                // Inserted right after the scan entrance: with mScanViewIndex 2 it lands at 3. If
                // addContentView never ran, -1 + 1 puts it at 0, above the tip row.
                llRootView.addView(discountLayout, mScanViewIndex + 1, layoutParams)
            }
            // The listener is replaced on every call, and the items are refreshed with the new
            // list.
            discountLayout?.setOnItemClickListener(object : QRCodeDiscountBanner.OnItemClickListener {
                override fun onItemClick(itemView: View, model: QRCodeDiscountModel?, index: Int) {
                    jump2H5Page(context, model?.url, null, false)
                    // The index is zero-based, so the first item logs the suffix _1.
                    PayLogTraceUtil.logCode("c_pay_qrcode_showqr_discount_${index + 1}")
                }

            })
            discountLayout?.notifyItemChanged(discounts)
            discountLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * 显示底部缺省的提示文案
     *
     * @param text 文案内容
     */
    fun addBottomTip(text: CharSequence?) {
        // Empty text hides an existing container and never inflates one.
        if (text.isNullOrEmpty()) {
            btmTipContainer?.visibility = View.GONE
            return
        }

        if (btmTipContainer == null) {
            btmTipContainer = LayoutInflater.from(context)
                .inflate(R.layout.pay_qrcode_layout_qrcode_bottom_layout, null) as RelativeLayout
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // Appended at the end of the column at creation time, after whatever sections exist
            // then.
            llRootView.addView(btmTipContainer, layoutParams)
            // Looked up once; later calls only change the text and visibility.
            btmTipView = Views.findViewById<TextView>(btmTipContainer, R.id.pay_qrcode_bottom_tip)
        }

        btmTipContainer?.visibility = View.VISIBLE
        btmTipView?.text = text
    }

    /**
     * 添加root手机提示
     */
    fun addRemindOnRootMobile(show: Boolean, l: OnClickListener? = null) {
        if (show) {
            if (llRootRemind == null) {
                llRootRemind = LayoutInflater.from(context)
                    .inflate(R.layout.pay_qrcode_layout_qrcode_root_remind, null) as? LinearLayout
                llRootView.addView(llRootRemind, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = DeviceUtil.getPixelFromDip(10f)
                    bottomMargin = DeviceUtil.getPixelFromDip(12f)
                })
            }
            // The close listener is set again on every show, so the latest l wins and null clears
            // it.
            Views.findViewById<FrameLayout>(llRootRemind, R.id.fl_pay_qrcode_root_remind_close)
                .setOnClickListener(l)
            llRootRemind?.visibility = View.VISIBLE
        } else {
            llRootRemind?.visibility = View.GONE
        }
    }

    /**
     * 显示隐藏扫码入口
     */
    fun showScanView(show: Boolean, clickListener: OnClickListener?) {
        if (!show) {
            llScanEntrance?.visibility = View.GONE
            return
        }
        if (llScanEntrance != null) {
            llScanEntrance?.visibility = View.VISIBLE
            return
        }
        // Inflating the stub replaces it at the same index, keeping mScanViewIndex valid; if no
        // ViewStub is there, nothing appears and llScanEntrance stays null, so a later call tries
        // again.
        llScanEntrance = (llRootView.getChildAt(mScanViewIndex) as? ViewStub)?.inflate()
        // Set only on first inflation; later calls that show the entrance keep the first listener.
        llScanEntrance?.setOnClickListener(clickListener)
    }

    private fun addScanViewStub() {
        val scanViewStub = ViewStub(context)
        scanViewStub.layoutResource = R.layout.pay_qrcode_scan_entrance_layout
        // The stub position is one past the content, e.g. content at 1 puts the stub at 2.
        mScanViewIndex = llRootView.indexOfChild(mContentView) + 1
        llRootView.addView(scanViewStub, mScanViewIndex, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    private fun getTextView(textResId: Int): TextView {
        val textView = TextView(context)
        textView.text = getString(textResId)
        // Applies the shared 13sp text style through the compat helper so it works on every
        // supported API level.
        TextViewCompat.setTextAppearance(textView, ctrip.android.pay.foundation.R.style.pay_text_13_004889)
        return textView
    }
}
