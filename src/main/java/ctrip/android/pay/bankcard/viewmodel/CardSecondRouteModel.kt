/*
 * Plain holder for order info, the card view page model and the list of banks used before; every
 * field is nullable, mutable and defaults to null.
 */
package ctrip.android.pay.bankcard.viewmodel

import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.business.ViewModel

class CardSecondRouteModel : ViewModel() {
    var payOrderInfoViewModel: PayOrderInfoViewModel? = null
    var cardViewPageModel: CreditCardViewPageModel? = null
    //以前使用过的银行model
    var bankListOfUsed:ArrayList<CreditCardViewItemModel>? = null
}
