/*
 * Defines the SQLite schema: two message tables with identical columns and a key-value config
 * table. The message tables differ only in default priority, 5 for ubt_msg and 99 for ubt_msg_rt.
 * onCreate builds all three tables, and onUpgrade adds the config table only when moving from
 * version 1 to 2. Both callbacks first ask ASMUtils for an entry under their own index and skip
 * their body when one is returned.
 */
package com.ctrip.ubt.mobilev2.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 数据库帮助类，用于建表
 */
public class SqliteDBHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = "UBTMobileAgent-SqliteDBHelper";

    public static final String TABLE_NAME = "ubt_msg";
    public static final String RT_TABLE_NAME = "ubt_msg_rt";
    /**
     * sqlite_sequence is the internal table SQLite keeps for AUTOINCREMENT counters; it is never
     * created here.
     */
    public static final String SEQ_TABLE_NAME = "sqlite_sequence";
    public static final String CONFIG_TABLE_NAME = "ubt_config";

    private final static String TABLE_CREATE_SQL =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + // 建表语句
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "type INTEGER NOT NULL, " +
                    "priority SMALLINT NOT NULL DEFAULT 5, " +
                    "ts LONG NOT NULL, " +
                    "msg_data BLOB, " +
                    "retry INTEGER DEFAULT 0, " +
                    "compress SMALLINT DEFAULT 0, " +
                    "ext INTEGER, " + // 消息扩展
                    "remark TEXT" +
                    ")";

    private final static String RT_TABLE_CREATE_SQL =
            "CREATE TABLE IF NOT EXISTS " + RT_TABLE_NAME + //  建表语句
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "type INTEGER NOT NULL, " +
                    "priority SMALLINT NOT NULL DEFAULT 99, " +
                    "ts LONG NOT NULL, " +
                    "msg_data BLOB, " +
                    "retry INTEGER DEFAULT 0, " +
                    "compress SMALLINT DEFAULT 0, " +
                    "ext INTEGER, " + // 消息扩展
                    "remark TEXT" +
                    ")";

    /**
     * UNIQUE on configkey makes a plain insert of a key that already exists fail, so each key
     * holds at most one row.
     */
    private final static String CONFIG_TABLE_CREATE_SQL =
            "CREATE TABLE IF NOT EXISTS " + CONFIG_TABLE_NAME + //  建表语句
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "configkey TEXT NOT NULL UNIQUE, " +
                    "configvalue TEXT)";

    /**
     * ver is the schema version given to SQLiteOpenHelper; a higher version than the one on disk
     * triggers onUpgrade, and a new file triggers onCreate.
     */
    public SqliteDBHelper(Context context, String name, int ver) {
        super(context, name, null, ver);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if(ASMUtils.getInterface("5abb11684f7314729e0950b8e81e87d7",1)!=null){
            ASMUtils.getInterface("5abb11684f7314729e0950b8e81e87d7",1).accessFunc(1, new Object[]{db}, this);return;
        }

        // IF NOT EXISTS leaves an existing table untouched instead of failing.
        db.execSQL(TABLE_CREATE_SQL);
        db.execSQL(RT_TABLE_CREATE_SQL);
        db.execSQL(CONFIG_TABLE_CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(ASMUtils.getInterface("5abb11684f7314729e0950b8e81e87d7",2)!=null){
            ASMUtils.getInterface("5abb11684f7314729e0950b8e81e87d7",2).accessFunc(2, new Object[]{db,oldVersion,newVersion}, this);return;
        }

        // Any other version pair changes no schema and only logs the versions.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(CONFIG_TABLE_CREATE_SQL);
        }
        LogCatUtil.d(LOG_TAG, "数据版本变化，开始做数据库更新. " +
                "oldVersion:" + oldVersion + ";" +
                "newVersion:" + newVersion);
    }
}
