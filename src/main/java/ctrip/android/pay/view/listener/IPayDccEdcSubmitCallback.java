package ctrip.android.pay.view.listener;

/**
 * The currency choice of a card payment (DCC/EDC): submitted with the chosen currency, or cancelled.
 */
public interface IPayDccEdcSubmitCallback {
    void subimt(int selectCurrency);

    void cancel();
}
