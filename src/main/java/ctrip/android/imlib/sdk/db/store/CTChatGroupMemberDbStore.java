/*
 * Stores and reads group-member rows in a local database through a greenDAO GroupMemberDao,
 * converting between the IMGroupMember model and the stored GroupMember entity. Writes go through
 * insertionRecordForGroupMember and then insertGroupMemberWithEntity, which upserts by
 * conversation id and lowercased user id and then passes the entity's ContactInfo to
 * IMContactInfoDbStore. Reads query the DAO, mostly filtered by conversation id and ordered by
 * descending user weight, and map rows through assembleIMGroupMemberList and
 * groupMemberWithEntity, which attach a stored or synthesized contact. Every method first asks
 * ASMUtils for a handler under a fixed key and its own index, forwarding the call and skipping its
 * body when one exists. Database failures are caught and printed, so callers get null, an empty
 * list or zero instead of an exception.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.dao.GroupMemberDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.GroupMember;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CTChatGroupMemberDbStore extends CTChatDbStoreTool {
    /**
     * The single shared instance; volatile so the double-checked locking in instance() hands other
     * threads a fully constructed object.
     */
    private static volatile CTChatGroupMemberDbStore groupMemberDbStore;

    private CTChatGroupMemberDbStore() {
    }

    public static CTChatGroupMemberDbStore instance() {
        // When ASMUtils returns a handler for this key and index 1, its result replaces the
        // singleton; every later method repeats this check with its own index, passing its
        // arguments and this.
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 1) != null) {
            return (CTChatGroupMemberDbStore) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 1).accessFunc(1, new Object[0], null);
        }
        // The unlocked test avoids the lock once the instance exists; the second test inside the
        // lock stops two threads that both saw null from each creating one.
        if (groupMemberDbStore == null) {
            synchronized (CTChatGroupMemberDbStore.class) {
                if (groupMemberDbStore == null) {
                    groupMemberDbStore = new CTChatGroupMemberDbStore();
                }
            }
        }
        return groupMemberDbStore;
    }

    /**
     * Maps the model onto a new entity for storage; the entity's id stays unset so
     * insertGroupMemberWithEntity can choose between insert and update.
     */
    private GroupMember insertionRecordForGroupMember(IMGroupMember iMGroupMember) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 2) != null) {
            return (GroupMember) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 2).accessFunc(2, new Object[]{iMGroupMember}, this);
        }
        // Null members and those with an empty group id or user id give null, which
        // insertGroupMemberWithEntity ignores, so such members are silently dropped.
        if (iMGroupMember == null || TextUtils.isEmpty(iMGroupMember.getGroupId()) || TextUtils.isEmpty(iMGroupMember.getUserId())) {
            return null;
        }
        // Lowercased so the lookups and deletes below, which lowercase their user id the same way,
        // find the row; for example "AbC" is stored as "abc".
        String userId = StringUtil.toLowerCase(iMGroupMember.getUserId());
        GroupMember groupMember = new GroupMember();
        groupMember.setConversationID(iMGroupMember.getGroupId());
        groupMember.setExtend(iMGroupMember.getExtend());
        groupMember.setChatBg(iMGroupMember.getChatBackGround());
        groupMember.setIsShowName(iMGroupMember.getShowMemberName());
        groupMember.setIsTop(iMGroupMember.getIsTop());
        groupMember.setKickState(iMGroupMember.getKickState());
        groupMember.setNickName(iMGroupMember.getNick());
        groupMember.setShield(iMGroupMember.getMsgBlock());
        groupMember.setUserAvatar(iMGroupMember.getPortraitUrl());
        groupMember.setUserId(userId);
        groupMember.setUserJoinTime(iMGroupMember.getUserJoinTime());
        groupMember.setUserRole(iMGroupMember.getUserRole());
        groupMember.setUserWeight(iMGroupMember.getUserWeight());
        return groupMember;
    }

    /**
     * Upserts one entity: a null argument does nothing, a matching row is overwritten, otherwise a
     * new row is inserted, and the contact is saved in every non-null case.
     */
    public void insertGroupMemberWithEntity(GroupMember groupMember) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 3) != null) {
            ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 3).accessFunc(3, new Object[]{groupMember}, this);
            return;
        }
        if (groupMember != null) {
            // Read before the try so the finally block can still pass it on when the database step
            // fails.
            ContactInfo contactInfo = groupMember.getContactInfo();
            try {
                String userId = StringUtil.toLowerCase(groupMember.getUserId());
                GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
                GroupMemberDao writableGroupMemberDao = getOpenWritableDb().getGroupMemberDao();
                // Matches on conversation id plus lowercased user id; greenDAO's unique() throws
                // when more than one row matches, and the catch then skips the write.
                GroupMember existingMember = groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(groupMember.getConversationID()), GroupMemberDao.Properties.UserId.eq(userId)).unique();
                if (existingMember != null) {
                    // Copying the existing primary key makes update overwrite that row instead of
                    // adding a duplicate.
                    groupMember.setId(existingMember.getId());
                    writableGroupMemberDao.update(groupMember);
                } else {
                    writableGroupMemberDao.insert(groupMember);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether the upsert succeeded or threw, so the contact record is written
                // even when the member row is not.
                IMContactInfoDbStore.instance().insertContactInfo(contactInfo);
            }
        }
    }

    public void insertGroupMembers(List<IMGroupMember> list) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 4) != null) {
            ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 4).accessFunc(4, new Object[]{list}, this);
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // One query-then-write per element with no enclosing transaction; elements rejected by
            // insertionRecordForGroupMember become null and are skipped while the loop continues.
            insertGroupMemberWithEntity(insertionRecordForGroupMember(list.get(i)));
        }
    }

    public void insertGroupMember(IMGroupMember iMGroupMember) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 5) != null) {
            ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 5).accessFunc(5, new Object[]{iMGroupMember}, this);
        } else if (iMGroupMember == null || TextUtils.isEmpty(iMGroupMember.getGroupId())) {
        } else {
            // An empty group id is rejected above; an empty user id is rejected inside
            // insertionRecordForGroupMember.
            insertGroupMemberWithEntity(insertionRecordForGroupMember(iMGroupMember));
        }
    }

    /**
     * Reverse mapping for reads; unlike the insertion mapping it also copies the user name and
     * attaches a contact.
     */
    private IMGroupMember groupMemberWithEntity(GroupMember groupMember) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 6) != null) {
            return (IMGroupMember) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 6).accessFunc(6, new Object[]{groupMember}, this);
        } else if (groupMember == null) {
            return null;
        } else {
            IMGroupMember member = new IMGroupMember();
            member.setGroupId(groupMember.getConversationID());
            member.setExtend(groupMember.getExtend());
            member.setChatBackGround(groupMember.getChatBg());
            member.setShowMemberName(groupMember.getIsShowName());
            member.setIsTop(groupMember.getIsTop());
            member.setKickState(groupMember.getKickState());
            member.setNick(groupMember.getNickName());
            member.setMsgBlock(groupMember.getShield());
            member.setPortraitUrl(groupMember.getUserAvatar());
            member.setUserId(groupMember.getUserId());
            member.setUserJoinTime(groupMember.getUserJoinTime());
            member.setUserRole(groupMember.getUserRole());
            member.setUserWeight(groupMember.getUserWeight());
            member.setUserName(groupMember.getUserName());
            // Looks the contact up by the stored user id, which insertions keep lowercased.
            ContactInfo contactInfoForId = IMContactInfoDbStore.instance().contactInfoForId(member.getUserId());
            // With no stored contact, one is built from the member's own id, user name and
            // portrait so callers always get a non-null contact; this built contact is not saved.
            if (contactInfoForId == null) {
                contactInfoForId = new ContactInfo();
                contactInfoForId.setContactId(member.getUserId());
                contactInfoForId.setNickName(member.getUserName());
                contactInfoForId.setAvatar(member.getPortraitUrl());
            }
            member.setContactInfo(contactInfoForId);
            return member;
        }
    }

    public List<IMGroupMember> allMembersForGroupId(String str) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 7) != null) {
            return (List) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 7).accessFunc(7, new Object[]{str}, this);
        }
        // An empty id returns null and a failing query also leaves null, while a group with no
        // rows yields an empty list.
        List<IMGroupMember> list = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            list = assembleIMGroupMemberList(getOpenReadableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str)).orderDesc(GroupMemberDao.Properties.UserWeight).list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<IMGroupMember> activityMembersForGroupId(String str, int i) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 8) != null) {
            return (List) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 8).accessFunc(8, new Object[]{str, new Integer(i)}, this);
        }
        List<IMGroupMember> list = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
            // Only members with kick state 1 are returned, heaviest first; a positive i caps the
            // count while zero or less returns all. With i = 5 and 12 such members, the 5 heaviest
            // come back.
            list = assembleIMGroupMemberList(i > 0 ? groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).limit(i).list() : groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<IMGroupMember> allGroupMembers() {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 9) != null) {
            return (List) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 9).accessFunc(9, new Object[0], this);
        }
        List<IMGroupMember> list = null;
        try {
            // Covers every group at once, so the weight ordering mixes members of different
            // groups.
            list = assembleIMGroupMemberList(getOpenReadableDb().getGroupMemberDao().queryBuilder().orderDesc(GroupMemberDao.Properties.UserWeight).list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<IMGroupMember> assembleIMGroupMemberList(List<GroupMember> list) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 10) != null) {
            return (List) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 10).accessFunc(10, new Object[]{list}, this);
        }
        // Null input gives null output; null rows are skipped, so the result can be shorter than
        // the input.
        ArrayList members = null;
        if (list != null) {
            members = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                GroupMember groupMember = list.get(i);
                if (groupMember != null) {
                    members.add(groupMemberWithEntity(groupMember));
                }
            }
        }
        return members;
    }

    public IMGroupMember getGrogupMember(String str, String str2) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 11) != null) {
            return (IMGroupMember) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 11).accessFunc(11, new Object[]{str, str2}, this);
        }
        IMGroupMember member = null;
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        try {
            // Lowercased to match the stored form of user ids.
            str2 = StringUtil.toLowerCase(str2);
            // limit(1) leaves at most one row, so a duplicate member row cannot make unique()
            // throw here.
            GroupMember groupMember = getOpenReadableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str), GroupMemberDao.Properties.UserId.eq(str2)).limit(1).unique();
            if (groupMember != null) {
                member = groupMemberWithEntity(groupMember);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return member;
    }

    public IMGroupMember getGrogupMemberForRole(String str, int i) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 12) != null) {
            return (IMGroupMember) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 12).accessFunc(12, new Object[]{str, new Integer(i)}, this);
        }
        IMGroupMember member = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // No limit here, so if two members of the group share role i, unique() throws and the
            // catch returns null.
            GroupMember groupMember = getOpenReadableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str), GroupMemberDao.Properties.UserRole.eq(Integer.valueOf(i))).unique();
            if (groupMember != null) {
                member = groupMemberWithEntity(groupMember);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return member;
    }

    public long memberCountForGroupId(String str) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 13) != null) {
            return ((Long) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 13).accessFunc(13, new Object[]{str}, this)).longValue();
        }
        try {
            // No empty check: the id goes straight into the count query, and any exception yields
            // 0.
            return getOpenReadableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str)).count();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public List<IMGroupMember> memberForGroupIdAndLimit(String str, int i) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 14) != null) {
            return (List) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 14).accessFunc(14, new Object[]{str, new Integer(i)}, this);
        }
        List<IMGroupMember> list = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // No ordering is given, so which i members come back is left to SQLite; null rows are
            // skipped as in assembleIMGroupMemberList.
            List<GroupMember> groupMembers = getOpenReadableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str)).limit(i).list();
            if (groupMembers != null) {
                list = new ArrayList<>();
                int size = groupMembers.size();
                for (int i2 = 0; i2 < size; i2++) {
                    GroupMember groupMember = groupMembers.get(i2);
                    if (groupMember != null) {
                        list.add(groupMemberWithEntity(groupMember));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteInfoForGroupId(String str) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 15) != null) {
            ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 15).accessFunc(15, new Object[]{str}, this);
        } else if (TextUtils.isEmpty(str)) {
        } else {
            try {
                // Issues one DELETE for all of the group's rows without detaching already loaded
                // entity objects from the DAO's cache.
                getOpenWritableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str)).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteAllGroupMembers() {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 16) != null) {
            ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 16).accessFunc(16, new Object[0], this);
            return;
        }
        try {
            // Clears member rows for all groups, not just one.
            getOpenWritableDb().getGroupMemberDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMemberForGroupId(String str, String str2) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 17) != null) {
            ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 17).accessFunc(17, new Object[]{str, str2}, this);
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
        } else {
            try {
                // Lowercased so it matches the stored user id; only that user's row in that group
                // is removed.
                str2 = StringUtil.toLowerCase(str2);
                getOpenWritableDb().getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str), GroupMemberDao.Properties.UserId.eq(str2)).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<IMGroupMember> activityMembersForGroupId(String str, int i, int i2) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 18) != null) {
            return (List) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 18).accessFunc(18, new Object[]{str, new Integer(i), new Integer(i2)}, this);
        }
        List<IMGroupMember> list = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
            // Same filter and order as the two-argument overload; i2 skips rows only when i is
            // positive. With i = 20 and i2 = 40 it returns the 41st to 60th members by weight,
            // while i = 0 ignores i2 and returns all.
            list = assembleIMGroupMemberList(i > 0 ? groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).offset(i2).limit(i).list() : groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.ConversationID.eq(str), GroupMemberDao.Properties.KickState.eq(1)).orderDesc(GroupMemberDao.Properties.UserWeight).list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<IMGroupMember> searchGroupMembers(String str, String str2) {
        if (ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 19) != null) {
            return (List) ASMUtils.getInterface("b424715d7dec8a8f2cdcd4421e273663", 19).accessFunc(19, new Object[]{str, str2}, this);
        }
        // Starts as an empty list, so empty arguments and a failing query both return an empty
        // list rather than null.
        List<IMGroupMember> members = new ArrayList<>();
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return members;
        }
        try {
            // Keyword and group id are bound as arguments, not spliced into the SQL
            String where = ", CONTACT_INFO b where b.CONTACT_ID = T.USER_ID COLLATE NOCASE and b.NICK_NAME like ? and T.CONVERSATION_ID = ? and T.KICK_STATE <> 2";
            GroupMemberDao groupMemberDao = getOpenReadableDb().getGroupMemberDao();
            // Note the order: str is the nickname keyword, wrapped in % for a substring match, and
            // str2 is the group id; for example "li" matches the nickname "Alice".
            members = assembleIMGroupMemberList(groupMemberDao.queryRaw(where, "%" + str + "%", str2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return members;
    }
}
