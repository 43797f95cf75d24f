/*
 * Resolves a string resource by its id only when run, not when the object is built, and passes the
 * text to CommonUtil.showToast.
 */
package ctrip.android.pay.view.utils

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.util.getString

/**
 * Shows a toast with the text of the given string resource.
 */
internal class ShowToastRunnable(private val messageResId: Int) : Runnable {
    override fun run() {
        if(ASMUtils.getInterface("49e2297120cd1a155f63ffc10ec82646",1)!= null){
            ASMUtils.getInterface("49e2297120cd1a155f63ffc10ec82646",1).accessFunc(1, arrayOf(),this)
            return
        }
        CommonUtil.showToast(getString(messageResId))
    }
}
