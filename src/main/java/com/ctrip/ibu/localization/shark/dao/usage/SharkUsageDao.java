/*
 * Maps SharkUsage objects to and from the SQLite table "Usage" for greenDAO's AbstractDao.
 * AbstractDao calls the bindValues pair when writing, readKey and the readEntity pair when reading
 * a cursor row, and updateKeyAfterInsert, getKey and hasKey to track the Long key. The five
 * columns keep one order, 0 id, 1 AppId, 2 Locale, 3 Key, 4 IsRecentlySended, in Properties,
 * CREATE TABLE, the bind indexes (one higher) and the cursor offsets. The flag is stored as
 * INTEGER 1 or 0, with NULL kept apart from false. Each method first checks ASMUtils.getInterface
 * with its index, 1 to 11, and returns any handler's result instead.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SharkUsageDao extends AbstractDao<SharkUsage, Long> {

    public static final String TABLENAME = "Usage";

    /**
     * Properties of entity SharkUsage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key. Each column name here must match the one in
         * createTable for queries built from these properties to work.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "AppId");
        public final static Property Locale = new Property(2, String.class, "locale", false, "Locale");
        public final static Property Key = new Property(3, String.class, "key", false, "Key");
        public final static Property IsRecentlySended = new Property(4, Boolean.class, "isRecentlySended", false, "IsRecentlySended");
    }


    public SharkUsageDao(DaoConfig config) {
        super(config);
    }

    public SharkUsageDao(DaoConfig config, UsageDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 1) != null) {
            // The method is static, so the handler gets null as its target, and the boolean is
            // passed as a Byte of 1 or 0.
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three text columns reject NULL at the database, while IsRecentlySended accepts it.
        // id, as INTEGER PRIMARY KEY, is SQLite's row id and is assigned when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"Usage\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AppId\" TEXT NOT NULL ," + // 1: appId
                "\"Locale\" TEXT NOT NULL ," + // 2: locale
                "\"Key\" TEXT NOT NULL ," + // 3: key
                "\"IsRecentlySended\" INTEGER);"); // 4: isRecentlySended
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 2) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Usage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 3) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // id and the flag are bound only when non-null. Without clearing, a reused statement would
        // carry the previous entity's values into those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The strings are bound without null checks, so appId, locale and key must be set before
        // an insert or update.
        stmt.bindString(2, entity.getAppId());
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getKey());

        Boolean isRecentlySended = entity.getIsRecentlySended();
        if (isRecentlySended != null) {
            // true binds 1 and false binds 0; a null flag leaves parameter 5 NULL.
            stmt.bindLong(5, isRecentlySended.booleanValue() ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 4) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAppId());
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getKey());

        Boolean isRecentlySended = entity.getIsRecentlySended();
        if (isRecentlySended != null) {
            stmt.bindLong(5, isRecentlySended.booleanValue() ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 5) != null) {
            return (Long) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // offset is the index of this entity's first column in the row. A NULL id gives a null
        // key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SharkUsage readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 6) != null) {
            return (SharkUsage) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Any nonzero flag value reads as true, so 1 gives true and 0 gives false. NULL stays null
        // rather than becoming false.
        SharkUsage entity = new SharkUsage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // appId
                cursor.getString(offset + 2), // locale
                cursor.getString(offset + 3), // key
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isRecentlySended
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SharkUsage entity, int offset) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 7) != null) {
            ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Overwrites every field of the given object in place, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.getString(offset + 1));
        entity.setLocale(cursor.getString(offset + 2));
        entity.setKey(cursor.getString(offset + 3));
        entity.setIsRecentlySended(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SharkUsage entity, long rowId) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 8) != null) {
            return (Long) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // When id was bound, SQLite's row id equals it and the value is unchanged. When id was
        // null, this is where the entity first gets its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 9) != null) {
            return (Long) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 9).accessFunc(9, new Object[]{entity}, this);
        }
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
    public boolean hasKey(SharkUsage entity) {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 10).accessFunc(10, new Object[]{entity}, this)).booleanValue();
        }
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("f409ba32cee4897bc778d45cc0ee0dfa", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        // Returning true tells AbstractDao that rows of this entity may be updated, not only
        // inserted.
        return true;
    }
}
