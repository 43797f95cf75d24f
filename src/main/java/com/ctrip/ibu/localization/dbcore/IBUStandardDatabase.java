/*
 * Wraps a SQLiteDatabase as a greenDAO StandardDatabase and passes each overridden operation to
 * the wrapped instance held in delegate. Raw queries and both execSQL forms are timed by a
 * DatabaseMonitor created for each statement. Each method first asks ASMUtils for a handler
 * registered under this class's key and the method's own index, from 1 to 12. If one exists, the
 * arguments and this are handed to it and its result is returned instead of running the body
 * below. Transactions follow SQLite's order: beginTransaction, then setTransactionSuccessful, then
 * endTransaction.
 */
package com.ctrip.ibu.localization.dbcore;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

public class IBUStandardDatabase extends StandardDatabase {

    /**
     * This is the same SQLiteDatabase that is passed to super, kept here so the overrides can call
     * it directly; getRawDatabase and getSQLiteDatabase both return this instance.
     */
    private SQLiteDatabase delegate = null;

    public IBUStandardDatabase(SQLiteDatabase db) {
        super(db);
        this.delegate = db;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 1) != null) {
            return (Cursor) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 1).accessFunc(1, new Object[]{sql, selectionArgs}, this);
        }
        // sqlEnd runs before the cursor is returned, so the timing covers only the rawQuery call
        // itself and not any later reads from the cursor by the caller.
        DatabaseMonitor databaseMonitor = DatabaseMonitor.createSqlPerformanceMonitor(sql, selectionArgs);
        databaseMonitor.sqlBegin();
        Cursor cursor = delegate.rawQuery(sql, selectionArgs);
        databaseMonitor.sqlEnd();
        return cursor;
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 2) != null) {
            ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 2).accessFunc(2, new Object[]{sql}, this);
            return;
        }
        // This overload has no bind arguments, so the monitor is created with null in their place.
        DatabaseMonitor databaseMonitor = DatabaseMonitor.createSqlPerformanceMonitor(sql, null);
        databaseMonitor.sqlBegin();
        delegate.execSQL(sql);
        databaseMonitor.sqlEnd();
    }

    @Override
    public void beginTransaction() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 3) != null) {
            ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 3).accessFunc(3, new Object[0], this);
            return;
        }
        delegate.beginTransaction();
    }

    @Override
    public void endTransaction() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 4) != null) {
            ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 4).accessFunc(4, new Object[0], this);
            return;
        }
        delegate.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 5) != null) {
            // The handler's result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException here.
            return (Boolean) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 5).accessFunc(5, new Object[0], this);
        }
        return delegate.inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 6) != null) {
            ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 6).accessFunc(6, new Object[0], this);
            return;
        }
        delegate.setTransactionSuccessful();
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 7) != null) {
            ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 7).accessFunc(7, new Object[]{sql, bindArgs}, this);
            return;
        }
        // The monitor receives the same bindArgs that are passed on to SQLite, unlike the
        // single-argument execSQL.
        DatabaseMonitor databaseMonitor = DatabaseMonitor.createSqlPerformanceMonitor(sql, bindArgs);
        databaseMonitor.sqlBegin();
        delegate.execSQL(sql, bindArgs);
        databaseMonitor.sqlEnd();
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 8) != null) {
            return (DatabaseStatement) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 8).accessFunc(8, new Object[]{sql}, this);
        }
        // The platform statement is wrapped in greenDAO's StandardDatabaseStatement to satisfy the
        // DatabaseStatement return type; statements compiled here are not timed by any monitor.
        return new StandardDatabaseStatement(delegate.compileStatement(sql));
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 9) != null) {
            return (Boolean) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 9).accessFunc(9, new Object[0], this);
        }
        return delegate.isDbLockedByCurrentThread();
    }

    @Override
    public void close() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 10) != null) {
            ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 10).accessFunc(10, new Object[0], this);
            return;
        }
        delegate.close();
    }

    @Override
    public Object getRawDatabase() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 11) != null) {
            return (Object) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 11).accessFunc(11, new Object[0], this);
        }
        return delegate;
    }

    @Override
    public SQLiteDatabase getSQLiteDatabase() {
        if (ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 12) != null) {
            return (SQLiteDatabase) ASMUtils.getInterface("77cd81aa736ef4474c6a6dbf54846168", 12).accessFunc(12, new Object[0], this);
        }
        return delegate;
    }
}
