package ctrip.android.imlib.sdk.db.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashSet;
import java.util.Set;

import ctrip.android.imlib.sdk.db.dao.ContactInfoDao;
import ctrip.android.imlib.sdk.db.dao.ConversationDao;
import ctrip.android.imlib.sdk.db.dao.DaoMaster;
import ctrip.android.imlib.sdk.db.dao.GroupInfoDao;
import ctrip.android.imlib.sdk.db.dao.GroupMemberDao;
import ctrip.android.imlib.sdk.db.dao.MessageDao;
import ctrip.android.imlib.sdk.db.dao.SyncFlagDao;
import ctrip.android.imlib.sdk.db.dao.ThreadDao;
import ctrip.android.imlib.sdk.db.dao.UserInfoDao;
import ctrip.android.imlib.sdk.db.util.IMLogger;

/**
 * Opens the per-user chat database. A schema upgrade keeps the user's data: tables that are new
 * in this schema are created and columns new to a table are added to it.
 */
public class CTChatSQLiteOpenHelper extends DaoMaster.OpenHelper {
    private static final IMLogger logger = IMLogger.getLogger(CTChatSQLiteOpenHelper.class);

    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>>[] DAOS = new Class[]{
            ConversationDao.class, GroupInfoDao.class, GroupMemberDao.class, MessageDao.class,
            SyncFlagDao.class, ThreadDao.class, UserInfoDao.class, ContactInfoDao.class};

    public CTChatSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        logger.i("upgrade chat db from " + oldVersion + " to " + newVersion);
        DaoMaster.createAllTables(db, true);
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAOS) {
            DaoConfig config = new DaoConfig(db, daoClass);
            Set<String> existing = columnsOf(db, config.tablename);
            for (Property property : config.properties) {
                if (!existing.contains(property.columnName.toUpperCase())) {
                    db.execSQL("ALTER TABLE \"" + config.tablename + "\" ADD COLUMN \"" + property.columnName + "\" " + sqlType(property.type));
                }
            }
        }
    }

    private static Set<String> columnsOf(Database db, String table) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toUpperCase());
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL DEFAULT 0";
        }
        if (type.isPrimitive()) {
            return "INTEGER NOT NULL DEFAULT 0";
        }
        return "INTEGER";
    }
}
