package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A custom message asks to forward.
 */
public class ForwardCustomEvent {
    public String action;
    public IMMessage mMessage;

    public ForwardCustomEvent(String action, IMMessage mMessage) {
        this.action = action;
        this.mMessage = mMessage;
    }
}
