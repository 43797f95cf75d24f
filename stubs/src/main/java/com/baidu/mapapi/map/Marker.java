// Stand-in for the Baidu map SDK (native library, not usable on a JVM): a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    int yOffset;
    boolean draggable;
    MarkerOptions.MarkerAnimateType animateType = MarkerOptions.MarkerAnimateType.none;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    float rotate;

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    com.baidu.mapapi.animation.Animation animation;

    public void setAnimation(com.baidu.mapapi.animation.Animation animation) {
        this.animation = animation;
    }

    /** Runs the set animation; a Transformation leaves the marker on its last point. */
    public void startAnimation() {
        if (animation instanceof com.baidu.mapapi.animation.Transformation) {
            LatLng[] points = ((com.baidu.mapapi.animation.Transformation) animation).getPoints();
            if (points != null && points.length > 0) {
                position = points[points.length - 1];
            }
        }
        if (animation != null) {
            animation.run();
        }
    }

    /** Draws this marker above all others. */
    public void setToTop() {
        if (map != null) {
            int top = 0;
            for (Overlay o : map.overlays) {
                top = Math.max(top, o.zIndex);
            }
            zIndex = top + 1;
        }
    }
}
