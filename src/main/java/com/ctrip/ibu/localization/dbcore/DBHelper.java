/*
 * Static helpers for the Shark localization database that open a SQLite file with a read-only
 * fallback, make sure the directory for a database path exists, and build the environment-specific
 * file name. Each method first offers its call to an ASMUtils handler and returns that handler's
 * result when one exists.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;

public class DBHelper {
    private static final String STATIC_SHARK_DB = "ctripenglish";

    public static SQLiteDatabase openDatabaseSafely(final String path, final boolean readOnly, final SQLiteDatabase.CursorFactory factory, final DatabaseErrorHandler databaseErrorHandler) {
        if (ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 1) != null) {
            return (SQLiteDatabase) ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 1).accessFunc(1, new Object[] { path, new Byte((byte) (readOnly ? 1 : 0)), factory, databaseErrorHandler }, null);
        }
        SQLiteDatabase db = null;
        try {
            // Flag 0 is SQLiteDatabase.OPEN_READWRITE; when it fails and readOnly is true, null is
            // returned at once with no second attempt.
            db = SQLiteDatabase.openDatabase(path, factory, 0, databaseErrorHandler);
        } catch (Throwable t) {
            if (readOnly) {
                return null;
            }
            Log.i("IBU_DB", "couldn't open db " + path + " for writing ,try read-only");
            try {
                // Flag 1 is SQLiteDatabase.OPEN_READONLY; if this also fails the method returns
                // null rather than throwing, so callers must check for null.
                db = SQLiteDatabase.openDatabase(path, factory, 1, databaseErrorHandler);
            } catch (Throwable ex) {
                Log.i("IBU_DB", "couldn't open db " + path + " for reading and writing !");
                db = null;
            }
        }
        return db;
    }

    public static boolean ensureDatabaseDir(final Context context, final String name) {
        if (ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 2) != null) {
            return (Boolean) ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 2).accessFunc(2, new Object[] { context, name }, null);
        }
        final File file = context.getDatabasePath(name);
        final File parentFile = file.getParentFile();
        // True when the parent directory already exists or was created along with any missing
        // ancestors; false when mkdirs fails.
        return (parentFile.exists() || parentFile.mkdirs()) && true;
    }

    public static String getSharkDBName() {
        if (ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 3) != null) {
            return (String) ASMUtils.getInterface("e195dc6fb7823aa87ad9255f8410b204", 3).accessFunc(3, new Object[0], null);
        }
        // The name is the fixed prefix, then the configuration's environment suffix, then ".db"; a
        // suffix S gives "ctripenglishS.db".
        return "ctripenglish" + Shark.getConfiguration().getNameSuffixForEnv() + ".db";
    }
}
