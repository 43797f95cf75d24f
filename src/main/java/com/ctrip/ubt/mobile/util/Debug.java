/*
 * Appends timestamped lines to a test log file through TestLogFile, but only while UBTInitiator
 * reports debug mode on. A single lazily created instance is shared by all callers.
 */
package com.ctrip.ubt.mobile.util;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.miderel.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

public class Debug extends Observable {


    public static final String DEBUGFILE_DIR_NAME = "UBTTest";
    public static final String DEBUGFILE_NAME = "UBTtestLogFile.txt";

    private Debug() {
    }

    /**
     * The holder class initialises on the first getInstance call, which creates the instance
     * exactly once.
     */
    private static class DebugHolder {
        private static final Debug INSTANCE = new Debug();
    }

    public static Debug getInstance() {
        if (ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 1) != null) {
            return (Debug) ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 1).accessFunc(1, new Object[]{}, null);
        }
        return DebugHolder.INSTANCE;
    }

    public void addLog(String str) {
        if (ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 2) != null) {
            ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 2).accessFunc(2, new Object[]{str}, this);
            return;
        }

        //if UBT  debug test has been opened
        if (UBTInitiator.getInstance().getUBTDebugMode() && !TextUtils.isEmpty(str)) {
            // "SSSS" pads the milliseconds to four digits, so 45 ms prints as "0045".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSSS");
            String now = sdf.format(new Date());
            // Writes in append mode; the time and text are separated by five spaces and the line
            // ends with "\r\n".
            TestLogFile.writeToSDCardFile(DEBUGFILE_DIR_NAME, DEBUGFILE_NAME, now + "     " + str + "\r\n", true);
        }
    }

}
