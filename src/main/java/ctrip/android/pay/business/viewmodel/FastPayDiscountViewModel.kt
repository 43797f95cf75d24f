/*
 * Holds one discount row's display state; as a data class, only title counts in equals, hashCode
 * and copy, not the body fields.
 */
package ctrip.android.pay.business.viewmodel

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.business.ViewModel

data class FastPayDiscountViewModel(var title: CharSequence?) : ViewModel() {
    var subtitle: CharSequence? = null
    var isHeader: Boolean = false
    var discount: PDiscountInformationModel? = null
    var isLoading: Boolean = false
    var logo: PayLogo = PayLogo()
}
