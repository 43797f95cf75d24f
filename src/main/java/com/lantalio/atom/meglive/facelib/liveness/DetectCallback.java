package com.lantalio.atom.meglive.facelib.liveness;

import com.megvii.livenessdetection.Detector;

/**
 * Progress of a liveness detection run, reported to the page.
 */
public interface DetectCallback {
    void onDetectStart();

    void onIdentityStart();

    void onTimeCountdown(int second);

    void onPromptStepChange(String tip, String action, Detector.DetectionType type);

    void onDetectFinish(String result);
}
