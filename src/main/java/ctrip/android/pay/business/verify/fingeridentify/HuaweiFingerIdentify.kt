/*
 * Runs a payment fingerprint check through HwFingerprintAuth and reports the outcome to a
 * FingerPass.FingerIdentifyListener. identifyFinger opens an auth handle, starts identification,
 * and only then shows a tagged dialog with the scan view. Huawei result codes come back through
 * mIdentifyListener, which dismisses the dialog and maps them to the listener's codes.
 * setOnFinishListener must be called first, because initFingerprintAuth refuses to start without a
 * listener. After a mismatch, the scan restarts when onStatus reports status 3, and mRetry keeps
 * counting across those restarts.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.view.View
import com.huawei.securitymgr.HwFingerprintAuth
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.showCustomDialog
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.LogUtil

class HuaweiFingerIdentify(mContext: Context?) : IBrandFingerIdentify {

    private var mContext: Context? = null
    private var mCtripBaseActivity: CtripBaseActivity? = null
    private var mFingerIdentifyView: FingerIdentifyView? = null
    private var mFingerIdentifyListener: FingerPass.FingerIdentifyListener? = null
    /**
     * Set to true only by the dialog's first handler while the fragment is still attached;
     * identifyFinger and setCallCancelOnStopDefalutValue reset it to false.
     */
    private var callCancelOnStop = false

    override fun isCallCancelOnStop(): Boolean = callCancelOnStop

    override fun setCallCancelOnStop(isCallCancelOnStop: Boolean) {
        callCancelOnStop = isCallCancelOnStop
    }

    /**
     * Set by a 2002 mismatch and consumed by inputCompleted, which restarts the scan once and
     * clears it.
     */
    private var mCallRetry: Boolean = false
    /**
     * Counts mismatches in one identify session; only a start with isRetry false resets it, so
     * retries keep accumulating.
     */
    private var mRetry: Int = 0
    private var mAllowPassword: Boolean = false
    private var mHint: String? = null

    private var mFpAuth: HwFingerprintAuth? = null
    private var mChallengeByte: ByteArray? = null
    private var mSupportSignIdentify: Boolean = false
    private val mIsFeatureEnabled: Boolean = true

    /**
     * The activity reference is kept only when the context is a CtripBaseActivity; without it
     * isFingerPassEnabled returns false and the dialog has no host.
     */
    init {
        mContext?.apply {
            this@HuaweiFingerIdentify.mContext = this
            if (this is CtripBaseActivity) {
                this@HuaweiFingerIdentify.mCtripBaseActivity = this

            }
            this@HuaweiFingerIdentify.mFingerIdentifyView = FingerIdentifyView(this)

        } ?: run {
            LogUtil.e("Context does not exist.")
        }
    }

    companion object {
        /**
         * The check is mRetry > MAX_RETRY, so mismatches one to five retry and the sixth fails.
         */
        private const val MAX_RETRY = 5
        private const val USER_DATA = 0
        private const val TIMEOUT = 20000//20s
        private const val TAG_CUSTOM_VIEW_HUAWEI_FINGER = "tag_custom_view_huawei_finger"
    }

    /*############# 手机是否支持华为的指纹 #############*/

    override fun isFingerPassEnabled(): Boolean {
        return if (mCtripBaseActivity != null) {
            HwFingerprintAuth.isSupported()
        } else {
            false
        }
    }

    /**
     * 是否录入华为指纹
     */
    override fun isFingerRegistered(): Boolean {
        if (!isFingerPassEnabled()) {
            return false
        }
        // Opens a handle just to read the enrolled ids and releases it before returning, so no
        // handle stays open after the check.
        mFpAuth = HwFingerprintAuth.open(1)
        mFpAuth ?: return false

        val ids = mFpAuth?.ids
        release()
        return if (ids != null && !ids.isEmpty()) true else false
    }

    private fun release() {
        mFpAuth?.release()
        mFpAuth = null
    }

    override fun isDuplicatedContext(context: Context?): Boolean {
        return if (mContext != null) {
            mContext == context
        } else {
            false
        }
    }

    /*############# 开启指纹 #############*/

    private fun startIdentifyFinger(allowPassword: Boolean, hint: String?, isRetry: Boolean): Boolean {

        if (!isRetry) {
            mRetry = 0
        }
        mAllowPassword = allowPassword
        mHint = hint
        // 初始化华为指纹识别
        if (!initFingerprintAuth()) return false
        // Passing every enrolled id lets any registered finger match; any nonzero code releases
        // the handle, so the next attempt opens a fresh one.
        val identifyResultCode = mFpAuth?.startIdentify(mIdentifyListener, TIMEOUT, mFpAuth?.ids, USER_DATA)
        when (identifyResultCode) {
            0 -> {
                PayLogTraceUtil.logTrace(null, "o_pay_finger_huawei_start")
                return true
            }
            else -> {
                release()
                return false
            }
        }
    }

    override fun identifyFinger(allowPassword: Boolean, hint: String?, isBackable: Boolean): Boolean {
        // 开启华为扫描; the dialog is shown only once the scan has started
        if (!startIdentifyFinger(allowPassword, hint, false)) return false
        // Cleared before the dialog is shown, so a value from an earlier session does not leak
        // into this one.
        callCancelOnStop = false
        val fingerView = getfingerView(allowPassword, hint)
        showCustomDialog(
            null,
            mCtripBaseActivity,
            fingerView
                ?: throw NullPointerException(),
            TAG_CUSTOM_VIEW_HUAWEI_FINGER,
            false,
            isBackable,
            CtripDialogHandleEvent {
                // Releases the handle first; it reports 1003 only if the tagged fragment still
                // exists and is not already being removed, so a dismissal already under way does
                // not report again.
                release()
                val fragment = mCtripBaseActivity?.supportFragmentManager?.findFragmentByTag(
                    TAG_CUSTOM_VIEW_HUAWEI_FINGER)
                if (fragment != null && !fragment.isRemoving) {
                    callCancelOnStop = true
                    dismissDialog()
                    mFingerIdentifyListener?.onIdentifyCancel(1003)
                }
            },
            CtripDialogHandleEvent {
                mFingerIdentifyListener?.onIdentifyCancel(1003)
            }
        )
        // Started only after showCustomDialog, once the view is attached to the dialog.
        mFingerIdentifyView?.startScanAnimation()
        return true

    }

    /**
     * On success this leaves mFpAuth open for startIdentify; the caller releases it if starting
     * fails.
     */
    private fun initFingerprintAuth(): Boolean {
        if (!mIsFeatureEnabled) {
            LogUtil.e("Fingerprint Service is not supported in the device")
            return false
        }

        mFingerIdentifyListener ?: run {
            LogUtil.e("Identify listener is null.")
            return false
        }

        mContext ?: run {
            LogUtil.e("Context does not exist.")
            return false
        }

        // Every open passes 1, the same argument isFingerRegistered uses.
        mFpAuth = HwFingerprintAuth.open(1)
        mFpAuth ?: run {
            LogUtil.e("Get HwFingerprintAuth instance failed.")
            return false
        }

        val fingerIds = mFpAuth?.ids
        if (fingerIds != null && !fingerIds.isEmpty()) {
            return true
        }
        LogUtil.e("Please register finger first")
        release()
        return false
    }

    /*############# 结束指纹验证 #############*/

    override fun cancelIdentify(): Boolean {
        // Aborts the running scan, closes the dialog and reports 1003; it returns true in every
        // case.
        mFpAuth?.abort()
        dismissDialog()
        mFingerIdentifyListener?.onIdentifyCancel(1003)
        return true
    }

    override fun setCallCancelOnStopDefalutValue() {
        callCancelOnStop = false
    }


    /*############# others methods #############*/

    private fun getfingerView(allowPassword: Boolean, hint: String?): View? {
        // Both view handlers abort the scan and close the dialog; the first reports a 1003 cancel,
        // the second hands off to password entry.
        return mFingerIdentifyView?.getFingerView(mContext, allowPassword, hint, CtripDialogHandleEvent {
            mFpAuth?.abort()
            dismissDialog()
            mFingerIdentifyListener?.onIdentifyCancel(1003)
        }, CtripDialogHandleEvent {
            mFpAuth?.abort()
            dismissDialog()
            mFingerIdentifyListener?.onCallPasswordFromFingerDialog()
        })
    }

    override fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener) {
        this.mFingerIdentifyListener = fingerIdentifyListener
    }

    fun dismissDialog() {
        val fragmentByTag = mCtripBaseActivity?.supportFragmentManager?.findFragmentByTag(
            TAG_CUSTOM_VIEW_HUAWEI_FINGER)
        // Does nothing when there is no activity or when the tagged fragment is missing or of
        // another type.
        if (fragmentByTag is CtripBaseDialogFragmentV2) {
            fragmentByTag.dismissSelf()
        }
    }

    /**
     * Maps Huawei codes to listener codes, e.g. 0 to 1000, 2001 to 1004 and 2005 to 1005; any
     * other code, such as 2002 or 2003, falls through to 1002.
     */
    fun getCtripReturnStatus(returnStatus: Int): Int {
        when (returnStatus) {
            0 -> return 1000
            2000 -> return 1003
            2001 -> return 1004
            2005 -> return 1005
        }
        return 1002
    }

    private fun inputCompleted() {
        // The handle is released on every submitted input; it is reopened only when a retry is
        // pending.
        release()
        // 启动重试
        if (mCallRetry) {
            mCallRetry = false
            // isRetry true keeps mRetry, so the failure limit covers the whole session.
            val ret = startIdentifyFinger(mAllowPassword, mHint, true)
            if (!ret) {
                dismissDialog()
                // A failed restart closes the dialog and reports 1002, ending the session.
                mFingerIdentifyListener?.onIdentifyFail(1002)
            }
        }
    }


    private val mIdentifyListener = object : HwFingerprintAuth.IdentifyListener {
        override fun onResult(errcode: Int, arg1: Int, arg2: Int, arg3: Int) {
            // With no listener the result is dropped, leaving the handle and dialog as they are.
            if (mFingerIdentifyListener == null) return

            // 支持签名校验时校验指纹签名数据
            val result = !mSupportSignIdentify || (mFpAuth != null && mFpAuth?.identifySignedData.let { signedData ->
                signedData != null && HwFingerprintAuth.verifySignature(
                    this@HuaweiFingerIdentify.mContext, signedData, mChallengeByte, arg1)
            })

            mCallRetry = false
            // For example, errcode 2002 logs "o_pay_finger_huawei_2002".
            var logCode = when (errcode) {
                0 -> "success"
                2000 -> "cancel"
                else -> errcode.toString()
            }
            PayLogTraceUtil.logTrace(null, "o_pay_finger_huawei_$logCode")
            when (errcode) {
                2000, 2001 -> {
                    // 2000 is reported as cancel code 1003 and 2001 as 1004.
                    release()
                    dismissDialog()
                    mFingerIdentifyListener?.onIdentifyCancel(getCtripReturnStatus(errcode)) //返回为取消指纹
                }

                0    // 返回验证成功
                -> {
                    release()
                    // A success whose signature check fails reports 1006 without closing the
                    // dialog.
                    if (!result) {
                        mFingerIdentifyListener?.onIdentifyFail(1006)
                    } else {
                        mFingerIdentifyView?.setErrorHintVisibility(View.INVISIBLE) //验证成功，不显示错误提示
                        dismissDialog()
                        mFingerIdentifyListener?.onIdentifySuccess(getCtripReturnStatus(errcode))
                    }
                }

                2002    // 指纹验证失败
                -> {
                    // A mismatch does not release the handle here; inputCompleted does that when
                    // status 3 arrives, and it restarts only if mCallRetry is set.
                    mRetry++
                    if (mRetry > MAX_RETRY) {
                        // 验证失败及最大次数
                        dismissDialog()
                        // This reports getCtripReturnStatus(2002), which is 1002.
                        mFingerIdentifyListener?.onIdentifyFail(getCtripReturnStatus(errcode))
                    } else {
                        mCallRetry = true//重试
                        mFingerIdentifyView?.showErrorHint()
                    }
                }

                2003, 2004, 2005
                -> {
                    // 2005 maps to 1005, while 2003 and 2004 map to 1002.
                    release()
                    dismissDialog()
                    mFingerIdentifyListener?.onIdentifyFail(getCtripReturnStatus(errcode))
                }

                else -> release()
            }
        }

        // Only status 3 is acted on; all other statuses are ignored.
        override fun onStatus(status: Int, captured: Int, result: Int) {
            when (status) {
                3    // 指纹信息提交完成
                -> inputCompleted()
            }
        }
    }

}
