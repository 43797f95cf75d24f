package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * Which inputs a selected bank card still needs before the order can be submitted.
 * All start false, so a fresh model needs none.
 */
public class BankCardInputItemModel extends ViewModel {
    public boolean isNeedName = false;
    public boolean isNeedIdType = false;
    public boolean isNeedIdCardNumber = false;
    public boolean isNeedExpireDate = false;
    public boolean isNeedCvv = false;
    public boolean isNeedMobilePhone = false;
    public boolean isNeedPhoneVerifyCode = false;
    /** The card's expiry date is close and the user is asked to update it. */
    public boolean isGoingExpiredToUpdate = false;
    public BankCardExtraModel bankCardExtraModel = new BankCardExtraModel();
}
