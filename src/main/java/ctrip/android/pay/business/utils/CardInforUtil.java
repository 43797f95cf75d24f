/*
 * Validates the fields of a bank card payment form (card number, expiry date, CVV, holder name, ID
 * type and number, phone and SMS code) and turns each failure into a PayErrorInfo that carries an
 * error type code and a string resource id. checkCreditCardValue is the main entry: it reads the
 * page and card view models, runs only the checks the card view model asks for, and collects the
 * failures in a fixed order. The ID helpers check mainland-style 15- and 18-character ID numbers,
 * the latter by a weighted checksum that uses the static tables and a shared digit buffer. Every
 * method first asks ASMUtils for a dispatcher under its own index and, when one is present,
 * returns that dispatcher's result instead of running the local logic.
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel;
import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.constant.PayErrorInfo;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.business.viewmodel.BankCardPageModel;
import ctrip.android.pay.business.viewmodel.PayOrderModel;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.util.CreditCardTransUtil;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class CardInforUtil {
    /**
     * Weights applied to the first 17 ID digits by getVerify; the eighteenth entry is never read.
     */
    static final int[] idWeights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
    /**
     * Check codes indexed by the checksum remainder (0 to 10); index 2 is never read because
     * getVerify returns "x" for that remainder.
     */
    static final int[] idCheckCodes = new int[]{1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2};
    /**
     * Scratch buffer that getVerify overwrites on every call; its contents are shared by all
     * callers and mean nothing between calls.
     */
    private static int[] idDigits = new int[18];

    private static PayErrorInfo checkCardNOComplete(boolean isNewCard, BankCardPageModel pageModel) {
        // When ASMUtils returns a dispatcher for index 1, the arguments are boxed (the boolean as
        // a Byte of 1 or 0) and its result replaces the checks below; the other methods follow the
        // same pattern with their own indexes.
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 1) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 1).accessFunc(1, new Object[]{new Byte(isNewCard ? (byte) 1 : (byte) 0), pageModel}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        // Type 13 is set up front, so a passing result still carries it; only errorInfoResId tells
        // callers whether the check failed.
        payErrorInfo.errorType = 13;
        String bankCardNO = pageModel.cardInfoModel.getCardNameModel().getBankCardNO();
        PaymentCardTypeCategoryEnum cardTypeCategory = pageModel.cardInfoModel.getCardTypeCategory();
        // Existing cards are not checked at all, so for them the result never carries a message.
        if (isNewCard) {
            if (!StringUtil.emptyOrNull(bankCardNO)) {
                int length = bankCardNO.length();
                // With no card type category, no message is set even for an empty number, so the
                // check passes.
                if (cardTypeCategory != null) {
                    if (PaymentCardTypeCategoryEnum.DC == cardTypeCategory) {
                        // Since the number is non-empty here, only the upper bound can fail: a
                        // 20-digit debit card number gives the deposit-card message.
                        if (length < 1 || length > 19) {
                            payErrorInfo.errorInfoResId = R.string.pay_incorrect_deposit_card_no;
                        }
                    } else if (length < 1 || length > 19) {
                        payErrorInfo.errorInfoResId = R.string.please_enter_correct_card_number;
                    }
                }
            } else if (cardTypeCategory != null) {
                if (PaymentCardTypeCategoryEnum.DC == cardTypeCategory) {
                    payErrorInfo.errorInfoResId = R.string.pay_no_deposit_card_no;
                } else {
                    payErrorInfo.errorInfoResId = R.string.pay_error_no_cardnumber;
                }
            }
        }
        return payErrorInfo;
    }

    /**
     * Returns null when any argument is null, otherwise a list that is empty when every requested
     * check passes. Failures are added in the order card number, expiry, CVV, holder name, ID
     * type, ID number, phone, verify code, so callers that show the first entry see the earliest
     * field.
     */
    public static List<PayErrorInfo> checkCreditCardValue(PayOrderModel payOrderModel, CardInputItemModel cardViewModel, BankCardPageModel pageModel, boolean isSupportPayApplePay) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 2) != null) {
            return (List) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 2).accessFunc(2, new Object[]{payOrderModel, cardViewModel, pageModel, new Byte(isSupportPayApplePay ? (byte) 1 : (byte) 0)}, (Object) null);
        } else if (payOrderModel == null || cardViewModel == null || pageModel == null) {
            return null;
        } else {
            ArrayList<PayErrorInfo> errorInfos = new ArrayList<>();
            PayErrorInfo checkCardNOComplete = checkCardNOComplete(pageModel.cardInfoModel.isNewCard(), pageModel);
            if (checkCardNOComplete.errorInfoResId != -1) {
                errorInfos.add(checkCardNOComplete);
            }
            if (cardViewModel.isNeedExpireDate()) {
                // Expiry failures are appended inside checkExpireDate, unlike the other checks,
                // which return a result to be tested here.
                checkExpireDate(payOrderModel, pageModel.getExpireDate(), errorInfos);
            }
            if (cardViewModel.isNeedCvv()) {
                // Error type 11 is passed for CVV failures; the bank code decides whether the
                // four-digit AMEX rule applies.
                PayErrorInfo checkCvvNo = checkCvvNo(pageModel.cvv, 11, pageModel.cardInfoModel.getBankcode());
                if (checkCvvNo.errorInfoResId != -1) {
                    errorInfos.add(checkCvvNo);
                }
            }
            if (cardViewModel.isNeedName()) {
                PayErrorInfo checkHolderName = checkHolderName(pageModel.cardHolder);
                if (checkHolderName.errorInfoResId != -1) {
                    errorInfos.add(checkHolderName);
                }
            }
            if (cardViewModel.isNeedIdType()) {
                PayErrorInfo checkIDCardType = checkIDCardType(pageModel.idCardChildModel);
                if (checkIDCardType.errorInfoResId != -1) {
                    errorInfos.add(checkIDCardType);
                }
            }
            // The ID number is skipped when there is no ID model, even if the card view model
            // requires it; the ID type check above reports that case instead.
            if (cardViewModel.isNeedIdCardNumber() && pageModel.idCardChildModel != null) {
                PayErrorInfo checkIdCardNo = checkIdCardNo(pageModel.idCardChildModel.iDCardType, pageModel.idCardChildModel.iDCardNo);
                if (checkIdCardNo.errorInfoResId != -1) {
                    errorInfos.add(checkIdCardNo);
                }
            }
            if (cardViewModel.isNeedMobilePhone()) {
                PayErrorInfo checkPhoneNO = checkPhoneNO(pageModel.phoneNO, pageModel.cardInfoModel.getPhoneRegularExpression());
                if (checkPhoneNO.errorInfoResId != -1) {
                    errorInfos.add(checkPhoneNO);
                }
            }
            // The SMS code is not checked when isSupportPayApplePay is true.
            if (cardViewModel.isNeedPhoneVerifyCode() && !isSupportPayApplePay) {
                PayErrorInfo checkVerifyCode = checkVerifyCode(pageModel.verifyCode);
                if (checkVerifyCode.errorInfoResId != -1) {
                    errorInfos.add(checkVerifyCode);
                }
            }
            return errorInfos;
        }
    }

    /**
     * True only for the exact, case-sensitive code "AMEX"; null gives false.
     */
    public static boolean isAMEXCard(String bankcode) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 3).accessFunc(3, new Object[]{bankcode}, (Object) null)).booleanValue();
        }
        return "AMEX".equals(bankcode);
    }

    /**
     * AMEX cards need exactly four digits and other cards three or four. For example "123" passes
     * for a non-AMEX card but gives error_cvv6 for AMEX, and "12a4" fails for both because
     * isNumeric rejects it. An empty or null value gets its own message per card kind.
     */
    public static PayErrorInfo checkCvvNo(String cvvNo, int errorType, String bankcode) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 4) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 4).accessFunc(4, new Object[]{cvvNo, new Integer(errorType), bankcode}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.errorType = errorType;
        if (StringUtil.emptyOrNull(cvvNo)) {
            if (isAMEXCard(bankcode)) {
                payErrorInfo.errorInfoResId = R.string.error_cvv5;
            } else {
                payErrorInfo.errorInfoResId = R.string.error_cvv1;
            }
        } else {
            int length = cvvNo.length();
            if (isAMEXCard(bankcode)) {
                if (length <= 3 || length > 4 || !isNumeric(cvvNo)) {
                    payErrorInfo.errorInfoResId = R.string.error_cvv6;
                }
            } else if (length < 3 || length > 4 || !isNumeric(cvvNo)) {
                payErrorInfo.errorInfoResId = R.string.error_cvv3;
            }
        }
        return payErrorInfo;
    }

    /**
     * The pattern must match the whole string; it would also accept an empty string, but
     * checkCvvNo only calls this with non-empty input.
     */
    private static boolean isNumeric(String str) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 5).accessFunc(5, new Object[]{str}, (Object) null)).booleanValue();
        }
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * A null view model yields a result of type 14 with no message, so the holder name counts as
     * valid without being examined.
     */
    public static PayErrorInfo checkHolderName(CreditCardViewItemModel cardViewModel, String cardHolder) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 6) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 6).accessFunc(6, new Object[]{cardViewModel, cardHolder}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.errorType = 14;
        if (cardViewModel == null) {
            return payErrorInfo;
        }
        return getCheckHolderNameResult(cardHolder);
    }

    public static PayErrorInfo checkHolderName(String cardHolder) {
        return ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 7) != null ? (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 7).accessFunc(7, new Object[]{cardHolder}, (Object) null) : getCheckHolderNameResult(cardHolder);
    }

    /**
     * The name must be 4 to 40 long as measured by StringUtil.getSBCCaseLength, and may hold only
     * characters from the 一 to 龥 range, Latin letters, slash, middle dot, bullet and space; both
     * failures give the same message.
     */
    public static PayErrorInfo getCheckHolderNameResult(String cardHolder) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 8) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 8).accessFunc(8, new Object[]{cardHolder}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.errorType = 14;
        if (StringUtil.emptyOrNull(cardHolder)) {
            payErrorInfo.errorInfoResId = R.string.pay_error_no_holder;
        } else {
            int sBCCaseLength = StringUtil.getSBCCaseLength(cardHolder);
            if (sBCCaseLength < 4 || sBCCaseLength > 40) {
                payErrorInfo.errorInfoResId = R.string.please_enter_correct_holder_name;
            } else if (!isHolderNameValid(cardHolder)) {
                payErrorInfo.errorInfoResId = R.string.please_enter_correct_holder_name;
            }
        }
        return payErrorInfo;
    }

    /**
     * Error type 19 is preset. When no expression is supplied, the number must be exactly 11
     * characters and is then matched against eleven digits. A value containing "****" is accepted
     * without matching, so "138****1234" passes when no expression is given. A supplied expression
     * is used as is, with no length check first.
     */
    public static PayErrorInfo checkPhoneNO(String phoneNO, String phoneRegularExpression) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 9) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 9).accessFunc(9, new Object[]{phoneNO, phoneRegularExpression}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.errorType = 19;
        if (StringUtil.emptyOrNull(phoneNO)) {
            payErrorInfo.errorInfoResId = R.string.pay_no_phone_no;
            return payErrorInfo;
        } else if (TextUtils.isEmpty(phoneRegularExpression)) {
            if (phoneNO.length() != 11) {
                payErrorInfo.errorInfoResId = R.string.pay_incorrect_phone_no;
                return payErrorInfo;
            } else {
                // Only reached when the length is already 11, so the default pattern also demands
                // that all eleven characters be digits.
                phoneRegularExpression = "\\d{11}";
            }
        }
        if (phoneNO.contains("****")) {
            return payErrorInfo;
        }
        if (!isMatchPhoneExpression(phoneNO, phoneRegularExpression)) {
            payErrorInfo.errorInfoResId = R.string.pay_incorrect_phone_no;
        }
        return payErrorInfo;
    }

    public static PayErrorInfo checkVerifyCode(String value) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 10) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 10).accessFunc(10, new Object[]{value}, (Object) null);
        }
        // Unlike the other checks, errorType is set only on failure. Only the length is checked:
        // any six characters pass.
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        if (StringUtil.emptyOrNull(value)) {
            payErrorInfo.errorInfoResId = R.string.pay_no_verify_no;
            payErrorInfo.errorType = 18;
        } else if (value.length() != 6) {
            payErrorInfo.errorInfoResId = R.string.pay_incorrect_verify_no;
            payErrorInfo.errorType = 18;
        }
        return payErrorInfo;
    }

    public static PayErrorInfo checkIDCardType(IDCardChildModel childModel) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 11) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 11).accessFunc(11, new Object[]{childModel}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        // An ID type of 0 is treated the same as no model.
        if (childModel == null || childModel.iDCardType == 0) {
            payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_type_missing;
            payErrorInfo.errorType = 16;
        }
        return payErrorInfo;
    }

    /**
     * Error type 17 is preset. Type 1 follows the 15/18-character ID rules, type 4 allows up to 40
     * characters from the 一 to 龥 range plus letters, digits and parentheses, and every other type
     * allows up to 40 letters, digits and parentheses.
     */
    public static PayErrorInfo checkIdCardNo(int cardType, String cardNo) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 12) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 12).accessFunc(12, new Object[]{new Integer(cardType), cardNo}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.errorType = 17;
        if (StringUtil.emptyOrNull(cardNo)) {
            payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_number_missing;
        } else {
            int sBCCaseLength = StringUtil.getSBCCaseLength(cardNo);
            if (1 == cardType) {
                // A 15-character value must match fourteen digits plus a digit or X before its
                // date is checked; "12345678901234A" fails here. Any other length goes to
                // isValidIDCard, which accepts only 18 characters with a correct check character,
                // so a 17-character number fails.
                if (cardNo.length() != 15 || isValidIdNo(cardNo)) {
                    if (isValidIDCard(cardNo) == 0) {
                        payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_number_valid;
                    }
                } else {
                    payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_number_valid;
                }
            } else if (4 == cardType) {
                // The length limit uses the SBC-case length, while the pattern below runs on the
                // raw string.
                if (sBCCaseLength > 40) {
                    payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_number_valid;
                } else if (!Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9\\(\\)]*$").matcher(cardNo).matches()) {
                    payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_number_valid;
                }
            } else if (sBCCaseLength > 40) {
                payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_number_valid;
            } else if (!Pattern.compile("^[a-zA-Z0-9\\(\\)]*$").matcher(cardNo).matches()) {
                payErrorInfo.errorInfoResId = R.string.pay_error_user_id_card_number_valid;
            }
        }
        return payErrorInfo;
    }

    /**
     * Builds the order fields used for logging and the guarantee flag from the order, then appends
     * the result to list only when it carries a message.
     */
    public static void checkExpireDate(PayOrderModel payOrderModel, String input_date, List<PayErrorInfo> list) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 13) != null) {
            ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 13).accessFunc(13, new Object[]{payOrderModel, input_date, list}, (Object) null);
            return;
        }
        // String concatenation turns orderID and busType into text; requestID is passed as it is.
        PayErrorInfo checkExpireDate = checkExpireDate(getStringArray(payOrderModel.orderID + "", payOrderModel.requestID, payOrderModel.busType + ""), input_date, isGuranteeAndNotPreAuth(payOrderModel.useEType), payOrderModel.lastGuranteeDay);
        if (checkExpireDate.errorInfoResId != -1) {
            list.add(checkExpireDate);
        }
    }

    public static PayErrorInfo checkExpireDate(PayOrderModel payOrderModel, String inputText) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 14) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 14).accessFunc(14, new Object[]{payOrderModel, inputText}, (Object) null);
        }
        return checkExpireDate(getStringArray(payOrderModel.orderID + "", payOrderModel.requestID, payOrderModel.busType + ""), inputText, isGuranteeAndNotPreAuth(payOrderModel.useEType), payOrderModel.lastGuranteeDay);
    }

    /**
     * Order matters: index 0 is the order id, 1 the request id and 2 the business type, as read by
     * the log calls in checkExpireDate.
     */
    public static String[] getStringArray(String orderId, String requestId, String busType) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 15) != null) {
            return (String[]) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 15).accessFunc(15, new Object[]{orderId, requestId, busType}, (Object) null);
        }
        return new String[]{orderId, requestId, busType};
    }

    /**
     * Error type 15 is preset and checks run in order: empty, not eight characters, not a valid
     * date, then earlier than DateUtil.getCurrentDate() at level 1. Each failure after the first
     * also logs an event code with the three order fields; an empty value is not logged. Only a
     * date that passes all of these reaches the guarantee checks.
     */
    public static PayErrorInfo checkExpireDate(String[] orderInfos, String inputText, boolean isSupportGuaranteeType, Calendar lastGuranteeDay) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 17) != null) {
            return (PayErrorInfo) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 17).accessFunc(17, new Object[]{orderInfos, inputText, new Byte(isSupportGuaranteeType ? (byte) 1 : (byte) 0), lastGuranteeDay}, (Object) null);
        }
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.errorType = 15;
        if (StringUtil.emptyOrNull(inputText)) {
            payErrorInfo.errorInfoResId = R.string.please_enter_card_validity_date;
        } else if (inputText.length() != 8) {
            payErrorInfo.errorInfoResId = R.string.pay_error_validite_date;
            PayUbtLogUtilKt.payLogCode("c_pay_error_day1", orderInfos[0], orderInfos[1], orderInfos[2]);
            return payErrorInfo;
        } else if (!StringUtil.isDateRight(inputText)) {
            payErrorInfo.errorInfoResId = R.string.pay_error_validite_date;
            PayUbtLogUtilKt.payLogCode("c_pay_error_day1", orderInfos[0], orderInfos[1], orderInfos[2]);
        } else if (DateUtil.compareDateStringByLevel(inputText, DateUtil.getCurrentDate(), 1) < 0) {
            payErrorInfo.errorInfoResId = R.string.pay_error_expire_date;
            PayUbtLogUtilKt.payLogCode("c_pay_error_day2", orderInfos[0], orderInfos[1], orderInfos[2]);
        }
        if (payErrorInfo.errorInfoResId != -1) {
            return payErrorInfo;
        }
        // With the guarantee flag set, a date that compares below DateUtil.getNextMonth() fails. A
        // date that passes that test still goes on to the last-guarantee-day check in the next
        // branch.
        if (isSupportGuaranteeType && DateUtil.compareDateStringByLevel(inputText, DateUtil.getNextMonth(), 1) < 0) {
            payErrorInfo.errorInfoResId = R.string.over_due_message3;
            PayUbtLogUtilKt.payLogCode("c_pay_error_day3", orderInfos[0], orderInfos[1], orderInfos[2]);
        } else if (lastGuranteeDay == null || CreditCardTransUtil.compareTwoCalendarByMonth(inputText, DateUtil.getCalendarStrBySimpleDateFormat(lastGuranteeDay, 6)) >= 0) {
            return payErrorInfo;
        } else {
            payErrorInfo.errorInfoResId = R.string.over_due_message3;
            PayUbtLogUtilKt.payLogCode("c_pay_error_day3", orderInfos[0], orderInfos[1], orderInfos[2]);
        }
        return payErrorInfo;
    }

    /**
     * The expression must match the whole input, and it is compiled on each call, so an invalid
     * expression throws PatternSyntaxException.
     */
    public static boolean isMatchPhoneExpression(String input, String regularExpression) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 18) != null) {
            return ((Boolean) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 18).accessFunc(18, new Object[]{input, regularExpression}, (Object) null)).booleanValue();
        }
        return Pattern.compile(regularExpression).matcher(input).matches();
    }

    /**
     * Matches exactly 15 characters: fourteen digits followed by a digit or an uppercase X.
     */
    private static boolean isValidIdNo(String strNo) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 19) != null) {
            return ((Boolean) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 19).accessFunc(19, new Object[]{strNo}, (Object) null)).booleanValue();
        } else if (Pattern.compile("[0-9]{14}[0-9X]").matcher(strNo).matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHolderNameValid(String str) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 20) != null) {
            return ((Boolean) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 20).accessFunc(20, new Object[]{str}, (Object) null)).booleanValue();
        }
        return Pattern.compile("^[一-龥a-zA-Z/·• ]*$").matcher(str).matches();
    }

    /**
     * Returns an eight-character birth date, or "" when isValidIDCard rejects the number. An
     * 18-character ID gives characters 6 to 13 as they are, and a 15-character ID gets "19" put
     * before characters 6 to 11; for example "110105491231002" gives "19491231".
     */
    public static String getBirthdayFromIDCard(String idCard) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 21) != null) {
            return (String) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 21).accessFunc(21, new Object[]{idCard}, (Object) null);
        } else if (isValidIDCard(idCard) != 1) {
            return "";
        } else {
            String birthday = "";
            if (idCard.length() == 18) {
                return idCard.substring(6, 14);
            }
            if (idCard.length() == 15) {
                birthday = "19" + idCard.substring(6, 12);
                if (!StringUtil.isDateRight(birthday)) {
                    return "";
                }
            }
            return birthday;
        }
    }

    /**
     * Returns 0 for empty or null input, for four fixed dates, or for any value starting with
     * "0000" or "0001", and 1 otherwise. The fixed dates are compared ignoring case, but since
     * they are all digits this is the same as equals.
     */
    public static int isBirthdayOrDateEmpty(String dateStr) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 22) != null) {
            return ((Integer) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 22).accessFunc(22, new Object[]{dateStr}, (Object) null)).intValue();
        } else if (StringUtil.emptyOrNull(dateStr) || "19000101".equalsIgnoreCase(dateStr) || "00010101".equalsIgnoreCase(dateStr) || "20990101".equalsIgnoreCase(dateStr) || "00000101".equalsIgnoreCase(dateStr) || dateStr.startsWith("0000") || dateStr.startsWith("0001")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns 1 or 0 rather than a boolean. A 15-character ID is accepted when "19" plus
     * characters 6 to 11 form a valid date, with no check of the other characters. An 18-character
     * ID is accepted when its last character equals getVerify's result ignoring case, so a final
     * "X" matches the "x" it returns. Every other length, and null, gives 0.
     */
    public static int isValidIDCard(String ID) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 23) != null) {
            return ((Integer) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 23).accessFunc(23, new Object[]{ID}, (Object) null)).intValue();
        } else if (ID == null) {
            return 0;
        } else {
            if (ID.length() == 15) {
                if (StringUtil.isDateRight("19" + ID.substring(6, 12))) {
                    return 1;
                }
                return 0;
            } else if (ID.length() != 18) {
                return 0;
            } else {
                if (ID.substring(17, 18).equalsIgnoreCase(getVerify(ID))) {
                    return 1;
                }
                return 0;
            }
        }
    }

    // Computes the check character of an ID number from its first 17 digits.
    private static String getVerify(String idCard) {
        // The dispatcher is looked up before remainder is used, but only a non-null dispatcher
        // changes the result.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 24);
        int remainder = 0;
        if (dispatcher != null) {
            return (String) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 24).accessFunc(24, new Object[]{idCard}, (Object) null);
        }
        if (idCard.length() == 18) {
            // An 18-character ID is cut to its first 17 characters, so the same method also serves
            // callers that pass only the body.
            idCard = idCard.substring(0, 17);
        }
        if (idCard.length() == 17) {
            for (int index = 0; index < 17; index++) {
                idDigits[index] = StringUtil.toInt(idCard.substring(index, index + 1));
                // A character for which StringUtil.toInt returns -1 ends the method with "", which
                // can never equal a real check character.
                if (idDigits[index] == -1) {
                    return "";
                }
            }
            int sum = 0;
            for (int index = 0; index < 17; index++) {
                sum += idWeights[index] * idDigits[index];
            }
            // Example: seventeen 1s give a weighted sum of 100, and 100 % 11 = 1, so the check
            // code is idCheckCodes[1], which is "0".
            remainder = sum % 11;
        }
        if (remainder >= 0) {
            // When the input is not 17 characters after trimming, remainder stays 0 and the code
            // at index 0 is returned.
            return remainder == 2 ? "x" : String.valueOf(idCheckCodes[remainder]);
        }
        return "";
    }

    /**
     * bean.orderInfoModel and its payOrderCommModel must be non-null, because both are read
     * without checks.
     */
    public static PayOrderModel getPayOrderModel(PayBaseCacheBean bean) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 25) != null) {
            return (PayOrderModel) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 25).accessFunc(25, new Object[]{bean}, (Object) null);
        }
        PayOrderModel payOrderModel = new PayOrderModel();
        payOrderModel.useEType = bean.useEType;
        payOrderModel.orderID = bean.orderInfoModel.payOrderCommModel.getOrderId();
        payOrderModel.requestID = bean.orderInfoModel.payOrderCommModel.getRequestId();
        payOrderModel.busType = bean.busType;
        payOrderModel.mainOrderAmount = bean.orderInfoModel.mainOrderAmount;
        payOrderModel.mainCurrency = bean.orderInfoModel.mainCurrency;
        payOrderModel.lastGuranteeDay = bean.lastGuranteeDay;
        payOrderModel.payToken = bean.orderInfoModel.payOrderCommModel.getPayToken();
        return payOrderModel;
    }

    /**
     * Example: 2 and 3 give true because bit 2 is set and bit 4 is clear, while 6 gives false
     * because bit 4 is also set.
     */
    public static boolean isGuranteeAndNotPreAuth(int useEType) {
        if (ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 16) != null) {
            return ((Boolean) ASMUtils.getInterface("b0cb2e306ec8d35c5d24fc5654cf67ff", 16).accessFunc(16, new Object[]{new Integer(useEType)}, (Object) null)).booleanValue();
        }
        return (useEType & 2) == 2 && (useEType & 4) == 0;
    }
}
