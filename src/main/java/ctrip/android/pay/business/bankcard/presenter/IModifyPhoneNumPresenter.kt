package ctrip.android.pay.business.bankcard.presenter

import ctrip.android.pay.business.bankcard.ivew.ModifyPhoneNumberView

/**
 * Changing the phone number of a stored card: asks the card's second route, then takes the
 * answered card model.
 */
interface IModifyPhoneNumPresenter<T> {
    var mCardPolicySubBitMap: Int

    fun sendUsedCardSecondRequest(modifyPhoneNumberView: ModifyPhoneNumberView<T>?)

    fun onSuccess(model: T?)
}
