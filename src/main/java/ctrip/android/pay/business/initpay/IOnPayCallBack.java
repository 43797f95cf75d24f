package ctrip.android.pay.business.initpay;

import android.app.Activity;

/**
 * Receives the JSON result of a fast pay / card binding; returns whether the caller closes the page.
 */
public interface IOnPayCallBack {

    boolean onResult(Activity activity, String resultJsonString);
}
