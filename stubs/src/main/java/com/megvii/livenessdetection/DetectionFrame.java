// Stand-in for a Megvii camera frame (native SDK): the NV21 preview bytes and the face found in it.
package com.megvii.livenessdetection;

import android.graphics.Rect;
import android.graphics.RectF;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final byte[] data;
    private final int width;
    private final int height;
    private final FaceInfo faceInfo;

    public DetectionFrame(byte[] data, int width, int height, FaceInfo faceInfo) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.faceInfo = faceInfo;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    /** Copies the luminance bytes of the face rectangle, widened by the given scale, into outRect's area. */
    public byte[] getImageData(Rect outRect, boolean isGray, int quality, int scale, boolean crop, boolean rotate, int rotation) {
        RectF pos = faceInfo != null ? faceInfo.position : new RectF(0, 0, width, height);
        int grow = Math.max(scale, 1);
        int cx = (int) pos.centerX();
        int cy = (int) pos.centerY();
        int halfW = (int) (pos.width() * grow / 2);
        int halfH = (int) (pos.height() * grow / 2);
        outRect.set(Math.max(0, cx - halfW), Math.max(0, cy - halfH), Math.min(width, cx + halfW), Math.min(height, cy + halfH));
        if (data == null || outRect.isEmpty()) {
            return new byte[0];
        }
        byte[] out = new byte[outRect.width() * outRect.height()];
        int k = 0;
        for (int y = outRect.top; y < outRect.bottom; y++) {
            for (int x = outRect.left; x < outRect.right; x++) {
                int idx = y * width + x;
                out[k++] = idx < data.length ? data[idx] : 0;
            }
        }
        return out;
    }
}
