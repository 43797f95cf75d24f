/*
 * Drives a QRLooper built from the delay and callback given at construction and ties its posting
 * to the lifecycle. Resume starts it, pause stops it, and destroy stops and releases it.
 */
package ctrip.android.pay.qrcode.presenter

import ctrip.android.pay.business.bankcard.presenter.ILifeCyclePresenter
import ctrip.android.pay.qrcode.component.QRLooper
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class QRCodeLooperPresenter(private val refreshQRPayCallBack: CtripDialogHandleEvent, private val defaultMillis: Long): ILifeCyclePresenter {

    private var mRefreshQRPayLooper: QRLooper? = QRLooper(defaultMillis, refreshQRPayCallBack)

    override fun onResume() {
        mRefreshQRPayLooper?.startPostDelayed()
    }

    override fun onPause() {
        mRefreshQRPayLooper?.stopPostDelayed()
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        stopPostDelayed()
        mRefreshQRPayLooper?.onDestroy()
        // With the looper set to null, every later call becomes a no-op, including updateMillis
        // and startPostDelayed.
        mRefreshQRPayLooper = null
    }

    fun startPostDelayed() {
        mRefreshQRPayLooper?.startPostDelayed()
    }

    fun stopPostDelayed() {
        mRefreshQRPayLooper?.stopPostDelayed()
    }

    fun updateMillis(millis: Long) {
        mRefreshQRPayLooper?.mMillis = millis
    }
}
