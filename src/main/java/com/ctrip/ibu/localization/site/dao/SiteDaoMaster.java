/*
 * Defines the greenDAO schema made of the currency and locale tables. The static methods create or
 * drop both tables in a fixed order. The nested OpenHelper opens a database at SCHEMA_VERSION and
 * rebuilds the tables on upgrade. The constructor registers both DAO classes, so the config map
 * that newSession passes to SiteDaoSession holds an entry for each. Every method except the
 * constructors first asks ASMUtils for an interface under a fixed key and method index; when one
 * is returned, the call and its arguments go to it and the local body is skipped.
 */
package com.ctrip.ibu.localization.site.dao;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.dbcore.IBUDatabaseOpenHelper;
import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;
import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

@SuppressWarnings("ALL")
public class SiteDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster, so raising it makes onUpgrade run,
     * which drops every table and discards stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 1) != null) {
            // The boolean is boxed as a Byte of 1 or 0 because the arguments travel as an Object
            // array.
            ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // The flag is forwarded unchanged to each DAO; onCreate passes false here.
        IBUCurrencyDao.createTable(db, ifNotExists);
        IBULocaleDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 2) != null) {
            ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // onUpgrade passes true, so a table that was never created is expected not to stop the
        // rebuild.
        IBUCurrencyDao.dropTable(db, ifExists);
        IBULocaleDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database through OpenHelper, wraps it in a new master and returns a session
     * with the default Session identity scope.
     */
    public static SiteDaoSession newDevSession(Context context, String name) {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 3) != null) {
            return (SiteDaoSession) ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 3).accessFunc(3, new Object[]{context, name}, null);
        }
        Database db = new SiteDaoMaster.OpenHelper(context, name).getWritableDb();
        SiteDaoMaster daoMaster = new SiteDaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience subclass of {@link IBUDatabaseOpenHelper}
     * which actually drops all tables on DB upgrade.
     */
    public static class OpenHelper extends IBUDatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            this(context, name, factory, null);
        }

        public OpenHelper(Context context, String name) {
            this(context, name, null);
        }

        /**
         * The shorter constructors end here, with null for the factory and the error handler they
         * omit.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, SCHEMA_VERSION, errorHandler);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 1) != null) {
                ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 1).accessFunc(1, new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this);
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 2) != null) {
                ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 2).accessFunc(2, new Object[]{db}, this);
                return;
            }
            super.onCreate(db);
        }

        @Override
        public void onCreate(Database db) {
            if (ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 3) != null) {
                ASMUtils.getInterface("014997e29c36673c3250e0d2f7ca6cb2", 3).accessFunc(3, new Object[]{db}, this);
                return;
            }
            createAllTables(db, false);
        }
    }

    /**
     * Wraps the platform database in IBUStandardDatabase so the Database constructor below can do
     * the setup.
     */
    public SiteDaoMaster(SQLiteDatabase db) {
        this(new IBUStandardDatabase(db));
    }

    public SiteDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // SiteDaoSession looks up each of these classes in daoConfigMap and clones the result, so
        // a DAO missing here would break session creation.
        registerDaoClass(IBUCurrencyDao.class);
        registerDaoClass(IBULocaleDao.class);
    }

    public SiteDaoSession newSession() {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 4) != null) {
            return (SiteDaoSession) ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 4).accessFunc(4, new Object[0], this);
        }
        // Uses the Session identity scope, so within one session the same key yields the same
        // cached entity instance.
        return new SiteDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public SiteDaoSession newSession(IdentityScopeType type) {
        if (ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 5) != null) {
            return (SiteDaoSession) ASMUtils.getInterface("bf166d07dca1b242789ebb60cef0fbfa", 5).accessFunc(5, new Object[]{type}, this);
        }
        return new SiteDaoSession(db, type, daoConfigMap);
    }

}
