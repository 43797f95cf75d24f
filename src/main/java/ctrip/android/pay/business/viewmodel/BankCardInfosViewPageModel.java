/*
 * Holds the card details entered for a bank card form, such as CVV, holder, ID document, phone,
 * verification code, reference ID and binding status. The expiry date is normalized on the way in,
 * so getExpireDate returns the already converted string. The expireDate field is private, so the
 * conversion applies only when callers go through setExpireDate.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

public class BankCardInfosViewPageModel extends ViewModel {

    //cvv码
    public String cVV2 = "";
    //有效期，yyyyMMdd
    private String expireDate = "";
    public String cardHolder = "";
    /************************************ 账单信息*********************************************/
    public IDCardChildModel idCard = null;//证件信息
    public String mobilephone = "";
    public String referenceID = "";
    //手机验证码
    public String verifyCode = "";
    //银行卡绑定状态
    public int cardStatus = -1;

    public void setExpireDate(String etxtExpireDate) {
        // When ASMUtils returns a handler for this class key and index 1, the argument is
        // forwarded to it and the local conversion is skipped.
        if (ASMUtils.getInterface("b29fa559b043612ead4de15cbfef5183", 1) != null) {
            ASMUtils.getInterface("b29fa559b043612ead4de15cbfef5183", 1).accessFunc(1, new Object[]{etxtExpireDate}, this);
            return;
        }
        // Null input is treated as empty, and slashes are dropped, so "12/25" becomes "1225"
        // before its length picks the branch.
        String expireDate = etxtExpireDate == null ? "" : etxtExpireDate;
        expireDate = expireDate.replace("/", "");
        int l = expireDate.length();
        // Four digits are read as MMYY: "1225" gives "20" + "25" + "12" + "01" = "20251201".
        if (l == 4) {
            // MMYY -> 20YYMM01
            etxtExpireDate = "20" + expireDate.substring(2) + expireDate.substring(0, 2) + "01";
        } else if ((l < 6) || (l == 8)) {
            // Lengths below 6 other than 4, and exactly 8, are stored unchanged.
            etxtExpireDate = expireDate;
        } else {
            // Lengths 6, 7 and above 8 store what StringUtil.subString returns for 6 characters,
            // with day "01" appended.
            etxtExpireDate = StringUtil.subString(expireDate, 6) + "01";
        }
        this.expireDate = etxtExpireDate;
    }

    /**
     * 格式化存储的为传入参数所需要的yyyyMMdd样式
     */
    public String getExpireDate() {
        if (ASMUtils.getInterface("b29fa559b043612ead4de15cbfef5183", 2) != null) {
            return (String) ASMUtils.getInterface("b29fa559b043612ead4de15cbfef5183", 2).accessFunc(2, new Object[0], this);
        }
        return expireDate;
    }

}
