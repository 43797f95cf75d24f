/*
 * Static wrapper that turns message and config storage calls into calls on the DBManagerHelper
 * singleton, adding checks for empty input, copies of the input and default values. Every method
 * first asks ASMUtils.getInterface for an entry under one fixed key and its own index, 1 to 15.
 * When an entry is returned, the whole call goes to its accessFunc and the body below is skipped.
 * Message reads take their batch size from ConfigManager. checkLocalDBForAppBoot combines
 * outofMaxSpace and getRowCount to trim both priority tables when the database file grows past its
 * configured size.
 */
package com.ctrip.ubt.mobilev2.store;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库辅助类;业务层对DBManagerHelper的封装
 */
public class DBManager {

    /*******************************消息 START********************************/
    public static void saveMessages(List<Message> messages) {
        // When the lookup for index 1 returns an entry, that entry handles the call and the local
        // save never runs; each method below follows the same pattern with its own index.
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",1)!=null){
            ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",1).accessFunc(1, new Object[]{messages}, null);return;
        }

        // A null or empty list returns without touching the database.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Hands the helper a copy, so later changes to the caller's list do not alter the batch
        // being saved.
        ArrayList<Message> temp = new ArrayList<Message>(messages);
        DBManagerHelper.getInstance().save(temp);
    }

    public static boolean increaseMessageRetryCount(List<Long> messages, UBTPriorityType type) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",2)!=null){
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",2).accessFunc(2, new Object[]{messages,type}, null);
        }

        // A null or empty id list counts as success, so the caller gets true without any update
        // being attempted.
        boolean result = true;
        if (messages != null && !messages.isEmpty()) {
            result = DBManagerHelper.getInstance().update(messages, type);
        }
        return result;
    }

    public static boolean deleteMessages(List<Long> messages, UBTPriorityType type) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",3)!=null){
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",3).accessFunc(3, new Object[]{messages,type}, null);
        }

        // Same rule as the retry update: null or empty ids return true without any delete.
        boolean result = true;
        if (messages != null && !messages.isEmpty()) {
            result = DBManagerHelper.getInstance().remove(messages, type);
        }
        return result;
    }

    public static List<Message> getMessages(UBTPriorityType type) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",4)!=null){
            return (List<Message>) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",4).accessFunc(4, new Object[]{type}, null);
        }

        // Uses ConfigManager's maximum query count as the size passed to the sized overload.
        return getMessages(ConfigManager.getInstance().getMaxQueryCount(), type);
    }

    public static List<Message> getMessages(int size, UBTPriorityType type) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",5)!=null){
            return (List<Message>) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",5).accessFunc(5, new Object[]{size,type}, null);
        }

        // type must be non-null, since a null type throws NullPointerException on toString before
        // the query runs.
        Debug.getInstance().addLog(type.toString() + " load message count is:" + size);

        return DBManagerHelper.getInstance().query(size, type);
    }


    /*******************************消息 END********************************/

    /******************************* 配置 START********************************/
    public static void saveConfig(Map<String, String> map) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",6)!=null){
            ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",6).accessFunc(6, new Object[]{map}, null);return;
        }

        // A null or empty map returns early, and the copy below keeps later caller edits out of
        // the saved batch.
        if (map == null || map.isEmpty()) {
            return;
        }
        HashMap<String, String> temp = new HashMap<String, String>(map);
        DBManagerHelper.getInstance().saveConfig(temp);
    }

    public static boolean updateConfig(String key, String value) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",7)!=null){
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",7).accessFunc(7, new Object[]{key,value}, null);
        }

        // A null or empty key skips the write and still reports true.
        boolean result = true;
        if (!TextUtils.isEmpty(key)) {
            result = DBManagerHelper.getInstance().updateConfig(key, value);
        }
        return result;
    }

    public static int getConfigInt(String key, int defaultValue) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",8)!=null){
            return (int) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",8).accessFunc(8, new Object[]{key, defaultValue}, null);
        }

        // The default is passed in string form, and whatever string the helper returns is parsed
        // back; a stored value that is not a valid int, such as "12a", makes parseInt throw
        // NumberFormatException.
        String temp = DBManagerHelper.getInstance().queryConfigByKey(key, String.valueOf(defaultValue));
        return Integer.parseInt(temp);
    }

    public static long getConfigLong(String key, long defaultValue) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",9)!=null){
            return (long) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",9).accessFunc(9, new Object[]{key, defaultValue}, null);
        }

        // Same path as getConfigInt, but Long.parseLong accepts values beyond the int range.
        String temp = DBManagerHelper.getInstance().queryConfigByKey(key, String.valueOf(defaultValue));
        return Long.parseLong(temp);
    }

    public static String getConfigString(String key, String defaultValue) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",10)!=null){
            return (String) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",10).accessFunc(10, new Object[]{key, defaultValue}, null);
        }

        return DBManagerHelper.getInstance().queryConfigByKey(key, defaultValue);
    }

    public static Map<String, String> getAllConfig() {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",11)!=null){
            return (Map<String, String>) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",11).accessFunc(11, new Object[]{}, null);
        }

        return DBManagerHelper.getInstance().queryAllConfig();
    }
    /*******************************配置 END********************************/

    //保护机制
    /******************************* 控制资源大小START********************************/
    /**
     * 为避免本地db占用过多资源，检查一下占用空间，
     * 若超出限制，清除1/4的普通消息和实时消息。
     */
    private final static int currentCapacityRate = 4;
    /**
     * Caps the trim loop at five passes, so a file that stays over its size limit cannot keep the
     * boot check looping.
     */
    private final static int DELETE_RETRY_COUNT = 5;

    public static void checkLocalDBForAppBoot() {

        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",12)!=null){
            ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",12).accessFunc(12, new Object[]{}, null);return;
        }

        long realTimeCountTotal = 0;
        long normalCountTotal = 0;
        int realToDelete = 0;
        int normalToDelete = 0;
        int deleteRetryCount = 0;
        // Row threshold: once both tables together hold fewer rows than this, trimming stops even
        // if the file is still over its size limit.
        int MaxMsgCount = ConfigManager.getInstance().getDBCapacity();
        // File size is checked again on every pass. The loop ends when the file fits, after five
        // passes, or at the row-count break.
        while (outofMaxSpace() && deleteRetryCount < DELETE_RETRY_COUNT) {
            deleteRetryCount++;
            realTimeCountTotal = getRowCount(UBTPriorityType.REALTIME);
            normalCountTotal = getRowCount(UBTPriorityType.NORMAL);
            if (realTimeCountTotal + normalCountTotal < MaxMsgCount) {
                Debug.getInstance().addLog("Clean DB over, current realtime count:" + realTimeCountTotal + ";normal count:" + normalCountTotal);
                break;
            }
            // Takes a quarter of each table, rounded down; for example, 10 realtime rows and 3
            // normal rows give 2 and 0 deletions.
            realToDelete = (int) (realTimeCountTotal / (currentCapacityRate * 1.0));
            normalToDelete = (int) (normalCountTotal / (currentCapacityRate * 1.0));
            // When each table has fewer than four rows, nothing is deleted and the pass is used up
            // without change.
            if (realToDelete >= 1 || normalToDelete >= 1) {
                DBManagerHelper.getInstance().removeIfOverMax(realToDelete, UBTPriorityType.REALTIME);
                DBManagerHelper.getInstance().removeIfOverMax(normalToDelete, UBTPriorityType.NORMAL);
                Debug.getInstance().addLog("DB out of Max space, delete realtime count:" + realToDelete + ",normal count:" + normalToDelete);
                Map map = new HashMap();
                map.put("realtimecount", String.valueOf(realTimeCountTotal));
                map.put("normalcount", String.valueOf(normalCountTotal));
                map.put("del_realtimecount", String.valueOf(realToDelete));
                map.put("del_normalcount", String.valueOf(normalToDelete));
                // Reports the counts before trimming and the number of rows removed as a storage
                // trim metric, with the total deleted as its value.
                UBTMobileAgent.getInstance().sendMetric("$.storage.trim", realToDelete + normalToDelete, map);
            }
        }
    }

    private static boolean outofMaxSpace() {

        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",13)!=null){
            return (boolean) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",13).accessFunc(13, new Object[]{}, null);
        }

        // Both sides are compared in kilobytes. The configured limit is divided by 1024 with
        // truncation; for example, 5242880 gives 5120. A size equal to the limit counts as out of
        // space.
        long fileSizeInKB = DBManagerHelper.getInstance().getDBFileKBytes();
        long fileSizeLimitInKB = ConfigManager.getInstance().getDBMaxFileSize() / 1024;
        return fileSizeInKB >= fileSizeLimitInKB ? true : false;
    }

    public static Map getInDBMessageStatisticsForDev() {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",14)!=null){
            return (Map) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",14).accessFunc(14, new Object[]{}, null);
        }

        // Every value is a string, and CurrentDBSize turns the helper's kilobytes back into a
        // double byte count so it lines up with DBSize.
        Map map = new HashMap();
        map.put("NormalMsgCount", "" + getRowCount(UBTPriorityType.NORMAL));
        map.put("RealTimeMsgCount", "" + getRowCount(UBTPriorityType.REALTIME));
        map.put("CurrentDBSize", "" + (DBManagerHelper.getInstance().getDBFileKBytes() * 1024.0));
        map.put("DBSize", "" + ConfigManager.getInstance().getDBMaxFileSize());
        return map;
    }

    public static long getRowCount(UBTPriorityType type) {
        if(ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",15)!=null){
            return (long) ASMUtils.getInterface("c5640a077be2fe7e4a0350b0a6766f35",15).accessFunc(15, new Object[]{type}, null);
        }

        return DBManagerHelper.getInstance().getRowCount(type);
    }

}
