package ctrip.business.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One SQLite database file under the app's database directory. Statements are named string resources
 * whose #key# / |key| placeholders SqlStatmentUtils fills from a parameter map.
 */
public class DB {

    private final Context context;
    private final String dbName;
    private SQLiteDatabase database;

    public DB(Context context, String dbName) {
        if (context == null || TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("DB needs a context and a file name, got " + context + ", " + dbName);
        }
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * Opens the file on first use and again after close(), creating it when missing.
     */
    private synchronized SQLiteDatabase getDatabase() throws SqliteException {
        if (database == null || !database.isOpen()) {
            try {
                database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(dbName), null);
            } catch (SQLiteException e) {
                DbManage.actionWhenDBException(e, dbName);
                throw new SqliteException("cannot open " + dbName + ": " + e.getMessage(), e);
            }
        }
        return database;
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    /**
     * Runs the named query with the given parameters and maps each row to a clazz: a HashMap gets every column
     * as a string, any other class gets each column written into the field of the same name.
     */
    public <T> ArrayList<T> selectListByBindsParams(String sqlName, Class<T> clazz, Map<String, Object> params) throws SqliteException {
        String sql = SqlStatmentUtils.replaceSelectionArgsFromSql(SqlStatmentUtils.getSqlByName(context, sqlName), params);
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(readRow(cursor, clazz));
            }
        } catch (SQLiteException e) {
            DbManage.actionWhenDBException(e, dbName);
            throw new SqliteException(sqlName + ": " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Runs the named statement on a database handle the caller already holds, e.g. inside doInOneTx.
     */
    public void excuteBySqlAndMapNoTx(SQLiteDatabase database, String sqlName, Map<String, Object> params) throws SqliteException {
        String sql = SqlStatmentUtils.replaceSelectionArgsFromSql(SqlStatmentUtils.getSqlByName(context, sqlName), params);
        try {
            database.execSQL(sql);
        } catch (SQLiteException e) {
            DbManage.actionWhenDBException(e, dbName);
            throw new SqliteException(sqlName + ": " + e.getMessage(), e);
        }
    }

    /**
     * Runs the action in one transaction: committed when it returns, rolled back when it throws.
     */
    public void doInOneTx(IDoInTx action) throws SqliteException {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            action.doInTx(db);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            DbManage.actionWhenDBException(e, dbName);
            throw new SqliteException(e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T readRow(Cursor cursor, Class<T> clazz) throws SqliteException {
        try {
            if (Map.class.isAssignableFrom(clazz)) {
                Map<String, String> row = clazz.isInterface() ? new HashMap<String, String>() : (Map<String, String>) clazz.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                return (T) row;
            }
            T bean = clazz.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = findField(clazz, cursor.getColumnName(i));
                Object value = field == null || cursor.isNull(i) ? null : readValue(cursor, i, field.getType());
                if (value != null) {
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            }
            return bean;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new SqliteException("cannot map a row to " + clazz.getName(), e);
        }
    }

    private static Field findField(Class<?> clazz, String column) {
        Field byCase = null;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                if (field.getName().equals(column)) {
                    return field;
                }
                if (byCase == null && field.getName().equalsIgnoreCase(column)) {
                    byCase = field;
                }
            }
        }
        return byCase;
    }

    /**
     * The column as the field's type; null for a field type a column cannot fill.
     */
    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == boolean.class || type == Boolean.class) {
            String text = cursor.getString(index);
            return "1".equals(text) || "true".equalsIgnoreCase(text);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == String.class || type == CharSequence.class || type == Object.class) {
            return cursor.getString(index);
        }
        return null;
    }

    public interface IDoInTx {
        void doInTx(SQLiteDatabase database) throws SqliteException;
    }
}
