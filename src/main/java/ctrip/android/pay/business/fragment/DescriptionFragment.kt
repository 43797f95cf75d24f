/*
 * Shows a half-screen panel whose scrollable body holds an optional styled description and an
 * optional notice block, with an optional bottom button below. Callers build it with newInstance
 * and may then call setTitleAndContent and setHome before its views exist, because the overridden
 * init hooks read those fields. The notice block is shown only when both notice strings are
 * non-blank. That same check also places the bottom button below the content view instead of
 * pinning it to the bottom, and makes getContentHeight return 0 so the content wraps.
 * TextInfoPresenter styles the description, reaching the TextView through getTextView.
 */
package ctrip.android.pay.business.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.iview.IDescriptionView
import ctrip.android.pay.business.presenter.TextInfoPresenter
import ctrip.android.pay.business.utils.calculateScrollViewHeight
import ctrip.android.pay.business.utils.getHalfScreenContentViewMaxHeight
import ctrip.android.pay.business.viewholder.PayNoticeViewHolder
import ctrip.android.pay.fastpay.widget.PayMaxHeightScrollView
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.foundation.FoundationContextHolder

class DescriptionFragment : PayBaseHalfScreenFragment(), IDescriptionView {
    private var title: CharSequence? = null
    private var desc: CharSequence? = null
    private lateinit var mPresenter: TextInfoPresenter
    private lateinit var mDescription: TextView
    /**
     * Lateinit and set only by newInstance. initView reads it whenever desc is non-blank, so an
     * instance built any other way fails there.
     */
    private lateinit var margin: Rect
    private var payNoticeTitle: String? = null
    private var payNoticeContent: String? = null
    private var payNoticeViewHolder: PayNoticeViewHolder? = null

    /**
     * Used only if newInstance is bypassed, since newInstance always overwrites it with its own
     * default.
     */
    private var textStyle: Int = R.style.pay_text_16_333333
    /**
     * Null counts as false here, so the back arrow shows. Null showBottomButton also counts as
     * false, while null bottomButtonEnabled counts as true.
     */
    private var isHome: Boolean? = null
    private var showBottomButton: Boolean? = null
    private var bottomButtonEnabled: Boolean? = null
    private var onUsingListener: View.OnClickListener? = null
    private var childView: View? = null
    /**
     * When true, onViewCreated logs a page view through logTrace.
     */
    var isFastPayDes = false
    var logTrace: LogTraceViewModel? = LogTraceViewModel()

    override fun initContentView(): View {
        // Throws if the fragment is not attached to a context.
        val scrollView = PayMaxHeightScrollView(context!!)
        childView = initChildView()
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.addView(childView, layoutParams)
        val screenMaxHeight = getHalfScreenContentViewMaxHeight(activity)
        // The height cap comes from the half-screen maximum and from whether a bottom button is
        // shown.
        scrollView.setMaxHeight(calculateScrollViewHeight(screenMaxHeight, showBottomButton ?: false))
        return scrollView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View? = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.let {
            // A contentHeight of 0 means wrap content. getContentHeight returns 0 whenever the
            // notice block is shown, so that layout always wraps.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (contentHeight == 0) ViewGroup.LayoutParams.WRAP_CONTENT else contentHeight)
            layoutParams.topMargin = getContentTopMargin()
            layoutParams.gravity = Gravity.BOTTOM
            rootView.layoutParams = layoutParams
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFastPayDes) {
            PayLogTraceUtil.logPage(logTrace, "pay_fast_pay_description")
        }
    }

    private fun initChildView(): View {
        val childView = View.inflate(context, R.layout.pay_description_halfscreen_layout, null)
        mDescription = childView.findViewById(R.id.pay_title_description) as TextView
        if (!payNoticeTitle.isNullOrBlank() && !payNoticeContent.isNullOrBlank()) {
            payNoticeViewHolder = PayNoticeViewHolder(childView, context!!)
            payNoticeViewHolder?.setNoticeTitle(payNoticeTitle)

            // Safe to force because of the blank check above. Each line break is doubled so notice
            // paragraphs get a blank line between them: "a\nb" becomes "a\n\nb".
            val noticeContent = payNoticeContent!!.replace("\n", "\n\n")
            payNoticeViewHolder?.setNoticeContent(noticeContent)

            payNoticeViewHolder?.showOrHideView(true)
            payNoticeViewHolder?.setSupportFold(false)
            // With no description above it, the notice takes MARGIN_TOP itself. Otherwise the top
            // is 0, because the description already carries that margin (see initView).
            if (desc.isNullOrBlank()) {
                payNoticeViewHolder?.resetBackgroundAndPadding(MARGIN, MARGIN_TOP)
            } else {
                payNoticeViewHolder?.resetBackgroundAndPadding(MARGIN, 0)
            }
            payNoticeViewHolder?.setTitleStyle(14F, R.color.pay_color_333333)
            payNoticeViewHolder?.setContentStyle(14F, R.color.pay_color_666666)
        }
        return childView
    }

    override fun initParams() {
        mIsHaveBottom = showBottomButton ?: false
        // Without a notice, the button is pinned to the parent bottom. With a notice, it follows
        // directly below the content view.
        if (payNoticeTitle.isNullOrBlank() || payNoticeContent.isNullOrBlank()) {
            mBottomLayoutParams = getBottomLayoutParams()
        } else{
            mBottomLayoutParams = getBottomLayoutParamsWithBelow()
        }
    }

    private fun getBottomLayoutParams(): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimensionPixelOffset(R.dimen.DP_48))
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.topMargin = getDimensionPixelOffset(R.dimen.DP_20)
        params.bottomMargin = getDimensionPixelOffset(R.dimen.DP_15)
        params.leftMargin = getDimensionPixelOffset(R.dimen.DP_15)
        params.rightMargin = getDimensionPixelOffset(R.dimen.DP_15)
        return params
    }

    /**
     * Identical to getBottomLayoutParams apart from the BELOW rule.
     */
    private fun getBottomLayoutParamsWithBelow(): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimensionPixelOffset(R.dimen.DP_48))
        params.addRule(RelativeLayout.BELOW, R.id.pay_custom_content_view_id)
        params.topMargin = getDimensionPixelOffset(R.dimen.DP_20)
        params.bottomMargin = getDimensionPixelOffset(R.dimen.DP_15)
        params.leftMargin = getDimensionPixelOffset(R.dimen.DP_15)
        params.rightMargin = getDimensionPixelOffset(R.dimen.DP_15)
        return params
    }

    override fun initPresenter() {
        mPresenter = TextInfoPresenter()
        mPresenter.attachView(this)
    }

    override fun initView() {
        val rootView = mRootView
        rootView?.let {
            val titleView = it.titleView
            titleView?.let {
                // Only an explicit true shows the close icon. False or null shows the back arrow
                // instead.
                if (isHome != true) {
                    it.setCloseSvgVisibility(View.INVISIBLE)
                    it.setBackSvgShow(View.VISIBLE)
                } else {
                    it.setCloseSvgVisibility(View.VISIBLE)
                    it.setBackSvgShow(View.INVISIBLE)

                }
                it.setTitle(title ?: "")
                it.setLineVisibility(View.GONE)
            }
        }

        // The parent is the scroll view from initContentView. The cast is soft, so other
        // layout-param types skip the margin change. The 20dp gap is added only when there is no
        // bottom button.
        val parent = childView?.parent
        if (parent is ScrollView) {
            val layoutParams = parent.layoutParams as? RelativeLayout.LayoutParams
            layoutParams?.let {
                it.bottomMargin = if (mIsHaveBottom) 0 else getDimensionPixelOffset(R.dimen.DP_20)
            }
        }
        mRootView?.let {
            val bottomView = it.bottomView
            bottomView?.let { view ->
                view.isEnabled = bottomButtonEnabled ?: true
                view.setTextView(getString(R.string.pay_foundation_use_immediately))
                // With no listener, the button simply removes this fragment.
                if (onUsingListener == null) {
                    view.setBottomClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            CtripFragmentExchangeController.removeFragment(fragmentManager, this@DescriptionFragment)
                        }
                    })
                } else {
                    view.setBottomClickListener(
                            View.OnClickListener { v ->
                                payLogCode("c_pay_show_campaign_rule_use")
                                // The listener receives the bottom view, not the clicked view
                                // passed as v.
                                onUsingListener?.onClick(view);
                            })
                }
            }
        }
        // A blank description is hidden and its top margin is zeroed, so the notice's own
        // MARGIN_TOP provides the spacing.
        if (desc.isNullOrBlank()) {
            mDescription.visibility = View.GONE
            setTopMargin(mDescription, 0)
        } else {
            // Margin and style are set before the text, so the presenter has them when setText
            // runs.
            mPresenter.setViewMargin(margin)
            mPresenter.setTextStyle(textStyle)
            mPresenter.setText(desc)
            mDescription.visibility = View.VISIBLE
            setTopMargin(mDescription, MARGIN_TOP)
        }
    }

    fun setHome(isHome: Boolean) {
        this.isHome = isHome
    }

    /**
     * Lets TextInfoPresenter reach the description view. This is valid only after initChildView
     * has run.
     */
    override fun getTextView(): TextView {
        return mDescription
    }

    override fun getContentHeight(): Int {
        // Returns mContentHeight only while the notice is absent.
        return if (payNoticeTitle.isNullOrBlank() || payNoticeContent.isNullOrBlank()) {
            mContentHeight
        } else {
            0
        }
    }

    /**
     * Must be called before the views are built, because initParams and initChildView read these
     * values then.
     */
    fun setTitleAndContent(title: String?, content: String?) {
        payNoticeTitle = title
        payNoticeContent = content
    }

    companion object {
        /**
         * Read once from the application context and shared by every instance. Changing it affects
         * every fragment that reads it afterwards.
         */
        var MARGIN_TOP: Int = FoundationContextHolder.context.resources.getDimension(
                R.dimen.dimen_23dp).toInt()
            set(value) {
                field = value
            }
        val MARGIN: Int = FoundationContextHolder.context.resources.getDimension(
                R.dimen.DP_15).toInt()
            get() = field
        /**
         * The default text margin: MARGIN on the left and right, none on the top or bottom.
         */
        val RECT: Rect = Rect(MARGIN, 0, MARGIN, 0)
            get() = field

        /**
         * Fills only the display fields. The notice strings, isFastPayDes and logTrace are left
         * for the caller to set afterwards.
         */
        fun newInstance(description: CharSequence,
                        onUsingListener: View.OnClickListener? = null,
                        showBottomButton: Boolean,
                        bottomButtonEnabled: Boolean,
                        title: CharSequence = getString(R.string.pay_copons_rule_title),
                        margin: Rect = RECT,
                        textStyle: Int = R.style.pay_text_14_666666,
                        isHome: Boolean = false): DescriptionFragment {
            val fragment = DescriptionFragment()
            fragment.title = title
            fragment.desc = description
            fragment.margin = margin
            fragment.textStyle = textStyle
            fragment.isHome = isHome
            fragment.showBottomButton = showBottomButton
            fragment.onUsingListener = onUsingListener
            fragment.bottomButtonEnabled = bottomButtonEnabled
            return fragment
        }
    }

}
