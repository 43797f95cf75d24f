package ctrip.android.pay.view.component;

/**
 * The cashier page that handles a failed submit; returns whether it took care of the error.
 */
public interface IProcessPayFail {
    boolean startPayFailProcssWithErrorCode(int errorCode, String resultMessage);
}
