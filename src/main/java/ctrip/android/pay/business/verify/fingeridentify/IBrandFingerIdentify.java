package ctrip.android.pay.business.verify.fingeridentify;

import android.content.Context;

/**
 * A vendor's (or the platform's) fingerprint reader as FingerPass uses it.
 */
public interface IBrandFingerIdentify {
    boolean isFingerPassEnabled();

    boolean isFingerRegistered();

    /** Whether this reader was made for the given context. */
    boolean isDuplicatedContext(Context context);

    boolean identifyFinger(boolean allowPassword, String hint, boolean isBackable);

    boolean cancelIdentify();

    boolean isCallCancelOnStop();

    void setCallCancelOnStop(boolean isCallCancelOnStop);

    void setCallCancelOnStopDefalutValue();

    void setOnFinishListener(FingerPass.FingerIdentifyListener listener);
}
