/*
 * Wraps a ResultCallback in a Binder, so that each incoming transaction reaches the callback as a
 * Result holding its code and data Parcel. Both members first ask ASMUtils for a handler keyed by
 * this class's string and a method index, and use that handler's result instead of running their
 * own body.
 */
package ctrip.android.pay.foundation.binder

import android.os.Binder
import android.os.Parcel

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback

class CallBackBinder(mCallBack: ResultCallback<Parcel, Void?>) : Binder() {

    private val callBack: ResultCallback<Parcel, Void?> = mCallBack

    val mCallBack: ResultCallback<Parcel, Void?>
        get() {
            if (ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 2) != null) {
                return ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 2).accessFunc(2, arrayOf(), this) as ResultCallback<Parcel, Void?>
            }
            return callBack
        }


    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 1) != null) {
            return ASMUtils.getInterface("3503a1710da10d41726c5f4fad45dde0", 1).accessFunc(1, arrayOf(code, data, reply, flags), this) as Boolean
        } else {
            // The callback sees the transaction first; Binder's default handling then decides the
            // reply and return value.
            callBack.onResult(Result<Parcel>(code, data))
            return super.onTransact(code, data, reply, flags)

        }

    }

}
