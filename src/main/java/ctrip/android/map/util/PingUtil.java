/*
 * Runs the system ping command and reports whether it exited with status 0, copying each output
 * line and status message into a buffer the caller supplies. ping produces the result and uses
 * append to add each line to the buffer.
 */
package ctrip.android.map.util;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingUtil {


    public static boolean ping(String host, int times, StringBuffer errorMsg) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("36c14fd4d2c61f8934fbcb5247abdfc9", 1);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("36c14fd4d2c61f8934fbcb5247abdfc9", 1)
                    .accessFunc(1, new Object[]{host, new Integer(times), errorMsg}, null);
        }
        // This string appears only in log and buffer messages, while the process is started from
        // the argument array below.
        String command = "ping -c " + times + " " + host;
        Process process = null;
        BufferedReader successReader = null;
        boolean isSuccess = true;
        try {
            // arguments passed separately so the host cannot add further ping options
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(times), host});
            if (process == null) {
                LogUtil.e("ping fail:process is null.");
                append(errorMsg, "ping fail:process is null.");
                isSuccess = false;
            } else {
                String line;
                // Only standard output is read, and it is read to the end before waitFor so that
                // the child does not stall on a full output pipe.
                successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while ((line = successReader.readLine()) != null) {
                    LogUtil.d(line);
                    append(errorMsg, line);
                }
                // Exit status 0 is the only success, and any other status makes the result false.
                int status = process.waitFor();
                if (status == 0) {
                    LogUtil.d("exec cmd success:" + command);
                    append(errorMsg, "exec cmd success:" + command);
                } else {
                    isSuccess = false;
                    LogUtil.e("exec cmd fail.");
                    append(errorMsg, "exec cmd fail.");
                }
                LogUtil.d("exec finished.");
                append(errorMsg, "exec finished.");
            }
        } catch (IOException e) {
            // A failure to start or read, or an interrupted wait, returns false without adding any
            // message to the buffer.
            isSuccess = false;
        } catch (InterruptedException e) {
            isSuccess = false;
        } finally {
            LogUtil.d("ping exit.");
            // The process is destroyed and the reader closed on every path, and a failure to close
            // is ignored.
            if (process != null) {
                process.destroy();
            }
            if (successReader != null) {
                try {
                    successReader.close();
                } catch (IOException e) {
                }
            }
        }
        return isSuccess;
    }

    private static void append(StringBuffer errorMsg, String msg) {
        if (ASMUtils.getInterface("36c14fd4d2c61f8934fbcb5247abdfc9", 2) != null) {
            ASMUtils.getInterface("36c14fd4d2c61f8934fbcb5247abdfc9", 2).accessFunc(2, new Object[]{errorMsg, msg}, null);
            return;
        }
        // A null buffer is allowed and collects nothing, and each message gets its own trailing
        // newline.
        if (errorMsg != null) {
            errorMsg.append(msg + "\n");
        }
    }

}
