package ctrip.android.imkit.viewmodel.events;

/**
 * The user changed their nick in a group.
 */
public class UpdateGroupUserNickEvent {
    public String groupId;
    public String userId;

    public UpdateGroupUserNickEvent(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }
}
