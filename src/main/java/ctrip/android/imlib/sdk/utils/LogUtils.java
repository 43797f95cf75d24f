/*
 * Writes log messages to logcat and appends them to a text file, but only once setIsDebug(true)
 * has switched the shared DEBUG flag on. The one-argument methods add the fixed tag and forward to
 * the two-argument ones, which pass a Log level constant to printLog. printLog prefixes the
 * message with the caller's file name, line number and thread id, appends it with a timestamp to
 * the log file, then prints it at the matching level. Every method first asks ASMUtils for a
 * handler under its own index and, when one exists, returns after that handler runs instead of
 * running its own body.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;

public class LogUtils {

    /**
     * Read by printLog on every call; false by default, so nothing is written or printed until
     * setIsDebug(true) is called.
     */
    private static boolean DEBUG = false;

    public static void setIsDebug(boolean Debug) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 1) != null) {
            // The flag is handed to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 1).accessFunc(1, new Object[]{new Byte(Debug ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        DEBUG = Debug;
    }

    private static final String DEFAULT_TAG = "imsdk";

    /**
     * File name inside FileUtil.IM_FOLDER that writeFile appends to.
     */
    private static final String FILE_NAME = "imlog.txt";


    /*--------------------------------------使用默认TAG的接口------------------------------------------*/

    /**
     * 使用默认的TAG 打印debug日志
     *
     * @param msg 需要打印的日志
     */
    public static void d(String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 2) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 2).accessFunc(2, new Object[]{msg}, null);
            return;
        }
        d(DEFAULT_TAG, msg);
    }

    /**
     * 使用默认的TAG 打印Error日志
     *
     * @param msg 需要打印的日志
     */
    public static void e(String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 3) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 3).accessFunc(3, new Object[]{msg}, null);
            return;
        }
        e(DEFAULT_TAG, msg);
    }

    /**
     * 使用默认的TAG 打印警告日志
     *
     * @param msg 需要打印的日志
     */
    public static void w(String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 4) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 4).accessFunc(4, new Object[]{msg}, null);
            return;
        }
        w(DEFAULT_TAG, msg);
    }

    /**
     * 使用默认的TAG 打印详细信息日志
     *
     * @param msg 需要打印的日志
     */
    public static void v(String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 5) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 5).accessFunc(5, new Object[]{msg}, null);
            return;
        }
        v(DEFAULT_TAG, msg);
    }

    /**
     * 使用默认的TAG 打印信息日志
     *
     * @param msg 需要打印的日志
     */
    public static void i(String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 6) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 6).accessFunc(6, new Object[]{msg}, null);
            return;
        }
        i(DEFAULT_TAG, msg);
    }


    /*--------------------------------------确定TAG的接口------------------------------------------*/

    /**
     * 使用指定的TAG 打印debug日志
     *
     * @param tag TAG的值
     * @param msg 需要打印的日志
     */
    public static void d(String tag, String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 7) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 7).accessFunc(7, new Object[]{tag, msg}, null);
            return;
        }
        printLog(Log.DEBUG, tag, msg);
    }

    /**
     * 使用指定的TAG 打印Error日志
     *
     * @param tag TAG的值
     * @param msg 需要打印的日志
     */
    public static void e(String tag, String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 8) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 8).accessFunc(8, new Object[]{tag, msg}, null);
            return;
        }
        printLog(Log.ERROR, tag, msg);
    }

    /**
     * 使用指定的TAG 打印警告日志
     *
     * @param tag TAG的值
     * @param msg 需要打印的日志
     */
    public static void w(String tag, String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 9) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 9).accessFunc(9, new Object[]{tag, msg}, null);
            return;
        }
        printLog(Log.WARN, tag, msg);
    }

    /**
     * 使用指定的TAG 打印详细信息日志
     *
     * @param tag TAG的值
     * @param msg 需要打印的日志
     */
    public static void v(String tag, String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 10) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 10).accessFunc(10, new Object[]{tag, msg}, null);
            return;
        }
        printLog(Log.VERBOSE, tag, msg);
    }

    /**
     * 使用指定的TAG 打印信息日志
     *
     * @param tag TAG的值
     * @param msg 需要打印的日志
     */
    public static void i(String tag, String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 11) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 11).accessFunc(11, new Object[]{tag, msg}, null);
            return;
        }
        printLog(Log.INFO, tag, msg);
    }


    /**
     * 具体的日志打印逻辑
     *
     * @param type 日志的级别
     * @param tag  TAG
     * @param msg  需要打印的日志
     */
    private static void printLog(int type, String tag, String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 12) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 12).accessFunc(12, new Object[]{new Integer(type), tag, msg}, null);
            return;
        }
        // With DEBUG off the method returns before any formatting, so neither the file nor logcat
        // gets anything.
        if (!DEBUG) return;
        // Formatting and the file write share one try that ignores every exception: if formatting
        // throws, nothing is written to the file and logcat gets the raw text; if only the write
        // fails, logcat still gets the formatted text.
        try {
            msg = fromatMessage(msg);
            writeFile(msg);
        } catch (Exception e) {
        }

        // Log.VERBOSE and any unknown level both end up in Log.v.
        switch (type) {
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            default:
                Log.v(tag, msg);
                break;
        }
    }

    /**
     * 使得日志的信息更详细准确
     *
     * @param msg 原始日志
     * @return 带有线程、文件名和行号的日志
     */
    private static String fromatMessage(String msg) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 13) != null) {
            return (String) ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 13).accessFunc(13, new Object[]{msg}, null);
        }
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        // The reported frame is the first one after the last frame of this class, so it is the
        // caller of the public log method whichever overload was used.
        int index = 0;
        // If no frame belongs to this class, index stays 0 and the first frame of the stack is
        // reported.
        for (int i = 0; sts != null && i < sts.length; i++) {
            if (sts[i] != null && LogUtils.class.getName().equals(sts[i].getClassName())) {
                index = i + 1;
            }
        }

        // The bounds check sends a stack that ends inside this class to the unformatted branch
        // below.
        if (sts != null && (sts.length - 1) >= index && sts[index] != null) {
            msg = (msg == null || msg.trim().length() == 0) ? " Information is not available " : msg;
            msg = " ThreadID:" + Thread.currentThread().getId() + " " + msg;
            int lineNumber = sts[index].getLineNumber();
            msg = lineNumber > 0 ? (":" + lineNumber + "] " + msg) : ("]" + msg);

            // A frame without a file name leaves only the bracket, as in [:42]  ThreadID:1 hello;
            // replace removes every .java in the name, not just the suffix.
            String cName = sts[index].getFileName() == null ? "" : sts[index].getFileName();
            if (!TextUtils.isEmpty(cName)) {
                msg = "[" + ((cName != null) ? cName.replace(".java", "") : cName) + msg;
            } else {
                msg = "[" + msg;
            }

            return msg;
        } else {
            // A stack with no frame past this class leaves the message unformatted, and here only null
            // or empty text, not blank text, is replaced.
            return TextUtils.isEmpty(msg) ? " Information is not available " : msg;
        }
    }


    /**
     * Appends one line per call to imlog.txt under FileUtil.IM_FOLDER, creating the folder and
     * file when missing; any exception is dropped, so a failed write loses that line without
     * notice.
     */
    private static void writeFile(String sb) {
        if (ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 14) != null) {
            ASMUtils.getInterface("52e7c5ffbd90ce696fc2bc2811a1a1c4", 14).accessFunc(14, new Object[]{sb}, null);
            return;
        }
        try {
            File folder = new File(FileUtil.IM_FOLDER);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String filePath = FileUtil.IM_FOLDER + File.separator + FILE_NAME;

            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            CharSequence time = DateFormat.format("EEEE, MMMM dd, yyyy kk:mm", System.currentTimeMillis());
            // Each line holds time: with the formatted local date and time, then ;  info: and the
            // message, ending in a newline; getBytes uses the platform default charset.
            String finalStr = "time: " + time.toString() + ";  info:" + sb + "\n";
            // The file is opened in append mode and closed again on every call, so earlier lines
            // are kept.
            try (FileOutputStream outputStream = new FileOutputStream(filePath, true)) {
                outputStream.write(finalStr.getBytes());
            }
        } catch (Exception e) {
        }

    }
}
