/*
 * Holds one point-card entry; as a data class, its equality and copy cover only title, while card
 * data and point rule start null.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.foundation.server.model.PointRuleModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.business.ViewModel

data class PayPointCardItemModel (var title: String = "") : ViewModel(){

    var cardData: CreditCardViewItemModel? = null
    var pointRule: PointRuleModel? = null
}
