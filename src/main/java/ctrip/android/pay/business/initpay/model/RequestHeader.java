/*
 * Request header model whose scene is fixed when the object is built: "ONP" when CtripPayInit
 * reports SMS verify with take-spend support, otherwise "INP".
 */
package ctrip.android.pay.business.initpay.model;

import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.business.ViewModel;

public class RequestHeader extends ViewModel {

    public String version = "1.0";

    public String scene = CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend() ? "ONP" : "INP";

    public String requestId = "";

    public String uid = "";

}
