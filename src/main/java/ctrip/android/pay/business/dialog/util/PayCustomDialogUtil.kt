/*
 * Builds payment dialogs as PayCustomDialogFragment instances and adds them to a FragmentManager
 * without a container, or removes them by tag. Each show function packs a presenter class name, an
 * "isCancelable" flag and a nested "data" Bundle into an outer Bundle passed to
 * PayCustomDialogFragment.getInstance. The loading and success dialogs share
 * PayCustomLoadingPresenter.TAG, so dismissCustomLoading removes whichever is showing, while the
 * combine loading has its own tag. Callbacks travel inside the data Bundle as a CallBackBinder
 * under "callback". Every function first asks ASMUtils for an interface under its own index; if
 * one exists, it forwards its arguments there and returns without running its own body.
 */
package ctrip.android.pay.business.dialog.util

import android.os.Bundle
import android.os.Parcel

import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.PayCustomDialogFragment
import ctrip.android.pay.business.dialog.combine.PayCombineLoadingPresenter
import ctrip.android.pay.business.dialog.loading.PayCustomLoadingPresenter
import ctrip.android.pay.foundation.binder.CallBackBinder
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

/**
 * add custom dialog.
 * @param fragmentManager fragmentManager
 * @param data Bundle
 * @param presenterName presenterName
 * @param isCancelable isCancelable
 * @param callBack ResultCallback<Parcel,Void?>?
 */
fun addCustomDialog(
        fragmentManager: FragmentManager,
        data: Bundle,
        presenterName: String,
        isCancelable: Boolean,
        callBack: ResultCallback<Parcel, Void?>? = null
) {
    if (ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 1) != null) {
        // The Boolean is forwarded as a Byte, 1 for true and 0 for false, inside the argument
        // array.
        ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 1).accessFunc(1, arrayOf<Any?>(fragmentManager, data, presenterName, (if (isCancelable) 1 else 0).toByte(), callBack), null);
        return;
    }
    val bundle = Bundle()
    if (callBack != null) {
        // The binder goes into the caller's own data Bundle, which changes it, so the presenter
        // receives it alongside the caller's entries; with a null callBack no "callback" key is
        // set.
        data.putBinder("callback", CallBackBinder(callBack))
    }
    bundle.putString("className", presenterName)
    bundle.putBoolean("isCancelable", isCancelable)
    bundle.putBundle("data", data)
    val dialog = PayCustomDialogFragment.getInstance(bundle)
    val transaction = fragmentManager.beginTransaction().apply {
        add(dialog, "TAG_DIALOG_PAY_CUSTOM")
    }
    // Unlike the loading functions, this does not call executePendingTransactions, so the dialog
    // may be added only later on the main thread.
    transaction.commitAllowingStateLoss()
}

/**
 * dismiss custom loading.
 * @param fragmentManager fragmentManager
 */
fun dismissCustomLoading(fragmentManager: FragmentManager?) {
    if (ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 3) != null) {
        ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 3).accessFunc(3, arrayOf<Any?>(fragmentManager), null);
        return;
    }
    // A null or destroyed manager has nothing to remove, so the call does nothing.
    if (fragmentManager != null && !fragmentManager.isDestroyed) {
        CtripFragmentExchangeController.removeFragment(fragmentManager,
                PayCustomLoadingPresenter.TAG)
    }
}

/**
 * show custom loading.
 * @param fragmentManager fragmentManager
 * @param loadingText loadingText
 */
fun showCustomLoading(
        fragmentManager: FragmentManager?,
        loadingText: String? = "正在支付"
) {
    if (ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 2) != null) {
        ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 2).accessFunc(2, arrayOf<Any?>(fragmentManager, loadingText), null);
        return;
    }
    // Returns early for a destroyed manager or when a fragment already holds the loading tag, so
    // repeated calls show at most one loading. A null manager passes these checks, but the
    // null-safe calls below then add nothing.
    if (fragmentManager != null && fragmentManager.isDestroyed) return
    if (fragmentManager != null && !fragmentManager.isDestroyed) {
        val oldFragment = fragmentManager.findFragmentByTag(PayCustomLoadingPresenter.TAG)
        if (oldFragment != null) return
    }
    val data = Bundle()
    data.putString("text", loadingText)
    data.putInt("type", 0)
    // The icon is passed as a raw resource id for the presenter to load.
    data.putInt("icon", R.raw.pay_take_spend_stage_loading)
    val bundle = Bundle()
    bundle.putString("className", PayCustomLoadingPresenter::class.java.name)
    bundle.putBoolean("isCancelable", false)
    bundle.putBundle("data", data)
    val dialog = PayCustomDialogFragment.getInstance(bundle, false)
    fragmentManager?.beginTransaction()?.apply {
        this.add(dialog, PayCustomLoadingPresenter.TAG)
    }?.commitAllowingStateLoss()
    // Running the add immediately makes the fragment findable by tag, so a second call right after
    // this one hits the early return above.
    fragmentManager?.executePendingTransactions()
}

/**
 * show custom success.
 * @param fragmentManager FragmentManager?
 * @param callBack CtripDialogHandleEvent?
 */
fun showPaymentSuccessToast(fragmentManager: FragmentManager?, callBack: CtripDialogHandleEvent?) {
    if (ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 4) != null) {
        ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 4).accessFunc(4, arrayOf<Any?>(fragmentManager, callBack), null);
        return;
    }

    val data = Bundle()
    data.putString("text", "支付成功")
    // Uses the same presenter and tag as the loading, with type 1 instead of 0 and a fixed text.
    data.putInt("type", 1)
    data.putInt("icon", R.raw.pay_idcard_select)
    val bundle = Bundle()
    // When the presenter reports a result, the result is ignored: the fragment under the loading
    // tag is removed first, then the caller's callBack runs, if any.
    data.putBinder("callback", CallBackBinder(object : ResultCallback<Parcel, Void?> {
        override fun onResult(result: Result<Parcel>?): Void? {
            // The anonymous callback has its own ASMUtils key and passes itself as the receiver; a
            // forwarded call returns that interface's value cast to Void?.
            if (ASMUtils.getInterface("338cf77be96f1e0e6f3389867833ee5f", 1) != null) {
                return ASMUtils.getInterface("338cf77be96f1e0e6f3389867833ee5f", 1).accessFunc(1, arrayOf<Any?>(result), this) as Void?;
            }
            CtripFragmentExchangeController.removeFragment(fragmentManager,
                    PayCustomLoadingPresenter.TAG)
            callBack?.callBack()
            return null
        }
    }))
    bundle.putString("className", PayCustomLoadingPresenter::class.java.name)
    bundle.putBoolean("isCancelable", false)
    bundle.putBundle("data", data)
    val dialog = PayCustomDialogFragment.getInstance(bundle, false)
    // Because it is added under the loading tag, dismissCustomLoading also removes this success
    // dialog.
    fragmentManager?.beginTransaction()?.apply {
        this.add(dialog, PayCustomLoadingPresenter.TAG)
    }?.commitAllowingStateLoss()
    fragmentManager?.executePendingTransactions()
}

/**
 * dismiss combine loading.
 * @param fragmentManager fragmentManager
 */
fun dismissCombineLoading(fragmentManager: FragmentManager?) {
    if (ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 5) != null) {
        ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 5).accessFunc(5, arrayOf<Any?>(fragmentManager), null);
        return;
    }
    CtripFragmentExchangeController.removeFragment(fragmentManager,
            PayCombineLoadingPresenter.TAG)
}

/**
 * 付款合并用的loading
 * @param fragmentManager fragmentManager
 * @param type type
 */
fun showPaymentCombineLoading(
        fragmentManager: FragmentManager?,
        type: Int
) {
    if (ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 6) != null) {
        ASMUtils.getInterface("ace3ed9b3e51fe72b24439ea69d281de", 6).accessFunc(6, arrayOf<Any?>(fragmentManager, type), null);
        return;
    }
    val data = Bundle()
    // type is passed to PayCombineLoadingPresenter unchanged; this function does not check its
    // value.
    data.putInt("type", type)
    val bundle = Bundle()
    bundle.putString("className", PayCombineLoadingPresenter::class.java.name)
    bundle.putBoolean("isCancelable", false)
    bundle.putBundle("data", data)
    val dialog = PayCustomDialogFragment.getInstance(bundle, false)
    fragmentManager?.beginTransaction()?.apply {
        this.add(dialog, PayCombineLoadingPresenter.TAG)
    }?.commitAllowingStateLoss()
    // Runs the add immediately so the dialog is attached before this function returns.
    fragmentManager?.executePendingTransactions()
}
