package ctrip.android.pay.view.commonview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.view.PayTypeDiscountRecyclerView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.listener.OnDiscountItemClickListener
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment

/**
 * The discounts at the top of the cashier: one row per discount or recommendation, a tap on a
 * row picks it, a tap on its info opens its rule; a bottom view ("more") can follow the rows.
 * A pay-later row is shown unusable while pay later has no usable amount.
 */
class TopDiscountView(private val fragment: CtripServiceFragment,
                      private val items: List<PayDiscountItemModelAdapter>,
                      private val itemClickListener: OnDiscountItemClickListener?,
                      private val ruleClickListener: IDiscountRuleClickListener?,
                      private val takeSpendCanUsePrice: Long) : LinearLayout(fragment.context) {

    private val discountList = PayTypeDiscountRecyclerView(context)

    init {
        orientation = VERTICAL
        items.forEach {
            if (LOAN_PAY == it.brandId && takeSpendCanUsePrice <= 0) {
                it.enabled = false
            }
        }
        discountList.isNestedScrollingEnabled = false
        discountList.setOnItemClickListener(object : PayTypeDiscountRecyclerView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                val item = items.getOrNull(position) ?: return
                if (item.enabled) {
                    itemClickListener?.onClick(fragment, view, item)
                }
            }
        })
        discountList.setRuleClickListener(object : PayTypeDiscountRecyclerView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                ruleClickListener?.onClick(view, items.getOrNull(position) ?: return)
            }
        })
        discountList.setDiscounts(items)
        addView(discountList, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun addBottomView(view: View) {
        addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    companion object {
        private const val LOAN_PAY = "LoanPay"
    }
}
