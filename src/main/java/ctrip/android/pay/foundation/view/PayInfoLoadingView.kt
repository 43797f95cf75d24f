/*
 * Shows an SVG icon in one of two looks, normal or loading. setResource stores a color and an SVG
 * resource for each look, and updateDrawableState applies the pair that matches mLoading.
 * startLoading and stopLoading flip that flag, redraw the icon, start or clear the view's
 * animation and notify the optional listener. As a LoadingProgressListener, showProgress and
 * dismissProgress call into them only while the view is attached to a window. Every method first
 * asks ASMUtils for a handler under this class key and its own index; if one exists, the call and
 * its boxed arguments go to that handler and the local body is skipped.
 */
package ctrip.android.pay.foundation.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.Views

/**
 * pay-支付信息
 * @param context
 * @property mLoading 是否处于loading状态
 * @property mNormalColor 正常的icon颜色
 * @property mLoadingColor loading的icon颜色
 * @property mNormalResId 正常icon图片
 * @property mLoadingResId loading的icon图片
 * @property mOnLoadingChangeListener loading状态改变时的监听
 * @property mLoadingEnabled 是否可以loading,true时可改变view，否则不可改变
 */
class PayInfoLoadingView : SVGImageView,LoadingProgressListener{

    /**
     * Current state, read by updateDrawableState to choose between the loading pair and the normal
     * pair.
     */
    private var mLoading = false
    /**
     * These four values stay 0 until setResource is called, so call setResource before starting or
     * stopping loading.
     */
    private var mNormalColor = 0
    private var mLoadingColor = 0
    private var mNormalResId = 0
    private var mLoadingResId = 0

    /**
     * Called after the drawable has already been switched, with the view and its new state.
     */
    interface OnLoadingChangeListener {
        fun onLoadingChanged(view: PayInfoLoadingView, loading: Boolean)
    }

    private var mOnLoadingChangeListener: OnLoadingChangeListener? = null
    /**
     * Defaults to true; only startLoading checks it, so disabling it while loading does not stop
     * the loading already shown.
     */
    private var mLoadingEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setResource(@ColorInt normalColor:Int, normalResId:Int, @ColorInt loadingColor:Int, loadingResId:Int) {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 1) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 1).accessFunc(1, arrayOf(normalColor, normalResId, loadingColor, loadingResId), this)
            return
        }
        mNormalColor = normalColor
        mNormalResId = normalResId
        mLoadingColor = loadingColor
        mLoadingResId = loadingResId
        // Redraws at once, so new resources replace the current look in either state.
        updateDrawableState()
    }

    private fun updateDrawableState() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 2) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 2).accessFunc(2, arrayOf(), this)
            return
        }
        // For example, with mLoading true the loading color and mLoadingResId are applied; after
        // stopLoading the normal pair returns.
        val color = if (mLoading) {
            mLoadingColor
        } else {
            mNormalColor
        }

        val resId = if (mLoading) {
            mLoadingResId
        } else {
            mNormalResId
        }

        svgPaintColor = color
        setSvgSrc(resId, context)
    }

    fun setOnLoadingChangeListener(l: OnLoadingChangeListener?) {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 3) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 3).accessFunc(3, arrayOf(l), this)
            return
        }
        mOnLoadingChangeListener = l
    }

    fun startLoading() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 4) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 4).accessFunc(4, arrayOf(), this)
            return
        }
        // When disabled, it returns before any state change, animation or listener call.
        if (!mLoadingEnabled) {
            return
        }
        mLoading = true
        updateDrawableState()
        // The animation that Views.rotateView sets on this view is removed again by clearAnimation
        // in stopLoading.
        Views.rotateView(this)
        // The previous state is not checked, so a second startLoading notifies the listener again
        // with true.
        if (null != mOnLoadingChangeListener) {
            mOnLoadingChangeListener?.onLoadingChanged(this, mLoading)
        }
    }

    fun stopLoading() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 5) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 5).accessFunc(5, arrayOf(), this)
            return
        }
        // Unlike startLoading, stopping is not gated by mLoadingEnabled.
        clearAnimation()
        mLoading = false
        updateDrawableState()
        if (null != mOnLoadingChangeListener) {
            mOnLoadingChangeListener?.onLoadingChanged(this, mLoading)
        }
    }

    fun setLoadingEnabled(enabled: Boolean) {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 6) != null) {
            // The Boolean is passed to the handler as the byte 1 or 0.
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 6).accessFunc(6, arrayOf(if (enabled) 1.toByte() else 0.toByte()), this)
            return
        }
        mLoadingEnabled = enabled
    }

    fun isLoadingEnabled(): Boolean {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 7) != null) {
            return ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 7).accessFunc(7, arrayOf(), this) as Boolean
        }
        return mLoadingEnabled
    }

    override fun dismissProgress() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 8) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 8).accessFunc(8, arrayOf(), this)
            return
        }
        // While detached this does nothing, and mLoading keeps its value.
        if (isAttachedToWindow) {
            stopLoading()
        }
    }

    override fun showProgress() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 9) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 9).accessFunc(9, arrayOf(), this)
            return
        }
        if (isAttachedToWindow) {
            startLoading()
        }
    }

    /**
     * Returns the view itself, since it implements LoadingProgressListener.
     */
    fun getLoadingListener(): LoadingProgressListener {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 10) != null) {
            return ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 10).accessFunc(10, arrayOf(), this) as LoadingProgressListener
        }
        return this
    }
}
