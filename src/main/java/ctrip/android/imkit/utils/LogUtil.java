/*
 * Gates Android logcat output behind one static flag, isCanShowLog, which starts out from whether
 * a marker file exists and which setxlgEnable can change and persist. The v, d and e overloads
 * write only while the flag is set, and buildMessage turns the message into the logged text. Every
 * method first asks ASMUtils.getInterface for an object under the class key and its own index.
 * When one is returned, the arguments go to its accessFunc and the local body is skipped, so
 * neither the flag nor the file is touched.
 */
package ctrip.android.imkit.utils;

import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.IOException;

public class LogUtil {
    /**
     * Set by calling xlgEnabled during class initialization, so it starts true only if the marker
     * file exists. That call also sets isReadFlagAlready, but the initializer on the next line
     * runs afterwards and puts it back to false, so the first explicit xlgEnabled call checks the
     * file again.
     */
    static boolean isCanShowLog = xlgEnabled();
    /**
     * Once true, xlgEnabled returns the cached flag instead of checking the file system.
     */
    static boolean isReadFlagAlready = false;
    private static final String TAG = "Ctrip";
    /**
     * Marker file whose presence turns logging on; setxlgEnable creates or deletes it so the
     * choice outlives the process.
     */
    private static final String dPath = "/sdcard/d.x";

    /**
     * Sets the flag for the current process and mirrors it on disk: true creates the marker file
     * if it is absent, false deletes it if it is present. An IOException from creating the file is
     * printed and swallowed, so the in-memory flag has already changed even when the file has not.
     */
    public static void setxlgEnable(boolean showlog) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 1) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 1).accessFunc(1, new Object[]{new Byte(showlog ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        isCanShowLog = showlog;

        try {
            File file = new File(dPath);
            if (showlog) {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } else if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the flag, reading the marker file only on the first call after class load. The file
     * can only turn the flag on, and a missing file leaves the current value in place. For
     * example, after setxlgEnable(true) a missing file still reports true.
     */
    public static boolean xlgEnabled() {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 2) != null) {
            return (Boolean) ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 2).accessFunc(2, new Object[0], null);
        } else if (isReadFlagAlready) {
            return isCanShowLog;
        } else {
            // Marked before the check so that later calls take the cached branch.
            isReadFlagAlready = true;
            File file = new File(dPath);
            if (file.exists()) {
                isCanShowLog = true;
            }

            return isCanShowLog;
        }
    }

    /**
     * Verbose log under the fixed "Ctrip" tag; nothing is written while the flag is off.
     */
    public static void v(String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 3) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 3).accessFunc(3, new Object[]{message}, null);
        } else {
            if (isCanShowLog) {
                Log.v("Ctrip", buildMessage(message));
            }

        }
    }

    public static void v(String tag, String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 4) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 4).accessFunc(4, new Object[]{tag, message}, null);
        } else {
            if (isCanShowLog) {
                Log.v(tag, buildMessage(message));
            }

        }
    }

    /**
     * Despite the verbose name, writes at error level under the "EXCEPTION" tag, with the message
     * wrapped in brackets after a fixed prefix. It then prints the throwable's stack trace to
     * standard error instead of passing the throwable to Log.
     */
    public static void v(String msg, Throwable tr) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 5) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 5).accessFunc(5, new Object[]{msg, tr}, null);
        } else {
            if (isCanShowLog) {
                Log.e("EXCEPTION", "##异常信息##:[" + msg + "]");
                tr.printStackTrace();
            }

        }
    }

    public static void d(String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 6) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 6).accessFunc(6, new Object[]{message}, null);
        } else {
            if (isCanShowLog) {
                Log.d("Ctrip", buildMessage(message));
            }

        }
    }

    public static void d(String tag, String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 7) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 7).accessFunc(7, new Object[]{tag, message}, null);
        } else {
            if (isCanShowLog) {
                Log.d(tag, buildMessage(message));
            }

        }
    }

    /**
     * Writes at error level, not debug, with the throwable attached to the log entry and also
     * printed to standard error.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 8) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 8).accessFunc(8, new Object[]{tag, msg, tr}, null);
        } else {
            if (isCanShowLog) {
                Log.e(tag, "##异常信息##:[" + msg + "]", tr);
                tr.printStackTrace();
            }

        }
    }

    public static void d(String msg, Throwable tr) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 9) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 9).accessFunc(9, new Object[]{msg, tr}, null);
        } else {
            if (isCanShowLog) {
                Log.e("EXCEPTION", "##异常信息##:[" + msg + "]");
                tr.printStackTrace();
            }

        }
    }

    /**
     * Unlike the other overloads, it skips the isCanShowLog check and always writes. With no extra
     * arguments the format is logged as is and never goes through String.format. With arguments,
     * d("T", "id=%d", 7) logs "id=7".
     */
    public static void d(String tag, String format, Object... args) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 16) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 16).accessFunc(16, new Object[]{tag, format, args}, null);
        } else {
            Log.d(tag, args.length > 0 ? String.format(format, args) : format);
        }
    }

    /**
     * Error-level log under the fixed "Ctrip" tag, gated by the flag like the other overloads.
     */
    public static void e(String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 10) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 10).accessFunc(10, new Object[]{message}, null);
        } else {
            if (isCanShowLog) {
                Log.e("Ctrip", buildMessage(message));
            }

        }
    }

    public static void e(String tag, String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 11) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 11).accessFunc(11, new Object[]{tag, message}, null);
        } else {
            if (isCanShowLog) {
                Log.e(tag, buildMessage(message));
            }

        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 12) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 12).accessFunc(12, new Object[]{tag, msg, tr}, null);
        } else {
            if (isCanShowLog) {
                Log.e(tag, "##异常信息##:[" + msg + "]", tr);
                tr.printStackTrace();
            }

        }
    }

    public static void e(String msg, Throwable tr) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 13) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 13).accessFunc(13, new Object[]{msg, tr}, null);
        } else {
            if (isCanShowLog) {
                Log.e("EXCEPTION", "##异常信息##:[" + msg + "]");
                tr.printStackTrace();
            }

        }
    }

    /**
     * Forced log that ignores the flag: any non-empty message is written at error level, under
     * "Force_Log" when the tag is null or empty. A null or empty message writes nothing.
     */
    public static void f(String tag, String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 14) != null) {
            ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 14).accessFunc(14, new Object[]{tag, message}, null);
        } else {
            if (!TextUtils.isEmpty(message)) {
                Log.e(TextUtils.isEmpty(tag) ? "Force_Log" : tag, message);
            }

        }
    }

    /**
     * Builds the logged text by string concatenation, so a null message is logged as the text
     * "null" instead of null being passed to Log.
     */
    private static String buildMessage(String message) {
        if (ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 15) != null) {
            return (String) ASMUtils.getInterface("8ddedd514d47f84b4300d95d55f1efa1", 15).accessFunc(15, new Object[]{message}, null);
        } else {
            StackTraceElement caller = (new Throwable()).fillInStackTrace().getStackTrace()[2];
            return "" + message;
        }
    }
}
