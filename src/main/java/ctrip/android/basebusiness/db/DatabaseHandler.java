/*
 * Base class for handlers that tie a DbManage database type to a file name and check whether
 * database files exist. Constructors register each type-name pair with DbManage.configDB.
 * Subclasses override upgradeDatabase and cleanDatabaseCache, whose defaults simply return true.
 * The isDbFileExist overloads build the path with getDatabasePath on API 16 and up, or under
 * DBToolsUtil.DB_PATH below that. Every method first hands off to an ASMUtils dispatcher when one
 * is present and returns its result.
 */
package ctrip.android.basebusiness.db;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

import java.io.File;

public abstract class DatabaseHandler {

	/**
	 * Public and static, and not assigned anywhere in this class.
	 */
	public static File fileUserinfoDb;

	/**
	 * Returns null unless a dispatcher supplies a DB.
	 */
	public static DB getUserInfoDB(Context context) {
		if (ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 1) != null) {
			return (DB) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 1)
					.accessFunc(1, new Object[] { context }, null);
		}
		return null;
	}

	private String dbFileName = null;
	private DbManage.DBType dbType;

	/**
	 * Registers the mapping with DbManage when the handler is built, so the type resolves to this
	 * file before any later calls.
	 */
	public DatabaseHandler(DbManage.DBType dbType, String dbFileName) {
		this.dbFileName = dbFileName;
		this.dbType = dbType;
		DbManage.configDB(dbType, dbFileName);
	}

	/**
	 * Registers the pairs by index only when both arrays are the same length; if the lengths
	 * differ, nothing is registered. This constructor does not set the dbType or dbFileName
	 * fields, so getDbType and getDbFileName return null.
	 */
	public DatabaseHandler(DbManage.DBType[] dbType, String[] dbFileName) {
		if (dbType.length == dbFileName.length) {
			for (int i = 0; i < dbFileName.length; i++) {
				DbManage.configDB(dbType[i], dbFileName[i]);
			}
		}
	}

	public DbManage.DBType getDbType() {
		if (ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 2) != null) {
			return (DbManage.DBType) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 2)
					.accessFunc(2, new Object[0], this);
		}
		return dbType;
	}

	public String getDbFileName() {
		if (ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 3) != null) {
			return (String) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 3)
					.accessFunc(3, new Object[0], this);
		}
		return dbFileName;
	}

	/**
	 * 检查数据库是否需要升级（逻辑写在实现类中），默认实现为True
	 */
	public boolean upgradeDatabase(Context context) {
		if (ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 4) != null) {
			return (Boolean) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 4)
					.accessFunc(4, new Object[] { context }, this);
		}
		return true;
	}

	/**
	 * 实现类清理业务缓存的方法，默认实现为True
	 */
	public boolean cleanDatabaseCache(Context context) {
		if (ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 5) != null) {
			return (Boolean) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 5)
					.accessFunc(5, new Object[] { context }, this);
		}
		return true;
	}

	/**
	 * 判断数据库文件是否存在（dbFileName）
	 */
	public boolean isDbFileExist() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 6);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 6)
					.accessFunc(6, new Object[0], this);
		}
		File f = null;
		// API 16 and up use the platform database path; older versions build the path under
		// DB_PATH.
		if (DeviceUtil.getSDKVersionInt() >= 16) {
			f = FoundationContextHolder.getApplication().getDatabasePath(dbFileName);
		} else {
			f = new File(DBToolsUtil.DB_PATH + File.separator + dbFileName);
		}
		return (f != null && f.exists());
	}

	/**
	 * 判断数据库文件是否存在（dbFileName）
	 */
	public boolean isDbFileExist(String dbFileName) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 7);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 7)
					.accessFunc(7, new Object[] { dbFileName }, this);
		}
		File f = null;
		if (DeviceUtil.getSDKVersionInt() >= 16) {
			f = FoundationContextHolder.getApplication().getDatabasePath(dbFileName);
		} else {
			f = new File(DBToolsUtil.DB_PATH + File.separator + dbFileName);
		}
		return (f != null && f.exists());
	}

	/**
	 * 判断多个数据库文件是否都存在（dbFileNames）
	 */
	public boolean isDbFileExist(String[] dbFileNames) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 8);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("c76caa88fb5804e33b86b4a644ae89db", 8)
					.accessFunc(8, new Object[] { dbFileNames }, this);
		}
		File f = null;
		// Returns false at the first missing file, so every name must exist; an empty array
		// returns true.
		for (int i = 0; i < dbFileNames.length; i++) {
			if (DeviceUtil.getSDKVersionInt() >= 16) {
				f = FoundationContextHolder.getApplication().getDatabasePath(dbFileNames[i]);
			} else {
				f = new File(DBToolsUtil.DB_PATH + File.separator + dbFileNames[i]);
			}
			if (f == null || !f.exists()) {
				return false;
			}
		}

		return true;
	}

}
