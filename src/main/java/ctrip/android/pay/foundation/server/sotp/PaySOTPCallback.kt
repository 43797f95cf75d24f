/*
 * Declares the success and failure pair that CtripPaySOTPClient invokes for each SOTP response,
 * plus NULL, which hands out a do-nothing callback through getNULL() or the NULL field.
 */
package ctrip.android.pay.foundation.server.sotp

import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

interface PaySOTPCallback<T : CtripBusinessBean> {
    fun onSucceed(response: T)
    fun onFailed(error: SOTPClient.SOTPError?)

    class NULL <T: CtripBusinessBean>{
        fun getNULL(): PaySOTPCallback<T> = nullCallback

        private val nullCallback = object : PaySOTPCallback<T> {
            override fun onSucceed(response: T) {}
            override fun onFailed(error: SOTPClient.SOTPError?) {}
        }

        @JvmField val NULL: PaySOTPCallback<T> = nullCallback
    }
}
