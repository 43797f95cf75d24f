/*
 * Handles SQLite corruption of the Shark database by discarding the damaged file and rebuilding
 * it. onCorruption passes to handleCorruption, which runs while holding a lock object supplied to
 * the constructor. It resets the stored shark_db_version to 1, logs a trace, removes the database
 * file, releases the greenDAO session and reruns I18nDBTransfer at the latest configured version.
 * Other code that synchronizes on the same object waits while these steps run.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.HashMap;

public class IBUSharkDatabaseErrorHandler implements DatabaseErrorHandler {

    private final Object mLock;
    /**
     * Used when a database object is given; the platform default handler deletes that database's
     * files.
     */
    private DefaultDatabaseErrorHandler defaultDatabaseErrorHandler = new DefaultDatabaseErrorHandler();

    public IBUSharkDatabaseErrorHandler(Object object) {
        mLock = object;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        if (ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 1) != null) {
            ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 1).accessFunc(1, new Object[] { dbObj }, this);
            return;
        }
        handleCorruption(dbObj);
    }

    public void handleCorruption(SQLiteDatabase dbObj) {
        if (ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 2) != null) {
            ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 2).accessFunc(2, new Object[] { dbObj }, this);
            return;
        }
        synchronized (mLock) {
            try {
                HashMap<String, Object> logMap = new HashMap<String, Object>();
                // Preference file ctrip.store.main gets shark_db_version 1 before the file is
                // removed; apply writes it asynchronously.
                Shark.getContext().getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).edit().putInt("shark_db_version", 1).apply();
                Shark.getConfiguration().getLog().trace("key.database.corruption.error", logMap);
                Log.d("SharkDB", "database corrupted!");
                // With no database object, the path is rebuilt from getSharkDBName and the file is
                // deleted directly.
                if (dbObj != null) {
                    defaultDatabaseErrorHandler.onCorruption(dbObj);
                } else {
                    deleteDatabaseFile(Shark.getContext().getDatabasePath(DBHelper.getSharkDBName()).toString());
                }

                // 删除数据库后，释放掉greendao session
                SessionManager.releaseSharkSession();
                // 重建库尝试重新transfer下
                I18nDBTransfer.transfer(Shark.getContext(), DBHelper.getSharkDBName(), DBVersionConfig.getVersionConfig().getLatestVersion());
                // retry transfer成功
                Shark.getConfiguration().getLog().trace("key.database.corruption.transfer.retry.success", logMap);
                // Reached only if the transfer returned without throwing; any Exception in these
                // steps is only logged, and the rebuild is not retried here.
                Log.i("SharkDB", "retry transfer shark after corrupted success");
            } catch (Exception ex) {
                Log.e("SharkDB", ex.getMessage(), ex);
            }
        }
    }

    private void deleteDatabaseFile(String fileName) {
        if (ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 3) != null) {
            ASMUtils.getInterface("c496c5e814370e32b7c5732af1c8c87d", 3).accessFunc(3, new Object[] { fileName }, this);
            return;
        }
        // An in-memory database or a blank path names no file, so nothing is deleted.
        if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
            return;
        }
        Log.e("SharkDB", "deleting the database file: " + fileName);
        try {
            // SQLiteDatabase.deleteDatabase also removes the journal and related side files; a
            // failure here is only logged.
            SQLiteDatabase.deleteDatabase(new File(fileName));
        } catch (Exception e) {
            Log.w("SharkDB", "delete failed: " + e.getMessage());
        }
    }
}
