package ctrip.android.pay.view.qrcode;

import ctrip.android.pay.business.travelticket.TicketVerifyModel;

/**
 * A caller that takes the entered pay password itself instead of the travel-ticket check, and
 * says how failures and "forgot password" are handled.
 */
public interface IPayPasswordVerifyServiceCallBack {

    void onServiceCallBack(String password, TicketVerifyModel resultModel);

    /** True when the caller shows its own message on a failed check. */
    boolean isUnShowAlertOnFaild();

    /** True when the caller handles "forgot password" itself. */
    boolean isCallerHandlerForgetPassword();
}
