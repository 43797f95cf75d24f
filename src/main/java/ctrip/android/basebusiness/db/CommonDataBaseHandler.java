/*
 * Copies a bundled SQLite database from a raw resource into the app's database directory once per
 * app version and build, and records that in a SharedPreferences flag. upgradeDatabase reads the
 * flag through isNeedDBCopy. If a copy is needed it runs initCommonDB, which writes the file and
 * then saves the flag. Otherwise it logs the file's size and installs a DbManage exception handler
 * that clears the flag and copies again when this database throws an SQLiteException. Every step
 * appends a marker to the shared testSteps log, and every method first hands off to an ASMUtils
 * dispatcher when one is present.
 */
package ctrip.android.basebusiness.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.R;
import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 将ctrip_common.db 复制到对应路径下
 *       1、检查是否需要将数据库复制到应用数据库目录下   true 进行复制   false 不进行复制
 * 10、将ctrip_common.db复制到应用数据库目录下
 * 20、写入标记，下次不再执行复制操作
 */
public class CommonDataBaseHandler extends DatabaseHandler {
	/**
	 * Static and never cleared here, so markers from every call in the process pile up. A
	 * first-launch copy that succeeds appends "-1-3-31-32:<path>-34-35-36-4-5", with
	 * "-33:<result>" after the path when an older file had to be deleted first.
	 */
	public static StringBuilder testSteps = new StringBuilder(); // 记录执行步骤

	/**
	 * The base constructor registers this type and file name with DbManage.configDB.
	 */
	public CommonDataBaseHandler(DbManage.DBType dbType, String dbFileName) {
		super(dbType, dbFileName);
	}

	public final static String GET_COMMON_DB_HANDLER = "common/db/getDatabaseHandler";
	public final static String KCommonDBName = "ctrip_common.db";

	@Override
	public boolean upgradeDatabase(Context context) {
		// When ASMUtils returns a dispatcher for index 1, its result is returned and the body
		// below is skipped.
		IChangeDispatcher dispatcher = ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 1);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 1)
					.accessFunc(1, new Object[] { context }, this);
		}
		// 检查是否需要复制数据库
		if (isNeedDBCopy()) {
			testSteps.append("-1");
			// 复制ctrip_common.db对应的数据库文件
			return initCommonDB();
		}
		// 记录数据库文件状态
		testSteps.append("-2");
		// Only diagnostic: any failure here is caught and does not change the return value.
		try {
			File dbFile = FoundationContextHolder.getContext().getDatabasePath(KCommonDBName);
			if (dbFile != null && dbFile.exists()) {
				FileInputStream inputStream = new FileInputStream(dbFile);
				try {
					// For a freshly opened file stream, available() gives the number of unread
					// bytes, which is the whole file size.
					int fileLength = inputStream.available();
					testSteps.append("-s:" + fileLength);
				} finally {
					inputStream.close();
				}
			} else {
				// Logs "-f:true" when no path was returned and "-f:false" when the file is
				// missing.
				testSteps.append("-f:" + (dbFile == null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 数据库出现SQLite异常时重新复制
		DbManage.setDbExceptionHandler(new DbManage.DBExceptionHandler() {

			@Override
			public void onException(Exception e, String dbname) {
				if (ASMUtils.getInterface("6a41ecf14d89587497c45b407e26ca40", 1) != null) {
					ASMUtils.getInterface("6a41ecf14d89587497c45b407e26ca40", 1)
							.accessFunc(1, new Object[] { e, dbname }, this);
					return;
				}
				try {
					// Exceptions from other databases are ignored; the name comparison ignores
					// case.
					if (!StringUtil.equalsIgnoreCase(dbname, CommonDataBaseHandler.KCommonDBName)) {
						return;
					}
					// A null exception, or any exception that is not an SQLiteException, leaves
					// the file and the flag untouched.
					if (e == null || !(e instanceof SQLiteException)) {
						return;
					}
					// The flag is removed first, so if the copy below fails, isNeedDBCopy defaults
					// to true on the next launch and the copy is retried.
					deleteStatus();
					initCommonDB();
					Map<String, Object> metric = new HashMap<String, Object>();
					metric.put("exception", e.getMessage());
					// The metric is logged whether or not initCommonDB succeeded.
					LogUtil.logMetric("o_delete_common_db_flag", 0, metric);
					e.printStackTrace();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		});
		// Returns true even when no copy was needed.
		return true;
	}

	/**
	 * 实现类清理业务缓存的方法
	 */
	@Override
	public boolean cleanDatabaseCache(Context context) {
		if (ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 2) != null) {
			return (Boolean) ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 2)
					.accessFunc(2, new Object[] { context }, this);
		}
		return super.cleanDatabaseCache(context);
	}

	/**
	 * The flag is saved only when writeCommonDB returns without an IOException. On an IOException
	 * the partly written file is deleted, false is returned, and the flag stays unset so the next
	 * call copies again.
	 */
	private boolean initCommonDB() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 3);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 3)
					.accessFunc(3, new Object[0], this);
		}
		try {
			testSteps.append("-3");
			writeCommonDB();
			testSteps.append("-4");
			saveStatus();
			testSteps.append("-5");
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			testSteps.append("-6:" + e.getMessage());
			deleteCommonDB();
			testSteps.append("-7");
			return false;
		}
	}

	private void deleteCommonDB() {
		if (ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 4) != null) {
			ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 4).accessFunc(4, new Object[0], this);
			return;
		}
		File dbFile = null;
		// Uses the same path choice as writeCommonDB so that it removes the same file:
		// getDatabasePath on API 16 and up, the DB_PATH directory below that.
		if (DeviceUtil.getSDKVersionInt() >= 16) {
			dbFile = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);
		} else {
			dbFile = new File(DBToolsUtil.DB_PATH + "/" + KCommonDBName);
		}
		if (dbFile == null || !dbFile.exists()) {
			return;
		}
		dbFile.delete();
	}

	private void writeCommonDB() throws IOException {
		if (ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 5) != null) {
			ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 5).accessFunc(5, new Object[0], this);
			return;
		}
		File dbFile = null;
		if (DeviceUtil.getSDKVersionInt() >= 16) {
			testSteps.append("-31");
			dbFile = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);
			testSteps.append("-32:" + dbFile);
		} else {
			dbFile = new File(DBToolsUtil.DB_PATH + "/" + KCommonDBName);
		}
		// Any existing file is deleted first. If the path is null or the delete fails, the method
		// returns before writing anything.
		if (dbFile != null && dbFile.exists()) {
			boolean deleteResult = dbFile.delete();
			testSteps.append("-33:" + deleteResult);
		}
		if (dbFile == null || dbFile.exists()) {
			return;
		}

		testSteps.append("-34");
		// Closes the DB_Common instance before the new file is written in its place.
		DbManage.getInstance(FoundationContextHolder.getApplication(), DbManage.DBType.DB_Common).close();
		testSteps.append("-35");
		InputStream is = FoundationContextHolder.getApplication().getResources().openRawResource(R.raw.ctrip_common);
		BufferedInputStream bis = new BufferedInputStream(is);
		FileOutputStream fos = null;
		try {
			// Reads the whole raw resource into one byte array and writes it out in a single call.
			byte[] b = new byte[bis.available()];
			bis.read(b);
			fos = new FileOutputStream(dbFile);
			fos.write(b);
			fos.close();
		} finally {
			// The input stream is closed first, and the nested finally makes sure the output
			// stream is still closed if closing the input throws.
			try {
				bis.close();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		}
		testSteps.append("-36");
	}

	private boolean isNeedDBCopy() {
		if (ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 6) != null) {
			return (Boolean) ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 6)
					.accessFunc(6, new Object[0], this);
		}
		// The key combines the inner version code and the package build ID. For example, version
		// 800 and build 123 give "CommonDBCopy_800_123". A new version or build gets a key that is
		// not stored yet, which reads as the default true.
		SharedPreferences preferences = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB", 0);
		String key = "CommonDBCopy_" + AppInfoConfig.getAppInnerVersionCode() + "_"
				+ ctrip.android.basebusiness.env.Package.getPackageBuildID();
		return preferences.getBoolean(key, true);
	}

	private void saveStatus() {
		if (ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 7) != null) {
			ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 7).accessFunc(7, new Object[0], this);
			return;
		}
		SharedPreferences preferences = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB", 0);
		String key = "CommonDBCopy_" + AppInfoConfig.getAppInnerVersionCode() + "_"
				+ ctrip.android.basebusiness.env.Package.getPackageBuildID();
		SharedPreferences.Editor editor = preferences.edit();
		// Clearing first drops the keys of earlier versions, so only the current key remains.
		editor.clear();
		editor.putBoolean(key, false);
		editor.commit();
	}

	private void deleteStatus() {
		if (ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 8) != null) {
			ASMUtils.getInterface("0289695db2ac674a99c59d34e5c34e7f", 8).accessFunc(8, new Object[0], this);
			return;
		}
		SharedPreferences preferences = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB", 0);
		String key = "CommonDBCopy_" + AppInfoConfig.getAppInnerVersionCode() + "_"
				+ ctrip.android.basebusiness.env.Package.getPackageBuildID();
		SharedPreferences.Editor editor = preferences.edit();
		// Removes only the current key, so the next read of it falls back to true.
		editor.remove(key);
		editor.commit();
	}
}
