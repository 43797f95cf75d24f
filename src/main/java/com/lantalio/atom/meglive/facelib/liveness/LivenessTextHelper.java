/*
 * Maps liveness detection types and face-quality results to localized prompt strings, and holds
 * the action sequence to perform. parseDetectionSequence must run first; until it parses a
 * non-empty string, getDetectionCount returns 0 and getDetectionType returns null.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.livenessdetection.Detector.DetectionType;
import com.megvii.livenessdetection.FaceQualityManager.FaceQualityErrorType;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.lantalio.atom.meglive.facelib.R;

import java.util.ArrayList;

public final class LivenessTextHelper {
    /**
     * Null until a non-empty sequence is parsed; each such parse replaces it with a new list.
     */
    private ArrayList<DetectionType> detectionTypes;
    private Context context;

    LivenessTextHelper(Context context) {
        this.context = context;
    }

    // The sequence is a list of DetectionType ordinals separated by '_'.
    public final void parseDetectionSequence(String sequence) {
        // An empty or null sequence leaves any earlier list in place.
        if (!TextUtils.isEmpty(sequence)) {
            this.detectionTypes = new ArrayList();
            // Tokens that are not integers are logged and skipped, so "1_x_3" still yields two
            // types.
            for (String token : sequence.split("_"))
                try {
                    int ordinal = Integer.parseInt(token);
                    // Only ordinals from 1 up to POS_PITCH_DOWN's ordinal are kept, so ordinal 0
                    // and anything past that are dropped; duplicates are kept in order, so "1_1"
                    // gives the same type twice.
                    if ((ordinal > 0) && (ordinal <= DetectionType.POS_PITCH_DOWN.ordinal()))
                        for (DetectionType type : DetectionType.values())
                            if ((ordinal != type.ordinal()) || (ordinal == DetectionType.DONE.ordinal()))
                                continue;
                            else {
                                this.detectionTypes.add(type);
                                break;
                            }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Returns the short action name for each listed action type, or an empty string for any other
     * type.
     */
    public final String getDetectionTypeName(DetectionType type) {
        switch (type) {
            case BLINK:
                return this.context.getString(R.string.facelib_blink);
            case MOUTH:
                return this.context.getString(R.string.facelib_mouth);
            case POS_YAW:
                return this.context.getString(R.string.facelib_yaw);
            case POS_PITCH:
                return context.getString(R.string.facelib_pitch);
            case POS_YAW_LEFT:
                return context.getString(R.string.facelib_yaw_left);
            case POS_YAW_RIGHT:
                return context.getString(R.string.facelib_yaw_right);
            case POS_PITCH_UP:
                return context.getString(R.string.facelib_pitch_up);
            case POS_PITCH_DOWN:
                return context.getString(R.string.facelib_pitch_down);
        }
        return "";
    }

    /**
     * Same mapping as getDetectionTypeName, but to the longer instruction text.
     */
    public final String getDetectionTipText(DetectionType type) {
        switch (type) {
            case BLINK:
                return context.getString(R.string.facelib_blink_tip);
            case MOUTH:
                return context.getString(R.string.facelib_mouth_tip);
            case POS_YAW:
                return context.getString(R.string.facelib_yaw_tip);
            case POS_PITCH:
                return context.getString(R.string.facelib_pitch_tip);
            case POS_YAW_LEFT:
                return context.getString(R.string.facelib_yaw_left_tip);
            case POS_YAW_RIGHT:
                return context.getString(R.string.facelib_yaw_right_tip);
            case POS_PITCH_UP:
                return context.getString(R.string.facelib_pitch_up_tip);
            case POS_PITCH_DOWN:
                return context.getString(R.string.facelib_pitch_down_tip);
        }
        return "";
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the parsed list; returns null only
     * when nothing has been parsed.
     */
    public final DetectionType getDetectionType(int index) {
        return (this.detectionTypes != null) ? this.detectionTypes.get(index) : null;
    }

    public final int getDetectionCount() {
        return (this.detectionTypes != null) ? this.detectionTypes.size() : 0;
    }

    /**
     * Each later check overwrites the earlier tip, so the priority is face too large, then mouth
     * occluded, then eyes occluded. For example, eye and mouth occlusion both above 0.5 give the
     * mouth tip. Returns an empty string when no check passes.
     */
    public final String getOcclusionTip(FaceInfo faceInfo) {
        String tip = "";
        if ((faceInfo.eyeLeftOcclusion > 0.5D) || (faceInfo.eyeRightOcclusion > 0.5D))
            tip = context.getString(R.string.facelib_keep_eyes_open);
        if (faceInfo.mouthOcclusion > 0.5D)
            tip = this.context.getString(R.string.facelib_keep_mouth_open);
        if ((faceInfo.faceTooLarge))
            tip = context.getString(R.string.facelib_face_too_large);
        return tip;
    }

    /**
     * Not-found, incomplete and off-position faces share one message; unlisted error types return
     * an empty string.
     */
    public final String getQualityErrorText(FaceQualityErrorType errorType) {
        switch (errorType) {
            case FACE_NOT_FOUND:
            case FACE_NONINTEGRITY:
            case FACE_POS_DEVIATED:
                return context.getString(R.string.facelib_face_not_found);
            case FACE_TOO_DARK:
                return context.getString(R.string.facelib_face_too_dark);
            case FACE_TOO_BRIGHT:
                return context.getString(R.string.facelib_face_too_bright);
            case FACE_TOO_SMALL:
                return context.getString(R.string.facelib_face_too_small);
            case FACE_TOO_LARGE:
                return context.getString(R.string.facelib_face_too_large);
            case FACE_TOO_BLURRY:
                return context.getString(R.string.facelib_face_too_blurry);
            case FACE_OUT_OF_RECT:
                return context.getString(R.string.facelib_face_out_of_rect);
        }
        return "";
    }
}
