/*
 * Sends log messages to android.util.Log and, when enabled, also appends them to a
 * LocationTask.log file in external storage. initialize must run before any logging call, because
 * it sets the shared static level, tag filter, file-writing flag and writer chain that every log
 * method reads. The tag-based v/d/i/w/e methods check the level, pass the message to write when
 * file output is on, and then call the matching Log method. The Object overloads only turn the
 * object into a tag and delegate. Every method first asks ASMUtils.getInterface for an object
 * under its own index; when one is returned, the arguments go to its accessFunc and the local body
 * is skipped.
 */
package com.ctrip.ct.map.crnmap.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LogUtil4LocationTask {

    /**
     * The values match the android.util.Log priority constants (VERBOSE is 2 through ASSERT is 7).
     * CLOSE is 8, so it is above every level that is checked. A log call proceeds only when
     * currentLevel.value is not greater than its own level, so CLOSE blocks every call.
     */
    public enum Level {
        VERBOSE(2),
        DEBUG(3),
        INFO(4),
        WARN(5),
        ERROR(6),
        ASSERT(7),
        CLOSE(8);

        int value;

        Level(int value) {
            this.value = value;
        }
    }

    /**
     * Minimum level that gets through. It stays null until initialize runs, and every tag-based
     * log method dereferences it.
     */
    private static Level currentLevel;

    /**
     * True only after initialize has opened the file chain; write and saveCrash rely on writer,
     * osWriter and fos being non-null whenever this is set.
     */
    private static boolean isWriter;
    /**
     * Outer layer of the chain fos -> osWriter -> writer. The three are flushed in that
     * outer-to-inner order after each entry.
     */
    private static BufferedWriter writer;
    private static FileOutputStream fos;
    private static OutputStreamWriter osWriter;
    private static String pkgName;

    /**
     * Fields are time, package name, one-letter level and tag, for example "<time> <package>/E
     * MyTag " with the message written right after it.
     */
    private static final String LOG_FORMAT = "%s %s/%s %s ";
    private static final SimpleDateFormat LOG_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    /**
     * Tag whitelist for the file only: an empty list lets every tag through, and a non-empty list
     * passes only the tags it contains. Logcat output is not filtered.
     */
    private static List<String> filterList = new ArrayList<>();

    /**
     * 初始化
     * @param context
     * @param isWriter 是否写入到文件中
     * @param currentLevel 写入级别
     */
    public static void initialize(Context context, boolean isWriter, Level currentLevel, List<String> filterList) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 1) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 1).accessFunc(1,
                    new Object[]{context, Byte.valueOf((byte) (isWriter ? 1 : 0)), currentLevel, filterList}, null);
            return;
        }
        // The level and filter are stored before any early return, so even a CLOSE or logcat-only
        // setup replaces the earlier values.
        LogUtil4LocationTask.currentLevel = currentLevel;
        LogUtil4LocationTask.filterList = filterList;
        // CLOSE turns file writing off whatever isWriter was passed, and returns before pkgName or
        // the file are touched.
        if (currentLevel == Level.CLOSE) {
            LogUtil4LocationTask.isWriter = false;
            return;
        }
        LogUtil4LocationTask.isWriter = isWriter;
        if (!LogUtil4LocationTask.isWriter) {
            return;
        }
        pkgName = context.getPackageName();
        final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LocationTask.log";
        try {
            File file = new File(logPath);
            boolean canWrite = true;
            // An existing file leaves canWrite true. Only a failed createNewFile turns file
            // writing off.
            if (!file.exists()) {
                canWrite = file.createNewFile();
            }
            LogUtil4LocationTask.isWriter = isWriter && canWrite;
            if (LogUtil4LocationTask.isWriter) {
                // A repeated initialize closes the earlier BufferedWriter, which also closes the
                // stream beneath it, before the chain is replaced.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
                // FileOutputStream(File) opens without append, so each successful initialize
                // discards what the file held before.
                fos = new FileOutputStream(file);
                osWriter = new OutputStreamWriter(fos);
                writer = new BufferedWriter(osWriter);
            }
        } catch (IOException e) {
            // Any IO failure while creating or opening the file leaves logging on logcat only.
            e.printStackTrace();
            LogUtil4LocationTask.isWriter = false;
        }
    }

    public static void i(String tag, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 2) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 2).accessFunc(2, new Object[]{tag, msg}, null);
            return;
        }
        // Example with currentLevel WARN (5): 5 > INFO (4), so info messages are dropped here. An
        // error call checks 5 > 6, which is false, so it logs.
        if (currentLevel.value > Level.INFO.value)
            return;
        // The file write comes before the logcat call, and write catches its own IOException, so a
        // file failure never stops the logcat output.
        if (isWriter)
            write(tag, msg, "I");
        android.util.Log.i(tag, msg);
    }

    /**
     * Same path as i(tag, msg), but the throwable reaches the file through write's four-argument
     * form and logcat through Log.i.
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 3) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 3).accessFunc(3, new Object[]{tag, msg, tr}, null);
            return;
        }
        if (currentLevel.value > Level.INFO.value)
            return;
        if (isWriter)
            write(tag, msg, "I", tr);
        android.util.Log.i(tag, msg, tr);
    }

    /**
     * Passes only when currentLevel is VERBOSE, the lowest level.
     */
    public static void v(String tag, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 4) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 4).accessFunc(4, new Object[]{tag, msg}, null);
            return;
        }
        if (currentLevel.value > Level.VERBOSE.value)
            return;
        if (isWriter)
            write(tag, msg, "V");
        android.util.Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 5) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 5).accessFunc(5, new Object[]{tag, msg, tr}, null);
            return;
        }
        if (currentLevel.value > Level.VERBOSE.value)
            return;
        if (isWriter)
            write(tag, msg, "V", tr);
        android.util.Log.v(tag, msg, tr);
    }

    /**
     * Passes when currentLevel is VERBOSE or DEBUG.
     */
    public static void d(String tag, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 6) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 6).accessFunc(6, new Object[]{tag, msg}, null);
            return;
        }
        if (currentLevel.value > Level.DEBUG.value)
            return;
        if (isWriter)
            write(tag, msg, "D");
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 7) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 7).accessFunc(7, new Object[]{tag, msg, tr}, null);
            return;
        }
        if (currentLevel.value > Level.DEBUG.value)
            return;
        if (isWriter)
            write(tag, msg, "D", tr);
        android.util.Log.d(tag, msg, tr);
    }

    /**
     * Passes for every level except ASSERT and CLOSE, which are the only values above ERROR.
     */
    public static void e(String tag, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 8) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 8).accessFunc(8, new Object[]{tag, msg}, null);
            return;
        }
        if (currentLevel.value > Level.ERROR.value)
            return;
        if (isWriter)
            write(tag, msg, "E");
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 9) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 9).accessFunc(9, new Object[]{tag, msg, tr}, null);
            return;
        }
        if (currentLevel.value > Level.ERROR.value)
            return;
        if (isWriter)
            write(tag, msg, "E", tr);
        android.util.Log.e(tag, msg, tr);
    }

    /**
     * Passes when currentLevel is WARN or lower.
     */
    public static void w(String tag, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 10) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 10).accessFunc(10, new Object[]{tag, msg}, null);
            return;
        }
        if (currentLevel.value > Level.WARN.value)
            return;
        if (isWriter)
            write(tag, msg, "W");
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 11) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 11).accessFunc(11, new Object[]{tag, msg, tr}, null);
            return;
        }
        if (currentLevel.value > Level.WARN.value)
            return;
        if (isWriter)
            write(tag, msg, "W", tr);
        android.util.Log.w(tag, msg, tr);
    }

    /**
     * The tag is the object's simple class name, so a null object fails at getClass before any
     * level check.
     */
    public static void i(Object o, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 12) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 12).accessFunc(12, new Object[]{o, msg}, null);
            return;
        }
        i(o.getClass().getSimpleName(), msg);
    }

    public static void i(Object o, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 13) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 13).accessFunc(13, new Object[]{o, msg, tr}, null);
            return;
        }
        i(o.getClass().getSimpleName(), msg, tr);
    }

    public static void v(Object o, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 14) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 14).accessFunc(14, new Object[]{o, msg}, null);
            return;
        }
        v(o.getClass().getSimpleName(), msg);
    }

    /**
     * Routes through the tag-based v(String, String, Throwable), which applies the level check and
     * the file write.
     */
    public static void v(Object o, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 15) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 15).accessFunc(15, new Object[]{o, msg, tr}, null);
            return;
        }
        v(o.getClass().getSimpleName(), msg, tr);
    }

    public static void d(Object o, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 16) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 16).accessFunc(16, new Object[]{o, msg}, null);
            return;
        }
        d(o.getClass().getSimpleName(), msg);
    }

    public static void d(Object o, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 17) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 17).accessFunc(17, new Object[]{o, msg, tr}, null);
            return;
        }
        d(o.getClass().getSimpleName(), msg, tr);
    }

    /**
     * Gives the same error-level output as e(String, String) under the object's simple class name
     * as the tag.
     */
    public static void e(Object o, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 18) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 18).accessFunc(18, new Object[]{o, msg}, null);
            return;
        }
        e(o.getClass().getSimpleName(), msg);
    }

    public static void e(Object o, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 19) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 19).accessFunc(19, new Object[]{o, msg, tr}, null);
            return;
        }
        e(o.getClass().getSimpleName(), msg, tr);
    }

    public static void w(Object o, String msg) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 20) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 20).accessFunc(20, new Object[]{o, msg}, null);
            return;
        }
        w(o.getClass().getSimpleName(), msg);
    }

    /**
     * Delegates to w(String, String, Throwable) with the simple class name as the tag.
     */
    public static void w(Object o, String msg, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 21) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 21).accessFunc(21, new Object[]{o, msg, tr}, null);
            return;
        }
        w(o.getClass().getSimpleName(), msg, tr);
    }

    /**
     * Writes one line: the formatted prefix, the message, then a newline.
     */
    private static void write(String tag, String msg, String type) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 22) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 22).accessFunc(22, new Object[]{tag, msg, type}, null);
            return;
        }
        // The tag filter is applied here, so filtered tags still reach logcat through the caller.
        if (!filterList.isEmpty() && !filterList.contains(tag)) {
            return;
        }
        String time = LOG_TIME_FORMAT.format(Calendar.getInstance().getTime());
        try {
            //TIME PACKAGE_NAME / LEVEL  TAG MSG
            writer.write(String.format(LOG_FORMAT, time, pkgName, type, tag));
            writer.write(msg);
            writer.newLine();
            // Each layer is flushed after every entry, so the line is handed to the file at once
            // rather than waiting in a buffer.
            writer.flush();

            osWriter.flush();

            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument write, except that a non-null throwable's stack trace follows the
     * line.
     */
    private static void write(String tag, String msg, String type, Throwable tr) {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 23) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 23).accessFunc(23, new Object[]{tag, msg, type, tr}, null);
            return;
        }
        if (!filterList.isEmpty() && !filterList.contains(tag)) {
            return;
        }
        String time = LOG_TIME_FORMAT.format(Calendar.getInstance().getTime());
        try {
            //TIME PACKAGE_NAME / LEVEL  TAG MSG
            writer.write(String.format(LOG_FORMAT, time, pkgName, type, tag));
            writer.write(msg);
            writer.newLine();
            writer.flush();

            osWriter.flush();

            fos.flush();

            // The trace is written only after the message line and only when the tag passed the
            // filter. An IOException from saveCrash is caught below like a write failure.
            if (tr != null) {
                saveCrash(tr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The trace is built in memory first and then written to the log file in one write, followed
     * by a newline and the same three flushes.
     */
    private static void saveCrash(Throwable ex) throws IOException {
        if (ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 24) != null) {
            ASMUtils.getInterface("905c125ed0bdfe50d728083c2f600483", 24).accessFunc(24, new Object[]{ex}, null);
            return;
        }
        // This local StringWriter shadows the static field named writer. The file writer must
        // therefore be named through the class, as below.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks getCause until it returns null, printing each cause's own trace after the
        // top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.flush();
        printWriter.close();
        writer.flush();
        String stringBuffer = writer.toString();
        writer.close();
        // The class-qualified name selects the static file BufferedWriter, not the local
        // StringWriter.
        LogUtil4LocationTask.writer.write(stringBuffer);
        LogUtil4LocationTask.writer.newLine();
        LogUtil4LocationTask.writer.flush();

        osWriter.flush();

        fos.flush();
    }
}
