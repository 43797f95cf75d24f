/*
 * Maps IBUCurrency objects to rows of the site_currency SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates and loads entities. The column positions in
 * Properties (0 to 3) are used in four places: the column order in createTable, the bind indexes
 * (1 to 4, one higher because statement parameters count from 1), and the cursor offsets in
 * readKey and readEntity. All four must change together. Every method other than the constructors
 * first asks ASMUtils for a handler under this class's key and its own method index; when one is
 * returned, the call is forwarded to it and the local body is skipped.
 */
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IBUCurrencyDao extends AbstractDao<IBUCurrency, Long> {

    /**
     * Table name; createTable and dropTable repeat the same literal rather than using this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "site_currency";

    /**
     * Properties of entity IBUCurrency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true) in SQLite's _id column, and this
         * ordinal is the amount readKey and readEntity add to their base cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "SYMBOL");
        public final static Property SharkKey = new Property(3, String.class, "sharkKey", false, "SHARK_KEY");
    }


    public IBUCurrencyDao(DaoConfig config) {
        super(config);
    }

    /**
     * This overload also hands AbstractDao the SiteDaoSession the DAO belongs to.
     */
    public IBUCurrencyDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // getInterface is queried twice, once to test and once to invoke; the forwarded call packs
        // ifNotExists as a Byte of 1 or 0 and passes null as the target because the method is
        // static.
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 1) != null) {
            ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "site_currency"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so a row inserted with
        // no bound id is assigned one; the three text columns are NOT NULL and reject a missing
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"site_currency\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"SYMBOL\" TEXT NOT NULL ," + // 2: symbol
                "\"SHARK_KEY\" TEXT NOT NULL );"); // 3: sharkKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 2) != null) {
            ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"site_currency\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IBUCurrency entity) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 3) != null){
            ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // Resetting every parameter to NULL is what leaves _id unbound when the entity has no id
        // yet, so SQLite picks the rowid; without it a reused statement would keep the previous
        // entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Name, symbol and sharkKey are bound with no null checks, matching their NOT NULL
        // columns, so the entity must carry all three before it is stored.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getSymbol());
        stmt.bindString(4, entity.getSharkKey());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IBUCurrency entity) {
        // Same bindings as the DatabaseStatement overload, used when AbstractDao works with the
        // raw Android SQLiteStatement; keep the two in step.
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 4) != null){
            ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getSymbol());
        stmt.bindString(4, entity.getSharkKey());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 5) != null){
            return (Long) ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // offset is where this entity's columns start in the cursor row, e.g. 0 for a plain query,
        // so the key sits at offset + 0; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IBUCurrency readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 6) != null){
            return (IBUCurrency) ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Reads columns offset to offset + 3 in Properties order; only the id is null-checked, and
        // the text columns are taken as stored.
        IBUCurrency entity = new IBUCurrency(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // symbol
            cursor.getString(offset + 3) // sharkKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IBUCurrency entity, int offset) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 7) != null){
            ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Refills an existing entity in place, using the same column order as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setSymbol(cursor.getString(offset + 2));
        entity.setSharkKey(cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IBUCurrency entity, long rowId) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 8) != null){
            return (Long) ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // rowId is the rowid SQLite assigned to the insert, which equals _id because _id is the
        // INTEGER PRIMARY KEY. For example, the first row in an empty table gets 1, which is
        // written back into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IBUCurrency entity) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 9) != null){
            return (Long) ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(IBUCurrency entity) {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 10) != null){
            return (Boolean) ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // The entity must be non-null here; a null id means it has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 11) != null){
            return (Boolean) ASMUtils.getInterface("c77e6d53e8122f811683f13dcff52b88", 11).accessFunc(11, new Object[0], this);
        }
        // Returning true tells AbstractDao that entities of this type may be updated by key.
        return true;
    }
    
}
