package ctrip.android.imlib.sdk.callback;

/** End of an audio recording: its length in seconds and the file, or 0 and null when nothing was recorded. */
public interface IMAudioRecordCallBack {

    void onFinished(float seconds, String filePath);
}
