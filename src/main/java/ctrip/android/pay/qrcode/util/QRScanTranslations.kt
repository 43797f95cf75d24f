/*
 * Slides a view horizontally by animating translationX from fromX to toX over the given duration
 * in milliseconds.
 */
package ctrip.android.pay.qrcode.util

import android.animation.ObjectAnimator
import android.view.View

import com.miderel.patchdispatcher.ASMUtils

object QRScanTranslations {

    fun slide(v: View?, during: Long, fromX: Float, toX: Float){
        if (ASMUtils.getInterface("e92f82c6157645f5ca8bac676e2f55fc", 1) != null) {
            ASMUtils.getInterface("e92f82c6157645f5ca8bac676e2f55fc", 1).accessFunc(1, arrayOf(v,during,fromX,toX), this)
            return
        }
        // A null view is skipped silently without starting an animation.
        if (v == null) return
        val translationX = ObjectAnimator.ofFloat(v,"translationX",fromX,toX)
        translationX.duration = during
        translationX.start()
    }
}
