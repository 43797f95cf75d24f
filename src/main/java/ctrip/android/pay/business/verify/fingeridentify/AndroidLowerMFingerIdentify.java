/*
 * Runs fingerprint authentication through a compat manager, a queued authentication task and a
 * custom dialog. identifyFinger creates a canceller and a task whose state callbacks are this
 * object, queues the task, and shows a tagged dialog holding the fingerprint view. Task results,
 * state callbacks and dialog buttons all report to the listener, which must be set through
 * setOnFinishListener first. mCanceller acts as the "session in progress" marker: identifyFinger
 * sets it, success and error clear it, and cancelFingerAuth reports a cancel only while it is
 * non-null. The dialog is always found again by its fragment tag.
 */
package ctrip.android.pay.business.verify.fingeridentify;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.AuthenticationParam;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.FingerprintManagerCompat;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterFingerprintCanceller;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterFingerprintStateCallback;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterProcessAuthenticationResult;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterProcessCallback;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterTaskManager;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.TaskAuthentication;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayUiUtilKt;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.LogUtil;

/**
 * 小于Android M 兼容 FingerpassTool
 *
 */
public class AndroidLowerMFingerIdentify implements IBrandFingerIdentify, SoterFingerprintStateCallback {

    private Context mContext; // 可能是Activity也可能是ApplicationContext
    private CtripBaseActivity mCtripBaseActivity = null; // 只有在mContext为Activity时会赋值
    private FingerIdentifyView mFingerIdentifyView = null;
    private SoterFingerprintCanceller mCanceller; // 取消标志

    /**
     * Reset to false at the start of each identifyFinger. It is set true only by the first dialog
     * event handler passed to showCustomDialog, and is read back through isCallCancelOnStop.
     */
    private boolean mIsCallCancelOnStop = false;
    /**
     * Required before identifyFinger, which returns false without it. Every outcome (success,
     * fail, cancel, switch to password) is delivered here.
     */
    private FingerPass.FingerIdentifyListener mFingerIdentifyListener = null;

    /**
     * A null context leaves every field null. The activity field is set only when the context is
     * the base activity type, and dismissDialog and the dialog handlers look up the fragment
     * through that activity.
     */
    public AndroidLowerMFingerIdentify(Context context) {
        if (context == null) {
            LogUtil.e("Context does not exist.");
            return;
        }

        mContext = context;

        if (mContext instanceof CtripBaseActivity) {
            mCtripBaseActivity = (CtripBaseActivity) mContext;
        }

        mFingerIdentifyView = new FingerIdentifyView(context);
    }

    @Override
    public boolean isDuplicatedContext(Context context) {
        // Each method here except the constructor, including the anonymous callbacks, starts with
        // this check. When ASMUtils.getInterface returns a handler for the key and index, the
        // arguments are forwarded to accessFunc, with booleans boxed as Byte 1 or 0, and the local
        // body is skipped.
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 1) != null) {
            return (boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 1).accessFunc(1, new Object[]{context}, this);
        }
        // Returns false when the object was built with a null context.
        if (mContext != null) {
            return mContext.equals(context);
        }
        return false;
    }

    @Override
    public boolean isFingerPassEnabled() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 2) != null) {
            return (boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 2).accessFunc(2, new Object[]{}, this);
        }
        // Checks only that hardware exists; isFingerRegistered separately checks that fingerprints
        // are enrolled.
        return FingerprintManagerCompat.from(mContext).isHardwareDetected();
    }

    @Override
    public boolean isFingerRegistered() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 5) != null) {
            return (boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 5).accessFunc(5, new Object[]{}, this);
        }
        return FingerprintManagerCompat.from(mContext).hasEnrolledFingerprints();
    }

    @Override
    public boolean identifyFinger(boolean isOnlyShowIdentity, String mobileNo, boolean cancelable) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 3) != null) {
            return (boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 3).accessFunc(3, new Object[]{new Byte(isOnlyShowIdentity ? (byte) 1 : (byte) 0), mobileNo, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
        }
        LogUtil.e("identifyFinger*******");
        // Cleared first so a true left over from an earlier dialog is not reported for this
        // session.
        mIsCallCancelOnStop = false;

        if (mFingerIdentifyListener == null) {
            LogUtil.e("Identify listener is null.");
            return false;
        }

        if (mContext == null) {
            LogUtil.e("Context does not exist.");
            return false;
        }

        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(mContext);
        // Requires enrolled fingerprints, not just hardware, before anything is queued or shown.
        if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
            LogUtil.e("Fingerprint Service is not supported in the device");
            return false;
        }

        // A new canceller for every call; while it is non-null, cancelFingerAuth treats a session
        // as active.
        mCanceller = new SoterFingerprintCanceller();
        // Passing this as the state callback is what routes onAuthenticationSucceed, Failed, Error
        // and Cancelled below to this object.
        final AuthenticationParam param = new AuthenticationParam
                .AuthenticationParamBuilder()
                .setContext(mContext)
                .setFingerprintCanceller(mCanceller)
                .setSoterFingerprintStateCallback(this)
                .build();

        final TaskAuthentication task = new TaskAuthentication(param);
        task.setTaskCallback(new SoterProcessCallback<SoterProcessAuthenticationResult>() {
            @Override
            public void onResult(@NonNull SoterProcessAuthenticationResult disResult) {
                if (ASMUtils.getInterface("b614009479622dc81a57c3b4e446d157", 1) != null) {
                    ASMUtils.getInterface("b614009479622dc81a57c3b4e446d157", 1).accessFunc(1, new Object[]{disResult}, this);
                    return;
                }
                LogUtil.d("*** onResult ***" + disResult.errCode + " reason:" + disResult.errMsg);
                // The dialog is dismissed for every result before the outcome is examined.
                dismissDialog();
                // 6: 已取消
                if (disResult.isSuccess() || disResult.errCode == 6) {
                    return;
                }

                // 7: 指纹被锁定
                if (disResult.errCode == 7) {
                    mFingerIdentifyListener.onIdentifyFail(1002);
                    PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_locked");
                } else {
                    mFingerIdentifyListener.onIdentifyFail(1002);
                }
            }
        });

        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_start");
        //add a real task
        if (SoterTaskManager.getInstance().addToTask(task, new SoterProcessAuthenticationResult())) {

            View rootView = getfingerView(isOnlyShowIdentity, mobileNo);
            String tag = "tag_custom_view_android_finger";
            // The handler arguments are positional: the first sets mIsCallCancelOnStop and
            // dismisses before cancelling, while the second only cancels.
            PayUiUtilKt.showCustomDialog(null, mCtripBaseActivity, rootView, tag, false, cancelable, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("a28ed1a4f89146306f80163acfda7275", 1) != null) {
                        ASMUtils.getInterface("a28ed1a4f89146306f80163acfda7275", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // Acts only while the dialog fragment is still attached and not being removed,
                    // so a dialog already closing is not handled again.
                    Fragment fragment = mCtripBaseActivity.getSupportFragmentManager().findFragmentByTag("tag_custom_view_android_finger");
                    if (fragment == null || fragment.isRemoving()) {
                        return;
                    }
                    // Set before dismissing and cancelling so isCallCancelOnStop already reads
                    // true while the cancel is reported.
                    mIsCallCancelOnStop = true;
                    dismissDialog();
                    cancelFingerAuth();
                }
            }, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("1b2330978ebd65ddf3729ac1250d4d76", 1) != null) {
                        ASMUtils.getInterface("1b2330978ebd65ddf3729ac1250d4d76", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    cancelFingerAuth();
                }
            }, null);

            mFingerIdentifyView.startScanAnimation();
        }
        return true;
    }

    /**
     * 取消 指纹验证
     */
    @Override
    public boolean cancelIdentify() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 6) != null) {
            return (boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 6).accessFunc(6, new Object[]{}, this);
        }
        // Returns true even when no session is active, because cancelFingerAuth does nothing when
        // mCanceller is null.
        cancelFingerAuth();
        return true;
    }

    /**
     * 获取 mIsCallCancelOnStop
     */
    @Override
    public boolean isCallCancelOnStop() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 7) != null) {
            return (boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 7).accessFunc(7, new Object[]{}, this);
        }
        return mIsCallCancelOnStop;
    }

    @Override
    public void setCallCancelOnStop(boolean value) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 11) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 11).accessFunc(11, new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    /**
     * 设置 mIsCallCancelOnStop = false
     */
    @Override
    public void setCallCancelOnStopDefalutValue() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 8) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        mIsCallCancelOnStop = false;
    }

    /**
     * 设置 mFingerIdentifyListener
     */
    @Override
    public void setOnFinishListener(FingerPass.FingerIdentifyListener listener) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 4) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }
        mFingerIdentifyListener = listener;
    }

    /**
     * 获取判断是否调用系统API结果的回调
     */

    @Override
    public void onStartAuthentication() {

        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 9) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        LogUtil.d("**** onStartAuthentication ***");
    }

    @Override
    public void onAuthenticationSucceed() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 12) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        // Cleared first so a later cancel cannot report 1003 for a session that already succeeded.
        mCanceller = null;
        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_success");
        // Without a listener, the canceller is cleared and the event traced, but the dialog is
        // left as it is.
        if (mFingerIdentifyListener == null) {
            return;
        }

        //显示成功和消失 指纹弹窗
        if (mFingerIdentifyView != null) {
            // The error hint is hidden before the dialog closes and success (1000) is reported.
            mFingerIdentifyView.setErrorHintVisibility(View.INVISIBLE);
        }
        dismissDialog();
        mFingerIdentifyListener.onIdentifySuccess(1000);
    }

    @Override
    public void onAuthenticationFailed() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 13) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 13).accessFunc(13, new Object[]{}, this);
            return;
        }
        // A non-matching finger keeps the session and dialog open: it only traces and shows the
        // error hint, and the listener is not told.
        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_failed");
        if (mFingerIdentifyView != null) {
            mFingerIdentifyView.showErrorHint();
        }
    }

    @Override
    public void onAuthenticationHelp(int code, CharSequence helpMessage) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 10) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 10).accessFunc(10, new Object[]{code, helpMessage}, this);
            return;
        }

    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 15) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 15).accessFunc(15, new Object[]{errMsgId, errString}, this);
            return;
        }
        // Clearing the canceller means a later cancelFingerAuth will not report 1003 for this
        // session.
        mCanceller = null;
        LogUtil.d("**** onAuthenticationError" + errMsgId + ":" + errString + " ***");
    }

    @Override
    public void onAuthenticationCancelled() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 14) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_cancel");
        // Reports 1003 only if the canceller is still set, so a session already ended by success
        // or error is not reported as cancelled.
        cancelFingerAuth();
    }

    /**
     * 展示指纹View
     */
    private View getfingerView(boolean isOnlyShowIdentity, String mobileNo) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 16) != null) {
            return (View) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 16).accessFunc(16, new Object[]{new Byte(isOnlyShowIdentity ? (byte) 1 : (byte) 0), mobileNo}, this);
        }
        // The view is given two handlers: cancel (dismiss, then cancel the session) and switch to
        // password.
        return mFingerIdentifyView.getFingerView(mContext,
                isOnlyShowIdentity,
                mobileNo,
                //点击取消事件
                new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("2a5e81be9e1b7d11390d378dc1f2022f", 1) != null) {
                            ASMUtils.getInterface("2a5e81be9e1b7d11390d378dc1f2022f", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        dismissDialog();
                        cancelFingerAuth();
                    }
                },

                //点击输密码事件
                new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("5b9df78955bc9541708b7ce5d921faa0", 1) != null) {
                            ASMUtils.getInterface("5b9df78955bc9541708b7ce5d921faa0", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        // Cancels the authentication and all tasks directly instead of through
                        // cancelFingerAuth. As a result onIdentifyCancel is not fired, and the
                        // listener gets onCallPasswordFromFingerDialog instead.
                        if (mCanceller != null) {
                            mCanceller.asyncCancelFingerprintAuthentication();
                            SoterTaskManager.getInstance().cancelAllTask();
                            mCanceller = null;
                        }
                        dismissDialog();
                        mFingerIdentifyListener.onCallPasswordFromFingerDialog();
                    }
                });
    }

    /**
     * 取消判断
     */
    private void cancelFingerAuth() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 17) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 17).accessFunc(17, new Object[]{}, this);
            return;
        }
        // The null check makes repeated cancels report once. For example, if the cancel button
        // runs this and onAuthenticationCancelled then runs it too, only the first call cancels
        // the task and reports 1003.
        if (mCanceller != null) {
            mCanceller.asyncCancelFingerprintAuthentication();
            SoterTaskManager.getInstance().cancelAllTask();

            mFingerIdentifyListener.onIdentifyCancel(1003);

            mCanceller = null;
        }
    }

    /**
     * 消失 指纹弹窗
     */
    private void dismissDialog() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 18) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 18).accessFunc(18, new Object[]{}, this);
            return;
        }
        // Uses the same tag given to showCustomDialog. Nothing happens when no such fragment
        // exists or it is another type, so calling this more than once is harmless.
        Fragment fragment = mCtripBaseActivity.getSupportFragmentManager().findFragmentByTag("tag_custom_view_android_finger");
        if (fragment != null && fragment instanceof CtripBaseDialogFragmentV2) {
            ((CtripBaseDialogFragmentV2) fragment).dismissSelf();
        }
    }
}
