package ctrip.android.basebusiness.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ctrip.foundation.util.LogUtil;

/**
 * Picks camera picture/preview sizes: the smallest supported size at least minWidth wide whose
 * aspect ratio is within 0.03 of the wanted rate, else the smallest size.
 */
public class CamParaUtil {
    private static final String TAG = "CamParaUtil";
    private static final CamParaUtil INSTANCE = new CamParaUtil();

    private final Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return Integer.compare(lhs.width, rhs.width);
        }
    };

    public static CamParaUtil getInstance() {
        return INSTANCE;
    }

    public Camera.Size getPropPreviewSize(List<Camera.Size> list, float rate, int minWidth) {
        return pick(list, rate, minWidth);
    }

    public Camera.Size getPropPictureSize(List<Camera.Size> list, float rate, int minWidth) {
        return pick(list, rate, minWidth);
    }

    private Camera.Size pick(List<Camera.Size> list, float rate, int minWidth) {
        List<Camera.Size> sorted = new ArrayList<>(list);
        Collections.sort(sorted, sizeComparator);
        for (Camera.Size s : sorted) {
            if (s.width >= minWidth && equalRate(s, rate)) {
                return s;
            }
        }
        return sorted.get(0);
    }

    public boolean equalRate(Camera.Size s, float rate) {
        float r = (float) s.width / (float) s.height;
        return Math.abs(r - rate) <= 0.03;
    }

    public void printSupportPreviewSize(Camera.Parameters params) {
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            LogUtil.d(TAG, "previewSize: width = " + size.width + ", height = " + size.height);
        }
    }

    public void printSupportPictureSize(Camera.Parameters params) {
        for (Camera.Size size : params.getSupportedPictureSizes()) {
            LogUtil.d(TAG, "pictureSize: width = " + size.width + ", height = " + size.height);
        }
    }

    public void printSupportFocusMode(Camera.Parameters params) {
        for (String mode : params.getSupportedFocusModes()) {
            LogUtil.d(TAG, "focusMode: " + mode);
        }
    }
}
