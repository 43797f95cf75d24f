package ctrip.android.imlib.sdk.listener;

/** Told when the IM SDK has finished its start-up. */
public interface IMSDKInitStatusListener {

    void finishInited(boolean isInited);
}
