package ctrip.android.basebusiness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the key-value database behind {@link CTStorage}: one table of (key, value) text pairs.
 */
public class CRNKeyValueDatebaseSupplier extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "CtripKeyValueStorage";
    public static final String TABLE_NAME = "CtripKeyValueStorage";
    private static final int DATABASE_VERSION = 1;
    private static final int SLEEP_TIME_MS = 30;

    private static CRNKeyValueDatebaseSupplier sInstance;

    private final Context mContext;
    private SQLiteDatabase mDb;

    private CRNKeyValueDatebaseSupplier(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    public static synchronized CRNKeyValueDatebaseSupplier getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CRNKeyValueDatebaseSupplier(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            deleteDatabase();
            onCreate(db);
        }
    }

    /**
     * Opens the database if it is not open; a failed open is retried once after a short wait,
     * then the file is deleted and opened anew.
     */
    public synchronized boolean ensureDatabase() {
        if (mDb != null && mDb.isOpen()) {
            return true;
        }
        SQLiteException lastException = null;
        for (int tries = 0; tries < 3; tries++) {
            try {
                if (tries > 1) {
                    deleteDatabase();
                }
                mDb = getWritableDatabase();
                break;
            } catch (SQLiteException e) {
                lastException = e;
            }
            try {
                Thread.sleep(SLEEP_TIME_MS);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
        if (mDb == null) {
            if (lastException != null) {
                lastException.printStackTrace();
            }
            return false;
        }
        return true;
    }

    public synchronized SQLiteDatabase getDatabase() {
        ensureDatabase();
        return mDb;
    }

    /**
     * Drops every stored pair, keeping the database open.
     */
    public synchronized void clear() {
        getDatabase().delete(TABLE_NAME, null, null);
    }

    /**
     * Closes the database and deletes its file, so nothing stored survives.
     */
    public synchronized void clearAndCloseDatabase() {
        try {
            clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
        deleteDatabase();
    }

    private synchronized boolean deleteDatabase() {
        closeDatabase();
        return mContext.deleteDatabase(DATABASE_NAME);
    }

    private synchronized void closeDatabase() {
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
        }
        mDb = null;
    }
}
