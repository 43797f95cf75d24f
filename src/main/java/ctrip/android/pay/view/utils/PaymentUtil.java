/*
 * Static helpers shared by the payment screens: they pick display names and logos for a pay way,
 * copy, find and merge discount keys, test status and display-flag values, log trace events, and
 * turn the order submit flags into basic pay-type enums. The methods keep no shared state and do
 * not call one another. Each method first asks ASMUtils for a dispatcher under this class's key
 * and its own index. When one is returned, the call and its arguments, packed into an Object
 * array, go to that dispatcher and its result is returned. The body below runs only when no
 * dispatcher is returned.
 */
package ctrip.android.pay.view.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayLogo;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.android.pay.foundation.text.CharsSplitter;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付工具型服务类，提取其他类中广泛使用的算法/规则/函数等抽离在此类
 */
public class PaymentUtil {

    /**
     * Returns true when bit 0x20 of the display type is clear: 0x01 gives true, while 0x21 and
     * 0x20 give false.
     */
    public static boolean isBlockHelpIcon(int paywayDisplayType) {
        // Index 1 of this class's dispatcher key; the other methods use indexes 2 to 13 in
        // declaration order, and changing an index routes the call to another entry.
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 1) != null) {
            return (boolean) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 1).accessFunc(1, new Object[]{paywayDisplayType}, null);
        }
        return (paywayDisplayType & 0x20) != 0x20;
    }

    /**
     * 求连个链的并集
     */
    public static List unionList(List source, List s1) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 2) != null) {
            return (List) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 2).accessFunc(2, new Object[]{source, s1}, null);
        }
        // If s1 is null, source is returned as is, even when it is null too; if only source is
        // null, the s1 list itself is returned rather than a copy.
        if (s1 == null) {
            return source;
        }
        if (source == null) {
            return s1;
        }
        // Works in place on source: every element equal to one in s1 is removed, then all of s1 is
        // appended in its own order. For example, [a,b,c] with [c,d] becomes [a,b] and then
        // [a,b,c,d]. Duplicates inside source that are not in s1 remain.
        source.removeAll(s1);
        source.addAll(s1);
        return source;
    }

    /**
     * 将PDiscountInformationModel 变为SDiscountSubInformationModel
     */
    public static SDiscountSubInformationModel evaluateDiscount(PDiscountInformationModel p) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 3) != null) {
            return (SDiscountSubInformationModel) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 3).accessFunc(3, new Object[]{p}, null);
        }
        if (p == null) {
            return null;
        }
        // The six fields are assigned directly, so any object-typed field in the result shares its
        // instance with p.
        SDiscountSubInformationModel sModel = new SDiscountSubInformationModel();
        sModel.discountKey = p.discountKey;
        sModel.discountAmount = p.discountAmount;
        sModel.discountTitle = p.discountTitle;
        sModel.discountType = p.discountType;
        sModel.extend = p.extend;
        sModel.discountStatus = p.discountStatus;
        return sModel;
    }

    /**
     * 从pDiscountList中查找对应的discount
     */
    public static PDiscountInformationModel findDiscount(ArrayList<PDiscountInformationModel> pDiscountList, String discountKey) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 4) != null) {
            return (PDiscountInformationModel) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 4).accessFunc(4, new Object[]{pDiscountList, discountKey}, null);
        }
        // An empty or null list, or an empty key, gives null without scanning.
        if (CommonUtil.isListEmpty(pDiscountList) || StringUtil.isEmpty(discountKey)) {
            return null;
        }
        for (PDiscountInformationModel discount : pDiscountList) {
            // The first element whose key matches is returned; calling equals on the argument
            // means an element with a null discountKey simply does not match.
            if (discountKey.equals(discount.discountKey)) {
                return discount;
            }
        }
        return null;
    }

    /**
     * Merges every key from pDiscountList into the supportedDiscountKeys text of a pay-way item,
     * adding each key only once, and writes the merged text back onto the item.
     */
    public static void updateSupportDiscountKeys(ArrayList<PDiscountInformationModel> pDiscountList, Object bankItem) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 5) != null) {
            ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 5).accessFunc(5, new Object[]{pDiscountList, bankItem}, null);
            return;
        }
        if (CommonUtil.isListEmpty(pDiscountList) || bankItem == null) {
            return;
        }
        // Only the three item types checked below supply keys. For any other type, the splitter
        // starts from this empty string and the merged result is never written anywhere.
        String discountKeys = "";
        boolean isF = bankItem instanceof FinanceExtendPayWayInformationModel;
        if (isF) {
            FinanceExtendPayWayInformationModel item = (FinanceExtendPayWayInformationModel) bankItem;
            discountKeys = item.supportedDiscountKeys;
        }
        boolean isC = bankItem instanceof CreditCardViewItemModel;
        if (isC) {
            CreditCardViewItemModel item = (CreditCardViewItemModel) bankItem;
            discountKeys = item.supportedDiscountKeys;
        }
        boolean isT = bankItem instanceof ThirdPartyInformationModel;
        if (isT) {
            ThirdPartyInformationModel item = (ThirdPartyInformationModel) bankItem;
            discountKeys = item.supportedDiscountKeys;
        }

        // Keys the item already lists are kept. Each discount key the splitter does not yet
        // contain is appended, so running the method again with the same list adds nothing.
        CharsSplitter charsSplitter = new CharsSplitter(discountKeys);
        for (PDiscountInformationModel pDiscountModel : pDiscountList) {
            if (charsSplitter.contains(pDiscountModel.discountKey)) {
                continue;
            }
            charsSplitter.append(pDiscountModel.discountKey);
        }
        // The write-back uses the same type flags as the read above, so the merged text goes only
        // to the field it was read from.
        if (isF) {
            ((FinanceExtendPayWayInformationModel) bankItem).supportedDiscountKeys = charsSplitter.toString();
        }
        if (isC) {
            ((CreditCardViewItemModel) bankItem).supportedDiscountKeys = charsSplitter.toString();
        }
        if (isT) {
            ((ThirdPartyInformationModel) bankItem).supportedDiscountKeys = charsSplitter.toString();
        }
    }

    /**
     * 获取运化券支付方式名称
     */
    public static String getPayTypeNameForCoupon(int selectPayType, CreditCardViewItemModel selectCreditCard,
                                                 ThirdPayViewModel selectThirdPay) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 6) != null) {
            return (String) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 6).accessFunc(6, new Object[]{selectPayType, selectCreditCard, selectThirdPay}, null);
        }
        // The checks run in sequence and a later match overwrites an earlier one, so the fixed
        // label for type 512 wins over third-party pay, and third-party pay wins over the card
        // name. No match gives "".
        String payTypeName = "";
        if (PaymentType.containPayType(selectPayType, 2)) {
            // Reached only when the type contains 2, and then selectCreditCard must be non-null.
            // Likewise, selectThirdPay must be non-null when the type counts as third-party pay.
            payTypeName = selectCreditCard.getShowCardName() + "(尾号" + selectCreditCard.getLast2CardNum() + ")";
        }
        if (OrdinaryPayThirdUtils.isThirdPay(selectPayType)) {
            payTypeName = selectThirdPay.name;
        }
        if (PaymentType.containPayType(selectPayType, 512)) {
            payTypeName = "拿去花";
        }
        return payTypeName;
    }

    public static boolean isDiscountResult(int statusCode) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 7) != null) {
            return (boolean) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 7).accessFunc(7, new Object[]{statusCode}, null);
        }
        // Only status codes 31 to 34 count as a discount result; every other code gives false.
        switch (statusCode) {
            case 31:
            case 32:
            case 33:
            case 34:
                return true;
            default:
                return false;
        }
    }

    /**
     * 卡片模式转换
     */
    public static PayInfoModel shouldRedirectToCard(PaymentCacheBean paymentCacheBean,int currentPayType,boolean isUsePayType){
            if(ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 8)!=null){
                return (PayInfoModel) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71",8).accessFunc(8,new Object[]{paymentCacheBean,currentPayType,isUsePayType},null);
            }
            PayInfoModel payInfoModel = new PayInfoModel();
            // With isUsePayType set, only the given type is copied. Otherwise the first card in
            // bankListOfUsed is chosen with pay type 2. If that list is null or empty, the model
            // comes back with its default values.
            if(isUsePayType){
                payInfoModel.selectPayType = currentPayType;
            }else{
                // This branch reads paymentCacheBean, so the bean must be non-null when
                // isUsePayType is false.
                if(paymentCacheBean.bankListOfUsed!=null &&paymentCacheBean.bankListOfUsed.size()>0){
                    payInfoModel.selectPayType = 2;
                    payInfoModel.selectCardModel = paymentCacheBean.bankListOfUsed.get(0);
                }
            }
            return payInfoModel;
    }

    public static void logTraceOrdinary(String key, String orderID, String busType) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 9) != null) {
            ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 9).accessFunc(9, new Object[]{key, orderID, busType}, null);
            return;
        }
        // An empty or null key logs nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Empty or null values are stored as "", so the map never holds null.
        map.put("orderId", TextUtils.isEmpty(orderID) ? "" : orderID);
        map.put("busType", TextUtils.isEmpty(busType) ? "" : busType);
        // The event name is the fixed prefix plus the key; a key of submit logs
        // o_pay_ordinary_submit.
        CtripActionLogUtil.logTrace("o_pay_ordinary_" + key, map);
    }

    public static String getPayTypeNameByBrandId(String brandId) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 10) != null) {
            return (String) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 10).accessFunc(10, new Object[]{brandId}, null);
        }
        // Brand ids are compared ignoring case, and the first match wins. Calling equalsIgnoreCase
        // on the literal lets a null brandId fall through to "".
        if ("LoanPay".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.pay_take_spend);
        } else if ("EB_MobileAlipay".equalsIgnoreCase(brandId) || "OGP_Alipay".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.creditcard_ali_pay);
        } else if ("WechatScanCode".equalsIgnoreCase(brandId) || "OGP_WechatScanCode".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.creditcard_wx_pay);
        } else if ("BDPAY".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.creditcard_baidu_wallet);
        } else if ("QQPAY".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.creditcard_qq_wallet);
        } else if ("Cash".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.creditcard_cash_pay);
        } else if ("EB_CCB".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.third_ccb_mobile);
        } else if ("HuaweiPay".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.third_huawei_pay);
        } else if ("SXPAY".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.creditcard_samsung_pay);
        } else if ("MiPay".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.third_mi_pay);
        } else if ("QuickPass".equalsIgnoreCase(brandId)) {
            return PayResourcesUtilKt.getString(R.string.third_quick_pass);
        }
        return "";
    }

    public static PayLogo fetchPayLogo(int payType, String brandId, String bankCardNo, String iconBaseUrl) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 11) != null) {
            return (PayLogo) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 11).accessFunc(11, new Object[]{payType, brandId, bankCardNo, iconBaseUrl}, null);
        }
        PayLogo logo = new PayLogo();
        // Brand id is checked first, then the card number, then the pay type. Each brand branch
        // sets either an SVG resource with a tint colour or a PNG resource on the new logo.
        if ("EB_MobileAlipay".equalsIgnoreCase(brandId) || "OGP_Alipay".equalsIgnoreCase(brandId)) {
            logo.svgColor = PayResourcesUtilKt.getColor(R.color.pay_icon_alipay_color);
            logo.svgResId = R.raw.pay_icon_alipay_64_svg;
        } else if ("WechatScanCode".equalsIgnoreCase(brandId) || "OGP_WechatScanCode".equalsIgnoreCase(brandId)) {
            logo.svgColor = PayResourcesUtilKt.getColor(R.color.pay_icon_wechat_green);
            logo.svgResId = R.raw.pay_icon_ico_wechat;
        } else if ("Cash".equalsIgnoreCase(brandId)) {
            logo.svgColor = PayResourcesUtilKt.getColor(R.color.pay_icon_cash_yellow);
            logo.svgResId = R.raw.pay_icon_cash_64_svg;
        } else if ("EB_CCB".equalsIgnoreCase(brandId)) {
            logo.svgColor = PayResourcesUtilKt.getColor(R.color.color_pay_ico_bank_ccb);
            logo.svgResId = R.raw.pay_ico_bank_ccb;
        } else if ("BDPAY".equalsIgnoreCase(brandId)) {
            logo.pngResId = R.drawable.pay_icon_baidu_pay;
        } else if ("QQPAY".equalsIgnoreCase(brandId)) {
            logo.pngResId = R.drawable.pay_icon_qq_64;
        } else if ("HuaweiPay".equalsIgnoreCase(brandId)) {
            logo.pngResId = R.drawable.pay_icon_huawei_pay;
        } else if ("MiPay".equalsIgnoreCase(brandId)) {
            logo.pngResId = R.drawable.pay_icon_mi_pay;
        } else if ("SXPAY".equalsIgnoreCase(brandId)) {
            logo.pngResId = R.drawable.pay_icon_samsung_80;
        } else if ("QuickPass".equalsIgnoreCase(brandId)) {
            logo.pngResId = R.drawable.pay_icon_quick_pass;
        } else if ("LoanPay".equalsIgnoreCase(brandId)) {
            logo.pngResId = R.drawable.pay_business_take_spend_logo;
        } else if (!StringUtil.emptyOrNull(bankCardNo)) {
            logo = CardIconUtil.getCardPayLogo(bankCardNo, iconBaseUrl);
        } else {
            // Fallback by pay type: 1 and 2 get tinted SVG icons, -199 gets a URL made by
            // appending point_zone.png to iconBaseUrl, and any other type gets the generic bank
            // card PNG.
            if (1 == payType) {
                logo.svgResId = R.raw.pay_icon_saving_64_svg;
                logo.svgColor = FoundationContextHolder.context.getResources().getColor(R.color.pay_icon_saving_purple);
            } else if (2 == payType) {
                logo.svgResId = R.raw.pay_icon_card_64_svg;
                logo.svgColor = FoundationContextHolder.context.getResources().getColor(R.color.pay_icon_card_blue);
            } else if (-199 == payType) {
                logo.url = iconBaseUrl + "point_zone.png";
            } else {
                logo.pngResId = R.drawable.pay_business_bank_card_icon;
            }
        }
        return logo;
    }

    /**
     * 替换字符串
     */
    public static String replaceString(String source, String key, String value) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 12) != null) {
            return (String) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 12).accessFunc(12, new Object[]{source, key, value}, null);
        }
        // If any of the three arguments is null, the result is "", even when source itself is
        // non-null. Otherwise every literal occurrence of key is replaced, so replacing "-" with
        // "+" in a-b-c gives a+b+c. Any Throwable from the replace returns source unchanged.
        if (source != null && key != null && value != null) {
            try {
                source = source.replace(key, value);
                return source;
            } catch (Throwable t) {
                return source;
            }
        } else {
            return "";
        }
    }

    public static BasicPayTypeEnum[] buildPayETypeWithinOrderPaymentModel(OrderSubmitPaymentModel orderSubmitPaymentModel) {
        if (ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 13) != null) {
            return (BasicPayTypeEnum[]) ASMUtils.getInterface("ae57bc10851a35cd264b781345acfc71", 13).accessFunc(13, new Object[]{orderSubmitPaymentModel}, null);
        }
        // A null model gives null rather than an empty array.
        if(orderSubmitPaymentModel == null){
            return null;
        }

        // Entries are added in a fixed order: Credit, Third, Traval, Cash, Wallet, Guarantee,
        // OtherFncExPayway. The array keeps that order, and a model with no flag set gives an
        // empty array.
        List<BasicPayTypeEnum> binaryPayWayList = new ArrayList<>();

        if (orderSubmitPaymentModel.isUseCreditCard) {
            binaryPayWayList.add(BasicPayTypeEnum.Credit);
        }
        if (orderSubmitPaymentModel.isUseThirdPay) {
            binaryPayWayList.add(BasicPayTypeEnum.Third);
        }
        // Travel money and wallet are included only when their flag is set and the used amount is
        // above zero, so a priceValue of 0 leaves them out. The used-amount object must be
        // non-null whenever its flag is set.
        if (orderSubmitPaymentModel.isUseTravelMoney && orderSubmitPaymentModel.travelMoneyOfUsed.priceValue>0) {
            binaryPayWayList.add(BasicPayTypeEnum.Traval);
        }
        if (orderSubmitPaymentModel.isUseCash) {
            binaryPayWayList.add(BasicPayTypeEnum.Cash);
        }
        if (orderSubmitPaymentModel.isUseWallet && orderSubmitPaymentModel.walletMoneyOfUsed.priceValue>0) {
            binaryPayWayList.add(BasicPayTypeEnum.Wallet);
        }
        if (orderSubmitPaymentModel.isUseIntegralGuarantee) {
            binaryPayWayList.add(BasicPayTypeEnum.Guarantee);
        }
        if (orderSubmitPaymentModel.isUseTakeSpend) {
            binaryPayWayList.add(BasicPayTypeEnum.OtherFncExPayway);
        }

        return binaryPayWayList.toArray(new BasicPayTypeEnum[binaryPayWayList.size()]);
    }
}
