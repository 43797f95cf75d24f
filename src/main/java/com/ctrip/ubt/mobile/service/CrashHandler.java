/*
 * Installs itself as the process-wide default uncaught-exception handler and writes each crash to
 * a text file in a "crash_report" folder under the app's files directory. It then hands the
 * exception to the previously installed handler, or kills the process if there was none. When init
 * runs in the main process, a one-shot timer fires 10 seconds later; it reads up to five saved
 * files, sends each as a malfunction event through UBTMobileAgent and deletes it.
 * saveCrashInfo2File and doSendCrashReport share one file layout: four header lines (uuid, clock
 * string, epoch millis, thread name), then the stack trace, whose first line becomes the reason.
 * Every method except the constructor first asks ASMUtils for an interface under this class key
 * and its own index; if one exists, the call is forwarded to it and the local body is skipped.
 */
package com.ctrip.ubt.mobile.service;

import android.content.Context;
import android.os.Process;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.util.ClockUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * UncaughtException Handler, when uncaught exception occurred, it will handle
 * that exception
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * the instance of this CrashHandler
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * the Previous Handler, call that Handler after handle the exception
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * the application Context
     */
    private Context mContext;

    /**
     * Max Files Sending Once Time
     */
    private final int MAX_FILES_ONCE = 5;

    /**
     * Tag for every LogCat message written by this class.
     */
    private static final String LOG_TAG = "UBTMobileAgent-" + CrashHandler.class.getSimpleName();

    /**
     * private Constructor, construct INSTANCE.
     */
    private CrashHandler() {
    }

    /**
     * get the INSTANCE
     *
     * @return the INSTANCE
     */
    public static CrashHandler getInstance() {
        // When ASMUtils supplies an interface for index 1, its result is returned in place of the
        // eagerly created singleton.
        if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 1) != null) {
            return (CrashHandler) ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 1).accessFunc(1, new Object[]{}, null);
        }
        return INSTANCE;
    }

    /**
     * initialize and register the current instance to Thread
     *
     * @param context the application Context
     */
    public void init(Context context) {
        if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 2) != null) {
            ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        // saveCrashInfo2File needs mContext for getFilesDir; if init was never called, that call
        // throws inside its try and no file is written.
        mContext = context;
        // The previous handler must be read before this instance replaces it, or uncaughtException
        // would have nothing to pass the exception on to.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // Saved files are uploaded only when UBTMobileAgent reports the main process; other
        // processes still record crashes but do not send them.
        if (UBTMobileAgent.getInstance().isRunInMainProcess())
        // send crash report file
        {
            sendCrashReport();
        }
    }

    /*
     * @see Thread.UncaughtExceptionHandler#uncaughtException(Thread, Throwable)
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 3) != null) {
            ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 3).accessFunc(3, new Object[]{thread, ex}, this);
            return;
        }
        // Any exception thrown while saving is swallowed, so the exception always still reaches
        // the previous handler or the kill step below.
        try {
            handleException(thread, ex);
        } catch (Exception e2) {

        }
        // Chaining to the earlier handler keeps the platform's or another library's crash
        // behaviour after the file is written.
        if (mDefaultHandler != null) {
            // 交给default handler处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // 自己处理异常
            Process.killProcess(Process.myPid());
            // Reached only when no earlier handler existed; the process is killed by pid and
            // exit(1) follows as a fallback.
            System.exit(1);
        }
    }

    /**
     * handle the Exception, save detail info to log file
     *
     * @param ex the Throwable
     * @return true-the Exception has been handled, or false-Some Exception
     * don't need handle
     */
    public boolean handleException(Thread thread, Throwable ex) {
        if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 4) != null) {
            return (boolean) ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 4).accessFunc(4, new Object[]{thread, ex}, this);
        }
        // A null throwable writes no file and reports false; uncaughtException ignores the
        // returned value either way.
        if (ex == null) {
            return false;
        }
        saveCrashInfo2File(thread, ex);
        return true;
    }

    /**
     * save detail Exception info to log file
     *
     * @param ex the Throwable
     */
    private String saveCrashInfo2File(Thread thread, Throwable ex) {
        if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 5) != null) {
            return (String) ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 5).accessFunc(5, new Object[]{thread, ex}, this);
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // Header line one is the config uuid, or "unknown" when unset; doSendCrashReport reads the
        // lines back in this exact order.
        String uuid = DispatcherContext.getInstance().getConfigString("UBT_UUID", "unknown");
        printWriter.println(uuid);
        printWriter.println(ClockUtil.getCurrentClock());
        printWriter.println(System.currentTimeMillis());
        printWriter.println(thread.getName());

        // printStackTrace already includes the "Caused by" sections; the loop then walks getCause
        // and prints each cause's full trace again until it reaches null.
        Throwable cause = ex;
        ex.printStackTrace(printWriter);
        while ((cause = cause.getCause()) != null) {
            cause.printStackTrace(printWriter);
        }

        printWriter.close();
        StringBuffer buffer = new StringBuffer();
        buffer.append(writer.toString());
        // The name combines a per-second timestamp with epoch millis, so two crashes in the same
        // second still get different files.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        String fileName = "crash-" + time + "-" + System.currentTimeMillis() + ".log";
        try {
            // mkdir creates only this one level; the app files directory above it is expected to
            // exist.
            File dir = new File(mContext.getFilesDir()+ File.separator + "crash_report");
            if (!dir.exists()){
                dir.mkdir();
            }
            FileOutputStream fos = new FileOutputStream(dir.getPath() + File.separator + fileName);
            // The text is encoded with the platform default charset, and doSendCrashReport reads
            // it back line by line.
            fos.write(buffer.toString().getBytes());
            fos.close();
            LogCatUtil.e(LOG_TAG, "App crashed, crash report saved to " + dir.getAbsolutePath() +File.separator+fileName);
            // Returns the bare file name on success and null if any step above throws.
            return fileName;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 发送之前存储的错误信息到服务器
     */
    private void sendCrashReport() {
        if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 6) != null) {
            ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        //发送Crash报告的上传Timer
        final Timer timer = new Timer();
        //设定一个计时器，参数分别代表要执行的任务，延迟的时间，要延迟执行
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // The TimerTask has its own ASMUtils key; when an interface exists for it, the
                // upload is skipped here.
                if (ASMUtils.getInterface("374449d5c16f757777d3f77eba7aef36", 1) != null) {
                    ASMUtils.getInterface("374449d5c16f757777d3f77eba7aef36", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                doSendCrashReport();
            }
        }, 10000);
    }


    /**
     * 读取并发送Crash文件，发送后删除
     */
    private void doSendCrashReport() {
        if (ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 7) != null) {
            ASMUtils.getInterface("589813bdcbbe698e8b40d447e51e22e8", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        try {
            // The directory is resolved from DispatcherContext's context, not from mContext.
            Context context = DispatcherContext.getInstance().getContext();
            File dir = new File(context.getFilesDir()+ File.separator + "crash_report");
            // A missing folder means nothing has been saved yet; it is created and the run ends.
            if (!dir.exists()) {
                dir.mkdir();
                return;
            }
            // If the path exists but is not a directory, it is replaced by an empty directory and
            // the run ends.
            if (!dir.isDirectory()) {
                dir.delete();
                dir.mkdir();
                return;
            }
            File[] allFiles = dir.listFiles();
            String reason = "";
            // At most five entries are visited per run, and subdirectories use up slots too; files
            // left over are sent at a later startup.
            for (int i = 0; i < allFiles.length && i < MAX_FILES_ONCE; i++) {
                if (allFiles[i].isFile()) {
                    LogCatUtil.d(LOG_TAG, allFiles[i].getAbsolutePath() + File.separator + allFiles[i].getName());
                    Map<String, Object> extension = new HashMap<String, Object>();
                    RandomAccessFile rf = new RandomAccessFile(allFiles[i], "r");
                    String uuid = rf.readLine();
                    if (uuid != null) {
                        extension.put("uuid", uuid);
                    }
                    String date = rf.readLine();
                    if (date != null) {
                        extension.put("date", date);
                    }
                    String time = rf.readLine();
                    if (time != null) {
                        extension.put("time", time);
                    }
                    String threadName = rf.readLine();
                    if (threadName != null) {
                        extension.put("threadName", threadName);
                    }
                    // The fifth line is the first line of the top stack trace, for example
                    // "java.lang.IllegalStateException: msg". reason is declared outside the loop,
                    // so a file without this line is sent with the previous file's value, or ""
                    // for the first file.
                    String reasonLine = rf.readLine();
                    if (reasonLine != null) {
                        extension.put("reason", reasonLine);
                        reason = reasonLine;
                    }
                    extension.put("crashType", "4");// 4=app crash
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.setLength(0);
                    String line;
                    // Everything after the five header lines is the trace body, rejoined with
                    // "\n".
                    while ((line = rf.readLine()) != null) {
                        stringBuffer.append(line + "\n");
                    }
                    String content = stringBuffer.toString();
                    // The body is capped at 6000 characters; a 9000-character trace keeps only its
                    // first 6000.
                    if (content.length() > 6 * 1000) {
                        content = content.substring(0, 6 * 1000);
                    }
                    rf.close();
                    UBTMobileAgent.getInstance().sendMalfunction(MalfunctionType.Crash.ordinal(), "appcrash-category", reason, content, "appcrash-target", 1, extension);
                    // The file is deleted only after sendMalfunction returns; if reading or
                    // sending throws, the file stays and the outer catch ends the whole loop.
                    allFiles[i].delete();
                }
            }
        } catch (Exception t) {
            LogCatUtil.e(LOG_TAG, "doSendCrashReport exception. Exception:" + t.getMessage());
        } catch (Throwable t) {
            // Catches Errors such as OutOfMemoryError, which can come from reading a large file
            // into memory.
            LogCatUtil.e(LOG_TAG, "catche oom error, doSendCrashReport Throwable.");
        }
    }
}
