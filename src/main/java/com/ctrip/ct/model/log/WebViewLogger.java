/*
 * Formats a web-view error from its status, message, timestamp and page URL, and uploads it at
 * ERROR level through LogUtils on every call, with no repeat filtering. getInstance creates the
 * shared logger on first use. Each method first defers to an ASMUtils dispatcher for its index
 * when one exists.
 */
package com.ctrip.ct.model.log;

import android.text.TextUtils;

import com.ctrip.ct.util.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;

public class WebViewLogger {
    private static WebViewLogger instance;

    public static WebViewLogger getInstance() {
        if (ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37", 1) != null) {
            return (WebViewLogger) ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37", 1).accessFunc(1, new Object[]{}, null);
        }

        if (instance == null) {
            instance = new WebViewLogger();
        }
        return instance;
    }

    public void sendErrorLog(WebViewStatus status, String message, String url) {
        if (ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37", 2) != null) {
            ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37", 2).accessFunc(2, new Object[]{status, message, url }, this);
            return;
        }

        // No previous record is kept, unlike the other loggers, so identical errors are each
        // uploaded.
        LogInfo logInfo = LogUtils.buildLog(LogInfo.Level.ERROR, LogInfo.Type.MESSAGE, "o_webview_error", getMessage(status, message, url));
        LogUtils.uploadLog(logInfo);
    }

    private String getMessage(WebViewStatus status, String message, String url) {
        if (ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37", 3) != null) {
            return (String) ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37", 3).accessFunc(3, new Object[]{status, message, url}, this);
        }

        StringBuilder builder = new StringBuilder();
        // The message sits inside the brackets after the status text, and a null message appears
        // as "null". For message "x is undefined" and url "u", the text is "[<status text> x is
        // undefined] - <yyyy-MM-dd HH:mm:ss>\nu".
        builder.append("[").append(status.toString()).append(" ").append(message).append("]")
                .append(" - ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));

        // A null or empty url leaves the record on a single line.
        if (!TextUtils.isEmpty(url)) {
            builder.append("\n");
            builder.append(url);
        }
        return builder.toString();
    }

    public enum WebViewStatus {
        /**
         * The only status; its text fills the bracket ahead of the message.
         */
        ConsoleMessage("JS出错");

        private String name;

        WebViewStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("8bb1b3262bc2751aab79d6a4295bdb14", 3) != null) {
                return (String) ASMUtils.getInterface("8bb1b3262bc2751aab79d6a4295bdb14", 3).accessFunc(3, new Object[]{}, this);
            } else {
                return name;
            }
        }
    }

}
