/*
 * Builds the folded discount section of the payment page. creaetView chooses which discount items
 * to show, createTopDiscountView asks DiscountPresenter for a TopDiscountView, and createLookView
 * adds a "look at more" row when there are more discounts than are shown. creaetView sets
 * allDiscountSize before it calls createTopDiscountView, because createLookView reads that value.
 * The built view is kept in topDiscountView and returned by getView, and a click listener records
 * the last tapped item for getClickedItemView.
 */
package ctrip.android.pay.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.commonview.TopDiscountView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment

/**
 * showNum defaults to data.showRecommendNum and caps how many items go into the top view on the
 * multi-item path.
 */
class DiscountFurlPartViewHolder(val isAmountChange: Boolean, val payFragment: CtripServiceFragment?, val cacheBean: PaymentCacheBean, val discountPresenter: DiscountPresenter, val data: DiscountCacheModel, val showList: List<PayDiscountItemModelAdapter>?, val showNum: Int = data.showRecommendNum) : PayBaseDiscountViewHolder(payFragment, data) {

    var topDiscountView: TopDiscountView? = null
    /**
     * Set by the rule click listener; it becomes null when the tapped view is not a
     * PayTypeDiscountItemView.
     */
    var mClickedItemView: PayTypeDiscountItemView? = null
    var allDiscountSize: Int = 0

    override fun initView(): View? {
        return creaetView(getString(R.string.pay_discount_look_title))
    }

    private fun creaetView(title: String): View? {
        // An empty list gives no view and only a trace log. A null list is not stopped here and
        // goes on to getTopShowListByNum.
        if (showList != null && showList.isEmpty()) {
            PaymentUtil.logTraceOrdinary("showRecommendListNull", "${cacheBean.orderInfoModel?.orderID}", "")
            return null
        }
        // The first argument is true only when the selected pay type is 0.
        allDiscountSize = DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)

        // With exactly one item, it is shown alone and isOneUnUse is the inverse of its enabled
        // flag. For a DiscountSupportBrand item, the list is rebuilt against the amount still to
        // pay, and the original list is used if that result is null or empty.
        if (showList != null && showList.size == 1) {
            val item = showList[0]
            var list : MutableList<PayDiscountItemModelAdapter>? = null
            if (item is DiscountSupportBrand) {
                list = DiscountUtils.getShowDiscountList(showList, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue, cacheBean)
            }
            topDiscountView = createTopDiscountView(if (list.isNullOrEmpty()) showList else list, title, !item.enabled)
            return topDiscountView
        }

        topDiscountView = createTopDiscountView(DiscountUtils.getTopShowListByNum(showList, showNum), title)

        // The toast appears only when the amount has changed and some listed discounts cannot be
        // used at the current amount. The single-item path returns before reaching this check.
        if (isAmountChange && DiscountUtils.isPartUnavailable(data.showDiscountList, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_part_unused)
        }

        return topDiscountView
    }

    private fun createTopDiscountView(showList: List<PayDiscountItemModelAdapter>?,
                                      title: String,
                                      isOneUnUse: Boolean = false): TopDiscountView? {
        val topDiscountView = discountPresenter.getTopDiscountView(getFragment(), allDiscountSize,
                cacheBean, showList,
                createLookView(title),
                object : IDiscountRuleClickListener {
                    override fun onClick(view: View?, itemModel: IPayDiscountItemModel?) {
                        // A safe cast keeps a tap on any other view type from throwing.
                        mClickedItemView = view as? PayTypeDiscountItemView
                    }
                }, isOneUnUse)
        // A null view from the presenter is logged with the order ID and passed on as null.
        if (topDiscountView == null) {
            PaymentUtil.logTraceOrdinary("topDiscountViewNull", "${cacheBean.orderInfoModel?.orderID}", "")
            return null
        }
        return topDiscountView
    }

    private fun createLookView(title: String): View? {
        // For example, with allDiscountSize 5 and showNum 3, the row is inflated and 5 is
        // formatted into its text. With 3 and 3, no row is added.
        return if (allDiscountSize > showNum) {
            val view = LayoutInflater.from(payFragment?.context).inflate(R.layout.pay_discount_look_item, null)
            val textView = view.findViewById<View>(R.id.tv_pay_discount_look_text) as TextView

            val model = data.currentDiscountModel

            if (model != null) {
                val amount = cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue
                // 待支付金额低于最低可用金额时使用另一文案
                if (amount < model.availableMinAmount) {
                    textView.text = String.format(getString(R.string.pay_discount_look_title2), allDiscountSize)
                } else {
                    textView.text = String.format(getString(R.string.pay_discount_look_title), allDiscountSize)
                }
            } else {
                // 无当前优惠时使用传入的标题
                textView.text = String.format(title, allDiscountSize)
            }
            return view
        } else {
            null
        }
    }

    override fun getView(): View? {
        return topDiscountView
    }

    override fun refreshView() {

    }

    /**
     * Returns the item view from the most recent rule click, or null if nothing has been clicked
     * yet.
     */
    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return mClickedItemView
    }
}
