package ctrip.android.pay.presenter

import ctrip.android.pay.business.fragment.view.PayBottomView

/**
 * The phone-setting presenter also drives the page's bottom (submit) view.
 */
interface IPhoneSetPresenter : IPhoneSetAndVerifyPresenter {
    fun setBottomView(view: PayBottomView?)
}
