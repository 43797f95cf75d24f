package ctrip.android.pay.business.bankcard.callback;

/**
 * Told when the help tip of a card input item is clicked.
 */
public interface IBankCardHelpCallback {

    void clickTip(Integer itemType);
}
