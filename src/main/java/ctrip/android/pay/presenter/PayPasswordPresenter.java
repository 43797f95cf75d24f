/*
 * Runs the payment-password step around a PayVerifyPresenter, which owns the password UI delegate;
 * most public methods pass through to that delegate behind null checks. User events from the
 * password UI arrive in mVerifyCallback, and an entered password goes on to mFinishedCallback.
 * sendPasswordCheckService posts a password to the ticket-verify service: on success it runs the
 * caller's callback and then passwordVerifySucceed, and on failure it shows either the locked
 * dialog or an inline error. Jumps to the trading-password page set mIsFromMyCtrip, so the next
 * onResume refreshes account info once, and getAccountInfoInterface then re-initialises the
 * fingerprint status.
 */
package ctrip.android.pay.presenter;

import android.text.TextUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.utils.PayNetworkHandler;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.fragment.IPayPasswordCallback;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.base.component.CtripServiceFragment;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayPasswordPresenter implements IPresenter {

    /**
     * Result code that sendPasswordCheckServiceFailed treats as a locked password; any other code
     * becomes an inline error.
     */
    private static final int PAY_PASSWORD_LOCKED = 0x02;

    private static final String SESSION_CHECK_PASSWORD = "SESSION_CHECK_PASSWORD";

    private PayVerifyPresenter mPayVerifyPresenter = null;
    private CtripServiceFragment mFragment = null;
    private LogTraceViewModel mLogTraceViewModel = null;

    private PayUserVerifyInfoModel mPayUserVerifyInfoModel = null;

    /**
     * Set just before jumping to the trading-password page, from forgetPassword or from the lock
     * dialog's reset button, and cleared by onResume, which then refreshes the account once.
     */
    private boolean mIsFromMyCtrip;
    private IPayContentCallback mFinishedCallback = null;
    /**
     * When set, replaces the default removal of the password fragment on cancel.
     */
    private CtripDialogHandleEvent mClickClosePwdCallback = null;
    /**
     * Invoked only when an account-info refresh returns result 0.
     */
    private CtripDialogHandleEvent mForgetPwdBackServiceSucceedCallback = null;

    public PayPasswordPresenter(CtripServiceFragment fragment, PayUserVerifyInfoModel payUserVerifyInfoModel, IPayContentCallback finishedCallback, LogTraceViewModel logTraceViewModel, int useSubType) {
        this.mFragment = fragment;
        this.mPayUserVerifyInfoModel = payUserVerifyInfoModel;
        this.mFinishedCallback = finishedCallback;
        this.mLogTraceViewModel = logTraceViewModel;
        // Field initializers run before the constructor body, so mVerifyCallback is already
        // assigned when it is handed over here. The verify presenter is created only here, which
        // is why startVerify and showPassword use it without a null check.
        mPayVerifyPresenter = new PayVerifyPresenter(fragment, payUserVerifyInfoModel, useSubType);
        mPayVerifyPresenter.setVerifyCallback(mVerifyCallback);
    }

    public void initFingerStatus() {
        mPayVerifyPresenter.initFingerStatus();
    }

    public void setClickClosePwdCallback(CtripDialogHandleEvent clickClosePwdCallback) {
        this.mClickClosePwdCallback = clickClosePwdCallback;
    }

    public void setUseSubType(int useSubType) {
        mPayVerifyPresenter.setUseSubType(useSubType);
    }

    public void setForgetPwdBackServiceSucceedCallbck(CtripDialogHandleEvent clickClosePwdCallback) {
        this.mForgetPwdBackServiceSucceedCallback = clickClosePwdCallback;
    }

    public void setFromMyCtrip(boolean isFromMyCtrip) {
        this.mIsFromMyCtrip = isFromMyCtrip;
    }

    public void hideKeyboard() {
        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null) mPayVerifyPresenter.getPayPasswordDelegate().hideKeyboard();
    }

    public void clearPassword() {
        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null) {
            mPayVerifyPresenter.getPayPasswordDelegate().clearPassword();
            // Reopens the keyboard after clearing so the user can type again at once.
            mPayVerifyPresenter.getPayPasswordDelegate().showKeyboard();
        }
    }

    public void removePasswordFragment() {
        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null) mPayVerifyPresenter.getPayPasswordDelegate().removePasswordFragment();
    }

    public boolean closePasswordFragment() {
        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null) return mPayVerifyPresenter.getPayPasswordDelegate().closePasswordFragment();
        return false;
    }

    public void dismissProgress() {
        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null && mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener() != null)
            mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener().dismissProgress();
    }

    public void showProgress() {
        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null && mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener() != null) {
            mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener().showProgress();
        }
    }

    public void passwordVerifySucceed() {
        if (mPayVerifyPresenter != null) mPayVerifyPresenter.passwordVerifySucceed();
    }

    public void startVerify() {
        // Asks for the password fragment to be added only when there is no host fragment or no
        // half-screen fragment is on top. For example, if a half-screen fragment is already
        // showing, ifAdd is false.
        boolean isAdded = mFragment == null || (PayHalfScreenUtilKt.getTopHalfScreenFragment(mFragment.getFragmentManager()) == null);
        startVerify(isAdded);
    }

    public void startVerify(boolean ifAdd) {
        mPayVerifyPresenter.startPayVerify(ifAdd);
    }

    public boolean isWillUseFingerPay() {
        return mPayVerifyPresenter != null && mPayVerifyPresenter.isWillUseFingerPay();
    }

    public void showPassword() {
        mPayVerifyPresenter.showPasswordDialog();
    }

    /**
     * 支付密码被锁定 处理
     */
    public void handlePwdLocked(String resultMessage) {
        if (mFragment == null)
            return;
        // Removes every half-screen fragment from the host's fragment manager before the lock
        // dialog is shown.
        PayHalfScreenUtilKt.removeHalfScreenAllFragment(mFragment.getFragmentManager());
        AlertUtils.showExcute(mFragment, resultMessage,
                PayResourcesUtilKt.getString(R.string.pay_str_reset_password),
                PayResourcesUtilKt.getString(R.string.cancel), "PAY_PASSWORD_LOCKED", new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        // Reset button: sets the flag before leaving, so returning from the reset
                        // page triggers a single account refresh in onResume.
                        mIsFromMyCtrip = true;
                        PayJumpUtil.jumpToSetTradingPasswordPage(mFragment.getActivity());
                    }
                }, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        // Cancel button: only wipes the entered digits and leaves the password UI
                        // in place.
                        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null) {
                            mPayVerifyPresenter.getPayPasswordDelegate().clearPassword();
                        }
                    }
                });
    }

    public void showErrorMessage(String resultMessage) {
        if (mPayVerifyPresenter != null && mPayVerifyPresenter.getPayPasswordDelegate() != null) mPayVerifyPresenter.getPayPasswordDelegate().showErrorMessage(resultMessage);
    }

    /**
     * Refreshes the account info once after returning from the trading password page.
     */
    public void onResume(CtripPaymentDeviceInfosModel paymentInfoModel, boolean isFirstLoad, PayOrderCommModel orderCommModel) {
        // One-shot: the flag is cleared before the request is sent, so a later resume does nothing
        // unless a new jump sets it again.
        if (mIsFromMyCtrip) {
            mIsFromMyCtrip = false;
            sendGetAccountInfoService(paymentInfoModel, isFirstLoad, orderCommModel);
        }
    }

    private void sendGetAccountInfoService(CtripPaymentDeviceInfosModel paymentInfoModel, boolean isFirstLoad, PayOrderCommModel orderCommModel) {
        // Returns quietly without an activity or payment info; the refresh is not retried, because
        // onResume has already cleared the flag. The activity is cast to CtripBaseActivity.
        if (mFragment == null || mFragment.getActivity() == null || paymentInfoModel == null) return;
        PayNetworkHandler.sendGetAccountInfoService((CtripBaseActivity) mFragment.getActivity(), getAccountInfoInterface, mLogTraceViewModel,
                paymentInfoModel, mPayUserVerifyInfoModel.getPayAccountInfoModel(), isFirstLoad, orderCommModel);
    }

    private void sendPasswordCheckServiceFailed(int resultCode, String resultMessage) {
        // Hides the spinner on every failure, because sendPasswordCheckService shows it whether or
        // not showLoading is set.
        dismissProgress();
        // For example, resultCode 2 removes the half-screen fragments and shows the reset dialog,
        // while resultCode 1 shows resultMessage in the password UI.
        switch (resultCode) {
            case PAY_PASSWORD_LOCKED:
                handlePwdLocked(resultMessage);
                break;
            default:
                showErrorMessage(resultMessage);
                break;
        }
    }

    public void sendPasswordCheckService(final String password, final CtripDialogHandleEvent callback) {
        sendPasswordCheckService(password, callback, false);
    }

    /**
     * showLoading only clears the loading text and adds an early dismissProgress in both
     * responses; showProgress runs in either case.
     */
    public void sendPasswordCheckService(final String password, final CtripDialogHandleEvent callback, final boolean showLoading) {
        PayBusinessSOTPClient.INSTANCE.sendVerifyTravelTicket(password, null, new PaySOTPCallback<CustomerTicketVerifyResponse>() {
            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError err) {
                if (showLoading) {
                    dismissProgress();
                }
                sendPasswordCheckServiceFailed(err.errorCode, err.errorInfo);
            }

            @Override
            public void onSucceed(@NotNull CustomerTicketVerifyResponse response) {
                if (showLoading) {
                    dismissProgress();
                }
                // Both conditions must hold. For example, result true with resultCode 2 still
                // takes the locked path.
                if (response.result && response.resultCode == 0) {
                    if (callback != null) {
                        // The caller's callback runs before the verify presenter is told the
                        // password passed.
                        callback.callBack();
                    }
                    if (mPayVerifyPresenter != null) {
                        mPayVerifyPresenter.passwordVerifySucceed();
                    }
                } else {
                    sendPasswordCheckServiceFailed(response.resultCode, response.resultMessage);
                }
            }
        }, "");
        // The request is sent before the progress indicator appears; with showLoading set, the
        // indicator's text is blanked first.
        if (showLoading) {
            mPayVerifyPresenter.getPayPasswordDelegate().setLoadingText("");
        }
        showProgress();

    }

    /**
     * Receives the password UI's events: page shown, password committed, cancel and
     * forget-password.
     */
    private IPayPasswordCallback mVerifyCallback = new IPayPasswordCallback() {
        @Override
        public void backPressed() {

        }

        @Override
        public void passwordPage() {
            PayLogTraceUtil.INSTANCE.logPage(mLogTraceViewModel, "pay_pwd");
        }

        @Override
        public void commitPassword(String password) {
            // The confirm event is logged only for non-empty input, but the finished callback
            // receives the password even when it is empty.
            if (!TextUtils.isEmpty(password))
                PayLogTraceUtil.INSTANCE.logCode(mLogTraceViewModel, "c_pay_pwd_confirm");
            if (mFinishedCallback != null) mFinishedCallback.onCallback(password);
        }

        @Override
        public void cancel() {
            PayLogTraceUtil.INSTANCE.logCode(mLogTraceViewModel, "c_pay_pwd_cancel");
            // Without a close callback, cancel just removes the password fragment; with one, the
            // callback alone decides what happens.
            if (mClickClosePwdCallback == null) {
                removePasswordFragment();
            } else {
                mClickClosePwdCallback.callBack();
            }
        }

        @Override
        public void forgetPassword() {
            // Sets the flag before the fragment is removed and the page opened, so the return trip
            // passes through onResume's refresh.
            mIsFromMyCtrip = true;
            removePasswordFragment();
            PayLogTraceUtil.INSTANCE.logCode(mLogTraceViewModel, "c_pay_pwd_forget");
            PayJumpUtil.jumpToSetTradingPasswordPage(mFragment.getActivity());
        }
    };
    /**
     * Handles the account-info refresh started from onResume.
     */
    private PaySOTPCallback<GetAccountInfoResponse> getAccountInfoInterface = new PaySOTPCallback<GetAccountInfoResponse>() {
        @Override
        public void onSucceed(@NotNull GetAccountInfoResponse response) {
            // Any result other than 0 is handled by onFailed(null), which does not read its
            // argument.
            if (response.result == 0) {
                if (mPayVerifyPresenter != null) mPayVerifyPresenter.initFingerStatus();
                if (mForgetPwdBackServiceSucceedCallback != null) {
                    mForgetPwdBackServiceSucceedCallback.callBack();
                }
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError err) {
            // On failure the fingerprint-pay flag is switched off before the status is
            // re-initialised, so the fingerprint option is not offered.
            mPayUserVerifyInfoModel.getPayAccountInfoModel().setHasOpenFingerPay(false);
            if (mPayVerifyPresenter != null) mPayVerifyPresenter.initFingerStatus();
        }
    };
}
