package ctrip.android.imlib.sdk.callback;

/** Playback progress of an audio file. */
public interface IMAudioPalyCallBack {

    void onPrepared();

    void onComplete();

    void onPause();

    void onResume();

    void onStop();

    void onError(int what, int extra);
}
