package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A system custom message was tapped.
 */
public class SystemCustomMessageClickEvent {
    public String action;
    public IMMessage message;
}
