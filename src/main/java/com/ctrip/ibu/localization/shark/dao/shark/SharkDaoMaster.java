/*
 * Holds the Shark database schema and hands out sessions: the constructor registers the
 * ModuleUpdate, MultiLanguage and AppLocales DAO classes with greenDAO, and each newSession call
 * builds a SharkDaoSession from the resulting config map. The nested OpenHelper opens the named
 * database at SCHEMA_VERSION through IBUDatabaseOpenHelper. The session methods and onUpgrade may
 * be handed to an ASMUtils handler instead of running their own bodies.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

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

/**
 * Master of DAO: knows all DAOs.
*/
public class SharkDaoMaster extends AbstractDaoMaster {
    /**
     * This value is both the version passed to the master and the version OpenHelper asks the
     * database for, so both read it at construction time.
     */
    public static int SCHEMA_VERSION=1;

    public SharkDaoMaster(SQLiteDatabase db) {
        this(new IBUStandardDatabase(db));
    }

    /**
     * Each registration adds a DaoConfig for that class to daoConfigMap, which newSession later
     * passes on. A DAO left out here would have no config when a session is built.
     */
    public SharkDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ModuleUpdateDao.class);
        registerDaoClass(MultiLanguageDao.class);
        registerDaoClass(AppLocalesDao.class);
    }

    @Override
    public SharkDaoSession newSession() {
        if (ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 1) != null) {
            return (SharkDaoSession) ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 1).accessFunc(1, new Object[0], this);
        }
        // The no-argument form uses a session-scoped identity cache; pass a type to choose a
        // different scope.
        return new SharkDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SharkDaoSession newSession(IdentityScopeType type) {
        if (ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 2) != null) {
            return (SharkDaoSession) ASMUtils.getInterface("7aa5acdf7f3c04d24bdd71e8115ff1fc", 2).accessFunc(2, new Object[]{type}, this);
        }
        return new SharkDaoSession(db, type, daoConfigMap);
    }

    /**
     * Every constructor chains to the four-argument one, filling a missing factory and error
     * handler with null and always using SCHEMA_VERSION.
     */
    public static class OpenHelper extends IBUDatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            this(context, name, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            this(context, name, factory, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,DatabaseErrorHandler errorHandler) {
            super(context, name, factory, SCHEMA_VERSION, errorHandler);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (ASMUtils.getInterface("27d4878137c6b4375d39d72725e54780", 1) != null) {
                ASMUtils.getInterface("27d4878137c6b4375d39d72725e54780", 1).accessFunc(1, new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this);
                return;
            }
            // When no handler is returned, the upgrade only writes this log line.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }

}
