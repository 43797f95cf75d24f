/*
 * Keeps the card the user is acting on and the list of used bank cards for a PayTypeFragment,
 * removes that card from the list by matching cardInfoId, then picks the next usable card or
 * resets the pay layout. deleteCard has to run before refreshAfterDeletingCard, or the removed
 * card can still be chosen; both read the same two properties. Every accessor and method first
 * asks ASMUtils.getInterface for an object under a fixed key and its own index, and when one is
 * returned it hands the call to accessFunc instead of running its own body.
 */
package ctrip.android.pay.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.business.handle.PriceType

class InvalidCardPresenter : CommonPresenter<PayTypeFragment>() {

    /**
     * The card being removed; deleteCard reads only its cardInfoId, and a null value makes
     * deleteCard do nothing.
     */
    var currentCard: CreditCardViewItemModel? = null
        get() {
            if (ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 1) != null) {
                return ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 1)
                    .accessFunc(1, arrayOf(), this) as CreditCardViewItemModel?
            }
            return field
        }
        set(pPayDetailSet) {
            // When ASMUtils yields an object for index 2, the value goes only to accessFunc and
            // the backing field keeps its old value.
            if (ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 2) != null) {
                ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 2)
                    .accessFunc(2, arrayOf(pPayDetailSet), this)
            }

            else {
                field = pPayDetailSet
            }
        }

    /**
     * Ordered candidate list, changed in place by deleteCard; its order decides which card
     * refreshAfterDeletingCard selects.
     */
    var bankListOfUsed: MutableList<CreditCardViewItemModel>? = null
        get() {
            if (ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 3) != null) {
                return ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 3)
                    .accessFunc(3, arrayOf(), this) as MutableList<CreditCardViewItemModel>?
            }
            return field
        }
        set(pViewItemModelList) {
            if (ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 4) != null) {
                ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 4)
                    .accessFunc(4, arrayOf(pViewItemModelList), this)
            }

            else {
                field = pViewItemModelList
            }
        }

    fun deleteCard() {
        if (ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 5) != null) {
            ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 5)
                .accessFunc(5, arrayOf(), this)
            return
        }

        if (currentCard == null)
            return
        var cardInfoId = currentCard!!.cardInfoId
        // A null list gives a null iterator and an early return, so deleting with no list does
        // nothing.
        val iterator = if (bankListOfUsed == null) null else bankListOfUsed!!.iterator()
        if (iterator == null)
            return
        while (iterator.hasNext()) {
            // Only the first card with an equal cardInfoId is removed; removing through the
            // iterator keeps the loop valid, and break leaves any later duplicates in place.
            if (cardInfoId == iterator.next().cardInfoId) {
                iterator.remove()
                break
            }
        }
    }

    fun refreshAfterDeletingCard(stillNeedToPay: PriceType?) {
        if (ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 6) != null) {
            ASMUtils.getInterface("1fb325dd141d7faaf2c9ed4cbf2cc31e", 6)
                .accessFunc(6, arrayOf(stillNeedToPay), this)
            return
        }

        if (bankListOfUsed == null) {
            return
        }

        var max: CreditCardViewItemModel? = null
        for (bank in bankListOfUsed!!) {
            // A limit of 0 means no limit, and a null amount still to pay counts as 0. Example:
            // limit 500 with 800 still to pay gives true; limit 0 with 800 still to pay gives
            // false.
            var outOfLimited = bank!!.maxPayLimitAmount!!.priceValue != 0L && (stillNeedToPay?.priceValue ?: 0L) > bank!!.maxPayLimitAmount!!.priceValue
            // The first card in list order that is not flagged isCardSwitch and is within its
            // limit is chosen.
            if (!bank!!.isCardSwitch && !outOfLimited) {
                max = bank
                break
            }
        }
        // With no eligible card, the selection is cleared with an empty PayInfoModel and the
        // default pay layout is rebuilt.
        if (max == null) {
            if (view != null) {
                (view as PayTypeFragment).updateSelectPayData(PayInfoModel())
            }
            if (view != null) {
                (view as PayTypeFragment).initDefaultPayInfoLayout()
            }
            return
        }

        if (view != null) {
            (view as PayTypeFragment).onBankSelected(max, true, null, false)
        }
    }
}
