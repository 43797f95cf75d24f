// Stand-in for the forked xCrash SDK (native, not served). Only the Java crash handler works here;
// native and ANR capture need the SDK's .so and are kept as settings only.
package xcrash;

import android.content.Context;

import java.io.File;

public final class XCrash {

    private static String logDir;

    private XCrash() {
    }

    public static String getLogDir() {
        return logDir;
    }

    /** Installs the Java crash handler; 0 on success, -1 without a context. */
    public static synchronized int init(Context context, InitParameters params) {
        if (context == null) {
            return -1;
        }
        if (params == null) {
            params = new InitParameters();
        }
        logDir = params.logDir != null ? params.logDir : new File(context.getFilesDir(), "tombstones").getAbsolutePath();
        if (params.enableJavaCrashHandler) {
            JavaCrashHandler.getInstance().initialize(logDir, params);
        }
        return 0;
    }

    public static class InitParameters {
        String appVersion = "";
        String clientID = "";
        String apkBuildID = "";
        String logDir;
        boolean enableJavaCrashHandler = true;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        String[] javaDumpAllThreadsWhiteList;
        int javaDumpAllThreadsCountMax;
        ICrashCallback javaCallback;
        boolean nativeRethrow = true;
        int nativeLogCountMax = 10;
        String[] nativeDumpAllThreadsWhiteList;
        int nativeDumpAllThreadsCountMax;
        ICrashCallback nativeCallback;
        int placeholderCountMax;
        int placeholderSizeKb;
        boolean enableAnrHandler = true;
        boolean anrCheckProcessState = true;
        boolean anrRethrow = true;
        int anrLogCountMax = 10;
        ICrashCallback anrCallback;
        int logFileMaintainDelayMs = 5000;
        int javaLogcatEventsLines;
        int javaLogcatSystemLines;
        int javaLogcatMainLines;
        int nativeLogcatEventsLines;
        int nativeLogcatSystemLines;
        int nativeLogcatMainLines;
        int anrLogcatEventsLines;
        int anrLogcatSystemLines;
        int anrLogcatMainLines;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setClientID(String clientID) {
            this.clientID = clientID;
            return this;
        }

        public InitParameters setAPKBuildID(String apkBuildID) {
            this.apkBuildID = apkBuildID;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            this.javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaLogCountMax(int max) {
            this.javaLogCountMax = max;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsWhiteList(String[] whiteList) {
            this.javaDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsCountMax(int max) {
            this.javaDumpAllThreadsCountMax = max;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            this.nativeRethrow = rethrow;
            return this;
        }

        public InitParameters setNativeLogCountMax(int max) {
            this.nativeLogCountMax = max;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) {
            this.nativeDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsCountMax(int max) {
            this.nativeDumpAllThreadsCountMax = max;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            this.nativeCallback = callback;
            return this;
        }

        public InitParameters setPlaceholderCountMax(int max) {
            this.placeholderCountMax = max;
            return this;
        }

        public InitParameters setPlaceholderSizeKb(int sizeKb) {
            this.placeholderSizeKb = sizeKb;
            return this;
        }

        public InitParameters enableAnrCrashHandler() {
            this.enableAnrHandler = true;
            return this;
        }

        public InitParameters disableAnrCrashHandler() {
            this.enableAnrHandler = false;
            return this;
        }

        public InitParameters setAnrCheckProcessState(boolean check) {
            this.anrCheckProcessState = check;
            return this;
        }

        public InitParameters setAnrRethrow(boolean rethrow) {
            this.anrRethrow = rethrow;
            return this;
        }

        public InitParameters setAnrLogCountMax(int max) {
            this.anrLogCountMax = max;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            this.anrCallback = callback;
            return this;
        }

        public InitParameters setLogFileMaintainDelayMs(int delayMs) {
            this.logFileMaintainDelayMs = delayMs;
            return this;
        }

        public InitParameters setJavaLogcatEventsLines(int lines) {
            this.javaLogcatEventsLines = lines;
            return this;
        }

        public InitParameters setJavaLogcatSystemLines(int lines) {
            this.javaLogcatSystemLines = lines;
            return this;
        }

        public InitParameters setJavaLogcatMainLines(int lines) {
            this.javaLogcatMainLines = lines;
            return this;
        }

        public InitParameters setNativeLogcatEventsLines(int lines) {
            this.nativeLogcatEventsLines = lines;
            return this;
        }

        public InitParameters setNativeLogcatSystemLines(int lines) {
            this.nativeLogcatSystemLines = lines;
            return this;
        }

        public InitParameters setNativeLogcatMainLines(int lines) {
            this.nativeLogcatMainLines = lines;
            return this;
        }

        public InitParameters setAnrLogcatEventsLines(int lines) {
            this.anrLogcatEventsLines = lines;
            return this;
        }

        public InitParameters setAnrLogcatSystemLines(int lines) {
            this.anrLogcatSystemLines = lines;
            return this;
        }

        public InitParameters setAnrLogcatMainLines(int lines) {
            this.anrLogcatMainLines = lines;
            return this;
        }
    }
}
