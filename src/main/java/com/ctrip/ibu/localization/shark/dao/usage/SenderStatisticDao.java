/*
 * Maps SenderStatistic objects to and from the SQLite table "Statistic" for greenDAO's
 * AbstractDao, which calls these overrides. The bindValues pair fills a write statement, readKey
 * and the readEntity pair rebuild an object from a cursor row, and updateKeyAfterInsert, getKey
 * and hasKey track the Long key. Column positions are shared by Properties, the CREATE TABLE text,
 * the bind indexes and the cursor offsets, so all four must change together. Each method first
 * checks ASMUtils.getInterface with its own index, 1 to 11, and returns a handler's result instead
 * of running its body when one exists.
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

public class SenderStatisticDao extends AbstractDao<SenderStatistic, Long> {

    public static final String TABLENAME = "Statistic";

    /**
     * Properties of entity SenderStatistic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only ordinal 0 is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property LastSendTimeStamp = new Property(1, long.class, "lastSendTimeStamp", false, "LastSendTimeStamp");
    }


    public SenderStatisticDao(DaoConfig config) {
        super(config);
    }

    public SenderStatisticDao(DaoConfig config, UsageDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 1) != null) {
            // The method is static, so the handler gets null as its target, and the boolean is
            // passed as a Byte of 1 or 0.
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declared INTEGER PRIMARY KEY, id is SQLite's row id, and SQLite assigns one when NULL is
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"Statistic\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LastSendTimeStamp\" INTEGER NOT NULL );"); // 1: lastSendTimeStamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 2) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Statistic\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 3) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // Clearing first stops a reused statement from keeping the previous entity's id when this
        // entity has none.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the key and updateKeyAfterInsert
        // copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastSendTimeStamp());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep both
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 4) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastSendTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 5) != null) {
            return (Long) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // offset is the index of this entity's first column in the row. A NULL id gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SenderStatistic readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 6) != null) {
            return (SenderStatistic) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Offsets follow the Properties ordinals. LastSendTimeStamp is NOT NULL, so it is read
        // without a null check.
        SenderStatistic entity = new SenderStatistic( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1) // lastSendTimeStamp
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SenderStatistic entity, int offset) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 7) != null) {
            ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Refills an existing object in place, with the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastSendTimeStamp(cursor.getLong(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SenderStatistic entity, long rowId) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 8) != null) {
            return (Long) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // Example: inserting new SenderStatistic(null, t) that lands as row 7 leaves getId() equal
        // to 7, and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 9) != null) {
            return (Long) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 9).accessFunc(9, new Object[]{entity}, this);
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
    public boolean hasKey(SenderStatistic entity) {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 10).accessFunc(10, new Object[]{entity}, this)).booleanValue();
        }
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("73605d0940e0db5ccf54ddb6338c5a5f", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        // Returning true tells AbstractDao that rows of this entity may be updated, not only
        // inserted.
        return true;
    }
}
