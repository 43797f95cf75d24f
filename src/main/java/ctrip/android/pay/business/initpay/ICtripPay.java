package ctrip.android.pay.business.initpay;

import android.app.Activity;

import ctrip.android.pay.foundation.exception.CtripPayException;

/**
 * What initPay returns: commit starts the payment from the given activity.
 */
public interface ICtripPay {

    void commit(Activity activity) throws CtripPayException;
}
