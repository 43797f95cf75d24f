/*
 * Fills a list owned by the caller with point-card items and signals through the given Semaphore
 * when done, so a caller waiting on acquire reads the list only after it has been built and
 * sorted.
 */
package ctrip.android.pay.view.utils

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.model.PointRuleModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel
import java.util.concurrent.Semaphore
import kotlin.comparisons.compareBy

/**
 * Builds one item per supporting card for each point rule (or a card-less item when no card
 * supports the rule), sorts the result and then releases the semaphore.
 */
internal class MakeCardsSupportPointRunnable(private val rules: ArrayList<PointRuleModel>, private val cacheBean: PaymentCacheBean, private val result: MutableList<PayPointCardItemModel>, private val semaphore: Semaphore) : Runnable {
    override fun run() {
        // When the handler exists, it runs in place of the body below and the method returns
        // early, so this run does not release the semaphore itself.
        if(ASMUtils.getInterface("12a5e439f13408d9484b177a572822b1",1)!= null){
            ASMUtils.getInterface("12a5e439f13408d9484b177a572822b1",1).accessFunc(1, arrayOf(),this)
            return
        }
        rules.forEach { rule ->
            val supportCards = DiscountUtils.lookForCardsByPointRule(rule, cacheBean)
            if (supportCards != null && supportCards.isNotEmpty()) {
                supportCards.forEach { cardData ->
                    val model = PayPointCardItemModel()
                    model.cardData = cardData
                    model.pointRule = rule
                    result.add(model)
                }
            } else {
                val model = PayPointCardItemModel()
                model.pointRule = rule
                result.add(model)
            }
        }
        // Items with card data (key false) sort before card-less ones (key true), then items sort
        // by the rule's sortNo in ascending order, with 0 for no rule. For example, sortNo 2 with
        // a card comes before sortNo 1 without one.
        result.sortWith(compareBy(NoCardDataSelector, PointSortNoSelector))
        // The semaphore is released after sorting, so a waiter sees the finished, ordered list.
        semaphore.release()
    }
}
