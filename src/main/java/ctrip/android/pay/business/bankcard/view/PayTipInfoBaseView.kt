/*
 * A tip panel for the credit card form: it draws a fixed background, inflates the shared tip
 * layout into itself and forwards clicks on the close icon to a listener set by the caller. Only
 * the layout-id constructor stores a content layout before initView runs, so only that path fills
 * the ViewStub and sets containerView.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout

import androidx.annotation.LayoutRes

import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

/**
 *      @description 信用卡表单部分tip提示布局
 */
open class PayTipInfoBaseView : RelativeLayout {
    /**
     * Null unless the layout-id constructor ran; when null, initView leaves the ViewStub
     * uninflated.
     */
    private var containerLayoutRes: Int? = null
    var tipClose: View? = null

    /**
     * Read when the close icon is clicked, not when it is wired, so it can be assigned after
     * construction; if it is null, the click does nothing.
     */
    var closeClick: View.OnClickListener? = null
    var containerView: View? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context?, @LayoutRes layoutId: Int) : super(context) {
        containerLayoutRes = layoutId
        initView()
    }

    private fun initView() {
        // The background and the inflation both use FoundationContextHolder.context, not the
        // context given to the constructor.
        background = FoundationContextHolder.context.getDrawable(R.drawable.pay_select_payment_type_shape)
        val root = LayoutInflater.from(FoundationContextHolder.context).inflate(
            R.layout.pay_card_tip_view,
            this
        )
        tipClose = root.findViewById<View>(R.id.pay_card_info_tip_close)
        tipClose?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                if (closeClick != null) {
                    closeClick!!.onClick(view)
                }
            }
        })
        // 传入了内容布局时，通过ViewStub加载
        if (containerLayoutRes != null) {
            val layoutId = containerLayoutRes
            val viewStub = root.findViewById<ViewStub>(R.id.pay_card_info_tip_viewstub)
            // The null check above covers the forced unwrap. ViewStub.inflate replaces the stub,
            // so it can only be inflated once, which holds because initView runs once per
            // instance.
            viewStub.layoutResource = layoutId!!
            containerView = viewStub.inflate()
        }
        // Sets full width and content height; a parent that adds this view with its own params
        // overrides these.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

}
