package ctrip.android.imlib.sdk.callback;

/** Progress of playing a speech message, downloading its audio first when it is not local; playback can pause and resume. */
public interface IMSpeechPlayAndLoadCallback {

    void onAudioStarted();

    void onAudioPause();

    void onAudioResume();

    void onAudioStop();

    void onAudioFinished();

    void onDownloadStarted();

    void onDownloadComplete(boolean success, String localFilePath);
}
