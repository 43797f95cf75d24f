/*
 * Maps GroupMember objects to rows of the GROUP_MEMBER SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema and its three indexes, the two
 * bindValues overloads write an entity into a statement by column position, and readKey and the
 * readEntity methods turn cursor rows back into entities. Column order is the shared contract:
 * Property ordinal n is cursor offset n and statement parameter n+1, so the Properties list, the
 * CREATE TABLE text, both binders and both readers must change together. Each method first asks
 * ASMUtils for a handler under this class's key string and its own index from 1 to 11; when one
 * comes back, the call is handed to it and the code below is skipped.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the _id column; a null key means the row has not been inserted yet.
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    /**
     * Only the index statements use this constant; CREATE TABLE and DROP TABLE spell the table
     * name out, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. It is a boxed Long so a new member can exist
         * with no id before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        /**
         * The int properties map to NOT NULL INTEGER columns, which is why the readers take them
         * with getInt and no null check.
         */
        public final static Property IsShowName = new Property(3, int.class, "isShowName", false, "IS_SHOW_NAME");
        public final static Property Shield = new Property(4, int.class, "shield", false, "SHIELD");
        public final static Property IsTop = new Property(5, int.class, "isTop", false, "IS_TOP");
        public final static Property ChatBg = new Property(6, String.class, "chatBg", false, "CHAT_BG");
        public final static Property KickState = new Property(7, int.class, "kickState", false, "KICK_STATE");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property UserAvatar = new Property(10, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserRole = new Property(11, int.class, "userRole", false, "USER_ROLE");
        public final static Property UserJoinTime = new Property(12, String.class, "userJoinTime", false, "USER_JOIN_TIME");
        public final static Property UserWeight = new Property(13, int.class, "userWeight", false, "USER_WEIGHT");
        public final static Property Extend = new Property(14, String.class, "extend", false, "EXTEND");
    }


    public GroupMemberDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is handed to the base class along with the table config.
     */
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is passed to the handler as a Byte, 1 for true and 0 for false, and the
        // local schema creation is then skipped entirely.
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 1) != null) {
            ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 1).accessFunc(1, new Object[]{db,
                            Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // The same prefix is put on the table and on every index. With ifNotExists true, a
        // repeated call leaves existing objects alone; with false, a second call fails at CREATE
        // TABLE before any index is touched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + //1: id
                "\"CONVERSATION_ID\" TEXT NOT NULL ," + // 2: conversationID
                "\"NICK_NAME\" TEXT," + //3: nickName
                "\"IS_SHOW_NAME\" INTEGER NOT NULL ," + // 4: isShowName
                "\"SHIELD\" INTEGER NOT NULL ," + // 5: shield
                "\"IS_TOP\" INTEGER NOT NULL ," + // 6: isTop
                "\"CHAT_BG\" TEXT," + //7: chatBg
                "\"KICK_STATE\" INTEGER NOT NULL ," + //8: kickState
                "\"USER_ID\" TEXT," + // 9: userId
                "\"USER_NAME\" TEXT," + // 10: userName
                "\"USER_AVATAR\" TEXT," + //11: userAvatar
                "\"USER_ROLE\" INTEGER NOT NULL ," + // 12: userRole
                "\"USER_JOIN_TIME\" TEXT," + // 13: userJoinTime
                "\"USER_WEIGHT\" INTEGER NOT NULL ," + // 14: userWeight
                "\"EXTEND\" TEXT);"); // 15: extend
        // 创建唯一索引 {conversationID, userId}
        String indexName = "IM_GMEM_UNIQUE_INDEX";
        // A unique index on the conversation and user pair, so inserting a second row for the same
        // pair fails with a constraint error. SQLite treats NULLs as distinct here, so rows whose
        // USER_ID is NULL are never blocked by it.
        String indexSQL = "CREATE UNIQUE INDEX " + constraint + indexName + " on " + TABLENAME + " (" +
                Properties.ConversationID.columnName + "," + Properties.UserId.columnName + ");";
        db.execSQL(indexSQL);
        // 创建索引
        indexName = "IM_GMEM_STATUS_INDEX";
        // A plain index, so many rows may share a KICK_STATE value; it must be created after the
        // table it names.
        indexSQL = "CREATE INDEX " + constraint + indexName + " on " + TABLENAME + " (" + Properties.KickState.columnName + ");";
        db.execSQL(indexSQL);
        // 创建索引
        indexName = "IM_GMEM_ROLE_INDEX";
        // A plain index on USER_ROLE, built the same way as the KICK_STATE index.
        indexSQL = "CREATE INDEX " + constraint + indexName + " on " + TABLENAME + " (" + Properties.UserRole.columnName + ");";
        db.execSQL(indexSQL);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 2) != null) {
            ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 2).accessFunc(2, new Object[]{db,
                            Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Only the table is dropped explicitly; SQLite drops the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 3) != null) {
            ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }

        // Statements can be reused across entities, and nullable fields below are skipped when
        // null; clearing first makes a skipped parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With no id, parameter 1 stays NULL and SQLite assigns a fresh rowid, because _id is
            // an INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        // Bound without a null check, so every GroupMember must carry a conversationID, which the
        // NOT NULL column requires as well.
        stmt.bindString(2, entity.getConversationID());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        // Parameter index is ordinal plus one: isShowName has ordinal 3 and goes to parameter 4.
        stmt.bindLong(4, entity.getIsShowName());
        stmt.bindLong(5, entity.getShield());
        stmt.bindLong(6, entity.getIsTop());

        String chatBg = entity.getChatBg();
        if (chatBg != null) {
            stmt.bindString(7, chatBg);
        }
        // kickState, ordinal 7, fills parameter 8, just before the nullable userId at 9.
        stmt.bindLong(8, entity.getKickState());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }

        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(11, userAvatar);
        }
        stmt.bindLong(12, entity.getUserRole());

        String userJoinTime = entity.getUserJoinTime();
        if (userJoinTime != null) {
            stmt.bindString(13, userJoinTime);
        }
        // userWeight, ordinal 13, is parameter 14; the nullable extend string after it is the last
        // parameter, 15.
        stmt.bindLong(14, entity.getUserWeight());

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(15, extend);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Same binding as the DatabaseStatement overload but on Android's own statement type; the
        // two must keep identical order and null handling.
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 4) != null) {
            ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // As in the other overload, conversationID has no null check here.
        stmt.bindString(2, entity.getConversationID());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        stmt.bindLong(4, entity.getIsShowName());
        stmt.bindLong(5, entity.getShield());
        stmt.bindLong(6, entity.getIsTop());

        String chatBg = entity.getChatBg();
        if (chatBg != null) {
            stmt.bindString(7, chatBg);
        }
        stmt.bindLong(8, entity.getKickState());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }

        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(11, userAvatar);
        }
        stmt.bindLong(12, entity.getUserRole());

        String userJoinTime = entity.getUserJoinTime();
        if (userJoinTime != null) {
            stmt.bindString(13, userJoinTime);
        }
        stmt.bindLong(14, entity.getUserWeight());

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(15, extend);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 5) != null) {
            return (Long) ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 5).accessFunc(5, new Object[]{cursor, offset}, this);
        }
        // The offset lets the base class read this entity from a row where its columns do not
        // start at index 0; _id is always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 6) != null) {
            return (GroupMember) ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 6).accessFunc(6, new Object[]{cursor, offset}, this);

        }
        // Arguments follow column order from the offset. With offset 0, USER_ID is read from
        // column 8 and USER_WEIGHT from column 13.
        GroupMember entity = new GroupMember(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // conversationID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
                cursor.getInt(offset + 3), // isShowName
                cursor.getInt(offset + 4), // shield
                cursor.getInt(offset + 5), // isTop
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chatBg
                cursor.getInt(offset + 7), // kickState
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userAvatar
                cursor.getInt(offset + 11), // userRole
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userJoinTime
                cursor.getInt(offset + 13), // userWeight
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // extend
        );
        // A new instance is returned on each call; the overload below fills an existing one
        // instead.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 7) != null) {
            ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 7).accessFunc(7, new Object[]{cursor, entity, offset}, this);
            return;
        }

        // Every field of the passed instance is overwritten from the row, so earlier in-memory
        // values are not kept, and a NULL column turns a nullable field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsShowName(cursor.getInt(offset + 3));
        entity.setShield(cursor.getInt(offset + 4));
        entity.setIsTop(cursor.getInt(offset + 5));
        entity.setChatBg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKickState(cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserRole(cursor.getInt(offset + 11));
        entity.setUserJoinTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserWeight(cursor.getInt(offset + 13));
        // Offset 14 is the last entity column, so a caller's offset plus 15 is where any following
        // columns start.
        entity.setExtend(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 8) != null) {
            return (Long) ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 8).accessFunc(8, new Object[]{entity, rowId}, this);
        }
        // Because _id is an INTEGER PRIMARY KEY it is the row's rowid, so the rowId from the
        // insert is the new key; an insert that gets rowid 5 leaves the entity with id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 9) != null) {
            return (Long) ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(GroupMember entity) {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 10) != null) {
            return (Boolean) ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // Without a delegated handler this is true exactly when the entity's id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 11) != null) {
            return (Boolean) ASMUtils.getInterface("ca57ab477a1a728fa3226cab7025f585", 11).accessFunc(11, new Object[0], this);
        }
        // Returning true tells the base class that these entities may be updated in place.
        return true;
    }

}
