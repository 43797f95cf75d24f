package ctrip.android.pay.business.bankcard.presenter

/**
 * A presenter that follows its page's life cycle.
 */
interface ILifeCyclePresenter {
    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
