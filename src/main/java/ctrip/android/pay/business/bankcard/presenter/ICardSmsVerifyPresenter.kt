package ctrip.android.pay.business.bankcard.presenter

import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder

/**
 * Checks the SMS code before a card submit; smsHandle answers whether the submit may go on.
 */
interface ICardSmsVerifyPresenter {
    fun smsHandle(smsCodeViewHolder: SmsCodeViewHolder?): Boolean

    fun hideSoftInputFromWindow()
}
