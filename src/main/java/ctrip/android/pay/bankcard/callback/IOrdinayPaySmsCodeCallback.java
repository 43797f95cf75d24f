package ctrip.android.pay.bankcard.callback;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;

/**
 * What the card's SMS code presenter asks of the cashier before it sends a code: the payment,
 * the discount chosen now and the points to use brought up to date.
 */
public interface IOrdinayPaySmsCodeCallback {

    PDiscountInformationModel getCurrentDiscountInformationModel();

    void updateUsedPointAmount();

    PaymentCacheBean getPaymentCacheBean();
}
