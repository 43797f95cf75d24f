package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.IMLocationParams;

/**
 * Send a picked location.
 */
public class SendLocationParamsEvent {
    public IMLocationParams params;
}
