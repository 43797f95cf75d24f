/*
 * Builds and runs a view animation that draws nothing itself but reports, on each frame, an
 * integer sliding linearly from a start value to a target value. The setters store the start
 * offset, duration, listeners and target view, and each returns the same provider so calls can be
 * chained. They must come before provideAnimation or start, which read the settings when the
 * animation is built. start wraps the stored lifecycle listener so that the attached view drops
 * its animation when it ends. Every method first asks ASMUtils for a replacement keyed by its
 * index; when one is returned, the method forwards its arguments there and skips its own body.
 */
package ctrip.android.pay.business.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.miderel.patchdispatcher.ASMUtils

class AnimationProvider {
	/**
	 * This is read on every frame rather than captured, so replacing it with
	 * setAnimationValueUpdatedListener also affects animations already built; while it is null,
	 * frames are computed but reported to nobody.
	 */
	private var mValueUpdatedListener: ValueUpdatedListener? = null
	private var mStartOffset: Long = 0L
	/**
	 * This 400 ms default applies when setDuration is never called; like the start offset, it is
	 * copied into each animation when that animation is built, so later changes do not reach
	 * animations already made.
	 */
	private var mDuration: Long = 400L
	private var mAnimationListener: AnimationListenerAdapter? = null
	/**
	 * Only start uses this; with no view attached, start builds the animation but nothing ever
	 * runs it.
	 */
	private var mView: View? = null

	/**
	 * Returns a fresh animation on each call, so one provider can produce several animations with
	 * the same settings.
	 */
	fun provideAnimation(fromValue: Int, targetValue: Int) : Animation {
		if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 1) != null) {
			return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 1).accessFunc(1, arrayOf<Any>(fromValue, targetValue), this) as Animation
		}
		val animation = object : Animation() {
			override fun applyTransformation(time: Float, t: Transformation?) {
				if (ASMUtils.getInterface("ab005477ad49241f5cd55c6fa4680057", 1) != null) {
					ASMUtils.getInterface("ab005477ad49241f5cd55c6fa4680057", 1).accessFunc(1, arrayOf<Any?>(time, t), this)
					return
				}
				// time is the interpolated progress from 0 to 1, so going from 0 to 100 at 0.255
				// gives 25.5, which toInt truncates to 25; counting down from 100 to 0, the same
				// time gives 74.5 and reports 74.
				val value = fromValue + (targetValue - fromValue) * time
				mValueUpdatedListener?.onUpdated(value.toInt())
			}
		}
		animation.startOffset = mStartOffset
		animation.duration = mDuration
		// This hands the caller's listener over directly; start replaces it with its own wrapper.
		animation.setAnimationListener(mAnimationListener)
		return animation
	}

	fun setStartOffset(startOffset: Long): AnimationProvider {
		if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 2) != null) {
			return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 2).accessFunc(2, arrayOf<Any>(startOffset), this) as AnimationProvider
		}
		mStartOffset = startOffset
		return this
	}

	fun setDuration(duration: Long): AnimationProvider {
		if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 3) != null) {
			return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 3).accessFunc(3, arrayOf<Any>(duration), this) as AnimationProvider
		}
		mDuration = duration
		return this
	}

	fun setAnimationValueUpdatedListener(listener: ValueUpdatedListener): AnimationProvider {
		if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 4) != null) {
			return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 4).accessFunc(4, arrayOf<Any>(listener), this) as AnimationProvider
		}
		mValueUpdatedListener = listener
		return this
	}

	fun setAnimationListener(listener: AnimationListenerAdapter): AnimationProvider {
		if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 5) != null) {
			return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 5).accessFunc(5, arrayOf<Any>(listener), this) as AnimationProvider
		}
		mAnimationListener = listener
		return this
	}

	fun attach(view: View?): AnimationProvider {
		if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 6) != null) {
			return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 6).accessFunc(6, arrayOf<Any?>(view), this) as AnimationProvider
		}
		mView = view
		return this
	}

	fun start(fromValue: Int, targetValue: Int): Unit {
		if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 7) != null) {
			ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 7).accessFunc(7, arrayOf<Any>(fromValue, targetValue), this)
			return
		}
		val animation = provideAnimation(fromValue, targetValue)
		// This overrides the listener set in provideAnimation, so the stored listener is still
		// called, but only through this wrapper, which reads mAnimationListener at callback time.
		animation.setAnimationListener(object : AnimationListenerAdapter () {
			override fun onAnimationStart(animation: Animation?) {
				if (ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 1) != null) {
					ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 1).accessFunc(1, arrayOf<Any?>(animation), this)
					return
				}
				mAnimationListener?.onAnimationStart(animation)
			}

			override fun onAnimationRepeat(animation: Animation?) {
				if (ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 2) != null) {
					ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 2).accessFunc(2, arrayOf<Any?>(animation), this)
					return
				}
				mAnimationListener?.onAnimationRepeat(animation)
			}

			override fun onAnimationEnd(animation: Animation?) {
				if (ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 3) != null) {
					ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 3).accessFunc(3, arrayOf<Any?>(animation), this)
					return
				}
				mAnimationListener?.onAnimationEnd(animation)
				// The view's animation is cleared after the caller's end callback; this happens
				// only on the start path, not for animations taken straight from provideAnimation.
				mView?.clearAnimation()
			}

		})
		// The view drives the frames; if mView is null the call is skipped, and neither the value
		// listener nor the lifecycle listener fires.
		mView?.startAnimation(animation)
	}

	/**
	 * Default no-op bodies let subclasses override only the callbacks they need, while start's
	 * wrapper overrides all three.
	 */
	abstract class AnimationListenerAdapter : Animation.AnimationListener {
		override fun onAnimationRepeat(animation: Animation?) {
			if (ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 2) != null) {
				ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 2).accessFunc(2, arrayOf<Any?>(animation), this)
				return
			}
		}
		
		override fun onAnimationEnd(animation: Animation?) {
			if (ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 3) != null) {
				ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 3).accessFunc(3, arrayOf<Any?>(animation), this)
				return
			}
		}
		
		override fun onAnimationStart(animation: Animation?) {
			if (ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 1) != null) {
				ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 1).accessFunc(1, arrayOf<Any?>(animation), this)
				return
			}
		}
		

	}

	/**
	 * Receives each frame's truncated value from applyTransformation.
	 */
	interface ValueUpdatedListener {
		fun onUpdated(value: Int)
	}

}
