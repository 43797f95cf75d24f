package ctrip.android.pay.business.verify.fingeridentify

import android.annotation.TargetApi
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.view.View
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil

/**
 * Bridges FingerprintManager callbacks (API 23+) to a FingerPass.FingerIdentifyListener. Success
 * is reported as 1000. Failures are reported as 1002 or 1005, cancels as 1003 or 1004.
 */
@TargetApi(Build.VERSION_CODES.M)
class AndroidFingerIdentify(private val mContext: Context?) : FingerprintManager.AuthenticationCallback(), IBrandFingerIdentify {
    private var mFingerAuthentication: AndroidFingerAuthentication? = null
    private var mFingerIdentifyView: FingerIdentifyView? = null
    private var mCtripBaseActivity: CtripBaseActivity? = null
    private var mFingerIdentifyListener: FingerPass.FingerIdentifyListener? = null
    /**
     * Read only when a CANCELED error arrives. The dialog callbacks set it before they stop
     * listening, so it already holds the user's choice when that error is handled.
     */
    private var mIsCancelCallPsd = true
    private var isCallCancelOnStop: Boolean = false

    /**
     * The activity is kept only when the context is a CtripBaseActivity, because the dialog needs
     * its fragment manager. With a null context no view or authentication is created, so every
     * check below fails.
     */
    init {
        if (mContext is CtripBaseActivity) {
            mCtripBaseActivity = mContext
        }
        if (mContext != null) {
            mFingerIdentifyView = FingerIdentifyView(mContext)
            mFingerAuthentication = AndroidFingerAuthentication(mContext)
        }
    }

    /**
     * 判断是否支持指纹验证
     */
    override fun isFingerPassEnabled(): Boolean {
        // Requires a CtripBaseActivity as well as device support, because the dialog cannot be
        // shown without one.
        return if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 3) != null) ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 3).accessFunc(3, arrayOf<Any?>(), this) as Boolean else mCtripBaseActivity != null && mFingerAuthentication != null && mFingerAuthentication!!.isFingerPrintEnabled
    }

    /**
     * 判断是否注册了指纹
     */
    override fun isFingerRegistered(): Boolean {
        // Registration counts only when isFingerPassEnabled() also holds.
        return if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 4) != null) ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 4).accessFunc(4, arrayOf<Any?>(), this) as Boolean else isFingerPassEnabled() && mFingerAuthentication != null && mFingerAuthentication!!.isFingerPrintRegister
    }

    /**
     * 判断context是不是一个
     */
    override fun isDuplicatedContext(context: Context?): Boolean {
        // A null own context never counts as duplicate, even when context is null too.
        return if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 5) != null) ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 5).accessFunc(5, arrayOf<Any?>(context), this) as Boolean else mContext != null && mContext == context
    }

    /**
     * 指纹验证
     *
     * @return 返回值只表示是否可以拉起指纹验证，指纹 按压结果将在回调中处理
     */
    fun identifyFinger(): Boolean {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 6) != null) return ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 6).accessFunc(6, arrayOf<Any?>(), this) as Boolean
        // Returns false without starting to listen when the listener, the context or the
        // authentication is missing, or when the device lacks fingerprint support.
        if (!prepIdentify()) {
            return false
        }

        if (mFingerAuthentication != null) {
            mFingerAuthentication!!.startFingerListening(this)
        }
        PayLogTraceUtil.logTrace(null, "o_pay_finger_android_start")
        return true
    }

    override fun setCallCancelOnStop(isCallCancelOnStop: Boolean) {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 2) != null) {
            ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 2).accessFunc(2, arrayOf<Any?>(if (isCallCancelOnStop) 1.toByte() else 0.toByte()), this)
            return
        }
        this.isCallCancelOnStop = isCallCancelOnStop
    }

    /**
     * 指纹验证
     *
     * @param allowPassword 是否支持密码验证
     * @param hint          指纹验证时的提示语
     * @return 返回值只表示是否可以拉起指纹验证，指纹 按压结果将在回调中处理
     */
    override fun identifyFinger(allowPassword: Boolean, hint: String?, isBackable: Boolean): Boolean {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 7) != null) return ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 7).accessFunc(7, arrayOf<Any?>(if (allowPassword) 1.toByte() else 0.toByte(), hint, if (isBackable) 1.toByte() else 0.toByte()), this) as Boolean
        PayLogTraceUtil.logTrace("o_pay_finger_android_start")
        var view: View? = null

        if (!prepIdentify()) {
            return false
        }
        if (mFingerAuthentication != null && mFingerAuthentication!!.isCouldFingerAuth()) {
            // Resets the cancel-on-stop flag for the new session. The dialog's dismiss callback
            // sets it back to true.
            setCallCancelOnStop(false)
        } else {
            LogUtil.e("Can't finger auth.")
            return false
        }

        view = getfingerView(allowPassword, hint)
        showCustomDialog(null, mCtripBaseActivity, view, TAG_CUSTOM_VIEW_ANDROID_FINGER, false, isBackable, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("1f4665af26ff053b6ed122d90e28def0", 1) != null) {ASMUtils.getInterface("1f4665af26ff053b6ed122d90e28def0", 1).accessFunc(1, arrayOf<Any?>(), this);return}
                // Acts only while the dialog fragment is still attached and not being removed, so
                // a dismissal already in progress is not repeated.
                val fragment = mCtripBaseActivity!!.supportFragmentManager.findFragmentByTag(TAG_CUSTOM_VIEW_ANDROID_FINGER)
                if (fragment != null && !fragment.isRemoving) {
                    mIsCancelCallPsd = false
                    // Records that the session ended through the dialog rather than through
                    // authentication, so isCallCancelOnStop() reports true.
                    setCallCancelOnStop(true)
                    dismissDialog()
                    if (mFingerAuthentication != null) {
                        mFingerAuthentication!!.stopFingerListening()
                    }
                }
            }
        }, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("38ec8270ef4bcee21384c5bb62fffc6a", 1) != null) {ASMUtils.getInterface("38ec8270ef4bcee21384c5bb62fffc6a", 1).accessFunc(1, arrayOf<Any?>(), this);return}
                mIsCancelCallPsd = false
                if (mFingerAuthentication != null) {
                    mFingerAuthentication!!.stopFingerListening()
                }
            }
        })
        if (mFingerIdentifyView != null) {
            mFingerIdentifyView!!.startScanAnimation()
        }
        // The dialog is shown first. This call then repeats the checks and starts listening, and
        // its result becomes the return value.
        return identifyFinger()
    }
    /**
     * 验证之前的参数检查
     */
    private fun prepIdentify(): Boolean {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 8) != null) return ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 8).accessFunc(8, arrayOf<Any?>(), this) as Boolean
        // The listener must be set through setOnFinishListener before any identify call.
        if (mFingerIdentifyListener == null) {
            LogUtil.e("Identify listener is null.")
            return false
        }

        if (mContext == null) {
            LogUtil.e("Context does not exist.")
            return false
        }

        if (mFingerAuthentication == null) {
            LogUtil.e("fingerAuthentication is null")
            return false
        }

        if (mFingerAuthentication != null && mFingerAuthentication!!.isFingerPrintEnabled) {
            return true
        }
        LogUtil.e("Fingerprint Service is not supported in the device")
        return false
    }
    private fun getfingerView(allowPassword: Boolean, hint: String?): View? {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 9) != null) return ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 9).accessFunc(9, arrayOf<Any?>(if (allowPassword) 1.toByte() else 0.toByte(), hint), this) as View?
        PayLogTraceUtil.logTrace("o_pay_finger_android_init_dialog_view")
        // The first callback is cancel and leaves mIsCancelCallPsd false. The second switches to
        // password entry and sets it true. Both stop listening. Returns null when no view was
        // created.
        return if (mFingerIdentifyView != null) mFingerIdentifyView!!.getFingerView(mContext, allowPassword, hint, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("21d41414324dfd76b6d63860f65b486e", 1) != null) {ASMUtils.getInterface("21d41414324dfd76b6d63860f65b486e", 1).accessFunc(1, arrayOf<Any?>(), this);return}
                mIsCancelCallPsd = false
                if (mFingerAuthentication != null) {
                    mFingerAuthentication!!.stopFingerListening()
                }
                PayLogTraceUtil.logTrace("o_pay_finger_android_cancel")
            }
        }, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("dd97b468618e38f07d8ec70ab7da89c8", 1) != null) {ASMUtils.getInterface("dd97b468618e38f07d8ec70ab7da89c8", 1).accessFunc(1, arrayOf<Any?>(), this);return}
                mIsCancelCallPsd = true
                if (mFingerAuthentication != null) {
                    mFingerAuthentication!!.stopFingerListening()
                }
                PayLogTraceUtil.logTrace("o_pay_finger_android_to_pwd")
            }
        }) else null
    }

    override fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener) {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 10) != null) {ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 10).accessFunc(10, arrayOf<Any?>(fingerIdentifyListener), this);return}
        this.mFingerIdentifyListener = fingerIdentifyListener
    }

    /**
     * Returns true even when there was nothing to stop.
     */
    override fun cancelIdentify(): Boolean {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 11) != null) return ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 11).accessFunc(11, arrayOf<Any?>(), this) as Boolean
        if (mFingerAuthentication != null) {
            mFingerAuthentication!!.stopFingerListening()
        }
        return true
    }

    private fun dismissDialog() {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 13) != null) {ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 13).accessFunc(13, arrayOf<Any?>(), this);return}
        // Does nothing when the context is not a CtripBaseActivity or the tagged fragment is not a
        // CtripBaseDialogFragmentV2.
        val fragment = mCtripBaseActivity?.supportFragmentManager?.findFragmentByTag(TAG_CUSTOM_VIEW_ANDROID_FINGER)
        if (fragment is CtripBaseDialogFragmentV2)
            fragment.dismissSelf()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 14) != null) {ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 14).accessFunc(14, arrayOf<Any?>(errorCode, errString), this);return}
        CtripActionLogUtil.logTrace("o_pay_finger_auth_error", "errorCode:$errorCode")
        // With no listener the error is only logged and the dialog is left open.
        val isFree = mFingerIdentifyListener == null
        if (isFree) {
            CtripActionLogUtil.logTrace("o_pay_finger_auth_error", "mFingerIdentifyListener is null and errorCode:$errorCode")
            return
        }
        dismissDialog()
        when (errorCode) {
            // Hardware-unavailable, no-space and code 7 share result 1002 with every code not
            // listed below.
            FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, FingerprintManager.FINGERPRINT_ERROR_NO_SPACE, 7 -> mFingerIdentifyListener?.onIdentifyFail(1002)
            FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS -> mFingerIdentifyListener?.onIdentifyFail(1005)
            FingerprintManager.FINGERPRINT_ERROR_TIMEOUT -> mFingerIdentifyListener?.onIdentifyCancel(1004)
            // The outcome of a CANCELED error depends on mIsCancelCallPsd. The to-password button
            // sets it true, so the listener is sent to password entry. Dismissing or cancelling
            // the dialog sets it false, which gives onIdentifyCancel(1003).
            FingerprintManager.FINGERPRINT_ERROR_CANCELED -> if (mIsCancelCallPsd) {
                mFingerIdentifyListener?.onCallPasswordFromFingerDialog()
            } else {
                mFingerIdentifyListener?.onIdentifyCancel(1003)
            }
            else -> mFingerIdentifyListener?.onIdentifyFail(1002)
        }
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 15) != null) {ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 15).accessFunc(15, arrayOf<Any?>(helpCode, helpString), this);return}
        // When isXiaoMiDevice holds, help code 1021 is only logged and no error hint is shown.
        if (isXiaoMiDevice() && 1021 == helpCode) {
            PayLogTraceUtil.logTrace(null, "o_pay_xiaomi_finger_android_help")
            return
        }
        PayLogTraceUtil.logTrace(null, "o_pay_finger_android_help")
        if (mFingerIdentifyView != null) {
            mFingerIdentifyView!!.showErrorHint()
        }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 16) != null) {ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 16).accessFunc(16, arrayOf<Any?>(result), this);return}
        PayLogTraceUtil.logTrace(null, "o_pay_finger_android_success")
        // Without a listener the success is logged but the dialog stays open.
        if (mFingerIdentifyListener == null) {
            return
        }
        if (mFingerIdentifyView != null) {
            // Hides any earlier error hint before the dialog closes.
            mFingerIdentifyView!!.setErrorHintVisibility(View.INVISIBLE)
        }
        dismissDialog()
        mFingerIdentifyListener?.onIdentifySuccess(1000)

    }

    /**
     * An unrecognised finger keeps the session running. Only the hint changes and the listener is
     * not called.
     */
    override fun onAuthenticationFailed() {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 17) != null) {ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 17).accessFunc(17, arrayOf<Any?>(), this);return}
        PayLogTraceUtil.logTrace(null, "o_pay_finger_android_failed")
        if (mFingerIdentifyView != null) {
            mFingerIdentifyView!!.showErrorHint()
        }
    }

    override fun isCallCancelOnStop(): Boolean {
        return if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 1) != null) ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 1).accessFunc(1, arrayOf<Any?>(), this) as Boolean else isCallCancelOnStop
    }
    /**
     * The default is false, the same value a new session starts with.
     */
    override fun setCallCancelOnStopDefalutValue() {
        if (ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 12) != null) { ASMUtils.getInterface("99626a3311b75d422a1014c81978a076", 12).accessFunc(12, arrayOf<Any?>(), this);return }
        setCallCancelOnStop(false)
    }

    companion object {

        const val TAG_CUSTOM_VIEW_ANDROID_FINGER = "tag_custom_view_android_finger"
    }
}
