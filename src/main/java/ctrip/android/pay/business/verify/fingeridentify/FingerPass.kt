/*
 * Chooses one device-specific fingerprint implementation (IBrandFingerIdentify) for a context,
 * holds it in a process-wide singleton, and forwards enable checks, identification, cancel and
 * stop-state calls to it. getInstance and each identify or registration check first run
 * checkBrandFingerIndentify, which keeps the held implementation or builds a new one through
 * getIBrandFingerIdentify, choosing by OS level and device checks. isFingerPassEnabled stores its
 * first answer in DeviceInfos and returns that stored value on later calls. Identification sets
 * the listener on the implementation before starting it. The check and identify methods are
 * synchronized; cancelIdentify, setCallCancelOnStopDefalutValue and isCallCancelOnStop are not.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.Manifest
import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterCore
import ctrip.android.pay.foundation.util.hasPermission
import ctrip.android.pay.foundation.util.isEqualToAndroidLOLLIPOP_MR1
import ctrip.android.pay.foundation.util.isGreaterThanOrEqualToAndroidM
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.LogUtil

import java.lang.ref.WeakReference

/**
 *  @Title: FingerPass
 *  @Package: ctrip.android.pay.business.verify.fingeridentify
 *  @Description:
 *      系统调用指纹
 */
class FingerPass private constructor() {
    /**
     * Read through a weak reference, while brandFingerIndentifyStrong keeps the current
     * implementation alive. Every use re-reads get() and treats null as "unavailable".
     */
    private var brandFingerIndentify: WeakReference<IBrandFingerIdentify?>? = null
    /**
     * Strong reference set in the same step as the weak one, so the weak reference's target stays
     * reachable while this field holds it.
     */
    private var brandFingerIndentifyStrong: IBrandFingerIdentify? = null

    companion object {

        /**
         * A null context is logged and still passed on; checkBrandFingerIndentify then returns
         * false without changing the held implementation, so the singleton comes back with
         * whatever it already held. The check's result is ignored here.
         */
        fun getInstance(context: Context?): FingerPass {
            // Every method opens with this step: when ASMUtils.getInterface returns non-null for
            // this key and index, the arguments go to accessFunc and its result is returned, so
            // the body below does not run.
            if (ASMUtils.getInterface("9328e07631c7866ba5b83f1c0d0c13d0", 1) != null) {
                return ASMUtils.getInterface("9328e07631c7866ba5b83f1c0d0c13d0", 1).accessFunc(1, arrayOf(context), this) as FingerPass
            }
            if (context == null) {
                CtripActionLogUtil.logTrace("o_pay_fingerpass_context", "context is null")
                LogUtil.d("Context for finger identify is null")
            }
            Holder.getInstance().checkBrandFingerIndentify(context)
            return Holder.getInstance()
        }

        /**
         * As a Kotlin object, Holder and its single FingerPass are created on first access, not
         * when the companion loads.
         */
        private object Holder {
            private val instance = FingerPass()
            fun getInstance(): FingerPass {
                if (ASMUtils.getInterface("b1302a55705db6bb679af47fdc17b33c", 1) != null) {
                    return ASMUtils.getInterface("b1302a55705db6bb679af47fdc17b33c", 1).accessFunc(1, arrayOf(), this) as FingerPass
                }
                return instance
            }
        }
    }

    /**
     * 判断品牌，获得设备的指纹验证接口的实现类
     */
    private fun getIBrandFingerIdentify(context: Context?): IBrandFingerIdentify? {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 1) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 1).accessFunc(1, arrayOf(context), this) as IBrandFingerIdentify?
        }
        if (context == null) {
            LogUtil.d("Context for finger identify is null")
            return null
        }
        // An empty Build.BRAND skips every branch and yields null, so no fingerprint support is
        // reported.
        if (!TextUtils.isEmpty(Build.BRAND)) {
            // Branches are tried in order and the first match wins: on API 23 or higher with
            // isAllowUseFinger() true, AndroidFingerIdentify is used even on a device that would
            // also pass the Huawei or Samsung checks.
            if (isGreaterThanOrEqualToAndroidM() && isAllowUseFinger()) {//大于23并且品牌可以调用此API
                return AndroidFingerIdentify(context)
            }
            if (isHuaWeiDevice()) {//华为
                return HuaweiFingerIdentify(context)
            }
            if (isSamSungDevice()) {//三星
                return SamsungFingerIdentify(context)
            }
            // OPPO/VIVO-type devices get an implementation only on exactly LOLLIPOP_MR1 with
            // native Soter support; any other case falls through to null.
            if (isOVDevice() && isEqualToAndroidLOLLIPOP_MR1()) {//OPPO、VIVO
                if (SoterCore.isNativeSupportSoter()) {
                    return AndroidLowerMFingerIdentify(context)
                }
            }
        }
        return null
    }

    /**
     * 检查品牌指纹实现类
     */
    private fun checkBrandFingerIndentify(context: Context?): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 2) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 2).accessFunc(2, arrayOf(context), this) as Boolean
        }
        if (context == null) {
            LogUtil.d("Context for finger identify is null")
            return false
        }
        // Stays null when nothing is held, which the condition below treats like a context
        // mismatch.
        var isDuplicatedContext: Boolean? = null
        if (brandFingerIndentify?.get() != null) {
            isDuplicatedContext = brandFingerIndentify?.get()?.isDuplicatedContext(context)
        }
        // A new implementation is built when none is held, the weak target was cleared, or the
        // held one answers false to isDuplicatedContext. Example: held one built for activity A,
        // called with activity B and isDuplicatedContext(B) is false, so a new one is built for B.
        if (brandFingerIndentify == null || brandFingerIndentify?.get() == null || isDuplicatedContext == null || !isDuplicatedContext) {
            // If getIBrandFingerIdentify returns null, both fields end up holding null and the
            // method returns false.
            brandFingerIndentify = WeakReference(getIBrandFingerIdentify(context).also { brandFingerIndentifyStrong = it })
        }
        // True only when an implementation is held after the possible rebuild.
        return (brandFingerIndentify?.get() != null)
    }

    @Synchronized
    fun isFingerPassEnabled(context: Context): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 3) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 3).accessFunc(3, arrayOf(context), this) as Boolean
        }
        // Once a value is stored, it is returned as-is and none of the root, permission or device
        // checks below run, whatever context is passed.
        if (DeviceInfos.getInstance().isFingerPassEnabled != null) {
            return DeviceInfos.getInstance().isFingerPassEnabled!!
        }
        // A rooted device is reported as disabled before any permission or device check, and that
        // false is stored.
        if (DeviceInfoUtil.isRoot()) {//检查如果ROOT，指纹支付不可用
            DeviceInfos.getInstance().isFingerPassEnabled = false
            return false
        }
        // The USE_FINGERPRINT permission is checked only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检查手机上是否有指纹权限
            if (!hasPermission(context, Manifest.permission.USE_FINGERPRINT)) {
                DeviceInfos.getInstance().isFingerPassEnabled = false
                return false
            }
        }
        // May replace the held implementation to match this context before it is asked below.
        if (!checkBrandFingerIndentify(context)) {
            DeviceInfos.getInstance().isFingerPassEnabled = false
            return false
        }
        val isFingerprintEnabled = brandFingerIndentify?.get()?.isFingerPassEnabled()
        // Null here means there is no implementation to ask.
        if (isFingerprintEnabled == null) {//判断手机有没有添加指纹
            DeviceInfos.getInstance().isFingerPassEnabled = false
            return false
        }
        // Stores the implementation's answer, true or false, so later calls return it directly.
        DeviceInfos.getInstance().isFingerPassEnabled = isFingerprintEnabled
        return isFingerprintEnabled
    }

    /**
     * 判断是否支持调用指纹登陆
     */
    @Synchronized
    fun isFingerRegistered(context: Context): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 4) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 4).accessFunc(4, arrayOf(context), this) as Boolean
        }
        // Unlike isFingerPassEnabled, this has no stored result and no root or permission check;
        // it asks the implementation each time.
        if (!checkBrandFingerIndentify(context)) {
            return false
        }
        val isRegistered = brandFingerIndentify?.get()?.isFingerRegistered()
        return if (isRegistered == null) {//判断手机有没有添加指纹
            false
        } else isRegistered
    }

    /**
     * 校验指纹密码
     */
    @Synchronized
    fun identifyFinger(
        context: Context,
        allowPassword: Boolean,
        fingerIdentifyListener: FingerIdentifyListener
    ): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 5) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 5).accessFunc(5, arrayOf(context, allowPassword, fingerIdentifyListener), this) as Boolean
        }
        // The null hint selects the overload with a nullable hint, which starts identification
        // with isBackable set to true.
        return identifyFinger(context, allowPassword, null, fingerIdentifyListener)
    }

    /**
     * 校验指纹密码
     */
    @Synchronized
    fun identifyFinger(
        context: Context,
        allowPassword: Boolean, hint: String,
        fingerIdentifyListener: FingerIdentifyListener,
        isBackable: Boolean
    ): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 6) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 6).accessFunc(6, arrayOf(context, allowPassword, hint, fingerIdentifyListener, isBackable), this) as Boolean
        }
        // The only public path that passes the caller's isBackable through.
        return startIdentifyFinger(context, allowPassword, hint, fingerIdentifyListener, isBackable)
    }

    /**
     * 校验指纹密码
     */
    @Synchronized
    fun identifyFinger(
        context: Context?,
        allowPassword: Boolean, hint: String?,
        fingerIdentifyListener: FingerIdentifyListener
    ): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 7) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 7).accessFunc(7, arrayOf(context, allowPassword, hint, fingerIdentifyListener), this) as Boolean
        }
        // isBackable is always true on this path.
        return startIdentifyFinger(context, allowPassword, hint, fingerIdentifyListener, true)
    }

    /**
     * 校验指纹密码
     */
    @Synchronized
    private fun startIdentifyFinger(
        context: Context?,
        allowPassword: Boolean, hint: String?,
        fingerIdentifyListener: FingerIdentifyListener?, isBackable: Boolean
    ): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 8) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 8).accessFunc(8, arrayOf(context, allowPassword, hint, fingerIdentifyListener, isBackable), this) as Boolean
        }
        // Makes the held implementation match this context before the listener is set.
        if (!checkBrandFingerIndentify(context)) {
            return false
        }
        // Runs after the implementation check, so a rebuild may already have happened even when
        // the call then returns false.
        if (fingerIdentifyListener == null) {
            LogUtil.e("fingerIdentifyListener is null")
            return false
        }
        // The listener is set before identification starts so that callbacks from the start go to
        // it.
        brandFingerIndentify?.get()?.setOnFinishListener(fingerIdentifyListener)
        // Returns false if no implementation is held.
        return brandFingerIndentify?.get()?.identifyFinger(allowPassword, hint, isBackable)
            ?: return false
    }

    /**
     * 取消指纹认证
     *
     * @return true 主动取消认证
     */
    fun cancelIdentify(): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 9) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 9).accessFunc(9, arrayOf(), this) as Boolean
        }
        // Not synchronized and runs no context check; returns false when no implementation is
        // held.
        return brandFingerIndentify?.get()?.cancelIdentify() ?: return false
    }

    /**
     * 设置默认值
     */
    fun setCallCancelOnStopDefalutValue() {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 10) != null) {
            ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 10).accessFunc(10, arrayOf(), this)
            return
        }
        // Does nothing when no implementation is held.
        brandFingerIndentify?.get()?.setCallCancelOnStopDefalutValue()
    }

    /**
     * 是否主动识别过程中主动停止了
     *
     * @return true 主动停止过程
     */
    fun isCallCancelOnStop(): Boolean {
        if (ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 11) != null) {
            return ASMUtils.getInterface("5df8796c25a80089c0bb52eb989d39a2", 11).accessFunc(11, arrayOf(), this) as Boolean
        }
        // Reports false when no implementation is held, the same as "not stopped".
        return brandFingerIndentify?.get()?.isCallCancelOnStop() ?: false
    }


    /**
     * 指纹验证回调接口
     */
    interface FingerIdentifyListener {
        /**
         * 指纹识别成功
         */
        fun onIdentifySuccess(resultCode: Int)

        /**
         * 从指纹弹窗调起密码
         */
        fun onCallPasswordFromFingerDialog()

        /**
         * 指纹识别失败
         */
        fun onIdentifyFail(resultCode: Int)

        /**
         * 指纹识别取消
         */
        fun onIdentifyCancel(resultCode: Int)
    }
}
