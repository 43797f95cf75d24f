// Stand-in for the xCrash SDK (not served): its Java crash handler. It writes a tombstone file
// (header, thread, stack) to the log directory, calls the app's callback and, when rethrow is set,
// passes the crash on to the handler that was installed before.
package xcrash;

import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private XCrash.InitParameters params;
    private String logDir;

    public static JavaCrashHandler getInstance() {
        return INSTANCE;
    }

    void initialize(String logDir, XCrash.InitParameters params) {
        this.logDir = logDir;
        this.params = params;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleException(thread, throwable, false);
        if (params != null && params.javaRethrow && previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    /**
     * Writes the tombstone and calls the Java callback; reportDirectly is passed on to it.
     * Returns false when xCrash is not initialised or the file cannot be written.
     */
    public boolean handleException(Thread thread, Throwable throwable, boolean reportDirectly) {
        if (logDir == null || params == null) {
            return false;
        }
        Date now = new Date();
        File dir = new File(logDir);
        dir.mkdirs();
        File file = new File(dir, String.format(Locale.US, "tombstone_%020d_%s__%d%s",
                now.getTime() * 1000, params.appVersion, Process.myPid(), TombstoneManager.JAVA_SUFFIX));
        StringWriter stack = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(stack));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n");
        sb.append("Tombstone maker: 'xCrash stand-in'\n");
        sb.append("Crash type: 'java'\n");
        sb.append("Start time: '").append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(now)).append("'\n");
        sb.append("App version: '").append(params.appVersion).append("'\n");
        sb.append("Client ID: '").append(params.clientID).append("'\n");
        sb.append("Build ID: '").append(params.apkBuildID).append("'\n");
        sb.append("pid: ").append(Process.myPid()).append(", name: ").append(thread == null ? "" : thread.getName()).append("\n\n");
        sb.append("java stacktrace:\n").append(stack).append("\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
        TombstoneManager.trim(params.javaLogCountMax);
        ICrashCallback callback = params.javaCallback;
        if (callback instanceof ICrashCallback2) {
            ((ICrashCallback2) callback).onCrash(file.getAbsolutePath(), null, reportDirectly, false);
        } else if (callback != null) {
            callback.onCrash(file.getAbsolutePath(), null);
        }
        return true;
    }
}
