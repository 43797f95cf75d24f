/*
 * Holds a billing address plus a holder name and ID document, and renders them as multi-line text.
 * isEmpty reports whether any field would contribute to that text. getBillAddress checks isEmpty
 * first, then appends the holder, the ID, the comma-joined address line, the email and the phone
 * in a fixed order. clone adds nothing beyond ViewModel's clone and returns null if that throws.
 */
package ctrip.android.pay.business.viewmodel;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.business.ViewModel;

public class BillAddressViewModel extends ViewModel {
    public String contractPhoneNum = "";    //联系电话
    public String postNo = "";    //邮编
    public String email = "";    //邮箱
    public String country = "";    //国家
    public String province = "";    //省
    public String city = "";    //市县区
    public String address = "";    //具体街道地址
    public String cardHolder = "";
    public IDCardChildModel idCardModel = new IDCardChildModel();

    public boolean isEmpty() {
        // When ASMUtils has a handler for this key and index, its result replaces the local check.
        if (ASMUtils.getInterface("44cc6c3f50f450375be38666718f05bd", 1) != null) {
            return (Boolean) ASMUtils.getInterface("44cc6c3f50f450375be38666718f05bd", 1).accessFunc(1, new Object[0], this);
        }
        // One non-empty field is enough to make the model non-empty. The ID document counts only
        // when name, number and a non-zero type are all present, which is the same condition
        // getBillAddress uses to print it.
        if (!TextUtils.isEmpty(cardHolder))
            return false;
        if (idCardModel != null && !TextUtils.isEmpty(idCardModel.idCardName) && !TextUtils.isEmpty(idCardModel.iDCardNo) && idCardModel.iDCardType != 0)
            return false;
        if (!TextUtils.isEmpty(contractPhoneNum))
            return false;
        if (!TextUtils.isEmpty(postNo))
            return false;
        if (!TextUtils.isEmpty(email))
            return false;
        if (!TextUtils.isEmpty(country))
            return false;
        if (!TextUtils.isEmpty(province))
            return false;
        if (!TextUtils.isEmpty(city))
            return false;
        if (!TextUtils.isEmpty(address))
            return false;
        // Also reached when idCardModel is null or only partly filled and every string field is
        // empty.
        return true;
    }

    public String getBillAddress() {
        if (ASMUtils.getInterface("44cc6c3f50f450375be38666718f05bd", 2) != null) {
            return (String) ASMUtils.getInterface("44cc6c3f50f450375be38666718f05bd", 2).accessFunc(2, new Object[0], this);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // When isEmpty is true, the result is the empty string.
        if (!isEmpty()) {
            if (!TextUtils.isEmpty(cardHolder)) {
                stringBuilder.append(cardHolder);
                // Each block ends with a period, and the next block adds a newline only if the
                // builder already holds text.
                stringBuilder.append(".");
            }
            // The ID prints as two lines, name then number, each ending with a period.
            if (idCardModel != null && !TextUtils.isEmpty(idCardModel.idCardName) && !TextUtils.isEmpty(idCardModel.iDCardNo) && idCardModel.iDCardType != 0) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append("\n");
                stringBuilder.append(idCardModel.idCardName);
                stringBuilder.append(".");
                stringBuilder.append("\n");
                stringBuilder.append(idCardModel.iDCardNo);
                stringBuilder.append(".");
            }

            // Address, city, province, country and post code form one comma-separated line. Only
            // the address starts a new line, so with an empty address the city joins the previous
            // block directly, as in "Name.Beijing,".
            if (!TextUtils.isEmpty(address)) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append("\n");
                stringBuilder.append(address);
                stringBuilder.append(",");
            }

            if (!TextUtils.isEmpty(city)) {
                stringBuilder.append(city);
                stringBuilder.append(",");
            }
            if (!TextUtils.isEmpty(province)) {
                stringBuilder.append(province);
                stringBuilder.append(",");
            }
            if (!TextUtils.isEmpty(country)) {
                stringBuilder.append(country);
                stringBuilder.append(",");
            }
            if (!TextUtils.isEmpty(postNo)) {
                stringBuilder.append(postNo);
                stringBuilder.append(",");
            }
            // The trailing comma becomes a period: "Main St,Beijing,CN," ends as "Main
            // St,Beijing,CN.".
            int l = stringBuilder.length();
            if (l > 0 && ",".equals(stringBuilder.substring(l - 1, l))) {
                stringBuilder.replace(l - 1, l, ".");
            }
            // Email and phone each go on their own line after the address line.
            if (!TextUtils.isEmpty(email)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(email);
                stringBuilder.append(".");
            }
            if (!TextUtils.isEmpty(contractPhoneNum)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(contractPhoneNum);
                stringBuilder.append(".");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public BillAddressViewModel clone() {
        if (ASMUtils.getInterface("44cc6c3f50f450375be38666718f05bd", 3) != null) {
            return (BillAddressViewModel) ASMUtils.getInterface("44cc6c3f50f450375be38666718f05bd", 3).accessFunc(3, new Object[0], this);
        }
        // Returns null if the superclass clone throws, so callers must handle a null copy.
        try {
            return (BillAddressViewModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
