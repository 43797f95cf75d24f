/*
 * Runs one third-party app payment from start to a result callback. newInstance picks the unified
 * flow when payToken is present and the plain flow otherwise, builds the matching error checks and
 * registers the controller through ThirdPayHelper. execute, given the activity, runs those checks
 * and fetches pay info; a good reply leads to a payment submit and then to launching the payment
 * app through Invoker. Server replies arrive through SOTP callbacks that read resultCode from the
 * shared ThirdPaymentVO, and risk-control codes pass through a prompt or a risk page before
 * resubmitting. Completion and failure paths meet in onResult, which clears PayUtil's third-pay
 * flags, reports a JSON result and finishes the hosting activity.
 */
package ctrip.android.pay.thirdpay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.utils.PayCheckUtil;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PackageUtils;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.thirdpay.check.AppInstallErrorCheck;
import ctrip.android.pay.thirdpay.check.ErrorHandled;
import ctrip.android.pay.thirdpay.check.IErrorCheck;
import ctrip.android.pay.thirdpay.check.ParamsErrorCheck;
import ctrip.android.pay.thirdpay.check.UnifiedErrorCheck;
import ctrip.android.pay.thirdpay.invoker.Invoker;
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.business.pay.ThirdPayResultCallback;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the controller the helper drives and as the response listener handed to Invoker, so
 * the payment app's answer also comes back through onResult.
 */
public final class ThirdPayController implements IThirdPayController, ThirdPayResponseListener {
    /**
     * Filled once in the constructor for the chosen flow and walked in order by execute, where the
     * first failing check stops the payment.
     */
    private List<IErrorCheck> errorChecks = new ArrayList<>();
    private ThirdPaymentVO paymentInfo;
    private ThirdPayResultCallback callback;
    /**
     * Set only in execute, so every method that calls activityRef.get() depends on execute having
     * run first; being weak, it can come back null once the activity is gone.
     */
    private WeakReference<CtripBaseActivity> activityRef;
    /**
     * Holds the single progress dialog; each call to showProcess replaces the reference, and
     * dismissProgressBar closes whichever one is current.
     */
    private CtripBaseDialogFragmentV2 dialog;
    /**
     * Becomes true only when buildConstructType meets one of the two Alipay way ids; nothing in
     * this class sets it back.
     */
    public boolean isAliPay = false;
    /**
     * Set right after invokeApp returns in the submit success path, so it shows that the payment
     * app launch was attempted.
     */
    public boolean invokedApp;

    /**
     * Fragment tags for the risk prompt and for the progress dialogs that showProcess creates.
     */
    public static final String TAG_PROMPT_RISK = "tag.prompt.risk";
    public static final String TAG_THIRD_PAY = "tag.third.pay";

    /**
     * Risk-control continuation passed to go2RiskControlPage: passing the block resubmits the
     * payment, while backing out reports result 2 like any cancel.
     */
    private IExcuteBlockProcess process = new IExcuteBlockProcess() {
        @Override
        public void excuteBlockProcess(RiskSubtypeInfo riskSubtypeInfo) {
            // Every method first asks ASMUtils for a handler under its key and index; when one
            // exists the call is forwarded with its arguments and this, and the rest of the body
            // is skipped, so the code after each guard runs only when no handler is registered.
            if (ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 1) != null) {
                ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 1).accessFunc(1, new Object[]{riskSubtypeInfo}, this);
                return;
            }
            requestPaymentWithLoading();
        }

        @Override
        public void backFromRiskCtrl() {
            if (ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 2) != null) {
                ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 2).accessFunc(2, new Object[0], this);
                return;
            }
            onResult(2);
        }
    };

    /**
     * Private; newInstance is the only entry, and it keeps no reference, so the controller lives
     * on through what startThirdPayActivity receives.
     */
    private ThirdPayController(CtripBaseActivity activity, ThirdPaymentVO paymentInfo,
                               ThirdPayResultCallback callback) {
        this.paymentInfo = paymentInfo;
        this.callback = callback;
        // With no payment info there is nothing to check, so the caller gets result 2 at once;
        // this is safe before execute because finishActivity and dismissProgressBar both tolerate
        // a null activityRef and dialog.
        if (paymentInfo == null) {
            ThirdPayHelper.toastSysError("1");
            cancelCallBackAndFinish();
            return;
        }
        // An empty payToken selects the plain flow, which takes its order id from oid; a present
        // token selects the unified flow, whose order id is later overwritten from the server's
        // pay order info.
        if (StringUtil.emptyOrNull(paymentInfo.payToken)) {
            paymentInfo.isUnified = false;
            paymentInfo.orderId = paymentInfo.oid;
            initErrorChecks();
        } else {
            paymentInfo.isUnified = true;
            initUnifiedErrorChecks();
        }
        // Runs only after the flow flag and checks are set, because execute reads both.
        ThirdPayHelper.startThirdPayActivity(activity, this);
    }

    /**
     * 非统一支付错误类型检查
     */
    private void initErrorChecks() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 1) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Order matters: parameter errors are reported before app-install errors, and the install
        // check is told whether payType is 1.
        errorChecks.add(new ParamsErrorCheck(paymentInfo));
        errorChecks.add(new AppInstallErrorCheck(paymentInfo.payType == 1));
    }

    /**
     * 统一支付错误类型检查
     */
    private void initUnifiedErrorChecks() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 2) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The unified flow relies on a single combined check over the payment info.
        errorChecks.add(new UnifiedErrorCheck(paymentInfo));
    }

    public static void newInstance(CtripBaseActivity activity, ThirdPaymentVO paymentInfo, ThirdPayResultCallback callback) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 3) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 3).accessFunc(3, new Object[]{activity, paymentInfo, callback}, null);
            return;
        }
        new ThirdPayController(activity, paymentInfo, callback);
    }

    @Override
    public void execute(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 4) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 4).accessFunc(4, new Object[]{activity}, this);
            return;
        }
        // Stored before the null check so that cancelCallBackAndFinish can still finish this
        // activity.
        activityRef = new WeakReference<>(activity);
        if (paymentInfo == null) {
            cancelCallBackAndFinish();
            return;
        }
        // The first check that reports an error shows its own message and cancels; later checks
        // never run.
        for (IErrorCheck errorCheck : errorChecks) {
            if (errorCheck.checkIsError()) {
                errorCheck.handleError();
                cancelCallBackAndFinish();
                return;
            }
        }
        // Plain-flow defaults must be in place before requestPayInfo sends the payment info; the
        // unified flow fills the same fields from the server in payOrderInfoParser.
        if (!paymentInfo.isUnified) initDftParams();
        dialog = PayUtil.showProcess(activityRef.get(), TAG_THIRD_PAY, false, "提交中...");
        // The reply goes to fetchPayInfoCallback; the progress dialog stays open across it so
        // requestPaymentWithLoading can reuse it.
        ThirdPayHelper.requestPayInfo(paymentInfo, fetchPayInfoCallback);
    }

    /**
     * 只针对非统一支付，初始化默认参数
     */
    private void initDftParams() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 5) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Sets the deal type, payee, use type and operate type the plain flow never gets from the
        // server.
        paymentInfo.payDealType = getPayType();
        paymentInfo.payee = 1;
        paymentInfo.useEType = BasicUseTypeEnum.Pay;
        paymentInfo.operateType = BasicOperateTypeEnum.Add;
        // For payType 1 the third-party way is pinned to WechatScanCode with sub-type 0, which
        // later steers isInstall and buildConstructType.
        if (paymentInfo.payType == 1) {
            paymentInfo.thirdInfo.paymentWayId = "WechatScanCode";
            paymentInfo.thirdInfo.thirdSubTypeId = 0;
            paymentInfo.subPayType = 0;
        }
    }

    private void dismissProgressBar() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 6) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (dialog != null) dialog.dismissSelf();
    }

    private int getPayType() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 7) != null) {
            return (int) ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 7).accessFunc(7, new Object[0], this);
        }
        // Combines base flag 8 with 5 when bit 0 of subUseEType is set and with 1 otherwise:
        // subUseEType 3 gives 8|5 = 13, subUseEType 2 gives 8|1 = 9.
        int dftType = 8;
        boolean isSign = (paymentInfo.subUseEType & 1) == 1;
        if (isSign) {
            return dftType | 5;
        }
        return dftType | 1;
    }

    /**
     * Confirm action of the risk prompt: it opens the risk-control page with the same continuation
     * used when the submit fails with code 16.
     */
    private CtripDialogHandleEvent onConfirmClick = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            if (ASMUtils.getInterface("70435d3f504d72fa19ebd4078516e9e8", 1) != null) {
                ASMUtils.getInterface("70435d3f504d72fa19ebd4078516e9e8", 1).accessFunc(1, new Object[0], this);
                return;
            }
            ThirdPayHelper.go2RiskControlPage((FragmentActivity) activityRef.get(), process, paymentInfo);
        }
    };

    private void showRiskPrompt(String msg) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 8) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 8).accessFunc(8, new Object[]{msg}, this);
            return;
        }
        // Shows the server's message in an error dialog with a single "确定" button; the flow
        // continues only through onConfirmClick.
        AlertUtils.showErrorInfo(activityRef.get(), msg, "确定", TAG_PROMPT_RISK, onConfirmClick);
    }

    /**
     * Handles the pay-info reply; the switch reads resultCode from paymentInfo, not from the
     * response, and each branch but the submit path ends in cancelCallBackAndFinish.
     */
    private PaySOTPCallback fetchPayInfoCallback = new PaySOTPCallback<PayListSearchResponse>() {
        @Override
        public void onSucceed(@NotNull PayListSearchResponse payListSearchResponse) {
            if (ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 1) != null) {
                ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 1).accessFunc(1, new Object[]{payListSearchResponse}, this);
                return;
            }
            switch (paymentInfo.resultCode) {
                case 0:
                    // Bit 4 of payEType must be set: payEType 6 passes and is narrowed to exactly
                    // 4, while payEType 3 fails with toast code 6101.
                    if ((paymentInfo.payEType & 4) != 4) {
                        ThirdPayHelper.toastSysError("6101");
                        cancelCallBackAndFinish();
                    } else {
                        paymentInfo.payEType = 4;
                        // Only the unified flow parses the server's order info; a true result
                        // means it was missing or unreadable, so the payment is cancelled before
                        // any install check.
                        if (paymentInfo.isUnified && payOrderInfoParser(payListSearchResponse.responseInfo101Model.payOrderInfo)) {
                            CommonUtil.showToast("服务器未响应，请稍后再试");
                            cancelCallBackAndFinish();
                            return;
                        }
                        // The submit goes out only when the app for the chosen way id is
                        // installed; otherwise error code 6102 is shown and the caller gets result
                        // 2.
                        if (isInstall()) {
                            requestPaymentWithLoading();
                        } else {
                            ErrorHandled.INSTANCE.toastParamsError("6102");
                            cancelCallBackAndFinish();
                        }
                    }
                    break;
                // A resultCode of -1 shows the generic no-response toast; any other nonzero code
                // shows the server's own resultMessage.
                case -1:
                    CommonUtil.showToast("服务器未响应，请稍后再试");
                    cancelCallBackAndFinish();
                    break;
                default:
                    CommonUtil.showToast(payListSearchResponse.resultMessage);
                    cancelCallBackAndFinish();
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 2) != null) {
                ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // The error may be null, in which case the cancel happens with no toast.
            if (sotpError != null) CommonUtil.showToast(sotpError.errorInfo);
            cancelCallBackAndFinish();
        }
    };

    @Override
    public void onResult(int result) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 9) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 9).accessFunc(9, new Object[]{result}, this);
            return;
        }
        // The PayUtil third-pay flags are cleared on every call, even when no callback is set.
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
        // With no caller to notify, the activity is simply finished.
        if (callback == null) {
            finishActivity();
            return;
        }
        // Result 3 is reported to the caller as 2, so the caller only ever sees the other codes;
        // for example onResult(3) sends resultCode 2 in the JSON.
        if (result == 3) result = 2;
        JSONObject json = new JSONObject();
        try {
            if (paymentInfo != null) {
                // The JSON key depends on the flow: "orderId" for unified and "oid" otherwise,
                // matching where each flow took its order id from.
                if (paymentInfo.isUnified) json.put("orderId", paymentInfo.orderId);
                else json.put("oid", paymentInfo.orderId);
            }
            json.put("resultCode", result);
        } catch (JSONException e) {
            // If building the JSON fails, the callback still runs with whatever keys were added
            // before the failure.
            PayLogTraceUtil.logTrace("o_pay_third_pay_build_callback_json_error");
            PayLogUtil.logException(e, null);
            e.printStackTrace();
        }
        // The callback runs before the activity finishes, so it can still act while the activity
        // is alive.
        callback.onResult(result, json.toString());
        finishActivity();
    }

    public void queryPayResult() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 10) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Public entry for checking the outcome after the payment app returns; it needs
        // activityRef from execute, success reports 0 and failure cancels with 2.
        dialog = PayUtil.showProcess(activityRef.get(), TAG_THIRD_PAY, false, "提交中...");
        ThirdPayHelper.queryPayResult(paymentInfo, new QueryPayResultCallback());
    }

    private void requestPaymentWithLoading() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 11) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // The request is sent first; a new progress dialog appears only if none is attached, as
        // after risk control, where the old one was dismissed.
        ThirdPayHelper.requestPayment(paymentInfo, new SubmitPaymentCallback());
        if (dialog == null || !dialog.isAdded()) {
            dialog = PayUtil.showProcess(activityRef.get(), TAG_THIRD_PAY, false, "提交中...");
        }
    }

    /**
     * 安装相关校验
     */
    private boolean isInstall() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 12) != null) {
            return (boolean) ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 12).accessFunc(12, new Object[0], this);
        }
        // Only four way ids are known here; any other way id counts as not installed, which
        // cancels the payment.
        boolean isInstall = false;
        if ("OGP_WechatScanCode".equalsIgnoreCase(paymentInfo.thirdInfo.paymentWayId)
                || "WechatScanCode".equalsIgnoreCase(paymentInfo.thirdInfo.paymentWayId)) {
            isInstall = ThirdPayUtilsKt.isWXpayInstalled();
        } else if ("EB_MobileAlipay".equalsIgnoreCase(paymentInfo.thirdInfo.paymentWayId)
                || "OGP_Alipay".equalsIgnoreCase(paymentInfo.thirdInfo.paymentWayId)) {
            isInstall = PackageUtils.isAlipayLocalInstalled();
        }
        return isInstall;
    }

    /**
     * 解析订单信息，订单信息缺失时返回 true
     */
    private boolean payOrderInfoParser(String payOrderInfoStr) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 13) != null) {
            return (boolean) ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 13).accessFunc(13, new Object[]{payOrderInfoStr}, this);
        }
        // An empty string is treated as missing order info and stops the unified flow.
        if (TextUtils.isEmpty(payOrderInfoStr)) {
            PayCheckUtil.logTracePayOrdinary("payInfoNull", "", "", "");
            return true;
        }
        // This model only carries identifiers for the trace logs below; paymentInfo is left
        // unchanged until parsing succeeds.
        PayOrderCommModel commModel = new PayOrderCommModel();
        commModel.setOrderId(paymentInfo.orderId);
        commModel.setRequestId(paymentInfo.requestId);
        commModel.setPayToken(paymentInfo.payToken);
        commModel.setMerchantId(paymentInfo.merchantId);
        try {
            PayOrderInfo payOrderInfo = JSON.parseObject(payOrderInfoStr, PayOrderInfo.class);
            // A parse that yields no object or no order section also counts as missing.
            if (payOrderInfo == null || payOrderInfo.order == null) {
                PayCheckUtil.logTracePayOrdinary("payOrderInfoNull", commModel.getRequestId(), commModel.getOrderId() + "", commModel.getMerchantId());
                return true;
            }
            // PayOrder info
            try {
                // A non-numeric order id is logged and the id from before is kept, and parsing
                // goes on.
                paymentInfo.orderId = Long.parseLong(payOrderInfo.order.orderId);
            } catch (NumberFormatException e) {
                PayCheckUtil.logTracePayOrdinary("orderIDParseError", commModel.getRequestId(), commModel.getOrderId() + "", commModel.getMerchantId());
                e.printStackTrace();
            }
            paymentInfo.orderDesc = payOrderInfo.order.orderTitle;
            // formatY2F converts the server amount before it is stored as orderAmount.
            paymentInfo.orderAmount = PayAmountUtilsKt.formatY2F(payOrderInfo.order.orderAmount);
            paymentInfo.currency = payOrderInfo.order.orderCurrency;
            // payOrder merchantInfo
            if (payOrderInfo.merchant != null) {
                try {
                    paymentInfo.busType = Integer.parseInt(payOrderInfo.merchant.busType);
                } catch (NumberFormatException e) {
                    PayCheckUtil.logTracePayOrdinary("BuzTypeParseError", commModel.getRequestId(), commModel.getOrderId() + "", commModel.getMerchantId());
                    e.printStackTrace();
                }
            }
            // payOrder orderType
            paymentInfo.payee = payOrderInfo.paymentType.payee;
            // Bit 0x04 of the server pay type adds bit 0x01 to subUseEType and bit 0x02 selects
            // Guarantee over Pay: payType 6 does both and is stored whole as payDealType.
            if ((payOrderInfo.paymentType.payType & 0x04) == 0x04) {
                paymentInfo.subUseEType = paymentInfo.subUseEType | 0x01;
            }
            paymentInfo.payDealType = payOrderInfo.paymentType.payType;
            if ((payOrderInfo.paymentType.payType & 0x02) == 0x02) {
                paymentInfo.useEType = BasicUseTypeEnum.Guarantee;
            } else {
                paymentInfo.useEType = BasicUseTypeEnum.Pay;
            }
            // Only 2 maps to Update; 1 and any unknown value map to Add.
            switch (payOrderInfo.paymentType.paySourceType) { //1新增2修改
                case 1:
                    paymentInfo.operateType = BasicOperateTypeEnum.Add;
                    break;
                case 2:
                    paymentInfo.operateType = BasicOperateTypeEnum.Update;
                    break;
                default:
                    paymentInfo.operateType = BasicOperateTypeEnum.Add;
            }
            // Account info, pre-auth category and extension JSON are copied only when payExtend
            // exists; a non-numeric category leaves the earlier value.
            if (payOrderInfo.payExtend != null) {
                paymentInfo.myAccountinfo = getMyAccountinfo(payOrderInfo.payExtend.myAccountinfo);
                try {
                    paymentInfo.category = Integer.parseInt(payOrderInfo.payExtend.preAuthCategory);
                } catch (NumberFormatException e) {}
                paymentInfo.extendJson = payOrderInfo.payExtend.thirdPayExtendJson;
            }
            // false means the order info was usable; any other exception from the steps above is
            // logged by the catch, which then returns true.
            return false;
        } catch (Throwable e) {
            PayLogUtil.logExceptionWithTrace(e, "o_pay_ordinary_payOrderInfoParseError", commModel.getOrderId(),
                    commModel.getRequestId(), commModel.getMerchantId());
        }
        return true;
    }

    private MyAccountInformationModel getMyAccountinfo(AccountInfo payAccountInfo) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 14) != null) {
            return (MyAccountInformationModel) ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 14).accessFunc(14, new Object[]{payAccountInfo}, this);
        }
        // Copies the name and id-card number and type into the payment model, or returns null when
        // the server sent no account info.
        if (payAccountInfo == null) return null;
        MyAccountInformationModel account = new MyAccountInformationModel();
        account.name = payAccountInfo.name;
        account.idNum = payAccountInfo.idCardNumber;
        account.idType = payAccountInfo.idCardType;
        return account;
    }

    private void cancelCallBackAndFinish() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 15) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Reports cancellation before closing the progress dialog; onResult also finishes the
        // activity, so both happen on the same call.
        onResult(2);
        dismissProgressBar();
    }

    private void invokeApp(ThirdPayRequestViewModel requestViewModel, String paymentType) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 16) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 16).accessFunc(16, new Object[]{requestViewModel, paymentType}, this);
            return;
        }
        // Launches the payment app with the jump URL and URL type in the request model; the launch
        // type comes from buildConstructType and the reply comes back to this controller's
        // onResult.
        Invoker.Companion.createBuilder()
                .setConstructType(buildConstructType(paymentType))
                .setContext(activityRef.get())
                .setIsShowToast(true)
                .setrequestModel(requestViewModel)
                .setResponseListener(this)
                .build()
                .invoke();
    }

    private int buildConstructType(String paymentType) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 17) != null) {
            return (int) ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 17).accessFunc(17, new Object[]{paymentType}, this);
        }
        // Maps the two WechatScanCode ids to 4 and the two Alipay ids to 3, setting isAliPay on
        // the way; any other id keeps 0.
        int index = 0;
        switch (paymentType) {
            case "WechatScanCode":
            case "OGP_WechatScanCode":
                index = 4;
                break;
            case "EB_MobileAlipay":
            case "OGP_Alipay":
                isAliPay = true;
                index = 3;
        }
        return index;
    }

    private void finishActivity() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 18) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Skips finishing when execute never set the reference, the activity was collected, or it
        // is already finishing.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) return;
        activityRef.get().finishCurrentActivity();
    }

    /**
     * Handles the payment submit reply; like the pay-info callback it branches on
     * paymentInfo.resultCode.
     */
    class SubmitPaymentCallback implements PaySOTPCallback<PaymentSubmitSearchResponse> {
        @Override
        public void onSucceed(@NotNull PaymentSubmitSearchResponse paymentSubmitSearchResponse) {
            if (ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 1) != null) {
                ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 1).accessFunc(1, new Object[]{paymentSubmitSearchResponse}, this);
                return;
            }
            // The dialog closes before branching, since each branch either leaves this screen or
            // needs user input.
            dismissProgressBar();
            // Code 0 means the server returned a pay URL in thirdInfo, which is handed to the
            // payment app together with the order, request and business ids used for trace logs.
            if (paymentInfo.resultCode == 0) {
                String url = paymentInfo.thirdInfo.payUrl;
                ThirdPayRequestViewModel viewModel = new ThirdPayRequestViewModel(new LogTraceViewModel(
                        paymentInfo.orderId, paymentInfo.requestId, paymentInfo.busType));
                viewModel.setJumpUrl(url);
                viewModel.setUrlType(paymentInfo.thirdInfo.aliPaySubChannel);
                invokeApp(viewModel, paymentInfo.thirdInfo.paymentWayId);
                invokedApp = true;
            } else if (paymentInfo.resultCode == 4) {
                onResult(0);
            } else {
                CommonUtil.showToast(paymentSubmitSearchResponse.resultMessage);
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 2) != null) {
                ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            dismissProgressBar();
            // Code 17 with an error message first shows a risk prompt, whose confirm opens the
            // risk page; code 16 opens that page directly.
            if (paymentInfo.resultCode == 17 && sotpError != null) {
                showRiskPrompt(sotpError.errorInfo);
            } else if (paymentInfo.resultCode == 16) {
                ThirdPayHelper.go2RiskControlPage((FragmentActivity) activityRef.get(), process, paymentInfo);
            } else {
                // Any other failure cancels with result 2, showing the error text only when an
                // error object exists.
                if (sotpError != null) CommonUtil.showToast(sotpError.errorInfo);
                cancelCallBackAndFinish();
            }
        }
    }

    /**
     * Any successful query reply is reported as result 0 without reading the response body.
     */
    class QueryPayResultCallback implements PaySOTPCallback<PaymentQueryPayResultResponse> {
        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse paymentQueryPayResultResponse) {
            if (ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 1) != null) {
                ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 1).accessFunc(1, new Object[]{paymentQueryPayResultResponse}, this);
                return;
            }
            dismissProgressBar();
            onResult(0);
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 2) != null) {
                ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // A failed query is reported as 2; cancelCallBackAndFinish also closes the dialog
            // opened by queryPayResult.
            cancelCallBackAndFinish();
        }
    }
}
