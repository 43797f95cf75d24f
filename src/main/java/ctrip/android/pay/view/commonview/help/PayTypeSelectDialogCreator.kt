/*
 * Builds the content view of a dialog that lists saved bank cards and then the other supported
 * payment methods, each as a PaySelectInfoBar wrapped in a clickable row.
 * createPayTypeSelectDialog inflates the root, sets up the fade animations, wires the header and
 * then fills payTypeLayout from cacheBean. It fills the cards first, then the entries of
 * supportPayList, then a trailing divider. A row click either reports a card through
 * onBankSelectListener or forwards the bar to payTypeSelectListener. Dismissal plays
 * fadeOutAnimation, whose end removes the fragment registered under tag. Layout listeners later
 * cap the list height and drop the trailing divider.
 */
package ctrip.android.pay.view.commonview.help

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.SVGUtil
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getAnimation
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.OnBankSelectListener
import ctrip.android.pay.view.PaySelectInfoBar
import ctrip.android.pay.view.PayTakeSpendDialogPayView
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.CardBinFragment
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil

/**
 * 支付方式选择弹框创建
 */
class PayTypeSelectDialogCreator(
    private val fragment: Fragment,
    private val cacheBean: PaymentCacheBean,
    private val onBankSelectListener: OnBankSelectListener,
    private val payTypeSelectListener: View.OnClickListener
) {
    /**
     * Null when the fragment is not attached; createPayTypeSelectDialog then returns null and
     * builds nothing.
     */
    private val activity = fragment.activity
    /**
     * When this is null, saved-card clicks do nothing, and the CardBinFragment lookups and
     * removeFragment calls are handed null.
     */
    private val fragmentManager = activity?.supportFragmentManager

    /**
     * Set by createPayTypeSelectDialog. It is the tag passed to removeFragment when the dialog
     * closes or an entry closes it directly.
     */
    private var tag: String? = null
    /**
     * The container inside the inflated layout that every row and divider is added to. It is null
     * until initViews runs, so the layout listeners read it with safe calls.
     */
    private var payTypeLayout: LinearLayout? = null

    /**
     * Both animations are created in initAnimation. Clicks started before that would pass null to
     * startAnimation.
     */
    private var fadeInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null

    /**
     * Invoked with null when the user cancels from the close icon or the backdrop. It is also
     * stored on a clicked third-party bar's view tag so the receiving listener can reach it.
     */
    private var cancelCallback: ResultCallback<Void, Void>? = null

    /**
     * Plain setter. It can be called before or after creation because every use reads the field at
     * click time.
     */
    fun setCancelCallback(cancelCallback: ResultCallback<Void, Void>?) {
        this.cancelCallback = cancelCallback
    }

    /**
     * The annotation gives Java callers overloads with one or both animation flags omitted, each
     * defaulting to true.
     */
    @JvmOverloads
    fun createPayTypeSelectDialog(tag: String, needAnimIn: Boolean = true, needAnimOut: Boolean = true): View? {
        // Returning early here also keeps activity non-null for the later code that dereferences
        // it with !!.
        activity ?: return null
        this.tag = tag
        // Order matters. Animation must exist before initViews wires the close icon, and
        // payTypeLayout is assigned inside initViews before any row is added. Cards come before
        // third-party methods. The final divider is removed again by the layout listener set in
        // initRootView.
        return initRootView().apply {
            initAnimation(this, needAnimIn, needAnimOut)
            initViews(this)
            addCards(this)
            addThirdPay(this)
            addDivider()
        }
    }

    /**
     * Looks up the list container, caps the scroll height, sets the guarantee title, wires the
     * close icon and shows the restriction hint when it applies.
     */
    private fun initViews(rootLayout: LinearLayout) {
        // Uses a hard cast, so the inflated layout must contain a LinearLayout with this id.
        payTypeLayout = rootLayout.findViewById<View>(R.id.llPayTypeInDialog) as LinearLayout
        // 弹框高度限制。大于440按440处理
        payTypeLayout?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // Runs before every frame. It unregisters only once the list is taller than
            // SCROLL_MAX_HEIHGT, so a list that grows later is still capped.
            override fun onPreDraw(): Boolean {
                // Example: on a screen where 440dp is 1320px, a list measuring 1500px fixes the
                // ScrollView height at 1320px, and the rest scrolls. A list of 1000px leaves the
                // layout untouched.
                if (payTypeLayout?.measuredHeight ?: 0 > SCROLL_MAX_HEIHGT) {
                    // Removed before changing the layout params, so the relayout the change
                    // triggers does not run this branch again.
                    payTypeLayout?.viewTreeObserver?.removeOnPreDrawListener(this)
                    val scrollView = rootLayout.findViewById<View>(R.id.scPayType) as ScrollView
                    val params = scrollView.layoutParams as LinearLayout.LayoutParams
                    params.height = SCROLL_MAX_HEIHGT
                    scrollView.layoutParams = params
                }
                // Returning true lets the current frame draw. The new height applies on the next
                // layout pass.
                return true
            }
        })

        // In guarantee mode the header text replaces whatever title the layout defines.
        if (cacheBean.isGurantee) {
            (rootLayout.findViewById<View>(R.id.title) as TextView).text = "选择担保方式"
        }

        (rootLayout.findViewById<View>(R.id.svgCancel) as SVGImageView).let {
            // Gives the close icon one color and SVG for the normal state and another for the
            // pressed state, using the same SVG resource for both.
            SVGUtil.setColorSelector(activity, it, R.color.pay_btn_arrow_blue, R.raw.pay_btn_refund_cancel_svg, R.color.pay_color_999999, R.raw.pay_btn_refund_cancel_svg)
            // Cancels the same way as a backdrop tap. The fade-out plays, and its end listener
            // removes the fragment.
            it.setOnClickListener {
                rootLayout.startAnimation(fadeOutAnimation)
                cancelCallback?.onResult(null)
            }
        }

        (rootLayout.findViewById<View>(R.id.tvRestrict) as TextView).let {
            // The hint and the divider below the header are mutually exclusive. When the hint
            // shows, the divider is hidden.
            val divider = rootLayout.findViewById<View>(R.id.pay_view_divider)
            // The hint view becomes visible even when it keeps its default layout text. The
            // limited-type wording replaces it only when supportPayList is not all bank cards.
            if (PayUtil.isPayRestrictWhite(cacheBean)) {
                it.visibility = View.VISIBLE
                divider.visibility = View.GONE
                if (!PayUtil.areAllBankCard(cacheBean.supportPayList)) {
                    it.text = activity?.getString(R.string.pay_type_limited_hint)
                }
            }
        }
    }

    /**
     * Walks supportPayList in order and builds one bar per supported type. Entries that end with
     * disableType are skipped. Bars for type 12 whose unUseType is 13 are held in moveTopList and
     * appended after all others, each preceded by a divider.
     */
    private fun addThirdPay(layout: LinearLayout) {
        // An empty list adds nothing, leaving only the card rows.
        if (cacheBean.supportPayList.size > 0) {
            // 需移到末尾展示的支付方式
            val moveTopList = arrayListOf<PaySelectInfoBar>()
            // 数据收集接口支付方式顺序依据为supportPayList顺序
            for (index in cacheBean.supportPayList.indices) {
                // Per-entry defaults. iconColor -1 selects a PNG icon from iconPngRes, and any
                // other value selects an SVG from icon. useByOthers true means the bar already has
                // its own click handling, so the generic listener below is not attached.
                val payType = cacheBean.supportPayList[index]
                var icon: Int = 0
                var iconPngRes = 0
                var iconColor = R.color.pay_color_999999
                var title: CharSequence = ""
                var useByOthers = false
                var disableType = false
                // Every bar starts with the quick flag off. Only type 14 turns it back on further
                // down.
                val bar = PaySelectInfoBar(activity).apply {
                    setFromPopups(true)
                    setShowSamsungUnionQuick(false)
                }

                // Describes this entry for setSelectPayType at the end of the loop. For types 1
                // and 2 it stays a default-constructed model.
                var taField: PayInfoModel = PayInfoModel()

                // Each branch sets the icon, title, bar.tag and, where needed, the selectPayType
                // and brandId in taField. bar.tag is the value listeners receive through the
                // forwarded view.
                when (payType) {
                    2 -> { //储蓄卡
                        icon = R.raw.pay_icon_saving_64_svg
                        iconColor = R.color.pay_icon_saving_purple
                        title = PayUtil.getPayValueContent(activity, cacheBean, false)  //可无
                        val underValueContent = cacheBean.debitCardActivityContent  //可无
                        val tagContent = cacheBean.debitCardActivityTitle //可无
                        buildBankPaySelectInfoBar(bar, underValueContent, tagContent)
                        bar.tag = 2
                    }

                    1 -> { //信用卡
                        icon = R.raw.pay_icon_card_64_svg
                        iconColor = R.color.pay_icon_card_blue
                        title = PayUtil.getPayValueContent(activity, cacheBean, true) //可无
                        val underValueContent = cacheBean.creditCardActivityContent  //可无
                        val tagContent = cacheBean.creditCardActivityTitle //可无
                        buildBankPaySelectInfoBar(bar, underValueContent, tagContent)
                        bar.tag = 1
                    }

                    // When buildOtherSelectInfoBar returns true, the bar gets its switch-model
                    // style and no selection listener.
                    6 -> {
                        icon = R.raw.pay_icon_integral_64_svg
                        iconColor = R.color.pay_icon_integral_green
                        title = getString(R.string.creditcard_integral_guarantee)
                        bar.tag = 6
                        useByOthers = buildOtherSelectInfoBar(bar)
                        taField.selectPayType = 128
                        taField.brandId = "CreditsGuarantee"
                    }

                    5 -> {
                        icon = R.raw.pay_icon_cash_64_svg
                        iconColor = R.color.pay_icon_cash_yellow
                        title = getString(R.string.creditcard_cash_pay)
                        bar.tag = 5
                        taField.selectPayType = 16
                        taField.brandId = "Cash"
                    }

                    // PayTakeSpendDialogPayView fills this bar itself. The generic styling below
                    // is skipped for type 12, and isSetClick tells whether it already attached a
                    // click handler.
                    12 -> {
                        PayTakeSpendDialogPayView(activity, cacheBean, bar).apply {
                            addDialogPayView()
                            useByOthers = this.isSetClick
                        }
                        // unUseType为13时移到末尾展示
                        val takeSpendAward = cacheBean.takeSpendViewModel.info.unUseType == 13
                        // Deferred bars still get their click listener and setSelectPayType in
                        // this loop. Only their insertion into the list is postponed.
                        if (takeSpendAward) {
                            moveTopList.add(bar)
                        }
                        // brandId is read from the take-spend view model rather than from a
                        // third-party view model.
                        taField.selectPayType = 512
                        taField.brandId = cacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.brandId
                    }

                    else -> {
                        // 不支持三星支付时不展示
                        if (payType == 14 && !UnionPayWorker.iUnionPayWorker.isSupportSamsungPay()) {
                            // Unsupported type 14 entries and types with no third-party view model
                            // are both dropped without a row or divider.
                            disableType = true
                        } else {
                            // Any other payType is looked up on cacheBean. A null result means the
                            // method has no display data.
                            val thirdPayViewModel = cacheBean.getThirdPayViewModel(payType)
                            if (thirdPayViewModel == null) {
                                disableType = true
                            } else {
                                title = thirdPayViewModel.name
                                iconColor = thirdPayViewModel.svgColor
                                // The view model's svgColor doubles as the icon kind. -1 means its
                                // icon field is a PNG drawable, and any other value is an SVG tint
                                // with an SVG resource.
                                if (iconColor == -1) {
                                    iconPngRes = thirdPayViewModel.icon
                                } else {
                                    icon = thirdPayViewModel.icon
                                }
                                val isMaintain = thirdPayViewModel.isMaintain
                                val underValueContent = thirdPayViewModel.activityContent
                                val tagContent = thirdPayViewModel.activityTitle
                                val switchText = thirdPayViewModel.maintainText
                                // The returned flag is true when the method is under maintenance.
                                // The bar then keeps the toast listener set there instead of the
                                // selection listener.
                                useByOthers = buildThirdPaySelectInfoBar(bar, isMaintain, underValueContent, tagContent, switchText)
                                bar.tag = thirdPayViewModel.tag
                                taField.selectPayType = thirdPayViewModel.payType
                                taField.brandId = thirdPayViewModel.infoModel?.brandId

                                //要支付联名卡支持快捷展示
                                if (payType == 21) {
                                    // For payType 21 an image is shown after the name and the tag
                                    // text is hidden, which overrides what buildTitle set just
                                    // before.
                                    bar.setAfterNameImage(R.drawable.pay_icon_union_pay_logo)
                                    bar.setmTagTextVisibility(View.GONE)
                                } else if(payType == 14) {
                                    bar.setShowSamsungUnionQuick(true)
                                }
                            }
                        }
                    }

                }

                // Everything below is skipped for dropped entries, so they add no row, divider or
                // selection state.
                if (!disableType) {
                    // Type 12 keeps the text, padding, icon and label layout that
                    // PayTakeSpendDialogPayView gave it.
                    if (payType != 12) {
                        // The whole title gets the pay_17_444444 appearance. An empty title passes
                        // null, leaving the value text empty.
                        val ssb = if (!TextUtils.isEmpty(title)) {
                            SpannableString(title).apply {
                                setSpan(TextAppearanceSpan(activity, R.style.pay_17_444444), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } else {
                            null
                        }
                        bar.setmPayValueText(ssb)
                        bar.setHasChange(false)
                        // Uses the same horizontal padding on both sides with 8dp top and bottom.
                        // Deferred bars get the same padding again when they are appended.
                        bar.setPadding(THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8f), THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8f))
                        val barParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        bar.minimumHeight = ITEM_MIN_HEIGHT
                        barParams.setMargins(DeviceInfoUtil.getPixelFromDip(10f), 0, DeviceInfoUtil.getPixelFromDip(10f), 0)
                        bar.layoutParams = barParams
                        val width = DeviceInfoUtil.getPixelFromDip(18f) //icon width
                        val height = DeviceInfoUtil.getPixelFromDip(18f) // icon height
                        // Same icon rule as the view model branch. Both kinds are drawn at 18dp
                        // square.
                        if (iconColor == -1) {
                            // activity is non-null here because createPayTypeSelectDialog returned
                            // before building when it was null.
                            bar.setPngIcon(ContextCompat.getDrawable(activity!!, iconPngRes), width, height)
                        } else {
                            bar.setSvgIcon(icon, iconColor, width, height)
                        }
                        bar.setLabelWidth(THIRD_LABEL_WIDTH)
                        bar.setIconLayoutType(4097)
                    }

                    // A View holds a single OnClickListener, so attaching this one to a bar that
                    // already handles its own clicks would replace that handler.
                    if (!useByOthers) {
                        // Runs through the wrapper row, which calls performClick on this bar.
                        bar.setOnClickListener {
                            // Stored before dispatch so payTypeSelectListener can read the cancel
                            // callback from the clicked view.
                            it.setTag(R.id.pay_select_pay_callback, cancelCallback)
                            // it is the bar, so listeners see the bar.tag set above.
                            when (payType) {
                                1, 2 -> {
                                    // Both card types close this dialog right away, with no
                                    // fade-out. If a CardBinFragment is already shown, it is
                                    // refreshed with true for type 2 and false for type 1 instead
                                    // of notifying the listener.
                                    CtripFragmentExchangeController.removeFragment(fragmentManager, tag)
                                    if (fragmentManager?.findFragmentByTag("CardBinFragment") != null) {
                                        (fragmentManager.findFragmentByTag("CardBinFragment") as CardBinFragment).refreshCardBinFragment(payType == 2)
                                    } else {
                                        payTypeSelectListener.onClick(it)
                                    }
                                }
                                // Closes the dialog immediately and forwards the click, without
                                // touching CardBinFragment or the discount model.
                                99 -> {
                                    CtripFragmentExchangeController.removeFragment(fragmentManager, tag)
                                    payTypeSelectListener.onClick(it)
                                    return@setOnClickListener
                                }
                                else -> {
                                    // Any CardBinFragment is removed first, so choosing a non-card
                                    // method does not leave card entry on screen.
                                    if (fragmentManager?.findFragmentByTag("CardBinFragment") != null) {
                                        CtripFragmentExchangeController.removeFragment(fragmentManager, fragmentManager.findFragmentByTag("CardBinFragment"))
                                    }
                                    // Marks the discount model with click source 1 before the
                                    // listener runs, matching the saved-card path.
                                    if (cacheBean.discountCacheModel != null) {
                                        cacheBean.discountCacheModel.clickSource = 1
                                    }
                                    // The listener runs first. The fade-out that follows removes
                                    // the dialog fragment when it ends.
                                    payTypeSelectListener.onClick(it)
                                    layout.startAnimation(fadeOutAnimation)
                                }
                            }
                        }
                    }

                    // Deferred bars are skipped here and added after the loop.
                    if(!moveTopList.contains(bar)) {
                        addPayTypeItem(bar)
                    }

                    // No divider after the last index or after deferred bars. If the last entries
                    // are dropped, the divider after the last shown row stays.
                    if (index != cacheBean.supportPayList.size - 1 && !moveTopList.contains(bar)) {
                        addDivider()
                    }

                    // Compares cacheBean.selectPayInfo with this entry's taField. Disabled and
                    // deferred bars are treated alike here.
                    bar.setSelectPayType(cacheBean.selectPayInfo, taField)
                }
            }

            // Example: supportPayList [2, 12, 5] with type 12 deferred gives rows 2, divider, 5,
            // then divider, 12. createPayTypeSelectDialog then appends the trailing divider.
            moveTopList.forEach { bar ->
                addDivider()
                // Resets the bar's padding to the third-party padding with 8dp top and bottom,
                // whatever PayTakeSpendDialogPayView set.
                bar.setPadding(THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8f), THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8f))
                addPayTypeItem(bar)
            }
        }
    }

    /**
     * Adds one row per saved card in bankListOfUsed. Usable and balance-disabled cards go in right
     * away in list order. Cards over the single-payment limit follow them, and cards under
     * maintenance come last, each group keeping list order.
     */
    private fun addCards(layout: LinearLayout) {
        // With no saved cards, nothing is added and the list starts with third-party methods.
        if (cacheBean.bankListOfUsed.size > 0) {
            val bottomList = arrayListOf<PaySelectInfoBar>() // 维护中的卡
            val centerList = arrayListOf<PaySelectInfoBar>() // 超出单笔限额的卡
            // Each card falls into exactly one case, tested in order: maintenance, over the limit,
            // insufficient balance, or normal.
            cacheBean.bankListOfUsed.forEach { model ->
                var amountLimit = false
                var cardSwitch = false
                var outLimitAmount = false
                val bar = PaySelectInfoBar(activity).apply {
                    setFromPopups(true)
                }
                // A maxPayLimitAmount of 0 means no limit. Example: limit 5000 and stillNeedToPay
                // 6000 makes this true, while limit 0 and any amount makes it false.
                outLimitAmount = (model.maxPayLimitAmount.priceValue != 0L) && (cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue > model.maxPayLimitAmount.priceValue)
                // Applies only to flash-travel cards, and only when the model reports the balance
                // short of stillNeedToPay.
                amountLimit = model.isFlashTravelCard && model.isBalanceNotEnough(cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)
                // Maintenance takes priority even when the card is also over the limit. The row
                // then shows the maintaining label and only toasts.
                if (model.isCardSwitch) {
                    cardSwitch = true
                    bar.setBankCardAmountLimit(getString(R.string.pay_bank_is_maintaining))
                    bar.setOnClickListener {
                        if (TextUtils.isEmpty(model.cardSwitchTxt)) {
                            CommonUtil.showToast(getString(R.string.pay_bank_is_maintaining))
                        } else {
                            CommonUtil.showToast(model.cardSwitchTxt)
                        }
                    }
                } else if (outLimitAmount) {
                    outLimitAmount = true
                    // If the text list has an entry for this key, its {0} placeholder becomes the
                    // currency string followed by the display limit. Otherwise the default limit
                    // message is used.
                    val message = if (StringUtil.emptyOrNull(cacheBean.getStringFromTextList("31000101-16"))) {
                        getString(R.string.pay_card_limit_default_info)
                    } else {
                        cacheBean.getStringFromTextList("31000101-16").replace("{0}", getString(R.string.pay_rmb) + model.maxPayLimitAmount.priceValueForDisplay)
                    }
                    bar.setBankCardAmountLimit(getString(R.string.pay_meet_card_amount_limit))
                    // The message is computed once when the row is built, and this listener
                    // captures it.
                    bar.setOnClickListener {
                        layout.startAnimation(fadeOutAnimation)
                        AlertUtils.showErrorInfo(activity, message, getString(R.string.pay_change_pay_type),
                            "SELECT_PAY_CARD_AMOUNT_LIMIT", object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    // Choosing to change the payment type from the error dialog
                                    // reopens this selection dialog under the "paytype_select"
                                    // tag.
                                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", fragmentManager, fragment, activity)
                                }
                            })
                        payLogTrace("o_pay_card_limit_amount", "" + cacheBean.orderInfoModel.orderID, cacheBean.requestID,
                            "" + cacheBean.busType, "", "")
                    }
                } else {
                    // The bar is disabled before addCard wraps it, so addPayTypeItem copies the
                    // disabled state onto the wrapper row.
                    if (amountLimit) {
                        bar.setBankCardAmountLimit(getString(R.string.pay_foundation_balance_not_enough))
                        // Disabled rows still get a divider and stay in list order. They do not
                        // react to taps.
                        bar.isEnabled = false
                    } else {
                        // Does nothing without a fragment manager.
                        bar.setOnClickListener { view: View? ->
                            if (fragmentManager != null) {
                                // The fade-out starts before the card is reported, and its end
                                // removes the dialog fragment.
                                layout.startAnimation(fadeOutAnimation)
                                if (fragmentManager.findFragmentByTag("CardBinFragment") != null) {
                                    CtripFragmentExchangeController.removeFragment(fragmentManager,
                                        fragmentManager.findFragmentByTag("CardBinFragment"))
                                }
                                payLogCode("c_pay_change_usedcard", "" + cacheBean.orderInfoModel.orderID,
                                    cacheBean.requestID, "" + cacheBean.busType)
                                if (cacheBean.discountCacheModel != null) {
                                    cacheBean.discountCacheModel.clickSource = 1
                                }
                                // Reports the saved card's model with the remaining arguments
                                // fixed as false, null and false.
                                onBankSelectListener.onBankSelected(model, false, null, false)
                            }
                        }
                    }
                }

                // Runs for every card after the branches above, so the label, selection state and
                // layout params come from the model in every case.
                buildPaySelectInfoBar(bar, model)
                // Only normal and balance-disabled cards are added inside the loop. The other two
                // groups wait for the calls below.
                when {
                    cardSwitch -> bottomList.add(bar) // 银行卡维护的
                    outLimitAmount -> {
                        //支付金额超出限额的，置后
                        centerList.add(bar)
                    }
                    else -> addCard(bar)
                }
            }
            // centerList goes in before bottomList, so maintenance cards end up last among the
            // cards.
            addCardsToList(centerList)
            addCardsToList(bottomList)
        }
    }

    // 添加单张银行卡及分隔线
    private fun addCard(card: PaySelectInfoBar) {
        // Card rows use ITEM_VER_PADDING top and bottom and no side padding. Their side spacing
        // comes from the margins set in buildPaySelectInfoBar.
        card.setPadding(0, ITEM_VER_PADDING, 0, ITEM_VER_PADDING)
        card.setIconLayoutType(4098)
        addPayTypeItem(card)
        addDivider()
    }

    /**
     * Fills a card bar from its model using a PayInfoModel of type 2 carrying the card and its
     * brandId. The bar is refreshed before setSelectPayType runs, and it gets fixed margins, label
     * width and minimum height.
     */
    private fun buildPaySelectInfoBar(paySelectInfoBar: PaySelectInfoBar, cardViewItemModel: CreditCardViewItemModel) {
        // The same model is used to draw the bar and to compare against the current selection, so
        // both agree on which card this is.
        val taField = PayInfoModel(2, cardViewItemModel, cardViewItemModel.brandId)
        paySelectInfoBar.refreshView(taField, cacheBean)

        paySelectInfoBar.setHasChange(false)

        paySelectInfoBar.setSelectPayType(cacheBean.selectPayInfo, taField)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(PADDING_LEFT, 0, PADDING_LEFT, 0)
        paySelectInfoBar.setLabelWidth(LABEL_WIDTH)
        paySelectInfoBar.layoutParams = params
        paySelectInfoBar.minimumHeight = ITEM_MIN_HEIGHT
    }

    /**
     * Keeps the given order, and each card gets its own trailing divider.
     */
    private fun addCardsToList(cards: List<PaySelectInfoBar>) {
        cards.forEach {
            addCard(it)
        }
    }

    /**
     * Adds a 1px full-width line with a 15dp left margin. Nothing is added before initViews sets
     * payTypeLayout.
     */
    private fun addDivider() {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
        params.leftMargin = DeviceUtil.getPixelFromDip(15f)
        val view = View(activity).apply {
            layoutParams = params
            setBackgroundColor(-0x111112)
        }
        // Uses a safe call, so nothing is added while payTypeLayout is null.
        payTypeLayout?.addView(view)
    }

    /**
     * Creates both fades, passing 400 or 0 according to each flag. Fade-out ends by removing the
     * fragment under tag. Fade-in starts on the first global layout.
     */
    private fun initAnimation(rootView: View, needAnimIn: Boolean, needAnimOut: Boolean) {
        // Both animations are kept in fields so the close icon, backdrop and rows share the same
        // instances.
        fadeInAnimation = getAnimation(activity, R.anim.common_travel_fade_in, true, if (needAnimIn) 400 else 0)
        fadeOutAnimation = getAnimation(activity, R.anim.common_travel_fade_out, true, if (needAnimOut) 400 else 0)
        fadeOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
            // Makes the backdrop non-clickable as soon as fade-out starts, so further taps do not
            // restart the fade or repeat the cancel callback.
            override fun onAnimationStart(animation: Animation) {
                (rootView.parent as? FrameLayout)?.isClickable = false
            }

            // The only place the fragment is removed on cancel or a fading selection. Entries that
            // close the dialog directly call removeFragment themselves.
            override fun onAnimationEnd(animation: Animation) {
                CtripFragmentExchangeController.removeFragment(fragmentManager, tag)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // Waits for the first layout, when the root has a parent, before starting fade-in and
        // wiring the backdrop.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so later layouts, such as the scroll cap or divider removal, do
                // not replay fade-in or reset the backdrop listener.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                rootView.startAnimation(fadeInAnimation)

                (rootView.parent as? FrameLayout)?.let {
                    // Applies only when the parent is a FrameLayout. Tapping it cancels just like
                    // the close icon.
                    it.setOnClickListener {
                        rootView.startAnimation(fadeOutAnimation)
                        cancelCallback?.onResult(null)
                    }
                }
            }
        })
    }

    /**
     * Inflates the dialog layout with no parent and gives it FrameLayout params, centered with
     * MARGIN on both sides. It also registers a listener that trims the list's last child.
     */
    private fun initRootView(): LinearLayout {
        return (LayoutInflater.from(activity).inflate(R.layout.pay_type_select_dialog, null) as LinearLayout).apply {
            // These params only apply when the caller adds the view to a FrameLayout, which is
            // also the parent type the backdrop wiring expects.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            params.rightMargin = MARGIN
            params.leftMargin = MARGIN
            layoutParams = params

            // Stays registered until the root measures taller than its minimum height, and then
            // runs its body once.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (measuredHeight > minimumHeight) {
                        payTypeLayout?.let {
                            // At that point the last child is normally the divider appended at the
                            // end of createPayTypeSelectDialog, so the list ends without a line.
                            // The call reads childCount - 1, which needs at least one child.
                            it.removeViewAt(it.childCount - 1)
                        }
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    /**
     * Returns true, with the not-mixture switch style applied, when PayUtil reports the wallet in
     * use. The caller then attaches no selection listener. Otherwise the bar is left as is.
     */
    private fun buildOtherSelectInfoBar(paySelectInfoBar: PaySelectInfoBar): Boolean {
        if (PayUtil.isUsedWallet(cacheBean)) {
            paySelectInfoBar.setSwitchModelStyle(activity, getString(R.string.pay_not_mixture))
            return true
        }
        return false
    }

    /**
     * Shared by the two bank card types. An empty or null underValueContent hides the under-value
     * line rather than showing an empty one.
     */
    private fun buildBankPaySelectInfoBar(paySelectInfoBar: PaySelectInfoBar, underValueContent: String, tagContent: String) {
        buildTitle(paySelectInfoBar, tagContent)
        if (!StringUtil.emptyOrNull(underValueContent)) {
            val ssb = SpannableString(underValueContent)
            paySelectInfoBar.setmUnderValueTextVisibility(View.VISIBLE)
            ssb.setSpan(TextAppearanceSpan(activity, R.style.pay_text_14_ff8a5f), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            paySelectInfoBar.setmUnderValueText(ssb)
        } else {
            paySelectInfoBar.setmUnderValueTextVisibility(View.GONE)
        }
    }

    /**
     * Shows the tag only when tagContent has text. Otherwise the tag view is hidden, so a reused
     * style never shows stale text.
     */
    private fun buildTitle(paySelectInfoBar: PaySelectInfoBar, tagContent: String) {
        if (!StringUtil.emptyOrNull(tagContent)) {
            // The span is applied to the shortened text, and its length sets the span range.
            val tagText = PayUtil.subStringTag(tagContent)
            val tagSb = SpannableString(tagText)
            tagSb.setSpan(TextAppearanceSpan(activity, R.style.pay_text_10_ffffff),
                0, tagText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            paySelectInfoBar.setmTagTextVisibility(View.VISIBLE)
            paySelectInfoBar.setThirdTagText(tagSb)//截取后的文字写到标签里
        } else {
            paySelectInfoBar.setmTagTextVisibility(View.GONE)
        }
    }

    /**
     * Sets the tag text and then, for a method under maintenance, the switch style and a toast
     * listener. Otherwise it sets the under-value text. The return value tells addThirdPay whether
     * the bar already has its own click handling.
     */
    private fun buildThirdPaySelectInfoBar(paySelectInfoBar: PaySelectInfoBar, isSwitch: Boolean, underValueContent: String, tagContent: String, switchText: String): Boolean {
        buildTitle(paySelectInfoBar, tagContent)
        var useByOthers = false
        // Under maintenance the under-value text is not set at all.
        if (isSwitch) { //支付渠道维护中
            useByOthers = true
            paySelectInfoBar.setSwitchModelStyle(activity, switchText)
            // Shows switchText, or the generic third-party error text when switchText is empty.
            paySelectInfoBar.setOnClickListener { if (TextUtils.isEmpty(switchText)) {
                CommonUtil.showToast(getString(R.string.pay_system_error_with_third)) }
            else {
                CommonUtil.showToast(switchText)
            }
            }
        } else {
            if (!StringUtil.emptyOrNull(underValueContent)) {
                val ssb = SpannableString(underValueContent)
                paySelectInfoBar.setmUnderValueTextVisibility(View.VISIBLE)
                ssb.setSpan(TextAppearanceSpan(activity, R.style.pay_text_14_ff8a5f), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                paySelectInfoBar.setmUnderValueText(ssb)
            } else {
                paySelectInfoBar.setmUnderValueTextVisibility(View.GONE)
            }
        }
        // True only in the maintenance branch.
        return useByOthers
    }

    /**
     * Wraps a bar in a RelativeLayout that carries the row selector background and 10dp side
     * padding, and adds it to payTypeLayout.
     */
    private fun addPayTypeItem(view: View) {
        val itemView = RelativeLayout(activity).apply {
            addView(view)
            // The wrapper takes the touch so the selector background shows the press. The bar
            // itself is made non-clickable.
            isClickable = true
            isFocusable = true
            // setClickable(false) does not remove the bar's OnClickListener, so performClick below
            // still runs it.
            view.isClickable = false
            setBackgroundResource(R.drawable.pay_type_item_selector)
            setPadding(DeviceInfoUtil.getPixelFromDip(10f), 0, DeviceInfoUtil.getPixelFromDip(10f), 0)
            // Forwards the tap so the listener receives the bar, with its tag, as the clicked
            // view.
            setOnClickListener(View.OnClickListener {
                view.performClick()
            })
            // Copied once here. A bar disabled after it is wrapped leaves the row enabled.
            isEnabled = view.isEnabled
        }
        payTypeLayout?.addView(itemView)
    }

    /**
     * These values are computed once, when the companion is first loaded.
     * FoundationContextHolder.context must already be set then.
     */
    companion object {
        private val PADDING_LEFT = DeviceInfoUtil.getPixelFromDip(10f) //获取10dp所占像素
        private val ITEM_VER_PADDING = DeviceInfoUtil.getPixelFromDip(8f) //获取8dp所占像素
        /**
         * The third-party padding, minimum height and label width come from dimension resources,
         * while the card sizes come from fixed dip values.
         */
        private val THIRD_PADDING_LEFT = FoundationContextHolder.context.resources.getDimensionPixelSize(R.dimen.pay_type_select_item_third_padding_horizontal)
        private val ITEM_MIN_HEIGHT = FoundationContextHolder.context.resources.getDimensionPixelSize(R.dimen.pay_type_select_item_min_height)
        private val LABEL_WIDTH = DeviceInfoUtil.getPixelFromDip(38f)
        private val THIRD_LABEL_WIDTH = FoundationContextHolder.context.resources.getDimensionPixelSize(R.dimen.pay_type_select_item_third_label_width)
        private val MARGIN = DeviceInfoUtil.getPixelFromDip(10f)
        private val SCROLL_MAX_HEIHGT = DeviceInfoUtil.getPixelFromDip(440f)
    }

}
