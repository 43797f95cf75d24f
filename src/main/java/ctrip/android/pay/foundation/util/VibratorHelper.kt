/*
 * Vibrates the device once for 300 ms through the system Vibrator service. It does nothing when
 * the service is unavailable, and prints any exception instead of throwing it.
 */
package ctrip.android.pay.foundation.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator

import ctrip.android.pay.foundation.init.CtripPayInit

object VibratorHelper {

    /**
     * 震动效果
     */
    @SuppressLint("MissingPermission")
    fun startVibrate() {
        try {
            (CtripPayInit.application
                    .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.run {
                vibrate(300)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
