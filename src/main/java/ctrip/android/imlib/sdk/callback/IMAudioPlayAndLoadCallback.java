package ctrip.android.imlib.sdk.callback;

/** Progress of playing an audio message, downloading it first when it is not local. */
public interface IMAudioPlayAndLoadCallback {

    void onAudioStarted();

    void onAudioStop();

    void onAudioFinished();

    void onDownloadStarted();

    void onDownloadComplete(boolean success, String localFilePath);
}
