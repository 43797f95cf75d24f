/*
 * Sets up a greenDAO schema of two tables, one for SharkUsageDao and one for SenderStatisticDao,
 * at schema version 1, and hands out UsageDaoSession objects over it. A UsageDaoMaster wraps an
 * open Database and registers both DAO classes in its constructor, which fills the config map that
 * every session later copies from. The nested OpenHelper creates both tables on a new database,
 * and DevOpenHelper answers an upgrade by dropping and recreating them. Each method first asks
 * ASMUtils.getInterface for a handler under this class's key and a method index; when one is
 * returned, the call goes to its accessFunc and the local body is skipped.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.dbcore.IBUDatabaseOpenHelper;
import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;
import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class UsageDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The boolean flag travels as a Byte, 1 for true and 0 for false, in the argument array
        // given to the handler.
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 1) != null) {
            ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 1).accessFunc(1, new Object[]{db, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Both tables get the same ifNotExists flag; with false, the create statement does not
        // guard against a table that already exists.
        SharkUsageDao.createTable(db, ifNotExists);
        SenderStatisticDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 2) != null) {
            ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 2).accessFunc(2, new Object[]{db, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With ifExists true, dropping a table that is absent is not an error, which is what
        // onUpgrade relies on.
        SharkUsageDao.dropTable(db, ifExists);
        SenderStatisticDao.dropTable(db, ifExists);
    }

    public static UsageDaoSession newDevSession(Context context, String name) {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 3) != null) {
            return (UsageDaoSession) ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 3).accessFunc(3, new Object[]{context, name}, null);
        }
        // The writable database is opened through DevOpenHelper, so an upgrade of this database
        // discards existing rows; the returned session uses the Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        UsageDaoMaster masterInstance = new UsageDaoMaster(db);
        return masterInstance.newSession();
    }

    public UsageDaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in IBUStandardDatabase so it fits greenDAO's Database
        // interface.
        this(new IBUStandardDatabase(db));
    }

    public UsageDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen before any newSession call, since UsageDaoSession reads both
        // configs from daoConfigMap and would get null for an unregistered class.
        registerDaoClass(SharkUsageDao.class);
        registerDaoClass(SenderStatisticDao.class);
    }

    @Override
    public UsageDaoSession newSession() {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 4) != null) {
            return (UsageDaoSession) ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 4).accessFunc(4, new Object[0], this);
        }
        return new UsageDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public UsageDaoSession newSession(IdentityScopeType type) {
        if (ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 5) != null) {
            return (UsageDaoSession) ASMUtils.getInterface("93d174c82211a58636e1da60a69ca278", 5).accessFunc(5, new Object[]{type}, this);
        }
        return new UsageDaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (ASMUtils.getInterface("cbfdc8cc67bdf67901ccc53741d0f9ff", 1) != null) {
                ASMUtils.getInterface("cbfdc8cc67bdf67901ccc53741d0f9ff", 1).accessFunc(1, new Object[]{db, oldVersion, newVersion}, this);
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so absent tables do not fail, then onCreate recreates both
            // tables at SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends IBUDatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            if (ASMUtils.getInterface("90eae9e76eed1ca1a72671dda4e06b79", 1) != null) {
                ASMUtils.getInterface("90eae9e76eed1ca1a72671dda4e06b79", 1).accessFunc(1, new Object[]{db}, this);
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false for ifNotExists, relying on the tables being absent when onCreate runs.
            createAllTables(db, false);
        }
    }

}
