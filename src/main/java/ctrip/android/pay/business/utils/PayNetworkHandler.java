/*
 * Sends payment service requests and hands the results to caller callbacks. The requests are a
 * bank verification-code request built by GetVerificationCodeRequest, an account-info query and an
 * agreement-info query, the last two through the PayBusinessSOTPClient singleton. The agreement
 * query wraps the caller's callback so that only a zero resultCode counts as success, and it can
 * show a loading text tied to the fragment's manager. The account and agreement queries return
 * silently, without calling back, when a required input is missing. Each method first defers to an
 * ASMUtils handler when one is returned.
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.model.PayAccountInfoModel;
import ctrip.android.pay.business.risk.GetVerificationCodeRequest;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.viewmodel.BankCardPageModel;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.business.viewmodel.PayOrderModel;
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.PayServerResult;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayNetworkHandler {
    public static final String SESSION_GET_ACCOUNT_INFO = "SESSION_GET_ACCOUNT_INFO";
    private static final String SESSION_QUERY_AGREEMENT_INFO = "SESSION_QUERY_AGREEMENT_INFO";
    private static final String SESSION_SEND_THIRD_SIGN_OR_QUERY = "SESSION_SEND_THIRD_SIGN_OR_QUERY";

    public static void sendGetVerifyCodeService(PaySOTPCallback<SendVerificationCodeResponse> callback, PayOrderModel payOrderModel,
                                                BankCardPageModel bankCardPageModel, BindCardInformationModel bindCardInformationModel,
                                                PhoneVerifyCodeResultModel phoneVerifyCodeResultModel) {
        if (ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 1) != null) {
            ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 1).accessFunc(1, new Object[]{callback, payOrderModel, bankCardPageModel, bindCardInformationModel, phoneVerifyCodeResultModel}, null);
            return;
        }
        // Builds the request from the order, card page and bind-card models with the order's
        // payToken, then sends it. The caller's callback receives the response directly.
        // payOrderModel is read for its token, so it must not be null.
        GetVerificationCodeRequest.getInstance(phoneVerifyCodeResultModel, true)
                .buildRequestToBank(payOrderModel, bankCardPageModel, bindCardInformationModel, payOrderModel.payToken)
                .sendVerificationCodeService(callback);
    }

    public static void sendGetAccountInfoService(CtripBaseActivity activity, PaySOTPCallback callback, LogTraceViewModel mLogTraceViewModel, CtripPaymentDeviceInfosModel mDeviceInfoModel, PayAccountInfoModel accountInfoModel, PayOrderCommModel payOrderCommModel) {
        if (ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 2) != null) {
            ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 2).accessFunc(2, new Object[]{activity, callback, mLogTraceViewModel, mDeviceInfoModel, accountInfoModel, payOrderCommModel}, null);
            return;
        }
        // Overload that shows loading by passing true for isShowLoading to the full version below.
        sendGetAccountInfoService(activity, callback, mLogTraceViewModel, mDeviceInfoModel, accountInfoModel, true, payOrderCommModel);
    }

    /**
     * 获取账户信息
     */
    public static void sendGetAccountInfoService(CtripBaseActivity activity, PaySOTPCallback callback, LogTraceViewModel mLogTraceViewModel, CtripPaymentDeviceInfosModel mDeviceInfoModel, PayAccountInfoModel accountInfoModel, boolean isShowLoading, PayOrderCommModel payOrderCommModel) {
        if (ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 3) != null) {
            ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 3).accessFunc(3, new Object[]{activity, callback, mLogTraceViewModel, mDeviceInfoModel, accountInfoModel, new Byte(isShowLoading ? (byte) 1 : (byte) 0), payOrderCommModel}, null);
            return;
        }
        // If any of these is null, the call ends here: no request is sent and the callback is not
        // invoked, so a caller must not wait on a reply in that case. accountInfoModel and
        // payOrderCommModel may still be null.
        if (activity == null || callback == null || mLogTraceViewModel == null || mDeviceInfoModel == null) {
            return;
        }
        PayBusinessSOTPClient payBusinessSOTPClient = PayBusinessSOTPClient.INSTANCE;
        // The caller's callback is handed to the client unwrapped, so all result handling,
        // including non-zero result codes, is left to the caller.
        payBusinessSOTPClient.sendGetAccountInfo(mLogTraceViewModel, mDeviceInfoModel, accountInfoModel, isShowLoading, callback, null, payOrderCommModel);
    }

    public static void sendQueryAgreementInfo(final CtripServiceFragment fragment,
                                              final int busType,
                                              final long orderId,
                                              final int payType,
                                              final String payToken,
                                              final boolean isShowLoading,
                                              final PayServerResult serverResult,
                                              final PaySOTPCallback<QueryAgreementInfoResponse> callback,
                                              String pwdSign) {
        if (ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 4) != null) {
            ASMUtils.getInterface("fd7447cc1e187773ddc1056a1ea734fa", 4).accessFunc(4, new Object[]{fragment, busType, orderId, payType, payToken, new Byte(isShowLoading ? (byte) 1 : (byte) 0), serverResult, callback, pwdSign}, null);
            return;
        }
        // A null fragment or an empty payToken stops the call before any request is sent or
        // callback made.
        if (fragment == null) {
            return;
        }
        if (TextUtils.isEmpty(payToken))
            return;
        String content = "";
        FragmentManager fragmentManager = null;
        // The loading text and fragment manager are filled only when loading is wanted. Otherwise
        // the text stays empty and the manager null, and both are passed to the client that way.
        if (isShowLoading) {
            // The loading text is the default loading string followed by the suspension-points
            // string.
            content = PayResourcesUtilKt.getString(R.string.pay_loading_default_text) + PayResourcesUtilKt.getString(R.string.pay_foundation_suspension_points);
            fragmentManager = fragment.getFragmentManager();
        }
        // The client calls only this wrapper, which decides whether the caller's callback hears
        // success or failure.
        PayBusinessSOTPClient.INSTANCE.queryAgreementInfo(busType, orderId, payType, payToken, pwdSign, serverResult, fragmentManager, new PaySOTPCallback<QueryAgreementInfoResponse>() {
            @Override
            public void onSucceed(@NotNull QueryAgreementInfoResponse queryAgreementInfoResponse) {
                if (ASMUtils.getInterface("34b0fb82e58c46b65e2c34ae0f798572", 1) != null) {
                    ASMUtils.getInterface("34b0fb82e58c46b65e2c34ae0f798572", 1).accessFunc(1, new Object[]{queryAgreementInfoResponse}, this);
                    return;
                }
                // A reply with resultCode 0 passes through unchanged. Any other code becomes
                // onFailed(null), so callers get no error object and must read nothing from that
                // argument.
                if (queryAgreementInfoResponse.resultCode == 0) {
                    callback.onSucceed(queryAgreementInfoResponse);
                } else {
                    callback.onFailed(null);
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                if (ASMUtils.getInterface("34b0fb82e58c46b65e2c34ae0f798572", 2) != null) {
                    ASMUtils.getInterface("34b0fb82e58c46b65e2c34ae0f798572", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // Network and service errors are also reported as onFailed(null), dropping the
                // SOTPError. The caller cannot tell them apart from a non-zero resultCode.
                callback.onFailed(null);
            }
        }, content, null);
    }


}
