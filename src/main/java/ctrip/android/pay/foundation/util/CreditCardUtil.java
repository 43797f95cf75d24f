/*
 * Static, stateless string helpers for card display and comparison: they space out or partly star
 * card numbers, normalise expiry or bind dates to yyyyMMdd-style text, and compare card info ids
 * and bank codes. Each method first defers to an ASMUtils handler registered for its index and
 * returns that handler's result when one exists.
 */
package ctrip.android.pay.foundation.util;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

public class CreditCardUtil {
    /**
     * Spaces are stripped first, so already-formatted input is regrouped. With is4numCutting, the
     * regex appends a space after every four characters except at the end: "1234567812345678"
     * becomes "1234 5678 1234 5678" and "123456" becomes "1234 56". Without it, only one space is
     * inserted after the fourth character, so "1234" becomes "1234 ". Input shorter than four
     * characters gives "".
     */
    public static String getCardNumToShow(String creditCardNum,boolean is4numCutting){
        if(ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 1) != null) {
            return (String) ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 1).accessFunc(1, new Object[]{creditCardNum, new Byte(is4numCutting ? (byte) 1 : (byte) 0)}, null);
        }
        String cardNum2Show = "";
        if (!TextUtils.isEmpty(creditCardNum)) {
            creditCardNum = creditCardNum.replace(" ", "");
            if (is4numCutting)
                cardNum2Show = creditCardNum.replaceAll(".{4}(?!$)", "$0 ");
            else if (creditCardNum.length() >= 4) {
                StringBuilder sb = new StringBuilder(creditCardNum);
                cardNum2Show = sb.insert(4, " ").toString();
            }
        }
        return cardNum2Show;
    }

    /**
     * With is6numeric6char and at least six characters, the first six are kept, split 4+2,
     * followed by three stars and the last two characters: "123456******7890" becomes "1234
     * 56***90". Otherwise a single space is inserted after the fourth character, and input shorter
     * than four characters returns "".
     */
    public static String getCardNumberIncloudStar(String cardNumberIncloudStar, boolean is6numeric6char){
        if(ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 2) != null) {
            return (String) ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 2).accessFunc(2, new Object[]{cardNumberIncloudStar, new Byte(is6numeric6char ? (byte) 1 : (byte) 0)}, null);
        }
        String cardNum2Show = "";
        if (!TextUtils.isEmpty(cardNumberIncloudStar)) {
            String cardNum_8Insert = cardNumberIncloudStar.replace(" ", "");
            if (is6numeric6char && cardNum_8Insert.length() >= 6) {
                cardNum2Show = cardNum_8Insert.substring(0, 4) + " " + cardNum_8Insert.substring(4, 6) + "***" + cardNum_8Insert.substring(cardNum_8Insert.length() - 2, cardNum_8Insert.length());
            } else if (cardNum_8Insert.length() >= 4) {
                StringBuilder sb = new StringBuilder(cardNum_8Insert);
                cardNum2Show = sb.insert(4, " ").toString();
            }
        }
        return cardNum2Show;
    }

    public static String formatDate(String bindDate) {
        if(ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 3) != null) {
            return (String) ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 3).accessFunc(3, new Object[]{bindDate}, null);
        }
        // A null date is treated as empty, and slashes are dropped before the length test, so
        // "12/25" is handled as "1225".
        bindDate = bindDate == null ? "" : bindDate;
        bindDate = bindDate.replace("/", "");
        int length = bindDate.length();
        String newDate;
        // MMYY becomes 20YYMM01; other lengths of six or more (except eight) keep the first six characters
        if (length == 4) {
            // Example: "1225" becomes "20" + "25" + "12" + "01" = "20251201".
            newDate = "20" + bindDate.substring(2) + bindDate.substring(0, 2) + "01";
        } else if (length >= 6 && length != 8) {
            newDate = StringUtil.subString(bindDate, 6) + "01";
        } else {
            // Lengths 0 to 3, 5 and 8 pass through unchanged, so an already complete "20251201" is
            // returned as it is.
            newDate = bindDate;
        }
        return newDate;
    }

    /**
     * With isBothIllegalsEqual false, a match needs both ids to be legal and textually equal. With
     * it true, two illegal ids (null, empty or "0") also count as equal, so "0" and "" match while
     * "0" and "123" do not.
     */
    public static boolean isSamesCardinfoId(String cardInfoId1, String cardInfoId2, boolean isBothIllegalsEqual){
        if(ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 4) != null) {
            return (Boolean) ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 4).accessFunc(4, new Object[]{cardInfoId1, cardInfoId2, new Byte(isBothIllegalsEqual ? (byte) 1 : (byte) 0)}, null);
        }
        boolean isEqual;
        if(!isBothIllegalsEqual && !isIllegalsCardinfoId(cardInfoId1) && !isIllegalsCardinfoId(cardInfoId2) && TextUtils.equals(cardInfoId1 ,cardInfoId2))
            isEqual=true;
        else if(isBothIllegalsEqual && ((isIllegalsCardinfoId(cardInfoId1) && isIllegalsCardinfoId(cardInfoId2)) || (cardInfoId1 != null && cardInfoId2 != null && TextUtils.equals(cardInfoId1,cardInfoId2))))
            isEqual=true;
        else
            isEqual=false;

        return isEqual;
    }
    /**
     * Null, empty and "0" all count as not being a usable card info id.
     */
    public static boolean isIllegalsCardinfoId(String cardInfoId){
        if(ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 5) != null) {
            return (Boolean) ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 5).accessFunc(5, new Object[]{cardInfoId}, null);
        }
        return TextUtils.isEmpty(cardInfoId) || "0".equals(cardInfoId);
    }

    public static boolean isSameBankCode(String selectedBankCode,String selectedBankName){
        if(ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 6) != null) {
            return (Boolean) ASMUtils.getInterface("56c7945dce205f7147bed131efcf7aa8", 6).accessFunc(6, new Object[]{selectedBankCode, selectedBankName}, null);
        }
        // Two empty or null values give false; otherwise this is plain string equality.
        return !TextUtils.isEmpty(selectedBankCode) && !TextUtils.isEmpty(selectedBankName) && selectedBankCode.equals(selectedBankName);
    }
}
