/*
 * Shows a payment loading toast inside a dialog root view and plays either a spinning icon or a
 * drawn check mark. setBundleData must run before buildView, because buildView reads the text and
 * icon it stores. buildView then calls startPresent itself. In check-mark mode, a binder is
 * signalled once the mark has had time to finish drawing.
 */
package ctrip.android.pay.business.dialog.loading

import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.widget.RelativeLayout

import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter

class PayCustomLoadingPresenter : ICustomDialogPresenter {
    companion object {
        var TAG = "CUSTOM_LOADING"
            private set
    }

    var callback: IBinder? = null
    var loadingView: PayCustomToastStyleView? = null
    var text = "正在支付"
    var type: Int = 0//0表示不是回调动画，1表示回调动画
    var icon: Int = R.raw.pay_take_spend_stage_loading

    override fun setBundleData(data: Bundle) {
        callback = data.getBinder("callback")
        // A missing key replaces the field's initial text rather than keeping it.
        text = data.getString("text", "")
        type = data.getInt("type", 0)
        icon = data.getInt("icon", R.raw.pay_take_spend_stage_loading)
    }

    override fun buildView(rootView: RelativeLayout) {
        val context = rootView.context
        loadingView = PayCustomToastStyleView(context)
        loadingView?.let { rootView.addView(it) }
        loadingView?.setSVGImageView(icon)
        loadingView?.setText(text)
        startPresent()
    }

    override fun startPresent() {
        if (type == 1) {
            // The 750 ms delay equals RightMarkView.ANIMATOR_TIME, so the binder is signalled as
            // the check mark completes; Handler() binds to the calling thread's looper.
            Handler().postDelayed({
                //回调动画时，延迟750毫秒后通知回调
                val data = Parcel.obtain()
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is needed; a null callback
                // skips the call.
                callback?.transact(0, data, null, 1)
                data.recycle()
            }, 750)
        }
        loadingView?.startAnimationByType(type)
    }
}
