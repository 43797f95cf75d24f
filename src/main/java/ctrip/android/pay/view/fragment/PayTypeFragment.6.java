package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.fragment.PayMyAccountHelpFragment;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.fragment.PayBankCardHelpFragment;
import ctrip.android.pay.business.bankcard.fragment.PayBillAddressFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCertificationSelectFragemnt;
import ctrip.android.pay.business.fragment.DescriptionFragment;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.ThirdBackflowPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentContainerView;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.imm.CtripInputMethodManager;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式<br>
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback,
        IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent,
        IThirdPayStatus, OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView,
        IPayTypeCallback, PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack,
        CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {


    private Context mContext;
    private ThirdBackflowPresenter tbPresenter;
    private boolean isRestrictOneCardNoUsed = false;//是否只支持一张未用过的卡
    private boolean isCardAmountLimited = false;//是否超出银行卡限额
    private OnBankSelectListener mOnBankSelectListener;
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private int mTouchSlop;
    private PayTypeHandler mHandler = null;
    private PayQueryResultHandle mPayQueryResultHandle = null;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When ASMUtils returns an interface for this key and index, its accessFunc runs in place
        // of the whole body and its result is returned. Every method below starts with the same
        // guard, each with its own index.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 30) != null) {
            return (View) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 30).accessFunc(30, new Object[]{inflater, container, savedInstanceState}, this);
        }

        if(getActivity() != null){
            // The window's soft input mode is captured before it is overridden, so the back stack
            // listener can restore it for fragments outside the two lists in
            // handleFragmentStackChange.
            final int softInputMode = getActivity().getWindow().getAttributes().softInputMode;
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // 取栈顶的Fragment，据此调整软键盘模式
                    if (ASMUtils.getInterface("7829f808e3495e916d23f74abe984b3c", 1) != null) {
                        ASMUtils.getInterface("7829f808e3495e916d23f74abe984b3c", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    // A back stack change can arrive after this fragment has left its activity.
                    // Without this guard the casts and lookups below would run with no host.
                    if (getActivity() == null || getFragmentManager() == null) {
                        return;
                    }
                    // mContext is assigned in initVariables and must be a CtripBaseActivity. Back
                    // stack changes only come after onCreateView has run initVariables.
                    int frameCnt = ((CtripBaseActivity) mContext).getSupportFragmentManager().getBackStackEntryCount();
                    // With an empty back stack there is no top entry to read.
                    if(frameCnt < 1){
                        return;
                    }
                    FragmentManager.BackStackEntry backStackEntry = ((CtripBaseActivity) mContext).getSupportFragmentManager()
                            .getBackStackEntryAt(frameCnt - 1);
                    // The top entry's name is used as the fragment tag. A fragment added with a
                    // different tag, or none, gives null here, and null falls through to restoring
                    // the captured mode.
                    final Fragment fragment = getFragmentManager().findFragmentByTag(backStackEntry.getName());
                    handleFragmentStackChange(fragment, softInputMode);
                }
            });
            mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        }

        // The layout is inflated with no parent because it is added to the container view below.
        // Its root LayoutParams from XML are therefore not applied.
        rootView = inflater.inflate(R.layout.pay_type_layout, null);
        initVariables();
        boolean isAutoPay = isAutoPay();
        // Auto pay treats type 0 and 8 alike. Type 0 is turned into 8 before initViews so the
        // views are built with the final type.
        if (isAutoPay && mCacheBean.selectPayInfo.selectPayType == 0) {
            mCacheBean.selectPayInfo.selectPayType = 8;
        }
        initViews(rootView);
        // 添加监听器
        registerListeners(rootView);
        initDefaultPayTypePresenter();

        // The wrapper fills its parent, and its animation end is what triggers the stage-count
        // dialog.
        PayTypeFragmentContainerView payTypeFragmentContainerView = new PayTypeFragmentContainerView(getActivity());
        payTypeFragmentContainerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        payTypeFragmentContainerView.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 2) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                // stageCount -2 shows the dialog once the animation ends. Its callback sets -1, so
                // later animation ends do not show it again.
                if (mCacheBean.stageCount == -2) {
                    AlertUtils.showErrorInfo(PayTypeFragment.this,
                            getString(R.string.pay_take_spend_unuse_string),
                            getString(R.string.pay_yes_i_know), "TAKE_SPEND_UN_USE", new CtripDialogHandleEvent() {
                                @Override
                                public void callBack() {
                                    if (ASMUtils.getInterface("259b42d4400040bbb811a51beae1f726", 1) != null) {
                                        ASMUtils.getInterface("259b42d4400040bbb811a51beae1f726", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    mCacheBean.stageCount = -1;
                                }
                            });
                }
            }

            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 3) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
            }

            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 1) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 1).accessFunc(1, new Object[]{animation}, this);
                }
            }
        });

        payTypeFragmentContainerView.addView(rootView);

        // Auto pay runs only after views, listeners and the default presenter exist, because
        // submitPay may rely on them.
        if (isAutoPay) {
            autoPay();
        }
        return payTypeFragmentContainerView;
    }

    private void handleFragmentStackChange(Fragment fragment,int softInputMode){
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31).accessFunc(31, new Object[]{fragment,softInputMode}, this);
            return;
        }

        // These fragments keep the keyboard hidden.
        if(fragment instanceof PayTypeFragment
                || fragment instanceof PayPasswordFragment
                || fragment instanceof PayPhoneSetAndVerifyFragment
                || fragment instanceof RichVerifyHalfFragment
                || fragment instanceof DescriptionFragment
                || fragment instanceof PayCardHalfFragment
                || fragment instanceof PayBillAddressFragment
                || fragment instanceof PayBankCardHelpFragment
                || fragment instanceof PayMyAccountHelpFragment
                || fragment instanceof PayCertificationSelectFragemnt){
            // 这些Fragment下隐藏软键盘
            CtripInputMethodManager.hideSoftInput(getActivity());
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else if(fragment instanceof GiftCardFragment
                || fragment instanceof CardBinFragment){
            // GiftCardFragment and CardBinFragment take text input, so the window resizes around
            // the keyboard instead of hiding it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }else{
            // Any other fragment, including a null lookup, gets back the mode captured when this
            // view was created.
            getActivity().getWindow().setSoftInputMode(softInputMode);
        }
    }

    private void autoPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32).accessFunc(32, new Object[0], this);
            return;
        }

        submitPay();
    }

    private boolean isAutoPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 33) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 33).accessFunc(33, new Object[0], this);
        }
        // Auto pay needs the cache flag and a selected type of 0 or 8. Any other preselected type
        // disables it.
        return mCacheBean.isAutoPay && (mCacheBean.selectPayInfo.selectPayType == 0 || mCacheBean.selectPayInfo.selectPayType == 8);
    }

    /**
     * 查询支付结果
     */
    private void queryPaymentResult() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28).accessFunc(28, new Object[0], this);
            return;
        }

        // The presenter is created once and reused. The callback is replaced on every query, so
        // only the latest one receives the status.
        if (tbPresenter == null) {
            tbPresenter = new ThirdBackflowPresenter(this, mCacheBean);
        }
        tbPresenter.setBuCallback(new ThirdBackflowPresenter.BuCallback() {
            @Override
            public void call(int status) {
                if (ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1) != null) {
                    ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1).accessFunc(1, new Object[]{status}, this);
                    return;
                }

                LogTraceViewModel viewModel = LogTraceUtil.getLogTraceViewModel(mCacheBean);
                if (viewModel != null) {
                    // The status is appended to the event name, so status 1 logs
                    // "o_pay_third_query_pay_result_1".
                    PayLogTraceUtil.INSTANCE.logTrace(viewModel, "o_pay_third_query_pay_result_" + status);
                }
                handleThirdPayResult(status);
            }
        });
        boolean isExsistAliCodePay = OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType);
        tbPresenter.queryPayResult(isExsistAliCodePay);
    }

    // 确保CCB H5支付结果只查询一次
    private void handleCCBCallBack() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29).accessFunc(29, new Object[0], this);
            return;
        }

        // 8192 is tested as a flag within selectPayType through PaymentType.containPayType. The
        // host activity must be a CtripPayBaseActivity.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192)) {
            if (((CtripPayBaseActivity) getActivity()).mShouldCheck) {
                ((CtripPayBaseActivity) getActivity()).mShouldCheck = false;
                // mPayQueryResultHandle starts as null, so it has to be initialised before the
                // query is sent.
                initPayQueryResultHandle();
                mPayQueryResultHandle.sendQueryCCBH5PayResult();
            }
        }
    }

    public boolean checkCardAmountLimit() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34).accessFunc(34, new Object[0], this);
        }
        return checkCardAmountLimit(mCacheBean.selectPayInfo.selectCardModel);
    }

    public boolean checkCardAmountLimit(CreditCardViewItemModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35).accessFunc(35, new Object[]{model}, this);
        }

        // 检查一下是不是超限
        if (mCacheBean.selectPayInfo.selectPayType != 2) {
            isCardAmountLimited = false;
        } else {
            isCardAmountLimited = OrdinaryPayUtil
                    .isCardAmountLimit(model, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
        }
        return isCardAmountLimited;
    }


    @Override
    public void onChoiceListener(CreditCardViewItemModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36).accessFunc(36, new Object[]{model}, this);
            return;
        }

        // model must not be null. Categories other than DC, CCD and CCY are ignored and leave the
        // list open.
        PaymentCardTypeCategoryEnum cardTypeCategory = model.cardTypeCategory;
        if (cardTypeCategory != null
                && (cardTypeCategory == PaymentCardTypeCategoryEnum.DC
                ||cardTypeCategory == PaymentCardTypeCategoryEnum.CCD
                || cardTypeCategory == PaymentCardTypeCategoryEnum.CCY)) {
            // The list screen is popped before the card is applied as the selected bank.
            PayUtil.onKeyBack(getActivity());
            onBankSelected(model, true, null, true);
        }
    }

    protected void initVariables() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37).accessFunc(37, new Object[0], this);
            return;
        }
        // mContext is set here. The back stack listener registered earlier casts it when it fires.
        mHandler = new PayTypeHandler(this);
        mOnBankSelectListener = this;
        mContext = getActivity();
        if (mCacheBean != null) {
            if (mCacheBean.defaultPayInfo != null) {
                updateDetaultSelectPayData(mCacheBean.defaultPayInfo);
            }
            // The restriction is recomputed from scratch on every call.
            isRestrictOneCardNoUsed = false;
            if (mCacheBean.isPayRestrict) {
                // isOneCreditAndDebit reads mSupportPayTypes. The assignment from supportPayList
                // comes after this call, and moving it above would change the result.
                setIsRestrictOneCardNoUsed();
            }
            if (!CommonUtil.isListEmpty(mCacheBean.supportPayList)) {
                mSupportPayTypes = mCacheBean.supportPayList;
                // More than one supported pay type always lifts the single-unused-card
                // restriction, whatever was computed above.
                if (mSupportPayTypes.size() > 1) {
                    isRestrictOneCardNoUsed = false;
                }
            }
        }
        checkCardAmountLimit();
    }

    private void setIsRestrictOneCardNoUsed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 38) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 38).accessFunc(38, new Object[0], this);
            return;
        }

        // The restriction holds only when isOneCreditAndDebit is true and there are no used banks.
        isRestrictOneCardNoUsed = isOneCreditAndDebit() && CommonUtil.isListEmpty(mCacheBean.bankListOfUsed);
    }

    private boolean isOneCreditAndDebit() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 39) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 39).accessFunc(39, new Object[0], this);
        }

        boolean isOneCreditAndDebit = false;
        if (mCacheBean != null) {
            // This is true when PayUtil reports a one-card restriction for the true variant while
            // type 2 is unsupported, or for the false variant while type 1 is unsupported. It is
            // false when mCacheBean is null.
            if ((PayUtil.isRestrictOneCard(true, mCacheBean)
                    && !PayUtil.isSupportPayType(2, mSupportPayTypes))
                    || (PayUtil.isRestrictOneCard(false, mCacheBean)
                    && !PayUtil.isSupportPayType(1, mSupportPayTypes))) {
                isOneCreditAndDebit = true;
            }
        }
        return isOneCreditAndDebit;
    }

    public OnBankSelectListener getBankSelectListener() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 40) != null) {
            return (OnBankSelectListener) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 40).accessFunc(40, new Object[0], this);
        }
        return mOnBankSelectListener;
    }

    public View.OnClickListener getPayTypeSelectListener() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 41) != null) {
            return (View.OnClickListener) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 41).accessFunc(41, new Object[0], this);
        }
        return mPayTypeSelectListener;
    }
}
