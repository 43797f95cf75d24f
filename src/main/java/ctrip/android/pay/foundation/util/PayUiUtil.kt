/*
 * Shows a dialog built around a caller-supplied view through CtripDialogManager. The two shorter
 * overloads only fill in defaults and delegate to the full one. The full overload finds an
 * activity and a FragmentManager from whichever of activity or fragment is given. It then packs
 * the display flags and the three callbacks into a dialog model and a callback container, and
 * hands both to the manager.
 */
package ctrip.android.pay.foundation.util

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.activity.CtripBaseActivity
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogCallBackContainer
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType

fun showCustomDialog(fragment: Fragment?, activity: CtripBaseActivity?, customView: View?,
                     tag: String, isSpaceable: Boolean, isBackable: Boolean) {
    // Leaves the stop, cancel and dismiss callbacks null, and through the next overload keeps
    // statusBarTransparent true.
    showCustomDialog(fragment, activity, customView, tag, isSpaceable, isBackable, null, null, null)
}

fun showCustomDialog(fragment: Fragment?, activity: CtripBaseActivity?, customView: View?, tag: String, isSpaceable: Boolean,
                     isBackable: Boolean, onStopCallBack: CtripDialogHandleEvent?,
                     onCancelCallBack: CtripDialogHandleEvent?, onDismissCallback: CtripDialogHandleEvent? = null) {
    // Fixes statusBarTransparent to true, so a caller that needs it false must call the full
    // overload directly.
    showCustomDialog(fragment, activity, customView, tag, isSpaceable, isBackable, onStopCallBack, onCancelCallBack, true, onDismissCallback)
}

fun showCustomDialog(fragment: Fragment?, activity: CtripBaseActivity?, customView: View?, tag: String,
                     isSpaceable: Boolean, isBackable: Boolean,
                     onStopCallBack: CtripDialogHandleEvent?,
                     onCancelCallBack: CtripDialogHandleEvent?, statusBarTransparent: Boolean,
                     onDismissCallback: CtripDialogHandleEvent?) {

    // Without a view there is nothing to host, so the call returns silently.
    if (customView == null) return
    val mActivity: CtripBaseActivity
    val fragmentManager: FragmentManager
    // When both fragment and activity are null, no dialog appears and nothing is reported.
    if (fragment != null || activity != null) {
        if (activity == null) {
            // Without an activity, the fragment supplies both the activity and the fragment manager
            mActivity = fragment!!.activity as CtripBaseActivity
            fragmentManager = fragment.fragmentManager!!
        } else {
            // A non-null activity wins: its supportFragmentManager is used even when a fragment is
            // also passed.
            mActivity = activity
            fragmentManager = activity.supportFragmentManager
        }
        // A finishing activity gets no dialog; the call simply ends.
        if (!mActivity.isFinishing) {
            // isSpaceable, isBackable and statusBarTransparent go to the builder unchanged, under
            // the CUSTOMER dialog type and the given tag.
            val dialogModel = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, tag)
                    .setSpaceable(isSpaceable).setBackable(isBackable).setStatusBarTransparent(statusBarTransparent).creat()
            val callBackModel = CtripDialogCallBackContainer()
            callBackModel.customView = customView
            callBackModel.onStopCallBack = onStopCallBack
            callBackModel.onCancelCallBack = onCancelCallBack
            callBackModel.dismissCallBack = onDismissCallback
            // The fragment, possibly null, is forwarded along with the resolved manager and
            // activity.
            CtripDialogManager.showDialogFragment(fragmentManager, dialogModel, callBackModel, fragment, mActivity)
        }

    }

}
