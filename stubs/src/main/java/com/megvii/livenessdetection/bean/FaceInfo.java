// Stand-in for the Megvii face description of one frame (native SDK).
package com.megvii.livenessdetection.bean;

import android.graphics.RectF;

public class FaceInfo {
    public RectF position = new RectF();
    public float faceQuality;
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    public float mouthOcclusion;
    public float brightness = 0.5f;
    public float gaussianBlur;
    public boolean faceTooLarge;
}
