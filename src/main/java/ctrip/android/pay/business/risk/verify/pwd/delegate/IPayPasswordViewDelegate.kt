package ctrip.android.pay.business.risk.verify.pwd.delegate

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.android.pay.foundation.listener.LoadingProgressListener

/**
 * The password input as its presenter drives it.
 */
interface IPayPasswordViewDelegate {
    fun clearPassword()

    fun getLoadingListener(): LoadingProgressListener?

    fun hideKeyboard()

    fun showKeyboard()

    fun setBottomText(text: String)

    fun setDescription(description: String)

    fun setDescriptionShow(isShow: Boolean)

    fun setLoadingText(text: String)

    fun setOnBackClickListener(listener: CtripDialogHandleEvent)

    fun showErrorMessage(errorMessage: String)
}
