// Stand-in for the Megvii liveness detection settings (native SDK): action timeout and face size
// limits the detector works with.
package com.megvii.livenessdetection;

public class DetectionConfig {
    public final long timeout;
    public final float minFaceRatio;

    private DetectionConfig(Builder builder) {
        this.timeout = builder.timeout;
        this.minFaceRatio = builder.minFaceRatio;
    }

    public static class Builder {
        private long timeout = 10000L;
        private float minFaceRatio = 0.1f;

        public DetectionConfig build() {
            return new DetectionConfig(this);
        }
    }
}
