/*
 * Single entry point for logging. Each level method filters by a static threshold, refuses an
 * empty tag or message, may copy the line into an in-memory buffer, and then forwards to
 * android.util.Log. Every public method first checks ASMUtils.getInterface with this class's key
 * and its own index, and if an object is returned it hands the call to that object's accessFunc
 * instead. The buffer grows only while Env.isDebug and setFlag(true) both hold; getSb exposes it
 * and clear empties it.
 */
package com.ctrip.ct.corpfoundation.base;

import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * log 封装收敛入口
 */
public final class CorpLog {

    /**
     * Returned instead of the android.util.Log result whenever a call is filtered out by level or
     * by an empty tag or message.
     */
    private final static int REFUSED = -1;

    /**
     * Shared record of logged lines; it has no size cap and shrinks only through clear.
     */
    private static StringBuffer sb = new StringBuffer();

    /**
     * Off by default, so nothing is buffered until setFlag(true) is called.
     */
    private static boolean isRecord = false;

    /**
     * Read from Env.LOG_LEVEL once, when the class loads; later changes to Env.LOG_LEVEL are not
     * seen, and only LogLevel changes it afterwards.
     */
    private static int level = Env.LOG_LEVEL;

    /**
     * 设置log等级 ，level越大，输出越少
     */
    public static void LogLevel(int level) {
        // The int is boxed because accessFunc takes an Object array.
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 1) != null) {
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 1)
                    .accessFunc(1, new Object[]{new Integer(level)}, null);
        } else {
            CorpLog.level = level;
        }
    }

    public static int v(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 2) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 2)
                    .accessFunc(2, new Object[]{tag, msg}, null);
        }
        // Android levels rise from VERBOSE to ERROR, so a message passes when the threshold is at
        // or below its level. For example, with level set to Log.WARN this check fails and REFUSED
        // is returned.
        if (level <= Log.VERBOSE) {
            // TextUtils.isEmpty treats null and empty alike, so a null tag or message is refused
            // rather than passed to Log.
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                // Buffering comes before the Log call and uses the same tag and message, so the
                // buffer holds only lines that passed both filters.
                appendLog(tag, msg);
                return Log.v(tag, msg);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 3) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 3)
                    .accessFunc(3, new Object[]{tag, msg, tr}, null);
        }
        if (level <= Log.VERBOSE) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.v(tag, msg, tr);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int d(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 4) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 4)
                    .accessFunc(4, new Object[]{tag, msg}, null);
        }
        if (level <= Log.DEBUG) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.d(tag, msg);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 5) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 5)
                    .accessFunc(5, new Object[]{tag, msg, tr}, null);
        }
        if (level <= Log.DEBUG) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.d(tag, msg, tr);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int i(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 6) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 6)
                    .accessFunc(6, new Object[]{tag, msg}, null);
        }
        if (level <= Log.INFO) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.i(tag, msg);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 7) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 7)
                    .accessFunc(7, new Object[]{tag, msg, tr}, null);
        }
        if (level <= Log.INFO) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.i(tag, msg, tr);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int w(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 8) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 8)
                    .accessFunc(8, new Object[]{tag, msg}, null);
        }
        if (level <= Log.WARN) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.w(tag, msg);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 9) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 9)
                    .accessFunc(9, new Object[]{tag, msg, tr}, null);
        }
        if (level <= Log.WARN) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.w(tag, msg, tr);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int w(String tag, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 10) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 10)
                    .accessFunc(10, new Object[]{tag, tr}, null);
        }
        // Only the tag is checked here. The buffered message is null, which string concatenation
        // writes as the word null.
        if (level <= Log.WARN) {
            if (!TextUtils.isEmpty(tag)) {
                appendLog(tag, null);
                return Log.w(tag, tr);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    public static int e(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 11) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 11)
                    .accessFunc(11, new Object[]{tag, msg}, null);
        }
        // ERROR is the highest level checked in this class, so only a threshold above it silences
        // errors.
        if (level <= Log.ERROR) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.e(tag, msg);
            }
            return REFUSED;
        }
        return REFUSED;
    }


    public static int e(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 12) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 12)
                    .accessFunc(12, new Object[]{tag, msg, tr}, null);
        }
        if (level <= Log.ERROR) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                appendLog(tag, msg);
                return Log.e(tag, msg, tr);
            }
            return REFUSED;
        }
        return REFUSED;
    }

    /**
     * Public, so callers can add lines to the buffer directly. Each entry holds the timestamp, tag
     * and message separated by spaces and ends with a newline.
     */
    public static void appendLog(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 13) != null) {
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 13)
                    .accessFunc(13, new Object[]{tag, msg}, null);
        } else if (Env.isDebug && isRecord) {
            sb.append(DateUtil.getCurrentTime() + " ")
                    .append(tag + " ")
                    .append(msg + " ")
                    .append("\n");
        }
    }

    /**
     * Returns the live buffer itself, so a caller's changes affect later appends and clear.
     */
    public static StringBuffer getSb() {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 14) != null) {
            return (StringBuffer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 14)
                    .accessFunc(14, new Object[0], null);
        }
        return sb;
    }

    public static void setFlag(boolean flag) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 15) != null) {
            // The boolean is passed as a Byte of 1 or 0 rather than as a Boolean.
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 15)
                    .accessFunc(15, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null);
        } else {
            isRecord = flag;
        }
    }

    public static void clear() {

        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 16) != null) {
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 16)
                    .accessFunc(16, new Object[0], null);
        } else if (sb != null) {
            sb.delete(0, sb.length());
        }
    }
}
