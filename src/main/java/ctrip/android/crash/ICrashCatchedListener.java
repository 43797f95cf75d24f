package ctrip.android.crash;

/**
 * Told after a Java crash has been caught and handed on for upload.
 */
public interface ICrashCatchedListener {
    void cathedCrashCalback();
}
