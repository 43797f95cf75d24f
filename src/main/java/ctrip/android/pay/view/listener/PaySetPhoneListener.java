package ctrip.android.pay.view.listener;

import ctrip.android.pay.foundation.listener.LoadingProgressListener;

/**
 * The phone setting page finished: the verify code and phone entered, or cancelled.
 */
public interface PaySetPhoneListener {
    void onSuccess(String verifyCode, String phoneNumb, PaySetErrorListener errorListener, LoadingProgressListener listener);

    void onCancel();
}
