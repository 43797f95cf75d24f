/*
 * Builds view animations: height and width tweens that resize a view frame by frame, plus in and
 * out animations for dialogs chosen by the code in DialogAnimationInfo.anim. Every function and
 * every overridden Animation method first checks ASMUtils.getInterface with its own key and index,
 * and when that returns non-null it hands the call to accessFunc instead. The builders only
 * configure and return an Animation, and the caller must start it on a view. The size tweens write
 * straight into the view's layoutParams, so the view must already have them. The dialog builders
 * read screen size from the display metrics and, for the slide codes, force a 300 ms duration with
 * fillAfter.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation

import androidx.annotation.AnimRes

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.view.DialogAnimationInfo

@JvmOverloads
fun createExpandAnimation(view: View, fromHeight: Int = 0, targetHeight: Int, duration: Long, offset: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 1) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 1).accessFunc(1, arrayOf<Any?>(view, fromHeight, targetHeight, duration, offset), null) as Animation
    }
    // Total height change spread over the run; each frame adds the interpolated share of it.
    val df = targetHeight - fromHeight
    val animation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 1) != null) {
                ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 1).accessFunc(1, arrayOf<Any?>(interpolatedTime, t), this)
                return
            }
            // Example: fromHeight 0, targetHeight 200 and interpolatedTime 0.5 give 100. The Int
            // cast truncates, so intermediate heights can round down by up to one pixel.
            view.layoutParams.height = fromHeight + (df * interpolatedTime).toInt()
            view.requestLayout()
            // On the last frame the height becomes WRAP_CONTENT instead of targetHeight, so the
            // view keeps sizing to its content after the tween.
            if (interpolatedTime == 1.0f) {
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // Returning true tells the framework that this animation changes the view's bounds and not
        // just its drawing.
        override fun willChangeBounds(): Boolean {
            return if (ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 2) != null) {
                ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 2).accessFunc(2, arrayOf<Any?>(), this) as Boolean
            } else true
        }
    }
    animation.duration = duration
    animation.startOffset = offset
    return animation
}

/**
 * Width counterpart of createExpandAnimation; Java callers also get an overload without fromWidth.
 */
@JvmOverloads
fun createExpandHorizontalAnimation(view: View, fromWidth: Int = 0, targetWidth: Int, duration: Long, offset: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 3) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 3).accessFunc(3, arrayOf<Any?>(view, fromWidth, targetWidth, duration, offset), null) as Animation
    }
    val df = targetWidth - fromWidth
    val animation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 1) != null) {
                ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 1).accessFunc(1, arrayOf<Any?>(interpolatedTime, t), this)
                return
            }
            view.layoutParams.width = fromWidth + (df * interpolatedTime).toInt()
            view.requestLayout()
            // Unlike the height version, the final width is pinned to targetWidth, not
            // WRAP_CONTENT.
            if (interpolatedTime == 1.0f) {
                view.layoutParams.width = targetWidth
            }
        }

        override fun willChangeBounds(): Boolean {
            return if (ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 2) != null) {
                ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 2).accessFunc(2, arrayOf<Any?>(), this) as Boolean
            } else true
        }
    }
    animation.duration = duration
    animation.startOffset = offset
    return animation
}

/**
 * Shrinks a view from its current measured height down to targetHeight.
 */
fun createNarrowAnimation(view: View, targetHeight: Int, duration: Long, offset: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 5) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 5).accessFunc(5, arrayOf<Any?>(view, targetHeight, duration, offset), null) as Animation
    }
    // The height is captured once, when the animation is built, so the view must already have been
    // measured; later size changes are not seen. An unmeasured view reports 0, so the tween would
    // grow toward targetHeight instead of shrinking.
    val fromHeight = view.measuredHeight

    val animation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 1) != null) {
                ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 1).accessFunc(1, arrayOf<Any?>(interpolatedTime, t), this)
                return
            }
            // Interpolates from fromHeight down to targetHeight: with 300 and 100 at
            // interpolatedTime 0.25, (200 × 0.75) + 100 = 250.
            view.layoutParams.height = ((fromHeight - targetHeight) * (1 - interpolatedTime) + targetHeight).toInt()
            view.requestLayout()
            if (interpolatedTime == 1.0f) {
                view.layoutParams.height = targetHeight
            }
        }

        override fun willChangeBounds(): Boolean {
            return if (ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 2) != null) {
                ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 2).accessFunc(2, arrayOf<Any?>(), this) as Boolean
            } else true
        }
    }
    animation.duration = duration
    animation.startOffset = offset
    return animation
}

/**
 * Loads an animation resource, then overrides its fillAfter and its duration with the given
 * values, replacing whatever the resource declares.
 */
fun getAnimation(context: Context?, @AnimRes animationRes: Int, isFillAfter: Boolean, duration: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 6) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 6).accessFunc(6, arrayOf<Any?>(context, animationRes, isFillAfter, duration), null) as Animation
    }
    val animation = AnimationUtils.loadAnimation(context, animationRes)
    animation.fillAfter = isFillAfter
    animation.duration = duration
    return animation
}

/**
 * Maps the out code to a dialog exit animation. Codes 1005 to 1008 move the view a full screen
 * width or height to the left, right, top or bottom, and 1010 loads a fade-out resource. A null
 * info or any other code returns null.
 */
fun buildOutAnimation(context: Context, animationInfo: DialogAnimationInfo?): Animation? {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 7) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 7).accessFunc(7, arrayOf<Any?>(context, animationInfo), null) as Animation?
    }
    var animation: Animation? = null
    val resources = context.resources
    val displayMetrics = resources.displayMetrics
    if (animationInfo != null) {
        when (animationInfo.anim) {
            // slide out to the left
            1005 -> animation = TranslateAnimation(0f, -displayMetrics.widthPixels.toFloat(), 0f, 0f)
            // slide out to the right
            1006 -> animation = TranslateAnimation(0f, displayMetrics.widthPixels.toFloat(), 0f, 0f)
            // slide out to the top
            1007 -> animation = TranslateAnimation(0f, 0f, 0f, -displayMetrics.heightPixels.toFloat())
            // slide out to the bottom
            1008 -> animation = TranslateAnimation(0f, 0f, 0f, displayMetrics.heightPixels.toFloat())
            // fade out
            1010 -> animation = AnimationUtils.loadAnimation(context, R.anim.pay_fast_pay_alpha_out)
        }
        // The fade keeps its duration and fill from the resource; only the slides are forced to
        // 300 ms and held at their end position.
        if (animation != null && animationInfo.anim != 1010) {
            animation.duration = 300L
            animation.fillAfter = true
        }
    }
    return animation
}

/**
 * Maps the in code to a dialog entry animation: 1001 and 1002 slide horizontally, 1003 and 1004
 * slide vertically, and 1009 fades. The fade is loaded through the application context, not the
 * dialog's. A null info or any other code returns null.
 */
fun buildInAnimation(dialogView: View, animationInfo: DialogAnimationInfo?): Animation? {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 9) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 9).accessFunc(9, arrayOf<Any?>(dialogView, animationInfo), null) as Animation?
    }
    var animation: Animation? = null
    if (animationInfo != null) {
        when (animationInfo.anim) {
            // horizontal slide in
            1001, 1002 -> animation = buildHorizontalInAnimation(dialogView, animationInfo)
            // vertical slide in
            1003, 1004 -> animation = buildVerticalInAnimation(animationInfo)
            // fade in
            1009 -> animation = AnimationUtils.loadAnimation(CtripPayInit.getApplication(), R.anim.pay_fast_pay_alpha_in)
        }
    }
    return animation
}

/**
 * Always returns an AnimationSet. It is empty when either argument is null or the code is neither
 * 1001 nor 1002. Passing false means each child keeps its own interpolator.
 */
fun buildHorizontalInAnimation(dialogView: View?, animationInfo: DialogAnimationInfo?): AnimationSet {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 10) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 10).accessFunc(10, arrayOf<Any?>(dialogView, animationInfo), null) as AnimationSet
    }
    val displayMetrics = CtripPayInit.getApplication().resources.displayMetrics
    val animationSet = AnimationSet(false)
    val screenWidth = displayMetrics.widthPixels
    var translateAnimation: TranslateAnimation? = null
    var translateAnimationElasticity: TranslateAnimation? = null
    if (dialogView != null && animationInfo != null) {
        // Code 1002 slides in from the right edge of the screen, and 1001 from the left.
        if (animationInfo.anim == 1002) {
            val dialogPaddingRight = dialogView.paddingLeft
            // With isWithElastic, the main slide stops short of zero by the dialog's padding, and
            // a second translation moves across that padding back to zero. Example for 1002:
            // screen width 1080 and padding 24 give a slide from 1080 to -24, then from -24 to 0.
            if (animationInfo.isWithElastic) {
                translateAnimation = TranslateAnimation(screenWidth.toFloat(), -dialogPaddingRight.toFloat(), 0f, 0f)
                translateAnimationElasticity = TranslateAnimation(-dialogPaddingRight.toFloat(), 0f, 0f, 0f)
            } else {
                translateAnimation = TranslateAnimation(screenWidth.toFloat(), 0f, 0f, 0f)
            }
        } else if (animationInfo.anim == 1001) {
            val dialogPaddingRight = dialogView.paddingRight
            if (animationInfo.isWithElastic) {
                translateAnimation = TranslateAnimation(-screenWidth.toFloat(), dialogPaddingRight.toFloat(), 0f, 0f)
                translateAnimationElasticity = TranslateAnimation(dialogPaddingRight.toFloat(), 0f, 0f, 0f)
            } else {
                translateAnimation = TranslateAnimation(-screenWidth.toFloat(), 0f, 0f, 0f)
            }
        }
        if (translateAnimation != null) {
            translateAnimation.duration = 300L
            translateAnimation.fillAfter = true
            animationSet.addAnimation(translateAnimation)
        }
        if (translateAnimationElasticity != null) {
            // short bounce back after the main slide has finished
            translateAnimationElasticity.duration = 10L
            // The offset equals the main slide's 300 ms duration, so the short move begins once
            // the main slide ends.
            translateAnimationElasticity.startOffset = 300L
            animationSet.addAnimation(translateAnimationElasticity)
        }
    }
    return animationSet
}

/**
 * Loads the bottom-in resource for 1004 and the top-in resource for 1003, then forces a 300 ms
 * duration and fillAfter. A null info or any other code returns null.
 */
fun buildVerticalInAnimation(animationInfo: DialogAnimationInfo?): Animation? {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 8) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 8).accessFunc(8, arrayOf<Any?>(animationInfo), null) as Animation?
    }
    var animation: Animation? = null
    if (animationInfo != null) {
        if (animationInfo.anim == 1004) {
            animation = AnimationUtils.loadAnimation(CtripPayInit.getApplication(), R.anim.pay_fast_pay_bottom_in)
        } else if (animationInfo.anim == 1003) {
            animation = AnimationUtils.loadAnimation(CtripPayInit.getApplication(), R.anim.pay_fast_pay_top_in)
        }
        if (animation != null) {
            animation.duration = 300L
            animation.fillAfter = true
        }
    }
    return animation
}
