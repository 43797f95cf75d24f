/*
 * Answers environment questions for payment flows. It checks whether given packages are present,
 * by asking PackageManager for a launch intent, and whether a fixed process name runs at
 * foreground importance. Every check reads its context from CtripPayInit.getApplication(), so that
 * must be initialised first.
 */
package ctrip.android.pay.foundation.util

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context

import ctrip.android.pay.foundation.init.CtripPayInit

object PackageUtils {
    @JvmStatic
    fun isAlipayPluginInstalled(): Boolean {
        return isPackageInstalled("com.alipay.android.app")
    }

    @JvmStatic
    fun isAlipayLocalInstalled(): Boolean {
        // Returns true when either the plugin package or the second package has a launch intent.
        return isAlipayPluginInstalled() || isPackageInstalled("com.eg.android.AlipayGphone")
    }

    @JvmStatic
    val baiduWalletInstalled: Boolean
        get() = isPackageInstalled("com.baidu.wallet")

    /**
     * 判断 App 是否在前台
     */
    @JvmStatic
    val isAppOnForeground: Boolean
        get() {
            val activityManager = CtripPayInit.getApplication().applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list counts as not in the foreground.
            val runningAppProcesses = activityManager.runningAppProcesses ?: return false
            for (appProcessInfo in runningAppProcesses) {
                if (appProcessInfo.processName == "ctrip.android.view" && appProcessInfo.importance
                    == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        }

    fun isPackageInstalled(packName: String): Boolean {
        // A package without a launchable activity counts as not installed, even if it is present
        // on the device.
        synchronized(CtripPayInit.getApplication().applicationContext) {
            val packageManager = CtripPayInit.getApplication().applicationContext.packageManager
            val intent = packageManager.getLaunchIntentForPackage(packName) ?: return false
        }
        return true
    }
}
