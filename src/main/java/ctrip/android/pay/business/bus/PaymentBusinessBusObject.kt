/*
 * Routes data and URL jobs for this bus host to handlers found through ASMUtils.getInterface. The
 * synchronous doDataJob and doURLJob (indices 1 and 3) return the handler's result, or null when
 * no handler exists. The asynchronous doAsyncDataJob and doAsyncURLJob (indices 2 and 4) pass the
 * listener on to the handler; with no handler they return without ever calling it.
 */
package ctrip.android.pay.business.bus

import android.content.Context

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.bus.BusObject

/**
 * The host string is only handed to BusObject.
 */
class PaymentBusinessBusObject(host: String) : BusObject(host) {
    override fun doAsyncDataJob(
        context: Context?,
        bizName: String?,
        resultListener: AsyncCallResultListener?,
        vararg param: Any
    ) {
        // The vararg param array becomes one element of the argument array and is not spread out.
        // The handler therefore always receives four arguments, however many params were passed.
        if (ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 2) != null) {
            ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 2)
                .accessFunc(2, arrayOf<Any?>(context, bizName, resultListener, param), this)
            return
        }
    }

    override fun doDataJob(context: Context?, bizName: String?, vararg param: Any): Any? {
        if (ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 1) != null) {
            return ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 1)
                .accessFunc(1, arrayOf<Any?>(context, bizName, param), this) as Any?
        }
        // With no handler, every data job returns null, whatever the bizName.
        return null
    }

    override fun doAsyncURLJob(
        context: Context?, url: String?,
        resultListener: AsyncCallResultListener?
    ) {
        if (ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 4) != null) {
            ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 4)
                .accessFunc(4, arrayOf<Any?>(context, url, resultListener), this)
            return
        }
    }

    override fun doURLJob(context: Context?, url: String?): Any? {
        if (ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 3) != null) {
            return ASMUtils.getInterface("87db547eac89347cf5a8d54e369620d4", 3)
                .accessFunc(3, arrayOf<Any?>(context, url), this) as Any?
        }
        return null
    }
}
