/*
 * Fills a reusable pay-type row from the selected pay info and the payment cache. The two-argument
 * refreshView calls the three-argument one with the discount tag turned on. That method first
 * clears tag, bank-limit and quick-pay state left from an earlier call. A switch on selectPayType
 * then fills local title, subtitle, tag, icon and colour values, and one pass after the switch
 * applies them to the inherited views. Some branches also write to the shared PaymentCacheBean,
 * such as the third-pay view model, so a refresh updates the cache as well.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.component.PayBaseSelectInfoBar;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.utils.LocalCardMapping;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil;
import ctrip.android.pay.view.utils.CouponsUtilKt;
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter;
import ctrip.foundation.util.StringUtil;

/**
 * 用于选择支付方式时，表示部分支付方式的信息条
 */
public class PaySelectInfoBar extends PayBaseSelectInfoBar {

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public PaySelectInfoBar(Context context) {
        this(context, null);
    }

    public PaySelectInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySelectInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path chains to this one, so every row is drawn without an arrow.
        setHasArrow(false);
    }

    /**
     * Read once from a dimension resource when the class loads and shared by all instances.
     * refreshView applies it whenever a pay-type branch supplies its own icon resource. Because it
     * is public and not final, a change to it affects all later refreshes.
     */
    public static int LABEL_WIDTH_DEFAULT =
            PayResourcesUtilKt.getDimensionPixelSize(R.dimen.pay_type_select_item_default_label_width);

    /**
     * Refreshes with the discount tag enabled.
     */
    public void refreshView(PayInfoModel curPayInfoModel, PaymentCacheBean payCacheBean) {
        // When ASMUtils returns a handler for this key and index, the call and its arguments go to
        // that handler and the body below is skipped. The same check opens every method and click
        // handler in these classes.
        if (ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 1) != null) {
            ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 1).accessFunc(1,
                    new Object[]{curPayInfoModel, payCacheBean}, this);
            return;
        }
        refreshView(curPayInfoModel, payCacheBean, true);
    }

    /**
     * 刷新展示view
     */
    public void refreshView(PayInfoModel curPayInfoModel, PaymentCacheBean payCacheBean, boolean isNeedShowDiscountList) {
        // Same forwarding check; the boolean is packed as a Byte of 1 or 0 because the handler
        // takes an Object array.
        if (ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 2) != null) {
            ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 2).accessFunc(2,
                    new Object[]{curPayInfoModel, payCacheBean, new Byte(isNeedShowDiscountList ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null model or a pay type of 0 leaves the row exactly as it was, and none of the resets
        // below run.
        if (curPayInfoModel == null || curPayInfoModel.selectPayType == 0) {
            return;
        }
        // These locals collect what the pay-type branch decides, and they are applied together
        // after the switch. Their defaults (empty title, no subtitle, icon id 0) lead to a hidden
        // row or the fallback logo path.
        String payValue = "";
        SpannableString underValue = null;
        int labelResId = 0;
        String bankCode = "";
        int svgColor = 0;
        SpannableString tagText = null;
        boolean isTakeSpendVisable = false;
        // The resets run before the switch because the same bar is refreshed for different pay
        // types. Only some branches set these views again, so without the resets a tag, quick-pay
        // logo or amount-limit hint from the previous type would stay visible.
        setShowSamsungUnionQuick(false);//放弃快捷支付还原ui将快速支付logo替换回unionpay的logo
        setmTagTextVisibility(View.GONE); // reset
        this.tagText.setVisibility(View.GONE);
        if (!fromPopups) {
            hideBankCardAmountLimit();
        }
        switch (curPayInfoModel.selectPayType) {
            case 2:
                // Card branch: with no selected card the title stays empty, and the row is hidden
                // further down.
                if (curPayInfoModel.selectCardModel != null) {
                    payValue = curPayInfoModel.selectCardModel.getShowCardName();
                    // 却代付卡余额和需支付对比
                    if (curPayInfoModel.selectCardModel.isFlashTravelCard()) {
                        // Only for flash-travel cards, the card balance is compared with the
                        // amount still due. The hint appears only outside the popup, when the card
                        // is not switched, no card amount limit applies and the balance falls
                        // short.
                        boolean isBalanceLack = curPayInfoModel.selectCardModel
                                .isBalanceNotEnough(payCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
                        if (!fromPopups
                                && !curPayInfoModel.selectCardModel.isCardSwitch
                                && !OrdinaryPayUtil.isCardAmountLimit(curPayInfoModel.selectCardModel,
                                payCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)
                                && isBalanceLack) {

                            setBankCardAmountLimit(PayResourcesUtilKt
                                    .getString(R.string.pay_foundation_balance_not_enough_change_pay_type));
                        }

                    }
                    int style = buildSubtitleStyle();
                    // The argument is true when bit 0 of cardStatusBitMap is clear. A bitmap of 6
                    // gives 6 & 1 = 0, so true; a bitmap of 7 gives false.
                    underValue = createStyledText(curPayInfoModel.selectCardModel
                            .getCardNumToShow((curPayInfoModel.selectCardModel.cardStatusBitMap & 1) != 1), style);
                    // The tip takes the a40 style variant when hasAmountLimit is set, and in both
                    // cases the tip is then hidden.
                    if (hasAmountLimit) {
                        setUnionBankTipViewStyle(R.style.pay_text_14_666666_a40);
                    } else {
                        setUnionBankTipViewStyle(R.style.pay_text_14_666666);
                    }
                    unionBankTip.setVisibility(View.GONE);
                    if (isNeedShowDiscountList) {
                        // A tag needs both the card's supported discount keys and a discount list.
                        // Counting and lookup use the amount still to pay from the gift-card page
                        // model.
                        if (!TextUtils.isEmpty(curPayInfoModel.selectCardModel.supportedDiscountKeys)
                                && payCacheBean.discountInfoList != null) {
                            int count = CouponsUtilKt.getAllSupportCount(payCacheBean.discountInfoList, payCacheBean.giftCardViewPageModel
                                    .getStillNeedToPay().priceValue, curPayInfoModel.selectCardModel.supportedDiscountKeys);
                            // More than one applicable discount gives the multi tag. Otherwise the
                            // first applicable discount decides: type 1 with a positive amount
                            // gives the fixed tag, type 2 gives the random tag, and anything else
                            // gives no tag. Server text from the text list wins, with a string
                            // resource as the fallback.
                            if (count > 1) {
                                String promo = payCacheBean.getStringFromTextList("31000102-Discount-Multi");
                                if (StringUtil.emptyOrNull(promo)) {
                                    promo = PayResourcesUtilKt.getString(R.string.pay_discount_tag_multi);
                                }
                                if (!StringUtil.emptyOrNull(promo)) {
                                    setBankTag(promo);
                                }
                            } else {
                                PDiscountInformationModel model = CouponsUtilKt.getFirstSupportDiscount(payCacheBean.discountInfoList, payCacheBean.giftCardViewPageModel
                                        .getStillNeedToPay().priceValue, curPayInfoModel.selectCardModel.supportedDiscountKeys);
                                if (model != null && model.discountType == 1 && model.discountAmount > 0) {
                                    String promo = payCacheBean.getStringFromTextList("31000102-Discount-Fixed");
                                    if (StringUtil.emptyOrNull(promo)) {
                                        promo = PayResourcesUtilKt.getString(R.string.pay_discount_tag_fixed);
                                    }
                                    if (!StringUtil.emptyOrNull(promo)) {
                                        // The discount amount is divided by 100 before it replaces
                                        // the {0} placeholder in the fixed-discount text.
                                        setBankTag(promo
                                                .replace("{0}", "" + model.discountAmount / 100));
                                    }
                                } else if (model != null && model.discountType == 2) {
                                    String promo = payCacheBean.getStringFromTextList("31000102-Discount-Random");
                                    if (StringUtil.emptyOrNull(promo)) {
                                        promo = PayResourcesUtilKt.getString(R.string.pay_discount_tag_random);
                                    }
                                    if (!StringUtil.emptyOrNull(promo)) {
                                        setBankTag(promo);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 128:
                payValue = getResources().getString(R.string.creditcard_integral_guarantee);
                // The not-mixture subtitle appears only when PayUtil reports the wallet in use.
                // The same condition dims the whole row at the end of the method.
                if (PayUtil.isUsedWallet(payCacheBean)) {
                    underValue = createStyledText(getResources().getString(R.string.pay_not_mixture), R.style.text_13_black);
                }
                labelResId = R.raw.pay_icon_integral_64_svg;
                svgColor = R.color.pay_icon_integral_green;
                break;
            case 512:
                payValue = getResources().getString(R.string.pay_take_spend);
                // Type 512 checks four states in this order: unusable (disabled style with its
                // reason), switched (disabled style with the switch text), temporary raise
                // available, or normal. isTakeSpendVisable stays false only in the first two
                // states, and that later hides the subtitle and tag.
                PayTakeSpendUnUseInfo takeSpendUnUseInfo = payCacheBean.takeSpendViewModel.info;
                FinanceExtendPayWayInformationModel model = payCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
                if (!takeSpendUnUseInfo.isCanUse) {
                    setUnUseModelStyle(getContext(), takeSpendUnUseInfo.unUseContent);
                } else if (payCacheBean.isTakeSpendSwitch) {
                    setUnUseModelStyle(getContext(), payCacheBean.takeSpendSwitchText);
                } else if (PayTakeSendUtil.isTakeSpendCanTemporyRaise(model)) {
                    // The raise view is filled only inside the popup. Outside it, the balance
                    // subtitle below is also skipped for this state.
                    if (fromPopups) {
                        setTakeSpendTemporyRaise(model);
                    }
                    isTakeSpendVisable = true;
                } else {
                    //没有激活金融并且没有临时提额功能才展示余额，否则余额移到子标题当中
                    if (fromPopups && !payCacheBean.takeSpendViewModel.canActivate) {
                        balanceText.setVisibility(VISIBLE);
                        setBalanceValueText(getContext().getString(R.string.pay_take_spend_balance), "¥", payCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.canUsedBalance.priceValue);
                        isTakeSpendVisable = true;
                    } else {
                        balanceText.setVisibility(GONE);
                        isTakeSpendVisable = true;
                    }
                }
                // The activity content becomes the orange line under the title in every take-spend
                // state.
                underValue = buildOrangeText(payCacheBean.takeSpendViewModel.takeSpendActivityContent);
                if (fromPopups) {//在选择弹窗中展示营销位
                    tagText = buildTag5Text(payCacheBean.takeSpendViewModel.takeSpendActivityTitle);
                } else {
                    if (!PayTakeSendUtil.isTakeSpendCanTemporyRaise(model)) {
                        // Outside the popup and with no temporary raise, the subtitle is built in
                        // grey as "(", a label, a space, the currency text, the usable balance and
                        // ")". The label is the activate-credit text when canActivate is set and
                        // the balance text otherwise. A change-pay-type hint is also set as the
                        // balance text.
                        String vaildText = payCacheBean.takeSpendViewModel.canActivate ?
                                PayResourcesUtilKt.getString(R.string.pay_take_spend_active_credit)
                                : PayResourcesUtilKt.getString(R.string.pay_take_spend_balance);//“激活剩余额度”，“可用余额”
                        setSubtitle(new CharsHelper.MultiSpanBuilder()
                                .appendForegroundColor("(", R.color.pay_color_666666)
                                .appendForegroundColor(vaildText, R.color.pay_color_666666)
                                .appendSpace()
                                .appendForegroundColor(PayResourcesUtilKt.getString(R.string.pay_rmb), R.color.pay_color_666666)
                                .appendForegroundColor(PayAmountUtilsKt.toDecimalString(payCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.canUsedBalance.priceValue), R.color.pay_color_666666)
                                .appendForegroundColor(")", R.color.pay_color_666666)
                                .build()
                        );
                        setBalanceText(PayResourcesUtilKt.getString(R.string.pay_no_enough_money_and_change_pay_type));
                    }
                    // Outside the popup the marketing tag is cleared, so setThirdTagText is
                    // skipped further down.
                    tagText = null;
                }
                labelResId = R.drawable.pay_business_take_spend_logo;
                break;
            case 16:
                payValue = getResources().getString(R.string.creditcard_cash_pay);
                labelResId = R.raw.pay_icon_cash_64_svg;
                svgColor = R.color.pay_icon_cash_yellow;
                break;
            case 262144:
                // Takes only the first selected discount entry. Its title becomes the row title,
                // and its bank code feeds the logo URL at the end when no card model exists.
                if (payCacheBean.discountCacheModel != null
                        && payCacheBean.discountCacheModel.getBuSelectedDiscountShowList() != null
                        && payCacheBean.discountCacheModel.getBuSelectedDiscountShowList().size() > 0) {
                    PayDiscountItemModelAdapter discountItemModel =
                            (PayDiscountItemModelAdapter) payCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0);
                    payValue = discountItemModel.getTitle() == null ? "" : discountItemModel.getTitle().toString();
                    bankCode = discountItemModel.getBankCode();
                }
                break;
            default:
                // Any other type is looked up as a third-party method and the result is stored
                // back on the cache bean, even when it is null. Later readers of
                // selectThirdPayViewModel therefore see this choice.
                payCacheBean.selectThirdPayViewModel = payCacheBean.getThirdPayViewModelByPayType(curPayInfoModel.selectPayType);
                if (payCacheBean.selectThirdPayViewModel != null
                        && !StringUtil.emptyOrNull(payCacheBean.selectThirdPayViewModel.name)) {
                    payValue = payCacheBean.selectThirdPayViewModel.name;
                    underValue = buildOrangeText(payCacheBean.selectThirdPayViewModel.activityContent);
                    tagText = buildTag7Text(payCacheBean.selectThirdPayViewModel.activityTitle);
                    labelResId = payCacheBean.selectThirdPayViewModel.icon;
                    svgColor = payCacheBean.selectThirdPayViewModel.svgColor;
                    // For types 2048 and 32768 the tag becomes an empty string, which makes the
                    // isEmpty check below skip setting the activity tag. Type 2048 also turns the
                    // quick-pay logo on, and 32768 adds a logo after the name.
                    if (2048 == payCacheBean.selectThirdPayViewModel.payType) {
                        setShowSamsungUnionQuick(true);
                        tagText = new SpannableString("");
                    } else if (32768 == payCacheBean.selectThirdPayViewModel.payType) {
                        setAfterNameImage(R.drawable.pay_icon_union_pay_logo);
                        tagText = new SpannableString("");
                    }
                }
                break;
        }
        // An empty title hides the whole row, but the steps after this still run and update its
        // hidden views.
        if (!StringUtil.emptyOrNull(payValue)) {
            setVisibility(VISIBLE);
            SpannableString spannableString = new SpannableString(payValue);
            int style = getTitleStyleRes();
            // The style from getTitleStyleRes covers the whole title text.
            spannableString.setSpan(new TextAppearanceSpan(getContext(), style), 0, payValue.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setmPayValueText(spannableString);
        } else {
            setVisibility(GONE);
        }
        if (underValue != null) {
            setmUnderValueText(underValue);
            setmUnderValueTextVisibility(VISIBLE);
        } else {
            setmUnderValueTextVisibility(GONE);
        }
        // An empty or null tag skips this call, so the tag keeps the GONE state set by the reset
        // at the top.
        if (!TextUtils.isEmpty(tagText)) {
            setThirdTagText(tagText);
        }
        // Only type 512 keeps its balance and raise views. Every other type hides them and
        // restores full opacity on the icon, label and name, which undoes dimming from an earlier
        // refresh; the balance text is kept at 0.4.
        if (curPayInfoModel.selectPayType == 512) {
            if (!isTakeSpendVisable) {
                setmUnderValueTextVisibility(View.GONE);
                setmTagTextVisibility(View.GONE);
            }
        } else {
            setBalanceValueTextVisibility(GONE);
            setTakeSpendTemporyRaiseVisibility(GONE);
            iconView.setAlpha(1f);
            mLabelText.setAlpha(1f);
            balanceText.setAlpha(0.4f);
            payNameText.setAlpha(1f);
        }
        // An icon from a branch wins: a positive svgColor means a tinted SVG, otherwise a plain
        // drawable. Without one, the card's bank code is mapped to a local logo. A result of -1
        // means no local logo, so the logo is loaded from the URL template in text entry
        // 31000101-34.
        if (labelResId != 0) {
            setLabelWidth(LABEL_WIDTH_DEFAULT);
            if (svgColor > 0) {
                setPayTypeLogoSvg(labelResId, svgColor, false);
            } else {
                setBankIconDrawable(labelResId, null);
            }
        } else {
            if (curPayInfoModel.selectCardModel != null) {
                Integer resId = LocalCardMapping.INSTANCE.findLogoResId(curPayInfoModel.selectCardModel.getBankCode());
                if (resId == -1) {
                    setBankLogoUrl(payCacheBean
                            .getStringFromTextList("31000101-34"), curPayInfoModel.selectCardModel.getBankCode());
                } else {
                    if (LocalCardMapping.INSTANCE.isSVG(resId)) {
                        setPayTypeLogoSvg(resId, CardIconUtil.getBankLogoSvgColor(resId, getContext()), true);
                    } else {
                        setBankIconDrawable(resId, null);
                    }
                }
            } else if (curPayInfoModel.selectPayType == 262144
                    && !StringUtil.emptyOrNull(bankCode)) {
                setBankLogoUrl(payCacheBean
                        .getStringFromTextList("31000101-34"), bankCode);
            }
        }
        // Dimming runs last so the opacity reset above cannot undo it.
        if (curPayInfoModel.selectPayType == 128
                && PayUtil.isUsedWallet(payCacheBean)) {
            dimViews();
        }
    }

}
