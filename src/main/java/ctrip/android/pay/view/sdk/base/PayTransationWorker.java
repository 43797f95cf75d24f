/*
 * Receives payment results from third-party apps and from card submission, then reports each one
 * to the caller through a callback, closing the pay page where needed. onResult first normalizes
 * the result code. It then re-posts itself on a Handler every 100 ms until the StateMonitor
 * reports the target as resumed, so results are only processed once the pay screen is active
 * again. doOperation lets only the first result through, guarded by mInvoked until initInvoked
 * resets it, and passes it either to an IThirdPayStatus listener or to sendThirdCallback.
 * sendThirdCallback prefers the ICtripPayCallBack and falls back to an IPayCallback that receives
 * a JSON result. Submit failures are first offered to a lazily created PaySecondaryResultHandler,
 * then mapped to dialogs, toasts or the fragment's fail process.
 */
package ctrip.android.pay.view.sdk.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.PaySecondaryResultHandler;
import ctrip.android.pay.business.initpay.PayResultModel;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.activity.StateMonitor;
import ctrip.android.pay.foundation.callback.Result;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceForBank;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2;
import ctrip.android.pay.view.sdk.ordinarypay.PayOrdinaryTransactionUtilKt;
import ctrip.android.pay.view.utils.PaymentUtil;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Objects;

/**
 * Summary:封装分发线程和运行于 Activity UI 线程的事务处理类<br/>
 * 这个类主要用于控制第三方支付回调是 activity 在生命周期中恢复时才开始处理，以及处理支付失败，成功，流程。
 */

public class PayTransationWorker implements ThirdPayResponseListener {
    /**
     * When set, doOperation hands the result code to this listener instead of calling
     * sendThirdCallback; onDestroy clears it.
     */
    private IThirdPayStatus mIThirdPayStatus;
    /**
     * When null, results are handled at once; otherwise handling waits until isTargetResumed
     * returns true. onDestroy also clears it.
     */
    private StateMonitor stateMonitor;

    /**
     * Result codes accepted by onResult; sendThirdCallback only acts on 0, 1 and 2, because
     * onResult folds 3 into 2 and usually 4 into 0.
     */
    public static final int OPERATION_CODE_PAY_SUCCESS = 0;

    public static final int OPERATION_CODE_PAY_FAIL = 1;
    //取消
    public static final int OPERATION_CODE_PAY_CANCEL = 2;
    //用户取消
    public static final int OPERATION_CODE_PAY_CANCEL_USER = 3;

    /**
     * Survives onResult only when the cache bean's requirePolling value is "B"; sendThirdCallback
     * then has no branch for it, so only an IThirdPayStatus listener sees it.
     */
    public static final int OPERATION_CODE_PAY_UNKNOWN = 4;

    /**
     * May be null; it is finished on success, failure or cancel and handed to ICtripPayCallBack
     * methods.
     */
    private CtripPayBaseActivity mCtripPayBaseActivity;
    private CtripPayTransaction ctripPayTransaction;

    //常规支付回调
    private ICtripPayCallBack mOnPayCallback;
    /**
     * Consulted only when mOnPayCallback is null, and onCallback only reaches it for a
     * CtripOrdinaryPayTransaction2.
     */
    public IPayCallback mPayCallback;
    /**
     * Set on the first doOperation, so later results on the same worker are dropped until
     * initInvoked clears it.
     */
    private boolean mInvoked;//第三方支付三种回调只保留一个

    /**
     * Set when onResult receives code 3 and never cleared here except through setUserCancel.
     */
    private boolean mIsUserCancel = false;

    /**
     * Added to every trace log map built by getLogTraceMap; it may still be null if setRequestId
     * was never called.
     */
    private String requestId;

    /**
     * Created at most once by checkSecondaryPay, and only when the transaction has a cache bean;
     * reused for every later submit result.
     */
    private PaySecondaryResultHandler mPaySecondaryResultHandler;

    /**
     * Dialog tags passed to AlertUtils.showErrorInfo in processSubmitFail to identify which error
     * dialog is showing.
     */
    private static final String TAG_DELETE_USED_CARD_CONFIRM = "tag_delete_used_card_confirm";
    private static final String TAG_REPEAT_PAY_SUCCESS_CONFIRM = "tag_repeat_pay_success_confirm";
    private static final String TAG_TAKE_SPEND_AMOUNT_NOT_ENOUGH = "tag_take_spend_amount_not_enough";
    private static final String TAG_SUPPLEMENT_RISK_CONTROL_FAILED = "tag_supplement_risk_control_failed";
    private static final String TAG_SAVINGS_CARD_DEBIT_FAILED = "tag_savings_card_debit_failed";
    private static final String TAG_TAG_WECHAT_HELP_PAY_SUCCESS = "tag_tag_wechat_help_pay_success";
    private static final String ERROR_TAG_REFRESH_GIFT_CARD = "ERROR_TAG_REFRESH_GIFT_CARD";
    private static final String ERROR_TAG_REFRESH_REPEATORDER = "ERROR_TAG_REFRESH_REPEATORDER";

    public PayTransationWorker(CtripPayTransaction ctripPayTransaction) {
        this.ctripPayTransaction = ctripPayTransaction;
        // Starts unguarded so the first result is dispatched.
        mInvoked = false;
    }

    @Override
    public void onResult(int resultCode) {
        // Example: code 4 with requirePolling "B" stays 4; with any other value, a null
        // transaction or a null cache bean it becomes 0 and is treated as success. Objects.equals
        // tolerates a null requirePolling value.
        if(resultCode == OPERATION_CODE_PAY_UNKNOWN){
            // 未开启轮询时按成功处理
            if (ctripPayTransaction == null || ctripPayTransaction.getCacheBean() == null || !Objects.equals(
                    ((PaymentCacheBean) ctripPayTransaction.getCacheBean()).abTestInfo.getRequirePolling(), "B")) {
                resultCode = OPERATION_CODE_PAY_SUCCESS;
            }
        }
        // Keeps the user-cancel fact in mIsUserCancel, while downstream code only ever sees plain
        // cancel (2).
        if (resultCode == OPERATION_CODE_PAY_CANCEL_USER) {
            mIsUserCancel = true;
            resultCode = OPERATION_CODE_PAY_CANCEL;
        }
        blockingWaitForActive(resultCode);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Builds a new map on each call. The "" + concatenation turns a null orderID or
     * businessTypeEnum into the text "null" instead of failing.
     */
    public HashMap<String, String> getLogTraceMap() {
        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("requestId", requestId);
        if (ctripPayTransaction != null && ctripPayTransaction.getOrderSubmitModel() != null) {
            logMap.put("orderId", "" + ctripPayTransaction.getOrderSubmitModel().orderInfoModel.orderID);
            logMap.put("businessType", "" + ctripPayTransaction.getOrderSubmitModel().businessTypeEnum);
        }
        return logMap;
    }

    /**
     * Set StateMonitor
     */
    public PayTransationWorker setStateMonitor(StateMonitor stateMonitor) throws PayWorkerException {
        // Rejecting null here keeps the null case in blockingWaitForActive reserved for a worker
        // whose monitor was never set or was cleared by onDestroy.
        if (stateMonitor == null) {
            throw new PayWorkerException("StateMonitor should not be null.");
        }
        this.stateMonitor = stateMonitor;
        return this;
    }

    public void initInvoked(){
        // Must be called before reusing this worker for another payment, otherwise doOperation
        // ignores the next result.
        mInvoked = false;
    }

    public void setIThirdPayStatus(IThirdPayStatus status) {
        this.mIThirdPayStatus = status;
    }

    public void setActivity(CtripPayBaseActivity activity) {
        this.mCtripPayBaseActivity = activity;
    }

    public boolean isUserCancel() {
        return mIsUserCancel;
    }

    public void setUserCancel(boolean mIsUserCancel) {
        this.mIsUserCancel = mIsUserCancel;
    }

    private void blockingWaitForActive(int resultCode) {
        // Records a global flag that a third-party response arrived. new Handler() binds to the
        // calling thread's Looper, so this must run on a thread that has one, normally the main
        // thread.
        PayUtil.HAS_THIRD_PAY_RESP = true;
        blockingWaitForActive(resultCode, new Handler());
    }

    /**
     * Put operation on actived state
     *
     * @param resultCode Operation code
     */
    private void blockingWaitForActive(final int resultCode, final Handler handler) {
        // There is no retry limit: the loop re-posts every 100 ms until the target resumes or the
        // monitor becomes null. After onDestroy nulls the monitor, a pending retry dispatches
        // straight away, and because the listener is also cleared it goes through
        // sendThirdCallback.
        if (stateMonitor == null) {
            doOperation(resultCode);
        } else if (stateMonitor.isTargetResumed()) {
            doOperation(resultCode);
        } else if (handler != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    blockingWaitForActive(resultCode, handler);
                }
            };
            handler.postDelayed(runnable, 100);
        }
    }

    private void doOperation(final int resultCode) {
        // Only one result per payment gets through; for example, if cancel arrives and then
        // success, only cancel is processed.
        if (!mInvoked) {
            mInvoked = true;
            if (mIThirdPayStatus == null) {
                sendThirdCallback(resultCode);
            } else {
                mIThirdPayStatus.onThirdPayResponseReceived(resultCode);
            }
        }
    }

    public void sendThirdCallback(int resultCode){
        // Any code other than 0, 1 or 2 falls through with no action and no log.
        switch (resultCode) {
            case OPERATION_CODE_PAY_SUCCESS:
                internalPaySuccess();
                break;
            case OPERATION_CODE_PAY_FAIL:
                internalPayFail();
                break;
            case OPERATION_CODE_PAY_CANCEL:
                internalPayCancel();
                break;
        }
    }

    /**
     * 关闭Activity
     */
    private void finishCtripPayBaseActivity() {
        // The page stays open when the transaction asks to keep it (isNotFinishPayPage); in that
        // case callbacks receive the live activity.
        if (mCtripPayBaseActivity != null && !ctripPayTransaction.isNotFinishPayPage()) {
            finishCurrentActivity();
        }
    }

    private void finishCurrentActivity() {
        if (mCtripPayBaseActivity != null) {
            mCtripPayBaseActivity.finishCurrentActivity();
        }
        // Cached payment data is cleared even when no activity is attached.
        PayUtil.clearCacheData();
    }

    public void internalPaySuccess() {
        // The page is finished before callbacks run, so the activity is passed to thirdPaySuccess
        // only when it was kept open; otherwise null is passed.
        finishCtripPayBaseActivity();
        if (ctripPayTransaction != null) {
            if (mOnPayCallback != null) {
                countLogTrace("o_pay_thirdPay_success_callback", "");
                ICtripPayCallBack callBack = mOnPayCallback;
                callBack.thirdPaySuccess(ctripPayTransaction.isNotFinishPayPage() ? mCtripPayBaseActivity : null,
                        getBuildResultBundle());
                return;
            } else if (mPayCallback != null) {
                // Status 1 marks success in the JSON sent to IPayCallback.
                onCallback(1);
                return;
            }
        }
        // Reached when the transaction is null or neither callback is set.
        countLogTrace("o_pay_onpaycallback_isnull", "onpaycallback is null");
    }

    private void internalPayFail() {
        countLogTrace("o_pay_thirdPay_failed_callback", "");
        ICtripPayCallBack callBack = mOnPayCallback;
        if (callBack != null) {
            // Unlike success, failure always passes the activity and leaves closing the page to
            // the callback.
            callBack.thirdPayFail(mCtripPayBaseActivity, getBuildResultBundle());
        } else {
            // Without ICtripPayCallBack the page is closed here if allowed, then status -1 is
            // reported.
            finishOrdinaryPayActivity();
            onCallback(-1);
        }
    }

    private void finishOrdinaryPayActivity() {
        // All three must hold to close: an ordinary transaction, isClosePay true and no request to
        // keep the page.
        if (ctripPayTransaction instanceof CtripOrdinaryPayTransaction2) {
            if (((CtripOrdinaryPayTransaction2) ctripPayTransaction).isClosePay()) {
                if (!ctripPayTransaction.isNotFinishPayPage()) {
                    finishCurrentActivity();
                }
            }
        }
    }


    private void internalPayCancel() {
        if (mCtripPayBaseActivity != null) {
            // Card-bin and bank-choice fragments are removed by tag before cancel is reported, so
            // the user returns to a clean pay screen.
            CtripFragmentExchangeController.removeFragment(mCtripPayBaseActivity.getSupportFragmentManager(),
                    "CardBinFragment");
            CtripFragmentExchangeController.removeFragment(mCtripPayBaseActivity.getSupportFragmentManager(),
                    ListChoiceForBank.class.getName());
        }
        countLogTrace("o_pay_thirdPay_cancel_callback", "");
        ICtripPayCallBack callBack = mOnPayCallback;
        if (callBack != null) {
            callBack.thirdPayCancel(mCtripPayBaseActivity, getBuildResultBundle());
        } else {
            finishOrdinaryPayActivity();
            // Status -4 marks cancel in the IPayCallback JSON.
            onCallback(-4);
        }
    }

    private void onCallback(int status) {
        // Other transaction types produce no callback, and a missing order model or result model
        // also returns silently. Status values used in this class: 1 success, 0 card paid but not
        // fully, -1 fail, -4 cancel.
        if (ctripPayTransaction instanceof CtripOrdinaryPayTransaction2) {
            OrderSubmitPaymentModel orderSubmitPaymentModel = getOrderSubmitPaymentModel();
            PayResultModel payResultModel = getPayResultModel();
            if (orderSubmitPaymentModel == null || payResultModel == null) {
                return;
            }
            // Pay type is refreshed on the shared result model right before serialization, so the
            // JSON reflects the pay types in the submitted order.
            setPayType(orderSubmitPaymentModel, payResultModel);
            if (mPayCallback != null) {
                mPayCallback.onCallback(payResultModel.getJsonObject(status).toString());
            }
        }
    }

    public PayResultModel getPayResultModel() {
        if (ctripPayTransaction != null && ctripPayTransaction.getCacheBean() != null) {
            // Returns the cache bean's own result model, so setters called on it change what later
            // callbacks serialize.
            return ((PaymentCacheBean) ctripPayTransaction.getCacheBean()).payResultModel;
        }
        return null;
    }

    private void setPayType(OrderSubmitPaymentModel orderSubmitPaymentModel, PayResultModel payResultModel) {
        if (orderSubmitPaymentModel != null && payResultModel != null) {
            BasicPayTypeEnum[] ways = PaymentUtil.buildPayETypeWithinOrderPaymentModel(orderSubmitPaymentModel);
            if (ways != null && ways.length > 0) {
                int payType = 0;
                for (BasicPayTypeEnum payTypeEnum : ways) {
                    // Pay types are combined as bit flags; for example, ways with values 2 and 8
                    // give payType 10. With no ways, the previous pay type is kept.
                    payType = payType | payTypeEnum.getValue();
                }
                payResultModel.setPayType(payType);
            }
        }
    }

    private OrderSubmitPaymentModel getOrderSubmitPaymentModel() {
        if (ctripPayTransaction != null) {
            return ctripPayTransaction.getOrderSubmitModel();
        }
        return null;
    }

    private Bundle getBuildResultBundle() {
        if (ctripPayTransaction != null && ctripPayTransaction.getOrderSubmitModel() != null) {
            return PayOrdinaryTransactionUtilKt.buildResultBundle(ctripPayTransaction.getOrderSubmitModel());
        }
        // Callbacks receive a null bundle when there is no order model.
        return null;
    }

    public void onCreditCardSuccess(OrderSubmitPaymentModel model) {
        finishCtripPayBaseActivity();
        if (mOnPayCallback != null && ctripPayTransaction != null) {
            countLogTrace("o_pay_creditCrad_success_callback", "");
            // The bundle is built from the model argument, not from the transaction's stored
            // model.
            mOnPayCallback.ctripPaySuccess(ctripPayTransaction.isNotFinishPayPage() ? mCtripPayBaseActivity : null, PayOrdinaryTransactionUtilKt.buildResultBundle(model));
        } else if (mPayCallback != null) {
            // A payStatusBitMap of 2 reports status 1; any other value, for example 3, or a
            // missing payResult reports 0.
            if (model != null && model.payResult != null && model.payResult.payStatusBitMap == 2) {
                onCallback(1);
            } else {
                onCallback(0);
            }
        } else {
            // Also reached when the transaction is set but neither callback is, despite what the
            // log message says.
            countLogTrace("o_pay_ctripPayTransaction_isnull", "ctripPayTransaction is null");
        }
    }

    /**
     * 常规信用卡支付已经处理错误码 对外还需更新payresultmodel
     * @param retCode
     * @param resultMsg
     * @param model
     * @param detail
     * @return
     */
    public boolean onCreditCardFailed(int retCode, String resultMsg, OrderSubmitPaymentModel model, int detail) {
        // The return value tells the caller whether to show a toast. With ICtripPayCallBack, that
        // callback's return value decides; with IPayCallback, only detail == 1 asks for one; with
        // neither callback or a null transaction, no toast.
        boolean needToast = true;
        if (ctripPayTransaction == null) {
            return false;
        }
        if (mOnPayCallback != null) {
            countLogTrace("o_pay_creditCrad_failed_callback", "");
            needToast = mOnPayCallback.ctripPayFailed(mCtripPayBaseActivity, PayOrdinaryTransactionUtilKt.buildResultBundle(model), retCode, resultMsg);
        } else {
            finishOrdinaryPayActivity();
            if (mPayCallback != null) {
                PayResultModel payResultModel = getPayResultModel();
                if (payResultModel != null) {
                    // The error is written into the shared result model before onCallback
                    // serializes it, so the JSON carries retCode and resultMsg.
                    payResultModel.setErrorCode(retCode);
                    payResultModel.setErrorMessage(resultMsg);
                }
                countLogTrace("o_pay_creditCrad_failed_callback", "");
                onCallback(-1);
                needToast = detail == 1;
            } else {
                needToast = false;
            }
        }
        return needToast;
    }


    public ICtripPayCallBack getOnPayCallback() {
        return mOnPayCallback;
    }

    public void setOnPayCallback(ICtripPayCallBack onPayCallback) {
        this.mOnPayCallback = onPayCallback;
    }

    /**
     * 处理状态码
     */
    private void handlerRetCode(String logTag, int toastResId, String errorCode, int payTransationWorkCode) {
        // A toastResId of 0 means no toast. The code then goes through the same wait-for-resume
        // and single-dispatch path as third-party results, but skips onResult's remapping of codes
        // 3 and 4.
        countLogTrace(logTag, errorCode);
        if (toastResId != 0) {
            CommonUtil.showToast(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(toastResId));
        }
        blockingWaitForActive(payTransationWorkCode);
    }

    private void countLogTrace(String tag, String errorCode) {
        // An empty tag skips logging, and an empty errorCode is left out of the map.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        HashMap<String, String> logMap = getLogTraceMap();
        if (!TextUtils.isEmpty(errorCode)) {
            logMap.put("errorCode", errorCode);
        }
        CtripActionLogUtil.logTrace(tag, logMap);
    }

    /**
     * 支付失败后的一些处理，可能会终止支付，也可能继续后续处理
     *
     * @param errorCode
     * @param errorInfo
     * @param fragment
     * @param orderId
     * @param requestModel
     * @param detail
     */
    public void processSubmitFail(final int errorCode, final String errorInfo, final Fragment fragment, final long orderId, OrderSubmitPaymentModel requestModel, int detail) {
        // Codes 4 and 8 are logged as repeat payments before any other handling. requestModel must
        // be non-null here and for code 11.
        if (errorCode == 4 || errorCode == 8) {
            PayUbtLogUtilKt.payLogCode("c_pay_error_repeat", orderId + "", requestId, requestModel.businessTypeEnum + "");
        }
        // 二次支付的失败结果先交给 PaySecondaryResultHandler 处理
        final IProcessPayFail processPayFail = (IProcessPayFail) fragment;

        // The secondary handler is only created here for a PayTypeFragment, but one created
        // earlier by processSubmitSucceed is still used for other fragments.
        if (fragment instanceof PayTypeFragment) {
            checkSecondaryPay(fragment);
        }

        if (mPaySecondaryResultHandler != null) {
            if(fragment instanceof PayTypeFragment) {
                mPaySecondaryResultHandler.setPayOrdinaryPasswordPresenter(((PayTypeFragment) fragment).getPasswordPresenter());
            }

            Result workerResult = new Result<>(errorCode, errorInfo);
            // If the secondary handler returns true, no dialog or toast follows. The password
            // presenter is refreshed first so the handler acts on the current fragment.
            if (mPaySecondaryResultHandler.onFailure(workerResult, processPayFail)) {
                return;
            }
        }

        // Defaults: toast and dialog are both on, with the generic confirm text; each case below
        // narrows these.
        boolean needToast = true;
        boolean needShowDialog = true;
        String dialogConfirmText = PayResourcesUtilKt.getString(R.string.confirm);
        String dialogTag = null;
        // Example: code 18 shows a dialog tagged TAG_TAKE_SPEND_AMOUNT_NOT_ENOUGH with the
        // pay_submit_fail_determine button, and runs the fail process once the user confirms.
        // Codes 6, 31 to 34 and 36 run the fail process at once and return without a toast.
        if (errorCode < 100) {
            switch (errorCode) {
                case 5: {
                    dialogTag = ERROR_TAG_REFRESH_GIFT_CARD;
                    break;
                }
                case 4: {
                    dialogTag = ERROR_TAG_REFRESH_REPEATORDER;
                    break;
                }
                case 11: {
                    PayUbtLogUtilKt.payLogCode("c_pay_bank_maintenance", orderId + "", requestId, requestModel.businessTypeEnum + "");
                    needShowDialog = false;
                    break;
                }
                case 8: {
                    dialogTag = TAG_REPEAT_PAY_SUCCESS_CONFIRM;
                    break;
                }
                case 6: {
                    processPayFail.startPayFailProcssWithErrorCode(errorCode, errorInfo);
                    return;
                }
                case 18: {
                    dialogTag = TAG_TAKE_SPEND_AMOUNT_NOT_ENOUGH;
                    dialogConfirmText = PayResourcesUtilKt.getString(R.string.pay_submit_fail_determine);
                    break;
                }
                case 17: {
                    dialogTag = TAG_SUPPLEMENT_RISK_CONTROL_FAILED;
                    dialogConfirmText = PayResourcesUtilKt.getString(R.string.pay_submit_fail_determine);
                    break;
                }
                case 14: {
                    dialogTag = TAG_SAVINGS_CARD_DEBIT_FAILED;
                    dialogConfirmText = PayResourcesUtilKt.getString(R.string.pay_submit_fail_determine);
                    break;
                }
                case 26: {
                    dialogTag = TAG_TAG_WECHAT_HELP_PAY_SUCCESS;
                    dialogConfirmText = PayResourcesUtilKt.getString(R.string.pay_yes_i_know);
                    break;
                }
                case 36:{
                    processPayFail.startPayFailProcssWithErrorCode(errorCode, errorInfo);
                    return;
                }
                case 31:
                case 32:
                case 33:
                case 34: {
                    processPayFail.startPayFailProcssWithErrorCode(errorCode, errorInfo);
                    return;
                }
                case 16: {
                    needShowDialog = false;
                    break;
                }
                default: {
                    needShowDialog = false;
                }
            }
            // Covers 11, 16 and unlisted codes: a toast is shown only when
            // startPayFailProcssWithErrorCode returns false.
            if (!needShowDialog || dialogTag == null) {
                needToast = !processPayFail.startPayFailProcssWithErrorCode(errorCode, errorInfo);
            } else {
                // The fail process is deferred until the dialog is confirmed, and the dialog
                // replaces the toast.
                AlertUtils.showErrorInfo(fragment, errorInfo, dialogConfirmText, dialogTag, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        processPayFail.startPayFailProcssWithErrorCode(errorCode, errorInfo);
                    }
                });
                needToast = false;
            }
        } else {// 错误码不小于100时按信用卡支付失败处理
            // Codes 100 and above go through onCreditCardFailed, which notifies the callbacks; a
            // toast follows here only when it returns false.
            needToast = !onCreditCardFailed(errorCode, errorInfo, requestModel, detail);
        }

        if (needToast) {
            CommonUtil.showToast(errorInfo);
        }
        return;
    }

    public boolean processSubmitSucceed(final CtripDialogHandleEvent ctripDialogHandleEvent, final Fragment fragment) {
        // Creates the secondary handler from this fragment if none exists, provided a cache bean
        // is present.
        checkSecondaryPay(fragment);

        if (mPaySecondaryResultHandler != null) {
            // Returns the handler's onSuccess result, or false when there is no handler.
            return mPaySecondaryResultHandler.onSuccess(ctripDialogHandleEvent);
        }
        return false;
    }

    public void onDestroy() {
        // Clearing the monitor makes any pending wait loop dispatch on its next tick; the
        // secondary handler is told to release its own state, but the reference is kept.
        mIThirdPayStatus = null;
        stateMonitor = null;
        if (mPaySecondaryResultHandler != null) {
            mPaySecondaryResultHandler.onDestroy();
        }
    }

    private void checkSecondaryPay(Fragment fragment) {
        PaymentCacheBean paymentCacheBean = (PaymentCacheBean) (ctripPayTransaction == null ? null : ctripPayTransaction.getCacheBean());
        if (paymentCacheBean == null) {
            return;
        }

        if (mPaySecondaryResultHandler == null) {
            // The first fragment seen is kept; later fragments do not replace it, and only the
            // password presenter is updated in processSubmitFail.
            mPaySecondaryResultHandler = new PaySecondaryResultHandler(mCtripPayBaseActivity, paymentCacheBean, fragment);
        }
    }
}
