/*
 * Builds an Animation that grows or shrinks a view's height from startHeight to endHeight by
 * reporting each intermediate height to an UpdateHeightListener, then notifies an optional end
 * listener. The caller must start the animation itself, and the duration comes from the
 * pay_amintion_time integer resource.
 */
package ctrip.android.pay.view.utils

import android.content.Context
import android.view.animation.Animation
import android.view.animation.Transformation

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.foundation.listener.OnAnimationEndListener
import ctrip.android.pay.view.listener.UpdateHeightListener

/** 提升高度，类似于键盘调起动画（调起时，底部固定，上拉） */
fun liftAnimation(context: Context,
                          startHeight: Int,
                          endHeight: Int,
                          listener: UpdateHeightListener,
                          btnListener: OnAnimationEndListener?): Animation {
    // A registered handler for index 1 replaces the whole build, and the same handler check guards
    // each callback below.
    if (ASMUtils.getInterface("632aa7379e9102771af31b3e5c0bf422", 1) != null) {
        return ASMUtils.getInterface("632aa7379e9102771af31b3e5c0bf422", 1)
                .accessFunc(1, arrayOf(context, startHeight, endHeight, listener, btnListener), null) as Animation
    }
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (ASMUtils.getInterface("c65fc2b4cff44ab55d0d688b9f40a2b1", 1) != null) {
                ASMUtils.getInterface("c65fc2b4cff44ab55d0d688b9f40a2b1", 1)
                        .accessFunc(1, arrayOf(interpolatedTime, t), this)
                return
            }
            // Linear interpolation with truncation: from 200 to 600 at interpolatedTime 0.5 gives
            // 400. Because the difference is scaled before toInt, shrinking works the same way:
            // from 600 to 200 at 0.25 gives 500.
            val height: Int = ((endHeight - startHeight) * interpolatedTime).toInt() + startHeight
            listener.updateViewHeight(height, false)
        }
    }
    animation.setAnimationListener(object : Animation.AnimationListener {
        // Repeat and start do nothing beyond the handler check.
        override fun onAnimationRepeat(animation: Animation) {
            if (ASMUtils.getInterface("7b738fc416330803f2086e3d01a63d17", 2) != null) {
                ASMUtils.getInterface("7b738fc416330803f2086e3d01a63d17", 2)
                        .accessFunc(2, arrayOf(animation), this)
                return
            }
        }

        override fun onAnimationStart(animation: Animation) {
            if (ASMUtils.getInterface("7b738fc416330803f2086e3d01a63d17", 1) != null) {
                ASMUtils.getInterface("7b738fc416330803f2086e3d01a63d17", 1)
                        .accessFunc(1, arrayOf(animation), this)
                return
            }
        }

        override fun onAnimationEnd(animation: Animation) {
            if (ASMUtils.getInterface("7b738fc416330803f2086e3d01a63d17", 3) != null) {
                ASMUtils.getInterface("7b738fc416330803f2086e3d01a63d17", 3)
                        .accessFunc(3, arrayOf(animation), this)
                return
            }
            // btnListener is optional; with null the animation ends without notifying anyone.
            btnListener?.onAnimationEnd()
        }
    })
    // The resource value is read as milliseconds, the unit Animation.duration uses.
    animation.duration = context.resources.getInteger(R.integer.pay_amintion_time).toLong()
    return animation
}
