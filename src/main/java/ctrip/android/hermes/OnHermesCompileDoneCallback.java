package ctrip.android.hermes;

/** Told when the compile service has turned a JS bundle into Hermes bytecode (result 0 = done). */
public interface OnHermesCompileDoneCallback {
    void onHermesCompileDone(String md5Url, int result, long compileDuration);
}
