package ctrip.android.pay.bankcard.callback;

/**
 * The cashier page a card submit goes back to: recount the points used, then pay.
 */
public interface ICardAVerisonCallback {
    void calculateUsedPointAmount();

    void pay();
}
