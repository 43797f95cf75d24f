/*
 * Receives results of SMS code handling: a bank association error together with its bank code, and
 * a request to show a discount alert whose dialog events go to the supplied handler.
 */
package ctrip.android.pay.business.bankcard.callback

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

interface ISmsCodeCallback {
    fun associateWithBankOnError(msg: String?, bankCode: String?)

    fun showDiscountAlertHandler(msg: CharSequence?,
                                 discounts: ArrayList<PDiscountInformationModel>?,
                                 callback: CtripDialogHandleEvent)
}
