package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hosts the payment-type screen and receives the callbacks of the card, SMS, face, third-party,
 * dialog and scroll flows it starts, so each interface method returns here and works on the shared
 * mCacheBean.
 */
public class PayTypeFragment extends PayBaseFragment
        implements ICardAVerisonCallback,
        IOrdinayPaySmsCodeCallback,
        ISmsCodeCallback,
        IPayFaceAuthView, IOnKeyBackEvent,
        IThirdPayStatus, OnBankSelectListener,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IProcessPayFail,
        CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {
    private Context mContext;

    private CtripTextView ctvSubmit;

    private LinearLayout llCtvPayExplain, llCtvSecurityExplain;

    /**
     * Clicking the payment notice area opens its dialog only while this flag is true.
     */
    private boolean isShowPaymentNoticeDialog;

    /**
     * Stays null until initPayWorker runs; the submit failure path re-checks it after init and
     * gives up if it is still null.
     */
    private PayTransationWorker mPayWorker = null;

    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Created on the first click with pay type 16384 and reused for later clicks.
     */
    private PayBalanceNotEnoughPresenter helpPayPresenter;

    private DefaultPayTypePresenter mDefaultPayTypePresenter;


    /**
     * On success, refreshes the guarantee view and the additional order info view.
     */
    private PaySOTPCallback orderExtendSuccessCallbcak = new PaySOTPCallback() {
        @Override
        public void onSucceed(@NotNull CtripBusinessBean ctripBusinessBean) {
            // When a patch is registered for this method, the patch handles the call and the body
            // below is skipped; the same guard opens every method here.
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1).accessFunc(1, new Object[]{ctripBusinessBean}, this);
                return;
            }
            showGurantee();
            setPayOrderAdditionalInfoView();
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // retry the order extend request only once
            if (!isRetried) {
                PaymentSOTPClient.INSTANCE.sendGetOrderExtend(
                        mCacheBean.orderInfoModel.payOrderCommModel, mCacheBean, orderExtendSuccessCallbcak);
                // The resend passes this same callback, so a failed retry comes back here with
                // isRetried already true and is not sent again.
                isRetried = true;
                return;
            }
        }
    };
    /**
     * Submit result: on success, the password flow is closed first, then success feedback is shown
     * in the half screen on top before processSuccess.
     */
    private PaySOTPCallback<PaymentSubmitSearchResponse> ctripServerInterfaceNormalForPay2 = new PaySOTPCallback<PaymentSubmitSearchResponse>() {
        @Override
        public void onSucceed(@NotNull final PaymentSubmitSearchResponse searchResponse) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1).accessFunc(1, new Object[]{searchResponse}, this);
                return;
            }
            if (mPayOrdinaryPasswordPresenter != null) {
                mPayOrdinaryPasswordPresenter.passwordVerifySucceed();
            }
            FragmentManager fragmentManager = getFragmentManager();
            // A detached fragment has no FragmentManager, so no animation or toast can be shown
            // and success is processed at once.
            if (fragmentManager == null) {
                processSuccess();
                return;
            }
            Fragment halfScreenFragment = PayHalfScreenUtilKt.getTopHalfScreenFragment(fragmentManager);
            // Handed to the animation or toast so that processSuccess runs from their callback
            // instead of right away.
            CtripDialogHandleEvent successEvent = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1) != null) {
                        ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    processSuccess();
                }
            };
            // The top half screen picks the feedback: currency select and card screens animate in
            // place, the password screen shows a toast, and anything else, null included, goes
            // straight to processSuccess.
            if (halfScreenFragment instanceof PayCurrencySelectFragment) {
                showPaySuccessAnim(halfScreenFragment, successEvent);

            } else if (halfScreenFragment instanceof PayCardHalfFragment) {
                showPaySuccessAnim(halfScreenFragment, successEvent);

            } else if (halfScreenFragment instanceof PayPasswordFragment) {
                PayCustomDialogUtilKt.showPaymentSuccessToast(getFragmentManager(), successEvent);
            } else {
                processSuccess();
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            payFailed();
            initPayWorker();
            if (mPayWorker == null) {
                return;
            }
            isCardPayRequest();
            // Stays empty when no SOTP error object is supplied.
            String errorMsg = "";
            if (sotpError != null) {
                errorMsg = sotpError.errorInfo;
            }
            mPayWorker.setRequestId(mCacheBean.requestID);
            mPayWorker.processSubmitFail(mCacheBean.errorCode, errorMsg, PayTypeFragment.this, mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID,
                    mCacheBean.orderSubmitPaymentModel, mCacheBean.notifyOptType);
            // The progress dialog is dismissed only after the failure has been handed to the
            // worker.
            dismissPayProgressDialog();
        }
    };
    /**
     * Set once and never cleared in this class, so each fragment instance resends the order extend
     * request at most once.
     */
    private boolean isRetried = false;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1) != null) {
                ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // A fast second click is dropped before any branch runs.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.ctvSubmit) {
                // Type 262144 never submits here; it always routes to card BIN entry. If the first
                // selected discount is a DiscountSupportBrand, the entry is prefilled with it. The
                // bank code is passed only for catalog code 1, or for code 2 with a brand id;
                // otherwise it is an empty string.
                if (mCacheBean.selectPayInfo.selectPayType == 262144) {
                    if (mCacheBean.discountCacheModel != null && mCacheBean.discountCacheModel.getCurrentDiscountModel() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().size() > 0
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0) instanceof DiscountSupportBrand) {
                        DiscountSupportBrand discountSupportBrand = (DiscountSupportBrand) mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0);
                        if (discountSupportBrand.getBrandCatalogCode() == 1
                                || (discountSupportBrand.getBrandCatalogCode() == 2 && discountSupportBrand.isHasBrandId())) {
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), discountSupportBrand.getBankName(), discountSupportBrand.getBankCode(), discountSupportBrand.isDeposit());
                        } else {
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), discountSupportBrand.getBankName(), "", discountSupportBrand.isDeposit());
                        }
                    } else {
                        getGoToCardBinPresenter().selectBankCard(false, null, false, PayTypeFragment.this);
                    }
                    return;
                }
                // The submit click is logged with brandId before any of the branches below can
                // return.
                HashMap<String, Object> map = new HashMap<>();
                map.put("brandId", mCacheBean.selectPayInfo.brandId);
                PayUbtLogUtilKt.payLogCode(
                        "c_pay_submit", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "", map);
                // A true result means the card flow took over, so nothing else is submitted.
                if (submitCardPay()) {
                    return;
                }
                // Type 2048 needs NFC: without it an error alert is shown and nothing is
                // submitted. With NFC it falls through to the resubmit check.
                if (mCacheBean.selectPayInfo.selectPayType == 2048) {
                    if (!PayUtil.isSupportNfc(mContext)) {
                        AlertUtils.showErrorInfo(getActivity(), PayResourcesUtilKt.getString(R.string.pay_samsung_pay_need_nfc),
                                PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "");
                        return;
                    }
                } else if (mCacheBean.selectPayInfo.selectPayType == 16384) {
                    if (helpPayPresenter == null) {
                        helpPayPresenter = PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this);
                    }
                    // A true result means the presenter handled the scene itself.
                    if (helpPayPresenter.handleSpecialScene("")) {
                        return;
                    }
                    // Type 16384 always returns after this and never reaches submitPay. When the
                    // help-pay screen exits with isHelpPay true, the selection bar is reloaded
                    // with 16384 and "WechatScanCode".
                    WeChatHelpPayFragment weChatHelpPayFragment = WeChatHelpPayFragment.Companion.newInstance(mCacheBean, new WeChatHelpPayFragment.WeChatHelpPayInterface() {
                        @Override
                        public void onExist(boolean isHelpPay) {
                            if (ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1) != null) {
                                // The boolean is passed to the patch boxed as a Byte, 1 for true
                                // and 0 for false.
                                ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1).accessFunc(1, new Object[]{new Byte(isHelpPay ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }
                            if (isHelpPay) {
                                reloadSelectInfoBar(16384, "WechatScanCode");
                            }
                        }
                    });
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), weChatHelpPayFragment, WeChatHelpPayFragment.Companion.getTAG());
                    return;
                } else {
                    // Type 8 needs WeChat installed; otherwise the install alert is shown under
                    // the tag "tag_install_wechat" and nothing is submitted.
                    if (mCacheBean.selectPayInfo.selectPayType == 8 && !ThirdPayUtilsKt.isWXpayInstalled()) {
                        PayUtil.showWeChatIsNotInstallAlert(getActivity()
                                .getSupportFragmentManager(), "tag_install_wechat", PayTypeFragment.this);
                        return;
                    }
                }
                // This final gate before submitPay is the same check the risk control path runs
                // before its own submit.
                boolean interceptThirdReSubmit = PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this);
                if (interceptThirdReSubmit) {
                    return;
                }
                submitPay();
            } else if (v.getId() == R.id.llCtvSecurityExplain) {
                PayUbtLogUtilKt.payLogCode(
                        "c_pay_payway_safe", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                go2CreditCardSecurityInstruction();

            } else if (v.getId() == R.id.llCtvPayExplain) {
                // Only the log code depends on the guarantee flag; both cases open the same
                // instruction page.
                if (mCacheBean.isGurantee) {
                    PayUbtLogUtilKt.payLogCode(
                            "c_pay_payway_guarantee", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                } else {
                    PayUbtLogUtilKt.payLogCode(
                            "c_pay_payway_dis", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                }
                go2CreditCardPayIntruction();
            } else if (v.getId() == R.id.common_titleview_btn_right1) {
                CtripActionLogUtil.logCode("c_item");
                // The outer call uses the channel number returned by the inner call as its
                // argument; it is skipped while the fragment has no activity.
                if (getActivity() != null) {
                    Bus.callData(getActivity(), "call/goCall", getActivity(),
                            Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
                }
            } else if (v.getId() == R.id.pay_cibPayType) {
                PayUbtLogUtilKt.payLogCode(
                        "c_pay_payway_change", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), PayTypeFragment.this, getActivity());
            } else if (v.getId() == R.id.llCtvWarmTip) {
                go2WarmTipPayIntruction();
            } else if (v.getId() == R.id.includePaymentNoticeLayout) {
                if (isShowPaymentNoticeDialog) {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("payment_notice", getFragmentManager(), PayTypeFragment.this, getActivity());
                }
            } else if (v.getId() == R.id.pay_coupon_tip_parent_ll) {
                String promotionId = "";
                if (mDefaultPayTypePresenter != null && mDefaultPayTypePresenter.getCurrentDiscountInformationModel() != null) {
                    promotionId = mDefaultPayTypePresenter.getCurrentDiscountInformationModel().promotionId;
                }
                // The campaign detail opens only when a promotion id exists; with a null or empty
                // id the click does nothing.
                if (!TextUtils.isEmpty(promotionId)) {
                    PayLogTraceUtil.INSTANCE.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_select_campaign_detail");
                    go2DescriptionRuleFragment(PayTypeFragment.this, promotionId, true, true,
                            null, false, true, PayHalfScreenUtilKt.getHalfFragmentContentHeight(getActivity()));
                }
            }
        }
    };

    /**
     * Runs after risk verification. The subtype is stored keyed by risk_PayType, and the holder
     * and map are created on first use. A later subtype with the same key replaces the earlier
     * one. Submission then passes the same resubmit check as the click path.
     */
    private IExcuteBlockProcess mExcuteBlockProcess = new IExcuteBlockProcess() {
        @Override
        public void excuteBlockProcess(RiskSubtypeInfo riskSubtypeInfo) {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1).accessFunc(1, new Object[]{riskSubtypeInfo}, this);
                return;
            }
            if (riskSubtypeInfo != null) {
                if (mCacheBean.riskCtrlInfo == null) {
                    mCacheBean.riskCtrlInfo = new RiskControlInfo();
                }
                if (mCacheBean.riskCtrlInfo.riskTypeInfoMap == null) {
                    mCacheBean.riskCtrlInfo.riskTypeInfoMap = new HashMap<>();
                }
                mCacheBean.riskCtrlInfo.riskTypeInfoMap.put(riskSubtypeInfo.risk_PayType, riskSubtypeInfo);
            }
            boolean interceptThirdReSubmit = PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this);
            if (interceptThirdReSubmit) {
                return;
            }
            PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
            boolean checkPayTypeSwitch = checkPayTypeSwitch(payInfoModel);
            // A true result means the pay type switch was handled, so submission stops here.
            if (checkPayTypeSwitch) {
                return;
            }
            excuteSubmitWithRiskCtrl(payInfoModel);
        }

        @Override
        public void backFromRiskCtrl() {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Backing out of risk control clears seqId.
            mCacheBean.seqId = "";
        }
    };

}
