package ctrip.android.imlib.sdk.callback;

/** Told whether the audio recorder could be prepared. */
public interface IMAudioStageCallBack {

    void wellPrepared();

    void failedPrepares();
}
