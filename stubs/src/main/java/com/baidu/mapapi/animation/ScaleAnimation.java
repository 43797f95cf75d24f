// Stand-in for the Baidu map SDK (native library, not usable on a JVM): scales a marker through
// the given factors.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {
    private final float[] scales;

    public ScaleAnimation(float... scales) {
        this.scales = scales;
    }
}
