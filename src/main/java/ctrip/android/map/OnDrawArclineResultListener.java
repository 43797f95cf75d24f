package ctrip.android.map;

public interface OnDrawArclineResultListener {
    void onFinish();
}
