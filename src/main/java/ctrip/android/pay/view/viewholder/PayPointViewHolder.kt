/*
 * Manages the reward-point deduction row on a card payment page. It shows the row's state, runs
 * its toggle switch, and works out how much of the card amount points can cover. The holder is the
 * view side of a PayPointPresenter: the presenter checks binding and point balance, computes the
 * deduction and calls back through IPointView. Callers set the card model and amount and then call
 * render; render either resets the row or refreshes the discount. setPointInfo is the central
 * step: it picks one of four row states and records the deduction in CostAmount. The deduction is
 * weighed against the current discount's minimum amount through FragmentPointAbility.
 */
package ctrip.android.pay.view.viewholder

import android.util.Pair
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.VibratorHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.PayPointPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypePointInfoView
import ctrip.android.pay.view.iview.IPointView
import ctrip.android.pay.view.listener.FragmentPointAbility
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.pay.view.utils.showPointDesDialog
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.handle.PriceType
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * All three arguments may be null, and every use of them below goes through safe calls.
 */
class PayPointViewHolder(view: PayTypePointInfoView?, ability: FragmentPointAbility?, cacheBean: PaymentCacheBean?) : IPointView {


    /**
     * Source of the point data (pointInfo, pointData, pointStatus, switchChecked) used by every
     * branch below.
     */
    private var mCardModel: CreditCardViewItemModel? = null
    private var mPointView: PayTypePointInfoView? = null
    private var mAbility: FragmentPointAbility? = null
    private var mCacheBean: PaymentCacheBean? = null
    /**
     * Receives this holder as its view in init, and is released in detach.
     */
    private val mPresenter: PayPointPresenter

    /**
     * Card amount before the point deduction; it stays null until setCardAmount or render supplies
     * it, and is read as 0 when null.
     */
    private var mCardAmount: Long? = null
    /**
     * Deduction from the last setPointInfo calculation; render resets it to 0 whenever the row is
     * reset.
     */
    private var mPointAmount = 0L
    /**
     * True until render has reset the row once; render then sets it to false.
     */
    var isNeedRequest = true
    /**
     * Set by setPriceChanged. It is cleared just before each point request, so a price change
     * forces at most one extra reset.
     */
    private var mCardAmountChanged = false

    companion object {
        /**
         * Tag passed to AlertUtils for the discount-conflict dialog; only this class can reassign
         * it.
         */
        var TAG_DIALOG_POINT = "pay_tag_dialog_point"
            private set
    }

    init {
        mPointView = view
        mAbility = ability
        mCacheBean = cacheBean
        mPresenter = PayPointPresenter(cacheBean)
        // Attaching here lets the presenter call back startLoading, setPointInfo, showError and
        // the other view methods from the first request on.
        mPresenter.attachView(this)
    }

    private fun isPaymentAmountWillChanged(): Boolean {
        // Tests the bit of value 4 in pointStatus, for example 6 gives true and 3 gives false; a
        // missing status counts as 0 and gives false.
        return ((this.mCardModel?.pointInfo?.pointStatus ?: 0) and 4) == 4
    }

    override fun startLoading() {
        // Touch stays disabled on the ability until stopLoading re-enables it, so the two calls
        // must come in pairs.
        mAbility?.disableTouch()
        mPointView?.showLoading()
    }

    override fun stopLoading() {
        mAbility?.enableTouch()
        mPointView?.dismissLoading()
    }

    fun setCardModel(cardModel: CreditCardViewItemModel?) {
        this.mCardModel = cardModel
        mPresenter.setCardModel(cardModel)
    }

    override fun showError(errorRemind: CharSequence?) {
        mPointView?.showError(errorRemind)
    }

    fun setCardAmount(cardAmount: Long) {
        this.mCardAmount = cardAmount
    }

    /**
     * Returns the deduction to apply only if no card binding is needed, points suffice, the switch
     * is on and the card supports points; otherwise it returns 0. Each call is logged.
     */
    fun getUsedPointAmount(): Long {
        val isChecked = mPointView?.getSwitch()?.isChecked ?: false
        val pointSupported = this.mCardModel?.pointInfo?.pointSupported ?: false

        val pointAmount = if (!mPresenter.needBindCard() && mPresenter.isPointEnough() &&
                isChecked && pointSupported) {

            mPointAmount
        } else {
            0L
        }

        PayLogTraceUtil.logTrace("o_pay_points_amount",
                Pair.create("amount", "$pointAmount"),
                Pair.create("oid", "${mCacheBean?.orderInfoModel?.orderID}"),
                Pair.create("requestId", "${mCacheBean?.requestID}"),
                Pair.create("businessType", "${mCacheBean?.busType}"))
        return pointAmount
    }

    override fun setPointInfo() {

        PayLogTraceUtil.logTrace("o_pay_points_set_info",
                Pair.create("oid", "${mCacheBean?.orderInfoModel?.orderID}"),
                Pair.create("requestId", "${mCacheBean?.requestID}"),
                Pair.create("businessType", "${mCacheBean?.busType}"))

        //如果模型里记录积分名称
        val ruleName = this.mCardModel?.pointInfo?.pointData?.ruleName
        mPointView?.setRulename(ruleName)
        val ruleTip = this.mCardModel?.pointInfo?.pointData?.ruleTip

        //需要绑卡
        if (mPresenter.needBindCard()) {
            mPointView?.setPointInfo(null, ruleTip, mRuleClickListener,
                    PayTypePointInfoView.NORMAL, true)
            mPointView?.setSwitch(0)
            return
        }

        //积分不足
        if (!mPresenter.isPointEnough()) {
            // The point name is looked up by pointID from the text list, and the hard-coded
            // default is used when the lookup is empty.
            var pointName: String? = mCacheBean?.getStringFromTextList("31000101-Points-Name-"
                    + this.mCardModel?.pointInfo?.pointID)
            if (StringUtil.emptyOrNull(pointName)) {
                pointName = "积分"
            }
            var pointInsufficient: String? = mCacheBean?.getStringFromTextList("31000101-Points-Insufficient")
            if (StringUtil.emptyOrNull(pointInsufficient)) {
                pointInsufficient = "{0}不足，无法抵扣"
            }
            pointInsufficient = pointInsufficient?.replace("{0}", pointName!!)
            mPointView?.setPointInfo(null, pointInsufficient,
                    mRuleClickListener, PayTypePointInfoView.ERROR_POINT_NOTENOUGH, true)
            mPointView?.setSwitch(0)

            // After 1400 ms the row is reset with animation, so the insufficient-points message is
            // shown only briefly.
            ThreadUtils.runOnUiThread(Runnable {
                initPayPointInfo(true)
            }, 1400)
            return

        } else {
            // This is read before mPointAmount is recalculated, so it holds the deduction from the
            // previous pass for the comparison below.
            val usedPointAmount = getUsedPointAmount()
            //计算积分使用额度
            val currentDiscount = mAbility?.currentDiscount
            val discountAmount = currentDiscount?.discountAmount ?: 0L
            // The presenter is given the amount left after the discount; a card amount of 10000
            // with a discount of 2000 passes 8000. The first value becomes the deduction, and the
            // second is shown in the row's consumption text.
            val (first, second) = mPresenter.calcPointAmount((mCardAmount
                    ?: 0L) - discountAmount)
            mPointAmount = first

            //记录积分抵扣金额
            CostAmount.getInstance().pointUsedAmount(mPointAmount)

            //积分名称
            var pointName: String? = mCacheBean?.getStringFromTextList("31000101-Points-Name-"
                    + this.mCardModel?.pointInfo?.pointID)

            //积分使用最小金额
            if (mPointAmount <= 0) {
                if (StringUtil.emptyOrNull(pointName)) {
                    pointName = "积分"
                }
                var usedMinAmount: String? = mCacheBean?.getStringFromTextList("31000101-Points-LessThanAvaAmount")
                if (StringUtil.emptyOrNull(usedMinAmount)) {
                    usedMinAmount = "无法使用，小于{0}可抵扣的最小金额"
                }
                usedMinAmount = usedMinAmount?.replace("{0}", pointName!!)
                mPointView?.setPointInfo(null, usedMinAmount,
                        mRuleClickListener, PayTypePointInfoView.CANNOTDEDUCT, true)
                mPointView?.setSwitch(0)

                ThreadUtils.runOnUiThread(Runnable {
                    initPayPointInfo(true)
                }, 1400)

            } else {
                //如果是满减禁用
                if (discountDisabled() && mPointView?.getSwitch()?.isChecked == false) {
                    showDiscountDisabledAlert()
                    return
                } else {
                    //支持使用积分
                    var switchStatus = this.mCardModel?.pointInfo?.switchChecked ?: false
                    // The switch starts off whenever the discount is broken, whatever the model
                    // says.
                    if (discountDisabled()) {
                        switchStatus = false
                    }
                    // After a price change, a deduction that was in use and now differs turns the
                    // switch off, for example 500 before and 300 now.
                    if (mCardAmountChanged && usedPointAmount != 0L && usedPointAmount != mPointAmount) {
                        switchStatus = false
                    }

                    mPointView?.setPointInfo(formatAmount(mPointAmount),
                            "消耗" + second + (pointName ?: ""), mRuleClickListener, PayTypePointInfoView.NORMAL, true)
                    mPointView?.setSwitch(0, switchStatus, mSwitchClickListener)
                    mPointView?.getSwitch()?.setOnCheckedChangeListener(mSwitchChangeListener)
                    // The change listener is attached before this toggle, so toggling fires it and
                    // syncs the model, CostAmount and discount with the switch.
                    mPointView?.getSwitch()?.toggle()
                }
            }
        }
        PayLogTraceUtil.logTrace("o_pay_points_set_info_end",
                Pair.create("pointAmount", "$mPointAmount"),
                Pair.create("oid", "${mCacheBean?.orderInfoModel?.orderID}"),
                Pair.create("requestId", "${mCacheBean?.requestID}"),
                Pair.create("businessType", "${mCacheBean?.busType}"))
    }

    override fun getIsPointChecked(): Boolean {
        return false
    }

    @JvmOverloads
    fun render(cardAmount: Long? = this.mCardAmount) {
        if (cardAmount != this.mCardAmount) {
            this.mCardAmount = cardAmount
        }
        // A reset zeroes the deduction and the model's switch flag and shows the initial row;
        // isNeedRequest is cleared, but mCardAmountChanged is not.
        if (isNeedRequest || mCardAmountChanged) {
            mPointAmount = 0
            this.mCardModel?.pointInfo?.switchChecked = false
            initPayPointInfo()
            isNeedRequest = false
        } else {
            //积分不需要请求且已经初始化完成后，更新满减状态
            if (discountDisabled()) {
                // A deduction already in place keeps the discount flagged with the reduced card
                // amount, for example 10000 minus 1500 gives 8500.
                mAbility?.updateDiscount(true, (this.mCardAmount ?: 0L) - this.mPointAmount)
            }
        }

    }

    private val mSwitchClickListener = View.OnClickListener {
        // Every tap is logged before the double-click guard, so ignored fast taps are logged too.
        payLogCode("c_pay_points", "${mCacheBean?.orderInfoModel?.orderID}",
                mCacheBean?.requestID, "${mCacheBean?.busType}")
        if (CheckDoubleClick.isFastDoubleClick()) {
            return@OnClickListener
        }

        if (needBindCard()) {
            bindCard()
        } else {
            val disabledAndUnchecked = discountDisabled() && mPointView?.getSwitch()?.isChecked == false
            if (disabledAndUnchecked) {
                showDiscountDisabledAlert()
            } else {
                // Turning the switch on starts a fresh point request; turning it off flips the
                // switch back and resets the row.
                if (mPointView?.getSwitch()?.isChecked == false) {
                    loadPayPointInfo()
                } else {
                    mPointView?.getSwitch()?.toggle()
                    initPayPointInfo(true)
                }
            }
        }
        // Every tap that passes the double-click guard vibrates, on all branches.
        VibratorHelper.startVibrate()
    }

    private fun loadPayPointInfo() {
        // The changed flag is cleared before the request, so the next render does not reset the
        // row again.
        mCardAmountChanged = false
        mPresenter.requestPointInfo()
    }

    fun initPayPointInfo(isNeedAnimation: Boolean = false) {
        PayLogTraceUtil.logTrace("o_pay_points_set_info",
                Pair.create("oid", "${mCacheBean?.orderInfoModel?.orderID}"),
                Pair.create("requestId", "${mCacheBean?.requestID}"),
                Pair.create("businessType", "${mCacheBean?.busType}"))
        val ruleName = this.mCardModel?.pointInfo?.pointData?.ruleName
        mPointView?.setRulename(ruleName)
        val ruleTip = this.mCardModel?.pointInfo?.pointData?.ruleTip
        mPointView?.setPointInfo(null, ruleTip, mRuleClickListener,
                PayTypePointInfoView.NORMAL, isNeedAnimation)
        // The switch is shown unchecked and only the click listener is attached, so this reset
        // does not fire mSwitchChangeListener.
        mPointView?.setSwitch(0, false, mSwitchClickListener)
        PayLogTraceUtil.logTrace("o_pay_points_set_info_end",
                Pair.create("pointAmount", "$mPointAmount"),
                Pair.create("oid", "${mCacheBean?.orderInfoModel?.orderID}"),
                Pair.create("requestId", "${mCacheBean?.requestID}"),
                Pair.create("businessType", "${mCacheBean?.busType}"))
    }

    private val mSwitchChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        PayLogTraceUtil.logTrace("o_pay_points_checked",
                Pair.create("checked", "$isChecked"),
                Pair.create("oid", "${mCacheBean?.orderInfoModel?.orderID}"),
                Pair.create("requestId", "${mCacheBean?.requestID}"),
                Pair.create("businessType", "${mCacheBean?.busType}"))
        this.mCardModel?.pointInfo?.switchChecked = isChecked
        // When the status bit says the payment amount will change, the selected card's referenceID
        // is cleared.
        if (isPaymentAmountWillChanged()) {
            this.mCacheBean?.cardViewPageModel?.selectCreditCard?.referenceID = ""
        }
        CostAmount.getInstance().pointUsed(isChecked)

        // Turning the switch off with no current discount sends the full card amount back to the
        // ability.
        if (!isChecked && mAbility?.currentDiscount == null) {
            mAbility?.updateDiscount(false, mCardAmount ?: 0L)
        }
    }

    private val mRuleClickListener = View.OnClickListener {
        // The dialog is shown only when the ability has a fragment manager; missing rule texts
        // fall back to empty strings.
        mAbility?.fragment?.fragmentManager?.let { fm ->
            val pointRule = this.mCardModel?.pointInfo?.pointData?.ruleDescTitle ?: ""
            val pointDesc = this.mCardModel?.pointInfo?.pointData?.ruleDesc ?: ""
            showPointDesDialog(fm, pointRule, pointDesc)
        }
    }

    override fun onBindCardSuccess(cardModel: CreditCardViewItemModel?) {
        mAbility?.onBindCardSuccess(cardModel)
        // After a successful binding, the point info is requested again, as in loadPayPointInfo.
        mCardAmountChanged = false
        mPresenter.requestPointInfo()
    }

    private fun formatAmount(amount: Long): CharSequence {
        // Prefixes the currency string to a number formatted from PriceType's display value of the
        // amount.
        return getString(R.string.pay_rmb) + CharsHelper.formatNumber(CharsHelper.toFloat(PriceType(amount).priceValueForDisplay).toDouble())
    }

    fun setPriceChanged(changed: Boolean) {
        mCardAmountChanged = changed
    }

    private fun showDiscountDisabledAlert() {
        mAbility?.fragment?.let {
            var pointName: String? = mCacheBean?.getStringFromTextList("31000101-Points-Name-"
                    + this.mCardModel?.pointInfo?.pointID)
            if (StringUtil.emptyOrNull(pointName)) {
                pointName = "积分"
            }
            var pointDisableTip: String? = mCacheBean?.getStringFromTextList("31000101-Points-DiscountDisableTip")
            if (StringUtil.emptyOrNull(pointDisableTip)) {
                pointDisableTip = "使用{0}抵扣后，您的卡支付金额不满足支付优惠条件，是否确认使用{1}抵扣？"
            }
            // Both placeholders in the template are filled with the point name.
            pointDisableTip = pointDisableTip?.replace("{0}", pointName!!)?.replace("{1}", pointName)

            var deductionNameTip: String? = mCacheBean?.getStringFromTextList("31000101-Points-DeductionName")
            if (StringUtil.emptyOrNull(deductionNameTip)) {
                deductionNameTip = "{0}抵扣"
            }
            deductionNameTip = deductionNameTip?.replace("{0}", pointName!!)

            // The confirm callback marks the discount with the card amount minus the deduction and
            // then rebuilds the row; the cancel action is null.
            AlertUtils.showExcute(it, "", pointDisableTip, deductionNameTip,
                    getString(R.string.pay_cancel), TAG_DIALOG_POINT, false, false, false,
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            mAbility?.updateDiscount(true, (mCardAmount ?: 0L) - mPointAmount)
                            setPointInfo()
                        }
                    }, null)
        }


    }

    private fun discountDisabled(): Boolean {
        val currentDiscount = mAbility?.currentDiscount
        // Disabled means the discount's minimum exceeds the card amount after points: a minimum of
        // 5000 against 6000 minus 1500 (4500) gives true. With no discount, the minimum counts as
        // 0.
        val disabled = (currentDiscount?.availableMinAmount ?: 0L) > (mCardAmount
                ?: 0L) - mPointAmount
        PayLogTraceUtil.logTrace("o_pay_points_discount_status",
                Pair.create("disabled", "$disabled"),
                Pair.create("oid", "${mCacheBean?.orderInfoModel?.orderID}"),
                Pair.create("requestId", "${mCacheBean?.requestID}"),
                Pair.create("businessType", "${mCacheBean?.busType}"))
        return disabled
    }

    private fun bindCard() {
        mPresenter.go2BindCardPage()
    }

    fun onResume() {
        (mAbility?.fragment?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(mPresenter)
    }

    private fun needBindCard(): Boolean {
        return mPresenter.needBindCard()
    }

    override fun getFragment(): Fragment? {
        return mAbility?.fragment
    }

    fun detach() {
        // Call this when the holder is discarded, so the presenter drops its reference to this
        // view.
        mPresenter.detachView()
    }

}
