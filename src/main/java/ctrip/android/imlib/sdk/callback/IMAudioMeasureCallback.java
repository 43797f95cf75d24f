package ctrip.android.imlib.sdk.callback;

/** Result of measuring an audio file's length in seconds. */
public interface IMAudioMeasureCallback {

    void onMeasure(int duration);

    void onError(int what, int extra);
}
