package ctrip.android.pay.view.fragment;

/**
 * Events of the pay password page.
 */
public interface IPayPasswordCallback {
    void passwordPage();

    void commitPassword(String password);

    void cancel();

    void forgetPassword();

    void backPressed();
}
