package ctrip.android.pay.business.bankcard.presenter

interface IPaySubmitPresenter {
    fun submit()
}
