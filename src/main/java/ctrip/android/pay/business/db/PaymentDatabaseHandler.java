/*
 * Installs the payment database file from a bundled raw resource into the app's database
 * directory, and reinstalls it whenever the version string stored in a private SharedPreferences
 * file differs from DB_VERSION or the file is missing or empty. upgradeDatabase runs isUpgradeDB
 * and, if that returns true, runs initDB and then initPayDB. initDB first tries writeDB, which
 * copies to a ".temp" file, closes the open database and renames the temp file over the live file.
 * If that fails, it falls back to copyDB, which writes straight onto the live file. The version is
 * saved only after one of the two copies succeeds. The static isInitingDB flag blocks a nested
 * reinstall.
 */
package ctrip.android.pay.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.DBToolsUtil;
import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.business.database.DatabaseHandler;
import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Singleton handler registered with the base DatabaseHandler for the payment database type and the
 * "ctrip_payment.db" file name.
 */
public class PaymentDatabaseHandler extends DatabaseHandler {
    /**
     * isUpgradeDB compares the value stored under this key with DB_VERSION by exact string
     * equality, so any edit to DB_VERSION forces a fresh copy on the next upgradeDatabase call.
     */
    private final static String KEY_DB_VERSION = "key_ctrip_payment_DB_VERSION";
    private static final String DB_VERSION = "822.000";

    /**
     * Static flag that is true while initDB runs; upgradeDatabase and initDB skip their work while
     * it is set. initDB clears it in its finally block even when the copy throws.
     */
    private static boolean isInitingDB = false;

    private PaymentDatabaseHandler() {
        super(DbManage.DBType.DB_Payment, "ctrip_payment.db");
    }

    /**
     * Holder idiom: the instance is built the first time getInstance reads the field, and class
     * initialization guarantees it is built only once.
     */
    private static class PaymentDatabaseHandlerHolder {
        private static final PaymentDatabaseHandler instance = new PaymentDatabaseHandler();
    }

    public static PaymentDatabaseHandler getInstance() {
        // Every method here starts this way: it asks ASMUtils for an interface under this class
        // key and the method's own index (1 here), and if one is returned, the accessFunc result
        // replaces the rest of the body.
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 1) != null) {
            return (PaymentDatabaseHandler) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 1).accessFunc(1, new Object[]{}, null);
        }
        return PaymentDatabaseHandlerHolder.instance;
    }

    @Override
    public boolean upgradeDatabase(Context context) {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 2) != null) {
            return (boolean) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 2).accessFunc(2, new Object[]{context}, this);
        }
        CtripActionLogUtil.logTrace("o_pay_db_upgradeDatabase", "");
        // initDB must run before initPayDB, so the DbManage instance is created against the
        // freshly copied file.
        if (!isInitingDB && isUpgradeDB()) {
            initDB();
            initPayDB();
        }
        // Returns true whether or not a reinstall was needed or succeeded.
        return true;
    }

    private void initPayDB() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 3) != null) {
            ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        // If DbManage has no payment instance yet, the file name is registered with configDB and
        // the lookup is tried once more; a second null is only traced.
        DB payDB = DbManage.newInstance(DbManage.DBType.DB_Payment);
        if (payDB == null) {
            DbManage.configDB(DbManage.DBType.DB_Payment, "ctrip_payment.db");
            payDB = DbManage.newInstance(DbManage.DBType.DB_Payment);
        }
        if (payDB == null) {
            CtripActionLogUtil.logTrace("o_pay_initPayDB_null", "pay DB is null ");
            return;
        }
    }

    @Override
    public boolean cleanDatabaseCache(Context context) {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 4) != null) {
            return (boolean) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 4).accessFunc(4, new Object[]{context}, this);
        }
        // No payment-specific cleanup; this defers to the base handler.
        return super.cleanDatabaseCache(context);
    }

    private boolean isUpgradeDB() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 5) != null) {
            return (boolean) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 5).accessFunc(5, new Object[]{}, this);
        }
        // A missing key yields the default value, which never matches DB_VERSION, so the first run
        // always installs.
        String localDBVersion = getSharedPreferences().getString(KEY_DB_VERSION, "");
        CtripActionLogUtil.logTrace("o_pay_db_update", "newVersion " + DB_VERSION + " localDBVersion " + localDBVersion);
        // Example: stored "822.000" with a non-empty file returns false; the same stored version
        // with a deleted or zero-length file returns true.
        if (!DB_VERSION.equals(localDBVersion) || (!isDBExist())) {
            return true;
        }
        return false;
    }

    private SharedPreferences getSharedPreferences() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 6) != null) {
            return (SharedPreferences) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 6).accessFunc(6, new Object[]{}, this);
        }

        // The same private preferences file serves the read, save and clear paths. It is obtained
        // from the application held by CtripPayInit, not from the Context passed to
        // upgradeDatabase.
        return CtripPayInit.INSTANCE.getApplication().getSharedPreferences(
                "ctrip_payment_setting",
                Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getSPEditor() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 7) != null) {
            return (SharedPreferences.Editor) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 7).accessFunc(7, new Object[]{}, this);
        }
        // Callers treat a null editor as nothing to do.
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            return sp.edit();
        } else {
            return null;
        }
    }

    /**
     * 清除此sp数据
     */
    public void clearDBVersinFromSP() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 8) != null) {
            ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        SharedPreferences.Editor editor = getSPEditor();
        if (editor != null) {
            // clear() removes every key in this preferences file, not only the version. commit()
            // writes synchronously, so the next isUpgradeDB call finds no version and a reinstall
            // follows.
            editor.clear();
            editor.commit();
        }
    }

    private void saveDBVersion() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 9) != null) {
            ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        SharedPreferences.Editor editor = getSPEditor();
        if (editor != null) {
            // apply() writes asynchronously. The version is recorded only after a successful copy,
            // so a failed install is retried on the next upgradeDatabase call.
            editor.putString(KEY_DB_VERSION, DB_VERSION);
            editor.apply();
        }
    }

    private void initDB() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 10) != null) {
            ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 10).accessFunc(10, new Object[]{}, this);
            return;
        }
        if (isInitingDB) {
            return;
        }

        isInitingDB = true;

        boolean result = true;
        try {
            File parentFile;
            // The directory is chosen the same way as in getDBFile. mkdir creates only the last
            // path level, so it fails if the parent of that directory is missing.
            if (DeviceInfoUtil.getSDKVersionInt() >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                parentFile = FoundationContextHolder.getApplication().getDatabasePath("ctrip_payment.db").getParentFile();
            } else {
                parentFile = new File(DBToolsUtil.DB_PATH);
            }
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdir();
            }
            // Result is false when the temp copy is missing or empty or the rename fails.
            result = writeDB();
            CtripActionLogUtil.logTrace("o_pay_db_write_first", "result " + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            PayLogUtil.logException(e, null);
            CtripActionLogUtil.logTrace("o_pay_db_initDB", e.getMessage());
        } finally {
            // Fall back to copying the bundled database directly if the temp-file swap failed
            if (!result) {
                // The fallback copies only if the live file is actually gone after deletion. If
                // copyDB also fails, result stays false and no version is saved.
                File deleteFile = deleteOldFile();
                if (!deleteFile.exists()) {
                    closeDB();
                    if (copyDB()) {
                        saveDBVersion();
                        result = true;
                        CtripActionLogUtil.logTrace("o_pay_db_write_second", "result true");
                    }
                }
            } else {
                saveDBVersion();
            }
            // Cleared on every path, so a later upgradeDatabase call can try again.
            isInitingDB = false;
            CtripActionLogUtil.logTrace("o_pay_db_write", "result " + result);
        }

    }

    private boolean writeDB() throws Exception {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 11) != null) {
            return (boolean) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 11).accessFunc(11, new Object[]{}, this);
        }
        boolean result = false;
        // Copying to a ".temp" sibling means the live file is touched only once a complete,
        // non-empty copy exists.
        File file = copyDB("ctrip_payment.db" + ".temp");
        if (file == null) {
            return result;
        }
        long size = file.length();
        if (file.exists() && size > 0) {
            CtripActionLogUtil.logTrace("o_pay_db_wirte_size", "size " + size);
            // The open database is closed before its file is replaced.
            closeDB();
            // deleteOldFile removes the live file and returns its path, and renameTo moves the
            // temp file onto that path. A false rename leaves the temp file in place and sends
            // initDB to its fallback.
            result = file.renameTo(deleteOldFile());
        }
        return result;
    }

    private void closeDB() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 12) != null) {
            ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        try {
            DB dbPayment = DbManage.getInstance(CtripPayInit.INSTANCE.getApplication(), DbManage.DBType.DB_Payment);
            if (dbPayment != null) {
                dbPayment.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayLogUtil.logException(e, null);
            CtripActionLogUtil.logTrace("o_pay_db_close", "error " + e.getMessage());
        }
    }

    /**
     * Streams the raw resource into the named file in 1 KB chunks. On an exception it deletes the
     * partial file but still returns the File object, so callers must check exists() and length(),
     * as writeDB does.
     */
    private File copyDB(String name) {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 13) != null) {
            return (File) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 13).accessFunc(13, new Object[]{name}, this);
        }
        File file = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            file = getDBFile(name);
            outputStream = new FileOutputStream(file);
            inputStream = CtripPayInit.INSTANCE.getApplication().getResources().openRawResource(R.raw.ctrip_payment);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream; the loop also stops on a zero-length read.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            PayLogUtil.logException(e, null);
            CtripActionLogUtil.logTrace("o_pay_db_copyDB1", e.getMessage());
            if (file != null) {
                file.delete();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Same copy, but written straight onto the live file. It returns true only when no exception
     * occurred and the resulting length is greater than 0.
     */
    private boolean copyDB() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 14) != null) {
            return (boolean) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 14).accessFunc(14, new Object[]{}, this);
        }
        boolean result = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File file = getDBFile();
            outputStream = new FileOutputStream(file);
            inputStream = CtripPayInit.INSTANCE.getApplication().getResources().openRawResource(R.raw.ctrip_payment);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            long size = file.length();
            if (size > 0) {
                result = true;
                CtripActionLogUtil.logTrace("o_pay_db_copyDB2_size", "size " + size);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayLogUtil.logException(e, null);
            CtripActionLogUtil.logTrace("o_pay_db_copyDB2", e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the path even when deletion fails; initDB checks exists() afterwards.
     */
    private File deleteOldFile() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 15) != null) {
            return (File) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 15).accessFunc(15, new Object[]{}, this);
        }
        File file = getDBFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        return file;
    }

    private File getDBFile() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 16) != null) {
            return (File) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 16).accessFunc(16, new Object[]{}, this);
        }
        return getDBFile("ctrip_payment.db");
    }

    private File getDBFile(String name) {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 17) != null) {
            return (File) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 17).accessFunc(17, new Object[]{name}, this);
        }
        // On API 16 and above the path comes from the application's getDatabasePath; below that it
        // is DBToolsUtil.DB_PATH joined with the name.
        return DeviceInfoUtil.getSDKVersionInt() >= android.os.Build.VERSION_CODES.JELLY_BEAN ?
                FoundationContextHolder.getApplication().getDatabasePath(name) : new File(DBToolsUtil.DB_PATH + File.separator + name);
    }

    private boolean isDBExist() {
        if (ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 18) != null) {
            return (boolean) ASMUtils.getInterface("22d90401a105e0ba11362243709f796d", 18).accessFunc(18, new Object[]{}, this);
        }
        try {
            File file = getDBFile();
            if (file != null && file.exists()) {
                // A zero-length file counts as absent, so a truncated copy triggers a reinstall.
                return file.length() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
