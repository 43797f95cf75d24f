/*
 * Static logging front end. The short methods d, e, w, v and i add DEFAULT_TAG, and each tagged
 * form sends the message both to printLog and to the registered BasePhoneLogWriter. printLog acts
 * only when CommonUtils.isDebug() and isEnableLog are both true. It then prefixes the caller's
 * file, line and thread id, appends the line to a per-day file under the app's external cache dir
 * and prints it to logcat. The external writer is installed through setWriter and receives the
 * unformatted message, filtered by its own level.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {

    private static final String DEFAULT_TAG = "SDKWrap";
    /**
     * Set by setWriter. While it is null, messages only reach printLog.
     */
    private static BasePhoneLogWriter outterLogWriter;
    /**
     * Gate for printLog together with CommonUtils.isDebug(); it starts false.
     */
    private static boolean isEnableLog = false;
    /**
     * Log directory, computed by writeFile on first use and reused while it stays non-empty.
     */
    private static String filePath;

    public static void setWriter(BasePhoneLogWriter writer) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 1) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 1).accessFunc(1, new Object[]{writer}, (Object) null);
        } else {
            outterLogWriter = writer;
        }
    }

    /**
     * Public entry that logs at debug level through d(String), so it gets DEFAULT_TAG and the same
     * two outputs.
     */
    public static void logDebugInfo(String logInfo) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 2) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 2).accessFunc(2, new Object[]{logInfo}, (Object) null);
        } else {
            d(logInfo);
        }
    }

    static void d(String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 3) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 3).accessFunc(3, new Object[]{message}, (Object) null);
        } else {
            d(DEFAULT_TAG, message);
        }
    }

    static void e(String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 4) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 4).accessFunc(4, new Object[]{message}, (Object) null);
        } else {
            e(DEFAULT_TAG, message);
        }
    }

    static void w(String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 5) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 5).accessFunc(5, new Object[]{message}, (Object) null);
        } else {
            w(DEFAULT_TAG, message);
        }
    }

    static void v(String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 6) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 6).accessFunc(6, new Object[]{message}, (Object) null);
        } else {
            v(DEFAULT_TAG, message);
        }
    }

    static void i(String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 7) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 7).accessFunc(7, new Object[]{message}, (Object) null);
        } else {
            i(DEFAULT_TAG, message);
        }
    }

    /**
     * Each tagged method pairs an android.util.Log level for printLog with a ClientLogLevel for
     * the external writer. The two calls are independent, so the external writer still receives
     * the message when printLog prints nothing.
     */
    static void d(String tag, String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 8) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 8).accessFunc(8, new Object[]{tag, message}, (Object) null);
        } else {
            printLog(Log.DEBUG, tag, message);
            invokeOutterLogWriter(ClientLogLevel.DEBUG.getValue(), message);
        }
    }

    static void e(String tag, String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 9) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 9).accessFunc(9, new Object[]{tag, message}, (Object) null);
        } else {
            printLog(Log.ERROR, tag, message);
            invokeOutterLogWriter(ClientLogLevel.ERROR.getValue(), message);
        }
    }

    static void w(String tag, String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 10) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 10).accessFunc(10, new Object[]{tag, message}, (Object) null);
        } else {
            printLog(Log.WARN, tag, message);
            invokeOutterLogWriter(ClientLogLevel.WARN.getValue(), message);
        }
    }

    /**
     * Prints at VERBOSE, which printLog's switch sends to Log.d. The external writer receives the
     * message at ClientLogLevel.INFO, not a verbose level.
     */
    static void v(String tag, String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 11) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 11).accessFunc(11, new Object[]{tag, message}, (Object) null);
        } else {
            printLog(Log.VERBOSE, tag, message);
            invokeOutterLogWriter(ClientLogLevel.INFO.getValue(), message);
        }
    }

    static void i(String tag, String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 12) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 12).accessFunc(12, new Object[]{tag, message}, (Object) null);
        } else {
            printLog(Log.INFO, tag, message);
            invokeOutterLogWriter(ClientLogLevel.INFO.getValue(), message);
        }
    }

    /**
     * Reassigning message changes only the local copy. The formatted text reaches the file and
     * logcat, while invokeOutterLogWriter gets the original from the caller. If formatting throws,
     * the error is logged under tag logwriter, nothing is written to the file and the raw message
     * is still printed.
     */
    private static void printLog(int logLevel, String tag, String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 13) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 13).accessFunc(13, new Object[]{new Integer(logLevel), tag, message}, (Object) null);
        } else {
            if (CommonUtils.isDebug()) {
                if (isEnableLog) {

                    try {
                        message = fromatMessage(message);
                        writeFile(message);

                    } catch (Exception e) {
                        Log.e("logwriter", "throw exception; message = " + e.getMessage());
                    }

                    // VERBOSE and any level not listed fall to Log.d.
                    switch (logLevel) {
                        case Log.DEBUG:
                            Log.d(tag, message);
                            break;
                        case Log.ERROR:
                            Log.e(tag, message);
                            break;
                        case Log.WARN:
                            Log.w(tag, message);
                            break;
                        case Log.INFO:
                            Log.i(tag, message);
                            break;
                        default:
                            Log.d(tag, message);
                            break;
                    }
                }

            }
        }
    }

    private static String fromatMessage(String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 14) != null) {
            return (String) ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 14).accessFunc(14, new Object[]{message}, (Object) null);
        } else {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // frame of the original logging call site
            int stackOffset = 6;
            // If the stack is too shallow for that index, the text is returned without a prefix,
            // and empty input is replaced by the placeholder.
            if (elements != null && elements.length - 1 >= stackOffset && elements[stackOffset] != null) {
                String fileName;
                StringBuilder buffer;
                // Blank text, including whitespace only, is replaced by a placeholder so the line
                // still shows where it came from.
                if (message != null && message.trim().length() != 0) {
                    fileName = message;
                } else {
                    fileName = " Information is not available ";
                }

                fileName = " ThreadID:" + Thread.currentThread().getId() + " " + fileName;

                int lineNumber = elements[stackOffset].getLineNumber();
                if (lineNumber > 0) {
                    buffer = new StringBuilder();
                    buffer.append(":");
                    buffer.append(lineNumber);
                    buffer.append("] ");
                    buffer.append(fileName);
                } else {
                    buffer = new StringBuilder();
                    buffer.append("]");
                    buffer.append(fileName);
                }

                String stackMessage = buffer.toString();
                String describe = "";
                String name = elements[stackOffset].getFileName();
                if (!TextUtils.isEmpty(name)) {
                    // replace removes each occurrence of .java in the file name.
                    describe = describe + "[" + name.replace(".java", "");
                    describe = describe + stackMessage;
                    return describe;
                } else {
                    describe = describe + "[" + stackMessage;
                    return describe;
                }
            } else if (TextUtils.isEmpty(message)) {
                return " Information is not available ";
            } else {
                return message;
            }
        }
    }

    /**
     * Appends one line per message, "time: <yyyy-MM-dd HH:mm:ss:SSS>;  info:<data>", to
     * <cache>/voiplog/<yyyy-MM-dd>-log.txt, so a new file begins each calendar day. With no
     * context the message is dropped and the path is retried on the next call. Every exception is
     * swallowed.
     */
    private static void writeFile(String data) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 15) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 15).accessFunc(15, new Object[]{data}, (Object) null);
        } else {
            try {

                if (TextUtils.isEmpty(filePath)) {
                    Context context = CommonUtils.getContext();
                    // The path is derived from the external cache dir only when a context exists.
                    // getExternalCacheDir returns null when that storage is unavailable; the call
                    // below then throws, the exception is caught and the message is lost.
                    if (context != null) {
                        // context.getExternalCacheDir()==》外部卡中目录sdcard/Android/data/PACKAGENAME/cache
                        filePath = context.getExternalCacheDir().getPath() + File.separator + "voiplog";
                    }
                }
                // Still empty means no context yet, so writing is skipped rather than failing.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }

                File folder = new File(filePath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // A new SimpleDateFormat is created on each call, so concurrent loggers never
                // share one.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date = dateFormat.format(new Date());

                String fileName = filePath + File.separator + date + "-log.txt";

                File logFile = new File(fileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();

                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                String infoString = "time: " + simpleDateFormat.format(new Date()) + ";  " + "info:" + data + "\n";

                // write txt中
                FileOutputStream fis = new FileOutputStream(fileName, true);
                // The stream is opened in append mode and closed in finally even if the write
                // fails.
                try {
                    // getBytes uses the platform default charset.
                    fis.write(infoString.getBytes());
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A message reaches the external writer only when its level value is not greater than the
     * writer's configured level value. With no writer installed, nothing happens.
     */
    private static void invokeOutterLogWriter(int level, String message) {
        if (ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 16) != null) {
            ASMUtils.getInterface("bb5c346ea2eee60942e43d5c59abc858", 16).accessFunc(16, new Object[]{new Integer(level), message}, (Object) null);
        } else {
            if (outterLogWriter != null) {
                if (level <= outterLogWriter.getLevel().getValue()) {
                    LogInfo logInfo = new LogInfo();
                    logInfo.setLevel(level);
                    logInfo.setLogTime(System.currentTimeMillis());
                    logInfo.setThreadName(Thread.currentThread().getName());
                    // The thread id is narrowed to int for LogInfo.
                    logInfo.setThreadId((int) Thread.currentThread().getId());
                    logInfo.setMsg(message);
                    outterLogWriter.write(logInfo);
                }
            }

        }
    }
}
