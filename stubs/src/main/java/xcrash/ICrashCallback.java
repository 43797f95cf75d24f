// Stand-in for the xCrash SDK (forked, native, not served): the crash callback of the API the app calls.
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency);
}
