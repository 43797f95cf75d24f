/*
 * Maps SyncFlag entities to rows of the SYNC_FLAG table for greenDAO's AbstractDao, which calls
 * the methods here. createTable and dropTable manage the schema, the bindValues pair writes an
 * entity's fields into positional statement parameters, and readKey and the readEntity pair read
 * them back from a cursor at a column offset. The column order (0 id, 1 name, 2 value) is shared
 * by Properties, the CREATE statement, the bind indexes (one higher, because SQL parameters start
 * at 1) and the cursor offsets, so a change must be made in all four places. Every method first
 * asks ASMUtils.getInterface for an object under its own index; if there is one, the arguments go
 * to that object's accessFunc, its result is returned and the local body is skipped.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.SyncFlag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SyncFlagDao extends AbstractDao<SyncFlag, Long> {

    public static final String TABLENAME = "SYNC_FLAG";

    /**
     * Properties of entity SyncFlag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal that readKey and readEntity add to the
         * cursor offset, and only Id is flagged as the primary key, mapped to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SyncFlagName = new Property(1, String.class, "syncFlagName", false, "SYNC_FLAG_NAME");
        public final static Property SyncFlagValue = new Property(2, String.class, "syncFlagValue", false, "SYNC_FLAG_VALUE");
    }


    public SyncFlagDao(DaoConfig config) {
        super(config);
    }

    public SyncFlagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Each method passes its own index (1 here) to getInterface and accessFunc, and the
        // boolean travels boxed as a Byte of 1 or 0 because accessFunc takes an Object array.
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 1) != null) {
            ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "SYNC_FLAG" (...),
        // so running it against an existing schema leaves the table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An "_id" declared INTEGER PRIMARY KEY becomes SQLite's rowid alias, which is why
        // updateKeyAfterInsert can take the insert's row id as the key; SYNC_FLAG_NAME is NOT
        // NULL, SYNC_FLAG_VALUE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_FLAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SYNC_FLAG_NAME\" TEXT NOT NULL ," + // 1: syncFlagName
                "\"SYNC_FLAG_VALUE\" TEXT);"); // 2: syncFlagValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 2) != null) {
            ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifExists true, IF EXISTS is added, so dropping a table that is absent does not
        // raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_FLAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncFlag entity) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 3) != null) {
            ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // Clearing must come first because a null id or value skips its bind, and without it the
        // previous entity's value would stay bound in that slot instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next row id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The name is bound unconditionally, which matches the NOT NULL column.
        stmt.bindString(2, entity.getSyncFlagName());
 
        String syncFlagValue = entity.getSyncFlagValue();
        if (syncFlagValue != null) {
            stmt.bindString(3, syncFlagValue);
        }
    }

    /**
     * Same slots and null handling as the DatabaseStatement overload, so an edit to one must be
     * copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncFlag entity) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 4) != null) {
            ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSyncFlagName());
 
        String syncFlagValue = entity.getSyncFlagValue();
        if (syncFlagValue != null) {
            stmt.bindString(3, syncFlagValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 5) != null) {
            return (Long) ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // offset is the cursor index of this entity's first column; with offset 3, id comes from
        // column 3, name from 4 and value from 5. A NULL _id gives a null key rather than whatever
        // getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SyncFlag readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 6) != null) {
            return (SyncFlag) ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // The name is read without an isNull check because its column is NOT NULL; the value
        // column allows NULL and is checked.
        SyncFlag entity = new SyncFlag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // syncFlagName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // syncFlagValue
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SyncFlag entity, int offset) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 7) != null) {
            ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Fills an existing instance in place with the same column mapping as the two-argument
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncFlagName(cursor.getString(offset + 1));
        entity.setSyncFlagValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(SyncFlag entity, long rowId) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 8) != null) {
            return (Long) ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // rowId is the id SQLite gave the new row; storing it on the entity lets later updates and
        // deletes of the same object find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SyncFlag entity) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 9) != null) {
            return (Long) ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(SyncFlag entity) {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 10) != null) {
            return (Boolean) ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // The entity must be non-null here, unlike in getKey; a null id means the entity has not
        // been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 11) != null) {
            return (Boolean) ASMUtils.getInterface("67ca13d37f6c27574262c7650bf62039", 11).accessFunc(11, new Object[0], this);
        }
        // Returns true, which fits the setters that readEntity(cursor, entity, offset) and
        // updateKeyAfterInsert call on existing instances.
        return true;
    }

}
