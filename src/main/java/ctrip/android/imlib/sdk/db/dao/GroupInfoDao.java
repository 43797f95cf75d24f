/*
 * Maps GroupInfo objects to rows of the GROUP_INFO table and back for greenDAO. The table and its
 * indexes are created and dropped through SQL text, and the columns are described by Properties,
 * whose ordinals fix the cursor position and bind slot of each field. The two bindValues methods
 * write an entity into a prepared statement, and the two readEntity methods rebuild or refill an
 * entity from a cursor row. The key methods let the base DAO read, assign and test the Long row id
 * after inserts and during caching.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The entity is keyed by a Long that is stored in the _id column.
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupType = new Property(3, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property MemberCount = new Property(4, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property GroupAvatar = new Property(5, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property Bulletin = new Property(6, String.class, "bulletin", false, "BULLETIN");
        public final static Property BulletinTitle = new Property(7, String.class, "bulletinTitle", false, "BULLETIN_TITLE");
        public final static Property Summary = new Property(8, String.class, "summary", false, "SUMMARY");
        public final static Property IsPush = new Property(9, int.class, "isPush", false, "IS_PUSH");
        public final static Property Extend = new Property(10, String.class, "extend", false, "EXTEND");
    }


    /**
     * Builds a DAO that is not attached to any session.
     */
    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 1) != null) {
            ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 1).accessFunc(1, new Object[]{db, ifNotExists ? (byte) 1 : (byte) 0}, null);
            return;
        }
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONVERSATION_ID\" TEXT NOT NULL ," + // 1: conversationID
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"GROUP_TYPE\" TEXT," + // 3: groupType
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," + // 4: memberCount
                "\"GROUP_AVATAR\" TEXT," + // 5: groupAvatar
                "\"BULLETIN\" TEXT," + // 6: bulletin
                "\"BULLETIN_TITLE\" TEXT," + // 7: bulletinTitle
                "\"SUMMARY\" TEXT," + // 8: summary
                "\"IS_PUSH\" INTEGER NOT NULL ," + // 9: isPush
                "\"EXTEND\" TEXT);"); // 10: extend
        // The unique index on CONVERSATION_ID allows at most one group row per conversation;
        // inserting a second row with the same conversation ID breaks the index constraint.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IM_GINFO_UNIQUE_INDEX on GROUP_INFO (" + Properties.ConversationID.columnName + ");");
        db.execSQL("CREATE INDEX " + constraint + "IM_GINFO_PUSH_INDEX on GROUP_INFO (" + Properties.IsPush.columnName + ");");
        db.execSQL("CREATE INDEX " + constraint + "IM_GINFO_MEMCNT_INDEX on GROUP_INFO (" + Properties.MemberCount.columnName + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 2) != null) {
            ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 2).accessFunc(2, new Object[]{db, ifExists ? (byte) 1 : (byte) 0}, null);
            return;
        }
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 3) != null) {
            ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // Prepared statements are reused, so old bindings are cleared first; without this a null
        // field would keep the previous entity's value instead of being stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which lets SQLite choose the row id for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check; the column is declared NOT NULL.
        stmt.bindString(2, entity.getConversationID());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(4, groupType);
        }
        // memberCount and isPush are primitive ints, so they are always bound, widened to long.
        stmt.bindLong(5, entity.getMemberCount());
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(6, groupAvatar);
        }
 
        String bulletin = entity.getBulletin();
        if (bulletin != null) {
            stmt.bindString(7, bulletin);
        }
 
        String bulletinTitle = entity.getBulletinTitle();
        if (bulletinTitle != null) {
            stmt.bindString(8, bulletinTitle);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(9, summary);
        }
        stmt.bindLong(10, entity.getIsPush());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(11, extend);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 4) != null) {
            ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getConversationID());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(4, groupType);
        }
        stmt.bindLong(5, entity.getMemberCount());
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(6, groupAvatar);
        }
 
        String bulletin = entity.getBulletin();
        if (bulletin != null) {
            stmt.bindString(7, bulletin);
        }
 
        String bulletinTitle = entity.getBulletinTitle();
        if (bulletinTitle != null) {
            stmt.bindString(8, bulletinTitle);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(9, summary);
        }
        stmt.bindLong(10, entity.getIsPush());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(11, extend);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 5) != null) {
            return (Long) ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 5).accessFunc(5, new Object[]{cursor, offset}, this);
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 6) != null) {
            return (GroupInfo) ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 6).accessFunc(6, new Object[]{cursor, offset}, this);
        }
        GroupInfo entity = new GroupInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // conversationID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupType
                cursor.getInt(offset + 4), // memberCount
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupAvatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bulletin
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bulletinTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // summary
                cursor.getInt(offset + 9), // isPush
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // extend
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 7) != null) {
            ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 7).accessFunc(7, new Object[]{cursor, entity, offset}, this);
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberCount(cursor.getInt(offset + 4));
        entity.setGroupAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBulletin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBulletinTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSummary(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsPush(cursor.getInt(offset + 9));
        entity.setExtend(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 8) != null) {
            return (Long) ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 8).accessFunc(8, new Object[]{entity, rowId}, this);
        }
        entity.setId(rowId);
        return rowId;
    }
    @Override
    public Long getKey(GroupInfo entity) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 9) != null) {
            return (Long) ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 9).accessFunc(9, new Object[]{entity}, this);
        }
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(GroupInfo entity) {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 10) != null) {
            return (Boolean) ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 10).accessFunc(10, new Object[]{entity}, this);
        }
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 11) != null) {
            return (Boolean) ASMUtils.getInterface("d40b5101d4709ba4e020402fe6209eff", 11).accessFunc(11, new Object[0], this);
        }
        return true;
    }
    

}
