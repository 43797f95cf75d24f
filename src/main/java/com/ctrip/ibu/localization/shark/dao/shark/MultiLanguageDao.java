/*
 * Maps MultiLanguage entities to rows of the "multi_language" table through greenDAO: the static
 * methods create or drop the table, the bindValues pair writes an entity's fields into a prepared
 * insert or update statement, and the readKey/readEntity methods rebuild keys and entities from a
 * cursor. Every method first asks ASMUtils.getInterface for a handler under this class's hash
 * string and the method's own index (1 to 11). When one is returned, the call goes to its
 * accessFunc with the arguments boxed in an Object array and the generated body below is skipped.
 * The Properties ordinals, bind positions and cursor offsets all follow the same five-column
 * order.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "multi_language".
 */
public class MultiLanguageDao extends AbstractDao<MultiLanguage, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements, which spell it out again
     * rather than using this constant.
     */
    public static final String TABLENAME = "multi_language";

    /**
     * Properties of entity MultiLanguage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a cursor row and one less than its bind index.
         * The last argument is the real column name, so Language reads and writes "lang" and
         * SharkApplicationId reads and writes "appid".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Language = new Property(3, String.class, "language", false, "lang");
        public final static Property SharkApplicationId = new Property(4, String.class, "sharkApplicationId", false, "appid");
    }


    public MultiLanguageDao(DaoConfig config) {
        super(config);
    }

    public MultiLanguageDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The Byte wraps the boolean so it can travel in the Object array: true becomes 1 and
        // false becomes 0.
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 1) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "multi_language"
        // (...), so it does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"multi_language\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"VALUE\" TEXT NOT NULL ," + // 2: value
                "\"lang\" TEXT," + // 3: language
                "\"appid\" INTEGER);"); // 4: sharkApplicationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 2) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"multi_language\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiLanguage entity) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 3) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // The statement is reused across entities. Without clearing, a null language or id would
        // keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the row is inserted with NULL and SQLite
        // assigns the INTEGER PRIMARY KEY itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and value are bound with no null check and their columns are NOT NULL, so callers
        // must set both before inserting or updating.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getValue());
 
        // Optional fields are bound only when present; after clearBindings, a skipped index stores
        // NULL.
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String sharkApplicationId = entity.getSharkApplicationId();
        if (sharkApplicationId != null) {
            stmt.bindString(5, sharkApplicationId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiLanguage entity) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 4) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        // Same binding order and null handling as the DatabaseStatement variant, here applied to a
        // raw Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getValue());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String sharkApplicationId = entity.getSharkApplicationId();
        if (sharkApplicationId != null) {
            stmt.bindString(5, sharkApplicationId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 5) != null) {
            return (Long) ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // The key is the first of the entity's five columns. A NULL id yields null rather than the
        // 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MultiLanguage readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 6) != null) {
            return (MultiLanguage) ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Offset lets the entity's columns start anywhere in the row. For example, with offset 3,
        // id is read from column 3 and sharkApplicationId from column 7. Key and value are read
        // without an isNull check, which relies on their NOT NULL columns.
        MultiLanguage entity = new MultiLanguage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // language
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sharkApplicationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MultiLanguage entity, int offset) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 7) != null) {
            ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Overwrites every field of an existing instance in place, using the same column order and
        // null handling as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setValue(cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSharkApplicationId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MultiLanguage entity, long rowId) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 8) != null) {
            return (Long) ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // The rowId returned by the insert becomes the entity's id. Because id is the INTEGER
        // PRIMARY KEY, that rowId is the id SQLite stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MultiLanguage entity) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 9) != null) {
            return (Long) ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MultiLanguage entity) {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 10) != null) {
            return (Boolean) ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // Unlike getKey, this dereferences the entity directly, so it must not be null. An entity
        // still awaiting insertion reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 11) != null) {
            return (Boolean) ASMUtils.getInterface("fe5a8c0d738a896cc14cd8309ef0d51e", 11).accessFunc(11, new Object[0], this);
        }
        // Returning true allows readEntity(cursor, entity, offset) to refresh entities that
        // already exist.
        return true;
    }
    
}
