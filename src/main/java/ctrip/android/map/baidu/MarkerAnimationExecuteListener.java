package ctrip.android.map.baidu;

/**
 * Told when a marker starts and finishes moving along its path.
 */
public interface MarkerAnimationExecuteListener {
    void onAnimationStart();

    void onAnimationFinish();
}
