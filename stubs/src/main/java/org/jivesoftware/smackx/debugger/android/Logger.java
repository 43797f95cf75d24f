/*
 * Stand-in of the patched Smack's file logger: appends timestamped lines (and stack traces) to
 * xmpp.log in the directory set with setFilePath; without a directory it keeps nothing.
 */
package org.jivesoftware.smackx.debugger.android;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    private static final Logger INSTANCE = new Logger();

    private String filePath;

    public static Logger getLogger() {
        return INSTANCE;
    }

    public synchronized void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public synchronized String getFilePath() {
        return filePath;
    }

    public synchronized void wirteLog(String message, Exception e) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File dir = new File(filePath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "xmpp.log"), true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + message);
            if (e != null) {
                e.printStackTrace(out);
            }
        } catch (IOException ignored) {
            // the log is best effort
        }
    }
}
