/*
 * Builds a transparent half-screen panel that stacks an optional PayCustomTitleView, a
 * caller-supplied content view and an optional PayBottomView button, using one of two layouts
 * chosen at construction. In the plain layout all three are direct children of this
 * RelativeLayout, chained with BELOW rules through the title and content ids. In the input layout
 * the title and a fixed-height ScrollView wrapping the content sit inside an inner RelativeLayout,
 * and the button is placed below that container. Input-layout heights come from
 * calculateContentHeight at construction and can be recomputed by updateScrollViewHeight against
 * the stored window height. Each method and getter first asks ASMUtils.getInterface for a
 * dispatcher under its own index; when one is returned, the arguments go to accessFunc and the
 * local body is skipped.
 */
package ctrip.android.pay.business.fragment.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.miderel.patchdispatcher.ASMUtils
import com.miderel.patchdispatcher.IChangeDispatcher

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.util.DeviceUtil

/**
 * 半屏View：可选标题栏、内容区域与底部按钮
 */

class PayHalfScreenView : RelativeLayout {
    /**
     * Read by onInterceptTouchEvent; while true, touches are kept from every child.
     */
    private var loading = false
    private var mTitleView: PayCustomTitleView? = null
    private var mBottomView: PayBottomView? = null
    private var mRlParentView: RelativeLayout? = null
    /**
     * Current content view; updateContentView swaps it in place, keeping the
     * pay_custom_content_view_id that the plain layout's button anchors below.
     */
    private var mContentVIew: View? = null
    private var actor: ViewActor? = null
    /**
     * Window height captured by the content constructor, 0 when none is given;
     * updateScrollViewHeight clamps against it only when it is positive.
     */
    private var mWindowHeight: Int = 0
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    constructor(
        context: Context
    ) : super(context)

    /**
     * Only this constructor builds the panel; the three framework-style constructors above leave
     * it empty. When isInputView is true, the height is first reduced through
     * calculateContentHeight, and a null contentHeight or windowHeight throws at the !! unwrap.
     * For the plain layout the computed height is 0, and init's plain branch does not read it.
     */
    constructor(
        context: Context,
        contentView: View,
        isHaveTitleView: Boolean = true,
        isHaveBottomView: Boolean = true,
        bottomText: String = getString(R.string.pay_riskctrl_confirm),
        bottomTopMarginDPId: Int = R.dimen.DP_25,
        btnType: Int = 0,
        bottomLayoutParams: RelativeLayout.LayoutParams? = null,
        contentHeight: Int? = DeviceUtil.getPixelFromDip(510f),
        isInputView: Boolean = false,
        windowHeight: Int? = 0
    ) : this(context) {
        val calculateContentHeight =
            if (isInputView) calculateContentHeight(contentHeight!!, windowHeight!!) else 0
        // Stored in both modes, with null becoming 0, so that later height updates skip the window
        // clamp.
        mWindowHeight = windowHeight ?: 0
        init(
            contentView,
            isHaveTitleView,
            isHaveBottomView,
            bottomText,
            bottomTopMarginDPId,
            btnType,
            bottomLayoutParams,
            calculateContentHeight,
            isInputView
        )
    }

    private fun init(
        contentView: View,
        isHaveTitleView: Boolean,
        isHaveBottomView: Boolean,
        bottomText: String,
        bottomTopMarginDPId: Int,
        btnType: Int = 0,
        bottomLayoutParams: RelativeLayout.LayoutParams?,
        contentHeight: Int?,
        isInputView: Boolean = false
    ) {
        // With a dispatcher under index 1, every argument is handed over, with booleans packed as
        // bytes 1 or 0, and nothing below is built.
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 1) != null) {
            ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 1).accessFunc(
                1,
                arrayOf<Any?>(
                    contentView,
                    (if (isHaveTitleView) 1 else 0).toByte(),
                    (if (isHaveBottomView) 1 else 0).toByte(),
                    bottomText,
                    bottomTopMarginDPId,
                    btnType,
                    bottomLayoutParams,
                    contentHeight,
                    (if (isInputView) 1 else 0).toByte()
                ),
                this
            )
            return
        }
        this.setBackgroundColor(Color.TRANSPARENT)
        if (isInputView) {
            val parentLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The bottom button is anchored below this container's id, so the button stays outside
            // the scrolling area.
            mRlParentView = RelativeLayout(context).apply {
                this.id = R.id.pay_fl_custom_view
                this@PayHalfScreenView.addView(this, parentLayoutParams)
            }

            if (isHaveTitleView) {
                mTitleView = PayCustomTitleView(context).apply {
                    this.id = R.id.pay_custom_title_id
                    val layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                    mRlParentView?.addView(this, layoutParams)
                }
            }

            val contentParentView = RelativeLayout(context)
            // The ScrollView gets the precomputed fixed height, so content taller than that height
            // scrolls instead of pushing the button down; updateScrollViewHeight later finds it
            // again by pay_input_scrollview.
            val contentScrollView = ScrollView(context).apply {
                this.isVerticalScrollBarEnabled = false
                val layoutParams =
                    LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        contentHeight!!
                    )
                // Without a title, the scroll view sits at the top of the inner container.
                mTitleView?.let { titleView ->
                    (layoutParams as? LayoutParams)?.addRule(BELOW, titleView.id)
                }
                this.layoutParams = layoutParams
                this.id = R.id.pay_input_scrollview
                mRlParentView!!.addView(this, layoutParams)
            }
            // Existing RelativeLayout params on the content view are reused; otherwise it gets
            // match-parent width and wrap-content height.
            val contentViewLayoutParams = contentView.layoutParams as? LayoutParams ?: LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            contentView.id = R.id.pay_custom_content_view_id
            this.mContentVIew = contentView
            contentParentView.addView(contentView, contentViewLayoutParams)
            // A ScrollView holds a single child and is a FrameLayout, so the content is wrapped in
            // one container with FrameLayout params; its wrap-content height lets the scroll range
            // follow the content.
            contentParentView.layoutParams =
                FrameLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            contentScrollView.addView(contentParentView)
            if (isHaveBottomView) {
                mBottomView = PayBottomView(
                    context,
                    CodeBasedThemeHelper.getButtonBackgroundId(),
                    bottomText,
                    0,
                    R.style.pay_40_ffffff,
                    btnType
                )
                // The button is a sibling of the inner container in this view, not part of the
                // scrolled content.
                this.addView(
                    mBottomView,
                    getInputBottomLayoutParams(bottomTopMarginDPId, bottomLayoutParams)
                )
            }
        } else {
            if (isHaveTitleView) {
                mTitleView = PayCustomTitleView(context).apply {
                    this.id = R.id.pay_custom_title_id
                    val layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                    this@PayHalfScreenView.addView(this, layoutParams)
                }
            }
            // Same reuse rule as the input branch; when the caller's params object is reused, the
            // BELOW rule added next changes that object itself.
            val contentViewLayoutParams = contentView.layoutParams as? RelativeLayout.LayoutParams
                ?: RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            mTitleView?.let { titleView ->
                (contentViewLayoutParams as? RelativeLayout.LayoutParams)?.addRule(
                    BELOW,
                    titleView.id
                )
            }
            // getBottomLayoutParams anchors the button below this id, and updateContentView gives
            // replacements the same id so the rule keeps resolving.
            contentView.id = R.id.pay_custom_content_view_id
            this.mContentVIew = contentView
            this.addView(contentView, contentViewLayoutParams)

            if (isHaveBottomView) {
                mBottomView = PayBottomView(
                    context,
                    CodeBasedThemeHelper.getButtonBackgroundId(),
                    bottomText,
                    0,
                    R.style.pay_40_ffffff,
                    btnType
                )
                this.addView(
                    mBottomView,
                    getBottomLayoutParams(bottomTopMarginDPId, bottomLayoutParams)
                )
            }
        }
    }


    /**
     * A caller-supplied params object is returned unchanged, with no BELOW rule or margins added.
     * Otherwise it builds a full-width row DP_48 high below the inner container, with DP_15 side
     * margins and a top margin from bottomTopMarginDPId unless that id is 0.
     */
    private fun getInputBottomLayoutParams(
        bottomTopMarginDPId: Int,
        bottomLayoutParams: RelativeLayout.LayoutParams? = null
    ): RelativeLayout.LayoutParams {
        // The forwarded result is cast to RelativeLayout.LayoutParams; the local builder runs only
        // when no dispatcher is returned.
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 2) != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 2)
                .accessFunc(2, arrayOf<Any?>(bottomTopMarginDPId, bottomLayoutParams), this) as RelativeLayout.LayoutParams
        }
        if (bottomLayoutParams != null) {
            return bottomLayoutParams
        } else {
            return RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(R.dimen.DP_48)
            ).apply {
                addRule(BELOW, R.id.pay_fl_custom_view)
                if (bottomTopMarginDPId != 0) {
                    topMargin = resources.getDimensionPixelOffset(bottomTopMarginDPId)
                }
                leftMargin = resources.getDimensionPixelOffset(R.dimen.DP_15)
                rightMargin = resources.getDimensionPixelOffset(R.dimen.DP_15)
            }
        }
    }

    /**
     * Same rules as getInputBottomLayoutParams, except the default row anchors below the content
     * view id, because in the plain layout the content is a direct sibling of the button.
     */
    private fun getBottomLayoutParams(
        bottomTopMarginDPId: Int,
        bottomLayoutParams: RelativeLayout.LayoutParams? = null
    ): RelativeLayout.LayoutParams {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 3) != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 3)
                .accessFunc(3, arrayOf<Any?>(bottomTopMarginDPId, bottomLayoutParams), this) as RelativeLayout.LayoutParams
        }
        if (bottomLayoutParams != null) {
            return bottomLayoutParams
        } else {
            return RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(R.dimen.DP_48)
            ).apply {
                addRule(BELOW, R.id.pay_custom_content_view_id)
                if (bottomTopMarginDPId != 0) {
                    topMargin = resources.getDimensionPixelOffset(bottomTopMarginDPId)
                }
                leftMargin = resources.getDimensionPixelOffset(R.dimen.DP_15)
                rightMargin = resources.getDimensionPixelOffset(R.dimen.DP_15)
            }
        }
    }

    // 加载中拦截所有触摸事件
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While loading, returning true takes every gesture away from children such as the bottom
        // button, so touches during loading reach only this view's own onTouchEvent.
        val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 4)
        if (dispatcher != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 4)
                .accessFunc(4, arrayOf<Any?>(ev), this) as Boolean
        }
        if (loading) {
            return true
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Null when the panel was built without a title or through a framework constructor.
     */
    val titleView: PayCustomTitleView?
        get() {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 5) != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 5)
                .accessFunc(5, arrayOf<Any?>(), this) as PayCustomTitleView?
        }
        return mTitleView
    }

    fun updateContentView(contentView: View?) {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 6) != null) {
            ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 6)
                .accessFunc(6, arrayOf<Any?>(contentView), this)
            return
        }
        // A null argument leaves the layout unchanged. The replacement takes the old view's
        // parent, child index and layout params, so in input mode it lands inside the scroll
        // view's wrapper and in plain mode it keeps its BELOW-title rule. If no content view was
        // ever set, mContentVIew!! throws.
        contentView?.run {
            val parentView = (mContentVIew?.parent as? ViewGroup) ?: this@PayHalfScreenView
            val contentIndex = parentView.indexOfChild(mContentVIew)
            parentView.removeView(mContentVIew)
            this.id = R.id.pay_custom_content_view_id
            parentView.addView(this, contentIndex, mContentVIew!!.layoutParams)
            mContentVIew = this
        }
    }

    val bottomView: PayBottomView?
        get() {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 7) != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 7)
                .accessFunc(7, arrayOf<Any?>(), this) as PayBottomView?
        }
        return mBottomView
    }

    /**
     * The actor is attached to the current bottom view, which is null when the panel was built
     * without one.
     */
    fun setBottomViewActor(actor: ViewActor) {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 8) != null) {
            ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 8)
                .accessFunc(8, arrayOf<Any?>(actor), this)
            return
        }
        this.actor = actor
        actor.attach(mBottomView)
    }

    /**
     * Only stores the flag; it takes effect on the next touch interception.
     */
    fun setLoading(loading: Boolean) {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 9) != null) {
            ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 9)
                .accessFunc(9, arrayOf<Any?>((if (loading) 1 else 0).toByte()), this)
            return
        }
        this.loading = loading
    }

    fun isLoading(): Boolean {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 10) != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 10)
                .accessFunc(10, arrayOf<Any?>(), this) as Boolean
        }
        return loading
    }

    /**
     * Non-null only for panels built in input mode.
     */
    fun getRlParentView(): RelativeLayout? {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 11) != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 11)
                .accessFunc(11, arrayOf<Any?>(), this) as RelativeLayout?
        }
        return mRlParentView
    }

    /**
     * 根据内容高度更新滚动区域与根布局的高度
     */
    fun updateScrollViewHeight(contentHeight: Int, rootView: ViewGroup?) {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 12) != null) {
            ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 12)
                .accessFunc(12, arrayOf<Any?>(contentHeight, rootView), this)
            return
        }
        // The scroll view exists only in input mode; otherwise this is null and only rootView is
        // resized.
        val scrollView = mRlParentView?.findViewById<ViewGroup>(R.id.pay_input_scrollview)
        // Defaults mirror calculateContentHeight: the scroll area is contentHeight less DP_50,
        // DP_48 and DP_15, and the root keeps the full contentHeight.
        var scrollViewHeight = contentHeight - getDimensionPixelOffset(
            R.dimen.DP_50
        ) - getDimensionPixelOffset(
            R.dimen.DP_48
        ) - getDimensionPixelOffset(R.dimen.DP_15)
        var finalParentHeight = contentHeight
        // When the window leaves less than DP_44 above the content, both heights are clamped
        // against the window. Suppose the dimensions resolve to 150, 144, 45 and 132 px, with
        // mWindowHeight 2000 and contentHeight 1950. The gap of 50 is under 132, so the scroll
        // view gets 2000-150-144-45-132 = 1529 and the root gets 2000-132 = 1868. A window height
        // of 0 skips the clamp.
        if (mWindowHeight - contentHeight < getDimensionPixelOffset(R.dimen.DP_44)) {
            if (mWindowHeight > 0) {
                scrollViewHeight = mWindowHeight - getDimensionPixelOffset(
                    R.dimen.DP_50
                ) - getDimensionPixelOffset(
                    R.dimen.DP_48
                ) - getDimensionPixelOffset(R.dimen.DP_15) - getDimensionPixelOffset(
                    R.dimen.DP_44
                )
                finalParentHeight =
                    mWindowHeight - getDimensionPixelOffset(R.dimen.DP_44)
            }
        }


        // Only the height of an existing params object is written; a view with no params keeps its
        // size.
        scrollView?.run {
            layoutParams?.apply {
                height = scrollViewHeight
            }
        }
        rootView?.run {
            layoutParams?.apply {
                height = finalParentHeight
            }
        }
    }

    /**
     * 根据内容高度与窗口高度计算半屏内容区域高度
     */
    fun calculateContentHeight(
        contentHeight: Int = DeviceUtil.getPixelFromDip(510f),
        windowHeight: Int = 0
    ): Int {
        if (ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 13) != null) {
            return ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 13)
                .accessFunc(13, arrayOf<Any?>(contentHeight, windowHeight), this) as Int
        }
        val finalContentHeight: Int
        // DP_50, DP_48 and DP_15 are always reserved out of the height. When the window is known
        // and leaves less than DP_44 spare, the window height minus those and DP_44 is used
        // instead. With the pixel values assumed above, window 0 and content 1530 fail the gap
        // test, but the window is not positive, so the result is 1530-339 = 1191. The result is
        // not clamped, so small inputs give zero or negative heights.
        if (windowHeight - contentHeight < getDimensionPixelOffset(R.dimen.DP_44)) {
            if (windowHeight > 0) {
                finalContentHeight = windowHeight - getDimensionPixelOffset(
                    R.dimen.DP_50
                ) - getDimensionPixelOffset(
                    R.dimen.DP_48
                ) - getDimensionPixelOffset(R.dimen.DP_15) - getDimensionPixelOffset(
                    R.dimen.DP_44
                )
            } else {
                finalContentHeight = contentHeight - getDimensionPixelOffset(
                    R.dimen.DP_50
                ) - getDimensionPixelOffset(
                    R.dimen.DP_48
                ) - getDimensionPixelOffset(R.dimen.DP_15)
            }
        } else {
            finalContentHeight = contentHeight - getDimensionPixelOffset(
                R.dimen.DP_50
            ) - getDimensionPixelOffset(
                R.dimen.DP_48
            ) - getDimensionPixelOffset(R.dimen.DP_15)
        }

        return finalContentHeight
    }
}
