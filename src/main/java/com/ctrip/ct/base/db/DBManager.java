/*
 * Entry point for database upgrades: doDatabaseUpgrade builds a CommonDataBaseHandler for the
 * common database type and file name and runs its upgrade, ignoring the returned success flag.
 */
package com.ctrip.ct.base.db;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.orm.DbManage;

public class DBManager {

    /**
     * 通用数据库名
     */
    private static final String KCommonDbName = "ctrip_common.db";


    public static void doDatabaseUpgrade(Context context) {
        if (ASMUtils.getInterface("30c5fbb0fe2133c51640150ac26547ff", 1) != null) {
            ASMUtils.getInterface("30c5fbb0fe2133c51640150ac26547ff", 1).accessFunc(1, new Object[]{context}, null);
            return;
        }
        new CommonDataBaseHandler(DbManage.DBType.DB_Common, KCommonDbName).upgradeDatabase(context);
    }



}
