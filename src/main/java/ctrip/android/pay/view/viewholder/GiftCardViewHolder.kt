/*
 * Builds and drives the gift-card row of the payment screen, which is inflated from a ViewStub
 * during construction. The constructor scans the ticket list into three flags; if none is set, or
 * the user is a non-member login, the row is never inflated and refreshGiftCard does nothing.
 * Otherwise it sums the travel and wallet totals, inflates the view, picks one of three display
 * states and wires a click that hands off to the callback. When the callback's page finishes,
 * getOnFinishCilck refreshes the row, records the used amount and tells the callback whether the
 * still-to-pay amount changed since the previous finish.
 */
package ctrip.android.pay.view.viewholder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.viewholder.IPayBaseViewHolder
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.isNonMemberLogin
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.view.giftcard.GiftCardViewHolderCallBack
import ctrip.android.pay.view.giftcard.GiftCardViewPageModel
import ctrip.foundation.util.DeviceUtil

class GiftCardViewHolder constructor(
    val context: FragmentActivity,
    val viewStub: ViewStub?,
    val viewData: GiftCardViewPageModel,
    val orderInfoModel: PayOrderInfoViewModel,
    val logModel: LogTraceViewModel?,
    val callback: GiftCardViewHolderCallBack
) :
    IPayBaseViewHolder {
    /**
     * The first three values describe giftCardCurrentState, while the last two only select a span
     * style in setGiftCardUsingStateStyle; the two groups share the values 1 and 2, so they must
     * not be compared across groups.
     */
    private val GIFT_CARD_NORMAL_STYLE = 0
    private val GIFT_CARD_ABNORMAL_STYLE = 1
    private val GIFT_CARD_UNAVAILABLE_STYLE = 2
    private val GIFT_CARD_USING_DEFAULT_STYLE = 1
    private val GIFT_CARD_USING_AMOUNT_STYLE = 2

    //礼品卡
    private var tvGiftCardLabel: TextView? = null
    private var tvGiftCardUsingState: TextView? = null
    private var tvGiftCardAvailableType: TextView? = null
    private var svgGiftCardArrow: SVGImageView? = null
    private var rlGiftCard: RelativeLayout? = null

    private var isUseTicket: Boolean = false //是否使用礼品卡

    /**
     * Starts at zero and is only updated at the end of getOnFinishCilck, so the first comparison
     * there is against zero.
     */
    private var oldNeedToPay: Long = 0L //初始结算页还需要支付金额

    private var existOneServiceError = false//是否有接口异常
    private var existOneAvailable = false//是否有可用
    private var existOneUnavailableWithMoney = false//是否有不可用有金额

    /**
     * Set when the user is a non-member login or when no ticket raises any of the three flags
     * above; refreshGiftCard returns early while it is true.
     */
    private var shouldHidenGiftCard = false//三个都是false 则隐藏

    /**
     * Sum of travelMoneyOfTotal and walletMoneyOfTotal, shown as the "可用" amount in the normal
     * state.
     */
    private var totalAvailablePrice: Long = 0L//商品可用总价格

    /**
     * Defaults to 0, which equals the normal state, until initView picks a branch.
     */
    private var giftCardCurrentState: Int = 0

    var rootView: View? = null
    init{
        initGiftCardBaseData()
    }
    /**
     * When used, it shows the used travel money with the amount style. When not used, it clears
     * both used amounts, restores still-to-pay to the main order amount and deselects every
     * ticket. It then redraws by state: normal shows the available total again, abnormal hides the
     * text, and unavailable leaves the earlier text in place.
     */
    fun refreshGiftCard(isUsedGiftCard: Boolean) {
        if (shouldHidenGiftCard) {
            return
        }
        if (isUsedGiftCard) {
            tvGiftCardUsingState?.visibility = View.VISIBLE
            setGiftCardUsingStateStyle(
                "使用${getString(R.string.pay_rmb)}${toDecimalString(viewData.travelMoneyOfUsedWithoutServiceFee)}",
                "",
                GIFT_CARD_USING_AMOUNT_STYLE
            )
        } else {
            // Zeroing here matters because getOnFinishCilck reads
            // travelMoneyOfUsedWithoutServiceFee right after this call.
            viewData.travelMoneyOfUsedWithoutServiceFee = 0
            viewData.walletMoneyOfUsedWithoutServiceFee = 0
            // For example, a main order amount of 50000 puts still-to-pay back to 50000, whatever
            // deduction was applied before.
            viewData.stillNeedToPay.priceValue = orderInfoModel.mainOrderAmount.priceValue

            //update mIsSelected
            for (giftCardModel in viewData.travelTicketList) {
                giftCardModel.mIsSelected = false
            }

            if (giftCardCurrentState == GIFT_CARD_NORMAL_STYLE) {
                setGiftCardUsingStateStyle("可用${getString(R.string.pay_rmb)}${toDecimalString(totalAvailablePrice)}",
                    "", GIFT_CARD_USING_DEFAULT_STYLE)
            }else if (giftCardCurrentState == GIFT_CARD_ABNORMAL_STYLE) {
                tvGiftCardUsingState?.visibility = View.GONE
            }else if (giftCardCurrentState == GIFT_CARD_UNAVAILABLE_STYLE) {
            }
        }
        // Follows the used amount after any reset, not the argument: a positive used amount counts
        // as using the card, and zero or less does not.
        isUseTicket = if (viewData.travelMoneyOfUsedWithoutServiceFee <= 0) false else true
    }

   /**
    * Runs from init, so the view is inflated inside the constructor; on the non-member path
    * rootView stays null.
    */
   private fun initGiftCardBaseData() {
        if (isNonMemberLogin()) {
            shouldHidenGiftCard = true
            return
        }

        //获取礼品卡数据
        if (!CommonUtil.isListEmpty(viewData.travelTicketList)) {
            for (giftCard in viewData.travelTicketList) {
                // The else-if means a ticket with a service error never counts as available, even
                // when mIsAvailable is true.
                if (giftCard.mIsServiceError) {
                    existOneServiceError = true
                } else if (giftCard.mIsAvailable) {
                    if (giftCard.getAvailableAmount().priceValue > 0) {
                        existOneAvailable = true
                    }
                }

                // This check is separate from the one above, so a ticket with a service error that
                // is unavailable and holds money also sets this flag.
                if (!giftCard.mIsAvailable) {
                    if (giftCard.getAvailableAmount().priceValue > 0) {
                        existOneUnavailableWithMoney = true
                    }
                }
            }
        }

        // Example: a list holding only one unavailable ticket with amount 0 leaves all three flags
        // false, so the row is hidden.
        shouldHidenGiftCard =
            !(existOneServiceError || existOneAvailable || existOneUnavailableWithMoney)
        if (shouldHidenGiftCard) {
            return
        }
        calcTotalAvailablePrice()
        initView()
    }

    /**
     * Branch priority is service error first (abnormal when some ticket is available, otherwise
     * "系统维护中"), then available (normal), then unavailable with money ("该产品不可用"). The listener is
     * attached in every case, but the disabled states rely on setEnabled(false) so that touches do
     * not produce clicks.
     */
    override fun initView(): View? {
        // With a null stub, rootView and every lookup stay null, the safe calls below do nothing,
        // and null is returned.
        rootView = viewStub?.inflate()
        //礼品卡
        rlGiftCard = rootView?.findViewById(R.id.rlGiftCard) as RelativeLayout?
        tvGiftCardLabel = rootView?.findViewById(R.id.tvGiftCardLabel) as TextView?
        tvGiftCardUsingState =
            rootView?.findViewById(R.id.tvGiftCardUsingState) as TextView?
        tvGiftCardAvailableType =
            rootView?.findViewById(R.id.tvGiftCardAvailableType) as TextView?
        svgGiftCardArrow =
            rootView?.findViewById(R.id.svgGiftCardArrow) as SVGImageView?

        tvGiftCardLabel?.setText(R.string.pay_use_ticket)
        // The subtitle adds "积分" only when viewData.isGiftCardIntegralAvailable is true.
        tvGiftCardAvailableType?.setText(if (viewData.isGiftCardIntegralAvailable) "含礼品卡、现金余额、积分" else "含礼品卡、现金余额")
        //礼品卡详细计算逻辑
        if (existOneServiceError) {
            if (existOneAvailable) {
                giftCardCurrentState = GIFT_CARD_ABNORMAL_STYLE
                //可点击跳转到礼品卡页面，查看异常原因
                rlGiftCard?.setClickable(true)
                tvGiftCardLabel?.setTextAppearance(context,
                    R.style.pay_text_16_000000
                )
                // In the abnormal state only the arrow invites a tap; refreshGiftCard keeps this
                // text hidden when the card is cleared.
                tvGiftCardUsingState?.visibility = View.GONE
                svgGiftCardArrow?.visibility=View.VISIBLE
                // A visible arrow gets an 8dp left margin, and an invisible one gets 0.
                Views.setViewLeftMargin(svgGiftCardArrow,
                    DeviceUtil.getPixelFromDip(8F)
                )
            } else {
                giftCardCurrentState = GIFT_CARD_UNAVAILABLE_STYLE
                //有服务异常且没有可用现金的礼品卡，直接显示系统维护中，不可点击
                rlGiftCard?.setEnabled(false)
                setGiftCardUsingStateStyle(
                    "系统维护中",
                    "",
                    GIFT_CARD_USING_DEFAULT_STYLE
                )
                tvGiftCardLabel?.setTextAppearance(
                    context,
                    R.style.pay_text_16_000000_a40
                )
                tvGiftCardAvailableType?.setTextAppearance(context,
                    R.style.pay_text_13_000000_a40
                )
                svgGiftCardArrow?.visibility=View.INVISIBLE
                Views.setViewLeftMargin(svgGiftCardArrow, 0)
            }
        } else if (existOneAvailable) {
            giftCardCurrentState = GIFT_CARD_NORMAL_STYLE
            rlGiftCard?.setClickable(true)
            tvGiftCardLabel?.setTextAppearance(context,
                R.style.pay_text_16_000000
            )
            setGiftCardUsingStateStyle(
                "可用${getString(R.string.pay_rmb)}${toDecimalString(totalAvailablePrice)}",
                "",
                GIFT_CARD_USING_DEFAULT_STYLE
            )
            svgGiftCardArrow?.visibility=View.VISIBLE
            Views.setViewLeftMargin(svgGiftCardArrow,
                DeviceUtil.getPixelFromDip(8F)
            )
        } else if (existOneUnavailableWithMoney) {
            giftCardCurrentState = GIFT_CARD_UNAVAILABLE_STYLE
            rlGiftCard?.setEnabled(false)
            setGiftCardUsingStateStyle(
                "该产品不可用",
                "",
                GIFT_CARD_USING_DEFAULT_STYLE
            )
            tvGiftCardLabel?.setTextAppearance(
                context,
                R.style.pay_text_16_000000_a40
            )
            tvGiftCardAvailableType?.setTextAppearance(
                context,
                R.style.pay_text_13_000000_a40
            )
            svgGiftCardArrow?.visibility=View.INVISIBLE
            Views.setViewLeftMargin(svgGiftCardArrow, 0)
        }
        initListener()
        return rootView
    }

    override fun getView(): View? {
        return rootView
    }

    override fun refreshView() {
    }

    fun initListener() {
        rlGiftCard?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callback.goGiftCardFragment()
            }
        })
    }

    //计算商品可用总价格
    private fun calcTotalAvailablePrice() {
        totalAvailablePrice = 0L
        // Multiplying by 1 leaves the value unchanged; both totals are added as raw priceValue
        // units.
        totalAvailablePrice += viewData.travelMoneyOfTotal.priceValue * 1
        totalAvailablePrice += viewData.walletMoneyOfTotal.priceValue * 1
    }

    /**
     * The span covers the whole combined text. The default style uses pay_text_14_888888 on one
     * line. The amount style uses the style id CodeBasedThemeHelper returns for 11 and allows
     * several lines only when extraText is non-empty.
     */
    private fun setGiftCardUsingStateStyle(stateText: String, extraText: String, state: Int) {
        val real = stateText + extraText
        val length = real.length
        val spannable = SpannableStringBuilder(real)
        try {
            tvGiftCardUsingState?.setSingleLine(true)
            if (state == GIFT_CARD_USING_DEFAULT_STYLE) {
                spannable.setSpan(
                    TextAppearanceSpan(
                        context,
                        R.style.pay_text_14_888888
                    ),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (state == GIFT_CARD_USING_AMOUNT_STYLE) {
                if (!TextUtils.isEmpty(extraText)) {
                    tvGiftCardUsingState?.setSingleLine(false)
                }
                spannable.setSpan(
                    TextAppearanceSpan(
                        context,
                        CodeBasedThemeHelper.getStyleId(11)
                    ),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvGiftCardUsingState?.setText(spannable)
    }

    /**
     * Steps run in this order: log the page, refresh the row, record the used amount, then compare
     * still-to-pay with the last finish. Example: oldNeedToPay 30000 and still-to-pay 20000 pass
     * true; oldNeedToPay then becomes 20000, so an identical second finish passes false.
     */
    fun getOnFinishCilck(isUsedGiftCard: Boolean) {
        // The cost amount is recorded after refreshGiftCard, so clearing the card records zero.
        var isNeedToGetPayType = false
        PayLogTraceUtil.logPage(logModel, "widget_pay_main")

        refreshGiftCard(isUsedGiftCard)
        CostAmount.getInstance()
            .giftCardAmount(viewData.travelMoneyOfUsedWithoutServiceFee)
        if (oldNeedToPay != viewData.stillNeedToPay.priceValue) isNeedToGetPayType =
            true
        callback.submitFromGiftCardFragment(isNeedToGetPayType)
        oldNeedToPay = viewData.stillNeedToPay.priceValue
    }

    /**
     * Reflects the last refreshGiftCard call and is false before any refresh.
     */
    fun isUsedGiftCard(): Boolean {
        return isUseTicket
    }

}
