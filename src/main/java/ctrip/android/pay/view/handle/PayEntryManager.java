/*
 * Sends the first payment-info request for an order and reports the outcome to a handler supplied
 * by the caller. sendService and sendOldService both go through init, which initializes device
 * info on the cache bean and then SE pay info before sending its request. sendService uses
 * PaymentSOTPClient.sendGetPayOrderInfo and sendOldService uses
 * PayRequestSOTPClient.sendGetPayInfo. Both share mainCallback, which logs a trace and routes to
 * serviceSuccess or serviceFail. Each of those finishes the activity first and then passes the
 * handler a result type of 2, 4 or 1.
 */
package ctrip.android.pay.view.handle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.utils.BaseInfoInitUtil;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PayRequestSOTPClient;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayEntryManager {

    private PayEntryRequestResultHandler mPayEntryRequestResultHandler = null;
    private CtripBaseActivity activity = null;
    private PaymentCacheBean paymentCacheBean = null;
    /**
     * Used by both request paths. It reads paymentCacheBean for logging, so it depends on the
     * fields set in the constructor.
     */
    private PaySOTPCallback mainCallback = new PaySOTPCallback<PayListSearchResponse>() {
        @Override
        public void onSucceed(@NotNull PayListSearchResponse payListSearchResponse) {
            if (ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 1)!=null) {
                 ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 1).accessFunc( 1, new Object[]{payListSearchResponse}, this); return;
            }
            // The leading "" + turns each value into a string, including "null" for a null object.
            PayUbtLogUtilKt.payLogTrace("o_pay_get_payOrderInfo_main_zero_response", "" + paymentCacheBean.orderInfoModel.orderID,
                    "" + paymentCacheBean.requestID, "" + paymentCacheBean.busType, "" + payListSearchResponse.resultCode, "");
            serviceSuccess();
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 2)!=null) {
                 ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 2).accessFunc( 2, new Object[]{sotpError}, this); return;
            }
            PayUbtLogUtilKt.payLogTrace("o_pay_get_payOrderInfo_main_nozero_response", "" + paymentCacheBean.orderInfoModel.orderID,
                    "" + paymentCacheBean.requestID, "" + paymentCacheBean.busType, null == sotpError ? "null" : "" + sotpError.errorCode, "");
            // A null error is reported as code -200 with an empty message.
            if (sotpError == null) {
                serviceFail("", -200);
            } else {
                serviceFail(sotpError.errorInfo, sotpError.errorCode);
            }
        }
    };

    /**
     * All three arguments must be non-null. If any one is null, no field is assigned and all keep
     * their null defaults.
     */
    public PayEntryManager(CtripBaseActivity activity, PaymentCacheBean paymentCacheBean, PayEntryRequestResultHandler handler) {
        if (null != activity && null != paymentCacheBean && null != handler) {
            this.activity = activity;
            this.paymentCacheBean = paymentCacheBean;
            this.mPayEntryRequestResultHandler = handler;
        }
    }

    /**
     * Same flow as sendService, but once init completes it sends
     * PayRequestSOTPClient.sendGetPayInfo.
     */
    public void sendOldService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 1)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 1).accessFunc( 1, new Object[0], this); return;
        }
        init(new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("7935b7da3586ad70aafe4d2a9547b4ef", 1)!=null) {
                     ASMUtils.getInterface("7935b7da3586ad70aafe4d2a9547b4ef", 1).accessFunc( 1, new Object[0], this); return;
                }
                startSendOldService();
            }
        });
    }

    public void sendService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 2)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 2).accessFunc( 2, new Object[0], this); return;
        }
        init(new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("830c4f89d1753ba639d1b39dcbc2fc4d", 1)!=null) {
                     ASMUtils.getInterface("830c4f89d1753ba639d1b39dcbc2fc4d", 1).accessFunc( 1, new Object[0], this); return;
                }
                startSendService();
            }
        });
    }

    /**
     * Fixes the order of steps: the request callback runs only after initDeviceInfo calls back and
     * initSEPayInfo has run.
     */
    private void init(CtripDialogHandleEvent callback) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 3)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 3).accessFunc( 3, new Object[]{callback}, this); return;
        }
        BaseInfoInitUtil.initDeviceInfo(paymentCacheBean,new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("9bfdc4c1d175d77e41fb14122c63f580", 1)!=null) {
                     ASMUtils.getInterface("9bfdc4c1d175d77e41fb14122c63f580", 1).accessFunc( 1, new Object[0], this); return;
                }
                UnionPayWorker.Companion.getIUnionPayWorker().initSEPayInfo(FoundationContextHolder.context);
                // This is where startSendService or startSendOldService actually begins.
                callback.callBack();
            }
        });
    }

    private void startSendService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 4)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 4).accessFunc( 4, new Object[0], this); return;
        }
        // The activity's support fragment manager is passed along with the activity and the shared
        // callback.
        PaymentSOTPClient.INSTANCE.sendGetPayOrderInfo(activity.getSupportFragmentManager(), paymentCacheBean, activity, mainCallback);
    }

    private void startSendOldService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 5)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 5).accessFunc( 5, new Object[0], this); return;
        }
        PayRequestSOTPClient.INSTANCE.sendGetPayInfo(activity.getSupportFragmentManager(), paymentCacheBean, activity, mainCallback);
    }

    //region PayEntryRequestResultHandler processing
    private void serviceSuccess() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 6)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 6).accessFunc( 6, new Object[0], this); return;
        }
        // The activity is finished before the handler is notified, on both success and failure.
        activity.finishCurrentActivity();
        // Result type 2 is used when PayUtil.isNoPayType is true for the bean, and 4 otherwise.
        if (PayUtil.isNoPayType(paymentCacheBean)) {
            onPayEntryRequestResultHandler(2);
        } else {
            onPayEntryRequestResultHandler(4);
        }
    }

    private void serviceFail(String errorInfo, int errorCode) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 7)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 7).accessFunc( 7, new Object[]{errorInfo, errorCode}, this); return;
        }
        activity.finishCurrentActivity();
        // When the error was null, errorInfo is the empty string from the failure branch.
        CommonUtil.showToast(errorInfo);
        onPayEntryRequestResultHandler(1, errorCode, errorInfo);
    }

    /**
     * In this class requestResultType is 1 for failure, 2 when there is no pay type and 4 for any
     * other success. errorCode and errorInfo matter only for type 1.
     */
    public interface PayEntryRequestResultHandler {
        void onPayEntryRequestResultHandler(int requestResultType, int errorCode, String errorInfo);
    }

    /**
     * Success overload that fills in errorCode 0 and errorInfo "".
     */
    private void onPayEntryRequestResultHandler(int requestResultType) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 8)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 8).accessFunc( 8, new Object[]{requestResultType}, this); return;
        }
        onPayEntryRequestResultHandler(requestResultType, 0, "");
    }

    private void onPayEntryRequestResultHandler(int requestResultType, int errorCode, String errorInfo) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 9)!=null) {
             ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 9).accessFunc( 9, new Object[]{requestResultType, errorCode, errorInfo}, this); return;
        }
        // Callbacks are dropped when the constructor did not store a handler.
        if (null != mPayEntryRequestResultHandler) {
            mPayEntryRequestResultHandler.onPayEntryRequestResultHandler(requestResultType, errorCode, errorInfo);
        }
    }
    //endregion
}
