package ctrip.android.pay.foundation.controller;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * A controller that CtripPayActivity2 runs once it is shown.
 */
public interface IExecuteController extends IPayController {

    void execute(CtripBaseActivity activity);
}
