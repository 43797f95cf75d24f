/*
 * Colors the status bar and picks dark or light text through CtripStatusBarUtil. The full-screen
 * variant writes the window color itself, after darkening it by alpha.
 */
package ctrip.android.pay.foundation.util

import android.app.Activity
import android.os.Build
import android.view.WindowManager

import androidx.annotation.ColorInt
import androidx.annotation.IntRange

import ctrip.android.basebusiness.utils.CtripStatusBarUtil

object ImmersionBars {
    @JvmStatic
    fun setStatusBarWithDarkText(activity: Activity, color: Int, @IntRange(from = 0, to = 255) alpha: Int) {

        // Above API 23, the color is applied unchanged and light mode makes the text dark. On API
        // 23 and below, alpha is passed instead and light mode is not requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(activity, color)
            CtripStatusBarUtil.setStatusBarLightMode(activity, true)
        } else {
            CtripStatusBarUtil.setStatusBarColor(activity, color, alpha)
        }
    }

    @JvmStatic
    fun setStatusBarWithWhiteText(activity: Activity, color: Int) {
        CtripStatusBarUtil.setStatusBarColor(activity, color)
        CtripStatusBarUtil.setStatusBarLightMode(activity, false)
    }

    @JvmStatic
    fun setFullScreenStatusBarWithDarkText(activity: Activity, color: Int,
                                    @IntRange(from = 0, to = 255) alpha: Int) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Alpha 0 leaves the color unblended, only forced opaque.
            setStatusBarColorForFullScreen(activity, color, 0)
            CtripStatusBarUtil.setStatusBarLightMode(activity, true)
        } else {
            setStatusBarColorForFullScreen(activity, color, alpha)
        }
    }

    private fun setStatusBarColorForFullScreen(activity: Activity?, @ColorInt color: Int, alpha: Int) {
        if (activity == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These two flags must be set for statusBarColor to take effect.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = calculateStatusColor(color, alpha)
        }
    }

    private fun calculateStatusColor(@ColorInt color: Int, alpha: Int): Int {
        // Each channel is scaled by 1 - alpha/255 and rounded. For example, alpha 128 and red 200
        // give 200 × 0.498 + 0.5 = 100.1, so red becomes 100. Alpha 255 gives black.
        val a = 1 - alpha / 255f
        var red = color shr 16 and 0xff
        var green = color shr 8 and 0xff
        var blue = color and 0xff
        red = (red * a + 0.5).toInt()
        green = (green * a + 0.5).toInt()
        blue = (blue * a + 0.5).toInt()
        return 0xff shl 24 or (red shl 16) or (green shl 8) or blue
    }
}
