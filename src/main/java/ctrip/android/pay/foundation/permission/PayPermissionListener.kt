/*
 * Turns a permission result from an H5Fragment into PermissionListener calls. A shared-preferences
 * flag per permission name records whether a denial has already happened. A repeated denial
 * without a rationale sends the user to the settings page.
 */
package ctrip.android.pay.foundation.permission

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.permission.PermissionListener
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.util.jumpSettingPage
import ctrip.android.view.h5.view.H5Fragment

/**
 * With the primary constructor, targetView stays null, so the denial path uses no rationale and a
 * null activity.
 */
class PayPermissionListener(val listener: PermissionListener) :
    H5Fragment.PermissionResultListener {
    var targetView: Any? = null

    constructor (fragment: Fragment, listener: PermissionListener) : this(listener) {
        this.targetView = fragment
    }

    constructor (activity: Activity, listener: PermissionListener) : this(listener) {
        this.targetView = activity
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        // Only request code 0 with exactly one permission is handled. Any other result is ignored,
        // and the listener is not called.
        if (requestCode == 0 && permissions != null && permissions.size == 1) {
            val sharedPreferences: SharedPreferences = CtripPayInit.getApplication().getApplicationContext()
                .getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
            val per = permissions[0]
            // A non-null grantResults is assumed to hold at least one entry.
            if (grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting stores true, so a later denial counts as the first one again.
                sharedPreferences.edit().putBoolean(per, true).apply()
                listener.onPermissionsGranted(requestCode, grantResults, per)
            } else {
                var activity: FragmentActivity? = null
                var hasShow: Boolean
                if (targetView is Fragment) {
                    activity = (targetView as Fragment).getActivity()
                    hasShow = (targetView as Fragment).shouldShowRequestPermissionRationale(per)
                } else if (targetView is Activity) {
                    // An Activity that is not a FragmentActivity leaves activity null.
                    activity = targetView as? FragmentActivity
                    hasShow = ActivityCompat.shouldShowRequestPermissionRationale(targetView as Activity,
                        per)
                } else {
                    hasShow = false
                }
                listener.onPermissionsDenied(requestCode, grantResults, per)
                // When a rationale can be shown, the stored flag is left unchanged.
                if (!hasShow) {
                    // A missing key reads as true. The first denial without a rationale stores
                    // false and stops there. The next one calls jumpSettingPage on the activity,
                    // which may be null.
                    val isFirst = sharedPreferences.getBoolean(per, true)
                    //第一次拒绝会返回
                    if (isFirst) {
                        sharedPreferences.edit().putBoolean(permissions[0], false).apply()
                    } else {
                        // 非第一次就弹出跳转申请窗口
                        activity.jumpSettingPage()
                    }
                }
            }
        }
    }
}
