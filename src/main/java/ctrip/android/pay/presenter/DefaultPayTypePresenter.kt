/*
 * Manages the discount tip row for the chosen pay type and keeps the selected discount model in
 * step with cacheBean.discountCacheModel.currentDiscountModel and the CostAmount singleton.
 * showDiscountTipHandler is the main entry point. It resets the forced-disable flag and hides the
 * row for unsupported types. It may refresh early when the price changed, then reselects the model
 * through updateDiscountInformationModel by click source, shows the tip and sets the coupon
 * amount. refreshDiscountTip and isUnavailable compare the amount still to pay against the
 * discount's minimum, and setForceDisabledDiscount overrides that check. Each method first
 * delegates to an ASMUtils handler when one is present.
 */
package ctrip.android.pay.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.isFirstOrderDiscount
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import java.text.DecimalFormat

/**
 * Both views may be null. In that case showDiscountTipHandler, showTip and refreshDiscountTip
 * return early without touching the UI.
 */
class DefaultPayTypePresenter(private val cacheBean: PaymentCacheBean, private val mCouponTipParent: LinearLayout?, private val mCouponTipTv: TextView?) {

    /**
     * Set by setForceDisabledDiscount and cleared at the start of every showDiscountTipHandler
     * call. While true, isUnavailable reports true at any price.
     */
    private var mForceDisabledDiscount = false
    /**
     * The discount currently shown. Most paths also write it into
     * cacheBean.discountCacheModel.currentDiscountModel. Click sources 2 and 4 instead read it
     * back from there.
     */
    private var mDiscountInformationModel: PDiscountInformationModel? = null

    fun getCacheBean(): PaymentCacheBean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 12) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 12).accessFunc(12, arrayOf<Any?>(), this) as PaymentCacheBean
        }
        return cacheBean
    }

    fun getMCouponTipParent(): LinearLayout? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 13) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 13).accessFunc(13, arrayOf<Any?>(), this) as LinearLayout?
        }
        return mCouponTipParent
    }

    fun getMCouponTipTv(): TextView? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 14) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 14).accessFunc(14, arrayOf<Any?>(), this) as TextView?
        }
        return mCouponTipTv
    }

    /**
     * Returns true when the tip row is left visible, and false when it is hidden or the views are
     * missing.
     */
    fun showDiscountTipHandler(selectPayType: Int, isPriceChanged: Boolean): Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 1) != null) {//代表开启
            // Boolean arguments reach the handler as byte 1 or 0.
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 1).accessFunc(1, arrayOf<Any?>(selectPayType, if (isPriceChanged) 1.toByte() else 0.toByte()), this) as Boolean
        }

        // A forced disable therefore lasts only until the next call of this method.
        mForceDisabledDiscount = false

        //判空
        if (mCouponTipParent == null || mCouponTipTv == null) {
            return false
        }

        //不支持显示立减
        if (!isSupport(selectPayType)) {
            // The row is hidden and both the local and the cached model are cleared. CostAmount's
            // coupon amount is not changed on this path.
            mCouponTipParent.visibility = View.GONE

            clearDiscountModel()
            return false
        }

        //显示立减相关
        //价格变更立即更新文案
        if (isPriceChanged) {
            // On a price change with the row already visible and a model set, the tip is
            // re-evaluated and the method returns at once. Model reselection and the coupon amount
            // update are skipped.
            val isShow = this.refreshDiscountTip()
            if (isShow) return true
        }

        updateDiscountInformationModel(selectPayType)

        var isNeedShow = false
        // The row is made visible first because refreshDiscountTip returns false for a row that is
        // not visible.
        if (mDiscountInformationModel != null) {
            mCouponTipParent.visibility = View.VISIBLE
            isNeedShow = true
            this.refreshDiscountTip()
        }

        // Only discountType 1 adds its discountAmount to CostAmount. Any other type, or no model,
        // resets the coupon amount to 0.
        if (mDiscountInformationModel?.discountType == 1 /*立减*/) {
            CostAmount.getInstance().couponAmount(mDiscountInformationModel!!.discountAmount)
        } else {
            CostAmount.getInstance().couponAmount(0)
        }

        if (isNeedShow) return true
        mCouponTipParent.visibility = View.GONE
        return false
    }

    /**
     * 更新立减并显示提示
     */
    fun addOrDelDiscountTip(discountInformationModel: PDiscountInformationModel?) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 2) != null) {//代表开启
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 2).accessFunc(2, arrayOf<Any?>(discountInformationModel), this)
            return
        }
        // The local and cached copies are updated together, so a later
        // updateDiscountInformationModel with click source 2 or 4 reuses this model. A null
        // argument clears both and hides the row.
        mDiscountInformationModel = discountInformationModel
        cacheBean.discountCacheModel.currentDiscountModel = discountInformationModel
        showTip(discountInformationModel)
    }

    private fun showTip (model: PDiscountInformationModel?) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 3) != null) {//代表开启
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 3).accessFunc(3, arrayOf<Any?>(model), this)
            return
        }
        if (mCouponTipParent == null || mCouponTipTv == null) {
            return
        }

        if (model == null) {
            mCouponTipParent.visibility = View.GONE
            return
        }

        mCouponTipParent.visibility = View.VISIBLE
        // The tag records the tip state, and refreshDiscountTip switches it between this value and
        // DISCOUNT_UNAVAILABLE.
        mCouponTipTv.tag = "DISCOUNT_AVAILABLE"
        // The text comes from mDiscountInformationModel, which addOrDelDiscountTip assigns before
        // calling this.
        mCouponTipTv.text = DiscountUtils.formatDiscountRule(mDiscountInformationModel?.discountTitle)
    }

    fun refreshDiscountTip() : Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 4) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 4).accessFunc(4, arrayOf<Any?>(), this) as Boolean
        }
        val isUnavailable: Boolean
        // Returns false unless the row is visible and a model exists, so callers can tell whether
        // a refresh happened.
        if (mCouponTipParent == null || mCouponTipParent.visibility != View.VISIBLE || mCouponTipTv == null || mDiscountInformationModel == null) {
            return false
        }

        isUnavailable = isUnavailable()
        // CostAmount is told on every refresh whether the coupon amount must be disabled.
        CostAmount.getInstance().disableCouponAmount(isUnavailable)
        if (isUnavailable) {
            val format: String = getString(R.string.pay_discount_unavailable_tip)
            // The minimum is divided by 100 and shown with two decimals, so 5000 is formatted as
            // 50.00 in the unavailable message.
            val available = String.format(format, DecimalFormat("0.00").format(mDiscountInformationModel!!.availableMinAmount / 100.0))
            mCouponTipTv.text = available
            mCouponTipTv.tag = "DISCOUNT_UNAVAILABLE"
        } else {
            mCouponTipTv.text = DiscountUtils.formatDiscountRule(mDiscountInformationModel?.discountTitle)
            mCouponTipTv.tag = "DISCOUNT_AVAILABLE"
        }

        return true
    }

    private fun isUnavailable (): Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 5) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 5).accessFunc(5, arrayOf<Any?>(), this) as Boolean
        }
        if (mDiscountInformationModel != null) {
            // Both values are compared in the same units. With a minimum of 5000, a price of 4999
            // makes the discount unavailable, while 5000 or more falls through to the forced flag.
            val price = cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue
            if (price < mDiscountInformationModel!!.availableMinAmount) {
                return true
            }
        }
        return mForceDisabledDiscount
    }

    fun getCurrentDiscountInformationModel() : PDiscountInformationModel? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 6) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 6).accessFunc(6, arrayOf<Any?>(), this) as PDiscountInformationModel?
        }
        // The model is kept, but callers get null while the price is under the minimum or the
        // discount is forcibly disabled.
        if (isUnavailable()) return null
        return mDiscountInformationModel
    }

    /**
     * 是否更新立减
     */
    fun updateDiscountInformationModel(selectPayType: Int) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 7) != null) {//代表开启
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 7).accessFunc(7, arrayOf<Any?>(selectPayType), this)
            return
        }
        // The previous model is kept so a change can be detected after the switch.
        val oldDiscountModel = mDiscountInformationModel
        // Click sources 1 and 3 pick the default discount, but only for a supported type;
        // otherwise the model is left as it was. Source 2 reuses the cached model when the type is
        // supported and drops it otherwise. Source 4 reuses the cached model regardless of type,
        // or keeps the current one when nothing is cached. Any other source clears everything.
        when (cacheBean.discountCacheModel.clickSource) {
            1, 3 -> {
                if (isSupport(selectPayType)) {
                    mDiscountInformationModel = getDefaultPayTypeDiscount()
                    cacheBean.discountCacheModel.currentDiscountModel = mDiscountInformationModel
                    val support = isFirstOrderDiscount(mDiscountInformationModel)
                    cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(support)
                }
            }
            2 -> {
                if (cacheBean.discountCacheModel.currentDiscountModel != null && isSupport(selectPayType)) {
                    mDiscountInformationModel = cacheBean.discountCacheModel.currentDiscountModel
                    val support = isFirstOrderDiscount(cacheBean.discountCacheModel.currentDiscountModel)
                    cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(support)
                } else {
                    mDiscountInformationModel = null
                    cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(false)
                }
            }
            4 -> {
                if (cacheBean.discountCacheModel.currentDiscountModel != null) {
                    mDiscountInformationModel = cacheBean.discountCacheModel.currentDiscountModel
                    val support = isFirstOrderDiscount(cacheBean.discountCacheModel.currentDiscountModel)
                    cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(support)
                }
            }
            else -> {
                clearDiscountModel()
                cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(false)
            }
        }
        // The comparison uses equals. Any change, including to or from null, makes
        // cacheBean.opBitmap drop 1.
        if (oldDiscountModel != mDiscountInformationModel) {
            cacheBean.opBitmap.remove(1)
        }
    }

    fun clearDiscountModel() {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 8) != null) {//代表开启
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 8).accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        mDiscountInformationModel = null
        cacheBean.discountCacheModel.currentDiscountModel = null
    }

    /**
     * The type is supported in four cases. It contains 512 while the take-spend switch is off. It
     * contains 2 with no card amount limit and enough balance. It is a third-party pay. Or it
     * equals 262144 exactly.
     */
    private fun isSupport(selectPayType: Int): Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 9) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 9).accessFunc(9, arrayOf<Any?>(selectPayType), this) as Boolean
        }
        val selectCardModel = cacheBean.selectPayInfo?.selectCardModel
        var isBalanceNotEnough = false

        // Balance is checked only for flash travel cards. For other cards isBalanceNotEnough stays
        // false.
        if (selectCardModel != null && selectCardModel.isFlashTravelCard) {
            val price = cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue
            isBalanceNotEnough = selectCardModel.isBalanceNotEnough(price)
        }
        val isLimit = OrdinaryPayUtil.isCardAmountLimit(selectCardModel, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)

        return (PaymentType.containPayType(selectPayType, 512) && !cacheBean.isTakeSpendSwitch)
                || (PaymentType.containPayType(selectPayType, 2)
                && !isLimit
                && !isBalanceNotEnough)
                || OrdinaryPayThirdUtils.isThirdPay(selectPayType)
                || 262144 == selectPayType
    }

    private fun getDefaultPayTypeDiscount(): PDiscountInformationModel? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 10) != null) {//代表开启
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 10).accessFunc(10, arrayOf<Any?>(), this) as PDiscountInformationModel?
        }
        // The default discount is chosen against the main order amount, not against the amount
        // still to pay that isUnavailable uses.
        val orderPrice = cacheBean.orderInfoModel.mainOrderAmount.priceValue
        return DiscountUtils.getDefaultPayTypeDiscount(cacheBean.discountCacheModel
                ?.discountModelList,
                orderPrice,
                cacheBean)
    }

    fun setForceDisabledDiscount (disabled: Boolean) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 11) != null) {//代表开启
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 11).accessFunc(11, arrayOf<Any?>(if (disabled) 1.toByte() else 0.toByte()), this)
            return
        }
        mForceDisabledDiscount = disabled
        // The flag is pushed to CostAmount at once. The reset in showDiscountTipHandler does not
        // do this, but the next refreshDiscountTip recomputes it.
        CostAmount.getInstance().disableCouponAmount(disabled)
    }
}
