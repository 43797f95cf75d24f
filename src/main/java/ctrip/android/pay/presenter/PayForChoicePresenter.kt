package ctrip.android.pay.presenter

import ctrip.android.pay.view.iview.IPayForChoiceView

/**
 * Presenter of the "open it now?" choice page (fingerprint or password payment offered after a
 * payment): it is given the page's view to fill and act on.
 */
interface PayForChoicePresenter {
    fun setIView(view: IPayForChoiceView)
}
