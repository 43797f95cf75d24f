/*
 * Finds out which secure-element wallet the device can pay with, through the UnionPay SDK, and
 * starts UnionPay or SE payments. initSEPayInfo starts a background thread with its own Looper. On
 * that thread, initSEPayInfoCall registers a callback with UPPayAssistEx.getSEPayInfo and loops
 * until the callback or an exception quits the looper. The callback stores the wallet name and
 * type in mSupportPayWayName and mSupportPayWayType. getAllSupportPayWays, the isSupport checks
 * and the SE branch of startPay read those fields, so they see empty values until the query has
 * succeeded.
 */
package ctrip.android.pay.view.interpolator.unionpay

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Pair

import com.miderel.patchdispatcher.ASMUtils
import com.unionpay.UPPayAssistEx
import com.unionpay.UPQuerySEPayInfoCallback

import ctrip.android.pay.business.verify.fingeridentify.isHuaWeiDevice
import ctrip.android.pay.business.verify.fingeridentify.isSamSungDevice
import ctrip.android.pay.business.verify.fingeridentify.isXiaoMiDevice
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * The constructor is private, so callers reach the worker only through iUnionPayWorker in the
 * companion.
 */
class UnionPayWorker private constructor() {

    companion object {
        /**
         * One shared implementation holds the query results for as long as the class stays loaded.
         */
        private val instance: IUnionPayWorker = IUnionPayWorkerImp()

        val iUnionPayWorker: IUnionPayWorker
            get() {
                // If ASMUtils.getInterface returns a handler, the getter returns whatever that
                // handler's accessFunc returns. Otherwise it returns the shared instance.
                return if (ASMUtils.getInterface("2b05eb46ec8256ca8a690a28f222e329", 1) != null) ASMUtils.getInterface("2b05eb46ec8256ca8a690a28f222e329", 1).accessFunc(1, arrayOfNulls(0), this) as IUnionPayWorker else instance
            }
    }

    private class IUnionPayWorkerImp : IUnionPayWorker {

        /**
         * Set only by a successful query that reports at least one card. It stays empty until then
         * and is cleared on error or exception.
         */
        var mSupportPayWayName: String = ""

        /**
         * Passed as the last argument to startSEPay, so an SE payment started before a successful
         * query receives an empty type.
         */
        var mSupportPayWayType: String = ""

        /**
         * Holds the callback given to getSEPayInfo. It starts as BLANK_CALLBACK and is reset to it
         * by cancelInitInfoSession.
         */
        var mCallback: UPQuerySEPayInfoCallback = BLANK_CALLBACK

        companion object {
            // Installed in place of the live callback once the query session is cancelled
            private val BLANK_CALLBACK: UPQuerySEPayInfoCallback = object : UPQuerySEPayInfoCallback {
                // Only logs a trace. It does not touch the stored fields or quit any looper.
                override fun onResult(SEName: String, seType: String, cardNumbers: Int, reserved: Bundle?) {
                    if (ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 1) != null) {
                        ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 1).accessFunc(1, arrayOf<Any?>(SEName, seType, cardNumbers, reserved), this)
                        return
                    }
                    PayLogTraceUtil.logTrace("o_pay_unionpay_callback_canceled_success")
                }

                override fun onError(SEName: String?, seType: String?, errorCode: String?, errorDesc: String?) {
                    if (ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 2) != null) {
                        ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 2).accessFunc(2, arrayOf<Any?>(SEName, seType, errorCode, errorDesc), this)
                        return
                    }
                    PayLogTraceUtil.logTrace("o_pay_unionpay_callback_canceled_error")
                }
            }
        }

        override fun initSEPayInfo(context: Context) {
            // Every method here opens the same way: when ASMUtils.getInterface returns a handler
            // for this key and index, the arguments go to its accessFunc and the body below is
            // skipped.
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 7) != null) {
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 7).accessFunc(7, arrayOf<Any?>(context), this)
                return
            }
            // Each call starts a new thread that is never joined, so this returns at once and the
            // fields fill in later.
            Thread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("92098ff4325c8e7ab04b78c05c607ee9", 1) != null) {
                        ASMUtils.getInterface("92098ff4325c8e7ab04b78c05c607ee9", 1).accessFunc(1, arrayOfNulls(0), this)
                        return
                    }
                    try {
                        // The UnionPay query delivers its callback through this thread's looper
                        Looper.prepare()
                        initSEPayInfoCall(context)
                        // Blocks until one of the quit calls in initSEPayInfoCall runs. Until then
                        // the thread keeps looping.
                        Looper.loop()
                    } catch (t: Throwable) {
                        // Catches failures from prepare, the query or the loop, and logs them,
                        // after which the thread ends.
                        PayLogTraceUtil.logTrace("o_pay_unionpay_looper_error", Pair.create("Exception", t.toString()))
                    }
                }
            }).start()
        }

        private fun initSEPayInfoCall(context: Context) {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 8) != null) {
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 8).accessFunc(8, arrayOf<Any?>(context), this)
                return
            }
            // Captured before the callback is built so the callbacks and the catch block can quit
            // this thread's loop. It is non-null here because Looper.prepare ran first.
            val looper = Looper.myLooper()
            try {
                mCallback = object : UPQuerySEPayInfoCallback {
                    override fun onResult(SEName: String, seType: String, cardNumbers: Int, reserved: Bundle?) {
                        if (ASMUtils.getInterface("88901b2b39e4fe9fc9715663d1c74279", 1) != null) {
                            ASMUtils.getInterface("88901b2b39e4fe9fc9715663d1c74279", 1).accessFunc(1, arrayOf<Any?>(SEName, seType, cardNumbers, reserved), this)
                            return
                        }
                        PayLogTraceUtil.logTrace("o_pay_unionpay_getpayinfo_result", Pair.create("seType", seType))

                        // Only a positive card count records the result. For example, cardNumbers
                        // 0 only logs a trace and leaves the earlier name and type unchanged.
                        if (cardNumbers > 0) {
                            mSupportPayWayName = SEName
                            mSupportPayWayType = seType
                        } else {
                            PayLogTraceUtil.logTrace("o_pay_unionpay_getpayinfo_result_no_card")
                        }
                        // Quitting lets Looper.loop in initSEPayInfo return, so the background
                        // thread finishes.
                        looper?.quit()
                    }

                    override fun onError(SEName: String?, seType: String?, errorCode: String?, errorDesc: String?) {
                        if (ASMUtils.getInterface("88901b2b39e4fe9fc9715663d1c74279", 2) != null) {
                            ASMUtils.getInterface("88901b2b39e4fe9fc9715663d1c74279", 2).accessFunc(2, arrayOf<Any?>(SEName, seType, errorCode, errorDesc), this)
                            return
                        }
                        // Clearing both fields makes getAllSupportPayWays fall back to brand
                        // checks and makes the isSupport checks return false.
                        mSupportPayWayName = ""
                        mSupportPayWayType = ""
                        // Concatenating with "" turns a null code or description into the text
                        // "null".
                        PayLogTraceUtil.logTrace("o_pay_unionpay_getpayinfo_result_on_error", Pair.create("errorCode", "" + errorCode), Pair.create("errorDesc", "" + errorDesc))
                        looper?.quit()
                    }
                }
                // The immediate return value of getSEPayInfo is added to the trace name. The
                // result itself comes later through mCallback.
                PayLogTraceUtil.logTrace("o_pay_unionpay_getpayinfo_result_response_" + UPPayAssistEx.getSEPayInfo(context, mCallback))
            } catch (t: Throwable) {
                // Treated like onError: the results are cleared and the looper is quit so the
                // thread does not keep looping.
                mSupportPayWayName = ""
                mSupportPayWayType = ""
                t.printStackTrace()
                PayLogTraceUtil.logTrace("o_pay_unionpay_getpayinfo_result_on_Exception", Pair.create("Exception", t.toString()))
                looper?.quit()
            }
        }

        override fun getAllSupportPayWays(context: Context): String {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 9) != null) {
                return ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 9).accessFunc(9, arrayOf<Any?>(context), this) as String
            }
            // Builds the result by appending. With the wallet installed and a stored name of "Mi
            // Pay" it gives "SE UnionPay,Mi Pay". With the wallet installed but nothing else it
            // gives "SE UnionPay,". With no wallet, no name and a Huawei device it gives "Huawei
            // Pay". With nothing matched it gives "".
            var payWays = ""

            if (UPPayAssistEx.checkWalletInstalled(context)) {
                payWays += "SE UnionPay,"
                PayLogTraceUtil.logTrace("o_pay_unionpay_Installed")
            }

            // A name from the query wins over the device brand. Brands are checked in the order
            // Huawei, Xiaomi, Samsung, and only the first match is added.
            if (!StringUtil.emptyOrNull(mSupportPayWayName)) {
                payWays += mSupportPayWayName
            } else {
                if (isHuaWeiDevice()) {
                    payWays += "Huawei Pay"
                } else if (isXiaoMiDevice()) {
                    payWays += "Mi Pay"
                } else if (isSamSungDevice()) {
                    payWays += "Samsung Pay"
                }
            }
            return payWays
        }

        override fun isSupportQuickPass(context: Context): Boolean {
            // Depends only on whether the wallet is installed, not on the query results.
            return if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 10) != null) ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 10).accessFunc(10, arrayOf<Any?>(context), this) as Boolean else UPPayAssistEx.checkWalletInstalled(context)
        }

        override fun isSupportSamsungPay(): Boolean {
            // Requires an exact, case-sensitive match with the stored name, so it is false until a
            // query reports "Samsung Pay" with cards.
            return if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 11) != null) ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 11).accessFunc(11, arrayOfNulls(0), this) as Boolean else "Samsung Pay".equals(mSupportPayWayName, ignoreCase = false)
        }

        override fun isSupportMiPay(): Boolean {
            return if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 12) != null) ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 12).accessFunc(12, arrayOfNulls(0), this) as Boolean else "Mi Pay".equals(mSupportPayWayName, ignoreCase = false)
        }

        override fun isSupportHuaweiPay(): Boolean {
            return if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 13) != null) ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 13).accessFunc(13, arrayOfNulls(0), this) as Boolean else "Huawei Pay".equals(mSupportPayWayName, ignoreCase = false)
        }

        override fun isPreSupportSamsungPay(): Boolean {
            // Checks the device brand only, so it gives an answer before initSEPayInfo has
            // finished.
            return if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 14) != null) ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 14).accessFunc(14, arrayOfNulls(0), this) as Boolean else isSamSungDevice()
        }

        override fun cancelInitInfoSession() {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 15) != null) {
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 15).accessFunc(15, arrayOfNulls(0), this)
                return
            }
            // Only the stored callback field is replaced. The stored name and type keep their
            // current values.
            mCallback = BLANK_CALLBACK
        }

        override fun startPay(isUnionPay: Boolean, activity: Activity, tn: String) {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 16) != null) {
                // The Boolean is passed to the handler as byte 1 or 0.
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 16).accessFunc(16, arrayOf<Any?>(if (isUnionPay) 1.toByte() else 0.toByte(), activity, tn), this)
                return
            }
            try {
                // True starts the wallet payment, but only when the wallet is installed; otherwise
                // it just logs. False starts an SE payment with the stored type and skips the
                // installation check.
                if (isUnionPay) {
                    if (UPPayAssistEx.checkWalletInstalled(activity)) {
                        val response = UPPayAssistEx.startPay(activity, null, null, tn, "00")
                        PayLogTraceUtil.logTrace("o_pay_unionpay_start_pay", Pair.create("response", response.toString()))
                    } else {
                        PayLogTraceUtil.logTrace("o_pay_unionpay_union_pay_uninstalled")
                    }
                } else {
                    val response = UPPayAssistEx.startSEPay(activity, null, null, tn, "00", mSupportPayWayType)
                    PayLogTraceUtil.logTrace("o_pay_unionpay_start_sepay", Pair.create("response", response.toString()))
                }
            } catch (t: Throwable) {
                // Any failure is logged and swallowed, so the caller gets no signal that the
                // payment did not start.
                PayLogUtil.logExceptionWithTag(t, "o_pay_unionpay_start_error")
            }
        }
    }

    /**
     * The contract shared by the implementation above and by any object the ASMUtils handler
     * returns from iUnionPayWorker.
     */
    interface IUnionPayWorker {
        fun initSEPayInfo(context: Context)

        fun getAllSupportPayWays(context: Context): String

        fun isSupportQuickPass(context: Context): Boolean

        fun isSupportHuaweiPay(): Boolean

        fun isSupportMiPay(): Boolean

        fun isSupportSamsungPay(): Boolean

        fun isPreSupportSamsungPay(): Boolean

        fun cancelInitInfoSession()

        fun startPay(isUnionPay: Boolean, activity: Activity, tn: String)
    }

}
