/*
 * Fills a custom dialog's root with a PayCombineLoading. setBundleData stores the provider type,
 * then buildView creates the view, applies the type and starts the rotation, so the type only
 * takes effect if set before buildView. Each method defers to an ASMUtils replacement when one
 * exists for its key and index.
 */
package ctrip.android.pay.business.dialog.combine

import android.os.Bundle
import android.os.IBinder
import android.widget.RelativeLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter

/**
 * 这里会自定义布局
 */
class PayCombineLoadingPresenter : ICustomDialogPresenter{
    companion object{
        val TAG = "CUSTOM_COMBINE_LOADING"
    }

    /**
     * Replaced by a new view on every buildView call.
     */
    var loadingView : PayCombineLoading? = null

    /**
     * A missing "type" key leaves 1, which is AliPay branding, unlike PayCombineLoading's own
     * Wechat default.
     */
    var type = 1

    var callback : IBinder? = null

    override fun setBundleData(data: Bundle) {
        if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7",7) != null) {
            ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7",7).accessFunc(7, arrayOf(data), this)
            return
        }
        type = data.getInt("type", 1)
    }


    override fun buildView(rootView: RelativeLayout) {
        if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7",8) != null) {
            ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7",8).accessFunc(8, arrayOf(rootView), this)
            return
        }
        val context = rootView.context
        loadingView = PayCombineLoading(context)
        loadingView?.apply {
            // The view is added before setType, which re-renders the text and logo in place.
            rootView.addView(this)
        }
        loadingView?.apply {
            setType(type)
        }
        // Starts the rotation on the view just built.
        startPresent()
    }

    override fun startPresent() {
        if (ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7",9) != null) {
            ASMUtils.getInterface("a9f154c0bebe42bf72b1bae4e4bf22f7",9).accessFunc(9, arrayOf(), this)
            return
        }
        loadingView?.startAnimationByType()
    }
}
