/*
 * Groups three payment-call helpers in a singleton. One opens a consultation widget through the
 * Bus router, one shows a bank prompt through AssociateWithBankPresenter, and one writes a trace
 * event built from a LogTraceViewModel. Each method first asks ASMUtils for a handler under one
 * shared key with its own index. If a handler exists, the call goes to it with the arguments
 * packed in order, and the method returns without running its own body.
 */
package ctrip.android.pay.business.utils

import android.content.Context
import android.util.Pair

import androidx.fragment.app.FragmentActivity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.android.pay.business.call.fragment.AssociateWithBankPresenter
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

object PayCallUtil {

    fun startCallWidget(context: Context, listener: BusObject.AsyncCallResultListener?, param: String?) {
        if (ASMUtils.getInterface("33de33819cb5d630c13457be5411ba85", 1) != null) {
            ASMUtils.getInterface("33de33819cb5d630c13457be5411ba85", 1).accessFunc(1, arrayOf(context, listener, param), this)
            return
        }
        // Routes asynchronously by the path "call/consultwidget". The listener receives the async
        // result, and param is passed through unchanged.
        Bus.asyncCallData(context, "call/consultwidget", listener, param)
    }

    fun showBankPrompt(activity: FragmentActivity?, msg: String?, bankCode: String?, callBack: CtripDialogHandleEvent?,logTraceViewModel: LogTraceViewModel?) {
        if (ASMUtils.getInterface("33de33819cb5d630c13457be5411ba85", 2) != null) {
            ASMUtils.getInterface("33de33819cb5d630c13457be5411ba85", 2).accessFunc(2, arrayOf(activity, msg, bankCode, callBack,logTraceViewModel), this)
            return
        }
        AssociateWithBankPresenter(activity).showPrompt(msg, bankCode, callBack, logTraceViewModel)
    }

    fun printCallWidgetTrace(keyId: String?, logTraceViewModel: LogTraceViewModel?, reason: String?) {
        if (ASMUtils.getInterface("33de33819cb5d630c13457be5411ba85", 3) != null) {
            ASMUtils.getInterface("33de33819cb5d630c13457be5411ba85", 3).accessFunc(3, arrayOf(keyId, logTraceViewModel, reason), this)
            return
        }
        // A null keyId becomes an empty trace key, so logTrace never receives a null key.
        var traceKey = keyId
        if (traceKey == null) {
            traceKey = ""
        }
        val requestId = logTraceViewModel?.mRequestID ?: ""
        // Missing values are logged as empty strings rather than left out, so all four fields are
        // always present. This covers a null view model, order ID, business type or reason.
        PayLogTraceUtil.logTrace(traceKey, Pair.create("requestID", requestId), Pair.create("orderID", logTraceViewModel?.mOrderID?.toString() ?: ""),
            Pair.create("busType", logTraceViewModel?.mBuzTypeEnum?.toString() ?: ""), Pair.create("reason", reason ?: ""))
    }
    
}
