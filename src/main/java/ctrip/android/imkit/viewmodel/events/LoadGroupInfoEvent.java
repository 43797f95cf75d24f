package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupInfo;

/**
 * Group info was loaded.
 */
public class LoadGroupInfoEvent {
    public boolean success;
    public IMGroupInfo groupInfo;

    public LoadGroupInfoEvent(boolean success, IMGroupInfo groupInfo) {
        this.success = success;
        this.groupInfo = groupInfo;
    }
}
