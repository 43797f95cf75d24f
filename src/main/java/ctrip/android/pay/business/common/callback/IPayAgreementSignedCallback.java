package ctrip.android.pay.business.common.callback;

/**
 * Told how an agreement signing ended: 0 signed, 1 failed, 2 already signed (nothing to sign),
 * 3 cancelled, 4 the third-party app is not installed.
 */
public interface IPayAgreementSignedCallback {

    void onResult(int type);
}
