/*
 * Wraps a card info view in a ScrollView and lets an extra view be placed beneath that scroll
 * area. Only the constructor taking a Context and a View builds the scroll area. addSaveCardView
 * places its view by the pay_card_items_sv id that this constructor assigns.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView

import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

class PayCardView : RelativeLayout {
    fun addSaveCardView(view: View){
        // The added view is full width, with a 15dp left margin and a 10dp top margin, and is laid
        // out directly under the ScrollView.
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = R.dimen.dimen_15dp.getDimensionPixelOffset()
        lp.topMargin = R.dimen.dimen_10dp.getDimensionPixelOffset()
        lp.addRule(RelativeLayout.BELOW, R.id.pay_card_items_sv)
        addView(view, lp)
    }

    constructor(context: Context, payCardInfoView: View) : super(context) {
        initView(payCardInfoView)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView(payCardInfoView: View) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val scrollView = ScrollView(context)
        addView(scrollView, lp)
        scrollView.addView(payCardInfoView, lp)
        // The BELOW rule in addSaveCardView resolves against this id. RelativeLayout reads rules
        // during measurement, so assigning the id after addView is enough.
        scrollView.id = R.id.pay_card_items_sv
    }

}
