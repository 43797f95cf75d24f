/*
 * Makes sure the bundled common database file exists in the app's database directory.
 * upgradeDatabase reads a SharedPreferences flag that defaults to true. While the flag is set,
 * initCommonDB copies a raw resource over the database file and then clears the flag, so the copy
 * runs once. If the copy throws an IOException, the partial file is deleted, the flag stays set
 * and false is returned, so the next upgrade retries. Each method first defers to a handler from
 * ASMUtils.getInterface when one exists.
 */
package com.ctrip.ct.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ctrip.ct.R;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public  class CommonDataBaseHandler extends DatabaseHandler{
    /**通用数据库*/
    public static final String KCommonDBName = "ctrip_common.db";



    public CommonDataBaseHandler(DbManage.DBType type, String dbName) {
        super(type, dbName);
    }

    /**
     * Returns true when no copy is needed; otherwise it returns the copy's result.
     */
    @Override
    public boolean upgradeDatabase(Context context) {
        if (ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 1) != null)
            return ((Boolean) ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 1).accessFunc(1, new Object[]{context}, this)).booleanValue();
        if(isNeedDBCopy()){
            return initCommonDB();
        }
        return true;
    }

    @Override
    public boolean cleanDatabaseCache(Context context) {
        if (ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 2) != null)
            return ((Boolean) ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 2).accessFunc(2, new Object[]{context}, this)).booleanValue();
        return super.cleanDatabaseCache(context);
    }

    /**
     * 用于CommonDB的复制和副本删除
     */
    private boolean initCommonDB(){
        if (ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 3) != null)
            return ((Boolean) ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 3).accessFunc(3, new Object[0], this)).booleanValue();
        // saveStatus runs only after writeCommonDB has finished, so an interrupted copy is never
        // recorded as done.
        boolean isSuccess = false;
        try {
            writeCommonDB();
            saveStatus();
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            //copy失败则删除，防止出错
            deleteCommonDB();
        }
        return isSuccess;
    }

    private void deleteCommonDB(){
        if (ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 4) != null) {
            ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        File file = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);
        if(file != null && file.exists()){
            file.delete();
        }
    }

    private void writeCommonDB() throws IOException {
        if (ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 5) != null) {
            ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 5).accessFunc(5, new Object[0], this);
            return;
        }
        File file = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);

        if(file == null){
            return;
        }
        // Any existing database file is deleted before the bundled copy is written.
        if(file.exists()){
            file.delete();
        }
        // The DbManage connection for the common database is closed before the file is replaced,
        // so no open handle keeps using the removed file.
        if(!file.exists()){
            //先把连接关闭
            DbManage.getInstance(FoundationContextHolder.getApplication(), DbManage.DBType.DB_Common).close();
            // try-with-resources closes both streams even when a read or write throws, and the
            // IOException still reaches initCommonDB.
            try(FileOutputStream ostSource = new FileOutputStream(file);
                BufferedInputStream istSource = new BufferedInputStream(FoundationContextHolder.getApplication().getResources().openRawResource(R.raw.ctrip_common))){
                final byte[] buff = new byte[8192];
                int len;
                // Copies in 8 KB chunks and writes only the len bytes actually read, so the final
                // short chunk is not padded.
                while ((len = istSource.read(buff)) != -1) {
                    ostSource.write(buff, 0, len);
                }
            }
        }
    }


    private boolean isNeedDBCopy() {
        if (ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 6) != null)
            return ((Boolean) ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 6).accessFunc(6, new Object[0], this)).booleanValue();
        // The key defaults to true, so a fresh install or cleared preferences triggers the copy.
        return FoundationContextHolder.getApplication().getSharedPreferences("CommonDB", Context.MODE_PRIVATE).getBoolean("CommonDBCopy_772.000", true);
    }

    private void saveStatus() {
        if (ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 7) != null) {
            ASMUtils.getInterface("fbedf4446d9851376b930295e11cd54a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        SharedPreferences preferences = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("CommonDBCopy_772.000", false);
        // commit writes synchronously, so the cleared flag is stored before upgradeDatabase
        // returns.
        editor.commit();
    }
}
