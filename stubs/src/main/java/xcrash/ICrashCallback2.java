// Stand-in for the forked xCrash SDK (not served): the callback that also says whether the crash
// is to be reported at once and whether it is an ANR.
package xcrash;

public interface ICrashCallback2 extends ICrashCallback {
    void onCrash(String logPath, String emergency, boolean reportDirectly, boolean isAnr);
}
