/*
 * Static logging and tracing front end: callers use d or e with a message and up to four
 * arguments, and trace with an event type and parameter map, and these go to whatever Logger and
 * Tracer were last installed through the package-private setters. Until a setter has run, or after
 * it is given null, each call is silently dropped. Log arguments pass through object2String before
 * String.format, so ModuleConfig objects appear as JSON. Every method first asks
 * ASMUtils.getInterface for an object under this class's key and the method's own index; when one
 * is returned, the call is forwarded to its accessFunc and the body below is skipped.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.config.ModuleConfig;
import com.ctrip.apm.lib.util.GsonUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

public class Log4Apm {
    /**
     * Sink for the output of d and e, shared by the whole process; null turns logging off.
     */
    private static Logger sLogger;
    /**
     * Sink for trace events; null turns tracing off.
     */
    private static Tracer sTracer;

    /**
     * Package-private, so only code in com.ctrip.apm.lib can install or replace the logger;
     * passing null disables logging.
     */
    static void setLogger(Logger logger) {
        // Index 1 identifies this method to the object ASMUtils returns. When one is present it
        // receives the arguments as an Object array and a null target, since the method is static,
        // and the assignment below does not run.
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 1) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 1).accessFunc(1, new Object[]{logger}, null);
            return;
        }

        Log4Apm.sLogger = logger;
    }

    static void setTracer(Tracer tracer) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 2) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 2).accessFunc(2, new Object[]{tracer}, null);
            return;
        }

        Log4Apm.sTracer = tracer;
    }

    public static void d(String msg) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 3) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 3).accessFunc(3, new Object[]{msg}, null);
            return;
        }

        if (sLogger != null) sLogger.d(msg);
    }

    /**
     * Formatting happens only when a logger is set, so arguments are not converted while logging
     * is off. msg is a String.format pattern: d("size %s", 3) sends "size 3". A pattern with more
     * placeholders than arguments makes String.format throw MissingFormatArgumentException.
     */
    public static void d(String msg, Object arg1) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 4) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 4).accessFunc(4, new Object[]{msg, arg1}, null);
            return;
        }

        if (sLogger != null) sLogger.d(String.format(msg, object2String(arg1)));
    }

    public static void d(String msg, Object arg1, Object arg2) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 5) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 5).accessFunc(5, new Object[]{msg, arg1, arg2}, null);
            return;
        }

        if (sLogger != null)
            sLogger.d(String.format(msg, object2String(arg1), object2String(arg2)));
    }

    public static void d(String msg, Object arg1, Object arg2, Object arg3) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 6) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 6).accessFunc(6, new Object[]{msg, arg1, arg2, arg3}, null);
            return;
        }

        if (sLogger != null)
            sLogger.d(String.format(msg, object2String(arg1), object2String(arg2), object2String(arg3)));
    }

    public static void d(String msg, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 7) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 7).accessFunc(7, new Object[]{msg, arg1, arg2, arg3, arg4}, null);
            return;
        }

        if (sLogger != null)
            sLogger.d(String.format(msg, object2String(arg1), object2String(arg2), object2String(arg3), object2String(arg4)));
    }

    /**
     * Error-level counterpart of d, with the same null-logger rule and the same formatting in the
     * overloads that follow.
     */
    public static void e(String msg) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 8) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 8).accessFunc(8, new Object[]{msg}, null);
            return;
        }

        if (sLogger != null) sLogger.e(msg);
    }

    public static void e(String msg, Object arg1) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 9) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 9).accessFunc(9, new Object[]{msg, arg1}, null);
            return;
        }

        if (sLogger != null) sLogger.e(String.format(msg, object2String(arg1)));
    }

    public static void e(String msg, Object arg1, Object arg2) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 10) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 10).accessFunc(10, new Object[]{msg, arg1, arg2}, null);
            return;
        }

        if (sLogger != null)
            sLogger.e(String.format(msg, object2String(arg1), object2String(arg2)));
    }

    public static void e(String msg, Object arg1, Object arg2, Object arg3) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 11) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 11).accessFunc(11, new Object[]{msg, arg1, arg2, arg3}, null);
            return;
        }

        if (sLogger != null)
            sLogger.e(String.format(msg, object2String(arg1), object2String(arg2), object2String(arg3)));
    }

    public static void e(String msg, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 12) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 12).accessFunc(12, new Object[]{msg, arg1, arg2, arg3, arg4}, null);
            return;
        }

        if (sLogger != null)
            sLogger.e(String.format(msg, object2String(arg1), object2String(arg2), object2String(arg3), object2String(arg4)));
    }

    /**
     * The map goes to the tracer as given, with no conversion, and is dropped when no tracer is
     * set.
     */
    public static void trace(String type, Map<String, Object> params) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 13) != null) {
            ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 13).accessFunc(13, new Object[]{type, params}, null);
            return;
        }

        if (sTracer != null) sTracer.trace(type, params);
    }

    /**
     * Turns a log argument into text. Only ModuleConfig gets special handling: it is serialized to
     * JSON with the Gson from GsonUtil.getGson2. Everything else uses String.valueOf, so null
     * becomes "null" and 42 becomes "42".
     */
    private static String object2String(Object obj) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 14) != null) {
            return (String) ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 14).accessFunc(14, new Object[]{obj}, null);
        }

        // Null, String and Number are checked first so they never reach the ModuleConfig test;
        // their result matches the final fallback.
        if (obj == null || obj instanceof String || obj instanceof Number) {
            return String.valueOf(obj);
        } else if (obj instanceof ModuleConfig) {
            return GsonUtil.getGson2().toJson(obj);
        }
        return String.valueOf(obj);
    }

    /**
     * Returns only the runtime class's simple name, without the package, e.g. "DebugModuleConfig"
     * for a DebugModuleConfig, and "null" for null. It does not depend on a logger being set.
     */
    public static String objectClz2String(Object object) {
        if (ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 15) != null) {
            return (String) ASMUtils.getInterface("e948ddab291a0c40d97b013f0270f975", 15).accessFunc(15, new Object[]{object}, null);
        }

        if (object == null) {
            return "null";
        } else {
            return object.getClass().getSimpleName();
        }
    }

    /**
     * Implementations receive text that is already formatted; d carries debug messages and e
     * carries error messages.
     */
    public interface Logger {
        void d(String msg);

        void e(String msg);
    }

    /**
     * type names the event, and params arrive exactly as passed to Log4Apm.trace.
     */
    public interface Tracer {
        void trace(String type, Map<String, Object> params);
    }
}
