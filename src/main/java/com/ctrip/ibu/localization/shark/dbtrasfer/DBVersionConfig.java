/*
 * Tracks two numbers for the Shark database: the version packaged in an asset JSON file and the
 * version last installed on the device. getVersionConfig reads db_version from the asset, and
 * getCurrentDBVersion gives the installed version that I18nDBTransfer compares with the version it
 * is asked to install. setCurrentDBVersion records a new installed version in shared preferences
 * and also sets SharkDaoMaster.SCHEMA_VERSION. Each method first offers its call to an ASMUtils
 * handler.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class DBVersionConfig implements Serializable {

    /**
     * Filled from JSON key db_version; stays 0 when the asset is missing, unreadable or lacks the
     * key.
     */
    @SerializedName("db_version")
    @Expose
    private int dbVersion;

    public int getLatestVersion() {
        if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 1) != null) {
            return (int) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 1).accessFunc(1, new Object[0], this);
        }
        return dbVersion;
    }

    private static String getDBConfigFileName() {
        if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 2) != null) {
            return (String) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 2).accessFunc(2, new Object[0], null);
        }
        // The environment suffix goes between the base name and the extension, so a suffix X gives
        // storage/db_configX.json inside the assets.
        return "storage/db_config" + Shark.getConfiguration().getNameSuffixForEnv() + ".json";
    }

    @SuppressLint("infer")
    public static DBVersionConfig getVersionConfig() {
        if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 3) != null) {
            return (DBVersionConfig) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 3).accessFunc(3, new Object[0], null);
        }
        InputStream is = null;
        BufferedReader busReader = null;
        DBVersionConfig config;

        try {
            is = Shark.getContext().getAssets().open(getDBConfigFileName());
            busReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            config = LocalizationJsonUtil.fromJson(busReader, DBVersionConfig.class);
            return config;
        } catch (IOException e) {
            config = new DBVersionConfig();
            return config;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (busReader != null) {
                    busReader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static synchronized void setCurrentDBVersion(Context context, int dbVersion) {
        if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 4) != null) {
            ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 4).accessFunc(4, new Object[]{context, dbVersion}, null);
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // both methods are synchronized on the class, so a read never runs between this write and
        // the SCHEMA_VERSION assignment.
        context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).edit().putInt("shark_db_version", dbVersion).apply();
        SharkDaoMaster.SCHEMA_VERSION = dbVersion;
    }

    public static synchronized int getCurrentDBVersion(Context context) {
        if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 5) != null) {
            return (int) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 5).accessFunc(5, new Object[]{context}, null);
        }
        // Returns 0 when no version was ever stored, so any offered version of 1 or more counts as
        // newer.
        return context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).getInt("shark_db_version", 0);
    }

}
