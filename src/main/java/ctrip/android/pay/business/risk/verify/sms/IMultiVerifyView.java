package ctrip.android.pay.business.risk.verify.sms;

import ctrip.android.pay.business.fragment.view.PayHalfScreenView;

/**
 * The SMS (rich) verification page as its presenters drive it.
 */
public interface IMultiVerifyView {
    SecondaryVerifyInputView getContentView();

    PayHalfScreenView getRootView();

    RichVerifyHalfFragment getFragment();

    void smsLoading(boolean loading);

    void modifyPhoneLoading(boolean loading);

    void commonLoading(boolean loading);

    RichVerificationCallback callback();

    void remove(boolean goBack);
}
