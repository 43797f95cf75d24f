/*
 * Maps Message entities to and from the MESSAGE SQLite table for greenDAO. The static createTable
 * and dropTable methods manage the schema, the two bindValues overloads copy an entity's fields
 * into statement parameters, and readKey and the readEntity overloads rebuild keys and entities
 * from cursor rows. The Properties ordinals, the column order in CREATE TABLE, the 1-based bind
 * indexes and the 0-based cursor offsets all follow one shared order, so a column that is added or
 * moved must change in every place together. After an insert, the generated row id is written back
 * into the entity through updateKeyAfterInsert, and getKey and hasKey then read it. Each method
 * first asks ASMUtils.getInterface for an object under a fixed key and its own index from 1 to 11;
 * when one is returned, the call and its boxed arguments go to that object's accessFunc and the
 * body below is skipped.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name; the SQL in createTable and dropTable spells MESSAGE out literally, so renaming
     * the table means changing those strings as well.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in the table and its cursor offset from
         * the start of the entity, and is one less than its bind index, so Id is ordinal 0, column
         * _id and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ConversationID = new Property(2, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property LocalID = new Property(3, String.class, "localID", false, "LOCAL_ID");
        public final static Property MessageID = new Property(4, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property MsgFrom = new Property(5, String.class, "msgFrom", false, "MSG_FROM");
        public final static Property MsgTo = new Property(6, String.class, "msgTo", false, "MSG_TO");
        public final static Property MsgType = new Property(7, String.class, "msgType", false, "MSG_TYPE");
        /**
         * The int and long properties are primitive. Their columns are NOT NULL, and they are
         * always bound and read with getInt or getLong, so a value of zero is stored as 0, never
         * as NULL.
         */
        public final static Property BizType = new Property(8, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property IsRead = new Property(10, int.class, "isRead", false, "IS_READ");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property IoType = new Property(12, int.class, "ioType", false, "IO_TYPE");
        public final static Property MsgBody = new Property(13, String.class, "msgBody", false, "MSG_BODY");
        public final static Property Subject = new Property(14, String.class, "subject", false, "SUBJECT");
        public final static Property ThreadID = new Property(15, String.class, "threadID", false, "THREAD_ID");
        public final static Property MediaOriginPath = new Property(16, String.class, "mediaOriginPath", false, "MEDIA_ORIGIN_PATH");
        public final static Property MediaThumbPath = new Property(17, String.class, "mediaThumbPath", false, "MEDIA_THUMB_PATH");
        public final static Property MediaThumbWidth = new Property(18, String.class, "mediaThumbWidth", false, "MEDIA_THUMB_WIDTH");
        public final static Property MediaThumbHeight = new Property(19, String.class, "mediaThumbHeight", false, "MEDIA_THUMB_HEIGHT");
        public final static Property NeedSync = new Property(20, int.class, "needSync", false, "NEED_SYNC");
        public final static Property DelFlag = new Property(21, int.class, "delFlag", false, "DEL_FLAG");
        public final static Property ReceiptStatus = new Property(22, int.class, "receiptStatus", false, "RECEIPT_STATUS");
        public final static Property ReceiptTime = new Property(23, long.class, "receiptTime", false, "RECEIPT_TIME");
    }


    /**
     * Builds the DAO from a configuration alone, with no session.
     */
    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a session, which is passed on to the base class.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When getInterface returns an object for index 1, the whole method is handed to it, and
        // no SQL runs here. ifNotExists is boxed as a Byte of 1 or 0, and the last argument is
        // null because the method is static.
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 1) != null) {
            ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte)1 : (byte)0)}, null);
            return;
        }
        // The same prefix goes on the table and on all three indexes. Calling with true on an
        // existing schema runs without error, while false fails if the table or any index already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns created NOT NULL here are the ones bindValues binds without a null check and
        // readEntity reads without isNull. Declaring _id as INTEGER PRIMARY KEY lets SQLite choose
        // the row id when the key is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CONVERSATION_ID\" TEXT NOT NULL ," + // 2: conversationID
                "\"LOCAL_ID\" TEXT NOT NULL ," + // 3: localID
                "\"MESSAGE_ID\" TEXT NOT NULL ," + // 4: messageID
                "\"MSG_FROM\" TEXT NOT NULL ," + // 5: msgFrom
                "\"MSG_TO\" TEXT NOT NULL ," + // 6: msgTo
                "\"MSG_TYPE\" TEXT," + // 7: msgType
                "\"BIZ_TYPE\" INTEGER NOT NULL ," + // 8: bizType
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 9: timestamp
                "\"IS_READ\" INTEGER NOT NULL ," + // 10: isRead
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"IO_TYPE\" INTEGER NOT NULL ," + // 12: ioType
                "\"MSG_BODY\" TEXT," + // 13: msgBody
                "\"SUBJECT\" TEXT," + // 14: subject
                "\"THREAD_ID\" TEXT," + // 15: threadID
                "\"MEDIA_ORIGIN_PATH\" TEXT," + // 16: mediaOriginPath
                "\"MEDIA_THUMB_PATH\" TEXT," + // 17: mediaThumbPath
                "\"MEDIA_THUMB_WIDTH\" TEXT," + // 18: mediaThumbWidth
                "\"MEDIA_THUMB_HEIGHT\" TEXT," + // 19: mediaThumbHeight
                "\"NEED_SYNC\" INTEGER NOT NULL ," + // 20: needSync
                "\"DEL_FLAG\" INTEGER NOT NULL ," + // 21: delFlag
                "\"RECEIPT_STATUS\" INTEGER NOT NULL ," + // 22: receiptStatus
                "\"RECEIPT_TIME\" INTEGER NOT NULL );"); // 23: receiptTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IM_MESSAGE_UNIQUE_INDEX on MESSAGE"
                + " (" +
                Properties.ConversationID.columnName + "," + // 2: conversationID
                Properties.MessageID.columnName + "," + // 4: messageID
                Properties.LocalID.columnName + ");"); // 3: localID
        // The unique index created just above covers CONVERSATION_ID, MESSAGE_ID and LOCAL_ID in
        // that order, so a second row with the same three values is rejected with a constraint
        // error. The two plain indexes, on STATUS and on IS_READ, allow repeated values.
        db.execSQL("CREATE INDEX " + constraint + "IM_STATUS_INDEX on MESSAGE"
                + " (" +
                Properties.Status.columnName + ");"); // 11: status
        db.execSQL("CREATE INDEX " + constraint + "IM_ISREAD_INDEX on MESSAGE"
                + " (" +
                Properties.IsRead.columnName + ");"); // 10: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Index 2 delegates the same way as createTable, with ifExists boxed as a Byte.
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 2) != null) {
            ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte)1 : (byte)0)}, null);
            return;
        }
        // Without IF EXISTS, dropping a missing table fails; SQLite removes the table's indexes
        // along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Instance methods pass this as the last argument to accessFunc, unlike the static ones.
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 3) != null) {
            ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // The statement is reused across entities, so old bindings are cleared first. A nullable
        // field skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so NULL is inserted into _id and SQLite assigns
        // the next row id, which updateKeyAfterInsert then stores in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // These five columns are NOT NULL and are bound without a check, so the entity must carry
        // non-null values for them before an insert or update.
        stmt.bindString(3, entity.getConversationID());
        stmt.bindString(4, entity.getLocalID());
        stmt.bindString(5, entity.getMessageID());
        stmt.bindString(6, entity.getMsgFrom());
        stmt.bindString(7, entity.getMsgTo());
 
        // Bind indexes are one above the property ordinal: msgType is ordinal 7 and parameter 8,
        // msgBody is 13 and 14, and receiptTime is 23 and 24.
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(8, msgType);
        }
        // The int fields are widened to long for bindLong, so a bizType of 3 is bound as 3L.
        stmt.bindLong(9, entity.getBizType());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getIsRead());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getIoType());
 
        // Each optional text field from msgBody to mediaThumbHeight is bound only when it is
        // non-null. An empty string is still bound as an empty string rather than NULL.
        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(14, msgBody);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(15, subject);
        }
 
        String threadID = entity.getThreadID();
        if (threadID != null) {
            stmt.bindString(16, threadID);
        }
 
        String mediaOriginPath = entity.getMediaOriginPath();
        if (mediaOriginPath != null) {
            stmt.bindString(17, mediaOriginPath);
        }
 
        String mediaThumbPath = entity.getMediaThumbPath();
        if (mediaThumbPath != null) {
            stmt.bindString(18, mediaThumbPath);
        }
 
        // Thumbnail width and height are stored as TEXT and are bound and read back as strings,
        // not numbers.
        String mediaThumbWidth = entity.getMediaThumbWidth();
        if (mediaThumbWidth != null) {
            stmt.bindString(19, mediaThumbWidth);
        }
 
        String mediaThumbHeight = entity.getMediaThumbHeight();
        if (mediaThumbHeight != null) {
            stmt.bindString(20, mediaThumbHeight);
        }
        // The last four values are primitives and are always bound; together with the 20
        // parameters above they fill all 24 placeholders.
        stmt.bindLong(21, entity.getNeedSync());
        stmt.bindLong(22, entity.getDelFlag());
        stmt.bindLong(23, entity.getReceiptStatus());
        stmt.bindLong(24, entity.getReceiptTime());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, for the platform
     * SQLiteStatement type, so any change to the column list has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 4) != null) {
            ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        // Cleared for the same reason as in the other overload, so skipped nullable fields stay
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // As above, these NOT NULL values must be non-null; SQLiteStatement.bindString rejects a
        // null argument with an exception.
        stmt.bindString(3, entity.getConversationID());
        stmt.bindString(4, entity.getLocalID());
        stmt.bindString(5, entity.getMessageID());
        stmt.bindString(6, entity.getMsgFrom());
        stmt.bindString(7, entity.getMsgTo());
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(8, msgType);
        }
        stmt.bindLong(9, entity.getBizType());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getIsRead());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getIoType());
 
        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(14, msgBody);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(15, subject);
        }
 
        String threadID = entity.getThreadID();
        if (threadID != null) {
            stmt.bindString(16, threadID);
        }
 
        String mediaOriginPath = entity.getMediaOriginPath();
        if (mediaOriginPath != null) {
            stmt.bindString(17, mediaOriginPath);
        }
 
        String mediaThumbPath = entity.getMediaThumbPath();
        if (mediaThumbPath != null) {
            stmt.bindString(18, mediaThumbPath);
        }
 
        String mediaThumbWidth = entity.getMediaThumbWidth();
        if (mediaThumbWidth != null) {
            stmt.bindString(19, mediaThumbWidth);
        }
 
        String mediaThumbHeight = entity.getMediaThumbHeight();
        if (mediaThumbHeight != null) {
            stmt.bindString(20, mediaThumbHeight);
        }
        stmt.bindLong(21, entity.getNeedSync());
        stmt.bindLong(22, entity.getDelFlag());
        stmt.bindLong(23, entity.getReceiptStatus());
        stmt.bindLong(24, entity.getReceiptTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The int offset is boxed as an Integer, and the returned object is cast to Long.
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 5) != null) {
            return (Long) ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // The key sits in the first column of this entity's slice of the row; a NULL _id gives
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 6) != null) {
            return (Message) ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Columns are read at offset plus the property ordinal, so with an offset of 5 the id
        // comes from column 5 and receiptTime from column 28. NOT NULL text columns skip the
        // isNull check, while nullable ones map NULL to null.
        Message entity = new Message(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // conversationID
            cursor.getString(offset + 3), // localID
            cursor.getString(offset + 4), // messageID
            cursor.getString(offset + 5), // msgFrom
            cursor.getString(offset + 6), // msgTo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msgType
            cursor.getInt(offset + 8), // bizType
            cursor.getLong(offset + 9), // timestamp
            cursor.getInt(offset + 10), // isRead
            cursor.getInt(offset + 11), // status
            cursor.getInt(offset + 12), // ioType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgBody
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // subject
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // threadID
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mediaOriginPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // mediaThumbPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mediaThumbWidth
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // mediaThumbHeight
            cursor.getInt(offset + 20), // needSync
            cursor.getInt(offset + 21), // delFlag
            cursor.getInt(offset + 22), // receiptStatus
            cursor.getLong(offset + 23) // receiptTime
        );
        // A new instance is returned on each call; the overload below fills an existing instance
        // instead.
        return entity;
    }
     

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Index 7 passes the cursor, the entity and the boxed offset, and expects no result.
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 7) != null) {
            ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Overwrites every field of the given entity, using the same columns and rules as the
        // constructor form. Nullable fields are set back to null when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationID(cursor.getString(offset + 2));
        entity.setLocalID(cursor.getString(offset + 3));
        entity.setMessageID(cursor.getString(offset + 4));
        entity.setMsgFrom(cursor.getString(offset + 5));
        entity.setMsgTo(cursor.getString(offset + 6));
        entity.setMsgType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBizType(cursor.getInt(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setIsRead(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setIoType(cursor.getInt(offset + 12));
        entity.setMsgBody(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubject(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setThreadID(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMediaOriginPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMediaThumbPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMediaThumbWidth(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMediaThumbHeight(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNeedSync(cursor.getInt(offset + 20));
        entity.setDelFlag(cursor.getInt(offset + 21));
        entity.setReceiptStatus(cursor.getInt(offset + 22));
        entity.setReceiptTime(cursor.getLong(offset + 23));
     }
    

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // rowId arrives as a primitive and is boxed as a Long for the handler.
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 8) != null) {
            return (Long) ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // The row id from the insert becomes the entity's id, so an entity inserted with a null id
        // holds its generated key afterwards; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 9) != null) {
            return (Long) ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean hasKey(Message entity) {
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 10).accessFunc(10, new Object[]{entity}, this)).booleanValue();
        }
        // An entity has a key only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // The handler's result is unboxed from Boolean.
        if (ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("f3b2f4493124079d343c220a5848b870", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        // Reports true, matching how readEntity and updateKeyAfterInsert change entities in place
        // through setters.
        return true;
    }
    
}
