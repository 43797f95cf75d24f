package ctrip.android.pay.business.initpay;

import android.app.Activity;

import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.exception.CtripPayNeedAlertException;

/**
 * One pay transaction: checks its parameters, then starts the pay flow from an activity.
 */
public interface ICtripPayTransaction {

    void preCheck() throws CtripPayException, CtripPayNeedAlertException;

    void doOperate(Activity activity);
}
