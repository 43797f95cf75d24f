/*
 * Abstracts the view side of SMS code verification: an implementer controls the code field, the
 * countdown, discount alerts, bank association, input focus and the progress indicator for the
 * code that drives it.
 */
package ctrip.android.pay.business.bankcard.callback

import android.content.Context
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel

interface ISmsViewRole {

    fun getContext(): Context?

    fun clearSmsCode(isClearReferenceCode: Boolean)

    fun showDiscountAlert(msg: CharSequence?, discounts: ArrayList<PDiscountInformationModel>?)

    fun startCountdown()

    fun resetCountdownImmediately()

    fun associateWithBank(bankCode: String?, phone: String?)

    fun requestCardInputFocusIfNeeded()

    fun hideProgressCircle()
}
