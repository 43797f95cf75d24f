/*
 * Static helpers for the payment screens. They check bank card input against per-operation input
 * rules, build the order submission model and its flag bitmaps, format amounts, card, ID and phone
 * numbers, build styled notice text and dialogs, and clear shared payment state. Each method first
 * asks ASMUtils for a handler under this class key and its own index; if one exists, the arguments
 * go to it and the local body is skipped. Card checks flow from checkValueAndSubmit into
 * checkCreditCardValue, which asks the needXxx lookups what the chosen PayCardOperateEnum
 * requires. Two mutable static flags are shared with traceThirdPayCancelLog.
 */
package ctrip.android.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;
import com.unionpay.UPPayAssistEx;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardUtil;
import ctrip.android.pay.business.constant.PayErrorInfo;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.business.utils.CardInforUtil;
import ctrip.android.pay.business.viewmodel.BankCardInputItemModel;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.PayOrderModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.PayBaseActivity;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.ShowSortEntityModel;
import ctrip.android.pay.foundation.thirdpay.ThirdPay;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PackageUtils;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayComparator;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.foundation.view.component.NoLineClickSpan;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.PaymentUtil;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理用到的交互及各种工具方法
 */
public class PayUtil {

    // 从第三方回来的标志位
    public static boolean HAS_THIRD_PAY_RESP = false;
    /**
     * traceThirdPayCancelLog reads this flag together with HAS_THIRD_PAY_RESP. True here and false
     * there counts as a cancelled third-party payment, and that method resets both to false on
     * every call. Both are static, so every caller in the process sees the same pair.
     */
    public static boolean IS_FROM_THIRD_PAY = false;
    // 确定tag字数
    public static final int TAG_TEXT_MAX_NUM = 5;
    // 拿去花tag字数最大长度
    public static final int TAG_TAKE_SPEND_TEXT_MAX_NUM = 7;

    /**
     * Entry point for checking the card held in the cache bean. It returns null, not an empty
     * list, when there is no card page model or no selected card, so callers must treat null as
     * "nothing checked". Otherwise it returns the list from checkCreditCardValue, which is empty
     * when every required field passes. pcoe picks which operation's input rules apply.
     * expireDateChecked only moves the expiry check to an early or late slot. isSubmitted true
     * skips the verification code, issuing country, issuing bank and billing address checks.
     */
    public static List<PayErrorInfo> checkValueAndSubmit(PaymentCacheBean vm, PayCardOperateEnum pcoe,
                                                         boolean expireDateChecked, boolean isSubmitted) {
        // When ASMUtils has a handler for this key and index 1, the call goes to it and its result
        // is cast back; the local body below is not run. The arguments are boxed into an Object
        // array, with booleans passed as byte 1 or 0. Every method in the class opens the same way
        // with its own index, and the anonymous classes use their own keys.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 1) != null) {
            return (List<PayErrorInfo>) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 1)
                    .accessFunc(1, new Object[]{vm, pcoe, (byte) (expireDateChecked ? 1 : 0), (byte) (isSubmitted ? 1 : 0)}, null);
        }
        // 检查信用卡
        return (vm.cardViewPageModel != null && vm.cardViewPageModel.selectCreditCard != null) ?
                checkCreditCardValue(vm, vm.cardViewPageModel, pcoe, expireDateChecked, isSubmitted) : null;
    }

    /**
     * 信用卡验证
     */
    private static List<PayErrorInfo> checkCreditCardValue(PaymentCacheBean vm, CreditCardViewPageModel model, PayCardOperateEnum pcoe,
                                                           boolean expireDateChecked, boolean isSubmitted) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 2) != null) {
            return (List<PayErrorInfo>) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 2)
                    .accessFunc(2, new Object[]{vm, model, pcoe, (byte) (expireDateChecked ? 1 : 0), (byte) (isSubmitted ? 1 : 0)}, null);
        }
        // Errors are appended in a fixed order: card type, card number, early expiry, CVV, holder
        // name, ID type, ID number, phone, verification code, late expiry, issuing country,
        // issuing bank, billing address. A result counts as an error only when its errorInfoResId
        // is not -1.
        List<PayErrorInfo> errorInfoList = new ArrayList<>();
        if (model != null) {
            CreditCardViewItemModel cardViewItemModel = model.selectCreditCard;
            // 如果是有卡的，检查卡是什么类型
            PayErrorInfo cardTypeError = checkBankCardType(vm, cardViewItemModel, false);
            if (cardTypeError.errorInfoResId != -1) {
                errorInfoList.add(cardTypeError);
            }

            // checkCardNOComplete reads model.selectCreditCard directly; the caller's null check
            // on selectCreditCard is what lets this run.
            PayErrorInfo cardNoError = checkCardNOComplete(vm, model, cardViewItemModel, false);
            if (cardNoError.errorInfoResId != -1) {
                errorInfoList.add(cardNoError);
            }

            // With expireDateChecked false, the expiry error lands right after the card number
            // error. With true, it is added later, after the verification code. The flag changes
            // only the error's place in the list, never whether the date is checked.
            if (!expireDateChecked) {
                checkExpireDate(vm, cardViewItemModel, false, pcoe, errorInfoList);
            }

            if (needCvv(cardViewItemModel, pcoe)) {
                // The CVV check gets the selected card's bank code, so the same CVV text can pass
                // for one bank and fail for another. The constant 11 is passed through unchanged
                // to CardInforUtil.
                PayErrorInfo cVVError = CardInforUtil.checkCvvNo(model.cvvNo, 11, model.selectCreditCard.getBankCode());
                if (cVVError.errorInfoResId != -1) {
                    errorInfoList.add(cVVError);
                }
            }
            if (needName(cardViewItemModel, pcoe)) {
                // This overload of checkHolderName gets the whole card item as well as the typed
                // name. The multi-card path further down calls the single-argument form instead.
                PayErrorInfo cardholderNameError = CardInforUtil.checkHolderName(cardViewItemModel, model.cardHolderName);
                if (cardholderNameError.errorInfoResId != -1) {
                    errorInfoList.add(cardholderNameError);
                }
            }
            if (needCardType(cardViewItemModel, pcoe)) {
                PayErrorInfo idCardTypeError = CardInforUtil.checkIDCardType(model.idCard);
                if (idCardTypeError.errorInfoResId != -1) {
                    errorInfoList.add(idCardTypeError);
                }
            }
            // The ID number is checked only when an idCard object exists; with idCard null this
            // step is skipped. The ID type check just above still gets called with the null value.
            if (needCardNo(cardViewItemModel, pcoe) && model.idCard != null) {
                PayErrorInfo idCardNoError = CardInforUtil.checkIdCardNo(model.idCard.iDCardType, model.idCard.iDCardNo);
                if (idCardNoError.errorInfoResId != -1) {
                    errorInfoList.add(idCardNoError);
                }
            }
            if (needPhoneNo(cardViewItemModel, pcoe)) {
                // The phone pattern comes from the cache bean (vm.phoneRegularExpression), not
                // from the card. The number itself is read from the card item, not from the page
                // model.
                PayErrorInfo phoneNoError = CardInforUtil.checkPhoneNO(cardViewItemModel.phoneNO, vm.phoneRegularExpression);
                if (phoneNoError.errorInfoResId != -1) {
                    errorInfoList.add(phoneNoError);
                }

            }
            // isSubmitted true marks the final submit pass. The verification code, issuing
            // country, issuing bank and billing address are checked only while it is false.
            if (!isSubmitted) {
                if (needVerfyCode(cardViewItemModel, pcoe)) {
                    PayErrorInfo verificationError = CardInforUtil.checkVerifyCode(model.verifyNo);
                    if (verificationError.errorInfoResId != -1) {
                        errorInfoList.add(verificationError);
                    }

                }
            }
            if (expireDateChecked) {
                checkExpireDate(vm, cardViewItemModel, false, pcoe, errorInfoList);
            }

            if (!isSubmitted) {
                if (needCardBankCountry(cardViewItemModel, pcoe)) {
                    PayErrorInfo cardBankCountryError = checkCardBankCountry(model.cardBankCountry);
                    if (cardBankCountryError.errorInfoResId != -1) {
                        errorInfoList.add(cardBankCountryError);
                    }
                }
            }
            if (!isSubmitted) {
                if (needCardBank(cardViewItemModel, pcoe)) {
                    PayErrorInfo cardBankError = checkCardBank(model.cardBank);
                    if (cardBankError.errorInfoResId != -1) {
                        errorInfoList.add(cardBankError);
                    }
                }
            }

            if (!isSubmitted) {
                if (needBillAddress(cardViewItemModel, pcoe)) {
                    PayErrorInfo addressError = checkBillAddres(model.billAddress);
                    if (addressError.errorInfoResId != -1) {
                        errorInfoList.add(addressError);
                    }
                }
            }

        }
        return errorInfoList;
    }

    /**
     * 银行卡支付方式多卡校验
     */
    public static List<PayErrorInfo> checkValueAndSubmit(PayOrderModel payOrderModel,
                                                         BankCardInputItemModel bankCardInputItemModel,
                                                         CreditCardViewPageModel payCreditCardModel,
                                                         boolean needPhoneVerifyCode) {
        // Overload for the multi-card bank card flow. All three models must be non-null, or the
        // result is null. The checks are driven by flags on BankCardInputItemModel, not by a
        // PayCardOperateEnum.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 3) != null) {
            return (List<PayErrorInfo>) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 3)
                    .accessFunc(3, new Object[]{payOrderModel, bankCardInputItemModel, payCreditCardModel, (byte) (needPhoneVerifyCode ? 1 : 0)}, null);
        }
        if (payOrderModel != null && bankCardInputItemModel != null && payCreditCardModel != null) {
            return checkCreditCardValue(payOrderModel, bankCardInputItemModel, payCreditCardModel, needPhoneVerifyCode);
        }
        return null;
    }

    /**
     * 信用卡各种合法性校验规则校验
     */
    private static List<PayErrorInfo> checkCreditCardValue(PayOrderModel payOrderModel,
                                                           BankCardInputItemModel bankCardInputItemModel,
                                                           CreditCardViewPageModel payCreditCardModel, boolean needPhoneVerifyCode) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 4) != null) {
            return (List<PayErrorInfo>) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 4)
                    .accessFunc(4, new Object[]{payOrderModel, bankCardInputItemModel, payCreditCardModel, (byte) (needPhoneVerifyCode ? 1 : 0)}, null);
        }
        // Also returns null when no card is selected, because the expiry, CVV and phone checks
        // below read selectCreditCard directly.
        if (payOrderModel == null || bankCardInputItemModel == null || payCreditCardModel == null || payCreditCardModel.selectCreditCard == null) {
            return null;
        }
        List<PayErrorInfo> errorInfoList = new ArrayList<>();
        if (payCreditCardModel != null) {
            // Check order: holder name, ID type, ID number, early expiry, CVV, phone, verification
            // code, late expiry. isGoingExpiredToUpdate picks the expiry slot: false puts it
            // before CVV, true moves it to the end of the list.
            if (bankCardInputItemModel.isNeedName) {
                PayErrorInfo cardholderNameError = CardInforUtil.checkHolderName(payCreditCardModel.cardHolderName);
                if (cardholderNameError.errorInfoResId != -1) {
                    errorInfoList.add(cardholderNameError);
                }
            }

            if (bankCardInputItemModel.isNeedIdType) {
                PayErrorInfo idCardTypeError = CardInforUtil.checkIDCardType(payCreditCardModel.idCard);
                if (idCardTypeError.errorInfoResId != -1) {
                    errorInfoList.add(idCardTypeError);
                }
            }

            if (bankCardInputItemModel.isNeedIdCardNumber && payCreditCardModel.idCard != null) {
                PayErrorInfo idCardNoError = CardInforUtil.checkIdCardNo(payCreditCardModel.idCard.iDCardType, payCreditCardModel.idCard.iDCardNo);
                if (idCardNoError.errorInfoResId != -1) {
                    errorInfoList.add(idCardNoError);
                }
            }

            // CardInforUtil.checkExpireDate appends to errorInfoList itself, so no -1 test
            // follows. It gets the whole PayOrderModel, not the string array that the cache-bean
            // path builds.
            if (!bankCardInputItemModel.isGoingExpiredToUpdate && bankCardInputItemModel.isNeedExpireDate) {
                CardInforUtil.checkExpireDate(payOrderModel, payCreditCardModel.selectCreditCard.getExpireDate(), errorInfoList);
            }

            if (bankCardInputItemModel.isNeedCvv) {
                PayErrorInfo cVVError = CardInforUtil.checkCvvNo(
                        payCreditCardModel.cvvNo, 11,
                        payCreditCardModel.selectCreditCard.getBankCode());
                if (cVVError.errorInfoResId != -1) {
                    errorInfoList.add(cVVError);
                }
            }

            // The phone pattern is read from bankCardExtraModel, so that model has to be set
            // whenever isNeedMobilePhone is true.
            if (bankCardInputItemModel.isNeedMobilePhone) {
                PayErrorInfo phoneNoError = CardInforUtil.checkPhoneNO(payCreditCardModel.selectCreditCard.phoneNO,
                        bankCardInputItemModel.bankCardExtraModel.phoneRegularExpression);
                if (phoneNoError.errorInfoResId != -1) {
                    errorInfoList.add(phoneNoError);
                }
            }

            // The verification code is checked only when the card flags ask for it and the caller
            // passes needPhoneVerifyCode true. A caller passing false gets every other field
            // checked except the code.
            if (bankCardInputItemModel.isNeedPhoneVerifyCode && needPhoneVerifyCode) {
                PayErrorInfo verificationError = CardInforUtil.checkVerifyCode(payCreditCardModel.verifyNo);
                if (verificationError.errorInfoResId != -1) {
                    errorInfoList.add(verificationError);
                }
            }

            if (bankCardInputItemModel.isGoingExpiredToUpdate && bankCardInputItemModel.isNeedExpireDate) {
                CardInforUtil.checkExpireDate(payOrderModel, payCreditCardModel.selectCreditCard.getExpireDate(), errorInfoList);
            }
        }
        return errorInfoList;
    }

    /**
     * Runs the expiry check alone, appending any error to the caller's list instead of returning
     * one. Nothing is added when needExpireDate is false for this operation; a null pcoe also
     * gives false.
     */
    public static void checkExpireDate(PaymentCacheBean vm, CreditCardViewItemModel model, boolean isEontain,
                                       PayCardOperateEnum pcoe, List<PayErrorInfo> errorInfoList) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 5) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 5)
                    .accessFunc(5, new Object[]{vm, model, (byte) (isEontain ? 1 : 0), pcoe, errorInfoList}, null);
            return;
        }
        if (needExpireDate(model, pcoe)) {
            // The order ID, request ID and business type are turned into strings and packed into
            // an array by CardInforUtil.getStringArray. The guarantee flag derived from useEType
            // and lastGuranteeDay are passed along with the card's expiry date.
            PayErrorInfo expireDateError = CardInforUtil.checkExpireDate(CardInforUtil.getStringArray(vm.orderInfoModel.orderID + "", vm.requestID,
                            vm.busType + ""), model.getExpireDate(),
                    CardInforUtil.isGuranteeAndNotPreAuth(vm.useEType), vm.lastGuranteeDay);
            if (expireDateError.errorInfoResId != -1) {
                errorInfoList.add(expireDateError);
            }
        }
    }

    /**
     * Gives errorType 21 with the no-country message when the country is null or empty. Otherwise
     * it returns a fresh PayErrorInfo left at its defaults, which the callers above read as no
     * error.
     */
    private static PayErrorInfo checkCardBankCountry(String cardBankCountry) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 6) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 6)
                    .accessFunc(6, new Object[]{cardBankCountry}, null);
        }
        PayErrorInfo errorInfo = new PayErrorInfo();
        if (StringUtil.emptyOrNull(cardBankCountry)) {
            errorInfo.errorInfoResId = R.string.pay_no_card_bank_country;
            errorInfo.errorType = 21;
        }
        return errorInfo;
    }

    /**
     * Same shape as checkCardBankCountry: errorType 22 and the no-bank message for a null or empty
     * bank name.
     */
    private static PayErrorInfo checkCardBank(String cardBank) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 7) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 7)
                    .accessFunc(7, new Object[]{cardBank}, null);
        }
        PayErrorInfo errorInfo = new PayErrorInfo();
        if (StringUtil.emptyOrNull(cardBank)) {
            errorInfo.errorInfoResId = R.string.pay_no_card_bank;
            errorInfo.errorType = 22;
        }
        return errorInfo;
    }

    /**
     * errorType 23 with the no-address message when the model is null or its isEmpty reports true.
     */
    private static PayErrorInfo checkBillAddres(BillAddressViewModel billAddresModel) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 8) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 8)
                    .accessFunc(8, new Object[]{billAddresModel}, null);
        }
        PayErrorInfo errorInfo = new PayErrorInfo();
        if (billAddresModel == null || billAddresModel.isEmpty()) {
            errorInfo.errorInfoResId = R.string.pay_no_bill_address;
            errorInfo.errorType = 23;
        }
        return errorInfo;
    }

    /**
     * Builds the submission model from the cache bean's current selection. selectPayType is tested
     * through PaymentType.containPayType with 1 for vouchers and wallet, 2 for credit card, 16 for
     * cash, 128 for integral guarantee and 512 for take-spend. Third-party use is decided
     * separately by OrdinaryPayThirdUtils. The order, third-party info, take-spend stages and card
     * page model are stored through clone() rather than by reference.
     */
    public static OrderSubmitPaymentModel getOrderSubmitPaymentModel(PaymentCacheBean vm) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 9) != null) {
            return (OrderSubmitPaymentModel) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 9)
                    .accessFunc(9, new Object[]{vm}, null);
        }
        OrderSubmitPaymentModel model = new OrderSubmitPaymentModel();
        // 使用代金券
        if (PaymentType.containPayType(vm.selectPayType, 1)) {
            // 使用钱包
            if (vm.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee() > 0) {
                model.isUseWallet = true;
                model.walletMoneyOfUsed.priceValue = vm.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee();
                model.travelMoneyOfPassword = vm.giftCardViewPageModel.getTravelMoneyOfPassword();
            }
            // 使用基金卡金额
            if (vm.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() - vm.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee() > 0) {
                model.isUseTravelMoney = true;
                model.travelMoneyOfUsed.priceValue = vm.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee()
                        - vm.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee();
                model.travelMoneyOfPassword = vm.giftCardViewPageModel.getTravelMoneyOfPassword();
                model.travelMoneyOfPaymentWayID = vm.travelMoneyOfPaymentWayID;
            }
        }
        // 信用卡
        model.isUseCreditCard = PaymentType.containPayType(vm.selectPayType, 2);
        // 第三方
        if (OrdinaryPayThirdUtils.isThirdPay(vm.selectPayType) && vm.selectThirdPayViewModel != null) {
            model.isUseThirdPay = true;
            model.selectThirdPayType = vm.selectThirdPayViewModel.payType;
            model.thirdPayInfo = vm.selectThirdPayViewModel.infoModel.clone();
        }
        // 现金
        model.isUseCash = PaymentType.containPayType(vm.selectPayType, 16);
        model.isUseIntegralGuarantee = PaymentType.containPayType(vm.selectPayType, 128);
        // 拿去花支付
        if (PaymentType.containPayType(vm.selectPayType, 512)) {
            model.isUseTakeSpend = true;
            // takeSpendStageViewPageModel is cloned without a null check, so it must be set
            // whenever bit 512 is selected.
            model.takeSpendStageViewPageModel = vm.takeSpendStageViewPageModel.clone();
            model.takeSpendOfPassword = vm.takeSpendOfPassword;
        } else {
            model.isUseTakeSpend = false;
        }
        model.orderInfoModel = vm.orderInfoModel.clone();
        model.businessTypeEnum = vm.busType;
        // 未使用第三方时传信用卡支付信息
        if (!model.isUseThirdPay && vm.cardViewPageModel != null) {
            model.cardViewPageModel = vm.cardViewPageModel.clone();
            if (vm.cardViewPageModel.selectCreditCard != null) {
                if (vm.cardViewPageModel.selectCreditCard.isHaveForeignCardCharge) {
                    model.foreignCardFee.priceValue = vm.foreignCardFee.priceValue;
                    PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add_request",
                            Pair.create("foreignCardFee", vm.foreignCardFee.priceValue + ""));
                }
            }
        }

        // opAdapterBitMap collects flags by OR: 1 for card risk, 4 on every call, 0x10 for
        // fingerprint use, 0x20 for the Alipay contract case, 0x40 for the take-spend SMS case,
        // 0x1000 when traveler info exists, 0x2000 when WeChat is missing and 0x4000 when Alipay
        // is missing. For example, card risk with neither app installed gives 1|4|0x2000|0x4000 =
        // 0x6005.
        if (vm.isNeedCardRisk) {
            model.opAdapterBitMap = model.opAdapterBitMap | 1;
        }

        model.opAdapterBitMap = model.opAdapterBitMap | 4;
        //指纹支付bit
        if (vm.payUserVerifyInfoModel.getGiftCardUserVerifyModel().isUseFingerPay()
                && (model.isUseWallet || model.isUseTravelMoney)
                || vm.payUserVerifyInfoModel.getPayTakeSpendInfoModel().isTakeSpendUseFingerPay()
                && model.isUseTakeSpend
                || vm.payUserVerifyInfoModel.getPayUserVerifyModel().isUseFingerPay()
                && model.isUseCreditCard) {
            // && binds tighter than ||, so the condition above has three alternatives: fingerprint
            // on the gift card with wallet or travel money, fingerprint on take-spend with
            // take-spend, or fingerprint on card checks with credit card. Any one of them sets
            // 0x10.
            model.opAdapterBitMap = model.opAdapterBitMap | 0x10;
        }
        // The contract flag needs Alipay in the selection, an installed Alipay app with version
        // code 37 or above, and a signing prompt that has not yet been shown.
        if (OrdinaryPayThirdUtils.isContainsAliPay(vm.selectPayType)) {
            if (isAlipayWalletInstalled() && !OrdinaryPayThirdUtils.isShowedAliPaySignContract()) {
                model.opAdapterBitMap = model.opAdapterBitMap | 0x20;
            }
        }

        // 只使用拿去花支付，有验证码和手机号但未输入密码
        if (vm.selectPayType == 512
                && !CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()
                && !StringUtil.emptyOrNull(vm.stageInfoModel.verifyCode)
                && !StringUtil.emptyOrNull(vm.stageInfoModel.payPhone)) {
            // Reached only when take-spend (512) is the only selected type, SMS verification with
            // take-spend is not supported, and the stage info holds both a verify code and a
            // phone. Even then 0x40 is set only if no take-spend password was entered.
            if (StringUtil.emptyOrNull(vm.takeSpendOfPassword)) {
                model.opAdapterBitMap = model.opAdapterBitMap | 0x40;
            }
        }
        //如果有游客信息，则传入 游客信息BU参数 0x1000 bit位
        if (!CommonUtil.isListEmpty(vm.travelerInfoModelList)) {
            model.opAdapterBitMap = model.opAdapterBitMap | 0x1000;
        }

        // 未安装微信
        if (!ThirdPayUtilsKt.isWXpayInstalled()) {
            model.opAdapterBitMap = model.opAdapterBitMap | 0x2000;
        }

        // 未安装支付宝
        if (!PackageUtils.isAlipayLocalInstalled()) {
            model.opAdapterBitMap = model.opAdapterBitMap | 0x4000;
        }

        return model;
    }

    /**
     * Shows an EXCUTE-type dialog tagged with elementId, with the not-installed message and
     * download and cancel buttons. The fragment and a null last argument are passed straight to
     * CtripDialogManager.showDialogFragment.
     */
    public static void showWeChatIsNotInstallAlert(FragmentManager fragmentManager, String elementId, Fragment fragment) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 10) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 10)
                    .accessFunc(10, new Object[]{fragmentManager, elementId, fragment}, null);
            return;
        }
        CtripDialogManager.showDialogFragment(fragmentManager,
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, elementId)
                        .setDialogContext(PayResourcesUtilKt.getString(R.string.pay_wechat_isnot_install_msg))
                        .setPostiveText(PayResourcesUtilKt.getString(R.string.pay_go_download))
                        .setNegativeText(PayResourcesUtilKt.getString(R.string.pay_cancel))
                        .creat(), fragment, null);
    }

    /**
     * 判断支付宝钱包是否已安装 并且是否支持签约扣款
     */
    public static boolean isAlipayWalletInstalled() {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 11) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 11)
                    .accessFunc(11, new Object[0], null);
        }
        // getPackageInfo throws when the package is absent, and the catch turns that, or any other
        // exception, into false. An installed package counts only with versionCode 37 or higher,
        // so version 36 gives false.
        try {
            PackageInfo info = FoundationContextHolder.context.getPackageManager()
                    .getPackageInfo("com.eg.android.AlipayGphone", 0);
            return info != null && info.versionCode >= 37;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查银行卡类型
     */
    private static PayErrorInfo checkBankCardType(PaymentCacheBean vm, CreditCardViewItemModel cardViewItemModel, boolean isEontain) {
        // Only the bank code is checked: a null card or an empty original bank code gets a
        // message. For a saved card (isNewCard false), errorType is set to 12 even when there is
        // no error, so callers must test errorInfoResId, not errorType. For a new card, errorType
        // keeps its default and isEontain picks the abroad or domestic prompt.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 12) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 12)
                    .accessFunc(12, new Object[]{vm, cardViewItemModel, (byte) (isEontain ? 1 : 0)}, null);
        }
        PayErrorInfo errorInfo = new PayErrorInfo();
        if (!vm.cardViewPageModel.isNewCard) {
            errorInfo.errorType = 12;
            if (cardViewItemModel == null) {
                errorInfo.errorInfoResId = R.string.pay_error_no_bank;
            } else {
                if (TextUtils.isEmpty(cardViewItemModel.getOriginalBankCode())) {
                    errorInfo.errorInfoResId = R.string.pay_error_no_bank;
                }
            }
        } else {
            if (cardViewItemModel == null) {
                errorInfo.errorInfoResId = isEontain ? R.string.please_choose_bank_abroad : R.string.please_choose_bank;
            } else {
                if (TextUtils.isEmpty(cardViewItemModel.getOriginalBankCode())) {
                    errorInfo.errorInfoResId = isEontain ? R.string.please_choose_bank_abroad : R.string.please_choose_bank;
                }
            }
        }
        return errorInfo;
    }

    /**
     * 检查卡号是否正确
     */
    private static PayErrorInfo checkCardNOComplete(PaymentCacheBean vm, CreditCardViewPageModel model, CreditCardViewItemModel cardViewItemModel, boolean isEontain) {
        // errorType is always 13. With isEontain true, only emptiness is checked. Otherwise only
        // new cards are checked and saved cards always pass. An empty number gets the debit or the
        // general message depending on cardTypeCategory, and a number over 19 characters gets the
        // incorrect-number message. A null cardTypeCategory reports nothing in either case.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 13) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 13)
                    .accessFunc(13, new Object[]{vm, model, cardViewItemModel, (byte) (isEontain ? 1 : 0)}, null);
        }
        PayErrorInfo errorInfo = new PayErrorInfo();
        errorInfo.errorType = 13;
        String cardNo = model.selectCreditCard.getCardNum();
        if (isEontain) {
            if (StringUtil.emptyOrNull(cardNo)) {
                errorInfo.errorInfoResId = R.string.pay_error_no_cardnumber;
            }
        } else {
            if (vm.cardViewPageModel.isNewCard) {
                if (StringUtil.emptyOrNull(cardNo)) {
                    if (cardViewItemModel.cardTypeCategory != null) {
                        if (PaymentCardTypeCategoryEnum.DC == cardViewItemModel.cardTypeCategory) {// 借记卡
                            errorInfo.errorInfoResId = R.string.pay_no_deposit_card_no;
                        } else {
                            errorInfo.errorInfoResId = R.string.pay_error_no_cardnumber;
                        }
                    }
                } else {
                    // The length counts every character of the stored number as it is. For
                    // example, a 20-digit debit number gives pay_incorrect_deposit_card_no, while
                    // a 16-digit one passes.
                    int leng = cardNo.length();
                    if (cardViewItemModel.cardTypeCategory != null) {
                        if (PaymentCardTypeCategoryEnum.DC == cardViewItemModel.cardTypeCategory) {// 借记卡
                            if (leng < 1 || leng > 19) {
                                errorInfo.errorInfoResId = R.string.pay_incorrect_deposit_card_no;
                            }
                        } else {
                            if (leng < 1 || leng > 19) {
                                errorInfo.errorInfoResId = R.string.please_enter_correct_card_number;
                            }
                        }
                    }
                }
            }
        }
        return errorInfo;
    }

    /**
     * 判断设备是否支持NFC并且已开启NFC
     */
    public static boolean isSupportNfc(Context context) {
        // Returns true only when the device has an NFC adapter and it is switched on. A device
        // without NFC gets a null adapter from getDefaultAdapter and so false.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 14) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 14)
                    .accessFunc(14, new Object[]{context}, null);
        }
        // 获取默认的NFC控制器
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null) {
            return false;
        } else {
            if (nfcAdapter.isEnabled()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否需要CVV
     */
    public static boolean needCvv(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Each needXxx lookup has the same shape: pcoe picks one of seven
        // PayCardInputCtrlViewModel fields on the card (inputCtrl_Add, _Check, _Update,
        // _UpdatePhone, _RebindCard, _HasRealName, _CommonCard), and the matching flag is
        // returned. A null pcoe, or any value not listed in the switch, keeps the default false.
        // The chosen control object must be non-null.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 15) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 15)
                    .accessFunc(15, new Object[]{model, pcoe}, null);
        }
        boolean needCvv = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    // needCVV from the chosen control decides whether checkCreditCardValue runs
                    // CardInforUtil.checkCvvNo at all.
                    needCvv = model.inputCtrl_Add.needCVV;
                    break;
                case CHECK:
                    needCvv = model.inputCtrl_Check.needCVV;
                    break;
                case UPDATE:
                    needCvv = model.inputCtrl_Update.needCVV;
                    break;
                case UPDATEPHONE:
                    needCvv = model.inputCtrl_UpdatePhone.needCVV;
                    break;
                case REBIND_CARD:
                    needCvv = model.inputCtrl_RebindCard.needCVV;
                    break;
                case HAS_REALNAME:
                    needCvv = model.inputCtrl_HasRealName.needCVV;
                    break;
                case COMMON_CARD:
                    needCvv = model.inputCtrl_CommonCard.needCVV;
                    break;
            }
        }

        return needCvv;
    }

    /**
     * 是否需要姓名
     */
    public static boolean needName(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needName for the operation, with the same seven cases and false default as
        // needCvv. checkCreditCardValue uses it to decide whether the holder name is checked.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 16) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 16)
                    .accessFunc(16, new Object[]{model, pcoe}, null);
        }
        boolean needName = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needName = model.inputCtrl_Add.needName;
                    break;
                case CHECK:
                    needName = model.inputCtrl_Check.needName;
                    break;
                case UPDATE:
                    needName = model.inputCtrl_Update.needName;
                    break;
                case UPDATEPHONE:
                    needName = model.inputCtrl_UpdatePhone.needName;
                    break;
                case REBIND_CARD:
                    needName = model.inputCtrl_RebindCard.needName;
                    break;
                case HAS_REALNAME:
                    needName = model.inputCtrl_HasRealName.needName;
                    break;
                case COMMON_CARD:
                    needName = model.inputCtrl_CommonCard.needName;
                    break;
            }
        }

        return needName;
    }

    /**
     * 是否需要证件类型
     */
    public static boolean needCardType(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needCardType for the operation. A true value makes checkCreditCardValue check the
        // ID document type.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 17) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 17)
                    .accessFunc(17, new Object[]{model, pcoe}, null);
        }
        boolean needCardType = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needCardType = model.inputCtrl_Add.needCardType;
                    break;
                case CHECK:
                    needCardType = model.inputCtrl_Check.needCardType;
                    break;
                case UPDATE:
                    needCardType = model.inputCtrl_Update.needCardType;
                    break;
                case UPDATEPHONE:
                    needCardType = model.inputCtrl_UpdatePhone.needCardType;
                    break;
                case REBIND_CARD:
                    needCardType = model.inputCtrl_RebindCard.needCardType;
                    break;
                case HAS_REALNAME:
                    needCardType = model.inputCtrl_HasRealName.needCardType;
                    break;
                case COMMON_CARD:
                    needCardType = model.inputCtrl_CommonCard.needCardType;
                    break;
            }
        }

        return needCardType;
    }

    /**
     * 是否需要证件号
     */
    public static boolean needCardNo(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needCardNo, which here drives the identity document number check, not the bank
        // card number; that one is needBankCardNO.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 18) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 18)
                    .accessFunc(18, new Object[]{model, pcoe}, null);
        }
        boolean needCardNo = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needCardNo = model.inputCtrl_Add.needCardNo;
                    break;
                case CHECK:
                    needCardNo = model.inputCtrl_Check.needCardNo;
                    break;
                case UPDATE:
                    needCardNo = model.inputCtrl_Update.needCardNo;
                    break;
                case UPDATEPHONE:
                    needCardNo = model.inputCtrl_UpdatePhone.needCardNo;
                    break;
                case REBIND_CARD:
                    needCardNo = model.inputCtrl_RebindCard.needCardNo;
                    break;
                case HAS_REALNAME:
                    needCardNo = model.inputCtrl_HasRealName.needCardNo;
                    break;
                case COMMON_CARD:
                    needCardNo = model.inputCtrl_CommonCard.needCardNo;
                    break;
            }
        }

        return needCardNo;
    }

    /**
     * 是否需要手机号
     */
    public static boolean needPhoneNo(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needPhoneNo. A true value makes checkCreditCardValue check the card's phone number
        // against the cache bean's pattern.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 19) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 19)
                    .accessFunc(19, new Object[]{model, pcoe}, null);
        }
        boolean needPhoneNo = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needPhoneNo = model.inputCtrl_Add.needPhoneNo;
                    break;
                case CHECK:
                    needPhoneNo = model.inputCtrl_Check.needPhoneNo;
                    break;
                case UPDATE:
                    needPhoneNo = model.inputCtrl_Update.needPhoneNo;
                    break;
                case UPDATEPHONE:
                    needPhoneNo = model.inputCtrl_UpdatePhone.needPhoneNo;
                    break;
                case REBIND_CARD:
                    needPhoneNo = model.inputCtrl_RebindCard.needPhoneNo;
                    break;
                case HAS_REALNAME:
                    needPhoneNo = model.inputCtrl_HasRealName.needPhoneNo;
                    break;
                case COMMON_CARD:
                    needPhoneNo = model.inputCtrl_CommonCard.needPhoneNo;
                    break;
            }
        }

        return needPhoneNo;
    }

    /**
     * 是否需要验证码
     */
    public static boolean needVerfyCode(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needVerfyCode. checkCreditCardValue only looks at it when isSubmitted is false.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 20) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 20)
                    .accessFunc(20, new Object[]{model, pcoe}, null);
        }
        boolean needVerfyCode = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needVerfyCode = model.inputCtrl_Add.needVerfyCode;
                    break;
                case CHECK:
                    needVerfyCode = model.inputCtrl_Check.needVerfyCode;
                    break;
                case UPDATE:
                    needVerfyCode = model.inputCtrl_Update.needVerfyCode;
                    break;
                case UPDATEPHONE:
                    needVerfyCode = model.inputCtrl_UpdatePhone.needVerfyCode;
                    break;
                case REBIND_CARD:
                    needVerfyCode = model.inputCtrl_RebindCard.needVerfyCode;
                    break;
                case HAS_REALNAME:
                    needVerfyCode = model.inputCtrl_HasRealName.needVerfyCode;
                    break;
                case COMMON_CARD:
                    needVerfyCode = model.inputCtrl_CommonCard.needVerfyCode;
                    break;
            }
        }

        return needVerfyCode;
    }

    /**
     * 是否需要卡号
     */
    public static boolean needBankCardNO(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 21) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 21)
                    .accessFunc(21, new Object[]{model, pcoe}, null);
        }
        // The only lookup here that accepts a null card and answers false; the others would
        // dereference it.
        if (model == null) {
            return false;
        }
        boolean needBankCardNO = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needBankCardNO = model.inputCtrl_Add.needBankCardNO;
                    break;
                case CHECK:
                    needBankCardNO = model.inputCtrl_Check.needBankCardNO;
                    break;
                case UPDATE:
                    needBankCardNO = model.inputCtrl_Update.needBankCardNO;
                    break;
                case UPDATEPHONE:
                    needBankCardNO = model.inputCtrl_UpdatePhone.needBankCardNO;
                    break;
                case REBIND_CARD:
                    needBankCardNO = model.inputCtrl_RebindCard.needBankCardNO;
                    break;
                case HAS_REALNAME:
                    needBankCardNO = model.inputCtrl_HasRealName.needBankCardNO;
                    break;
                case COMMON_CARD:
                    needBankCardNO = model.inputCtrl_CommonCard.needBankCardNO;
                    break;
            }
        }

        return needBankCardNO;
    }

    /**
     * 是否需要有效期
     */
    public static boolean needExpireDate(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needExpireDate. checkExpireDate checks this before calling CardInforUtil.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 22) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 22)
                    .accessFunc(22, new Object[]{model, pcoe}, null);
        }
        boolean needExpirDate = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needExpirDate = model.inputCtrl_Add.needExpireDate;
                    break;
                case CHECK:
                    needExpirDate = model.inputCtrl_Check.needExpireDate;
                    break;
                case UPDATE:
                    needExpirDate = model.inputCtrl_Update.needExpireDate;
                    break;
                case UPDATEPHONE:
                    needExpirDate = model.inputCtrl_UpdatePhone.needExpireDate;
                    break;
                case REBIND_CARD:
                    needExpirDate = model.inputCtrl_RebindCard.needExpireDate;
                    break;
                case HAS_REALNAME:
                    needExpirDate = model.inputCtrl_HasRealName.needExpireDate;
                    break;
                case COMMON_CARD:
                    needExpirDate = model.inputCtrl_CommonCard.needExpireDate;
                    break;
            }
        }

        return needExpirDate;
    }

    /**
     * 是否需要检查发卡行国家
     */
    public static boolean needCardBankCountry(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needCardBankCountry. It is used only on the pre-submit pass together with
        // checkCardBankCountry.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 23) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 23)
                    .accessFunc(23, new Object[]{model, pcoe}, null);
        }
        boolean needCardBankCountry = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needCardBankCountry = model.inputCtrl_Add.needCardBankCountry;
                    break;
                case CHECK:
                    needCardBankCountry = model.inputCtrl_Check.needCardBankCountry;
                    break;
                case UPDATE:
                    needCardBankCountry = model.inputCtrl_Update.needCardBankCountry;
                    break;
                case UPDATEPHONE:
                    needCardBankCountry = model.inputCtrl_UpdatePhone.needCardBankCountry;
                    break;
                case REBIND_CARD:
                    needCardBankCountry = model.inputCtrl_RebindCard.needCardBankCountry;
                    break;
                case HAS_REALNAME:
                    needCardBankCountry = model.inputCtrl_HasRealName.needCardBankCountry;
                    break;
                case COMMON_CARD:
                    needCardBankCountry = model.inputCtrl_CommonCard.needCardBankCountry;
                    break;
            }
        }

        return needCardBankCountry;
    }

    /**
     * 是否需要检查发卡行
     */
    public static boolean needCardBank(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needCardBank. It is used only on the pre-submit pass together with checkCardBank.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 24) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 24)
                    .accessFunc(24, new Object[]{model, pcoe}, null);
        }
        boolean needCardBank = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needCardBank = model.inputCtrl_Add.needCardBank;
                    break;
                case CHECK:
                    needCardBank = model.inputCtrl_Check.needCardBank;
                    break;
                case UPDATE:
                    needCardBank = model.inputCtrl_Update.needCardBank;
                    break;
                case UPDATEPHONE:
                    needCardBank = model.inputCtrl_UpdatePhone.needCardBank;
                    break;
                case REBIND_CARD:
                    needCardBank = model.inputCtrl_RebindCard.needCardBank;
                    break;
                case HAS_REALNAME:
                    needCardBank = model.inputCtrl_HasRealName.needCardBank;
                    break;
                case COMMON_CARD:
                    needCardBank = model.inputCtrl_CommonCard.needCardBank;
                    break;
            }
        }

        return needCardBank;
    }

    /**
     * 是否需要地址
     */
    public static boolean needBillAddress(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needBillAddress. It is used only on the pre-submit pass together with
        // checkBillAddres.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 25) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 25)
                    .accessFunc(25, new Object[]{model, pcoe}, null);
        }
        boolean needBillAddress = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needBillAddress = model.inputCtrl_Add.needBillAddress;
                    break;
                case CHECK:
                    needBillAddress = model.inputCtrl_Check.needBillAddress;
                    break;
                case UPDATE:
                    needBillAddress = model.inputCtrl_Update.needBillAddress;
                    break;
                case UPDATEPHONE:
                    needBillAddress = model.inputCtrl_UpdatePhone.needBillAddress;
                    break;
                case REBIND_CARD:
                    needBillAddress = model.inputCtrl_RebindCard.needBillAddress;
                    break;
                case HAS_REALNAME:
                    needBillAddress = model.inputCtrl_HasRealName.needBillAddress;
                    break;
                case COMMON_CARD:
                    needBillAddress = model.inputCtrl_CommonCard.needBillAddress;
                    break;
            }
        }

        return needBillAddress;
    }

    /**
     * 是否需要信用卡密码
     */
    public static boolean needPassword(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Reads needPassword for the operation, with the same seven cases and false default as the
        // other lookups.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 26) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 26)
                    .accessFunc(26, new Object[]{model, pcoe}, null);
        }
        boolean needPassword = false;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    needPassword = model.inputCtrl_Add.needPassword;
                    break;
                case CHECK:
                    needPassword = model.inputCtrl_Check.needPassword;
                    break;
                case UPDATE:
                    needPassword = model.inputCtrl_Update.needPassword;
                    break;
                case UPDATEPHONE:
                    needPassword = model.inputCtrl_UpdatePhone.needPassword;
                    break;
                case REBIND_CARD:
                    needPassword = model.inputCtrl_RebindCard.needPassword;
                    break;
                case HAS_REALNAME:
                    needPassword = model.inputCtrl_HasRealName.needPassword;
                    break;
                case COMMON_CARD:
                    needPassword = model.inputCtrl_CommonCard.needPassword;
                    break;
            }
        }

        return needPassword;
    }

    /**
     * 获取帐单地址bitmap，用于控制具体收集哪些地址信息
     */
    public static int getBillAddressBitmap(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Returns the billAddressBitmap int of the chosen control, which sets which address parts
        // are collected. A null pcoe or an unlisted value gives 0.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 27) != null) {
            return (Integer) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 27)
                    .accessFunc(27, new Object[]{model, pcoe}, null);
        }
        int billAddressBitmap = 0;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    billAddressBitmap = model.inputCtrl_Add.billAddressBitmap;
                    break;
                case CHECK:
                    billAddressBitmap = model.inputCtrl_Check.billAddressBitmap;
                    break;
                case UPDATE:
                    billAddressBitmap = model.inputCtrl_Update.billAddressBitmap;
                    break;
                case UPDATEPHONE:
                    billAddressBitmap = model.inputCtrl_UpdatePhone.billAddressBitmap;
                    break;
                case REBIND_CARD:
                    billAddressBitmap = model.inputCtrl_RebindCard.billAddressBitmap;
                    break;
                case HAS_REALNAME:
                    billAddressBitmap = model.inputCtrl_HasRealName.billAddressBitmap;
                    break;
                case COMMON_CARD:
                    billAddressBitmap = model.inputCtrl_CommonCard.billAddressBitmap;
                    break;
            }
        }

        return billAddressBitmap;
    }

    /**
     * 是否需要信息录入
     */
    public static boolean needInputCardInfo(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 28) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 28)
                    .accessFunc(28, new Object[]{model, pcoe}, null);
        }
        // Starts as "empty", so a null pcoe makes the method return false (no input needed). Each
        // case asks isInputItemEmpty about the chosen control, and the answer is inverted on
        // return.
        boolean inputItemEmpty = true;
        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    inputItemEmpty = isInputItemEmpty(model.inputCtrl_Add);
                    break;
                case CHECK:
                    inputItemEmpty = isInputItemEmpty(model.inputCtrl_Check);
                    break;
                case UPDATE:
                    inputItemEmpty = isInputItemEmpty(model.inputCtrl_Update);
                    break;
                case UPDATEPHONE:
                    inputItemEmpty = isInputItemEmpty(model.inputCtrl_UpdatePhone);
                    break;
                case REBIND_CARD:
                    inputItemEmpty = isInputItemEmpty(model.inputCtrl_RebindCard);
                    break;
                case HAS_REALNAME:
                    inputItemEmpty = isInputItemEmpty(model.inputCtrl_HasRealName);
                    break;
                case COMMON_CARD:
                    inputItemEmpty = isInputItemEmpty(model.inputCtrl_CommonCard);
                    break;
            }
        }

        return !inputItemEmpty;
    }

    /**
     * 信用卡渠道policy bitmap
     */
    public static int getCardPolicyBitmap(CreditCardViewItemModel model, PayCardOperateEnum pcoe) {
        // Returns the raw cardPolicySubBitMap of the chosen control, or 0 for a null or unlisted
        // pcoe. isInputItemEmpty reads this same field to decide whether there is anything to fill
        // in.
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 29) != null) {
            return (Integer) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 29)
                    .accessFunc(29, new Object[]{model, pcoe}, null);
        }
        int bitmap = 0;

        if (pcoe != null) {
            switch (pcoe) {
                case ADD:
                    bitmap = model.inputCtrl_Add.cardPolicySubBitMap;
                    break;
                case CHECK:
                    bitmap = model.inputCtrl_Check.cardPolicySubBitMap;
                    break;
                case UPDATE:
                    bitmap = model.inputCtrl_Update.cardPolicySubBitMap;
                    break;
                case UPDATEPHONE:
                    bitmap = model.inputCtrl_UpdatePhone.cardPolicySubBitMap;
                    break;
                case REBIND_CARD:
                    bitmap = model.inputCtrl_RebindCard.cardPolicySubBitMap;
                    break;
                case HAS_REALNAME:
                    bitmap = model.inputCtrl_HasRealName.cardPolicySubBitMap;
                    break;
                case COMMON_CARD:
                    bitmap = model.inputCtrl_CommonCard.cardPolicySubBitMap;
                    break;
            }
        }

        return bitmap;
    }

    private static boolean isInputItemEmpty(PayCardInputCtrlViewModel vm) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 30) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 30)
                    .accessFunc(30, new Object[]{vm}, null);
        }
        // A null control counts as not empty, so needInputCardInfo reports true for it.
        if (vm == null) {
            return false;
        }

        // The control is empty when the bitmap is 0 or exactly 32768 (0x8000 alone). Any other
        // value, such as 32769, means there is input to collect.
        return vm.cardPolicySubBitMap == 0
                || vm.cardPolicySubBitMap == 32768;
    }

    /**
     * long类型转换为带￥的字符串类型
     */
    public static String toDecimalStringWithRMB(long amount) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 31) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 31)
                    .accessFunc(31, new Object[]{amount}, null);
        }

        // Joins the pay_rmb resource string and PayAmountUtilsKt.toDecimalString of the long
        // amount with no separator.
        return PayResourcesUtilKt.getString(R.string.pay_rmb) + PayAmountUtilsKt.toDecimalString(amount);
    }

    /**
     * 当金额中没有小数时，去掉小数部分
     */
    public static String toStringWithoutDecimal(String price) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 32) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 32)
                    .accessFunc(32, new Object[]{price}, null);
        }
        // Cuts at the first ".00" found anywhere in the string: "128.00" gives "128", while
        // "128.50" comes back unchanged. price must be non-null.
        if (price.contains(".00")) {
            return price.substring(0, price.indexOf(".00"));
        } else {
            return price;
        }
    }

    /**
     * 凸型金额：前缀、单位、金额整数部分和小数部分分别设置样式
     */
    public static void setConvexAmountShow(Context context, TextView priceView, String strPrefix, String strUnit,
                                           long price, int prefixStyle, int unitStyle, int intStyle, int decimalStyle) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 33) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 33)
                    .accessFunc(33, new Object[]{context, priceView, strPrefix, strUnit, price, prefixStyle, unitStyle, intStyle, decimalStyle}, null);
            return;
        }
        // Leaves the view untouched when the context, view, prefix or unit is null.
        if (context == null || priceView == null || strPrefix == null || strUnit == null) {
            return;
        }

        int prefixStartIndex = 0;
        int unitStartIndex = strPrefix.length();
        int decimalStartIndex = unitStartIndex + strUnit.length();
        // The text is prefix + unit + toDecimalString(price), and the last three characters are
        // taken as the dot and two decimals. With a 2-char prefix, a 1-char unit and "123.45":
        // unitStart 2, decimalStart 3, decimalEnd 3+6-3=6 and fractionalEnd 9, so "123" is the
        // integer part and ".45" the fraction.
        int decimalEndIndex = decimalStartIndex + PayAmountUtilsKt.toDecimalString(price).length() - 3;
        // Stops when the amount string is shorter than three characters, because the computed
        // integer end would fall before its start and the spans would be invalid.
        if (decimalEndIndex < decimalStartIndex) {
            return;
        }
        int fractionalStartIndex = decimalEndIndex;
        int fractionalEndIndex = fractionalStartIndex + 3;
        // 设置价格整数和小数
        SpannableString spanText = new SpannableString(strPrefix + strUnit + PayAmountUtilsKt.toDecimalString(price));
        spanText.setSpan(new TextAppearanceSpan(context, prefixStyle), prefixStartIndex, unitStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(context, unitStyle), unitStartIndex, decimalStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The integer part gets both bold and intStyle. The fraction style starts at the dot, but
        // bold is reapplied only from one past it, so in ".45" the digits are bold and the dot is
        // not.
        spanText.setSpan(new StyleSpan(Typeface.BOLD), decimalStartIndex, decimalEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(context, intStyle), decimalStartIndex, decimalEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(context, decimalStyle), decimalEndIndex, fractionalEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), decimalEndIndex + 1, fractionalEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        priceView.setText(spanText);
    }

    /**
     * True only for the three hotel values of BasicBusinessTypeEnum (HotelInland,
     * HotelInternational, HotelXH), compared by their int values.
     */
    public static boolean isBU_Hotel(int businessType) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 34) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 34)
                    .accessFunc(34, new Object[]{businessType}, null);
        }
        return businessType == BasicBusinessTypeEnum.HotelInland.getValue()
                || businessType == BasicBusinessTypeEnum.HotelInternational.getValue()
                || businessType == BasicBusinessTypeEnum.HotelXH.getValue();
    }

    public static SpannableString convertMixPayNotice(String mixPayPolicy, String couponAmount, Context context) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 35) != null) {
            return (SpannableString) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 35)
                    .accessFunc(35, new Object[]{mixPayPolicy, couponAmount, context}, null);
        }
        // Only the first "{0}" is replaced. It must sit at index 1 or later: at index 0, or when
        // absent (-1), the method returns null, so callers must handle null. With "Pay {0} more"
        // and "¥20", the result is "Pay ¥20 more", with "¥20" in pay_text_16_ff9a14_b and the rest
        // in pay_text_16_000000.
        int firstStartIndex = mixPayPolicy.indexOf("{0}");
        if (firstStartIndex > 0) {
            String firstText = mixPayPolicy.substring(0, firstStartIndex);
            String secondText = mixPayPolicy.substring(firstStartIndex + 3);
            SpannableString finalNotice = new SpannableString(firstText + couponAmount + secondText);
            finalNotice.setSpan(new TextAppearanceSpan(context, R.style.pay_text_16_000000),
                    0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            finalNotice.setSpan(new TextAppearanceSpan(context, R.style.pay_text_16_ff9a14_b),
                    firstText.length(), firstText.length() + couponAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            finalNotice.setSpan(new TextAppearanceSpan(context, R.style.pay_text_16_000000),
                    firstText.length() + couponAmount.length(), firstText.length() + couponAmount.length() + secondText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return finalNotice;
        }
        return null;
    }

    public static void showProcess(FragmentActivity activity, String pageId) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 36) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 36)
                    .accessFunc(36, new Object[]{activity, pageId}, null);
            return;
        }
        // Does nothing for a null activity, an empty pageId, or an activity that is not a
        // CtripBaseActivity. The progress dialog is tagged with pageId and cannot be cancelled by
        // the user.
        if (activity == null || TextUtils.isEmpty(pageId)) {
            return;
        }
        if (activity instanceof CtripBaseActivity) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, pageId);
            builder.setBussinessCancleable(false);
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
        }
    }

    /**
     * Same checks as the two-argument showProcess, but returns the shown dialog fragment, or null
     * when nothing was shown. cancelable sets setBussinessCancleable, setBackable and setSpaceable
     * together, and content becomes the dialog text.
     */
    public static CtripBaseDialogFragmentV2 showProcess(FragmentActivity activity, String pageId, boolean cancelable, String content) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 37) != null) {
            return (CtripBaseDialogFragmentV2) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 37)
                    .accessFunc(37, new Object[]{activity, pageId, (byte) (cancelable ? 1 : 0), content}, null);
        }
        if (activity == null || TextUtils.isEmpty(pageId)) {
            return null;
        }
        if (activity instanceof CtripBaseActivity) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, pageId);
            builder.setBussinessCancleable(cancelable)
                    .setBackable(cancelable)
                    .setSpaceable(cancelable)
                    .setDialogContext(content);
            return CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
        }
        return null;
    }

    /**
     * 点击返回按钮
     */
    public static void onKeyBack(Activity activity) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 38) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 38)
                    .accessFunc(38, new Object[]{activity}, null);
            return;
        }
        // Calls the activity's onKeyDown directly with a back key-down event, without going
        // through the window. A null activity is only logged through
        // writeShouldNotHappendEventLog.
        if (activity != null) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            PayUtil.writeShouldNotHappendEventLog("PayUtil.onKeyBack(CtripBaseActivity activity) | activity is null");
        }
    }

    /**
     * should not happend log
     */
    public static void writeShouldNotHappendEventLog(String message) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 39) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 39)
                    .accessFunc(39, new Object[]{message}, null);
            return;
        }
        // Writes "ShouldNotHappen | Position:" followed by the message to the payment file log
        // through PayFileLogUtilKt.
        final String ShouldNotHappenTag = "ShouldNotHappen";

        PayFileLogUtilKt.payFileWritePaymentLog(ShouldNotHappenTag + " | " + "Position:" + message);

    }

    /**
     * BU埋点统一协议
     */
    public static void logTraceBuTransfer(HashMap<String, String> map) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 40) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 40)
                    .accessFunc(40, new Object[]{map}, null);
            return;
        }
        // Sends the map as the o_pay_bu_transfer trace. logTraceInsurances is one caller in this
        // class.
        CtripActionLogUtil.logTrace("o_pay_bu_transfer", map);
    }

    /**
     * Returns only the first line of the file. A missing file gives "". An empty file gives null,
     * since readLine returns null at end of stream. Other read errors are printed and give "". The
     * finally block closes the reader whenever it was opened.
     */
    public static String readStringFromFile(String path) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 41) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 41)
                    .accessFunc(41, new Object[]{path}, null);
        }
        BufferedReader br = null;
        String result = "";
        try {
            br = new BufferedReader(new FileReader(path));
            result = br.readLine();
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * tag截取到5位
     */
    public static String subStringTag(String tag) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 42) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 42)
                    .accessFunc(42, new Object[]{tag}, null);
        }
        // A null tag becomes "", and anything longer than TAG_TEXT_MAX_NUM (5) is cut: "ABCDEFG"
        // gives "ABCDE". Lengths count UTF-16 chars.
        if (tag == null) {
            tag = "";
        }
        if (tag.length() > TAG_TEXT_MAX_NUM) {
            tag = tag.substring(0, TAG_TEXT_MAX_NUM);
        }
        return tag;
    }

    /**
     * 拿去花tag 截取7个字
     */
    public static String subTakeSpendStringTag(String tag) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 43) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 43)
                    .accessFunc(43, new Object[]{tag}, null);
        }
        // Same as subStringTag but with TAG_TAKE_SPEND_TEXT_MAX_NUM (7): "ABCDEFGHI" gives
        // "ABCDEFG", and null gives "".
        if (tag == null) {
            tag = "";
        }
        if (tag.length() > TAG_TAKE_SPEND_TEXT_MAX_NUM) {
            tag = tag.substring(0, TAG_TAKE_SPEND_TEXT_MAX_NUM);
        }
        return tag;
    }

    /**
     * 调整支付方式排序并查找出所有不折叠的元素 放到不折叠队列中
     */
    public static List<Integer> sortSupportPayType(PaymentCacheBean vm, List<Integer> supportPayList, List<ShowSortEntityModel> sort) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 44) != null) {
            return (List<Integer>) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 44)
                    .accessFunc(44, new Object[]{vm, supportPayList, sort}, null);
        }

        // Keeps the input order unless sort has at least as many entries as supportPayList.
        // supportPayList must be non-null, since its size is read.
        if (sort == null || sort.size() == 0 || sort.size() < supportPayList.size()) {
            return supportPayList;
        }

        if (sort.size() > 0) {
            // Sorts the caller's own sort list in place with PayComparator, so the caller sees the
            // new order afterwards.
            Collections.sort(sort, new PayComparator());
            for (int i = 0; i < sort.size(); i++) {
                if (i != (sort.size() - 1)) {
                    int itemSort = sort.get(i).itemSort;
                    int itemSortNext = sort.get(i + 1).itemSort;
                    // 排序值不连续时不调整
                    if ((itemSortNext - itemSort) != 1) {
                        return supportPayList;
                    }
                }
            }
        }

        // Collects the sort entries for each pay type in supportPayList order. A type with no
        // entry leaves showList shorter than supportPayList, which the next check turns back into
        // the original list.
        List<ShowSortEntityModel> showList = new ArrayList<ShowSortEntityModel>();
        for (Integer i : supportPayList) {
            for (ShowSortEntityModel entity : sort) {
                if (i == entity.itemKey) {
                    showList.add(entity);
                }
            }
        }

        if (showList.size() < supportPayList.size()) {
            return supportPayList;
        }

        //sortShowItem
        if (showList.size() > 0) {
            // The result is the matched entries' itemKey values in comparator order. For example,
            // with entries ordered 512 then 2 and itemStatus 2 on key 2, it returns [512, 2],
            // needShowPayList becomes [512] and isNeedShowMore is set.
            Collections.sort(showList, new PayComparator());

            List<Integer> sortPayBitTypeList = new ArrayList<Integer>();
            List<Integer> needShowPayList = new ArrayList<Integer>();

            for (int j = 0; j < showList.size(); j++) {
                sortPayBitTypeList.add(showList.get(j).itemKey);
                // Writes into the cache bean: isNeedShowMore is only ever set to true here, never
                // reset, and needShowPayList is replaced with the unfolded keys.
                if (showList.get(j).itemStatus == 2) {//需要折叠
                    vm.isNeedShowMore = true;
                } else { //不折叠的放到不折叠集合中
                    needShowPayList.add(showList.get(j).itemKey);
                }
            }
            vm.needShowPayList = needShowPayList;
            return sortPayBitTypeList;
        } else {
            return supportPayList;
        }
    }

    public static boolean traceThirdPayCancelLog(PaymentCacheBean vm) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 45) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 45)
                    .accessFunc(45, new Object[]{vm}, null);
        }
        boolean isCancel = false;
        // A cancel is an outbound third-party jump with no response recorded. In that case the
        // cancel trace is logged with the order ID, request ID and the submit model's business
        // type, so vm.orderSubmitPaymentModel must be set.
        if (IS_FROM_THIRD_PAY && !HAS_THIRD_PAY_RESP) {
            isCancel = true;
        }
        if (IS_FROM_THIRD_PAY && !HAS_THIRD_PAY_RESP) {
            PayUbtLogUtilKt.payLogTrace("o_pay_third_pay_cancel", vm.orderInfoModel.orderID + "", vm.requestID,
                    vm.orderSubmitPaymentModel.businessTypeEnum + "", "", "");
        }
        // Both flags are cleared on every call, cancel or not, so a second call right after
        // returns false.
        IS_FROM_THIRD_PAY = false;
        HAS_THIRD_PAY_RESP = false;
        return isCancel;
    }

    public static void showToastInTest(String info) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 46) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 46)
                    .accessFunc(46, new Object[]{info}, null);
            return;
        }
        // Shows the toast only when Env.isTestEnv() is true; otherwise the info is dropped.
        if (Env.isTestEnv()) {
            CommonUtil.showToast(info);
        }
    }

    public static int getPx2dipFrom640(float dp) {

        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 47) != null) {
            return (Integer) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 47)
                    .accessFunc(47, new Object[]{dp}, null);
        }
        // Halves the value and rounds half up: 25 gives 13 and 24 gives 12. Zero or negative input
        // gives 0.
        if (dp <= 0) {
            return 0;
        }
        return (int) (dp / 2 + 0.5f);
    }

    public static View createLine(Context context, int height, int color) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 48) != null) {
            return (View) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 48)
                    .accessFunc(48, new Object[]{context, height, color}, null);
        }
        // Makes a plain View that fills the parent's width, with the given height in pixels and a
        // solid background color.
        View view = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * 扩大View的触摸和点击响应范围,最大不超过其父View范围
     *
     * @param view     需要扩大的View
     * @param paddintT 向上扩大的像素
     * @param paddingB 向下扩大的像素
     * @param paddingL 向左扩大的像素
     * @param paddingR 向右扩大的像素
     */
    public static void expandViewTouchDelegate(final View view, final int paddintT, final int paddingB,
                                               final int paddingL, final int paddingR) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 49) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 49)
                    .accessFunc(49, new Object[]{view, paddintT, paddingB, paddingL, paddingR}, null);
            return;
        }
        // Needs a parent that is a View. The work is posted to the parent's queue so that
        // getHitRect runs after any pending layout and reads real bounds.
        if (view != null && view.getParent() != null && view.getParent() instanceof View) {
            ((View) view.getParent()).post(new Runnable() {

                @Override
                public void run() {
                    if (ASMUtils.getInterface("7eda1944f8253daf1f3c0e70f70a75d4", 1) != null) {
                        ASMUtils.getInterface("7eda1944f8253daf1f3c0e70f70a75d4", 1)
                                .accessFunc(1, new Object[0], this);
                        return;
                    }
                    Rect bounds = new Rect();
                    // Also enables the view as a side effect, even if it was disabled before.
                    view.setEnabled(true);
                    view.getHitRect(bounds);
                    bounds.top -= paddintT;
                    bounds.bottom += paddingB;
                    bounds.left -= paddingL;
                    bounds.right += paddingR;

                    // A parent holds only one TouchDelegate, so this replaces any delegate set
                    // earlier on the same parent, such as one for a sibling view.
                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            });
        }
    }

    /**
     * 判断是否需要跳转到空状态页
     */
    public static boolean isNoPayType(PaymentCacheBean vm) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 50) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 50)
                    .accessFunc(50, new Object[]{vm}, null);
        }
        // Starts from the order's supported pay type bits and removes each kind that cannot be
        // used. The result is true when no bit is left, which means the empty-state page should be
        // shown.
        int orderPayType = vm.supportPayType;
        boolean isMemberNonLogin = false;

        // A non-member login counts the gift-card kinds (1 and 64) as unusable from the start. For
        // members, the branch below can reach the same state.
        isMemberNonLogin = vm.orderInfoModel.payOrderCommModel.isNonMemberLogin();

        if (!isMemberNonLogin) {
            boolean isGiftcardError = false;
            for (TravelTicketPaymentModel card : vm.giftCardViewPageModel.getTravelTicketList()) {
                if (card.mIsServiceError) {
                    isGiftcardError = true;
                }
            }
            // For a member with no gift card service error and a combined travel and wallet total
            // of 0 or less, the kinds count as unusable. The loop below then resets this when a
            // ticket has mIsAvailable false and a positive available amount.
            boolean isAmountAllError = !isGiftcardError
                    && vm.giftCardViewPageModel.getTravelMoneyOfTotal().priceValue
                    + vm.giftCardViewPageModel.getWalletMoneyOfTotal().priceValue <= 0;
            if (isAmountAllError) {
                // 没有可用的可用基金卡
                isMemberNonLogin = true;
                for (TravelTicketPaymentModel card : vm.giftCardViewPageModel.getTravelTicketList()) {
                    if (true == card.mIsAvailable || card.getAvailableAmount().priceValue <= 0) {
                        continue;
                    }
                    isMemberNonLogin = false;
                    break;
                }
            }
        }

        if (isMemberNonLogin) {
            if (PaymentType.containPayType(orderPayType, 1)) {
                orderPayType -= 1;
            }
            if (PaymentType.containPayType(orderPayType, 64)) {
                orderPayType -= 64;
            }
        } else {
            // Members lose bit 1 when the travel total is exactly 0 and bit 64 when the wallet
            // total is exactly 0. For example, 1|2|64 = 67 with travel 0 and wallet 500 becomes
            // 66.
            if (PaymentType.containPayType(orderPayType, 1) && vm.giftCardViewPageModel.getTravelMoneyOfTotal().priceValue == 0) {
                orderPayType -= 1;
            }

            if (PaymentType.containPayType(orderPayType, 64) && vm.giftCardViewPageModel.getWalletMoneyOfTotal().priceValue == 0) {
                orderPayType -= 64;
            }
        }

        // Bit 2 is removed only when supportPayList contains neither 2 nor 1. Continuing the
        // example, 66 becomes 64, which is non-zero, so the result is false.
        if (PaymentType.containPayType(orderPayType, 2) && !isSupportPayType(2, vm.supportPayList)
                && !isSupportPayType(1, vm.supportPayList)) {
            orderPayType -= 2;
        }

        return orderPayType == 0;
    }

    public static boolean isSupportPayType(int payType, List<Integer> supportPayList) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 51) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 51)
                    .accessFunc(51, new Object[]{payType, supportPayList}, null);
        }
        boolean isSupport = false;

        // An empty list gives false without a search. Otherwise the Integer list is searched with
        // contains.
        if (!CommonUtil.isListEmpty(supportPayList)) {
            isSupport = supportPayList.contains(payType);
        }

        return isSupport;
    }

    public static boolean isSizeOne(List list) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 52) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 52)
                    .accessFunc(52, new Object[]{list}, null);
        }
        boolean isSupport = false;

        // True only for a list with exactly one element. Empty lists give false.
        if (!CommonUtil.isListEmpty(list)) {
            isSupport = (list.size() == 1);
        }

        return isSupport;
    }

    /**
     * jsonObject 中添加风控token
     */
    public static void getGuid(JSONObject jsonObject, CtripPaymentDeviceInfosModel deviceInfosModel, boolean isSucc) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 53) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 53)
                    .accessFunc(53, new Object[]{jsonObject, deviceInfosModel, (byte) (isSucc ? 1 : 0)}, null);
            return;
        }
        // resultCode is 0 on success and 1 otherwise. On failure both GUIDs become "", even when a
        // model was passed. On success with a null model, both stay null, and JSONObject.put with
        // a null value removes those names rather than adding them.
        String keyGuid = null;
        String deviceInfos = null;
        int result = isSucc ? 0 : 1;

        if (deviceInfosModel != null) {
            keyGuid = deviceInfosModel.getMKeyGUID();
            deviceInfos = deviceInfosModel.getMPayDeviceInformationModel().deviceGUID;
        }

        if (!isSucc) {
            keyGuid = "";
            deviceInfos = "";
        }

        try {
            jsonObject.put("resultCode", result);
            jsonObject.put("secretKeyGUID", keyGuid);
            jsonObject.put("deviceGUID", deviceInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回格式为2020 2435 5647 4389个样式
     */
    public static String getCardNumToShow(String cardNo, boolean isEveryFourDigits) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 54) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 54)
                    .accessFunc(54, new Object[]{cardNo, (byte) (isEveryFourDigits ? 1 : 0)}, null);
        }
        String result = "";
        if (TextUtils.isEmpty(cardNo)) {
            return result;
        }
        // Spaces are removed first, so input that is already grouped is grouped again from
        // scratch.
        cardNo = cardNo.replace(" ", "");
        // The regex puts a space after every four characters that are not the last ones:
        // "1234567812345678" gives "1234 5678 1234 5678", and a 19-digit number ends with a
        // 3-digit group.
        if (isEveryFourDigits) {
            //获取四位自动加空格
            result = cardNo.replaceAll(".{4}(?!$)", "$0 ");
        } else {
            // In the other mode, only one space is put after the first four characters: "12345678"
            // gives "1234 5678". Input shorter than four characters gives "", not the input.
            if (cardNo.length() >= 4) {
                result = new StringBuilder(cardNo).insert(4, " ").toString();
            }

        }
        return result;

    }

    /**
     * 证件号码输入时显示格式
     *
     * @param charSequence 输入的字符
     * @param isNewFormat  是否是新格式，新格式超过6位才格式化
     */
    public static String formatIDCardInput(CharSequence charSequence, boolean isNewFormat) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 55) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 55)
                    .accessFunc(55, new Object[]{charSequence, (byte) (isNewFormat ? 1 : 0)}, null);
        }
        // charSequence must be non-null, since toString runs before the empty check. Existing
        // spaces are removed first, so repeated calls while typing regroup the whole value.
        StringBuilder formatted = new StringBuilder(charSequence.toString().replace(" ", ""));
        if (!TextUtils.isEmpty(charSequence)) {
            // New format: up to 6 characters stay as they are. Otherwise a space goes after the
            // 6th character, and a second one after the 14th digit once the result passes 15
            // characters. "123456789012345678" gives "123456 78901234 5678".
            if (isNewFormat) {
                //如果字数不超过6位，则不用格式化
                if (formatted.length() <= 6) {
                    return formatted.toString();
                }
                //6位后加空格
                if (formatted.length() > 6) {
                    formatted.insert(6, " ");
                }
                //15位后加空格
                if (formatted.length() > 15) {
                    formatted.insert(15, " ");
                }
            } else {
                // 第6位后和第15位后面加空格
                if (formatted.length() >= 6) {
                    formatted.insert(6, " ");
                }
                if (formatted.length() >= 15) {
                    formatted.insert(15, " ");
                }

            }
        }
        return formatted.toString();
    }

    /**
     * 获取加星号的手机号
     */
    public static String showStarForPhoneNO(String phoneNo) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 56) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 56)
                    .accessFunc(56, new Object[]{phoneNo}, null);
        }
        // Text already holding "****" comes back unchanged. Over 7 characters, characters 3 to 6
        // are replaced: "12345678901" gives "123****8901". Seven or fewer characters come back as
        // they are, and null or empty gives "".
        if (!StringUtil.emptyOrNull(phoneNo)) {
            if (phoneNo.contains("****")) {
                return phoneNo;
            }
            int len = phoneNo.length();
            StringBuilder builder = new StringBuilder();
            if (len > 7) {
                builder.append(phoneNo, 0, 3);
                builder.append("****");
                builder.append(phoneNo, 7, len);
            } else {
                builder.append(phoneNo);
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * 用于手机号加空格放在EditText中
     */
    public static String showPhoneNO(String phoneNo) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 57) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 57)
                    .accessFunc(57, new Object[]{phoneNo}, null);
        }
        if (TextUtils.isEmpty(phoneNo)) {
            return "";
        }

        // Masks first through showStarForPhoneNO, then adds spaces at 3 and 8. "12345678901"
        // becomes "123****8901" and then "123 **** 8901". The second insert needs at least 7
        // characters after masking.
        phoneNo = showStarForPhoneNO(phoneNo);
        if (TextUtils.isEmpty(phoneNo)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(phoneNo);
        sb.insert(3, " ");
        sb.insert(8, " ");
        return sb.toString();
    }

    public static boolean isFileExists(String path) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 58) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 58)
                    .accessFunc(58, new Object[]{path}, null);
        }
        boolean result = false;
        // Null or empty paths give false without touching the file system; otherwise File.exists
        // decides.
        if (TextUtils.isEmpty(path)) return result;
        File file = new File(path);
        if (file.exists()) return true;
        return result;
    }

    /**
     * 将以分为单位的金额转换为元展示出来，避免精度丢失问题
     */
    public static String getChargeContent(final int supportTotalAmount) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 59) != null) {
            return (String) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 59)
                    .accessFunc(59, new Object[]{supportTotalAmount}, null);
        }
        if (supportTotalAmount <= 0) {
            return "";
        }
        // BigDecimal division by 100 keeps the result exact, and stripTrailingZeros with
        // toPlainString drops extra zeros: 1050 gives "10.5", 1000 gives "10", 5 gives "0.05".
        // Zero or negative gives "".
        return new BigDecimal(supportTotalAmount).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }

    /**
     * 显示加载框，并在1.5秒后关闭当前支付页面
     */
    public static void goFinishPayActivity(Activity act, final String pageId) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 60) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 60)
                    .accessFunc(60, new Object[]{act, pageId}, null);
            return;
        }
        // Falls back to the current foreground activity when none is passed. Only a
        // PayBaseActivity is handled, and it is cast to CtripBaseActivity for the dialog and
        // finish calls.
        Activity targetAct = act;
        if (targetAct == null) {
            targetAct = FoundationContextHolder.getCurrentActivity();
        }

        if (targetAct != null && (targetAct instanceof PayBaseActivity)) {
            final Activity finishingActivity = targetAct;
            showProcess((CtripBaseActivity) targetAct, pageId);
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // looper thread, normally the main thread. After 1500 ms the pageId fragment is
            // removed, the activity finishes, and the close animation is applied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d6605e9a66ac3644e5008c6be4b21c47", 1) != null) {
                        ASMUtils.getInterface("d6605e9a66ac3644e5008c6be4b21c47", 1)
                                .accessFunc(1, new Object[0], this);
                        return;
                    }
                    CtripFragmentExchangeController.removeFragment(((CtripBaseActivity) finishingActivity).getSupportFragmentManager(), pageId);

                    ((CtripBaseActivity) finishingActivity).finishCurrentActivity();
                    finishingActivity.overridePendingTransition(R.anim.common_anim_window_in, R.anim.common_anim_window_close_out);
                }
            }, 1500);
        }

    }

    public static int buildPayETypeWithinOrderPaymentModel(OrderSubmitPaymentModel model) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 61) != null) {
            return (Integer) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 61)
                    .accessFunc(61, new Object[]{model}, null);
        }
        // Maps the model's use flags to payment bits: 2 credit card, 4 third party, 1 travel
        // money, 0x10 cash, 0x20 wallet, 0x40 integral guarantee, 0x80 take-spend. Travel money
        // and wallet count only with a positive used amount. Credit card plus a 300 wallet gives
        // 2|0x20 = 34; a null model gives 0.
        int eType = 0;
        if (model != null) {
            if (model.isUseCreditCard) {
                eType |= 2;
            }

            if (model.isUseThirdPay) {
                eType |= 4;
            }

            if (model.isUseTravelMoney && model.travelMoneyOfUsed.priceValue > 0) {
                eType |= 1;
            }

            if (model.isUseCash) {
                eType |= 0x10;
            }

            if (model.isUseWallet && model.walletMoneyOfUsed.priceValue > 0) {
                eType |= 0x20;
            }

            if (model.isUseIntegralGuarantee) {
                eType |= 0x40;
            }

            if (model.isUseTakeSpend) {
                eType |= 0x80;
            }
        }
        return eType;
    }

    /**
     * 两个不相干的类，对其中相同名字相同类型的成员变量赋值
     */
    public static void cloneTwoObjectWithSameField(Object Entity1, Object Entity2) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 62) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 62)
                    .accessFunc(62, new Object[]{Entity1, Entity2}, null);
            return;
        }
        // Copies only fields declared on Entity1's own runtime class, inherited ones not included,
        // into fields of the same name declared on Entity2's runtime class. The types must match
        // exactly, so an int field is not copied into a long field.
        if (Entity1 == null || Entity2 == null) {
            return;
        }
        Field[] allFields = Entity1.getClass().getDeclaredFields(); // 获取Obj1所有的变量
        Class bClass = Entity2.getClass();
        for (Field field : allFields) {
            try {

                field.setAccessible(true); // 设置为可读写，即便为私有

                Object value;
                value = field.get(Entity1); // 获取Obj1的value值

                String fieldName = field.getName(); // 获取该变量的变量名

                Class type = field.getType();
                // 获取Obj2的成员变量
                Field bMember = bClass.getDeclaredField(fieldName); // 获取变量

                bMember.setAccessible(true); // 设置为可读写型
                Class bType = bMember.getType();
                if (bType.equals(type)) {
                    bMember.set(Entity2, value); // 赋值给Obj2

                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否支持进入指纹修改密码引导页
     */
    public static boolean isSupportPasswordGuide(Context context, int passwordGuideIntervalTime,
                                                 int passwordGuideSupportPayBitmap, boolean isUseFingerPayForIntegralGuarantee) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 63) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 63)
                    .accessFunc(63, new Object[]{context, passwordGuideIntervalTime, passwordGuideSupportPayBitmap, (byte) (isUseFingerPayForIntegralGuarantee ? 1 : 0)}, null);
        }

        // False unless there is a context and fingerprint pay is used for the integral guarantee.
        if (context == null || !isUseFingerPayForIntegralGuarantee) {
            return false;
        }
        // Bit 1 of the support bitmap enables the guide. The interval is in seconds and is
        // compared with the millisecond timestamp in the ctrip_payment_setting preferences. A
        // missing timestamp reads as 0, so the interval has always passed; with a 3600-second
        // interval, a guide shown 3000 s ago gives false.
        boolean isThirdpay = (passwordGuideSupportPayBitmap & 1) == 1;
        if (isThirdpay) {
            SharedPreferences sharedPreferences = CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE);
            long lastTime = sharedPreferences.getLong("CTRIP_PAY_PASSWORD_GUIDE_CURRENT_TIME", 0L);
            long currentTime = System.currentTimeMillis();

            long diffTime = (currentTime - lastTime) / 1000;
            isThirdpay = (diffTime > passwordGuideIntervalTime) ? true : false;
        }
        if (isThirdpay) {
            // The last gate is device support: DeviceInfos reports whether native fingerprint
            // hardware is available. This method reads the stored timestamp but does not update
            // it.
            return DeviceInfos.Companion.getInstance().isNativeSupportFinger();
        }
        return isThirdpay;
    }

    /**
     * 支付限制规则为  白名单模式
     */
    public static boolean isPayRestrictWhite(PaymentCacheBean vm) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 64) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 64)
                    .accessFunc(64, new Object[]{vm}, null);
        }
        if (vm == null) {
            return false;
        }
        // White-list mode means a restriction is on and it is not the black-list kind. A null
        // cache bean gives false.
        return vm.isPayRestrict && !vm.isPayRestrictBlack;
    }

    /**
     * 限制银行卡填写，并且判断是否只有一张卡
     */
    public static boolean isRestrictOneCard(boolean isCreditCard, PaymentCacheBean vm) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 65) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 65)
                    .accessFunc(65, new Object[]{(byte) (isCreditCard ? 1 : 0), vm}, null);
        }
        if (vm == null) {
            return false;
        }
        // Only under a pay restriction: true when the matching card kind has no "more" flag and
        // its bank list has exactly one entry. Credit and debit use separate flags and lists.
        if (vm.isPayRestrict) {
            if (isCreditCard) {
                return !vm.isCreditCardMore && isSizeOne(vm.bankListOfCredit);
            }
            return !vm.isDebitCardMore && isSizeOne(vm.bankListOfDebit);
        }
        return false;
    }

    /**
     * 获取银行卡类型展示值
     */
    public static CharSequence getPayValueContent(Context context, PaymentCacheBean vm, boolean isCreditCard) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 66) != null) {
            return (CharSequence) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 66)
                    .accessFunc(66, new Object[]{context, vm, (byte) (isCreditCard ? 1 : 0)}, null);
        }
        if (context == null || vm == null) {
            return "";
        }
        ArrayList<CreditCardViewItemModel> list = isCreditCard ? vm.bankListOfCredit : vm.bankListOfDebit;
        // isRestrictOneCard has already confirmed the list holds exactly one entry before get(0).
        // Without a restriction, or with a blank name, the plain credit or deposit label is
        // returned.
        if (PayUtil.isRestrictOneCard(isCreditCard, vm)) {
            CreditCardViewItemModel model = list.get(0);
            if (model != null && !StringUtil.isEmpty(model.cardTypeName)) {
                return formatBankValueContent(context, model.cardTypeName, isCreditCard, vm.isGurantee);
            }
        }
        return context.getString(isCreditCard ? R.string.pay_creditcard : R.string.pay_deposit);
    }

    private static CharSequence formatBankValueContent(Context context, String cardTypeName, boolean isCreditCard, boolean isGuarantee) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 67) != null) {
            return (CharSequence) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 67)
                    .accessFunc(67, new Object[]{context, cardTypeName, (byte) (isCreditCard ? 1 : 0), (byte) (isGuarantee ? 1 : 0)}, null);
        }
        if (StringUtil.isEmpty(cardTypeName)) {
            return "";
        }
        // The suffix is the credit or deposit label, plus the guarantee label when isGuarantee is
        // true. Both are filled into pay_new_bank_card_name_pattern after the card type name.
        String suffix = context.getString(isCreditCard ? R.string.pay_creditcard : R.string.pay_deposit);
        if (isGuarantee) {
            suffix += context.getString(R.string.pay_gurantee);
        }
        return String.format(context.getString(R.string.pay_new_bank_card_name_pattern), cardTypeName, suffix);
    }

    public static boolean isDebitCard(PaymentCardTypeCategoryEnum cardType) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 68) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 68)
                    .accessFunc(68, new Object[]{cardType}, null);
        }
        // Only PaymentCardTypeCategoryEnum.DC counts as debit; null or any other category gives
        // false.
        return cardType == PaymentCardTypeCategoryEnum.DC;
    }

    /**
     * 封装包含两项文字样式的内容
     */
    public static CharSequence formatBankNamePrompt(Context context, int patternID, String first, String second) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 69) != null) {
            return (CharSequence) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 69)
                    .accessFunc(69, new Object[]{context, patternID, first, second}, null);
        }
        // An empty string is returned for a zero pattern ID or an empty first or second value.
        if (patternID == 0 || StringUtil.isEmpty(first) || StringUtil.isEmpty(second)) {
            return "";
        }
        String text = String.format(context.getString(patternID), first, second);
        if (StringUtil.isEmpty(text)) {
            return "";
        }
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new TextAppearanceSpan(context, R.style.pay_text_14_474747), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole text gets pay_text_14_474747. Then text_14_ff6c3f covers from the first
        // occurrence of first to the end of the first occurrence of second, so any pattern text
        // between the two values is highlighted too.
        spanText.setSpan(new TextAppearanceSpan(context, R.style.text_14_ff6c3f), text.indexOf(first), text.indexOf(second) + second.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public static boolean isUsedWallet(PaymentCacheBean paymentCacheBean) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 70) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 70)
                    .accessFunc(70, new Object[]{paymentCacheBean}, null);
        }
        // True when the gift card model reports a positive travel money amount used without the
        // service fee; a null cache bean gives false. That amount includes any wallet part, as in
        // getOrderSubmitPaymentModel.
        return paymentCacheBean != null && paymentCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0;
    }

    public static int getAgeFromIDCardNo(String personIDCard) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 71) != null) {
            return (Integer) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 71)
                    .accessFunc(71, new Object[]{personIDCard}, null);
        }
        // Returns -1 for an empty number, or when CardInforUtil.isBirthdayOrDateEmpty returns 0
        // for the extracted birthday.
        if (StringUtil.isEmpty(personIDCard)) return -1;
        String birthday = CardInforUtil.getBirthdayFromIDCard(personIDCard);
        if (CardInforUtil.isBirthdayOrDateEmpty(birthday) == 0) {
            return -1;
        }
        int age = 0;
        try {
            // The birthday is read as a 4-digit year followed by a month-day number. Parse errors
            // are logged and leave age at 0.
            int intYear = StringUtil.toInt(birthday.substring(0, 4));
            int intDay = StringUtil.toInt(birthday.substring(4));

            Calendar cal = Calendar.getInstance();
            int yearBase = cal.get(Calendar.YEAR);
            // 当前月日，格式与生日的MMdd一致
            int dayOfYearBase = (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
            // Subtracts one when today's month-day number is below the birthday's. For example,
            // today 310 and birthday 615 give one less than the year difference; on or after 615,
            // the plain year difference is used.
            if (dayOfYearBase < intDay) {
                age = (yearBase - intYear) - 1;
            } else {
                age = yearBase - intYear;
            }
        } catch (Exception e) {
            LogUtil.e("PayUtil.getAgeFromIDCardNo() is error:" + e.getMessage());
        }
        return age;
    }

    public static boolean isValidTravelerInfo(AccountInfo info) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 72) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 72)
                    .accessFunc(72, new Object[]{info}, null);
        }
        if (info == null) {
            return false;
        }
        //有效证件为身份证
        //证件号不含*
        //年龄不小于18
        return info.idCardType == 1
                && !isContainsChar(info.idCardNumber, "*") && getAgeFromIDCardNo(info.idCardNumber) >= 18;
    }

    public static boolean isContainsChar(String string, CharSequence charSequence) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 73) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 73)
                    .accessFunc(73, new Object[]{string, charSequence}, null);
        }
        // False when either argument is null or empty; otherwise String.contains decides.
        return !(StringUtil.isEmpty(string) || TextUtils.isEmpty(charSequence)) && string.contains(charSequence);
    }

    // 模拟返回按钮点击事件
    public static void sendKeyBackEvent(Context context) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 74) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 74)
                    .accessFunc(74, new Object[]{context}, null);
            return;
        }
        // Sends only a back key-down event, through the window's decor view. Unlike onKeyBack,
        // this goes through normal view dispatch, and no key-up event follows.
        if (context != null && context instanceof Activity) {
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((Activity) context).getWindow().getDecorView().dispatchKeyEvent(keyEventDown);
        }
    }

    public static Bundle buildResultBundle(OrderSubmitPaymentModel model) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 75) != null) {
            return (Bundle) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 75)
                    .accessFunc(75, new Object[]{model}, null);
        }
        // The model and its orderInfoModel must be non-null. The bundle carries the order ID,
        // external number, bill number, business type and main amount.
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("order_id", model.orderInfoModel.orderID);
        resultBundle.putString("order_external_no", model.orderInfoModel.externalNOForGroup);
        resultBundle.putString("order_bill_no", model.billNO);
        resultBundle.putInt("order_businesstype", model.businessTypeEnum);
        resultBundle.putLong("order_main_amount", model.orderInfoModel.mainOrderAmount.priceValue);
        // PaymentUtil returns an array of BasicPayTypeEnum values that are ORed into one int. When
        // that array is null or empty, select_pay_type is left out of the bundle.
        BasicPayTypeEnum[] pt = PaymentUtil.buildPayETypeWithinOrderPaymentModel(model);
        if (pt != null && pt.length > 0) {
            int payETypeValue = 0;
            for (BasicPayTypeEnum t : pt) {
                payETypeValue |= t.getValue();
            }
            resultBundle.putInt("select_pay_type", payETypeValue);
        }
        // Gift card and wallet amounts, and the foreign card fee, are copied as raw long
        // priceValue values.
        resultBundle.putLong("amount_giftcard", model.travelMoneyOfUsed.priceValue);
        resultBundle.putLong("amount_wallet", model.walletMoneyOfUsed.priceValue);
        // is_need_delivery is the inverse of isNotNeedDelivery. is_realtimepay is 1 only when a
        // pay result exists and its payStatusBitMap equals exactly 2.
        resultBundle.putInt("is_need_delivery", model.isNotNeedDelivery ? 0 : 1);
        resultBundle.putLong("foreign_card_fee", model.foreignCardFee.priceValue);
        resultBundle.putInt("is_realtimepay", model.payResult != null && model.payResult.payStatusBitMap == 2 ? 1 : 0);
        return resultBundle;
    }

    public static boolean areAllBankCard(List<Integer> list) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 76) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 76)
                    .accessFunc(76, new Object[]{list}, null);
        }
        // True only for a non-empty list whose entries are all 1 or 2. For example, [1, 2, 2] is
        // true, while [2, 512] and an empty list are false.
        if (CommonUtil.isListEmpty(list)) return false;
        for (Integer type : list) {
            if (type != 2 && type != 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean supportOnly(List<Integer> list, int payType) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 77) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 77)
                    .accessFunc(77, new Object[]{list, payType}, null);
        }
        if (CommonUtil.isListEmpty(list)) return false;
        // True only for a one-element list equal to payType, compared after unboxing: [512] with
        // 512 is true, and [512, 2] is false.
        if (list.size() == 1 && list.get(0) == payType) {
            return true;
        }
        return false;
    }


    /**
     * bu埋点：记录当前支持的主货币和保险信息
     *
     * @param insuranceInfoList 保险数据
     * @param mainCurrency      主币种
     */
    public static void logTraceInsurances(List<InsuranceInfoModel> insuranceInfoList, String mainCurrency) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 78) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 78)
                    .accessFunc(78, new Object[]{insuranceInfoList, mainCurrency}, null);
            return;
        }
        // An empty insurance list is logged as "". Otherwise Arrays.toString of the items is used,
        // so each model's toString sets the logged text. It is sent along with mainCurrency
        // through logTraceBuTransfer.
        String insuranceInfo = CommonUtil.isListEmpty(insuranceInfoList) ? "" : Arrays.toString(insuranceInfoList.toArray());
        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("mainCurrency", mainCurrency);
        logParams.put("insuranceInfo", insuranceInfo);
        logTraceBuTransfer(logParams);
    }

    public static void clearCacheData() {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 79) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 79)
                    .accessFunc(79, new Object[0], null);
            return;
        }
        // Empties both shared payment stores, GlobalDataController and PayDataStore.
        GlobalDataController.clearAll();
        PayDataStore.cleanAll();
    }

    public static void clearAllStaticData() {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 80) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 80)
                    .accessFunc(80, new Object[0], null);
            return;
        }
        // Order: clear the data stores, destroy all number keyboards, null the UnionPay class's
        // field G by reflection, then detach the third-party handler. A failed reflection step is
        // printed and the remaining steps still run.
        clearCacheData();
        PayNumberKeyboardUtil.Companion.getInstance().destroyAll();
        try {
            Field field = UPPayAssistEx.class.getDeclaredField("G");
            field.setAccessible(true);
            field.set(new UPPayAssistEx(), null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        clearVariables();
    }

    public static void clearVariables() {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 81) != null) {
            ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 81)
                    .accessFunc(81, new Object[0], null);
            return;
        }
        // Detaches the shared ThirdPay instance. clearAllStaticData calls this as its last step.
        ThirdPay.Companion.getInstance().detach();
    }

    /**
     * 判断微信代付剩余有效时间是否大于最小时间
     */
    public static boolean weChatHelpPayTimeIsEnough(PaymentCacheBean vm) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 82) != null) {
            return (Boolean) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 82)
                    .accessFunc(82, new Object[]{vm}, null);
        }
        // currentTime is in milliseconds, while effectiveTime and minTime are in seconds. For
        // example, effectiveTime 600 with 300 s already passed leaves 300000 ms, which beats a
        // minTime of 60 (60000 ms), so the result is true.
        return (vm.currentTime + vm.effectiveTime * 1000) - CtripTime.getCurrentCalendar().getTimeInMillis() > vm.minTime * 1000;
    }

    /**
     * @param maskPhone 展示的手机号
     */
    public static SpannableString buildUserLicenseAgreement(final Activity activity, String maskPhone) {
        if (ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 83) != null) {
            return (SpannableString) ASMUtils.getInterface("e4fe83d64bf8c979fa247936a2e6c66f", 83)
                    .accessFunc(83, new Object[]{activity, maskPhone}, null);
        }
        // The masked phone is shown in full-width parentheses only when it is present. Without it,
        // the sentence reads straight on from the opening words.
        String payLicenseText = "该手机号";
        if (!StringUtil.emptyOrNull(maskPhone)) {
            payLicenseText += "（" + maskPhone + "）";
        }
        payLicenseText += "已开通拿去花，同意《拿去花交叉用户授权协议》";
        SpannableString sstext = new SpannableString(payLicenseText);
        // The whole sentence gets pay_text_14_333333 first. The agreement name then gets a click
        // span and pay_text_14_34B0F2 over the same range.
        sstext.setSpan(new TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14_333333), 0,
                payLicenseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String protocolName = "《拿去花交叉用户授权协议》";
        // Tapping the agreement name opens the take-spend user agreement page from the given
        // activity.
        NoLineClickSpan protocolClick = new NoLineClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("f3ec5979ababf7368393f194aa80a99b", 1) != null) {
                    ASMUtils.getInterface("f3ec5979ababf7368393f194aa80a99b", 1)
                            .accessFunc(1, new Object[]{view}, this);
                    return;
                }
                PayJumpUtil.jumpTakeSpendUserAgreementPage(activity);
            }
        });
        // The range is found with indexOf on the agreement name, which the text always contains
        // because it was just appended.
        sstext.setSpan(protocolClick, payLicenseText.indexOf(protocolName), payLicenseText.indexOf(protocolName) + protocolName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstext.setSpan(new TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14_34B0F2), payLicenseText.indexOf(protocolName),
                payLicenseText.indexOf(protocolName) + protocolName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sstext;
    }
}
