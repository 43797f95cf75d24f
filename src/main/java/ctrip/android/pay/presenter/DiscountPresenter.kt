/*
 * Turns the payment page's discount and recommendation entries into actions. It logs which
 * promotions and recommendations were first shown, and routes each click either straight to the
 * IPayTypeCallback or into a half-screen page: a card chooser, a point-card page, the full
 * discount list or a rule page. A click on a list item goes to onDiscountItemClick.
 * Recommendations then go to clickRecommend. Brand discounts go to
 * DiscountUtils.getSupportDiscountPayTypeList and then to the callback or to cardHandler and
 * go2BankCardPage. The presenter keeps three pieces of state across calls: the first-show flag, a
 * lazily built rule presenter, and the last clicked item view, which is checked when a chooser
 * opens and unchecked when it closes. The list pages build their data on a background thread and
 * show the fragment on the UI thread.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.PayTakeSendUtil
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payGetBasicData
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.commonview.TopDiscountView
import ctrip.android.pay.view.fragment.PayCardDiscountHalfFragment
import ctrip.android.pay.view.fragment.PayPointCardHalfFragment
import ctrip.android.pay.view.fragment.PayTypeDiscountHalfFragment
import ctrip.android.pay.view.iview.IDiscountDisplayedView
import ctrip.android.pay.view.iview.IGoDescriptionView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.listener.OnDiscountItemClickListener
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.getHalfFragmentContentHeight
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.android.pay.view.viewholder.PayBaseDiscountViewHolder
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel
import ctrip.android.pay.view.viewmodel.RecommendViewModel
import ctrip.base.component.CtripServiceFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Both constructor values are nullable. With no discountCacheModel, getAllDiscountList returns
 * null. With no iPayTypeCallback, every path that ends in a callback call does nothing.
 */
class DiscountPresenter(val discountCacheModel: DiscountCacheModel?, val iPayTypeCallback: IPayTypeCallback?) {
    /**
     * Makes logCodeByFristShow do its work only on its first call for this presenter instance.
     */
    private var isFirst = true

    /**
     * Created on the first go2RulePage call from that call's cacheBean, then reused for every
     * later rule page.
     */
    private var mRulePresenter: PayDescriptionRulePresenter? = null

    /**
     * The item view last clicked through onDiscountItemClick. It is null when the clicked view is
     * not a PayTypeDiscountItemView.
     */
    private var mCheckedItemView: PayTypeDiscountItemView? = null


    /**
     * Returns early without touching isFirst when viewHolder or cacheBean is null, so a later call
     * with both present still counts as the first show.
     */
    fun logCodeByFristShow(fragment: CtripServiceFragment?, viewHolder: PayBaseDiscountViewHolder?, cacheBean: PaymentCacheBean?) {
        if (viewHolder == null || cacheBean == null) {
            return
        }
        try {
            if (isFirst) {
                // Cleared before the logging work, so an exception below still stops any retry.
                isFirst = false
                if (viewHolder.getView() is IDiscountDisplayedView) {
                    val showDiscountList = (viewHolder.getView() as IDiscountDisplayedView).showDiscountList
                    var promotionidStr = "" //促销活动-逗号连接
                    var brandidStr = "" //推荐支付方式-逗号连接
                    for (item in showDiscountList) {
                        when (item) {
                            is DiscountSupportBrand -> {
                                // Dedupes promotion ids by wrapping both sides in commas. With
                                // promotionidStr "12,34," the test checks ",12,34," for ",34,",
                                // finds it, and skips the append. This prevents a partial match
                                // such as "3" inside "34".
                                if (!("," + promotionidStr).contains("," + item.pDiscountInformationModel!!.promotionId + ",")) {
                                    promotionidStr += item.pDiscountInformationModel!!.promotionId + ","
                                }
                            }
                            is RecommendViewModel -> {
                                // Brand ids are not deduped, so a brand shown twice is logged
                                // twice.
                                brandidStr += item.brandId + ","
                            }
                        }
                    }
                    //活动Log
                    if (promotionidStr.isNotBlank()) {
                        // Logged only when at least one promotion id was collected. The trailing
                        // comma is stripped, so "12,34," is sent as "12,34".
                        val map = payGetBasicData(cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                        map["promotionid"] = promotionidStr.removeSuffix(",")
                        CtripActionLogUtil.logCode("pay_main_showpromotion", map)
                    }
                    //推荐方式Log
                    if (brandidStr.isNotBlank()) {
                        val map = payGetBasicData(cacheBean.orderInfoModel.orderID.toString(), cacheBean.requestID, cacheBean.busType.toString())
                        map["brandid"] = brandidStr.removeSuffix(",")
                        CtripActionLogUtil.logCode("pay_main_showrecommend", map)
                    }
                }
                // A coupon chosen outside the pay-type flow opens the business-selected discount
                // list only when that list holds more than one entry. The flag is reset first so
                // the list opens once.
                if (cacheBean.isCouponSelected && !cacheBean.isCouponSelectedForPayType) {
                    //是否多于一个
                    if ((cacheBean.discountCacheModel?.buSelectedDiscountShowList?.size ?: 0) > 1) {
                        //代表跳转到了优惠券选择列表
                        cacheBean.isCouponSelected = false
                        go2BUSelectedDiscountListPage(fragment, cacheBean)
                    }
                }
            }
        } catch (e: Exception) {
            // Every failure in the first-show logic is swallowed and written to the payment log,
            // so a bad model never breaks rendering.
            e.printStackTrace()
            payFileWritePaymentLog("logCodeByFristShow method is error:" + e.message)
        }
    }

    /**
     * 获取全部的优惠
     */
    fun getAllDiscountList(stillNeedPayAmount: Long, isNewUser: Boolean = false, cacheBean: PaymentCacheBean): List<PayDiscountItemModelAdapter>? {
        // Sorting and level ordering are done entirely by DiscountUtils.getSortListByLevel. This
        // method only supplies the cached show and recommend lists.
        val discountCacheModel = this.discountCacheModel ?: return null
        return DiscountUtils.getSortListByLevel(discountCacheModel.showDiscountList, discountCacheModel.showRecommendList, isNewUser, stillNeedPayAmount, cacheBean)
    }

    fun clickRecommend(fragmentManager: FragmentManager?, cacheBean: PaymentCacheBean, itemModel: RecommendViewModel, isTopDiscount: Boolean) {
        // Records on the shared cache model where this click came from, before any branch runs.
        discountCacheModel?.clickSource = 3

        // Categories 1 and 2 both start from the user's saved cards. Category 1 keeps cards whose
        // isDiscountCreditCard is true, and category 2 keeps the rest.
        if (itemModel.recommendCategory == 1
            || itemModel.recommendCategory == 2) {
            var isUsedCardList = false

            //根据推荐里的 recommendCategory 来区分充credit,Deposit
            cacheBean.bankListOfUsed?.run {
                var discountCardList: ArrayList<CreditCardViewItemModel>
                // With a brand id, cards must also match it, and isUsedCardList is set so the
                // card-bin page later receives the recommendation's bankCode.
                if (!TextUtils.isEmpty(itemModel.brandId)) {
                    isUsedCardList = true
                    // A new ArrayList is built so the blank entry that cardHandler appends does
                    // not land in cacheBean.bankListOfUsed.
                    discountCardList = ArrayList(this.filter {
                        (if (itemModel.recommendCategory == 1) it.isDiscountCreditCard else !it.isDiscountCreditCard)
                            && it.brandId == itemModel.brandId
                    })
                } else {
                    discountCardList = ArrayList(this.filter {
                        if (itemModel.recommendCategory == 1) it.isDiscountCreditCard else !it.isDiscountCreditCard
                    })

                }

                if (!CommonUtil.isListEmpty(discountCardList)) {

                    // A single matching card is paid directly inside cardHandler. With more than
                    // one, the chooser opens. The listener pays with the picked card and no
                    // discount model, or opens card-bin entry when no card comes back.
                    cardHandler(fragmentManager, cacheBean, discountCardList, object : PayCardDiscountHalfFragment.OnItemClickListener {
                        override fun onItemClick(fragment: PayCardDiscountHalfFragment, pos: Int, cardItem: CreditCardViewItemModel?) {
                            if (cardItem != null) {
                                iPayTypeCallback?.run {
                                    this.clickDiscountPayType(3, cardItem, null, false)
                                }
                            } else {
                                go2CardBinWithRecommend(isUsedCardList, itemModel)
                            }
                        }
                    }, itemModel, null, isTopDiscount)
                    // This return is inside an inline run block, so it leaves clickRecommend
                    // itself and skips the card-bin fallback below.
                    return
                }
            }

            // Reached when there are no saved cards or none match the filter. The brand id alone
            // decides whether bankCode is passed on.
            if (!TextUtils.isEmpty(itemModel.brandId)) {
                isUsedCardList = true
            }
            go2CardBinWithRecommend(isUsedCardList, itemModel)

        } else if (itemModel.recommendCategory == -199) {
            // A recommendCategory of -199 opens the point-card page instead of any card flow.
            go2PointCardPage(isTopDiscount, cacheBean, fragmentManager)
        } else {
            iPayTypeCallback?.run {
                this.clickRecommendThird(itemModel, isTopDiscount)
            }
        }
    }

    /**
     * Sends the recommendation's bankCode only when isUsedCardList is true; otherwise it sends an
     * empty code. The last argument is true only for category 2.
     */
    private fun go2CardBinWithRecommend(isUsedCardList: Boolean, itemModel: RecommendViewModel) {
        if (isUsedCardList) {
            iPayTypeCallback?.run {
                this.go2CardBinWithDiscount(null, itemModel.itemName, itemModel.bankCode, itemModel.recommendCategory == 2)
            }
        } else {
            iPayTypeCallback?.run {
                this.go2CardBinWithDiscount(null, itemModel.itemName, "", itemModel.recommendCategory == 2)
            }
        }
    }

    private fun go2CardBinWithDiscount(itemModel: DiscountSupportBrand){
        // bankCode is passed for catalog code 1, or for catalog code 2 when a brand id is present.
        // Every other case sends an empty code. pDiscountInformationModel must be non-null here.
        if (itemModel.brandCatalogCode == 1 || (itemModel.brandCatalogCode == 2 && itemModel.isHasBrandId)) {
            iPayTypeCallback?.run {
                this.go2CardBinWithDiscount(itemModel.pDiscountInformationModel!!, itemModel.bankName,itemModel.bankCode,itemModel.isDeposit())
            }
        } else {
            iPayTypeCallback?.run {
                this.go2CardBinWithDiscount(itemModel.pDiscountInformationModel!!, itemModel.bankName,"",itemModel.isDeposit())
            }
        }
    }

    private fun go2PointCardPage(isTopDiscount: Boolean, cacheBean: PaymentCacheBean, manager: FragmentManager?) {
        //如果是TopDiscount则支付section处于Selected状态，反之则处于Normal状态
        val isNormal = !isTopDiscount
        val pointRules = discountCacheModel?.pointZoneModel?.pointRulesList
        // The card list is built by DiscountUtils from the zone's point rules and the cache bean.
        // The title falls back to an empty string when the zone is missing.
        val cards = DiscountUtils.makeCardsSupportPoint(pointRules, cacheBean)

        val title = discountCacheModel?.pointZoneModel?.zoneName ?: ""

        val fragment = PayPointCardHalfFragment.newInstance(title, isNormal, cards)

        fragment.setOnCloseListener(object : PayPointCardHalfFragment.OnCloseListener {
            // Closing the page unchecks the clicked item view. Returning true reports the close as
            // handled.
            override fun onClose(): Boolean {
                setClickedItemViewChecked(false)
                return true
            }
        })

        fragment.setOnItemClickListener(object : PayPointCardHalfFragment.OnItemClickListener {
            override fun onItemClick(fragment: PayPointCardHalfFragment, item: PayPointCardItemModel?) {
                // An entry backed by a saved card pays with it directly. Otherwise the card-bin
                // page opens with the rule's bank name. The deposit flag there is true only when
                // bankCardType is "DEBITCARD".
                if (item?.cardData != null) {
                    iPayTypeCallback?.run {
                        this.clickDiscountPayType(3, item.cardData, null, false)
                    }
                } else {
                    iPayTypeCallback?.run {
                        this.go2CardBinWithDiscount(null,
                            item?.pointRule?.bankName,
                            "",
                            item?.pointRule?.bankCardType == "DEBITCARD")
                    }
                }
            }
        })

        fragment.setBankUrlPrefix(discountCacheModel?.bankUrl)

        // With no FragmentManager, nothing is shown and the item view stays unchecked.
        manager?.run {
            setClickedItemViewChecked(true)
            go2HalfFragment(manager, fragment)
        }
    }

    /**
     * Returns a new listener each time. isSkipCallback blocks the direct-pay and card-bin
     * shortcuts, isLogEnabled controls the click log, and isTopDiscount is passed through to the
     * callback.
     */
    fun onDiscountItemClick(cacheBean: PaymentCacheBean?, isTopDiscount: Boolean = false, isSkipCallback: Boolean = false, isLogEnabled: Boolean = true): OnDiscountItemClickListener {
        return object : OnDiscountItemClickListener {
            override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                if (isLogEnabled && itemModel != null) {
                    // Any item that is neither a brand discount nor a recommendation is still
                    // logged, with an empty code and no extension.
                    var logCode = ""
                    var extension: HashMap<String, String>? = null
                    when (itemModel) {
                        is DiscountSupportBrand -> {
                            logCode = "c_pay_campaign_" + itemModel.brandId
                            extension = HashMap()
                            extension.put("promotionid", itemModel.pDiscountInformationModel?.promotionId.orEmpty())
                        }
                        is RecommendViewModel -> {
                            logCode = "c_pay_recommend_" + itemModel.brandId
                        }
                    }

                    payLogCode(logCode,
                            cacheBean?.orderInfoModel?.orderID.toString(),
                            cacheBean?.requestID,
                            cacheBean?.busType.toString(),
                            extension)
                }

                // Recorded before the cacheBean check, so the checked-view target updates even
                // when the click is dropped below.
                mCheckedItemView = view as? PayTypeDiscountItemView
                itemModel?.run {
                    // A null cacheBean ends the click after logging, leaving the item unhandled.
                    cacheBean ?: return
                    var model: DiscountSupportBrand? = null
                    when (itemModel) {
                        is DiscountSupportBrand -> model = itemModel
                        is RecommendViewModel -> {
                            // Recommendations are handled by clickRecommend with the clicked
                            // fragment's manager, and this method returns.
                            clickRecommend(fragment?.fragmentManager, cacheBean, itemModel, isTopDiscount)
                            return
                        }
                    }

                    model ?: return
                    // Only the first entry of the supported pay-type collection is used. Its key
                    // picks the branch below, and its value carries the payment data.
                    val paymentList = DiscountUtils.getSupportDiscountPayTypeList(model, cacheBean)
                    if (paymentList == null || paymentList.size() == 0) {
                        // With no supported pay type, only card discounts act, by opening card-bin
                        // entry unless isSkipCallback is set. Non-card discounts are ignored.
                        if (model!!.isCard()) {
                            if (isSkipCallback) return
                            go2CardBinWithDiscount(model!!)
                            return
                        }
                        return
                    }
                    when (paymentList!!.keyAt(0)) {
                        128,
                        4 -> {
                            if (isSkipCallback) return
                            // For keys 128 and 4, the chosen discount is stored on the cache model
                            // before the callback, so the callback sees it already applied.
                            discountCacheModel?.updateDiscount(model!!.pDiscountInformationModel)
                            val iPayTypeCallback = iPayTypeCallback ?: return
                            val type = paymentList!!.keyAt(0)
                            val data = paymentList!!.valueAt(0)
                            iPayTypeCallback.clickDiscountPayType(type, data, model!!.pDiscountInformationModel!!, isTopDiscount)
                        }
                        3 -> {
                            //监听点击事件
                            val clickListener: PayCardDiscountHalfFragment.OnItemClickListener = object : PayCardDiscountHalfFragment.OnItemClickListener {
                                override fun onItemClick(fragment: PayCardDiscountHalfFragment, pos: Int, cardItem: CreditCardViewItemModel?) {
                                    // 有银行卡
                                    if (cardItem != null) {
                                        // The discount is stored only when a real card was picked.
                                        // Without a card, the user is sent to card-bin entry for
                                        // this discount.
                                        discountCacheModel?.updateDiscount(model!!.pDiscountInformationModel)
                                        iPayTypeCallback?.run {
                                            this.clickDiscountPayType(3, cardItem, model!!.pDiscountInformationModel!!, false)
                                        }
                                    } else {
                                        go2CardBinWithDiscount(model!!)
                                    }
                                }
                            }

                            val paymentModels = paymentList!!.valueAt(0)
                            // The value is cast to a card list. A failed cast gives null, and
                            // cardHandler then does nothing.
                            val cards = paymentModels as? ArrayList<CreditCardViewItemModel>
                            cards?.apply {
                                // With exactly one card, isSkipCallback stops the flow and the
                                // discount is stored ahead of cardHandler's direct payment. With
                                // more cards, the chooser opens whatever isSkipCallback is.
                                if (size == 1) {
                                    if (isSkipCallback) return
                                    discountCacheModel?.updateDiscount(model!!.pDiscountInformationModel)
                                }
                            }
                            // fragment must be non-null on this path, because its FragmentManager
                            // is read directly.
                            cardHandler(fragment!!.fragmentManager, cacheBean, cards, clickListener, itemModel, model!!.pDiscountInformationModel, isTopDiscount)
                        }
                    }
                }
            }
        }
    }

    /**
     * 卡
     */
    fun cardHandler(fragmentManager: FragmentManager?, cacheBean: PaymentCacheBean, cardList: ArrayList<CreditCardViewItemModel>?, listener: PayCardDiscountHalfFragment.OnItemClickListener
                    , itemModel: IPayDiscountItemModel?, pDiscountInformationModel: PDiscountInformationModel?, isTopDiscount: Boolean) {
        // A null list does nothing. A single card skips the chooser and goes straight to the
        // callback as type 3 with the given discount model.
        cardList?.apply {
            //只有一个直接使用
            if (size == 1) {
                val model = get(0)
                iPayTypeCallback?.run {
                    this.clickDiscountPayType(3, model, pDiscountInformationModel, isTopDiscount)
                }
                return
            }

            // Appends a blank CreditCardViewItemModel after the real cards. This changes the list
            // passed in, so the caller's list grows by one.
            add(size, CreditCardViewItemModel())
            //规则
            var rule = ""
            // The chooser title comes from the discount's title for brand discounts and from
            // recommendText for recommendations. Any other type leaves it empty.
            when (itemModel) {
                is DiscountSupportBrand -> rule = itemModel.pDiscountInformationModel!!.discountTitle
                is RecommendViewModel -> rule = itemModel.recommendText
            }

            //实付金额
            for (model in this) {
                model.stillNeedToPay = cacheBean.giftCardViewPageModel.stillNeedToPay
                // A card is limited only when it has a non-zero limit below the remaining amount.
                // For example, a limit of 50000 against 80000 still to pay marks it limited, while
                // a limit of 0 never does. The blank entry gets the same treatment.
                model.isCardLimited = model.maxPayLimitAmount.priceValue != 0L && (cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue > model.maxPayLimitAmount.priceValue)
            }
            // hasBack is the inverse of isTopDiscount. The discount cache model must be present
            // here for its bankUrl.
            go2BankCardPage(fragmentManager, cacheBean, listener, itemModel, discountCacheModel!!.bankUrl, DiscountUtils.formatDiscountRule(rule), !isTopDiscount, this@apply)
        }
    }

    /**
     * 优惠描述/推荐描述
     */
    fun go2RulePage(fragment: CtripServiceFragment?,
                    cacheBean: PaymentCacheBean,
                    view: View?, itemModel: IPayDiscountItemModel?,
                    clickUselistener: OnDiscountItemClickListener?,
                    isHome: Boolean = true) {
        // Both the fragment and the item are required. Missing either opens nothing.
        fragment ?: return
        itemModel ?: return
        // Built once from the first cacheBean's agreement, order and token data. Later calls reuse
        // it even when a different cacheBean is passed.
        mRulePresenter ?: run {
            mRulePresenter = PayDescriptionRulePresenter(cacheBean.agreementContents,
                    cacheBean.busType, cacheBean.orderInfoModel.orderID, cacheBean.requestID,
                    cacheBean.orderInfoModel.payOrderCommModel.payToken)
        }
        mRulePresenter ?: return
        //点击“立即使用”
        val leftListener: View.OnClickListener? =
                if (clickUselistener == null) {
                    null
                } else {
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            clickUselistener.onClick(fragment, view, itemModel)
                        }
                    }
                }
        // The default notice list comes from the cache bean's text list, and the item's own
        // notices are passed alongside it.
        val siftNoticeListDefault = cacheBean.getStringFromTextList("31000101-Pay-Notice")
        val siftNoticeList = itemModel.payDiscountNotice
        when (itemModel) {
            is DiscountSupportBrand -> {
                // Brand discounts open the rule page keyed by promotion id, with an empty id when
                // the discount model is missing, sized to the activity's half-fragment content
                // height.
                mRulePresenter!!.go2DescriptionRuleFragment(fragment,
                        4,
                        itemModel.pDiscountInformationModel?.promotionId ?: "",
                        false,
                        fragment as? IGoDescriptionView,
                        isHome,
                        leftListener,
                        true,
                        true,
                        getHalfFragmentContentHeight(fragment.activity),
                        "活动规则",
                        siftNoticeListDefault,
                        siftNoticeList)
            }
            is RecommendViewModel -> {
                val descriptionContent = itemModel.remark
                // A recommendation with a null or blank remark opens no page.
                if (!descriptionContent.isNullOrBlank()) {
                    mRulePresenter!!.go2DescriptionFragment(
                            descriptionContent,
                            isHome,
                            leftListener,
                            true,
                            true,
                            getHalfFragmentContentHeight(fragment.activity),
                            "说明",
                            fragment,
                            siftNoticeListDefault,
                            siftNoticeList)
                }
            }
        }
    }

    /**
     * 更多优惠列表页
     */
    fun go2DiscountListPage(fragment: CtripServiceFragment, cacheBean: PaymentCacheBean, discountSize: Int, stillNeedPayAmount: Long, isNewUser: Boolean = false) {
        // The sorted list is built off the UI thread. A null result, meaning there is no discount
        // cache model, shows nothing. The fragment is then built and shown on the UI thread.
        ThreadUtils.runOnBackgroundThread(Runnable {
            val list = getAllDiscountList(stillNeedPayAmount, isNewUser, cacheBean)
            if (list == null) return@Runnable
            ThreadUtils.runOnUiThread(Runnable {

                //拼装标题
                val sourceTitle = getString(R.string.pay_discount_list_title)
                // discountSize fills the count in the title string, so the title shows the
                // caller's count rather than the list's size.
                val title = String.format(sourceTitle,discountSize)
                val discountFragment = PayTypeDiscountHalfFragment.newInstance(title, list)
                // Item clicks use the default listener: not top-level, with logging and no
                // skipping.
                discountFragment.setOnItemClickListener(onDiscountItemClick(cacheBean))
                discountFragment.setRuleClickListener(object : OnDiscountItemClickListener {
                    override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                        // The rule page's use button reuses the click flow with logging turned
                        // off, so the click is not logged twice. isHome is false here.
                        go2RulePage(fragment, cacheBean, view, itemModel, onDiscountItemClick(cacheBean,
                                isTopDiscount = false, isLogEnabled = false), false)
                        payLogCode("c_pay_campaign_detail",
                                cacheBean.orderInfoModel.orderID.toString(),
                                cacheBean.requestID,
                                cacheBean.busType.toString())
                    }
                })
                // A detached fragment has no manager, so a trace is logged instead of showing the
                // page.
                if (fragment.fragmentManager != null) {
                    go2HalfFragment(fragment.fragmentManager, discountFragment)
                    payLogPage("pay_show_others_campaign",
                            cacheBean.orderInfoModel.orderID.toString(),
                            cacheBean.requestID,
                            cacheBean.busType.toString())
                } else {
                    payLogTrace("o_pay_show_others_campaign_fragmentManager_null",
                            cacheBean.orderInfoModel.orderID.toString(),
                            cacheBean.requestID,
                            cacheBean.busType.toString())
                }
            })
        })
    }

    fun go2BUSelectedDiscountListPage(fragment: CtripServiceFragment?, cacheBean: PaymentCacheBean) {
        ThreadUtils.runOnBackgroundThread(Runnable {
            // Reads the list from the cache bean's own discount model, not the presenter's
            // constructor model. A null list shows nothing.
            val list = cacheBean.discountCacheModel.buSelectedDiscountShowList
            if (list == null) return@Runnable
            ThreadUtils.runOnUiThread(Runnable {

                //拼装标题
                val sourceTitle = getString(R.string.pay_discount_list_title)
                // Unlike go2DiscountListPage, the title count is the list's actual size.
                val title = String.format(sourceTitle,list.size)
                val discountFragment = PayTypeDiscountHalfFragment.newInstance(title, list)
                discountFragment.setOnItemClickListener(onDiscountItemClick(cacheBean))
                discountFragment.setRuleClickListener(object : OnDiscountItemClickListener {
                    override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                        go2RulePage(fragment, cacheBean, view, itemModel, onDiscountItemClick(cacheBean,
                                isTopDiscount = false, isLogEnabled = false), false)
                        payLogCode("c_pay_campaign_detail",
                                cacheBean.orderInfoModel.orderID.toString(),
                                cacheBean.requestID,
                                cacheBean.busType.toString())
                    }
                })
                // A null fragment falls into the trace branch, just like a missing manager.
                if (fragment?.fragmentManager != null) {
                    go2HalfFragment(fragment.fragmentManager, discountFragment)
                    payLogPage("pay_show_others_campaign",
                            cacheBean.orderInfoModel.orderID.toString(),
                            cacheBean.requestID,
                            cacheBean.busType.toString())
                } else {
                    payLogTrace("o_pay_show_others_campaign_fragmentManager_null",
                            cacheBean.orderInfoModel.orderID.toString(),
                            cacheBean.requestID,
                            cacheBean.busType.toString())
                }
            })
        })
    }

    /**
     * 获取当前选择的推荐项
     */
    fun getCurrentSelectRecommend(cacheBean: PaymentCacheBean): List<PayDiscountItemModelAdapter>? {
        // Returns null unless a pay selection exists and the presenter's recommend list is
        // non-empty. Otherwise it returns whatever DiscountUtils.getCurrentRecommend finds for the
        // current selection, including the point zone model.
        if (cacheBean.selectPayInfo != null
                && !CommonUtil.isListEmpty(discountCacheModel?.showRecommendList)) {
            val currentRecommend = DiscountUtils.getCurrentRecommend(cacheBean.selectPayInfo, discountCacheModel?.showRecommendList, cacheBean.discountCacheModel?.pointZoneModel)
            if (currentRecommend != null) {
                return currentRecommend
            }
        }
        return null
    }

    /**
     * 跳转到银行卡选择页
     */
    fun go2BankCardPage(fragmentManager: FragmentManager?, cacheBean: PaymentCacheBean, cardItemListener: PayCardDiscountHalfFragment.OnItemClickListener
                        , itemModel: IPayDiscountItemModel?, bankUrl: String, title: CharSequence?
                        , hasBack: Boolean, cards: ArrayList<CreditCardViewItemModel>?) {

        // An empty or null card list opens no page, so the item view is not checked and no page
        // log is written.
        if (!CommonUtil.isListEmpty(cards)) {
            val discountFragment = PayCardDiscountHalfFragment.newInstance(title, hasBack, cards)
            discountFragment.apply {
                this.bankUrl = bankUrl
                setOnItemClickListener(cardItemListener)
                // The rule link opens the rule page over this chooser with no use-button listener.
                // This is the only way to read the rules from the card chooser.
                this.setDiscountRuleClickListener(object : CtripDialogHandleEvent {
                    override fun callBack() {
                        payLogCode("c_pay_campaign_detail",
                                cacheBean.orderInfoModel.orderID.toString(),
                                cacheBean.requestID,
                                cacheBean.busType.toString())

                        go2RulePage(discountFragment, cacheBean, null, itemModel, null, false)
                    }
                })
                this.setOnCloseListener(object : PayCardDiscountHalfFragment.OnCloseListener {
                    // Closing unchecks the clicked item and logs the cancel. Returning true
                    // reports the close as handled.
                    override fun onClose(): Boolean {
                        setClickedItemViewChecked(false)
                        payLogCode("c_pay_show_campaign_cancel",
                                cacheBean.orderInfoModel.orderID.toString(),
                                cacheBean.requestID,
                                cacheBean.busType.toString())
                        return true
                    }
                })
            }
            // The item is checked before the page is shown, so it appears selected while the
            // chooser is open.
            setClickedItemViewChecked(true)
            go2HalfFragment(fragmentManager, discountFragment)
            //进入优惠卡列表
            payLogPage("pay_show_campaign",
                    cacheBean.orderInfoModel.orderID.toString(),
                    cacheBean.requestID,
                    cacheBean.busType.toString())
        }
    }

    /**
     * 设置已点击的item的checked状态
     */
    fun setClickedItemViewChecked(checked: Boolean) {
        // Does nothing when no item view has been recorded, such as after a click from a non-item
        // view.
        mCheckedItemView?.let { it.setChecked(checked) }
    }


    /**
     * 获取头部优惠View
     */
    fun getTopDiscountView(fragment: CtripServiceFragment?,
                           size: Int? = 0,
                           cacheBean: PaymentCacheBean,
                           showViewModelList: List<PayDiscountItemModelAdapter>?,
                           bottomView: View?,
                           listener: IDiscountRuleClickListener?, isOneUnUse: Boolean = false): TopDiscountView? {
        // Returns null when there is nothing to show or no host fragment.
        if (CommonUtil.isListEmpty(showViewModelList) || fragment == null) {
            return null
        }
        // The available take-spend amount depends on whether the take-spend account can be
        // activated and on its usable balance. It is passed to the view.
        val priceValue = DiscountUtils.getTakeSpendCanUsePrice(!cacheBean.takeSpendViewModel.canActivate, cacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.canUsedBalance.priceValue)

        //设置赊超文案和button显示
        showViewModelList!!.forEach {
            // Only entries whose brandId is exactly "LoanPay" get the overdraft tip and the
            // temporary-raise flag. The adapters are changed in place.
            if ("LoanPay" == it.brandId) {
                it.temporaryRaiseTip = cacheBean.takeSpendViewModel?.financeExtendPayWayInformationModel?.overDraftText
                it.isNeedTemporayRaise = PayTakeSendUtil.isTakeSpendCanTemporyRaise(cacheBean.takeSpendViewModel?.financeExtendPayWayInformationModel)
            }
        }

        // Item taps go through onTopDiscountItemClick, with isOneUnUse as the skip flag.
        val topDiscountView = TopDiscountView(fragment, showViewModelList, onTopDiscountItemClick(cacheBean, isOneUnUse), object : IDiscountRuleClickListener {
            override fun onClick(view: View?, itemModel: IPayDiscountItemModel?) {
                //规则Log
                payLogCode(
                        if (itemModel is DiscountSupportBrand) "c_pay_main_campaign_detail" else "c_pay_main_recommend_detail",
                        cacheBean.orderInfoModel.orderID.toString(),
                        cacheBean.requestID,
                        cacheBean.busType.toString())

                // The caller's rule listener runs after the log and before the rule page opens.
                listener?.onClick(view, itemModel)

                // The rule page opens with isHome true, and its use button replays the click as a
                // top discount without logging.
                go2RulePage(fragment, cacheBean, view, itemModel, onDiscountItemClick(cacheBean, isTopDiscount = true,
                        isLogEnabled = false), true)
            }
        }, priceValue)
        //设置底部view
        bottomView?.run { topDiscountView.addBottomView(this) }
        // Tapping the bottom view opens the full discount list. The new-user flag is true when
        // selectPayType is 0, and size becomes the title count.
        bottomView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                payLogCode("c_pay_campaign_others",
                        cacheBean.orderInfoModel.orderID.toString(),
                        cacheBean.requestID,
                        cacheBean.busType.toString())

                // size defaults to 0, and the remaining amount is read from the gift-card page
                // model.
                go2DiscountListPage(fragment, cacheBean, size!!, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue,
                        cacheBean.selectPayInfo.selectPayType == 0)

            }
        })

        return topDiscountView
    }

    /**
     * Wraps onDiscountItemClick with isTopDiscount set to true and logging left on. A new inner
     * listener is built on every tap.
     */
    fun onTopDiscountItemClick(cacheBean:PaymentCacheBean?, isSkipCallback: Boolean = false): OnDiscountItemClickListener {
        return object : OnDiscountItemClickListener {
            override fun onClick(fragment: CtripServiceFragment?, view: View?, itemModel: IPayDiscountItemModel?) {
                onDiscountItemClick(cacheBean, isTopDiscount = true,
                        isSkipCallback = isSkipCallback).onClick(fragment, view, itemModel)
            }
        }
    }
}
