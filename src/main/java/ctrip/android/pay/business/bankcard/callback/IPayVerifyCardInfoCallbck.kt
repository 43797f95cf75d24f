package ctrip.android.pay.business.bankcard.callback

import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum

/**
 * Gives card-info verification the form it reads, the card's operation and whether the user
 * chose to save the card.
 */
interface IPayVerifyCardInfoCallbck {
    val payCreditCardView: PayCreditCardView?

    val operateEnum: PayCardOperateEnum?

    val isSaveUseCard: Boolean
}
