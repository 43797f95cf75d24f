package ctrip.android.pay.view.fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.auth.util.AuthUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.GoToCardBinPresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.success.SuccessProcess;
import ctrip.android.pay.success.task.AuthTask;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendListView;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.UIUtils;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback,
        ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IProcessPayFail,
        CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent,
        CtripSpaceAndCancelCallBack {
    protected PayCardOperateEnum operateEnum;//操作模式类型
    private boolean bSave = true; // 是否保存信用卡信息
    public boolean needReloadStage; // 修改完分期信息是否重新拉分期数据
    private ArrayList<View> mEditableInpuViews = new ArrayList<>(); // 所有可编辑输入的view
    private View rootView; // 界面根view
    private PayDiscountPresenter disPresenter;
    private GoToCardBinPresenter mGoToCardBinPresenter;
    private TakeSpendStagePresenter takeSpendStagePresenter;
    private TakeSpendView viewTakeSpend;
    private TakeSpendListView takeSpendListView;
    private TakeSpendRecyclerView gridTakeSpend;
    private PayPointViewHolder pointViewHolder;
    private TextView tvTakeSpendAgreementDesc;
    public CtripBaseDialogFragmentV2 ctripBaseDialogFragmentV2;
    private boolean mIsOrderDetailExpanded;

    // 注册Presenter
    public void registerPresenter() {

    }

    private void updateBottomLogo(PayInfoModel payInfoModel) {
        ImageView imgPromise = (ImageView) rootView.findViewById(R.id.pay_img_promise);
        // The UnionPay logo is used only for pay type 2 with a selected DC or CCY card; a null
        // model or card falls back to the default logo.
        if (payInfoModel != null && payInfoModel.selectPayType == 2 && payInfoModel.selectCardModel != null
                && (PaymentCardTypeCategoryEnum.DC == payInfoModel.selectCardModel.cardTypeCategory
                || PaymentCardTypeCategoryEnum.CCY == payInfoModel.selectCardModel.cardTypeCategory)) {
            imgPromise.setBackgroundResource(R.drawable.pay_bg_promise_with_unionpay);
        } else {
            imgPromise.setBackgroundResource(R.drawable.pay_bg_promise_new);
        }
    }

    private static boolean shouldDismiss = false;

    @Override
    public void onDetach() {
        // Each presenter and view holder is detached from this view before the fragment itself
        // detaches.
        if (disPresenter != null) {
            disPresenter.detachView();
        }
        if (takeSpendStagePresenter != null) {
            takeSpendStagePresenter.detachView();
        }
        if (pointViewHolder != null) {
            pointViewHolder.detach();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is static, so it outlives this instance and is seen by any later one.
        shouldDismiss = true;
        mThirdPayProgressDialog = null;
        if (mHandler != null) {
            // Passing null removes every pending message, so no dialog dismissal runs after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mEditableInpuViews != null) {
            mEditableInpuViews.clear();
        }
        if (mGoToCardBinPresenter != null) {
            mGoToCardBinPresenter.onDestroy();
        }
    }

    // 首次使用时inflate分期选择布局，已inflate则直接返回
    private void inflateTakeSpendLayout() {
        // A ViewStub can be inflated only once, since it removes itself from the layout, so the
        // inflated view is cached and later calls return early.
        if (viewTakeSpend != null) {
            return;
        }

        ViewStub viewStub = (ViewStub) Views.findViewById(rootView, R.id.vs_take_spend);
        viewTakeSpend = (TakeSpendView) viewStub.inflate();
        // The small-screen flag is true only when the screen height is at most 667 and the stage
        // view's bottom is below 667; for example, height 640 with bottom 700 gives true.
        PayDataStore.putValue("IS_NEED_SMALL_SCREEN_FIT", UIUtils.getSreenHeight(getActivity()) <= 667 && viewTakeSpend.getBottom() > 667);
        gridTakeSpend = viewTakeSpend.getTakeSpendGridView();
        gridTakeSpend.setLoanPayStyle(mCacheBean.abTestInfo.getLoanPayStyle());
        gridTakeSpend.setLogTraceViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        gridTakeSpend.initLayoutManager();
        gridTakeSpend.setOnStageSelectedListener(new TakeSpendRecyclerView.OnStageSelectedListener() {
            @Override
            public void onStageSelected(int position, StageInfoWarpModel stageInfoWarpModel) {
                // Selecting a stage records a term change, stores the chosen stage count, flags
                // the stage as changed and logs it before the stage data is reloaded.
                mCacheBean.changeTerm = "TERM";
                mCacheBean.takeSpendViewModel.takeSpendStageCount = stageInfoWarpModel.mStageInformationModel.stageCount;
                mCacheBean.isStageChanged = true;
                PayUbtLogUtilKt.payTakeSpendClickLogTrace("", "TERM", mCacheBean.takeSpendViewModel.takeSpendStageCount,
                        mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                loadTakeSpendStage();
            }
        });
        viewTakeSpend.setOnRefreshListener(new TakeSpendView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTakeSpendStage();
            }
        });
    }

    private void initTakeSpendStagePresenter() {
        // The presenter is created and attached once, then reused; onDetach detaches it.
        if (takeSpendStagePresenter == null) {
            takeSpendStagePresenter = new TakeSpendStagePresenter(mCacheBean, new TakeSpendStagePresenter.OnTakeSpendStageSubmitListener() {
                @Override
                public void onSendVerifyPayInfo() {
                    // Submitting from the stage presenter verifies pay info as type 512 with
                    // false.
                    sendVeryfyPayInfo(false, 512);
                }
            });
            takeSpendStagePresenter.attachView(this);
        }
    }

    public void showTakeSpendAgreement(boolean isNeedShow) {
        // Showing assumes the description view is already bound; hiding does nothing when it is
        // not.
        if (isNeedShow) {
            tvTakeSpendAgreementDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvTakeSpendAgreementDesc.setHighlightColor(0);
            tvTakeSpendAgreementDesc.setText(TakeSpendUtils.buildAgreementDeclaration(getActivity(), mCacheBean.getStringFromPayDisplaySettings(54)));
            tvTakeSpendAgreementDesc.setVisibility(View.VISIBLE);
        } else {
            if (tvTakeSpendAgreementDesc != null)
                tvTakeSpendAgreementDesc.setVisibility(View.GONE);
        }
    }

    public void stopStageLoading() {
        // Loading stops only when both the list view and the dialog exist; the dialog is made
        // space-dismissable again first.
        if (takeSpendListView != null && ctripBaseDialogFragmentV2 != null) {
            ctripBaseDialogFragmentV2.bIsSpaceable = true;
            takeSpendListView.stopStageLoading();
        }
    }

    public void stopStageChangeLoading() {
        if (viewTakeSpend != null) {
            viewTakeSpend.stopStageChangeLoading();
        }
    }

    public void reloadStage() {
        // When the take-spend model or its finance info is missing, the pay info gets an empty
        // brand id.
        PayInfoModel payInfoModel = new PayInfoModel(512,
                null, (mCacheBean.takeSpendViewModel != null && mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel != null) ? mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.brandId : "");
        // The flag is set before the select data and info bar are updated, so those updates see
        // the reload request.
        needReloadStage = true;
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    public void reloadSelectInfoBar(int selectPayType, String payInfo) {
        PayInfoModel payInfoModel = new PayInfoModel(selectPayType,
                null, payInfo);
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    private class OnEditTextClickListener implements View.OnClickListener {
        private String code;

        public OnEditTextClickListener(String code) {
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            // Only a non-empty code is logged.
            if (!TextUtils.isEmpty(code)) {
                countLogCode(code);
            }
            // An expanded order detail is collapsed without animation before the field position is
            // adjusted.
            if (mIsOrderDetailExpanded) {
                collapseOrderDetailNoAnimation();
            }

            changeLastViewYPosition(v);
        }
    }

    // 避免内存泄露，如果需要用到外部变量，则需要使用弱引用
    private PayTypeHandler mHandler = null;
    private CtripBaseDialogFragmentV2 mThirdPayProgressDialog;

    private static class PayTypeHandler extends Handler {
        // 定义Fragment的弱引用
        private WeakReference<PayTypeFragment> mFragmentWeakReference = null;

        public PayTypeHandler(PayTypeFragment fragment) {
            mFragmentWeakReference = new WeakReference<PayTypeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler holds the fragment only weakly, so a message that arrives after the
            // fragment is collected does nothing.
            if (mFragmentWeakReference == null)
                return;

            PayTypeFragment fragment = mFragmentWeakReference.get();
            if (fragment == null)
                return;

            // Only message 4096 dismisses the progress dialog; every other code is ignored.
            if (msg.what == 4096) {
                fragment.dismissPayProgressDialog();
            }
        }
    }

    /**
     * 支付工作类
     */
    private PayTransationWorker mPayWorker = null;

    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;

    public PayOrdinaryPasswordPresenter getPasswordPresenter() {
        return mPayOrdinaryPasswordPresenter;
    }

    private void doSuccessTask() {
        // 支付成功后直接走成功流程
        if (getActivity() instanceof CtripPayBaseActivity && mCacheBean != null) {
            initSuccessParams();
            SuccessProcess successProcess = new SuccessProcess((CtripPayBaseActivity) getActivity(), mCacheBean);
            successProcess.handleSuccess();
            return;
        }

        initPayWorker();
        if (mPayWorker == null)
            return;

        // Third-party pay types finish through the internal success path; all others finish as
        // card payments.
        if (OrdinaryPayThirdUtils.isThirdPay(mCacheBean.selectPayType)) {
            mPayWorker.internalPaySuccess();
        } else {
            mPayWorker.onCreditCardSuccess(null);
        }
    }

    private void initSuccessParams() {
        rootView.clearFocus();
        Object removeValue = PayDataStore.getAndRemove(UnionPayInterpolator.Companion.getDISCOUNT_KEY());
        if (removeValue instanceof Integer) {
            // getAndRemove takes the discount out of the store, so it is added to discountAmount
            // only once; a missing or non-Integer value leaves the amount unchanged.
            mCacheBean.discountAmount += (long) (int) removeValue;
        }
        // 记录此次单子的操作类型
        mCacheBean.operateEnum = operateEnum;
        mCacheBean.bSave = bSave;
        // identityVerify is set to 1 only when the pay type is 1, traveller auth and
        // time-difference auth are both supported, and at least one travel ticket exists.
        if (mCacheBean.selectPayType == 1 && AuthTask.Companion.isSupportTravelPeopleAuth(mCacheBean)
                && mCacheBean.giftCardViewPageModel.getTravelTicketList().size() > 0 && AuthUtil.isSupportTimeDifferenceAuth()) {
            mCacheBean.identityVerify = 1;
        }
    }

    @Override
    public String getTagName() {
        return "PayTypeFragment";
    }
}
