/*
 * Copies a server-side CreditCardModel into view-side models. transFatherToChildClassFor3 fills an
 * existing CreditCardViewItemModel by decoding the cardStatusMap and pointStatus bit flags. It
 * hands each card policy to transPolicyMapToCtrlModel, which unpacks that policy's sub bitmap into
 * the need flags of one input-control model. transFatherToBindCardInformationModel builds a new
 * BindCardInformationModel from the same source, and compareTwoCalendarByMonth counts months
 * between yyyyMM dates. Every method first asks ASMUtils for a handler keyed by this class and the
 * method's index, and when one exists returns that handler's result instead of running its own
 * body.
 */
package ctrip.android.pay.foundation.util;

import android.text.TextUtils;
import android.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.server.model.CardPolicyInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel;
import ctrip.foundation.util.StringUtil;

public class CreditCardTransUtil {

    /**
     * Mutates and returns changeModel; a null creditCardModel returns it untouched. changeModel
     * and its payWayViewModel, pointInfo and inputCtrl_ members are written without null checks,
     * so they must exist. isBind chooses between copying the card's own identity (number, phone,
     * expiry, ids, bind id) and blanking those fields while stripping their bits from the copied
     * status map. isReplaceIDCardType false appends the available ID list to mIdCardTypeList with
     * a "|" separator: "1|2" plus "4" gives "1|2|4", and an empty available list adds nothing.
     */
    public static CreditCardViewItemModel transFatherToChildClassFor3(CreditCardViewItemModel changeModel, CreditCardModel creditCardModel, boolean isBind, boolean isReplaceIDCardType){
        // With a handler registered for index 1, the two booleans are boxed as Byte 1 or 0, and
        // the handler's return value replaces the whole body below.
        if(ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 1) != null) {
            return (CreditCardViewItemModel) ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 1).accessFunc(1, new Object[]{changeModel, creditCardModel, new Byte(isBind ? (byte) 1 : (byte) 0), new Byte(isReplaceIDCardType ? (byte) 1 : (byte) 0)}, null);
        }
        if(creditCardModel != null){
            changeModel.cardTypeId = creditCardModel.cardTypeID;
            changeModel.brandId = creditCardModel.brandId;
            changeModel.maxPayLimitAmount = creditCardModel.maxPayLimitAmount;
            if(isBind){
                changeModel.last4Code = creditCardModel.last4Code;
                changeModel.setCardNum(creditCardModel.cardNumFirstAndLast);
                // Bit 0x1 gates copying the mobile number; when it is clear, phoneNO keeps
                // whatever value changeModel already held.
                if((creditCardModel.cardStatusMap & 0x1) == 0x1)
                    changeModel.phoneNO = creditCardModel.mobilephone;
                changeModel.setExpireDate(creditCardModel.expireDate);
                changeModel.cardInfoId = creditCardModel.sCardInfoId;
                changeModel.cardStatusBitMap = creditCardModel.cardStatusMap;
                // Bit 0x20 takes precedence over 0x40, so a map with both bits set, such as 0x60,
                // yields EXPIRED.
                if((creditCardModel.cardStatusMap & 0x20) == 0x20)
                    changeModel.expiredStatus = CreditCardViewItemModel.CreditCardExpiredEnum.EXPIRED;
                else if ((creditCardModel.cardStatusMap & 0x40) == 0x40)
                    changeModel.expiredStatus = CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED;
                else
                    changeModel.expiredStatus = CreditCardViewItemModel.CreditCardExpiredEnum.NORMAL;
                changeModel.bindID = creditCardModel.bindId;
            }
            else{
                changeModel.last4Code = "";
                changeModel.setCardNum("");
                changeModel.phoneNO = "";
                changeModel.setExpireDate("");
                changeModel.cardInfoId = "";
                changeModel.expiredStatus = CreditCardViewItemModel.CreditCardExpiredEnum.NORMAL;
                // The map is copied, and then the phone bit and one expiry bit are subtracted only
                // when they are set, so subtraction never borrows. Example: 0x61 becomes 0x60
                // after the phone bit and then 0x40 after the 0x20 bit. 0x40 stays because the
                // else-if removes it only when 0x20 was absent.
                changeModel.cardStatusBitMap = creditCardModel.cardStatusMap;
                if((creditCardModel.cardStatusMap & 0x1) == 0x1)
                    changeModel.cardStatusBitMap -= 0x1;
                if((creditCardModel.cardStatusMap & 0x20) == 0x20)
                    changeModel.cardStatusBitMap -= 0x20;
                else if ((creditCardModel.cardStatusMap & 0x40) == 0x40)
                    changeModel.cardStatusBitMap -= 0x40;
            }
            changeModel.cardTypeMain = creditCardModel.cardTypeMain;
            changeModel.activityDesc = creditCardModel.activityDesc;
            changeModel.payWayViewModel.brandID = creditCardModel.brandId;
            changeModel.payWayViewModel.channelID = creditCardModel.channelId;
            changeModel.payWayViewModel.brandType = creditCardModel.brandType;
            changeModel.payWayViewModel.chargeMode = creditCardModel.chargeMode;

            // pointStatus is kept whole and also split into two flags: bit 0x1 means points are
            // supported and bit 0x2 means a bind id is required, so a value of 3 sets both.
            changeModel.pointInfo.pointStatus = creditCardModel.pointStatus;
            changeModel.pointInfo.pointID = creditCardModel.pointId;
            changeModel.pointInfo.pointSupported = (creditCardModel.pointStatus & 0x1) == 0x1;
            changeModel.pointInfo.bindIdRequired = (creditCardModel.pointStatus & 0x2) == 0x2;
            changeModel.pointInfo.pointData = creditCardModel.pointQueryInfoModel;

            changeModel.balance = creditCardModel.balance;
            changeModel.setBankCode(creditCardModel.bankcode);

            // Bit 0x100 of cardStatusMap switches on risk control for this card.
            changeModel.isNeedRiskCtrl = (creditCardModel.cardStatusMap & 0x100) == 0x100;
            if(changeModel instanceof CreditCardViewItemModel && creditCardModel != null)
                changeModel.cardTypeName = creditCardModel.cardTypeName;
            changeModel.paymentWayID = creditCardModel.paymentWayID;
            changeModel.cardTypeCategory = creditCardModel.cardTypeCategory;
            // Bit 0x800 marks a card switch. Blank or null switch text is normalised to "" in that
            // branch; when the bit is clear, cardSwitchTxt is left as it was.
            if((creditCardModel.cardStatusMap & 0x800) == 0x800){
                changeModel.isCardSwitch = true;
                changeModel.cardSwitchTxt = TextUtils.isEmpty(creditCardModel.cardSwitchTxt) ? "" : creditCardModel.cardSwitchTxt;
            }
            else
                changeModel.isCardSwitch = false;
            // Policies are applied only when no card switch is flagged. cardPolicyBitMapList is
            // iterated directly, so it must be non-null here. Policy types 1 to 7 each target one
            // inputCtrl_ model, other types are ignored, and a later policy of the same type
            // overwrites an earlier one.
            if(!changeModel.isCardSwitch) {
                for (CardPolicyInformationModel informationModel : creditCardModel.cardPolicyBitMapList) {
                    switch (informationModel.cardPolicyType) {
                        case 1:
                            transPolicyMapToCtrlModel(changeModel.inputCtrl_Add, informationModel);
                            break;
                        case 2:
                            transPolicyMapToCtrlModel(changeModel.inputCtrl_Check, informationModel);
                            break;
                        case 3:
                            transPolicyMapToCtrlModel(changeModel.inputCtrl_Update, informationModel);
                            break;
                        case 4:
                            transPolicyMapToCtrlModel(changeModel.inputCtrl_UpdatePhone, informationModel);
                            break;
                        case 5:
                            transPolicyMapToCtrlModel(changeModel.inputCtrl_RebindCard, informationModel);
                            break;
                        case 6:
                            transPolicyMapToCtrlModel(changeModel.inputCtrl_HasRealName, informationModel);
                            break;
                        case 7:
                            transPolicyMapToCtrlModel(changeModel.inputCtrl_CommonCard, informationModel);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The remaining status bits map one-to-one onto booleans: 0x2 overseas, 0x200 card
            // organization, 0x400 phone not modifiable and 0x4 pre-authorization support.
            if((creditCardModel.cardStatusMap & 0x2) == 0x2)
                changeModel.isOverSea = true;
            else
                changeModel.isOverSea = false;
            if((creditCardModel.cardStatusMap & 0x200) == 0x200)
                changeModel.isCardOrganization = true;
            else
                changeModel.isCardOrganization = false;
            if((creditCardModel.cardStatusMap & 0x400) == 0x400)
                changeModel.isPhoneUnModify = true;
            else
                changeModel.isPhoneUnModify = false;
            if((creditCardModel.cardStatusMap & 0x4) == 0x4)
                changeModel.isSupportPreAuth = true;
            else
                changeModel.isSupportPreAuth = false;
            /**----------境外卡接入DCC start----------**/
            if((creditCardModel.cardStatusMap & 0x8) == 0x8) {
                changeModel.isHaveForeignCardCharge = true;
                // Bit 0x8 flags a foreign-card charge and also logs an "o_pay_card_is_foreign"
                // trace carrying cardNumFirstAndLast.
                PayLogTraceUtil.logTrace("o_pay_card_is_foreign",
                        Pair.create("cardNumFirstAndLast",creditCardModel.cardNumFirstAndLast));
            } else
                changeModel.isHaveForeignCardCharge = false;
            // DCC support is read from bit 0x10 alone, independent of the foreign-card bit above.
            if ((creditCardModel.cardStatusMap & 0x10) == 0x10)
                changeModel.isSupportDCC = true;
            else
                changeModel.isSupportDCC = false;
            /**----------境外卡接入DCC end----------**/
            if (isReplaceIDCardType)
                changeModel.mIdCardTypeList = creditCardModel.iDCardTypeList;
            else
                changeModel.mIdCardTypeList = creditCardModel.iDCardTypeList + (StringUtil.emptyOrNull(creditCardModel.availableIDCardTypeList) ? "" : ("|" + creditCardModel.availableIDCardTypeList));
            changeModel.mIdCardTypeListForBillAddr = creditCardModel.addedIDCardTypeList;
            changeModel.mAvailableIdCardTypeList=creditCardModel.availableIDCardTypeList;
            changeModel.mCardNoRefID = creditCardModel.cardNoRefID;
            changeModel.bankQuickPayAgreementTitle = creditCardModel.bankQuickPayAgreementTitle;
            changeModel.bankAgreementID=creditCardModel.bankAgreementID;
            changeModel.supportedDiscountKeys = creditCardModel.supportedDiscountKeys;
            // Bit 0x80000 set means the card is not saved by default; when it is clear,
            // defaultSaveCard is true.
            changeModel.defaultSaveCard = ((creditCardModel.cardStatusMap & 0x80000) != 0) ? false : true;
            changeModel.cardRecordId = creditCardModel.sCardRecordId;
        }
        return changeModel;
    }

    /**
     * Always returns a new model, which is empty rather than null when the source is null. The
     * phone is copied only when status bit 0x1 is set. cardPolicySubBitMap comes from the first
     * policy of type 4, the type that transFatherToChildClassFor3 routes to inputCtrl_UpdatePhone,
     * and keeps its default when no such policy exists. cardPolicyBitMapList must be non-null.
     */
    public static BindCardInformationModel transFatherToBindCardInformationModel(CreditCardModel creditCardModel){
        if(ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 2) != null)
            return (BindCardInformationModel) ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 2).accessFunc(2, new Object[]{creditCardModel}, null);
        BindCardInformationModel bindCardInformationModel = new BindCardInformationModel();
        if(creditCardModel != null){
            bindCardInformationModel.cardType = creditCardModel.cardTypeID;
            bindCardInformationModel.brandID = creditCardModel.brandId;
            bindCardInformationModel.limitAmount = creditCardModel.maxPayLimitAmount;
            if((creditCardModel.cardStatusMap & 0x1) == 0x1)
                bindCardInformationModel.mobilephone = creditCardModel.mobilephone;
            bindCardInformationModel.cardInfoId = creditCardModel.cardInfoId;
            bindCardInformationModel.sCardInfoId = creditCardModel.sCardInfoId;
            bindCardInformationModel.bindCardID = creditCardModel.bindId;
            bindCardInformationModel.channelID = creditCardModel.channelId;
            bindCardInformationModel.brandType = creditCardModel.brandType;
            bindCardInformationModel.balance = creditCardModel.balance;
            bindCardInformationModel.bankcode = creditCardModel.bankcode;
            bindCardInformationModel.paymentWayID = creditCardModel.paymentWayID;
            for(CardPolicyInformationModel policy : creditCardModel.cardPolicyBitMapList)
            {
                if(policy.cardPolicyType == 4)
                {
                    bindCardInformationModel.cardPolicySubBitMap = policy.cardPolicySubBitMap;
                    break;
                }

            }
            bindCardInformationModel.iDCardTypeList = creditCardModel.iDCardTypeList;
            bindCardInformationModel.cardNoRefID = creditCardModel.cardNoRefID;
        }
        return bindCardInformationModel;
    }

    /**
     * Stores the policy's sub bitmap and derives one boolean per bit, from 0x1 needCVV through
     * 0x200 needCardBank, plus 0x400 for the bill address and 0x8000 for needPassword. For
     * example, 0x11 sets needCVV and needPhoneNo and clears the rest. A null model or policy
     * leaves everything unchanged.
     */
    private static void transPolicyMapToCtrlModel(PayCardInputCtrlViewModel ctrlViewModel, CardPolicyInformationModel policyModel){
        if(ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 3) != null) {
            ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 3).accessFunc(3, new Object[]{ctrlViewModel, policyModel}, null);
            return;
        }
        if(policyModel == null || ctrlViewModel == null)
            return;
        ctrlViewModel.cardPolicySubBitMap = policyModel.cardPolicySubBitMap;
        ctrlViewModel.needCVV = (ctrlViewModel.cardPolicySubBitMap & 0x1) == 0x1;
        ctrlViewModel.needName = (ctrlViewModel.cardPolicySubBitMap & 0x2) == 0x2;
        ctrlViewModel.needCardType = (ctrlViewModel.cardPolicySubBitMap & 0x4) == 0x4;
        ctrlViewModel.needCardNo = (ctrlViewModel.cardPolicySubBitMap & 0x8) == 0x8;
        ctrlViewModel.needPhoneNo = (ctrlViewModel.cardPolicySubBitMap & 0x10) == 0x10;
        ctrlViewModel.needVerfyCode = (ctrlViewModel.cardPolicySubBitMap & 0x20) == 0x20;
        ctrlViewModel.needExpireDate = (ctrlViewModel.cardPolicySubBitMap & 0x40) == 0x40;
        ctrlViewModel.needBankCardNO = (ctrlViewModel.cardPolicySubBitMap & 0x80) == 0x80;
        ctrlViewModel.needCardBankCountry = (ctrlViewModel.cardPolicySubBitMap & 0x100) == 0x100;
        ctrlViewModel.needCardBank = (ctrlViewModel.cardPolicySubBitMap & 0x200) == 0x200;
        // billAddressBitmap is copied only when bit 0x400 is set; when the bit is clear, the
        // model's previous billAddressBitmap stays in place.
        if ((ctrlViewModel.cardPolicySubBitMap & 0x400) == 0x400) {
            ctrlViewModel.needBillAddress = true;
            ctrlViewModel.billAddressBitmap = policyModel.billAddressBitMap;
        } else {
            ctrlViewModel.needBillAddress = false;
        }
        ctrlViewModel.needPassword = (ctrlViewModel.cardPolicySubBitMap & 0x8000) == 0x8000;
    }

    // Difference in months between two yyyyMM... dates; 2 when either date is too short
    public static int compareTwoCalendarByMonth(String baseDate, String compareDate) {
        if (ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 4) != null)
            return (Integer) ASMUtils.getInterface("1103a69f1ca5d38b7d0c3f2fa6734e37", 4).accessFunc(4, new Object[]{baseDate, compareDate}, null);
        int result = 2;
        if (StringUtil.emptyOrNull(baseDate) || baseDate.length() < 6 || StringUtil.emptyOrNull(compareDate) || compareDate.length() < 6)
            return result;
        // Fixed positions are used: characters 0 to 3 are the year and 4 to 5 the month, and
        // anything after them is ignored.
        int baseYear = StringUtil.toInt(baseDate.substring(0, 4));
        int compareYear = StringUtil.toInt(compareDate.substring(0, 4));
        int baseMonth = StringUtil.toInt(baseDate.substring(4, 6));
        int compareMonth = StringUtil.toInt(compareDate.substring(4, 6));

        // Both dates become month counts, so year rollover falls out of plain subtraction: 202401
        // against 202312 gives 24289 - 24288 = 1. A positive result means baseDate is later.
        int baseData = baseYear * 12 + baseMonth;
        int compareData = compareYear * 12 + compareMonth;

        result = baseData - compareData;
        return result;
    }

}
