// Stand-in for the Megvii face quality check (native SDK): judges a frame's face info against the
// set thresholds.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {
    public enum FaceQualityErrorType {
        NONE, FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
        FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
    }

    public float faceMaxSizeRatioThreshold = 0.4f;
    public float faceMinSizeRatioThreshold = 0.05f;
    private final float minQuality;
    private final float maxBlur;

    public FaceQualityManager(float minQuality, float maxBlur) {
        this.minQuality = minQuality;
        this.maxBlur = maxBlur;
    }

    public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        FaceInfo info = frame == null ? null : frame.getFaceInfo();
        if (info == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
            return errors;
        }
        if (info.brightness < 0.2f) {
            errors.add(FaceQualityErrorType.FACE_TOO_DARK);
        } else if (info.brightness > 0.9f) {
            errors.add(FaceQualityErrorType.FACE_TOO_BRIGHT);
        }
        if (info.faceTooLarge) {
            errors.add(FaceQualityErrorType.FACE_TOO_LARGE);
        }
        if (info.gaussianBlur > maxBlur) {
            errors.add(FaceQualityErrorType.FACE_TOO_BLURRY);
        }
        if (info.faceQuality < minQuality) {
            errors.add(FaceQualityErrorType.FACE_NONINTEGRITY);
        }
        return errors;
    }
}
