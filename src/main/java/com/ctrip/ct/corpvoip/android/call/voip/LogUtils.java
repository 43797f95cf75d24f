/*
 * Logs messages to Logcat and, while DEBUG is on, also appends them to a per-day text file in the
 * app's external cache directory. The one-argument d/e/w/v/i methods add the tag agent and forward
 * to the two-argument ones. Those all call printLog with the matching Log level. printLog prefixes
 * the message with the calling file, line and thread through fromatMessage, writes it to the file,
 * then sends it to Logcat. Every method first asks ASMUtils.getInterface for a handler under its
 * own index; if one exists, it passes its arguments to accessFunc and skips its own body.
 */
package com.ctrip.ct.corpvoip.android.call.voip;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地程序日志工具类
 */
public class LogUtils
{

    private static final String DEFAULT_TAG = "agent";

    /**
     * Starts true, so logging is on until setIsDebug(false); while it is false, printLog writes
     * nothing to the file or to Logcat.
     */
    private static boolean DEBUG = true;

    /**
     * Cached after the first successful lookup in writeFile; while it stays empty, nothing goes to
     * the file.
     */
    private static String filePath;

    public static void setIsDebug(boolean debug)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 1) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 1).accessFunc(1, new Object[]{new Byte(debug ? (byte)1 : (byte)0)}, null);
            return;
        }
        DEBUG = debug;
    }

    /**
     * For example, d("x") becomes d("agent", "x") and then printLog(Log.DEBUG, "agent", "x").
     */
    public static void d(String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 2) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 2).accessFunc(2, new Object[]{message}, null);
            return;
        }
        d(DEFAULT_TAG, message);
    }

    public static void e(String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 3) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 3).accessFunc(3, new Object[]{message}, null);
            return;
        }
        e(DEFAULT_TAG, message);
    }

    public static void w(String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 4) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 4).accessFunc(4, new Object[]{message}, null);
            return;
        }
        w(DEFAULT_TAG, message);
    }

    public static void v(String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 5) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 5).accessFunc(5, new Object[]{message}, null);
            return;
        }
        v(DEFAULT_TAG, message);
    }

    public static void i(String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 6) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 6).accessFunc(6, new Object[]{message}, null);
            return;
        }
        i(DEFAULT_TAG, message);
    }

    /**
     * The two-argument overloads differ only in the Log level they hand to printLog.
     */
    public static void d(String tag, String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 7) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 7).accessFunc(7, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 8) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 8).accessFunc(8, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.ERROR, tag, message);
    }

    public static void w(String tag, String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 9) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 9).accessFunc(9, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.WARN, tag, message);
    }

    public static void v(String tag, String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 10) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 10).accessFunc(10, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.VERBOSE, tag, message);
    }

    public static void i(String tag, String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 11) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 11).accessFunc(11, new Object[]{tag, message}, null);
            return;
        }
        printLog(Log.INFO, tag, message);
    }

    private static void printLog(int level, String tag, String message)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 12) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 12).accessFunc(12, new Object[]{new Integer(level), tag, message}, null);
            return;
        }
        if (DEBUG)
        {
            // Formatting and the file write share one try that ignores errors. If fromatMessage
            // throws, Logcat still gets the raw message; otherwise Logcat shows the same formatted
            // text as the file.
            try
            {
                message = fromatMessage(message);
                writeFile(message);
            } catch (Exception e)
            {

            }
            switch (level)
            {
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                // Any level value other than the five above is logged as verbose.
                default:
                    Log.v(tag, message);
            }
        }
    }

    /**
     * 格式化日志
     */
    private static String fromatMessage(String msg)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 13) != null) {
            return (String)ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 13).accessFunc(13, new Object[]{msg}, null);
        }
        // The caller's frame is the one right after the last frame of this class, so every
        // overload resolves to the code that called into LogUtils.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // index stays -1 when no frame belongs to LogUtils, which sends the message to the
        // unformatted branch below.
        int index = -1;
        if (elements != null)
        {
            for (int k = 0; k < elements.length; k++)
            {
                if (elements[k] != null && LogUtils.class.getName().equals(elements[k].getClassName()))
                {
                    index = k + 1;
                }
            }
        }
        if (elements != null && index > 0 && index < elements.length && elements[index] != null)
        {
            // Only this branch trims, so a whitespace-only message becomes the placeholder here;
            // in the fallback branch it passes through, because isEmpty does not trim.
            msg = msg == null || msg.trim().length() == 0 ? " Information is not available " : msg;
            StringBuilder sb = new StringBuilder();
            sb.append(" ThreadID:").append(Thread.currentThread().getId()).append(" ").append(msg);
            if (elements[index].getLineNumber() > 0)
            {
                sb.insert(0, ":" + elements[index].getLineNumber() + "] ");
            } else
            {
                // When the line number is unknown (0 or less) only the bracket is closed, giving
                // "[Dialer] ThreadID:7 hi".
                sb.insert(0, "]");
            }
            if (!TextUtils.isEmpty(elements[index].getFileName()))
            {
                sb.insert(0, "[" + elements[index].getFileName().replace(".java", ""));
            } else
            {
                // With no file name the opening bracket is still added, giving "[:42]  ThreadID:7
                // hi".
                sb.insert(0, "[");
            }
            return sb.toString();
        } else
        {
            if (TextUtils.isEmpty(msg))
            {
                return " Information is not available ";
            }
            return msg;
        }
    }

    private static void writeFile(String content)
    {
        if (ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 14) != null) {
            ASMUtils.getInterface("abe76df8832616f3a4fd619520c0fc33", 14).accessFunc(14, new Object[]{content}, null);
            return;
        }
        // The directory is resolved lazily because no Context may exist yet when logging starts;
        // until one does, the file write is skipped.
        if (TextUtils.isEmpty(filePath)) {
            Context context = CorpContextHolder.getContext();
            if(context != null) {
                filePath = context.getExternalCacheDir().getPath();
            }
        }

        if(TextUtils.isEmpty(filePath)) {
            return;
        }

        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }

        Date date = new Date();
        // Files are named <yyyy-MM-dd>-log.txt in the default time zone, so each calendar day's
        // lines go to a separate file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);

        String log = filePath + File.separator + today + "-log.txt";

        try
        {
            File logFile = new File(log);
            if (!logFile.exists())
            {
                logFile.createNewFile();
            }
            Date nowTime = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String time = sdf.format(nowTime);

            // Each entry is one line: a millisecond timestamp, then the formatted message. The
            // stream opens in append mode and closes after each line, so earlier entries are kept;
            // getBytes uses the platform's default charset.
            String line = "time: " + time + ";  info: " + content + "\n";

            try (FileOutputStream stream = new FileOutputStream(log, true)) {

                stream.write(line.getBytes());
            }

        } catch (Exception e)
        {
        }
    }

}
