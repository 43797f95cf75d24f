/*
 * Computes gift card (travel ticket) amounts against a PaymentCacheBean: how much of the order the
 * selected, available tickets cover, how much is still due, and whether the invoice delivery fee
 * has to be paid too. Ticket figures come from the cache bean's travelTicketList. Wallet figures
 * come from walletPaymentModel, a property this object holds, and while it is null the wallet
 * methods return zero or false. Some methods change selection flags on the ticket models, so the
 * results of later calls depend on the order of calls. Each method first asks ASMUtils for a
 * handler under its index and, when one exists, returns that handler's result instead.
 */
package ctrip.android.pay.view.utils

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.TravelTicketModelWrapper

/**
* gift card util
* */
object GiftCardUtil {
    fun getOrderTotalAmount(includingDeliveryFee: Boolean = true, cacheBean: PaymentCacheBean): Long {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",3)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",3).accessFunc(3,arrayOf((if (includingDeliveryFee) 1 else 0).toByte(),cacheBean),this) as Long
        val orderAmount = cacheBean.orderInfoModel.mainOrderAmount.priceValue
        // When the amount left to pay no longer exceeds the invoice delivery fee, the fee is excluded
        if (includingDeliveryFee && cacheBean.invoiceDeliveryFee.priceValue > 0L
                && orderAmount - getTotalMoneyOfUsed(cacheBean) <= cacheBean.invoiceDeliveryFee.priceValue
                && cacheBean.isNeedInvoice) {
            // Example: order 10000, delivery fee 1000, invoice needed and 9200 already covered by
            // tickets. The 800 left is at most 1000, so 9000 is returned.
            return cacheBean.orderInfoModel.mainOrderAmount.priceValue - cacheBean.invoiceDeliveryFee.priceValue
        }
        return orderAmount
    }

    /**
     * Adds up the used payment price of every ticket that is both available and selected, whatever
     * its type. An empty list gives 0.
     */
    fun getTotalMoneyOfUsed(cacheBean: PaymentCacheBean): Long {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",4)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",4).accessFunc(4,arrayOf(cacheBean),this) as Long
        var total = 0L
        val giftCardList = cacheBean.giftCardViewPageModel.travelTicketList
        for (j in giftCardList.indices) {
            val ticket = giftCardList[j]
            if (ticket.mIsAvailable && ticket.mIsSelected) {
                total += ticket.getUsePaymentPrice().priceValue
            }
        }
        return total
    }

    /**
     * Works like getTotalMoneyOfUsed but leaves out tickets of type W.
     */
    fun getTotalMoneyOfUsedExceptWallet(cacheBean: PaymentCacheBean): Long {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",5)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",5).accessFunc(5,arrayOf(cacheBean),this) as Long
        var total = 0L
        val giftCardList = cacheBean.giftCardViewPageModel.travelTicketList
        for (j in giftCardList.indices) {
            val ticket = giftCardList[j]
            if (ticket.mIsAvailable && ticket.mIsSelected && ticket.mTicketType != TravelTicketTypeEnum.W) {
                total += ticket.getUsePaymentPrice().priceValue
            }
        }
        return total
    }

    /**
     * Reads the shared walletPaymentModel, not the cache bean. It returns that model's used
     * payment price only when the model is set, available and selected, and 0 otherwise.
     */
    fun getWalletMoneyOfUsed(): Long {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",6)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",6).accessFunc(6,arrayOf(),this) as Long
        var total = 0L
        val payModel = walletPaymentModel
        if (payModel != null && payModel.mIsAvailable) {
            if (payModel.mIsSelected) {
                total += payModel.getUsePaymentPrice().priceValue
            }
        }
        return total
    }

    // Whether the invoice delivery fee still has to be paid on top of the remaining amount
    fun isNeedIncludeDeliveryFee(stillNeedToPay: Long, cacheBean: PaymentCacheBean, orderTotalAmount: Long):Boolean {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",7)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",7).accessFunc(7,arrayOf(stillNeedToPay,cacheBean,orderTotalAmount),this) as Boolean
        // The fee check applies only when isNeedPrecisedToJiao() is true or the order total is a
        // whole multiple of 100. For example, 12300 passes and 12350 does not.
        val isInteger: Boolean =
                cacheBean.isNeedPrecisedToJiao() || (orderTotalAmount % 100 == 0L)
        // Because && binds tighter than ||, the fee counts when wallet used plus stillNeedToPay is
        // below the fee, or equals it while the fee is above the wallet balance. Example: fee
        // 1000, wallet used 300 and 600 due gives 900 < 1000, so true.
        return (
                cacheBean.invoiceDeliveryFee.priceValue > 0L && isInteger &&
                (getWalletMoneyOfUsed() + stillNeedToPay < cacheBean.invoiceDeliveryFee.priceValue || stillNeedToPay + getWalletMoneyOfUsed() == cacheBean.invoiceDeliveryFee.priceValue && cacheBean.invoiceDeliveryFee.priceValue > getWalletAvailableBalance()))
    }

    /**
     * Returns tempStillNeedPay minus the selected ticket total. With isNeedExcludeDeliveryFee set
     * and a paymentModel given, the wallet may first be deselected, and that model's paid price is
     * taken back out of the total.
     */
    fun calculateStillNeedPay(paymentModel: TravelTicketPaymentModel?, isNeedExcludeDeliveryFee: Boolean = false, cacheBean: PaymentCacheBean, tempStillNeedPay: Long): Long {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",8)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",8).accessFunc(8,arrayOf(paymentModel,(if (isNeedExcludeDeliveryFee) 1 else 0).toByte(),cacheBean,tempStillNeedPay),this) as Long
        var used: Long
        if (isNeedExcludeDeliveryFee && paymentModel != null) {
            val usedWithoutWallet = getTotalMoneyOfUsedExceptWallet(cacheBean)
            // The usedWithoutWallet > 0 check stops a zero total from deselecting the wallet when
            // tempStillNeedPay is zero or negative.
            if (usedWithoutWallet >= tempStillNeedPay && usedWithoutWallet > 0) {
                // The other tickets already cover the amount, so the wallet is deselected
                val list = cacheBean.giftCardViewPageModel.travelTicketList
                for (i in list.indices) {
                    val model = list[i]
                    if (model.mTicketType == TravelTicketTypeEnum.W) {
                        // This changes the shared ticket models, so later calls to
                        // getTotalMoneyOfUsed and isUseTicket see the wallet as unselected.
                        model.mIsSelected = false
                    }
                }
            }
            // The total is read after the possible deselection, so the wallet amount drops out of
            // it.
            used = getTotalMoneyOfUsed(cacheBean)
            // Example: selected total 5000 and paymentModel paid 2000 give used 3000, so a
            // tempStillNeedPay of 8000 returns 5000.
            used -= paymentModel.getUsePaymentPaidPrice().priceValue
        } else {
            used = getTotalMoneyOfUsed(cacheBean)
        }
        return tempStillNeedPay - used
    }

    // Pays the remaining amount from the first selected ticket that still has balance left
    fun payFromSelelctedPaymentModel(travelTicketList: ArrayList<TravelTicketPaymentModel>, stillNeedToPay: Long, model: TravelTicketPaymentModel): TravelTicketModelWrapper {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",9)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",9).accessFunc(9,arrayOf(travelTicketList,stillNeedToPay,model),this) as TravelTicketModelWrapper
        // Only selected tickets whose available amount is above their paid price qualify, and the
        // first match ends the search.
        travelTicketList.forEachIndexed { _, giftCardModel ->
            if (giftCardModel != null
                    && giftCardModel.mIsSelected
                    && (giftCardModel.availableAmount.priceValue - giftCardModel.usePaymentPaidPrice.priceValue) > 0) {
                // payCommon is given the amount due plus what this ticket already pays, and the
                // remainder it returns goes into the wrapper. When no ticket qualifies, the passed
                // model and amount are returned unchanged.
                val giftCardStillNeedPay = giftCardModel.payCommon(stillNeedToPay + giftCardModel.usePaymentPaidPrice.priceValue)
                return TravelTicketModelWrapper(giftCardModel, giftCardStillNeedPay)
            }
        }
        return TravelTicketModelWrapper(model, stillNeedToPay)
    }

    /**
     * Unlike getWalletMoneyOfUsed, this returns the wallet's full available amount, again only
     * when the wallet is set, available and selected.
     */
    fun getWalletAvailableBalance(): Long {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",10)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",10).accessFunc(10,arrayOf(),this) as Long
        var balance = 0L
        val model = walletPaymentModel
        if (model != null && model.mIsAvailable) {
            if (model.mIsSelected) {
                balance += model.availableAmount.priceValue
            }
        }
        return balance
    }

    /**
     * The wallet model read by the wallet methods. Nothing in this object assigns it.
     */
    var walletPaymentModel: TravelTicketPaymentModel? = null
    /**
     * Flips the selected flag of the first ticket of the given type and returns that ticket, or
     * returns null when no ticket has that type. Two calls in a row restore the flag.
     */
    fun findTravelTicketPaymentModelByType(type: TravelTicketTypeEnum, cacheBean: PaymentCacheBean): TravelTicketPaymentModel? {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",11)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",11).accessFunc(11,arrayOf(type,cacheBean),this) as TravelTicketPaymentModel?
        val list = cacheBean.giftCardViewPageModel.travelTicketList
        for (i in list.indices) {
            val model = list[i]
            if (model.mTicketType == type) {
                model.mIsSelected = !model.mIsSelected
                return model
            }
        }
        return null
    }

    /**
     * True when any ticket in the list is selected, whether or not it is available. An empty list
     * gives false.
     */
    fun isUseTicket(cacheBean: PaymentCacheBean): Boolean {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",12)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",12).accessFunc(12,arrayOf(cacheBean),this) as Boolean
        var isUsedTicket = false
        val list = cacheBean.giftCardViewPageModel.travelTicketList
        for (i in list.indices) {
            val model = list[i]
            isUsedTicket = isUsedTicket or model.mIsSelected
        }
        return isUsedTicket
    }

    /**
     * Checks only the selected flag, not mIsAvailable, unlike the wallet amount methods.
     */
    fun isUsedWallet(): Boolean {
        if(ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",13)!= null) return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa",13).accessFunc(13,arrayOf(),this) as Boolean
        return walletPaymentModel != null && walletPaymentModel!!.mIsSelected
    }
}
