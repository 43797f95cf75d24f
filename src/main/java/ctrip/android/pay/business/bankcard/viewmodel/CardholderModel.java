package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

/**
 * What the card-holder row shows: the account's own name, the verified real name and whether
 * the card is issued abroad or carries a first-order discount.
 */
public class CardholderModel extends ViewModel {
    public String myAccountName = "";
    public String authenticationName = "";
    public boolean firstDiscount = false;
    private boolean isOverSea = false;

    public boolean isFirstDiscount() {
        return firstDiscount;
    }

    public boolean isOverSea() {
        return isOverSea;
    }

    public void setOverSea(boolean overSea) {
        isOverSea = overSea;
    }
}
