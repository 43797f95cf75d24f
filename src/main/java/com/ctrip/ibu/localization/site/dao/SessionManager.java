/*
 * Holds one lazily opened greenDAO session each for the Shark database and the site database
 * (i18n-db) as static fields shared across the process. Each obtain method creates its session on
 * the first call under its own lock and returns the cached one afterwards. The release methods
 * clear the cached field, so the next obtain call opens a fresh session. Every method first checks
 * ASMUtils for a handler under this class's key and forwards the call when one exists.
 */
package com.ctrip.ibu.localization.site.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.dbcore.IBUSharkDatabaseErrorHandler;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoSession;
import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SessionManager {

    private static SharkDaoSession sharkDaoSession;
    private static SiteDaoSession siteDaoSession;
    /**
     * Separate locks let the two databases open independently of each other; SHARK_LOCK is also
     * passed to the Shark error handler.
     */
    private static final Object SHARK_LOCK = new Object();
    private static final Object SITE_LOCK = new Object();
    private static final String I18N_DB = "i18n-db";

    public static SharkDaoSession obtainSharkDaoSession(Context context) {
        if(ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 1) != null) {
            return (SharkDaoSession) ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 1).accessFunc(1, new Object[]{context}, null);
        }
        synchronized (SHARK_LOCK) {
            if (sharkDaoSession == null) {
                IBUSharkDatabaseErrorHandler errorHandler = new IBUSharkDatabaseErrorHandler(SHARK_LOCK);
                try {
                    // The path comes from Shark.getContext() rather than the context argument. The
                    // flags contain NO_LOCALIZED_COLLATORS but not CREATE_IF_NECESSARY, so the
                    // database opens read-write and the file must already exist.
                    SQLiteDatabase database = SQLiteDatabase.openDatabase(Shark.getContext().getDatabasePath(DBHelper.getSharkDBName()).toString(),
                            null, SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);

                    SharkDaoMaster daoMaster = new SharkDaoMaster(database);
                    // With IdentityScopeType.None the session keeps no cache of loaded entities,
                    // so each query builds new objects.
                    sharkDaoSession = daoMaster.newSession(IdentityScopeType.None);
                    Log.d("SharkDB", "get writable database success");
                } catch (Exception e) {
                    Shark.getConfiguration().getLog().trace("key.shark.db.getwritable.error", null);
                    Log.e("SharkDB", "get writable database error");

                    // retry again and throw error exception if again
                    errorHandler.handleCorruption(null);
                    SQLiteDatabase database = SQLiteDatabase.openDatabase(Shark.getContext().getDatabasePath(DBHelper.getSharkDBName()).toString(),
                            null, SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);

                    SharkDaoMaster daoMaster = new SharkDaoMaster(database);
                    sharkDaoSession = daoMaster.newSession(IdentityScopeType.None);
                    Shark.getConfiguration().getLog().trace("key.shark.db.getwritable.retry.success", null);
                    Log.i("SharkDB", "get writable db retry after db corrupted success");
                }
            }
            return sharkDaoSession;
        }
    }

    public static SiteDaoSession obtainSiteDaoSession(Context context) {
        if(ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 2) != null) {
            return (SiteDaoSession) ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 2).accessFunc(2, new Object[]{context}, null);
        }
        synchronized (SITE_LOCK) {
            if (siteDaoSession == null) {
                // Unlike the Shark path, this open uses the context argument and Android's default
                // corruption handler; if getWritableDatabase throws, siteDaoSession stays null and
                // the next call tries again.
                SiteDaoMaster.OpenHelper helper = new SiteDaoMaster.OpenHelper(context, I18N_DB, null, new DefaultDatabaseErrorHandler());
                SQLiteDatabase db = helper.getWritableDatabase();
                SiteDaoMaster daoMaster = new SiteDaoMaster(db);
                siteDaoSession = daoMaster.newSession(IdentityScopeType.None);
            }
            return siteDaoSession;
        }
    }

    @SuppressLint("infer")
    public static void releaseSharkSession() {
        if(ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 3) != null) {
            ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 3).accessFunc(3, new Object[0], null);
            return;
        }
        // Only drops the cached reference without closing the database; sessions already handed
        // out are untouched, and the next obtainSharkDaoSession opens a new one.
        sharkDaoSession = null;
    }

    @SuppressLint("infer")
    @VisibleForTesting
    public static void releaseSiteSession() {
        if(ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 4) != null) {
            ASMUtils.getInterface("a23bc8295fa9b8c6cba678c89175e0e8", 4).accessFunc(4, new Object[0], null);
            return;
        }
        // Only drops the cached reference, so the next obtainSiteDaoSession builds a new helper,
        // database and session.
        siteDaoSession = null;
    }
}
