// Stand-in for the Megvii liveness detector (native SDK). It starts only with a licence the
// licence manager holds; the licence server stand-in refuses, so init fails and no frame is
// analysed.
package com.megvii.livenessdetection;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.util.ArrayList;

public class Detector {
    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, POS_YAW_LEFT, POS_YAW_RIGHT, POS_PITCH_UP, POS_PITCH_DOWN, DONE, AIMLESS
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT, FACELOSTNOTCONTINUOUS, TOOMANYFACELOST, FACENOTCONTINUOUS, MASK, FACELOST
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private final Context context;
    private final DetectionConfig config;
    private DetectionListener listener;
    private DetectionType current = DetectionType.NONE;
    private boolean initialized;
    private final ArrayList<DetectionFrame> validFrames = new ArrayList<>();

    public Detector(Context context, DetectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public boolean init(Context context, String licence, String modelPath) {
        initialized = !TextUtils.isEmpty(licence) && new LivenessLicenseManager(context).checkCachedLicense() > 0L;
        return initialized;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public void doDetection(byte[] data, int width, int height, int rotation) {
        if (!initialized) {
            throw new IllegalStateException("detector has no licence");
        }
    }

    public DetectionType getCurDetectType() {
        return current;
    }

    public void changeDetectionType(DetectionType type) {
        current = type;
    }

    public void resetAction() {
    }

    public void reset() {
        current = DetectionType.NONE;
        validFrames.clear();
    }

    public ArrayList<DetectionFrame> getValidFrame() {
        return validFrames;
    }

    public FaceIDDataStruct getFaceIDDataStruct() {
        return initialized ? new FaceIDDataStruct() : null;
    }

    public void release() {
        initialized = false;
        listener = null;
    }
}
