/*
 * Delivers the outcome of a payment to the caller's ICtripPayCallBack once the pay activity can
 * receive it. A third-party result enters through handleThirdPayResponse, which marks the response
 * as received and polls on a Handler until the activity is resumed or gone. doOperation then lets
 * an optional ThirdPayResultListener claim the code before routing success, failure or cancel to
 * the callback. Credit-card results use the separate notify methods, which call the callback at
 * once without waiting. Success paths finish the activity before notifying the callback; failure
 * and cancel leave it open.
 */
package ctrip.android.pay.view.sdk.base;

import android.os.Handler;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.listener.ThirdPayResultListener;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

public class BaseResponseManager {
    /**
     * These protected fields are not assigned in this class but are read for trace logging and for
     * the result bundle passed to every callback.
     */
    protected CtripPayBaseActivity2 activity;
    protected LogTraceViewModel logTraceModel;
    protected OrderSubmitPaymentModel orderSubmitPaymentModel;
    private ThirdPayResultListener mListener;
    private ICtripPayCallBack mOnPayCallback;

    /**
     * Codes passed to handleThirdPayResponse. doOperation routes 0, 1 and 2. A value of 3 or any
     * other code is offered only to the listener and otherwise does nothing.
     */
    public static final int OPERATION_CODE_PAY_SUCCESS = 0;
    public static final int OPERATION_CODE_PAY_FAIL = 1;
    public static final int OPERATION_CODE_PAY_CANCEL = 2;
    public static final int OPERATION_CODE_PAY_CANCEL_USER = 3;

    /**
     * Stores the activity and the callback without checking them; each use below checks for null
     * itself.
     */
    public BaseResponseManager(CtripPayBaseActivity2 mActivity, ICtripPayCallBack onPayCallBack){
        activity = mActivity;
        mOnPayCallback = onPayCallBack;
    }

    // 第三方支付：接口返回
    protected void handleThirdPayResponse(final int operationCode) {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 1) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 1).accessFunc(1, new Object[]{operationCode}, this);
            return;
        }
        // The static flag is set before any waiting, so it is already true while delivery is still
        // pending.
        PayUtil.HAS_THIRD_PAY_RESP = true;
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        blockingWaitForActive(operationCode, new Handler());
    }

    // 等待activity可用，未恢复前台时每100ms重试
    private void blockingWaitForActive(final int operationCode, final Handler handler) {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 2) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 2).accessFunc(2, new Object[]{operationCode, handler}, this);
            return;
        }
        // The field is re-read on every retry. A null or destroyed activity means there is nothing
        // to wait for, so the result is delivered at once.
        CtripPayBaseActivity2 currentActivity = activity;
        if (currentActivity == null || currentActivity.isDestroyed()) {
            doOperation(operationCode);
            return;
        }
        // If the activity is not resumed, this re-posts every 100 ms until it is resumed or
        // destroyed.
        if (currentActivity.isTargetResumed()) {
            doOperation(operationCode);

        } else {
            // A null handler ends the wait without delivering the result; handleThirdPayResponse
            // always passes a new one.
            if (handler == null)
                return;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry runnable has its own dispatcher id and, unless one is set, calls
                    // back into the same wait with the same handler.
                    if(ASMUtils.getInterface("e2b5dc00aff7a78693d7e1a7f1f22d69", 1) != null) {
                        ASMUtils.getInterface("e2b5dc00aff7a78693d7e1a7f1f22d69", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    blockingWaitForActive(operationCode, handler);
                }
            }, 100L);
        }
    }

    // 处理接口返回
    private void doOperation(int operationCode) {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 3) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 3).accessFunc(3, new Object[]{operationCode}, this);
            return;
        }
        // 监听者已处理时不再回调
        if (mListener != null && mListener.isHandle(operationCode)) {
            return;
        }
        // Each of the three routed codes maps to exactly one internal method below.
        switch (operationCode) {
            case OPERATION_CODE_PAY_SUCCESS:
                internalPaySuccess();
                break;
            case OPERATION_CODE_PAY_FAIL:
                internalPayFail();
                break;
            case OPERATION_CODE_PAY_CANCEL:
                internalPayCancel();
                break;
            default:
                break;
        }
    }

    // creditCard pay callback
    protected void notifyCreditCardSuccess() {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 4) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The activity is finished first and then passed to ctripPaySuccess, so the callback
        // receives an activity that is already finishing.
        finishCtripPayBaseActivity();
        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                    "o_pay_creditCrad_success_callback");
            mOnPayCallback.ctripPaySuccess(activity,PayUtil.buildResultBundle(orderSubmitPaymentModel));
        } else {
            if(mOnPayCallback == null){
                PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                        "o_pay_onpaycallback_isnull", "onpaycallback is null");
            }
        }
    }

    protected boolean notifyCreditCardFailed(int errorCode, String errorMessage) {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 5) != null) return (boolean) ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 5).accessFunc(5, new Object[]{errorCode, errorMessage}, this);
        // Returns whether the callback consumed the failure, and false when no callback is set.
        // Unlike success, this does not finish the activity.
        boolean isConsumed = false;
        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                    "o_pay_creditCrad_failed_callback");
            isConsumed = mOnPayCallback.ctripPayFailed(activity,PayUtil.buildResultBundle(orderSubmitPaymentModel),
                    errorCode,errorMessage);
        }
        return isConsumed;
    }

    private void internalPaySuccess() {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 6) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Same order as credit-card success: finish the activity, then call thirdPaySuccess with a
        // result bundle built from orderSubmitPaymentModel.
        finishCtripPayBaseActivity();
        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                    "o_pay_thirdPay_success_callback");
            mOnPayCallback.thirdPaySuccess(activity,PayUtil.buildResultBundle(orderSubmitPaymentModel));
        } else {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                    "o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }

    private void internalPayFail() {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 7) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The failure is traced before the null check, so it is logged even when no callback
        // exists, and the activity stays open.
        PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                "o_pay_thirdPay_failed_callback");
        if (mOnPayCallback != null) {
            mOnPayCallback.thirdPayFail(activity,PayUtil.buildResultBundle(orderSubmitPaymentModel));
        } else {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                    "o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }

    private void internalPayCancel() {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 8) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // The cancel trace is also written first; like failure, cancel does not finish the
        // activity.
        PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                "o_pay_thirdPay_cancel_callback");
        if (mOnPayCallback != null) {
            mOnPayCallback.thirdPayCancel(activity,PayUtil.buildResultBundle(orderSubmitPaymentModel));
        } else {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel,
                    "o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }


    /**
     * finish current Activity
     */
    private void finishCtripPayBaseActivity() {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 9) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // A null activity is skipped, so the callbacks above still run without one.
        if (activity != null) {
            activity.finishCurrentActivity();
        }
    }

    public void setListener(ThirdPayResultListener listener) {
        if(ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 10) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 10).accessFunc(10, new Object[]{listener}, this);
            return;
        }
        // doOperation reads the listener when it runs, so a result still waiting for the activity
        // uses whichever listener is set at that moment.
        mListener = listener;
    }
}
