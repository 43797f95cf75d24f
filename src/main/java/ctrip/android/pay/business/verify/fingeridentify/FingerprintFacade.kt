/*
 * Picks one FingerprintResolver when the object is first initialised and reads the device's
 * enrolled fingerprint ids through it, comparing them with a copy kept by FingerprintStorage.
 * fingerprintModified reads both lists on a background thread and reports on the UI thread through
 * CallResult. updateFingerprintIds and updateFingerprintIdsIfNotExist write the stored copy in the
 * background. A copy must have been saved before fingerprintModified can report a change, since an
 * empty stored list yields false.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.os.Build

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterCore
import ctrip.android.pay.foundation.util.isEqualToAndroidLOLLIPOP_MR1
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.ThreadUtils

object FingerprintFacade {

    /**
     * Assigned only in init; getEnrolledIds bypasses it on devices isHuaWeiDevice accepts.
     */
    private var IMPL: FingerprintResolver

    init {
        // Branch order decides the resolver: an isHuaWeiDevice device below API 23 takes the first
        // branch, and a brand match on the second branch applies at every API level. Failing both,
        // API 23 and above gets AndroidFingerprintResolver; for example, an isHuaWeiDevice device
        // on API 23 lands there. Below API 23, the isOVDevice branch also needs the other two
        // checks, and everything else gets LessThanApi23Resolver.
        IMPL = if (isHuaWeiDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            HuaWeiFingerprintResolver()
        } else if (Build.BRAND.toLowerCase() == "samsung") {
            SamsungFingerprintResolver(FoundationContextHolder.context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndroidFingerprintResolver(FoundationContextHolder.context)
        }else if (isOVDevice()
                && isEqualToAndroidLOLLIPOP_MR1()
                && SoterCore.isNativeSupportSoter()) {
            //Android API <23，包含兼容处理
            OVLollipopMR1FingerprintResolver(FoundationContextHolder.context)
        } else {
            //    Android API <23，包含兼容处理
            LessThanApi23Resolver()
        }
    }

    /**
     * 获取到本地已录入的指纹集合
     *
     * @return
     */
    fun getEnrolledIds(): List<String>? {
        if (ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 1) != null) {
            return ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 1)
                .accessFunc(1, arrayOf<Any?>(), this) as List<String>?
        } else {
            var list: List<String>? = null
            try {
                // Devices accepted by isHuaWeiDevice always get a fresh HuaWeiFingerprintResolver
                // here, even on API 23 and above where IMPL is another resolver.
                if (isHuaWeiDevice()) {
                    list = HuaWeiFingerprintResolver().getEnrolledIds()
                } else {
                    list = IMPL.getEnrolledIds()
                }
            } catch (e: Exception) {
                // The exception is logged and traced, and null is returned as when no ids are
                // available.
                PayLogUtil.logException(e, null)
                CtripActionLogUtil.logTrace("o_pay_get_enrollFingerids_exception", e.message)
            }

            return list
        }

    }

    fun fingerprintModified(callResult: CallResult?) {
        if (ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 2) != null) {
            ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 2)
                .accessFunc(2, arrayOf<Any?>(callResult), this)
        } else {
            if (callResult == null) return

            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("4f8716e82c72d2b660c2bd023b121c12", 1) != null) {
                        ASMUtils.getInterface("4f8716e82c72d2b660c2bd023b121c12", 1)
                            .accessFunc(1, arrayOf(), this)
                    } else {
                        // Defaults to false, so an exception or an empty list on either side
                        // reports no modification.
                        var result = false
                        try {
                            val sysIds = getEnrolledIds()
                            val savedIds = FingerprintStorage.readIds()

                            // Both lists must be non-empty to compare: system [a] with nothing
                            // stored gives false, while system [a, b] against stored [a, c] gives
                            // true.
                            if (!CommonUtil.isListEmpty(sysIds) &&
                                    !CommonUtil.isListEmpty(savedIds)) {
                                if (sysIds != savedIds) {
                                    result = true
                                }

                                // The log reads the system ids again with a second getEnrolledIds
                                // call instead of reusing sysIds.
                                payFileWritePaymentLog("fingerprintModified: " + "{" +
                                        "sysIds\uff1a" + getEnrolledIds() + ", " +
                                        "savedIds: " + savedIds + "}")
                            }

                        } catch (e: Exception) {
                            PayLogUtil.logException(e, null)
                            CtripActionLogUtil.logTrace("o_pay_get_fingerids_exception", e.message)
                        } finally {
                            // Running in finally posts the callback even after an exception; the
                            // val fixes the value the UI-thread Runnable delivers.
                            val finalResult = result
                            ThreadUtils.runOnUiThread(object : Runnable {
                                override fun run() {
                                    if (ASMUtils.getInterface(
                                            "b60d2af5f20c7f0e4e4ab046a9a60041",
                                            1
                                        ) != null
                                    ) {
                                        ASMUtils.getInterface(
                                            "b60d2af5f20c7f0e4e4ab046a9a60041",
                                            1
                                        ).accessFunc(1, arrayOf(), this)
                                    } else {
                                        callResult.onResult(finalResult)
                                    }
                                }
                            })

                        }
                    }
                }
            })
        }

    }

    fun updateFingerprintIds() {
        if (ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 3) != null) {
            ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 3)
                .accessFunc(3, arrayOf(), this)
        } else {
            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("06410557bf77639626cf28fcdddb4935", 1) != null) {
                        ASMUtils.getInterface("06410557bf77639626cf28fcdddb4935", 1)
                            .accessFunc(1, arrayOf(), this)
                    } else {
                        // Overwrites the stored copy unconditionally, then logs what storage
                        // returns.
                        FingerprintStorage.saveIds()
                        payFileWritePaymentLog("saveIds: " + FingerprintStorage.readIds())
                    }
                }
            })
        }

    }

    /**
     * 如果本地未存储指纹，这里触发存储
     */
    fun updateFingerprintIdsIfNotExist() {
        if (ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 4) != null) {
            ASMUtils.getInterface("937433ce45d32ae45c947e62ea689c80", 4)
                .accessFunc(4, arrayOf(), this)
        } else {
            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("3a2f98e50ff3152127f3e2772b6a7f78", 1) != null) {
                        ASMUtils.getInterface("3a2f98e50ff3152127f3e2772b6a7f78", 1)
                            .accessFunc(1, arrayOf(), this)
                    } else {
                        val savedIds = FingerprintStorage.readIds()

                        // Saves only when CommonUtil.isListEmpty reports the stored copy empty, so
                        // an existing copy stays available for fingerprintModified to compare
                        // against.
                        if (CommonUtil.isListEmpty(savedIds)) {
                            FingerprintStorage.saveIds()
                            payFileWritePaymentLog("updateFingerprintIdsIfNotExist-saveIds: " + FingerprintStorage.readIds())
                        }
                    }
                }
            })
        }

    }

    /**
     * fingerprintModified invokes this on the UI thread; true means both id lists were non-empty
     * and differed.
     */
    interface CallResult {
        /**
         * 成功检测回调，
         *
         * @param modified 是否修改过本地指纹
         */
        public fun onResult(modified: Boolean)
    }

    /**
     * Used when no other init branch applies; returning null makes fingerprintModified report
     * false.
     */
    class LessThanApi23Resolver : FingerprintResolver {
        override fun getEnrolledIds(): List<String>? {
            if (ASMUtils.getInterface("c65fe42c90bfac4c6614eecbaa3cf5de", 1) != null) {
                return ASMUtils.getInterface("c65fe42c90bfac4c6614eecbaa3cf5de", 1)
                    .accessFunc(1, arrayOf(), this) as List<String>?
            } else {
                return null
            }
        }
    }

}
