/*
 * Maps Conversation entities to rows of the CONVERSATION table for greenDAO's AbstractDao. The
 * static createTable and dropTable methods manage the table and its indexes. The two bindValues
 * overloads write an entity into an insert or update statement, and readKey and both readEntity
 * methods rebuild entities from cursor rows. All of them rely on one column order: the Properties
 * ordinals 0 to 15, which match the CREATE TABLE order, so a statement parameter sits at ordinal +
 * 1 and a cursor column at offset + ordinal. Each method other than the constructors first asks
 * ASMUtils for a handler, and when one is returned it passes its arguments on and uses that result
 * instead of running the body.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {
	/**
	 * Table name used by greenDAO; createTable, the index statements and dropTable write the same
	 * name out as literals, so a rename must change all of them.
	 */
	public static final String TABLENAME = "CONVERSATION";

	/**
	 * Properties of entity Conversation.<br/>
	 */
	public static class Properties {
		/**
		 * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
		 * only Id is flagged as the key, and its ordinal 0 means it is read at offset + 0 and
		 * bound as parameter 1.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true,
				"_id");
		/**
		 * The ordinal-1 column is NOT NULL and carries the unique index created in createTable, so
		 * two rows cannot share a conversationID.
		 */
		public final static Property ConversationID = new Property(1, String.class, "conversationID", false,
				"CONVERSATION_ID");
		public final static Property Name = new Property(2, String.class, "name", false,
				"NAME");
		public final static Property Avatar = new Property(3, String.class, "avatar", false,
				"AVATAR");
		public final static Property ChatType = new Property(4, int.class, "chatType", false,
				"CHAT_TYPE");
		public final static Property BizType = new Property(5, int.class, "bizType", false,
				"BIZ_TYPE");
		public final static Property CreateAt = new Property(6, String.class, "createAt", false,
				"CREATE_AT");
		public final static Property UpdateAt = new Property(7, String.class, "updateAt", false,
				"UPDATE_AT");
		public final static Property LastMsgAt = new Property(8, String.class, "lastMsgAt", false,
				"LAST_MSG_AT");
		public final static Property LastMsg = new Property(9, String.class, "lastMsg", false,
				"LAST_MSG");
		public final static Property ExpireAt = new Property(10, String.class, "expireAt", false,
				"EXPIRE_AT");
		public final static Property MsgSyncAt = new Property(11, String.class, "msgSyncAt", false,
				"MSG_SYNC_AT");
		/**
		 * Kept as INTEGER: bindValues writes 1 or 0, and readEntity treats any non-zero value as
		 * true.
		 */
		public final static Property IsBlock = new Property(12, boolean.class, "isBlock", false,
				"IS_BLOCK");
		public final static Property MsgIdSyncAt = new Property(13, String.class, "msgIdSyncAt", false,
				"MSG_ID_SYNC_AT");
		public final static Property LastServerMsgId = new Property(14, String.class, "lastServerMsgId", false,
				"LAST_SERVER_MSG_ID");
		/**
		 * Last column, ordinal 15, read at offset + 15 and bound as parameter 16; a new column
		 * would take ordinal 16 and has to be added in that place to createTable, both bindValues
		 * overloads and both readEntity methods.
		 */
		public final static Property TopAtTime = new Property(15, String.class, "topAtTime", false, "TOP_AT_TIME");
	}


	public ConversationDao(DaoConfig config) {
		super(config);
	}

	/**
	 * Also hands the owning DaoSession to AbstractDao along with the config.
	 */
	public ConversationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// When ASMUtils returns a handler for this class key and index 1, the boolean goes to it
		// as a Byte of 1 or 0, the handler does the work and nothing below runs.
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 1) != null) {
			ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
			return;
		}
		// One prefix serves the table and all four indexes, so with ifNotExists true the whole
		// method can be rerun on an existing database; with false, a second call fails at CREATE
		// TABLE because the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column order here must match the Properties ordinals; _id as INTEGER PRIMARY KEY is
		// SQLite's rowid, so an insert that binds no id gets a new number, and the five NOT NULL
		// columns are the ones bindValues binds without a null check.
		db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" +
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"CONVERSATION_ID\" TEXT NOT NULL ," + // 1: conversationID
				"\"NAME\" TEXT," + // 2: name
				"\"AVATAR\" TEXT," + // 3: avatar
				"\"CHAT_TYPE\" INTEGER NOT NULL ," + // 4: chatType
				"\"BIZ_TYPE\" INTEGER NOT NULL ," + // 5: bizType
				"\"CREATE_AT\" TEXT NOT NULL ," + // 6: createAt
				"\"UPDATE_AT\" TEXT," + // 7: updateAt
				"\"LAST_MSG_AT\" TEXT," + // 8: lastMsgAt
				"\"LAST_MSG\" TEXT," + // 9: lastMsg
				"\"EXPIRE_AT\" TEXT," + // 10: expireAt
				"\"MSG_SYNC_AT\" TEXT," + // 11: msgSyncAt
				"\"IS_BLOCK\" INTEGER NOT NULL ," + // 12: isBlock
				"\"MSG_ID_SYNC_AT\" TEXT," +
				"\"LAST_SERVER_MSG_ID\" TEXT," +
				"\"TOP_AT_TIME\" TEXT"+
				");");
		// 创建索引
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IM_CONVER_UNIQUE_INDEX on CONVERSATION (" + Properties.ConversationID.columnName + ");");
		// With the unique index just before, SQLite rejects a second row with the same
		// CONVERSATION_ID; these three plain indexes cover MSG_ID_SYNC_AT, IS_BLOCK and
		// LAST_SERVER_MSG_ID.
		db.execSQL("CREATE INDEX " + constraint + "IM_CONVER_MSG_SYNC_INDEX on CONVERSATION (" + Properties.MsgIdSyncAt.columnName + ");");
		db.execSQL("CREATE INDEX " + constraint + "IM_CONVER_BLOCK_INDEX on CONVERSATION (" + Properties.IsBlock.columnName + ");");
		db.execSQL("CREATE INDEX " + constraint + "IM_CONVER_SERVER_ID_INDEX on CONVERSATION (" + Properties.LastServerMsgId.columnName + ");");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		// Same handler check as createTable, with index 2.
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 2) != null) {
			ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
			return;
		}
		// With ifExists false, dropping a table that is not there makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
		db.execSQL(sql);
	}

	/**
	 * Fills the statement greenDAO prepared for an insert or update; this overload takes
	 * greenDAO's DatabaseStatement, the next takes Android's SQLiteStatement, and both must bind
	 * the same values at the same positions.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 3) != null) {
			ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 3).accessFunc(3, new Object[]{stmt, entity}, this);
			return;
		}
		// The statement is reused across entities, so without clearing, a nullable field skipped
		// below would keep the previous entity's value instead of becoming NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves parameter 1 NULL, so SQLite assigns the rowid, which
		// updateKeyAfterInsert later copies into the entity.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// No null check: conversationID, like createAt at parameter 7, fills a NOT NULL column,
		// and Android's bindString rejects null with an IllegalArgumentException, so both must be
		// set before saving.
		stmt.bindString(2, entity.getConversationID());

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(3, name);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(4, avatar);
		}
		// chatType and bizType are primitive ints widened to long, so they cannot be null and are
		// bound on every call.
		stmt.bindLong(5, entity.getChatType());
		stmt.bindLong(6, entity.getBizType());
		stmt.bindString(7, entity.getCreateAt());

		String updateAt = entity.getUpdateAt();
		if (updateAt != null) {
			stmt.bindString(8, updateAt);
		}

		String lastMsgAt = entity.getLastMsgAt();
		if (lastMsgAt != null) {
			stmt.bindString(9, lastMsgAt);
		}

		String lastMsg = entity.getLastMsg();
		if (lastMsg != null) {
			stmt.bindString(10, lastMsg);
		}

		String expireAt = entity.getExpireAt();
		if (expireAt != null) {
			stmt.bindString(11, expireAt);
		}

		String msgSyncAt = entity.getMsgSyncAt();
		if (msgSyncAt != null) {
			stmt.bindString(12, msgSyncAt);
		}
		// Example: isBlock true binds 1 at parameter 13, the slot for ordinal 12.
		stmt.bindLong(13, entity.getIsBlock() ? 1L : 0L);

		String msgIdSyncAt = entity.getMsgIdSyncAt();
		if (msgIdSyncAt != null) {
			stmt.bindString(14, msgIdSyncAt);
		}

		String lastServerMsgId = entity.getLastServerMsgId();
		if(lastServerMsgId != null){
			stmt.bindString(15, lastServerMsgId);
		}

		String topAtTime = entity.getTopAtTime();
		if(topAtTime != null){
			stmt.bindString(16, topAtTime);
		}
	}

	/**
	 * Same bindings as the DatabaseStatement overload, on Android's SQLiteStatement and with
	 * handler index 4; a column change must be made in both.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 4) != null) {
			ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 4).accessFunc(4, new Object[]{stmt, entity}, this);
			return;
		}
		// Needed here for the same reason: skipped nullable slots would otherwise keep the
		// previous entity's values.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getConversationID());

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(3, name);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(4, avatar);
		}
		stmt.bindLong(5, entity.getChatType());
		stmt.bindLong(6, entity.getBizType());
		stmt.bindString(7, entity.getCreateAt());

		String updateAt = entity.getUpdateAt();
		if (updateAt != null) {
			stmt.bindString(8, updateAt);
		}

		String lastMsgAt = entity.getLastMsgAt();
		if (lastMsgAt != null) {
			stmt.bindString(9, lastMsgAt);
		}

		String lastMsg = entity.getLastMsg();
		if (lastMsg != null) {
			stmt.bindString(10, lastMsg);
		}

		String expireAt = entity.getExpireAt();
		if (expireAt != null) {
			stmt.bindString(11, expireAt);
		}

		String msgSyncAt = entity.getMsgSyncAt();
		if (msgSyncAt != null) {
			stmt.bindString(12, msgSyncAt);
		}
		stmt.bindLong(13, entity.getIsBlock() ? 1L : 0L);

		String msgIdSyncAt = entity.getMsgIdSyncAt();
		if (msgIdSyncAt != null) {
			stmt.bindString(14, msgIdSyncAt);
		}

		String lastServerMsgId = entity.getLastServerMsgId();
		if(lastServerMsgId != null){
			stmt.bindString(15, lastServerMsgId);
		}
		String topAtTime = entity.getTopAtTime();
		if(topAtTime != null){
			stmt.bindString(16, topAtTime);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset is boxed as an Integer for the handler, and its result is cast back to Long.
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 5) != null) {
			return (Long) ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
		}
		// Checking isNull first turns a NULL _id into a null key instead of whatever getLong
		// yields for NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Conversation readEntity(Cursor cursor, int offset) {
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 6) != null) {
			return (Conversation) ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
		}
		// Reads columns offset + 0 to offset + 15 in Properties order, so offset lets this
		// entity's columns start past the row's first column; the NOT NULL columns 1, 4, 5, 6 and
		// 12 are read without isNull checks.
		Conversation entity = new Conversation(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // conversationID
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
				cursor.getInt(offset + 4), // chatType
				cursor.getInt(offset + 5), // bizType
				cursor.getString(offset + 6), // createAt
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateAt
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastMsgAt
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastMsg
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // expireAt
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msgSyncAt
				cursor.getShort(offset + 12) != 0, // isBlock
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgIdSyncAt
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lastServerMsgId
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // topAtTime
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, Conversation entity, int offset) {
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 7) != null) {
			ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
			return;
		}
		// Fills an existing entity in place from the same columns, with the same null handling as
		// the readEntity above, so the two must change together.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setConversationID(cursor.getString(offset + 1));
		entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setChatType(cursor.getInt(offset + 4));
		entity.setBizType(cursor.getInt(offset + 5));
		entity.setCreateAt(cursor.getString(offset + 6));
		entity.setUpdateAt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setLastMsgAt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setLastMsg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setExpireAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setMsgSyncAt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setIsBlock(cursor.getShort(offset + 12) != 0);
		entity.setMsgIdSyncAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setLastServerMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setTopAtTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 8) != null) {
			return (Long) ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
		}
		// Receives the rowid from the insert; since _id is the INTEGER PRIMARY KEY that rowid is
		// the new id, e.g. rowId 42 sets id 42 and returns 42 as the key.
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Long getKey(Conversation entity) {
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 9) != null) {
			return (Long) ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 9).accessFunc(9, new Object[]{entity}, this);
		}
		// A null entity gives a null key, as does an entity not yet inserted whose id is unset.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected boolean hasKey(Conversation entity) {
		// Unlike getKey there is no null guard here, so entity must be non-null.
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 10) != null) {
			return (Boolean) ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 10).accessFunc(10, new Object[]{entity}, this);
		}
		// True exactly when the entity's id is set.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		if (ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 11) != null) {
			return (Boolean) ASMUtils.getInterface("73e8153a251aacb397994aa51c031e47", 11).accessFunc(11, new Object[]{}, this);
		}
		// Returning true marks Conversation as an entity AbstractDao may modify, as
		// updateKeyAfterInsert does when it writes the id back.
		return true;
	}

}
