/*
 * Drives a real-name authentication dialog during payment and connects its buttons to network
 * calls and follow-up screens. The dialog's clicks arrive in OnAuthListener, which either saves
 * user details, starts an Alipay authorization chain (fetch an auth string, run the Alipay auth,
 * fetch the user info to show, then switch the dialog view), opens a WeChat page or mini program,
 * or closes the dialog. Every network result comes back through an anonymous callback that updates
 * the dialog or shows a toast. For the WeChat mini program, go2WeChatMiniProgram sets a flag and
 * handleOnResume, which the host must call when the activity resumes, turns that flag into a
 * status query. The authResult field then decides whether the next tap re-queries instead of
 * jumping again.
 */
package ctrip.android.pay.business.auth.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.auth.listener.OnAliAuthResult;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.auth.model.AuthViewModel;
import ctrip.android.pay.business.auth.ui.PayAuthDialog;
import ctrip.android.pay.business.common.view.CustomPromptDialog;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.foundation.callback.Result;
import ctrip.android.pay.foundation.callback.ResultCallback;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoRequest;
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoResponse;
import ctrip.android.pay.foundation.server.service.CommonSaveUserInfoRequest;
import ctrip.android.pay.foundation.server.service.GetAccountInfoRequest;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.GetAliInfoStrServiceResponse;
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceResponse;
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.PayUiUtilKt;
import ctrip.android.pay.foundation.util.RequestUtils;
import ctrip.android.view.h5.CtripH5Manager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class PayAuthPresenter {
    public static final String TAG = "PayAliAuthUtil";
    public static final String TAG_AUTH_DIALOG = "tag_auth_dialog";
    /**
     * One handler is shared by every presenter in the process; WeChat results posted to it reach
     * whichever callback was registered last through setCallBack.
     */
    public static WeChatAuthHandler mWeChatHandler = new PayAuthPresenter.WeChatAuthHandler();
    public static final int WECHAT_MESSAGE = 1;
    public static final int AUTH_RESULT_SUCCESS = 0;
    public static final int AUTH_RESULT_FAILURE = 1;
    public static final int AUTH_RESULT_UNKNOWN = 2;
    private CtripBaseActivity mPayActivity = null;
    private OnPayCompleteAuthResult mGeneralAuthResult = null;
    private PayAuthDialog mPayAuthDialog = null;
    private CtripDialogHandleEvent mToListen = null;
    /**
     * Only 1 and 2 are handled below; any other value skips logging in confirmAuth and leaves the
     * save request with default fields.
     */
    private int mAuthPayType = 0;
    private long mOrderID = 0;
    private String mRequestID = "";
    private int mBusType = 0;
    private final AuthViewModel viewModel;
    private static final String PAY_SESSION = "PAY_";
    private static final String SESSION_GET_SHOW_USER_INFO = PAY_SESSION + "SESSION_GET_SHOW_USER_INFO";
    private static final String SESSION_GET_ALI_AUTH_INFO = PAY_SESSION + "SESSION_GET_ALI_AUTH_INFO";
    private static final String SESSION_SAVE_USER_INFO = PAY_SESSION + "SESSION_SAVE_USER_INFO";
    /**
     * Response holder passed into the Alipay info request; the success callback reads the auth
     * string from this field rather than from its own argument.
     */
    private CommonGetAliInfoResponse aliAuthInfoResponse = new CommonGetAliInfoResponse();
    /**
     * Set after a successful mini program jump and cleared by handleOnResume, so each jump leads
     * to at most one status query.
     */
    private boolean mJumped2WeChatMiniProgram = false;
    /**
     * Starts as failure, so the first mini program tap always tries to open the link; only a
     * failed or unreadable query moves it to unknown.
     */
    private int authResult = AUTH_RESULT_FAILURE;

    /**
     * Copies the log identifiers once, at construction; later changes to the view model's order,
     * request or business type are not reflected in the log codes.
     */
    private void setLogCode() {
        mOrderID = this.viewModel.getOrderID();
        mRequestID = this.viewModel.getRequestID();
        mBusType = this.viewModel.getBusType();
    }

    public PayAuthPresenter(int authPayType, CtripBaseActivity payActivity, PayAuthDialog dialog, AuthViewModel vModel,
            OnPayCompleteAuthResult generalAuthResult) {
        mAuthPayType = authPayType;
        mPayActivity = payActivity;
        mPayAuthDialog = dialog;
        mGeneralAuthResult = generalAuthResult;
        viewModel = vModel;
        setLogCode();
    }

    /**
     * Receives WeChat auth results as messages; only what == WECHAT_MESSAGE with an Integer
     * payload of 1 triggers the stored callback, and every other value is ignored.
     */
    public static class WeChatAuthHandler extends Handler {
        /**
         * Static, so it outlives any single presenter and keeps a reference to the last registered
         * dialog until replaced.
         */
        static OnPayCompleteAuthResult callBack;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WECHAT_MESSAGE:
                    if (msg.obj instanceof Integer) {
                        int wechatState = (int) msg.obj;
                        switch (wechatState) {
                            case 1://Success
                                if (null != callBack) {
                                    callBack.successCallBack();
                                }
                                break;
                            default:
                                break;
                        }

                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Called by goWeChatAuth before opening the WeChat page, so the success message updates
         * that presenter's dialog.
         */
        public static void setCallBack(OnPayCompleteAuthResult keepCallBack) {
            callBack = keepCallBack;
        }
    }

    public interface OnPayCompleteAuthResult {
        void successCallBack();
    }

    /**
     * Records the time the dialog was shown in the app's private payment preferences on a
     * background thread, then wires the click listener and shows the dialog under TAG_AUTH_DIALOG.
     */
    public void showAuthDialog() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting",
                                Context.MODE_PRIVATE)
                        .edit()
                        .putLong("CTRIP_PAY_AUTH_CURRENT_TIME", System.currentTimeMillis())
                        .apply();
            }
        });
        // The listener must be set before showing, otherwise early clicks would have nowhere to
        // go.
        mPayAuthDialog.setAuthClickListener(new OnAuthListener());
        PayUiUtilKt.showCustomDialog(null, mPayActivity, mPayAuthDialog, TAG_AUTH_DIALOG, false, false, null, null, false, null);
    }

    /**
     * Turns each dialog action into logging plus a network call, a page jump or dialog removal;
     * all actions use the presenter's fields, so it is only valid while the presenter lives.
     */
    private class OnAuthListener implements PayAuthDialog.OnAuthClickListener {
        @Override
        public void confirmAuth(AccountInfo result) {
            // Type 1 logs and saves; type 2 logs by save flag (1 and 2 then save, 4 opens a
            // confirm page and returns); type 2 with another flag saves without logging.
            if (1 == mAuthPayType) {
                PayUbtLogUtilKt.payLogCode("pay_c_realname_confirm", "" + mOrderID + "", mRequestID, "" + mBusType);
            } else if (2 == mAuthPayType) {
                if (viewModel.getCurrentUserInfoSaveFlag() == 1) {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname", "" + mOrderID + "", mRequestID, "" + mBusType);
                } else if (viewModel.getCurrentUserInfoSaveFlag() == 2) {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_confirm", "" + mOrderID + "", mRequestID, "" + mBusType);
                } else if (viewModel.getCurrentUserInfoSaveFlag() == 4) {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_traveler", "" + mOrderID + "", mRequestID, "" + mBusType);
                    Bundle bundle = new Bundle();
                    // The confirm page receives the fully built save request, so it does the
                    // saving instead of this presenter.
                    bundle.putSerializable(PayAuthConfirmPresenter.Companion.getMODEL_KEY(), createSaveRequest(result));
                    ResultCallback callback = new ResultCallback<Parcel, Void>() {
                        @Nullable
                        @Override
                        public Void onResult(@Nullable Result<Parcel> parcelResult) {
                            if (parcelResult != null) {
                                // Only code 0 from the confirm page shows the success view; a null
                                // result or any other code leaves the dialog unchanged.
                                if (parcelResult.code == 0) {
                                    mPayAuthDialog.authSuccessResultView(result);
                                }
                            }
                            return null;
                        }
                    };

                    PayCustomDialogUtilKt.addCustomDialog(mPayActivity.getSupportFragmentManager(), bundle, PayAuthConfirmPresenter.class.getName(), false, callback);
                    // Returning here keeps sendSaveUserInfo from sending a second save for the
                    // same confirmation.
                    return;
                }
            }
            sendSaveUserInfo(result);
        }

        @Override
        public void getAliAuthInfo() {
            PayUbtLogUtilKt.payLogCode("pay_c_realname", "" + mOrderID + "", mRequestID, "" + mBusType);
            sendGetAliInfoStr();
        }

        @Override
        public void callBackToBu() {
            // Removes the dialog by its tag before notifying the caller, so the caller sees the
            // dialog already gone.
            CtripFragmentExchangeController.removeFragment(mPayActivity.getSupportFragmentManager(), TAG_AUTH_DIALOG);
            if (null != mGeneralAuthResult) {
                mGeneralAuthResult.successCallBack();
            }
        }

        @Override
        public void cancelAuth(int type) {
            switch (type) {
                case 100:
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_cancel", "" + mOrderID + "", mRequestID, "" + mBusType);
                    break;
                case 2:
                case 3:
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_skip", "" + mOrderID + "", mRequestID, "" + mBusType);
                    break;
                case 1:
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_traveler_cancel", "" + mOrderID + "", mRequestID, "" + mBusType);
                    break;
                default:
                    break;
            }

            // Cancelling still calls successCallBack, so the caller continues its flow the same
            // way as after authentication.
            CtripFragmentExchangeController.removeFragment(mPayActivity.getSupportFragmentManager(), TAG_AUTH_DIALOG);
            if (null != mGeneralAuthResult) {
                mGeneralAuthResult.successCallBack();
            }
        }

        @Override
        public void goWeChatAuth() {
            PayUbtLogUtilKt.payLogCode("pay_c_realname_wechat", "" + mOrderID + "", mRequestID, "" + mBusType);
            // Replaces the static handler's callback, so a later WeChat success message updates
            // this dialog with a null account.
            PayAuthPresenter.WeChatAuthHandler.setCallBack(new OnPayCompleteAuthResult() {
                @Override
                public void successCallBack() {
                    mPayAuthDialog.authSuccessResultView(null);
                }
            });
            CtripH5Manager.goToH5Container(mPayActivity, viewModel.getWechatURL(), null);
        }

        @Override
        public void go2WeChatMiniProgram() {
            PayUbtLogUtilKt.payLogCode("pay_c_realname_wechat_mini_program", "" + mOrderID + "", mRequestID, "" + mBusType);

            // After an earlier query failed, the tap re-queries the status instead of opening the
            // mini program again.
            if (authResult == AUTH_RESULT_UNKNOWN) {
                // 请求状态
                queryAuthResult();
                return;
            }

            // openUrl reports whether the link could be opened; only then is the resume query
            // armed.
            if (CtripH5Manager.openUrl(mPayActivity, viewModel.getWechatURL(), null)) {
                // Notifies the registered listener before the flag is set; without a listener the
                // jump is only logged.
                listenerOnResume();
                mJumped2WeChatMiniProgram = true;
            } else {
                // A failed jump logs the target URL with the order data and tells the user with a
                // toast; authResult stays as it was.
                PayLogTraceUtil.logTrace("o_pay_real_name_wechat_mini_program_open_failure",
                        Pair.create("orderId", "" + mOrderID), Pair.create("requestId", mRequestID),
                        Pair.create("businessType", "" + mBusType), Pair.create("jumpUrl", viewModel.getWechatURL()));
                CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_auth_jump_wechat_mini_program_failure));
            }
        }
    }

    /**
     * Handles the real-name status query; success needs result 0, a non-null account model and bit
     * 0x04 set in its status bits.
     */
    class RealNameAuthResultCallback implements PaySOTPCallback<GetAccountInfoResponse> {

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            // A null error is passed on as a null message, which falls back to the generic
            // query-failure text.
            if (error != null) {
                onFailureInternal(error.errorInfo);
            } else {
                onFailureInternal(null);
            }
        }

        @Override
        public void onSucceed(@NotNull GetAccountInfoResponse response) {
            if (response.result == 0 && response.accountInfoModel != null) {
                // For example, statusBitMap 0x06 & 0x04 gives 0x04, which is success; 0x03 & 0x04
                // gives 0, which is failure.
                boolean success = (response.accountInfoModel.statusBitMap & 0x04) == 0x04;
                if (success) {
                    authResult = AUTH_RESULT_SUCCESS;

                    mPayAuthDialog.authSuccessResultView(null);
                } else {
                    authResult = AUTH_RESULT_FAILURE;
                    CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_auth_real_name_failure));
                }
            } else {
                onFailureInternal(response.resultMessage);
            }
        }

        /**
         * Marks the outcome as unknown, so the next mini program tap re-queries, and shows the
         * server message or, when it is null or empty, the default text.
         */
        private void onFailureInternal(String resultMessage) {
            authResult = AUTH_RESULT_UNKNOWN;
            CommonUtil.showToast(StringUtil.emptyOrNull(resultMessage)
                    ? PayResourcesUtilKt.getString(R.string.pay_auth_query_failure)
                    : resultMessage);
        }
    }


    private void queryAuthResult() {
        GetAccountInfoRequest request = new GetAccountInfoRequest();
        // Sets operation bit 3, giving 8.
        request.opBitMap = 1 << 3;

        request.orderID = viewModel.getOrderID();
        request.requestID = viewModel.getRequestID();
        request.serviceVersion = RequestUtils.getServiceVersion();
        request.platform = 2;
        request.businessEType = viewModel.getBusType();

        // Every call builds a fresh callback, so overlapping queries each update authResult in the
        // order their responses arrive.
        PayBusinessSOTPClient.fetchRealNameInfo(request, new RealNameAuthResultCallback(), mPayActivity.getSupportFragmentManager());

    }

    /**
     * Tells the registered listener that a jump happened, presumably so it can watch for the
     * resume; without one the event is logged under the same trace as an open failure.
     */
    private void listenerOnResume() {
        if (this.mToListen != null) {
            this.mToListen.callBack();
        } else {
            PayLogTraceUtil.logTrace("o_pay_real_name_wechat_mini_program_open_failure",
                    Pair.create("orderId", "" + mOrderID), Pair.create("requestId", mRequestID),
                    Pair.create("businessType", "" + mBusType), Pair.create("jumpUrl", viewModel.getWechatURL()));
        }
    }

    public void setToListen(CtripDialogHandleEvent toListen) {
        this.mToListen = toListen;
    }

    /**
     * Clears the flag before querying, so repeated resumes after one jump send only one query.
     */
    public void handleOnResume() {
        if (mJumped2WeChatMiniProgram) {
            mJumped2WeChatMiniProgram = false;
            queryAuthResult();
        }
    }

    /**
     * First step of the Alipay chain: the server returns an auth string, the Alipay auth runs with
     * it, and on result code 0 the user id and auth code are stored before the user info is
     * fetched.
     */
    private void sendGetAliInfoStr() {
        PaySOTPCallback<GetAliInfoStrServiceResponse> callback = new PaySOTPCallback<GetAliInfoStrServiceResponse>() {

            @Override
            public void onSucceed(@NotNull GetAliInfoStrServiceResponse result) {
                String orderstring = aliAuthInfoResponse.aliAuthInfo;
                // An empty auth string ends the chain without a toast or any dialog change.
                if (!TextUtils.isEmpty(orderstring)) {

                    PayAliPayAuthPresenter authPresenter = new PayAliPayAuthPresenter(mPayActivity, orderstring, new OnAliAuthResult() {
                        @Override
                        public void result(JSONObject result) {
                            // A null result from the Alipay auth is ignored, so the dialog stays
                            // as it is.
                            if (result == null) {
                                return;
                            }
                            switch (result.optInt("resultCode")) {
                                case 0:
                                    //免密成功，返回code
                                    viewModel.setAliPayUID(PayResourcesUtilKt.getStringFromJson(result, "user_id"));
                                    viewModel.setAuthCode(PayResourcesUtilKt.getStringFromJson(result, "auth_code"));
                                    sendGetShowUserInfo();
                                    break;
                                default:
                                    // Any non-zero result code shows the same failure toast as a
                                    // failed network call.
                                    CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_ali_fail));
                            }
                        }

                    });
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_ali_fail));
            }

        };

        PayBusinessSOTPClient.INSTANCE.requestAlipayRealNameInfo(createAliInfoRequest(), aliAuthInfoResponse, mPayActivity.getSupportFragmentManager(), callback);
    }

    private CommonGetAliInfoRequest createAliInfoRequest() {
        CommonGetAliInfoRequest request = new CommonGetAliInfoRequest();
        request.requestID = viewModel.getRequestID();
        request.orderID = viewModel.getOrderID();
        request.payToken = viewModel.getPayToken();
        return request;
    }

    /**
     * Sends the save request and shows the success view with the given account only when the
     * server returns result 0.
     */
    private void sendSaveUserInfo(final AccountInfo userInfo) {
        PaySOTPCallback<SaveUserInfoServiceResponse> callback = new PaySOTPCallback<SaveUserInfoServiceResponse>() {

            @Override
            public void onSucceed(@NotNull SaveUserInfoServiceResponse result) {
                // A non-zero server result shows the same no-network toast as a transport failure,
                // so the two cannot be told apart in the UI.
                if (result.result != 0) {
                    CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_no_network));
                    return;
                }
                mPayAuthDialog.authSuccessResultView(userInfo);

            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_no_network));
            }

        };

        PayBusinessSOTPClient.INSTANCE.saveUserInfo(
                createSaveRequest(userInfo),
                callback,
                mPayActivity.getSupportFragmentManager(),
                null
        );
    }

    /**
     * Type 1 always sends category 2, an empty card id and no identity fields; type 2 sends the
     * current save flag as category plus the card id and, when given, the user's name and id data.
     */
    private CommonSaveUserInfoRequest createSaveRequest(AccountInfo userInfo) {
        CommonSaveUserInfoRequest request = new CommonSaveUserInfoRequest();
        if (1 == mAuthPayType) {
            request.requestID = viewModel.getRequestID();
            request.orderID = viewModel.getOrderID();
            request.payToken = viewModel.getPayToken();
            request.category = 2;

            request.cardInfoID = "";
            request.aliPayUID = viewModel.getAliPayUID();
            request.authCode = viewModel.getAuthCode();
        } else if (2 == mAuthPayType) {
            request.requestID = viewModel.getRequestID();
            request.payToken = viewModel.getPayToken();
            request.orderID = viewModel.getOrderID();
            request.category = viewModel.getCurrentUserInfoSaveFlag();

            request.cardInfoID = viewModel.getCardInfoID();
            request.aliPayUID = viewModel.getAliPayUID();
            request.authCode = viewModel.getAuthCode();
            // A null userInfo leaves name, id type and id number at their defaults.
            if (userInfo != null) {
                request.userName = userInfo.name;
                // The numeric id card type is sent as text, so 1 becomes "1".
                request.idType = String.valueOf(userInfo.idCardType);
                request.idNumber = userInfo.idCardNumber;
            }
        }
        return request;

    }

    private void getShowUserInfoFailed() {
        PayUbtLogUtilKt.payLogTrace("o_pay_get_payShowUserInfo_main_nozero_response", "" + mOrderID + "", "" + mRequestID + "", "" + mBusType + "", "", "");
        CommonUtil.showToast(ResoucesUtils.getString(R.string.pay_auth_ali_get_Info_fail));
    }

    /**
     * Picks the next screen after user info loads: error code 2 shows the Alipay failure dialog,
     * otherwise the dialog switches to the process view with the fetched user name.
     */
    private void getShowUserInfoSuccess() {
        PayUbtLogUtilKt.payLogTrace("o_pay_get_payShowUserInfo_main_zero_response", "" + mOrderID + "", "" + mRequestID + "", "" + mBusType + "", "", "");
        if (1 == mAuthPayType) {
            //错误码为2时，目前的状态为支付宝授权失败
            if (2 == viewModel.getErrorCode()) {
                showAliAuthFailedDialog();
            } else {
                mPayAuthDialog.changeToAliAuthProcessView(viewModel.getPayGetShowUserInfo().userName);
            }
        } else if (2 == mAuthPayType) {
            //错误码为2时，目前的状态为支付宝授权失败
            if (viewModel.getCurrentUserInfoSaveFlag() == 2 && 2 == viewModel.getErrorCode()) {
                showAliAuthFailedDialog();
            } else {
                mPayAuthDialog.changeToAliAuthProcessView(viewModel.getPayGetShowUserInfo().userName);
            }
        }
    }

    private void sendGetShowUserInfo() {
        PayBusinessSOTPClient.INSTANCE.getPayShowUserInfo(viewModel,
                mPayActivity.getSupportFragmentManager(),
                new PaySOTPCallback<ShowUserInfoServiceResponse>() {

                    @Override
                    public void onFailed(@Nullable SOTPClient.SOTPError error) {
                        getShowUserInfoFailed();
                    }

                    @Override
                    public void onSucceed(@NotNull ShowUserInfoServiceResponse result) {
                        // Results 0 and 2 both continue to the success path; any other value is
                        // logged and shown as a failure.
                        if (result.result == 0 || result.result == 2) {
                            getShowUserInfoSuccess();
                        } else {
                            getShowUserInfoFailed();
                        }
                    }

                });
    }

    /**
     * Shows the server's auth error message with a single acknowledge button, whose click calls
     * the completion callback and then logs the tap.
     */
    private void showAliAuthFailedDialog() {
        CustomPromptDialog aliFailedDialog = new CustomPromptDialog(mPayActivity);
        aliFailedDialog.addViewForAliPay(viewModel.getErrorAuthMessage(), mPayActivity.getResources().getString(R.string.pay_auth_yes_i_know));
        aliFailedDialog.setBottomSingleButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGeneralAuthResult) {
                    mGeneralAuthResult.successCallBack();
                }
                PayUbtLogUtilKt.payLogCode("c_pay_alipay_error_single_button", "" + mOrderID + "", mRequestID, "" + mBusType);
            }
        });
        PayUiUtilKt.showCustomDialog(null, mPayActivity, aliFailedDialog, "PAY_GET_ALI_PAY_ERROR", false, false);
        // The trace is logged when the dialog is shown, separate from the button log, so both
        // showing and tapping can be counted.
        PayUbtLogUtilKt.payLogTrace("o_pay_show_get_Auto_alipay_error_dialog", "" + mOrderID + "", "" + mRequestID + "", "" + mBusType + "", "", "");
    }
}
