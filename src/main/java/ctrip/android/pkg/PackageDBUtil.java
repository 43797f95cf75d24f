package ctrip.android.pkg;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ctrip.foundation.FoundationContextHolder;

/**
 * Download history of hybrid packages: one row per downloaded package, kept in a local SQLite
 * database.
 */
public class PackageDBUtil {
    private static final String DB_NAME = "ctrip_hybrid_package.db";
    private static final String TABLE = "hybrid_package_download";
    private static Helper helper;

    private static synchronized Helper helper() {
        if (helper == null) helper = new Helper(FoundationContextHolder.context);
        return helper;
    }

    public static boolean saveDownloadedHybridPackageModel(PackageModel model) {
        if (model == null) return false;
        try {
            ContentValues values = new ContentValues();
            values.put("productName", model.productName);
            values.put("productCode", model.productCode);
            values.put("pkgId", model.packageID);
            values.put("pkgType", model.packageType);
            values.put("pkgURL", model.pkgURL);
            values.put("increFlag", model.increFlag);
            values.put("downloadTime", System.currentTimeMillis());
            return helper().getWritableDatabase().insert(TABLE, null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, productName TEXT, "
                    + "productCode TEXT, pkgId TEXT, pkgType TEXT, pkgURL TEXT, increFlag INTEGER, downloadTime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
