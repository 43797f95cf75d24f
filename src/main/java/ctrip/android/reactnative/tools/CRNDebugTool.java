package ctrip.android.reactnative.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.devsupport.interfaces.StackFrame;

import ctrip.android.reactnative.CRNConfig;
import ctrip.foundation.FoundationContextHolder;

/** CRN debug switches (kept in the "CRN_DEBUG" preferences) and the red box of JS errors. */
public class CRNDebugTool {
    public static final String SP_NAME = "CRN_DEBUG";
    public static final String CRN_WS_DEBUG_SWITCH = "crn_ws_debug_switch";

    public static SharedPreferences getCRNSP() {
        return FoundationContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isCRNLogOpen() {
        return getCRNSP().getBoolean(CRN_WS_DEBUG_SWITCH, false);
    }

    public static void showRedBoxDialog(Throwable throwable) {
        showRedBoxDialog(throwable, null, true);
    }

    /** Shows the error and its JS stack over the current activity. */
    public static AlertDialog showRedBoxDialog(Throwable throwable, StackFrame[] stackFrames, boolean isFatal) {
        Activity activity = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getCurrentActivity() : null;
        if (activity == null || activity.isFinishing() || throwable == null) {
            return null;
        }
        StringBuilder message = new StringBuilder(String.valueOf(throwable.getMessage()));
        if (stackFrames != null) {
            for (StackFrame frame : stackFrames) {
                message.append("\n").append(frame.getMethod()).append(" @ ").append(frame.getFileName())
                        .append(":").append(frame.getLine()).append(":").append(frame.getColumn());
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(isFatal ? "CRN Fatal Error" : "CRN Error")
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
