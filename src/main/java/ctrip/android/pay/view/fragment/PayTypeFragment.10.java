package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.component.PayTakeSpendTextView;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.giftcard.GiftCardViewHolderCallBack;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.LogUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pay type screen. When selectPayInfo.selectPayType is 0 it shows the pay type choice list.
 * Otherwise it shows the selected pay type bar and the submit button. It also hosts the gift card
 * area, the restriction hints and the temporary raise text.
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback,
        ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IProcessPayFail,
        CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent,
        CtripSpaceAndCancelCallBack {

    private final String TAG = getClass().getSimpleName();
    private LinearLayout llPayTypeParent;//可选支付方式布局
    private LinearLayout llSelectedPayType;
    private CtripTextView ctvSubmit;
    private CtripTextView ctvPayExplain;//支付方式说明
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvSecurityExplain;//安全保障说明
    private View vBankListLine;//支付方式选择列表和银行卡选择列表中间分割线
    private View vBankListLineBlue;//支付方式选择列表和银行卡选择列表中间分割线
    private View rootView;
    private View mViewCouponTipPoint;
    public boolean needReloadStage;
                 // 记录是否需要刷新分期数据。
    private TextView mCouponTipTv;
    private LinearLayout mCouponTipParent;
    private PaySelectInfoBar cibPayType;//cib通用infoBar控件，用来表示选择的支付方式
    private View mTakeSpendRaiseView;
    private PayTakeSpendTextView mPayTvtakespendRasie;// 提额描述文案

    private boolean isCardAmountLimited = false;

    /**
     * 记录是否限制了单卡仅可用一张
     */
    private boolean isRestrictOneCardNoUsed = false;

    private SVGImageView mSVGRestrictView;
    private TextView mTvRestrictView;
    private TextView mIsRestrictView;
    private View mRestrictView;

    private List<Integer> mSupportPayTypes = new ArrayList<>();//支持的支付方式

    //是否能切换支付方式
    private boolean canPayTypeChanged = true;

    private GiftCardViewHolder mGiftCardViewHolder;

    private SVGImageView mSvgTipLogo;

    private OnBankSelectListener mOnBankSelectListener;//银行卡选择项变化监听器

    /**
     * The security note needs type 1 in mSupportPayTypes. The pay explanation also needs a
     * non-empty instruction, and its text is replaced only when isGurantee is set. This method
     * never hides either view.
     */
    private void showGurantee() {
        // When a handler is registered for index 71, it runs in place of this whole method and the
        // body below is skipped. Every method and callback below opens with the same guard, each
        // with its own index.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71).accessFunc(71, new Object[0], this);
            return;
        }
        //支持信用卡则显示安全说明
        boolean isHasCreditCard = false;
        if (mSupportPayTypes != null) {
            Iterator<Integer> it = mSupportPayTypes.iterator();
            while (it.hasNext()) {
                // Unboxes each entry, so a null element in mSupportPayTypes would throw here.
                if (1 == it.next().intValue()) {
                    isHasCreditCard = true;
                    break;
                }
            }
        }
        if (isHasCreditCard) {
            if (llCtvSecurityExplain != null)
                llCtvSecurityExplain.setVisibility(View.VISIBLE);
        }
        if (isHasCreditCard && !TextUtils.isEmpty(mCacheBean.instruction) && llCtvPayExplain != null) {
            llCtvPayExplain.setVisibility(View.VISIBLE);
            if (mCacheBean.isGurantee && ctvPayExplain != null)
                ctvPayExplain.setText(R.string.pay_creditcard_guarantee_instruction);
        }
    }

    /**
     * rootView must contain the vs_gift_card_view stub. Each call builds a new holder and replaces
     * the previous one.
     */
    private void initGiftCard(View rootView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 72) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 72).accessFunc(72, new Object[]{rootView}, this);
            return;
        }
        ViewStub giftCardViewStub = (ViewStub) rootView.findViewById(R.id.vs_gift_card_view);
        mGiftCardViewHolder = new GiftCardViewHolder(getActivity(), giftCardViewStub, mCacheBean.giftCardViewPageModel,
                mCacheBean.orderInfoModel, LogTraceUtil.getLogTraceViewModel(mCacheBean), new GiftCardViewHolderCallBack() {
            @Override
            public void submitFromGiftCardFragment(boolean isUsedGiftCard) {
                if (ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 1) != null) {
                    ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 1).accessFunc(1, new Object[]{new Byte(isUsedGiftCard ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Recomputed before the early return below, so the take-spend info always tracks
                // the new still-to-pay amount even when the bar is left alone.
                mCacheBean.takeSpendViewModel.info = PayTakeSendUtil.buildTakeSpendViewModel(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue,
                        mCacheBean.orderInfoModel.mainOrderAmount.priceValue, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel);
                // With type 512 selected and the gift card turned off, neither the info bar nor
                // the total is refreshed here.
                if ((mCacheBean.selectPayInfo.selectPayType == 512) && !isUsedGiftCard)
                    return;
                // Using a gift card changes the amount to pay, so stage data is marked stale and
                // reloaded as a first load, and the take-spend stage count is reset to
                // mCacheBean.stageCount.
                if (isUsedGiftCard) {
                    needReloadStage = true;
                    mCacheBean.stageInfoModel.hasLoadedStageAgo = false;
                    mCacheBean.stageInfoModel.isFirstLoad = true;
                    mCacheBean.takeSpendViewModel.takeSpendStageCount = mCacheBean.stageCount;
                }
                updateInfoBar(mCacheBean.selectPayInfo, true, isUsedGiftCard);
                updateTotalPayView(mCacheBean.selectPayInfo);
            }

            @Override
            public void goGiftCardFragment() {
                if (ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 2) != null) {
                    ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // After the fragment is detached getActivity() is null, and the gift card page is
                // not opened.
                if (getActivity() != null) {
                    // Starts from the holder's current used state. Finish goes back to the holder,
                    // reload goes to reloadFragment, and success goes to doSuccessTask.
                    GiftCardFragment giftCardFragment = GiftCardFragment.getInstance(mCacheBean, mGiftCardViewHolder.isUsedGiftCard(), new GiftCardFragment.OnFinishClickListener() {
                        @Override
                        public void onFinishClick(boolean isUseGiftCardBtn) {
                            if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 1) != null) {
                                ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 1).accessFunc(1, new Object[]{new Byte(isUseGiftCardBtn ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }
                            mGiftCardViewHolder.getOnFinishCilck(isUseGiftCardBtn);
                        }

                        @Override
                        public void reloadPage() {
                            if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 2) != null) {
                                ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 2).accessFunc(2, new Object[0], this);
                                return;
                            }
                            PayTypeFragment.this.reloadFragment();
                        }

                        @Override
                        public void paymentSuccess() {
                            if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 3) != null) {
                                ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 3).accessFunc(3, new Object[0], this);
                                return;
                            }
                            PayTypeFragment.this.doSuccessTask();
                        }
                    });
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), giftCardFragment, "GiftCardFragment");
                }
            }
        });
    }

    /**
     * baidu钱包扩展附加显示
     */
    private void initBaiduWalletDisplay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73).accessFunc(73, new Object[0], this);
            return;
        }
        // rootView must already be set and hold pay_ll_baidu_display with both children, or the
        // lookups below throw.
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.pay_ll_baidu_display);
        TextView textView = (TextView) viewGroup.findViewById(R.id.pay_txt_baidu_display);
        SVGImageView imageView = (SVGImageView) viewGroup.findViewById(R.id.pay_img_baidu_display);
        boolean isBaiduWalletDisplayed = PaymentType.containPayType(mCacheBean.supportPayType, 256);
        // 有显示内容时才显示
        boolean isBaiduWalletValid = !TextUtils.isEmpty(mCacheBean.baiduWalletDisplayContent);
        // Both views are shown only for a supported type 256 with non-empty content. The else
        // branch hides them so an earlier text does not linger.
        if (isBaiduWalletDisplayed && isBaiduWalletValid) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(mCacheBean.baiduWalletDisplayContent);
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 选中第三方推荐支付方式，
     */
    private void selectRecommendThirdPayType(RecommendViewModel item) {
        // Maps a recommended category to a pay type code. Only brandId and selectPayType are set
        // on the new PayInfoModel, and no card model is attached.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 74) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 74).accessFunc(74, new Object[]{item}, this);
            return;
        }
        PayInfoModel payInfo = new PayInfoModel();
        payInfo.brandId = item.getBrandId();
        // 推荐类别转换为支付方式
        switch (item.recommendCategory) {
            case 3:
                payInfo.selectPayType = 4;
                break;
            case 4:
                payInfo.selectPayType = 8;
                break;
            case 5:
                payInfo.selectPayType = 16;
                break;
            case 6:
                payInfo.selectPayType = 128;
                break;
            case 7:
                payInfo.selectPayType = 256;
                break;
            case 10:
                payInfo.selectPayType = 8192;
                break;
            case 12:
                payInfo.selectPayType = 512;
                // Needs a stage reload only when switching into 512 from another type. Reselecting
                // 512 keeps the loaded stages.
                if (mCacheBean.selectPayInfo.selectPayType != 512)
                    needReloadStage = true;
                break;
            case 13:
                payInfo.selectPayType = 1024;
                break;
            case 14:
                payInfo.selectPayType = 2048;
                break;
            case 19:
                payInfo.selectPayType = 131072;
                break;
            case 21:
                payInfo.selectPayType = 32768;
                break;
            case 22:
                payInfo.selectPayType = 65536;
                break;
            // An unknown category is only logged and the current selection stays as it was.
            default:
                LogUtil.d(TAG, "no such pay type" + item.recommendCategory);
                return;
        }

        updateSelectPayData(payInfo);
        updateInfoBar(payInfo);


    }

    private void initPayTypeItem(View rootView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 75) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 75).accessFunc(75, new Object[]{rootView}, this);
            return;
        }
        llSelectedPayType = (LinearLayout) Views.findViewById(rootView, R.id.ll_pay_selected_pay_type);
        mCouponTipParent = (LinearLayout) rootView.findViewById(R.id.pay_coupon_tip_parent_ll);
        // The tag is set before any refresh reads the coupon tip background state.
        mCouponTipParent.setTag(Byte.valueOf((byte) 1)); //初始化优惠券底色标志
        mCouponTipTv = (TextView) rootView.findViewById(R.id.pay_coupon_tip_tv);
        mSvgTipLogo = (SVGImageView) Views.findViewById(rootView, R.id.svg_pay_type_discount_tip_logo);
        mViewCouponTipPoint = (View) Views.findViewById(rootView, R.id.ll_pay_type_discount_tip_point);

        cibPayType = (PaySelectInfoBar) rootView.findViewById(R.id.pay_cibPayType);

        mTakeSpendRaiseView = Views.findViewById(rootView, R.id.pay_raise_in_counter_layout);
        // The raise text is looked up inside the raise layout, so that layout must contain it.
        mPayTvtakespendRasie = (PayTakeSpendTextView) Views.findViewById(mTakeSpendRaiseView, R.id.pay_tv_takespend_rasie);

        //cib通用控件初始化
        cibPayType.setLabelWidth(PaySelectInfoBar.LABEL_WIDTH_DEFAULT);
        cibPayType.setValueGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Runs after cibPayType is looked up and styled. initCibPayType returns early when it is
        // null.
        initCibPayType();
    }

    /**
     * 临时提额展示文案
     */
    private void initTakeSpendTemporaryRaiseView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 76) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 76).accessFunc(76, new Object[0], this);
            return;
        }
        FinanceExtendPayWayInformationModel tempModel = mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
        // Shown only when the take-spend switch is off, type 512 is selected, the finance model
        // exists and PayTakeSendUtil allows a temporary raise. Nothing here hides the view when
        // this is false.
        boolean isTakeSpendTemporaryRaise = !mCacheBean.isTakeSpendSwitch && (mCacheBean.selectPayInfo != null && mCacheBean.selectPayInfo.selectPayType == 512) && tempModel != null && PayTakeSendUtil.isTakeSpendCanTemporyRaise(tempModel);
        if (isTakeSpendTemporaryRaise) {
            mTakeSpendRaiseView.setVisibility(View.VISIBLE);
            mTakeSpendRaiseView.setBackgroundColor(getResources().getColor(R.color.pay_color_F2FBF8));
            // A left padding of 10 dp is converted to pixels for the current screen density.
            mTakeSpendRaiseView.setPadding(ResoucesUtils.getPixelFromDip(getContext(), 10.0F), 0, 0, 0);
            mPayTvtakespendRasie.setText(tempModel.overDraftText);
        }

    }

    /**
     * 顶部cib初始化
     */
    private void initCibPayType() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77).accessFunc(77, new Object[0], this);
            return;
        }
        if (cibPayType == null) {
            return;
        }
        // Must be set before updatePayTypeItem reads it to choose the single or changeable style.
        canPayTypeChanged = !isNoChange();
        updatePayTypeItem();
    }

    /**
     * 更新支付方式的点击状态、布局状态等信息
     */
    private void updatePayTypeItem() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78).accessFunc(78, new Object[0], this);
            return;
        }
        if (!canPayTypeChanged) {
            cibPayType.setSingleChoiceStyle();
            cibPayType.setEnabled(false);
        } else {
            cibPayType.setChangeChoiceStyle();
            cibPayType.setEnabled(true);
        }
        // Runs first because isCardAmountLimited is read in the check below.
        checkCardAmountLimit();

        //交通卡金额不足以支付产品金额时，"支付方式"列表置灰
        CreditCardViewItemModel selectCardItem = mCacheBean.selectPayInfo.selectCardModel;
        // Greyed only for type 2 with a flash travel card, no amount limit, and a balance below
        // the still-to-pay amount. The else branch clears any earlier greying.
        if (mCacheBean.selectPayInfo.selectPayType == 2
                && selectCardItem != null && selectCardItem.isFlashTravelCard() && !isCardAmountLimited
                && selectCardItem.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
            cibPayType.setPayTypeChoiceAlpha(true);
        } else {
            cibPayType.setPayTypeChoiceAlpha(false);
        }
    }

    /**
     * True only when exactly one pay type is supported and it is neither 1 nor 2. For a single
     * type 1 or 2, the result follows isRestrictOneCardNoUsed. An empty list or several types give
     * false. Example: [4] gives true, [1] with no restriction gives false, [1, 2] gives false.
     */
    private boolean isNoChange() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 79) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 79).accessFunc(79, new Object[0], this);
        }
        if (PayUtil.isSizeOne(mSupportPayTypes)) {
            if (PayUtil.isSupportPayType(1, mSupportPayTypes)) {
                return isRestrictOneCardNoUsed;
            } else if (PayUtil.isSupportPayType(2, mSupportPayTypes)) {
                return isRestrictOneCardNoUsed;
            }

            return true;
        }
        return false;
    }

    public void initDefaultPayInfoLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80).accessFunc(80, new Object[0], this);
            return;
        }
        // A non-zero selectPayType means a default pay type exists, so the selected bar is shown
        // instead of the choice list.
        if (mCacheBean.selectPayInfo.selectPayType != 0) {
            String selectPayInfoJson = mCacheBean.selectPayInfo.brandId;
            // An empty brandId is logged as an empty string, never as null.
            if (!TextUtils.isEmpty(selectPayInfoJson)) {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", selectPayInfoJson, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            } else {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", "", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            }

            llSelectedPayType.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.VISIBLE);
            llPayTypeParent.setVisibility(View.GONE);

            if (mCacheBean.selectPayInfo.selectPayType != 2) {
                //非银行卡支付方式需要主动调用updateInfoBar，如果选中的是银行卡，选中卡片的回调里面会调用updateInfoBar.
                initTakeSpendTemporaryRaiseView();
                updateInfoBar(new PayInfoModel(mCacheBean.selectPayInfo.selectPayType, null, mCacheBean.selectPayInfo.brandId));
            } else if (mCacheBean.selectPayInfo.selectCardModel != null) {
                //银行卡已存在情况下选中
                if (mOnBankSelectListener != null) {
                    // The second argument is true when the lowest bit of cardStatusBitMap is set,
                    // for example 5 & 1 = 1 gives true and 4 & 1 = 0 gives false. Without a
                    // listener, nothing here updates the bar for a preselected card.
                    mOnBankSelectListener.onBankSelected(
                            mCacheBean.selectPayInfo.selectCardModel,
                            ((mCacheBean.selectPayInfo.selectCardModel.cardStatusBitMap
                                    & 1)
                                    == 1),
                            null, false);
                }
            }
            setTitleRightButton();
        } else {
            // The fixed "NoDefaultPayType" value separates this case in the same log event.
            PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", "NoDefaultPayType", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            //没有默认支付方式，显示选择支付方式
            llPayTypeParent.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.GONE);
            llSelectedPayType.setVisibility(View.GONE);
            vBankListLine.setVisibility(View.GONE);
            vBankListLineBlue.setVisibility(View.GONE);
            refreshPayLayout();
            if (mCacheBean.isPayRestrict) {
                // 显示支付限制文案
                if (!mCacheBean.isPayRestrictBlack && llPayTypeParent.getVisibility() == View.VISIBLE) {
                    inflateRestrictView();
                    // When the inflated restriction views are not all available, the hint falls
                    // back to mIsRestrictView.
                    if (mRestrictView != null && mSVGRestrictView != null && mTvRestrictView != null) {
                        mRestrictView.setVisibility(View.VISIBLE);
                        mTvRestrictView.setText(getString(R.string.pay_type_limited_hint));
                        mSVGRestrictView.setSvgSrc(R.raw.pay_bank_limit, getContext());
                        mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                        hideIsRestrictView();
                    } else {
                        mIsRestrictView.setVisibility(View.VISIBLE);
                        // The text is set only when PayUtil.areAllBankCard is false. Otherwise
                        // mIsRestrictView keeps whatever text it already has.
                        if (!PayUtil.areAllBankCard(mSupportPayTypes)) {
                            mIsRestrictView.setText(getString(R.string.pay_type_limited_hint));
                        }
                    }
                }
            } else {
                hideIsRestrictView();
                hideRestrictView();
            }
            // 中间优惠券信息栏
            refreshDiscountView(false);
        }
    }
}
