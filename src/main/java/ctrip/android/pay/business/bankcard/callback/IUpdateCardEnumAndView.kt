package ctrip.android.pay.business.bankcard.callback

import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum

/**
 * Told when the card's operation changes (e.g. an expired card must be updated) so the form
 * follows it.
 */
interface IUpdateCardEnumAndView {
    fun onUpdate(operateEnum: PayCardOperateEnum)
}
