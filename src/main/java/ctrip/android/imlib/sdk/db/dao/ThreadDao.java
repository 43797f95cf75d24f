/*
 * Maps the library's Thread entity to rows of the THREAD table for greenDAO's AbstractDao.
 * createTable builds the table plus a unique index on THREAD_ID, so a second row with an existing
 * thread ID is rejected by SQLite. Writes go through the bindValues pair, which fill positional
 * parameters 1 to 7, and reads go through readKey and the readEntity pair, which take columns
 * offset+0 to offset+6. That one column order is shared by Properties, the CREATE statement, the
 * binds and the cursor reads. Every method first checks ASMUtils.getInterface under its own index
 * and, when an object comes back, returns what its accessFunc gives and skips the local body.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The entity is written fully qualified because a bare Thread would resolve to java.lang.Thread,
 * which needs no import.
 */
public class ThreadDao extends AbstractDao<ctrip.android.imlib.sdk.db.entity.Thread, Long> {

    /**
     * Table name as it appears, quoted, in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "THREAD";

    /**
     * Properties of entity Thread.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 here are the offsets readEntity adds to its cursor offset; only Id is
         * the primary key, on column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ThreadID = new Property(1, String.class, "threadID", false, "THREAD_ID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property NativeLink = new Property(3, String.class, "nativeLink", false, "NATIVE_LINK");
        /**
         * The property and column spellings HybirdLink and HYBIRD_LINK must match the entity's
         * getter and setter names and the existing table column, so they are kept exactly as
         * written.
         */
        public final static Property HybirdLink = new Property(4, String.class, "hybirdLink", false, "HYBIRD_LINK");
        public final static Property H5Link = new Property(5, String.class, "h5Link", false, "H5_LINK");
        public final static Property Extend = new Property(6, String.class, "extend", false, "EXTEND");
    }


    public ThreadDao(DaoConfig config) {
        super(config);
    }

    public ThreadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Index 1 is this method's slot; the boolean goes into the Object array as a Byte of 1 or
        // 0, and the null third argument reflects the static method's lack of an instance.
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 1) != null) {
            ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // The same prefix serves the table and the index, so with ifNotExists true both statements
        // are skipped when their objects already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid; only THREAD_ID is NOT NULL, and the
        // following statement puts the unique index IM_THD_UNIQUE_INDEX on it, taking the column
        // name from Properties.ThreadID so the two stay in step.
        db.execSQL("CREATE TABLE " + constraint + "\"THREAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THREAD_ID\" TEXT NOT NULL ," + // 1: threadID
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"NATIVE_LINK\" TEXT," + // 3: nativeLink
                "\"HYBIRD_LINK\" TEXT," + // 4: hybirdLink
                "\"H5_LINK\" TEXT," + // 5: h5Link
                "\"EXTEND\" TEXT);"); // 6: extend
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IM_THD_UNIQUE_INDEX on THREAD (" +Properties.ThreadID.columnName+ ");");

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 2) != null) {
            ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Dropping the table also removes its unique index in SQLite, so no separate DROP INDEX is
        // needed; ifExists avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THREAD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ctrip.android.imlib.sdk.db.entity.Thread entity) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 3) != null) {
            ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // Clearing is needed because optional fields that are null skip their bind, and the reused
        // statement would otherwise keep the previous entity's values in those slots.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL so SQLite assigns a row id on insert; a set id binds that
        // exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // threadID is bound unconditionally, which matches its NOT NULL column and the unique
        // index.
        stmt.bindString(2, entity.getThreadID());
 
        // Slots 3 to 7 follow the Properties ordinals plus one; for example, h5Link at ordinal 5
        // binds to slot 6, and each null value is left unbound, which SQLite stores as NULL.
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String nativeLink = entity.getNativeLink();
        if (nativeLink != null) {
            stmt.bindString(4, nativeLink);
        }
 
        String hybirdLink = entity.getHybirdLink();
        if (hybirdLink != null) {
            stmt.bindString(5, hybirdLink);
        }
 
        String h5Link = entity.getH5Link();
        if (h5Link != null) {
            stmt.bindString(6, h5Link);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
    }

    /**
     * Same slots and null handling as the DatabaseStatement overload; the two bodies must be
     * edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ctrip.android.imlib.sdk.db.entity.Thread entity) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 4) != null) {
            ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getThreadID());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String nativeLink = entity.getNativeLink();
        if (nativeLink != null) {
            stmt.bindString(4, nativeLink);
        }
 
        String hybirdLink = entity.getHybirdLink();
        if (hybirdLink != null) {
            stmt.bindString(5, hybirdLink);
        }
 
        String h5Link = entity.getH5Link();
        if (h5Link != null) {
            stmt.bindString(6, h5Link);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 5) != null) {
            return (Long) ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // With offset 0 the key is column 0; a NULL _id returns null rather than depending on
        // getLong's result for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ctrip.android.imlib.sdk.db.entity.Thread readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 6) != null) {
            return (ctrip.android.imlib.sdk.db.entity.Thread) ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Arguments follow the constructor's parameter order, id first and extend last; threadID
        // skips the isNull check because its column is NOT NULL.
        ctrip.android.imlib.sdk.db.entity.Thread entity = new ctrip.android.imlib.sdk.db.entity.Thread( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // threadID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nativeLink
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hybirdLink
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // h5Link
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // extend
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ctrip.android.imlib.sdk.db.entity.Thread entity, int offset) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 7) != null) {
            ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Sets the same seven fields in place with the same offsets as the two-argument
        // readEntity, so a reused instance ends up equal to a freshly built one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThreadID(cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNativeLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHybirdLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setH5Link(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtend(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(ctrip.android.imlib.sdk.db.entity.Thread entity, long rowId) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 8) != null) {
            return (Long) ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // rowId is the id SQLite gave the inserted row; writing it back makes a later update or
        // delete of this object hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ctrip.android.imlib.sdk.db.entity.Thread entity) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 9) != null) {
            return (Long) ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(ctrip.android.imlib.sdk.db.entity.Thread entity) {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 10) != null) {
            return (Boolean) ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // A non-null id marks an entity that already has a row; the entity itself must not be null
        // here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 11) != null) {
            return (Boolean) ASMUtils.getInterface("c5398ae3adfef39477a17131415d01a6", 11).accessFunc(11, new Object[0], this);
        }
        // Returns true, consistent with the setters used by readEntity(cursor, entity, offset) and
        // updateKeyAfterInsert on existing instances.
        return true;
    }

}
