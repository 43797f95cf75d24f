/*
 * Runs an upload loop for one priority type. Each round it checks that this is the app's upload
 * process and that the network is up, then takes messages from DBManager and hands them to
 * SendDataUtils. It sleeps the configured interval whenever there is nothing to send or a send
 * fails. Only the process whose name sorts lowest among the app's processes uploads; the others
 * just poll. The NORMAL sender also flushes ErrorHandler's errors at most once per 30 minutes,
 * tracked through startTime.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.TimeUtil;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.store.DBManagerHelper;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class Sender implements Runnable {
    private final String LOG_TAG;
    private final UBTPriorityType mpriorityType;
    private ActivityManager mActivityManager;
    private SendDataUtils sendDataUtils;

    public Sender(UBTPriorityType priorityType) {
        sendDataUtils = new SendDataUtils();
        mpriorityType = priorityType;
        LOG_TAG = "UBTMobileAgent-" + priorityType.toString();
        // Starting the timer here means the first error flush happens no sooner than 30 minutes
        // after construction.
        startTime = System.currentTimeMillis();
        mActivityManager = (ActivityManager) DispatcherContext.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    // 标识TCP出错之后多长时间发送一次错误信息给服务器，单位是毫秒：30分钟
    private final long sendErrorPriodTime = 1000 * 60 * 30;
    /**
     * Volatile so that a stop() call from another thread is seen by the loop in run().
     */
    private volatile boolean stopped = false;
    private long startTime;

    @Override
    public void run() {
        // When ASMUtils returns an interface for this slot, the call is handed to it and the body
        // below is skipped; the other methods follow the same pattern.
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 1) != null) {
            ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 1).accessFunc(1, new Object[0], this);
            return;
        }
        while (!stopped) {

            // A process that is not the upload process re-checks every 5 seconds, so one that
            // becomes the lowest-named process starts sending within about that time.
            if (!isUploadProcess()) {
                TimeUtil.safeSleep(5 * 1000);
                continue;
            }

            try {
                if (!NetworkUtil.isNetworkConnected(DispatcherContext.getInstance().getContext())) {
                    int interval = ConfigManager.getInstance().getInterval(mpriorityType);
                    Debug.getInstance().addLog(mpriorityType.toString() + " to sleep, time is:" + interval + "ms");
                    TimeUtil.safeSleep(interval);
                    // startTime is reset on each call, so the NORMAL sender calls sendErrors at most
                    // once every 30 minutes.
                    if (UBTPriorityType.NORMAL == mpriorityType
                            && (System.currentTimeMillis() - startTime) >= sendErrorPriodTime) {
                        startTime = System.currentTimeMillis();
                        ErrorHandler.getInstance().sendErrors();
                    }
                    continue;
                }
                // When the database reports full, the REALTIME sender skips the database and sends
                // the Collector's in-memory queue directly, then falls through to the interval
                // sleep below.
                if (DBManagerHelper.getInstance().getDBIsFull()
                        && mpriorityType == UBTPriorityType.REALTIME) {

                    sendDataUtils.directlySend(Collector.getInstance()
                            .getAllQueueMessage());

                } else {
                    List messages = DBManager
                            .getMessages(mpriorityType);
                    if (messages == null || messages.isEmpty()) {
                        int interval = ConfigManager.getInstance().getInterval(mpriorityType);
                        Debug.getInstance().addLog(mpriorityType.toString() + " to sleep, time is:" + interval + "ms");
                        TimeUtil.safeSleep(interval);
                        if (UBTPriorityType.NORMAL == mpriorityType
                                && (System.currentTimeMillis() - startTime) >= sendErrorPriodTime) {
                            startTime = System.currentTimeMillis();
                            ErrorHandler.getInstance().sendErrors();
                        }
                        continue;
                    }
                    Debug.getInstance().addLog(mpriorityType.toString() + " send count :" + messages.size() + ";process:"
                            + getProcessName());
                    // A successful send starts the next round at once with no sleep, so a backlog
                    // drains as fast as sends succeed; a failed send drops to the sleep below.
                    if (sendDataUtils.send(messages, mpriorityType)) {
                        continue;
                    }
                }
                // Reached after a direct send or after a failed database send.
                int interval = ConfigManager.getInstance().getInterval(mpriorityType);
                Debug.getInstance().addLog(mpriorityType.toString() + " to sleep, time is:" + interval + "ms");
                TimeUtil.safeSleep(interval);
                if (UBTPriorityType.NORMAL == mpriorityType
                        && (System.currentTimeMillis() - startTime) >= sendErrorPriodTime) {
                    startTime = System.currentTimeMillis();
                    ErrorHandler.getInstance().sendErrors();
                }
            } catch (Throwable e) {
                // Any error is logged and followed by a fixed 5 second pause before the next
                // round.
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
                TimeUtil.safeSleep(5 * 1000);
            }
        }
    }

    private boolean isUploadProcess() {
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 2) != null) {
            return (Boolean) ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 2)
                    .accessFunc(2, new Object[0], this);
        }
        // Stays empty if no running process name contains the package name or the lookup throws
        // (for example on a null list), and the method then returns false for any non-empty
        // current name.
        String lowestProcess = "";
        try {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.contains(DispatcherContext.getInstance().getContext().getPackageName())) {
                    if (TextUtils.isEmpty(lowestProcess)) {
                        lowestProcess = appProcess.processName;
                    } else if (lowestProcess.compareTo(appProcess.processName) > 0) {
                        lowestProcess = appProcess.processName;
                    }
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        }
        // lowestProcess is never null, so a null current name simply gives false.
        return lowestProcess.equals(getProcessName());
    }

    private static String getProcessName() {
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 3) != null) {
            return (String) ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 3)
                    .accessFunc(3, new Object[0], null);
        }
        // From API 28 the framework names this process directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        BufferedReader in = null;
        try {

            int pId = android.os.Process.myPid();
            // The cmdline file begins with the process name; trim also strips trailing NUL bytes,
            // since String.trim removes every character at or below U+0020 from both ends.
            String process = "/proc/" + pId + "/cmdline";

            in = new BufferedReader(new FileReader(process));

            process = in.readLine();
            if (!TextUtils.isEmpty(process)) {
                process = process.trim();
            }
            return process;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when reading the file failed, in which case isUploadProcess returns false.
        return null;
    }

    public void reconnectSocket() {
        if (ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 4) != null) {
            ASMUtils.getInterface("2bcf99b51a86e50143674acd7ff81d89", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (sendDataUtils != null) {
            // Closes the socket owned by sendDataUtils; nothing in this class reopens it.
            sendDataUtils.closeSocket();
        }
    }

    /** Ends the upload loop after its current round. */
    public void stop() {
        stopped = true;
    }
}
