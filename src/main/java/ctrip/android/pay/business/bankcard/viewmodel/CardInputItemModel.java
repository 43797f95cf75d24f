package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

/**
 * Which inputs the bank-card form asks for. All start false, so a fresh model asks for none.
 */
public class CardInputItemModel extends ViewModel {
    public boolean needBankCardNO = false;
    public boolean needExpireDate = false;
    public boolean needCvv = false;
    public boolean needName = false;
    public boolean needCardIssuingCountry = false;
    public boolean needIssuingBank = false;
    public boolean needBillAddress = false;
    public boolean needIdCardNumber = false;
    public boolean needIdType = false;
    public boolean needMobilePhone = false;
    public boolean needPhoneVerifyCode = false;

    public boolean isNeedBankCardNO() {
        return needBankCardNO;
    }

    public boolean isNeedExpireDate() {
        return needExpireDate;
    }

    public boolean isNeedCvv() {
        return needCvv;
    }

    public boolean isNeedName() {
        return needName;
    }

    public boolean isNeedCardIssuingCountry() {
        return needCardIssuingCountry;
    }

    public boolean isNeedIssuingBank() {
        return needIssuingBank;
    }

    public boolean isNeedBillAddress() {
        return needBillAddress;
    }

    public boolean isNeedIdCardNumber() {
        return needIdCardNumber;
    }

    public boolean isNeedIdType() {
        return needIdType;
    }

    public boolean isNeedMobilePhone() {
        return needMobilePhone;
    }

    public boolean isNeedPhoneVerifyCode() {
        return needPhoneVerifyCode;
    }
}
