/*
 * Registers one or more database files with DbManage and answers whether those files exist in the
 * app's database directory. The single-pair constructor also keeps the type and file name so the
 * getters and the no-argument existence check can use them. Each method, though not the
 * constructors, first asks ASMUtils.getInterface for a handler under this class key and its own
 * index; if one is returned, the call goes to its accessFunc and the local body is skipped.
 * Without a handler, upgrade and clean just report success and getUserInfoDB returns null.
 */
package com.ctrip.ct.base.db;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;

public abstract class DatabaseHandler {

	public static File fileUserinfoDb = null;
	public static final String DB_PATH="databases";//数据库目录名常数

	private String dbFileName;
	private DbManage.DBType dbType;

	public DbManage.DBType getDbType() {
		// A non-null handler for index 2 answers the call, so the stored field is not read; the
		// other methods follow the same pattern with their own index.
		if (ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 2) != null) {
			return (DbManage.DBType) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 2).accessFunc(2, new Object[0],
					this);
		}
		return this.dbType;
	}

	public String getDbFileName() {
		if (ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 3) != null) {
			return (String) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 3).accessFunc(3, new Object[0],
					this);
		}
		return this.dbFileName;
	}

	/**
	 * Registration with DbManage happens at construction, so a subclass instance is configured as
	 * soon as it exists.
	 */
	public DatabaseHandler(DbManage.DBType dbType,
                           String dbFileName) {
		this.dbFileName = dbFileName;
		this.dbType = dbType;
		DbManage.configDB(dbType, dbFileName);

	}

	/**
	 * Pairs are registered only when both arrays have the same length; on a mismatch nothing is
	 * configured and no error is raised. The instance fields stay null here, so getDbType,
	 * getDbFileName and the no-argument isDbFileExist see null values.
	 */
	public DatabaseHandler(DbManage.DBType[] dbType, String[] dbFileNames) {
		if (dbType.length == dbFileNames.length) {
			for (int i = 0; i < dbFileNames.length; i++) {
				DbManage.configDB(dbType[i], dbFileNames[i]);
			}
		}
	}

	/**
	 * 判断数据库文件是否存在
	 */
	public boolean isDbFileExist() {
		if (ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 6) != null) {
			return ((Boolean) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 6).accessFunc(6,
					new Object[0], this)).booleanValue();
		}
		// The name is resolved against the application's database directory, not the working
		// directory.
		File userCache = FoundationContextHolder.getApplication().getDatabasePath(
				this.dbFileName);
		return userCache != null && userCache.exists();
	}

	/**
	 * 判断数据库文件是否存在
	 */
	public boolean isDbFileExist(String dbFileName) {
		if (ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 7) != null) {
			return ((Boolean) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 7).accessFunc(7,
					new Object[] { dbFileName }, this)).booleanValue();
		}
		File userCache = FoundationContextHolder.getApplication().getDatabasePath(
				dbFileName);
		return userCache != null && userCache.exists();
	}

	/**
	 * 判断数据库文件是否存在
	 */
	public boolean isDbFileExist(String[] dbFileNames) {
		if (ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 8) != null) {
			return ((Boolean) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 8).accessFunc(8,
					new Object[] { dbFileNames }, this)).booleanValue();
		}
		// Every name must resolve to an existing file, and the first missing one returns false; an
		// empty array returns true.
		for (int i = 0; i < dbFileNames.length; i++) {
			File userCache = FoundationContextHolder.getApplication().getDatabasePath(
					dbFileNames[i]);
			if (userCache == null || !userCache.exists()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 升级数据库
	 * 
	 * @param context
	 */
	public boolean upgradeDatabase(Context context) {
		if (ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 4) != null) {
			return ((Boolean) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 4).accessFunc(4,
					new Object[] { context }, this)).booleanValue();
		}
		// The local default does no work and always reports success.
		return true;
	}

	/**
	 * 清除数据库
	 * @param context
	 */
	public boolean cleanDatabaseCache(Context context) {
		if (ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 5) != null) {
			return ((Boolean) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 5).accessFunc(5,
					new Object[] { context }, this)).booleanValue();
		}
		return true;
	}

	public static DB getUserInfoDB(Context context){
		if(ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 1) != null)
			return (DB) ASMUtils.getInterface("0ba22ae412464384c5f45ef6e15cb66b", 1).accessFunc(1, new Object[]{context}, null);
        // With no handler there is no local lookup, so callers must handle null.
        return null;
	}

}
