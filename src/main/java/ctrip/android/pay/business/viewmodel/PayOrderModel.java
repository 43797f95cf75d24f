package ctrip.android.pay.business.viewmodel;

import java.util.Calendar;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/**
 * The order facts the card checks and the SMS-code request need: order and request ids, business
 * type, the E-card use bits (useEType), amount and currency, the pay token and the last day a
 * guarantee runs (an expiry date must reach it).
 */
public class PayOrderModel extends ViewModel {
    public long orderID = 0;
    public String requestID = "";
    public int busType = 0;
    public int useEType = 0;
    public PriceType mainOrderAmount = new PriceType();
    public String mainCurrency = "";
    public String payToken = "";
    public Calendar lastGuranteeDay = null;
}
