package ctrip.android.pay.view.fragment;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.Spans;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.PaySpanFormatter;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayTypeFragment extends PayBaseFragment
    implements
        ICardAVerisonCallback,
        IOrdinayPaySmsCodeCallback,
        ISmsCodeCallback,
        IPayFaceAuthView,
        IOnKeyBackEvent,
        IThirdPayStatus,
        OnBankSelectListener,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail,
        CardBinFragment.OnCardbinFinishClickListener,
        IGoDescriptionView,
        IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener,
        CtripCustomerFragmentCallBack,
        CtripHandleDialogFragmentEvent,
        CtripSpaceAndCancelCallBack {

    private CtripBaseDialogFragmentV2 mThirdPayProgressDialog;
    private View llpointLayout;
    private PayTypePointInfoView pointLayout;
    private PayPointViewHolder pointViewHolder;
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    private View mBottomView = null;
    private PayTypeHandler mHandler = null;

    // 默认选中支付方式
    private DefaultPayTypePresenter mDefaultPayTypePresenter;

    protected PayCardOperateEnum operateEnum;

    private SVGImageView mSVGRestrictView;
    private TextView mTvRestrictView;
    private View mRestrictView;
    private TextView tvPayRemind;

    private LinearLayout mCouponTipParent; //优惠信息

    private LinearLayout llAdditionInfoArrow;
    private RelativeLayout rlAdditionInfoLay;
    private LinearLayout llTopAdditionInfoArrow;
    private View rootView;

    private void setPayRemind() {
        // When ASMUtils returns an interface for this key and index, that interface runs with the
        // same arguments and the body below is skipped. Every method here opens with the same
        // check, each with its own index, so a new method needs an index not used elsewhere.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158).accessFunc(158, new Object[0], this); return;}
        SpannableStringBuilder richStr = Spans.genSpannableString(mCacheBean.payRemindModels);
        // Returning early leaves the stub uninflated, so no empty reminder view is added when
        // there is no reminder text.
        if (Spans.isEmpty(richStr)) { return; }
        // A ViewStub inflates only once and then leaves the view tree. A second call on the same
        // rootView finds no stub here, so this must run at most once per root view.
        tvPayRemind = (TextView) ((ViewStub) rootView.findViewById(R.id.vs_order_remind)).inflate();
        tvPayRemind.setText(richStr);
    }

    private void setMyAccountTip() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 159) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 159).accessFunc(159, new Object[0], this); return;}
        if (mCacheBean.myAccountInfo == null) {
            return;
        }

        ViewStub viewStub = ((ViewStub)rootView.findViewById(R.id.pay_my_account));
        String textStr = mCacheBean.getStringFromTextList("31000102-MyAccount-PayTip");
        // "{0}" in the template is replaced by the account name, and the same name is passed again
        // so the formatter colours it. For example, template "Pay with {0}" and name "ABC" give
        // "Pay with ABC", with "ABC" in ff6c3f and the rest in 474747.
        Spanned spanString = PaySpanFormatter.Companion.getBuilder(new PaySpanFormatter.PaySpanFormatStyles())
                .setNormalColor(FoundationContextHolder.context, R.color.pay_color_474747)
                .setSpecialColor(FoundationContextHolder.context, R.color.pay_color_ff6c3f)
                .format(textStr.replace("{0}", mCacheBean.myAccountInfo.name), mCacheBean.myAccountInfo.name);
        TextView tvMyAccountTip = (TextView)viewStub.inflate();
        tvMyAccountTip.setText(spanString);

    }

    private void inflateRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160).accessFunc(160, new Object[0], this); return;}
        ViewStub stub = ((ViewStub)rootView.findViewById(R.id.pay_viewstub_restrict));
        // After the first inflation the stub is gone, so a repeated call skips this block and
        // keeps the view references from the first call.
        if(stub != null){
            View view = stub.inflate();
            mRestrictView = view.findViewById(R.id.pay_ll_restrict_card_layout);
            mSVGRestrictView = (SVGImageView)view.findViewById(R.id.pay_svg_restrict_card);
            mTvRestrictView = (TextView) view.findViewById(R.id.pay_restrict_card_layout);
        }
    }

    private void sendGetCashPayNoticeService() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 161) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 161).accessFunc(161, new Object[0], this); return;}
        if(PaymentType.containPayType(mCacheBean.supportPayType, 16)){
            PaymentSOTPClient.INSTANCE.sendQuerySubPayInfo(mCacheBean, mCacheBean.busType,new OrderSubmitPaymentModel(), 3);
        }
    }

    /**
     * Returns true only when the card supports points and the point view was shown and rendered.
     * Otherwise it hides the point row, detaches the card from the holder and sets the point
     * amount in CostAmount to 0, so no points stay applied. Expects model and model.pointInfo to
     * be non-null.
     */
    private boolean handlePointView(CreditCardViewItemModel model,boolean isPriceChanged) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162).accessFunc(162, new Object[]{model, new Byte(isPriceChanged ? (byte) 1 : (byte) 0)}, this);
        }
        if (model.pointInfo.pointSupported) {
            // mBottomView changes only on this branch. When points are not supported it keeps its
            // previous value.
            mBottomView = pointLayout;
            if(llpointLayout != null){
                llpointLayout.setVisibility(View.VISIBLE);
            }
            if(pointViewHolder == null){//第一次
                // The holder is built once and reused. Later calls only refresh card, amount and
                // price flag, so it keeps the mPointAbility and mCacheBean passed the first time.
                pointViewHolder = new PayPointViewHolder(pointLayout, mPointAbility,mCacheBean);
            }
            pointViewHolder.setCardModel(model);
            // Points are sized against what is still due after gift cards, not the full order
            // amount.
            pointViewHolder.setCardAmount(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            pointViewHolder.setPriceChanged(isPriceChanged);
            pointViewHolder.render();
            return true;
        } else {
            if(llpointLayout != null){
                llpointLayout.setVisibility(View.GONE);
            }
            if(pointViewHolder != null){
                pointViewHolder.setCardModel(null);
            }
            CostAmount.Companion.getInstance().pointUsedAmount(0L);
        }
        return false;
    }

    private void updateOperateEnum(PayCardOperateEnum operateEnum) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163).accessFunc(163, new Object[]{operateEnum}, this); return;}
        this.operateEnum = operateEnum;
        // isNewCard is derived from the enum. Setting operateEnum through this method keeps the
        // two from drifting apart.
        mCacheBean.cardViewPageModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
    }

    private void pointSwitchOff(){
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164).accessFunc(164, new Object[0], this); return;}
        if (pointLayout != null && pointLayout.isShown() && pointLayout.getSwitch().isChecked()) {
            pointLayout.getSwitch().setChecked(false);
        }
    }

    private boolean isPointChecked(){
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 165) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 165).accessFunc(165, new Object[0], this);
        }
        // Unlike pointSwitchOff, this reads pointLayout without a null check, so it must only be
        // called once pointLayout exists.
        if(pointLayout.isShown() && pointLayout.getSwitch().isChecked()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void showDiscountAlertHandler(CharSequence chooseTip,
                                         ArrayList<PDiscountInformationModel> couponModels,
                                         final CtripDialogHandleEvent e) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166).accessFunc(166, new Object[]{chooseTip, couponModels, e}, this); return;}
        removeDiscountItem();
        updatePayHalfScreenBtn();
        showDiscountAlert(chooseTip, couponModels, new PayDiscountPresenter.DiscountCallbackAdapter() {
            @Override
            public void onContinue() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1) != null) { ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1).accessFunc(1, new Object[0], this); return;}
                // Continue gives up the discount before releasing the held event.
                gaveUpDiscount();
                if(e != null){
                    e.callBack();
                }
            }

            @Override
            public void onChooseDiscount(@NotNull PDiscountInformationModel model) {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2) != null) { ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2).accessFunc(2, new Object[]{model}, this); return;}
                updateCouponViews(model);
                // Picking a coupon here also unchecks points.
                pointSwitchOff();
                // e may be null. The pending action then simply does not resume.
                if(e != null){
                    e.callBack();
                }
            }

            @Override
            public void onCancel() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3) != null) { ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3).accessFunc(3, new Object[0], this); return;}
                // Cancel closes every half-screen fragment and never calls e, so the held action
                // is dropped.
                PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
            }
        }, 2, -1);
    }

    private void go2VerifySmsFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167).accessFunc(167, new Object[0], this); return;}
        RichVerificationHelper.go2VerifySmsFragment(mCacheBean, mCacheBean.cardViewPageModel, mSmsVerifyCallback, getFragmentManager());
    }

    @Override
    @Nullable
    public PDiscountInformationModel getCurrentDiscountInformationModel() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 168) != null) { return (PDiscountInformationModel) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 168).accessFunc(168, new Object[0], this);}
        // A hidden coupon area counts as no discount, even if the presenter still holds one. A
        // missing presenter also yields null.
        if (mCouponTipParent != null && mCouponTipParent.getVisibility() == View.GONE) {
            return null;
        }
        return mDefaultPayTypePresenter != null ? mDefaultPayTypePresenter.getCurrentDiscountInformationModel() : null;
    }

    @Override
    public void updateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169).accessFunc(169, new Object[0], this); return;}
        // Points count only while the holder exists and the point view is actually on screen.
        // Otherwise the amount is reset to 0, so a hidden point view never reduces the payment.
        // pointLayout is non-null here because the holder is only built with it.
        if(pointViewHolder != null && pointLayout.isShown()){
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        }else{
            mCacheBean.usedPointAmount = 0;
        }
    }

    @Nullable
    @Override
    public PaymentCacheBean getPaymentCacheBean() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170) != null) { return (PaymentCacheBean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170).accessFunc(170, new Object[0], this);}
        return mCacheBean;
    }

    private void showPayProgressDialog(String message) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171).accessFunc(171, new Object[]{message}, this); return;}
        // The previous dialog is dismissed first because create overwrites
        // mThirdPayProgressDialog. Without this, an older dialog would lose its only reference and
        // stay on screen.
        dismissPayProgressDialog();
        createPayIconProgressDialog(message);
    }


    private void createPayIconProgressDialog(String message) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172).accessFunc(172, new Object[]{message}, this); return;}
        mThirdPayProgressDialog = PayUtil.showProcess(getActivity(), "ThirdPayProgressTag", false, message);
    }

    // Schedules the progress dialog to be dismissed after a 15 second timeout
    private void dismissPayProgressDialogDelay(int payTypeID) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173).accessFunc(173, new Object[]{payTypeID}, this); return;}
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(4096, 15000L);
        }
    }

    /**
     * Clears every loading state this screen can show: password progress, custom loading, button
     * loading, the pending delayed message 4096 and the third-party dialog.
     */
    private void dismissPayProgressDialog() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174).accessFunc(174, new Object[0], this); return;}
        if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
            mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().dismissProgress();
        }
        PayCustomDialogUtilKt.dismissCustomLoading(getFragmentManager());
        hideBtnLoading();
        // Removing the queued 4096 message stops the delayed message from reaching the handler
        // after the progress has already been closed.
        if (mHandler != null && mHandler.hasMessages(4096)) {
            mHandler.removeMessages(4096);
        }
        if (mThirdPayProgressDialog != null) {
            mThirdPayProgressDialog.dismissSelf();
        }
    }

    @Override
    public void onNegtiveBtnClick(String flag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 175) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 175).accessFunc(175, new Object[]{flag}, this); return;}
        // Only the change tag opens the pay type selector. Any other flag is ignored here.
        if (flag.equalsIgnoreCase("tag_install_wechat_change")) {
            // 切换支付方式
            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), this, getActivity());
        }
    }

    @Override
    public void onPositiveBtnClick(String flag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 176) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 176).accessFunc(176, new Object[]{flag}, this); return;}
        // A null or empty flag is ignored.
        if (StringUtil.emptyOrNull(flag)) {
            return;
        }
        if (flag.equalsIgnoreCase("tag_install_wechat") || flag.equalsIgnoreCase("tag_install_wechat_change")) {
            if (getActivity() != null) {
                Uri uri = Uri.parse("http://weixin.qq.com/m");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no activity can handle the VIEW intent, startActivity throws. The exception
                // is caught and logged so the tap does nothing instead of crashing.
                try {
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (flag.equalsIgnoreCase("tag_cash_pay_confirm")) {
            sendVeryfyPayInfo(false, 16);
        } else if("error dialog with call".equals(flag) && getActivity() != null){
            // The inner Bus call fetches the channel number, which becomes the argument for
            // goCall.
            Bus.callData(getActivity(), "call/goCall", getActivity(), Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
        }
    }

    private boolean judgePayOrderAdditionalInfo() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177) != null) { return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177).accessFunc(177, new Object[0], this);}
        // Any non-null title, content or detail list counts as present, even if it is empty.
        // Otherwise all three addition-info views are hidden and false is returned. These views
        // must already be bound before this runs.
        if (mCacheBean.payOrderAdditionalInfoModel != null && (mCacheBean.payOrderAdditionalInfoModel.getDescriptionTitle() != null || mCacheBean.payOrderAdditionalInfoModel.getDescriptionContent() != null || mCacheBean.payOrderAdditionalInfoModel.detailInfoList != null)) {
            return true;
        }
        llAdditionInfoArrow.setVisibility(View.GONE);
        llTopAdditionInfoArrow.setVisibility(View.GONE);
        rlAdditionInfoLay.setVisibility(View.GONE);
        return false;
    }

}
