package com.ctrip.ubt.mobilev2.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.protobuf.Package;
import com.ctrip.ubt.protobuf.Payload;
import com.squareup.wire.Wire;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message and config storage in UBTMSG.db. Messages of priority 99 go to the realtime table,
 * all others to the normal one; each row keeps the message's type id, priority, offer time,
 * retry count and its protobuf payload (ext = 1; older rows hold a SubPack).
 */
public class DBManagerHelper {

    private static final String LOG_TAG = "UBTMobileAgent-DBManagerHelper";
    private static final int EXT_PAYLOAD = Constant.DB_MSG_DATA_VERSION;

    private final Wire wire = new Wire();
    private SqliteDBHelper dbHelper;
    private volatile boolean dbIsFull = false;

    private DBManagerHelper() {
    }

    private static class Holder {
        private static final DBManagerHelper INSTANCE = new DBManagerHelper();
    }

    public static DBManagerHelper getInstance() {
        return Holder.INSTANCE;
    }

    private synchronized SQLiteDatabase db() {
        if (dbHelper == null) {
            Context context = DispatcherContext.getInstance().getContext();
            if (context == null) {
                throw new IllegalStateException("UBT context is not initialised");
            }
            dbHelper = new SqliteDBHelper(context, Constant.DB_NAME_V2, Constant.DB_VERSION_V2);
        }
        return dbHelper.getWritableDatabase();
    }

    private static String table(UBTPriorityType type) {
        return type == UBTPriorityType.REALTIME ? SqliteDBHelper.RT_TABLE_NAME : SqliteDBHelper.TABLE_NAME;
    }

    public boolean getDBIsFull() {
        return dbIsFull;
    }

    // ------------------------------------------------------------------ messages

    public synchronized void save(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = db();
            db.beginTransaction();
            for (Message message : messages) {
                if (message == null || message.getPayload() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("type", message.getTypeId());
                values.put("priority", message.getPriority());
                values.put("ts", message.getOfferTime() > 0 ? message.getOfferTime() : System.currentTimeMillis());
                values.put("msg_data", message.getPayload().toByteArray());
                values.put("retry", message.getRetry());
                values.put("compress", message.getCompress());
                values.put("ext", EXT_PAYLOAD);
                if (message.getRemark() != null) {
                    values.put("remark", message.getRemark());
                }
                String table = message.getPriority() >= Constant.DISPATCH_REALTIME_PRIORITY
                        ? SqliteDBHelper.RT_TABLE_NAME : SqliteDBHelper.TABLE_NAME;
                try {
                    db.insertOrThrow(table, null, values);
                } catch (SQLiteFullException e) {
                    throw e;
                } catch (SQLException e) {
                    LogCatUtil.e(LOG_TAG, "insert message failed", e);
                }
            }
            db.setTransactionSuccessful();
            dbIsFull = false;
        } catch (SQLiteFullException e) {
            dbIsFull = true;
            LogCatUtil.e(LOG_TAG, "database full", e);
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "save messages failed", e);
        } finally {
            endTransaction(db);
        }
    }

    /** Raises the retry count of the given rows by one. */
    public synchronized boolean update(List<Long> ids, UBTPriorityType type) {
        return execForIds("UPDATE " + table(type) + " SET retry = retry + 1 WHERE id = ?", ids);
    }

    public synchronized boolean remove(List<Long> ids, UBTPriorityType type) {
        boolean result = execForIds("DELETE FROM " + table(type) + " WHERE id = ?", ids);
        if (result) {
            dbIsFull = false;
        }
        return result;
    }

    private boolean execForIds(String sql, List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = null;
        try {
            db = db();
            db.beginTransaction();
            for (Long id : ids) {
                if (id != null) {
                    db.execSQL(sql, new Object[]{id});
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "update messages failed", e);
            return false;
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Oldest first, at most size rows of the type's table. Rows older than the message TTL are
     * dropped first, and type ids listed in DISPATCH_EXCLUDE_TYPES are left in the table.
     */
    public synchronized List<Message> query(int size, UBTPriorityType type) {
        List<Message> result = new ArrayList<Message>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = db();
            long ttl = DispatcherContext.getInstance().getConfigLong(Constant.MESSAGE_TTL, 604800000L);
            db.delete(table(type), "ts < ?", new String[]{String.valueOf(System.currentTimeMillis() - ttl)});

            StringBuilder where = new StringBuilder();
            List<String> args = new ArrayList<String>();
            String exclude = ConfigManager.getInstance().getQueryExcludeTypes();
            if (!TextUtils.isEmpty(exclude)) {
                for (String typeId : exclude.split(",")) {
                    if (!TextUtils.isEmpty(typeId.trim())) {
                        where.append(where.length() == 0 ? "type NOT IN (?" : ",?");
                        args.add(typeId.trim());
                    }
                }
                if (where.length() > 0) {
                    where.append(")");
                }
            }
            cursor = db.query(table(type), new String[]{"id", "type", "priority", "ts", "msg_data", "retry", "compress", "ext", "remark"},
                    where.length() == 0 ? null : where.toString(), args.isEmpty() ? null : args.toArray(new String[0]),
                    null, null, "id ASC", String.valueOf(size));
            while (cursor.moveToNext()) {
                Message message = new Message();
                message.setId(cursor.getLong(0));
                message.setTypeId(cursor.getInt(1));
                message.setPriority(cursor.getShort(2));
                message.setOfferTime(cursor.getLong(3));
                message.setRetry(cursor.getInt(5));
                message.setCompress(cursor.getInt(6));
                message.setExt(cursor.getInt(7));
                message.setRemark(cursor.getString(8));
                byte[] data = cursor.getBlob(4);
                try {
                    if (message.getExt() == EXT_PAYLOAD) {
                        message.setPayload(wire.parseFrom(data, Payload.class));
                    } else {
                        message.setSubPack(wire.parseFrom(data, Package.SubPack.class));
                    }
                } catch (Throwable e) {
                    LogCatUtil.e(LOG_TAG, "unreadable message row " + message.getId(), e);
                    continue;
                }
                result.add(message);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "query messages failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Deletes the count oldest rows of the type's table. */
    public synchronized void removeIfOverMax(int count, UBTPriorityType type) {
        if (count <= 0) {
            return;
        }
        try {
            String table = table(type);
            db().execSQL("DELETE FROM " + table + " WHERE id IN (SELECT id FROM " + table + " ORDER BY id ASC LIMIT ?)",
                    new Object[]{count});
            dbIsFull = false;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "trim messages failed", e);
        }
    }

    public synchronized long getRowCount(UBTPriorityType type) {
        try {
            return DatabaseUtils.queryNumEntries(db(), table(type));
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "count messages failed", e);
            return 0;
        }
    }

    public long getDBFileKBytes() {
        Context context = DispatcherContext.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        File file = context.getDatabasePath(Constant.DB_NAME_V2);
        return file.exists() ? file.length() / 1024 : 0;
    }

    // ------------------------------------------------------------------ config

    public synchronized void saveConfig(Map<String, String> config) {
        if (config == null || config.isEmpty()) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = db();
            db.beginTransaction();
            for (Map.Entry<String, String> entry : config.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    putConfig(db, entry.getKey(), entry.getValue());
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "save config failed", e);
        } finally {
            endTransaction(db);
        }
    }

    public synchronized boolean updateConfig(String key, String value) {
        try {
            putConfig(db(), key, value);
            return true;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "update config failed", e);
            return false;
        }
    }

    private static void putConfig(SQLiteDatabase db, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("configkey", key);
        values.put("configvalue", value);
        db.insertWithOnConflict(SqliteDBHelper.CONFIG_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized String queryConfigByKey(String key, String defaultValue) {
        Cursor cursor = null;
        try {
            cursor = db().query(SqliteDBHelper.CONFIG_TABLE_NAME, new String[]{"configvalue"}, "configkey = ?",
                    new String[]{key}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "query config failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultValue;
    }

    public synchronized Map<String, String> queryAllConfig() {
        Map<String, String> result = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            cursor = db().query(SqliteDBHelper.CONFIG_TABLE_NAME, new String[]{"configkey", "configvalue"},
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "query config failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static void endTransaction(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }
}
