package ctrip.android.pay.business.initpay;

import android.app.Activity;

/**
 * A payment started through the open API: its arguments are checked first, then it runs.
 */
public interface IPayTask {

    boolean checkArgs();

    void doOperate(Activity activity);
}
