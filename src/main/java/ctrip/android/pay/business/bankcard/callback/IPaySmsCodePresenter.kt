package ctrip.android.pay.business.bankcard.callback

import ctrip.android.pay.business.viewmodel.BankCardPageModel

/**
 * What the SMS-code row asks of the page: send a code for the entered card, forget the last
 * code's reference.
 */
interface IPaySmsCodePresenter {
    fun sendVerifyCodeCallback(bankCardPageModel: BankCardPageModel?)

    fun clearReferenceIDCallback()
}
