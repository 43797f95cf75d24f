package ctrip.android.pay.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.GoToCardBinPresenter;
import ctrip.android.pay.presenter.PayDescriptionRulePresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.presenter.PayTypeFramentNetwork;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.submit.LightCardPaymentPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.interpolator.WeChatLogListener;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.QQPayWorker;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.Nullable;

/**
 * 支付类型
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback, PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack
{
    private boolean mIsFirst = true;
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private GiftCardViewHolder mGiftCardViewHolder;
    private DiscountViewHolder mDiscountViewHolder;
    protected PayCardOperateEnum operateEnum;
    private static boolean shouldDismiss = false;//是否销毁正在加载的Fragment
    private PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate;
    private PayPointViewHolder pointViewHolder;
    private PaySelectInfoBar cibPayType;
    private CtripTextView ctvSubmit;
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private GoToCardBinPresenter mGoToCardBinPresenter;
    private LightCardPaymentPresenter.ViewRole mLightPayViewRole;
    private PayDescriptionRulePresenter mPayDescriptionRulePresenter;
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;

    /**
     * 银行卡支付前的校验与短信验证，返回 true 表示已处理
     */
    private boolean cardSmsVerifyAndPay() {
        // Only pay type 2 is handled here. For any other type this returns false and the caller
        // goes on with its own flow.
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
            LightCardPaymentPresenter presenter = new LightCardPaymentPresenter(mCacheBean.selectPayInfo.selectCardModel,
                    mCacheBean);
            // The view role is built once and reused on later submits. It only supplies the SMS
            // callback and this fragment to the presenter.
            if (mLightPayViewRole == null) {
                mLightPayViewRole = new LightCardPaymentPresenter.ViewRole() {
                    @Override
                    @Nullable
                    public RichVerificationCallback callback() {
                        return mSmsVerifyCallback;
                    }

                    @Override
                    public Fragment getFragment() {
                        return PayTypeFragment.this;
                    }

                    @Override
                    public void calcPointAmount() {
                    }

                    @Override
                    public void pay(boolean payFlag) {
                    }
                };
            }
            presenter.attachView(mLightPayViewRole);
            presenter.setPayType(mGiftCardViewHolder.isUsedGiftCard(), operateEnum);
            // A failed check counts as handled, so the caller stops and does not start payment.
            if (!presenter.check()) {
                return true;
            }
            // If no SMS page is needed, false tells submitCardPay to go on to the direct or
            // half-screen card flow.
            if (!RichVerificationHelper.needJump2SmsVerificationPage(operateEnum,
                    mCacheBean.selectPayInfo.selectCardModel)) {
                return false;
            }
            // The password step runs first. The SMS verification page opens only from its
            // callback, so it is never reached if the password dialog is not confirmed.
            mPayOrdinaryPasswordPresenter = new PayOrdinaryPasswordPresenter(mCacheBean, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    go2VerifySmsFragment();
                }
            });
            mPayOrdinaryPasswordPresenter.setSinglePwdVerification(true);
            mPayOrdinaryPasswordPresenter.exec(this);
            return true;
        }
        return false;
    }

    private boolean submitCardPay() {
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
            if (cardSmsVerifyAndPay()) {
                return true;
            }
            // A card that is not new and has no fields left to fill is paid at once. Every other
            // card opens the half-screen card form.
            if (!BusinessCardUtil.INSTANCE.isNewCard(operateEnum)
                    && !CardUtil.INSTANCE.hasInputItems(mCacheBean.selectPayInfo.selectCardModel)) {
                cardPay(false);
                return true;
            }
            go2CardHalfFragment(0, true);
            return true;
        }
        return false;
    }

    private GoToCardBinPresenter getGoToCardBinPresenter() {
        // Built lazily on first use and kept for the life of this fragment.
        if (mGoToCardBinPresenter == null) {
            mGoToCardBinPresenter = new GoToCardBinPresenter(this, mDiscountViewHolder, mCacheBean, this, cibPayType);
        }
        return mGoToCardBinPresenter;
    }

    private void go2DescriptionRuleFragment(CtripServiceFragment fragment, String content, boolean firstOption,
            boolean secondOption, View.OnClickListener listener, boolean thirdOption, boolean fourthOption,
            Integer extraValue) {
        // The presenter is built on the first call from the cache values at that moment. Later
        // changes to agreements, order ID or token are not seen by it.
        if (mPayDescriptionRulePresenter == null) {
            mPayDescriptionRulePresenter = new PayDescriptionRulePresenter(mCacheBean.agreementContents,
                    mCacheBean.busType, mCacheBean.orderInfoModel.orderID, mCacheBean.requestID,
                    mCacheBean.orderInfoModel.payOrderCommModel.getPayToken());
        }
        PDiscountInformationModel currentDiscountInformationModel = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        String payNotice = mCacheBean.getStringFromTextList("31000101-Pay-Notice");
        // With no current discount, an empty notice is passed instead of null.
        String discountNotice = currentDiscountInformationModel != null ? currentDiscountInformationModel.notice : "";
        // The fragment is passed as the description view only when it implements
        // IGoDescriptionView; otherwise null is passed.
        if (fragment instanceof IGoDescriptionView) {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(fragment, 4, content, firstOption,
                    (IGoDescriptionView) fragment, secondOption, listener, thirdOption, fourthOption, extraValue,
                    getString(R.string.pay_copons_rule_title), payNotice, discountNotice);
        } else {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(fragment, 4, content, firstOption, null,
                    secondOption, listener, thirdOption, fourthOption, extraValue,
                    getString(R.string.pay_copons_rule_title), payNotice, discountNotice);
        }
    }

    private void submitPay() {
        PayInfoModel selectPayInfo = mCacheBean.selectPayInfo;
        // A true result means the switch was already handled and nothing is submitted.
        if (checkPayTypeSwitch(selectPayInfo)) {
            return;
        }
        // Pay type 128 cannot be combined with wallet funds. The server text is shown when
        // present, else the local string.
        if (mCacheBean.selectPayInfo.selectPayType == 128 && PayUtil.isUsedWallet(mCacheBean)) {
            String toastText = mCacheBean.getStringFromTextList("31000101-52");
            CommonUtil.showToast(TextUtils.isEmpty(toastText) ? getString(R.string.pay_not_mixture_toast)
                    : toastText);
            return;
        }
        excuteSubmit(selectPayInfo);
    }

    private void updateTotalPayView(PayInfoModel model) {
        // Only type 0 rebuilds the list. A null model leaves the layout as it is.
        if (model != null && model.selectPayType == 0) {
            if (mCacheBean.isNeedShowMore) {
                setPayLayout(mCacheBean.needShowPayList, mCacheBean.isNeedShowMore);
            } else {
                setPayLayout(mSupportPayTypes, mCacheBean.isNeedShowMore);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without cache data nothing below can run, so the screen stays unloaded.
        if (mCacheBean == null){
            return;
        }
        mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().setNativeSupportFinger(
                DeviceInfos.Companion.getInstance().isNativeSupportFinger());
        // An order ID of 0 means there is no order yet, so no account, notice or order-extend
        // requests are sent.
        if (mCacheBean.orderInfoModel != null && mCacheBean.orderInfoModel.orderID != 0L) {
            // The order extend query is sent only once a pay result model exists.
            if (mCacheBean.payResultModel != null) {
                PaymentSOTPClient.INSTANCE.sendGetOrderExtend(mCacheBean.orderInfoModel.payOrderCommModel,
                        mCacheBean, orderExtendSuccessCallbcak);
            }
            PaymentSOTPClient.INSTANCE.sendGetPaymentNoticeInfo(mCacheBean, mGetPaymentNoticeInterface, null);
            PayTypeFramentNetwork payTypeFragmentNetwork = new PayTypeFramentNetwork((CtripBaseActivity)getActivity(),
                    LogTraceUtil.getLogTraceViewModel(mCacheBean), mCacheBean.ctripPaymentDeviceInfosModel,
                    mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(),
                    mCacheBean.orderInfoModel.payOrderCommModel);

            payTypeFragmentNetwork.sendWithoutLoadingGetAccountInfoService();
            sendGetCashPayNoticeService();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == mCacheBean) {
            PayUbtLogUtilKt.payLogPage("widget_pay_main", "mCacheBean is null");
            return;
        }
        // Logging is deferred past the decor view post and a further 500 ms, so ctvSubmit is read
        // well after onCreate.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                PayTypeFragmentUtil.logWidgetPayMain(mCacheBean, ctvSubmit);
                            }
                        });
                    }
                }, 500L);
            }
        });

        // This keeps the gift card amount still to pay in step with the main order amount when
        // that amount is positive. For example, main 10000 and still-to-pay 8000 gives
        // still-to-pay 10000.
        if((mCacheBean.orderInfoModel.mainOrderAmount.priceValue > 0L)
                && (mCacheBean.orderInfoModel.mainOrderAmount.priceValue != mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)){
            mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue = mCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        }
        qqWalletHandlerIntent();
    }

    public void onNewIntent() {
        // A new intent may carry a QQ Wallet result, so it goes through the same handling as
        // onCreate.
        qqWalletHandlerIntent();
    }

    private void qqWalletHandlerIntent() {
        QQPayWorker.INSTANCE.initHandleIntent(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only logs. Later resumes mean the user has come back, for example from
        // a third-party pay app.
        if (mIsFirst) {
            mIsFirst = false;
            PayLogTraceUtil.INSTANCE.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean),"o_pay_type_onResume()");
        } else {
            if (null != mPayTypeFragmentDelegate && PaymentType.containPayType(mCacheBean.selectPayType, 512)) {
                mPayTypeFragmentDelegate.onResume();
            }
            handleThirdPayCallback();
            handleCCBCallBack();
            // shouldDismiss is static, so the flag is shared by all instances. It is cleared
            // before the loop so that one request dismisses at most once.
            if (shouldDismiss && null != getFragmentManager()) {
                List<Fragment> fragmentList = getFragmentManager().getFragments();
                shouldDismiss = false;
                if (null == fragmentList) {
                    return;
                }
                for (Fragment fragment : fragmentList) {
                    // Only dialog fragments tagged ThirdPayProgressTag are closed. Other fragments
                    // stay.
                    if (null != fragment.getTag() && fragment.getTag().equals("ThirdPayProgressTag") && fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            }
            if (this.mPayOrdinaryPasswordPresenter != null) {
                mPayOrdinaryPasswordPresenter.onResume();
            }
            if (this.pointViewHolder != null) {
                this.pointViewHolder.onResume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            PayUtil.traceThirdPayCancelLog(mCacheBean);
        }
    }

    /**
     * 处理微信、支付宝支付回调、及补单操作
     * */
    private void handleThirdPayCallback() {
        WeChatLogListener.INSTANCE.successCallBack();
        // Runs on the UI thread after 500 ms, giving a third-party response time to arrive before
        // polling starts.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //支付宝不轮训
                if (!OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType) && PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP && mCacheBean.mThirdPayResult != 0) {
                    queryPaymentResult();
                }
                PayUtil.traceThirdPayCancelLog(mCacheBean);
                //支付宝需要轮训
                if(OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType)
                        && Objects.equals(mCacheBean.abTestInfo.getRequirePolling(), "B")
                        && mCacheBean.mThirdPayResult == 4){
                    queryPaymentResult();
                }
            }
        },500L);
    }
}
