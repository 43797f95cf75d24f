/*
 * Holds one group chat's settings for one user: user id, group id, name and description are fixed
 * at construction, while nickname, member list, member count, the message-block flag and the top
 * flag can change. Every getter and setter first asks ASMUtils.getInterface for a handler, using
 * this class's key string and the method's own index. If a handler exists, the call goes to its
 * accessFunc with the boxed arguments and this instance, and the field is neither read nor
 * written. The constructors, and toString when it has no handler, are the only code that touches
 * the fields directly.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class GroupChatSettingModel {
    private final String groupDescription;
    /**
     * May be null: both shorter constructors pass null here, so callers of getGroupMembers must
     * allow for a missing list.
     */
    private List<ChatSettingViewModel> groupMembers;
    private final String groupName;
    private final String userId;
    private final String groupId;
    private int groupMemberCount;
    private String groupNickName;
    /**
     * No constructor sets this flag, so it stays false until setTop assigns it.
     */
    private boolean isTop;
    private boolean messageBlock;

    /**
     * Chains to the full constructor with no member list, no nickname and message block off.
     */
    public GroupChatSettingModel(String userId, String groupId, String groupName, String groupDescription, int groupMemberCount) {
        this(userId, null, groupId, groupName, groupDescription, null, false, groupMemberCount);
    }

    /**
     * Chains to the full constructor with the same arguments, leaving only the member list null.
     */
    public GroupChatSettingModel(String userId, boolean messageBlock, String groupId, String groupName, String groupDescription, String groupNickName, int groupMemberCount) {
        this(userId, null, groupId, groupName, groupDescription, groupNickName, messageBlock, groupMemberCount);
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getGroupMembers.
     */
    public GroupChatSettingModel(String userId, List<ChatSettingViewModel> groupMembers, String groupId, String groupName, String groupDescription, String groupNickName, boolean messageBlock, int groupMemberCount) {
        this.groupMembers = groupMembers;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupNickName = groupNickName;
        this.messageBlock = messageBlock;
        this.userId = userId;
        this.groupMemberCount = groupMemberCount;
    }

    public List<ChatSettingViewModel> getGroupMembers() {
        // getInterface is called twice, once to test for a handler and once to dispatch. Index 1
        // tells the handler which method is running, and each method in this class uses a
        // different index, from 1 to 15.
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 1) != null ? (List) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 1).accessFunc(1, new Object[0], this) : this.groupMembers;
    }

    public void setGroupMembers(List<ChatSettingViewModel> list) {
        // With a handler present the field is not assigned, so a later getGroupMembers with no
        // handler still returns the old list.
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 2) != null) {
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 2).accessFunc(2, new Object[]{list}, this);
        } else {
            this.groupMembers = list;
        }
    }

    public String getGroupId() {
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 3) != null ? (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 3).accessFunc(3, new Object[0], this) : this.groupId;
    }

    public String getGroupName() {
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 4) != null ? (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 4).accessFunc(4, new Object[0], this) : this.groupName;
    }

    public String getGroupDescription() {
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 5) != null ? (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 5).accessFunc(5, new Object[0], this) : this.groupDescription;
    }

    public String getGroupNickName() {
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 6) != null ? (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 6).accessFunc(6, new Object[0], this) : this.groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 7) != null) {
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 7).accessFunc(7, new Object[]{groupNickName}, this);
        } else {
            this.groupNickName = groupNickName;
        }
    }

    public boolean isMessageBlock() {
        // The handler's result is cast to Boolean and unboxed, so a handler that returns null or a
        // non-Boolean makes this call throw.
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 8) != null ? ((Boolean) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 8).accessFunc(8, new Object[0], this)).booleanValue() : this.messageBlock;
    }

    public void setMessageBlock(boolean messageBlock) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 9) != null) {
            // The boolean goes to the handler as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 9).accessFunc(9, new Object[]{new Byte(messageBlock ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.messageBlock = messageBlock;
        }
    }

    public String getUserId() {
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 10) != null ? (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 10).accessFunc(10, new Object[0], this) : this.userId;
    }

    public int getGroupMemberCount() {
        // The handler's result must be a non-null Integer, because it is unboxed with intValue.
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 11) != null ? ((Integer) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 11).accessFunc(11, new Object[0], this)).intValue() : this.groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 12) != null) {
            // The int is boxed as an Integer before it is handed to the handler.
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 12).accessFunc(12, new Object[]{new Integer(groupMemberCount)}, this);
        } else {
            this.groupMemberCount = groupMemberCount;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 13) != null) {
            return (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 13).accessFunc(13, new Object[0], this);
        }
        // This path reads the fields directly, so handlers installed on the getters do not change
        // the text. For example, groupId "g1" appears as groupId='g1'.
        StringBuilder append = new StringBuilder().append("GroupChatSettingModel{groupMembers=").append(this.groupMembers).append(", groupId='").append(this.groupId);
        char quote = '\'';
        // isTop is wrapped in quotes but messageBlock is not, so the text ends like isTop='false',
        // messageBlock=true}.
        return append.append(quote).append(", groupName='").append(this.groupName).append(quote).append(", groupDescription='").append(this.groupDescription).append(quote).append(", groupNickName='").append(this.groupNickName).append(quote).append(", isTop='").append(this.isTop).append(quote).append(", messageBlock=").append(this.messageBlock).append('}').toString();
    }

    public boolean isTop() {
        return ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 14) != null ? ((Boolean) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 14).accessFunc(14, new Object[0], this)).booleanValue() : this.isTop;
    }

    public void setTop(boolean isTop) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 15) != null) {
            // This uses the same Byte 1/0 encoding as setMessageBlock, under index 15.
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 15).accessFunc(15, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isTop = isTop;
        }
    }
}
