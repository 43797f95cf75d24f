/*
 * Registers a bus endpoint under the given host with four job entry points: data and URL jobs,
 * each in a synchronous and an asynchronous form. Each one is forwarded to an ASMUtils handler
 * chosen by this class's string and an index from 1 to 4. With no handler, the synchronous jobs
 * return null and the asynchronous ones return without calling resultListener.
 */
package ctrip.android.pay.foundation.bus

import android.content.Context

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.bus.BusObject

class PaymentFoundationBusObject : BusObject {
    constructor(host: String) : super(host)
    override fun doDataJob(context: Context?, bizName: String?, vararg param: Any?): Any? {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 1) != null) {
            // param is not spread: doDataJob(ctx, "x", 1, 2) passes a three-element array whose
            // last entry is the array [1, 2].
            return ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 1).accessFunc(1, arrayOf(context, bizName, param), this)
        } else {
            return null
        }
    }

    override fun doAsyncDataJob(context: Context?, bizName: String?, resultListener: BusObject.AsyncCallResultListener?, vararg param: Any?) {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 2) != null) {
            ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 2).accessFunc(2, arrayOf(context, bizName, resultListener, param), this)
        } else {
        }
    }

    override fun doURLJob(context: Context?, url: String?): Any? {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 3) != null) {
            return ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 3).accessFunc(3, arrayOf(context, url), this)
        } else {
            return null

        }

    }


    override fun doAsyncURLJob(context: Context?, url: String?, resultListener: BusObject.AsyncCallResultListener?) {
        if (ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 4) != null) {
            ASMUtils.getInterface("9dabc96311f49b32a7797d4428193880", 4).accessFunc(4, arrayOf(context, url, resultListener), this)
        } else {
        }
    }
}
