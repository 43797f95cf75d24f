// Stand-in for the Baidu map SDK (native library, not usable on a JVM): moves a marker along the
// given points.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    public LatLng[] getPoints() {
        return points;
    }
}
