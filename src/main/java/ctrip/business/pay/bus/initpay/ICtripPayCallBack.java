package ctrip.business.pay.bus.initpay;

import android.app.Activity;
import android.os.Bundle;

import ctrip.android.pay.foundation.controller.IPayController;

/**
 * What a business passes to initPay: told when the payment succeeds, fails or is cancelled, and
 * when a third-party payment ends. The third-party and cancel hooks are optional.
 */
public abstract class ICtripPayCallBack implements IPayController {

    public abstract void ctripPaySuccess(Activity activity, Bundle bundle);

    /** @return true when the business handled the failure itself (no toast from the pay side) */
    public abstract boolean ctripPayFailed(Activity activity, Bundle bundle, int errorCode, String errorMessage);

    public void ctripPayCancel(Activity activity, int errorCode) {
    }

    public void thirdPaySuccess(Activity activity, Bundle bundle) {
    }

    public void thirdPayFail(Activity activity, Bundle bundle) {
    }

    public void thirdPayCancel(Activity activity, Bundle bundle) {
    }
}
