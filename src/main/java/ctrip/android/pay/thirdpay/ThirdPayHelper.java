/*
 * Static entry points for the third-party payment flow: doPayment turns a JSON string into a
 * ThirdPaymentVO and hands it, with the result callback, to ThirdPayController. The other methods
 * are the steps built on that model: fetching payment info, submitting, querying the result,
 * opening the risk-control page and launching ThirdPayActivity. The ThirdPaymentVO is the state
 * shared between these steps; its isUnified flag picks the info request, and its riskControl and
 * payToken feed the verification page. Every method first asks ASMUtils.getInterface for an object
 * keyed by this class's string and the method's index; if one is returned, it forwards its
 * arguments there and skips its own body.
 */
package ctrip.android.pay.thirdpay;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.RiskControlFragment;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.controller.IPayController;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.sender.sotp.PayRequestSOTPClient;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO;
import ctrip.android.pay.view.sdk.thirdpay.ThirdPayActivity;
import ctrip.android.pay.view.viewmodel.ThirdRiskControlModel;
import ctrip.business.pay.ThirdPayResultCallback;

@Keep
public final class ThirdPayHelper {

    /**
     * If the JSON can't be parsed, asModel yields null and the controller is created with a null
     * model, so the string must match ThirdPaymentVO's fields for the flow to have data.
     */
    public static void doPayment(CtripBaseActivity activity,
            String thirdpaymentInfoJson, ThirdPayResultCallback callback) {
        // Packs the arguments into an Object array and passes null as the target because the
        // method is static; index 1 identifies this method, and the other methods use 2 to 8.
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 1) != null) {
            ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 1).accessFunc(1, new Object[]{activity, thirdpaymentInfoJson, callback}, null);
            return;
        }
        ThirdPayController.newInstance(activity, asModel(thirdpaymentInfoJson), callback);
    }

    public static void toastSysError(String tag) {
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 2) != null) {
            ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 2).accessFunc(2, new Object[]{tag}, null);
            return;
        }
        // The tag is placed after a "P" inside the message, so tag "12" shows "系统异常，请重试(P12)".
        CommonUtil.showToast(String.format("系统异常，请重试(P%s)", tag));
    }

    public static void go2RiskControlPage(FragmentActivity activity, IExcuteBlockProcess process, ThirdPaymentVO thirdpayment) {
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 3) != null) {
            ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 3).accessFunc(3, new Object[]{activity, process, thirdpayment}, null);
            return;
        }
        // Both guards return silently, so nothing is shown when there is no risk-control data;
        // subtypeInfo and requestInfo, however, are dereferenced without checks and must be set.
        if (thirdpayment == null) {
            return;

        }
        ThirdRiskControlModel riskControl = thirdpayment.riskControl;
        if (riskControl == null) {
            return;
        }

        RiskSubtypeInfo subtypeInfo = riskControl.subtypeInfo;
        // Clears the result of any earlier verification so a reopened page starts unpassed, with
        // no code, reference ID, selected card or bind-card data, and marks the check as a
        // third-party payment.
        subtypeInfo.risk_PayType = BasicPayTypeEnum.Third;
        subtypeInfo.riskCtrlPassed = false; //重置
        subtypeInfo.verifyCodeFromInput = "";
        subtypeInfo.referenceID = "";
        subtypeInfo.selectBankCard = null;
        subtypeInfo.bindCardInformationModel = null;

        // The request carries this payment's token, so the risk-control submission refers to the
        // same payment.
        riskControl.requestInfo.payToken = thirdpayment.payToken;
        RiskControlFragment riskFragemnt = new RiskControlFragment();
        riskFragemnt.setmExcuteBlockProcess(process);
        riskFragemnt.setRiskSubmitRequestInfo(riskControl.requestInfo);
        riskFragemnt.setSubType(subtypeInfo);

        // The fragment is added with its class name as tag, using the activity's support fragment
        // manager.
        CtripFragmentExchangeController.addFragment(activity.getSupportFragmentManager(),
                riskFragemnt, RiskControlFragment.class.getName());
    }

    public static void requestPayInfo(ThirdPaymentVO thirdpayment, PaySOTPCallback<PayListSearchResponse> callback) {
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 4) != null) {
            ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 4).accessFunc(4, new Object[]{thirdpayment, callback}, null);
            return;
        }
        // isUnified chooses between the two info requests; thirdpayment must be non-null because
        // its flag is read before any request is sent.
        if (!thirdpayment.isUnified) {
            PayRequestSOTPClient.INSTANCE.requestPaymentInfo(callback, thirdpayment);
        } else {
            PayRequestSOTPClient.INSTANCE.requestUnifiedPaymentInfo(callback, thirdpayment);
        }
    }

    /**
     * Both the submit and the result query delegate directly to PaymentSOTPClient and report
     * through the given callback.
     */
    public static void requestPayment(ThirdPaymentVO thirdpayment, PaySOTPCallback<PaymentSubmitSearchResponse> callback) {
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 5) != null) {
            ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 5).accessFunc(5, new Object[]{thirdpayment, callback}, null);
            return;
        }
        PaymentSOTPClient.requestPaySubmit(thirdpayment, callback);
    }

    public static void queryPayResult(ThirdPaymentVO thirdpayment, PaySOTPCallback<PaymentQueryPayResultResponse> callback) {
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 6) != null) {
            ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 6).accessFunc(6, new Object[]{thirdpayment, callback}, null);
            return;
        }
        PaymentSOTPClient.sendQueryPayResult(thirdpayment, callback);
    }

    public static void startThirdPayActivity(Activity activity, IPayController controller) {
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 7) != null) {
            ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 7).accessFunc(7, new Object[]{activity, controller}, null);
            return;
        }
        // Returns without storing or starting anything if either argument is null.
        if (activity == null || controller == null) {
            return;
        }

        // The controller is stored globally before the activity starts, because the Intent carries
        // only its class name under "CLASS_NAME", not the object itself.
        GlobalDataController.putPayController(controller);
        Intent intent = new Intent(activity, ThirdPayActivity.class);
        intent.putExtra("CLASS_NAME", controller.getClass().getName());
        activity.startActivity(intent);
    }

    private static ThirdPaymentVO asModel(String json) {
        if (ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 8) != null) {
            return (ThirdPaymentVO) ASMUtils.getInterface("5c868432dd1528b82b3fa09af5e5f09c", 8).accessFunc(8, new Object[]{json}, null);
        }
        // Any Throwable from fastjson parsing is printed and turned into a null return rather than
        // propagated to doPayment.
        try {
            return JSON.parseObject(json, ThirdPaymentVO.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
