/*
 * Stores the given context and fetches the platform FingerprintManager from it for an
 * AndroidFingerprintResolver subclass, and the constructor runs this setup straight away. If
 * fetching the service throws, the error is not passed on. Instead it is reported through
 * PayLogTraceUtil with the exception class name and a Base64 form of its message.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.util.Base64
import android.util.Pair
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil

@SuppressLint("NewApi", "WrongConstant")
class OVLollipopMR1FingerprintResolver
/**
 * @param context
 * the current context.
 */
(context: Context?) : AndroidFingerprintResolver() {

    init {
        // Runs during construction, so the fields are filled before the object is returned; a null
        // context leaves them untouched.
        init(context)
    }

    fun init(context: Context?) {
        // When ASMUtils.getInterface yields an object for this key and index 1, the context goes
        // to its accessFunc and nothing below runs.
        if (ASMUtils.getInterface("bd84e26bbd04ab33961946db9467f4ee", 1) != null) {
            ASMUtils.getInterface("bd84e26bbd04ab33961946db9467f4ee", 1)
                .accessFunc(1, arrayOf<Any?>(context), this)
            return
        }
        if (context == null) return
        this.context = context
        try {
            // The cast accepts null, so a missing service leaves fingerprintManager null without
            // throwing; a wrong type or other failure lands in the catch and is only logged.
            this.fingerprintManager =
                context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
        } catch (e: Throwable) {
            // Report the failure with the exception type and the Base64-encoded message
            PayLogTraceUtil.logTrace(
                "o_pay_ov_fingerprint_manager_fetch_failure", Pair.create(
                    "exception", e.javaClass.canonicalName
                ) as? Pair<String, String> ?: Pair.create("", ""), Pair.create<String, String>(
                    "msg",
                    Base64.encodeToString(
                        if (e.message != null) e.message!!.toByteArray() else "".toByteArray(),
                        Base64.NO_WRAP
                    )
                ) as? Pair<String, String> ?: Pair.create("", "")
            )
        }
    }
}
