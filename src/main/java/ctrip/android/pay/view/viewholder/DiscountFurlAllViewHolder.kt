/*
 * Shows the entry row that opens the full discount list, labelled with the number of discounts for
 * the selected pay type. initView builds a DiscountFurlAllView with that count and restyles it if
 * the VIP experiment is on. It then picks the row text from the amount still to pay: against the
 * current discount's minimum when one is set, otherwise against the whole shown list. When the
 * amount has changed, a toast says that all or some discounts can no longer be used. A tap hands
 * the count and the current amount to DiscountPresenter to open the list page.
 */
package ctrip.android.pay.view.viewholder

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.setSize
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.DiscountFurlAllView
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.base.component.CtripServiceFragment

/**
 * 查看全部优惠的入口
 *
 * 点击可进入优惠列表页
 */
class DiscountFurlAllViewHolder(
    val isAmountChange: Boolean, val payTypeCallback: IPayTypeCallback,
    val payFragment: CtripServiceFragment?, val cacheBean: PaymentCacheBean,
    val discountPresenter: DiscountPresenter, val data: DiscountCacheModel
) : PayBaseDiscountViewHolder(payFragment, data) {

    private var view: DiscountFurlAllView? = null
    /**
     * Read only while the view is built, so setVIPExperiment must be called before initView for
     * the VIP style to take effect.
     */
    private var mVIPExp: Boolean = false

    override fun initView(): View? {
        return creaetView(getString(R.string.pay_discount_look_title))
    }

    /**
     * Left empty, so new text or a new count needs another initView call.
     */
    override fun refreshView() {
    }

    override fun getView(): View? {
        return view
    }

    private fun getSize(): Int {
        // The same pay-type-0 check is passed as a flag to the list page on click.
        val isPayTypeZero = cacheBean.selectPayInfo.selectPayType == 0
        return DiscountUtils.getAllDiscountSize(isPayTypeZero, data)
    }

    private fun creaetView(title: String): View? {
        val size = getSize()
        view = DiscountFurlAllView(payFragment?.context!!, String.format(title, size))
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // size is the count captured when the view was built, while the amount still to
                // pay is read again at click time.
                discountPresenter.go2DiscountListPage(payFragment,
                        cacheBean,size,
                        cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue,
                        cacheBean.selectPayInfo.selectPayType == 0)
            }
        })
        if(mVIPExp){
            setViewStyle(view!!)
        }


        // 如果待支付金额低于当前优惠的最低可用金额，则使用 pay_discount_look_title2 文案
        if (data.currentDiscountModel != null) {
            // With 50 still to pay and a minimum of 100, for example, the row gets
            // pay_discount_look_title2. No toast is shown in this branch, even when the amount
            // changed.
            if (cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue < data.currentDiscountModel!!.availableMinAmount) {
                if (view != null) {
                    view!!.setLookText(
                            String.format(
                                    getString(R.string.pay_discount_look_title2),
                                    size))
                }
                return view
            }
            if (view != null) {
                view!!.setLookText(String.format(getString(R.string.pay_discount_look_title), size))
            }
            return view
        }
        // 如果全部优惠都不可使用，则使用 pay_discount_look_title2 文案
        if (DiscountUtils.isAllUnavailable(
                        data.showDiscountList,
                        cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            // The toast appears only after an amount change, so a first display without a change
            // stays silent.
            if (isAmountChange) {
                DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_all_unused)
            }
            if (view != null) {
                view!!.setLookText(String.format(getString(R.string.pay_discount_look_title2), size))
            }
            return view
        }
        // Reached only when at least some discount is usable. The row keeps the text set at
        // construction, and only the partial-unused toast may appear.
        if (isAmountChange && DiscountUtils.isPartUnavailable(data.showDiscountList,
                        cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_part_unused)
        }
        return view
    }

    /**
     * 设置VIP实验下的样式
     */
    private fun setViewStyle(view: DiscountFurlAllView) {
        //    优惠文案：15sp 666666
        view.lookTextView.setTextColor(getColor(R.color.pay_color_666666))
        view.lookTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

        //    查看按钮：15sp 999999
        view.lookBtn.setTextColor(getColor(R.color.pay_color_999999))
        view.lookBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        view.lookBtn.setSize(ViewGroup.LayoutParams.WRAP_CONTENT to ViewGroup.LayoutParams.WRAP_CONTENT)
        view.lookBtn.setBackgroundColor(Color.TRANSPARENT)
        // 位置修改
        (view.lookBtn.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // The button now sits just left of the arrow icon and no longer at the parent's right
            // edge, and its right margin is cleared to sit against the arrow.
            removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.LEFT_OF, R.id.svg_pay_discount_look)
            rightMargin = 0
        }
        // 右边箭头
        view.svgRightArrow.visibility = View.VISIBLE

    }

    fun setVIPExperiment(vipExp :Boolean){
        mVIPExp =vipExp
    }

    /**
     * This row stands for no single discount item, so it has no clicked item view.
     */
    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return null
    }
}
