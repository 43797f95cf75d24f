/*
 * Static logger. Each level has a tagged overload and an untagged one that uses DEFAULT_TAG, and
 * all funnel into printLog. When DEBUG is on, printLog prefixes the message with the caller's file
 * name, line and thread id, appends it to a per-day file in the external cache directory, and
 * writes it to logcat at the matching priority. When DEBUG is off, nothing is formatted, written
 * or printed.
 */
package com.ctrip.ct.corpvoip.android.call.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility class for creating log messages with TAG
 */
public class LogUtils {

    //if the flag is false then no one can print debug Log
    private static boolean DEBUG = true;
    /**
     * Tag used by the single-argument overloads d, e, w, v and i.
     */
    private static final String DEFAULT_TAG = "agent";


    /**
     * Directory for the log files, resolved on the first write and reused after that.
     */
    private static String filePath;
    public static void setIsDebug(boolean mIsDebug) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 1) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 1).accessFunc(1, new Object[]{new Byte(mIsDebug ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Takes effect for every later call, since printLog checks this flag each time.
        DEBUG = mIsDebug;
    }

    public static void d(String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 2) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 2).accessFunc(2, new Object[]{message}, null);
            return;
        }
        // The untagged overloads add one more LogUtils frame to the stack, which fromatMessage
        // skips when it looks for the caller.
        d(DEFAULT_TAG, message);
    }

    public static void e(String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 3) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 3).accessFunc(3, new Object[]{message}, null);
            return;
        }
        e(DEFAULT_TAG, message);
    }

    public static void w(String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 4) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 4).accessFunc(4, new Object[]{message}, null);
            return;
        }
        w(DEFAULT_TAG, message);
    }

    public static void v(String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 5) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 5).accessFunc(5, new Object[]{message}, null);
            return;
        }
        v(DEFAULT_TAG, message);
    }

    public static void i(String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 6) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 6).accessFunc(6, new Object[]{message}, null);
            return;
        }
        i(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 7) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 7).accessFunc(7, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 8) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 8).accessFunc(8, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.ERROR, tag, message);
    }

    public static void w(String tag, String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 9) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 9).accessFunc(9, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.WARN, tag, message);
    }

    public static void v(String tag, String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 10) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 10).accessFunc(10, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.VERBOSE, tag, message);
    }

    public static void i(String tag, String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 11) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 11).accessFunc(11, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.INFO, tag, message);
    }

    private static void printLog(int priority, String tag,String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 12) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 12).accessFunc(12, new Object[]{new Integer(priority), tag, message}, null);
            return;
        }
        // Formatting and the file write share one try block. If formatting throws, the raw message
        // still reaches logcat; if the file write throws, the formatted message still does.
        if (DEBUG) {
            try {
                message= fromatMessage(message);
                writeFile(message);
            } catch (Exception e) {
            }

            switch (priority) {
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            // Any priority other than the five named ones is printed as verbose.
            default:
                Log.v(tag, message);
                break;
            }
        }
    }

    private static String fromatMessage(String message) {
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 13) != null) {
            return (String) ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 13).accessFunc(13, new Object[]{message}, null);
        }
        // The reported caller is the first frame after the frames inside LogUtils.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null) {
            int length = elements.length - 1;
            int index = 0;
            for (int i = 0; i < length; i++) {
                // The index is overwritten on every match, so it ends one past the last LogUtils
                // frame, however many logger methods were nested.
                if (elements[i] != null && LogUtils.class.getName().equals(elements[i].getClassName())) {
                    index = i + 1;
                }
            }
            // index is at most elements.length - 1, so it always exists.
            if (index > 0 && elements[index] != null) {
                // Null or whitespace-only messages get a placeholder here, before the thread id is
                // added.
                if(message == null || message.trim().length() == 0) {
                    message = " Information is not available ";
                }

                message = " ThreadID:" + Thread.currentThread().getId() + " " + message;
                int end = elements[index].getLineNumber();
                String end1;
                // A line number of zero or below means it is unknown, so the colon and number are
                // left out, as in "[Caller] ThreadID:7 hi".
                if (end > 0) {
                    end1 = ":" + end + "] " + message;
                } else {
                    end1 = "]" + message;
                }

                // The source file name is used, with ".java" removed, so "Caller.java" becomes
                // "Caller"; a missing name leaves just "[".
                String className = elements[index].getFileName();
                if (!TextUtils.isEmpty(className)) {
                    end1 = "[" + className.replace(".java", "") + end1;
                } else {
                    end1 = "[" + end1;
                }

                return end1;
            }
        }

        // This fallback runs when no LogUtils frame was found. It uses isEmpty, so a
        // whitespace-only message is kept here, unlike the trimmed check above.
        if (TextUtils.isEmpty(message)) {
            message = " Information is not available ";
        }
        return message;
    }

    /**
     * Appends one line, "time: <timestamp>;  info: <content>", to
     * "<filePath>/<yyyy-MM-dd>-log.txt", so each calendar day gets its own file.
     */
    private static void writeFile(String content){
        if (ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 14) != null) {
            ASMUtils.getInterface("123f607c5d7fd199210272a9eda9f7bf", 14).accessFunc(14, new Object[]{content}, null);
            return;
        }
        // The directory is looked up only while filePath is still empty, and only if
        // CorpContextHolder has a context.
        if(TextUtils.isEmpty(filePath)) {
            Context ctx = CorpContextHolder.getContext();
            if(ctx != null) {
                filePath = ctx.getExternalCacheDir().getPath();
            }
        }
        // With no context yet, the line is dropped silently, and the lookup is tried again on the
        // next write.
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        File dic = new File(filePath);
        if (!dic.exists()) {
            dic.mkdirs();
        }
        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormatDay.format(new Date());
        final String path = filePath + File.separator + today + "-log.txt";
        // The stream is opened in append mode, so earlier lines from the same day are kept;
        // IOException from opening or writing is ignored.
        try (FileOutputStream fos = new FileOutputStream(path, true)) {

            File file = new File(path);

            if (!file.exists()) {
                file.createNewFile();
            }
            SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String time = simpleDateFormat.format(new Date());
            StringBuilder sb = new StringBuilder();
            sb.append("time: ").append(time).append(";  ").append("info: ").append(content).append(("\n"));
            // getBytes uses the platform default charset.
            fos.write(sb.toString().getBytes());

        } catch (IOException e) {
            //did nothing
        }
    }
}
