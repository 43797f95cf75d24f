package ctrip.android.pay.thirdpay;

import ctrip.android.pay.foundation.controller.IExecuteController;

/**
 * A third-party pay flow that ThirdPayActivity finds by class name and runs once it is shown.
 */
public interface IThirdPayController extends IExecuteController {
}
