/*
 * Base data-access object whose helpers all run against the SQLiteDatabase from
 * PaySQLiteOpenHelper.get(), which opens the database, or deletes and recreates it, on demand. It
 * wraps the platform transaction calls and keeps its own flag for whether the current transaction
 * was marked successful. As with the platform API, work is bracketed by beginTransaction and
 * endTransaction, and setTransactionSuccessful in between makes it commit. When the table name is
 * empty, query returns null and delete and insertOrReplace do nothing.
 */
package ctrip.android.pay.business.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public class BaseDBDao {
    /**
     * Cleared on begin and set on success; endTransaction leaves it alone, so it keeps the last
     * transaction's outcome until the next begin.
     */
    private boolean mTransactionFlag = false;
    protected PaySQLiteOpenHelper mSQLiteOpenHelper = null;

    public BaseDBDao(PaySQLiteOpenHelper sqLiteOpenHelper) {
        mSQLiteOpenHelper = sqLiteOpenHelper;
    }

    /**
     * begin a transction action.
     */
    protected void beginTransaction() {
        // When a handler is registered for this class key and method index, the call is passed to
        // it and the body is skipped; each method here starts this way.
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 1) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 1).accessFunc(1, new Object[0], this);
            return;
        }
        mTransactionFlag = false;
        mSQLiteOpenHelper.get().beginTransaction();
    }

    /**
     * Indicates the current transaction to be commit action.
     */
    protected void setTransactionSuccessful() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 2) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mTransactionFlag = true;
        mSQLiteOpenHelper.get().setTransactionSuccessful();
    }

    /**
     * End a transction action.
     */
    protected void endTransaction() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 3) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 3).accessFunc(3, new Object[0], this);
            return;
        }
        mSQLiteOpenHelper.get().endTransaction();
    }

    /**
     * check the transction is already to be commit.
     *
     * @return true:the transaction is already to be commit false:the transaction is not commit.
     */
    protected boolean isTransactionSuccessful() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 4) != null) {
            return (Boolean) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return mTransactionFlag;
    }

    /**
     * 验证数据库是否存活，如果没有则重建表；
     */
    protected boolean ensureDatabase() {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 5) != null) {
            return (Boolean) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return mSQLiteOpenHelper.ensureDatabase();
    }

    protected boolean isTableExist(String tableName) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 6) != null) {
            return (Boolean) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 6)
                    .accessFunc(6, new Object[]{tableName}, this);
        }

        // Counts sqlite_master rows of type table with this name, and a count above zero means the
        // table exists. Errors while reading the cursor are printed and give false, and the cursor
        // is always closed.
        Cursor cursor = this.mSQLiteOpenHelper.get().query("sqlite_master", new String[]{"count(*)"},
                "type = ? AND name = ?", new String[]{"table", tableName}, null, null, null);
        try {
            if ((cursor != null) && (cursor.moveToNext())) {
                return cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    protected Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 7) != null) {
            return (Cursor) ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 7)
                    .accessFunc(7, new Object[]{table, columns, selection, selectionArgs, groupBy, having, orderBy}, this);
        }

        // A null or empty table name gives null, so callers must check the cursor before use; a
        // non-null cursor belongs to the caller, who must close it.
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        return mSQLiteOpenHelper.get().query(table, columns, selection, selectionArgs, groupBy, having,
                orderBy);
    }

    protected void delete(String table, String whereClause, String[] whereArgs) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 8) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 8)
                    .accessFunc(8, new Object[]{table, whereClause, whereArgs}, this);
            return;
        }
        if (TextUtils.isEmpty(table)) {
            return;
        }
        mSQLiteOpenHelper.get().delete(table, whereClause, whereArgs);
    }

    protected void insertOrReplace(String table, String[] values) {
        if (ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 9) != null) {
            ASMUtils.getInterface("b20b2b058e7baa5d512c16dbb0d2cd7f", 9).accessFunc(9, new Object[]{table, values}, this);
            return;
        }
        // A null or empty value array writes nothing.
        if (TextUtils.isEmpty(table) || values == null || values.length == 0) {
            return;
        }

        // One placeholder per value: three values give ?,?,? and the SQL INSERT OR REPLACE INTO t
        // VALUES (?,?,?);. Values are positional, so the array must match the table's column count
        // and order.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i == values.length - 1) {
                builder.append("?");
            } else {
                builder.append("?,");
            }
        }

        String sql = "INSERT OR REPLACE INTO " + table + " VALUES" + " (" + builder.toString() + ");";

        // Only the values go through placeholders, while the table name is joined into the SQL
        // text. Every value is bound as a string.
        SQLiteStatement statement = mSQLiteOpenHelper.get().compileStatement(sql);

        statement.bindAllArgsAsStrings(values);
        statement.execute();
    }
}
