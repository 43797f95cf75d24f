package ctrip.android.pay.view.utils

import android.util.SparseArray
import com.alibaba.fastjson.JSON
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.PointRuleModel
import ctrip.android.pay.foundation.server.model.PointZoneModel
import ctrip.android.pay.foundation.server.model.RecommendModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel
import ctrip.android.pay.view.viewmodel.RecommendViewModel
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.util.concurrent.Semaphore

/**
 * Rules of the cashier's discount lists: which discounts still apply to the amount to pay, how
 * many are shown, their order and texts.
 */
object DiscountUtils {

    /**
     * A discount title as the rows show it: the server writes line breaks as the two characters
     * "\n".
     */
    @JvmStatic
    fun formatDiscountRule(rule: String?): CharSequence {
        if (rule.isNullOrEmpty()) {
            return ""
        }
        return rule.replace("\\n", "\n")
    }

    @JvmStatic
    fun getFlashTravelLogo(): PayLogo {
        val logo = PayLogo()
        logo.svgResId = R.drawable.pay_qrcode_bank_card_icon_flash_travel
        return logo
    }

    /**
     * Drops the discount with this key from the cache (it was refused by the server).
     */
    @JvmStatic
    fun removeDiscount(discountCacheModel: DiscountCacheModel?, discountKey: String?) {
        if (discountCacheModel == null || discountKey.isNullOrEmpty()) {
            return
        }
        discountCacheModel.discountModelList?.removeAll { it.discountKey == discountKey }
        discountCacheModel.showDiscountList = discountCacheModel.showDiscountList?.filterNot {
            it is DiscountSupportBrand && it.pDiscountInformationModel?.discountKey == discountKey
        }
        if (discountCacheModel.currentDiscountModel?.discountKey == discountKey) {
            discountCacheModel.currentDiscountModel = null
        }
        if (discountCacheModel.buSelectedDiscountModel?.discountKey == discountKey) {
            discountCacheModel.buSelectedDiscountModel = null
        }
    }

    /**
     * Discounts and recommendations the cashier can show: new-user recommendations count when no
     * pay type is selected yet, the plain recommendations otherwise.
     */
    @JvmStatic
    fun getAllDiscountSize(isNewUser: Boolean, data: DiscountCacheModel?): Int {
        if (data == null) {
            return 0
        }
        val recommends = if (isNewUser) data.newUserRecommendations else data.showRecommendList
        return (data.showDiscountList?.size ?: 0) + (recommends?.size ?: 0)
    }

    /**
     * A discount applies when the server marks it usable (status bit 1) and the amount reaches
     * its threshold.
     */
    private fun isAvailable(discount: PDiscountInformationModel, amount: Long): Boolean {
        return (discount.discountStatus and 1) == 1 && amount >= discount.availableMinAmount
    }

    private fun isUnavailable(item: PayDiscountItemModelAdapter, stillNeedToPay: Long): Boolean {
        if (!item.enabled) {
            return true
        }
        val discount = (item as? DiscountSupportBrand)?.pDiscountInformationModel ?: return false
        return !isAvailable(discount, stillNeedToPay)
    }

    /**
     * True when no shown discount applies to the amount still to pay.
     */
    @JvmStatic
    fun isAllUnavailable(showDiscountList: List<PayDiscountItemModelAdapter>?, stillNeedToPay: Long): Boolean {
        if (showDiscountList.isNullOrEmpty()) {
            return false
        }
        return showDiscountList.all { isUnavailable(it, stillNeedToPay) }
    }

    /**
     * True when some, but not all, shown discounts no longer apply to the amount still to pay.
     */
    @JvmStatic
    fun isPartUnavailable(showDiscountList: List<PayDiscountItemModelAdapter>?, stillNeedToPay: Long): Boolean {
        if (showDiscountList.isNullOrEmpty()) {
            return false
        }
        val unavailable = showDiscountList.count { isUnavailable(it, stillNeedToPay) }
        return unavailable > 0 && unavailable < showDiscountList.size
    }

    @JvmStatic
    fun getTopShowListByNum(list: List<PayDiscountItemModelAdapter>?, num: Int): List<PayDiscountItemModelAdapter>? {
        if (list == null || num < 0 || list.size <= num) {
            return list
        }
        return list.subList(0, num)
    }

    @JvmStatic
    fun isHasMore(list: List<PayDiscountItemModelAdapter>?, num: Int): Boolean {
        return (list?.size ?: 0) > num
    }

    /**
     * Usable items first, keeping the given order otherwise.
     */
    @JvmStatic
    fun discountSort(list: MutableList<IPayDiscountItemModel?>?) {
        list?.sortBy { if (it != null && it.enabled) 0 else 1 }
    }

    @JvmStatic
    fun showToastInUiThread(messageResId: Int) {
        ThreadUtils.runOnUiThread(ShowToastRunnable(messageResId))
    }

    /**
     * Builds the cashier's discount cache from the pay list: the discounts (one row each, by
     * level), the recommendations, the specified recommendation (a recommendation in JSON) and
     * the points zone.
     */
    @JvmStatic
    fun initDiscountAndRecommendList(cacheBean: PaymentCacheBean, recommendList: ArrayList<RecommendModel>?,
                                     specifyRecommendInfo: String?, pointZoneModel: PointZoneModel?) {
        val model = DiscountCacheModel()
        model.orderAmount = cacheBean.orderInfoModel?.mainOrderAmount?.priceValue ?: 0L
        model.pointZoneModel = pointZoneModel
        model.recommendList = recommendList
        model.discountModelList = cacheBean.discountInfoList
        val discounts = (cacheBean.discountInfoList ?: arrayListOf<PDiscountInformationModel>()).mapNotNull { discount ->
            val brand = DiscountSupportBrand(discount.supportCatalogs, discount.bankName, discount, discount.discountStatus)
            brand.brandId = discount.supportBrands.split(',', '|').firstOrNull { it.isNotBlank() }?.trim() ?: ""
            brand.bankCode = discount.bankCode ?: ""
            brand.level = discount.discountLevel
            brand.enabled = isAvailable(discount, model.orderAmount)
            if (brand.isValidate()) brand else null
        }.sortedBy { it.level }
        model.showDiscountList = discounts
        model.cbuDiscountNum = discounts.size
        model.showDiscountNum = discounts.size
        val recommends = (recommendList ?: arrayListOf<RecommendModel>()).map { toRecommendViewModel(it) }
            .filter { !it.recommendText.isNullOrEmpty() }
            .sortedBy { it.level }
        model.showRecommendList = recommends
        model.showRecommendNum = recommends.size
        if (!specifyRecommendInfo.isNullOrBlank()) {
            val specify = try {
                JSON.parseObject(specifyRecommendInfo, RecommendModel::class.java)
            } catch (e: RuntimeException) {
                null
            }
            if (specify != null) {
                model.specifyRecommendText = specify.recommendText
                model.specifyRecommendBrand = specify.brandID
                model.specifyRecommendModel = toRecommendViewModel(specify)
            }
        }
        cacheBean.discountCacheModel = model
    }

    private fun toRecommendViewModel(recommend: RecommendModel): RecommendViewModel {
        val model = RecommendViewModel()
        model.recommendText = recommend.recommendText
        model.recommendStatus = recommend.recommendStatus
        model.recommendCategory = recommend.category
        model.cardInfoID = recommend.sCardInfoId
        model.itemName = recommend.itemname
        model.remark = recommend.remark
        model.bankCode = recommend.bankcode ?: ""
        model.brandId = recommend.brandID
        model.level = recommend.level
        return model
    }

    /**
     * The discount keys the selected pay way supports ("" when none is selected).
     */
    @JvmStatic
    fun getSupportDiscountKeys(cacheBean: PaymentCacheBean?): String {
        val payType = cacheBean?.selectPayInfo?.selectPayType ?: return ""
        return when {
            PaymentType.containPayType(payType, PaymentType.CREDIT) ->
                cacheBean.selectPayInfo.selectCardModel?.supportedDiscountKeys
            PaymentType.containPayType(payType, PaymentType.TAKE_SPEND) ->
                cacheBean.takeSpendViewModel?.financeExtendPayWayInformationModel?.supportedDiscountKeys
            payType != PaymentType.NULL ->
                cacheBean.selectThirdPayViewModel?.infoModel?.supportedDiscountKeys
            else -> null
        } ?: ""
    }

    /**
     * The discount rows the selected pay way supports, each marked usable or not at the amount
     * still to pay.
     */
    @JvmStatic
    fun <T : IPayDiscountItemModel?> getShowDiscountList(showList: List<PayDiscountItemModelAdapter>, stillNeedToPay: Long,
                                                        cacheBean: PaymentCacheBean?): MutableList<T>? {
        val keys = getSupportDiscountKeys(cacheBean)
        val result = mutableListOf<T>()
        showList.forEach { item ->
            val discount = (item as? DiscountSupportBrand)?.pDiscountInformationModel ?: return@forEach
            if (keys.isNotEmpty() && !keys.contains(discount.discountKey)) {
                return@forEach
            }
            item.enabled = isAvailable(discount, stillNeedToPay)
            @Suppress("UNCHECKED_CAST")
            result.add(item as T)
        }
        return result
    }

    /**
     * At most num discount rows, usable ones first, each marked usable or not at the amount.
     */
    @JvmStatic
    fun getDiscountSupportBrandListByNum(showDiscountList: List<PayDiscountItemModelAdapter>?, num: Int,
                                         stillNeedToPay: Long): List<PayDiscountItemModelAdapter>? {
        if (showDiscountList == null) {
            return null
        }
        showDiscountList.forEach { item ->
            val discount = (item as? DiscountSupportBrand)?.pDiscountInformationModel
            if (discount != null) {
                item.enabled = isAvailable(discount, stillNeedToPay)
            }
        }
        val sorted = showDiscountList.sortedBy { if (it.enabled) 0 else 1 }
        return if (num in 0 until sorted.size) sorted.subList(0, num) else sorted
    }

    /**
     * Discount rows and the specified recommendations in one list, by level.
     */
    @JvmStatic
    fun getSpecifiedSortListByLevel(discountList: List<PayDiscountItemModelAdapter>?,
                                    recommendList: List<PayDiscountItemModelAdapter>?): List<PayDiscountItemModelAdapter>? {
        if (discountList.isNullOrEmpty() && recommendList.isNullOrEmpty()) {
            return null
        }
        return ((discountList ?: emptyList()) + (recommendList ?: emptyList())).sortedBy { it.level }
    }

    /**
     * Every discount row (marked at the amount still to pay) and the recommendations (the
     * new-user ones when no pay way is chosen yet), by level.
     */
    @JvmStatic
    fun getSortListByLevel(showDiscountList: List<PayDiscountItemModelAdapter>?, showRecommendList: List<PayDiscountItemModelAdapter>?,
                           isNewUser: Boolean, stillNeedPayAmount: Long, cacheBean: PaymentCacheBean): List<PayDiscountItemModelAdapter>? {
        val discounts = getDiscountSupportBrandListByNum(showDiscountList, -1, stillNeedPayAmount)
        val recommends = if (isNewUser) cacheBean.discountCacheModel?.newUserRecommendations ?: showRecommendList else showRecommendList
        return getSpecifiedSortListByLevel(discounts, recommends)
    }

    /**
     * The recommendation of the selected pay way: its brand, or its card.
     */
    @JvmStatic
    fun getCurrentRecommend(selectPayInfo: PayInfoModel?, showRecommendList: List<PayDiscountItemModelAdapter>?,
                            pointZoneModel: PointZoneModel?): List<PayDiscountItemModelAdapter>? {
        if (selectPayInfo == null || showRecommendList.isNullOrEmpty()) {
            return null
        }
        val matched = showRecommendList.filter { item ->
            val recommend = item as? RecommendViewModel ?: return@filter false
            if (recommend.recommendCategory == RecommendViewModel.REC_CATEGORY_POINT_AREA) {
                return@filter pointZoneModel != null && selectPayInfo.selectCardModel != null &&
                        pointZoneModel.pointRulesList.any { ruleSupportsCard(it, selectPayInfo.selectCardModel) }
            }
            val card = selectPayInfo.selectCardModel
            (!recommend.cardInfoID.isNullOrEmpty() && card != null && recommend.cardInfoID == card.cardInfoId) ||
                    (!recommend.brandId.isNullOrEmpty() && recommend.brandId == selectPayInfo.brandId)
        }
        return if (matched.isEmpty()) null else matched
    }

    private fun ruleSupportsCard(rule: PointRuleModel, card: CreditCardViewItemModel): Boolean {
        val ids = rule.cardInfoIds.split(',', '|').map { it.trim() }.filter { it.isNotEmpty() }
        if (ids.isNotEmpty()) {
            return ids.contains(card.cardInfoId)
        }
        return rule.bankCode.isNotEmpty() && rule.bankCode == card.bankCode
    }

    /**
     * The used cards a points rule applies to: the rule's card ids, else its bank.
     */
    @JvmStatic
    fun lookForCardsByPointRule(rule: PointRuleModel, cacheBean: PaymentCacheBean): List<CreditCardViewItemModel>? {
        return cacheBean.bankListOfUsed?.filter { ruleSupportsCard(rule, it) }
    }

    /**
     * One item per card a points rule supports (a card-less item for a rule without cards),
     * built off the main thread.
     */
    @JvmStatic
    fun makeCardsSupportPoint(pointRules: ArrayList<PointRuleModel>?, cacheBean: PaymentCacheBean): MutableList<PayPointCardItemModel> {
        val result = mutableListOf<PayPointCardItemModel>()
        if (pointRules.isNullOrEmpty()) {
            return result
        }
        val semaphore = Semaphore(0)
        Thread(MakeCardsSupportPointRunnable(pointRules, cacheBean, result, semaphore)).start()
        // the runnable releases once the list is filled and sorted
        semaphore.acquireUninterruptibly()
        return result
    }

    /**
     * The pay-later amount a discount can use: the usable balance once the account is active,
     * nothing before.
     */
    @JvmStatic
    fun getTakeSpendCanUsePrice(isActivated: Boolean, canUsedBalance: Long): Long {
        return if (isActivated) canUsedBalance else 0L
    }

    private fun supportsKey(keys: String?, discountKey: String): Boolean {
        return !keys.isNullOrEmpty() && keys.contains(discountKey)
    }

    /**
     * The pay ways of the cashier that take this discount, under its catalog: 3 the used cards,
     * 4 the third-party pay way of its brand, 128 pay later. Empty when none takes it.
     */
    @JvmStatic
    fun getSupportDiscountPayTypeList(model: DiscountSupportBrand?, cacheBean: PaymentCacheBean): SparseArray<Any>? {
        val discount = model?.pDiscountInformationModel ?: return null
        val result = SparseArray<Any>()
        val key = discount.discountKey
        when (model.brandCatalogCode) {
            1, 2, 3 -> {
                val cards = ArrayList((cacheBean.bankListOfUsed ?: arrayListOf<CreditCardViewItemModel>())
                        .filter { supportsKey(it.supportedDiscountKeys, key) })
                if (cards.isNotEmpty()) {
                    result.put(3, cards)
                }
            }
            4 -> {
                val third = cacheBean.thirdPayViewModels?.firstOrNull {
                    it.infoModel != null && it.infoModel.brandId == model.brandId && supportsKey(it.infoModel.supportedDiscountKeys, key)
                }
                if (third != null) {
                    result.put(4, third)
                }
            }
            128 -> {
                val takeSpend = cacheBean.takeSpendViewModel
                if (takeSpend != null && supportsKey(takeSpend.financeExtendPayWayInformationModel?.supportedDiscountKeys, key)) {
                    result.put(128, takeSpend)
                }
            }
        }
        return result
    }

    /**
     * The discount the default pay way opens with: the first of [discounts] that this pay way
     * supports and that applies to [orderPrice]; null when none does.
     */
    @JvmStatic
    fun getDefaultPayTypeDiscount(discounts: List<PDiscountInformationModel>?, orderPrice: Long, cacheBean: PaymentCacheBean): PDiscountInformationModel? {
        val keys = getSupportDiscountKeys(cacheBean)
        return discounts?.firstOrNull { supportsKey(keys, it.discountKey) && isAvailable(it, orderPrice) }
    }
}
