package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMUserInfo;

/**
 * User info was synced.
 */
public class ChatUsersSyncFinishEvent {
    public IMUserInfo userInfo;

    public ChatUsersSyncFinishEvent(IMUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
