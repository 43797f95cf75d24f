/*
 * Carries the fields of a bind-bank-card page: card info, displayed and stored expiry, CVV,
 * holder, phone, ID, verification and reference data, storage key, saved-card flag, bill address
 * and issuing bank. The stored expiry can be set only through setExpireDate, which passes the raw
 * text through CreditCardUtil.formatDate, and read only through getExpireDate, which returns that
 * result. showExpireDate is a separate public field that setExpireDate never touches.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.foundation.util.CreditCardUtil;
import ctrip.business.ViewModel;

/**
 * 绑定银行卡页面model
 *
 */
public class BankCardPageModel extends ViewModel {
    public CardInfoModel cardInfoModel = new CardInfoModel();
    public String showExpireDate = "";
    private String expireDate = "";
    public String cvv = "";
    public String cardHolder = "";
    public String phoneNO = "";
    public boolean isPhoneNOEnabled = false;

    public IDCardChildModel idCardChildModel = null; //证件信息
    public String verifyCode = "";
    public String referenceID = "";
    //短协key
    public String cardDataStorageKey = "";
    /**
     * Boolean rather than boolean, so null stays distinct from true and false, and callers must
     * null-check it before unboxing.
     */
    public Boolean isSavedCard = null;
    public BillAddressViewModel billAddress = null;
    public String cardBankCountry=null;
    public String cardBank=null;

    public void setExpireDate(String etxtExpireDate) {
        // When ASMUtils returns a handler for this class key and index 1, the argument goes to it
        // and CreditCardUtil is not called.
        if (ASMUtils.getInterface("9c5a09213f493d14c386001c5d8570e6", 1) != null) {
            ASMUtils.getInterface("9c5a09213f493d14c386001c5d8570e6", 1).accessFunc(1, new Object[]{etxtExpireDate}, this);
            return;
        }
        this.expireDate = CreditCardUtil.formatDate(etxtExpireDate);
    }

    /**
     * 格式化后存储的有效期
     */
    public String getExpireDate() {
        if (ASMUtils.getInterface("9c5a09213f493d14c386001c5d8570e6", 2) != null) {
            return (String) ASMUtils.getInterface("9c5a09213f493d14c386001c5d8570e6", 2).accessFunc(2, new Object[0], this);
        }
        return expireDate;
    }

}
