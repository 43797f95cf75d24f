package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A custom message asks for a transfer.
 */
public class TransferCustomEvent {
    public String action;
    public IMMessage mMessage;

    public TransferCustomEvent(String action, IMMessage mMessage) {
        this.action = action;
        this.mMessage = mMessage;
    }
}
