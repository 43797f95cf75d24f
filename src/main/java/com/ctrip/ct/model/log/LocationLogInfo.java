/*
 * Uploads location events (start, finish, failure, success, timeout) tagged with a provider type,
 * dropping a record identical to the previous one. uploadLocationLog builds two texts from the
 * same inputs. The timestamped one from addLogMessage becomes the uploaded value, and the one from
 * addLogMessageWithoutTimeStamp is stored beside it only for comparison with lastLog. Because that
 * comparison ignores the time, a stream of identical status, type and message uploads once until
 * something different arrives. Each method first delegates to an ASMUtils dispatcher for its index
 * when one exists.
 */
package com.ctrip.ct.model.log;

import android.text.TextUtils;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.util.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;

public class LocationLogInfo {

    /**
     * Most recent uploaded record, holding both texts. The next call is compared against its
     * timestamp-free text.
     */
    private LogInfo lastLog;
    private static LocationLogInfo instance;

    public static LocationLogInfo getInstance() {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 1) != null) {
            return (LocationLogInfo) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 1).accessFunc(1, new Object[]{}, null);
        }

        if (instance == null) {
            instance = new LocationLogInfo();
        }

        return instance;
    }

    private String generateTimestamp() {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 2) != null) {
            return (String) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 2).accessFunc(2, new Object[]{}, this);
        }

        // Builds a fresh formatter on every call, at one-second resolution and in the default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
    }

    private String addLogMessage(LocationStatus status, LocationType type, String msg) {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 3) != null) {
            return (String) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 3).accessFunc(3, new Object[]{status, type, msg}, this);
        }

        // TextUtils.isEmpty treats null and "" alike, so both become "" and the record ends with a
        // bare newline.
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        // A null type drops the provider part. Otherwise its resource text follows the status
        // after one space.
        String typeString = (type == null) ? "" : " " + type.toString();
        // status.name is read directly, which bypasses the status toString dispatcher. For FAILED,
        // a null type and msg "no fix", the result is "[<FAILED text>] - <timestamp>\nno fix". A
        // null status throws.
        return "[" + status.name + typeString + "]" +
                " - " +
                generateTimestamp() +
                (TextUtils.isEmpty(msg) ? "\n" : ("\n" + msg));
    }

    private String addLogMessageWithoutTimeStamp(LocationStatus status, LocationType type, String msg) {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 4) != null) {
            return (String) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 4).accessFunc(4, new Object[]{status, type, msg}, this);
        }

        msg = TextUtils.isEmpty(msg) ? "" : msg;
        String typeString = (type == null) ? "" : " " + type.toString();
        // Same layout as addLogMessage minus " - " and the timestamp. Equal inputs therefore give
        // equal strings no matter when the calls run.
        return "[" + status.name + typeString + "]" +
                (TextUtils.isEmpty(msg) ? "\n" : ("\n" + msg));
    }

    public void uploadLocationLog(LocationStatus status, LocationType type, String msg) {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 5) != null) {
            ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f", 5).accessFunc(5, new Object[]{status, type, msg}, this);
            return;
        }

        String value = addLogMessage(status, type, msg);
        // The uploaded value keeps the timestamp. The record is built at INFO level with MESSAGE
        // type.
        LogInfo logInfo = LogUtils.buildLog(LogInfo.Level.INFO, LogInfo.Type.MESSAGE, "o_corp_locate", value);
        // Set before the comparison below, which reads this field rather than the value.
        logInfo.setValueWithoutTimeStamp(addLogMessageWithoutTimeStamp(status, type, msg));

        // Matches on level, type tag, timestamp-free text and title. For example, START with BAIDU
        // twice in a row uploads once, while START, FAILED, START uploads three times.
        if (lastLog != null
                && lastLog.getLevel().equals(logInfo.getLevel())
                && lastLog.getTag_type().equals(logInfo.getTag_type())
                && lastLog.getValueWithoutTimeStamp().equals(logInfo.getValueWithoutTimeStamp())
                && lastLog.getTitle().equals(logInfo.getTitle())) {
            //过滤重复日志
        } else {
            // Stored before uploading, so the next identical call is filtered even if this upload
            // throws.
            lastLog = logInfo;
            LogUtils.uploadLog(logInfo);

        }
    }

    public enum LocationStatus {
        START("定位开始"),
        FINISH("定位结束"),
        FAILED("定位失败"),
        SUCCESS("定位成功"),
        TIMEOUT("定位超时");

        private String name;

        LocationStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("4528e6f95961086d8468fea4602d863d", 3) != null) {
                return (String) ASMUtils.getInterface("4528e6f95961086d8468fea4602d863d", 3).accessFunc(3, new Object[]{}, this);
            } else {
                return name;
            }
        }
    }


    /**
     * Provider kinds. The int is what getLocateType maps from and what toString uses to pick a
     * string resource.
     */
    public enum LocationType {
        NAVI(0),
        BAIDU(1),
        GOOGLE(2);

        private int type;

        LocationType(int type) {
            this.type = type;
        }

        public static LocationType getLocateType(int value) {
            if (ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b", 3) != null) {
                return (LocationType) ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b", 3).accessFunc(3, new Object[]{value}, null);
            }

            // Only 0 and 1 map exactly. Every other value, negative or large, gives GOOGLE, so an
            // unknown code is never rejected.
            if (value == 0) {
                return NAVI; //导航
            } else if (value == 1) {
                return BAIDU; //baidu
            } else {
                return GOOGLE; //google
            }
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b", 4) != null) {
                return (String) ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b", 4).accessFunc(4, new Object[]{}, this);
            }

            // Reads CorpConfig.appContext, which must be set before any record with a non-null
            // type is built.
            if (type == 0) {
                return CorpConfig.appContext.getString(R.string.locate_amap);
            } else if (type == 1) {
                return CorpConfig.appContext.getString(R.string.locate_bmap);
            } else {
                return CorpConfig.appContext.getString(R.string.locate_gmap);
            }
        }
    }

}
