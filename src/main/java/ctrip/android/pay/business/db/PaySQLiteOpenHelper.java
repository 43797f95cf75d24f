/*
 * Abstract SQLiteOpenHelper that keeps one writable database handle open and caps the file size.
 * Subclasses supply the CREATE statement through createTable, which onCreate runs when the
 * database is first created; onUpgrade does nothing, so a version bump keeps the existing schema.
 * get() goes through ensureDatabase, which reuses an open handle or opens one, deleting the file
 * and trying once more if the first open throws. The handle methods are synchronized on the
 * instance, so opening, deleting and closing do not interleave across threads.
 */
package ctrip.android.pay.business.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

public abstract class PaySQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Pause after a failed open before the next try.
     */
    private static final int SLEEP_TIME_MS = 30;
    @Nullable
    private SQLiteDatabase mDb;
    /**
     * Default cap of 1024 * 1024 = 1048576 bytes, kept when the constructor receives zero or a
     * negative size.
     */
    private long mMaximumDatabaseSize = 1024 * 1024; //byte
    private String mDBName = "";

    public PaySQLiteOpenHelper(String name, int version, long max_database_size) {
        super(FoundationContextHolder.getApplication(), name, null, version);
        mDBName = name;
        if (max_database_size > 0) {
            mMaximumDatabaseSize = max_database_size;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 1) != null) {
            ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 1).accessFunc(1, new Object[]{db}, this);
            return;
        }
        // Runs only on creation, so a single statement from createTable must build the whole
        // schema.
        db.execSQL(createTable());
    }

    /**
     * to create the table.
     */
    public abstract String createTable();

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 2) != null) {
            ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 2)
                    .accessFunc(2, new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this);
            return;
        }
    }

    synchronized boolean ensureDatabase() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 3) != null) {
            return (Boolean) ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 3)
                    .accessFunc(3, new Object[0], this);
        }
        // An open handle is reused; a closed or missing one leads to a fresh open.
        if ((mDb != null) && (mDb.isOpen())) {
            return true;
        }

        SQLiteException exception = null;
        //Attempt to open the database twice before giving up; the second attempt recreates it.
        for (int i = 0; i < 2; i++) {
            try {
                if (i > 0) {
                    deleteDatabase();
                }
                mDb = getWritableDatabase();
                // If the database has been successfully opened, we can
                // return.
                break;
            } catch (SQLiteException e) {
                exception = e;
            }
            try {
                Thread.sleep(SLEEP_TIME_MS);
            } catch (InterruptedException e1) {
                // Restores the interrupt status that the catch cleared, so callers can still see
                // it.
                Thread.currentThread().interrupt();
            }
        }
        if (mDb == null) {
            // Reached when both attempts failed; the exception from the last attempt is rethrown.
            throw exception;
        }
        // Applied after each successful open; SQLite rounds the limit to a multiple of the page
        // size.
        mDb.setMaximumSize(mMaximumDatabaseSize);
        return true;
    }

    synchronized SQLiteDatabase get() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 4) != null) {
            return (SQLiteDatabase) ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 4)
                    .accessFunc(4, new Object[0], this);
        }
        // The result is not checked; an open failure reaches the caller as the SQLiteException
        // from ensureDatabase.
        ensureDatabase();
        return mDb;
    }

    /**
     * @return true:delete success, false-delete failed
     */
    private synchronized boolean deleteDatabase() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 5) != null) {
            return (Boolean) ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 5)
                    .accessFunc(5, new Object[0], this);
        }

        // Closes the handle first, which also sets mDb to null, so the file is not held open while
        // it is deleted.
        closeDatabase();
        return FoundationContextHolder.getApplication().deleteDatabase(mDBName);
    }

    private synchronized void closeDatabase() {
        if (ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 6) != null) {
            ASMUtils.getInterface("6042eae46e01eaff02a5f9117d1ac23b", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Closing an already closed or missing handle is skipped, so repeated calls are harmless.
        if ((mDb != null) && (mDb.isOpen())) {
            mDb.close();
            mDb = null;
        }
    }
}
