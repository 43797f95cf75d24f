/*
 * Adapts the Samsung Spass SDK to IBrandFingerIdentify. Construction initializes Spass and builds
 * a SpassFingerprint, and it clears the feature flag if initialization throws. Callers set a
 * FingerIdentifyListener and then call identifyFinger, which checks support, enrolled fingers,
 * listener and context before opening the SDK dialog. The SDK answers through the private
 * listener, which logs the event and turns the status into success, a switch to password entry, or
 * a failure code from getCtripReturnStatus. isFeatureEnabled is shared state that only ever goes
 * from true to false, and every method first offers its call to ASMUtils.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import com.miderel.patchdispatcher.ASMUtils
import com.samsung.android.sdk.SsdkUnsupportedException
import com.samsung.android.sdk.pass.Spass
import com.samsung.android.sdk.pass.SpassFingerprint
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

class SamsungFingerIdentify(// 上下文
    private val mContext: Context?
) : IBrandFingerIdentify {
    // 是否开启三星指纹
    private var isFeatureEnabled = true

    // Spass
    private var mSpass: Spass? = null
    /**
     * Null when no context was given; otherwise built in the init block further down.
     */
    private var spassFingerprint: SpassFingerprint? = null

    // 指纹回调
    private var fingerIdentifyListener: FingerPass.FingerIdentifyListener? = null

    // 当页面进入后台，是否取消指纹服务
    private var isCallCancelOnStop = false
    override fun isFingerPassEnabled(): Boolean {
        // When ASMUtils.getInterface returns an object for this key and index, its accessFunc
        // result is returned and the body is skipped; the same check heads each method below with
        // its own index.
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 1) != null) {
            return ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 1)
                .accessFunc(1, arrayOfNulls<Any>(0), this) as Boolean
        }
        // Spass feature 0 is asked only while the flag is still true, so one false answer, or a
        // null mSpass, sticks and later calls no longer reach the SDK.
        if (isFeatureEnabled) {
            isFeatureEnabled = mSpass?.isFeatureEnabled(0) ?: false
        }
        return isFeatureEnabled
    }

    override fun isCallCancelOnStop(): Boolean {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 2) != null) {
            return ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 2)
                .accessFunc(2, arrayOfNulls<Any>(0), this) as Boolean
        }
        return isCallCancelOnStop
    }

    override fun setCallCancelOnStop(isCallCancelOnStop: Boolean) {
        // Booleans are handed to accessFunc as a Byte, 1 for true and 0 for false.
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 3) != null) {
            ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 3)
                .accessFunc(3, arrayOf<Any?>((if (isCallCancelOnStop) 1 else 0).toByte()), this)
            return
        }
        this.isCallCancelOnStop = isCallCancelOnStop
    }

    override fun isFingerRegistered(): Boolean {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 4) != null) {
            return ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 4)
                .accessFunc(4, arrayOfNulls<Any>(0), this) as Boolean
        }
        // Goes through isFingerPassEnabled, so this call can also turn the feature flag off for
        // good.
        if (!isFingerPassEnabled()) {
            return false
        }
        try {
            // A null spassFingerprint counts as no registered finger.
            return spassFingerprint?.hasRegisteredFinger() ?: false
        } catch (e: UnsupportedOperationException) {
            LogUtil.d(e.toString())
        }
        return false
    }

    /**
     * A null stored context never matches, even when the argument is null as well.
     */
    override fun isDuplicatedContext(context: Context?): Boolean {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 5) != null) {
            return ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 5)
                .accessFunc(5, arrayOf<Any?>(context), this) as Boolean
        }
        // 检测context和当前成员中的context是否相同
        return mContext != null && mContext == context
    }

    /**
     * Returns true once startIdentifyWithDialog has been called; the actual result arrives later
     * through listener.
     */
    override fun identifyFinger(
        allowPassword: Boolean,
        hint: String?,
        isBackable: Boolean
    ): Boolean {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 6) != null) {
            return ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 6).accessFunc(
                6,
                arrayOf<Any?>(
                    (if (allowPassword) 1 else 0).toByte(),
                    hint,
                    (if (isBackable) 1 else 0).toByte()
                ),
                this
            ) as Boolean
        }
        try {
            // Reads only the flag as last set, without asking Spass again the way
            // isFingerPassEnabled does.
            if (!isFeatureEnabled) {
                LogUtil.e("Fingerprint Service is not supported in the device")
                return false
            }
            // Both a null spassFingerprint and one with no enrolled finger stop here.
            if (spassFingerprint?.hasRegisteredFinger() != true) {
                LogUtil.e("Please register finger first")
                return false
            }
            // onFinished returns early on a null listener, so opening the dialog without one would
            // lose the result.
            if (fingerIdentifyListener == null) {
                LogUtil.e("Identify listener is null.")
                return false
            }
            if (mContext == null) {
                LogUtil.e("Context does not exist.")
                return false
            }
            // 设备支持自定义弹窗时设置指纹弹窗标题
            if (mSpass != null && mSpass!!.isFeatureEnabled(2) && !StringUtil.emptyOrNull(
                    hint
                )
            ) {
                // An IllegalStateException from setDialogTitle is swallowed, so a failed title
                // still lets the dialog open.
                try {
                    spassFingerprint?.setDialogTitle(hint, 0)
                } catch (e: IllegalStateException) {
                }
            }
            // 开始调用指纹验证
            spassFingerprint?.startIdentifyWithDialog(mContext, listener, false)
        } catch (e: UnsupportedOperationException) {
            // An UnsupportedOperationException from any SDK call above ends with false and skips
            // the start trace.
            LogUtil.d("Fingerprint Service is not supported in the device")
            return false
        }
        // Logged only after the dialog has been requested.
        PayLogTraceUtil.logTrace(null, "o_pay_finger_samsung_start")
        return true
    }

    override fun cancelIdentify(): Boolean {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 7) != null) {
            return ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 7)
                .accessFunc(7, arrayOfNulls<Any>(0), this) as Boolean
        }
        // With no spassFingerprint there is nothing to cancel and true is returned; only an
        // exception from cancelIdentify gives false.
        if (spassFingerprint != null && spassFingerprint != null) {
            try {
                spassFingerprint?.cancelIdentify()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    override fun setCallCancelOnStopDefalutValue() {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 8) != null) {
            ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 8)
                .accessFunc(8, arrayOfNulls<Any>(0), this)
            return
        }
        // The default is not to cancel when the page goes to the background.
        setCallCancelOnStop(false)
    }

    override fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener) {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 9) != null) {
            ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 9)
                .accessFunc(9, arrayOf<Any?>(fingerIdentifyListener), this)
            return
        }
        // Must be set before identifyFinger, which refuses to start with a null listener.
        this.fingerIdentifyListener = fingerIdentifyListener
    }

    // 三星指纹识别回调
    private val listener: SpassFingerprint.IdentifyListener = object : SpassFingerprint.IdentifyListener {
        // Maps SDK event codes as follows. Status 0 is success. Statuses 4, 8 and 13 send the user
        // to password entry. Any other status is a failure; for example, status 7 calls
        // onIdentifyFail(1005).
        override fun onFinished(eventStatus: Int) {
            if (ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 1) != null) {
                ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 1)
                    .accessFunc(1, arrayOf<Any?>(eventStatus), this)
                return
            }
            // 如果未设置回调
            if (fingerIdentifyListener == null) {
                return
            }
            // The trace name ends in success for 0, cancel for 8, or otherwise the raw number; for
            // example, status 16 gives o_pay_finger_samsung_16.
            PayLogTraceUtil.logTrace(
                null,
                "o_pay_finger_samsung_" + if (eventStatus == 0) {
                    "success"
                } else if (eventStatus == 8) {
                    "cancel"
                } else {
                    eventStatus
                }
            )
            when (eventStatus) {
                // Success always passes getCtripReturnStatus(0), which is 1000.
                0 -> fingerIdentifyListener?.onIdentifySuccess(
                    getCtripReturnStatus(eventStatus)
                )

                // These statuses never reach onIdentifyFail, so here the listener gets no mapped
                // code.
                4, 8, 13 -> fingerIdentifyListener?.onCallPasswordFromFingerDialog()
                else -> fingerIdentifyListener?.onIdentifyFail(
                    getCtripReturnStatus(eventStatus)
                )
            }
        }

        // onReady, onStarted and onCompleted do nothing beyond the ASMUtils check.
        override fun onReady() {
            if (ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 2) != null) {
                ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 2)
                    .accessFunc(2, arrayOfNulls<Any>(0), this)
                return
            }
        }

        override fun onStarted() {
            if (ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 3) != null) {
                ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 3)
                    .accessFunc(3, arrayOfNulls<Any>(0), this)
                return
            }
        }

        override fun onCompleted() {
            if (ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 4) != null) {
                ASMUtils.getInterface("68febe7c07d826a2489f2101c4579fba", 4)
                    .accessFunc(4, arrayOfNulls<Any>(0), this)
                return
            }
        }
    }

    // 初始化三星指纹服务，不支持时关闭指纹功能
    init {
        // This block runs after the property initializers above it, so the false set on failure is
        // not overwritten by the true default. A null context leaves mSpass and spassFingerprint
        // null, which makes isFingerPassEnabled, isFingerRegistered and identifyFinger return
        // false.
        if (mContext != null) {
            mSpass = Spass()
            try {
                mSpass?.initialize(mContext)
            } catch (e: SsdkUnsupportedException) {
                LogUtil.e("Exception: $e")
                isFeatureEnabled = false
            } catch (e: UnsupportedOperationException) {
                LogUtil.e("Fingerprint Service is not supported in the device")
                isFeatureEnabled = false
            } catch (e: Exception) {
                LogUtil.e("Exception: $e")
                isFeatureEnabled = false
            }
            // Created even after a failed initialize; isFingerRegistered and identifyFinger catch
            // UnsupportedOperationException from its calls.
            spassFingerprint = SpassFingerprint(mContext)
        }
    }

    // 将三星指纹返回状态转换为携程状态码
    fun getCtripReturnStatus(returnStatus: Int): Int {
        if (ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 10) != null) {
            return ASMUtils.getInterface("b4391444b28add2777e830d119f394ea", 10)
                .accessFunc(10, arrayOf<Any?>(returnStatus), this) as Int
        }
        // Statuses not listed fall to 1002, the same as 16 and 12; for example, 4 gives 1004 and
        // 13 gives 1003. Called from onFinished, only statuses other than 0, 4, 8 and 13 reach
        // this mapping through onIdentifyFail, and 0 maps to 1000 for onIdentifySuccess.
        return when (returnStatus) {
            0 -> 1000
            16 -> 1002
            100 -> 1001
            4 -> 1004
            7 -> 1005
            12 -> 1002
            8, 13 -> 1003
            else -> 1002
        }
    }
}
