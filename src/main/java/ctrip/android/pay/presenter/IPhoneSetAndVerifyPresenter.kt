package ctrip.android.pay.presenter

import ctrip.android.pay.view.commonview.VerifyInputLayout

/**
 * Presenter of the phone page (set a phone number or verify it with an SMS code): it is given the
 * input and submits it.
 */
interface IPhoneSetAndVerifyPresenter {
    fun setIView(view: VerifyInputLayout)

    fun submit()
}
