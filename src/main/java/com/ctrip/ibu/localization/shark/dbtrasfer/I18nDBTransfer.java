/*
 * Installs a prebuilt database from the assets into the app's database directory when the device
 * copy is missing or older than the requested version. transfer asks isShouldTransfer, and only on
 * a yes deletes the old WAL, shared memory and journal files and calls transferDb, which
 * overwrites the database file and then stores the new version through DBVersionConfig. Failures
 * surface as SQLiteTransferException, which transfer turns into a false result and a failure
 * trace. Whenever the local body runs, transfer ends with a timing trace, and each method first
 * offers its call to an ASMUtils handler.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import android.content.Context;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.util.LocalizationFileUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.Map;

public class I18nDBTransfer {

    public static boolean transfer(Context context, String dbName, int version) {
        if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 1) != null) {
            return (boolean) ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 1).accessFunc(1, new Object[]{context, dbName, version}, null);
        }
        Map<String, Object> extraMap = new HashMap<>();
        boolean isUpdated = false;
        long startTime = System.nanoTime();
        try {
            // True is returned both after a copy and when none is needed, so it means no error
            // occurred, not that anything changed; isUpdated tells those cases apart.
            if (isShouldTransfer(context, dbName, version)) {
                // Sidecar files of the old database go first, since SQLite could otherwise pair a
                // stale -wal or -journal with the newly copied file.
                deleteDbExtraFile(context, dbName);
                transferDb(context, dbName, version);
                isUpdated = true;
                Log.d("SharkDB", String.format("transferDb [%s] success", dbName));
                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("transfer.db.status", "success");
                Shark.getConfiguration().getLog().trace("i18n.db.transfer.result", resultMap);
                return true;
            } else {
                Log.d("SharkDB", String.format("no need to transferDb: [%s]", dbName));
                return true;
            }
        } catch (SQLiteTransferException e) {
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("transfer.db.status", "fail");
            resultMap.put("error", e.getMessage());
            Shark.getConfiguration().getLog().trace("i18n.db.transfer.result", resultMap);
            Log.e("SharkDB", String.format("[Unexpected Error] checkShouldTransfer for db: [%s]", dbName), e);
        } finally {
            long endTime = System.nanoTime();
            // Turns the nanoTime difference into milliseconds: 25,000,000 ns divided by 1000 twice
            // is 25.
            long duration = (endTime - startTime) / 1000 / 1000;
            extraMap.put("mills", duration);
            extraMap.put("isUpdated", isUpdated);
            Shark.getConfiguration().getLog().trace("ibu.l10n.db.migration.result", extraMap);
        }
        return false;
    }

    private static void deleteDbExtraFile(Context context, String dbName) {
        if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 2) != null) {
            ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 2).accessFunc(2, new Object[]{context, dbName}, null);
            return;
        }
        // Suffixes are appended to the full database path, e.g. shark.db gives shark.db-wal,
        // shark.db-shm and shark.db-journal.
        String[] dbFileAffix = {"-wal", "-shm", "-journal"};
        StringBuilder deletedFiles = new StringBuilder();
        try {
            for (String affix : dbFileAffix) {
                final String filename = context.getDatabasePath(dbName).getAbsolutePath() + affix;
                File file = new File(filename);
                if (file.exists()) {
                    file.delete();
                    // Names of the files found are each followed by a comma, such as
                    // shark.db-wal,shark.db-shm, for the trace.
                    deletedFiles.append(file.getName()).append(",");
                    Log.d("SharkDB", String.format("DB rollback file %s deleted", file.getName()));
                }
            }
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("deletedFile", deletedFiles.toString());
            Shark.getConfiguration().getLog().trace("i18n.db.transfer.delete.rollback.file", resultMap);
        } catch (Throwable throwable) {
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("error", throwable.getMessage());
            Shark.getConfiguration().getLog().trace("i18n.db.transfer.delete.rollback.file", resultMap);
        }
    }

    private static void transferDb(Context context, String dbName, int version) throws SQLiteTransferException {
        if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 3) != null) {
            ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 3).accessFunc(3, new Object[]{context, dbName, version}, null);
            return;
        }
        // The database directory has to exist before a FileOutputStream can create the file inside
        // it.
        if (!DBHelper.ensureDatabaseDir(context, dbName)) {
            throw new SQLiteTransferException("[Unexpected Error] transferDb ensureDatabaseDir failed");
        }

        ReadableByteChannel src = null;
        FileChannel dest = null;
        try {
            try {
                Log.d("SharkDB", "assertPath:" + DbAssetHelper.getDbAssetsPath(dbName));
                File outDBFile = context.getDatabasePath(dbName);
                Log.d("SharkDB", "databasePath:" + outDBFile.toString());
                InputStream i18nDBInput = context.getAssets().open(DbAssetHelper.getDbAssetsPath(dbName));
                src = Channels.newChannel(i18nDBInput);
                // Opening this stream truncates any existing database file before the copy starts.
                FileOutputStream fo = new FileOutputStream(outDBFile);
                dest = fo.getChannel();
                // Copies at most available() bytes, starting at offset 0. On this path the stored
                // version is written only after this copy and the size trace succeed.
                dest.transferFrom(src, 0, i18nDBInput.available());

                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("size", outDBFile.length());
                Shark.getConfiguration().getLog().trace("i18n.db.transfer", resultMap);
                Log.d("Localization_DB", String.format("output file size :%d", outDBFile.length()));
                // Storing the version also assigns SharkDaoMaster.SCHEMA_VERSION in memory.
                DBVersionConfig.setCurrentDBVersion(context, version);
            } catch (Throwable throwable) {
                // Channel copy failed, fall back to a plain stream copy
                try {
                    // Any Throwable from the channel path, including one from the trace or version
                    // write after a complete copy, lands here and copies again from a freshly
                    // opened asset stream; only an IOException from this second attempt becomes
                    // SQLiteTransferException.
                    LocalizationFileUtil.copyDBToFileSystem(context,
                            context.getAssets().open(DbAssetHelper.getDbAssetsPath(dbName)), dbName);
                    DBVersionConfig.setCurrentDBVersion(context, version);
                } catch (IOException ex) {
                    throw new SQLiteTransferException("[Unexpected Error] transferDb io", ex);
                }
            }
        } finally {
            try {
                // Closing src also closes the asset input stream it wraps; a close failure is only
                // logged and does not fail the transfer.
                if (src != null) {
                    src.close();
                }
                if (dest != null) {
                    dest.close();
                }
            } catch (IOException ex) {
                Log.e("SharkDB", ex.getMessage(), ex);
            }
        }
    }

    /**
     * Check whether i18n db should be transferred
     */
    private static boolean isShouldTransfer(Context context, String dbName, int currentVersion)
            throws SQLiteTransferException {
        if (ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 4) != null) {
            return (boolean) ASMUtils.getInterface("19370e8567fbfd59f4190cf7c0dc096c", 4).accessFunc(4, new Object[]{context, dbName, currentVersion}, null);
        }
        // currentVersion here is the version being offered for install, compared with the stored
        // one.
        File existedDbFile = context.getDatabasePath(dbName);
        // A missing file always needs a copy, whatever version is stored.
        if (existedDbFile == null || !existedDbFile.exists()) {
            return true;
        } else {
            int existedVersion = DBVersionConfig.getCurrentDBVersion(context);
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("currentVersion", existedVersion);
            resultMap.put("newVersionVersion", currentVersion);
            Shark.getConfiguration().getLog().trace("i18n.db.transfer.check", resultMap);
            // For example stored 3 and offered 5 copies; stored 5 and offered 3 logs an error and
            // keeps the device file; equal versions do nothing.
            if (existedVersion < currentVersion) {
                return true;
            } else if (existedVersion > currentVersion) {
                Log.e("SharkDB", String.format("can not do downgrade for db: %s ,current version: %d , " +
                        "new version(from dbconfig): %d", dbName, existedVersion, currentVersion));
            }
        }
        return false;
    }

}
