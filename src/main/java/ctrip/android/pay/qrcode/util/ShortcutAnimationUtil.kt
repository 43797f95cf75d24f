/*
 * Starts a short horizontal shake on a view and reports its lifecycle events to the caller's
 * listener, which can react when it ends.
 */
package ctrip.android.pay.qrcode.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import com.miderel.patchdispatcher.ASMUtils

/*
快捷入口闪动动画
 */
object ShortcutAnimationUtil {

    fun createShortcutAnimation(view: View, animatorListener: Animator.AnimatorListener) {
        if (ASMUtils.getInterface("2a3a46b115a8f1a5910cd2c527c2bdc8", 1) != null) {
            ASMUtils.getInterface("2a3a46b115a8f1a5910cd2c527c2bdc8", 1).accessFunc(1, arrayOf<Any>(view,animatorListener), this)
            return
        }
        // Keyframes 0, 20, 0, 0 over 80 ms, run twice because of repeatCount 1, so roughly 160 ms
        // in total.
        val translationX = ObjectAnimator.ofFloat(view, "translationX", 0f, 20f, 0f, 0f)
        translationX.duration = 80
        translationX.repeatCount = 1
        translationX.addListener(animatorListener)
        translationX.start()
    }

}
