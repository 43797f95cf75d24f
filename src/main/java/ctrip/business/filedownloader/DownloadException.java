/*
 * An Exception that carries an int error category (the constants below, with UNKNOWN as -1) and an
 * optional map of extra log fields, which the dispatcher merges into its failure metric.
 * getMessage returns the text "null" instead of null, so its result can be put straight into log
 * maps. Each method except the constructors first forwards to an ASMUtils handler when one is
 * registered.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Collections;
import java.util.Map;

public class DownloadException extends Exception {

    /**
     * getType returns these codes and they are logged as String.valueOf, so each value must stay
     * distinct.
     */
    public static final int MD5_ERROR = 0;
    public static final int TASK_TIME_OUT = 1;
    public static final int CREATE_FILE_FAILED = 2;
    public static final int DELETE_FILE_FAILED = 3;
    public static final int RENAME_FILE_FAILED = 4;
    public static final int WRITE_DATA_FAILED = 5;
    public static final int MKDIRS_FAILED = 6;
    public static final int HTTP_ERROR = 7;
    public static final int WIFI_NOT_CONNECT = 8;
    public static final int REMOTE_SIZE_ERROR = 9;
    public static final int UNKNOWN = -1;

    private final int mType;
    /**
     * Null until setExtraLog is called; the map is stored as given.
     */
    private Map<String, String> mLogMap;

    public DownloadException(int type, String message) {
        super(message);
        this.mType = type;
    }

    public DownloadException(int type, Exception e) {
        super(e);
        this.mType = type;
    }

    public void setExtraLog(Map<String, String> extraLogMap) {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 1) != null) {
            ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 1).accessFunc(1, new Object[]{extraLogMap}, this);
            return;
        }
        this.mLogMap = extraLogMap;
    }

    public Map<String, String> getExtraLog() {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 2) != null) {
            return (Map<String, String>) ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828",
                    2).accessFunc(2, new Object[0], this);
        }
        // An empty map when unset, so callers can call putAll without a null check. That empty map
        // is immutable, so callers must not write into it.
        return mLogMap == null ? Collections.<String, String>emptyMap() : mLogMap;
    }

    public int getType() {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 3) != null) {
            return (int) ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 3).accessFunc(3,
                    new Object[0], this);
        }
        return mType;
    }

    @Override
    public String getMessage() {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 4) != null) {
            return (String) ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 4).accessFunc(4
                    , new Object[0], this);
        }
        final String message = super.getMessage();
        // For example, with the (UNKNOWN, e) constructor, Throwable sets the message to the
        // cause's toString, such as its class name followed by its message.
        return message == null ? "null" : message;
    }
}
