package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * A group member was loaded.
 */
public class LoadMemberInfoEvent {
    public boolean success;
    public IMGroupMember groupMember;

    public LoadMemberInfoEvent(boolean success, IMGroupMember groupMember) {
        this.success = success;
        this.groupMember = groupMember;
    }
}
