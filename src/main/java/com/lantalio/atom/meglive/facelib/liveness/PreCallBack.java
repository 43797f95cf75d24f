package com.lantalio.atom.meglive.facelib.liveness;

/**
 * Outcome of the checks before detection (parameters, permissions, licence, camera).
 */
public interface PreCallBack {
    void onPreStart();

    void onPreFinish(boolean success, String result);

    void onCancel();
}
