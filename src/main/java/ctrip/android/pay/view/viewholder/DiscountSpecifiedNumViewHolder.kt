/*
 * Builds the top discount area of the payment page. initView picks a recommendation list depending
 * on whether selectPayType is 0, then takes one of two paths: a single-discount path that merges,
 * sorts and shows everything, or a general path that filters discounts by count and still-to-pay
 * amount and orders them against the recommendations. The built view is kept in topDiscountView,
 * so getView returns null until initView has built one. Rule clicks on items record the clicked
 * view, which getClickedItemView hands back.
 */
package ctrip.android.pay.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.commonview.TopDiscountView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment

class DiscountSpecifiedNumViewHolder (val isAmountChange: Boolean,
                                      val payFragment: CtripServiceFragment?,
                                      val cacheBean: PaymentCacheBean,
                                      val discountPresenter: DiscountPresenter,
                                      val data: DiscountCacheModel) : PayBaseDiscountViewHolder(payFragment, data) {

    var topDiscountView: TopDiscountView? = null
        get() = field
        set(value) {
            field = value
        }

    var specifiedRecommendList: MutableList<PayDiscountItemModelAdapter>? = null
        get() = field
        set(value) {
            field = value
        }


    var mClickedItemView: PayTypeDiscountItemView? = null
        get() = field
        set(value) {
            field = value
        }

    override fun initView(): View? {
        // Total discount count, compared later with the shown list size to decide whether a "more"
        // row is added.
        val discountListNum: Int = DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)

        // If selectPayType is 0 and newUserRecommendations is null, specifiedRecommendList is left
        // unchanged, so it stays null on a first call.
        if (cacheBean.selectPayInfo.selectPayType != 0){
            specifiedRecommendList = DiscountUtils.getTopShowListByNum(data.showRecommendList, data.showRecommendNum)?.toMutableList()
        }else{
            val newUserRecommendations = data.newUserRecommendations
            if (newUserRecommendations != null) {
                specifiedRecommendList = ArrayList()
                this.specifiedRecommendList?.addAll(newUserRecommendations)
            }
        }

        // The empty branch sends every other case to the general path; the single-discount path
        // runs only when showDiscountList has exactly one entry and isHasMore reports no further
        // recommendations.
        if (CommonUtil.isListEmpty(data.showDiscountList)
                || data.showDiscountList!!.size != 1
                || DiscountUtils.isHasMore(data.showRecommendList, data.showRecommendNum)) {}
        else {
            // 只有一个优惠且没有更多推荐
            var discountSupportBrandList: MutableList<IPayDiscountItemModel?>? = DiscountUtils.getShowDiscountList(data.showDiscountList!!, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue, cacheBean)
            var isUnlimit = false
            // isUnlimit becomes true only when the filtered list holds exactly one item and that
            // item is disabled.
            if (discountSupportBrandList != null && discountSupportBrandList.size == 1) {
                isUnlimit = !(discountSupportBrandList[0] as PayDiscountItemModelAdapter).enabled
            }

            val specifiedRecommendList = this.specifiedRecommendList
            if (specifiedRecommendList != null) {
                // plus returns a new combined list with the recommendations after the discount;
                // the sort below sets the final order.
                discountSupportBrandList = discountSupportBrandList?.plus(specifiedRecommendList) as? MutableList<IPayDiscountItemModel?>
            }
            DiscountUtils.discountSort(discountSupportBrandList)
            topDiscountView = discountPresenter.getTopDiscountView(getFragment(), discountListNum, cacheBean, discountSupportBrandList as List<PayDiscountItemModelAdapter>?, null, onRuleClickListener(), isUnlimit)
            return topDiscountView
        }

        // The toast appears only after an amount change and only when isPartUnavailable reports
        // that some discounts no longer apply to the still-to-pay amount.
        if (isAmountChange && DiscountUtils.isPartUnavailable(data.showDiscountList, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_part_unused)
        }


        var discountSupportBrandList: List<PayDiscountItemModelAdapter>? = DiscountUtils.getDiscountSupportBrandListByNum(data.showDiscountList, data.cbuDiscountNum, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)
        val payTypeList: List<PayDiscountItemModelAdapter>? = DiscountUtils.getSpecifiedSortListByLevel(discountSupportBrandList, specifiedRecommendList)

        // Returning null here leaves topDiscountView unchanged, so getView still returns any
        // earlier view.
        if (CommonUtil.isListEmpty(payTypeList)){
            return null
        }
        // Example: discountListNum 5 and three shown items inflate the "more" row; with three and
        // three, null is passed instead. payFragment must be non-null here.
        if (discountListNum > payTypeList!!.size){
            val moreView: View = LayoutInflater.from(payFragment!!.context).inflate(R.layout.pay_discount_more_item,null)
            topDiscountView = discountPresenter.getTopDiscountView(getFragment(), discountListNum, cacheBean, payTypeList, moreView, onRuleClickListener())
        } else{
            topDiscountView = discountPresenter.getTopDiscountView(getFragment(), discountListNum, cacheBean, payTypeList, null, onRuleClickListener())
        }
        return topDiscountView
    }

    /**
     * Each call creates a new listener, but all of them write the same field, so the most recent
     * click wins.
     */
    private fun onRuleClickListener(): IDiscountRuleClickListener {
        class RuleClickListener : IDiscountRuleClickListener {
            override fun onClick(view: View?, itemModel: IPayDiscountItemModel?) {
                // A clicked view that is not a PayTypeDiscountItemView clears the stored item to
                // null.
                mClickedItemView = view as? PayTypeDiscountItemView
            }
        }
        return RuleClickListener()
    }

    /**
     * Empty, so the shown items change only when initView runs again.
     */
    override fun refreshView() {

    }

    override fun getView(): ViewGroup? {
        return topDiscountView as ViewGroup?
    }

    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return this.mClickedItemView
    }
}
