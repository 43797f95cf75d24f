package ctrip.android.pay.business.bankcard.callback

import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.business.viewmodel.BankCardPageModel

/**
 * Checks the card form; answers the entered data, or null when a field is wrong.
 */
interface IVerifyCardInfoCallback {
    fun verifyCardInfos(isFromSms: Boolean, isHasInputItems: Boolean = true): BankCardPageModel?

    fun getSmsCodeViewHolder(): SmsCodeViewHolder?
}
