/*
 * Stores chat group details in the GroupInfo table, keyed by the group id held in the
 * ConversationID column, and converts between the IMGroupInfo model and the GroupInfo entity.
 * Writes go through insertionRecordForGroupInfo and then insertGroupInfoWithEntity, which updates
 * the row for that id or inserts a new one. Reads go through recordForGroupId and
 * groupInfoWithEntity. Sessions come from the shared store through CTChatDbStoreTool, so
 * initDbStore must have run first. If it has not, the database methods catch the exception from
 * isInitOk and return null or do nothing. Every method first defers to an ASMUtils handler when
 * one is registered.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.dao.GroupInfoDao;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class CTChatGroupInfoDbStore extends CTChatDbStoreTool {
    /**
     * volatile for the double-checked locking in instance().
     */
    private static volatile CTChatGroupInfoDbStore groupInfoDbStore = null;

    public static CTChatGroupInfoDbStore instance() {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 1) != null) {
            return (CTChatGroupInfoDbStore) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 1)
                    .accessFunc(1, new Object[0], null);
        }
        if (groupInfoDbStore == null) {
            synchronized (CTChatGroupInfoDbStore.class) {
                if (groupInfoDbStore == null) {
                    groupInfoDbStore = new CTChatGroupInfoDbStore();
                }
            }
        }
        return groupInfoDbStore;
    }

    private CTChatGroupInfoDbStore() {
    }

    /**
     * Maps the model to an entity: groupId goes to ConversationID, portraitUri to GroupAvatar and
     * desc to Summary; the other fields keep their names. The row id stays unset here and is
     * filled in only on the update path. Returns null for a null group or an empty id, so callers
     * write nothing.
     */
    private GroupInfo insertionRecordForGroupInfo(IMGroupInfo groupInfo) {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 2) != null) {
            return (GroupInfo) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 2)
                    .accessFunc(2, new Object[]{groupInfo}, this);
        }
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getGroupId())) {
            return null;
        }
        GroupInfo groupInfoEntity = new GroupInfo();
        groupInfoEntity.setConversationID(groupInfo.getGroupId());
        groupInfoEntity.setGroupAvatar(groupInfo.getPortraitUri());
        groupInfoEntity.setBulletin(groupInfo.getBulletin());
        groupInfoEntity.setBulletinTitle(groupInfo.getBulletinTitle());
        groupInfoEntity.setExtend(groupInfo.getExtend());
        groupInfoEntity.setGroupName(groupInfo.getGroupName());
        groupInfoEntity.setGroupType(groupInfo.getGroupType());
        groupInfoEntity.setMemberCount(groupInfo.getMemberCount());
        groupInfoEntity.setSummary(groupInfo.getDesc());

        return groupInfoEntity;
    }

    /**
     * Upsert keyed on ConversationID; a null entity, as produced for an invalid IMGroupInfo, is
     * ignored.
     */
    public void insertGroupInfoWithEntity(GroupInfo groupInfoEntity) {
        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 3) != null) {
            ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 3)
                    .accessFunc(3, new Object[]{groupInfoEntity}, this);
            return;
        }
        if (groupInfoEntity == null) {
            return;
        }
        try {
            // The existing row is read through one session and written through another; both
            // sessions sit on the same open helper.
            GroupInfoDao groupInfoDao = getOpenReadableDb().getGroupInfoDao();
            GroupInfoDao writableDao = getOpenWritableDb().getGroupInfoDao();
            // unique() expects at most one row per ConversationID; if more rows match, greenDAO
            // throws and the catch below skips the write.
            GroupInfo exit_GroupInfo = groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.ConversationID.eq(groupInfoEntity.getConversationID())).unique();
            if (exit_GroupInfo != null) {
                // keep the stored row id and group type when updating
                groupInfoEntity.setId(exit_GroupInfo.getId());
                groupInfoEntity.setGroupType(exit_GroupInfo.getGroupType());
                // The update matches the copied id, so the stored row takes all of the incoming
                // values except the group type. Example: stored id 7 with type 2 and incoming type
                // 5 writes row 7 with type 2 and the new name.
                writableDao.update(groupInfoEntity);
            } else {
                writableDao.insert(groupInfoEntity);
            }
        } catch (Exception e) {
            // Any failure, including an uninitialised store, is only printed; the caller gets no
            // signal.
            e.printStackTrace();
        }
    }


    /**
     * Entries that are null or lack a group id map to null and are skipped. Each entry is written
     * with its own sessions and no shared transaction, so a failure on one entry does not stop the
     * rest.
     */
    public void insertGroupInfos(List<IMGroupInfo> groupInfos) {
        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 4) != null) {
            ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 4)
                    .accessFunc(4, new Object[]{groupInfos}, this);
            return;
        }
        if (groupInfos == null || groupInfos.size() == 0) {
            return;
        }
        int i = 0;
        for (int count = groupInfos.size(); i < count; i++) {
            insertGroupInfoWithEntity(insertionRecordForGroupInfo(groupInfos.get(i)));
        }
    }


    public void insertGroupInfo(IMGroupInfo imGroupInfo) {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 5) != null) {
            ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 5)
                    .accessFunc(5, new Object[]{imGroupInfo}, this);
            return;
        }
        // Filters out invalid input before mapping; insertionRecordForGroupInfo applies the same
        // rule.
        if (imGroupInfo == null || TextUtils.isEmpty(imGroupInfo.getGroupId())) {
            return;
        }
        insertGroupInfoWithEntity(insertionRecordForGroupInfo(imGroupInfo));
    }

    public boolean containGroupInfo(IMGroupInfo info) {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 6) != null) {
            return (Boolean) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 6)
                    .accessFunc(6, new Object[]{info}, this);
        }
        // False for a null info, an empty id, a missing row or a read error; true only when
        // recordForGroupId found the row.
        return !(info == null || recordForGroupId(info.getGroupId()) == null);
    }

    /**
     * Inverse of insertionRecordForGroupInfo; the entity's row id is not carried into the model.
     */
    private IMGroupInfo groupInfoWithEntity(GroupInfo entity) {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 7) != null) {
            return (IMGroupInfo) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 7)
                    .accessFunc(7, new Object[]{entity}, this);
        }
        if (entity == null) {
            return null;
        }
        IMGroupInfo groupInfo = new IMGroupInfo();
        groupInfo.setGroupId(entity.getConversationID());
        groupInfo.setPortraitUri(entity.getGroupAvatar());
        groupInfo.setBulletin(entity.getBulletin());
        groupInfo.setBulletinTitle(entity.getBulletinTitle());
        groupInfo.setExtend(entity.getExtend());
        groupInfo.setGroupName(entity.getGroupName());
        groupInfo.setGroupType(entity.getGroupType());
        groupInfo.setMemberCount(entity.getMemberCount());
        groupInfo.setDesc(entity.getSummary());
        return groupInfo;
    }

    /**
     * Returns null for an empty id, a missing row, or any exception during the query.
     */
    public IMGroupInfo recordForGroupId(String groupId) {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 8) != null) {
            return (IMGroupInfo) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 8)
                    .accessFunc(8, new Object[]{groupId}, this);
        }
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            GroupInfoDao infoDao = getOpenReadableDb().getGroupInfoDao();
            GroupInfo info = infoDao.queryBuilder().
                    where(GroupInfoDao.Properties.ConversationID.eq(groupId)).unique();

            if (info != null) {
                return groupInfoWithEntity(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the stored entity unconverted, row id included. Exceptions are swallowed without
     * printing, so an error and a missing row look the same.
     */
    public GroupInfo getGroupInfoByGroupId(String groupId) {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 9) != null) {
            return (GroupInfo) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 9)
                    .accessFunc(9, new Object[]{groupId}, this);
        }
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            GroupInfo info = getOpenReadableDb().getGroupInfoDao().queryBuilder()
                    .where(GroupInfoDao.Properties.ConversationID.eq(groupId)).unique();
            if (info != null) {
                return info;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * All or nothing. For ids [a, b, c] with b missing, the loop stops at b and returns null even
     * though a was found. A null list returns null, and an empty list returns an empty list.
     */
    public List<IMGroupInfo> recordForGroupIds(List<String> groupIds) {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 10) != null) {
            return (List<IMGroupInfo>) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 10)
                    .accessFunc(10, new Object[]{groupIds}, this);
        }
        List<IMGroupInfo> imGroupInfos = null;
        boolean finish = true;
        try {
            if (groupIds != null) {
                imGroupInfos = new ArrayList<IMGroupInfo>();
                for (int i = 0, count = groupIds.size(); i < count; i++) {

                    IMGroupInfo groupInfo = recordForGroupId(groupIds.get(i));
                    if (groupInfo == null) {
                        finish = false;
                        break;
                    }
                    imGroupInfos.add(groupInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finish ? imGroupInfos : null;
    }

    public List<IMGroupInfo> allGroupInfos() {

        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 11) != null) {
            return (List<IMGroupInfo>) ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 11)
                    .accessFunc(11, new Object[0], this);
        }
        List<IMGroupInfo> imGroupInfos = null;
        try {
            // Loads the whole table in the order the query returns it, with no sorting. On any
            // exception the result stays null instead of becoming an empty list.
            List<GroupInfo> groupInfos = getOpenReadableDb().getGroupInfoDao().queryBuilder().list();
            if (groupInfos != null) {
                imGroupInfos = new ArrayList<IMGroupInfo>();
                int i = 0;
                for (int size = groupInfos.size(); i < size; i++) {
                    imGroupInfos.add(groupInfoWithEntity(groupInfos.get(i)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imGroupInfos;
    }

    public void deleteInfoForGroupId(String groupId) {
        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 12) != null) {
            ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 12)
                    .accessFunc(12, new Object[]{groupId}, this);
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            GroupInfoDao infoDao = getOpenWritableDb().getGroupInfoDao();
            // Issues a single SQL DELETE without loading the rows first.
            // executeDeleteWithoutDetachingEntities leaves any entities already loaded in the
            // session untouched.
            infoDao.queryBuilder()
                    .where(GroupInfoDao.Properties.ConversationID.eq(groupId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllGroupInfos() {
        if (ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 13) != null) {
            ASMUtils.getInterface("8c658c5313e0e5f35071ba0fed6e1ab8", 13).accessFunc(13, new Object[0], this);
            return;
        }
        try {
            GroupInfoDao infoDao = getOpenWritableDb().getGroupInfoDao();
            // Removes every group row for the current user's database; errors are only printed.
            infoDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
