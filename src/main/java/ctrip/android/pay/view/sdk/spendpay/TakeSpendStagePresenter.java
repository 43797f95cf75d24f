/*
 * Drives the take-spend installment step of a pay-type fragment. It loads stage options and reacts
 * when the user picks one. It then routes payment through an account refresh, password check, SMS
 * check or a prompt to set a password, and finally hands off to the submit listener. onAttach
 * wires a resume delegate and a click listener into the view. A stage click flows through
 * onStagePayClick, processCommonVerification and verifyOrPay, and each submitting path writes a
 * TakeSpendStageViewPageModel into the shared PaymentCacheBean before onSendVerifyPayInfo fires.
 * Most methods and callbacks first ask ASMUtils.getInterface for a handler; when one is returned
 * they forward the call to it and skip their own body.
 */
package ctrip.android.pay.view.sdk.spendpay;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.HandleAfterPasswordSetting;
import ctrip.android.pay.business.common.CommonPresenter;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.takespand.TakeSpendStageViewPageModel;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.PayNetworkHandler;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.presenter.PayPasswordPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.TakeSpendAccountSyncPrompt;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.risk.PaymentRiskProxy;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.business.handle.PriceType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getView() is typed as PayTypeFragment and can return null once the fragment is detached, so most
 * UI paths check it before touching the view.
 */
public class TakeSpendStagePresenter extends CommonPresenter<PayTypeFragment> {
    /**
     * Tag passed to AlertUtils.showExcute for the dialog that asks the user to set a password
     * first.
     */
    private static final String DIALOG_TAG_PASSWORD_NOT_YET_SET = "DIALOG_TAG_PASSWORD_NOT_YET_SET";
    /**
     * Tag for the retry dialog shown when the account-info request fails or returns a non-zero
     * result.
     */
    private static final String DIALOG_TAG_UPDATE_ACCOUNT_FAILED = "DIALOG_TAG_UPDATE_ACCOUNT_FAILED";
    private static final String SESSION_QUERY_STAGE_INFO = "TAKE_SPEND_STAGESESSION_QUERY_STAGE_INFO"; // 分期数据请求session
    private static final String TAG_CUSTOM_VIEW_TAKESPEND_CHOOSE = "takespend_choose";
    private static final String TAKE_SPEND_STAGE_SESSION = "TAKE_SPEND_STAGE";
    /**
     * Shared payment state. The presenter reads order, account and stage data from it, and writes
     * the submit model, the password and the SMS verification fields into it.
     */
    @Nullable
    private PaymentCacheBean mCacheBean;
    /**
     * Replaced on every stage click. A null value makes hasSelectStage refuse the click, and this
     * value ends up in the submit model built by createSubmitData.
     */
    private StageInformationModel mSelectStageInformationModel;// 选中的分期信息
    /**
     * Created lazily by initPayPasswordPresenter and null until a password flow or setPWD needs
     * it, so resume and removePasswordFragment check it first.
     */
    private PayPasswordPresenter mPayPasswordPresenter = null;// 密码弹窗presenter

    /**
     * Notified only after createSubmitData has stored the submit model; when null, the flow stops
     * after the data is written.
     */
    private OnTakeSpendStageSubmitListener mOnTakeSpendStageSubmitListener;

    /**
     * Both arguments may be null; they are stored as given and read later by the payment flow.
     */
    public TakeSpendStagePresenter(@Nullable PaymentCacheBean mCacheBean, @Nullable OnTakeSpendStageSubmitListener mOnTakeSpendStageSubmitListener) {
        this.mCacheBean = mCacheBean;
        this.mOnTakeSpendStageSubmitListener = mOnTakeSpendStageSubmitListener;
    }

    @Override
    public void onAttach() {
        // When ASMUtils.getInterface yields a handler for this key and index, the call is
        // forwarded with its arguments and this, and the body below is skipped; the same guard
        // opens most methods here.
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 1) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Without an attached view nothing is registered, so resume events and stage clicks never
        // reach this presenter.
        if (getView() != null) {
            getView().setFragmentDelegate(mFragmentDelegate);
            getView().setOnOperateListener(mOperateListener);
        }
    }

    /**
     * Receives the reply to updateAccountInfo. A non-zero result is routed into onFailed, so a
     * server error and a network error both end in the same retry dialog.
     */
    private PaySOTPCallback updateAccountInfoInterface = new PaySOTPCallback<GetAccountInfoResponse>() {

        @Override
        public void onSucceed(@NotNull GetAccountInfoResponse response) {
            if (ASMUtils.getInterface("6a34faf07e0f2e626209737424a81e7c", 1) != null) {
                ASMUtils.getInterface("6a34faf07e0f2e626209737424a81e7c", 1).accessFunc(1, new Object[]{response}, this);
                return;
            }
            if (response.result != 0) {
                onFailed(null);
            } else {
                // Account info is fresh at this point, so the password-set check in verifyOrPay
                // reads current data.
                verifyOrPay();
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError e) {
            if (ASMUtils.getInterface("6a34faf07e0f2e626209737424a81e7c", 2) != null) {
                ASMUtils.getInterface("6a34faf07e0f2e626209737424a81e7c", 2).accessFunc(2, new Object[]{e}, this);
                return;
            }
            // A detached view has nowhere to show the dialog, so the failure is dropped silently.
            if (getView() == null) {
                return;
            }

            // The dialog is built with the two false flags; the retry button resends the request,
            // which can repeat until it succeeds or the user cancels.
            AlertUtils.showExcute(getView(),
                    "", getString(R.string.pay_commom_error_service_fail),
                    getString(R.string.pay_retry), getString(R.string.cancel),
                    DIALOG_TAG_UPDATE_ACCOUNT_FAILED, false, false, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("285a439126fcfa1e9890e83f5ad5ec55", 1) != null) {
                                ASMUtils.getInterface("285a439126fcfa1e9890e83f5ad5ec55", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Re-enters the same request, and its reply comes back to this same
                            // callback.
                            updateAccountInfo();
                        }
                    }, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            // Cancel has no action beyond the guard; the dialog simply closes and
                            // the payment stays unsubmitted.
                            if (ASMUtils.getInterface("1279c93806acf91ec072eaf461c511f5", 1) != null) {
                                ASMUtils.getInterface("1279c93806acf91ec072eaf461c511f5", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                        }
                    });
        }
    };

    private void updateAccountInfo() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 2) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // The reply lands in updateAccountInfoInterface. The host activity is cast to
        // CtripBaseActivity, so the request needs that activity type.
        PayNetworkHandler.sendGetAccountInfoService(
                (CtripBaseActivity) getHostActivity(),
                updateAccountInfoInterface,
                LogTraceUtil.getLogTraceViewModel(mCacheBean),
                mCacheBean.ctripPaymentDeviceInfosModel,
                mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(),
                mCacheBean.orderInfoModel.payOrderCommModel);
    }

    /**
     * Chooses how payment proceeds after account info is known. With a password it either submits
     * directly or opens password entry; without one it uses SMS or asks the user to set a
     * password.
     */
    private void verifyOrPay() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 3) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (hasSetPassword()) {
            // 待支付金额小于订单金额且大于0时直接提交
            boolean canUseWallet = mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue
                    < mCacheBean.orderInfoModel.mainOrderAmount.priceValue
                    && mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue > 0;
            if (canUseWallet) {
                createSubmitData();
                if (mOnTakeSpendStageSubmitListener != null) {
                    mOnTakeSpendStageSubmitListener.onSendVerifyPayInfo();
                }
            } else {
                // The presenter may already exist from an earlier attempt; in that case only its
                // fingerprint status is refreshed before verification restarts.
                initPayPasswordPresenter();
                if (mPayPasswordPresenter != null) {
                    mPayPasswordPresenter.startVerify();
                }
            }
        } else {
            // 判断是否有短信验证
            mCacheBean.stageInfoModel.payPhone = mCacheBean.myTripSMSVerifyPhone;
            // SMS is used only when a phone is on record and no wallet money, excluding service
            // fee, is applied; otherwise the user is sent to set a password.
            if (!StringUtil.emptyOrNull(mCacheBean.stageInfoModel.payPhone) &&
                    mCacheBean.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee() == 0) {
                verifySMSAndPay();
            } else {
                setPWD();
            }
        }
    }

    /**
     * 短信验证后提交支付
     */
    private void verifySMSAndPay() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 4) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // The half-screen fragment needs the activity's fragment manager, so a detached view ends
        // the flow here.
        if (getHostActivity() == null) {
            return;
        }

        // The verify presenter gets the cache bean, take-spend risk sub-info built from routine
        // pay data, and a risk sub-info for the OtherFncExPayway type.
        RichVerifyHalfFragment fragment = RichVerifyHalfFragment.newInstance(
                new SMSVerifyPresenter(
                        mCacheBean,
                        PaymentRiskProxy.buildTakeSpendSubInfoFromRoutinePay(mCacheBean),
                        RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.OtherFncExPayway)),
                2);
        fragment.setCallback(new RichVerificationCallback() {
            @Override
            public boolean onResult(@Nullable Object result) {
                if (ASMUtils.getInterface("40feb70dc149519742fe8cb2eacb11c2", 1) != null) {
                    return (boolean) ASMUtils.getInterface("40feb70dc149519742fe8cb2eacb11c2", 1).accessFunc(1, new Object[]{result}, this);
                }
                // Only a RiskSubtypeInfo result leads to submission, carrying its reference ID and
                // verify code. Any other result is ignored but still reported as handled.
                if (result instanceof RiskSubtypeInfo)
                    submitPay("", (RiskSubtypeInfo) result);
                return true;
            }
        });
        PayHalfScreenUtilKt.go2HalfFragment(getHostActivity().getSupportFragmentManager(), fragment, null);
    }

    private void initPayPasswordPresenter() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 5) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The presenter is built once and only while a view exists. With no view and no presenter
        // it stays null, and callers check for that.
        if (mPayPasswordPresenter == null && getView() != null) {
            mPayPasswordPresenter = new PayPasswordPresenter(
                    getView(),
                    mCacheBean.payUserVerifyInfoModel,
                    mFinishedCallback,
                    LogTraceUtil.getLogTraceViewModel(mCacheBean),
                    1);
        } else if (mPayPasswordPresenter != null) {
            // On later calls the presenter is reused, and only its fingerprint state is refreshed.
            mPayPasswordPresenter.initFingerStatus();
        }
    }

    private void processCommonVerification() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 6) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Skips the network round trip when account info already loaded once; otherwise
        // verifyOrPay runs from the account callback.
        if (mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().isHasRequestSucceed()) {
            verifyOrPay();
        } else {
            updateAccountInfo();
        }
    }

    /**
     * Returns whether a stage is chosen, and shows a toast asking the user to pick one first when
     * none is.
     */
    private boolean hasSelectStage() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 7) != null) {
            return (boolean) ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 7).accessFunc(7, new Object[0], this);
        }
        boolean hasSelect = mSelectStageInformationModel != null;
        if (!hasSelect) {
            CommonUtil.showToast(getString(R.string.pay_select_take_spend_stage_first));
        }
        return hasSelect;
    }

    /**
     * Reports whether payment may go to password or direct submit. The SMS-with-take-spend switch
     * overrides the account flag whenever stage info exists.
     */
    private boolean hasSetPassword() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 8) != null) {
            return (boolean) ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 8).accessFunc(8, new Object[0], this);
        }
        boolean hasSetPassword = mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().getHasSetTicketPassword();
        // Example: the account has no ticket password, but the switch is on and stageInfoModel is
        // present, so the result is true and verifyOrPay never reaches the SMS or set-password
        // branch.
        if (CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend() && mCacheBean.stageInfoModel != null) {
            hasSetPassword = true;
        }
        return hasSetPassword;
    }

    private void setPWD() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 9) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (getView() == null) {
            return;
        }
        // Logs that the set-password alert was shown, tagged with order ID, request ID and
        // business type.
        PayUbtLogUtilKt.payLogCode("c_pay_setpassword_loanpay_alert", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
        // The confirm button leads to the set-password page; the null cancel handler means cancel
        // just closes.
        AlertUtils.showExcute(getView(),
                "",
                getString(R.string.pay_take_spend_password_not_set_hint),
                getString(R.string.pay_go_to_set),
                getString(R.string.cancel),
                DIALOG_TAG_PASSWORD_NOT_YET_SET, false, true, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("b0f7fb264589a2a0a85f0bd4b525b58f", 1) != null) {
                            ASMUtils.getInterface("b0f7fb264589a2a0a85f0bd4b525b58f", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        PayUbtLogUtilKt.payLogCode("c_pay_setpassword_loanpay", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                        // These PayDataStore entries and the lifecycle callbacks registered next
                        // carry the order context across the jump to the password page for
                        // HandleAfterPasswordSetting.
                        PayDataStore.putValue("password_setting_loan_pay", true);
                        PayDataStore.putValue("DATA_ORDER_INFO", new LogTraceViewModel(mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, mCacheBean.busType));
                        FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new HandleAfterPasswordSetting());
                        // The presenter is prepared before leaving the page and marked as coming
                        // from the profile flow, so a resume can continue the password flow.
                        initPayPasswordPresenter();
                        mPayPasswordPresenter.setFromMyCtrip(true);
                        PayJumpUtil.jumpToSetTradingPasswordPage(getHostActivity());
                    }
                }, null);
    }

    /**
     * Final step of every verification path: builds the submit model, stores the password, and,
     * for SMS, the reference ID and entered code, then notifies the listener.
     */
    private void submitPay(String password, RiskSubtypeInfo riskSubtypeInfo) {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 10) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 10).accessFunc(10, new Object[]{password, riskSubtypeInfo}, this);
            return;
        }
        // Runs first so the submit model holds the currently selected stage before any
        // verification fields are added.
        createSubmitData();
        // A null password becomes an empty string, so the cache bean never holds null here; the
        // empty-password callback relies on this.
        password = password == null ? "" : password;
        mCacheBean.takeSpendOfPassword = password;
        // The password path passes null and leaves any earlier referenceID and verifyCode on the
        // stage info as they were.
        if (riskSubtypeInfo != null) {
            mCacheBean.stageInfoModel.referenceID = riskSubtypeInfo.referenceID;
            mCacheBean.stageInfoModel.verifyCode = riskSubtypeInfo.verifyCodeFromInput;
        }
        if (mOnTakeSpendStageSubmitListener != null) {
            mOnTakeSpendStageSubmitListener.onSendVerifyPayInfo();
        }
    }

    /**
     * Password-only submit with no SMS data; it delegates to the two-argument form.
     */
    private void submitPay(String password) {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 11) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 11).accessFunc(11, new Object[]{password}, this);
            return;
        }
        submitPay(password, null);
    }

    /**
     * 进入分期列表
     */
    public void showStageListDialog(final boolean isRefresh, final CtripDialogHandleEvent dialogEvent) {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 12) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 12).accessFunc(12, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), dialogEvent}, this);
            return;
        }
        // Callback for the stage query that backs the stage list. On a usable answer it builds the
        // wrapped stage list and then runs dialogEvent, which opens the list.
        PaySOTPCallback stageCallback = new PaySOTPCallback<StageInfoQueryServiceResponse>() {

            @Override
            public void onSucceed(@NotNull StageInfoQueryServiceResponse response) {
                if (ASMUtils.getInterface("3a8a078b4c0a9318874ee7c8696806a8", 1) != null) {
                    ASMUtils.getInterface("3a8a078b4c0a9318874ee7c8696806a8", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                // A detached view gets no loading stop and no toast.
                if (getView() == null) {
                    return;
                }

                getView().stopStageLoading();
                if (response.result != 0) {
                    CommonUtil.showToast(FoundationContextHolder.context.getResources().getString(R.string.pay_fast_pay_take_spend_get_stage_fail));
                    return;
                }

                if (mCacheBean.stageInfoModel != null) {
                    // Bit 0 of currentStatus marks the stages as usable. Example: status 3 gives 3
                    // & 1 = 1 and the list is shown; status 2 gives 0 and the failure toast
                    // appears.
                    boolean canUse = (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
                    boolean hasStage = !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);
                    if (canUse && hasStage) {
                        // The wrapped list is rebuilt from the fresh server list before
                        // dialogEvent runs, so the dialog reads current stages.
                        mCacheBean.stageInfoModel.stageInfoWarpModelList = TakeSpendUtils.makeStages(mCacheBean.stageInfoModel.stageInformationList);
                        dialogEvent.callBack();
                    } else {
                        CommonUtil.showToast(FoundationContextHolder.context.getResources().getString(R.string.pay_fast_pay_take_spend_get_stage_fail));
                    }
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError e) {
                if (ASMUtils.getInterface("3a8a078b4c0a9318874ee7c8696806a8", 2) != null) {
                    ASMUtils.getInterface("3a8a078b4c0a9318874ee7c8696806a8", 2).accessFunc(2, new Object[]{e}, this);
                    return;
                }
                // The loading stop needs a view, but the failure toast uses the application
                // context and is shown either way.
                if (getView() != null) {
                    getView().stopStageLoading();
                }
                CommonUtil.showToast(FoundationContextHolder.context.getResources().getString(R.string.pay_fast_pay_take_spend_get_stage_fail));
            }
        };

        // A first open clears any previous wrapped stages so stale entries are not shown while
        // loading; a refresh keeps them.
        if (!isRefresh) {
            this.mCacheBean.stageInfoModel.stageInfoWarpModelList = new ArrayList<>();
        }
        // Passed as true only on a first open, and false on a refresh.
        boolean showChange = !isRefresh;
        if (getView() != null) {
            // The hasLoadedStageAgo flag is negated here, and the selected coupon, A/B info and
            // finance status go into the query; with no view, no request is sent.
            PayTypeFragmentUtil.sendQueryQunarStageInfo(null, getView(), stageCallback, mCacheBean, showChange, !mCacheBean.stageInfoModel.hasLoadedStageAgo, mCacheBean.stageInfoModel.fetchSelectedCoupon(), mCacheBean.originAbTestInfo, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.status);
        }
    }

    /**
     * 加载分期数据
     */
    public void loadStageData() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 13) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (getView() == null) {
            return;
        }
        // Loading is switched on before the request. Each callback branch that still has an
        // attached view switches it off again.
        getView().setTakeSpendLoading(true);
        PaySOTPCallback stageCallback = new PaySOTPCallback<StageInfoQueryServiceResponse>() {
            @Override
            public void onSucceed(@NotNull StageInfoQueryServiceResponse response) {
                if (ASMUtils.getInterface("3007b1ec00070f87265098b578da825f", 1) != null) {
                    ASMUtils.getInterface("3007b1ec00070f87265098b578da825f", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // The stage-changed flag is read and reset before the view check, so it cannot
                // carry over into the next query even when the view is gone.
                boolean isStageChanged = mCacheBean.isStageChanged;
                mCacheBean.isStageChanged = false;
                if (getView() == null || !getView().isAdded()) {
                    return;
                }

                // A non-zero result shows the failure and stops there. Otherwise the stage layout
                // is rebuilt from the stage info the cache bean holds.
                if (response.result != 0) {
                    // The failure handler decides from the stage-changed flag whether to stop the
                    // change spinner or clear the layout.
                    handleTakeSpendFailedViewChange(response.resultMessage, isStageChanged);
                    return;
                } else if (!StringUtil.emptyOrNull(response.changeToast)) {
                    CommonUtil.showToast(response.changeToast);
                }
                getView().setTakeSpendLoading(false);
                // Reaches the unusable view when stage info is missing, bit 0 of currentStatus is
                // clear, or the stage list is empty.
                if (mCacheBean.stageInfoModel != null) {
                    boolean canUse = (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
                    boolean hasStage = !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);
                    if (canUse && hasStage) {
                        getView().updateTakeSpendStageLayout(mCacheBean.stageInfoModel.stageInformationList);
                        return;
                    }
                }
                // The unusable state is shown and the stage layout is cleared by passing null.
                getView().showTakeSpendUnUseView();
                getView().updateTakeSpendStageLayout(null);
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError e) {
                if (ASMUtils.getInterface("3007b1ec00070f87265098b578da825f", 2) != null) {
                    ASMUtils.getInterface("3007b1ec00070f87265098b578da825f", 2).accessFunc(2, new Object[]{e}, this);
                    return;
                }
                boolean isStageChanged = mCacheBean.isStageChanged;
                mCacheBean.isStageChanged = false;
                // A null error gives an empty message, and handleTakeSpendFailedViewChange skips
                // the toast for an empty message.
                String errorMsg = e != null ? e.errorInfo : "";
                handleTakeSpendFailedViewChange(errorMsg, isStageChanged);
            }
        };

        // Unlike showStageListDialog, showChange is always false here.
        PayTypeFragmentUtil.sendQueryQunarStageInfo(null, getView(), stageCallback, mCacheBean, false, !mCacheBean.stageInfoModel.hasLoadedStageAgo, mCacheBean.stageInfoModel.fetchSelectedCoupon(), mCacheBean.originAbTestInfo, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.status);
    }

    /**
     * Builds a new submit model on each call from the finance pay-way info, the stage coupons and
     * the selected stage, and replaces the one in the cache bean.
     */
    private void createSubmitData() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 14) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 14).accessFunc(14, new Object[0], this);
            return;
        }
        TakeSpendStageViewPageModel tmpModel = new TakeSpendStageViewPageModel();
        FinanceExtendPayWayInformationModel info = mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
        tmpModel.brandId = info.brandId;
        tmpModel.brandType = info.brandType;
        // Creates a new PriceType from the value rather than sharing the finance model's object.
        tmpModel.canUsedBalance = new PriceType(info.canUsedBalance.priceValue);
        tmpModel.channelId = info.channelId;
        tmpModel.paymentWayID = info.paymentWayID;
        tmpModel.coupons = mCacheBean.stageInfoModel.coupons;
        tmpModel.chargeMode = info.chargeMode;
        // Accounts that can be activated pay in the order's main currency; otherwise the stage
        // info's currency is used.
        if (mCacheBean.takeSpendViewModel.canActivate) {
            tmpModel.payCurrency = mCacheBean.orderInfoModel.mainCurrency;
        } else {
            tmpModel.payCurrency = mCacheBean.stageInfoModel.payCurrency;
        }
        tmpModel.selectStageInfoModel = mSelectStageInformationModel;
        mCacheBean.takeSpendStageViewPageModel = tmpModel;
    }

    /**
     * 密码输入完成回调
     */
    private IPayContentCallback mFinishedCallback = new IPayContentCallback() {
        @Override
        public void onCallback(String password) {
            if (ASMUtils.getInterface("fad157b10bfb8e6dd0d68303e0624849", 1) != null) {
                ASMUtils.getInterface("fad157b10bfb8e6dd0d68303e0624849", 1).accessFunc(1, new Object[]{password}, this);
                return;
            }
            // An empty password submits straight away; submitPay stores it as an empty string.
            if (TextUtils.isEmpty(password)) {
                submitPay(null);
            } else {
                initPayPasswordPresenter();
                // A non-empty password is checked by the server first. Only on success is it
                // marked verified and sent through submitPay.
                mPayPasswordPresenter.sendPasswordCheckService(password,
                        new CtripDialogHandleEvent() {
                            @Override
                            public void callBack() {
                                if (ASMUtils.getInterface("fc9927ce3e8a4122cb9f389d42a70b2e", 1) != null) {
                                    ASMUtils.getInterface("fc9927ce3e8a4122cb9f389d42a70b2e", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                mPayPasswordPresenter.passwordVerifySucceed();
                                submitPay(password);
                            }
                        });
            }
        }
    };

    private OnOperateListener mOperateListener = new OnOperateListener() {
        @Override
        public void onStagePayClick(StageInfoWarpModel data) {
            if (ASMUtils.getInterface("38327e251bd5d41d9db19177183022a8", 1) != null) {
                ASMUtils.getInterface("38327e251bd5d41d9db19177183022a8", 1).accessFunc(1, new Object[]{data}, this);
                return;
            }
            // Stored before the check, so a tap whose data has no stage model clears any earlier
            // selection.
            mSelectStageInformationModel = data.mStageInformationModel;

            if (!hasSelectStage()) {
                return;
            }

            // With the SMS switch on, the NEMO source submits at once with an empty password, and
            // other sources go through SMS verification.
            if (CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()) {
                if ("NEMO".equals(mCacheBean.stageInfoModel.realSource)) {
                    submitPay("");
                } else {
                    verifySMSAndPay();
                }
            } else if ("NEMO".equals(mCacheBean.stageInfoModel.realSource) && ((mCacheBean.userInfoSaveFlag >> 5) & 1) == 0) {
                TakeSpendAccountSyncPrompt.newInstance(getView().getFragmentManager(), mCacheBean.stageInfoModel.userName, mCacheBean.stageInfoModel.idCardWithMask, new TakeSpendAccountSyncPrompt.Callback() {
                    @Override
                    public void onAgree(@NotNull DialogInterface di) {
                        if (ASMUtils.getInterface("c077c1b94addc2c168fca118c5559dfe", 1) != null) {
                            ASMUtils.getInterface("c077c1b94addc2c168fca118c5559dfe", 1).accessFunc(1, new Object[]{di}, this);
                            return;
                        }
                        // Agreeing closes the prompt and then continues with the usual account
                        // check and verification; without agreement nothing proceeds.
                        di.dismiss();
                        processCommonVerification();
                    }
                }).show();
            } else {
                processCommonVerification();
            }
        }
    };

    /**
     * fragment生命周期代理
     */
    @NotNull
    private PayTypeFragmentUtil.TakeSpendStageDelegate mFragmentDelegate = new PayTypeFragmentUtil.TakeSpendStageDelegate() {
        @Override
        public void onResume() {
            if (ASMUtils.getInterface("72e1439b8a2fee2ec3e3ac13a5d2d078", 1) != null) {
                ASMUtils.getInterface("72e1439b8a2fee2ec3e3ac13a5d2d078", 1).accessFunc(1, new Object[0], this);
                return;
            }
            if (mPayPasswordPresenter != null) {
                mPayPasswordPresenter.setForgetPwdBackServiceSucceedCallbck(new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("abca79931d35c1b6d3b51e7b48de7b0a", 1) != null) {
                            ASMUtils.getInterface("abca79931d35c1b6d3b51e7b48de7b0a", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // After a password reset succeeds, password entry opens again so the user
                        // can continue paying.
                        mPayPasswordPresenter.startVerify();
                    }
                });
                mPayPasswordPresenter.onResume(mCacheBean.ctripPaymentDeviceInfosModel, true, mCacheBean.orderInfoModel.payOrderCommModel);
            }
        }
    };

    public void removePasswordFragment() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 15) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Nothing to remove before any password flow has created the presenter.
        if (mPayPasswordPresenter == null) {
            return;
        }
        // The progress indicator is always dismissed, but the password fragment stays on screen
        // when errorCode is 22, 23, 16 or 17.
        mPayPasswordPresenter.dismissProgress();
        if (mCacheBean.errorCode != 22 && mCacheBean.errorCode != 23 &&
                mCacheBean.errorCode != 16 && mCacheBean.errorCode != 17) {
            mPayPasswordPresenter.removePasswordFragment();
        }
    }

    private FragmentActivity getHostActivity() {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 16) != null) {
            return (FragmentActivity) ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 16).accessFunc(16, new Object[0], this);
        }
        // Null once the fragment is detached; callers that need an activity check for this.
        return getView() == null ? null : getView().getActivity();
    }

    private String getString(int strId) {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 17) != null) {
            return (String) ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 17).accessFunc(17, new Object[]{strId}, this);
        }
        // Reads from the application's resources, so it works even without an attached view.
        return CtripPayInit.INSTANCE.getApplication().getResources().getString(strId);
    }

    /**
     * Shared failure handling for loadStageData. When the stage was changed it only stops the
     * change spinner and keeps the shown layout; otherwise it clears the layout.
     */
    private void handleTakeSpendFailedViewChange(String failedMsg, boolean isStageChanged) {
        if (ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 18) != null) {
            ASMUtils.getInterface("e10c603b09be7959ce53488609352f64", 18).accessFunc(18, new Object[]{failedMsg, new Byte(isStageChanged ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (getView() == null || !getView().isAdded()) {
            return;
        }
        if (!TextUtils.isEmpty(failedMsg)) {
            CommonUtil.showToast(failedMsg);
        }
        // Example: the user switches stage and the query fails, so only the change spinner stops.
        // On a first load the layout is reset with null instead.
        if (isStageChanged) {
            getView().stopStageChangeLoading();

        }
        getView().setTakeSpendLoading(false);
        if (!isStageChanged) {
            getView().updateTakeSpendStageLayout(null);
        }
    }

    /**
     * Implemented by mOperateListener and registered with the view in onAttach; the view calls it
     * when a stage is tapped.
     */
    public interface OnOperateListener {
        void onStagePayClick(StageInfoWarpModel data);
    }

    /**
     * Called after the submit model and verification fields are in the cache bean; the implementer
     * sends the payment.
     */
    public interface OnTakeSpendStageSubmitListener {
        void onSendVerifyPayInfo();
    }
}
