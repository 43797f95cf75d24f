/*
 * Arms a SoftHideKeyBoardUtil so the given event fires once its layout pass sees the keyboard
 * closed, returning true only if the keyboard currently counts as shown.
 */
package ctrip.android.pay.business.bankcard.utils

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

object SoftKeyBoardHelper {

    /**
     * 收起软键盘
     */
    fun foldUpSoftKeyBoard(softHideKeyBoardUtil: SoftHideKeyBoardUtil?, ctripHandleEvent: CtripDialogHandleEvent): Boolean {
        if (softHideKeyBoardUtil?.isSoftKeyboardShow() == true) {
            softHideKeyBoardUtil.setCloseState(true)
            softHideKeyBoardUtil.setCloseEventCallback(ctripHandleEvent)
            return true
        }
        return false
    }
}
