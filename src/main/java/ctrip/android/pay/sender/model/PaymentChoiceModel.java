/*
 * Holds the state of a payment-choice screen: bound cards split into used, credit and debit lists,
 * third-party pay options, a key/value text list and flags that restrict card binding. Lookups
 * scan a list and return the first match, or null or an empty string when nothing matches.
 * getCardTypeName asks isRestrictOneCard whether to label a card kind with the single bound card's
 * own type name, built by formatBankValueContent, or with the generic credit or debit string
 * resource. Each method first asks ASMUtils.getInterface for a handler under its own index, and if
 * one exists it returns that handler's result instead of running its own body.
 */
package ctrip.android.pay.sender.model;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentChoiceModel extends ViewModel {
    public ArrayList<CreditCardViewItemModel> bankListOfUsed = new ArrayList<>();
    public PriceType stillNeedToPay = new PriceType();
    public List<Integer> supportPayList = new ArrayList<>();
    public ArrayList<ThirdPayViewModel> thirdPayViewModels = new ArrayList<>();
    public HashMap<String, String> cardTypeId2ResourceIdMap = new HashMap<>();
    public List<TextItemModel> textList = new ArrayList<>();
    public ArrayList<CreditCardViewItemModel> bankListOfCredit = new ArrayList<>();
    public ArrayList<CreditCardViewItemModel> bankListOfDebit = new ArrayList<>();
    public boolean isPayRestrict = false;//为true的时候支持借记卡和信用卡各绑定一张
    public boolean isCreditCardMore = false;//信用卡是否绑定多张
    public boolean isDebitCardMore = false;//借记卡是否绑定多张
    /**
     * When true, formatBankValueContent appends the pay_gurantee string to the credit or debit
     * label.
     */
    public boolean isGuarantee = false;

    /**
     * 根据tag查找第三方支付方式
     *
     * @param payType 第三方支付方式的tag
     */

    public ThirdPayViewModel getThirdPayViewModel(int payType) {
        // A registered handler for index 1 gets payType boxed as an Integer, and its result
        // replaces the loop below.
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 1) != null)
            return (ThirdPayViewModel) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 1).accessFunc(1, new Object[]{new Integer(payType)}, this);

        // The first entry whose tag equals payType wins, so for duplicate tags later entries are
        // never returned; with no match or an empty list the result is null.
        ThirdPayViewModel targetModel = null;
        for (ThirdPayViewModel thirdPayViewModel : thirdPayViewModels) {
            if (thirdPayViewModel.tag == payType) {
                targetModel = thirdPayViewModel;
                break;
            }
        }
        return targetModel;
    }

    public String getStringFromTextList(String key) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 2) != null)
            return (String) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 2).accessFunc(2, new Object[]{key}, this);

        // Empty string is the result when textList is null, is empty or has no item whose Key
        // equals key; key itself must be non-null because equals is called on it.
        String result = "";
        if (textList != null && textList.size() > 0) {
            for (TextItemModel item : textList) {
                if (key.equals(item.Key)) {
                    result = item.Value;
                    break;
                }
            }
        }
        return result;
    }

    public String getCardTypeName(Context context, boolean isCreditCard) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 3) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false, the same
            // encoding used by the other methods here.
            return (String) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 3).accessFunc(3, new Object[]{context, new Byte(isCreditCard ? (byte) 1 : (byte) 0)}, this);
        }

        String cardTypeName;
        // The label names a specific card only under the restriction. For example, isPayRestrict
        // true, isCreditCardMore false and a single card in bankListOfCredit gives that card's
        // formatted type name.
        if (isRestrictOneCard(isCreditCard)) {
            CreditCardViewItemModel creditCardViewItemModel = null;
            ArrayList<CreditCardViewItemModel> creditCardViewItemModels = isCreditCard ? bankListOfCredit : bankListOfDebit;
            if (!CommonUtil.isListEmpty(creditCardViewItemModels)){
                creditCardViewItemModel = creditCardViewItemModels.get(0);
            }
            if (creditCardViewItemModel != null && !StringUtil.isEmpty(creditCardViewItemModel.cardTypeName)) {
                return formatBankValueContent(context, creditCardViewItemModel.cardTypeName,isCreditCard);
            }
        }
        // Fallback to the generic pay_creditcard or pay_deposit string when the restriction does
        // not apply, the list is empty, or the first card has an empty cardTypeName.
        cardTypeName = isCreditCard ? context.getString(R.string.pay_creditcard) : context.getString(R.string.pay_deposit);
        return cardTypeName;
    }

    private  boolean isRestrictOneCard(boolean isCreditCard) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 4) != null)
            return (boolean) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 4).accessFunc(4, new Object[]{new Byte(isCreditCard ? (byte) 1 : (byte) 0)}, this);

        // With isPayRestrict false the answer is false whatever the lists hold; otherwise the
        // matching "more" flag must be false and PayUtil.isSizeOne must accept the matching list.
        if (isPayRestrict) {
            if (isCreditCard) {
                return !isCreditCardMore && PayUtil.isSizeOne(bankListOfCredit);
            } else {
                return !isDebitCardMore && PayUtil.isSizeOne(bankListOfDebit);
            }
        } else {
            return false;
        }
    }

    private String formatBankValueContent(Context context, String cardTypeName, boolean isCredit) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 5) != null)
            return (String) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 5).accessFunc(5, new Object[]{context, cardTypeName, new Byte(isCredit ? (byte) 1 : (byte) 0)}, this);

        // An empty card type name gives an empty string rather than a half-filled label.
        if (StringUtil.isEmpty(cardTypeName)) return "";

        String result;
        if (isCredit) {
            result = context.getString(R.string.pay_creditcard);
        } else {
            result = context.getString(R.string.pay_deposit);
        }
        result =  isGuarantee ? result + context.getString(R.string.pay_gurantee) : result;
        // pay_new_bank_card_text is used as a format string, with the card type name first and the
        // kind label, possibly with the guarantee suffix, second.
        return String.format(context.getString(R.string.pay_new_bank_card_text), cardTypeName, result);
    }
}
