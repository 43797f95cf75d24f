/*
 * Sets up greenDAO for the IM database at schema version 8: the constructor registers eight DAO
 * classes so AbstractDaoMaster holds a config for each, and newSession passes those configs to a
 * DaoSession. createAllTables and dropAllTables call the eight DAOs' static table methods in the
 * same order. OpenHelper creates every table when the database is new, and DevOpenHelper meets a
 * version rise by dropping and recreating them, losing stored rows. newDevSession opens the
 * database through DevOpenHelper and returns a session on it. Each static and session method first
 * offers its call to a handler from ASMUtils, as the DAOs do.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and the open helpers; opening a file stored at a lower
     * version runs onUpgrade, which under DevOpenHelper rebuilds all eight tables empty.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 1) != null) {
            ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Each DAO creates its own table and indexes; ConversationDao.createTable applies
        // ifNotExists to its indexes too, so with true its part can be rerun.
        ConversationDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        SyncFlagDao.createTable(db, ifNotExists);
        ThreadDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        ContactInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 2) != null) {
            ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Drops the same eight tables; with ifExists true a table that was never created is
        // skipped instead of failing.
        ConversationDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        SyncFlagDao.dropTable(db, ifExists);
        ThreadDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        ContactInfoDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        if (ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 3) != null) {
            return (DaoSession) ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 3).accessFunc(3, new Object[]{context, name}, null);
        }
        // getWritableDb opens or creates the file, running onCreate for a new file and
        // DevOpenHelper.onUpgrade when the stored version is below SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase so everything else works
        // through the Database interface.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration adds a DaoConfig per DAO class to daoConfigMap, which each new DaoSession
        // receives; a DAO left out here has no config in any session.
        registerDaoClass(ConversationDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(SyncFlagDao.class);
        registerDaoClass(ThreadDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(ContactInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        if (ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 4) != null) {
            return (DaoSession) ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 4).accessFunc(4, new Object[0], this);
        }
        // IdentityScopeType.Session caches one object per key for the session's life, so loading
        // the same row twice in one session returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        if (ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 5) != null) {
            return (DaoSession) ASMUtils.getInterface("6009774628746f5084e1f2278c0acb00", 5).accessFunc(5, new Object[]{type}, this);
        }
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Defines the schema version and creates the tables of all registered DAOs.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            if (ASMUtils.getInterface("79dc41b801c1762d8b9733e8af0f1a4e", 1) != null) {
                ASMUtils.getInterface("79dc41b801c1762d8b9733e8af0f1a4e", 1).accessFunc(1, new Object[]{db}, this);
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false suffices because onCreate runs only for a database with no tables yet;
            // onUpgrade is left to subclasses such as DevOpenHelper.
            DaoMaster.createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Handler check under this class's own key, as in OpenHelper.onCreate.
            if (ASMUtils.getInterface("3ae0af1fb95dc94ba74f4085e5be4d34", 1) != null) {
                ASMUtils.getInterface("3ae0af1fb95dc94ba74f4085e5be4d34", 1).accessFunc(1, new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this);
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop skip tables an older schema never had; onCreate then
            // rebuilds all eight tables at SCHEMA_VERSION, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
