package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.CouponsUtilKt;
import ctrip.android.pay.view.utils.DiscountUtils;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;

import org.jetbrains.annotations.NotNull;

public class PayTypeFragment extends PayBaseFragment
        implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback, ISmsCodeCallback,
        IPayFaceAuthView, IOnKeyBackEvent, IThirdPayStatus,
        OnBankSelectListener,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener,
        IGoDescriptionView, IPayTypeCallback, PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack,
        CtripHandleDialogFragmentEvent,
        CtripSpaceAndCancelCallBack {
    private SVGImageView mSVGRestrictView;
    private LinearLayout mCouponTipParent;
    private TextView mCouponTipTv;
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private View mTakeSpendRaiseView;
    private TextView mIsRestrictView;
    private PayPointViewHolder pointViewHolder;
    private View mRestrictView;
    private TextView mTvRestrictView;
    private TakeSpendView viewTakeSpend;
    private TakeSpendRecyclerView gridTakeSpend;
    private CtripTextView ctvSubmit;
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    private DiscountViewHolder mDiscountViewHolder;
    private boolean isShowWalletInstr;
    private String walletInStr;
    private View vBankListLineBlue;
    private View vBankListLine;
    public boolean needReloadStage;
    protected PayCardOperateEnum operateEnum;

    public void secondRouteUpdateOperateEnumInVersionB(PayCardOperateEnum operateEnum) {
        // When ASMUtils returns a handler for index 49, that handler takes the call and this body
        // is skipped. Every method here begins with the same guard, each with its own index.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 49) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 49).accessFunc(49, new Object[]{operateEnum}, this);
            return;
        }
        //经过2次路由确定的状态修改
        mCacheBean.selectPayInfo.selectCardModel.operateEnum = operateEnum;
        updateOperateEnum(operateEnum);
        go2CardHalfFragment(0, true);
    }

    private void refreshDiscountView(boolean isAmoutChanged) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50).accessFunc(50, new Object[]{new Byte(isAmoutChanged ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // This is a no-op until the discount holder exists. The amount-change flag must be set
        // before initView, which redraws using it.
        if (mDiscountViewHolder == null) {
            return;
        }
        mDiscountViewHolder.isAmountChange(isAmoutChanged);
        mDiscountViewHolder.initView();
    }

    private void handleTakeSpendView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51).accessFunc(51, new Object[0], this);
            return;
        }
        PayTakeSpendUnUseInfo info = mCacheBean.takeSpendViewModel.info;
        // The submit button is hidden only when supportPayList allows nothing but type 12 and
        // take-spend is switched off or unusable. Otherwise it stays visible but is disabled
        // below.
        if (PayUtil.supportOnly(mCacheBean.supportPayList, 12) && (mCacheBean.isTakeSpendSwitch ||
                !info.isCanUse)) {
            ctvSubmit.setVisibility(View.GONE);
        }
        if (mCacheBean.isTakeSpendSwitch || !info.isCanUse) {
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
                //不传递数据，载入默认值
                gridTakeSpend.setData(null);
            }
            ctvSubmit.setEnabled(false);
        } else {
            // needReloadStage is the only thing that decides between fetching stages again and
            // redrawing the cached stageInformationList.
            if (needReloadStage) {
                //接口重新设置过有白条的情况，reloadStage
                loadTakeSpendStage();
            } else {
                //没有重新设置的情况，保存上次数据
                updateTakeSpendStageLayout(mCacheBean.stageInfoModel.stageInformationList);
            }
        }
    }

    public void updateSelectPayData(@NotNull PayInfoModel selectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52).accessFunc(52, new Object[]{selectPayInfoModel}, this);
            return;
        }
        // This must run first. It overwrites selectPayInfo.selectPayType, which the check below
        // reads.
        updateDetaultSelectPayData(selectPayInfoModel);
        if (mCardExpireDatePromptViewHolder != null) {
            mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
        }
        if (mCacheBean.selectPayInfo.selectPayType == 512) {
            // These reset the stage state so that take-spend (type 512) loads its stages as a
            // first load. The stage count falls back to mCacheBean.stageCount.
            mCacheBean.stageInfoModel.hasLoadedStageAgo = false;
            mCacheBean.stageInfoModel.isFirstLoad = true;
            mCacheBean.takeSpendViewModel.takeSpendStageCount = mCacheBean.stageCount;
            initTakeSpendTemporaryRaiseView();
        } else {
            // mTakeSpendRaiseView is assumed to be inflated by now, because it has no null check.
            mTakeSpendRaiseView.setVisibility(View.GONE);
        }
    }

    public void updateDetaultSelectPayData(PayInfoModel selectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53).accessFunc(53, new Object[]{selectPayInfoModel}, this);
            return;
        }
        if (selectPayInfoModel != null) {
            // This runs before selectPayType and selectCardModel are overwritten, since it
            // compares the old selection with the new one.
            isNeedRequestPointInfo(selectPayInfoModel);
            mCacheBean.selectPayInfo.selectPayType = selectPayInfoModel.selectPayType;
            mCacheBean.selectPayInfo.selectCardModel = selectPayInfoModel.selectCardModel;
            if (mCacheBean.selectPayInfo.selectCardModel != null) {
                CostAmount.Companion.getInstance().cardStatusBitMap(mCacheBean.selectPayInfo.selectCardModel.cardStatusBitMap);
                // The card takes the fragment's current operateEnum, and isNewCard is derived from
                // that same value, so the two always agree.
                mCacheBean.selectPayInfo.selectCardModel.operateEnum = operateEnum;
                mCacheBean.selectPayInfo.selectCardModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
            }
            mCacheBean.selectPayInfo.brandId = selectPayInfoModel.brandId;
        }
        // This also runs when the model is null, pushing whatever pay type is already cached to
        // CostAmount.
        CostAmount.Companion.getInstance().selectPayType(mCacheBean.selectPayInfo.selectPayType);
    }

    public void isNeedRequestPointInfo(PayInfoModel selectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54).accessFunc(54, new Object[]{selectPayInfoModel}, this);
            return;
        }
        // Point info is requested again when the pay type changes. For type 2 it is also requested
        // when the card's cardInfoId differs. If either card model is null, no request is made.
        if (mCacheBean.selectPayInfo.selectPayType != selectPayInfoModel.selectPayType) {
            if (pointViewHolder != null) {
                pointViewHolder.setNeedRequest(true);
            }
        } else if (mCacheBean.selectPayInfo.selectPayType == selectPayInfoModel.selectPayType
                && selectPayInfoModel.selectPayType == 2
                && mCacheBean.selectPayInfo.selectCardModel != null
                && selectPayInfoModel.selectCardModel != null
                && mCacheBean.selectPayInfo.selectCardModel.cardInfoId != selectPayInfoModel.selectCardModel.cardInfoId) {
            if (pointViewHolder != null) {
                pointViewHolder.setNeedRequest(true);
            }
        }
    }

    /**
     * 在上方展示动态文案提示
     */
    private void refreshInfoBarTopTip(PayInfoModel mSelectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55).accessFunc(55, new Object[]{mSelectPayInfoModel}, this);
            return;
        }
        boolean isShowTip = false;
        boolean isUseRestrictVIew = false;
        int rawID = 0;
        String tipStr = null;
        if (mSelectPayInfoModel != null) {
            // For a type-2 card the tip is chosen in priority order: card switch, then amount
            // limit, then foreign card charge, then the restrict-white fallback.
            if (mSelectPayInfoModel.selectPayType == 2 &&
                    mSelectPayInfoModel.selectCardModel != null) {
                if (mSelectPayInfoModel.selectCardModel.isCardSwitch) {
                    isShowTip = true;
                    if (StringUtil.emptyOrNull(mSelectPayInfoModel.selectCardModel.cardSwitchTxt)) {
                        tipStr = getString(R.string.pay_bank_is_maintaining);
                    } else {
                        tipStr = mSelectPayInfoModel.selectCardModel.cardSwitchTxt;
                    }
                } else if (checkCardAmountLimit(mSelectPayInfoModel.selectCardModel)) {
                    isShowTip = true;
                    isUseRestrictVIew = true;
                    rawID = R.raw.pay_consume_limit;
                    if (TextUtils.isEmpty(mCacheBean.getStringFromTextList("31000101-17"))) {
                        tipStr = getString(R.string.pay_card_limit_default_info);
                    } else {
                        // The text entry "31000101-17" has its {0} replaced by the pay_rmb string
                        // followed by the card's maxPayLimitAmount display price.
                        tipStr = mCacheBean.getStringFromTextList("31000101-17").replace("{0}", getString(R.string.pay_rmb) +
                                mCacheBean.selectPayInfo.selectCardModel.maxPayLimitAmount.getPriceValueForDisplay());
                    }
                } else if (mSelectPayInfoModel.selectCardModel.isOverSea && mSelectPayInfoModel.selectCardModel.isHaveForeignCardCharge && mCacheBean.foreignCardCharge > 0 && getForeignCardFee() > 0) {
                    isShowTip = true;
                    isUseRestrictVIew = true;
                    rawID = R.raw.pay_foreigncardcharge;
                    // The foreign-charge tip has no default text. If entry "31000101-21" is empty,
                    // tipStr stays empty and the check below hides the tip.
                    tipStr = mCacheBean.getStringFromTextList("31000101-21").replace("{0}", PayUtil.getChargeContent(mCacheBean.foreignCardCharge));
                }
                // The restrict-white tip is used only when no card-specific tip was chosen above.
                if (!isShowTip && TextUtils.isEmpty(tipStr)) {
                    if (PayUtil.isPayRestrictWhite(mCacheBean)) {
                        isShowTip = true;
                        isUseRestrictVIew = true;
                        rawID = R.raw.pay_bank_limit;
                        if (PayUtil.areAllBankCard(mCacheBean.supportPayList)) {
                            tipStr = getString(R.string.pay_bank_card_limited_check_hint);
                        } else {
                            tipStr = getString(R.string.pay_type_limited_hint);
                        }
                    }
                }
            } else if (PayUtil.isPayRestrictWhite(mCacheBean)) {
                isUseRestrictVIew = true;
                isShowTip = true;
                rawID = R.raw.pay_bank_limit;
                tipStr = getString(R.string.pay_type_limited_hint);
            }
        }
        // A tip needs both the flag and non-empty text. With neither, both tip views are hidden.
        if (isShowTip && !TextUtils.isEmpty(tipStr)) {
            if (isUseRestrictVIew) {
                // Inflating may still leave the restrict views null. In that case the plain
                // mIsRestrictView shows the text instead.
                inflateRestrictView();
                // 没有 mRestrictView 的情况下，使用 mIsRestrictView
                if (mRestrictView == null || mSVGRestrictView == null || mTvRestrictView == null) {
                    hideRestrictView();
                    mIsRestrictView.setVisibility(View.VISIBLE);
                    mIsRestrictView.setText(tipStr);
                    setResTricViewGravity();
                } else {
                    mRestrictView.setVisibility(View.VISIBLE);
                    mTvRestrictView.setText(tipStr);
                    // rawID 0 means no icon was chosen, so the current SVG is left as it is.
                    if (rawID != 0) {
                        mSVGRestrictView.setSvgSrc(rawID, getContext());
                        mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                    }
                    hideIsRestrictView();
                }
            } else {
                hideRestrictView();
                mIsRestrictView.setVisibility(View.VISIBLE);
                mIsRestrictView.setText(tipStr);
                setResTricViewGravity();
            }
        } else {
            hideIsRestrictView();
            hideRestrictView();
        }
    }

    private void hideIsRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56).accessFunc(56, new Object[0], this);
            return;
        }
        if (mIsRestrictView != null) {
            // The text is cleared as well as hidden, so a stale tip cannot reappear when the view
            // is shown again.
            mIsRestrictView.setText("");
            mIsRestrictView.setVisibility(View.GONE);
        }
    }

    private void hideRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57).accessFunc(57, new Object[0], this);
            return;
        }
        if (mRestrictView != null) {
            mRestrictView.setVisibility(View.GONE);
        }
    }

    // 多行时左对齐，单行时居中
    private void setResTricViewGravity() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58).accessFunc(58, new Object[0], this);
            return;
        }
        if (mIsRestrictView != null && mIsRestrictView.getVisibility() == View.VISIBLE) {
            // The line count is only known after layout, so gravity is set in a pre-draw listener.
            // The listener is never removed, so it runs before every draw while attached.
            // Returning true lets the draw proceed.
            mIsRestrictView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1).accessFunc(1, new Object[0], this);
                    }
                    if (mIsRestrictView.getLineCount() > 1) {
                        mIsRestrictView.setGravity(Gravity.LEFT);
                    } else {
                        mIsRestrictView.setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
    }

    public void updateCouponViews(PDiscountInformationModel informationModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59).accessFunc(59, new Object[]{informationModel}, this);
            return;
        }
        // The coupon tip is refreshed only when both the tip view and the presenter exist. The
        // bank divider is hidden either way.
        if (mCouponTipTv != null && mDefaultPayTypePresenter != null) {
            mDefaultPayTypePresenter.addOrDelDiscountTip(informationModel);
            if (mDiscountViewHolder != null) {
                mDiscountViewHolder.initView();
            }

        }
        setBankDividerShown(false);
    }

    /**
     * @param useStillNeedToPay true : 可取 “应付” 作为筛选条件
     *                          false：不能取 “应付” 作为筛选条件
     * @return 第1个 “可用” 的 “优惠” model
     */
    private PDiscountInformationModel getShowCouponModel(boolean useStillNeedToPay) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60) != null) {
            return (PDiscountInformationModel) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60).accessFunc(60, new Object[]{new Byte(useStillNeedToPay ? (byte) 1 : (byte) 0)}, this);
        }
        String supportKey = DiscountUtils.INSTANCE.getSupportDiscountKeys(mCacheBean);
        if (!TextUtils.isEmpty(supportKey)) {
            // Long.MAX_VALUE means no amount cap. For example, with useStillNeedToPay false, a
            // discount whose threshold is above the still-to-pay amount can still be returned.
            long stillNeed = useStillNeedToPay ? mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue : Long.MAX_VALUE;
            return CouponsUtilKt.getFirstSupportDiscount(mCacheBean.discountInfoList, stillNeed,
                    supportKey);
        }
        return null;
    }

    private void initDefaultPayTypePresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 61) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 61).accessFunc(61, new Object[0], this);
            return;
        }
        // The presenter is created once. It keeps the tip parent and tip view that exist at the
        // first call.
        if (mDefaultPayTypePresenter == null) {
            mDefaultPayTypePresenter = new DefaultPayTypePresenter(mCacheBean, mCouponTipParent, mCouponTipTv);
        }
    }

    public void refreshInfoBarBackground(PayInfoModel selectPayInfoModel, boolean isAmountChange) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 62) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 62).accessFunc(62, new Object[]{selectPayInfoModel, new Byte(isAmountChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The presenter must exist before showDiscountTipHandler. selectPayInfoModel must be
        // non-null here.
        initDefaultPayTypePresenter();
        boolean isHasDiscountTip = mDefaultPayTypePresenter.showDiscountTipHandler(selectPayInfoModel.selectPayType, isAmountChange);

        // The notice view receives the negation of isShowWalletInstr together with walletInStr.
        showPayNoticeView(!isShowWalletInstr, walletInStr);
        // 刷新优惠View
        refreshDiscountView(isAmountChange);
        // Type 2 always uses the non-blue tip style. Type 512 uses it only while the take-spend
        // view is visible. Every other case uses the blue style.
        if (selectPayInfoModel.selectPayType == 2) {
            if (isHasDiscountTip) {
                setCouponTipStyle(false);
            }
        } else if (selectPayInfoModel.selectPayType == 512) {
            if (viewTakeSpend != null && viewTakeSpend.getVisibility() == View.VISIBLE) {
                if (isHasDiscountTip) {
                    setCouponTipStyle(false);
                }
            } else if (isHasDiscountTip) {
                setCouponTipStyle(true);
            }
        } else {
            if (isHasDiscountTip) {
                setCouponTipStyle(true);
            }
        }
    }

    private void setBankDividerShown(boolean isShow) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 63) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 63).accessFunc(63, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The two divider lines are never both visible. A new card (by operateEnum) gets the blue
        // line, and any other card gets the plain one.
        if (!isShow) {
            vBankListLineBlue.setVisibility(View.GONE);
            vBankListLine.setVisibility(View.GONE);
        } else if (BusinessCardUtil.INSTANCE.isNewCard(operateEnum)) {
            vBankListLineBlue.setVisibility(View.VISIBLE);
            vBankListLine.setVisibility(View.GONE);
        } else {
            vBankListLine.setVisibility(View.VISIBLE);
            vBankListLineBlue.setVisibility(View.GONE);
        }
    }

    private void setCouponTipStyle(boolean isBlueStyle) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 64) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 64).accessFunc(64, new Object[]{new Byte(isBlueStyle ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        setBCouponTipStyle(isBlueStyle);
    }


    private void setBCouponTipStyle(boolean isBlueStyle) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 65) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 65).accessFunc(65, new Object[]{new Byte(isBlueStyle ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // This is a no-op unless the presenter exists and the tip view is currently visible.
        if (mDefaultPayTypePresenter == null || mCouponTipTv == null || mCouponTipTv.getVisibility() != View.VISIBLE) {
            return;
        }
        // 不可用的优惠使用样式 3/4，其余使用样式 1/2
        Object tag = mCouponTipTv.getTag();
        if (tag != null && tag == "DISCOUNT_UNAVAILABLE") {
            if (isBlueStyle) {
                setCouponTipStyle((byte) 4);
            } else {
                setCouponTipStyle((byte) 3);
            }
            return;
        }
        if (isBlueStyle) {
            setCouponTipStyle((byte) 2);
        } else {
            setCouponTipStyle((byte) 1);
        }

    }

}
